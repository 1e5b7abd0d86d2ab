/*
 * A text input widget built on a ConstraintLayout. It inflates an EditText with a clear icon, a
 * tip icon and an error line, and keeps the icons in step with the text, the focus, the password
 * mode and the error state. One internal TextWatcher sets icon visibility on every edit, then
 * forwards all three callbacks to watchers added through addTextWatcher. Focus changes are
 * forwarded the same way to listeners from addOnFocusChangeListener. The flags mInputPassword and
 * mShowError, set by setInputType, showErrorTip and hideErrorTip, steer both the watcher and the
 * tip icon's click.
 */
package com.oblatix.ezdesign.basic

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.TextKeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblatix.design.IEZDesignWidget
import com.oblatix.ezdesign.R

class EDInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IEZDesignWidget {

    // The views of ed_input_layout, inflated into this view by initWidget.
    private val et_input: EditText get() = findViewById(R.id.et_input)!!
    private val iv_icon_clear: ImageView get() = findViewById(R.id.iv_icon_clear)!!
    private val iv_icon_tip: ImageView get() = findViewById(R.id.iv_icon_tip)!!
    private val tv_error_hint: TextView get() = findViewById(R.id.tv_error_hint)!!

    /**
     * Reads no attributes of its own; init calls it only when an AttributeSet was passed.
     */
    override fun readAttr(context: Context, set: AttributeSet) {
        super.readAttr(context, set)
    }

    override fun initWidget(context: Context) {
        super.initWidget(context)
        LayoutInflater.from(context).inflate(R.layout.ed_input_layout, this, true)
        et_input.addTextChangedListener(mTextWatcher)
        // End padding is mPadding plus mIconSize, so text stops that much earlier at the end edge
        // than at the start edge.
        et_input.setPaddingRelative(mPadding, 0, mPadding + mIconSize, 0)
        // A tap anywhere on the widget moves focus into the EditText, which runs the focus
        // listener below and shows the keyboard.
        this.setOnClickListener { _ ->
            if (!et_input.isFocused) {
                et_input.isFocusable = true;
                et_input.isFocusableInTouchMode = true
                et_input.requestFocus()
            }
        }
        // With IME_ACTION_NEXT and a next view set, focus and the soft keyboard move to that view;
        // returning false lets the EditText still run its default handling.
        et_input.setOnEditorActionListener { _, actionId, _ ->
            if (mNextFocusView != null && actionId == EditorInfo.IME_ACTION_NEXT) {
                et_input.clearFocus()
                mNextFocusView?.isFocusable = true
                mNextFocusView?.isFocusableInTouchMode = true
                mNextFocusView?.requestFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                    mNextFocusView,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            false
        }
        // Enter on key-down only clears focus and is consumed, so the focus-loss branch below runs
        // instead of the default key handling.
        et_input.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                et_input.clearFocus()
                true
            } else {
                false
            }
        })
        et_input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                et_input.ellipsize = null
                // Assigning a key listener also resets the input type to the listener's own, so
                // the type is captured first. If focus loss removed the listener, the current type
                // is no longer the real one, and the mInputType saved then is used.
                val type = if (et_input.keyListener == null) mInputType else et_input.inputType
                et_input.keyListener = TextKeyListener(TextKeyListener.Capitalize.NONE, false)
                et_input.inputType = type
                if (!et_input.text.isNullOrBlank()) {
                    iv_icon_clear.visibility = View.VISIBLE
                }
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                    et_input,
                    0
                )
            } else {
                iv_icon_clear.visibility = View.GONE
                // Only non-blank text is made read-only and ellipsized; its input type is saved
                // first because removing the key listener also clears the type.
                if (!et_input.text.isNullOrBlank()) {
                    mInputType = et_input.inputType
                    et_input.keyListener = null
                    et_input.ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Outside listeners run after the icons and editability are updated. The set is a
            // HashSet, so their order is not fixed and a listener added twice runs once.
            mOnFocusChangeListenerSet.forEach {
                it.onFocusChange(v, hasFocus)
            }
        }
        iv_icon_clear.setOnClickListener {
            // The TextWatcher sees the empty text and hides both icons.
            et_input.setText("")
        }
        iv_icon_tip.setOnClickListener {
            // A tap toggles visibility only in password mode; otherwise the tip icon may be
            // showing the error image and a tap does nothing.
            if (mInputPassword) {
                changeInputType()
            }
        }
    }

    private fun changeInputType() {
        // The visible-password variation contains the password bit, so it must be tested before
        // the hidden variations. Both branches set the text class, so a number password becomes a
        // text password once toggled.
        if (et_input.inputType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            et_input.inputType =
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            et_input.setSelection(et_input.text?.length ?: 0)
            iv_icon_tip.setImageResource(R.drawable.ed_icon_pwd_eye_show)
        } else if ((et_input.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD == InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
            (et_input.inputType and InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
            (et_input.inputType and InputType.TYPE_NUMBER_VARIATION_PASSWORD == InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        ) {
            iv_icon_tip.setImageResource(R.drawable.ed_icon_pwd_eye_hidden)
            et_input.inputType =
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        }
        // Changing the input type can move the caret, so it is put back at the end of the text, or
        // at 0 if the text is null.
        et_input.setSelection(et_input.text?.length ?: 0)
    }

    /**
     * 设置输入框内容
     *
     * @param inputContentResId 输入框内容
     */
    fun setText(@StringRes inputContentResId: Int) {
        setText(context.getString(inputContentResId))
    }

    /**
     * The caret goes after the new text; a null argument skips that step.
     */
    fun setText(inputContent: CharSequence?) {
        et_input?.setText(inputContent)
        inputContent?.let {
            et_input?.setSelection(it.length)
        }
    }

    /**
     * 设置输入框类型
     *
     * @param inputType 参考系统的类型
     */
    fun setInputType(inputType: Int) {
        // Callers pass only a variation: the number password gets the number class, any other the text class.
        et_input?.inputType = (if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT) or inputType
        // Only these four variations enable the password toggle. The icon image is set here, but
        // the TextWatcher makes it visible once text is present.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
            || inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
        ) {
            iv_icon_tip?.setImageResource(R.drawable.ed_icon_pwd_eye_show)
            mInputPassword = true
        } else if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            iv_icon_tip?.setImageResource(R.drawable.ed_icon_pwd_eye_hidden)
            mInputPassword = true
        } else {
            mInputPassword = false
        }
    }

    /**
     * 设置输入框hint
     *
     * @param inputHintResId 输入框hint
     */
    fun setInputHint(@StringRes inputHintResId: Int) {
        et_input?.setHint(inputHintResId)
    }

    fun setInputHint(inputHint: CharSequence?) {
        et_input?.hint = inputHint
    }

    /**
     * 显示错误提示语
     *
     * @param errorTipMsgResId 释放显示错误提示语
     */
    fun showErrorTip(errorTipMsgResId: Int) {
        // The flag is set even for blank text, where nothing is shown yet. The next non-blank edit
        // makes the watcher show the error icon, but only this method fills the message line.
        mShowError = true
        if (!et_input.text.isNullOrBlank()) {
            iv_icon_clear.visibility = View.GONE
            tv_error_hint.setText(errorTipMsgResId)
            tv_error_hint.visibility = View.VISIBLE
            iv_icon_tip?.setImageResource(R.drawable.ed_icon_input_error)
            iv_icon_tip?.visibility = View.VISIBLE
        }
    }

    fun showErrorTip(errorTipMsg: CharSequence) {
        mShowError = true
        if (!et_input.text.isNullOrBlank()) {
            iv_icon_clear.visibility = View.GONE
            tv_error_hint.text = errorTipMsg
            tv_error_hint.visibility = View.VISIBLE
            iv_icon_tip?.setImageResource(R.drawable.ed_icon_input_error)
            iv_icon_tip?.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏错误提示语
     */
    fun hideErrorTip() {
        // The clear icon returns only for a focused, non-blank field, the same rule the watcher
        // uses for ordinary text.
        if (et_input != null && et_input.isFocused && !et_input.text.isNullOrBlank()) {
            iv_icon_clear.visibility = View.VISIBLE
        } else {
            iv_icon_clear.visibility = View.GONE
        }
        iv_icon_tip?.visibility = View.GONE
        // The tip image goes back to the eye that matches the current variation; it stays hidden
        // until the next edit lets the watcher show it.
        if (mInputPassword) {
            iv_icon_tip.setImageResource(
                if (et_input.inputType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    R.drawable.ed_icon_pwd_eye_hidden else R.drawable.ed_icon_pwd_eye_show
            )
        }
        tv_error_hint.visibility = View.GONE
        mShowError = false
    }

    fun getInputView(): EditText = et_input

    /**
     * Whitespace-only text is returned as an empty string.
     */
    fun getText() = if (et_input.text.isNullOrBlank()) "" else et_input.text.toString()

    fun setNextFocusView(nextFocusView: View) {
        this.mNextFocusView = nextFocusView
    }

    /**
     * Watchers live in a HashSet, so adding one twice has no effect and the forwarding order is
     * not fixed.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        mTextWatcherList.add(textWatcher)
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        if (mTextWatcherList.contains(textWatcher)) {
            mTextWatcherList.remove(textWatcher)
        }
    }

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        mOnFocusChangeListenerSet.add(listener)
    }

    fun clear() {
        et_input.setText("")
    }

    /**
     * While set, non-blank text shows the error icon instead of the clear icon.
     */
    private var mShowError: Boolean = false
    private var mPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
    private var mIconSize = resources.getDimensionPixelSize(R.dimen.dp_30)
    private var mInputPassword = false
    /**
     * Saved when focus leaves a non-blank field, and restored on the next focus while the key
     * listener is still removed.
     */
    private var mInputType = InputType.TYPE_CLASS_TEXT
    private val mTextWatcherList = hashSetOf<TextWatcher>()
    private val mOnFocusChangeListenerSet = hashSetOf<View.OnFocusChangeListener>()
    private var mNextFocusView: View? = null
    private var mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Blank text hides both icons. With an error, only the error icon shows; in password
            // mode, clear and tip both show; any other text shows clear only while focused.
            if (s != null && !s.isBlank()) {
                if (mShowError) {
                    iv_icon_clear.visibility = View.GONE
                    iv_icon_tip.visibility = View.VISIBLE
                    iv_icon_tip.setImageResource(R.drawable.ed_icon_input_error)
                } else {
                    if (mInputPassword) {
                        iv_icon_clear.visibility = View.VISIBLE
                        iv_icon_tip.visibility = View.VISIBLE
                    } else {
                        if (et_input != null && et_input.isFocused) {
                            iv_icon_clear.visibility = View.VISIBLE
                        } else {
                            iv_icon_clear.visibility = View.GONE
                        }
                        iv_icon_tip.visibility = View.GONE
                    }
                }
            } else {
                iv_icon_clear.visibility = View.GONE
                iv_icon_tip.visibility = View.GONE
            }
            mTextWatcherList.forEach {
                it.afterTextChanged(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            mTextWatcherList.forEach {
                it.beforeTextChanged(s, start, count, after)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mTextWatcherList.forEach {
                it.onTextChanged(s, start, before, count)
            }
        }

    }

    /**
     * Kotlin runs initializers in textual order, so this runs after every property above.
     * initWidget needs mTextWatcher, mPadding and mIconSize to be set already.
     */
    init {
        // A ViewGroup skips its own onDraw by default; this turns drawing back on.
        setWillNotDraw(false)
        attrs?.let {
            readAttr(context, it)
        }
        initWidget(context)
    }
}
