/*
 * Listens for pushed device packets and picks out dial download progress notices by opcode. Each
 * notice becomes a DialDownloadProgress handed to the wrapped DialProgressListener. Fields are
 * read from fixed payload offsets, with defaults when the payload is too short.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.DialDownloadProgress
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 表盘下载进度推送监听器
 *
 * 解析设备推送的表盘下载进度信息，回调给上层应用
 *
 */
internal class DialProgressNotifyListener(
    private val listener: BaseEZWatchDevice.DialProgressListener
) : EZProtocolDataNotifyListener {

    override fun onDataNotify(dataPacket: EZDataPacket) {
        // Every other opcode is ignored silently.
        if (dataPacket.opCode == 0x0509) {
            val payload = dataPacket.payloadBytes
            // 进度:第2字节 errcode:第3字节 表盘ID:第4字节起的剩余所有字节
            LogUtil.d("BaseEZWatchDevice", "onDialProgressPush raw data: [${payload.size}] ${BytesFormatUtil.convert16Binary(payload)}")
            // Short payloads fall back to defaults instead of failing. For example, with 3 bytes
            // the progress is read, errcode becomes 0 and dialId becomes empty.
            val progress = if (payload.size > 2) BleUtils.byte2Int(payload[2]) else 0
            val errcode = if (payload.size > 3) BleUtils.byte2Int(payload[3]) else 0
            val dialId = if (payload.size > 4) {
                // The dial ID is decoded as UTF-8 from index 4 to the end, so a 10-byte payload
                // yields an ID built from 6 bytes.
                String(payload, 4, payload.size - 4)
            } else {
                ""
            }
            val data = DialDownloadProgress(progress, errcode, dialId)
            LogUtil.d("BaseEZWatchDevice", "onDialProgressPush: progress=$progress, errcode=$errcode, dialId=$dialId")
            listener.onProgressUpdate(data)
        }
    }
}
