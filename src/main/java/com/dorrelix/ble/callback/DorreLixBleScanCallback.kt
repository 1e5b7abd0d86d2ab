package com.dorrelix.ble.callback

import android.bluetooth.le.ScanResult
import com.dorrelix.ble.model.DorreLixPeripheral

interface DorreLixBleScanCallback {
    fun onScanResult(dorreLixPeripheral: DorreLixPeripheral, callbackType: Int, result: ScanResult)

    fun onScanFail(errorCode: Int)
}
