/*
 * Callback contract for connection success, failure with a code and an optional message, and state
 * changes.
 */
package com.pelrorex.btnative.callback

interface BluetoothConnectionCallback {
    fun connectSuccess()

    fun connectFailed(errorCode: Int, errMsg: String?)

    fun onConnectionStateChange(status: Int, errorCode: Int)
}
