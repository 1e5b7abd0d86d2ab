package com.pelrorex.home.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * The months of the calendar's range, one page each, made of the calendar's month view class.
 * It also holds the days' data marks that the month views draw.
 */
public class MonthViewPager extends ViewPager {
    private CalendarView mCalendarView;
    private HashMap<String, CalendarFilterDataEntity> mFilterCalendarDataMap;
    private boolean mSignMonthView;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarView calendarView) {
        mCalendarView = calendarView;
        setAdapter(new MonthAdapter());
    }

    /** Gives the month views each day's data (keyed "yyyy-MM-dd") and redraws them. */
    public void setFilterCalendarDataMap(HashMap<String, CalendarFilterDataEntity> map, boolean isSignMonthView) {
        mFilterCalendarDataMap = map;
        mSignMonthView = isSignMonthView;
        updateMonthViews();
    }

    public HashMap<String, CalendarFilterDataEntity> getFilterCalendarDataMap() {
        return mFilterCalendarDataMap;
    }

    public boolean isSignMonthView() {
        return mSignMonthView;
    }

    void updateMonthViews() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * 52 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCalendarView == null ? 0 : mCalendarView.getMonthCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = mCalendarView.newMonthView();
            int months = mCalendarView.getMinYear() * 12 + mCalendarView.getMinMonth() - 1 + position;
            view.setup(mCalendarView, months / 12, months % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
