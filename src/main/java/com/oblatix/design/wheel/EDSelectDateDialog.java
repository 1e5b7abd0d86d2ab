/*
 * Picks a year, month and day on the three base wheels and reports them as zero-padded strings.
 * onCreate builds the year, month and day lists once; initView then wraps them in adapters,
 * restores a preset or today's date and wires the listeners. Changing the year or month swaps the
 * month and day adapters. In the current year the months stop at today's month, in the current
 * month the days stop at today, and other months get 28, 29, 30 or 31 days. Confirm reads each
 * wheel position back through the full lists, which hold the same entries at the same positions as
 * every shorter adapter.
 */
package com.oblatix.design.wheel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oblatix.design.R;
import com.videogo.widget.selector.wheel.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EDSelectDateDialog extends BaseWheelDialog {
    private static final String TAG = EDSelectDateDialog.class.getName();

    private OnDateSelectListener onDateSelectListener;
    private OnDisplayDateSelectListener onDisplayDateSelectListener;

    private String title;
    private String subTitle;
    private String confirmBtnText;
    private String[] selected;

    private String[] i18nMonth;

    // whether the wheels are cyclic
    private boolean loop;

    private ArrayWheelAdapter<String> yearAdapter;
    private ArrayWheelAdapter<String> monAdapter;
    private ArrayWheelAdapter<String> dayAdapter31;
    private ArrayWheelAdapter<String> dayAdapter30;
    private ArrayWheelAdapter<String> dayAdapter29;
    private ArrayWheelAdapter<String> dayAdapter28;

    public List<String> yearData = new ArrayList<>();
    public List<String> monData = new ArrayList<>();
    public List<String> dayData31 = new ArrayList<>();
    public List<String> dayData30 = new ArrayList<>();
    public List<String> dayData29 = new ArrayList<>();
    public List<String> dayData28 = new ArrayList<>();

    /**
     * One-based month numbers with 31 days; every other month except February gets 30.
     */
    private final List<Integer> MONTH_WITH_31_DAY = new ArrayList<>(Arrays.asList(1, 3, 5, 7, 8, 10, 12));

    /**
     * An endYear of zero or less stands for the current year, which initData resolves.
     */
    private int startYear = 1900;
    private int endYear = -1;

    private Calendar mTodayCalendar;

    public EDSelectDateDialog(@NonNull Context context, String title, String subTitle, String[] selected,
                              OnDateSelectListener onDateSelectListener) {
        this(context, title, subTitle, 1900, -1, false, selected, onDateSelectListener);
    }

    public EDSelectDateDialog(@NonNull Context context, String title, String subTitle, int startYear, int endYear,
                              boolean loop, String[] selected, OnDateSelectListener onDateSelectListener) {
        super(context);

        this.title = title;
        this.subTitle = subTitle;
        this.selected = selected;
        this.startYear = startYear;
        this.endYear = endYear;
        this.loop = loop;
        this.onDateSelectListener = onDateSelectListener;
    }

    // If the month or day is a single digit, add 0 prefix
    private void formatSelected(String[] selected) {
        if (selected == null) {
            return;
        }
        // Index 0, the year, and null or empty entries are skipped; the caller's array is changed
        // in place, e.g. {"2024","3","7"} becomes {"2024","03","07"}.
        for (int i = 0; i < selected.length; i++) {
            String text = selected[i];
            if (text == null || TextUtils.isEmpty(text) || i == 0) {
                continue;
            }
            // month
            if (i == 1) {
                // if month string is all digits and its length is less than 2, add '0' ahead
                if (TextUtils.isDigitsOnly(text) && text.length() < 2) {
                    selected[i] = "0" + text;
                }
            } else if(i == 2) {
                // day
                // if day string is all digits and its length is less than 2, add '0' ahead
                if (TextUtils.isDigitsOnly(text) && text.length() < 2) {
                    selected[i] = "0" + text;
                }
            }
        }
    }

    /**
     * Lists days from 01 up to today's day of month, e.g. 7 entries, "01" to "07", on the 7th; it
     * is used only for the month that contains today.
     */
    private ArrayWheelAdapter<String> getLimitDayAdapter() {
        int day = mTodayCalendar.get(Calendar.DAY_OF_MONTH);
        String[] data = new String[day];
        for (int i = 1; i <= day; i++) {
            data[i - 1] = i < 10 ? "0" + i : String.valueOf(i);
        }
        return new ArrayWheelAdapter<>(data);
    }

    /**
     * Calendar.MONTH is zero-based, so month + 1 entries run from January to the current month,
     * e.g. MONTH 4 in May gives "01" to "05", the same strings as the first entries of monData.
     */
    private ArrayWheelAdapter<String> getLimitMonthAdapter() {
        int month = mTodayCalendar.get(Calendar.MONTH);
        String[] data = new String[month + 1];
        for (int i = 1; i <= data.length; i++) {
            data[i - 1] = i < 10 ? "0" + i : String.valueOf(i);
        }
        return new ArrayWheelAdapter<>(data);
    }

    private void initData() {
        // Today is captured once here and reused by every later limit check and by the default
        // selection.
        mTodayCalendar = Calendar.getInstance();
        int currentYear = mTodayCalendar.get(Calendar.YEAR);

        // years
        int startYear = this.startYear;
        // Years run from startYear to endYear inclusive, or to the current year when endYear is
        // not positive; a startYear after the end year leaves the list empty.
        int endYear = this.endYear > 0 ? this.endYear : currentYear;
        for (int i = startYear; i <= endYear; i++) {
            yearData.add(String.valueOf(i));
        }

        // month
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monData.add("0" + i);
            } else {
                monData.add(String.valueOf(i));
            }
        }

        // day
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                dayData28.add("0" + i);
                dayData29.add("0" + i);
                dayData30.add("0" + i);
                dayData31.add("0" + i);
            } else {
                // Numbers 10 to 28 go into all four lists, 29 skips the 28-day list, 30 also skips
                // the 29-day list, and 31 lands only in the 31-day list, so each list is a prefix
                // of dayData31.
                if (i <= 28) {
                    dayData28.add(String.valueOf(i));
                    dayData29.add(String.valueOf(i));
                    dayData30.add(String.valueOf(i));
                    dayData31.add(String.valueOf(i));
                } else if (i <= 29) {
                    dayData29.add(String.valueOf(i));
                    dayData30.add(String.valueOf(i));
                    dayData31.add(String.valueOf(i));
                } else if (i <= 30) {
                    dayData30.add(String.valueOf(i));
                    dayData31.add(String.valueOf(i));
                } else {
                    dayData31.add(String.valueOf(i));
                }
            }
        }
    }

    private void initView() {
        if (TextUtils.isEmpty(title)) {
            titleTv.setText(getContext().getText(R.string.ed_picker_date_title));
        } else {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(confirmBtnText)) {
            confirmBtn.setText(confirmBtnText);
        }

        // Adapters are built from arrays made from the initData lists, so initData must run first.
        yearAdapter = new ArrayWheelAdapter<>(yearData.toArray(new String[yearData.size()]));
        monAdapter = new ArrayWheelAdapter<>(monData.toArray(new String[monData.size()]));

        dayAdapter31 = new ArrayWheelAdapter<>(dayData31.toArray(new String[dayData31.size()]));
        dayAdapter30 = new ArrayWheelAdapter<>(dayData30.toArray(new String[dayData30.size()]));
        dayAdapter29 = new ArrayWheelAdapter<>(dayData29.toArray(new String[dayData29.size()]));
        dayAdapter28 = new ArrayWheelAdapter<>(dayData28.toArray(new String[dayData28.size()]));

        wheel1.setAdapter(yearAdapter);

        // confirm whether to select the default
        if (this.selected == null || this.selected.length < 3) {
            wheel2.setAdapter(monAdapter);
            wheel3.setAdapter(dayAdapter31);
        } else {
            // A preset needs at least three entries. Its year and month are parsed here, so
            // non-numeric text throws NumberFormatException, and a preset in the current year gets
            // the limited months before the day adapter is chosen.
            if (this.selected[0].equals(String.valueOf(mTodayCalendar.get(Calendar.YEAR)))) {
                wheel2.setAdapter(getLimitMonthAdapter());
            } else {
                wheel2.setAdapter(monAdapter);
            }

            updateDayAdapter(Integer.parseInt(this.selected[0]), Integer.parseInt(this.selected[1]));
        }

        // whether cycle
        wheel1.setCyclic(loop);
        wheel2.setCyclic(loop);
        wheel3.setCyclic(loop);

        // Padding must come before setSelected, which finds month and day by exact string match in
        // the padded lists; parseInt above accepts either form.
        formatSelected(selected);
        setSelected(selected);

        wheel1.addChangingListener((wheel, oldValue, newValue) -> {
            // newValue is a position in yearData because wheel1 always holds yearAdapter.
            int year = Integer.parseInt(yearData.get(newValue));
            if (year == mTodayCalendar.get(Calendar.YEAR)) {
                wheel2.setAdapter(getLimitMonthAdapter());
                // When moving into the current year, a month after today's falls back to January,
                // e.g. November (position 10) in May gives 11 > 5, so position 0.
                if (wheel2.getCurrentItem() + 1 > wheel2.getAdapter().getItemsCount()) {
                    wheel2.setCurrentItem(0);
                }
            } else if (wheel2.getAdapter().getItemsCount() != 12) {
                wheel2.setAdapter(monAdapter);
            }
            // Reading the month through monData also works for the limited adapter, because that
            // adapter holds the first entries of monData.
            updateDayAdapter(year, Integer.parseInt(monData.get(wheel2.getCurrentItem())));

        });
        wheel2.addChangingListener((wheel, oldValue, newValue) -> {
            int year = Integer.parseInt(yearData.get(wheel1.getCurrentItem()));
            int month = Integer.parseInt(monData.get(newValue));
            updateDayAdapter(year, month);
        });

        confirmBtn.setOnClickListener(v -> {
            if (onDateSelectListener != null) {
                List<String> result = new ArrayList<>();
                result.add(yearData.get(wheel1.getCurrentItem()));
                result.add(monData.get(wheel2.getCurrentItem()));
                // dayData31 resolves the day for whichever day adapter is showing, because all of
                // them list the same strings at the same positions; e.g. position 27 is "28" in
                // each.
                result.add(dayData31.get(wheel3.getCurrentItem()));
                onDateSelectListener.onSelect(EDSelectDateDialog.this, result.toArray(new String[result.size()]));
            }

            if (onDisplayDateSelectListener != null) {
                List<String> result = new ArrayList<>();
                result.add(yearData.get(wheel1.getCurrentItem()));
                result.add(monData.get(wheel2.getCurrentItem()));
                result.add(dayData31.get(wheel3.getCurrentItem()));

                List<String> displayResult = new ArrayList<>();
                displayResult.add(yearData.get(wheel1.getCurrentItem()));
                // The display result keeps the year and day but takes the month from i18nMonth at
                // the wheel position, so that array needs one entry per month in calendar order.
                displayResult.add(i18nMonth[wheel2.getCurrentItem()]);
                displayResult.add(dayData31.get(wheel3.getCurrentItem()));

                onDisplayDateSelectListener.onSelect(EDSelectDateDialog.this, result.toArray(new String[result.size()]),
                        displayResult.toArray(new String[displayResult.size()]));
            }
        });
        // Only one listener receives cancel callbacks; the plain date listener is chosen when both
        // are set.
        if (onDateSelectListener != null) {
            setSelectListener(onDateSelectListener);
        } else if (onDisplayDateSelectListener != null) {
            setSelectListener(onDisplayDateSelectListener);
        }
    }

    private void updateDayAdapter(int year, int month) {
        int current_year = mTodayCalendar.get(Calendar.YEAR);
        int current_month = mTodayCalendar.get(Calendar.MONTH) + 1;
        int day = mTodayCalendar.get(Calendar.DAY_OF_MONTH);
        // The old one-based day is read before the adapter swap so it can be checked against the
        // new month length.
        int selected_day = wheel3.getCurrentItem() + 1;
        if (current_year == year && current_month == month) {
            wheel3.setAdapter(getLimitDayAdapter());
            // In today's month, a day after today resets to the first day, e.g. day 20 when today
            // is the 7th.
            if (selected_day > day) {
                wheel3.setCurrentItem(0);
            }
        } else {
            if (month == 2) {
                int days;
                // (year & 3) == 0 tests divisibility by 4, so 2000 gives 29 days and 1900 gives
                // 28.
                if (((year & 3) == 0 && (year % 100) != 0) || (year % 400) == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                wheel3.setAdapter(days == 29 ? dayAdapter29 : dayAdapter28);
                if (selected_day > days) {
                    wheel3.setCurrentItem(0);
                }
            } else if (MONTH_WITH_31_DAY.contains(month)) {
                wheel3.setAdapter(dayAdapter31);
            } else {
                wheel3.setAdapter(dayAdapter30);
                if (selected_day > 30) {
                    wheel3.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate binds the wheels, initData fills the lists and today's calendar, and
        // initView uses both, so this order is required.
        initData();
        initView();
    }

    @Override
    public void setSelected(String[] selected) {
        if (selected != null && selected.length >= 3) {
            // Matching uses exact strings, so month and day must already be zero-padded; an empty
            // entry selects position 0.
            int yearItem = TextUtils.isEmpty(selected[0]) ? 0 : yearData.indexOf(selected[0]);
            int monthItem = TextUtils.isEmpty(selected[1]) ? 0 : monData.indexOf(selected[1]);
            int dayItem = TextUtils.isEmpty(selected[2]) ? 0 : dayData31.indexOf(selected[2]);
            wheel1.setCurrentItem(yearItem);
            wheel2.setCurrentItem(monthItem);
            wheel3.setCurrentItem(dayItem);
        } else {
            // Fallback when no full selection is given: positions come from today's values; month
            // and day map directly to their positions in the zero-padded lists.
            int yearItem = yearData.indexOf(String.valueOf(mTodayCalendar.get(Calendar.YEAR)));
            int monthItem = mTodayCalendar.get(Calendar.MONTH);
            int dayItem = mTodayCalendar.get(Calendar.DAY_OF_MONTH) - 1;
            wheel1.setCurrentItem(yearItem);
            wheel2.setCurrentItem(monthItem);
            wheel3.setCurrentItem(dayItem);
        }
    }

    public interface OnDisplayDateSelectListener extends OnSelectListener {
        void onSelect(EDSelectDateDialog dialog, String[] result, String[] displayResult);
    }

    public interface OnDateSelectListener extends OnSelectListener {
        void onSelect(EDSelectDateDialog dialog, String[] result);
    }
}
