/*
 * Handles the reply to the open-Bluetooth request. It reads a status from the third payload byte.
 * Only when that status is 1 does it send the network-status TLV through the shared
 * mBtDeviceHandler, chaining a NetworkStatusCallback with the same impl. Any other status, or an
 * error, ends the chain with a log line.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.mBtDeviceHandler
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.videogo.util.LogUtil

/**
 * 打开设备蓝牙TLV包回调
 */
class OpenBluetoothCallback(private val impl: MethodCallHandlerImpl) : EZProtocolSendDataCallback {

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        val status: Int = BytesFormatUtil.byteToInteger(ezDataPacket.payloadBytes[2])
        LogUtil.d("FlutterEzLinkPlugin", "[resp] sendPayload open BT " + status);
        if (status == 1) {
            //发送获取网络状态的TLV包
            val hexBytes: ByteArray = BytesFormatUtil.assembleTLVBytes(0x04.toByte(), "");
            mBtDeviceHandler!!.sendPayload(0x0207, hexBytes, NetworkStatusCallback(impl))
        }
    }

    override fun onError(i: Int) {
        LogUtil.d("FlutterEzLinkPlugin", "[err] sendPayload open BT")
    }
}
