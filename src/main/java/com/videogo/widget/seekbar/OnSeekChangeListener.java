package com.videogo.widget.seekbar;

/**
 * Hears an {@link IndicatorSeekBar} move and the user's touch start and end.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
