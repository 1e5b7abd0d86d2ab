package com.dorrelix.ble.http.core.callback

/** The outcome of a device or cloud request that yields a value. */
interface IEZIoTResultCallback<T> {
    fun onSuccess(t: T)

    fun onError(errorCode: Int, errorDesc: String?)
}
