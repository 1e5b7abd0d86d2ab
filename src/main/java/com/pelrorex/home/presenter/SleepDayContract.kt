/*
 * Defines the view and presenter pair for a one-day sleep screen. The presenter loads day data
 * from local or remote sources and partner data. The view receives an analysis result, an SDK
 * error or a partner refresh.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.SleepAnalysisInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface SleepDayContract {
    interface View : BaseContract.View<Presenter> {
        fun updateAnalyseView(sleepAnalysisInfo: SleepAnalysisInfo)

        fun setErrorView(exception: VideoGoNetSDKException)

        fun updateCoupleView()
    }

    interface Presenter : BaseContract.Presenter {
        fun getSleepDayData(currentSerial: String, memberId: String, startTime: Long, endTime: Long)

        fun getCoupleData()

        fun getRemoteSleepDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            deviceSerial: String?
        )
    }
}
