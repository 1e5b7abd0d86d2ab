/*
 * Supplies a wheel with the whole numbers from start to end inclusive, as text, where index 0 is
 * start. With 30 to 59 there are 30 items, and setCount replaces the range in place.
 */
package com.videogo.ysmp.widget.selector.wheel;

public class TimeWheelAdapter implements WheelAdapter {
    public int start = 0, end = 0;

    public TimeWheelAdapter(int start, int end) {
        setCount(start, end);
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(start + index);
    }

    @Override
    public int getItemsCount() {
        return end - start + 1;
    }

    @Override
    public int getMaximumLength() {
        return Math.max(String.valueOf(start).length(), String.valueOf(end).length());
    }

    public void setCount(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
