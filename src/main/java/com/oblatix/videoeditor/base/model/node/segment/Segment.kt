package com.oblatix.videoeditor.base.model.node.segment

import android.graphics.PointF
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.ResourceParam
import com.oblatix.videoeditor.base.model.layout.LayoutInfo
import com.oblatix.videoeditor.base.model.node.Node
import com.oblatix.videoeditor.base.model.resource.Resource

/**
 * A piece of a track: a resource shown from startTime for duration milliseconds, with its place,
 * size, turn and sound on the canvas.
 */
abstract class Segment(config: WorkspaceConfig, transaction: Transaction?, param: ResourceParam, startTime: Long) :
    Node(config, transaction) {

    /** The id of the track that holds this segment. */
    var trackId: Int = 0
        internal set

    var startTime: Long = startTime
        internal set

    open val duration: Long = param.duration

    val endTime: Long
        get() = startTime + duration

    val resource: Resource? = param.resource

    /** The centre of the segment on the canvas, as fractions of the canvas' width and height. */
    var displayCenter = PointF(param.displayCenter.x, param.displayCenter.y)
        private set

    var volume = param.volume
        internal set

    var scale = param.scale
        internal set

    /** Degrees, clockwise. */
    var rotation = param.rotation
        internal set

    var flip = param.flip
        internal set

    var speed = param.speed
        internal set

    open val layoutInfo: LayoutInfo<Segment> = LayoutInfo()

    internal fun setDisplayCenter(x: Float, y: Float) {
        displayCenter.set(x, y)
    }

    override fun isValid(): Boolean {
        return duration >= config.minNodeDuration && speed > 0 && startTime >= 0 && resource?.isValid() != false
    }

    /** The copy gets its own centre point, so that edits to it do not reach this segment. */
    override fun clone(): Any {
        val cur = super.clone() as Segment
        cur.displayCenter = PointF(displayCenter.x, displayCenter.y)
        return cur
    }
}
