/*
 * Dismiss callback that clears ScreenshotWatcher.popup only while it still refers to this view, so
 * a newer popup's reference is kept.
 */
package com.pelrorex.flutter.screenshot

/**
 * 弹窗消失时清理 ScreenshotWatcher 中对该弹窗的引用。
 */
internal class AttachPopupDismissAction(private val view: ScreenshotPopupView) : () -> Unit {
    override fun invoke() {
        if (ScreenshotWatcher.popup === view) {
            ScreenshotWatcher.diagI("popup dismissed, clear reference")
            ScreenshotWatcher.popup = null
        }
    }
}
