package com.oblatix.canvasgl.glview.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.oblatix.canvasgl.ICanvasGL;

/**
 * Stand-in for the TextureView that draws with the GL canvas (the OpenGL renderer is not rebuilt
 * here). It keeps the surface's life (available, resized, destroyed) and a canvas of the surface's
 * size; requestRender asks the subclass to draw on it, on the view's thread.
 */
public abstract class BaseGLCanvasTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    protected ICanvasGL mCanvas;
    private Drawable renderBackground;

    public BaseGLCanvasTextureView(Context context) {
        super(context);
        init();
    }

    public BaseGLCanvasTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseGLCanvasTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    protected abstract void onGLDraw(ICanvasGL canvas);

    /** Asks for a frame: the subclass draws on the canvas, if the surface exists. */
    public void requestRender() {
        post(() -> {
            if (mCanvas != null) {
                onGLDraw(mCanvas);
            }
        });
    }

    /** What is shown behind the drawing. */
    public void setRenderBackground(Drawable drawable) {
        renderBackground = drawable;
        requestRender();
    }

    public Drawable getRenderBackground() {
        return renderBackground;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        mCanvas = new SizeCanvas(width, height);
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        mCanvas = new SizeCanvas(width, height);
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        surfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    protected void surfaceDestroyed() {
        mCanvas = null;
    }

    private static final class SizeCanvas implements ICanvasGL {
        private final int width;
        private final int height;

        SizeCanvas(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
