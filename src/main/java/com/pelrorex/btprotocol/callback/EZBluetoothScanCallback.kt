/*
 * Receives each scanned peripheral as a BtPeripheralInfo, or an integer code when the scan fails.
 */
package com.pelrorex.btprotocol.callback

import com.pelrorex.btprotocol.model.BtPeripheralInfo

/**
 * BLE扫描结果回调
 */
interface EZBluetoothScanCallback {

    fun onScanResult(peripheralInfo: BtPeripheralInfo)

    fun onScanFailed(errorCode: Int)

}
