/*
 * Holds the settings of one video clip: source path and type, original duration, trim points,
 * speed and curve speed, volume, opacity, fades, reverse state, mask, adjustment data, storyboard
 * entries and lists of video and audio effects. Each value is read and written through a getter
 * and setter, except maskModel, which is a public field. Setters store what they are given. The
 * only checks are in the float and double setters, which ignore NaN. Lists and maps are handed out
 * and taken in by reference. A copy made with clone comes from DeepCopyUtil rather than a
 * field-by-field copy here.
 */
package com.veltatix.video.engine.local;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.veltatix.video.engine.local.background.LMeicamStoryboardInfo;
import com.veltatix.engine.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  LMeicamVideoClip extends LClipInfo {
    /**
     * Both constructors start this as an empty list. setAudioFxList can later replace it with any
     * list, including null.
     */
    private List<LMeicamAudioFx> audioFxList;
    private long orgDuration;
    private String filePath;
    private String videoType;
    /**
     * trimIn and trimOut are stored exactly as set, and nothing here checks that trimIn is not
     * past trimOut. They also need not lie within orgDuration.
     */
    private long trimIn;
    private long trimOut;
    /**
     * Volume, speed and opacity default to 1.0 when a clip is built, so an unset clip plays at
     * unchanged level, rate and opacity.
     */
    private float volume = 1.0f;
    private double speed = 1.0;
    private float opacity = 1.0f;
    private float rectWidth;
    private float rectHeight;
    private int blendingMode;
    private int extraRotation;
    private String remotePath;
    private List<LMeicamVideoFx> videoFxs;
    private boolean imageMotionAnimationEnabled;
    private long fadeInDuration;
    private long fadeOutDuration;
    private ThumbNailInfo thumbNailInfo;
    private boolean enableRawSourceMode;
    /**
     * Both channel URLs start as null. Callers must handle null until a setter runs.
     */
    private String leftChannelUrl = null;
    private String rightChannelUrl = null;
    private boolean reverse;
    private String reverseFilePath;
    /**
     * The curve speed strings start as empty strings rather than null, so getCurveSpeed and
     * getCurveSpeedName return an empty string on a fresh clip.
     */
    private String curveSpeed = "";
    private String curveSpeedName = "";
    private String id;
    private String resourceId;
    /**
     * This flag is separate from reverse. No code here keeps the two in step, and each has its own
     * getter and setter.
     */
    private boolean isVideoReverse = false;
    private boolean isConvertSuccess = false;
    @SerializedName("imageDisplayMode")
    private int mImageDisplayMode = 0;
    @SerializedName("roleInTheme")
    private int mRoleInTheme;
    @SerializedName("adjustData")
    private LMeicamAdjustData mAdjustData = new LMeicamAdjustData();
    @SerializedName("span")
    private float mSpan = 0f;
    @SerializedName("scan")
    private float mScan = 0f;
    @SerializedName("keepAudioPitch")
    private boolean keepAudioPitch = true;
    @SerializedName("faceEffectParameter")
    private Map<String, Float> mFaceEffectParameter = new HashMap<>();
    @SerializedName("originalHeight")
    private int originalHeight;
    @SerializedName("originalWidth")
    private int originalWidth;
    @SerializedName("storyboardInfo")
    private List<LMeicamStoryboardInfo> mStoryboardInfos = new ArrayList<>();

    /**
     * Public and not annotated, so Gson uses the field name maskModel. Every clip starts with its
     * own mask model at that class's defaults.
     */
    public LNvMaskModel maskModel = new LNvMaskModel();

    /**
     * The type string passed to the superclass is the same in both constructors. A no-argument
     * constructor lets Gson start from the field defaults, so keys missing from the JSON keep
     * those defaults and both effect lists stay non-null.
     */
    public LMeicamVideoClip() {
        super("video");
        videoFxs = new ArrayList<>();
        audioFxList = new ArrayList<>();
    }

    /**
     * Returns whatever DeepCopyUtil.deepClone builds for this instance. super.clone is not called,
     * so how deep the copy goes depends on that helper.
     */
    @NonNull
    @Override
    public Object clone() {
        return DeepCopyUtil.deepClone(this);
    }

    /**
     * Sets only the source path, its type and its original duration. Trim points stay 0 and every
     * other field keeps its default.
     */
    public LMeicamVideoClip(String filePath,  String videoType, long orgDuration) {
        super("video");
        this.filePath = filePath;
        this.videoType = videoType;
        this.orgDuration = orgDuration;
        videoFxs = new ArrayList<>();
        audioFxList = new ArrayList<>();
    }

    /**
     * Returns the stored list itself. Adding to or removing from it edits this clip's audio
     * effects.
     */
    public List<LMeicamAudioFx> getAudioFxList() {
        return audioFxList;
    }

    public int getBlendingMode() {
        return blendingMode;
    }

    public String getCurveSpeed() {
        return this.curveSpeed;
    }

    public String getCurveSpeedName() {
        return this.curveSpeedName;
    }

    public int getExtraRotation() {
        return extraRotation;
    }

    public Map<String, Float> getFaceEffectParameter() {
        return mFaceEffectParameter;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getId() {
        return id;
    }

    public int getImageDisplayMode() {
        return mImageDisplayMode;
    }

    public String getLeftChannelUrl() {
        return this.leftChannelUrl;
    }

    public LMeicamAdjustData getMeicamAdjustData() {
        return mAdjustData;
    }

    public float getOpacity() {
        return opacity;
    }

    public long getOrgDuration() {
        return this.orgDuration;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getReverseFilePath() {
        return this.reverseFilePath;
    }

    public String getRightChannelUrl() {
        return this.rightChannelUrl;
    }

    public int getRoleInTheme() {
        return mRoleInTheme;
    }

    public float getScan() {
        return mScan;
    }

    public float getSpan() {
        return mSpan;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Returns the stored list itself, so edits made through it change this clip.
     */
    public List<LMeicamStoryboardInfo> getStoryboardInfos() {
        return mStoryboardInfos;
    }

    public ThumbNailInfo getThumbNailInfo() {
        return thumbNailInfo;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /**
     * Returns the stored list itself. A caller that changes it changes the effects this clip
     * holds.
     */
    public List<LMeicamVideoFx> getVideoFxs() {
        return videoFxs;
    }

    /**
     * Reads isVideoReverse, not reverse. isReverse reports the other flag.
     */
    public boolean getVideoReverse() {
        return isVideoReverse;
    }

    public String getVideoType() {
        return videoType;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isConvertSuccess() {
        return isConvertSuccess;
    }

    public boolean isEnableRawSourceMode() {
        return enableRawSourceMode;
    }

    public boolean isImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public boolean isKeepAudioPitch() {
        return keepAudioPitch;
    }

    public boolean isReverse() {
        return this.reverse;
    }

    public void setAudioFxList(List<LMeicamAudioFx> audioFxList) {
        this.audioFxList = audioFxList;
    }

    public void setBlendingMode(int blendingMode) {
        this.blendingMode = blendingMode;
    }

    public void setConvertSuccess(boolean convertSuccess) {
        isConvertSuccess = convertSuccess;
    }

    public void setCurveSpeed(String curveSpeed) {
        this.curveSpeed = curveSpeed;
    }

    public void setCurveSpeedName(String speedName) {
        this.curveSpeedName = speedName;
    }

    public void setEnableRawSourceMode(boolean enableRawSourceMode) {
        this.enableRawSourceMode = enableRawSourceMode;
    }

    public void setExtraRotation(int extraRotation) {
        this.extraRotation = extraRotation;
    }

    public void setFaceEffectParameter(Map<String, Float> faceEffectParameter) {
        this.mFaceEffectParameter = faceEffectParameter;
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageMotionAnimationEnabled(boolean isImageMotionAnimationEnabled) {
        this.imageMotionAnimationEnabled = isImageMotionAnimationEnabled;
    }

    public void setKeepAudioPitch(boolean keepAudioPitch) {
        this.keepAudioPitch = keepAudioPitch;
    }

    public void setLeftChannelUrl(String leftChannelUrl) {
        this.leftChannelUrl = leftChannelUrl;
    }

    public void setMeicamAdjustData(LMeicamAdjustData meicamAdjustData) {
        this.mAdjustData = meicamAdjustData;
    }

    /**
     * A NaN value is dropped silently and the previous opacity stays. For example, after
     * setOpacity(0.5f), setOpacity(Float.NaN) leaves 0.5. Infinite, negative and above-1 values
     * are still stored.
     */
    public void setOpacity(float opacity) {
        if (Float.isNaN(opacity)) {
            return;
        }
        this.opacity = opacity;
    }

    public void setOrgDuration(long orgDuration) {
        this.orgDuration = orgDuration;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setReverseFilePath(String reverseFilePath) {
        this.reverseFilePath = reverseFilePath;
    }

    public void setRightChannelUrl(String rightChannelUrl) {
        this.rightChannelUrl = rightChannelUrl;
    }

    public void setRoleInTheme(int roleInTheme) {
        this.mRoleInTheme = roleInTheme;
    }

    /**
     * Scan and span follow the same rule as opacity. NaN is ignored and any other float, including
     * infinity, replaces the stored value.
     */
    public void setScan(float scan) {
        if (Float.isNaN(scan)) {
            return;
        }
        this.mScan = scan;
    }

    public void setSpan(float span) {
        if (Float.isNaN(span)) {
            return;
        }
        this.mSpan = span;
    }

    /**
     * Ignores NaN only. Zero, negative and infinite speeds are stored unchanged, so any range
     * check must happen before this call.
     */
    public void setSpeed(double speed) {
        if (Double.isNaN(speed)) {
            return;
        }
        this.speed = speed;
    }

    public void setStoryboardInfos(List<LMeicamStoryboardInfo> storyboardInfos) {
        this.mStoryboardInfos = storyboardInfos;
    }

    public void setThumbNailInfo(ThumbNailInfo thumbNailInfo) {
        this.thumbNailInfo = thumbNailInfo;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public void setVideoReverse(boolean videoReverse) {
        this.isVideoReverse = videoReverse;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Ignores NaN and keeps the current volume. Any other value, including negative ones, is
     * stored as given.
     */
    public void setVolume(float volume) {
        if (Float.isNaN(volume)) {
            return;
        }
        this.volume = volume;
    }

    /**
     * This setter keeps the m prefix in its name while the getter is getImageDisplayMode. Code
     * that looks the two up by name must use these exact spellings.
     */
    public void setmImageDisplayMode(int mImageDisplayMode) {
        this.mImageDisplayMode = mImageDisplayMode;
    }

    /**
     * Plain holder of three public fields, set together by its only constructor. Nothing here says
     * how urlPrefix, interval and extension combine into thumbnail locations.
     */
    public static class ThumbNailInfo {
        public ThumbNailInfo(String urlPrefix, long interval, String extension) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
        }

        public String urlPrefix;
        public long interval;
        public String extension;
    }
}
