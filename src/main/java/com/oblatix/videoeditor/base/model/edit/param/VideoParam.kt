/*
 * Video-segment parameters that add a source time window, a spatial crop and alpha to
 * ResourceParam. They are either defaulted from a VideoResource or copied from a VideoSegment.
 */
package com.oblatix.videoeditor.base.model.edit.param

import android.graphics.RectF

import com.oblatix.videoeditor.base.model.node.segment.VideoSegment
import com.oblatix.videoeditor.base.model.resource.VideoResource

class VideoParam : ResourceParam {

    /** 时间裁剪开始位置 */
    var timeClipStart = 0L
    /** 时间裁剪结束位置 */
    var timeClipEnd = 0L
    /** 空间裁剪矩形[left,top,right,bottom]，默认为原始视频的宽高 */
    val clipRect = RectF()
    /** 透明度[0,1] */
    var alpha = 1f

    constructor(videoResource: VideoResource) : super(videoResource) {
        // timeClipStart stays 0, so the window spans the whole source; a duration of 5000 yields
        // [0, 5000].
        timeClipEnd = videoResource.duration
        clipRect.set(0f, 0f, videoResource.width.toFloat(), videoResource.height.toFloat())
    }

    /**
     * 拷贝构造函数
     */
    constructor(videoSegment: VideoSegment) : super(videoSegment) {
        timeClipStart = videoSegment.timeClipStart
        timeClipEnd = videoSegment.timeClipEnd
        // The values are copied into this param's own rect, so it is not shared with the segment.
        clipRect.set(videoSegment.clipRect)
        alpha = videoSegment.alpha
        flip = videoSegment.flip
    }
}
