package com.oblatix.videoeditor.base.utils

import android.util.Log

/** The editor's log, under one tag; the lambda forms build their message only when it is logged. */
object LogUtils {

    private const val TAG = "VideoEditor"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun w(msg: String, tr: Throwable? = null) {
        Log.w(TAG, msg, tr)
    }

    inline fun d(msg: () -> String) {
        if (Log.isLoggable("VideoEditor", Log.DEBUG)) d(msg())
    }

    inline fun i(msg: () -> String) {
        if (Log.isLoggable("VideoEditor", Log.INFO)) i(msg())
    }

    inline fun w(msg: () -> String) {
        if (Log.isLoggable("VideoEditor", Log.WARN)) w(msg())
    }
}
