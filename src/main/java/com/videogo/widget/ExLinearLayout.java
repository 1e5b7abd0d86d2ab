/*
 * Reports height changes of the layout to a listener during measurement. The height is taken from
 * the incoming heightMeasureSpec, not from the measured result, and compared with the previous
 * pass. lastHeight starts at 0, so the first measure with a listener set reports (newHeight, 0).
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义LinearLayout，用于监听高度变化.
 */
public class ExLinearLayout extends LinearLayout {

    public interface OnSizeChangeListener {
        void onSizeChanged(int newHeight, int oldHeight);
    }

    public OnSizeChangeListener sizeChangeListener;
    public int lastHeight;// store the last measured height

    public ExLinearLayout(Context context) {
        this(context, null);
    }

    public ExLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // lastHeight is updated even without a listener, so a listener set later only hears of
        // later changes.
        if (null != sizeChangeListener && newHeight != lastHeight) {
            sizeChangeListener.onSizeChanged(newHeight, lastHeight);
        }
        lastHeight = newHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

}
