package com.pelrorex.home.widget.mpandroidchart.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.pelrorex.home.widget.mpandroidchart.components.ValuePoint;
import com.pelrorex.home.widget.mpandroidchart.components.YAxis;
import com.pelrorex.home.widget.mpandroidchart.data.Entry;
import com.pelrorex.home.widget.mpandroidchart.data.LineDataSet;
import com.pelrorex.home.widget.mpandroidchart.formatter.IFillFormatter;
import com.pelrorex.home.widget.mpandroidchart.formatter.ValueFormatter;

import java.util.List;

/** What the chart reads of a line data set to draw it. */
public interface ILineDataSet {
    List<Entry> getEntries();

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();

    float getCircleHoleRadius();

    int getCircleHoleColor();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillAlpha();

    IFillFormatter getFillFormatter();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getValueTextColor();

    float getValueTextSize();

    ValueFormatter getValueFormatter();

    ValuePoint.ValueTextPosition getValueTextPosition();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    int getHighLightColor();

    float getHighlightLineWidth();

    YAxis.AxisDependency getAxisDependency();
}
