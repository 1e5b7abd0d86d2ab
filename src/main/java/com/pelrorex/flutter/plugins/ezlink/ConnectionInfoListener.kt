/*
 * Turns connection-info changes from the BLE library into network-status events on the EventBus.
 * Each notification first overwrites the shared IPADDR. Only frames with a positive connectState
 * are then packed into a map with the message name, serial, state, error code and IP, and posted
 * as a CameraNetStatusEvent keyed by that serial. Register-info changes are only logged.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.dorrelix.ble.callback.DorreLixBleConnectionInfoChangeListener
import com.dorrelix.ble.model.DorreLixConnectInfo
import com.dorrelix.ble.model.DorreLixRegisterInfo
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.IPADDR
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.pelrorex.flutter.plugins.sport_camera.event.CameraNetStatusEvent
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 * 注册设备连接信息变化监听，用于接收x0201的连接状态改变的事件
 */
class ConnectionInfoListener (private val deviceSerial: String?,private val impl: MethodCallHandlerImpl): DorreLixBleConnectionInfoChangeListener{
    override fun onConnectionInfoChangeListener(dorreLixConnectInfo: DorreLixConnectInfo) {
        LogUtil.d("FlutterEzLinkPlugin", "onConnectionInfoChangeListener: " + JsonUtils.toJson(dorreLixConnectInfo) + " IP " + dorreLixConnectInfo.ip)
        // IPADDR is set before the filter below, so skipped frames still change it. A null ip
        // clears it to an empty string.
        IPADDR = dorreLixConnectInfo.ip ?: ""
        // 过滤：跳过 connectState<=0 的仅含 IP 的中间帧
        if (dorreLixConnectInfo.connectState <= 0) {
            LogUtil.w("FlutterEzLinkPlugin", "[getconnectinfo/onConnectionInfoChange] 跳过仅含IP的中间帧(未携带有效connectState) connectState=${dorreLixConnectInfo.connectState} ip=${dorreLixConnectInfo.ip}")
            return
        }
        // 若监听注册时捕获的 deviceSerial 为空，用 mDeviceSerial 兜底
        val serialToSend = deviceSerial ?: impl.mDeviceSerial
        // If both the captured serial and impl.mDeviceSerial are null or empty, the event is
        // dropped with no log line.
        if (!serialToSend.isNullOrEmpty()) {
            val payload: MutableMap<String, Any?> = HashMap()
            payload["messageName"] = "BtNotify.onNetStatus"
            payload["devSerial"] = serialToSend
            payload["connectState"] = dorreLixConnectInfo.connectState  // 透传
            payload["connectErrCode"] = dorreLixConnectInfo.connectErrorCode
            payload["ip"] = dorreLixConnectInfo.ip
            LogUtil.i("FlutterEzLinkPlugin", "[getconnectinfo/onConnectionInfoChange] 转发0x0201 serial=$serialToSend connectState=${dorreLixConnectInfo.connectState} connectErrCode=${dorreLixConnectInfo.connectErrorCode} ip=${dorreLixConnectInfo.ip}")
            // Each event gets its own new HashMap, so payloads posted for separate notifications
            // never share a map.
            EventBus.getDefault().post(CameraNetStatusEvent(serialToSend, payload))
        }
    }

    override fun onRegisterInfoChangeListener(dorreLixRegisterInfo: DorreLixRegisterInfo) {
        LogUtil.d("FlutterEzLinkPlugin", "onRegisterInfoChangeListener: " + JsonUtils.toJson(dorreLixRegisterInfo))
    }

}
