package com.pelrorex.home.widget.mpandroidchart.components;

/** The chart's description text; this chart draws none, so only its switch is kept. */
public class Description extends ComponentBase {
}
