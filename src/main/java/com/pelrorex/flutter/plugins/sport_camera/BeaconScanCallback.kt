/*
 * Passes each scan hit to the handler's two beacon report methods, work status first and then
 * presence. Scan failures are only logged; this class sends nothing to Dart on failure.
 */
package com.pelrorex.flutter.plugins.sport_camera

import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.videogo.util.LogUtil

class BeaconScanCallback(
    private val handler: FlutterCameraBlePlugin.MethodCallHandlerImpl
) : EZBluetoothScanCallback {
    override fun onScanFailed(errorCode: Int) {
        LogUtil.e("FlutterCameraBlePlugin", "[beacon] scan failed errorCode=$errorCode")
    }

    override fun onScanResult(peripheralInfo: BtPeripheralInfo) {
        handler.reportBeaconWorkStatusIfNeeded(peripheralInfo)
        handler.reportBeaconPresenceIfNeeded(peripheralInfo)
    }
}
