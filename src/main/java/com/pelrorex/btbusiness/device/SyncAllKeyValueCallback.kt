/*
 * Decodes the reply that lists all device key/value entries into a SparseArray whose values are
 * Int or String. Entries vary in length, so the loop walks the payload from offset 2: it reads
 * each 3-byte header, decodes the value, then jumps past both. The array is delivered even when it
 * is empty.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 同步设备全部设备信息回调
 */
internal class SyncAllKeyValueCallback(
    private val callback: BluetoothSendDataCallback<SparseArray<Any?>>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "syncAllKeyValue error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val sparseArray = SparseArray<Any?>()
        var index = 2
        val payloadBytes = ezDataPacket.payloadBytes
        // 每项：1 字节 id + 1 字节类型（0 为整数，否则为字符串）+ 1 字节长度 + 数据
        while (index < payloadBytes.size) {
            val key = BleUtils.byte2Int(payloadBytes[index])
            val type = BleUtils.byte2Int(payloadBytes[index + 1])
            var length = BleUtils.byte2Int(payloadBytes[index + 2])
            val result: Any = if (type == 0) {
                BleUtils.bytes2IntL(payloadBytes.copyOfRange(index + 3, index + 3 + length))
            } else {
                String(payloadBytes.copyOfRange(index + 3, index + 3 + length))
            }
            sparseArray.put(key, result)
            LogUtil.d("BaseEZWatchDevice", "syncAllKeyValue id: $key value: $result")
            // The length variable is reused here. For example, an entry at index 2 with key 5,
            // type 1 and length 3 decodes three string bytes, then index advances by 3 + 3 to 8.
            length += 3
            index += length
        }
        LogUtil.d("BaseEZWatchDevice", "syncAllKeyValue size: ${sparseArray.size()}")
        callback.onSuccess(sparseArray)
    }
}
