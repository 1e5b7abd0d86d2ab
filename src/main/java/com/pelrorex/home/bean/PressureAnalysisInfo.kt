/*
 * Holds one pressure analysis: average level, per-band totals and counts, and lists of minimum,
 * maximum and raw PressureInfo readings, on top of fields inherited from CommonAnalysisInfo.
 */
package com.pelrorex.home.bean

import com.videogo.model.v3.health.PressureInfo
import java.util.ArrayList
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class PressureAnalysisInfo : CommonAnalysisInfo() {
    var avgLevel: Int = 0
    var totalLittleValue: Int = 0
    var totalOverloadValue: Int = 0
    var totalRelaxValue: Int = 0
    var totalNormalValue: Int = 0
    var littleCount: Int = 0
    var overloadCount: Int = 0
    var relaxCount: Int = 0
    var normalCount: Int = 0
    var minValueList: List<PressureInfo> = ArrayList()
    var maxValueList: List<PressureInfo> = ArrayList()
    var rawList: List<PressureInfo> = ArrayList()
}
