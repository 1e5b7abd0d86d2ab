/*
 * Replies to Dart with the device's access-point info serialized as JSON. On error it replies
 * through success with a plain text string that carries the code and description, so Dart must
 * tell the two cases apart by their content.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixApInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class GetApInfoCallback(
    private val result: MethodChannel.Result,
    private val serial: String
) : IEZIoTResultCallback<DorreLixApInfo> {
    override fun onError(errorCode: Int, errorDesc: String?) {
        result.success("errorCode:$errorCode, errorDesc:$errorDesc")
    }

    override fun onSuccess(t: DorreLixApInfo) {
        // 只输出密码长度，避免把密码原文写入普通日志。
        LogUtil.i("FlutterCameraBlePlugin", "[getApInfo] success serial=$serial ssid=${t.ssid} pwdLen=${t.password?.length ?: 0}")
        result.success(JsonUtils.toJson(t))
    }
}
