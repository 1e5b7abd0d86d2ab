/*
 * Wraps a MethodChannel.Result so that only the first reply of any kind (success, error or
 * notImplemented) reaches the delegate.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.videogo.util.LogUtil

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 防止单次 [MethodChannel.Result] 被回复多次的保护网。
 *
 * 用 [AtomicBoolean] 仅放行首次调用，重复回复走 warning 日志后丢弃。
 */
internal class SafeResult(private val delegate: MethodChannel.Result, private val tag: String = "SafeResult") :
    MethodChannel.Result {
    /**
     * All three methods share this one flag, so a mixed sequence is covered too. For example,
     * error() after success() is dropped with a warning.
     */
    private val replied = AtomicBoolean(false)

    override fun success(result: Any?) {
        // compareAndSet tests and sets the flag in one atomic step, so when two threads reply at
        // the same moment only one gets through.
        if (replied.compareAndSet(false, true)) {
            delegate.success(result)
        } else {
            LogUtil.w(tag, "success() skipped, result already replied")
        }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        if (replied.compareAndSet(false, true)) {
            delegate.error(errorCode, errorMessage, errorDetails)
        } else {
            LogUtil.w(tag, "error() skipped, result already replied")
        }
    }

    override fun notImplemented() {
        if (replied.compareAndSet(false, true)) {
            delegate.notImplemented()
        } else {
            LogUtil.w(tag, "notImplemented() skipped, result already replied")
        }
    }
}
