package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;

/**
 * Static entry points that change an effect over a span of the timeline and, unless told not
 * to, record an undo entry. The effect is named by its track and index ("timelineFx" + track +
 * "|" + index); track -1 names the blur and mosaic effects over the whole video.
 */
public class TimelineFxCommand {
    private static final String TAG = "timelineFx";

    public static String getTag(MeicamTimelineVideoFxClip clip) {
        return TAG + clip.getTrackIndex() + "|" + clip.getIndex();
    }

    public static MeicamTimelineVideoFxClip getItByTag(String tag) {
        try {
            String[] split = tag.replaceAll(TAG, "").split("\\|");
            int trackIndex = Integer.parseInt(split[0]);
            int index = Integer.parseInt(split[1]);
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            if (timeline == null) {
                return null;
            }
            if (trackIndex < 0) {
                return timeline.getTimelineFxFromClipList(index);
            }
            MeicamTimelineVideoFxTrack track = timeline.getTimelineFxTrack(trackIndex);
            return track == null ? null : track.getClip(index);
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    private static void save(String className, MeicamTimelineVideoFxClip clip, String key, Object[] undoParam, Object[] redoParam) {
        String tag = getTag(clip);
        CommandUtil.saveOperate(className, undoParam, redoParam, tag, tag + key);
    }

    public static void setIntensity(MeicamTimelineVideoFxClip clip, float intensity, boolean... needSaveOperate) {
        clip.setIntensity(intensity);
    }

    public static void setFloatVal(MeicamTimelineVideoFxClip clip, String key, float value, boolean... needSaveOperate) {
        clip.setFloatVal(key, value);
    }

    public static <T> void setObjectVal(MeicamTimelineVideoFxClip clip, String key, T value, boolean... needSaveOperate) {
        clip.setObjectVal(key, value);
    }

    public static void setRegionalFeatherWidth(MeicamTimelineVideoFxClip clip, float width, boolean... needSaveOperate) {
        clip.setRegionalFeatherWidth(width);
    }

    @Undo(className = "TimelineFxSetStringValCommand", function = "setStringVal",
            param = {"String|key", "String|value", "boolean...|needSaveOperate"})
    public static void setStringVal(MeicamTimelineVideoFxClip clip, String key, String value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("TimelineFxSetStringValCommand", clip, key, new Object[]{key, clip.getStringVal(key), new boolean[]{false}},
                    new Object[]{key, value});
        }
        clip.setStringVal(key, value);
    }

    @Undo(className = "TimelineFxSetRegionalCommand", function = "setRegional", param = {"boolean|isRegional", "boolean...|needSaveOperate"})
    public static void setRegional(MeicamTimelineVideoFxClip clip, boolean isRegional, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("TimelineFxSetRegionalCommand", clip, "regional", new Object[]{clip.isRegional(), new boolean[]{false}},
                    new Object[]{isRegional});
        }
        clip.setRegional(isRegional);
    }

    @Undo(className = "TimelineFxSetRegionDataCommand", function = "setRegionData", param = {"float[]|regionData", "boolean...|needSaveOperate"})
    public static void setRegionData(MeicamTimelineVideoFxClip clip, float[] regionData, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            float[] old = clip.getRegionData();
            save("TimelineFxSetRegionDataCommand", clip, "region", new Object[]{old == null ? null : old.clone(), new boolean[]{false}},
                    new Object[]{regionData});
        }
        clip.setRegionData(regionData);
    }

    @Undo(className = "TimelineFxSetRegionInfoCommand", function = "setRegionInfo",
            param = {"MeicamMaskRegionInfo|regionInfo", "boolean...|needSaveOperate"})
    public static void setRegionInfo(MeicamTimelineVideoFxClip clip, MeicamMaskRegionInfo regionInfo, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            MeicamMaskRegionInfo old = clip.getRegionInfo();
            save("TimelineFxSetRegionInfoCommand", clip, "regionInfo", new Object[]{old == null ? null : old.clone(),
                    new boolean[]{false}}, new Object[]{regionInfo});
        }
        clip.setRegionInfo(regionInfo);
    }
}
