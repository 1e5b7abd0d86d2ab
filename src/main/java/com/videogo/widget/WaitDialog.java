package com.videogo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog: a spinner with an optional text under it.
 */
public class WaitDialog extends Dialog {

    private final TextView waitText;

    public WaitDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        waitText = new TextView(context);
        waitText.setTextColor(Color.WHITE);
        waitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        waitText.setGravity(Gravity.CENTER);
        waitText.setVisibility(TextView.GONE);
        layout.addView(waitText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setWaitText(CharSequence text) {
        waitText.setText(text);
        waitText.setVisibility(text == null || text.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }

    public void setWaitText(int resId) {
        setWaitText(getContext().getString(resId));
    }
}
