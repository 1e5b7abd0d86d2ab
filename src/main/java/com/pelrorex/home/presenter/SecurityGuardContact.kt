/*
 * Declares the view and presenter pair for the security guard screen, covering device location,
 * the security zone list and security zone events. Each presenter request is answered through a
 * matching view callback. The requestType given to getRemoteLocationInfoFromDevice comes back in
 * updateLocation or updateLocationError, so the view can tell which request a result belongs to.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.ui.BaseContract

/**
 * 安防防护Contact
 */
interface SecurityGuardContact {

    interface View : BaseContract.View<Presenter>{
        //更新设备位置信息
        fun updateLocation(deviceRemoteLocationInfo: DeviceRemoteLocationInfo?,requestType:Int);

        //更新无法获取设备位置信息
        fun updateLocationError(exception: VideoGoNetSDKException, requestType: Int);

        //更新安防区域列表
        fun updateSecurityZoneView(securityZones: List<SecurityZoneInfo>?);

        //更新安防事件列表
        fun updateSecurityZoneEventList(securityZoneEvents: List<SecurityZoneEvent>);

        //更新安防事件获取异常
        fun updateSecurityZoneEventError();
    }

    interface Presenter : BaseContract.Presenter{

        //主动向设备获取设备位置信息
        fun getRemoteLocationInfoFromDevice(deviceSerial:String,  requestType:Int);

        fun getSecurityZoneList(deviceSerial: String)

        /**
         * Answered by updateSecurityZoneEventList on success or updateSecurityZoneEventError on
         * any failure.
         */
        fun querySecurityZoneEvent(deviceSerial: String, endTime: Long)
    }
}
