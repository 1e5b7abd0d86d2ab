/*
 * Holds PressureAnalysisInfo values under Long keys, kept in insertion order by a LinkedHashMap.
 */
package com.pelrorex.home.bean

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class PressureDayAnalysisInfo {
    var pressureDayAnalysisInfoMap = linkedMapOf<Long, PressureAnalysisInfo>()
}
