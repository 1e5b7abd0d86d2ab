package com.dorrelix.control.callback

/** The outcome of a feature request that yields a value. */
interface IEZIoTControlResultCallback<T> {
    fun onSuccess(t: T)

    fun onError(errorCode: Int, errorDesc: String?)
}
