/*
 * Declares the week/month sleep contract: the presenter is asked for one device serial, member and
 * time range, and the view receives a map of SleepAnalysisInfo keyed by Long.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.SleepAnalysisInfo
import com.videogo.ui.BaseContract

interface SleepWeekMonthContract {
    interface View : BaseContract.View<Presenter?> {
        /**
         * Receives one entry per key produced by SleepDataUtil.dataAnalysisMulti.
         */
        fun updateAnalyseView(map: Map<Long, SleepAnalysisInfo>)
    }

    interface Presenter : BaseContract.Presenter {
        fun getSleepWeekMonthData(
            currentSerial: String,
            memberId: String,
            startTime: Long,
            endTime: Long
        )
    }
}
