package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's pager whose swiping between pages can be switched off.
 */
public class CustomViewPager extends com.videogo.widget.CustomViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True lets the user swipe between pages, false keeps the page until code changes it.
     */
    public void setScanScroll(boolean scanScroll) {
        setScrollable(scanScroll);
    }
}
