/*
 * Integer result codes for store operations, from success (0) up to a thread failure (4).
 */
package com.videogo.ezlink.constant

class StoreErrorCode {
    companion object {
        const val SUCCESS: Int = 0
        const val FAIL: Int = 1
        const val REINIT: Int = 2
        const val NOT_INIT: Int = 3
        const val THREAD_FAIL: Int = 4
    }
}
