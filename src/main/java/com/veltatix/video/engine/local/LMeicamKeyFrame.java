package com.veltatix.video.engine.local;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved form of a key frame: its time, offset, parameters and curve.
 */
public class LMeicamKeyFrame implements Serializable, Cloneable {
    private long atTime;
    private long offsetTime;
    private String extraTag;
    private List<LMeicamFxParam<?>> paramList = new ArrayList<>();
    private LMeicamKeyframeControlPoints controlPoints;

    public long getAtTime() {
        return atTime;
    }

    public void setAtTime(long atTime) {
        this.atTime = atTime;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public List<LMeicamFxParam<?>> getParamList() {
        return paramList;
    }

    public void setParamList(List<LMeicamFxParam<?>> paramList) {
        this.paramList = paramList;
    }

    public LMeicamKeyframeControlPoints getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(LMeicamKeyframeControlPoints controlPoints) {
        this.controlPoints = controlPoints;
    }
}
