/*
 * Adapts the device's reply to a single-dial delete request into an Int result for the wrapped
 * callback. Errors are logged and forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 单个表盘删除回调
 * 解析设备回复中的操作结果
 *
 */
internal class DeleteSingleDialCallback(
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "deleteSingleDial error: $errorCode")
        callback.onError(errorCode)
    }

    /**
     * The result code is the byte at payload index 2. It is delivered through onSuccess whatever
     * its value, so callers must inspect it themselves.
     */
    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // 结果码
        val result = BleUtils.byte2Int(ezDataPacket.payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "deleteSingleDial result: $result")
        callback.onSuccess(result)
    }
}
