package com.videogo.ysmp.widget.selector.wheel;

/**
 * Hears a mini-program picker's wheel move from one item to another.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
