/*
 * Measures how much of the app's content area the on-screen keyboard covers and reports that
 * height to Flutter in dp. A start call builds a transparent popup that is zero pixels wide and
 * full height, with a window that resizes for the keyboard, and attaches a global-layout listener
 * to the popup's view. Each layout pass runs measureAndReport, which compares the bottom of the
 * content view with the popup's visible frame. The popup, its view, the listener and
 * lastReportedDp are set together by startMeasure and cleared together by stopMeasure.
 */
package com.pelrorex.flutter.plugins.route_follow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.util.LogUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 原生软键盘高度测量。
 *
 * 通过一个透明的全屏 [PopupWindow] 叠加在根视图之上，借助其
 * [android.view.ViewTreeObserver.OnGlobalLayoutListener] 监听可见区域变化，
 * 计算被键盘遮住的高度（内容区域底部 - Rect 可见底部），
 * 换算为 dp 后回调到 Flutter 侧。
 *
 * 生命周期由 Flutter 侧通过 start / stop 驱动。
 */
class MarkPointKeyboardPlugin : BaseFlutterPlugin() {

    companion object {
        private const val TAG = "MarkPointKeyboardPlugin"
        private const val CHANNEL_NAME = "oblatix/flutter/mark_point_keyboard"
    }

    /**
     * Non-null from a successful setup until stopMeasure. startMeasure uses it to tell a repeated
     * start from a first one, and the posted show compares against it by identity.
     */
    private var popup: PopupWindow? = null
    private var popupView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last dp value sent to Flutter. -1.0 means nothing has been sent yet, so the next measurement
     * is always reported.
     */
    private var lastReportedDp: Double = -1.0

    override fun getPluginChannelName(): String = CHANNEL_NAME

    /**
     * Measuring is stopped before the activity reference is cleared and the base class detaches,
     * so the popup is dismissed and its listener removed first.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        stopMeasure()
        mFlutterActivity = null
        super.onDetachedFromEngine(binding)
    }

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl()
    }

    /**
     * @return true 启动成功（或已在运行）；false 前置条件不满足或启动失败
     */
    private fun startMeasure(): Boolean {
        val activity = pluginCurrentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogUtil.w(TAG, "startMeasure: activity unavailable")
            return false
        }
        // Clearing lastReportedDp before calling the listener directly makes Flutter receive the
        // current height even when it has not changed.
        if (popup != null) {
            // 已开始，重新触发一次初始回调
            lastReportedDp = -1.0
            layoutListener?.onGlobalLayout()
            return true
        }
        try {
            val root = activity.window.decorView
            val view = View(activity)
            view.layoutParams = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            val pw = PopupWindow(view, 0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // The popup's window resizes for the keyboard, so its visible display frame
                // shrinks while the keyboard is shown.
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
            pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val listener = ViewTreeObserver.OnGlobalLayoutListener { measureAndReport(activity, view) }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)

            popup = pw
            popupView = view
            layoutListener = listener
            lastReportedDp = -1.0

            // If stopMeasure or a later start replaced popup before this runs, the identity check
            // drops this stale show.
            root.post {
                // 仅在尚未被 stop 且 Activity 仍有效时才真正 show
                if (popup === pw && !activity.isFinishing && !activity.isDestroyed) {
                    try {
                        pw.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0)
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "showAtLocation failed: ${e.message}")
                        stopMeasure()
                    }
                }
            }
            return true
        } catch (e: Exception) {
            LogUtil.e(TAG, "startMeasure failed: ${e.message}")
            stopMeasure()
            return false
        }
    }

    private fun stopMeasure() {
        val view = popupView
        val listener = layoutListener
        if (view != null && listener != null) {
            try {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } catch (e: Exception) {
                LogUtil.w(TAG, "removeOnGlobalLayoutListener failed: ${e.message}")
            }
        }
        try {
            popup?.dismiss()
        } catch (e: Exception) {
            LogUtil.w(TAG, "dismiss failed: ${e.message}")
        }
        popup = null
        popupView = null
        layoutListener = null
        lastReportedDp = -1.0
    }

    /**
     * Example: a 2400 px display gives a 360 px threshold. A content bottom of 2400 and a visible
     * bottom of 1500 give 900 px, which at density 3.0 is sent as 300.0 dp. A 100 px gap falls
     * under the threshold and is sent as 0.
     */
    private fun measureAndReport(activity: Activity, view: View) {
        val r = Rect()
        // 取弹窗视图所在 Window 的可见显示区域（屏幕坐标）
        view.getWindowVisibleDisplayFrame(r)
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        val location = IntArray(2)
        content.getLocationOnScreen(location)
        // 内容区域底部在屏幕上的位置
        val appContentBottom = location[1] + content.height
        val screenHeight = Point().also {
            activity.windowManager.defaultDisplay.getRealSize(it)
        }.y
        val visibleBottom = r.bottom
        val keyboardPx = appContentBottom - visibleBottom
        val keyboardThreshold = screenHeight * KEYBOARD_MIN_SCREEN_RATIO
        // Negative gaps and gaps under the threshold both report 0.
        val result = if (keyboardPx < 0 || keyboardPx < keyboardThreshold) 0 else keyboardPx
        val density = activity.resources.displayMetrics.density
        val dp = if (density > 0) result.toDouble() / density else 0.0
        // Values within 1 dp of the last report are skipped, e.g. 300.0 followed by 300.6. A drop
        // from 300.0 to 0.0 still goes through.
        if (lastReportedDp >= 0 && Math.abs(dp - lastReportedDp) < MIN_REPORT_DELTA_DP) return
        lastReportedDp = dp
        sendMethodToFlutter(METHOD_ON_CHANGED, mapOf(ARG_HEIGHT to dp))
    }

    inner class MethodCallHandlerImpl : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                METHOD_START -> {
                    val started = startMeasure()
                    result.success(started)
                }
                METHOD_STOP -> {
                    stopMeasure()
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
    }
}

/**
 * onChanged sends the height in dp as a Double under ARG_HEIGHT.
 */
private const val METHOD_START = "MarkPointKeyboard.start"
private const val METHOD_STOP = "MarkPointKeyboard.stop"
private const val METHOD_ON_CHANGED = "MarkPointKeyboard.onChanged"
private const val ARG_HEIGHT = "height"
// 键盘高度阈值：被遮挡的高度小于屏幕高度*此比例时，视为键盘未弹出
private const val KEYBOARD_MIN_SCREEN_RATIO = 0.15f
// 最小上报差值（单位 dp），小于此值不重复回调
private const val MIN_REPORT_DELTA_DP = 1.0
