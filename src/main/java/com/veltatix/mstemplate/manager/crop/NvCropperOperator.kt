/*
 * Computes centered crop regions. assetSizeInBox fits an aspect ratio inside a box, and
 * rawCropperRegion turns that fit into corner points relative to the asset size.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsPointD

class NvCropperOperator {

    companion object {
        /**
         * 获取最后显示的大小
         * @param boxSize          , 大小
         * @param assetAspectRatio , 素材宽高比
         */
        fun assetSizeInBox(boxSize: NvsPointD, assetAspectRatio: Double): NvsPointD {
            var videoW = boxSize.x
            var videoH = boxSize.y
            // A box wider than the ratio keeps its height; otherwise it keeps its width. For
            // example, 1920x1080 with ratio 1 gives 1080x1080.
            if (videoW / videoH > assetAspectRatio) {
                videoW = videoH * assetAspectRatio
            } else {
                videoH = videoW / assetAspectRatio
            }
            return NvsPointD(videoW, videoH)
        }

        fun rawCropperRegion(assetSize: NvsPointD, cropperRatio: Double): CropperResult {
            val size: NvsPointD = assetSizeInBox(assetSize, cropperRatio)
            // Corners sit at ±size/asset on each axis, so a ratio equal to the asset's own gives
            // ±1. For example, 1080x1080 within 1920x1080 gives x ±0.5625 and y ±1.
            val sizeRatioW: Double = size.x / assetSize.x
            val sizeRatioH: Double = size.y / assetSize.y
            val leftTop = NvsPointD(-sizeRatioW, sizeRatioH)
            val rightTop = NvsPointD(sizeRatioW, sizeRatioH)
            val leftBottom = NvsPointD(-sizeRatioW, -sizeRatioH)
            val rightBottom = NvsPointD(sizeRatioW, -sizeRatioH)
            return CropperResult(leftTop, leftBottom, rightBottom, rightTop)
        }
    }
}
