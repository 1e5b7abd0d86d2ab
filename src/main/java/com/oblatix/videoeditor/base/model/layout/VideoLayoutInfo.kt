package com.oblatix.videoeditor.base.model.layout

import com.oblatix.videoeditor.base.model.node.segment.VideoSegment

/** A video segment's layout: the clipped part of its frame (before its turn) is what it shows. */
class VideoLayoutInfo : LayoutInfo<VideoSegment>() {

    override fun contentWidth(segment: VideoSegment): Float = segment.clipRect.width()

    override fun contentHeight(segment: VideoSegment): Float = segment.clipRect.height()
}
