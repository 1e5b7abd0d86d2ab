package com.oblatix.canvasgl.glcanvas;

/** Stand-in for an OpenGL texture of the GL canvas (not rebuilt here): its size and state. */
public class RawTexture {

    private final int width;
    private final int height;
    private final boolean opaque;
    private boolean needInvalidate;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public boolean isNeedInvalidate() {
        return needInvalidate;
    }

    public void setNeedInvalidate(boolean needInvalidate) {
        this.needInvalidate = needInvalidate;
    }
}
