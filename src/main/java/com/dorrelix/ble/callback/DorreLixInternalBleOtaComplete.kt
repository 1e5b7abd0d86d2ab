package com.dorrelix.ble.callback

/** The outcome of an OTA chain (BleOtaRealChain). */
interface DorreLixInternalBleOtaComplete {
    fun onError(type: Int, errorCode: Int, errorDesc: String?)

    fun onProgress(progress: Int)

    fun onSuccess()
}
