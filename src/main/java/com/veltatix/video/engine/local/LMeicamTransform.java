/*
 * Holds a rotation about the Z axis plus a scale and a translation for each of the X and Y axes.
 * The scales start at 1 and the other fields at 0. Every setter drops NaN and keeps the previous
 * value, so a NaN can only get into a field through a route other than these setters, such as Java
 * deserialization writing the fields directly.
 */
package com.veltatix.video.engine.local;

import java.io.Serializable;

public class LMeicamTransform implements Serializable, Cloneable {
    /**
     * 旋转角度
     */
    private float rotationZ;


    /**
     * 横方向的缩放
     */
    private float scaleX = 1;
    /**
     * 纵方向的缩放
     */
    private float scaleY = 1;

    /**
     * Translation on each axis starts at 0, and no range is enforced.
     */
    private float transformX;
    private float transformY;

    public float getRotationZ() {
        return rotationZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransformX() {
        return transformX;
    }

    public float getTransformY() {
        return transformY;
    }

    /**
     * A NaN argument returns early, so setRotationZ(Float.NaN) on a new instance leaves rotationZ
     * at 0. Infinities are still accepted.
     */
    public void setRotationZ(float rotationZ) {
        if (Float.isNaN(rotationZ)) {
            return;
        }
        this.rotationZ = rotationZ;
    }

    public void setScaleX(float scaleX) {
        if (Float.isNaN(scaleX)) {
            return;
        }
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        if (Float.isNaN(scaleY)) {
            return;
        }
        this.scaleY = scaleY;
    }

    public void setTransformX(float transformX) {
        if (Float.isNaN(transformX)) {
            return;
        }
        this.transformX = transformX;
    }

    public void setTransformY(float transformY) {
        if (Float.isNaN(transformY)) {
            return;
        }
        this.transformY = transformY;
    }

}
