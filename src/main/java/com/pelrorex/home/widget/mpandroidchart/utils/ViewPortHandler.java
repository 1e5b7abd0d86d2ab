package com.pelrorex.home.widget.mpandroidchart.utils;

import android.graphics.RectF;

/** The chart's content area: the view's bounds less the offsets around the plot. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
