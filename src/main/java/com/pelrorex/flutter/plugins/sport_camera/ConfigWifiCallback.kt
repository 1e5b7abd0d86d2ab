/*
 * Turns the outcome of a Wi-Fi configuration request into a boolean reply to Dart: true on
 * success, false on any error. The error code and description are kept only in the log, and ssid
 * is used only for logging.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IResultCallback
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class ConfigWifiCallback(
    private val deviceSerial: String,
    private val ssid: String,
    private val result: MethodChannel.Result
) : IResultCallback {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("FlutterCameraBlePlugin", "[configWifi] failed serial=$deviceSerial errorCode=$errorCode errorDesc=$errorDesc")
        result.success(false)
    }

    override fun onSuccess() {
        LogUtil.i("FlutterCameraBlePlugin", "[configWifi] success serial=$deviceSerial ssid=$ssid")
        result.success(true)
    }
}
