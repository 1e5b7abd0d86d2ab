package com.ys7.sdk.devops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view whose scrolling can be switched off (the log detail page turns it off
 * while lines wrap).
 */
public class DynamicHorizontalScrollView extends HorizontalScrollView {

    private boolean scroll = true;

    public DynamicHorizontalScrollView(Context context) {
        super(context);
    }

    public DynamicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
        if (!scroll) {
            scrollTo(0, getScrollY());
        }
    }

    public boolean isScroll() {
        return scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll ? super.onTouchEvent(ev) : false;
    }
}
