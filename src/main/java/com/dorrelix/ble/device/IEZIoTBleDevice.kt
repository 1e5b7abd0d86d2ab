package com.dorrelix.ble.device

import com.dorrelix.ble.callback.DorreLixBleConnectCallback
import com.dorrelix.ble.callback.DorreLixBleConnectionInfoChangeListener
import com.dorrelix.ble.callback.DorreLixBleInitCallback
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.model.DorreLixApInfo
import com.dorrelix.ble.model.DorreLixBleAuthResp
import com.dorrelix.ble.model.DorreLixBleDeviceInfo
import com.dorrelix.ble.model.DorreLixBleTimeZone
import com.dorrelix.ble.model.DorreLixBleWifiInfo
import com.dorrelix.ble.model.DorreLixConnectInfo
import com.dorrelix.ble.model.DorreLixControlInfo
import com.dorrelix.ble.model.DorreLixMobileNetInfo
import com.dorrelix.ble.model.DorreLixRegisterInfo
import com.dorrelix.ble.model.DorreLixUpgradeInfo

/** A device (a sport camera, a mini-program device) reached over BLE, by its serial. */
interface IEZIoTBleDevice {
    val deviceSerial: String

    fun isConnected(): Boolean

    fun connect(callback: DorreLixBleConnectCallback)

    fun disconnect()

    /** Connects, then authenticates and initialises the device (BleInitRequest), step by step. */
    fun startBleConnectInit(localIndex: String, callback: DorreLixBleInitCallback)

    fun registerConnectionInfoChangeListener(listener: DorreLixBleConnectionInfoChangeListener)

    fun removeConnectionInfoChangeListener()

    /** Listens to the upgrade states that the device reports by itself; null stops listening. */
    fun setUpgradeInfoListener(listener: ((DorreLixUpgradeInfo) -> Unit)?)

    fun getDeviceInfo(callback: DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>)

    fun getConnectionInfo(callback: IEZIoTResultCallback<DorreLixConnectInfo>)

    fun queryRegisterInfo(callback: IEZIoTResultCallback<DorreLixRegisterInfo>)

    fun queryData(types: IntArray, callback: IEZIoTResultCallback<List<DorreLixControlInfo>>)

    fun queryDataWithValue(infos: List<DorreLixControlInfo>, callback: IEZIoTResultCallback<List<DorreLixControlInfo>>)

    fun controlData(infos: List<DorreLixControlInfo>, callback: IResultCallback)

    fun getWifiList(callback: IEZIoTResultCallback<List<DorreLixBleWifiInfo>>)

    fun getWifiListV2(callback: IEZIoTResultCallback<List<DorreLixBleWifiInfo>>)

    fun configWifi(ssid: String, password: String, callback: IResultCallback)

    fun getApInfo(callback: IEZIoTResultCallback<DorreLixApInfo>)

    fun getMobileNetInfo(callback: IEZIoTResultCallback<DorreLixMobileNetInfo>)

    fun getUpgradeInfo(callback: IEZIoTResultCallback<List<DorreLixUpgradeInfo>>)

    /** Sets the device's clock to the phone's time (in the given zone); answers the time set. */
    fun schoolHourDevice(timeZone: DorreLixBleTimeZone, callback: IEZIoTResultCallback<Long>)

    /** Hands the device a random of the cloud's; answers the device's result code. */
    fun sendRandom(random: String, callback: IEZIoTResultCallback<Int>)

    /** The device's identity and the cloud's random for it. */
    fun startAuth(callback: IEZIoTResultCallback<DorreLixBleAuthResp>)

    /** The sport authentication with the cloud (random, device cipher, cipher check); answers the session key. */
    fun startAuthWithSport(callback: IEZIoTResultCallback<DorreLixBleAuthResp>)

    /** As startAuthWithSport, with the device's second form of the random command. */
    fun startAuthWithSportV2(callback: IEZIoTResultCallback<DorreLixBleAuthResp>)

    /** The local authentication (ECDH key agreement with the device), for the phone uniqueId. */
    fun localAuth(uniqueId: String?, callback: IResultCallback)
}
