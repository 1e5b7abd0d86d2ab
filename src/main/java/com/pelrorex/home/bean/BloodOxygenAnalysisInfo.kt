/*
 * Parceler bean adding anomaly and raw BloodOxygenInfo lists to CommonAnalysisInfo, serialised
 * through its properties.
 */
package com.pelrorex.home.bean

import com.videogo.model.v3.health.BloodOxygenInfo
import org.parceler.Parcel

@Parcel(value = Parcel.Serialization.BEAN)
class BloodOxygenAnalysisInfo : CommonAnalysisInfo() {
    var anomalyList: List<BloodOxygenInfo> = ArrayList()
    var rawList: List<BloodOxygenInfo> = ArrayList()
}
