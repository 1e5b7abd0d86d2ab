/*
 * Turns the device's reply to a dial download method query into a DialDownloadMethod holding a
 * method code and an address string. Protocol errors are forwarded unchanged. On success the
 * payload length is checked first, then the method byte and the trailing address are read.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.DialDownloadMethod
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 查询表盘下载方式回调
 *
 * 解析设备返回的下载方式和下载地址
 *
 */
internal class QueryDialDownloadMethodCallback(
    private val callback: BluetoothSendDataCallback<DialDownloadMethod>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadMethod error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val payload = ezDataPacket.payloadBytes
        // 方式:第2字节 下载地址:第3字节起的剩余所有字节
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadMethod raw response: [${payload.size}] ${BytesFormatUtil.convert16Binary(payload)}")
        // At least three bytes are needed to reach the method byte at index 2. Shorter replies are
        // reported as error -1 and nothing is parsed.
        if (payload.size < 3) {
            LogUtil.w("BaseEZWatchDevice", "queryDialDownloadMethod: invalid response length=${payload.size}, expected >= 3")
            callback.onError(-1)
            return
        }
        val method = BleUtils.byte2Int(payload[2])
        val address = if (payload.size > 3) {
            // The address is decoded as UTF-8 from index 3 to the end, so an exactly 3-byte
            // payload yields an empty address.
            String(payload, 3, payload.size - 3)
        } else {
            ""
        }
        val result = DialDownloadMethod(method, address)
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadMethod result: type=$method, value=$address")
        callback.onSuccess(result)
    }
}
