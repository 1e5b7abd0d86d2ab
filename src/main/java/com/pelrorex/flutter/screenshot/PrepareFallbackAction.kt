/*
 * Marks a fallback as pending: it sets the shot id to -1, stamps the current time and schedules
 * the pending flush.
 */
package com.pelrorex.flutter.screenshot

internal object PrepareFallbackAction : () -> Unit {
    override fun invoke() {
        ScreenshotWatcher.pendingShotId = -1L
        ScreenshotWatcher.pendingFallback = true
        ScreenshotWatcher.pendingAt = System.currentTimeMillis()
        ScreenshotWatcher.schedulePendingFlush()
    }
}
