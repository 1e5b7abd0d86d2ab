/*
 * Converts the device's reply to a dial download status query into a DialDownloadStatus of state,
 * progress and dial ID. Errors pass through unchanged. A successful payload is read at fixed
 * offsets, and a short payload is never rejected but filled with defaults.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.DialDownloadStatus
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 查询表盘下载状态回调
 *
 * 解析设备返回的下载状态、进度和表盘ID
 *
 */
internal class QueryDialDownloadStatusCallback(
    private val callback: BluetoothSendDataCallback<DialDownloadStatus>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadStatus error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val payload = ezDataPacket.payloadBytes
        // 状态:第2字节 进度:第3字节 表盘ID:第4字节起的剩余所有字节
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadStatus raw response: [${payload.size}] ${BytesFormatUtil.convert16Binary(payload)}")
        // Missing fields default to state 1, progress 0 and an empty dial ID. For example, a
        // 2-byte payload yields (1, 0, "") and a 4-byte payload yields real state and progress
        // with an empty ID.
        val state = if (payload.size > 2) BleUtils.byte2Int(payload[2]) else 1
        val progress = if (payload.size > 3) BleUtils.byte2Int(payload[3]) else 0
        val dialId = if (payload.size > 4) {
            // The dial ID is decoded as UTF-8 from index 4 to the end.
            String(payload, 4, payload.size - 4)
        } else {
            ""
        }
        val result = DialDownloadStatus(state, progress, dialId)
        LogUtil.d("BaseEZWatchDevice", "queryDialDownloadStatus result: state=$state, progress=$progress, dialId=$dialId")
        callback.onSuccess(result)
    }
}
