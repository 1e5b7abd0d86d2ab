/*
 * Shows a dialog of hour, minute and second wheels limited to the span from startSeconds to
 * endSeconds, and reports the chosen time as a count of seconds. setupViews builds one
 * TimeWheelAdapter per wheel from the hour, minute and second fields. The range helpers read those
 * same fields, so each wheel change first stores its new value and then narrows the wheels to its
 * right. Confirming adds up the wheel values and passes the total to OnItemSelectListener, while
 * the mode decides which wheels and labels stay visible.
 */
package com.videogo.ysmp.widget.selector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.videogo.ysmp.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.ysmp.widget.selector.wheel.TimeWheelAdapter;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

import java.util.List;

/**
 * 可选时间范围的时分秒滚轮选择器
 */
public class SelectTimeRangeDialog extends BaseSelectDialog {

    /**
     * Modes as setupViews applies them: all three wheels; hour and minute with the second wheel
     * hidden; or minute and second with the hour wheel and its label hidden.
     */
    public static final int HMS_3_COL = 0;
    public static final int HM_2_COL = 1;
    public static final int MS_2_COL = 2;

    public String title;
    public String subTitle;
    public int mode;
    public int initialSeconds;
    public OnItemSelectListener listener;

    public int startSeconds;
    public int endSeconds;
    public List<String> dividerTexts;

    /**
     * Current selection, shared by the wheel listeners; the range helpers below compute from it,
     * so it must be set before their results are used.
     */
    public int hour, minute, second;

    public TimeWheelAdapter hourAdapter, minuteAdapter, secondAdapter;


    public interface OnItemSelectListener extends BaseSelectDialog.OnSelectListener{

        /**
         * 完成选择
         * @param dialog 选择器
         * @param seconds 选择的时间（秒数）
         */
        void onSelect(SelectTimeRangeDialog dialog, int seconds);
    }

    /**
     * In HM_2_COL and MS_2_COL the caller's list is changed in place, with an empty label added at
     * the end or the front. There it must be mutable and hold two entries; HMS_3_COL needs three,
     * because setupViews reads indexes 0 to 2.
     */
    public SelectTimeRangeDialog(@NonNull Context context,
                                 String title,
                                 String subTitle,
                                 int mode,
                                 int initialSeconds,
                                 int startTime,
                                 int endTime,
                                 List<String> dividerTexts,
                                 OnItemSelectListener listener) {
        super(context);
        this.title = title;
        this.subTitle = subTitle;
        this.mode = mode;
        this.initialSeconds = initialSeconds;
        this.listener = listener;
        this.startSeconds = startTime;
        this.endSeconds = endTime;
        if (mode == HMS_3_COL) {
            this.dividerTexts = dividerTexts;
        } else if (mode == HM_2_COL) {
            dividerTexts.add("");
            this.dividerTexts = dividerTexts;
        } else if (mode == MS_2_COL) {
            dividerTexts.add(0, "");
            this.dividerTexts = dividerTexts;
        }
    }

    public int getHourEnd() {
        return endSeconds / 3600;
    }

    public int getHourStart() {
        return startSeconds / 3600;
    }

    /**
     * Last second offered for the current hour and minute: the seconds left before endSeconds,
     * capped at 59. With endSeconds 7300 at 2:01 this gives 7300 - 7260 = 40.
     */
    public int getSecondEnd() {
        int subSecond = endSeconds - (hour * 3600 + minute * 60);
        return subSecond < 60 ? subSecond : 59;
    }

    /**
     * First second offered: 0 once the current hour and minute lie past startSeconds, otherwise
     * the gap up to startSeconds. With startSeconds 3690 at 1:01, 3660 - 3690 = -30 gives 30.
     */
    public int getSecondStart() {
        int subSecond = hour * 3600 + minute * 60 - startSeconds;
        return subSecond > 0 ? 0 : -subSecond;
    }

    /**
     * Last minute offered in the current hour. With endSeconds 7300 at hour 1, (7300 - 3600) / 60
     * = 61 is capped to 59, while at hour 2 it gives 1.
     */
    public final int computeMinuteEnd() {
        int subMinute = (endSeconds - hour * 3600) / 60;
        return subMinute < 60 ? subMinute : 59;
    }

    /**
     * First minute offered in the current hour. With startSeconds 3690 at hour 1, (3600 - 3690) /
     * 60 truncates to -1, giving minute 1; at hour 2 the difference is positive, so minute 0 is
     * allowed.
     */
    public final int computeMinuteStart() {
        int subMinute = (hour * 3600 - startSeconds) / 60;
        return subMinute > 0 ? 0 : -subMinute;
    }

    public final void setupViews() {
        titleTv.setText(title);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setText(subTitle);
        }

        // The opening selection sits at the earliest allowed time. Minute bounds read hour and
        // second bounds read minute, so this order must hold.
        hour = getHourStart();
        int hourEnd = getHourEnd();
        minute = computeMinuteStart();
        int minuteEnd = computeMinuteEnd();
        second = getSecondStart();
        int secondEnd = getSecondEnd();

        hourAdapter = new TimeWheelAdapter(hour, hourEnd);
        minuteAdapter = new TimeWheelAdapter(minute, minuteEnd);
        secondAdapter = new TimeWheelAdapter(second, secondEnd);
        wheel1.setAdapter(hourAdapter);
        wheel2.setAdapter(minuteAdapter);
        wheel3.setAdapter(secondAdapter);
        wheel1.setCyclic(false);
        wheel2.setCyclic(false);
        wheel3.setCyclic(false);


        divider1Tv.setText(dividerTexts.get(0));
        divider2Tv.setText(dividerTexts.get(1));
        divider3Tv.setText(dividerTexts.get(2));

        divider1Tv.setVisibility(View.VISIBLE);
        divider2Tv.setVisibility(View.VISIBLE);
        if (mode == HMS_3_COL) {
            divider3Tv.setVisibility(View.VISIBLE);
        } else if (mode == HM_2_COL) {
            wheel3.setVisibility(View.GONE);
        } else {
            divider3Tv.setVisibility(View.VISIBLE);
            divider1Tv.setVisibility(View.GONE);
            wheel1.setVisibility(View.GONE);
        }

        // An initial time at or below startSeconds is ignored, and the wheels stay at the range
        // start.
        if (initialSeconds > startSeconds) {
            setSelectedTime(initialSeconds);
        }
        // After the new hour is stored, the minute range is rebuilt. The current minute is kept if
        // it still fits, otherwise it falls to the range start. Seconds are rebuilt only after
        // that, because their bounds read minute.
        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hour = Integer.parseInt(hourAdapter.getItem(wheel1.getCurrentItem()));
                int minuteStart = computeMinuteStart();
                int minuteEnd = computeMinuteEnd();
                minuteAdapter.setCount(minuteStart, minuteEnd);
                if (minute >= minuteStart && minute <= minuteEnd) {
                    wheel2.setCurrentItem(minute - minuteStart);
                } else {
                    wheel2.setCurrentItem(0);
                    minute = minuteStart;
                }
                wheel2.setAdapter(minuteAdapter);

                int secondStart = getSecondStart();
                int secondEnd = getSecondEnd();
                secondAdapter.setCount(secondStart, secondEnd);
                if (second >= secondStart && second <= secondEnd) {
                    wheel3.setCurrentItem(second - secondStart);
                } else {
                    wheel3.setCurrentItem(0);
                    second = secondStart;
                }
                wheel3.setAdapter(secondAdapter);
            }
        });

        // A minute change narrows only the seconds, using the same keep-or-reset rule as the hour
        // listener.
        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute = Integer.parseInt(minuteAdapter.getItem(wheel2.getCurrentItem()));
                int secondStart = getSecondStart();
                int secondEnd = getSecondEnd();
                secondAdapter.setCount(secondStart, secondEnd);
                if (second >= secondStart && second <= secondEnd) {
                    wheel3.setCurrentItem(second - secondStart);
                } else {
                    wheel3.setCurrentItem(0);
                    second = secondStart;
                }
                wheel3.setAdapter(secondAdapter);
            }
        });

        wheel3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                second = Integer.parseInt(secondAdapter.getItem(wheel3.getCurrentItem()));
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Example: wheels at 1, 2, 5 give 3725. Seconds count in
                    // every mode but HM_2_COL, and in MS_2_COL the hidden hour wheel still adds its value.
                    int seconds = 0;
                    seconds += Integer.parseInt(hourAdapter.getItem(wheel1.getCurrentItem())) * 3600;
                    seconds += Integer.parseInt(minuteAdapter.getItem(wheel2.getCurrentItem())) * 60;
                    if (mode != HM_2_COL) {
                        seconds += Integer.parseInt(secondAdapter.getItem(wheel3.getCurrentItem()));
                    }
                    listener.onSelect(SelectTimeRangeDialog.this, seconds);
                }
            }
        });
        initBaseListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews fills the inherited title, divider and wheel views, so it runs after the base
        // onCreate.
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Splits the value into hour, minute and second, e.g. 3725 into 1, 2 and 5. It then rebuilds
     * every range and moves each wheel to its offset from that range's start. It uses the adapters
     * made in setupViews, so it needs that to have run first.
     */
    public void setSelectedTime(int seconds) {
        hour = seconds / 3600;
        int subMinute = (seconds - 3600 * hour) / 60;
        minute = subMinute;
        int subSecond = seconds - hour * 3600 - subMinute * 60;
        second = subSecond;
        hourAdapter.setCount(getHourStart(), getHourEnd());
        minuteAdapter.setCount(computeMinuteStart(), computeMinuteEnd());
        secondAdapter.setCount(getSecondStart(), getSecondEnd());
        wheel1.setCurrentItem(hour - getHourStart());
        wheel2.setCurrentItem(minute - computeMinuteStart());
        wheel3.setCurrentItem(second - getSecondStart());
    }
}
