/*
 * Decodes the reply that lists every app switch into a SparseIntArray of id to value. After the
 * first two payload bytes, entries are read in fixed 3-byte steps. A body whose length is not a
 * multiple of 3 is rejected with code 19 through onError, so it is logged and forwarded.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseIntArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 同步手表所有APP开关状态回调
 */
internal class SyncAllAppSwitchCallback(
    private val callback: BluetoothSendDataCallback<SparseIntArray>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "syncAllAppSwitch error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val payloadBytes = ezDataPacket.payloadBytes
        // 每项 3 字节：2 字节 id（小端）+ 1 字节值
        if ((payloadBytes.size - 2) % 3 != 0) {
            onError(19)
            return
        }
        val sparseArray = SparseIntArray()
        // For example, an 11-byte payload gives (11-2)/3 = 3 entries at offsets 2, 5 and 8. A
        // 2-byte payload gives 0 entries and an empty array.
        val count = (payloadBytes.size - 2) / 3
        for (position in 0 until count) {
            val index = position * 3 + 2
            val key = BleUtils.bytes2IntL(payloadBytes.copyOfRange(index, index + 2))
            val result = BleUtils.byte2Int(payloadBytes[index + 2])
            // If an id repeats, the later entry overwrites the earlier value.
            sparseArray.put(key, result)
            LogUtil.d("BaseEZWatchDevice", "syncAllAppSwitch id: $key value: $result")
        }
        LogUtil.d("BaseEZWatchDevice", "syncAllAppSwitch size: ${sparseArray.size()}")
        callback.onSuccess(sparseArray)
    }
}
