/*
 * Listener handed received data as a raw byte array.
 */
package com.pelrorex.btnative.callback

interface OnReceiveDataListener {
    fun onReceiveData(data: ByteArray)
}
