/*
 * Forwards a PixelCopy completion, together with the capture state it was built with, to
 * ScreenshotCaptureUtil.onWindowCaptured.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import com.pelrorex.flutter.screenshot.ScreenshotCaptureUtil
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * The Ref flags are held by reference, so their values stay shared with the code that created this
 * listener.
 */
class ScreenshotPixelCopyListener(
    val completedFlag: Ref.BooleanRef,
    val handler: Handler,
    val finishTask: Runnable,
    val failedFlag: Ref.BooleanRef,
    val width: Int,
    val height: Int,
    val view: View,
    val pixels: IntArray,
    val bitmap: Bitmap,
    val callback: Function1<*, *>
) : PixelCopy.OnPixelCopyFinishedListener {
    /**
     * copyResult is the PixelCopy status code, passed through unchanged as the last argument.
     */
    override fun onPixelCopyFinished(copyResult: Int) {
        ScreenshotCaptureUtil.onWindowCaptured(
            completedFlag,
            handler,
            finishTask,
            failedFlag,
            width,
            height,
            view,
            pixels,
            bitmap,
            callback,
            copyResult
        )
    }
}
