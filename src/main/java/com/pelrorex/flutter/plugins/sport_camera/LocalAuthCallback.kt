/*
 * Reports a local authentication result to Dart, replying with the shared resultMap on both paths.
 * Success sets "result" = true. An error with code 700040 is handled the same way. Any other error
 * code is stored under "errorCode", and "result" is left as the caller set it.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IResultCallback
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class LocalAuthCallback(
    private val deviceSerial: String,
    private val resultMap: HashMap<String, Any>,
    private val result: MethodChannel.Result
) : IResultCallback {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("FlutterCameraBlePlugin", "[localAuth] failed serial=$deviceSerial errorCode=$errorCode errorDesc=$errorDesc")
        if (errorCode == 700040) {
            resultMap["result"] = true
        } else {
            resultMap["errorCode"] = errorCode
        }
        result.success(resultMap)
    }

    override fun onSuccess() {
        LogUtil.i("FlutterCameraBlePlugin", "[localAuth] success serial=$deviceSerial")
        resultMap["result"] = true
        result.success(resultMap)
    }
}
