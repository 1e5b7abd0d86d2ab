/*
 * A ViewPager whose swiping can be switched off. While scrollable is false, both interception and
 * touch handling return false without calling super, so the pager never pages by touch. Child
 * views still receive touches.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager，可设置是否允许滑动.
 */
public class CustomViewPager extends ViewPager {
    public boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event) ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable &&super.onTouchEvent(ev);
    }

    /**
     * Despite the parameter name, true enables swiping and false disables it.
     */
    public void setScrollable(boolean banScroll) {
        this.scrollable = banScroll;
    }
}
