/*
 * Tap callback that forwards the result file's absolute path, or an empty string when absent, to
 * ScreenshotWatcher.
 */
package com.pelrorex.flutter.screenshot

internal class AttachedPopupTapAction(private val result: ScreenshotResult?) : () -> Unit {
    override fun invoke() {
        ScreenshotWatcher.onPopupTapped(result?.file?.absolutePath ?: "")
    }
}
