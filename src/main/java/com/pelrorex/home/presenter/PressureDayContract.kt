/*
 * Pairs a presenter that loads a member's pressure data for a time range, locally or from a device
 * identified by serial, with a view receiving analysis results keyed by time or an SDK error.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.PressureAnalysisInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface PressureDayContract {
    interface Presenter : BaseContract.Presenter{
        fun getPressureDayData(memberId: String, startTime: Long, endTime: Long)

        //从远端加载数据
        fun getRemotePressureDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            deviceSerial: String?
        )
    }

    interface View : BaseContract.View<Presenter>{
        fun updateAnalyseView(map: Map<Long, PressureAnalysisInfo>)

        fun setErrorView(exception: VideoGoNetSDKException)
    }
}
