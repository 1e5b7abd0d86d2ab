/*
 * Serializable holder for a curve adjustment preset: a front and back control point, a cover
 * string and a custom flag, each with a plain getter and setter.
 */
package com.veltatix.video.engine.bean;

import android.graphics.PointF;

import java.io.Serializable;

public class CurveAdjustData implements Serializable {
    /**
     * The PointF references are stored and returned as given, so changing a returned point changes
     * this object's state.
     */
    private PointF frontControlPointF;
    private PointF backControlPointF;
    private String cover;
    private boolean isCustom;

    public PointF getBackControlPointF() {
        return backControlPointF;
    }

    public String getCover() {
        return cover;
    }

    public PointF getFrontControlPointF() {
        return frontControlPointF;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setBackControlPointF(PointF backControlPointF) {
        this.backControlPointF = backControlPointF;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setFrontControlPointF(PointF frontControlPointF) {
        this.frontControlPointF = frontControlPointF;
    }
}
