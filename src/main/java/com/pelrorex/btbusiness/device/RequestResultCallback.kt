/*
 * Reduces the device's reply to a request that answers with a single result byte into an Int. Its
 * log lines are tagged with the name given at construction, and errors are forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 查询操作结果通用回调
 *
 */
internal class RequestResultCallback(
    private val name: String,
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestResult $name error: $errorCode")
        callback.onError(errorCode)
    }

    /**
     * The result byte is read from payload index 2 and delivered through onSuccess whatever its
     * value.
     */
    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // 1 byte result
        val result = BytesFormatUtil.byteToInteger(ezDataPacket.payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "requestResult $name result: $result")
        callback.onSuccess(result)
    }
}
