/*
 * Listener told a device address, a connection state and an error code.
 */
package com.pelrorex.btnative.callback

interface OnConnectionChangedListener {
    fun onConnectionChanged(address: String, connState : Int, errCode : Int)
}
