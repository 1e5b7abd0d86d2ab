/*
 * Media-store observer that records each change's uri and burst timing in ScreenshotWatcher, then
 * debounces. Each change cancels handleNewImageTask and reposts it 200 ms later, so a quick series
 * of changes runs it once.
 */
package com.pelrorex.flutter.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

internal class ScreenshotMediaObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        // The older one-argument callback is routed to the two-argument form with a null uri.
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        ScreenshotWatcher.diagI("onChange: selfChange=$selfChange, uri=$uri")
        ScreenshotWatcher.lastNotifyUri = uri
        // 记录媒体变更的突发次数，用于长截图抑制判断
        ScreenshotWatcher.noteMediaBurst(System.currentTimeMillis(), uri)
        ScreenshotWatcher.mainHandler.removeCallbacks(ScreenshotWatcher.handleNewImageTask)
        ScreenshotWatcher.mainHandler.postDelayed(ScreenshotWatcher.handleNewImageTask, 200L)
    }
}
