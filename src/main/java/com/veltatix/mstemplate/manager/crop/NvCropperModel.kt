/*
 * Represents a crop state: the transform inherited from NvTransformModel plus an aspect-ratio
 * mode, the crop box's aspect ratio and its corner points. isInitial checks whether the state
 * still matches an untouched crop, and copy deep-copies the points. The companion functions read
 * or write the bounding values of a cropper effect. adjustCropAndTransform rebuilds a centered
 * region for a new video size and passes it to videoClip.setCropper.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsPointD
import com.meicam.sdk.NvsVideoClip
import kotlin.math.abs

class NvCropperModel : NvTransformModel() {

    var cropperRatio: NvEditAspectRatioMode = NvEditAspectRatioMode.NvEditAspectRatioOriginal
    var cropperAssetAspectRatio = 1f
    /**
     * Corner points in a -1..1 space. An untouched crop has no points, or has every coordinate
     * within 0.01 of ±1.
     */
    var regionPointArray = mutableListOf<NvsPointD>()

    /**
     * Checks the mode first, then the points, then the transform. scaleY and rotation are not
     * compared.
     */
    fun isInitial(): Boolean {
        if (cropperRatio != NvEditAspectRatioMode.NvEditAspectRatioOriginal) {
            return false
        }
        if (regionPointArray.isEmpty()) {
            return true
        }
        for (pointD in regionPointArray) {
            // The check only fails when |x| is below 0.99. For example, -0.995 passes and 0.5
            // fails; values beyond 1 also pass.
            if (1.0 - abs(pointD.x) > 0.01) {
                return false
            }
            if (1.0 - abs(pointD.y) > 0.01) {
                return false
            }
        }
        return transformX == 0.0 && transformY == 0.0 && scaleX == 1.0
    }

    override fun copy(): NvCropperModel {
        val cropperModel = NvCropperModel()
        cropperModel.transformX = transformX
        cropperModel.transformY = transformY
        cropperModel.scaleX = scaleX
        cropperModel.scaleY = scaleY
        cropperModel.rotation = rotation
        cropperModel.cropperRatio = cropperRatio
        cropperModel.cropperAssetAspectRatio = cropperAssetAspectRatio
        // Each point is rebuilt, so the copy shares no NvsPointD objects with this model.
        regionPointArray?.let {
            for (pointD in it) {
                cropperModel.regionPointArray.add(NvsPointD(pointD.x, pointD.y))
            }
        }
        return cropperModel
    }

    companion object {
        /**
         * 当前尺寸与原始尺寸宽高比不同时，按原裁剪框的宽高比重新设置裁剪
         */
        fun adjustCropAndTransform(
            videoClip: NvsVideoClip,
            videoSize: NvsPointD,
            originVideoSize: NvsPointD,
            cropperFx: NvsFx,
            transFx: NvsFx
        ) {
            // Nothing happens unless the current and original sizes differ in aspect ratio.
            if (!isAspectRatioNotEqual(videoSize, originVideoSize)) {
                return
            }
            var left = cropperFx.getFloatVal("Bounding Left")
            var right = cropperFx.getFloatVal("Bounding Right")
            var top = cropperFx.getFloatVal("Bounding Top")
            var botton = cropperFx.getFloatVal("Bounding Bottom")
            // A zero right or top bound is taken as no crop set, and the clip is left unchanged.
            if (right == 0.0 || top == 0.0) {
                return
            }
            // NDC bounds span -1..1, so scaling by half the original size converts them to size
            // units. For example, left -1 on a 1920-wide original becomes -960.
            if ((cropperFx.getMenuVal("Coordinate System Type") == "NDC")) {
                left *= originVideoSize.x * 0.5f
                right *= originVideoSize.x * 0.5f
                top *= originVideoSize.y * 0.5f
                botton *= originVideoSize.y * 0.5f
            }
            // Width over height of the old crop box, with top above bottom. For example, -960..960
            // by 540..-540 gives 1920/1080, about 1.78.
            val aspectRatio = (right - left) / (top - botton)
            val cropperModel = NvCropperModel()
            cropperModel.cropperAssetAspectRatio = aspectRatio.toFloat()
            // The new region is the largest centered box of the old crop's ratio inside videoSize.
            // The model keeps its default transform values.
            NvCropperOperator.rawCropperRegion(videoSize, cropperModel.cropperAssetAspectRatio.toDouble()).run {
                cropperModel.regionPointArray = mutableListOf(leftTop, leftBottom, rightBottom, rightTop)
            }
            videoClip.setCropper(cropperModel, false)
        }

        fun isAspectRatioNotEqual(videoSize: NvsPointD, originVideoSize: NvsPointD, epsilon: Double = 0.0001): Boolean {
            // Cross-multiplies to compare w1/h1 with w2/h2 without dividing. For example,
            // 1920x1080 against 1280x720 gives 1920*720 - 1080*1280 = 0, so the ratios count as
            // equal.
            return abs(videoSize.x * originVideoSize.y - videoSize.y * originVideoSize.x) > epsilon
        }

        /**
         * Sets a centered crop of liteSize as fractions of half the video size. For example,
         * 1080x1080 inside 1920x1080 gives left -0.5625, right 0.5625, top 1 and bottom -1.
         */
        fun resetCropFx(videoSize: NvsPointD, cropperFx: NvsFx, liteSize: NvsPointD) {
            val toLeft = liteSize.x * 0.5f / (videoSize.x * 0.5f)
            val toTop = liteSize.y * 0.5f / (videoSize.y * 0.5f)
            cropperFx.run {
                setFloatVal("Bounding Left", -toLeft)
                setFloatVal("Bounding Right", toLeft)
                setFloatVal("Bounding Top", toTop)
                setFloatVal("Bounding Bottom", -toTop)
            }
        }
    }
}
