/*
 * Resumes the EzLink connection for a stored method call once a Wi-Fi state broadcast reports
 * enabled. It asks impl to stop its Wi-Fi state listening, then posts
 * impl.continueEzLinkConnection with the original call and result to the main looper 300 ms later.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * WiFi状态变化广播接收器
 * 当WiFi启用时，自动继续EZLink连接流程
 */
class WifiEnabledReceiver(
    private val impl: MethodCallHandlerImpl,
    private val call: MethodCall,
    private val result: MethodChannel.Result
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to WIFI_STATE_UNKNOWN. That state, and every state other than
        // enabled, is ignored, so the listening stays in place.
        val wifiState = intent.getIntExtra(
            WifiManager.EXTRA_WIFI_STATE,
            WifiManager.WIFI_STATE_UNKNOWN
        )

        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            LogUtil.i("FlutterEzLinkPlugin", "WiFi enabled by user, continuing EZLink connection")

            // 清理监听和广播
            impl.cleanupWifiStateListening()

            // 延迟继续连接流程
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                impl.continueEzLinkConnection(call, result)
            }, 300) // 延迟300ms
        }
    }
}
