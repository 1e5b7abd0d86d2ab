package com.pelrorex.home.widget.mpandroidchart.utils;

/** A point in pixels, such as a marker's offset from the value it points at. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
