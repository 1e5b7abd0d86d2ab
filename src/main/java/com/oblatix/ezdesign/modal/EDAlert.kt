/*
 * Builds a themed Android dialog from settings gathered in a nested Builder and lays its views out
 * once the dialog is created. Builder setters only record values, and button settings go into
 * arrays indexed by whichButton + 3. create() passes the builder to the secondary constructor,
 * which picks theme, gravity and dim from the style bits and installs the cancel, dismiss and key
 * listeners. Views come into being only in onCreate, at the first show: findViews binds the fixed
 * layout, then initViews fills title, message, custom content, buttons, checkbox, number group and
 * text input, in that order. Button listeners, the input, checkBoxValue and numGroupValue getters,
 * and the runtime setters all need onCreate to have run.
 */
package com.oblatix.ezdesign.modal

import app.ui.theme.util.EmojiFilter
import app.ui.theme.ThemeHolder
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.basic.EDNumGroup

/**
 * We create a Dialog with a View as Content Layout
 */
open class EDAlert : Dialog {

    /**
     * Bit flags: the STYLE_BOTTOM bit places the dialog at the bottom and the BUTTON_VERTICAL bit
     * forces stacked buttons, so STYLE_BOTTOM or BUTTON_VERTICAL = 0x0003 gives both.
     */
    @JvmField
    var mStyle = STYLE_CENTER
    /**
     * The lateinit view fields are bound in findViews during onCreate, and reading one earlier
     * throws UninitializedPropertyAccessException; dismiss guards mEditText for this reason.
     */
    lateinit var mInputFrame: FrameLayout
    lateinit var mBtnClearInput: View
    lateinit var mEditText: EditText
    /**
     * Nullable because setupCheckBox looks it up without a non-null assertion; checkBoxValue
     * treats null as unchecked.
     */
    @JvmField
    var checkBox: ImageView? = null
    lateinit var checkBoxText: TextView
    lateinit var checkItem: View
    /**
     * Assigned only by the Builder constructor. onCreate skips initViews when it is unset, but
     * show reads mBuilder.mShowFullscreen directly, so it must be assigned before show.
     */
    lateinit var mBuilder: Builder
    lateinit var mTitle: TextView
    lateinit var mSubButton: TextView
    lateinit var mMessage: TextView
    lateinit var mContentLayout: LinearLayout
    lateinit var mButtonLayout: LinearLayout
    lateinit var mButtonLayoutDivider: View
    lateinit var mNumGroup: EDNumGroup
    lateinit var mRnViewContainer: ViewGroup
    /**
     * Null until createButtons makes a neutral button; the neutral setters below do nothing while
     * it is null.
     */
    @JvmField
    var mNeutralButton: Button? = null
    /**
     * Null until createButtons makes a positive button. The input watcher and the positive setters
     * use it, and the negative button is kept in no field.
     */
    @JvmField
    var mPositiveButton: Button? = null
    /**
     * Spacer that createTitleMessage shows only when both the title and the sub button are hidden.
     */
    lateinit var margin6dp: View

    /**
     * The theme is picked from the STYLE_BOTTOM bit before the window exists, and the same bit
     * sets the window gravity below.
     */
    constructor(context: Context, style: Int) : super(
        context,
        if ((style and STYLE_BOTTOM) == STYLE_BOTTOM) R.style.EDBottomDialog else R.style.EDCommonDialog
    ) {
        // Masks off every bit but STYLE_BOTTOM, so BUTTON_VERTICAL does not affect placement;
        // style 0x0003 gives 0x0001, which means bottom.
        val screenLocation = style and STYLE_BOTTOM
        mStyle = style
        window!!.setGravity(if (screenLocation == STYLE_BOTTOM) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.CENTER)
        val decorView = window!!.decorView
        // Clears the decor view's own padding so the wrap-content window is sized by the dialog
        // layout alone.
        decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The dim strength behind the dialog comes from ThemeHolder.helper for the current
        // configuration.
        layoutParams.dimAmount = ThemeHolder.helper.dimAmount(context.resources.configuration)
        // The attributes object is a copy to edit; assigning it back is what makes the window
        // apply width, height and dim.
        window!!.attributes = layoutParams
    }

    /**
     * Takes style and context from the builder. A single flag sets both back-key cancel and cancel
     * on an outside touch.
     */
    constructor(b: Builder) : this(b.mContext, b.mStyle) {
        mBuilder = b
        setCancelable(b.mCancelable)
        setCanceledOnTouchOutside(b.mCancelable)
        setOnCancelListener(b.mOnCancelListener)
        setOnDismissListener(b.mOnDismissListener)
        setOnKeyListener(b.mOnKeyListener)
    }

    /**
     * 点击 CheckBox
     */
    private fun onCheckBoxClick(view: View) {
        // The selected state is the checkbox value; checkBoxValue reads it back.
        checkBox!!.isSelected = !checkBox!!.isSelected
    }

    /**
     * 显示键盘
     */
    private fun showSoftInput() {
        // Focus must be on the field first so the keyboard request below targets it.
        mEditText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Both calls force the keyboard. showSoftInput alone can be ignored while the window is
        // still gaining focus; the toggle is a second attempt, made only when the first is refused.
        if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * 清空输入框
     */
    private fun clearInput(view: View) {
        // Clearing fires the text watchers, which hide the clear button and, when allowEmpty is
        // false, disable the positive button.
        mEditText.setText(null)
    }

    /**
     * Shorthand that always dismisses after the click.
     */
    private fun createButton(
        whichButton: Int, buttonText: CharSequence?, textColor: Int,
        actionKey: Int, listener: DialogInterface.OnClickListener?
    ): Button {
        return createButton(
            whichButton,
            buttonText,
            textColor,
            actionKey,
            listener,
            true
        )
    }

    /**
     * Makes one dialog button. A textColor of 0 (UNSET_TEXT_COLOR) selects the link color for the
     * positive button and the secondary label color for the others. The action key becomes the
     * content description as a string, so 7 gives "7", and NO_ACTION_KEY leaves it null.
     */
    private fun createButton(
        whichButton: Int, buttonText: CharSequence?, textColor: Int,
        actionKey: Int, listener: DialogInterface.OnClickListener?,
        needDismiss: Boolean
    ): Button {
        val res = context.resources
        val button = Button(context)
        // Clears the platform button background; createButtons later sets a shaped drawable that
        // depends on the button's position.
        button.background = null
        button.textDirection = View.TEXT_DIRECTION_LOCALE
        // Equal weight 1 lets two buttons in the horizontal row split its width evenly.
        button.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
        )
        button.setTextColor(
            when (textColor) {
                0 -> res.getColor(if (whichButton == AlertDialog.BUTTON_POSITIVE) R.color.ed_link_color else R.color.ed_label_colors_secondary)
                else -> textColor
            }
        )
        button.text = buttonText
        button.contentDescription = if (actionKey != NO_ACTION_KEY) actionKey.toString() else null
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            res.getDimensionPixelSize(R.dimen.ed_font_size_16).toFloat()
        )
        button.minHeight = res.getDimensionPixelSize(R.dimen.dp_50)
        val d15 =
            res.getDimensionPixelSize(R.dimen.dp_15)
        button.setPadding(d15, d15, d15, d15)
        // Each button captures its own which-value, listener and dismiss flag.
        button.setOnClickListener { view -> handleButtonClick(listener, whichButton, needDismiss, view) }
        return button
    }

    /**
     * The listener runs before dismiss, so it can still read input, checkBoxValue or numGroupValue
     * while the dialog is showing. With needDismiss false the dialog stays open, for example so
     * input can be checked and the user asked again.
     */
    private fun handleButtonClick(
        listener: DialogInterface.OnClickListener?, whichButton: Int, needDismiss: Boolean,
        v: View
    ) {
        listener?.onClick(this, whichButton)
        if (needDismiss) {
            dismiss()
        }
    }

    /**
     * isVertical true makes a full-width, 1dp-tall line between stacked buttons; false makes a
     * 1dp-wide, full-height line between two buttons side by side.
     */
    private fun createButtonDivider(isVertical: Boolean): View {
        val res = context.resources
        val size = res.getDimensionPixelSize(R.dimen.dp_1)
        val divider = View(context)
        divider.setBackgroundColor(res.getColor(R.color.ed_popup_color))
        divider.layoutParams = ViewGroup.LayoutParams(
            if (isVertical) ViewGroup.LayoutParams.MATCH_PARENT else size,
            if (isVertical) size else ViewGroup.LayoutParams.MATCH_PARENT
        )
        return divider
    }

    /**
     * A ready-made mView wins over mViewLayoutResId, and the builder's setView overloads clear
     * each other. A layout is inflated against mContentLayout with attachToRoot false, so its
     * layout params resolve for that parent and addView below attaches it.
     */
    private fun createCustomView() {
        var view: View? = null
        if (mBuilder.mView != null) {
            view = mBuilder.mView
        } else if (mBuilder.mViewLayoutResId != 0) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(
                mBuilder.mViewLayoutResId,
                mContentLayout, false
            )
        }
        if (view != null) {
            // Depends on mTitle visibility, so it must run after createTitleMessage, as initViews
            // does. Without a title the content gets 10dp top padding; with a title, an action
            // list from setItems gets 20dp.
            if (mTitle.visibility == View.GONE) {
                mContentLayout.setPadding(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.dp_10),
                    0,
                    0
                )
            } else if (mBuilder.mIsActionList) {
                mContentLayout.setPadding(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.dp_20),
                    0,
                    0
                )
            }
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_15)
            (view.parent as? ViewGroup)?.removeView(view)
            mContentLayout.addView(view, params)
        }
    }

    /**
     * Each optional part is shown when its builder value is present and hidden and emptied when it
     * is not, so the layout collapses around absent parts.
     */
    private fun createTitleMessage() {
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mTitle.text = mBuilder.mTitle
            mTitle.visibility = View.VISIBLE
            // Applied through TextView.textSize, so the value is in sp; 0, the default, keeps the
            // layout's size.
            if (mBuilder.mTitleSize > 0) {
                mTitle.textSize = mBuilder.mTitleSize
            }
            // 0 means no override and keeps the layout color.
            if (mBuilder.mTitleColor != 0) {
                mTitle.setTextColor(mBuilder.mTitleColor)
            }
        } else {
            mTitle.text = ""
            mTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            mMessage.text = mBuilder.mMessage
            mMessage.visibility = View.VISIBLE
            // Gravity.NO_GRAVITY is 0, the builder default, so the layout's gravity stays unless
            // setMessageGravity set a value.
            if (mBuilder.mGravity > 0) {
                mMessage.gravity = mBuilder.mGravity
            }
            // Lets a long message scroll inside its TextView and keeps the dialog from growing
            // without limit.
            mMessage.movementMethod = ScrollingMovementMethod()
        } else {
            mMessage.text = ""
            mMessage.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mBuilder.mSubButtonText)) {
            mSubButton.text = mBuilder.mSubButtonText
            mSubButton.setTextColor(mBuilder.mSubButtonColor)
            mSubButton.setOnClickListener { v ->
                if (null != mBuilder.mSubButtonClickListener) {
                    // The clicked view's id is passed as the which-argument, not one of the
                    // AlertDialog button constants.
                    mBuilder.mSubButtonClickListener!!.onClick(this@EDAlert, v.id)
                }
            }
            mSubButton.visibility = View.VISIBLE
        } else {
            mSubButton.text = ""
            mSubButton.visibility = View.GONE
        }

        if(mBuilder.mCustomView != null) {
            // Clears earlier children so the container holds only the current custom view.
            mRnViewContainer.removeAllViews()
            mRnViewContainer.visibility = View.VISIBLE
            mRnViewContainer.addView(mBuilder.mCustomView)
        } else {
            mRnViewContainer.visibility = View.GONE
        }


        // The spacer fills the top gap only when nothing else is above the content.
        if(mTitle.visibility == View.GONE && mSubButton.visibility == View.GONE) {
            margin6dp.visibility = View.VISIBLE
        } else {
            margin6dp.visibility = View.GONE
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 6dp at density 2.75 gives 16.5
     * + 0.5 = 17. With no context the dp value is returned truncated and unscaled.
     */
    private fun dp2px(context: Context?, dp: Float): Int {
        if (context == null) {
            return dp.toInt()
        }
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * The non-null assertions make every id required in the content layout, and a missing one
     * throws during onCreate. The checkbox views are looked up in setupCheckBox.
     */
    private fun findViews() {
        mTitle = findViewById(R.id.title)!!
        mMessage = findViewById(R.id.message)!!
        mContentLayout = findViewById(R.id.content_layout)!!
        mButtonLayout = findViewById(R.id.button_layout)!!
        mButtonLayoutDivider = findViewById(R.id.button_layout_divider)!!
        mNumGroup = findViewById(R.id.ed_num_group)!!
        mSubButton = findViewById(R.id.subButton)!!
        mRnViewContainer = findViewById(R.id.rn_view_container)!!
        margin6dp = findViewById(R.id.margin6dp)!!
        mInputFrame = findViewById(R.id.dialog_input_frame)!!
        mBtnClearInput = findViewById(R.id.btn_clear_input)!!
        mEditText = findViewById(R.id.dialog_edit_text)!!
    }

    /**
     * Order matters: the title comes before the custom view, whose padding reads title visibility,
     * and the buttons come before input setup, whose watcher and initial setText use
     * mPositiveButton.
     */
    private fun initViews() {
        createTitleMessage()
        createCustomView()
        createButtons()
        setupCheckBox()
        setNumGroup()
        setupInputMode()
    }

    /**
     * For input dialogs it shows the input frame, installs watchers and filters, and then sets the
     * initial text. For other dialogs it leaves the soft-input state unchanged.
     */
    private fun setupInputMode() {
        if (mBuilder.isInputDialog) {
            mInputFrame.visibility = View.VISIBLE
            mBtnClearInput.setOnClickListener { v -> clearInput(v) }

            //横屏模式，不自动弹出键盘
            val isPortrait =
                context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // Posting delays the keyboard request until the field is attached to the window and
            // laid out.
            if (isPortrait) {
                mEditText.post { showSoftInput() }
            } else {
                val editText: View = mEditText
                // Hiding needs a window token, which exists only once the field is attached.
                if (editText.windowToken != null && editText.context != null) {
                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
            }

            mEditText.addTextChangedListener(object : TextWatcher {

                // Snapshot of the text before each edit, used to undo an edit the regex rejects.
                private var before = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    before = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // 如果allowEmpty是false的话，则输入为空的时候，positive 按钮不可用
                    if (!mBuilder.allowEmpty) {
                        // With allowEmpty false this dereferences mPositiveButton, so such an
                        // input dialog needs a positive button. Disabled also means half
                        // transparent.
                        mPositiveButton!!.isEnabled = s.isNotEmpty()
                        mPositiveButton!!.alpha =
                            if (mPositiveButton!!.isEnabled) 1f else 0.5f
                    }
                }

                // Kotlin matches checks the whole string. With regex "[0-9]*", typing "a" after
                // "12" gives "12a", which fails, so "12" is restored. The nested change sees "12"
                // match, so it does not recurse, and the cursor goes back to the end. An empty
                // string is always allowed, so clearing still works.
                override fun afterTextChanged(s: Editable) {
                    if (!TextUtils.isEmpty(mBuilder.regex) &&
                        !s.toString().matches(mBuilder.regex!!.toRegex())
                        && "" != s.toString()
                    ) {
                        mEditText.setText(before)
                        mEditText.setSelection(mEditText.text.toString().length)
                    }
                }
            })

            // Second watcher: the clear button appears only while there is text. It uses INVISIBLE
            // so the row keeps its width.
            mEditText.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    mBtnClearInput.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            // Filters are set before the initial setText, so the starting text is also trimmed to
            // maxTextLen and passed through EmojiFilter.
            val fs = ArrayList<InputFilter>()
            if (mBuilder.filterEmoji) {
                fs.add(EmojiFilter())
            }
            // 0, the default, or a negative value means no length limit.
            if (mBuilder.maxTextLen > 0) {
                fs.add(InputFilter.LengthFilter(mBuilder.maxTextLen))
            }
            mEditText.filters = fs.toTypedArray()
            mEditText.hint = mBuilder.hint
            // Runs after the watchers are added, so the starting text already sets the clear
            // button and, when allowEmpty is false, the positive button state; null or empty text
            // starts with the positive button disabled.
            mEditText.setText(mBuilder.text)
            // With the number keyboard, a password gets a numeric password field and otherwise the
            // phone class is used. Without it, a password gets a text password field, and any
            // other case keeps the layout's input type.
            if (mBuilder.isNumberKeyboard) {
                mEditText.inputType =
                    if (mBuilder.isPassword) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_CLASS_PHONE
            } else if (mBuilder.isPassword) {
                mEditText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Puts the cursor after the initial text.
            mEditText.setSelection(mEditText.text.length)
        } else {
            // Keeps a dialog without input from changing the soft keyboard state it finds.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        }
    }

    /**
     * Button settings are read at index whichButton + 3, so neutral (-3), negative (-2) and
     * positive (-1) use slots 0, 1 and 2. After the inserts the list order is negative, neutral,
     * positive. A button is created only when its text is non-empty.
     */
    private fun createButtons() {
        val buttons = ArrayList<Button>()
        if (!TextUtils.isEmpty(mBuilder.mButtonTexts[AlertDialog.BUTTON_NEUTRAL + 3])) {
            mNeutralButton = createButton(
                -3,
                mBuilder.mButtonTexts[AlertDialog.BUTTON_NEUTRAL + 3],
                mBuilder.mButtonTextColors[AlertDialog.BUTTON_NEUTRAL + 3],
                mBuilder.mButtonActionKeys[AlertDialog.BUTTON_NEUTRAL + 3],
                mBuilder.mButtonOnClickListeners[AlertDialog.BUTTON_NEUTRAL + 3],
                mBuilder.mButtonAutoDismiss[AlertDialog.BUTTON_NEUTRAL + 3]
            )
            buttons.add(mNeutralButton!!)
        }
        if (!TextUtils.isEmpty(mBuilder.mButtonTexts[AlertDialog.BUTTON_NEGATIVE + 3])) {
            buttons.add(
                0,
                createButton(
                    -2,
                    mBuilder.mButtonTexts[AlertDialog.BUTTON_NEGATIVE + 3],
                    mBuilder.mButtonTextColors[AlertDialog.BUTTON_NEGATIVE + 3],
                    mBuilder.mButtonActionKeys[AlertDialog.BUTTON_NEGATIVE + 3],
                    mBuilder.mButtonOnClickListeners[AlertDialog.BUTTON_NEGATIVE + 3],
                    mBuilder.mButtonAutoDismiss[AlertDialog.BUTTON_NEGATIVE + 3]
                )
            )
        }
        if (!TextUtils.isEmpty(mBuilder.mButtonTexts[AlertDialog.BUTTON_POSITIVE + 3])) {
            mPositiveButton = createButton(
                -1,
                mBuilder.mButtonTexts[AlertDialog.BUTTON_POSITIVE + 3],
                mBuilder.mButtonTextColors[AlertDialog.BUTTON_POSITIVE + 3],
                mBuilder.mButtonActionKeys[AlertDialog.BUTTON_POSITIVE + 3],
                mBuilder.mButtonOnClickListeners[AlertDialog.BUTTON_POSITIVE + 3],
                mBuilder.mButtonAutoDismiss[AlertDialog.BUTTON_POSITIVE + 3]
            )
            buttons.add(mPositiveButton!!)
        }
        if (buttons.size > 0) {
            mButtonLayoutDivider.visibility = View.VISIBLE
            // Only exactly two buttons without the BUTTON_VERTICAL bit share a row. buttons[0]
            // goes on the left, or on the right when the is_rtl resource is true, so negative plus
            // positive puts negative at the start.
            if ((mStyle and BUTTON_VERTICAL) == 0 && buttons.size == 2) {
                mButtonLayout.orientation = LinearLayout.HORIZONTAL
                val firstButton = buttons[0]
                firstButton.setBackgroundResource(
                    if (window!!.decorView.resources.getBoolean(R.bool.is_rtl)) R.drawable.ed_dialog_right_button else R.drawable.ed_dialog_left_button
                )
                mButtonLayout.addView(firstButton)
                mButtonLayout.addView(createButtonDivider(false))
                val secondButton = buttons[1]
                secondButton.setBackgroundResource(
                    if (window!!.decorView.resources.getBoolean(R.bool.is_rtl)) R.drawable.ed_dialog_left_button else R.drawable.ed_dialog_right_button
                )
                mButtonLayout.addView(secondButton)
            } else {
                // Stacked buttons take more room, so two or more of them give the content 20dp of
                // top padding, overriding the padding set in createCustomView.
                if (buttons.size > 1) {
                    mContentLayout.setPaddingRelative(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.dp_20),
                        0,
                        0
                    )
                }
                mButtonLayout.orientation = LinearLayout.VERTICAL
                // Walks backwards, so the last button (positive when present) is added first and
                // sits on top, and buttons[0] ends at the bottom with the bottom-rounded drawable.
                // Three buttons give positive, divider, neutral, divider, negative.
                for (i in buttons.indices.reversed()) {
                    if (i < buttons.size - 1) {
                        mButtonLayout.addView(createButtonDivider(true))
                    }
                    val button = buttons[i]
                    button.setBackgroundResource(
                        if (i == 0) R.drawable.ed_dialog_bottom_button else R.drawable.ed_dialog_normal_button
                    )
                    mButtonLayout.addView(button)
                }
            }
        } else {
            mButtonLayoutDivider.visibility = View.GONE
        }
    }

    /**
     * The checkbox row is shown only when checkTitle is non-empty, starting from checkValue;
     * otherwise the row keeps its layout visibility.
     */
    private fun setupCheckBox() {
        checkBox = findViewById(R.id.checkboxIcon)
        checkBoxText = findViewById(R.id.checkboxText)!!
        checkItem = findViewById(R.id.checkboxItem)!!
        if (!TextUtils.isEmpty(mBuilder.checkTitle)) {
            checkItem.visibility = View.VISIBLE
            checkBox!!.isSelected = mBuilder.checkValue
            checkBox!!.setOnClickListener { v -> onCheckBoxClick(v) }
            checkBoxText.text = mBuilder.checkTitle
        }
    }

    /**
     * A count above 0 enables the number group, and focusing is posted so it runs after the group
     * is attached and laid out.
     */
    private fun setNumGroup() {
        if (mBuilder.mNumGroupCount > 0) {
            mNumGroup.setNumGroupCount(mBuilder.mNumGroupCount)
            if (mBuilder.mNumGroupInputListener != null) {
                mNumGroup.setInputListener(mBuilder.mNumGroupInputListener!!)
            }
            mNumGroup.visibility = View.VISIBLE
            mNumGroup.post { focusNumGroup() }
        }
    }

    /**
     * 聚焦数字键盘
     */
    private fun focusNumGroup() {
        mNumGroup.focus()
    }

    /**
     * 修改标题
     */
    fun changeTitle(title: CharSequence?) {
        // Changes only the title; margin6dp is not recalculated, unlike during creation.
        if (TextUtils.isEmpty(title)) {
            mTitle.text = ""
            mTitle.visibility = View.GONE
        } else {
            mTitle.text = title
            mTitle.visibility = View.VISIBLE
        }
    }

    /**
     * 获取复选框的选择状态
     */
    val checkBoxValue: Boolean
        get() = checkBox != null && checkBox!!.isSelected

    /**
     * 获取输入的内容
     */
    val input: String
        get() = mEditText.text.toString()

    /**
     * 获取数字键盘的输入内容
     */
    val numGroupValue: String
        get() = mNumGroup.input


    /**
     * A dialog made with the two-argument constructor has no builder, so it gets the bare layout
     * with nothing filled in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ed_dialog_layout)
        findViews()
        if (::mBuilder.isInitialized) {
            initViews()
        }
    }

    /**
     * When the window gains focus before its decor view has a measured size, another layout pass
     * is requested.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val window = window
        if (hasFocus && window != null) {
            val decorView = window.decorView
            if (decorView.height == 0 || decorView.width == 0) {
                decorView.requestLayout()
            }
        }
    }

    /**
     * Unlike createTitleMessage, this does not reapply gravity or the scrolling movement method.
     */
    fun setMessage(message: CharSequence?) {
        if (!TextUtils.isEmpty(message)) {
            mMessage.text = message
            mMessage.visibility = View.VISIBLE
        } else {
            mMessage.text = ""
            mMessage.visibility = View.GONE
        }
    }

    /**
     * The neutral setters act only once createButtons has made the button, so they do nothing
     * before onCreate or when no neutral text was set.
     */
    fun setNetralButtonEnable(enable: Boolean) {
        if (mNeutralButton != null) {
            mNeutralButton!!.isEnabled = enable
        }
    }

    fun setNetralButtonText(text: String?) {
        if (mNeutralButton != null) {
            mNeutralButton!!.text = text
        }
    }

    /**
     * Takes a color resource id, resolved here, unlike the raw color int the builder stores.
     */
    fun setNeutralButtonColor(neutralButtonColor: Int) {
        if (mNeutralButton != null) {
            mNeutralButton!!.setTextColor(context.resources.getColor(neutralButtonColor))
        }
    }

    /**
     * Also takes a color resource id, not a color value.
     */
    fun setPositiveButtonColor(colorId: Int) {
        if (mPositiveButton != null) {
            mPositiveButton!!.setTextColor(context.resources.getColor(colorId))
        }
    }

    /**
     * This direct enable sets no alpha; the input watcher may override it on the next text change.
     */
    fun setPositiveButtonEnable(enable: Boolean) {
        if (mPositiveButton != null) {
            mPositiveButton!!.isEnabled = enable
        }
    }

    fun setPositiveButtonText(text: String?) {
        if (mPositiveButton != null) {
            mPositiveButton!!.text = text
        }
    }

    /**
     * The fullscreen path is taken when the builder asks for fullscreen or the device is in
     * landscape.
     */
    override fun show() {
        val orientation = context!!.resources.configuration.orientation
        if (!mBuilder.mShowFullscreen && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            super.show()
        } else {
            // Not focusable while showing, so the system bars stay hidden
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            // Set after super.show, once the decor view is attached. Fullscreen, hidden navigation
            // and sticky immersive keep the system bars hidden while the dialog is up.
            window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // Restores focusability after the flags are in place so the field and buttons receive
            // input again.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    override fun dismiss() {
        // dismiss can run before onCreate has bound mEditText, for example on a dialog never
        // shown, so the lateinit is checked first.
        val editText: View? = if (::mEditText.isInitialized) mEditText else null
        if (editText != null && editText.windowToken != null && editText.context != null) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before super.dismiss, while the field's window token is still
            // valid.
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
        super.dismiss()
    }

    /**
     * Holds settings only, apart from setItems, which builds its row views at once with mContext.
     * Most setters return this for chaining, while setSubButton and setRnView return nothing.
     */
    open class Builder(@JvmField var mContext: Context, @JvmField var mStyle: Int) {
        @JvmField
        var mNumGroupInputListener: EDNumGroup.InputListener? = null
        @JvmField
        var checkTitle: String? = null
        @JvmField
        var checkValue: Boolean = false
        @JvmField
        var mCancelable: Boolean = true
        @JvmField
        var mIsActionList: Boolean = false
        @JvmField
        var mTitleSize: Float = 0f
        @JvmField
        var mTitle: CharSequence? = null
        @JvmField
        var mTitleColor: Int = 0
        @JvmField
        var mSubButtonClickListener: DialogInterface.OnClickListener? = null
        @JvmField
        var mSubButtonText: String? = null
        @JvmField
        var mSubButtonColor = 0
        @JvmField
        var mNumGroupCount = 0
        @JvmField
        var mView: View? = null
        @JvmField
        var mViewLayoutResId = 0
        @JvmField
        var mMessage: CharSequence? = null
        @JvmField
        var mGravity: Int = Gravity.NO_GRAVITY
        @JvmField
        var minTextLen = 0
        @JvmField
        var maxTextLen = 0
        @JvmField
        var hint: String? = null
        @JvmField
        var text: String? = null
        @JvmField
        var isPassword = false
        @JvmField
        var isNumberKeyboard = false
        @JvmField
        var isInputDialog = false
        @JvmField
        var allowEmpty = true
        @JvmField
        var regex: String? = null
        /**
         * Slots are indexed by whichButton + 3, so the three AlertDialog button constants land in
         * 0 to 2 and any whichButton from -3 to 6 stays within the 10 slots.
         */
        @JvmField
        val mButtonActionKeys = IntArray(10)
        /**
         * 0 in a slot means the default color chosen in createButton.
         */
        @JvmField
        val mButtonTextColors = IntArray(10)
        @JvmField
        val mButtonTexts = arrayOfNulls<CharSequence>(10)
        @JvmField
        val mButtonOnClickListeners = arrayOfNulls<DialogInterface.OnClickListener>(10)
        /**
         * Per-button flag telling handleButtonClick whether to dismiss after the listener runs.
         */
        @JvmField
        val mButtonAutoDismiss = BooleanArray(10)

        // RnView任意定制view替换掉Dialog的那一部分控件
        @JvmField
        var mCustomView: View? = null
        @JvmField
        var mOnCancelListener: DialogInterface.OnCancelListener? = null
        @JvmField
        var mOnKeyListener: DialogInterface.OnKeyListener? = null
        @JvmField
        var mOnDismissListener: DialogInterface.OnDismissListener? = null
        @JvmField
        var mItems: Array<CharSequence>? = null
        @JvmField
        var mOnMultiChoiceClickListener: DialogInterface.OnMultiChoiceClickListener? = null
        @JvmField
        var mCheckedItems: IntArray? = null
        @JvmField
        var mIsMultiChoice: Boolean = false
        @JvmField
        var mIsSingleChoice: Boolean = false
        @JvmField
        var mListAdapter: ListAdapter? = null
        @JvmField
        var mListOnClickListeners: DialogInterface.OnClickListener? = null
        @JvmField
        var mShowFullscreen: Boolean = false
        @JvmField
        var filterEmoji: Boolean = false
        @JvmField
        var mOnItemSelectedListener: AdapterView.OnItemSelectedListener? = null

        /**
         * Defaults to STYLE_CENTER: centered, with horizontal buttons where possible.
         */
        constructor(context: Context) : this(context, STYLE_CENTER)

        /**
         * 默认设置为 AlertDialog.BUTTON_POSITIVE
         *
         * @param actionKey        leave 0, if you just take privide the button title
         */
        fun setPositiveButton(
            @StringRes buttonTextId: Int, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            // The four-argument form always dismisses after a click; the overload below lets the
            // caller keep the dialog open.
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonTextId,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setPositiveButton(
            @StringRes buttonTextId: Int, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?, needDismiss: Boolean
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonTextId,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                needDismiss
            )
        }

        /**
         * Without a color argument the color is 0, so createButton picks the positive default.
         */
        fun setPositiveButton(
            @StringRes buttonTextId: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonTextId,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setPositiveButton(
            @StringRes buttonTextId: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonTextId,
                buttonOnClickListener
            )
        }

        fun setPositiveButton(
            buttonText: CharSequence?, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonText,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setPositiveButton(
            buttonText: CharSequence?, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonText,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setPositiveButton(
            buttonText: CharSequence?,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_POSITIVE,
                buttonText,
                buttonOnClickListener
            )
        }

        /**
         * 默认AlertDialog.BUTTON_NEGATIVE
         */
        fun setNegativeButton(
            @StringRes buttonTextId: Int, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonTextId,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setNegativeButton(
            @StringRes buttonTextId: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonTextId,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setNegativeButton(
            @StringRes buttonTextId: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonTextId,
                buttonOnClickListener
            )
        }

        fun setNegativeButton(
            buttonText: CharSequence?, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonText,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setNegativeButton(
            buttonText: CharSequence?, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonText,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setNegativeButton(
            buttonText: CharSequence?,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEGATIVE,
                buttonText,
                buttonOnClickListener
            )
        }

        /**
         * 默认AlertDialog.BUTTON_NEUTRAL
         */
        fun setNeutralButton(
            @StringRes buttonTextId: Int, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonTextId,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setNeutralButton(
            @StringRes buttonTextId: Int, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?, needDismiss: Boolean
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonTextId,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                needDismiss
            )
        }


        fun setNeutralButton(
            @StringRes buttonTextId: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonTextId,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setNeutralButton(
            @StringRes buttonTextId: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonTextId,
                buttonOnClickListener
            )
        }

        fun setNeutralButton(
            buttonText: CharSequence?, buttonTextColor: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonText,
                buttonTextColor,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        fun setNeutralButton(
            buttonText: CharSequence?, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonText,
                actionKey,
                buttonOnClickListener
            )
        }

        fun setNeutralButton(
            buttonText: CharSequence?,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                AlertDialog.BUTTON_NEUTRAL,
                buttonText,
                buttonOnClickListener
            )
        }

        fun setCheckBox(text: String?, value: Boolean): Builder {
            checkValue = value
            checkTitle = text
            return this
        }

        fun setInputConfig(
            regex: String?, maxTextLen: Int, minTextLen: Int,
            hint: String?, text: String?, isPassword: Boolean,
            isNumberKeyboard: Boolean, allowEmpty: Boolean
        ): Builder {
            this.regex = regex
            this.maxTextLen = maxTextLen
            this.minTextLen = minTextLen
            this.hint = hint
            this.text = text
            this.isPassword = isPassword
            this.isNumberKeyboard = isNumberKeyboard
            this.allowEmpty = allowEmpty
            return this
        }

        fun setInputConfig(
            regex: String?, maxTextLen: Int, minTextLen: Int,
            hint: String?, text: String?, isPassword: Boolean,
            isNumberKeyboard: Boolean, allowEmpty: Boolean, filterEmoji: Boolean
        ): Builder {
            this.regex = regex
            this.maxTextLen = maxTextLen
            this.minTextLen = minTextLen
            this.hint = hint
            this.text = text
            this.isPassword = isPassword
            this.isNumberKeyboard = isNumberKeyboard
            this.allowEmpty = allowEmpty
            this.filterEmoji = filterEmoji
            return this
        }

        fun setInputMode(isInput: Boolean): Builder {
            isInputDialog = isInput
            return this
        }

        /**
         * An empty color array sends every row to the link color.
         */
        fun setItems(
            sequences: Array<CharSequence>,
            listener: View.OnClickListener?
        ): Builder {
            return setItems(
                sequences,
                IntArray(0),
                listener
            )
        }

        /**
         * Builds a vertical action list as the custom view: each row has a 1dp divider above it,
         * and the last row gets its own background. The listener gets the clicked TextView, whose
         * tag holds its index. Items [A, B, C] with colors [red] give A red and B and C the link
         * color.
         */
        fun setItems(
            sequences: Array<CharSequence>,
            textColors: IntArray,
            listener: View.OnClickListener?
        ): Builder {
            mIsActionList = true
            mItems = sequences
            mListAdapter = null
            val subContent = LinearLayout(mContext)
            subContent.orientation = LinearLayout.VERTICAL
            val itemLayoutParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.dp_50)
            )
            val dividerLayoutParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.dp_1)
            )
            var i = 0
            while (i < sequences.size) {
                val divider = View(mContext)
                divider.setBackgroundResource(R.color.ed_popup_color)
                subContent.addView(divider, dividerLayoutParam)
                val subItem = TextView(mContext)
                subItem.text = sequences[i]
                subItem.setTextColor(
                    if (i < textColors.size) textColors[i] else ContextCompat.getColor(
                        mContext,
                        R.color.ed_link_color
                    )
                )
                subItem.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimensionPixelSize(R.dimen.ed_font_size_16).toFloat()
                )
                subItem.gravity = Gravity.CENTER
                subItem.textDirection = View.TEXT_DIRECTION_LOCALE
                // The row index as tag lets one shared listener tell rows apart.
                subItem.tag = i
                subItem.setOnClickListener(listener)
                val background = if (i + 1 < sequences.size) {
                    R.drawable.ed_sheet_action_item_bg
                } else {
                    R.drawable.ed_sheet_action_last_item_bg
                }
                subItem.background = ContextCompat.getDrawable(mContext, background)
                subContent.addView(subItem, itemLayoutParam)
                i++
            }
            // Setting mView replaces any earlier custom view; setView afterwards would replace
            // this list, though mIsActionList stays true.
            mView = subContent
            return this
        }

        fun setItems(
            @ArrayRes
            itemsResId: Int,
            textColors: IntArray,
            listener: View.OnClickListener?
        ): Builder {
            return setItems(
                mContext.resources.getTextArray(itemsResId),
                textColors,
                listener
            )
        }

        fun setItems(
            @ArrayRes
            itemsResId: Int, listener: View.OnClickListener?
        ): Builder {
            return setItems(
                mContext.resources.getTextArray(itemsResId),
                listener
            )
        }

        /**
         * The private list setters keep items and adapter mutually exclusive: setting one clears
         * the other.
         */
        private fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener?): Builder {
            mItems = null
            mListAdapter = adapter
            mListOnClickListeners = listener
            return this
        }

        private fun setItems(
            @ArrayRes
            itemsResId: Int, listener: DialogInterface.OnClickListener?
        ): Builder {
            mItems = mContext.resources.getTextArray(itemsResId)
            mListAdapter = null
            mListOnClickListeners = listener
            return this
        }

        private fun setOnItemSelectedListener(l: AdapterView.OnItemSelectedListener?): Builder {
            mOnItemSelectedListener = l
            return this
        }

        private fun setSingleChoiceItems(
            @ArrayRes
            itemsResId: Int,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            mItems = mContext.resources.getTextArray(itemsResId)
            mListAdapter = null
            // Single choice keeps its checked index as a one-element array in the same field that
            // multi choice uses.
            mCheckedItems = intArrayOf(checkedItem)
            mIsSingleChoice = true
            mListOnClickListeners = listener
            return this
        }

        private fun setSingleChoiceItems(
            adapter: ListAdapter?,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            mItems = null
            mListAdapter = adapter
            mCheckedItems = intArrayOf(checkedItem)
            mIsSingleChoice = true
            mListOnClickListeners = listener
            return this
        }

        private fun setSingleChoiceItems(
            items: Array<CharSequence>?, checkedItem: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            mItems = items
            mListAdapter = null
            mCheckedItems = intArrayOf(checkedItem)
            mIsSingleChoice = true
            mListOnClickListeners = listener
            return this
        }

        private fun setMultiChoiceItems(
            @ArrayRes
            itemsResId: Int, checkedItems: IntArray?,
            listener: DialogInterface.OnMultiChoiceClickListener?
        ): Builder {
            mItems = mContext.resources.getTextArray(itemsResId)
            mListAdapter = null
            mCheckedItems = checkedItems
            mIsMultiChoice = true
            mOnMultiChoiceClickListener = listener
            return this
        }

        private fun setMultiChoiceItems(
            items: Array<CharSequence>?, checkedItems: IntArray?,
            listener: DialogInterface.OnMultiChoiceClickListener?
        ): Builder {
            mItems = items
            mListAdapter = null
            mCheckedItems = checkedItems
            mIsMultiChoice = true
            mOnMultiChoiceClickListener = listener
            return this
        }

        /**
         * Resolved immediately with getText, which keeps any styled spans in the resource.
         */
        fun setMessage(@StringRes messageId: Int): Builder {
            mMessage = mContext.getText(messageId)
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            mMessage = message
            return this
        }

        fun setMessageGravity(gravity: Int): Builder {
            mGravity = gravity
            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            mTitle = mContext.getText(titleId)
            return this
        }

        /**
         * Read as sp by createTitleMessage; values of 0 or less keep the layout's size.
         */
        fun setTitleSize(size: Float): Builder {
            mTitleSize = size
            return this
        }

        /**
         * A color value, not a resource id; 0 keeps the layout color.
         */
        fun setTitleColor(color: Int): Builder {
            mTitleColor = color
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            mTitle = title
            return this
        }

        /**
         * The color goes straight to setTextColor, so it is a color value. The listener's
         * which-argument is the sub button view's id.
         */
        fun setSubButton(
            text: String?, subButtonColor: Int,
            subButtonClickListener: DialogInterface.OnClickListener?
        ) {
            mSubButtonText = text
            mSubButtonColor = subButtonColor
            mSubButtonClickListener = subButtonClickListener
        }

        /**
         * 设置自定义Rn控件
         */
        fun setRnView(customView: View?) {
            // The view is added to the container each time a dialog from this builder is created.
            mCustomView = customView
        }

        fun setNumGroupCount(count: Int): Builder {
            mNumGroupCount = count
            return this
        }

        fun setNumGroupInputListener(listener: EDNumGroup.InputListener?): Builder {
            mNumGroupInputListener = listener
            return this
        }

        /**
         * Clears the layout id so createCustomView uses this view.
         */
        fun setView(view: View?): Builder {
            mView = view
            mViewLayoutResId = 0
            return this
        }

        fun setView(
            layoutResId: Int
        ): Builder {
            // Clears any view, including the list built by setItems, so the layout is inflated
            // instead.
            mView = null
            mViewLayoutResId = layoutResId
            return this
        }

        /**
         * Sets whether the dialog is cancelable.
         *
         *
         * The default is `true`.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            // Applied by the EDAlert constructor to both back-key cancel and cancel on an outside
            // touch.
            mCancelable = cancelable
            return this
        }

        /**
         * 显示全屏
         */
        fun showFullscreen(fullscreen: Boolean): Builder {
            // Also checked in show, where landscape alone already selects the fullscreen path.
            mShowFullscreen = fullscreen
            return this
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         *
         * If a listener was set using [.setOnDismissListener]
         * or [.setOnCancelListener], it will be called
         * in the following order:
         *
         *  1. Default system handling (such as tapping outside
         * dismisses the dialog if `setCanceledOnTouchOutside` was
         * set)
         *  1. [DialogInterface.OnCancelListener.onCancel] from
         * [.setOnCancelListener]
         *  1. [DialogInterface.OnDismissListener.onDismiss] from
         * [.setOnDismissListener]
         *
         *
         * @see .setCancelable
         */
        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            mOnCancelListener = listener
            return this
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         */
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            mOnDismissListener = listener
            return this
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         */
        fun setOnKeyListener(listener: DialogInterface.OnKeyListener?): Builder {
            mOnKeyListener = listener
            return this
        }

        /**
         * Cancel and listener settings are read here, but content settings are read only in
         * onCreate at the first show, so changes made before then still appear.
         */
        fun create(): EDAlert = EDAlert(this)

        /**
         * Returns the shown dialog so the caller can read input or change buttons later.
         */
        fun show(): EDAlert = create().apply { show() }

        /**
         * The text resource is resolved now. whichButton must be an AlertDialog button constant
         * for createButtons to read the slot, and values outside -3 to 6 throw
         * ArrayIndexOutOfBoundsException.
         */
        fun setButton(
            whichButton: Int, @StringRes buttonTextId: Int, buttonTextColor: Int,
            actionKey: Int, buttonOnClickListener: DialogInterface.OnClickListener?,
            needDismiss: Boolean
        ): Builder {
            mButtonActionKeys[whichButton + 3] = actionKey
            mButtonTexts[whichButton + 3] = mContext.getText(buttonTextId)
            mButtonTextColors[whichButton + 3] = buttonTextColor
            mButtonOnClickListeners[whichButton + 3] = buttonOnClickListener
            mButtonAutoDismiss[whichButton + 3] = needDismiss
            return this
        }

        /**
         * Color 0 selects the default, and dismissing after the click is always on.
         */
        fun setButton(
            whichButton: Int, @StringRes buttonTextId: Int, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                whichButton,
                buttonTextId,
                0,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        /**
         * Action key 0 equals NO_ACTION_KEY, so no content description is set.
         */
        fun setButton(
            whichButton: Int, @StringRes buttonTextId: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                whichButton,
                buttonTextId,
                0,
                0,
                buttonOnClickListener,
                true
            )
        }

        /**
         * Text null or empty leaves the slot unused, because createButtons skips empty texts.
         */
        fun setButton(
            whichButton: Int, buttonText: CharSequence?, buttonTextColor: Int,
            actionKey: Int, buttonOnClickListener: DialogInterface.OnClickListener?,
            needDismiss: Boolean
        ): Builder {
            mButtonActionKeys[whichButton + 3] = actionKey
            mButtonTexts[whichButton + 3] = buttonText
            mButtonTextColors[whichButton + 3] = buttonTextColor
            mButtonOnClickListeners[whichButton + 3] = buttonOnClickListener
            mButtonAutoDismiss[whichButton + 3] = needDismiss
            return this
        }

        fun setButton(
            whichButton: Int, buttonText: CharSequence?, actionKey: Int,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                whichButton,
                buttonText,
                0,
                actionKey,
                buttonOnClickListener,
                true
            )
        }

        /**
         * Shortest form: default color, no action key, dismiss after click.
         */
        fun setButton(
            whichButton: Int, buttonText: CharSequence?,
            buttonOnClickListener: DialogInterface.OnClickListener?
        ): Builder {
            return setButton(
                whichButton,
                buttonText,
                0,
                0,
                buttonOnClickListener,
                true
            )
        }

    }

    /**
     * STYLE_BOTTOM and BUTTON_VERTICAL are separate bits to be combined with or; STYLE_CENTER and
     * BUTTON_HORIZONTAL are 0, the absence of those bits. UNSET_TEXT_COLOR matches the 0 that
     * createButton treats as the default color.
     */
    companion object {

        const val NO_ACTION_KEY = 0
        const val BUTTON_HORIZONTAL = 0X0000
        const val STYLE_CENTER = 0X0000
        const val STYLE_BOTTOM = 0x0001
        const val BUTTON_VERTICAL = 0X0002
        const val UNSET_TEXT_COLOR = 0
    }

}
