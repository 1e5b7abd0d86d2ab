/*
 * Open bean of member id, min, max, average, size and total; the defaults allow no-argument
 * construction.
 */
package com.pelrorex.home.bean

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
open class CommonAnalysisInfo(
    var memberId: String = "",
    var minValue: Int = 0,
    var maxValue: Int = 0,
    var avgValue: Int = 0,
    var totalSize: Int = 0,
    var totalValue: Int = 0
)
