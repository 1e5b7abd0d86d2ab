package com.pelrorex.home.widget.mpandroidchart.highlight;

import android.graphics.PointF;

import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;
import com.pelrorex.home.widget.mpandroidchart.data.Entry;
import com.pelrorex.home.widget.mpandroidchart.data.LineData;
import com.pelrorex.home.widget.mpandroidchart.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Finds the entry nearest to a touch point: by x only (MatchingDistanceMode.X) or by the
 * distance on screen (XY, the default).
 */
public class ChartHighlighter<T extends LineChart> {
    public enum MatchingDistanceMode {
        X, XY
    }

    protected final T mChart;
    private MatchingDistanceMode mMatchingDistanceMode = MatchingDistanceMode.XY;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    public void setMatchingDistanceMode(MatchingDistanceMode mode) {
        mMatchingDistanceMode = mode;
    }

    /** Null when the chart holds no entry. */
    public Highlight getHighlight(float xPx, float yPx) {
        LineData data = mChart.getData();
        if (data == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry entry : sets.get(i).getEntries()) {
                PointF p = mChart.getPixelForValues(entry.getX(), entry.getY());
                float dx = p.x - xPx;
                float dy = p.y - yPx;
                float distance = mMatchingDistanceMode == MatchingDistanceMode.X
                        ? Math.abs(dx) : (float) Math.hypot(dx, dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(entry.getX(), entry.getY(), p.x, p.y, i);
                }
            }
        }
        return best;
    }
}
