package com.pelrorex.home.widget.mpandroidchart.formatter;

import com.pelrorex.home.widget.mpandroidchart.interfaces.dataprovider.LineDataProvider;
import com.pelrorex.home.widget.mpandroidchart.interfaces.datasets.ILineDataSet;

/** The y value down to which a filled line data set is filled. */
public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
