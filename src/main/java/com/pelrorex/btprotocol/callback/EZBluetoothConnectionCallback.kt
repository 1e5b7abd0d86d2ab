/*
 * Receives the outcome of a connection attempt: success, or an error code with an optional
 * message.
 */
package com.pelrorex.btprotocol.callback

/**
 * 连接结果回调
 */
interface EZBluetoothConnectionCallback {

    fun connectSuccess()

    fun connectFailed(errorCode:Int, errMsg: String?)

}
