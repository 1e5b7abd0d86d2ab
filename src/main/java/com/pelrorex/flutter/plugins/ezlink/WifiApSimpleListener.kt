/*
 * Sends QWificonnector's outcome to the Flutter result. Availability calls impl.onWifiApConnected,
 * failure replies 3 directly, and loss calls impl.onWifiApDisconnected. The shared BooleanRef is
 * the reply guard: onAvailable and onUnavailable each check and set it. Whichever of them comes
 * first answers the result, and a later one is only logged.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/**
 * WiFi AP 连接监听器（Android 10+ 使用 QWificonnector）
 *
 * 使用 isResultReplied Ref 防止 result 被重复回复。
 */
class WifiApSimpleListener(private val isResultReplied: Ref.BooleanRef
                           , private val impl: MethodCallHandlerImpl
                           , private val result: MethodChannel.Result) : QWificonnector.ActionSimpleListener {

    override fun onAvailable() {
        LogUtil.i("FlutterEzLinkPlugin", "onAvailable() called")
        // 防止重复回复 Flutter result
        if (!isResultReplied.element) {
            isResultReplied.element = true
            impl.onWifiApConnected(result)
        } else {
            LogUtil.w("FlutterEzLinkPlugin", "onAvailable() skipped, result already replied")
        }
    }

    override fun onLost() {
        LogUtil.w("FlutterEzLinkPlugin", "[PairFlow] WiFi热点连接断开 onLost")
        // onLost neither checks nor sets the guard, so it can run after the result has already
        // been answered.
        impl.onWifiApDisconnected()
    }

    override fun onUnavailable(i: Int) {
        LogUtil.w("FlutterEzLinkPlugin", "[PairFlow] WiFi热点连接失败 onUnavailable errorCode=$i -> result=3 (Android10+ QWificonnector)")
        if (!isResultReplied.element) {
            isResultReplied.element = true
            result.success(3)
        } else {
            LogUtil.w("FlutterEzLinkPlugin", "onUnavailable() skipped, result already replied")
        }
    }
}
