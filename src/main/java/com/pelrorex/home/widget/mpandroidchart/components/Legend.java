package com.pelrorex.home.widget.mpandroidchart.components;

/** The chart's legend; this chart draws none, so only its switch is kept. */
public class Legend extends ComponentBase {
}
