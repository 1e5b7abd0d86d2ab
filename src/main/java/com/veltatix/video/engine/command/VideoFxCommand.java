package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;

/**
 * Static entry points that change an effect on a clip and, unless told not to, record an undo
 * entry. The effect is named by its clip's tag (its extra tag) and its type, sub type and name.
 */
public class VideoFxCommand {

    public static String getTag(MeicamVideoFx fx) {
        return fx.getExtraTag() + "[" + fx.getType() + "|" + fx.getSubType() + "|" + fx.getDesc();
    }

    public static MeicamVideoFx getItByTag(String tag) {
        try {
            int index = tag.lastIndexOf("[");
            String[] values = tag.substring(index + 1).split("\\|", -1);
            MeicamVideoClip clip = VideoClipCommand.getItByTag(tag.substring(0, index));
            if (clip == null) {
                return null;
            }
            MeicamVideoFx fx = clip.getVideoFxByType(values[0], values[1]);
            return fx != null ? fx : clip.getVideoFxById(values[2]);
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    private static void save(String className, MeicamVideoFx fx, String key, Object[] undoParam, Object[] redoParam) {
        String tag = getTag(fx);
        CommandUtil.saveOperate(className, undoParam, redoParam, tag, tag + key);
    }

    @Undo(className = "VideoFxSetFloatValCommand", function = "restoreFx", param = {"MeicamVideoFx|videoFx"})
    public static void setFloatVal(MeicamVideoFx fx, String key, float value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxSetFloatValCommand", fx, key, new Object[]{fx.clone()}, new Object[]{key, value});
        }
        fx.setFloatVal(key, value);
    }

    @Undo(className = "VideoFxSetBooleanValCommand", function = "restoreFx", param = {"MeicamVideoFx|videoFx"})
    public static void setBooleanVal(MeicamVideoFx fx, String key, boolean value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxSetBooleanValCommand", fx, key, new Object[]{fx.clone()}, new Object[]{key, value});
        }
        fx.setBooleanVal(key, value);
    }

    @Undo(className = "VideoFxSetStringValCommand", function = "restoreFx", param = {"MeicamVideoFx|videoFx"})
    public static void setStringVal(MeicamVideoFx fx, String key, String value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxSetStringValCommand", fx, key, new Object[]{fx.clone()}, new Object[]{key, value});
        }
        fx.setStringVal(key, value);
    }

    @Undo(className = "VideoFxSetObjectValCommand", function = "restoreFx", param = {"MeicamVideoFx|videoFx"})
    public static void setObjectVal(MeicamVideoFx fx, String key, MeicamMaskRegionInfo value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxSetObjectValCommand", fx, key, new Object[]{fx.clone()}, new Object[]{key, value});
        }
        fx.setObjectVal(key, value);
    }

    @Undo(className = "VideoFxBindTimelineFxCommand", function = "removeTimelineFxTag",
            param = {"String|timelineCreateTag", "boolean...|needSaveOperate"})
    public static void bindTimelineFxTag(MeicamVideoFx fx, String timelineCreateTag, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxBindTimelineFxCommand", fx, timelineCreateTag, new Object[]{timelineCreateTag, new boolean[]{false}},
                    new Object[]{timelineCreateTag});
        }
        fx.bindTimelineFxTag(timelineCreateTag);
    }

    public static void removeTimelineFxTag(MeicamVideoFx fx, String timelineCreateTag, boolean... needSaveOperate) {
        fx.removeTimelineFxTag(timelineCreateTag);
    }

    @Undo(className = "VideoFxChangeInPointCommand", function = "changeInPoint", param = {"long|inPoint", "boolean...|needSaveOperate"})
    public static void changeInPoint(MeicamVideoFx fx, long inPoint, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxChangeInPointCommand", fx, "in", new Object[]{fx.getInPoint(), new boolean[]{false}}, new Object[]{inPoint});
        }
        fx.setInPoint(inPoint);
    }

    @Undo(className = "VideoFxChangeOutPointCommand", function = "changeOutPoint", param = {"long|inPoint", "boolean...|needSaveOperate"})
    public static void changeOutPoint(MeicamVideoFx fx, long outPoint, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("VideoFxChangeOutPointCommand", fx, "out", new Object[]{fx.getOutPoint(), new boolean[]{false}}, new Object[]{outPoint});
        }
        fx.setOutPoint(outPoint);
    }

    /**
     * Takes the background (colour, blur or picture) off the effect; the undo entry restores the
     * effect as it was.
     */
    @Undo(className = "DeleteBackgroundCommand", function = "restoreFx", param = {"MeicamVideoFx|videoFx"})
    public static void deleteBackground(MeicamVideoFx fx, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("DeleteBackgroundCommand", fx, "background", new Object[]{fx.clone()}, new Object[]{});
        }
        fx.removeParam("Background Color");
        fx.removeParam("Background Blur Radius");
        fx.removeParam("Background Image");
        fx.setMenuVal("Background Mode", "Color Solid");
    }

    public static void restoreFx(MeicamVideoFx fx, MeicamVideoFx source) {
        if (source != null) {
            fx.copyData(source);
        }
    }
}
