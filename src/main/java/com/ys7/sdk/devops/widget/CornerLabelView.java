package com.ys7.sdk.devops.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small corner label on a logged call that a mock answered ("MOCK" unless the layout gives a text).
 */
public class CornerLabelView extends AppCompatTextView {

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("MOCK");
        }
        setTextColor(Color.WHITE);
        setTextSize(9);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE65100);
        int pad = (int) (3 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }
}
