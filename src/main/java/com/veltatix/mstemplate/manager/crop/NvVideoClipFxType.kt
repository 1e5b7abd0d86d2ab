/*
 * Maps a built-in effect name to the category the crop and effect code uses. queryFxType first
 * compares the name with the builtinName of six listed entries. If none matches, it checks two
 * fixed name sets, one for ADJUST and one for PLUGIN, and otherwise returns NONE. keyframeParams
 * and identify are empty for every entry.
 */
package com.veltatix.mstemplate.manager.crop

/**
 * Each entry pairs a category with the effect name that identifies it, but several entries share a
 * name, so the name alone cannot pick out every entry.
 */
enum class NvVideoClipFxType (val builtinName: String, val keyframeParams: List<String>, val identify:String) {
    NONE("", emptyList(), ""),
    FACE_EFFECT("AR Scene", emptyList(), ""),
    MATTING("Set Alpha", emptyList(), ""),
    SEGMENTATION("Segmentation", emptyList(), ""),
    SEGMENTATION_BACKGROUND("Segmentation Background Fill", emptyList(), ""),
    COLOR_MATTING("Master Keyer", emptyList(), ""),
    FILTER("", emptyList(), ""),
    ADJUST("", emptyList(), ""),
    PLUGIN("", emptyList(), ""),
    ACTION_EFFECT("", emptyList(), ""),
    MASK("", emptyList(), ""),
    CROPPER_MASK("Crop", emptyList(), ""),
    CROPPER_TRANS("Transform 2D", emptyList(), ""),
    CROPPER_TRANS_SCALE("Transform 2D", emptyList(), ""),
    PROPERTY("", emptyList(), "");

    companion object {
        /**
         * Comparison is exact and case-sensitive. For example, "Gaussian Blur" misses the first
         * list and the ADJUST set, matches the PLUGIN set and returns PLUGIN, while "gaussian
         * blur" returns NONE.
         */
        fun queryFxType(builtinName :String) : NvVideoClipFxType {
            // Only these six entries are checked by name, in this order. Because CROPPER_TRANS
            // comes before CROPPER_TRANS_SCALE would, "Transform 2D" always yields CROPPER_TRANS.
            val businessTypes = listOf(FACE_EFFECT, MATTING, SEGMENTATION, SEGMENTATION_BACKGROUND, CROPPER_TRANS, CROPPER_MASK)
            for(item in businessTypes) {
                if(item.builtinName == builtinName) {
                    return item
                }
            }

            // Both name sets are built anew on every call.
            if(setOf("Vignette", "Sharpen", "BasicImageAdjust", "Tint").
                    contains(builtinName))
            {
                return NvVideoClipFxType.ADJUST
            } else if(setOf(
                    "Fast Blur"
                            , "Gaussian Blur"
                            , "Dir Blur"
                            , "Zoom Blur"
                            , "Spiral Blur"
                            , "Particle Blur"
                            , "Box Blur"
                            , "Line Effect"
                            , "Edge"
                            , "Grid"
                            , "Chromatic Aberration"
                            , "Multi Shots"
                            , "Emptiness"
                            , "Mosaic"
                            , "Flying Dot"
                            , "Noise"
                            , "Water Ripple"
                            , "Distortion"
                            , "Noise Wave"
                            , "Signal Generator"
                            , "Camera Distortion"
                            , "Liquefaction"
                            , "Vortex"
                            , "Optical Compensation"
                            , "Page Curl").contains(builtinName))
            {
                return NvVideoClipFxType.PLUGIN
            }

            // Any name not found by the checks above ends here.
            return NONE

        }
    }
}
