package com.dorrelix.ble.callback

import com.dorrelix.ble.operate.bleinit.BleInitType

/** The progress of a device's connect-and-init chain (BleInitRequest), step by step. */
interface DorreLixBleInitCallback {
    fun controlInitComplete()

    fun controlInitFail(bleInitType: BleInitType, errorCode: Int, errorDesc: String?)

    fun onComplete()

    fun onConnectionStateChange(status: Int)

    fun onError(bleInitType: BleInitType, errorCode: Int, errorDesc: String?)

    fun process(bleInitType: BleInitType)
}
