package com.oblatix.canvasgl.glview.texture;

import android.graphics.SurfaceTexture;

import com.oblatix.canvasgl.ICanvasGL;
import com.oblatix.canvasgl.glcanvas.RawTexture;

/**
 * Stand-in for a texture of the GL canvas with a SurfaceTexture that a decoder or camera draws
 * into (the renderer is not rebuilt here). The SurfaceTexture is made detached from any GL context.
 */
public class GLTexture {

    private final RawTexture rawTexture;
    private SurfaceTexture surfaceTexture;

    public GLTexture(RawTexture rawTexture, SurfaceTexture surfaceTexture) {
        this.rawTexture = rawTexture;
        this.surfaceTexture = surfaceTexture;
    }

    public static GLTexture createRaw(int width, int height, boolean opaque, int target, ICanvasGL canvas) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(false);
        surfaceTexture.setDefaultBufferSize(width, height);
        return new GLTexture(new RawTexture(width, height, opaque), surfaceTexture);
    }

    public RawTexture getRawTexture() {
        return rawTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
