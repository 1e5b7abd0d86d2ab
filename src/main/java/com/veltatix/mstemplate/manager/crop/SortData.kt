/*
 * Mutable pairing of an in-point with an optional template footage description.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsAssetPackageManager

data class SortData(
    var inpoint: Long,
    var des: NvsAssetPackageManager.NvsTemplateFootageDesc?,
)
