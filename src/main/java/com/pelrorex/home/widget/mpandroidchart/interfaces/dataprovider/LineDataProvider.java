package com.pelrorex.home.widget.mpandroidchart.interfaces.dataprovider;

import com.pelrorex.home.widget.mpandroidchart.components.YAxis;
import com.pelrorex.home.widget.mpandroidchart.data.LineData;

/** What a fill formatter may ask of the chart that draws a line data set. */
public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxisLeft();
}
