/*
 * Two helpers that match a box to an aspect ratio. crossBoxSize grows one side so the box covers
 * the ratio, and liteBoxSize shrinks one side so the box fits inside it.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsPointD

class NvSdkUtils {

    companion object {

        /**
         * 兼容 素材 的实际大小框
         */
        fun crossBoxSize(size: NvsPointD, crossRate: Double): NvsPointD {
            val videoW = size.x
            val videoH = size.y
            // A box too narrow for crossRate is widened to crossRate*height; otherwise its height
            // grows. For example, 1080x1920 at ratio 1 gives 1920x1920.
            return if (videoW / videoH < crossRate) {
                NvsPointD(crossRate * videoH, videoH)
            } else {
                NvsPointD(videoW, videoW / crossRate)
            }
        }

        /**
         * 兼容 素材 的实际大小框
         */
        fun liteBoxSize(boxSize: NvsPointD, assetAspectRatio: Double): NvsPointD {
            var videoW = boxSize.x
            var videoH = boxSize.y
            // Same computation as NvCropperOperator.assetSizeInBox.
            if (videoW / videoH > assetAspectRatio) {
                videoW = videoH * assetAspectRatio
            } else {
                videoH = videoW / assetAspectRatio
            }
            return NvsPointD(videoW, videoH)
        }
    }
}
