/*
 * Declares the calls between the daily blood oxygen screen and its presenter: the presenter loads
 * a member's readings for a time range from local storage or the server, and the view receives the
 * analysed bean or a network error.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodOxygenBean
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface BloodOxygenDayContract {
    interface View : BaseContract.View<Presenter> {
        fun updateAnalyseView(bean: BloodOxygenBean)
        fun setErrorView(exception: VideoGoNetSDKException)
        fun updateCoupleView()
    }

    interface Presenter : BaseContract.Presenter {
        fun getBloodOxygenDayData(memberId: String, startTime: Long, endTime: Long)
        /**
         * deviceSerial may be null and is passed unchanged to the remote query.
         */
        fun getRemoteBloodOxygenDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            deviceSerial: String?
        )

        fun getCoupleData()
    }
}
