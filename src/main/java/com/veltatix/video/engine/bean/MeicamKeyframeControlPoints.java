package com.veltatix.video.engine.bean;

import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.engine.local.LMeicamKeyframeControlPoints;

import java.io.Serializable;

/**
 * The curve of a key frame: its control points towards the frame before (backward) and after
 * (forward) it, and the ids of the curve that the points came from.
 */
public class MeicamKeyframeControlPoints implements Serializable, Cloneable {
    private int id = -1;
    private int fontPointId = -1;
    private int backPointId = -1;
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

    /**
     * Points with neither side set shape no curve.
     */
    public boolean isInvalid() {
        return backwardControlPoint == null && forwardControlPoint == null;
    }

    public LMeicamKeyframeControlPoints parseToLocalData() {
        LMeicamKeyframeControlPoints local = new LMeicamKeyframeControlPoints();
        local.setId(id);
        local.setFontPointId(fontPointId);
        local.setBackPointId(backPointId);
        local.setBackwardControlPoint(backwardControlPoint);
        local.setForwardControlPoint(forwardControlPoint);
        return local;
    }

    public void recoverFromLocalData(LMeicamKeyframeControlPoints local) {
        id = local.getId();
        fontPointId = local.getFontPointId();
        backPointId = local.getBackPointId();
        backwardControlPoint = local.getBackwardControlPoint();
        forwardControlPoint = local.getForwardControlPoint();
    }

    @Override
    public MeicamKeyframeControlPoints clone() {
        MeicamKeyframeControlPoints copy = new MeicamKeyframeControlPoints();
        copy.id = id;
        copy.fontPointId = fontPointId;
        copy.backPointId = backPointId;
        copy.backwardControlPoint = copyPoint(backwardControlPoint);
        copy.forwardControlPoint = copyPoint(forwardControlPoint);
        return copy;
    }

    private static FloatPoint copyPoint(FloatPoint point) {
        if (point == null) {
            return null;
        }
        FloatPoint copy = new FloatPoint();
        copy.x = point.x;
        copy.y = point.y;
        return copy;
    }
}
