package com.videogo.widget.selector.wheel;

/**
 * A {@link WheelAdapter} over an array; each item shows its {@code toString()}.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public static final int DEFAULT_LENGTH = -1;

    public T[] items;
    public int maximumLength;

    public void setItem(T[] items) {
        this.items = items;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.maximumLength = length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return maximumLength;
    }
}
