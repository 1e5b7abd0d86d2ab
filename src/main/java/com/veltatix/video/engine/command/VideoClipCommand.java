package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamAudioFx;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

/**
 * Static entry points that change a clip of a video track and, unless told not to, record an undo
 * entry. Entries name the clip by its place ("videoClip" + track index + "|" + clip index), and
 * the clip is looked up again when the entry is replayed.
 */
public class VideoClipCommand {
    private static final String TAG = "videoClip";

    public static String getTag(MeicamVideoClip clip) {
        return clip.commandTag();
    }

    /**
     * Inverse of getTag: "videoClip1|3" gives clip 3 of video track 1 of the current timeline.
     */
    public static MeicamVideoClip getItByTag(String tag) {
        try {
            String[] split = tag.replaceAll(TAG, "").split("\\|");
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            MeicamVideoTrack track = timeline == null ? null : timeline.getVideoTrack(Integer.parseInt(split[0]));
            return track == null ? null : track.getVideoClip(Integer.parseInt(split[1]));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    public static MeicamVideoFx findPropertyVideoFx(MeicamVideoClip clip) {
        return clip == null ? null : clip.findPropertyVideoFx();
    }

    @Undo(className = "SetSpeedCommand", function = "setSpeed",
            param = {"double|speed", "boolean|isKeepAudioPitch", "boolean...|needSaveData"})
    public static void setSpeed(MeicamVideoClip clip, double speed, boolean isKeepAudioPitch, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetSpeedCommand",
                    new Object[]{clip.getSpeed(), clip.isKeepAudioPitch(), new boolean[]{false}},
                    new Object[]{speed, isKeepAudioPitch}, tag, tag);
        }
        clip.setSpeed(speed, isKeepAudioPitch);
    }

    @Undo(className = "SetCurveSpeedCommand", function = "setCurveSpeed",
            param = {"String|curveSpeed", "String|name", "boolean...|needSaveOperate"})
    public static void setCurveSpeed(MeicamVideoClip clip, String curveSpeed, String name, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetCurveSpeedCommand",
                    new Object[]{clip.getCurveSpeed(), clip.getCurveSpeedName(), new boolean[]{false}},
                    new Object[]{curveSpeed, name}, tag, tag);
        }
        clip.setCurveSpeed(curveSpeed, name);
    }

    @Undo(className = "SetVolumeCommand", function = "setVolume", param = {"float|volume", "boolean|needSaveOperate"})
    public static void setVolume(MeicamVideoClip clip, float volume, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetVolumeCommand", new Object[]{clip.getVolume(), false},
                    new Object[]{volume}, tag, tag);
        }
        clip.setVolume(volume);
    }

    @Undo(className = "SetOpacityCommand", function = "setOpacity", param = {"float|opacity", "boolean...|needSaveOperate"})
    public static void setOpacity(MeicamVideoClip clip, float opacity, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetOpacityCommand", new Object[]{clip.getOpacity(), new boolean[]{false}},
                    new Object[]{opacity}, tag, tag);
        }
        clip.setOpacity(opacity);
    }

    @Undo(className = "SetPropCommand", function = "setProp",
            param = {"String|assetsPath", "String|packageId", "boolean...|needSaveOperate"})
    public static void setProp(MeicamVideoClip clip, String assetsPath, String packageId, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetPropCommand",
                    new Object[]{clip.getPropAssetsPath(), clip.getPropPackageId(), new boolean[]{false}},
                    new Object[]{assetsPath, packageId}, tag, tag);
        }
        clip.setProp(assetsPath, packageId);
    }

    public static MeicamVideoFx appendFx(MeicamVideoClip clip, String buildType, String subType, String fxId, boolean... needSaveOperate) {
        return clip.appendVideoFx(buildType, subType, fxId);
    }

    /**
     * Removes an effect by type, sub type and name; the undo entry appends it again.
     */
    @Undo(className = "RemoveFxCommand", function = "appendFx",
            param = {"String|buildType", "String|subType", "String|fxId", "boolean...|needSaveOperate"})
    public static MeicamVideoFx removeFx(MeicamVideoClip clip, String buildType, String subType, String fxId, int index,
                                         boolean... needSaveOperate) {
        MeicamVideoFx fx = clip.removeVideoFx(buildType, subType, fxId);
        if (fx != null && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("RemoveFxCommand", new Object[]{buildType, subType, fxId, new boolean[]{false}},
                    new Object[]{buildType, subType, fxId, index}, tag, tag + fxId);
        }
        return fx;
    }

    /**
     * Appends a copy of an effect; the undo entry removes it again.
     */
    public static MeicamVideoFx appendFx(MeicamVideoClip clip, MeicamVideoFx videoFx, boolean deleteSameType, boolean... needSaveOperate) {
        return clip.appendVideoFx(videoFx, deleteSameType);
    }

    /**
     * Removes an effect; the undo entry appends a copy of it back.
     */
    @Undo(className = "RemoveFxCommand1", function = "appendFx",
            param = {"MeicamVideoFx|videoFx", "boolean|deleteSameType", "boolean...|needSaveOperate"})
    public static boolean removeFx(MeicamVideoClip clip, MeicamVideoFx videoFx, boolean... needSaveOperate) {
        if (videoFx == null) {
            return false;
        }
        MeicamVideoFx copy = videoFx.clone();
        boolean removed = clip.removeVideoFx(videoFx);
        if (removed && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("RemoveFxCommand1", new Object[]{copy, false, new boolean[]{false}},
                    new Object[]{copy}, tag, tag + videoFx.getDesc());
        }
        return removed;
    }

    public static MeicamAudioFx appendAudioFx(MeicamVideoClip clip, String fxId, boolean... needSaveOperate) {
        return clip.appendAudioFx(fxId);
    }

    /**
     * Removes the sound effect at index; the undo entry appends it again.
     */
    @Undo(className = "RemoveAudioFxCommand", function = "appendAudioFx", param = {"String|fxId", "boolean...|needSaveOperate"})
    public static MeicamAudioFx removeAudioFx(MeicamVideoClip clip, int index, boolean... needSaveOperate) {
        MeicamAudioFx fx = clip.removeAudioFx(index);
        if (fx != null && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("RemoveAudioFxCommand", new Object[]{fx.getDesc(), new boolean[]{false}},
                    new Object[]{index}, tag, tag + fx.getDesc());
        }
        return fx;
    }

    @Undo(className = "SetBeautyParamCommand", function = "applyBeautyVideoFx",
            param = {"String|key", "float|value", "boolean...|needSaveOperate"})
    public static boolean applyBeautyVideoFx(MeicamVideoClip clip, String key, float value, boolean... needSaveOperate) {
        Float old = clip.getBeautyOrShapeFxValue(key);
        boolean result = clip.applyBeautyValue(key, value);
        if (result && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetBeautyParamCommand", new Object[]{key, old == null ? 0f : old, new boolean[]{false}},
                    new Object[]{key, value}, tag, tag + key);
        }
        return result;
    }

    @Undo(className = "SetShapeParamCommand", function = "applyShapeVideoFx",
            param = {"String|faceID", "String|packageID", "String|degreeName", "float|value", "boolean...|needSaveOperate"})
    public static boolean applyShapeVideoFx(MeicamVideoClip clip, String faceID, String packageID, String degreeName, float value,
                                            boolean... needSaveOperate) {
        Float old = clip.getBeautyOrShapeFxValue(degreeName);
        boolean result = clip.applyShapeValue(faceID, packageID, degreeName, value);
        if (result && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("SetShapeParamCommand",
                    new Object[]{faceID, packageID, degreeName, old == null ? 0f : old, new boolean[]{false}},
                    new Object[]{faceID, packageID, degreeName, value}, tag, tag + degreeName);
        }
        return result;
    }

    @Undo(className = "OpenShapeCommand", function = "closeShapeFx", param = {"boolean...|needSaveOperate"})
    public static boolean openShapeFx(MeicamVideoClip clip, boolean... needSaveOperate) {
        boolean result = clip.setShapeOpen(true);
        if (result && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("OpenShapeCommand", new Object[]{new boolean[]{false}}, new Object[]{}, tag, tag + "shape");
        }
        return result;
    }

    @Undo(className = "CloseShapeCommand", function = "openShapeFx", param = {"boolean...|needSaveOperate"})
    public static boolean closeShapeFx(MeicamVideoClip clip, boolean... needSaveOperate) {
        boolean result = clip.setShapeOpen(false);
        if (result && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandUtil.saveOperate("CloseShapeCommand", new Object[]{new boolean[]{false}}, new Object[]{}, tag, tag + "shape");
        }
        return result;
    }

    /**
     * Takes the beauty (or shape) values back to their defaults; the undo entry restores the
     * effect as it was.
     */
    @Undo(className = "ResetBeautyShapeCommand", function = "restoreBeautyShape", param = {"MeicamVideoFx|videoFx"})
    public static void resetBeautyOrShapeFx(MeicamVideoClip clip, boolean isShape, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            MeicamVideoFx fx = clip.getArSceneFxEx();
            String tag = getTag(clip);
            CommandUtil.saveOperate("ResetBeautyShapeCommand", new Object[]{fx == null ? null : fx.clone()},
                    new Object[]{isShape}, tag, tag + "reset" + isShape);
        }
        clip.resetBeautyOrShape(isShape);
    }

    /**
     * Gives the clip's beauty and shape effect the values of a copy taken before.
     */
    public static void restoreBeautyShape(MeicamVideoClip clip, MeicamVideoFx videoFx) {
        MeicamVideoFx fx = clip.getArSceneFxEx();
        if (fx == null || videoFx == null) {
            return;
        }
        fx.copyData(videoFx);
        for (com.veltatix.video.engine.bean.MeicamFxParam<?> param : videoFx.getMeicamFxParam()) {
            if (param.getValue() instanceof Number) {
                clip.getFaceEffectParameter().put(param.getKey(), ((Number) param.getValue()).floatValue());
            }
        }
    }
}
