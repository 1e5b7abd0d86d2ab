/*
 * Shared inputs for creating or modifying a resource node, extended by the image, video and text
 * parameters. It starts either from a bare resource with default transform values or from a
 * Segment whose placement and playback settings are copied over.
 */
package com.oblatix.videoeditor.base.model.edit.param

import android.graphics.PointF

import com.oblatix.videoeditor.base.model.node.segment.Segment
import com.oblatix.videoeditor.base.model.resource.Resource

/**
 * 资源Node构建参数
 *
 * 用作资源Node修改时的入参
 */
open class ResourceParam : EditParam {

    var resource: Resource? = null
    var duration: Long = 0

    /** 音量 */
    var volume = 1f
    /** 显示中心点 */
    val displayCenter = PointF(0.5f, 0.5f)
    /** 缩放 */
    var scale = 1f
    /** 旋转角度 */
    var rotation = 0
    /** 画面翻转 */
    var flip = false
    /** 播放速度 */
    var speed = 1f

    constructor(resource: Resource?) {
        this.resource = resource
        // A null resource or a non-positive duration gives 0, while a duration of 3000 is kept as
        // 3000.
        duration = if ((resource?.duration ?: 0) > 0) {
            resource!!.duration
        } else {
            0
        }
    }

    constructor(segment: Segment) : super() {
        resource = segment.resource
        duration = segment.duration
        displayCenter.set(segment.displayCenter)
        speed = segment.speed
        scale = segment.scale
        rotation = segment.rotation
        volume = segment.volume
        flip = segment.flip
    }

}
