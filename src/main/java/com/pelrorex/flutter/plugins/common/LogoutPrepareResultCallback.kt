/*
 * Handles the Flutter reply to a logout-prepare request: success, error and notImplemented each
 * log their outcome, cancel the pending timeout runnable on the plugin's main handler, then
 * complete the LogoutPrepareEvent.
 */
package com.pelrorex.flutter.plugins.common

import com.videogo.eventbus.mixedevent.LogoutPrepareEvent
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodChannel

internal class LogoutPrepareResultCallback(
    private val plugin: CommonBusinessPlugin,
    private val timeout: Runnable,
    private val event: LogoutPrepareEvent
) : MethodChannel.Result {
    override fun success(result: Any?) {
        complete("success=$result")
    }

    override fun error(code: String, message: String?, details: Any?) {
        LogUtil.w("CommonBusinessPlugin", "route follow logout prepare failed: $code, $message")
        complete("error=$code")
    }

    override fun notImplemented() {
        LogUtil.w("CommonBusinessPlugin", "route follow logout prepare not implemented")
        complete("notImplemented")
    }

    private fun complete(reason: String) {
        // Cancelling the timeout here stops it from running once a reply has arrived.
        plugin.mainHandler.removeCallbacks(timeout)
        LogUtil.i("CommonBusinessPlugin", "route follow logout prepare completed: $reason")
        event.complete()
    }
}
