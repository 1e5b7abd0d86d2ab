package com.pelrorex.home.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelrorex.home.databinding.CvWeekBarBinding;

/**
 * The row of weekday names above the month. A subclass inflates its own layout (one child a
 * weekday) and follows the selected day and the week's first day.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        if (getClass() == WeekBar.class) {
            CvWeekBarBinding.inflate(LayoutInflater.from(context), this);
        }
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    public void onWeekStartChange(int weekStart) {
    }

    /** The position of the day's weekday in a row that begins on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}
