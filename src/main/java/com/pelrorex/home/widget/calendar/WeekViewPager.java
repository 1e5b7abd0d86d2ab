package com.pelrorex.home.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The calendar's week mode. The app's calendars run only in month mode (setOnlyCurrentMode), so
 * this pager stays hidden and empty.
 */
public class WeekViewPager extends ViewPager {

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
