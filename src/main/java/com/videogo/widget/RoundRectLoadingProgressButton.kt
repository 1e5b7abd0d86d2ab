/*
 * Draws a rounded-rectangle button whose fill depends on `state`. When enabled it uses the base
 * color, and when disabled or loading it uses the progress color. While progressing it draws a
 * background with a progress-colored bar clipped to the rounded shape. Styled attributes read at
 * construction supply the colors, radius, text and Lottie animation, then a layout with a text
 * view and an animation view is inflated into the button. `setState` and `setProgress` store new
 * values and call `postInvalidate`, while changes to child views are posted to the view's message
 * queue. The animation is cancelled when the view leaves its window.
 */
package com.videogo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.videogo.common.R
import com.videogo.util.LogUtil
import java.util.concurrent.atomic.AtomicInteger

class RoundRectLoadingProgressButton : ConstraintLayout {

    /**
     * Only STATE_ENABLE makes `setState` leave the view enabled; the other three disable it.
     */
    companion object {
        const val TAG = "RoundRectLoadingProgressButton"

        const val STATE_ENABLE = 0
        const val STATE_DISABLE = 1
        const val STATE_LOADING = 2
        const val STATE_PROGRESSING = 3
    }

    private var backgroundColor: Int = 0
    private var baseColor: Int = 0
    private var progressColor: Int = 0
    private var radius: Float = 0f
    private var maxProgress: Int = 0
    private var mText: String = ""
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var mLottieFileName: String = ""
    private var mPaint: Paint? = null
    private var mTransferMode: PorterDuffXfermode? = null
    private lateinit var textView: TextView
    private lateinit var lottieAnimationView: LottieAnimationView

    /**
     * Written by `setProgress`, which keeps it within 0..maxProgress, and read by `onDraw` to size
     * the progress bar.
     */
    private val mProgress = AtomicInteger(0)

    /**
     * `onDraw` branches on this, and any value other than the three named non-enabled states gets
     * the enabled look.
     */
    @JvmField
    var state = STATE_ENABLE

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors end here, and attributes fall back to the
     * LoadingProgressButton_RoundRect style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    /**
     * Missing colors read as 0 and missing dimensions as 0f; everything read here must be set
     * before `initViews` applies it.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RoundRectLoadingProgressButton,
            defStyle,
            R.style.LoadingProgressButton_RoundRect
        )
        backgroundColor = typedArray.getColor(R.styleable.RoundRectLoadingProgressButton_backgroundColor, 0)
        baseColor = typedArray.getColor(R.styleable.RoundRectLoadingProgressButton_baseColor, 0)
        progressColor = typedArray.getColor(R.styleable.RoundRectLoadingProgressButton_progressColor, 0)
        radius = typedArray.getDimension(R.styleable.RoundRectLoadingProgressButton_radius, 0f)
        maxProgress = typedArray.getColor(R.styleable.RoundRectLoadingProgressButton_maxProgress, 0)
        // Missing text becomes an empty string.
        mText = typedArray.getString(R.styleable.RoundRectLoadingProgressButton_text) ?: ""
        textSize = typedArray.getDimension(R.styleable.RoundRectLoadingProgressButton_textSize, 0f)
        textColor = typedArray.getColor(R.styleable.RoundRectLoadingProgressButton_textColor, 0)
        mLottieFileName = typedArray.getString(R.styleable.RoundRectLoadingProgressButton_lottie_fileName).toString()
        // The typed array must not be used after recycling, so all values are copied into fields
        // first.
        typedArray.recycle()

        // SRC_ATOP keeps the progress bar only where the rounded background already has pixels, so
        // the bar takes the rounded corners.
        mTransferMode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // ViewGroups skip `onDraw` by default, so this is needed for any fill to appear.
        setWillNotDraw(false)
        initViews()
    }

    private fun initViews() {
        // Inflating with `this` as root attaches the layout's children directly to this button.
        val root = LayoutInflater.from(context).inflate(R.layout.btn_loading_progress, this)
        textView = root.findViewById<TextView>(R.id.tv_text)!!
        textView.text = mText
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
        lottieAnimationView = root.findViewById<LottieAnimationView>(R.id.la_loading)!!
        lottieAnimationView.setAnimation(mLottieFileName)
        // The animation loops until `cancelAnimation` stops it.
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
    }

    /**
     * Children are drawn after `onDraw`, so the text and animation sit on top of this fill.
     */
    override fun onDraw(canvas: Canvas) {
        val w = measuredWidth
        val h = measuredHeight
        when (state) {
            STATE_DISABLE, STATE_LOADING -> {
                mPaint?.apply {
                    color = progressColor
                    canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, this)
                }
            }
            STATE_PROGRESSING -> {
                mPaint?.apply {
                    // A separate layer makes SRC_ATOP composite only against the background drawn
                    // here, not against whatever lies behind the view.
                    val saved = canvas.saveLayer(null, null)
                    color = backgroundColor
                    canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, this)
                    color = progressColor
                    xfermode = mTransferMode
                    // Filled width is width × progress / maxProgress, truncated to whole pixels:
                    // width 300, maxProgress 100 and progress 40 fill 120.
                    canvas.drawRect(0f, 0f, (w * (mProgress.get() / maxProgress.toFloat())).toInt().toFloat(), h.toFloat(), this)
                    // The paint is shared by all branches, so the transfer mode must be cleared
                    // before the next plain fill.
                    xfermode = null
                    canvas.restoreToCount(saved)
                }
            }
            else -> {
                // In the enabled look, every redraw also posts a cancel and hide of the loading
                // animation.
                hideLoading()
                mPaint?.apply {
                    color = baseColor
                    canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, this)
                }
            }
        }
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    /**
     * Posted so that it runs on the UI thread; an animation that is not running is left alone.
     */
    fun cancelAnimation() {
        post {
            if (lottieAnimationView.isAnimating) {
                lottieAnimationView.cancelAnimation()
            }
        }
    }

    /**
     * Showing or hiding the animation happens on every call, even for the current state. The
     * enabled flag and the redraw change only when the state differs. Values outside the four
     * constants change no animation but are still stored.
     */
    fun setState(state: Int) {
        LogUtil.d(TAG, "setState:$state")
        when (state) {
            STATE_ENABLE -> {
                hideLoading()
            }
            STATE_DISABLE -> {
                hideLoading()
            }
            STATE_LOADING -> {
                showLoading()
            }
            STATE_PROGRESSING -> {
                showLoading()
            }
        }
        if (this.state != state) {
            post {
                // This uses the parameter, so the enabled flag matches the state passed in this
                // call.
                isEnabled = state == STATE_ENABLE
            }
            this.state = state
            postInvalidate()
        }
    }

    /**
     * Replaces the text taken from attributes once the posted task runs.
     */
    fun setText(text: String) {
        post {
            textView.text = text
        }
    }

    /**
     * The input is clamped and the view redraws only on a change. With maxProgress 100, an input
     * of 150 stores 100 and an input of -5 stores 0.
     */
    fun setProgress(progress: Int) {
        val clamped = when {
            progress < 0 -> 0
            progress > maxProgress -> maxProgress
            else -> progress
        }
        if (clamped != mProgress.get()) {
            mProgress.set(clamped)
            postInvalidate()
        }
    }

    /**
     * Repeated calls keep a running animation going instead of restarting it.
     */
    fun showLoading() {
        post {
            lottieAnimationView.visibility = View.VISIBLE
            if (!lottieAnimationView.isAnimating) {
                lottieAnimationView.playAnimation()
            }
        }
    }

    /**
     * Both tasks go to the same queue in order, so the animation is cancelled before the view is
     * hidden.
     */
    fun hideLoading() {
        cancelAnimation()
        post {
            lottieAnimationView.visibility = View.INVISIBLE
        }
    }
}
