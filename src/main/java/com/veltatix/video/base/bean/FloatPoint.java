/*
 * Mutable pair of float coordinates, x and y, that can be serialized and duplicated through clone
 * or the copy constructor.
 */
package com.veltatix.video.base.bean;

import java.io.Serializable;

/**
 * 浮点点坐标
 *
 */

public class FloatPoint implements Serializable {
    public float x;
    public float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "FloatPoint{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public FloatPoint clone() {
        FloatPoint point = new FloatPoint();
        point.x = x;
        point.y = y;
        return point;
    }

    public FloatPoint() {

    }

    /**
     * A null source leaves both coordinates at their default of zero rather than throwing.
     */
    public FloatPoint(FloatPoint point) {
        if (point != null) {
            this.x = point.x;
            this.y = point.y;
        }
    }
}
