package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTimelineFilterAdjustClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

/**
 * Static entry points that change a filter-and-adjust group and, unless told not to, record an
 * undo entry. The group is named by its track and in point ("filterAdjust" + track + "|" + in
 * point).
 */
public class FilterAndAdjustClipCommand {
    private static final String TAG = "filterAdjust";

    public static String getTag(MeicamTimelineFilterAdjustClip clip) {
        return TAG + clip.getTrackIndex() + "|" + clip.getInPoint();
    }

    public static MeicamTimelineFilterAdjustClip getItByTag(String tag) {
        try {
            String[] split = tag.replaceAll(TAG, "").split("\\|");
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            MeicamTimelineVideoFxTrack track = timeline == null ? null
                    : timeline.getFilterAndAdjustTimelineTrack(Integer.parseInt(split[0]));
            return track == null ? null : track.getFilterAndAdjustClipByInPoint(Long.parseLong(split[1]));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    /**
     * Adds a filter ("timelineFilter") or an adjustment ("timelineAdjust") to the group; the undo
     * entry takes it off again by its key.
     */
    @Undo(className = "AddAdjustTimelineFxCommand", function = "removeAdjustTimelineFx", param = {"String|key"})
    public static MeicamTimelineVideoFxClip addAdjustTimelineFx(MeicamTimelineFilterAdjustClip clip, String type, String fxType,
                                                                String videoFxName, boolean... needSaveOperate) {
        String key = "timelineAdjust".equals(fxType) ? videoFxName : fxType;
        boolean existed = clip.getAdjustTimelineFx(key) != null;
        MeicamTimelineVideoFxClip fx = clip.addAdjustTimelineFx(type, fxType, videoFxName);
        if (fx != null && !existed && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("AddAdjustTimelineFxCommand", new Object[]{key},
                    new Object[]{type, fxType, videoFxName}, tag, tag + key);
        }
        return fx;
    }

    public static boolean removeAdjustTimelineFx(MeicamTimelineFilterAdjustClip clip, String key) {
        return clip.removeFilterAndAdjustClipFx(key);
    }

    @Undo(className = "TimelineVideoFilterAndAdjustClipSetDisplayNameCommand", function = "setDisplayName",
            param = {"String|name", "boolean...|needSaveOperate"})
    public static void setDisplayName(MeicamTimelineFilterAdjustClip clip, String name, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("TimelineVideoFilterAndAdjustClipSetDisplayNameCommand",
                    new Object[]{clip.getText(), new boolean[]{false}}, new Object[]{name}, tag, tag + "name");
        }
        clip.setDisplayText(name);
    }
}
