/*
 * Shows an hour, minute and optional second picker built from zero-padded string lists and reports
 * the choice to a listener. onCreate runs initData to fill the lists and then setupViews, which
 * wraps them in adapters, sets the wheels to initialTime and wires the confirm button. mode
 * decides whether the third wheel is shown and whether seconds are returned.
 */
package com.videogo.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblatix.library.view.R;
import com.videogo.widget.selector.wheel.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择 00:00:00
 */
public class SelectTimeDialog extends BaseSelectDialog {
    public String className = SelectTimeDialog.class.getName();
    public String title;
    public String subTitle;
    /**
     * The seconds wheel is hidden only when mode is 0, and seconds are added to the result only
     * when mode is 1.
     */
    public int mode = 0; //0:时:分 1:时:分:秒
    /**
     * Holds hour, minute and second strings in two-digit form such as "05"; shorter arrays leave
     * the missing wheels at 00.
     */
    public String[] initialTime;
    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    public List<String> seconds = new ArrayList<>();
    public ArrayWheelAdapter<String> hourAdapter;
    public ArrayWheelAdapter<String> minuteAdapter;
    public ArrayWheelAdapter<String> secondAdapter;
    public SelectTimeDialog.OnTimeSelectListener listener;

    public SelectTimeDialog(@NonNull Context context, String title, String subTitle, int mode, String[] initialTime, SelectTimeDialog.OnTimeSelectListener listener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.mode = mode;
        this.initialTime = initialTime;
        this.listener = listener;
    }

    /**
     * 0 + "" + i builds the string "0" followed by the digit, so 7 becomes "07"; hours run 00 to
     * 23, and minutes and seconds run 00 to 59.
     */
    public final void initData() {
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add(0 + "" + i);
            } else {
                hours.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add(0 + "" + i);
                seconds.add(0 + "" + i);
            } else {
                minutes.add(i + "");
                seconds.add(i + "");
            }
        }
    }

    public final void setupViews() {
        titleTv.setText(TextUtils.isEmpty(title) ? getContext().getText(R.string.picker_time_title) : title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }
        hourAdapter = new ArrayWheelAdapter<>(hours.toArray(new String[hours.size()]));
        minuteAdapter = new ArrayWheelAdapter<>(minutes.toArray(new String[minutes.size()]));
        secondAdapter = new ArrayWheelAdapter<>(seconds.toArray(new String[seconds.size()]));

        wheel1.setAdapter(hourAdapter);
        wheel2.setAdapter(minuteAdapter);
        wheel3.setAdapter(secondAdapter);
        // The wheels are cyclic, so scrolling past 23 or 59 wraps back to 00.
        wheel1.setCyclic(true);
        wheel2.setCyclic(true);
        wheel3.setCyclic(true);
        // The seconds wheel is positioned even in mode 0, before it is hidden.
        setSelected(initialTime);
        wheel3.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);

        // Sends two strings, hour and minute, or three when mode is 1, read by index from the full
        // lists.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<String> items = new ArrayList<>();
                    items.add(hours.get(wheel1.getCurrentItem()));
                    items.add(minutes.get(wheel2.getCurrentItem()));
                    if (mode == 1) {
                        items.add(seconds.get(wheel3.getCurrentItem()));
                    }
                    listener.onSelect(SelectTimeDialog.this, items.toArray(new String[items.size()]));
                }
            }
        });

        initBaseListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupViews();
    }

    @Override
    public void setSelected(String[] selectedArray) {
        int hour = 0, minute = 0, second = 0;
        // Each entry is checked on its own, so a null array, a short array or empty strings leave
        // the matching wheel at index 0. A present value is looked up by exact string, so it must
        // use the two-digit form.
        if (selectedArray != null && selectedArray.length >= 1 && !TextUtils.isEmpty(selectedArray[0])) {
            hour = hours.indexOf(selectedArray[0]);
        }
        if (selectedArray != null && selectedArray.length >= 2 && !TextUtils.isEmpty(selectedArray[1])) {
            minute = minutes.indexOf(selectedArray[1]);
        }
        if (selectedArray != null && selectedArray.length >= 3 && !TextUtils.isEmpty(selectedArray[2])) {
            second = seconds.indexOf(selectedArray[2]);
        }
        wheel1.setCurrentItem(hour);
        wheel2.setCurrentItem(minute);
        wheel3.setCurrentItem(second);
    }

    public interface OnTimeSelectListener extends BaseSelectDialog.OnSelectListener {
        void onSelect(SelectTimeDialog timeDialog, String[] timeArray);
    }
}
