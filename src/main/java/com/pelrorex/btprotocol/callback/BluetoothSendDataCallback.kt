/*
 * Reports the outcome of a send: a typed result, or an integer error code.
 */
package com.pelrorex.btprotocol.callback

interface BluetoothSendDataCallback<T> {

    fun onSuccess(result: T)

    fun onError(errorCode: Int)

}
