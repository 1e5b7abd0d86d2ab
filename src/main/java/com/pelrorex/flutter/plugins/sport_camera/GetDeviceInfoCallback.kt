/*
 * Converts a device-info response into a JSON object string for Dart with six keys: serial, pid,
 * deviceName, firmwareVersion (taken from deviceVersion), deviceType and verifyCode. A failure
 * reaches Dart as an error whose code is the numeric error code as a string.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.model.DorreLixBleDeviceInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

class GetDeviceInfoCallback(
    private val result: MethodChannel.Result,
    private val serial: String
) : DorreLixBleSendDataCallback<DorreLixBleDeviceInfo> {
    override fun onError(errorCode: Int) {
        result.error(errorCode.toString(), "get device info error", null)
    }

    override fun onSuccess(t: DorreLixBleDeviceInfo) {
        LogUtil.i("FlutterCameraBlePlugin", "[getDeviceInfo] success serial=$serial deviceType=${t.deviceType} fw=${t.deviceVersion}")
        // verifyCode is not logged; it appears only in the reply.
        val resultMap =
            mapOf(
                "serial" to t.deviceSerial,
                "pid" to t.pid,
                "deviceName" to t.deviceName,
                "firmwareVersion" to t.deviceVersion,
                "deviceType" to t.deviceType,
                "verifyCode" to t.verifyCode
            )

        result.success(JsonUtils.toJson(resultMap))
    }
}
