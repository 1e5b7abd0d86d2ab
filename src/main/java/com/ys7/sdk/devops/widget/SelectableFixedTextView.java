/*
 * Turns a quick tap into a direct click call and leaves long presses to the TextView.
 */
package com.ys7.sdk.devops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SelectableFixedTextView extends AppCompatTextView {
    public SelectableFixedTextView(@NonNull Context context) {
        super(context);
    }

    public SelectableFixedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableFixedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a long press.
     */
    public long downTime = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release before the long-press timeout calls the click listener and returns false
            // without passing the up event to super. Slower releases and all other events go to
            // super, which keeps its own long-press handling.
            if ((System.currentTimeMillis() - downTime) < ViewConfiguration.getLongPressTimeout()) {
                //单击触发点击事件
                callOnClick();
                consumed = true;
            }
        }
        return consumed ? false : super.onTouchEvent(event);
    }
}
