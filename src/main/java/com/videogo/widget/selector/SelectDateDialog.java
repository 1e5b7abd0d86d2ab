/*
 * Shows a three-wheel year, month and day picker and reports the chosen date as zero-padded
 * strings. onCreate runs initData, which captures the current time in calendar and fills the
 * string lists, and then setupViews, which builds the adapters, positions the wheels and attaches
 * listeners. Changing the year or month calls updateDayAdapter, which swaps the day wheel's
 * adapter so it offers only valid days and no date past today. Every adapter a wheel can hold is a
 * prefix of the full lists, so a wheel index can always be read back from years, months or days31.
 */
package com.videogo.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblatix.library.view.R;
import com.videogo.widget.selector.wheel.ArrayWheelAdapter;
import com.videogo.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.widget.selector.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择
 */
public class SelectDateDialog extends BaseSelectDialog {
    /**
     * Month numbers, counted from 1, that have 31 days; updateDayAdapter gives these months the
     * 31-day adapter.
     */
    public final List<Integer> longMonths = new ArrayList<>(Arrays.asList(1, 3, 5, 7, 8, 10, 12));
    public static final String CLASS_NAME = SelectDateDialog.class.getName();
    public String title;
    public String subTitle;
    /**
     * Expected as year, month and day strings in the same form as the lists, such as "2020", "03",
     * "07"; setSelected matches them by exact string, so "3" would not find "03".
     */
    public String[] initialDate;
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    /**
     * Each day list runs from "01" and is a prefix of days31; sizes are 28, 29, 30 and 31.
     */
    public List<String> days28 = new ArrayList<>();
    public List<String> days29 = new ArrayList<>();
    public List<String> days30 = new ArrayList<>();
    public List<String> days31 = new ArrayList<>();
    public ArrayWheelAdapter<String> yearAdapter;
    public ArrayWheelAdapter<String> monthAdapter;
    public ArrayWheelAdapter<String> day28Adapter;
    public ArrayWheelAdapter<String> day29Adapter;
    public ArrayWheelAdapter<String> day30Adapter;
    public ArrayWheelAdapter<String> day31Adapter;
    public OnDateSelectListener listener;
    /**
     * Snapshot of "now" taken in initData and shared by every method below; it is null until
     * initData runs.
     */
    public Calendar calendar;

    public SelectDateDialog(@NonNull Context context, String title, String subTitle, String[] initialDate, OnDateSelectListener listener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.initialDate = initialDate;
        this.listener = listener;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1; in May, MONTH is 4, so this gives "01" to "05".
     */
    public final ArrayWheelAdapter<String> createCurrentYearMonthAdapter() {
        String[] months;
        final int monthNum = calendar.get(Calendar.MONTH) + 1;
        months = new String[monthNum];
        for (int i = 1; i <= monthNum; i++) {
            if (i < 10) {
                months[i - 1] = "0" + i;
            } else {
                months[i - 1] = String.valueOf(i);
            }
        }
        return new ArrayWheelAdapter<>(months);
    }

    /**
     * Lists days from "01" up to today; on the 9th it gives nine entries, "01" to "09".
     */
    public final ArrayWheelAdapter<String> createCurrentMonthDayAdapter() {
        String[] days;
        final int dayNum = calendar.get(Calendar.DATE);
        days = new String[dayNum];
        for (int i = 1; i <= dayNum; i++) {
            if (i < 10) {
                days[i - 1] = "0" + i;
            } else {
                days[i - 1] = String.valueOf(i);
            }
        }
        return new ArrayWheelAdapter<>(days);
    }

    /**
     * Must run before setupViews; it appends to the lists and never clears them.
     */
    public final void initData() {
        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        for (int i = 1900; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add(String.valueOf(i));
            }
        }
        // One pass fills all four day lists: 1 to 28 go into every list, 29 into three, 30 into
        // two and 31 only into days31.
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                days28.add("0" + i);
                days29.add("0" + i);
                days30.add("0" + i);
                days31.add("0" + i);
            } else if (i <= 28) {
                days28.add(String.valueOf(i));
                days29.add(String.valueOf(i));
                days30.add(String.valueOf(i));
                days31.add(String.valueOf(i));
            } else if (i <= 29) {
                days29.add(String.valueOf(i));
                days30.add(String.valueOf(i));
                days31.add(String.valueOf(i));
            } else if (i <= 30) {
                days30.add(String.valueOf(i));
                days31.add(String.valueOf(i));
            } else {
                days31.add(String.valueOf(i));
            }
        }
    }

    public final void setupViews() {
        titleTv.setText(TextUtils.isEmpty(title) ? getContext().getText(
                R.string.picker_date_title) : title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }
        yearAdapter = new ArrayWheelAdapter<String>(years.toArray(new String[years.size()]));
        monthAdapter = new ArrayWheelAdapter<String>(months.toArray(new String[months.size()]));
        day31Adapter = new ArrayWheelAdapter<String>(days31.toArray(new String[days31.size()]));
        day30Adapter = new ArrayWheelAdapter<String>(days30.toArray(new String[days30.size()]));
        day29Adapter = new ArrayWheelAdapter<String>(days29.toArray(new String[days29.size()]));
        day28Adapter = new ArrayWheelAdapter<String>(days28.toArray(new String[days28.size()]));

        wheel1.setAdapter(yearAdapter);
        // With an initial date, a year equal to the current year limits the month wheel to months
        // up to now. The day adapter is chosen for that year and month. parseInt throws on
        // non-numeric year or month text.
        if (initialDate != null && initialDate.length >= 3) {
            final String currentYer = String.valueOf(calendar.get(Calendar.YEAR));
            if (initialDate[0].equals(currentYer)) {
                wheel2.setAdapter(createCurrentYearMonthAdapter());
            } else {
                wheel2.setAdapter(monthAdapter);
            }
            final int year = Integer.parseInt(initialDate[0]);
            final int month = Integer.parseInt(initialDate[1]);
            updateDayAdapter(year, month);
        } else {
            // Without an initial date, the month and day wheels get the full 12 months and 31
            // days.
            wheel2.setAdapter(monthAdapter);
            wheel3.setAdapter(day31Adapter);
        }
        wheel1.setCyclic(false);
        wheel2.setCyclic(false);
        wheel3.setCyclic(false);
        wheel1.setLabel(getContext().getString(R.string.pickerview_year));
        wheel2.setLabel(getContext().getString(R.string.pickerview_month));
        wheel3.setLabel(getContext().getString(R.string.pickerview_day));

        // Runs after the adapters are set, so the stored indices apply to the adapters that were
        // chosen.
        setSelected(initialDate);

        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year = Integer.parseInt(years.get(newValue));
                if (year == calendar.get(Calendar.YEAR)) {
                    wheel2.setAdapter(createCurrentYearMonthAdapter());
                    // If the selected month lies past the shortened list, selection falls back to
                    // January; November is index 10, 10 + 1 > 5 items in May, so it moves to 0.
                    if (wheel2.getCurrentItem() + 1 > wheel2.getAdapter().getItemsCount()) {
                        wheel2.setCurrentItem(0);
                    }
                } else {
                    // A count other than 12 means the month wheel still holds the shortened
                    // current-year adapter, so the full list is put back only in that case.
                    if (wheel2.getAdapter().getItemsCount() != 12) {
                        wheel2.setAdapter(monthAdapter);
                    }
                }
                // Reading from the full months list is valid because the current-year adapter
                // holds its first entries.
                int month = Integer.parseInt(months.get(wheel2.getCurrentItem()));
                updateDayAdapter(year, month);
            }
        });

        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year = Integer.parseInt(years.get(wheel1.getCurrentItem()));
                int month = Integer.parseInt(months.get(newValue));
                updateDayAdapter(year, month);
            }

        });

        // Rebuilds the result by index from the full lists, giving year, month and day in that
        // order.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<String> items = new ArrayList<>();
                    items.add(years.get(wheel1.getCurrentItem()));
                    items.add(months.get(wheel2.getCurrentItem()));
                    items.add(days31.get(wheel3.getCurrentItem()));
                    listener.onSelect(SelectDateDialog.this, items.toArray(new String[items.size()]));
                }
            }
        });

        initBaseListener(listener);
    }

    /**
     * pickDay is the selected day counted from 1, read before the adapter is swapped. When the day
     * no longer fits, selection goes back to the first day rather than the last valid one.
     */
    public final void updateDayAdapter(int year, int month) {
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH) + 1;
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int pickDay = wheel3.getCurrentItem() + 1;
        if (currentYear == year && currentMonth == month) {
            wheel3.setAdapter(createCurrentMonthDayAdapter());
            if (pickDay > currentDay) {
                wheel3.setCurrentItem(0);
            }
        } else {
            if (month == 2) {
                int dayNum = 28;//二月份日数
                // (year & 3) == 0 tests divisibility by 4; 2000 gives 29 days, and 1900 gives 28
                // because it is divisible by 100 but not by 400.
                if ((year & 3) == 0 && year % 100 != 0 || year % 400 == 0) {
                    //被4整除，并且不是100的倍数
                    //或者能被400整除
                    //闰年
                    dayNum = 29;
                }
                wheel3.setAdapter(dayNum == 29 ? day29Adapter : day28Adapter);
                if (pickDay > dayNum) {
                    wheel3.setCurrentItem(0);
                }
            } else if (longMonths.contains(month)) {
                // Every day list fits within 31 days, so the selection needs no reset here.
                wheel3.setAdapter(day31Adapter);
            } else {
                wheel3.setAdapter(day30Adapter);
                if (pickDay > 30) {
                    wheel3.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupViews();
    }

    @Override
    public void setSelected(String[] selectedArray) {
        int year = 0, month = 0, day = 0;
        if (selectedArray != null && selectedArray.length >= 3) {
            // Missing values make indexOf return -1, which Math.max later turns into 0; an empty
            // string also selects index 0.
            year = TextUtils.isEmpty(selectedArray[0]) ? 0 : years.indexOf(selectedArray[0]);
            month = TextUtils.isEmpty(selectedArray[1]) ? 0 : months.indexOf(selectedArray[1]);
            day = TextUtils.isEmpty(selectedArray[2]) ? 0 : days31.indexOf(selectedArray[2]);
        } else {
            // With no usable array, today is selected; MONTH is already 0-based and DATE is
            // 1-based, so March 7 gives month 2 and day 6.
            year = years.indexOf(String.valueOf(calendar.get(Calendar.YEAR)));
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE) - 1;
        }
        wheel1.setCurrentItem(Math.max(year, 0));
        wheel2.setCurrentItem(Math.max(month, 0));
        wheel3.setCurrentItem(Math.max(day, 0));
    }

    public interface OnDateSelectListener extends BaseSelectDialog.OnSelectListener {
        void onSelect(SelectDateDialog dateDialog, String[] timeArray);
    }
}
