/*
 * Parses the device's reply listing installed dials into a list of SparseArrays, one per dial,
 * each holding two strings under keys 1 and 2. The strings come from BytesFormatUtil.parseLVArrays
 * called with 2 + 2 and must pair up evenly. Otherwise the request is reported as error 19.
 */
package com.pelrorex.btbusiness.device

import android.util.SparseArray
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取已安装表盘文件列表回调
 *
 */
internal class RequestInstalledDialListCallback(
    private val callback: BluetoothSendDataCallback<List<SparseArray<String>>>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.d("BaseEZWatchDevice", "requestInstalledDialList error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val infoStringArrays = BytesFormatUtil.parseLVArrays(2 + 2, ezDataPacket.payloadBytes)
        // A null parse result or an odd string count is treated as malformed. Zero strings is
        // valid and yields an empty list through onSuccess.
        if (infoStringArrays != null && infoStringArrays.size() % 2 == 0) {
            val infoArrays: MutableList<SparseArray<String>> = ArrayList()
            if (infoStringArrays.size() > 0) {
                val length = infoStringArrays.size() / 2
                for (i in 0 until length) {
                    // Consecutive strings pair up, so strings [a, b, c, d] give {1=a, 2=b} and
                    // {1=c, 2=d}.
                    val infoArray = SparseArray<String>(2)
                    // 每个表盘占两个连续字符串
                    infoArray.put(1, infoStringArrays[i * 2])
                    infoArray.put(2, infoStringArrays[i * 2 + 1])
                    LogUtil.d("BaseEZWatchDevice", "InstalledDial Info: $infoArray")
                    infoArrays.add(infoArray)
                }
            }
            LogUtil.d("BaseEZWatchDevice", "requestInstalledDialList size: ${infoArrays.size}")
            callback.onSuccess(infoArrays)
        } else {
            callback.onError(19)
            LogUtil.d("BaseEZWatchDevice", "installed dial data error")
        }
    }
}
