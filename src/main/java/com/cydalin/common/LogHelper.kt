package com.cydalin.common

import android.util.Log

/**
 * The middleware's log: written to the platform log while [com.cydalin.param.ConfigParam.log] is on
 * (or before a configuration is set). Messages given as lambdas are only built when written.
 */
object LogHelper {

    private val enabled: Boolean
        get() = GlobalHolder.configParam?.log ?: true

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun d(tag: String, msg: () -> String) {
        if (enabled) Log.d(tag, msg())
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun i(tag: String, msg: () -> String) {
        if (enabled) Log.i(tag, msg())
    }

    fun w(tag: String, msg: () -> String) {
        if (enabled) Log.w(tag, msg())
    }

    @JvmStatic
    fun w(tag: String, error: Throwable) {
        if (enabled) Log.w(tag, error)
    }

    @JvmStatic
    fun w(tag: String, msg: String, error: Throwable) {
        if (enabled) Log.w(tag, msg, error)
    }
}
