/*
 * Records when the app's own media writer last ran as a volatile millisecond timestamp. mark sets
 * it and lastWriteAt reads it, and 0 means mark has not run yet.
 */
package com.videogo.util

import android.util.Log

/**
 * 自家媒体写入标记器
 *
 * 通过在自己的媒体写入模块中调用 [mark]，记录写入时间戳，
 * 其他模块可读取 [lastWriteAt] 判断最近一次自家写入的时间。
 */
object SelfMediaWriteMarker {

    private const val TAG = "SelfMediaWriteMarker"

    @Volatile
    private var mLastWriteAt: Long = 0L

    /**
     * 最近一次自家写入时间戳（系统毫秒）。从未写入则返回 0。
     */
    @JvmStatic
    fun lastWriteAt(): Long = mLastWriteAt

    /**
     * 标记当前时刻为自家媒体写入时间戳。
     */
    @JvmStatic
    fun mark() {
        mLastWriteAt = System.currentTimeMillis()
        LogUtil.i(TAG, "mark self media write at=$mLastWriteAt")
        Log.i(TAG, "mark self media write at=$mLastWriteAt")
    }
}
