/*
 * Holds a member's blood pressure statistics: systolic and diastolic totals, minimums, maximums
 * and abnormal counts, plus reading lists, a Long-keyed map and the newest reading, parceled by
 * its wrapper through bean properties.
 */
package com.pelrorex.home.bean

import com.videogo.model.v3.health.BloodPressInfo
import org.parceler.Parcel

/**
 * BEAN serialization needs a no-argument constructor, which read calls before setting each
 * property.
 */
@Parcel(Parcel.Serialization.BEAN)
class BloodPressAnalysisInfo {
    var memberId: String = ""
    var totalSystolicValue = 0
    var totalDiastolicValue = 0
    var anomalyList: List<BloodPressInfo> = ArrayList()
    var systolicAbnormalCount = 0
    var diastolicAbnormalCount = 0
    var rawList: List<BloodPressInfo> = ArrayList()
    var drawData = LinkedHashMap<Long, BloodPressInfo>()
    var minSystolicValue = 0
    var maxSystolicValue = 0
    var minDiastolicValue = 0
    var maxDiastolicValue = 0
    var totalSize = 0
    var newestInfo: BloodPressInfo? = null
}
