package com.pelrorex.flutter.plugins.common

import java.util.concurrent.atomic.AtomicBoolean

import io.flutter.plugin.common.MethodChannel

/**
 * The flag is passed in, so several callbacks can share it and only one of them replies.
 */
internal class ReplyOnMainCallback(
    private val hasReplied: AtomicBoolean,
    private val plugin: CommonBusinessPlugin,
    private val result: MethodChannel.Result
) : Function1<String?, Unit> {
    override fun invoke(path: String?) {
        // Only the first reply is delivered, and always on the main thread.
        if (hasReplied.compareAndSet(false, true)) {
            val mainHandler = plugin.mainHandler
            // Flutter requires MethodChannel results to be sent on the main thread.
            mainHandler.post { result.success(path) }
        }
    }
}
