package com.oblatix.videoeditor.base.model.node.segment

import com.oblatix.videoeditor.base.model.EZVERectF
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.ImageParam

/** A picture shown for its duration. */
class ImageSegment(config: WorkspaceConfig, transaction: Transaction?, startTime: Long, imageParam: ImageParam) :
    Segment(config, transaction, imageParam, startTime) {

    var clipRect = EZVERectF(imageParam.clipRect)
        private set

    var alpha = imageParam.alpha
        internal set

    var ratio = imageParam.ratio
        internal set

    var animate = imageParam.animate
        internal set

    override fun clone(): ImageSegment {
        val cur = super.clone() as ImageSegment
        cur.clipRect = clipRect.clone()
        return cur
    }
}
