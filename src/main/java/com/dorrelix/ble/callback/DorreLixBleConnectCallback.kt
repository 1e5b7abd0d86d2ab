package com.dorrelix.ble.callback

/** The outcome of a device's connect, then its link state changes (BluetoothProfile states). */
interface DorreLixBleConnectCallback {
    fun connectFailed(errorCode: Int, errMsg: String?)

    fun connectSuccess()

    fun onConnectionStateChange(status: Int)
}
