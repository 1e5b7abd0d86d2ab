/*
 * Formats the device's MAC address reply as a string for the wrapped callback. Errors are
 * forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取设备MAC地址回调
 *
 * 解析设备返回的6字节MAC地址
 *
 */
internal class RequestMacAddressCallback(
    private val dataCallback: BluetoothSendDataCallback<String>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestValue error: $errorCode")
        dataCallback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val array: ByteArray = ezDataPacket.payloadBytes
        // The formatting starts at payload index 2 with 8 as the bound, skipping the first two
        // bytes, and uses ':' as the divider.
        val mac = BytesFormatUtil.convertByDivider(array, ":", 2, 8)
        LogUtil.d("BaseEZWatchDevice", "requestMacAddress result: $mac")
        dataCallback.onSuccess(mac)
    }
}
