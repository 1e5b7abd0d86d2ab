/*
 * Integer codes for a store session's kind: recording (0), picture (1) or log (2).
 */
package com.videogo.ezlink.constant

class StoreSessionType {
    companion object {
        const val RECORD: Int = 0

        const val PIC: Int = 1

        const val LOG: Int = 2
    }
}
