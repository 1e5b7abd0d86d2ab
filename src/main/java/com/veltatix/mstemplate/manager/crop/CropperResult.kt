/*
 * Holds the four corner points of a crop region, one per named corner.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsPointD

class CropperResult constructor(val leftTop: NvsPointD, val leftBottom: NvsPointD, val rightBottom: NvsPointD, val rightTop: NvsPointD) {
}
