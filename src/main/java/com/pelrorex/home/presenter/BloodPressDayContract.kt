/*
 * Pairs the day-level blood pressure presenter and view: the presenter loads one member's readings
 * for a time range, either locally or remotely, and the view receives an analysis result or a
 * network error.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface BloodPressDayContract {

    interface Presenter : BaseContract.Presenter {
        fun getBloodPressDayData(memberId: String, startTime: Long, endTime: Long, needRawList: Boolean)

        fun getRemoteBloodPressDayData(memberId: String, startTime: Long, endTime: Long, needRawList: Boolean, deviceSerial: String?)
    }

    interface View : BaseContract.View<Presenter> {
        fun setErrorView(exception: VideoGoNetSDKException)

        fun updateAnalyseView(info: BloodPressAnalysisInfo)
    }
}
