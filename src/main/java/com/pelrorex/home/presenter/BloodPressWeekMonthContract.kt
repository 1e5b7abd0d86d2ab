/*
 * Defines the view and presenter pair for week and month blood pressure statistics: the presenter
 * loads one member's time range, and the view receives a map of analysis results.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.videogo.ui.BaseContract

/**
 * 血压周月统计Contract
 */
interface BloodPressWeekMonthContract {
    /**
     * View
     */
    interface View : BaseContract.View<Presenter> {
        fun updateAnalyseView(map: Map<Long, BloodPressAnalysisInfo>)
    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter {
        fun getWeekMonthData(memberId: String, startTime: Long, endTime: Long)
    }

}
