/*
 * Answers a Flutter method call with resultMap once a device query returns a list of control
 * entries. Every path replies once with the same resultMap. Only a non-empty list whose first
 * entry has a non-null value adds "result" = true and "data" = that value. Errors, empty lists and
 * null values reach Dart with only the keys the caller put in beforehand.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixControlInfo
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

/**
 * serial and type appear only in log lines; type is printed in hex, so 40 logs as 0x28.
 */
class AcquisitionQueryCallback(
    private val serial: String,
    private val type: Int,
    private val result: MethodChannel.Result,
    private val resultMap: HashMap<String, Any>
) : IEZIoTResultCallback<List<DorreLixControlInfo>> {
    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e(
            "FlutterCameraBlePlugin",
            "[acquisition] failed serial=$serial type=0x${Integer.toHexString(type)} errorCode=$errorCode errorDesc=$errorDesc"
        )
        // The failure goes through success rather than error, so Dart must check for a missing
        // "result" key instead of catching an exception.
        result.success(resultMap)
    }

    override fun onSuccess(t: List<DorreLixControlInfo>) {
        if (t.isEmpty()) {
            LogUtil.w(
                "FlutterCameraBlePlugin",
                "[acquisition] empty result serial=$serial type=0x${Integer.toHexString(type)}"
            )
            result.success(resultMap)
        } else {
            // Only the first entry is read; any further entries are ignored.
            val value = t[0].value
            if (value == null) {
                LogUtil.e(
                    "FlutterCameraBlePlugin",
                    "[acquisition] null value serial=$serial type=0x${Integer.toHexString(type)}"
                )
                result.success(resultMap)
            } else {
                LogUtil.i(
                    "FlutterCameraBlePlugin",
                    "[acquisition] success serial=$serial type=0x${Integer.toHexString(type)} len=${value.size} first=${value.firstOrNull()}"
                )
                resultMap["result"] = true
                resultMap["data"] = value
                result.success(resultMap)
            }
        }
    }
}
