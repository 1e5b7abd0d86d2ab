/*
 * Adapts a protocol reply into an Int wear state. Errors are logged and forwarded unchanged, and a
 * success reads one payload byte and hands it to the business callback.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取手表佩戴状态
 */
internal class RequestWearStateCallback(
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestWearState error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // The first two payload bytes are skipped. Only the byte at index 2 carries the state.
        val status = BytesFormatUtil.byteToInteger(ezDataPacket.payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "requestWearState result: $status")
        callback.onSuccess(status)
    }
}
