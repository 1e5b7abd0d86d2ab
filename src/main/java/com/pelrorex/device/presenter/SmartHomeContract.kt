/*
 * Declares one smart home presenter shared by three views. One view receives device list, relate
 * and cancel-relate outcomes, one receives deviceAuth and cancelDeviceAuth outcomes, and one
 * receives the auth list. Every presenter method returns nothing, so outcomes reach the caller
 * only through view callbacks. Most of these callbacks come in success and fail pairs, and each
 * fail carries a VideoGoNetSDKException.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.SmartHomeDeviceListInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseContract

interface SmartHomeContract {
    interface Presenter : BaseContract.Presenter {
        fun queryDeviceList(
            devTypes: String,
            relatedDeviceSerial: String,
            authType: String
        )

        fun relateDevice(
            relatedDeviceSerial: String,
            info: SmartHomeDeviceListInfo,
            authType: String
        )

        fun cancelRelateDevice(
            relatedDeviceSerial: String, info: SmartHomeDeviceListInfo,
            authType: String
        )

        fun deviceAuth(
            deviceSerial: String,
            levels: String
        )

        fun cancelDeviceAuth(
            deviceSerial: String,
            levels: String
        )

        fun queryAuthList(
            deviceSerial: String
        )

        fun queryDeviceOnlineStatus(deviceInfo: HealthDeviceInfo)
    }

    interface RelateView : BaseContract.View<Presenter> {
        fun queryDeviceListSuccess(list: List<SmartHomeDeviceListInfo>)
        fun queryDeviceListFail(exception: VideoGoNetSDKException)
        fun relateDeviceSuccess()
        fun relateDeviceFail(exception: VideoGoNetSDKException)
        fun cancelRelateDeviceSuccess()
        fun cancelRelateDeviceFail(exception: VideoGoNetSDKException)
    }

    interface ControlAuthView : BaseContract.View<Presenter> {
        fun deviceAuthSuccess()
        fun deviceAuthFail(exception: VideoGoNetSDKException)
        fun cancelDeviceAuthSuccess()
        fun cancelDeviceAuthFail(exception: VideoGoNetSDKException)
        /**
         * This is the only callback in these views that carries a plain Int code instead of being
         * one half of a success and fail pair.
         */
        fun onDeviceRemoteStatus(code: Int)

    }

    interface QueryAuthListView :
        BaseContract.View<Presenter> {
        /**
         * Success delivers the list as plain strings, not model objects.
         */
        fun querySuccess(list: List<String>)
        fun queryFail(exception: VideoGoNetSDKException)
    }
}
