/*
 * Integer codes saying whether a store session was accepted (0) or exited (1).
 */
package com.videogo.ezlink.constant

class StoreMessageType {
    companion object {
        const val ACCEPT_SESSION: Int = 0

        const val EXIT_SESSION: Int = 1
    }
}
