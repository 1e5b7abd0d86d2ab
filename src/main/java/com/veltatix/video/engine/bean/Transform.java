package com.veltatix.video.engine.bean;

import java.io.Serializable;

/**
 * A 2D transform: translation, scale and rotation in degrees.
 */
public class Transform implements Serializable, Cloneable {
    public float transformX;
    public float transformY;
    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;

    public Transform() {
    }

    public Transform(float transformX, float transformY, float scaleX, float scaleY, float rotation) {
        this.transformX = transformX;
        this.transformY = transformY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    @Override
    public Transform clone() {
        return new Transform(transformX, transformY, scaleX, scaleY, rotation);
    }
}
