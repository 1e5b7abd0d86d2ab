/*
 * Parses the reply to an app-switch write into a one-entry SparseIntArray keyed by a 2-byte switch
 * id. A result of 0 is delivered as success. Any other result goes through this class's onError,
 * so it is logged and passed on as the error code.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseIntArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 设置应用开关回调
 */
internal class SetAppSwitchCallback(
    private val callback: BluetoothSendDataCallback<SparseIntArray>
) : EZProtocolSendDataCallback {
    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "setAppSwitch error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val sparseArray = SparseIntArray()
        // Bytes 2 and 3 hold the id and byte 4 holds the result, so this path needs a payload of
        // at least 5 bytes.
        val key: Int = BleUtils.bytes2IntL(ezDataPacket.payloadBytes.copyOfRange(2, 4))
        val result =
            BleUtils.byte2Int(ezDataPacket.payloadBytes[4])
        sparseArray.put(key, result)
        if (result == 0) {
            LogUtil.d("BaseEZWatchDevice", "setAppSwitch key:$key, result:$result")
            callback.onSuccess(sparseArray)
        } else {
            onError(result)
        }
    }
}
