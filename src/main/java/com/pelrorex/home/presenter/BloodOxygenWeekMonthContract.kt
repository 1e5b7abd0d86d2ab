/*
 * Declares the calls between the week or month blood oxygen screen and its presenter, which
 * delivers one analysis per day key for a member's time range.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.videogo.ui.BaseContract

interface BloodOxygenWeekMonthContract {
    interface View : BaseContract.View<Presenter> {
        fun updateAnalyseView(analysisMap: Map<Long, BloodOxygenAnalysisInfo>)
    }

    interface Presenter : BaseContract.Presenter {
        fun getWeekMonthData(
            memberId: String,
            startTime: Long,
            endTime: Long,
        )
    }
}
