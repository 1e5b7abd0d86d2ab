/*
 * Turns a protocol reply into a WifiApInfo by parsing the payload as a TLV list from offset 0 and
 * copying the known types into name, password and channel. Errors pass straight through. A null or
 * empty list is reported as a success with null, not as an error.
 */
package com.pelrorex.btbusiness.device

import com.pelrorex.btbusiness.model.WifiApInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.util.LogUtil

/**
 * 获取热点信息回调
 */
internal class RequestWiFiApInfoCallback(
    private val callback: BluetoothSendDataCallback<WifiApInfo?>
) : EZProtocolSendDataCallback {

    override fun onError(errorCode: Int) {
        LogUtil.e("BaseEZWatchDevice", "requestWiFiAPInfo error: $errorCode")
        callback.onError(errorCode)
    }

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val tlvInfoList = BytesFormatUtil.parseTlvInfoList(0, ezDataPacket.payloadBytes)
        LogUtil.e("BaseEZWatchDevice", "requestWiFiAPInfo tlvInfoList=$tlvInfoList")
        if (tlvInfoList.isNullOrEmpty()) {
            callback.onSuccess(null)
            return
        }
        // These defaults apply to any type that is absent. For example, a list holding only type 1
        // gives WifiApInfo(name, "", -1).
        var name = ""
        var password = ""
        var channel = -1
        // Unknown types are ignored. If a type repeats, the last one wins.
        for (item in tlvInfoList) {
            when (item.type) {
                1 -> {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    name = String(item.values)
                }

                2 -> {
                    password = String(item.values)
                }

                3 -> {
                    channel = BytesFormatUtil.bytesToInteger(item.values).toInt()
                }
            }
        }
        val apInfo = WifiApInfo(name, password, channel)
        callback.onSuccess(apInfo)
    }
}
