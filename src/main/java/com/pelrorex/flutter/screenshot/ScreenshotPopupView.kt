/*
 * Builds an overlay card on the Activity's content view, with a screenshot thumbnail above a
 * brand-colored button at the right edge, and runs its life cycle. attach() sizes the thumbnail,
 * adds the view off screen and slides it in, then arms auto-dismiss according to window focus.
 * Focus changes pause or restart that timer, and a hard timeout applies while the window is
 * unfocused. dismiss() slides the view out and removes it. notifyDismissed(), reached from dismiss
 * or from detachment, frees the bitmap and invokes onDismiss once. The flags dismissScheduled,
 * dismissing and dismissNotified keep timers, taps and callbacks from acting twice.
 */
package com.pelrorex.flutter.screenshot

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrorex.flutter.R
import com.videogo.util.LogUtil

/**
 * 截屏成功后在页面右侧显示的弹窗。纯 View，挂载到 Activity 的内容容器（android.R.id.content）
 * 最上层，不依赖悬浮窗权限。
 *
 *   ┌──白色圆角卡片──┐  ← 贴右边缘、垂直居中；整个弹窗可点击
 *   │ ▢缩略图▢  │
 *   └──────────┘
 *   [ 品牌色按钮 ]
 *
 * 入场、出场动画时长均为 ANIM_DURATION_MS，中间停留 AUTO_DISMISS_MS。
 *
 * dismiss() 末尾用 withEndAction 保证动画跑完才真正 removeView，避免被动画打断。
 */
internal class ScreenshotPopupView(context: Context) : LinearLayout(context) {

    /**
     * Invoked at most once, by notifyDismissed, on whichever comes first: the end of slide-out, a
     * dismiss while detached, or window detachment.
     */
    var onDismiss: (() -> Unit)? = null

    private val cardView = FrameLayout(context)
    private val imageView = ImageView(context)
    private val buttonView = TextView(context)

    // 离屏偏移：弹窗宽度 + 右边距，保证全部滑出可视区
    private var offscreenX: Float

    /**
     * True while a dismissRunnable is posted, which stops scheduleAutoDismiss from restarting the
     * timer. It is cleared on focus loss or when the runnable postpones itself.
     */
    private var dismissScheduled = false
    /**
     * Set when slide-out starts and never reset, so later taps, timers and dismiss calls are
     * ignored.
     */
    private var dismissing = false
    /**
     * Guards notifyDismissed so the bitmap release and onDismiss happen only once.
     */
    private var dismissNotified = false

    /**
     * Body of the stay timer. If focus was lost in the meantime, it clears dismissScheduled so the
     * next focus gain can post the timer again.
     */
    private val dismissRunnable = Runnable {
        if (dismissing) return@Runnable
        if (!hasWindowFocus()) {
            // 窗口无焦点（被遮挡）时不消失，等重新获得焦点再安排自动消失（见 onWindowFocusChanged）
            dismissScheduled = false
            diagI("auto-dismiss postponed: window not focused (covered), wait for focus")
            return@Runnable
        }
        dismiss()
    }

    /**
     * 无焦点时的硬上限：超过 HOLD_MAX_MS 仍未关闭，则不论焦点直接关闭。
     */
    private val hardDismissRunnable = Runnable {
        diagI("hard stop ${HOLD_MAX_MS}ms reached → dismiss regardless of focus")
        dismiss()
    }

    /**
     * 无焦点挂载时的兜底：UNFOCUSED_FALLBACK_MS 后直接安排自动消失。
     */
    private val unfocusedFallbackRunnable = Runnable {
        // Goes through scheduleAutoDismiss, so it does nothing if a timer is already pending or
        // slide-out has begun.
        scheduleAutoDismiss()
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.TRANSPARENT)

        // --- 卡片：圆角白色背景 ---
        val cardBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = dp(CARD_CORNER_RADIUS_DP).toFloat()
        }
        cardView.background = cardBg
        cardView.setPadding(dp(CARD_PADDING_DP), dp(CARD_PADDING_DP), dp(CARD_PADDING_DP), dp(CARD_PADDING_DP))
        // The card width is fixed to the popup width. Its height follows the thumbnail height that
        // attach assigns later.
        addView(cardView, LayoutParams(dp(POPUP_WIDTH_DP), LayoutParams.WRAP_CONTENT))

        // --- 缩略图内层：圆角 ---
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The outline is read from the view's current size, so the rounded clip follows the height
        // set in attach.
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dp(IMAGE_CORNER_RADIUS_DP).toFloat())
            }
        }
        imageView.clipToOutline = true
        cardView.addView(
            imageView,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )

        // --- 品牌色胶囊按钮；点击由整个弹窗处理 ---
        buttonView.text = context.getString(R.string.akt_screenshot_popup_title)
        buttonView.setTextColor(Color.WHITE)
        buttonView.textSize = BUTTON_TEXT_SIZE_SP
        buttonView.gravity = Gravity.CENTER
        buttonView.maxLines = 1
        buttonView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(BRAND_COLOR)
            cornerRadius = dp(BUTTON_RADIUS_DP).toFloat()
        }
        val btnParams = LayoutParams(dp(POPUP_WIDTH_DP), dp(BUTTON_HEIGHT_DP)).apply {
            topMargin = dp(BUTTON_TOP_GAP_DP)
        }
        addView(buttonView, btnParams)

        // Example: 80 + 10 = 90 dp, which is 270 px at density 3, so a translationX of that amount
        // moves the whole view past the right margin.
        offscreenX = dp(POPUP_WIDTH_DP + MARGIN_END_DP).toFloat()
    }

    /**
     * 挂载到 Activity 的内容容器，贴右边缘，从右侧滑入。
     * @param bitmap 缩略图 Bitmap；传 null 时隐藏图片卡片
     * @param onTap  单击弹窗时触发，由外部决定如何跳转
     */
    fun attach(activity: Activity, bitmap: Bitmap?, onTap: () -> Unit): Boolean {
        // Returns false before changing anything when the Activity has no content container; true
        // is returned only after the view has been added.
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            // Only the card is hidden. The button stays visible, so the popup still appears and
            // can still be tapped.
            cardView.visibility = View.GONE
            diagI("attach without thumbnail (fallback)")
        }

        // 按真实位图比例缩放图区高度（cap 最大高度，超出则图片内部居中裁剪，保证屏幕放得下）
        var imageH = dp(74)
        // 74 dp is the card's inner width (80 dp minus 3 dp padding on each side), so the height
        // keeps the bitmap's aspect ratio. Example: a 1080x2400 bitmap at density 3 gives 222 *
        // 2400 / 1080 = 493 px. The width check avoids a division by zero.
        if (bitmap != null && bitmap.width > 0) {
            imageH = (imageH.toFloat() * bitmap.height / bitmap.width).toInt()
        }
        // On a 2400 px tall screen the cap is 1080 px. A 1080x10000 long capture would give 2055
        // px and is cut to 1080, with CENTER_CROP trimming the image.
        val maxH = (resources.displayMetrics.heightPixels * MAX_HEIGHT_RATIO).toInt()
        val finalH = imageH.coerceAtMost(maxH)
        if (finalH < imageH) diagI("thumbnail too tall, crop: $imageH -> $finalH")
        (imageView.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.height = finalH
            imageView.layoutParams = it
        }

        // A tap starts slide-out before calling onTap, and taps during slide-out are ignored, so
        // they do not call onTap again.
        setOnClickListener {
            if (dismissing) return@setOnClickListener
            diagI("popup tapped")
            dismiss()
            onTap()
        }

        // Layout params for the content FrameLayout: right edge, vertically centered, with a
        // MARGIN_END_DP gap.
        val lp = FrameLayout.LayoutParams(dp(POPUP_WIDTH_DP), LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = dp(MARGIN_END_DP)
        }
        // 进入时位移到屏幕外（本帧还没 layout，先预位移，避免 attach 一瞬间闪出屏内）
        translationX = offscreenX
        container.addView(this, lp)
        // 从右侧滑入到原位
        animate()
            .translationX(0f)
            .setDuration(ANIM_DURATION_MS)
            .start()
        // Focus is read right after the view is added; it decides whether the stay timer starts
        // now or waits.
        val hasFocus = hasWindowFocus()
        diagI("attached: total=${TOTAL_VISIBLE_MS}ms (slide-in $ANIM_DURATION_MS + stay $AUTO_DISMISS_MS + slide-out $ANIM_DURATION_MS), focus=$hasFocus, unfocusedFallback=${UNFOCUSED_FALLBACK_MS}ms, holdMax=${HOLD_MAX_MS}ms")

        if (hasFocus) {
            // 有焦点：直接安排自动消失
            scheduleAutoDismiss()
        } else {
            // 无焦点（被遮挡）：等 onWindowFocusChanged；
            // UNFOCUSED_FALLBACK_MS 后兜底安排自动消失，HOLD_MAX_MS 后强制关闭
            diagI("attached without window focus, hold auto-dismiss until focused")
            // After 1 s this calls scheduleAutoDismiss even without focus. The resulting timer
            // still postpones itself if focus is missing when it fires, which leaves the 30 s hard
            // stop in charge.
            postDelayed(unfocusedFallbackRunnable, UNFOCUSED_FALLBACK_MS)
            // The pending callback is removed first so that only one hard stop is queued.
            removeCallbacks(hardDismissRunnable)
            postDelayed(hardDismissRunnable, HOLD_MAX_MS)
        }
        return true
    }

    /** 向右滑出（右边缘），动画跑完后自动从父容器移除并触发 onDismiss */
    fun dismiss() {
        // Timers are cancelled before the dismissing check, so even a repeated call leaves none
        // pending.
        removeCallbacks(dismissRunnable)
        removeCallbacks(hardDismissRunnable)
        removeCallbacks(unfocusedFallbackRunnable)
        if (dismissing) return
        // 已不在父容器中：无需动画，直接通知消失
        if (parent == null) {
            diagI("dismiss: already detached, notify directly")
            notifyDismissed()
            return
        }
        dismissing = true
        diagI("dismiss start (slide-out ${ANIM_DURATION_MS}ms)")
        animate()
            .translationX(offscreenX)
            .setDuration(ANIM_DURATION_MS)
            .withEndAction {
                (parent as? ViewGroup)?.removeView(this)
                notifyDismissed()
            }
            .start()
    }

    /**
     * 弹窗从 window 摘下时视为已消失：释放 bitmap 并回调 onDismiss（只回调一次）。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Covers removal by anything other than dismiss(), such as the window going away, so
        // onDismiss still fires.
        notifyDismissed()
    }

    /**
     * 获得焦点时安排自动消失；失去焦点时暂停自动消失，改为 HOLD_MAX_MS 后强制关闭。
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus starts the full 2700 ms stay again rather than resuming it, and it drops
        // the hard stop.
        if (hasFocus) {
            scheduleAutoDismiss()
        } else {
            // 冻结自动消失，改由 HOLD_MAX_MS 兜底
            removeCallbacks(dismissRunnable)
            // Cleared so that the next focus gain can post a fresh timer.
            dismissScheduled = false
            removeCallbacks(hardDismissRunnable)
            // Each loss of focus restarts the 30 s limit.
            postDelayed(hardDismissRunnable, HOLD_MAX_MS)
            diagI("window focus lost, hold auto-dismiss (hard stop ${HOLD_MAX_MS}ms)")
        }
    }

    // dp 转 px
    private fun dp(value: Int): Int = dp(value.toFloat())

    /**
     * The result is truncated toward zero. For example, 74 dp at density 2.625 becomes 194 px.
     */
    private fun dp(value: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics,
    ).toInt()

    /**
     * Shared end point of every dismissal path; its body runs only on the first call.
     */
    private fun notifyDismissed() {
        if (dismissNotified) return
        dismissNotified = true
        // Any exception from clearing the image is swallowed so that onDismiss is still invoked.
        try {
            // 释放 ImageView 引用的 bitmap，避免泄漏
            imageView.setImageBitmap(null)
        } catch (_: Throwable) {
        }
        diagI("popup dismissed")
        onDismiss?.invoke()
    }

    /**
     * Does nothing while a timer is pending or slide-out has begun, so repeated focus gains do not
     * extend the stay.
     */
    private fun scheduleAutoDismiss() {
        if (dismissScheduled || dismissing) return
        dismissScheduled = true
        removeCallbacks(unfocusedFallbackRunnable)
        // The hard stop is dropped only when the window is focused. When this is called unfocused
        // (the fallback path), the hard stop stays queued.
        if (hasWindowFocus()) removeCallbacks(hardDismissRunnable)
        removeCallbacks(dismissRunnable)
        // Posted while the 300 ms slide-in is still running. A focused popup therefore starts
        // sliding out 2700 ms after attach and is gone at 3000 ms, matching TOTAL_VISIBLE_MS.
        postDelayed(dismissRunnable, AUTO_DISMISS_MS)
    }

    companion object {
        private const val TAG = "ScreenshotPopupView"

        // 整个出现周期：入场 + 停留 + 出场
        const val TOTAL_VISIBLE_MS = 3000L

        // 弹窗宽度
        private const val POPUP_WIDTH_DP = 80
        /**
         * Also part of offscreenX, so slide-out clears this gap as well.
         */
        private const val MARGIN_END_DP = 10
        // 进出场动画时长（毫秒）
        private const val ANIM_DURATION_MS = 300L
        // 停留时长（毫秒）
        const val AUTO_DISMISS_MS = 2700L

        // 无焦点挂载时，延迟该时长后兜底安排自动消失
        private const val UNFOCUSED_FALLBACK_MS = 1000L

        // 无焦点时的强制关闭上限
        private const val HOLD_MAX_MS = 30000L

        /**
         * With the 80 dp width, this padding leaves a 74 dp inner width, which attach uses as the
         * thumbnail width.
         */
        private const val CARD_PADDING_DP = 3
        private const val IMAGE_CORNER_RADIUS_DP = 9f
        private const val BUTTON_HEIGHT_DP = 28
        private const val BUTTON_RADIUS_DP = 14f
        private const val BUTTON_TEXT_SIZE_SP = 12f
        private const val BUTTON_TOP_GAP_DP = 15
        private const val CARD_CORNER_RADIUS_DP = 12f

        // 品牌色
        private const val BRAND_COLOR = 0xFF0AADB8.toInt()

        // 缩略图高度上限（占屏幕高度的比例），超出则内部居中裁剪
        private const val MAX_HEIGHT_RATIO = 0.45f

        /**
         * Logs only when ScreenshotDiagLog.verbose is set. It writes to both loggers and to
         * ScreenshotDiagLog.append.
         */
        private fun diagI(msg: String) {
            if (!ScreenshotDiagLog.verbose) return
            LogUtil.i(TAG, msg)
            Log.i(TAG, msg)
            ScreenshotDiagLog.append("I/$TAG", msg)
        }
    }
}
