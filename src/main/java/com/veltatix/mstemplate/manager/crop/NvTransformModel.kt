/*
 * Holds a transform state of translation, scale, rotation and anchor. copy duplicates it field by
 * field, and load fills it from a video effect's float parameters.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsVideoFx

open class NvTransformModel {

    /**
     * These defaults mean no transform: zero offset and rotation, and unit scale.
     */
    var transformX = 0.0
    var transformY = 0.0
    var scaleX = 1.0
    var scaleY = 1.0
    var rotation = 0.0
    /// 暂不应用
    var anchorX = 0.0
    var anchorY = 0.0

    open fun copy(): NvTransformModel {
        return NvTransformModel().also {
            it.transformX = transformX
            it.transformY = transformY
            it.scaleX = scaleX
            it.scaleY = scaleY
            it.rotation = rotation
            it.anchorX = anchorX
            it.anchorY = anchorY
        }
    }

    /**
     * Reads only translation, scale and rotation; anchorX and anchorY keep their current values.
     */
    fun load(transFx: NvsVideoFx) {
        transformX = transFx.getFloatVal("Trans X").toDouble()
        transformY = transFx.getFloatVal("Trans Y").toDouble()
        scaleX = transFx.getFloatVal("Scale X").toDouble()
        scaleY = transFx.getFloatVal("Scale Y").toDouble()
        rotation = transFx.getFloatVal("Rotation").toDouble()
    }
}
