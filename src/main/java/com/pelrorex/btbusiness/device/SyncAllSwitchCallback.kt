/*
 * Decodes the reply that lists all device switches into a SparseIntArray of a 1-byte id to a
 * 1-byte value. Entries are 2 bytes each and start after the first two payload bytes. An
 * odd-length body is rejected with code 19 sent directly to the business callback, which skips
 * this class's onError and its log line.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseIntArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 同步设备全部开关回调
 */
internal class SyncAllSwitchCallback(
    private val callback: BluetoothSendDataCallback<SparseIntArray>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "syncAllSwitch error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val payloadBytes = ezDataPacket.payloadBytes
        // 每项 2 字节：1 字节 id + 1 字节值
        if ((payloadBytes.size - 2) % 2 != 0) {
            callback.onError(19)
            return
        }
        val sparseArray = SparseIntArray()
        // For example, an 8-byte payload yields (8-2)/2 = 3 pairs at offsets 2, 4 and 6.
        val count = (payloadBytes.size - 2) / 2
        for (position in 0 until count) {
            val index = position * 2 + 2
            val key = BleUtils.byte2Int(payloadBytes[index])
            val result = BleUtils.byte2Int(payloadBytes[index + 1])
            // If an id repeats, only the last value is kept.
            sparseArray.put(key, result)
            LogUtil.d("BaseEZWatchDevice", "syncAllSwitch id: $key value: $result")
        }
        LogUtil.d("BaseEZWatchDevice", "syncAllSwitch size: ${sparseArray.size()}")
        callback.onSuccess(sparseArray)
    }
}
