package com.videogo.widget.selector.wheel;

/**
 * The items a {@link WheelView} shows.
 */
public interface WheelAdapter {

    int getItemsCount();

    /** The item's text, or null out of range. */
    String getItem(int index);

    /** The longest item's length, or -1. */
    int getMaximumLength();
}
