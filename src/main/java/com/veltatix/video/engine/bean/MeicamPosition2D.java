package com.veltatix.video.engine.bean;

import java.io.Serializable;

/**
 * A 2D position parameter of an effect.
 */
public class MeicamPosition2D implements Serializable {
    public float x;
    public float y;

    public MeicamPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
