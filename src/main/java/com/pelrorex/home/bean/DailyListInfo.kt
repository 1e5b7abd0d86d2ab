/*
 * Groups a Long-keyed map of CommonAnalysisInfo with max, total and a required type.
 */
package com.pelrorex.home.bean

data class DailyListInfo(
    var map: Map<Long, CommonAnalysisInfo> = mapOf(),
    var maxValue: Int = 0,
    var totalValue: Int = 0,
    var type: Int
)
