package com.veltatix.video.engine.bean;

import android.text.TextUtils;

import com.meicam.sdk.NvsAudioFx;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.veltatix.video.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.video.engine.local.LMeicamAudioFx;
import com.veltatix.video.engine.local.LMeicamVideoClip;
import com.veltatix.video.engine.local.LMeicamVideoFx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A clip on a video track: a video or an image ("video", "image"), its trim, speed, volume,
 * opacity, the effects on it (the property effect that holds its transform, crop, mask, beauty and
 * shape, filters) and its sound effects.
 */
public class MeicamVideoClip extends ClipInfo<NvsVideoClip> implements TimelineDataParserAdapter<LMeicamVideoClip> {
    public static final String VIDEO_TYPE_VIDEO = "video";
    public static final String VIDEO_TYPE_IMAGE = "image";
    /**
     * The sub type of the effect that holds the clip's transform, opacity and mask.
     */
    public static final String SUB_TYPE_PROPERTY = "property";
    public static final String SUB_TYPE_AR_SCENE = "arScene";
    public static final String SUB_TYPE_SHAPE = "shape";

    private String filePath;
    private String videoType;
    private long orgDuration;
    private long trimIn;
    private long trimOut;
    private float volume = 1.0f;
    private double speed = 1.0;
    private boolean keepAudioPitch = true;
    private float opacity = 1.0f;
    private float rectWidth;
    private float rectHeight;
    private int blendingMode;
    private int extraRotation;
    private String remotePath;
    private boolean imageMotionAnimationEnabled;
    private int imageMotionMode;
    private long fadeInDuration;
    private long fadeOutDuration;
    private boolean reverse;
    private String reverseFilePath;
    private boolean videoReverse;
    private String curveSpeed = "";
    private String curveSpeedName = "";
    private String id;
    private String resourceId;
    private boolean convertSuccess;
    private int imageDisplayMode;
    private int roleInTheme;
    private float span;
    private float scan;
    private int originalWidth;
    private int originalHeight;
    private boolean enableRawSourceMode;
    private boolean disableAmbiguousCrop;
    private String propPackageId;
    private String propAssetsPath;
    private MeicamAdjustData adjustData = new MeicamAdjustData();
    private Map<String, Float> faceEffectParameter = new HashMap<>();
    private final List<MeicamVideoFx> videoFxs = new ArrayList<>();
    private final List<MeicamAudioFx> audioFxs = new ArrayList<>();
    private transient MeicamTimeline internalTimeline;
    public NvMaskModel maskModel = new NvMaskModel();

    public MeicamVideoClip(NvsVideoClip object, String videoType, long orgDuration) {
        super(object, videoType);
        this.videoType = videoType;
        this.orgDuration = orgDuration;
        if (object != null) {
            filePath = object.getFilePath();
            trimIn = object.getTrimIn();
            trimOut = object.getTrimOut();
            inPoint = object.getInPoint();
            outPoint = object.getOutPoint();
        }
    }

    public NvsVideoClip getNvsVideoClip() {
        return getObject();
    }

    /**
     * The SDK's kind of the clip (0 a video, 1 an image).
     */
    public int getNvsVideoType() {
        return getObject() == null ? (VIDEO_TYPE_IMAGE.equals(videoType) ? 1 : 0) : getObject().getVideoType();
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Puts another file in the clip's place, keeping its trim.
     */
    public boolean changeFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (getObject() != null && !getObject().changeFilePath(filePath)) {
            return false;
        }
        this.filePath = filePath;
        return true;
    }

    public long getOrgDuration() {
        return orgDuration;
    }

    public void setOrgDuration(long orgDuration) {
        this.orgDuration = orgDuration;
    }

    @Override
    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimIn(long trimIn) {
        setTrimIn(trimIn, false);
    }

    public void setTrimIn(long trimIn, boolean affectSibling) {
        if (getObject() != null) {
            trimIn = getObject().changeTrimInPoint(trimIn, affectSibling);
        }
        this.trimIn = trimIn;
        updateInAndOutPoint();
    }

    public void setTrimOut(long trimOut) {
        setTrimOut(trimOut, false);
    }

    public void setTrimOut(long trimOut, boolean affectSibling) {
        if (getObject() != null) {
            trimOut = getObject().changeTrimOutPoint(trimOut, affectSibling);
        }
        this.trimOut = trimOut;
        updateInAndOutPoint();
    }

    /**
     * Reads the clip's place on the timeline back from the SDK after a change of trim or speed.
     */
    public void updateInAndOutPoint() {
        if (getObject() != null) {
            inPoint = getObject().getInPoint();
            outPoint = getObject().getOutPoint();
        } else {
            outPoint = inPoint + (long) ((trimOut - trimIn) / (speed <= 0 ? 1 : speed));
        }
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    public boolean isKeepAudioPitch() {
        return keepAudioPitch;
    }

    public void setSpeed(double speed) {
        setSpeed(speed, keepAudioPitch);
    }

    public void setSpeed(double speed, boolean keepAudioPitch) {
        if (speed <= 0 || invalidDouble(speed)) {
            return;
        }
        this.speed = speed;
        this.keepAudioPitch = keepAudioPitch;
        if (getObject() != null) {
            getObject().changeSpeed(speed, keepAudioPitch);
        }
        updateInAndOutPoint();
    }

    public String getCurveSpeed() {
        return curveSpeed;
    }

    public String getCurveSpeedName() {
        return curveSpeedName;
    }

    /**
     * A speed that changes along the clip, given by its control points; an empty curve takes the
     * clip back to its even speed.
     */
    public void setCurveSpeed(String curveSpeed, String curveSpeedName) {
        this.curveSpeed = curveSpeed == null ? "" : curveSpeed;
        this.curveSpeedName = curveSpeedName == null ? "" : curveSpeedName;
        if (getObject() != null) {
            getObject().changeCurvesVariableSpeed(this.curveSpeed, keepAudioPitch);
        }
        updateInAndOutPoint();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        if (invalidFloat(volume)) {
            return;
        }
        this.volume = volume;
        if (getObject() != null) {
            getObject().setVolumeGain(volume, volume);
        }
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        if (invalidFloat(opacity)) {
            return;
        }
        this.opacity = opacity;
        if (getObject() != null) {
            getObject().setOpacity(opacity);
        }
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }

    public int getBlendingMode() {
        return blendingMode;
    }

    public void setBlendingMode(int blendingMode) {
        this.blendingMode = blendingMode;
        if (getObject() != null) {
            getObject().setBlendingMode(String.valueOf(blendingMode));
        }
    }

    public int getExtraRotation() {
        return extraRotation;
    }

    public void setExtraRotation(int extraRotation) {
        this.extraRotation = extraRotation;
        if (getObject() != null) {
            getObject().setExtraVideoRotation(extraRotation);
        }
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public boolean isImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        this.imageMotionAnimationEnabled = enabled;
        if (getObject() != null) {
            getObject().setImageMotionAnimationEnabled(enabled);
        }
    }

    public int getImageMotionMode() {
        return imageMotionMode;
    }

    public void setImageMotionMode(int imageMotionMode) {
        this.imageMotionMode = imageMotionMode;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
        if (getObject() != null) {
            getObject().setFadeInDuration(fadeInDuration);
        }
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
        if (getObject() != null) {
            getObject().setFadeOutDuration(fadeOutDuration);
        }
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public String getReverseFilePath() {
        return reverseFilePath;
    }

    public void setReverseFilePath(String reverseFilePath) {
        this.reverseFilePath = reverseFilePath;
    }

    public boolean getVideoReverse() {
        return videoReverse;
    }

    public void setVideoReverse(boolean videoReverse) {
        this.videoReverse = videoReverse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isConvertSuccess() {
        return convertSuccess;
    }

    public void setConvertSuccess(boolean convertSuccess) {
        this.convertSuccess = convertSuccess;
    }

    public int getImageDisplayMode() {
        return imageDisplayMode;
    }

    public void setImageDisplayMode(int imageDisplayMode) {
        this.imageDisplayMode = imageDisplayMode;
    }

    public int getRoleInTheme() {
        return roleInTheme;
    }

    public void setRoleInTheme(int roleInTheme) {
        this.roleInTheme = roleInTheme;
    }

    public float getSpan() {
        return span;
    }

    public void setSpan(float span) {
        this.span = span;
    }

    public float getScan() {
        return scan;
    }

    public void setScan(float scan) {
        this.scan = scan;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public boolean isEnableRawSourceMode() {
        return enableRawSourceMode;
    }

    public void setEnableRawSourceMode(boolean enableRawSourceMode) {
        this.enableRawSourceMode = enableRawSourceMode;
    }

    public MeicamAdjustData getMeicamAdjustData() {
        return adjustData;
    }

    public Map<String, Float> getFaceEffectParameter() {
        return faceEffectParameter;
    }

    public MeicamTimeline getInternalTimeline() {
        return internalTimeline;
    }

    public void setInternalTimeline(MeicamTimeline internalTimeline) {
        this.internalTimeline = internalTimeline;
    }

    public String getTemplateAttachment(String key) {
        return getObject() == null ? null : getObject().getTemplateAttachment(key);
    }

    /**
     * With disable, a crop of unclear scale is not applied to the property effect.
     */
    public void disableAmbiguousCrop(boolean disable) {
        this.disableAmbiguousCrop = disable;
    }

    public boolean isAmbiguousCropDisabled() {
        return disableAmbiguousCrop;
    }

    public String getPropPackageId() {
        return propPackageId;
    }

    public String getPropAssetsPath() {
        return propAssetsPath;
    }

    /**
     * Puts a prop (an AR scene package) on the clip; an empty package id takes it off.
     */
    public void setProp(String assetsPath, String packageId) {
        propAssetsPath = assetsPath;
        propPackageId = packageId;
        MeicamVideoFx arScene = getArSceneFxEx();
        if (arScene != null) {
            arScene.setStringVal("Scene Id", packageId == null ? "" : packageId);
        }
    }

    /* ---------------- video effects ---------------- */

    public int getVideoFxCount() {
        return videoFxs.size();
    }

    public MeicamVideoFx getVideoFx(int index) {
        return index >= 0 && index < videoFxs.size() ? videoFxs.get(index) : null;
    }

    public List<MeicamVideoFx> getVideoFxs() {
        return videoFxs;
    }

    public int getRawFxCount() {
        int count = 0;
        for (MeicamVideoFx fx : videoFxs) {
            if (isRaw(fx.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The raw effect at the SDK's raw effect index.
     */
    public MeicamVideoFx getRawFxByIndex(int index) {
        for (MeicamVideoFx fx : videoFxs) {
            if (isRaw(fx.getType()) && fx.getIndex() == index) {
                return fx;
            }
        }
        return null;
    }

    private static boolean isRaw(String type) {
        return MeicamVideoFx.TYPE_RAW_BUILTIN.equals(type) || MeicamVideoFx.TYPE_RAW_PACKAGE.equals(type);
    }

    /**
     * The first effect of that sub type; for "clipFilter" and the like, the sub type alone.
     */
    public MeicamVideoFx getVideoFxByType(String subType) {
        for (MeicamVideoFx fx : videoFxs) {
            if (TextUtils.equals(fx.getSubType(), subType)) {
                return fx;
            }
        }
        return null;
    }

    public MeicamVideoFx getVideoFxByType(String type, String subType) {
        for (MeicamVideoFx fx : videoFxs) {
            if (TextUtils.equals(fx.getType(), type) && TextUtils.equals(fx.getSubType(), subType)) {
                return fx;
            }
        }
        return null;
    }

    /**
     * The effect of that sub type and name.
     */
    public MeicamVideoFx getVideoFx(String subType, String desc) {
        for (MeicamVideoFx fx : videoFxs) {
            if (TextUtils.equals(fx.getSubType(), subType) && TextUtils.equals(fx.getDesc(), desc)) {
                return fx;
            }
        }
        return null;
    }

    /**
     * The first effect of that name or package id.
     */
    public MeicamVideoFx getVideoFxById(String desc) {
        for (MeicamVideoFx fx : videoFxs) {
            if (TextUtils.equals(fx.getDesc(), desc)) {
                return fx;
            }
        }
        return null;
    }

    private NvsVideoFx addNvsFx(String type, String desc, int index) {
        NvsVideoClip clip = getObject();
        if (clip == null) {
            return null;
        }
        switch (type) {
            case MeicamVideoFx.TYPE_BUILTIN:
                return index < 0 ? clip.appendBuiltinFx(desc) : clip.insertBuiltinFx(desc, index);
            case MeicamVideoFx.TYPE_PACKAGE:
                return index < 0 ? clip.appendPackagedFx(desc) : clip.insertPackagedFx(desc, index);
            case MeicamVideoFx.TYPE_RAW_BUILTIN:
                return index < 0 ? clip.appendRawBuiltinFx(desc) : clip.insertRawBuiltinFx(desc, index);
            case MeicamVideoFx.TYPE_RAW_PACKAGE:
                return index < 0 ? clip.appendRawPackagedFx(desc) : clip.insertRawPackagedFx(desc, index);
            default:
                return null;
        }
    }

    private MeicamVideoFx addVideoFx(String type, String subType, String desc, int index, boolean deleteSameType) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(desc)) {
            return null;
        }
        if (deleteSameType) {
            removeVideoFx(type, subType);
        }
        NvsVideoFx nvsVideoFx = addNvsFx(type, desc, index);
        if (nvsVideoFx == null && getObject() != null) {
            return null;
        }
        MeicamVideoFx fx = new MeicamVideoFx(nvsVideoFx, type, subType, desc);
        fx.setInPoint(0);
        fx.setOutPoint(outPoint - inPoint);
        fx.setExtraTag(commandTag());
        if (index < 0 || index > videoFxs.size()) {
            videoFxs.add(fx);
        } else {
            videoFxs.add(index, fx);
        }
        return fx;
    }

    public MeicamVideoFx appendVideoFx(String type, String subType, String desc) {
        return addVideoFx(type, subType, desc, -1, false);
    }

    /**
     * Appends an effect; with deleteSameType an effect of the same type and sub type goes first.
     */
    public MeicamVideoFx appendVideoFx(String type, String subType, String desc, boolean deleteSameType) {
        return addVideoFx(type, subType, desc, -1, deleteSameType);
    }

    public MeicamVideoFx insertVideoFx(String type, String subType, String desc, int index, boolean deleteSameType) {
        return addVideoFx(type, subType, desc, Math.max(index, 0), deleteSameType);
    }

    /**
     * Appends a copy of the given effect, its parameters and key frames.
     */
    public MeicamVideoFx appendVideoFx(MeicamVideoFx source, boolean deleteSameType) {
        if (source == null) {
            return null;
        }
        MeicamVideoFx fx = addVideoFx(source.getType(), source.getSubType(), source.getDesc(), -1, deleteSameType);
        if (fx != null) {
            fx.copyData(source);
            fx.setInPoint(source.getInPoint());
            fx.setOutPoint(source.getOutPoint());
            fx.copyKeyFrames(source);
            updateFxTags();
        }
        return fx;
    }

    private boolean removeFx(MeicamVideoFx fx) {
        if (fx == null || !videoFxs.contains(fx)) {
            return false;
        }
        NvsVideoClip clip = getObject();
        if (clip != null && fx.getObject() != null) {
            int index = fx.getObject().getIndex();
            if (isRaw(fx.getType())) {
                clip.removeRawFx(index);
            } else {
                clip.removeFx(index);
            }
        }
        videoFxs.remove(fx);
        return true;
    }

    /**
     * Removes the effect of that type and sub type; the removed effect, or null.
     */
    public MeicamVideoFx removeVideoFx(String type, String subType) {
        MeicamVideoFx fx = getVideoFxByType(type, subType);
        return removeFx(fx) ? fx : null;
    }

    /**
     * Removes the effect of that type, sub type and name.
     */
    public MeicamVideoFx removeVideoFx(String type, String subType, String desc) {
        for (MeicamVideoFx fx : new ArrayList<>(videoFxs)) {
            if (TextUtils.equals(fx.getType(), type) && TextUtils.equals(fx.getSubType(), subType)
                    && TextUtils.equals(fx.getDesc(), desc)) {
                return removeFx(fx) ? fx : null;
            }
        }
        return null;
    }

    public boolean removeVideoFx(MeicamVideoFx videoFx) {
        if (videoFx == null) {
            return false;
        }
        for (MeicamVideoFx fx : new ArrayList<>(videoFxs)) {
            if (fx == videoFx || fx.sameCreateTag(videoFx.getCreateTag())) {
                return removeFx(fx);
            }
        }
        return false;
    }

    /**
     * The effect that holds the clip's transform, opacity and mask: the SDK's property effect.
     */
    public MeicamVideoFx findPropertyVideoFx() {
        MeicamVideoFx fx = getVideoFxByType(MeicamVideoFx.TYPE_RAW_BUILTIN, SUB_TYPE_PROPERTY);
        if (fx == null) {
            if (getObject() != null) {
                getObject().enablePropertyVideoFx(true);
            }
            NvsVideoFx property = getObject() == null ? null : getObject().getPropertyVideoFx();
            if (property != null || getObject() == null) {
                fx = new MeicamVideoFx(property, MeicamVideoFx.TYPE_RAW_BUILTIN, SUB_TYPE_PROPERTY, "Property");
                fx.setInPoint(0);
                fx.setOutPoint(outPoint - inPoint);
                videoFxs.add(fx);
                updateFxTags();
            }
        }
        return fx;
    }

    public boolean isPropertyVideoFxEnabled() {
        return getVideoFxByType(MeicamVideoFx.TYPE_RAW_BUILTIN, SUB_TYPE_PROPERTY) != null;
    }

    /**
     * The value of an adjustment (effectId) of the adjust effect fxName; 0 when it has none.
     */
    public float getAdjustItemValue(String fxName, String effectId) {
        MeicamVideoFx fx = getVideoFxById(fxName);
        if (fx == null) {
            return 0;
        }
        return fx.getFloatVal(effectId, 0);
    }

    /**
     * The AR scene effect that holds the clip's beauty and shape, made on first use.
     */
    public MeicamVideoFx getArSceneFxEx() {
        MeicamVideoFx fx = getVideoFxByType(MeicamVideoFx.TYPE_BUILTIN, SUB_TYPE_AR_SCENE);
        if (fx == null) {
            fx = appendVideoFx(MeicamVideoFx.TYPE_BUILTIN, SUB_TYPE_AR_SCENE, "AR Scene");
            if (fx != null) {
                fx.setBooleanVal("Beauty Effect", true);
                fx.setBooleanVal("Beauty Shape", true);
            }
        }
        return fx;
    }

    /**
     * The beauty or shape value set under key; null if it was never set.
     */
    public Float getBeautyOrShapeFxValue(String key) {
        return faceEffectParameter.get(key);
    }

    public boolean applyBeautyValue(String key, float value) {
        MeicamVideoFx fx = getArSceneFxEx();
        if (fx == null) {
            return false;
        }
        fx.setFloatVal(key, value);
        faceEffectParameter.put(key, value);
        return true;
    }

    /**
     * Sets a shape degree (degreeName) of the face package packageID under the shape faceID.
     */
    public boolean applyShapeValue(String faceID, String packageID, String degreeName, float value) {
        MeicamVideoFx fx = getArSceneFxEx();
        if (fx == null) {
            return false;
        }
        if (!TextUtils.isEmpty(faceID)) {
            fx.setStringVal(faceID, packageID == null ? "" : packageID);
        }
        fx.setFloatVal(degreeName, value);
        faceEffectParameter.put(degreeName, value);
        return true;
    }

    public boolean hasBeautyShape() {
        MeicamVideoFx fx = getVideoFxByType(MeicamVideoFx.TYPE_BUILTIN, SUB_TYPE_AR_SCENE);
        return fx != null && fx.getBooleanVal("Beauty Shape");
    }

    public boolean setShapeOpen(boolean open) {
        MeicamVideoFx fx = getArSceneFxEx();
        if (fx == null || fx.getBooleanVal("Beauty Shape") == open) {
            return false;
        }
        fx.setBooleanVal("Beauty Shape", open);
        return true;
    }

    public boolean isDefaultBeauty() {
        for (String[] param : com.veltatix.video.engine.constant.NvsConstants.getBeautyParam()) {
            if (faceEffectParameter.containsKey(param[1])) {
                return false;
            }
        }
        return true;
    }

    public boolean isDefaultBeautyShape() {
        for (String[] param : com.veltatix.video.engine.constant.NvsConstants.getShapeParam()) {
            if (faceEffectParameter.containsKey(param[1])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the clip's beauty (or shape) values back to their defaults.
     */
    public void resetBeautyOrShape(boolean isShape) {
        List<String[]> params = isShape ? com.veltatix.video.engine.constant.NvsConstants.getShapeParam()
                : com.veltatix.video.engine.constant.NvsConstants.getBeautyParam();
        MeicamVideoFx fx = getVideoFxByType(MeicamVideoFx.TYPE_BUILTIN, SUB_TYPE_AR_SCENE);
        for (String[] param : params) {
            faceEffectParameter.remove(param[1]);
            if (fx != null) {
                fx.removeParam(param[1]);
                if ("float".equals(param[0])) {
                    fx.setFloatVal(param[1], 0f);
                    fx.removeParam(param[1]);
                }
            }
        }
    }

    /* ---------------- sound effects ---------------- */

    public int getAudioFxCount() {
        return audioFxs.size();
    }

    public MeicamAudioFx getAudioFx(int index) {
        return index >= 0 && index < audioFxs.size() ? audioFxs.get(index) : null;
    }

    public MeicamAudioFx appendAudioFx(String fxId) {
        if (TextUtils.isEmpty(fxId)) {
            return null;
        }
        NvsAudioFx nvsAudioFx = getObject() == null ? null : getObject().appendAudioFx(fxId);
        if (getObject() != null && nvsAudioFx == null) {
            return null;
        }
        MeicamAudioFx fx = new MeicamAudioFx(nvsAudioFx, audioFxs.size(), "builtin", fxId);
        fx.setExtraTag(commandTag());
        audioFxs.add(fx);
        return fx;
    }

    public MeicamAudioFx removeAudioFx(int index) {
        if (index < 0 || index >= audioFxs.size()) {
            return null;
        }
        if (getObject() != null) {
            getObject().removeAudioFx(index);
        }
        MeicamAudioFx fx = audioFxs.remove(index);
        for (int i = 0; i < audioFxs.size(); i++) {
            audioFxs.get(i).setIndex(i);
        }
        return fx;
    }

    /* ---------------- place on the track ---------------- */

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        updateFxTags();
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        super.setTrackIndex(trackIndex);
        updateFxTags();
    }

    /**
     * The tag by which undo entries find the clip again, as the video clip commands write it:
     * "videoClip" + track index + "|" + clip index.
     */
    public String commandTag() {
        return "videoClip" + getTrackIndex() + "|" + getIndex();
    }

    /**
     * The effects carry the clip's tag, by which their undo entries find the clip again.
     */
    private void updateFxTags() {
        String tag = commandTag();
        for (MeicamVideoFx fx : videoFxs) {
            fx.setExtraTag(tag);
        }
        for (MeicamAudioFx fx : audioFxs) {
            fx.setExtraTag(tag);
        }
    }

    /**
     * Sets every kept value on a rebuilt SDK clip.
     */
    @Override
    public void loadData() {
        NvsVideoClip clip = getObject();
        if (clip == null) {
            return;
        }
        clip.changeSpeed(speed, keepAudioPitch);
        if (!TextUtils.isEmpty(curveSpeed)) {
            clip.changeCurvesVariableSpeed(curveSpeed, keepAudioPitch);
        }
        clip.setBlendingMode(String.valueOf(blendingMode));
        clip.setVolumeGain(volume, volume);
        clip.setOpacity(opacity);
        clip.setExtraVideoRotation(extraRotation);
        clip.setImageMotionAnimationEnabled(imageMotionAnimationEnabled);
        clip.setFadeInDuration(fadeInDuration);
        clip.setFadeOutDuration(fadeOutDuration);
        List<MeicamVideoFx> oldFxs = new ArrayList<>(videoFxs);
        videoFxs.clear();
        for (MeicamVideoFx old : oldFxs) {
            MeicamVideoFx fx = SUB_TYPE_PROPERTY.equals(old.getSubType()) ? findPropertyVideoFx()
                    : addVideoFx(old.getType(), old.getSubType(), old.getDesc(), -1, false);
            if (fx != null) {
                fx.copyData(old);
                fx.setCreateTag(old.getCreateTag());
                fx.copyKeyFrames(old);
                fx.loadData();
            }
        }
        List<MeicamAudioFx> oldAudioFxs = new ArrayList<>(audioFxs);
        audioFxs.clear();
        for (MeicamAudioFx old : oldAudioFxs) {
            appendAudioFx(old.getDesc());
        }
        updateInAndOutPoint();
        super.loadData();
    }

    @Override
    public LMeicamVideoClip parseToLocalData() {
        LMeicamVideoClip local = new LMeicamVideoClip(filePath, videoType, orgDuration);
        setCommonData(local);
        local.setzValue(getZValue());
        local.setExtraTag(getExtraTag());
        local.setTrimIn(trimIn);
        local.setTrimOut(trimOut);
        local.setVolume(volume);
        local.setSpeed(speed);
        local.setKeepAudioPitch(keepAudioPitch);
        local.setOpacity(opacity);
        local.setRectWidth(rectWidth);
        local.setRectHeight(rectHeight);
        local.setBlendingMode(blendingMode);
        local.setExtraRotation(extraRotation);
        local.setRemotePath(remotePath);
        local.setImageMotionAnimationEnabled(imageMotionAnimationEnabled);
        local.setFadeInDuration(fadeInDuration);
        local.setFadeOutDuration(fadeOutDuration);
        local.setReverse(reverse);
        local.setReverseFilePath(reverseFilePath);
        local.setVideoReverse(videoReverse);
        local.setCurveSpeed(curveSpeed);
        local.setCurveSpeedName(curveSpeedName);
        local.setId(id);
        local.setResourceId(resourceId);
        local.setConvertSuccess(convertSuccess);
        local.setmImageDisplayMode(imageDisplayMode);
        local.setRoleInTheme(roleInTheme);
        local.setSpan(span);
        local.setScan(scan);
        local.setOriginalWidth(originalWidth);
        local.setOriginalHeight(originalHeight);
        local.setEnableRawSourceMode(enableRawSourceMode);
        local.setMeicamAdjustData(adjustData.parseToLocalData());
        local.setFaceEffectParameter(new HashMap<>(faceEffectParameter));
        local.maskModel = maskModel.parseToLocalData();
        for (MeicamVideoFx fx : videoFxs) {
            local.getVideoFxs().add(fx.parseToLocalData());
        }
        for (MeicamAudioFx fx : audioFxs) {
            local.getAudioFxList().add(fx.parseToLocalData());
        }
        local.setKeyFrameProcessor(keyFrameProcessor().parseToLocalData());
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamVideoClip local) {
        setCreateTag(local.getCreateTag());
        setExtraTag(local.getExtraTag());
        setZValue(local.getzValue());
        setSpeed(local.getSpeed(), local.isKeepAudioPitch());
        setCurveSpeed(local.getCurveSpeed(), local.getCurveSpeedName());
        setVolume(local.getVolume());
        setOpacity(local.getOpacity());
        rectWidth = local.getRectWidth();
        rectHeight = local.getRectHeight();
        setBlendingMode(local.getBlendingMode());
        setExtraRotation(local.getExtraRotation());
        remotePath = local.getRemotePath();
        setImageMotionAnimationEnabled(local.isImageMotionAnimationEnabled());
        setFadeInDuration(local.getFadeInDuration());
        setFadeOutDuration(local.getFadeOutDuration());
        reverse = local.isReverse();
        reverseFilePath = local.getReverseFilePath();
        videoReverse = local.getVideoReverse();
        id = local.getId();
        resourceId = local.getResourceId();
        convertSuccess = local.isConvertSuccess();
        imageDisplayMode = local.getImageDisplayMode();
        roleInTheme = local.getRoleInTheme();
        span = local.getSpan();
        scan = local.getScan();
        originalWidth = local.getOriginalWidth();
        originalHeight = local.getOriginalHeight();
        enableRawSourceMode = local.isEnableRawSourceMode();
        adjustData.recoverFromLocalData(local.getMeicamAdjustData());
        if (local.getFaceEffectParameter() != null) {
            faceEffectParameter = new HashMap<>(local.getFaceEffectParameter());
        }
        maskModel.recoverFromLocalData(local.maskModel);
        if (local.getVideoFxs() != null) {
            for (LMeicamVideoFx localFx : local.getVideoFxs()) {
                MeicamVideoFx fx = SUB_TYPE_PROPERTY.equals(localFx.getSubType()) ? findPropertyVideoFx()
                        : addVideoFx(localFx.getType(), localFx.getSubType(), localFx.getDesc(), -1, false);
                if (fx != null) {
                    fx.recoverFromLocalData(localFx);
                }
            }
        }
        if (local.getAudioFxList() != null) {
            for (LMeicamAudioFx localFx : local.getAudioFxList()) {
                MeicamAudioFx fx = appendAudioFx(localFx.getDesc());
                if (fx != null) {
                    fx.recoverFromLocalData(localFx);
                }
            }
        }
        if (local.getKeyFrameProcessor() != null) {
            keyFrameProcessor().recoverFromLocalData(local.getKeyFrameProcessor());
        }
        updateFxTags();
        updateInAndOutPoint();
    }

    @Override
    public void recoverFromTimelineData(NvsObject object) {
        if (object instanceof NvsVideoClip) {
            NvsVideoClip clip = (NvsVideoClip) object;
            setObject(clip);
            filePath = clip.getFilePath();
            trimIn = clip.getTrimIn();
            trimOut = clip.getTrimOut();
            speed = clip.getSpeed();
            keepAudioPitch = clip.isKeepAudioPitch();
            volume = clip.getVolumeGain().leftVolume;
            opacity = clip.getOpacity();
            extraRotation = clip.getExtraVideoRotation();
            imageMotionAnimationEnabled = clip.getImageMotionAnimationEnabled();
            fadeInDuration = clip.getFadeInDuration();
            fadeOutDuration = clip.getFadeOutDuration();
            videoFxs.clear();
            for (int i = 0; i < clip.getRawFxCount(); i++) {
                NvsVideoFx nvsFx = clip.getRawFxByIndex(i);
                videoFxs.add(fxFromTimeline(nvsFx, true));
            }
            for (int i = 0; i < clip.getFxCount(); i++) {
                NvsVideoFx nvsFx = clip.getFxByIndex(i);
                videoFxs.add(fxFromTimeline(nvsFx, false));
            }
            updateInAndOutPoint();
        }
    }

    private static MeicamVideoFx fxFromTimeline(NvsVideoFx nvsFx, boolean raw) {
        boolean builtin = nvsFx.getType() == NvsVideoFx.VIDEOFX_TYPE_BUILTIN;
        String type = raw ? (builtin ? MeicamVideoFx.TYPE_RAW_BUILTIN : MeicamVideoFx.TYPE_RAW_PACKAGE)
                : (builtin ? MeicamVideoFx.TYPE_BUILTIN : MeicamVideoFx.TYPE_PACKAGE);
        String desc = builtin ? nvsFx.getBuiltinVideoFxName() : nvsFx.getVideoFxPackageId();
        MeicamVideoFx fx = new MeicamVideoFx(nvsFx, type, "", desc);
        fx.recoverFromTimelineData(nvsFx);
        return fx;
    }

    @Override
    public Object clone(boolean empty) {
        MeicamVideoClip copy = new MeicamVideoClip(null, videoType, orgDuration);
        copy.recoverFromLocalData(parseToLocalData());
        copy.filePath = filePath;
        copy.trimIn = trimIn;
        copy.trimOut = trimOut;
        copy.inPoint = inPoint;
        copy.outPoint = outPoint;
        copy.setIndex(getIndex());
        copy.setTrackIndex(getTrackIndex());
        return copy;
    }

    @Override
    public MeicamVideoClip clone() {
        return (MeicamVideoClip) clone(false);
    }
}
