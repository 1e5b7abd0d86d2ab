package com.oblatix.ezdesign.modal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblatix.ezdesign.R;

/**
 * The design kit's loading dialog: a spinner with an optional message.
 */
public class EDLoading extends Dialog {

    public enum Style { ED }

    private final CharSequence mMessage;
    private final Style mStyle;

    public EDLoading(Context context, CharSequence message, Style style) {
        super(context, R.style.EDCommonDialog);
        mMessage = message;
        mStyle = style;
    }

    public Style getStyle() {
        return mStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.ed_toast_color)));
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.ed_label_colors_inverse));
        text.setText(mMessage);
        text.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        root.addView(text);
        setContentView(root);
    }
}
