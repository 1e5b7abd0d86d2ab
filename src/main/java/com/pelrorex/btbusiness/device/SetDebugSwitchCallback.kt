/*
 * Relays the reply to a debug-switch command as an Int. An error code is logged and forwarded
 * unchanged, and a success reads the byte at index 2.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 设置诊断开关回调
 */
internal class SetDebugSwitchCallback(
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {
    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "setDebugSwitch error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // A non-zero value is still reported through onSuccess. The key/value and switch setters
        // handle it differently and treat non-zero as an error.
        val result = BleUtils.byte2Int(ezDataPacket.payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "setDebugSwitch success, $result")
        callback.onSuccess(result)
    }
}
