/*
 * Parses the reply to a key/value write into a one-entry SparseIntArray mapping the key at byte 2
 * to the result at byte 3. Result 0 becomes a success. Any other result goes straight to the
 * business callback's onError, which bypasses this class's own onError, so no second error log is
 * written.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseIntArray

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 设置设备信息回调
 */
internal class SetKeyValueCallback(
    private val callback: BluetoothSendDataCallback<SparseIntArray>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "setKeyValue error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val sparseArray = SparseIntArray()
        val key = BleUtils.byte2Int(ezDataPacket.payloadBytes[2])
        val result = BleUtils.byte2Int(ezDataPacket.payloadBytes[3])
        // This is logged before the check, so failed writes are also recorded with their key.
        LogUtil.d("BaseEZWatchDevice", "setKeyValue key:$key, result:$result")
        sparseArray.put(key, result)
        if (result == 0) {
            callback.onSuccess(sparseArray)
        } else {
            callback.onError(result)
        }
    }
}
