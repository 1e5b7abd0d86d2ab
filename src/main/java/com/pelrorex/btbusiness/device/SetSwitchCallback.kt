/*
 * Parses the reply to a switch write: byte 2 is the switch key and byte 3 the result, stored as
 * one SparseIntArray entry. A result of 0 is delivered as success. Any other value becomes the
 * error code and goes through onError, which logs it and forwards it.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseIntArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 设置开关回调
 */
internal class SetSwitchCallback(
    private val callback: BluetoothSendDataCallback<SparseIntArray>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "setSwitch error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val sparseArray = SparseIntArray()
        val key = BleUtils.byte2Int(ezDataPacket.payloadBytes[2])
        val result = BleUtils.byte2Int(ezDataPacket.payloadBytes[3])
        sparseArray.put(key, result)
        if (result == 0) {
            // Only successful writes are logged here. Failures are logged by onError instead.
            LogUtil.d("BaseEZWatchDevice", "setSwitch key:$key, result:$result")
            callback.onSuccess(sparseArray)
        } else {
            onError(result)
        }
    }
}
