package com.dorrelix.ble.http.core.callback

/** The outcome of a device or cloud request that yields no value. */
interface IResultCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorDesc: String?)
}
