package com.oblatix.videoeditor.base.renderer

import android.content.Context
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import com.oblatix.canvasgl.ICanvasGL
import com.oblatix.canvasgl.glcanvas.RawTexture
import com.oblatix.canvasgl.glview.texture.GLTexture
import com.oblatix.videoeditor.base.exporter.ExportListener
import com.oblatix.videoeditor.base.model.node.segment.Segment
import com.oblatix.videoeditor.base.view.RenderView

/**
 * Stand-in for the editor's per-segment OpenGL renderer (drawing a segment's texture with its crop,
 * turn, mirror and effects on the GL canvas), which is not rebuilt here. It holds what the segment
 * renderers of this tree build on: the segment, the calls that a model renderer makes
 * (prepare, draw, play, seek, stop, export, node change, release) and the textures of the canvas
 * stand-in. Nothing in this tree creates segment renderers (ModelRenderer is a stand-in too).
 * Work for the render thread runs at once on the caller's thread, and nothing is drawn.
 */
abstract class SegmentRenderer<T : Segment>(
    protected val context: Context,
    protected val renderView: RenderView?,
    node: T
) {

    val node: T = node

    /** The segment drawn full-canvas by the last draw. */
    protected var secondTexture: RawTexture? = null

    /** The segment's exporter while an export runs, else null. */
    protected var exporter: Any? = null

    val export: Boolean
        get() = exporter != null

    /** The effects drawn over the segment (none in the stand-in). */
    protected var effectRenderer: EffectRenderer? = null

    abstract fun getTexture(canvas: ICanvasGL, withBackground: Boolean): RawTexture?

    abstract fun getSecondTexture(canvas: ICanvasGL, forceFetch: Boolean): RawTexture?

    open fun onPrepare(displayWidth: Int, displayHeight: Int) {}

    open fun onDraw(canvas: ICanvasGL) {}

    open fun onPlay(time: Long) {}

    open fun onSeek(time: Long) {}

    open fun onStop() {}

    open fun onPrepareExport(width: Int, height: Int, listener: ExportListener?) {}

    open fun onSeekExport(time: Long) {}

    open fun onRelease() {
        exporter = null
        secondTexture = null
    }

    open fun onNodeChange(pre: T, value: T) {}

    fun stop() {
        onStop()
    }

    protected fun runOnRender(block: () -> Unit) {
        block()
    }

    protected fun createGLTexture(width: Int, height: Int): GLTexture? =
        renderView?.createGLTexture(width, height, true, GLES11Ext.GL_TEXTURE_EXTERNAL_OES)

    /** Draws the texture cropped to clipRect into displayRect, turned and mirrored: nothing here. */
    protected fun drawShapeTexture(
        texture: RawTexture, target: RawTexture, surfaceTexture: SurfaceTexture?, canvas: ICanvasGL,
        withBackground: Boolean, clipRect: RectF, displayRect: RectF, rotation: Int,
        centerX: Float, centerY: Float, flip: Boolean
    ) {
    }

    /** A texture of the canvas's size: this one when it has that size, else a new one. */
    protected fun RawTexture.tryMakeFullTexture(canvas: ICanvasGL): RawTexture =
        if (width == canvas.width && height == canvas.height) this else RawTexture(canvas.width, canvas.height, false)

    protected val ICanvasGL.glCanvas: ICanvasGL
        get() = this

    protected fun ICanvasGL.drawTexture(texture: RawTexture, left: Int, top: Int, right: Int, bottom: Int, effect: EffectRenderer?) {}

    /** The effects of a segment, drawn at the play time (stand-in: it holds the time only). */
    class EffectRenderer {
        var currentTime = 0L
        val size: Int
            get() = 0
    }
}
