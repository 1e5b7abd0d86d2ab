/*
 * Passes the outcome of a random-number exchange to Dart as a single integer: the device's
 * returned code on success, or the error code on failure. The reply alone does not show which path
 * produced the number.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class SendRandomCallback(
    private val result: MethodChannel.Result
) : IEZIoTResultCallback<Int> {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.d("FlutterCameraBlePlugin", "sendRandom onError errorCode = $errorCode, errorDesc = $errorDesc")
        // 随机数发送错误。
        result.success(errorCode)
    }

    override fun onSuccess(t: Int) {
        LogUtil.d("FlutterCameraBlePlugin", "sendRandom onSuccess() called with: code = $t")
        result.success(t)
    }
}
