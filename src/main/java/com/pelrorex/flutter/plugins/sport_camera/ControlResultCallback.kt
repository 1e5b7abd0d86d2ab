/*
 * Reports the outcome of a control command to Dart. Success sets "result" = true in the shared
 * resultMap and replies with the map. On error the code is stored in the map under "errorCode",
 * but the reply is the plain value false.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IResultCallback
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class ControlResultCallback(
    private val serial: String,
    private val resultMap: HashMap<String, Any>,
    private val result: MethodChannel.Result
) : IResultCallback {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("FlutterCameraBlePlugin", "[control] failed serial=$serial errorCode=$errorCode errorDesc=$errorDesc")
        resultMap["errorCode"] = errorCode
        result.success(false)
    }

    override fun onSuccess() {
        LogUtil.i("FlutterCameraBlePlugin", "[control] success serial=$serial")
        resultMap["result"] = true
        result.success(resultMap)
    }
}
