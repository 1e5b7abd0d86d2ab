package com.oblatix.videoeditor.base.model.layout

import com.oblatix.videoeditor.base.model.EZVERectF
import com.oblatix.videoeditor.base.model.node.segment.Segment
import java.io.Serializable

/**
 * Where a segment shows on a canvas: its content fitted whole into the canvas, times its scale,
 * centred at its display centre. Worked out again only when the segment's version or the canvas
 * changes.
 */
open class LayoutInfo<T : Segment> : Serializable {

    /** The segment's rectangle on the canvas, in pixels. */
    val displayRect = EZVERectF()

    private var layoutVersion = -1
    private var layoutNodeId = -1
    private var canvasWidth = 0
    private var canvasHeight = 0

    /** @return whether the layout was worked out again */
    fun tryUpdateLayout(segment: T, canvasWidth: Int, canvasHeight: Int): Boolean {
        if (segment.id == layoutNodeId && segment.version == layoutVersion &&
            canvasWidth == this.canvasWidth && canvasHeight == this.canvasHeight) {
            return false
        }
        layoutNodeId = segment.id
        layoutVersion = segment.version
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight

        var contentWidth = contentWidth(segment)
        var contentHeight = contentHeight(segment)
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = canvasWidth.toFloat()
            contentHeight = canvasHeight.toFloat()
        }
        if (segment.rotation % 180 != 0) {
            val w = contentWidth
            contentWidth = contentHeight
            contentHeight = w
        }
        val fit = if (contentWidth > 0 && contentHeight > 0) {
            minOf(canvasWidth / contentWidth, canvasHeight / contentHeight)
        } else {
            0f
        }
        val width = contentWidth * fit * segment.scale
        val height = contentHeight * fit * segment.scale
        val centerX = canvasWidth * segment.displayCenter.x
        val centerY = canvasHeight * segment.displayCenter.y
        displayRect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2)
        return true
    }

    /** The width of what the segment shows; 0 or less fills the canvas. */
    protected open fun contentWidth(segment: T): Float = 0f

    protected open fun contentHeight(segment: T): Float = 0f
}
