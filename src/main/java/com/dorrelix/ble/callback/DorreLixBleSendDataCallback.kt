package com.dorrelix.ble.callback

/** The device's answer to one command: its parsed data, or the error code. */
interface DorreLixBleSendDataCallback<T> {
    fun onError(errorCode: Int)

    fun onSuccess(result: T)
}
