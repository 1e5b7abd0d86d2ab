/*
 * Declares the temperature detail contract. The presenter offers a remote load, with an optional
 * device serial, and a local load, both for a member and a time range. The view takes a record
 * list or a VideoGoNetSDKException.
 */
package com.pelrorex.home.presenter

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.ui.BaseContract

interface TempDetailContract {
    interface View : BaseContract.View<Presenter?> {
        fun updateView(list: List<TemperatureInfo>)
        fun setErrorView(exception: VideoGoNetSDKException)
    }

    interface Presenter : BaseContract.Presenter {
        fun getRemoteTempData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            deviceSerial: String?
        )

        fun getTempData(memberId: String, startTime: Long, endTime: Long)
    }
}
