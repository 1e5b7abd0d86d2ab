package com.veltatix.video.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom menus' pager: swiping between pages can be switched off.
 */
public class MViewPager extends com.videogo.widget.CustomViewPager {
    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setScrollable(scroll);
    }
}
