/*
 * Handles the device's reply to the network-status request. When impl.parseIPAddress finds an IP,
 * it refreshes the EzLink manager's network and TCP info and switches the shared state to TCP
 * pairing. It then posts impl.realToPairDevice to impl.mHandler. A reply with no IP that can be
 * parsed, or an error, is only logged and starts nothing.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.IPADDR
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.startTimepair
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.useTcp
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.videogo.ezlink.EzLinkManager
import com.videogo.util.LogUtil

/**
 * 获取网络状态TLV包回调
 */
class NetworkStatusCallback(private val impl: MethodCallHandlerImpl) : EZProtocolSendDataCallback {

    override fun onSuccess(ezDataPacket: EZDataPacket) {
        // 从返回数据中解析设备IP地址，成功后切换为TCP配对
        val ipAddress: String? = impl.parseIPAddress(ezDataPacket)
        if (ipAddress != null) {
            LogUtil.i("FlutterEzLinkPlugin", "获取网络状态成功: IP=" + ipAddress+",");
            // IPADDR is set before the manager updates and before the posted runnable. That
            // runnable reads it for the pairing info.
            IPADDR = ipAddress
            EzLinkManager.getInstance().updateEzLinkNetInfo()
            EzLinkManager.getInstance().updateEzLinkTcpInfo(IPADDR, impl.mDeviceSerial)
            useTcp = true
            // startTimepair records when TCP pairing was started, just before the pairing runnable
            // is posted.
            startTimepair = System.currentTimeMillis()
            impl.mHandler.post(impl.realToPairDevice)
        }
    }

    override fun onError(i: Int) {
        LogUtil.e("FlutterEzLinkPlugin", "获取网络状态失败: $i")
    }
}
