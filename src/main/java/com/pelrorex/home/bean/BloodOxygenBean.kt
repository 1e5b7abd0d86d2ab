/*
 * Parceler bean pairing an insertion-ordered Long-keyed map of BloodOxygenAnalysisInfo with the
 * newest time and value.
 */
package com.pelrorex.home.bean

import org.parceler.Parcel

@Parcel(value = Parcel.Serialization.BEAN)
class BloodOxygenBean {
    var map: LinkedHashMap<Long, BloodOxygenAnalysisInfo> = LinkedHashMap()
    var newestTime: Long = 0
    var newestValue: Int = 0
}
