package com.pelrorex.home.widget.mpandroidchart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;
import com.pelrorex.home.widget.mpandroidchart.components.ValuePoint;
import com.pelrorex.home.widget.mpandroidchart.data.Entry;
import com.pelrorex.home.widget.mpandroidchart.data.LineData;
import com.pelrorex.home.widget.mpandroidchart.data.LineDataSet;
import com.pelrorex.home.widget.mpandroidchart.highlight.Highlight;
import com.pelrorex.home.widget.mpandroidchart.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Draws a line chart's data sets (fill, line, circles, values) and the highlight lines. */
public class LineChartRenderer {
    private final LineChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHighlightTopSpacing = 0;

    public LineChartRenderer(LineChart chart) {
        mChart = chart;
    }

    /** Pixels left free above the vertical highlight line (room for the marker). */
    public void setHighlightTopSpacing(int spacing) {
        mHighlightTopSpacing = spacing;
    }

    public void drawData(Canvas canvas) {
        LineData data = mChart.getData();
        if (data == null) {
            return;
        }
        RectF content = mChart.getViewPortHandler().getContentRect();
        boolean drawValues = data.getEntryCount() < mChart.getMaxVisibleValueCount();
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = linePath(set, entries);
            if (set.isDrawFilledEnabled() && entries.size() > 1) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, mChart)
                        : mChart.getAxisLeft().getAxisMinimum();
                float baseline = mChart.getPixelForValues(0, fillY).y;
                Path fill = new Path(line);
                fill.lineTo(mChart.getPixelForValues(entries.get(entries.size() - 1).getX(), 0).x, baseline);
                fill.lineTo(mChart.getPixelForValues(entries.get(0).getX(), 0).x, baseline);
                fill.close();
                int save = canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
                canvas.restoreToCount(save);
            }
            if (entries.size() > 1) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(mChart.dp(set.getLineWidth()));
                canvas.drawPath(line, mPaint);
            }
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (Entry e : entries) {
                    PointF p = mChart.getPixelForValues(e.getX(), e.getY());
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p.x, p.y, mChart.dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(p.x, p.y, mChart.dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
            }
            if (drawValues && set.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(mChart.dp(set.getValueTextSize()));
                mPaint.setTextAlign(Paint.Align.CENTER);
                float gap = set.isDrawCirclesEnabled() ? mChart.dp(set.getCircleRadius()) : 0f;
                for (Entry e : entries) {
                    PointF p = mChart.getPixelForValues(e.getX(), e.getY());
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    float y = set.getValueTextPosition() == ValuePoint.ValueTextPosition.BOTTOM
                            ? p.y + gap + mChart.dp(4) + mPaint.getTextSize()
                            : p.y - gap - mChart.dp(4);
                    canvas.drawText(text, p.x, y, mPaint);
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private Path linePath(ILineDataSet set, List<Entry> entries) {
        Path path = new Path();
        PointF first = mChart.getPixelForValues(entries.get(0).getX(), entries.get(0).getY());
        path.moveTo(first.x, first.y);
        PointF prev = first;
        for (int i = 1; i < entries.size(); i++) {
            PointF cur = mChart.getPixelForValues(entries.get(i).getX(), entries.get(i).getY());
            if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(cur.x, cur.y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(cur.x, prev.y);
                path.lineTo(cur.x, cur.y);
            } else {
                float dx = (cur.x - prev.x) * (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                        ? 0.5f : set.getCubicIntensity() * 2f);
                path.cubicTo(prev.x + dx, prev.y, cur.x - dx, cur.y, cur.x, cur.y);
            }
            prev = cur;
        }
        return path;
    }

    public void drawHighlight(Canvas canvas, Highlight highlight) {
        LineData data = mChart.getData();
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        RectF content = mChart.getViewPortHandler().getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(mChart.dp(set.getHighlightLineWidth()));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(highlight.getXPx(), content.top + mHighlightTopSpacing, highlight.getXPx(), content.bottom, mPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, highlight.getYPx(), content.right, highlight.getYPx(), mPaint);
        }
    }
}
