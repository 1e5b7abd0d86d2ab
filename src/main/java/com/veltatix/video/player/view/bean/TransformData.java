package com.veltatix.video.player.view.bean;

/**
 * How a cover picture is placed in its frame: moved, scaled and turned, and the size of the rect
 * that it was cut to on the view (width, height).
 */
public class TransformData {
    private float transX;
    private float transY;
    private float scale = 1;
    private float rotation;
    private float[] rectSize;

    public float getTransX() {
        return transX;
    }

    public void setTransX(float transX) {
        this.transX = transX;
    }

    public float getTransY() {
        return transY;
    }

    public void setTransY(float transY) {
        this.transY = transY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float[] getRectViewSize() {
        return rectSize;
    }

    public void setRectSize(float[] rectSize) {
        this.rectSize = rectSize;
    }
}
