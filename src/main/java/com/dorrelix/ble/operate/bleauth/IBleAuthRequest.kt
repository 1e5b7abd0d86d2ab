package com.dorrelix.ble.operate.bleauth

import com.dorrelix.ble.http.bean.CheckCipherSportResp
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.pelrorex.btbusiness.http.bean.SetAuthRandomResp

/** The device and cloud requests of the sport authentication's steps. */
interface IBleAuthRequest {
    fun getRandomFromServerSport(devName: String, callback: IEZIoTResultCallback<String>)

    fun sendAuthRandomToDeviceSport(random: String, callback: IEZIoTResultCallback<SetAuthRandomResp>)

    fun sendAuthRandomToDeviceSportV2(random: String, callback: IEZIoTResultCallback<SetAuthRandomResp>)

    fun checkCipherFromServerSport(
        devCipher: String,
        productId: String,
        devName: String,
        devDeviceId: String,
        devMac: String,
        devVersion: String,
        deviceType: String?,
        callback: IEZIoTResultCallback<CheckCipherSportResp>
    )
}
