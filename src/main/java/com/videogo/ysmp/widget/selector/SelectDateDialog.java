/*
 * Shows a three-wheel date picker of year, month and day and reports the chosen date as
 * zero-padded strings. onCreate first fills the year list, the month list and four day lists of
 * different lengths, then setupWheels wraps them in adapters, sets the starting date and wires the
 * listeners. The day wheel swaps among the 28-, 29-, 30- and 31-day adapters whenever the month
 * changes, or the year changes while February is shown, so it tracks that month's length.
 * Confirming reads each wheel's current item back out of the lists and passes the three strings to
 * the listener.
 */
package com.videogo.ysmp.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.videogo.ysmp.R;
import com.videogo.ysmp.widget.selector.wheel.ArrayWheelAdapter;
import com.videogo.ysmp.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器，精确到日
 */
public class SelectDateDialog extends BaseSelectDialog {
    public static final String TAG = SelectDateDialog.class.getName();

    public String title;
    public String subTitle;

    /**
     * Year, month and day strings in the lists' format, e.g. {"2024", "02", "29"}; null or fewer
     * than three entries falls back to today's date in setSelected.
     */
    public String[] initialSelection;

    public OnDateSelectListener listener;

    /**
     * Inclusive bounds of the year wheel; the shorter constructor uses 1900 to 2100, which gives
     * 201 entries.
     */
    public int minYear;
    public int maxYear;

    /**
     * Month numbers with 31 days, checked by updateDayAdapter; every other month except February
     * gets the 30-day adapter there.
     */
    public final List<Integer> longMonths = new ArrayList<>(
            Arrays.asList(1, 3, 5, 7, 8, 10, 12));

    public SelectDateDialog(@NonNull Context context, String title, String subTitle, String[] initialSelection, OnDateSelectListener listener) {
        this(context, title, subTitle, initialSelection, 1900, 2100, listener);
    }

    public SelectDateDialog(@NonNull Context context, String title, String subTitle, String[] initialSelection, int minYear, int maxYear, OnDateSelectListener listener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.initialSelection = initialSelection;

        this.listener = listener;
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public ArrayWheelAdapter<String> yearAdapter;//年adapter
    public ArrayWheelAdapter<String> monthAdapter;//月adapter
    /**
     * Four day adapters are kept so the day wheel can be switched to the one matching the month's
     * length without building a new adapter each time.
     */
    public ArrayWheelAdapter<String> day31Adapter;//日adapter
    public ArrayWheelAdapter<String> day30Adapter;//日adapter
    public ArrayWheelAdapter<String> day29Adapter;//日adapter
    public ArrayWheelAdapter<String> day28Adapter;//日adapter

    // 可选的年月日范围
    public List<String> yearList = new ArrayList<>(), monthList = new ArrayList<>(), day28List = new ArrayList<>(),
            day29List = new ArrayList<>(), day30List = new ArrayList<>(), day31List = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildDateLists();
        setupWheels();
    }

    /**
     * Months and days are padded to two digits ("01" to "12"), matching the format setSelected
     * builds and looks up. The four day lists hold the same leading entries and differ only in
     * length, e.g. day28List ends at "28" and day31List at "31", so any index below 28 names the
     * same day in all of them.
     */
    public final void buildDateLists() {
        int minDay = 1;
        for (int i = minYear; i <= maxYear; i++) {
            yearList.add(String.valueOf(i));
        }

        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add(String.valueOf(i));
            }
        }

        for (int i = minDay; i <= 31; i++) {
            if (i < 10) {
                day28List.add("0" + i);
                day29List.add("0" + i);
                day30List.add("0" + i);
                day31List.add("0" + i);
            } else if (i <= 28) {
                day28List.add(String.valueOf(i));
                day29List.add(String.valueOf(i));
                day30List.add(String.valueOf(i));
                day31List.add(String.valueOf(i));
            } else if (i <= 29) {
                day29List.add(String.valueOf(i));
                day30List.add(String.valueOf(i));
                day31List.add(String.valueOf(i));
            } else if (i <= 30) {
                day30List.add(String.valueOf(i));
                day31List.add(String.valueOf(i));
            } else {
                day31List.add(String.valueOf(i));
            }
        }
    }

    /**
     * Needs buildDateLists to have run, because each adapter takes an array copied from its list
     * at this point. The starting date is applied before the change listeners are added, so the
     * listeners are not yet registered when setSelected moves the wheels.
     */
    public final void setupWheels() {
        titleTv.setText(TextUtils.isEmpty(title) ? getContext().getText(R.string.ysmp_picker_date_title) : title);

        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }

        yearAdapter = new ArrayWheelAdapter<>(yearList.toArray(new String[yearList.size()]));
        monthAdapter = new ArrayWheelAdapter<>(monthList.toArray(new String[monthList.size()]));
        day31Adapter = new ArrayWheelAdapter<>(day31List.toArray(new String[day31List.size()]));
        day30Adapter = new ArrayWheelAdapter<>(day30List.toArray(new String[day30List.size()]));
        day29Adapter = new ArrayWheelAdapter<>(day29List.toArray(new String[day29List.size()]));
        day28Adapter = new ArrayWheelAdapter<>(day28List.toArray(new String[day28List.size()]));

        wheel1.setAdapter(yearAdapter);
        wheel2.setAdapter(monthAdapter);
        wheel3.setAdapter(day31Adapter);

        wheel1.setCyclic(true);
        wheel2.setCyclic(true);
        wheel3.setCyclic(true);

        setSelected(initialSelection);

        // 监听器更新day的数目
        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Month index 0 is "01", so adding one gives the month number; only February
                // depends on the year.
                int m = wheel2.getCurrentItem() + 1;
                if (m != 2) {
                    return;
                }
                int y = Integer.valueOf(yearList.get(newValue));
                // Gregorian leap test: divisible by 4 and not by 100, or divisible by 400; e.g.
                // 2024 gives 29, 1900 gives 28, 2000 gives 29.
                int newDays = ((y & 3) == 0 && y % 100 != 0 || y % 400 == 0) ? 29 : 28;
                int oldYear = Integer.valueOf(yearList.get(oldValue));
                int oldDays = ((oldYear & 3) == 0 && oldYear % 100 != 0 || oldYear % 400 == 0) ? 29 : 28;
                // The adapter is replaced only when leap status differs; a day index past the new
                // length resets to the first day, e.g. Feb 29 2024 moved to 2023 has index 28, and
                // 28 + 1 > 28, so the wheel shows "01".
                if (newDays != oldDays) {
                    int day = wheel3.getCurrentItem();
                    if (day + 1 > newDays) {
                        day = 0;
                    }
                    wheel3.setAdapter(newDays == 29 ? day29Adapter : day28Adapter);
                    wheel3.setCurrentItem(day);
                }
            }
        });

        // 监听器更新day的数目
        wheel2.addChangingListener(this::updateDayAdapter);

        confirmTv.setOnClickListener(this::onConfirmClicked);
        initBaseListener(listener);
    }

    /**
     * Month wheel listener: picks the adapter for the new month's length and keeps the day index
     * unless it no longer fits, in which case it drops to index 0. For example, the 31st (index
     * 30) moving to April falls to "01", and the 30th (index 29) moving to February of a common
     * year also falls to "01".
     */
    private void updateDayAdapter(WheelView wheel, int oldVal, int newVal) {
        int m = Integer.valueOf(monthList.get(newVal));
        int day = wheel3.getCurrentItem();
        if (m == 2) {
            int y = Integer.valueOf(yearList.get(wheel1.getCurrentItem()));
            int days = 28;
            if ((y & 3) == 0 && y % 100 != 0 || y % 400 == 0) {
                days = 29;
            }
            if (day + 1 > days) {
                day = 0;
            }
            wheel3.setAdapter(days == 29 ? day29Adapter : day28Adapter);
        } else {
            if (this.longMonths.contains(m)) {
                wheel3.setAdapter(day31Adapter);
            } else {
                wheel3.setAdapter(day30Adapter);
                // 第31日在30天的月份中不存在
                if (day + 1 > 30) {
                    day = 0;
                }
            }
        }
        wheel3.setCurrentItem(day);
    }

    /**
     * Moves all three wheels to the given date strings, which must match the padded list entries,
     * e.g. "08" rather than "8". A null or short array is replaced by today's date from Calendar,
     * formatted with %02d to match the lists. The day index is looked up in day31List, the longest
     * list, and the day adapter is then chosen from getDaysInMonth.
     */
    @Override
    public void setSelected(String[] selected) {
        try {
            int year;
            int month;
            int day;
            if (selected == null || selected.length < 3) {
                Calendar calendar = Calendar.getInstance();
                selected = new String[]{String.valueOf(calendar.get(Calendar.YEAR)),
                        String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1),
                        String.format(Locale.US, "%02d", calendar.get(Calendar.DATE))};
                year = yearList.indexOf(selected[0]);
                month = monthList.indexOf(selected[1]);
                day = day31List.indexOf(selected[2]);
            } else {
                year = TextUtils.isEmpty(selected[0]) ? 0 : yearList.indexOf(selected[0]);
                month = TextUtils.isEmpty(selected[1]) ? 0 : monthList.indexOf(selected[1]);
                day = TextUtils.isEmpty(selected[2]) ? 0 : day31List.indexOf(selected[2]);
            }

            wheel1.setCurrentItem(year);
            wheel2.setCurrentItem(month);
            // An empty year or month uses the first list entry, matching index zero above. A
            // non-numeric year or month makes parseInt throw here, after the year and
            // month wheels have already moved. The exception is only printed, so the day wheel
            // keeps its previous adapter and item.
            switch (getDaysInMonth(
                    Integer.parseInt(TextUtils.isEmpty(selected[0]) ? yearList.get(0) : selected[0]),
                    Integer.parseInt(TextUtils.isEmpty(selected[1]) ? monthList.get(0) : selected[1]))) {
                case 28:
                    wheel3.setAdapter(day28Adapter);
                    break;
                case 29:
                    wheel3.setAdapter(day29Adapter);
                    break;
                case 30:
                    wheel3.setAdapter(day30Adapter);
                    break;
                case 31:
                default:
                    wheel3.setAdapter(day31Adapter);
                    break;
            }
            wheel3.setCurrentItem(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same leap rule as the wheel listeners; any month outside the 31-day set and February,
     * including values such as 0 or 13, returns 30.
     */
    public final int getDaysInMonth(int year, int month) {
        if (month == 1 || month == 3 || month == 5 || month == 10
                || month == 12 || month == 7 || month == 8) {
            return 31;
        } else if (month == 2) {
            if ((year & 3) == 0 && year % 100 != 0 || year % 400 == 0) {
                return 29;
            } else {
                return 28;
            }
        } else {
            return 30;
        }
    }

    /**
     * Reads the day from day31List even when a shorter adapter is shown, which works because every
     * day list starts with the same entries. The result looks like {"2024", "02", "29"}; nothing
     * is reported when no listener was given.
     */
    private void onConfirmClicked(View view) {
        if (listener != null) {
            List<String> selected = new ArrayList<>();
            selected.add(yearList.get(wheel1.getCurrentItem()));
            selected.add(monthList.get(wheel2.getCurrentItem()));
            selected.add(day31List.get(wheel3.getCurrentItem()));
            listener.onSelect(this, selected.toArray(new String[selected.size()]));
        }
    }

    public interface OnDateSelectListener extends OnSelectListener {
        /**
         * 选择完成
         *
         * @param dialog
         * @param selected 格式: [2019,01,01]
         */
        void onSelect(SelectDateDialog dialog, String[] selected);
    }
}
