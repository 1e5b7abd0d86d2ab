package com.dorrelix.control.callback

/** The outcome of a feature request that yields no value. */
interface IControlResultCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorDesc: String?)
}
