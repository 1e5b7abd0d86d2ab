/*
 * Filters BLE scan results and pushes matching peripherals to Dart through the plugin's
 * "scanPeripheralsResult" method as a JSON string. Only peripherals whose transparentData equals
 * "1" are forwarded. Everything else, including a null transparentData, is dropped without a log
 * line, and scan failures are only logged.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.videogo.util.JsonUtils
import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.pelrorex.flutter.sport_camera.models.sport.BlueScanResultModel
import com.videogo.util.LogUtil

class BleScanCallback(
    private val plugin: FlutterCameraBlePlugin
) : EZBluetoothScanCallback {
    override fun onScanFailed(errorCode: Int) {
        LogUtil.e("FlutterCameraBlePlugin", "[scan] failed errorCode=$errorCode")
    }

    override fun onScanResult(peripheralInfo: BtPeripheralInfo) {
        val transparentData = peripheralInfo.transparentData
        // This is an exact string compare, so values such as "01" or " 1" do not match.
        if (transparentData != null && transparentData == "1") {
            LogUtil.d("FlutterCameraBlePlugin", "[scan] hit serial=${peripheralInfo.deviceSerial}")
            plugin.invokeMethod(
                "scanPeripheralsResult",
                JsonUtils.toJson(
                    BlueScanResultModel(
                        peripheralInfo.deviceSerial ?: "",
                        peripheralInfo.pid ?: "",
                        peripheralInfo.address ?: "",
                        peripheralInfo.name ?: "",
                        peripheralInfo.transparentData ?: ""
                    )
                )
            )
        }
    }
}
