package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar with its title in the middle.
 */
public class CustomTitleBar extends FrameLayout {
    private final TextView mTextCenter;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextCenter = new TextView(context);
        addView(mTextCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTextCenter(String text) {
        mTextCenter.setText(text);
    }
}
