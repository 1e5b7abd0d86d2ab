package com.pelrorex.home.widget.mpandroidchart.components;

/** Where the value text of a drawn point stands: above the point (the default) or below it. */
public class ValuePoint {
    public enum ValueTextPosition {
        TOP, BOTTOM
    }
}
