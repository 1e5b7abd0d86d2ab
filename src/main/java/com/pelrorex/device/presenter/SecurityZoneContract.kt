/*
 * Declares the view callbacks and presenter requests for the security zone screen. In
 * SecurityZonePresenter, getPageData answers through updateView or setErrorView, and
 * getSecurityZoneList answers through updateSecurityZoneView or setErrorView. setSecurityZoneList
 * answers through updateSecurityZoneSuccess or updateSecurityZoneFail.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.SecurityZoneInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface SecurityZoneContract {
    interface View : BaseContract.View<Presenter> {
        fun setErrorView(exception: VideoGoNetSDKException)
        fun updateView(
            locationShareSwitch: Boolean,
            securityZones: List<SecurityZoneInfo>
        )

        fun updateSecurityZoneView(
            securityZones: List<SecurityZoneInfo>
        )

        fun updateSecurityZoneSuccess()
        fun updateSecurityZoneFail(exception: VideoGoNetSDKException)
    }

    interface Presenter : BaseContract.Presenter {
        fun getSecurityZoneList(deviceSerial: String)
        fun setSecurityZoneList(deviceSerial: String, securityZones: List<SecurityZoneInfo>)
        fun getPageData(deviceSerial: String)
    }
}
