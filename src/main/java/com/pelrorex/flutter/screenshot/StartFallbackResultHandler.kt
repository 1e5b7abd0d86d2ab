/*
 * Final step of a pending fallback capture. If ScreenshotWatcher detects a long-screenshot media
 * burst now, this logs the burst count and span, records the suppression and shows nothing.
 * Otherwise it passes the result, possibly null, to showPopup, warning first when capture failed.
 */
package com.pelrorex.flutter.screenshot

internal object StartFallbackResultHandler : (ScreenshotResult?, Boolean) -> Unit {
    override fun invoke(result: ScreenshotResult?, captured: Boolean) {
        val nowMs = System.currentTimeMillis()
        if (ScreenshotWatcher.shouldSuppressLongShot(nowMs)) {
            ScreenshotWatcher.diagI("fallback(pending) media burst x${ScreenshotWatcher.mediaBurstCount}/${nowMs - ScreenshotWatcher.mediaBurstStartMs}ms → suppress popup")
            ScreenshotWatcher.suppressAsLongShot("media burst x${ScreenshotWatcher.mediaBurstCount}/${nowMs - ScreenshotWatcher.mediaBurstStartMs}ms (pending)")
            ScreenshotWatcher.markLongShotSuppressed(nowMs)
            return
        }
        if (!captured) ScreenshotWatcher.diagW("fallback: capture failed → popup without thumbnail")
        ScreenshotWatcher.showPopup(result)
    }
}
