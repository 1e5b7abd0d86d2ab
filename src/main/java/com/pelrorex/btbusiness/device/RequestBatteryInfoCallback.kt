/*
 * Decodes the device's reply to a battery request into a BatteryInfo of level and charging state
 * for the wrapped callback. Errors are forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.BatteryInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取电量信息回调
 * 解析设备回复中的电量和充电状态
 *
 */
internal class RequestBatteryInfoCallback(
    private val callback: BluetoothSendDataCallback<BatteryInfo>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestBatteryInfo error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // The battery level sits at payload index 2 and the charging state at index 3, so the
        // payload must hold at least four bytes. Both bytes are converted with
        // BytesFormatUtil.byteToInteger.
        val array = ezDataPacket.payloadBytes
        // 电量
        val battery = BytesFormatUtil.byteToInteger(array[2])
        // 充电状态
        val state = BytesFormatUtil.byteToInteger(array[3])
        val batteryInfo = BatteryInfo(battery, state)
        LogUtil.d("BaseEZWatchDevice", "requestBatteryInfo result: ${batteryInfo.batteryLevel}, ${batteryInfo.chargingState}")
        callback.onSuccess(batteryInfo)
    }
}
