/*
 * Passes WiFiConnecter callbacks on to the Flutter result. Success hands the result to
 * impl.onWifiApConnected and failure replies 3. Start and finish are only logged.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.net.wifi.WifiInfo
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil
import com.videogo.wificonnecter.WiFiConnecter
import io.flutter.plugin.common.MethodChannel

/**
 * WiFi 连接监听器（Android 9 及以下使用 WiFiConnecter）
 */
class WifiConnecterListener(private val impl: MethodCallHandlerImpl, private val result: MethodChannel.Result) : WiFiConnecter.ActionListener {

    /**
     * This listener keeps no reply guard, so each call to onSuccess or onFailure answers the
     * result.
     */
    override fun onFailure(i: Int) {
        LogUtil.w("FlutterEzLinkPlugin", "[PairFlow] WiFi热点连接失败 onFailure errorCode=$i -> result=3 (Android9- WiFiConnecter)")
        result.success(3)  // 3=WiFi热点连接失败（所有错误码统一）
    }

    override fun onFinished(b: Boolean) {
        LogUtil.i("FlutterEzLinkPlugin", "onFinished() called")
    }

    override fun onStarted(s: String?) {
        LogUtil.i("FlutterEzLinkPlugin", "onStarted() called")
    }

    override fun onSuccess(wifiInfo: WifiInfo?) {
        // The network ID is looked up only when wifiInfo is not null. Otherwise the log shows
        // null.
        LogUtil.i("FlutterEzLinkPlugin", "onSuccess() called ${wifiInfo?.let { PrivacyMethod.getNetworkId(it) }}")
        impl.onWifiApConnected(result)
    }
}
