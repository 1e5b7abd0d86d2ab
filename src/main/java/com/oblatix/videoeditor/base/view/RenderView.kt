/*
 * A GL texture view that passes its drawing and surface texture lifecycle to a single listener,
 * and letterboxes itself to an aspect ratio. When the surface texture appears or changes size, the
 * size is stored in textureWidth and textureHeight before the listener is told. A listener set
 * later can then be given that size straight away. Detaching from the window and destroying the
 * surface both clear isSurfaceTextureAvailable and report destruction before the base class runs.
 * layout shrinks the parent's bounds to a centered box of the requested ratio.
 */
package com.oblatix.videoeditor.base.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import com.oblatix.canvasgl.ICanvasGL
import com.oblatix.canvasgl.glview.texture.BaseGLCanvasTextureView
import com.oblatix.canvasgl.glview.texture.GLTexture
import com.google.android.exoplayer2.ExoPlaybackException

/**
 * 按指定宽高比布局的 GL 渲染 View，将纹理事件回调给 listener
 */
class RenderView : BaseGLCanvasTextureView {

    /**
     * Width-to-height ratio to letterbox into. A value of 0 or less keeps the bounds given by the
     * parent. Changing it asks the parent to lay the view out again in the bounds it gives.
     */
    var ratio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * Setting a different listener while the surface texture is available replays
     * onRenderTextureAvailable with the stored size, so a late listener still learns it. Assigning
     * the same listener again does nothing.
     */
    var listener: Listener? = null
        set(value) {
            if (field != value) {
                field = value
                if (isSurfaceTextureAvailable) {
                    value?.onRenderTextureAvailable(textureWidth, textureHeight)
                }
            }
        }

    /**
     * Set true only in onSurfaceTextureAvailable and set false in onDetachedFromWindow and
     * surfaceDestroyed, though its setter is public.
     */
    var isSurfaceTextureAvailable: Boolean = false

    /**
     * Last size reported by the surface texture callbacks. It is 0 until the first callback and is
     * not reset when the surface is destroyed.
     */
    var textureWidth: Int = 0
        private set

    var textureHeight: Int = 0
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onGLDraw(canvas: ICanvasGL) {
        listener?.onDraw(canvas)
    }

    /**
     * State is updated before the listener is called, so a listener reading textureWidth,
     * textureHeight or isSurfaceTextureAvailable inside the callback sees the new values.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureAvailable(surface, width, height)
        isSurfaceTextureAvailable = true
        textureWidth = width
        textureHeight = height
        listener?.onRenderTextureAvailable(width, height)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureSizeChanged(surface, width, height)
        textureWidth = width
        textureHeight = height
        listener?.onRenderTextureSizeChanged(width, height)
    }

    /**
     * Neither this method nor surfaceDestroyed checks isSurfaceTextureAvailable first, so if both
     * run, the listener hears onRenderTextureDestroy twice.
     */
    override fun onDetachedFromWindow() {
        isSurfaceTextureAvailable = false
        listener?.onRenderTextureDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Returns null while mCanvas is null. Otherwise it wraps GLTexture.createRaw with this view's
     * canvas.
     */
    fun createGLTexture(width: Int, height: Int, opaque: Boolean, target: Int): GLTexture? {
        return mCanvas?.let { GLTexture.createRaw(width, height, opaque, target, it) }
    }

    override fun surfaceDestroyed() {
        isSurfaceTextureAvailable = false
        listener?.onRenderTextureDestroy()
        super.surfaceDestroyed()
    }

    /**
     * Letterboxing applies only when ratio is positive and the view has a measured size.
     * Otherwise, and when the two ratios are exactly equal, the parent's bounds are used
     * unchanged.
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        if (ratio > 0) {
            if (measuredWidth > 0 && measuredHeight > 0) {
                val width = measuredWidth
                val height = measuredHeight
                val widthRatio = 1.0f * width / height
                val ratio: Float = ratio
                // The target is wider than the measured box, so the full width is kept and the
                // height shrinks, centered vertically. Example: measured 1000x1000 (widthRatio 1)
                // with ratio 2 gives realHeight 500, top t+250 and bottom t+750.
                if (ratio > widthRatio) {
                    val realHeight = widthRatio / ratio * height
                    val top = t + (height - realHeight) / 2
                    super.layout(l, top.toInt(), r, (top + realHeight).toInt())
                    return
                } else if (ratio < widthRatio) {
                    val realWidth = ratio / widthRatio * width
                    val left = l + (width - realWidth) / 2
                    super.layout(left.toInt(), t, (left + realWidth).toInt(), b)
                    return
                }
            }
        }
        super.layout(l, t, r, b)
    }

    /**
     * RenderView itself calls only the first four methods; the two video playback callbacks are
     * left for other callers.
     */
    interface Listener {
        fun onRenderTextureAvailable(width: Int, height: Int)

        fun onRenderTextureSizeChanged(width: Int, height: Int)

        fun onRenderTextureDestroy()

        fun onDraw(canvas: ICanvasGL)

        fun onVideoPlaybackStateChanged(videoPath: String, playbackState: Int)

        fun onVideoPlayerError(videoPath: String, error: ExoPlaybackException)
    }
}
