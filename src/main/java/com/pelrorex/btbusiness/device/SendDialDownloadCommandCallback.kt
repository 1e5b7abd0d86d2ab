/*
 * Converts the reply to a dial-download command into an Int status for the business callback.
 * Protocol errors are logged and forwarded. A success is first logged as hex with its size, then
 * checked for length before the status byte is read.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 发送表盘下载命令回调
 *
 * 响应包内容：
 * - payloadBytes[2]：发送结果状态码
 * - 响应长度不足 3 字节时回调 onError(-1)
 */
internal class SendDialDownloadCommandCallback(
    private val callback: BluetoothSendDataCallback<Int>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "sendDialDownloadCommand error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val payloadBytes = ezDataPacket.payloadBytes
        LogUtil.d("BaseEZWatchDevice", "sendDialDownloadCommand raw response: [${payloadBytes.size}] ${BytesFormatUtil.convert16Binary(payloadBytes)}")
        
        // For example, a 2-byte reply stops here with -1 instead of raising an index exception on
        // payloadBytes[2].
        if (payloadBytes.size < 3) {
            LogUtil.w("BaseEZWatchDevice", "sendDialDownloadCommand: invalid response length=${payloadBytes.size}, expected >= 3")
            callback.onError(-1)
            return
        }
        
        // A non-zero status still goes to onSuccess, so the caller has to interpret it.
        val result = BleUtils.byte2Int(payloadBytes[2])
        LogUtil.d("BaseEZWatchDevice", "sendDialDownloadCommand result: $result")
        callback.onSuccess(result)
    }
}
