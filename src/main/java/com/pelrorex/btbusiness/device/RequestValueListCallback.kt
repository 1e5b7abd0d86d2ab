/*
 * Turns the device's reply into a plain list of value strings, parsed by
 * BytesFormatUtil.parseLVArrays with argument 2. Errors are forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取Value列表回调
 *
 * 解析设备返回的值字符串列表
 *
 */
internal class RequestValueListCallback(
    private val callback: BluetoothSendDataCallback<List<String>>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestKeyValue error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val array = BytesFormatUtil.parseLVArrays(2, ezDataPacket.payloadBytes)
        LogUtil.d("BaseEZWatchDevice", "requestValueList size: ${array?.size()}")
        val result = ArrayList<String>()
        // A null or empty parse result gives zero iterations, so the callback still receives an
        // empty list rather than an error. Values are added in the parsed array's index order.
        for (i in 0 until if (array != null && array.size() != 0) array.size() else 0) {
            array.keyAt(i)
            result.add(array.valueAt(i))
        }
        callback.onSuccess(result)
    }
}
