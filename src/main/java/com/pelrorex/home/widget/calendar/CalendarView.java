package com.pelrorex.home.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelrorex.home.R;
import com.pelrorex.home.databinding.CvLayoutCalendarViewBinding;

import java.lang.reflect.Constructor;

/**
 * A month calendar: the week bar and a pager of months within a range of days, with one selected
 * day. The month view class comes from the attribute month_view, the week bar's (if not the plain
 * one) from week_bar_view.
 * Selecting a day (by a tap or scrollToCalendar) and paging to another month are reported to the
 * listeners.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final CvLayoutCalendarViewBinding mBinding;
    private final WeekBar mWeekBar;
    private final Class<?> mMonthViewClass;
    private final Calendar mToday;
    private Calendar mMinDay = new Calendar(1971, 1, 1);
    private Calendar mMaxDay = new Calendar(2055, 12, 31);
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentDay(true);
        mToday.setCurrentMonth(true);
        mSelected = mToday;
        String monthViewName = null;
        String weekBarName = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthViewName = a.getString(R.styleable.CalendarView_month_view);
            weekBarName = a.getString(R.styleable.CalendarView_week_bar_view);
            a.recycle();
        }
        mMonthViewClass = loadClass(monthViewName, null);
        mBinding = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        mWeekBar = (WeekBar) newInstance(loadClass(weekBarName, WeekBar.class));
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (40 * density);
        mBinding.frameContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        mBinding.frameContent.addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        lineParams.topMargin = barHeight;
        mBinding.line.setLayoutParams(lineParams);
        LayoutParams monthParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        monthParams.topMargin = barHeight + lineParams.height;
        mBinding.vpMonth.setLayoutParams(monthParams);
        mWeekBar.onWeekStartChange(getWeekStart());
        mBinding.vpMonth.setup(this);
        mBinding.vpMonth.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMonthChangeListener != null) {
                    int months = getMinYear() * 12 + getMinMonth() - 1 + position;
                    mMonthChangeListener.onMonthChange(months / 12, months % 12 + 1);
                }
            }
        });
        showMonth(mSelected, false);
    }

    private static Class<?> loadClass(String name, Class<?> fallback) {
        if (name == null || name.isEmpty()) {
            if (fallback == null) {
                throw new IllegalArgumentException("CalendarView needs the attribute month_view");
            }
            return fallback;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("calendar view class not found: " + name, e);
        }
    }

    private Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return constructor.newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    MonthView newMonthView() {
        return (MonthView) newInstance(mMonthViewClass);
    }

    /** 1: the weeks begin on Sunday. */
    int getWeekStart() {
        return 1;
    }

    Calendar getToday() {
        return mToday;
    }

    Calendar getSelectedCalendar() {
        return mSelected;
    }

    int getMinYear() {
        return mMinDay.getYear();
    }

    int getMinMonth() {
        return mMinDay.getMonth();
    }

    int getMonthCount() {
        return (mMaxDay.getYear() * 12 + mMaxDay.getMonth()) - (mMinDay.getYear() * 12 + mMinDay.getMonth()) + 1;
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public MonthViewPager getMonthViewPager() {
        return mBinding.vpMonth;
    }

    /** The days from the minimum to the maximum (months 1-12) can be shown and selected. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinDay = new Calendar(minYear, minYearMonth, minYearDay);
        mMaxDay = new Calendar(maxYear, maxYearMonth, maxYearDay);
        if (mSelected.differ(mMinDay) < 0) {
            mSelected = mMinDay;
        } else if (mSelected.differ(mMaxDay) > 0) {
            mSelected = mMaxDay;
        }
        mBinding.vpMonth.setup(this);
        showMonth(mSelected, false);
    }

    /** Month mode only: the week and year pagers stay hidden. */
    public void setOnlyCurrentMode() {
        mBinding.vpWeek.setVisibility(GONE);
        mBinding.selectLayout.setVisibility(GONE);
        mBinding.vpMonth.setVisibility(VISIBLE);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Selects the day (month 1-12) and shows its month; invokeListener reports the selection. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar target = new Calendar(year, month, day);
        if (target.differ(mMinDay) < 0 || target.differ(mMaxDay) > 0) {
            return;
        }
        target.setCurrentMonth(true);
        target.setCurrentDay(target.equals(mToday));
        mSelected = target;
        mWeekBar.onDateSelected(target, getWeekStart(), false);
        showMonth(target, smoothScroll);
        mBinding.vpMonth.updateMonthViews();
        if (invokeListener && mSelectListener != null) {
            mSelectListener.onCalendarSelect(target, false);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        mBinding.vpMonth.setCurrentItem(mBinding.vpMonth.getCurrentItem() + 1, smoothScroll);
    }

    public void scrollToPre(boolean smoothScroll) {
        mBinding.vpMonth.setCurrentItem(mBinding.vpMonth.getCurrentItem() - 1, smoothScroll);
    }

    /** A tapped day: reported out of range, or selected and reported. */
    void selectCalendar(Calendar day, boolean isClick) {
        if (day.differ(mMinDay) < 0 || day.differ(mMaxDay) > 0) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        mWeekBar.onDateSelected(day, getWeekStart(), isClick);
        mBinding.vpMonth.updateMonthViews();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth(Calendar day, boolean smoothScroll) {
        int position = (day.getYear() * 12 + day.getMonth()) - (mMinDay.getYear() * 12 + mMinDay.getMonth());
        mBinding.vpMonth.setCurrentItem(position, smoothScroll);
    }
}
