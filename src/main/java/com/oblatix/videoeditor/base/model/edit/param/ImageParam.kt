/*
 * Image-segment parameters on top of ResourceParam, filled from a fresh ImageResource with
 * full-image defaults or copied from an existing ImageSegment.
 */
package com.oblatix.videoeditor.base.model.edit.param

import android.graphics.RectF

import com.oblatix.videoeditor.base.model.node.segment.ImageSegment
import com.oblatix.videoeditor.base.model.resource.ImageResource

class ImageParam : ResourceParam {

    /** 裁剪矩形[left,top,right,bottom]，默认为原始图片的宽高 */
    val clipRect: RectF = RectF()

    /** 透明度[0,1] */
    var alpha = 1f

    /** 画面比例 */
    var ratio = 1f

    /** 动画特效 */
    var animate = 0

    constructor(imageResource: ImageResource) : super(imageResource) {
        // The crop covers the whole image, so an 800x600 resource gives (0, 0, 800, 600).
        clipRect.set(0f, 0f, imageResource.width, imageResource.height)
    }

    /**
     * 拷贝构造函数
     */
    constructor(imageSegment: ImageSegment) : super(imageSegment) {
        // The values are copied into this param's own rect because clipRect is a val.
        clipRect.set(imageSegment.clipRect)
        alpha = imageSegment.alpha
        flip = imageSegment.flip
        animate = imageSegment.animate
        ratio = imageSegment.ratio
    }

}
