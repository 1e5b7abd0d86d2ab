/*
 * Shows an hour, minute and optional second picker and reports the chosen time as zero-padded
 * strings. onCreate builds the hour list up to hourLimit and the minute and second lists from 0 to
 * 59, then setupWheels wraps them in adapters, applies the starting time and hides the seconds
 * wheel and its divider when showSeconds is 0. Confirming reads each wheel's current item back out
 * of its list and passes the strings to the listener.
 */
package com.videogo.ysmp.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.videogo.ysmp.R;
import com.videogo.ysmp.widget.selector.wheel.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择器，可选时、分（、秒）
 */
public class SelectTimeDialog extends BaseSelectDialog {
    public String TAG = SelectTimeDialog.class.getName();

    public String title;
    public String subTitle;
    /**
     * Zero hides the seconds wheel; the confirm handler adds seconds only when this is exactly 1,
     * so any other non-zero value shows the wheel but leaves seconds out of the result.
     */
    public int showSeconds = 0;

    /**
     * Highest hour on the hour wheel, inclusive; 23 gives "00" to "23".
     */
    public int hourLimit = 23;
    public String[] initialSelection;

    public OnTimeSelectListener listener;

    public SelectTimeDialog(@NonNull Context context, String title, String subTitle, int showSeconds, String[] initialSelection, OnTimeSelectListener listener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.showSeconds = showSeconds;
        this.initialSelection = initialSelection;

        this.listener = listener;
    }

    public ArrayWheelAdapter<String> hourAdapter;//时间显示适配器
    public ArrayWheelAdapter<String> minuteAdapter;//时间显示适配器
    public ArrayWheelAdapter<String> secondAdapter;//时间显示适配器

    public List<String> hourList = new ArrayList<>(), minuteList = new ArrayList<>(), secondList = new ArrayList<>();// 可选的时间范围

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildLists();
        setupWheels();
    }

    /**
     * Reads hourLimit when called from onCreate, so a setHourLimit call made afterwards does not
     * change the hour wheel. Entries below 10 get a leading zero, e.g. 5 becomes "05".
     */
    public final void buildLists() {
        for (int i = 0; i <= hourLimit; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(String.valueOf(i));
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
                secondList.add("0" + i);
            } else {
                minuteList.add(String.valueOf(i));
                secondList.add(String.valueOf(i));
            }
        }
    }

    public final void setupWheels() {
        titleTv.setText(TextUtils.isEmpty(title) ? getContext().getText(R.string.ysmp_picker_time_title) : title);

        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }

        hourAdapter = new ArrayWheelAdapter<>(hourList.toArray(new String[hourList.size()]));
        minuteAdapter = new ArrayWheelAdapter<>(minuteList.toArray(new String[minuteList.size()]));
        secondAdapter = new ArrayWheelAdapter<>(secondList.toArray(new String[secondList.size()]));

        wheel1.setAdapter(hourAdapter);
        wheel2.setAdapter(minuteAdapter);
        wheel3.setAdapter(secondAdapter);

        wheel1.setCyclic(true);
        wheel2.setCyclic(true);
        wheel3.setCyclic(true);

        // The starting time is set before the seconds wheel is hidden, so wheel3 is positioned
        // even while it stays out of view.
        setSelected(initialSelection);

        divider1Tv.setVisibility(View.VISIBLE);
        wheel3.setVisibility(showSeconds == 0 ? View.GONE : View.VISIBLE);
        divider2Tv.setVisibility(showSeconds == 0 ? View.GONE : View.VISIBLE);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    List<String> selected = new ArrayList<>();
                    selected.add(hourList.get(wheel1.getCurrentItem()));
                    selected.add(minuteList.get(wheel2.getCurrentItem()));
                    if (showSeconds == 1) {
                        selected.add(secondList.get(wheel3.getCurrentItem()));
                    }
                    listener.onSelect(SelectTimeDialog.this, selected.toArray(new String[selected.size()]));
                }
            }
        });
        initBaseListener(listener);
    }

    /**
     * Accepts 1 to 99 and ignores anything else; it only takes effect if called before onCreate
     * builds the hour list. Values up to 99 stay two characters wide after padding.
     */
    public void setHourLimit(int hourLimit) {
        if (hourLimit > 0 && hourLimit < 100) {
            this.hourLimit = hourLimit;
        }
    }

    /**
     * Each part falls back to index 0 ("00") when the array is null, too short or the entry is
     * empty, so {"10", "08"} leaves seconds at "00". Entries must match the padded list strings to
     * be found.
     */
    @Override
    public void setSelected(String[] selected) {
        int hourSelected = (selected == null || selected.length < 1 || TextUtils.isEmpty(selected[0]))
                ? 0 : hourList.indexOf(selected[0]);
        int minuteSelected = (selected == null || selected.length < 2 || TextUtils.isEmpty(selected[1]))
                ? 0 : minuteList.indexOf(selected[1]);
        int secondSelected = (selected == null || selected.length < 3 || TextUtils.isEmpty(selected[2]))
                ? 0 : secondList.indexOf(selected[2]);

        wheel1.setCurrentItem(hourSelected);
        wheel2.setCurrentItem(minuteSelected);
        wheel3.setCurrentItem(secondSelected);
    }

    public interface OnTimeSelectListener extends OnSelectListener {
        /**
         * 选择完成
         *
         * @param dialog
         * @param selected 格式: [10, 08, 00]
         */
        void onSelect(SelectTimeDialog dialog, String[] selected);
    }

}
