/*
 * Shows a modal dialog whose layout comes from one XML resource and whose content comes from a
 * Builder's settings. A caller fills the Builder and calls create() or show(). The constructor
 * then applies the window style and the cancel and key settings straight away. The views are
 * looked up and filled only in onCreate, which runs bindTexts, bindContentView, bindButtons,
 * bindCheckBox and bindInput in that order. After the dialog is showing, callers read back the
 * entered text and checkbox state, or change the message and buttons through the public setters.
 */
package com.videogo.ysmp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import com.videogo.ysmp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, message, optional custom view, sub-button, checkbox, text input and up to
 * three buttons. It is built from ysmp_oblatix_dialog_layout and filled from a Builder when created.
 */
public class EzDialog extends Dialog {

    /**
     * Style values are bit flags that can be combined. STYLE_CENTER is simply the absence of the
     * bottom bit.
     */
    public static final int STYLE_CENTER = 0;
    /**
     * Bit 0 of the style: the dialog gets the bottom theme and is anchored to the bottom centre of
     * the screen.
     */
    public static final int STYLE_BOTTOM = 1;


    public static final int BUTTON_HORIZONTAL = 0;
    /**
     * Bit 1 of the style, separate from STYLE_BOTTOM, so a style of 3 means a bottom dialog with
     * stacked buttons. It forces the vertical layout even when there are exactly two buttons.
     */
    public static final int BUTTON_VERTICAL = 1 << 1;


    /**
     * A text colour of 0 means "use the default colour". A colour whose int value is 0 therefore
     * cannot be chosen for a button.
     */
    public static final int UNSET_TEXT_COLOR = 0;

    /**
     * A description id of 0 leaves the button without a content description.
     */
    public static final int NO_ACTION_KEY = 0;
    public TextView titleView;
    public TextView messageView;
    public TextView subButton;
    public LinearLayout contentLayout;
    public LinearLayout buttonLayout;
    /**
     * Set only by bindButtons, and only when positive text was supplied. While it stays null, the
     * enable and colour setters and the input watcher leave it alone.
     */
    public Button positiveButton = null;
    public Button neutralButton = null;
    public View buttonDivider;
    public ViewGroup rnViewContainer;
    public View marginView;
    public ImageView checkBoxIcon;

    /**
     * Null when the dialog was built with the (Context, int) constructor. In that case onCreate
     * only looks up the views and fills nothing.
     */
    public Builder builder;
    public TextView checkBoxText;
    public View checkBoxItem;

    /**
     * Holds the combined STYLE_* and BUTTON_* bits. It is read again later by bindButtons.
     */
    public int style;
    public FrameLayout inputFrame;
    public View clearButton;
    public EditText editText;


    /**
     * Cancel, outside-touch, cancel, dismiss and key settings are copied here, when the dialog is
     * constructed. Builder changes to them after create() have no effect. Texts and buttons are
     * read later in onCreate, so those changes still apply until the dialog is first created.
     */
    public EzDialog(Builder builder) {
        this(builder.context, builder.style);
        this.builder = builder;
        setCancelable(builder.cancelable);
        // Outside-touch cancelling follows the same flag, so a dialog that cannot be cancelled by
        // the back key cannot be dismissed by a tap outside either.
        setCanceledOnTouchOutside(builder.cancelable);
        setOnCancelListener(builder.onCancelListener);
        setOnDismissListener(builder.onDismissListener);
        setOnKeyListener(builder.onKeyListener);
    }

    public EzDialog(Context context, int style) {
        // The theme is picked by masking out the bottom bit. With style 2 (vertical buttons only),
        // the bit test fails and the common centred theme is used.
        super(context, (style & STYLE_BOTTOM) == STYLE_BOTTOM ?
                R.style.YsmpBottomDialog : R.style.YsmpCommonDialog);

        this.style = style;
        if ((style & STYLE_BOTTOM) == STYLE_BOTTOM) {
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }

        // Zero decor padding together with WRAP_CONTENT size makes the window as large as its
        // content, so the layout alone decides the dialog's width and height.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds one action button. which is one of the DialogInterface BUTTON_* constants and is
     * passed back to the listener. The click handler calls the listener first and dismisses
     * afterwards, so the listener still runs inside a visible dialog and any dismiss listener
     * fires after it.
     */
    public final Button createButton(final int which, CharSequence text, int textColor,
                                int contentDescriptionId,
                                final DialogInterface.OnClickListener listener,
                                final boolean autoDismiss) {
        Button b = new Button(getContext());
        // Weight 1 lets two buttons in a horizontal row share the width equally. In a vertical
        // stack each button still spans the full width.
        b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // With no colour given, the positive button takes the link colour and the neutral and
        // negative buttons take the secondary label colour. Any other value is used as a colour
        // int, not as a resource id.
        b.setTextColor(textColor == UNSET_TEXT_COLOR ? getContext().getResources().getColor(
                which == BUTTON_POSITIVE ? R.color.ysmp_link_color :
                        R.color.ysmp_label_color_secondary) : textColor);
        b.setText(text);
        // The id is stored as its decimal string, so 42 becomes "42". With 0, no description is
        // set.
        b.setContentDescription(contentDescriptionId == NO_ACTION_KEY ? null : Integer
                .toString(contentDescriptionId));
        // The dimension is already in pixels, so the PX unit keeps TextView from scaling it again.
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                R.dimen.ysmp_oblatix_dialog_button_text_size));
        b.setMinHeight(getContext().getResources().getDimensionPixelSize(
                R.dimen.ysmp_oblatix_dialog_button_minHeight));
        int buttonPadding = getContext().getResources().getDimensionPixelSize(
                R.dimen.ysmp_oblatix_dialog_button_padding_left_right);
        int buttonPadding2 = getContext().getResources().getDimensionPixelSize(
                R.dimen.ysmp_oblatix_dialog_button_padding_top_bottom);
        b.setPadding(buttonPadding, buttonPadding2, buttonPadding, buttonPadding2);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(EzDialog.this, which);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        return b;
    }

    /**
     * Makes a 1-pixel line in the popup colour. horizontal=true gives a full-width line for
     * between stacked buttons; false gives a full-height line for between side-by-side buttons.
     */
    public final View createDivider(boolean horizontal) {
        View view = new View(getContext());
        view.setBackgroundColor(getContext().getResources().getColor(R.color.ysmp_popup_color));
        view.setLayoutParams(
                new ViewGroup.LayoutParams(horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : 1,
                        horizontal ? 1 : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Turns the Builder's three button slots into views. Slot index is which+3: neutral 0,
     * negative 1, positive 2. A slot with empty text is skipped. Negative is inserted at the front
     * and positive appended, so with all three the list is [negative, neutral, positive].
     */
    public final void bindButtons() {
        List<Button> buttonList = new ArrayList<>();
        if (!TextUtils.isEmpty(builder.buttonTexts[BUTTON_NEUTRAL + 3])) {
            neutralButton = createButton(BUTTON_NEUTRAL, builder.buttonTexts[BUTTON_NEUTRAL + 3],
                    builder.buttonTextColors[BUTTON_NEUTRAL + 3],
                    builder.buttonDescriptions[BUTTON_NEUTRAL + 3],
                    builder.buttonListeners[BUTTON_NEUTRAL + 3], builder.buttonDismisses[BUTTON_NEUTRAL + 3]);
            buttonList.add(neutralButton);
        }
        if (!TextUtils.isEmpty(builder.buttonTexts[BUTTON_NEGATIVE + 3])) {
            buttonList.add(0, createButton(BUTTON_NEGATIVE, builder.buttonTexts[BUTTON_NEGATIVE + 3],
                    builder.buttonTextColors[BUTTON_NEGATIVE + 3],
                    builder.buttonDescriptions[BUTTON_NEGATIVE + 3],
                    builder.buttonListeners[BUTTON_NEGATIVE + 3],
                    builder.buttonDismisses[BUTTON_NEGATIVE + 3]));
        }
        if (!TextUtils.isEmpty(builder.buttonTexts[BUTTON_POSITIVE + 3])) {
            positiveButton = createButton(BUTTON_POSITIVE, builder.buttonTexts[BUTTON_POSITIVE + 3],
                    builder.buttonTextColors[BUTTON_POSITIVE + 3],
                    builder.buttonDescriptions[BUTTON_POSITIVE + 3],
                    builder.buttonListeners[BUTTON_POSITIVE + 3],
                    builder.buttonDismisses[BUTTON_POSITIVE + 3]);
            buttonList.add(positiveButton);
        }

        if (buttonList.size() > 0) {
            buttonDivider.setVisibility(View.VISIBLE);
            // The side-by-side layout is used only for exactly two buttons without the vertical
            // flag. Example: negative plus positive puts negative on the left, then a vertical
            // divider, then positive on the right. Neutral plus positive puts neutral on the left.
            if ((style & BUTTON_VERTICAL) != BUTTON_VERTICAL && buttonList.size() == 2) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                Button button = buttonList.get(0);
                button.setBackgroundResource(R.drawable.ysmp_oblatix_dialog_left_button);
                buttonLayout.addView(button);
                buttonLayout.addView(createDivider(false));
                button = buttonList.get(1);
                button.setBackgroundResource(R.drawable.ysmp_oblatix_dialog_right_button);
                buttonLayout.addView(button);
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // Buttons are added in reverse list order, so the positive button is on top and
                // list index 0 ends up at the bottom with the bottom-corner background. A divider
                // goes before every button except the first one added. A single button therefore
                // gets no divider and uses the bottom background.
                for (int i = buttonList.size() - 1; i > -1; i--) {
                    if (i < buttonList.size() - 1) {
                        buttonLayout.addView(createDivider(true));
                    }
                    Button button = buttonList.get(i);
                    button.setBackgroundResource(
                            i == 0 ? R.drawable.ysmp_oblatix_dialog_bottom_button :
                                    R.drawable.ysmp_oblatix_dialog_normal_button);
                    buttonLayout.addView(button);
                }
            }
        } else {
            // With no buttons, the divider above the button area is hidden too.
            buttonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A View passed to the Builder wins over a layout resource id, although each Builder setView
     * call already clears the other. Inflating against contentLayout with attachToRoot false
     * resolves the layout params without attaching twice. This method reads the title's
     * visibility, so it must run after bindTexts.
     */
    public final void bindContentView() {
        View view = null;
        if (builder.view != null) {
            view = builder.view;
        } else if (builder.viewResId != 0) {
            view = LayoutInflater.from(getContext()).inflate(builder.viewResId, contentLayout, false);
        }
        if (view != null) {
            // Without a title, the content area's padding is removed so the custom view fills the
            // space the title area would have padded.
            if (titleView.getVisibility() == View.GONE) {
                contentLayout.setPadding(0, 0, 0, 0);
            }
            contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Shows or hides the title, message, sub-button and embedded view according to whether the
     * Builder supplied them, and fills in their text and styling.
     */
    public final void bindTexts() {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
            titleView.setVisibility(View.VISIBLE);
            // Size and colour are applied only when positive or non-zero. Otherwise the layout's
            // values stay. The size uses TextView's default scaled-pixel unit.
            if (builder.titleSize > 0) {
                titleView.setTextSize(builder.titleSize);
            }

            if (builder.titleColor != 0) {
                titleView.setTextColor(builder.titleColor);
            }
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
            // With no title, the message is set to 16sp.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
            messageView.setVisibility(View.VISIBLE);
            // Gravity is applied only for values above 0, so 0 keeps the layout's gravity.
            if (builder.messageGravity > 0) {
                messageView.setGravity(builder.messageGravity);
            }
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.subButtonText)) {
            subButton.setText(builder.subButtonText);
            subButton.setTextColor(builder.subButtonColor);
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the Builder at click time, not when binding. It
                    // receives the sub-button's view id as its which argument rather than a
                    // BUTTON_* constant.
                    if (builder.subButtonListener != null) {
                        builder.subButtonListener.onClick(EzDialog.this, v.getId());
                    }
                }
            });
            subButton.setVisibility(View.VISIBLE);
        } else {
            subButton.setText("");
            subButton.setVisibility(View.GONE);
        }

        if (builder.rnView != null) {
            // Clearing first means a second bind does not add the same embedded view twice.
            rnViewContainer.removeAllViews();
            rnViewContainer.setVisibility(View.VISIBLE);
            rnViewContainer.addView(builder.rnView);
        } else {
            rnViewContainer.setVisibility(View.GONE);
        }

        // The spacer is shown only when both the title and the sub-button are hidden, so the top
        // of the dialog keeps some space above the message.
        if (titleView.getVisibility() == View.GONE && subButton.getVisibility() == View.GONE) {
            marginView.setVisibility(View.VISIBLE);
        } else {
            marginView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. All the
     * input views are found here even when input mode is off.
     */
    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        buttonDivider = findViewById(R.id.button_layout_divider);
        subButton = (TextView) findViewById(R.id.subButton);
        rnViewContainer = (ViewGroup) findViewById(R.id.rn_view_container);
        marginView = findViewById(R.id.margin6dp);

        inputFrame = (FrameLayout) findViewById(R.id.dialog_input_frame);
        clearButton = findViewById(R.id.btn_clear_input);
        editText = (EditText) findViewById(R.id.dialog_edit_text);
    }


    /**
     * The order matters. bindContentView checks the title visibility that bindTexts sets, and
     * bindInput's watcher uses positiveButton, which bindButtons creates.
     */
    public final void bindAll() {
        bindTexts();
        bindContentView();
        bindButtons();
        bindCheckBox();
        bindInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysmp_oblatix_dialog_layout);
        bindViews();
        // Dialogs made without a Builder stop here, because every bind method dereferences the
        // builder.
        if (builder != null) {
            bindAll();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // After focus is gained, a decor view with zero width or height has not been measured with
        // content yet. requestLayout asks for another layout pass so the window takes its size.
        if (hasFocus && window != null) {
            View decor = window.getDecorView();
            if (decor.getHeight() == 0 || decor.getWidth() == 0) {
                decor.requestLayout();
            }
        }
    }

    private void toggleCheckBox(View view) {
        checkBoxIcon.setSelected(!checkBoxIcon.isSelected());
    }

    private void onClearClick(View view) {
        editText.setText(null);
    }

    /**
     * The three checkbox views are shown and filled only when checkbox text was given. Otherwise
     * they keep the layout's default visibility. Tapping the icon flips its selected state, and
     * that state is the checkbox value.
     */
    public final void bindCheckBox() {
        checkBoxIcon = (ImageView) findViewById(R.id.checkboxIcon);
        checkBoxText = (TextView) findViewById(R.id.checkboxText);
        checkBoxItem = findViewById(R.id.checkboxItem);
        if (!TextUtils.isEmpty(builder.checkBoxText)) {
            checkBoxItem.setVisibility(View.VISIBLE);
            checkBoxIcon.setSelected(builder.checkBoxChecked);
            checkBoxIcon.setOnClickListener(this::toggleCheckBox);
            checkBoxText.setText(builder.checkBoxText);
        }
    }

    /**
     * Returns false before onCreate has bound the icon. Afterwards it reports the icon's selected
     * state, even when no checkbox text was configured.
     */
    public boolean getCheckBoxValue() {
        if (checkBoxIcon != null) {
            return checkBoxIcon.isSelected();
        }
        return false;
    }

    /**
     * Requires onCreate to have bound editText. It reads the field whether or not input mode is
     * on.
     */
    public String getInput() {
        return editText.getText().toString();
    }

    /**
     * Focus is requested first so the soft keyboard attaches to this EditText.
     */
    private void showSoftKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Does nothing unless input mode was turned on in the Builder. The keyboard request is posted
     * so it runs after the view is attached.
     */
    public final void bindInput() {
        if (builder.inputMode) {
            inputFrame.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(this::onClearClick);
            editText.post(() -> showSoftKeyboard());
            // This first watcher enforces the regex and, when button sync is off, drives the
            // positive button. The second only toggles the clear button.
            editText.addTextChangedListener(new TextWatcher() {
                public String previousText = "";

                @Override
                public void afterTextChanged(Editable s) {
                    // String.matches requires the whole text to match. A non-matching edit is
                    // undone by restoring the text saved in beforeTextChanged and moving the
                    // cursor to the end. Empty text is always allowed so the field can be cleared.
                    // Example: with "[0-9]*", typing "12a" restores "12".
                    if (!TextUtils.isEmpty(builder.inputRegex)) {
                        if (!s.toString().matches(builder.inputRegex) && !"".equals(
                                s.toString())) {
                            editText.setText(previousText);
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only applies when inputButtonSync is false, which is not the Builder
                    // default. The button is then enabled only for text that is non-empty after
                    // trimming, so "  " disables it and dims it to half opacity.
                    if (!builder.inputButtonSync && positiveButton != null) {
                        positiveButton.setEnabled(s.toString().trim().length() > 0);
                        if (positiveButton.isEnabled()) {
                            positiveButton.setAlpha(1L);
                        } else {
                            positiveButton.setAlpha(0.5f);
                        }
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is INVISIBLE rather than GONE, so its space stays reserved
                    // and the field does not shift as text appears.
                    clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            if (builder.inputMaxLength > 0) {
                // Replaces any filters from the layout with a single length limit. A max length of
                // 0 or less leaves the layout's filters in place.
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(builder.inputMaxLength)
                });
            }
            editText.setHint(builder.inputHint);
            // The initial text is set after both watchers are attached, so it passes through them.
            // The clear button, the positive-button state and the regex check all apply to it.
            // Initial text that fails the regex is reverted to the empty string.
            editText.setText(builder.inputText);
            editText.setSelection(editText.getText().length());
            // The two flags choose among three fixed input types. With neither flag set, the
            // layout's input type stays.
            if (builder.decimalInput) {
                if (builder.numberInput) {
                    editText.setInputType(18);
                } else {
                    editText.setInputType(8194);
                }
            } else if (builder.numberInput) {
                editText.setInputType(129);
            }
        }
    }

    /**
     * Can be called after the dialog has been created. messageView is null until onCreate binds
     * it. Empty text hides the message view rather than leaving a blank line.
     */
    public void setMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each button setter below does nothing when that button was not created, either because its
     * text was empty or because onCreate has not run yet.
     */
    public void setNetralButtonEnable(boolean enable) {
        if (neutralButton != null) {
            neutralButton.setEnabled(enable);
        }
    }

    public void setNetralButtonText(String message) {
        if (neutralButton != null) {
            neutralButton.setText(message);
        }
    }

    /**
     * Unlike the Builder's textColor, which is a colour value, this takes a colour resource id and
     * resolves it.
     */
    public void setNeutralButtonColor(int color) {
        if (neutralButton != null) {
            neutralButton.setTextColor(getContext().getResources().getColor(color));
        }
    }

    public void setPositiveButtonColor(int color) {
        if (positiveButton != null) {
            positiveButton.setTextColor(getContext().getResources().getColor(color));
        }
    }

    public void setPositiveButtonEnable(boolean enable) {
        if (positiveButton != null) {
            positiveButton.setEnabled(enable);
        }
    }

    /**
     * Collects all settings for an EzDialog. Most setters return the Builder so calls can be
     * chained. EzDialog keeps a reference to it and reads it when onCreate runs.
     */
    public static class Builder {
        public int style;
        public Context context;
        /**
         * The five button arrays are parallel, three slots each, indexed by which+3.
         */
        public final CharSequence[] buttonTexts;
        public final int[] buttonDescriptions;
        public final int[] buttonTextColors;
        public final DialogInterface.OnClickListener[] buttonListeners;
        public final boolean[] buttonDismisses;
        public CharSequence title;
        public float titleSize = 0;
        public int titleColor = 0;
        public CharSequence message;
        public View view;
        public int viewResId;
        public CharSequence[] items;
        public String subButtonText;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public DialogInterface.OnClickListener itemListener;
        public DialogInterface.OnClickListener subButtonListener;
        public int subButtonColor;
        public ListAdapter adapter;
        public int messageGravity;
        public View rnView;
        public boolean checkBoxChecked;
        public String checkBoxText;
        public boolean multiChoice;
        public int[] checkedItems;
        public boolean singleChoice;
        public boolean inputMode;
        public String inputText;
        public String inputHint;
        public int inputMaxLength;
        public String inputRegex;
        public boolean numberInput;
        public boolean decimalInput;
        /**
         * True by default, which leaves the positive button untouched while typing.
         */
        public boolean inputButtonSync = true;
        public int inputFlags;

        public Builder(Context context) {
            this(context, EzDialog.STYLE_CENTER);
        }

        /**
         * The three-slot arrays are allocated here, so every setButton index from 0 to 2 is valid.
         * A which outside -3..-1 would fall outside them.
         */
        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
            buttonDescriptions = new int[3];
            buttonTextColors = new int[3];
            buttonTexts = new CharSequence[3];
            buttonListeners = new DialogInterface.OnClickListener[3];
            buttonDismisses = new boolean[3];
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleSize(float size) {
            this.titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Returns nothing, so this call cannot sit inside a chain. Empty text keeps the sub-button
         * hidden.
         */
        public void setSubButton(String text, int color,
                                    DialogInterface.OnClickListener listener) {
            this.subButtonText = text;
            this.subButtonColor = color;
            this.subButtonListener = listener;
        }

        /**
         * Each setView overload clears the other source, so the last call wins.
         */
        public Builder setView(View view) {
            this.view = view;
            this.viewResId = 0;
            return this;
        }

        public Builder setView(int viewResId) {
            this.view = null;
            this.viewResId = viewResId;
            return this;
        }

        /**
         * The shorter overloads default the text colour to 0 (default colour) and, where not
         * given, the description to 0 (none). Their buttons always dismiss the dialog on click.
         * Setting the same which twice overwrites the earlier slot.
         */
        public Builder setButton(int which, @StringRes int textId, int descriptionId,
                                 DialogInterface.OnClickListener listener) {
            return setButton(which, textId, 0, descriptionId, listener, true);
        }

        public Builder setButton(int which, CharSequence text, int descriptionId,
                                 DialogInterface.OnClickListener listener) {
            return setButton(which, text, 0, descriptionId, listener, true);
        }

        public Builder setButton(int which, @StringRes int textId,
                                 DialogInterface.OnClickListener listener) {
            return setButton(which, textId, 0, 0, listener, true);
        }

        public Builder setButton(int which, CharSequence text,
                                 DialogInterface.OnClickListener listener) {
            return setButton(which, text, 0, 0, listener, true);
        }


        public Builder setButton(int which, @StringRes int textId, int textColor,
                                 int descriptionId,
                                 DialogInterface.OnClickListener listener, boolean autoDismiss) {
            // BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE (-3..-1) map to indices 0..2
            int buttonIndex = which + 3;
            buttonDescriptions[buttonIndex] = descriptionId;
            // The resource is resolved with the Builder's context at call time, not when the
            // dialog is created.
            buttonTexts[buttonIndex] = context.getText(textId);
            buttonTextColors[buttonIndex] = textColor;
            buttonListeners[buttonIndex] = listener;
            buttonDismisses[buttonIndex] = autoDismiss;
            return this;
        }

        public Builder setButton(int which, CharSequence text, int textColor, int descriptionId,
                                 DialogInterface.OnClickListener listener, boolean autoDismiss) {
            int buttonIndex = which + 3;
            buttonDescriptions[buttonIndex] = descriptionId;
            buttonTexts[buttonIndex] = text;
            buttonTextColors[buttonIndex] = textColor;
            buttonListeners[buttonIndex] = listener;
            buttonDismisses[buttonIndex] = autoDismiss;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, descriptionId, listener);
        }

        public Builder setPositiveButton(CharSequence text, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, descriptionId, listener);
        }

        public Builder setPositiveButton(@StringRes int textId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
        }

        public Builder setPositiveButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(@StringRes int textId, int textColor, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, textColor, descriptionId,
                    listener, true);
        }

        public Builder setPositiveButton(@StringRes int textId, int textColor, int descriptionId,
                                         DialogInterface.OnClickListener listener,
                                         boolean autoDismiss) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, textColor, descriptionId,
                    listener, autoDismiss);
        }

        public Builder setPositiveButton(CharSequence text, int textColor, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, textColor, descriptionId,
                    listener, true);
        }

        public Builder setNegativeButton(@StringRes int textId, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, descriptionId, listener);
        }

        public Builder setNegativeButton(CharSequence text, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, descriptionId, listener);
        }

        public Builder setNegativeButton(@StringRes int textId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
        }

        public Builder setNegativeButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNegativeButton(@StringRes int textId, int textColor, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, textColor, descriptionId,
                    listener, true);
        }

        public Builder setNegativeButton(CharSequence text, int textColor, int descriptionId,
                                         DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, textColor, descriptionId,
                    listener, true);
        }

        public Builder setNeutralButton(@StringRes int textId, int descriptionId,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, descriptionId, listener);
        }

        public Builder setNeutralButton(CharSequence text, int descriptionId,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, descriptionId, listener);
        }

        public Builder setNeutralButton(@StringRes int textId,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, listener);
        }

        public Builder setNeutralButton(CharSequence text,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
        }

        public Builder setNeutralButton(@StringRes int textId, int textColor, int descriptionId,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, textColor, descriptionId,
                    listener, true);
        }

        public Builder setNeutralButton(CharSequence text, int textColor, int descriptionId,
                                        DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, textColor, descriptionId,
                    listener, true);
        }

        public Builder setNeutralButton(@StringRes int textId, int textColor, int descriptionId,
                                        DialogInterface.OnClickListener listener,
                                        boolean autoDismiss) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, textColor, descriptionId,
                    listener, autoDismiss);
        }


        /**
         * Only constructs the dialog. Views are filled when Android first creates it, normally on
         * show.
         */
        public EzDialog create() {
            return new EzDialog(this);
        }

        private Builder setSingleChoiceItems(@ArrayRes int items, int checkedItem,
                                            DialogInterface.OnClickListener listener) {
            this.items = context.getResources().getTextArray(items);
            this.adapter = null;
            this.checkedItems = new int[]{checkedItem};
            this.singleChoice = true;

            this.itemListener = listener;
            return this;
        }

        private Builder setMultiChoiceItems(@ArrayRes int items, int[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = context.getResources().getTextArray(items);
            this.adapter = null;
            this.checkedItems = checkedItems;
            this.multiChoice = true;


            this.multiChoiceListener = listener;
            return this;
        }

        private Builder setItems(@ArrayRes int items, DialogInterface.OnClickListener listener) {
            this.items = context.getResources().getTextArray(items);
            this.adapter = null;
            this.itemListener = listener;
            return this;
        }

        /**
         * Returns the shown dialog so the caller can later read getInput or getCheckBoxValue.
         */
        public EzDialog show() {
            EzDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Empty or null text leaves the checkbox row at its layout default, and the checked flag
         * is then not applied.
         */
        public Builder setCheckBox(String text, boolean checked) {
            this.checkBoxText = text;
            this.checkBoxChecked = checked;
            return this;
        }

        /**
         * Stores the input options only. None take effect unless setInputMode(true) is also
         * called.
         */
        public Builder setInputConfig(String inputRegex, int inputMaxLength, int inputFlags,
                                      String inputHint, String inputText, boolean numberInput,
                                      boolean decimalInput, boolean inputButtonSync) {
            this.inputRegex = inputRegex;
            this.inputMaxLength = inputMaxLength;
            this.inputFlags = inputFlags;
            this.inputHint = inputHint;
            this.inputText = inputText;
            this.numberInput = numberInput;
            this.decimalInput = decimalInput;
            this.inputButtonSync = inputButtonSync;
            return this;
        }

        /**
         * Returns nothing, so this call cannot sit inside a chain. The view is placed in its
         * container when the dialog binds its texts.
         */
        public void setRnView(View rnView) {
            this.rnView = rnView;
        }

        public Builder setInputMode(boolean inputMode) {
            this.inputMode = inputMode;
            return this;
        }


    }
}
