/*
 * Takes a window-level screenshot of an Activity and returns it as a Bitmap through a callback.
 * captureWindow validates the activity and polls until the decor view is laid out and visible.
 * doCapture then copies the window with PixelCopy under a timeout, and onWindowCaptured hands the
 * bitmap to overlaySurfaceViews, which copies each visible SurfaceView in turn and draws it onto
 * the same bitmap. finish rejects nearly transparent results and flattens the rest onto white.
 * Posted work and PixelCopy callbacks run through one main-looper Handler, and a shared finished
 * flag lets only the first of the timeout and the copy callback proceed.
 */
package com.pelrorex.flutter.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.videogo.util.LogUtil

/**
 * 截图工具（窗口级截图）
 *
 * 使用 PixelCopy.request(window, ...) 抓取宿主窗口内容，
 * 再将可见的 SurfaceView 逐个用 PixelCopy 抓取并叠加到结果上。
 */
object ScreenshotCaptureUtil {

    private const val TAG = "ScreenshotCaptureUtil"

    /** PixelCopy 窗口截图超时（ms） */
    private const val TIMEOUT_MS = 1000L

    /**
     * 空白判定阈值：截图中 alpha > 8 的像素占比低于该值视为空白。
     */
    private const val BLANK_OPAQUE_RATIO_THRESHOLD = 0.10f

    /** 诊断日志：E 始终写入诊断记录，W/I 仅在 verbose 时输出 */
    private fun diagE(msg: String) {
        // Errors are always appended through appendKey, but reach logcat only when verbose is set;
        // diagW and diagI do nothing at all otherwise.
        if (ScreenshotDiagLog.verbose) {
            LogUtil.e(TAG, msg)
            Log.e(TAG, msg)
        }
        ScreenshotDiagLog.appendKey("E/ScreenshotCaptureUtil", msg)
    }
    private fun diagW(msg: String) {
        if (!ScreenshotDiagLog.verbose) return
        LogUtil.w(TAG, msg)
        Log.w(TAG, msg)
        ScreenshotDiagLog.append("W/ScreenshotCaptureUtil", msg)
    }
    private fun diagI(msg: String) {
        if (!ScreenshotDiagLog.verbose) return
        LogUtil.i(TAG, msg)
        Log.i(TAG, msg)
        ScreenshotDiagLog.append("I/ScreenshotCaptureUtil", msg)
    }

    /**
     * 对 Activity.window 做窗口级截图。callback 运行在主线程，失败回调 null。
     */
    fun captureWindow(activity: Activity, callback: (Bitmap?) -> Unit) {
        // Every delayed task and PixelCopy callback below is delivered through this main-looper
        // handler, but the early rejections call callback directly on the caller's thread.
        val handler = Handler(Looper.getMainLooper())

        // PixelCopy.request with a Window source needs API 26, so older devices fail at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            diagI("unsupported below API 26, sdk=${Build.VERSION.SDK_INT}")
            callback(null)
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            diagW("activity unusable")
            callback(null)
            return
        }
        val window = activity.window
        val decorView = window?.decorView
        if (window == null || decorView == null) {
            diagW("window or decor is null")
            callback(null)
            return
        }

        // 短暂等待 decorView 可见
        waitWindowReady(decorView, handler, 0L) { ok ->
            if (!ok || activity.isFinishing || activity.isDestroyed) {
                // The activity is checked again because it may have finished during the wait of up
                // to 800 ms.
                diagW("window not ready, give up capture")
                callback(null)
                return@waitWindowReady
            }
            doCapture(activity, decorView, handler, callback)
        }
    }

    /** 对 decorView 发起 PixelCopy */
    private fun doCapture(
        activity: Activity,
        decorView: View,
        handler: Handler,
        callback: (Bitmap?) -> Unit
    ) {
        val window = activity.window
        if (window == null) { callback(null); return }
        val w = decorView.width
        val h = decorView.height
        val bmp = try {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            diagE("createBitmap failed: ${e.message}")
            callback(null)
            return
        }

        // The source rect is the decor view's own bounds in window coordinates; the same location
        // is reused later to turn SurfaceView positions into offsets within the bitmap.
        val location = IntArray(2)
        decorView.getLocationInWindow(location)
        val srcRect = Rect(
            location[0],
            location[1],
            location[0] + w,
            location[1] + h
        )
        // Single-element arrays serve as mutable flags shared by the lambdas. The timeout and the
        // copy callback both run on the handler's thread, so whichever runs first sets finished
        // and the other returns without touching bmp.
        val finished = booleanArrayOf(false)

        val windowOk = booleanArrayOf(false)

        val timeoutTask = Runnable {
            if (finished[0]) return@Runnable
            finished[0] = true
            diagW("capture timeout")
            bmp.recycle()
            callback(null)
        }
        // This timeout covers only the window copy; onWindowCaptured removes it before the surface
        // stage starts.
        handler.postDelayed(timeoutTask, TIMEOUT_MS)

        try {
            PixelCopy.request(
                window,
                srcRect,
                bmp,
                { result ->
                    onWindowCaptured(finished, handler, timeoutTask, windowOk, w, h, decorView, location, bmp, callback, result)
                },
                handler
            )
        } catch (e: Throwable) {
            // Marking finished and removing the timeout stops a later timeout from recycling bmp
            // or invoking callback a second time.
            finished[0] = true
            handler.removeCallbacks(timeoutTask)
            diagE("PixelCopy.request(window) threw: ${e.message}")
            bmp.recycle()
            callback(null)
        }
    }

    private fun onWindowCaptured(
        finished: BooleanArray,
        handler: Handler,
        timeoutTask: Runnable,
        windowOk: BooleanArray,
        w: Int, h: Int,
        decorView: View,
        location: IntArray,
        bmp: Bitmap,
        callback: (Bitmap?) -> Unit,
        result: Int
    ) {
        if (finished[0]) return
        finished[0] = true
        handler.removeCallbacks(timeoutTask)

        if (result == PixelCopy.SUCCESS) {
            windowOk[0] = true
            diagI("window capture ok: ${w}x$h")
        } else {
            // A failed window copy does not abort the capture: surface content can still be drawn,
            // and finish decides from pixel coverage whether the bitmap is usable.
            diagW("window capture failed, result=$result (still try surface overlay)")
        }

        overlaySurfaceViews(decorView, location, bmp, handler) { surfaceOk, surfaceTotal ->
            finish(bmp, windowOk[0], surfaceOk, surfaceTotal, callback)
        }
    }

    /**
     * 找出可见 SurfaceView，按面积降序逐个截取并叠加到 base 上。
     */
   private fun overlaySurfaceViews(
    decorView: View,
    location: IntArray,
    base: Bitmap,
    handler: Handler,
    onDone: (Int, Int) -> Unit
) {
    val surfaceViews = findVisibleSurfaceViews(decorView)
    if (surfaceViews.isEmpty()) {
        diagI("no visible SurfaceView, window capture is enough")
        onDone(0, 0)
        return
    }
    diagI("found ${surfaceViews.size} visible SurfaceView(s), overlay them")

    // Copies are chained, because each PixelCopy callback calls overlayNext for the next index.
    // Surfaces are therefore processed one at a time in area order, so larger ones are drawn first
    // and smaller ones end up on top where they overlap.
    fun overlayNext(index: Int, okCount: Int) {
        // At the end of the list, okCount out of the total is reported to onDone; once base has
        // been recycled, the chain ends without calling onDone.
        if (index >= surfaceViews.size || base.isRecycled) {
            if (base.isRecycled) return
            onDone(okCount, surfaceViews.size)
            return
        }
        val sv = surfaceViews[index]
        val sw = sv.width
        val sh = sv.height
        val sl = IntArray(2)
        sv.getLocationInWindow(sl)
        // Offsets are relative to the decor view: with the decor at (0, 0) and a surface at (0,
        // 240) in the window, the surface is drawn at top 240 of base.
        val dstLeft = sl[0] - location[0]
        val dstTop = sl[1] - location[1]
        val svBmp = try {
            Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            diagE("createBitmap for surface failed: ${e.message}")
            // A surface whose bitmap cannot be allocated is skipped and not counted as a success.
            overlayNext(index + 1, okCount)
            return
        }
        try {
            PixelCopy.request(sv, svBmp, { result ->
                if (base.isRecycled) { svBmp.recycle(); return@request }
                var success = okCount
                if (result == PixelCopy.SUCCESS) {
                    success++
                    diagI("surface capture ok: ${sw}x$sh at (${dstLeft},${dstTop})")
                    try {
                        Canvas(base).drawBitmap(svBmp, dstLeft.toFloat(), dstTop.toFloat(), null)
                    } catch (e: Throwable) {
                        diagE("draw surface failed: ${e.message}")
                    }
                } else {
                    diagW("surface capture failed, result=$result, ${sw}x$sh")
                }
                // svBmp can be recycled here because drawBitmap has already copied its pixels into
                // base.
                svBmp.recycle()
                overlayNext(index + 1, success)
            }, handler)
        } catch (e: Throwable) {
            diagE("PixelCopy.request(surface) threw: ${e.message}")
            svBmp.recycle()
            overlayNext(index + 1, okCount)
        }
    }
    overlayNext(0, 0)
}

    /**
     * 遍历 View 树，返回所有可见且 Surface 有效的 SurfaceView，按面积降序。
     */
    private fun findVisibleSurfaceViews(root: View): List<SurfaceView> {
        val result = mutableListOf<SurfaceView>()
        fun walk(v: View) {
            // A detached or non-VISIBLE view prunes its whole subtree, so a surface inside a
            // hidden container is ignored.
            if (!v.isAttachedToWindow || v.visibility != View.VISIBLE) return
            if (v is SurfaceView) {
                // 通过 holder.surface.isValid 判断 Surface 是否可用
                val useable = try {
                    val holder = v.holder
                    val surface = holder?.surface
                    (surface != null && surface.isValid)
                } catch (_: Throwable) {
                    false
                }
                if (v.width > 0 && v.height > 0 && useable) {
                    result.add(v)
                }
                return
            }
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    walk(v.getChildAt(i) ?: continue)
                }
            }
        }
        walk(root)
        if (result.size > 1) {
            // Sorting by negated area gives descending order, e.g. a 1080x608 surface comes before
            // a 300x300 one.
            result.sortBy { -(it.width * it.height) }
        }
        return result
    }

    /**
     * 判定截图结果是否有效，空白图视为失败。
     */
    private fun finish(
        base: Bitmap,
        windowOk: Boolean,
        overlays: Int,
        overlaysTotal: Int,
        callback: (Bitmap?) -> Unit
    ) {
        val ratio = opaqueRatio(base)
        diagI("capture summary: windowOk=$windowOk, surfaceOk=$overlays/$overlaysTotal, opaqueRatio=$ratio (threshold=$BLANK_OPAQUE_RATIO_THRESHOLD)")

        // 不透明像素占比过低 => 视为失败
        if (ratio < BLANK_OPAQUE_RATIO_THRESHOLD) {
            // For example, with 144 samples, 14 opaque ones give about 0.097, below 0.10, so the
            // capture is rejected; 15 give about 0.104 and pass.
            diagW("capture looks blank (opaqueRatio=$ratio), treat as failure")
            base.recycle()
            callback(null)
            return
        }

        callback(flattenOnWhite(base))
    }

    /** 将带透明通道的图铺在白底上 */
    private fun flattenOnWhite(source: Bitmap): Bitmap {
        // A bitmap without alpha is returned as is; otherwise the source is drawn over white and
        // recycled, so callers must use only the returned bitmap.
        if (!source.hasAlpha()) return source
        try {
            val white = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(white)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(source, 0f, 0f, null)
            source.recycle()
            return white
        } catch (e: Throwable) {
            diagE("flatten failed: ${e.message}")
            return source
        }
    }

    /**
     * 统计 bitmap 中 alpha > 8 的像素占比（约 12*12 网格采样）。
     */
    private fun opaqueRatio(bmp: Bitmap): Float {
        val w = bmp.width
        val h = bmp.height
        if (w <= 0 || h <= 0) return 0f
        // Steps of width/12 and height/12 give about 12 samples per axis: 1080x2400 yields steps
        // of 90 and 200, which is 12 columns times 12 rows, or 144 samples. A side not divisible
        // by 12 can add a 13th sample, and a side under 12 px samples every pixel.
        val stepX = (w / 12).coerceAtLeast(1)
        val stepY = (h / 12).coerceAtLeast(1)
        var total = 0
        var opaque = 0
        var y = 0
        while (y < h) {
            var x = 0
            while (x < w) {
                total++
                if (Color.alpha(bmp.getPixel(x, y)) > 8) opaque++
                x += stepX
            }
            y += stepY
        }
        return if (total == 0) 0f else opaque.toFloat() / total
    }

    /**
     * 等待 decorView 尺寸 > 0、已 attached 且可见后回调 true，最多等 READY_MAX_WAIT_MS，超时回调 false。
     */
    private const val READY_POLL_INTERVAL_MS = 100L
    private const val READY_MAX_WAIT_MS = 800L

    /**
     * The first check runs synchronously and the rest are posted 100 ms apart, so starting from 0
     * it checks at 0, 100, …, 800 ms, nine times in all, and gives up once waited reaches 800.
     */
    private fun waitWindowReady(decorView: View, handler: Handler, waited: Long, cb: (Boolean) -> Unit) {
        // All of these must hold, so a decor view with a nonzero size inside a window that is not
        // visible still counts as not ready.
        val ready = decorView.width > 0 && decorView.height > 0 &&
                decorView.isAttachedToWindow &&
                decorView.windowVisibility == View.VISIBLE &&
                decorView.visibility == View.VISIBLE
        if (ready) {
            if (waited > 0) diagI("window ready after ${waited}ms")
            cb(true); return
        }
        if (waited >= READY_MAX_WAIT_MS) {
            diagW("window still not ready after ${waited}ms")
            cb(false); return
        }
        handler.postDelayed({ waitWindowReady(decorView, handler, waited + READY_POLL_INTERVAL_MS, cb) }, READY_POLL_INTERVAL_MS)
    }
}
