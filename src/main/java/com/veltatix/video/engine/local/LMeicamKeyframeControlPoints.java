package com.veltatix.video.engine.local;

import com.veltatix.video.base.bean.FloatPoint;

import java.io.Serializable;

/**
 * The saved form of a key frame's curve points.
 */
public class LMeicamKeyframeControlPoints implements Serializable {
    private int id;
    private int fontPointId;
    private int backPointId;
    private FloatPoint backwardControlPoint;
    private FloatPoint forwardControlPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFontPointId() {
        return fontPointId;
    }

    public void setFontPointId(int fontPointId) {
        this.fontPointId = fontPointId;
    }

    public int getBackPointId() {
        return backPointId;
    }

    public void setBackPointId(int backPointId) {
        this.backPointId = backPointId;
    }

    public FloatPoint getBackwardControlPoint() {
        return backwardControlPoint;
    }

    public void setBackwardControlPoint(FloatPoint backwardControlPoint) {
        this.backwardControlPoint = backwardControlPoint;
    }

    public FloatPoint getForwardControlPoint() {
        return forwardControlPoint;
    }

    public void setForwardControlPoint(FloatPoint forwardControlPoint) {
        this.forwardControlPoint = forwardControlPoint;
    }
}
