/*
 * Decodes the device's storage reply into a StorageInfo of total and free space for the wrapped
 * callback. Errors are forwarded unchanged.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.StorageInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.videogo.util.LogUtil

/**
 * 获取设备空间信息回调
 *
 * 解析设备返回的总空间和可用空间
 */
internal class RequestStorageInfoCallback(
    private val callback: BluetoothSendDataCallback<StorageInfo>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestStorageInfo error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // Total space comes from payload bytes 2–5 and free space from bytes 6–9, each a four-byte
        // slice converted by BleUtils.bytes2IntL. The payload therefore needs at least ten bytes.
        val array = ezDataPacket.payloadBytes
        // 总空间和可用空间
        val spaceInfo = StorageInfo(
            BleUtils.bytes2IntL(array.copyOfRange(2, 6)),
            BleUtils.bytes2IntL(array.copyOfRange(6, 10))
        )
        LogUtil.d("BaseEZWatchDevice", "requestStorageInfo result: $spaceInfo")
        callback.onSuccess(spaceInfo)
    }
}
