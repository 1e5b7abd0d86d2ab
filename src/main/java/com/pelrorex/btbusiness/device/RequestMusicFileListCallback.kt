/*
 * Builds the list of music files the device reports. The reply carries a two-byte file count at
 * indices 2 and 3, then strings parsed by BytesFormatUtil.parseLVArrays with 2 + 2, which lines up
 * with the end of the count bytes. Errors are forwarded unchanged. A successful reply always
 * yields a list, which is empty when the count is zero or negative.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.util.LogUtil

/**
 * 获取设备中音乐文件列表回调
 *
 * 解析设备返回的音乐文件列表
 *
 */
internal class RequestMusicFileListCallback(
    private val callback: BluetoothSendDataCallback<List<MediaFileInfo>>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestMusicFileList error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val array: ByteArray = ezDataPacket.payloadBytes
        val fileCount = BleUtils.bytes2IntL(array.copyOfRange(2, 4))
        val fileInfoList = mutableListOf<MediaFileInfo>()
        // The count only gates parsing, and the number of entries comes from the strings actually
        // parsed. So a count of 5 with 6 strings still yields 2 files.
        if (fileCount > 0) {
            val stringArrays = BytesFormatUtil.parseLVArrays(2 + 2, array)
            // Each file takes three consecutive strings (file name, title, artist) and any
            // leftovers are dropped. For example, 7 strings give 2 files.
            val length = stringArrays.size() / 3
            for (i in 0 until length) {
                val fileInfo = MediaFileInfo(stringArrays[i * 3], stringArrays[i * 3 + 1])
                fileInfo.artist = stringArrays[i * 3 + 2]
                LogUtil.d("BaseEZWatchDevice", "MusicFile Info: $fileInfo")
                fileInfoList += fileInfo
            }
        }
        LogUtil.d("BaseEZWatchDevice", "requestMusicFileList count: $fileCount, size: ${fileInfoList.size}")
        callback.onSuccess(fileInfoList)
    }
}
