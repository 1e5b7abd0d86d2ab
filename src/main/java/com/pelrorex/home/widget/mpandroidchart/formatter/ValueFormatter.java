package com.pelrorex.home.widget.mpandroidchart.formatter;

/** Turns an axis or point value into the text that the chart draws. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
