package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamPosition2D;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

/**
 * Static entry points that change the values of a key frame and, unless told not to, record an
 * undo entry. A key frame is named by its holder's tag (its extra tag) and its time.
 */
public class KeyFrameCommand {
    private static final String SEPARATOR = "#";

    public static String getTag(MeicamKeyFrame keyFrame) {
        return keyFrame.getExtraTag() + SEPARATOR + keyFrame.getAtTime();
    }

    public static MeicamKeyFrame getItByTag(String tag) {
        try {
            int index = tag.lastIndexOf(SEPARATOR);
            IKeyFrameProcessor<?> holder = KeyFrameHolderCommand.getItByTag(tag.substring(0, index));
            return holder == null ? null : holder.keyFrameProcessor().getKeyFrame(Long.parseLong(tag.substring(index + 1)));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    private static Object valueOf(MeicamKeyFrame keyFrame, String key) {
        for (MeicamFxParam<?> param : keyFrame.getParamList()) {
            if (key.equals(param.getKey())) {
                return param.getValue();
            }
        }
        return null;
    }

    private static float floatOf(MeicamKeyFrame keyFrame, String key) {
        Object value = valueOf(keyFrame, key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    private static void save(String className, MeicamKeyFrame keyFrame, String key, Object[] undoParam, Object[] redoParam) {
        String tag = getTag(keyFrame);
        CommandUtil.saveOperate(className, undoParam, redoParam, tag, tag + key);
    }

    @Undo(className = "KeyFrameSetFloatCommand", function = "setFloatVal", param = {"String|key", "float|value", "boolean...|needSaveOperate"})
    public static void setFloatVal(MeicamKeyFrame keyFrame, String key, float value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("KeyFrameSetFloatCommand", keyFrame, key, new Object[]{key, floatOf(keyFrame, key), new boolean[]{false}},
                    new Object[]{key, value});
        }
        keyFrame.setFloatVal(key, value);
        keyFrame.update(false);
    }

    /**
     * Sets a value of the key frame that stands at atTime of its holder.
     */
    @Undo(className = "KeyFrameSetFloatAtCommand", function = "setFloatValAt",
            param = {"String|key", "float|value", "long|atTime", "boolean...|needSaveOperate"})
    public static void setFloatValAt(MeicamKeyFrame keyFrame, String key, float value, long atTime, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("KeyFrameSetFloatAtCommand", keyFrame, key, new Object[]{key, floatOf(keyFrame, key), atTime, new boolean[]{false}},
                    new Object[]{key, value, atTime});
        }
        keyFrame.setFloatVal(key, value);
        keyFrame.update(false);
    }

    @Undo(className = "KeyFrameIntCommand", function = "setIntVal", param = {"String|key", "int|value", "boolean...|needSaveOperate"})
    public static void setIntVal(MeicamKeyFrame keyFrame, String key, int value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            Object old = valueOf(keyFrame, key);
            save("KeyFrameIntCommand", keyFrame, key, new Object[]{key, old instanceof Number ? ((Number) old).intValue() : 0,
                    new boolean[]{false}}, new Object[]{key, value});
        }
        keyFrame.setIntVal(key, value);
        keyFrame.update(false);
    }

    @Undo(className = "KeyFrameSetBooleanCommand", function = "setBooleanVal", param = {"String|key", "boolean|value", "boolean...|needSaveOperate"})
    public static void setBooleanVal(MeicamKeyFrame keyFrame, String key, boolean value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            Object old = valueOf(keyFrame, key);
            save("KeyFrameSetBooleanCommand", keyFrame, key, new Object[]{key, old instanceof Boolean && (Boolean) old,
                    new boolean[]{false}}, new Object[]{key, value});
        }
        keyFrame.setBooleanVal(key, value);
        keyFrame.update(false);
    }

    @Undo(className = "KeyFramePosition2DCommand", function = "setPosition2DVal",
            param = {"String|key", "MeicamPosition2D|value", "boolean...|needSaveOperate"})
    public static void setPosition2DVal(MeicamKeyFrame keyFrame, String key, MeicamPosition2D value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            Object old = valueOf(keyFrame, key);
            save("KeyFramePosition2DCommand", keyFrame, key, new Object[]{key, old instanceof MeicamPosition2D ? old : null,
                    new boolean[]{false}}, new Object[]{key, value});
        }
        keyFrame.setPosition2DVal(key, value);
        keyFrame.update(false);
    }

    @Undo(className = "KeyFrameSetArbCommand", function = "setArbDataVal",
            param = {"String|key", "MeicamMaskRegionInfo|value", "boolean...|needSaveOperate"})
    public static void setArbDataVal(MeicamKeyFrame keyFrame, String key, MeicamMaskRegionInfo value, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            Object old = valueOf(keyFrame, key);
            save("KeyFrameSetArbCommand", keyFrame, key, new Object[]{key,
                    old instanceof MeicamMaskRegionInfo ? ((MeicamMaskRegionInfo) old).clone() : null, new boolean[]{false}},
                    new Object[]{key, value});
        }
        keyFrame.setArbDataVal(key, value);
        keyFrame.update(false);
    }

    @Undo(className = "KeyFrameSetOffsetCommand", function = "setOffsetTime", param = {"long|offsetTime", "boolean...|needSaveOperate"})
    public static void setOffsetTime(MeicamKeyFrame keyFrame, long offsetTime, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            save("KeyFrameSetOffsetCommand", keyFrame, "offset", new Object[]{keyFrame.getOffsetTime(), new boolean[]{false}},
                    new Object[]{offsetTime});
        }
        keyFrame.setOffsetTime(offsetTime);
        keyFrame.update(false);
    }
}
