/*
 * Replies with the device's ICCID as a string and has three distinct outcomes. The reply is null
 * when the query fails, an empty string when the query succeeds but the ICCID is null or blank,
 * and the ICCID itself otherwise.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixMobileNetInfo
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class GetDeviceIccidCallback(
    private val deviceSerial: String,
    private val result: MethodChannel.Result
) : IEZIoTResultCallback<DorreLixMobileNetInfo> {

    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e("FlutterCameraBlePlugin", "[getDeviceIccid] failed, serial=$deviceSerial, errorCode=$errorCode, errorDesc=$errorDesc, return null(unknown)")
        result.success(null)
    }

    override fun onSuccess(t: DorreLixMobileNetInfo) {
        val iccId = t.iccId.takeIf { !it.isNullOrBlank() } ?: ""
        // The log records only presence and length, never the ICCID value.
        LogUtil.i("FlutterCameraBlePlugin", "[getDeviceIccid] success, serial=$deviceSerial, state=${if (iccId.isEmpty()) "absent" else "present"}, iccidLen=${t.iccId?.length ?: 0}")
        result.success(iccId)
    }
}
