/*
 * Builds an Android dialog from a chained Builder and lays it out with a title, a message, custom
 * content, an optional secondary text button, an embedded extra view and up to three action
 * buttons. Builder setters only record values: button data goes into three parallel arrays indexed
 * by button kind, and create() hands the whole Builder to EZDialog(Builder), which sets window
 * placement, cancel behaviour and listeners. The views exist only after onCreate inflates the
 * layout and calls findViews, and then applyBuilder fills them in a fixed order. setMessage needs
 * views assigned in findViews, so it only works after creation, and the button setters do nothing
 * until addButtons has made the buttons.
 */
package com.videogo.widget.oblatix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class EZDialog extends Dialog {

    /**
     * style is a bit set: bit value 1 (STYLE_BOTTOM) picks the bottom theme and bottom gravity,
     * and bit value 2 (BUTTON_VERTICAL) forces stacked buttons. STYLE_CENTER and BUTTON_HORIZONTAL
     * are zero and mean the bit is clear, so 3 means a bottom dialog with stacked buttons.
     */
    public static final int STYLE_CENTER = 0;
    public static final int STYLE_BOTTOM = 1;
    public static final int BUTTON_HORIZONTAL = 0;
    public static final int BUTTON_VERTICAL = 2;
    public static final int NO_ACTION_KEY = 0;
    /**
     * A colour of 0 in createButton means no explicit colour was given, so the button takes the
     * default resource colour for its kind.
     */
    public static final int UNSET_TEXT_COLOR = 0;
    /**
     * Flag bits as passed to the constructor; addButtons reads the BUTTON_VERTICAL bit from it.
     */
    public int style;
    /**
     * Each button stays null until addButtons creates it for a non-empty text, which is why every
     * button setter below checks for null first.
     */
    public Button positiveButton = null;
    public Button negativeButton = null;
    public Button neutralButton = null;

    /**
     * Stays null when the dialog is made with EZDialog(Context, int); onCreate then skips
     * applyBuilder, and the layout keeps its inflated defaults.
     */
    public Builder builder;
    /**
     * Assigned by findViews. buttonLayout receives the generated buttons, and buttonDivider is
     * shown only when at least one button exists.
     */
    public LinearLayout buttonLayout;
    public View buttonDivider;

    /**
     * contentLayout hosts the custom view; the other views are switched between VISIBLE and GONE
     * by bindContent, depending on whether the Builder supplied content for them.
     */
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView subButton;
    public ViewGroup rnViewContainer;


    public EZDialog(Context context, int style) {
        // Only the STYLE_BOTTOM bit is tested: style 3 has bit 1 set and gets BottomDialog, while
        // style 2 does not and gets CommonDialog.
        super(context, (style & STYLE_BOTTOM) == STYLE_BOTTOM ?
                R.style.BottomDialog : R.style.CommonDialog);
        this.style = style;
        if ((style & STYLE_BOTTOM) == STYLE_BOTTOM) {
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }
        // Clearing the decor padding removes the window's default insets, so the layout's own
        // background reaches the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // WRAP_CONTENT on both sides sizes the window to the inflated layout instead of to a width
        // supplied by the theme.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Static accessor for the dialog's Builder; the sub-button click handler uses it to read the
     * listener at click time.
     */
    public static Builder getBuilder(EZDialog dialog) {
        return dialog.builder;
    }

    /**
     * Builds one action button and wires its click. The listener, if any, is called with this
     * dialog and the button kind (one of DialogInterface's BUTTON_* values), and only then is the
     * dialog dismissed, and only when isDismiss is true, so a false flag keeps the dialog open
     * after the click.
     */
    public final Button createButton(final int which, CharSequence text, int color,
                                int descriptionRes,
                                final DialogInterface.OnClickListener listener,
                                final boolean isDismiss) {

        Button button = new Button(getContext());
        // Width MATCH_PARENT with weight 1 makes two buttons in a horizontal row share the width
        // equally, and lets a stacked button span the full width.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only the positive kind gets the positive default colour; neutral and negative share the
        // other default. A non-zero value is used directly as the colour value, not as a resource
        // id.
        if (color == UNSET_TEXT_COLOR) {
            button.setTextColor(getContext().getResources().getColor(which == DialogInterface.BUTTON_POSITIVE ?
                    R.color.oblatix_dialog_positive_button_text_color : R.color.oblatix_dialog_button_text_color));
        } else {
            button.setTextColor(color);
        }
        button.setText(text);
        // A description id of 0 leaves no content description; any other value is set as its
        // decimal text.
        button.setContentDescription(
                descriptionRes == 0 ? null : Integer.toString(descriptionRes));
        // The dimension is already in pixels, so the unit is given as pixels so that it is not
        // scaled a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                R.dimen.oblatix_dialog_button_text_size));
        button.setMinHeight(getContext().getResources().getDimensionPixelSize(
                (R.dimen.oblatix_dialog_button_minHeight)));
        int buttonPaddingLeftRight = getContext().getResources().getDimensionPixelSize(
                R.dimen.oblatix_dialog_button_padding_left_right);
        int buttonPaddingTopBottom = getContext().getResources().getDimensionPixelSize(
                R.dimen.oblatix_dialog_button_padding_top_bottom);
        button.setPadding(buttonPaddingLeftRight, buttonPaddingTopBottom, buttonPaddingLeftRight,
                buttonPaddingTopBottom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(EZDialog.this, which);
                }
                if (isDismiss) {
                    dismiss();
                }
            }
        });
        return button;
    }

    /**
     * Builds a 0.5dp separator line: horizontal dividers span the width and are 0.5dp tall, and
     * vertical ones span the height and are 0.5dp wide.
     */
    public final View createDivider(boolean isHorizontal) {
        View divider = new View(getContext());
        divider.setBackgroundColor(
                getContext().getResources().getColor(R.color.oblatix_dialog_divider_color));
        divider.setLayoutParams(new ViewGroup.LayoutParams(
                isHorizontal ? ViewGroup.LayoutParams.MATCH_PARENT : Utils.dp2px(getContext(), 0.5f),
                isHorizontal ? Utils.dp2px(getContext(), 0.5f) : ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    /**
     * Creates a button for each kind whose Builder text is non-empty and lays them out. The list
     * order is always negative, neutral, positive, whatever order the Builder setters were called
     * in: neutral goes in first, negative is inserted in front of it and positive is appended.
     */
    public final void addButtons() {
        List<Button> buttons = new ArrayList<>();

        if (!TextUtils.isEmpty(Builder.getButtonTexts(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE])) {
            neutralButton = createButton(DialogInterface.BUTTON_NEUTRAL,
                    Builder.getButtonTexts(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonTextColors(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDescriptions(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonListeners(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDismissFlags(builder)[DialogInterface.BUTTON_NEUTRAL + Builder.BUTTON_OFFSIZE]);
            buttons.add(neutralButton);
        }

        if (!TextUtils.isEmpty(Builder.getButtonTexts(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE])) {
            negativeButton = createButton(DialogInterface.BUTTON_NEGATIVE,
                    Builder.getButtonTexts(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonTextColors(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDescriptions(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonListeners(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDismissFlags(builder)[DialogInterface.BUTTON_NEGATIVE + Builder.BUTTON_OFFSIZE]);
            // Inserting at 0 puts negative ahead of neutral, so with both present the list reads
            // negative, neutral.
            buttons.add(0, negativeButton);
        }

        if (!TextUtils.isEmpty(Builder.getButtonTexts(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE])) {
            positiveButton = createButton(DialogInterface.BUTTON_POSITIVE,
                    Builder.getButtonTexts(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonTextColors(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDescriptions(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonListeners(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE],
                    Builder.getButtonDismissFlags(builder)[DialogInterface.BUTTON_POSITIVE + Builder.BUTTON_OFFSIZE]);
            buttons.add(positiveButton);
        }

        if (buttons.size() > 0) {
            buttonDivider.setVisibility(View.VISIBLE);
            // A side-by-side row is used only for exactly two buttons with the BUTTON_VERTICAL bit
            // clear; one or three buttons, or the bit set, always stack. For negative plus
            // positive, negative lands on the left and positive on the right, each with its own
            // corner background and a vertical divider between them.
            if ((style & BUTTON_VERTICAL) != BUTTON_VERTICAL && buttons.size() == 2) {

                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                Button view = buttons.get(0);
                view.setBackgroundResource(R.drawable.oblatix_dialog_left_button);
                buttonLayout.addView(view);
                buttonLayout.addView(createDivider(false));
                view = buttons.get(1);
                view.setBackgroundResource(R.drawable.oblatix_dialog_right_button);
                buttonLayout.addView(view);

            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // Walking the list backwards stacks positive at the top and negative at the
                // bottom, so with all three the order is positive, neutral, negative. A horizontal
                // divider goes before every button except the first one added, and only index 0,
                // the last one added, gets the bottom-corner background. A single button has i
                // equal to 0 on the only pass, so it gets the bottom background and no divider.
                for (int i = buttons.size() - 1; i > -1; i--) {
                    if (i < buttons.size() - 1) {
                        buttonLayout.addView(createDivider(true));
                    }
                    Button view = buttons.get(i);
                    view.setBackgroundResource(
                            i == 0 ? R.drawable.oblatix_dialog_bottom_button : R.drawable.oblatix_dialog_normal_button);
                    buttonLayout.addView(view);
                }
            }
        } else {
            // With no buttons the line above the button area is hidden as well.
            buttonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Adds at most one custom view to contentLayout. A View given to the Builder wins over a
     * layout resource id, and inflation happens only when no View is set and the id is non-zero.
     * Inflating with contentLayout as parent but attachToRoot false gives the view layout params
     * from that parent without attaching it, so the addView below adds it exactly once.
     */
    public final void addCustomView() {
        View customView = null;
        if (Builder.getCustomView(builder) != null) {
            customView = Builder.getCustomView(builder);
        } else if (Builder.getLayoutResId(builder) != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            customView = inflater.inflate(Builder.getLayoutResId(builder), contentLayout, false);
        }
        if (customView != null) {
            // Relies on bindContent having run first: when there is no title, contentLayout's
            // padding is removed so the custom view fills the content area to its edges.
            if (titleView.getVisibility() == View.GONE) {
                contentLayout.setPadding(0, 0, 0, 0);
            }
            contentLayout.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Copies the Builder's title, message, sub-button and extra view into their views. Each one is
     * shown only when it has content; otherwise it is hidden with GONE and its text is cleared,
     * which also removes any placeholder text from the inflated layout.
     */
    public final void bindContent() {
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            titleView.setText(Builder.getTitle(builder));
            titleView.setVisibility(View.VISIBLE);

            // A size of 0 or less keeps the layout's size. Positive values go to
            // setTextSize(float), which treats them as scaled pixels, so 18 means 18sp.
            if (Builder.getTitleSize(builder) > 0) {
                titleView.setTextSize(Builder.getTitleSize(builder));
            }

            // 0 is the default and means keep the layout's colour, so fully transparent black
            // (0x00000000) cannot be set this way.
            if (Builder.getTitleColor(builder) != 0) {
                titleView.setTextColor(Builder.getTitleColor(builder));
            }
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(Builder.getMessageText(builder))) {
            messageView.setText(Builder.getMessageText(builder));
            messageView.setVisibility(View.VISIBLE);
            // Only values above 0 are applied, and 0 keeps the layout's gravity; Gravity.CENTER is
            // 17, so it is applied.
            if (Builder.getMessageGravity(builder) > 0) {
                messageView.setGravity(Builder.getMessageGravity(builder));
            }
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(Builder.getSubButtonText(builder))) {
            subButton.setText(Builder.getSubButtonText(builder));
            // The colour is passed to setTextColor as a colour value, not as a resource id.
            subButton.setTextColor(Builder.getSubButtonColor(builder));
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time and receives this dialog, with the
                    // sub-button's view id as the which argument rather than one of the BUTTON_*
                    // values; clicking does not dismiss the dialog.
                    if (Builder.getSubButtonListener(getBuilder(EZDialog.this)) != null) {
                        Builder.getSubButtonListener(getBuilder(EZDialog.this)).onClick(EZDialog.this, view.getId());
                    }
                }
            });
            subButton.setVisibility(View.VISIBLE);
        } else {
            subButton.setText("");
            subButton.setVisibility(View.GONE);
        }

        if (Builder.getRnView(builder) != null) {
            // Clearing first leaves the container holding only the current extra view.
            rnViewContainer.removeAllViews();
            rnViewContainer.setVisibility(View.VISIBLE);
            rnViewContainer.addView(Builder.getRnView(builder));
        } else {
            rnViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated dialog layout;
     * every later method that touches these fields depends on it.
     */
    public final void findViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        contentLayout = findViewById(R.id.content_layout);
        buttonLayout = findViewById(R.id.button_layout);
        buttonDivider = findViewById(R.id.button_layout_divider);
        subButton = findViewById(R.id.subButton);
        rnViewContainer = findViewById(R.id.rn_view_container);
        // Fake bold draws the title heavier through its paint, without switching to a bold
        // typeface.
        titleView.getPaint().setFakeBoldText(true);
    }

    /**
     * The order matters: addCustomView reads the title visibility set by bindContent, and
     * addEditTextWatcher needs positiveButton, which addButtons creates.
     */
    public final void applyBuilder() {
        bindContent();
        addCustomView();
        addButtons();
        addEditTextWatcher();
    }

    // Enables the positive button only while the EditText at child index 1 of the custom view has text.
    public final void addEditTextWatcher() {
        // Only a View passed through setView(View) qualifies, so a custom view inflated from a
        // layout id is never watched. Without a positive button there is nothing to enable, so the
        // method returns early.
        if (Builder.getCustomView(builder) == null
                || positiveButton == null) {
            return;
        }

        try {
            // A custom view that is not a ViewGroup, or whose second child is not an EditText,
            // throws ClassCastException here; the catch prints it and leaves the dialog without
            // the watcher. A child index past the end returns null and is skipped.
            ViewGroup container = (ViewGroup) Builder.getCustomView(builder);
            EditText editText = (EditText) container.getChildAt(1);
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs on each edit, so clearing the field disables and dims the button
                        // again; the button's state before the first edit is left as it was
                        // created.
                        setPositiveButtonEnable(s.length() > 0);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dialog runs onCreate once, when the dialog is first created or shown, so the Builder is
        // read at that point and later Builder changes are not applied again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_dialog_layout);
        findViews();
        if (builder != null) {
            applyBuilder();
        }
    }

    /**
     * Updates the message after creation with the same empty-means-hidden rule as bindContent, but
     * leaves the message gravity unchanged. messageView is only assigned in findViews, so this
     * needs the dialog to have been created.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a colour resource id and resolves it, unlike the Builder's colour arguments, which go
     * to setTextColor as they are; does nothing if no negative button was created.
     */
    public void setNegativeButtonColor(int color) {
        if (negativeButton != null) {
            negativeButton.setTextColor(getContext().getResources().getColor(color));
        }
    }


    /**
     * Changes only the enabled state, without the alpha change that setPositiveButtonEnable
     * applies.
     */
    public void setNetralButtonEnable(boolean enable) {
        if (neutralButton != null) {
            neutralButton.setEnabled(enable);
        }
    }

    /**
     * Replaces the text of an existing neutral button; it does not create one when the Builder had
     * no neutral text.
     */
    public void setNetralButtonText(String text) {
        if (neutralButton != null) {
            neutralButton.setText(text);
        }
    }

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

    /**
     * A disabled button is drawn at half opacity so the state is visible, and enabling it restores
     * full opacity.
     */
    public void setPositiveButtonEnable(boolean enable) {
        if (positiveButton != null) {
            positiveButton.setEnabled(enable);
            if (enable) {
                positiveButton.setAlpha(1f);
            } else {
                positiveButton.setAlpha(0.5f);
            }
        }
    }

    /**
     * Collects dialog settings. Every setter only stores values, and nothing reaches the views
     * until the dialog's onCreate reads them through the static getters. Text given as a resource
     * id is resolved at once with context.getText.
     */
    public static class Builder {

        // Maps DialogInterface.BUTTON_NEUTRAL/NEGATIVE/POSITIVE (-3..-1) to array indices 0..2.
        private static final int BUTTON_OFFSIZE = 3;
        public Context context;
        /**
         * Passed to EZDialog(Context, int) as its style bit set, so it chooses bottom placement
         * and button stacking; the one-argument constructor sets 0, which gives a centred dialog.
         */
        public int theme;
        public int layoutResId;
        public View customView;
        public CharSequence title;
        public CharSequence message;
        /**
         * For both title fields, 0 means keep the layout's own size or colour; see bindContent.
         */
        public float titleSize = 0;
        public int titleColor = 0;
        public CharSequence[] items;
        public String subButtonText;
        public int subButtonColor;
        public DialogInterface.OnClickListener subButtonListener;
        public DialogInterface.OnClickListener itemsListener;
        public View rnView;
        public ListAdapter adapter;
        public boolean singleChoice;
        /**
         * For single choice this holds one index; for multi choice it is the caller's array
         * reference as given.
         */
        public int[] checkedItems;
        public boolean multiChoice;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        /**
         * Defaults to false, so unless setCancelable(true) is called, neither the back key nor a
         * touch outside closes the dialog.
         */
        public boolean cancelable = false;
        public int messageGravity;
        /**
         * Parallel arrays with one slot per button kind, indexed by which + BUTTON_OFFSIZE; a null
         * or empty entry in buttonTexts means that button is not created.
         */
        public final int[] buttonDescriptions;
        public final int[] buttonTextColors;
        public final CharSequence[] buttonTexts;
        public final DialogInterface.OnClickListener[] buttonListeners;
        public final boolean[] buttonDismissFlags;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;

        public DialogInterface.OnKeyListener keyListener;


        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * Each button array has exactly three slots, one per DialogInterface button kind.
         */
        public Builder(Context context, int themeResId) {
            this.context = context;
            this.theme = themeResId;
            buttonDescriptions = new int[3];
            buttonTextColors = new int[3];
            buttonTexts = new CharSequence[3];
            buttonListeners = new DialogInterface.OnClickListener[3];
            buttonDismissFlags = new boolean[3];
        }

        /**
         * The static getters let EZDialog read the Builder's fields. They return the stored
         * references as they are, so the array getters expose the live arrays.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getTheme(Builder builder) {
            return builder.theme;
        }

        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }

        public static int getMessageGravity(Builder builder) {
            return builder.messageGravity;
        }

        public static String getSubButtonText(Builder builder) {
            return builder.subButtonText;
        }

        public static int getSubButtonColor(Builder builder) {
            return builder.subButtonColor;
        }

        public static DialogInterface.OnClickListener getSubButtonListener(Builder builder) {
            return builder.subButtonListener;
        }

        public static View getRnView(Builder builder) {
            return builder.rnView;
        }

        public static int getLayoutResId(Builder builder) {
            return builder.layoutResId;
        }

        public static CharSequence[] getButtonTexts(Builder builder) {
            return builder.buttonTexts;
        }

        public static int[] getButtonTextColors(Builder builder) {
            return builder.buttonTextColors;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static int[] getButtonDescriptions(Builder builder) {
            return builder.buttonDescriptions;
        }

        public static boolean[] getButtonDismissFlags(Builder builder) {
            return builder.buttonDismissFlags;
        }

        public static DialogInterface.OnClickListener[] getButtonListeners(Builder builder) {
            return builder.buttonListeners;
        }

        public static DialogInterface.OnCancelListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static DialogInterface.OnDismissListener getDismissListener(Builder builder) {
            return builder.dismissListener;
        }

        public static DialogInterface.OnKeyListener getKeyListener(Builder builder) {
            return builder.keyListener;
        }

        public static View getCustomView(Builder builder) {
            return builder.customView;
        }

        public static CharSequence getMessageText(Builder builder) {
            return builder.message;
        }

        public static float getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static int getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        /**
         * The extra view is added to rnViewContainer in bindContent.
         */
        public void setRnView(View rnView) {
            this.rnView = rnView;
        }

        /**
         * The sub-button appears only when subButtonText is non-empty.
         */
        public void setSubButton(String subButtonText, int subButtonColor,
                                 DialogInterface.OnClickListener listener) {
            this.subButtonText = subButtonText;
            this.subButtonColor = subButtonColor;
            this.subButtonListener = listener;
        }

        /**
         * Loads the item labels from an array resource, drops any adapter, and records one checked
         * index in a one-slot array with the single-choice flag set.
         */
        private Builder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem,
                                            DialogInterface.OnClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.adapter = null;
            this.checkedItems = new int[1];
            this.checkedItems[0] = checkedItem;
            this.singleChoice = true;
            this.itemsListener = listener;
            return this;
        }

        /**
         * Keeps the caller's checkedItems array reference and does not copy it.
         */
        private Builder setMultiChoiceItems(@ArrayRes int itemsId, int[] checkedItems,
                                            DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.adapter = null;
            this.checkedItems = checkedItems;
            multiChoice = true;
            multiChoiceListener = listener;
            return this;
        }

        private Builder setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.adapter = null;
            this.itemsListener = listener;
            return this;
        }

        /**
         * The two setView overloads clear each other's value, so only the last one called counts;
         * a layout id of 0 means no custom view.
         */
        public Builder setView(int layoutResId) {
            this.customView = null;
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Only a View set here is looked at by addEditTextWatcher.
         */
        public Builder setView(View view) {
            this.customView = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            // getText keeps any styling from the string resource.
            message = context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Only values above 0 are applied in bindContent.
         */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Stores one button's settings in slot which + 3. which must be a DialogInterface BUTTON_*
         * value (-3 to -1); for example, BUTTON_POSITIVE (-1) lands in slot 2. Any other value
         * falls outside the three-slot arrays and throws ArrayIndexOutOfBoundsException. A later
         * call for the same kind overwrites the earlier one.
         */
        public Builder setButton(
                int which,
                @StringRes int textId,
                int colorId,
                int descriptionId,
                final DialogInterface.OnClickListener listener,
                final boolean isDismiss) {
            final int whichIndex = which + BUTTON_OFFSIZE;
            buttonDescriptions[whichIndex] = descriptionId;
            // The text is resolved now, so the Builder's context decides which localized string is
            // used.
            buttonTexts[whichIndex] = context.getText(textId);
            buttonTextColors[whichIndex] = colorId;
            buttonListeners[whichIndex] = listener;
            buttonDismissFlags[whichIndex] = isDismiss;
            return this;
        }

        /**
         * Same as the overload above, but stores the text as given; a null or empty text leaves
         * that button out of the dialog.
         */
        public Builder setButton(
                int which,
                CharSequence text,
                int colorId,
                int descriptionId,
                final DialogInterface.OnClickListener listener,
                final boolean isDismiss) {
            final int whichIndex = which + BUTTON_OFFSIZE;
            buttonDescriptions[whichIndex] = descriptionId;
            buttonTexts[whichIndex] = text;
            buttonTextColors[whichIndex] = colorId;
            buttonListeners[whichIndex] = listener;
            buttonDismissFlags[whichIndex] = isDismiss;
            return this;
        }

        /**
         * The shorter overloads fill in defaults: UNSET_TEXT_COLOR for the kind's default colour,
         * description 0 for none, and dismiss on click.
         */
        public Builder setButton(
                int which,
                @StringRes int textId,
                int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return this.setButton(which, textId, UNSET_TEXT_COLOR, descriptionId, listener, true);
        }

        public Builder setButton(
                int which,
                @StringRes int textId,
                final DialogInterface.OnClickListener listener) {
            return this.setButton(
                    which,
                    textId,
                    UNSET_TEXT_COLOR,
                    0,
                    listener,
                    true);
        }

        public Builder setButton(
                int which,
                CharSequence text,
                final DialogInterface.OnClickListener listener) {
            return this.setButton(which, text, UNSET_TEXT_COLOR, 0, listener, true);
        }

        public Builder setButton(
                int which,
                CharSequence text,
                int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return this.setButton(
                    which,
                    text,
                    UNSET_TEXT_COLOR,
                    descriptionId,
                    listener,
                    true);
        }

        /**
         * The positive, negative and neutral helpers only fix the which argument; those without an
         * isDismiss flag always dismiss on click.
         */
        public Builder setPositiveButton(
                @StringRes int textId,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, descriptionId, listener);
        }

        public Builder setPositiveButton(
                @StringRes int textId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
        }

        /**
         * Passing false keeps the dialog open after the positive button is clicked, so the
         * listener decides whether to dismiss it.
         */
        public Builder setPositiveButton(
                @StringRes int textId,
                DialogInterface.OnClickListener listener,
                boolean isDismiss) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, UNSET_TEXT_COLOR, 0,
                    listener, isDismiss);
        }

        public Builder setPositiveButton(
                final @StringRes int textId,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, colorId, descriptionId,
                    listener, true);
        }

        public Builder setPositiveButton(
                final @StringRes int textId,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener,
                final boolean isDismiss) {
            return setButton(DialogInterface.BUTTON_POSITIVE, textId, colorId, descriptionId,
                    listener, isDismiss);
        }

        public Builder setPositiveButton(
                CharSequence text,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, descriptionId, listener);
        }

        public Builder setPositiveButton(
                CharSequence text,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(
                final CharSequence text,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, colorId, descriptionId,
                    listener, true);
        }

        public Builder setNegativeButton(
                @StringRes int textId,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, descriptionId, listener);
        }

        public Builder setNegativeButton(
                @StringRes int textId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
        }

        public Builder setNegativeButton(
                final @StringRes int textId,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, textId, colorId, descriptionId,
                    listener, true);
        }

        public Builder setNegativeButton(
                CharSequence text,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, descriptionId, listener);
        }

        public Builder setNegativeButton(
                CharSequence text,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNegativeButton(
                final CharSequence text,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, colorId, descriptionId,
                    listener, true);
        }

        public Builder setNeutralButton(
                @StringRes int textId,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, descriptionId, listener);
        }

        public Builder setNeutralButton(
                @StringRes int textId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, listener);
        }

        public Builder setNeutralButton(
                final @StringRes int textId,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, colorId, descriptionId,
                    listener, true);
        }

        /**
         * The only neutral overload that can keep the dialog open after a click.
         */
        public Builder setNeutralButton(
                @StringRes int textId,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener,
                final boolean isDismiss) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, textId, colorId, descriptionId,
                    listener, isDismiss);
        }

        public Builder setNeutralButton(
                CharSequence text,
                int descriptionId,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, descriptionId, listener);
        }

        public Builder setNeutralButton(
                CharSequence text,
                DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
        }

        public Builder setNeutralButton(
                final CharSequence text,
                final int colorId,
                final int descriptionId,
                final DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEUTRAL, text, colorId, descriptionId,
                    listener, true);
        }

        /**
         * EZDialog(Builder) applies this to both back-key cancel and cancel on touch outside.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * These listeners are attached in EZDialog(Builder); null means no listener.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        /**
         * Each call returns a new dialog that shares this Builder, so changes made to the Builder
         * before that dialog's onCreate still show up in it.
         */
        public EZDialog create() {
            return new EZDialog(this);
        }

        public EZDialog show() {
            final EZDialog dialog = create();
            // Any Throwable from show is printed and swallowed, and the dialog is returned either
            // way, so callers cannot assume it is on screen.
            try {
                dialog.show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return dialog;
        }

    }

    /**
     * Hands window and theme setup to the style constructor using the Builder's theme, then stores
     * the Builder for onCreate and applies cancel behaviour and listeners at once, before any view
     * exists.
     */
    public EZDialog(Builder builder) {
        this(Builder.getContext(builder), Builder.getTheme(builder));
        this.builder = builder;
        setCancelable(Builder.isCancelable(builder));
        setCanceledOnTouchOutside(Builder.isCancelable(builder));
        setOnCancelListener(Builder.getCancelListener(builder));
        setOnDismissListener(Builder.getDismissListener(builder));
        setOnKeyListener(Builder.getKeyListener(builder));
    }
}
