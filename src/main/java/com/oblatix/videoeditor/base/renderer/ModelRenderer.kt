package com.oblatix.videoeditor.base.renderer

import android.content.Context
import com.oblatix.canvasgl.ICanvasGL
import com.oblatix.videoeditor.base.model.node.Model
import com.oblatix.videoeditor.base.model.node.segment.VideoSegment
import com.oblatix.videoeditor.base.view.RenderView

/**
 * Stand-in for the editor's model renderer (one OpenGL renderer per segment, drawing the model's
 * frame at a time onto the render view), which is not rebuilt here. It follows the model, the
 * canvas size and the play position that the workspace gives it, and draws nothing.
 */
class ModelRenderer(context: Context, renderView: RenderView?, model: Model) {

    var model: Model = model
        private set

    var currentTime = 0L
        private set

    var isPlaying = false
        private set

    private var width = 0
    private var height = 0

    private val videoSegments: List<VideoSegment>
        get() = model.tracks.flatMap { it.segments }.filterIsInstance<VideoSegment>()

    /** The smallest width of the model's videos (0 without video): exports are scaled down to it. */
    val minWidth: Int
        get() = videoSegments.minOfOrNull { it.getVideoResource().width } ?: 0

    val minHeight: Int
        get() = videoSegments.minOfOrNull { it.getVideoResource().height } ?: 0

    fun updateNode(model: Model, fromVersion: Int, toVersion: Int) {
        this.model = model
    }

    fun prepare(width: Int, height: Int, time: Long) {
        sizeChanged(width, height)
        seek(time)
    }

    fun sizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun draw(canvas: ICanvasGL) {
    }

    fun seek(time: Long) {
        currentTime = time
    }

    fun play(time: Long) {
        currentTime = time
        isPlaying = true
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        width = 0
        height = 0
    }
}
