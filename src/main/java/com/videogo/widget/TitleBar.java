package com.videogo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: buttons on the left and on the right, and a title (with an optional
 * subtitle) in the middle.
 */
public class TitleBar extends FrameLayout {

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final LinearLayout centerLayout;
    private final TextView titleView;
    private TextView subTitleView;
    private int subLeftRes;
    private int subRightRes;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        addView(centerLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        centerLayout.addView(titleView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A dimension resource, or pixels. */
    private int margin(int value) {
        return (value >>> 24) != 0 ? getResources().getDimensionPixelSize(value) : value;
    }

    // ------------------------------------------------------------------ title

    public TextView setTitle(int resId) {
        titleView.setText(resId);
        return titleView;
    }

    public TextView setTitle(CharSequence title) {
        titleView.setText(title);
        return titleView;
    }

    /** The title, cut short with an ellipsis past maxWidth pixels. */
    public TextView setTitle(CharSequence title, int maxWidth) {
        titleView.setMaxWidth(maxWidth);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return setTitle(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Puts a view of the caller's in the title's place. */
    public void setTitle(View view) {
        centerLayout.removeAllViews();
        centerLayout.addView(view);
    }

    public void setTitleBlod() {
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        centerLayout.setOnClickListener(listener);
    }

    public TextView setSubTitle(CharSequence subTitle) {
        if (subTitleView == null) {
            subTitleView = new TextView(getContext());
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subTitleView.setTextColor(Color.DKGRAY);
            subTitleView.setGravity(Gravity.CENTER);
            subTitleView.setCompoundDrawablePadding(dp(4));
            centerLayout.addView(subTitleView);
        }
        subTitleView.setText(subTitle);
        return subTitleView;
    }

    public void setSubLeftImgResource(int resId) {
        subLeftRes = resId;
        setSubTitle(subTitleView != null ? subTitleView.getText() : "")
                .setCompoundDrawablesRelativeWithIntrinsicBounds(subLeftRes, 0, subRightRes, 0);
    }

    public void setSubRightImgResource(int resId) {
        subRightRes = resId;
        setSubTitle(subTitleView != null ? subTitleView.getText() : "")
                .setCompoundDrawablesRelativeWithIntrinsicBounds(subLeftRes, 0, subRightRes, 0);
    }

    // ------------------------------------------------------------------ buttons

    private Button imageButton(int resId, View.OnClickListener listener) {
        Button button = new Button(getContext());
        if (resId != 0) {
            button.setBackgroundResource(resId);
        }
        button.setOnClickListener(listener);
        return button;
    }

    private Button textButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(listener);
        return button;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Button addBackButton(View.OnClickListener listener) {
        Button button = textButton("\u2039", listener);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        button.setContentDescription("back");
        leftLayout.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return button;
    }

    /** A back button that finishes the screen the bar is on. */
    public Button addBackButtonFinish() {
        return addBackButton(v -> {
            Activity activity = activityOf(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public Button addLeftButton(int resId, View.OnClickListener listener) {
        Button button = imageButton(resId, listener);
        leftLayout.addView(button, new LinearLayout.LayoutParams(dp(32), dp(32)));
        return button;
    }

    /** {@code leftMargin}: a dimension resource, or pixels, before the button. */
    public Button addLeftButton(int resId, int leftMargin, View.OnClickListener listener) {
        Button button = addLeftButton(resId, listener);
        ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = margin(leftMargin);
        return button;
    }

    public Button addRightButton(int resId, View.OnClickListener listener) {
        return addRightButton(resId, 0, listener);
    }

    /** {@code leftMargin}: a dimension resource, or pixels, before the button; 0 for none. */
    public Button addRightButton(int resId, int leftMargin, View.OnClickListener listener) {
        Button button = imageButton(resId, listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(32), dp(32));
        if (leftMargin != 0) {
            params.leftMargin = margin(leftMargin);
        }
        params.rightMargin = dp(12);
        rightLayout.addView(button, params);
        return button;
    }

    public Button addRightButton(Drawable drawable, int leftMargin, View.OnClickListener listener) {
        Button button = addRightButton(0, leftMargin, listener);
        button.setBackground(drawable);
        return button;
    }

    public Button addRightTextButton(CharSequence text, View.OnClickListener listener) {
        Button button = textButton(text, listener);
        rightLayout.addView(button);
        return button;
    }

    public Button addRightTextButton(CharSequence text, View.OnClickListener listener, int textColor, boolean bold) {
        Button button = addRightTextButton(text, listener);
        button.setTextColor(textColor);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return button;
    }

    /** A right button that shows {@code uncheckedText} and, once checked, {@code checkedText}. */
    public CheckTextButton addRightCheckedText(CharSequence uncheckedText, CharSequence checkedText,
                                               CompoundButton.OnCheckedChangeListener listener) {
        CheckTextButton button = new CheckTextButton(getContext());
        button.setTextOff(uncheckedText);
        button.setTextOn(checkedText);
        button.setChecked(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnCheckedChangeListener(listener);
        rightLayout.addView(button);
        return button;
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }

    public void removeAllLeftView() {
        leftLayout.removeAllViews();
    }

    public void removeAllRightView() {
        rightLayout.removeAllViews();
    }
}
