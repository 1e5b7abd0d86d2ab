/*
 * Shows an empty state made of an optional image, title, description and button, inflated from a
 * layout into this frame. Each setter stores its value in a field and calls the matching render
 * method. That method hides the child when its content is blank or absent and shows it otherwise.
 * The constructors read the XML attributes before initWidget inflates and renders, so the
 * attribute values appear as soon as the view exists.
 */
package com.oblatix.ezdesign.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.oblatix.design.IEZDesignWidget
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.basic.EDButton

class EDDialogEmptyView : FrameLayout, IEZDesignWidget {

    /**
     * -1 means no image, and renderImage shows the image only for ids above 0.
     */
    private var mEmptyImageResId = -1
    private var mTitleStr = ""
    /**
     * A value of 0 or less means no line limit, for both the title and the description.
     */
    private var mTitleMaxLine = 0
    private var mDescribeStr = ""
    private var mDescribeMaxLine = 0
    private var mBtnStr = ""
    private var mBtnClickListener: View.OnClickListener? = null

    /**
     * Text that is empty or only whitespace hides the button. The wrapper reads mBtnClickListener
     * at click time, so a listener set later still fires.
     */
    private fun renderButton() {
        findViewById<EDButton>(R.id.ed_button)?.let { button ->
            button.visibility = if (mBtnStr.isBlank()) View.GONE else View.VISIBLE
            button.mButtonText = mBtnStr
            button.setOnClickListener { mBtnClickListener?.onClick(button) }
        }
    }

    private fun renderDescribe() {
        findViewById<TextView>(R.id.tv_describe)?.let {
            it.visibility = if (mDescribeStr.isBlank()) View.GONE else View.VISIBLE
            it.text = mDescribeStr
            // For example, 0 becomes Int.MAX_VALUE and 3 stays 3.
            it.maxLines = if (mDescribeMaxLine <= 0) Int.MAX_VALUE else mDescribeMaxLine
        }
    }

    private fun renderImage() {
        findViewById<ImageView>(R.id.iv_empty)?.let {
            if (mEmptyImageResId > 0) {
                it.visibility = View.VISIBLE
                it.setImageResource(mEmptyImageResId)
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun renderTitle() {
        findViewById<TextView>(R.id.tv_title)?.let {
            it.visibility = if (mTitleStr.isBlank()) View.GONE else View.VISIBLE
            it.text = mTitleStr
            it.maxLines = if (mTitleMaxLine <= 0) Int.MAX_VALUE else mTitleMaxLine
        }
    }

    /**
     * mEmptyImageResId is left as it is, so the next setEmptyImage call shows an image again.
     */
    fun hideEmptyImage(){
        findViewById<ImageView>(R.id.iv_empty)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Stored as well, so the next renderButton reinstalls a wrapper that calls this same listener.
     */
    fun setBtnClickListener(listener: OnClickListener) {
        this.mBtnClickListener = listener
        findViewById<EDButton>(R.id.ed_button)?.let {
            it.setOnClickListener(listener)
        }
    }

    fun setBtnText(@StringRes btnTextResId: Int) {
        // resources.getString throws Resources.NotFoundException for an unknown id.
        this.mBtnStr = resources.getString(btnTextResId)
        renderButton()
    }

    fun setBtnText(btnText: String) {
        this.mBtnStr = btnText
        renderButton()
    }

    /**
     * The type is applied straight to the button and kept in no field, so renders do not reapply
     * it.
     */
    fun setBtnType(buttonType: EDButton.ButtonType) {
        findViewById<EDButton>(R.id.ed_button)?.let {
            it.mButtonType = buttonType
        }
    }

    fun setDescribe(@StringRes describeResId: Int) {
        this.mDescribeStr = resources.getString(describeResId)
        renderDescribe()
    }

    fun setDescribe(describeStr: String) {
        this.mDescribeStr = describeStr
        renderDescribe()
    }

    fun setDescribeMaxLine(maxLine: Int) {
        this.mDescribeMaxLine = maxLine
        renderDescribe()
    }

    fun setEmptyImage(@DrawableRes imageResId: Int) {
        this.mEmptyImageResId = imageResId
        renderImage()
    }

    fun setTitle(@StringRes titleResId: Int) {
        this.mTitleStr = resources.getString(titleResId)
        renderTitle()
    }

    fun setTitle(titleStr: String) {
        this.mTitleStr = titleStr
        renderTitle()
    }

    fun setTitleMaxLine(maxLine: Int) {
        this.mTitleMaxLine = maxLine
        renderTitle()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes must be read before initWidget, or the first render would use the field
        // defaults.
        if (attrs != null) {
            readAttr(context, attrs)
        }
        initWidget(context)
    }

    override fun initWidget(context: Context) {
        super.initWidget(context)
        // attachToRoot is true, so the inflated children become children of this frame before the
        // render calls look them up.
        LayoutInflater.from(context).inflate(R.layout.ed_dialog_empty_view, this, true)
        renderImage()
        renderTitle()
        renderDescribe()
        renderButton()
    }

    override fun readAttr(context: Context, attrs: AttributeSet) {
        super.readAttr(context, attrs)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EDDialogEmptyView)
        try {
            // Missing attributes fall back to -1, an empty string or 0, the same values as the
            // field defaults.
            mEmptyImageResId =
                ta.getResourceId(R.styleable.EDDialogEmptyView_devImage, -1)
            mTitleStr = ta.getString(R.styleable.EDDialogEmptyView_devTitle) ?: ""
            mTitleMaxLine =
                ta.getInt(R.styleable.EDDialogEmptyView_devTitleMaxLine, 0)
            mDescribeStr = ta.getString(R.styleable.EDDialogEmptyView_devDescribe) ?: ""
            mDescribeMaxLine =
                ta.getInt(R.styleable.EDDialogEmptyView_devDescribeMaxLine, 0)
            mBtnStr = ta.getString(R.styleable.EDDialogEmptyView_devBtnText) ?: ""
        } finally {
            // Recycled in finally, so the typed array is released even if a read throws.
            ta.recycle()
        }
    }
}
