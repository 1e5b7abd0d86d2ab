/*
 * Queues a fallback as pending: it clears the shot id to -1, records the current time and
 * schedules the pending flush.
 */
package com.pelrorex.flutter.screenshot

internal object StartFallbackAction : () -> Unit {
    override fun invoke() {
        ScreenshotWatcher.pendingShotId = -1L
        ScreenshotWatcher.pendingFallback = true
        ScreenshotWatcher.pendingAt = System.currentTimeMillis()
        ScreenshotWatcher.schedulePendingFlush()
    }
}
