/*
 * Maps the reply to a set-current-dial command onto an Int. Errors are logged and forwarded as
 * they are, and a success passes the byte at index 2 to the business callback.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 设置当前表盘回调
 */
internal class SetCurrentDialCallback(
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "setCurrentDial error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // This is not checked against 0 here. The caller decides whether the value means the dial
        // was applied.
        val result = BleUtils.byte2Int(ezDataPacket.payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "setCurrentDial result: $result")
        callback.onSuccess(result)
    }
}
