/*
 * Renders a configurable button as a FrameLayout whose children come from an inflated layout: a
 * text view, an icon, a Lottie loading view and a cover view, styled by type, state and size.
 * Constructor attributes are read into the properties before the children exist, so their setters
 * mostly just store values, and initWidget then inflates the layout and applies them. After that
 * each property setter re-renders its part: type changes rerun text color, background, child
 * visibility and size, size changes rerun size rendering, and state changes adjust enabled flags,
 * overlays and the loading view. One GradientDrawable is the shared background, mutated in place
 * by every render, and a second white one is reused as the translucent cover.
 */
package com.oblatix.ezdesign.basic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.oblatix.design.IEZDesignWidget
import com.oblatix.ezdesign.R

/**
 * 按钮
 */
class EDButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), IEZDesignWidget {

    // 按钮类型
    var mButtonType: ButtonType = ButtonType.IMPORTANT
        set(value) {
            // Rendering runs on every assignment, even when the value is unchanged. During
            // construction the layout is not inflated yet, so findViewById in the render methods
            // returns null and only layout params and drawables are touched.
            field = value
            onButtonTypeChange(value)
        }

    // 按钮状态
    var mButtonState: ButtonState = ButtonState.NORMAL
        set(value) {
            // Only the visuals follow from this call. onTouchEvent shows PRESS by calling
            // onButtonStateChange directly, so this field keeps the state the caller set.
            field = value
            onButtonStateChange(value)
        }

    // 按钮大小
    var mButtonSize: ButtonSize = ButtonSize.LARGE
        set(value) {
            field = value
            // Size rendering depends on the type. For SPECIAL the size has no effect; otherwise
            // onButtonSizeChange applies the size's dimensions.
            renderButtonSize(mButtonType)
        }

    // 按钮内容
    var mButtonText: String = ""
        set(value) {
            // Blank strings are ignored and the previous text stays, so readAttr's empty fallback
            // leaves the field empty. Before inflation only the field is stored, and initWidget
            // copies it into the text view.
            if (value.isNotBlank()) {
                field = value
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setText(value)
            }
        }

    // 按钮Icon
    @DrawableRes
    var mButtonIconResId: Int = -1
        set(value) {
            // -1 marks an unset resource; zero or below is ignored and the earlier icon is kept.
            if (value > 0) {
                field = value
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.setImageResource(field)
            }
        }

    // 按钮文本颜色
    @ColorRes
    var mButtonTextColorResId: Int = -1
        set(value) {
            // Non-positive IDs are ignored; the color is resolved through the context each time it
            // is applied.
            if (value > 0) {
                field = value
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, field))
            }
        }

    // 按钮背景颜色
    @ColorRes
    var mButtonBackgroundColorResId: Int = -1
        set(value) {
            if (value > 0) {
                field = value
                // The fill is written straight into the shared drawable without rerunning type
                // rendering. Types with transparent fills keep this fill until the next type or
                // state render resets it, and TEXT's text color, which comes from this resource,
                // is refreshed only then.
                mButtonBackground.setColor(ContextCompat.getColor(context, field))
            }
        }

    // 按钮边框颜色
    @ColorRes
    var mButtonBorderColorResId: Int = -1
        set(value) {
            if (value > 0) {
                field = value
                // Rerenders only the background for the current type, which picks up the border
                // for GHOST; GHOST text, drawn in the same color, updates on the next type render.
                // When readAttr sets this, the type is still the IMPORTANT default, so that pass
                // only applies the fill and removes the stroke.
                renderButtonBackgroundColor(mButtonType)
            }
        }

    /**
     * Shared background; every background render mutates this one instance, and initWidget
     * installs it as the view's background. It is declared above the init block so it exists when
     * readAttr's setters touch it.
     */
    private val mButtonBackground: GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
    }

    override fun isRtl(view: View): Boolean {
        return super.isRtl(view)
    }

    /**
     * Reused as the cover view's background. onButtonStateChange sets alpha 127 for DISABLE and 76
     * for PRESS, so the white lies over the button at about 50 and 30 percent.
     */
    private val mButtonForeground: GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
        //白色，配合setAlpha实现半透明遮罩
        setColor(ContextCompat.getColor(context, android.R.color.white))
    }

    /**
     * Stroke width for GHOST and WARN_GHOST borders; the next width is used only for the SPECIAL
     * stroke.
     */
    private val mBorderWidth = context.resources.getDimensionPixelSize(R.dimen.dp_1)
    private val mSpecialBorderWidth = context.resources.getDimensionPixelSize(R.dimen.ed_dp_half)

    /**
     * State restored when a touch gesture ends. The initializer captures NORMAL before readAttr
     * runs, and onTouchEvent overwrites it on each down or move.
     */
    private var mLastState = mButtonState

    init {
        // ViewGroups skip their own onDraw by default; clearing the flag enables it for this view.
        setWillNotDraw(false)
        // Only XML inflation supplies attrs. A view built in code keeps IMPORTANT, NORMAL, LARGE,
        // empty text and -1 resources, so every resource-guarded color step is skipped.
        attrs?.let { readAttr(context, attrs) }
        // Must follow readAttr: inflation happens here, and only from now on can the stored values
        // reach the child views.
        initWidget(context)
    }

    /**
     * Inflates the children, copies the stored text, icon and colors into them, installs the
     * shared background, then renders type and after it state. State goes last because LOADING
     * hides the text and icon that type rendering shows, and DISABLE or PRESS add the cover.
     * Registering the click listener at the end makes the view clickable, so FrameLayout's touch
     * handling keeps receiving the gesture that onTouchEvent uses for the pressed look.
     */
    override fun initWidget(context: Context) {
        super.initWidget(context)
        LayoutInflater.from(context).inflate(R.layout.ed_button_layout, this, true)
        // 初始化属性
        if (mButtonIconResId > 0) {
            // The non-null assertions require the layout to contain these IDs; a missing view
            // throws here instead of being skipped as in the setters.
            findViewById<AppCompatImageView>(R.id.iv_btn_icon)!!.setImageResource(mButtonIconResId)
        }
        findViewById<AppCompatTextView>(R.id.tv_btn_text)!!.apply {
            text = mButtonText
            if (mButtonTextColorResId > 0) {
                setTextColor(ContextCompat.getColor(context, mButtonTextColorResId))
            }
        }
        if (mButtonBackgroundColorResId > 0) {
            mButtonBackground.setColor(ContextCompat.getColor(context, mButtonBackgroundColorResId))
        }
        if (mButtonBackgroundColorResId > 0) {
            mButtonBackground.setStroke(mBorderWidth, ContextCompat.getColor(context, mButtonBackgroundColorResId))
        }
        background = mButtonBackground
        onButtonTypeChange(mButtonType)
        onButtonStateChange(mButtonState)

        // 空的点击事件
        this.setOnClickListener {

        }
    }

    /**
     * Values go through the property setters, so each passes the same guards as a runtime
     * assignment. Colors are set before the type, so the type render triggered by mButtonType
     * already sees them, and size comes last, rerunning size rendering with the final type.
     */
    override fun readAttr(context: Context, attrs: AttributeSet) {
        super.readAttr(context, attrs)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EDButton)
        try {
            mButtonIconResId =
                typedArray.getResourceId(R.styleable.EDButton_buttonIcon, -1)
            // getString returns null for an absent attribute; the empty fallback is then dropped
            // by the setter's blank check.
            mButtonText = typedArray.getString(R.styleable.EDButton_buttonText) ?: ""
            mButtonTextColorResId = typedArray.getResourceId(
                R.styleable.EDButton_buttonTextColor,
                R.color.ed_label_colors_inverse
            )
            mButtonBackgroundColorResId =
                typedArray.getResourceId(R.styleable.EDButton_buttonBackgroundColor, R.color.ed_brand_color)
            mButtonBorderColorResId = typedArray.getResourceId(
                R.styleable.EDButton_buttonBorderColor,
                R.color.ed_brand_color
            )
            // Unknown integers map to IMPORTANT through getType; an XML value of 4, for example,
            // selects WARN_GHOST.
            mButtonType = ButtonType.getType(
                typedArray.getInt(
                    R.styleable.EDButton_buttonType,
                    ButtonType.IMPORTANT.value
                )
            )
            mButtonState =
                ButtonState.getState(
                    typedArray.getInt(
                        R.styleable.EDButton_buttonState,
                        ButtonState.NORMAL.value
                    )
                )
            mButtonSize =
                ButtonSize.getSize(
                    typedArray.getInt(
                        R.styleable.EDButton_edButtonSize,
                        ButtonSize.LARGE.value
                    )
                )
        } finally {
            // Recycling in finally releases the TypedArray even when a setter throws.
            typedArray.recycle()
        }
    }

    /**
     * 不同的按钮大小
     */
    private fun onButtonSizeChange(size: ButtonSize) {
        // 特殊按钮不需要改变大小
        if (mButtonType == ButtonType.SPECIAL) {
            // SPECIAL sizing is handled entirely in renderButtonSize.
            return
        }
        // From the constructor the view has no params yet. Assigning new ones goes through the
        // overridden setLayoutParams, which renders size again and re-enters here with params
        // present, so the recursion stops after one nested pass.
        layoutParams ?: run {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // 宽高
        when (size) {
            // LARGE fills the parent width and takes only height and font from the enum, so its
            // width entry of -1 is never resolved as a dimension.
            ButtonSize.LARGE -> {
                if (mLastWidth > 0) {
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                layoutParams?.height = resources.getDimensionPixelSize(size.height)
            }
            ButtonSize.MIDDLE -> {
                // The enum holds dimension resource IDs, converted to pixels here. Width and
                // height are written into the existing params object, so the requestLayout below
                // is what makes them take effect.
                layoutParams?.width = resources.getDimensionPixelSize(size.width)
                layoutParams?.height = resources.getDimensionPixelSize(size.height)
            }
            ButtonSize.SMALL -> {
                layoutParams?.width = resources.getDimensionPixelSize(size.width)
                layoutParams?.height = resources.getDimensionPixelSize(size.height)
            }
            ButtonSize.MINI -> {
                layoutParams?.width = resources.getDimensionPixelSize(size.width)
                layoutParams?.height = resources.getDimensionPixelSize(size.height)
            }
        }
        // 字体
        findViewById<AppCompatTextView>(R.id.tv_btn_text)?.apply {
            // Pixel units keep the resolved dimension from being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(size.fontSize).toFloat())
        }
        requestLayout()
    }

    /**
     * The inflater, or a parent adding this view, replaces the params that the constructor sized,
     * so the type and size are applied again to the new ones.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        renderButtonSize(mButtonType)
    }

    /**
     * 不同的按钮类型
     */
    private fun onButtonTypeChange(type: ButtonType) {
        // Runs on every type assignment and from every state render except LOADING, so colors,
        // visibility and size are rebuilt from the current fields each time, overwriting any
        // direct change made to the children.
        renderButtonTextColor(type)
        renderButtonBackgroundColor(type)
        renderChildVisibility(type)
        // 修改按钮大小
        renderButtonSize(type)
    }

    /**
     * First positive measured width of a LARGE button, recorded by onMeasure; it is 0 until the
     * first measure.
     */
    private var mLastWidth: Int = 0

    /**
     * 根据类型设置按钮大小
     */
    private fun renderButtonSize(type: ButtonType) {
        // 特殊的尺寸(Size)
        if (type == ButtonType.SPECIAL) {
            // SPECIAL ignores mButtonSize: the button wraps its content at a fixed height, the
            // container wraps too, and the cover gets a fixed width.
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dp_24)
            findViewById<LinearLayout>(R.id.ll_btn_container)?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<LinearLayout>(R.id.ll_btn_container)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<View>(R.id.v_cover)?.layoutParams?.width = resources.getDimensionPixelSize(R.dimen.dp_24)
            findViewById<View>(R.id.v_cover)?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<AppCompatTextView>(R.id.tv_btn_text)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dp_12).toFloat())
            }
            // Corner radius is set in both branches because the shared drawable keeps whatever the
            // previous type set.
            mButtonBackground.cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
        } else {
            findViewById<LinearLayout>(R.id.ll_btn_container)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<LinearLayout>(R.id.ll_btn_container)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<View>(R.id.v_cover)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<View>(R.id.v_cover)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            mButtonBackground.cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
            // Size-specific width, height and font apply only to non-SPECIAL types.
            onButtonSizeChange(mButtonSize)
        }
        // MINI and SPECIAL text is one ellipsized line. Other sizes reserve exactly two lines
        // through setLines, so the text view keeps the same height for one- and two-line labels.
        if (mButtonSize == ButtonSize.MINI || mButtonType == ButtonType.SPECIAL) {
            findViewById<AppCompatTextView>(R.id.tv_btn_text)?.apply {
                maxLines = 1
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tv_btn_text)?.apply {
                maxLines = 2
                isSingleLine = false
                ellipsize = TextUtils.TruncateAt.END
                setLines(2)
            }
        }

        // 设置左右内边距
        val paddingLR = resources.getDimensionPixelSize(R.dimen.dp_15)
        // Applied for every type, SPECIAL included, so wrapped content keeps the same horizontal
        // gap from the border; vertical padding is cleared.
        findViewById<LinearLayout>(R.id.ll_btn_container)?.setPaddingRelative(paddingLR, 0 , paddingLR, 0)
    }

    /**
     * Picks the color source per type. IMPORTANT and ICON use the text color resource, GHOST draws
     * text in its border color, TEXT draws it in the background color resource because its own
     * fill is transparent, and warning and SPECIAL types use fixed colors. With readAttr's
     * defaults a TEXT button shows ed_brand_color text. A missing resource returns early and keeps
     * the previous color.
     */
    private fun renderButtonTextColor(type: ButtonType) {
        when (type) {
            ButtonType.IMPORTANT -> {
                if (mButtonTextColorResId <= 0) {
                    return
                }
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, mButtonTextColorResId))
            }
            ButtonType.GHOST -> {
                if (mButtonBorderColorResId <= 0) {
                    return
                }
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, mButtonBorderColorResId))
            }
            ButtonType.TEXT -> {
                if (mButtonBackgroundColorResId <= 0) {
                    return
                }
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, mButtonBackgroundColorResId))
            }
            ButtonType.ICON -> {
                if (mButtonTextColorResId <= 0) {
                    return
                }
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, mButtonTextColorResId))
            }
            ButtonType.WARN_GHOST -> {
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, R.color.ed_incorrect_primary))
            }
            ButtonType.WARN_TEXT -> {
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, R.color.ed_incorrect_primary))
            }
            ButtonType.SPECIAL -> {
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_secondary))
            }
        }
    }

    /**
     * Mutates the shared drawable per type: filled types keep the background resource and remove
     * the stroke by setting width 0, outline types clear the fill and draw a border, and text
     * types clear both.
     */
    private fun renderButtonBackgroundColor(type: ButtonType) {
        when (type) {
            ButtonType.IMPORTANT -> {
                if (mButtonBackgroundColorResId > 0) {
                    mButtonBackground.setColor(ContextCompat.getColor(context, mButtonBackgroundColorResId))
                }
                mButtonBackground.setStroke(0, ContextCompat.getColor(context, android.R.color.transparent))
            }
            ButtonType.GHOST -> {
                mButtonBackground.setColor(Color.TRANSPARENT)
                if (mButtonBorderColorResId > 0) {
                    mButtonBackground.setStroke(mBorderWidth, ContextCompat.getColor(context, mButtonBorderColorResId))
                }
            }
            ButtonType.TEXT -> {
                mButtonBackground.setColor(Color.TRANSPARENT)
                mButtonBackground.setStroke(0, ContextCompat.getColor(context, android.R.color.transparent))
            }
            ButtonType.ICON -> {
                if (mButtonBackgroundColorResId > 0) {
                    mButtonBackground.setColor(ContextCompat.getColor(context, mButtonBackgroundColorResId))
                }
                mButtonBackground.setStroke(0, ContextCompat.getColor(context, android.R.color.transparent))
            }
            ButtonType.WARN_GHOST -> {
                mButtonBackground.setColor(Color.TRANSPARENT)
                mButtonBackground.setStroke(mBorderWidth, ContextCompat.getColor(context, R.color.ed_incorrect_color))
            }
            ButtonType.WARN_TEXT -> {
                mButtonBackground.setColor(Color.TRANSPARENT)
                mButtonBackground.setStroke(0, ContextCompat.getColor(context, android.R.color.transparent))
            }
            ButtonType.SPECIAL -> {
                mButtonBackground.setColor(Color.TRANSPARENT)
                mButtonBackground.setStroke(mSpecialBorderWidth, ContextCompat.getColor(context, R.color.ed_label_colors_quarternary))
            }
        }
    }

    /**
     * Only ICON shows the icon. Every type shows the text and hides the loading animation, which
     * is how leaving LOADING restores the children, since NORMAL, DISABLE and PRESS rerun this
     * through onButtonTypeChange.
     */
    private fun renderChildVisibility(type: ButtonType) {
        when (type) {
            ButtonType.IMPORTANT -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.GHOST -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.TEXT -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.ICON -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.WARN_GHOST -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.WARN_TEXT -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
            ButtonType.SPECIAL -> {
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.GONE
            }
        }
    }

    /**
     * Records the width while LARGE until a positive value is measured; later measures leave it
     * unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mButtonSize == ButtonSize.LARGE && mLastWidth <= 0) {
            mLastWidth = this.measuredWidth
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event goes straight to the superclass.
        event ?: return super.onTouchEvent(event)
        // A DISABLE, PRESS or LOADING state, or the SPECIAL type, gets plain handling with no
        // press cover.
        if (mButtonState != ButtonState.NORMAL || mButtonType == ButtonType.SPECIAL) {
            return super.onTouchEvent(event)
        }
        // ACTION_MASK strips the pointer index, so multi-touch variants land in the same cases.
        // Down and move change only the visuals, calling onButtonStateChange instead of the
        // setter, so mButtonState stays NORMAL and the guard above keeps passing for the whole
        // gesture.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mLastState = mButtonState
                this.onButtonStateChange(ButtonState.PRESS)
            }
            MotionEvent.ACTION_MOVE -> {
                mLastState = mButtonState
                this.onButtonStateChange(ButtonState.PRESS)
            }
            else -> {
                // Up, cancel and every other action render mLastState, which is NORMAL here
                // because of the guard.
                this.onButtonStateChange(mLastState)
            }
        }
        // Delegating keeps the usual click dispatch, which fires the click listener on up.
        return super.onTouchEvent(event)
    }

    /**
     * 不同的按钮状态
     */
    private fun onButtonStateChange(state: ButtonState) {
        // 特殊按钮只改变文字颜色和可用状态
        if (mButtonType == ButtonType.SPECIAL) {
            // Text alpha is reset because SPECIAL draws no cover. PRESS changes nothing, and
            // LOADING only disables the button, keeping the text and never showing the loading
            // animation.
            findViewById<AppCompatTextView>(R.id.tv_btn_text)?.alpha = 1f
            when (state) {
                ButtonState.NORMAL -> {
                    setEnabled(true)
                    setClickable(true)
                    findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_secondary))
                }
                ButtonState.DISABLE -> {
                    setEnabled(false)
                    setClickable(false)
                    findViewById<AppCompatTextView>(R.id.tv_btn_text)?.setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_quarternary))
                }
                ButtonState.PRESS -> {

                }
                ButtonState.LOADING -> {
                    setEnabled(false)
                    setClickable(false)

                }
            }
            return
        }
        when (state) {
            // Text alpha and the cover are reset, then the type render restores colors and the
            // children that LOADING hid.
            ButtonState.NORMAL -> {
                setEnabled(true)
                setClickable(true)
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.alpha = 1f
                findViewById<View>(R.id.v_cover)?.background = null
                onButtonTypeChange(mButtonType)
            }
            ButtonState.DISABLE -> {
                setEnabled(false)
                setClickable(false)
                when (mButtonType) {
                    // Types with a transparent fill fade the text instead of laying the cover over
                    // it, to 0.5 here and 0.3 for PRESS.
                    ButtonType.TEXT, ButtonType.WARN_TEXT -> {
                        findViewById<AppCompatTextView>(R.id.tv_btn_text)?.alpha = 0.5f
                    }
                    else -> {
                        // 127 of 255 is about 50 percent white. PRESS reuses the same drawable at
                        // 76, so the alpha always reflects the last state rendered.
                        mButtonForeground.alpha = 127 // 0~255
                        findViewById<View>(R.id.v_cover)?.background = mButtonForeground
                    }
                }
                onButtonTypeChange(mButtonType)
            }
            ButtonState.PRESS -> {
                // PRESS keeps the button enabled so the touch gesture that shows it can still
                // finish as a click.
                setEnabled(true)
                setClickable(true)
                when (mButtonType) {
                    ButtonType.TEXT, ButtonType.WARN_TEXT -> {
                        findViewById<AppCompatTextView>(R.id.tv_btn_text)?.alpha = 0.3f
                    }
                    else -> {
                        mButtonForeground.alpha = 76 // 0~255
                        findViewById<View>(R.id.v_cover)?.background = mButtonForeground
                    }
                }
                onButtonTypeChange(mButtonType)
            }
            ButtonState.LOADING -> {
                // LOADING skips onButtonTypeChange, which would make the text visible again;
                // colors and size remain from the previous render.
                setEnabled(false)
                setClickable(false)
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.alpha = 1f
                // 去掉遮罩
                findViewById<View>(R.id.v_cover)?.background = null
                findViewById<AppCompatImageView>(R.id.iv_btn_icon)?.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_btn_text)?.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lav_loading)?.visibility = View.VISIBLE
            }
        }
        // Requests a redraw, callable from any thread, after the child and drawable changes.
        postInvalidate()
    }

    /**
     * value matches the integer read from the buttonType XML attribute; text is a readable name
     * this class never reads.
     */
    enum class ButtonType(val value: Int, val text: String) {
        // 中重要
        IMPORTANT(0x00000000, "important"),

        // 轻重要
        GHOST(0x00000001, "ghost"),

        // 图标按钮
        ICON(0x00000002, "icon"),

        // 文字按钮
        TEXT(0x00000003, "text"),

        // 轻重要-警告
        WARN_GHOST(0x00000004, "warn ghost"),

        // 文字按钮-警告
        WARN_TEXT(0x00000005, "warn text"),

        // 特殊
        SPECIAL(0x00000006, "special");

        companion object {
            /**
             * Linear search over the constants; unknown values fall back to IMPORTANT, so a bad
             * XML value never throws.
             */
            fun getType(value: Int): ButtonType {
                ButtonType.values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return IMPORTANT
            }
        }
    }

    // 按钮状态
    enum class ButtonState(val value: Int, val text: String) {
        NORMAL(0x00000000, "normal"),
        DISABLE(0x00000001, "disable"),
        PRESS(0x00000002, "press"),
        LOADING(0x00000003, "loading");

        companion object {
            /**
             * Unknown integers fall back to NORMAL; 3, for example, returns LOADING.
             */
            fun getState(value: Int): ButtonState {
                ButtonState.values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return NORMAL
            }
        }
    }

    // 按钮size
    enum class ButtonSize(val value: Int, val text: String, val width: Int, val height: Int, val fontSize: Int) {
        /**
         * width, height and fontSize hold dimension resource IDs resolved by onButtonSizeChange.
         * LARGE's width of -1 is never read because LARGE always fills the parent.
         */
        LARGE(0x00000000, "large", -1, R.dimen.dp_48, R.dimen.ed_font_size_16),
        MIDDLE(0x00000001, "middle", R.dimen.dp_165, R.dimen.dp_48, R.dimen.ed_font_size_16),
        SMALL(0x00000002, "small", R.dimen.dp_120, R.dimen.dp_40, R.dimen.ed_font_size_14),
        MINI(0x00000003, "mini", R.dimen.dp_105, R.dimen.dp_36, R.dimen.ed_font_size_14);

        companion object {
            /**
             * Unknown integers fall back to LARGE.
             */
            fun getSize(value: Int): ButtonSize {
                ButtonSize.values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return LARGE
            }
        }

    }
}
