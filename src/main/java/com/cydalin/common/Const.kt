package com.cydalin.common

/**
 * Switches of the player middleware. [traceEnabled] turns on the entry and exit trace lines that
 * the middleware's classes write under [TRACE_TAG].
 */
object Const {
    const val TRACE_TAG = "PlayerMW_Trace"

    @JvmField
    var traceEnabled = false
}
