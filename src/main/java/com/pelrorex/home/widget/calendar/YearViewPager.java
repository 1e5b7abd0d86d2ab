package com.pelrorex.home.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The calendar's year picker. The app's calendars run only in month mode (setOnlyCurrentMode),
 * so this pager stays hidden and empty.
 */
public class YearViewPager extends ViewPager {

    public YearViewPager(Context context) {
        this(context, null);
    }

    public YearViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
