/*
 * Passes the capture result and its success flag to ScreenshotWatcher.beginSession, with null and
 * true as the leading arguments.
 */
package com.pelrorex.flutter.screenshot

internal object PrepareFallbackResultHandler : (ScreenshotResult?, Boolean) -> Unit {
    override fun invoke(result: ScreenshotResult?, captured: Boolean) {
        ScreenshotWatcher.beginSession(null, true, result, captured)
    }
}
