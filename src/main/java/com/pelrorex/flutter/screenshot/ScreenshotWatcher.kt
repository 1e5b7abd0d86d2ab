package com.pelrorex.flutter.screenshot

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import com.oblatix.xrouter.XRouter
import com.pelrorex.flutter.constants.OblatixFlutterConstants
import com.videogo.xrouter.navigator.FlutterNavigator
import com.videogo.util.LogUtil
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executor

/**
 * Screenshot feedback: hears new screenshots (the media store's images whose name or path says
 * "screenshot", and, from Android 14, the activity's screen-capture callback, which falls back to
 * capturing the window itself when no image arrives), shows a popup with the shot over the
 * activity on top, and opens the problem-feedback page with it when the popup is tapped. A burst
 * of media changes is a long (scrolling) screenshot: it gets no popup.
 */
object ScreenshotWatcher {
    private const val TAG = "ScreenshotWatcher"
    const val CHANNEL_NAME = "talvitro/screenshot"
    private const val FALLBACK_FLUSH_MS = 1500L
    private const val PENDING_MAX_AGE_MS = 5000L
    private const val BURST_WINDOW_MS = 1500L
    private const val BURST_LONG_SHOT_COUNT = 4
    private const val LONG_SHOT_QUIET_MS = 3000L

    val mainHandler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    private var observer: ScreenshotMediaObserver? = null
    private var topActivity: Activity? = null
    private val captureCallbacks = HashMap<Activity, Activity.ScreenCaptureCallback>()

    internal var popup: ScreenshotPopupView? = null
    var lastNotifyUri: Uri? = null
    var pendingShotId = -1L
    var pendingFallback = false
    var pendingAt = 0L
    var mediaBurstCount = 0
    var mediaBurstStartMs = 0L
    private var lastLongShotSuppressedMs = 0L
    private var lastShotId = -1L
    /** The pending capture came from a media change whose image can't be read. */
    private var pendingFromMedia = false

    /** Looks for the newest screenshot after a media change (debounced by the observer). */
    val handleNewImageTask = Runnable { handleNewImage() }

    private val flushPendingTask = Runnable { flushPending() }

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val callback = Activity.ScreenCaptureCallback { pendingFromMedia = false; StartFallbackAction() }
                captureCallbacks[activity] = callback
                activity.registerScreenCaptureCallback(Executor { mainHandler.post(it) }, callback)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (topActivity === activity) topActivity = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                captureCallbacks.remove(activity)?.let { activity.unregisterScreenCaptureCallback(it) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    @JvmStatic
    fun init(context: Context) {
        if (appContext != null) return
        appContext = context
        ScreenshotDiagLog.attach(context)
        (context as? Application)?.registerActivityLifecycleCallbacks(lifecycle)
        val mediaObserver = ScreenshotMediaObserver(mainHandler)
        observer = mediaObserver
        try {
            context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
        } catch (e: Exception) {
            diagW("register media observer failed: ${e.message}")
        }
        diagI("init")
    }

    @JvmStatic
    fun release() {
        val context = appContext ?: return
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
        (context as? Application)?.unregisterActivityLifecycleCallbacks(lifecycle)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            captureCallbacks.forEach { (activity, callback) -> activity.unregisterScreenCaptureCallback(callback) }
        }
        captureCallbacks.clear()
        topActivity = null
        mainHandler.removeCallbacks(handleNewImageTask)
        mainHandler.removeCallbacks(flushPendingTask)
        popup?.dismiss()
        popup = null
        appContext = null
    }

    fun diagI(msg: String) {
        if (ScreenshotDiagLog.isVerbose()) {
            LogUtil.i(TAG, msg)
            Log.i(TAG, msg)
        }
        ScreenshotDiagLog.append("I/$TAG", msg)
    }

    fun diagW(msg: String) {
        LogUtil.w(TAG, msg)
        ScreenshotDiagLog.appendKey("W/$TAG", msg)
    }

    /** Counts media changes that come close together: a long screenshot writes many. */
    fun noteMediaBurst(nowMs: Long, uri: Uri?) {
        if (nowMs - mediaBurstStartMs > BURST_WINDOW_MS) {
            mediaBurstStartMs = nowMs
            mediaBurstCount = 0
        }
        mediaBurstCount++
        diagI("media burst x$mediaBurstCount uri=$uri")
    }

    fun shouldSuppressLongShot(nowMs: Long): Boolean =
        (mediaBurstCount >= BURST_LONG_SHOT_COUNT && nowMs - mediaBurstStartMs <= BURST_WINDOW_MS) ||
            nowMs - lastLongShotSuppressedMs < LONG_SHOT_QUIET_MS

    fun suppressAsLongShot(reason: String) {
        diagI("suppress as long shot: $reason")
        pendingFallback = false
        mainHandler.removeCallbacks(flushPendingTask)
        popup?.dismiss()
        popup = null
    }

    fun markLongShotSuppressed(nowMs: Long) {
        lastLongShotSuppressedMs = nowMs
    }

    /** A capture without an image yet: if none arrives in time, the window itself is captured. */
    fun schedulePendingFlush() {
        mainHandler.removeCallbacks(flushPendingTask)
        mainHandler.postDelayed(flushPendingTask, FALLBACK_FLUSH_MS)
    }

    private fun flushPending() {
        if (!pendingFallback || System.currentTimeMillis() - pendingAt > PENDING_MAX_AGE_MS) {
            pendingFallback = false
            return
        }
        pendingFallback = false
        val activity = topActivity ?: return
        val context = appContext ?: return
        ScreenshotCaptureUtil.captureWindow(activity) { bitmap ->
            val result = bitmap?.let { ScreenshotImageUtil.compressToCache(context, it) }
            if (pendingFromMedia) PrepareFallbackResultHandler(result, result != null) else StartFallbackResultHandler(result, result != null)
        }
    }

    private fun handleNewImage() {
        val context = appContext ?: return
        val latest = try {
            latestScreenshot(context)
        } catch (e: SecurityException) {
            // Without the permission to read images, the window is captured instead.
            diagW("media not readable, capture the window: ${e.message}")
            pendingFromMedia = true
            PrepareFallbackAction()
            return
        } ?: return
        if (latest.first == lastShotId) return
        lastShotId = latest.first
        val nowMs = System.currentTimeMillis()
        if (shouldSuppressLongShot(nowMs)) {
            suppressAsLongShot("media burst x$mediaBurstCount/${nowMs - mediaBurstStartMs}ms")
            markLongShotSuppressed(nowMs)
            return
        }
        pendingFallback = false
        mainHandler.removeCallbacks(flushPendingTask)
        beginSession(latest.second, false, ScreenshotImageUtil.compressToCache(context, latest.second), true)
    }

    /** The newest image whose name or path says it is a screenshot: its id and uri. */
    private fun latestScreenshot(context: Context): Pair<Long, Uri>? {
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)
        return try {
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val id = cursor.getLong(0)
                val text = (cursor.getString(1) ?: "") + "|" + (cursor.getString(2) ?: "")
                if (!text.contains("screenshot", true) && !text.contains("截屏") && !text.contains("截图")) return null
                Pair(id, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()))
            }
        } catch (e: SecurityException) {
            throw e
        } catch (e: Exception) {
            diagW("query screenshots failed: ${e.message}")
            null
        }
    }

    /** A screenshot's session: its popup (a failed fallback capture shows one without thumbnail). */
    internal fun beginSession(uri: Uri?, fallback: Boolean, result: ScreenshotResult?, captured: Boolean) {
        diagI("session uri=$uri fallback=$fallback captured=$captured")
        showPopup(result)
    }

    internal fun showPopup(result: ScreenshotResult?) {
        val activity = topActivity ?: return
        popup?.dismiss()
        val view = ScreenshotPopupView(activity)
        view.onDismiss = AttachPopupDismissAction(view)
        if (view.attach(activity, result?.bitmap, AttachedPopupTapAction(result))) {
            popup = view
        }
    }

    /** Closes the app's popups (native and Dart's), then opens the problem-feedback page with the shot. */
    fun onPopupTapped(path: String) {
        popup?.dismiss()
        popup = null
        FeedbackJumpPopupCloser.dismissAll()
        val activity = topActivity
        (activity as? FlutterActivity)?.flutterEngine?.let {
            MethodChannel(it.dartExecutor.binaryMessenger, CHANNEL_NAME).invokeMethod("closeAllPopups", null, AskFlutterToClosePopupsResult())
        }
        val context: Context = activity ?: appContext ?: return
        XRouter.getRouter().create(FlutterNavigator::class.java).getFlutterRouteService().startFlutterWithRouter(
            context, OblatixFlutterConstants.ROUTE_LOG_PROBLEM_FEEDBACK_PAGE,
            mapOf<String, Any>(OblatixFlutterConstants.PARAM_SCREENSHOT_PATH to path)
        )
    }
}
