/*
 * Runnable used as the pairing deadline. When run, it logs the transport mode and serial and
 * reports connect result 7 through impl.onEzLinkConnectResult.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.useTcp
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.videogo.util.LogUtil

/**
 * 配对超时处理
 */
class PairTimeoutRunnable(private val impl: MethodCallHandlerImpl) : Runnable {
    override fun run() {
        LogUtil.w("FlutterEzLinkPlugin", "[PairFlow] 配对超时(15s) pairTimeout, useTcp=$useTcp, serial=${impl.mDeviceSerial} -> result=7")
        impl.onEzLinkConnectResult(7);
    }
}
