/*
 * Describes one video effect: its type, subtype and description, an intensity, in and out points,
 * a mask region, a tag set and a list of typed key/value parameters. The typed setters append
 * LMeicamFxParam entries to fxParams, each tagged "boolean", "float", "string" or "Object". getVal
 * reads them back by type tag and key, and clone copies the whole object through
 * DeepCopyUtil.deepClone.
 */
package com.veltatix.video.engine.local;

import androidx.annotation.NonNull;

import com.veltatix.engine.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 视频FX 滤镜特效
 */
public class LMeicamTrackVideoFx extends LNvsObject {
    public String classType = "trackVideoFx";
    public String subType;
    public String type;
    public String desc;
    public List<LMeicamFxParam<?>> fxParams = new ArrayList<>();
    /**
     * 默认就是1.0
     */
    public float intensity = 1.0f;
    private int flag;
    /**
     * 特效的区域信息
     */
    private LMeicamMaskRegionInfo regionInfo;
    /**
     * Both points are stored as given, and nothing checks that inPoint is before outPoint.
     */
    private long inPoint;
    private long outPoint;
    private Set<String> timelineFxTagSet;

    public LMeicamTrackVideoFx() {
    }

    public LMeicamTrackVideoFx(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans every parameter without stopping early, so when a key was set more than once under the
     * same tag, the last match wins. For example, setFloatVal("a", 1f) followed by
     * setFloatVal("a", 2f) yields 2f. It returns null when nothing matches, and the cast to T is
     * unchecked.
     */
    private <T> T getVal(Class<T> clazz, String type, String key) {
        Object val = null;
        for (LMeicamFxParam<?> meicamFxParam : fxParams) {
            if (type.equals(meicamFxParam.getType())) {
                if (key.equals(meicamFxParam.getKey())) {
                    val = meicamFxParam.getValue();
                }
            }
        }

        return (T) val;
    }

    public String getDesc() {
        return desc;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Unboxing the Float from getVal throws a NullPointerException when no "float" parameter has
     * this key.
     */
    public float getFloatVal(String key) {
        return getVal(Float.class, "float", key);
    }

    public long getInPoint() {
        return inPoint;
    }

    public float getIntensity() {
        return intensity;
    }

    public List<LMeicamFxParam<?>> getMeicamFxParam() {
        return fxParams;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public LMeicamMaskRegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getStringVal(String key) {
        return getVal(String.class, "string", key);
    }

    public String getSubType() {
        return subType;
    }

    public Set<String> getTimelineFxTagSet() {
        return timelineFxTagSet;
    }

    public String getType() {
        return type;
    }

    public void setBooleanVal(String key, boolean val) {
        LMeicamFxParam<Boolean> videoFxParam = new LMeicamFxParam<>("boolean", key, val);
        fxParams.add(videoFxParam);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Each typed setter appends a new entry and never replaces an existing one with the same key,
     * so the list grows with repeated calls. getVal's last-match rule is what returns the newest
     * value.
     */
    public void setFloatVal(String key, float val) {
        LMeicamFxParam<Float> videoFxParam = new LMeicamFxParam<>("float", key, val);
        fxParams.add(videoFxParam);
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    /**
     * A NaN argument is ignored, so the previous intensity (1.0 by default) stays in place, while
     * infinities and negative values are stored unchanged.
     */
    public void setIntensity(float intensity) {
        if (Float.isNaN(intensity)) {
            return;
        }
        this.intensity = intensity;
    }

    /**
     * Replaces the parameter list by reference, so a null argument makes later getters and setters
     * throw when they iterate over or append to it.
     */
    public void setMeicamFxParam(List<LMeicamFxParam<?>> meicamFxParam) {
        this.fxParams = meicamFxParam;
    }

    /**
     * Entries tagged "Object" here, or "boolean" by setBooleanVal, match neither getFloatVal nor
     * getStringVal, because those search only the "float" and "string" tags.
     */
    public <T> void setObjectVal(String key, T val) {
        LMeicamFxParam<T> videoFxParam = new LMeicamFxParam<>("Object", key, val);
        fxParams.add(videoFxParam);
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public void setRegionInfo(LMeicamMaskRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setStringVal(String key, String val) {
        LMeicamFxParam<String> videoFxParam = new LMeicamFxParam<>("string", key, val);
        fxParams.add(videoFxParam);
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTimelineFxTagSet(Set<String> timelineFxTagSet) {
        this.timelineFxTagSet = timelineFxTagSet;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the same route as the track class: DeepCopyUtil.deepClone followed by a cast.
     */
    @NonNull
    @Override
    public LMeicamTrackVideoFx clone() {
        return (LMeicamTrackVideoFx) DeepCopyUtil.deepClone(this);
    }
}
