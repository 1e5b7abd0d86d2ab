/*
 * A popup tip bubble that inflates its own layout and sets it up once, at construction, from the
 * chosen type: message, close button, padding, colours and elevation. The init block inflates the
 * content view and builds the rounded background, then initWidget runs initPopTip followed by
 * initBackground. Each show overload checks the anchor for null and then places the bubble under
 * the anchor's visible rectangle. A main-thread Handler holds one dismiss runnable, which
 * dismissByDelay schedules and dismiss cancels, so at most one timed close is pending.
 */
package com.oblatix.ezdesign.basic

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.oblatix.design.IEZDesignWidget
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.widget.BubbleLayout
import com.oblatix.ezdesign.widget.TriangleView

/**
 * 气泡
 */
class EDPopTip(
    val context: Context,
    val type: PopTipType = PopTipType.NORMAL,
    val message: String = "",
    val customView: View? = null
) : PopupWindow(), IEZDesignWidget {

    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mDelayMillis = 0L
    /**
     * The same Runnable instance is reused, so removeCallbacks can cancel it by identity.
     */
    private val mDismissRunnable = Runnable { dismiss() }

    /**
     * These are declared above the init block, so they are already set when initWidget reads them
     * through initPopTip.
     */
    private val mPadding = context.resources.getDimensionPixelSize(R.dimen.dp_15)
    private val mPaddingVertical = context.resources.getDimensionPixelSize(R.dimen.dp_12)

    /**
     * 气泡背景
     */
    private val mTipBackground: GradientDrawable

    init {
        // The content view must exist and the background must be assigned before initWidget runs,
        // because both init helpers look up views in it and initBackground paints mTipBackground.
        contentView = LayoutInflater.from(context).inflate(R.layout.ed_pop_tip_layout, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        mTipBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
        }
        initWidget(context)
    }

    /**
     * Both light types get the tertiary background with dp_10 elevation. The black types switch to
     * the toast colour with zero elevation. CUSTOM falls into else and keeps the tertiary colour
     * and elevation.
     */
    private fun initBackground() {
        var mElevation = 0
        mTipBackground.setColor(ContextCompat.getColor(context, R.color.ed_system_backgrounds_tertiary))
        mElevation = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        when (type) {
            PopTipType.NORMAL -> {
                contentView.findViewById<TextView>(R.id.tv_tip_message)!!.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_primary))
                contentView.findViewById<TriangleView>(R.id.triangle_view_up)!!.setTriangleColor(R.color.ed_system_backgrounds_tertiary)
            }
            PopTipType.CLOSABLE -> {
                contentView.findViewById<TextView>(R.id.tv_tip_message)!!.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_primary))
                contentView.findViewById<TriangleView>(R.id.triangle_view_up)!!.setTriangleColor(R.color.ed_system_backgrounds_tertiary)
            }
            PopTipType.BLACK, PopTipType.BLACK_CLOSABLE -> {
                mTipBackground.setColor(ContextCompat.getColor(context, R.color.ed_toast_color))
                contentView.findViewById<TriangleView>(R.id.triangle_view_up)!!.setTriangleColor(R.color.ed_toast_color)
                val uiMode = context.resources.configuration.uiMode
                // On a black bubble, night mode uses the primary label colour and day mode the
                // inverse one.
                if (uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES) {
                    contentView.findViewById<TextView>(R.id.tv_tip_message)!!.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_primary))
                } else {
                    contentView.findViewById<TextView>(R.id.tv_tip_message)!!.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_primary_inverse))
                }
                mElevation = 0
            }
            else -> {}
        }
        // Runs after the when, so the elevation chosen by each branch reaches both the triangle
        // and the container.
        contentView.findViewById<TriangleView>(R.id.triangle_view_up)!!.elevation = mElevation.toFloat()
        contentView.findViewById<LinearLayout>(R.id.ll_pop_tip_container)!!.elevation = mElevation.toFloat()
        contentView.findViewById<LinearLayout>(R.id.ll_pop_tip_container)!!.background = mTipBackground
    }

    /**
     * The click-outside-to-close default is kept only by the types without a close button. The
     * closable and custom types turn it off, so they close through the close button or dismiss.
     */
    private fun initPopTip(message: String) {
        isOutsideTouchable = true
        isTouchable = true
        when (type) {
            PopTipType.NORMAL -> {
                contentView.findViewById<TextView>(R.id.tv_tip_message)!!.text = message
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.visibility = View.GONE
                val relativeLayout = contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!
                relativeLayout.setPaddingRelative(mPadding, mPaddingVertical, mPadding, mPaddingVertical)
            }
            PopTipType.CLOSABLE, PopTipType.BLACK_CLOSABLE -> {
                contentView.findViewById<TextView>(R.id.tv_tip_message)!!.text = message
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.visibility = View.VISIBLE
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.setOnClickListener {
                    dismiss()
                }
                val configuration = contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.resources.configuration
                // In night mode only, the close icon is replaced with the dark variant. Otherwise
                // the layout's icon stays.
                if (configuration.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES) {
                    contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!
                        .setImageResource(R.drawable.ed_icon_bubble_close_dark)
                }
                val layout = contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!
                // The end padding is a third of the start padding, leaving room for the close
                // icon. With dp_15 at 45px, the end padding is 15px.
                layout.setPaddingRelative(mPadding, mPaddingVertical, mPadding / 3, mPaddingVertical)
                isOutsideTouchable = false
            }
            PopTipType.CUSTOM -> {
                // Throws during construction when the CUSTOM type is given no view, so the popup
                // is never built.
                val mCustomView = customView ?: throw IllegalStateException("Custom View Can Not Be Null.")
                contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!.removeAllViews()
                contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!.addView(mCustomView)
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.visibility = View.VISIBLE
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.setOnClickListener { dismiss() }
                contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!
                    .setPaddingRelative(mPadding, mPaddingVertical, mPadding / 3, mPaddingVertical)
                isOutsideTouchable = false
            }
            else -> {
                // Only BLACK reaches this branch. It behaves like NORMAL: it shows the text, hides
                // the close icon and uses even padding.
                contentView.findViewById<TextView>(R.id.tv_tip_message)!!.text = message
                contentView.findViewById<AppCompatImageView>(R.id.iv_btn_tip_close)!!.visibility = View.GONE
                val layout = contentView.findViewById<RelativeLayout>(R.id.rl_tip_content)!!
                layout.setPaddingRelative(mPadding, mPaddingVertical, mPadding, mPaddingVertical)
            }
        }
    }

    /**
     * A null anchor shows a toast and returns false, which turns every show call into a no-op.
     */
    private fun checkAnchor(view: View?): Boolean {
        if (view == null) {
            EDToast.show(context, "Parent view can not be none")
            return false
        }
        return true
    }

    override fun dismiss() {
        // Cancels any pending timed close, so a timer left from an earlier dismissByDelay cannot
        // close a later showing.
        mHandler.removeCallbacks(mDismissRunnable)
        super.dismiss()
    }

    /**
     * 推迟[delayMillis]毫秒关闭
     *
     * @param delayMillis 毫秒数
     */
    fun dismissByDelay(delayMillis: Long) {
        // Each call replaces the previous timer. A delay of zero or less only cancels it, so the
        // bubble stays open.
        mHandler.removeCallbacks(mDismissRunnable)
        mDelayMillis = delayMillis
        if (delayMillis > 0) {
            mHandler.postDelayed(mDismissRunnable, delayMillis)
        }

    }

    override fun initWidget(context: Context) {
        super.initWidget(context)
        initPopTip(message)
        initBackground()
    }

    /**
     * Both overrides only delegate to the interface defaults.
     */
    override fun readAttr(context: Context, attributeSet: AttributeSet) {
        super.readAttr(context, attributeSet)
    }

    override fun isRtl(tv: View): Boolean {
        return super.isRtl(tv)
    }

    /**
     * Every dropdown overload goes to showWithAnchor, so the placement always comes from the
     * anchor's visible rectangle.
     */
    override fun showAsDropDown(anchor: View?) {
        if (!checkAnchor(anchor)) return
        showWithAnchor(anchor!!)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        if (!checkAnchor(anchor)) return
        showWithAnchor(anchor!!)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (!checkAnchor(anchor)) return
        showWithAnchor(anchor!!)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (!checkAnchor(parent)) return
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * 显示气泡,并调整指向三角的位置
     */
    fun showWithAnchor(anchor: View) {
        // If the anchor's visible rect has left 100 and bottom 400 in screen coordinates, the
        // bubble's top-left is placed at (100, 400).
        val offsets = Rect()
        anchor.getGlobalVisibleRect(offsets) //获取View在屏幕中的坐标
        // This calls the overridden showAtLocation, so the anchor passes checkAnchor once more
        // before the window is shown.
        showAtLocation(anchor, Gravity.NO_GRAVITY, offsets.left, offsets.bottom)
        // The triangle is moved only when the inflated root is a BubbleLayout. Otherwise it stays
        // where the layout puts it.
        if (contentView is BubbleLayout) {
            (contentView as BubbleLayout).refreshTrianglePosition(offsets, this)
        }
    }

    enum class PopTipType constructor(val type: Int, val text: String) {
        /** 普通气泡  */
        NORMAL(0, "普通气泡"),

        /** 带关闭气泡  */
        CLOSABLE(1, "带关闭气泡"),

        /** 黑色气泡  */
        BLACK(2, "黑色气泡"),

        /** 黑色带关闭气泡  */
        BLACK_CLOSABLE(3, "黑色带关闭气泡"),

        /** 自定义气泡  */
        CUSTOM(4, "自定义气泡");

        companion object {
            /**
             * A linear scan over the declared constants. An unknown code falls back to NORMAL, so
             * getType(7) returns NORMAL.
             */
            fun getType(type: Int): PopTipType {
                for (t in values()) {
                    if (t.type == type) return t
                }
                return NORMAL
            }
        }
    }


}
