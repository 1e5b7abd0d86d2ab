/*
 * Draws the selection decorations for a bar chart whose bars, selection tracking and hook calls
 * come from CommonBarChartView. It draws a bitmap marker centred on the selected point, a 1dp grey
 * line, and a rounded label above the point showing the info's max value. The constructor decodes
 * the marker bitmap once and keeps its size for centring. onDrawSelectText reads textColor and
 * selectBgColor on every call, so the chained setters take effect on the next redraw.
 */
package com.pelrorex.home.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.CommonAnalysisInfo;

public class DailyBarChartView extends CommonBarChartView {

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int lineColor = Color.parseColor("#E9E9E9");
    public int textColor = Color.BLACK;
    public int selectBgColor = Color.WHITE;
    public final Bitmap circleBitmap;
    public final int circleBitmapWidth;
    public final int circleBitmapHeight;
    /**
     * Reused on every label draw so that no rectangle is allocated while drawing.
     */
    public final RectF selectBgRect = new RectF();

    /**
     * Horizontal space added on each side of the label text inside its rounded background.
     */
    public final int labelPadding = dip2px(8);

    public DailyBarChartView(Context context) {
        this(context, null);
    }

    public DailyBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DailyBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public DailyBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        selectTextPaint.setStyle(Paint.Style.FILL);
        selectTextPaint.setTextAlign(Paint.Align.CENTER);
        selectTextPaint.setColor(Color.BLACK);
        // Decoded once here, so every marker draw reuses the same bitmap and its cached width and
        // height.
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
        circleBitmapWidth = circleBitmap.getWidth();
        circleBitmapHeight = circleBitmap.getHeight();

        selectLinePaint.setStrokeWidth(dip2px(1));
        selectLinePaint.setColor(lineColor);
    }

    @Override
    public void onDrawSelectCircle(Canvas canvas, float x, float y) {

        // Subtracting half the bitmap size puts the bitmap's centre on (x, y); a 40x40 bitmap at
        // (100, 50) is drawn from (80, 30).
        float startX = x - circleBitmapWidth / 2f;
        float startY = y - circleBitmapHeight / 2f;
        canvas.drawBitmap(circleBitmap, startX, startY, circlePaint);
    }

    @Override
    public void onDrawSelectLine(Canvas canvas, boolean isSelect, float startX, float startY, float stopX, float stopY, CommonAnalysisInfo analysisInfo) {
        canvas.drawLine(startX, startY, stopX, stopY, selectLinePaint);
    }

    @Override
    public void onDrawSelectText(Canvas canvas, float startX, float startY, long time, CommonAnalysisInfo analysisInfo, int selectIndex, float selectX) {

        if (analysisInfo == null) {
            return;
        }

        // A null info returns above, and a total of zero or less returns here, so in both cases no
        // label is drawn.
        if (analysisInfo.getTotalValue() <= 0) {
            return;
        }

        selectTextPaint.setTextSize(sp2px(14));
        selectTextPaint.setColor(textColor);

        String text = String.valueOf(analysisInfo.getMaxValue());
        Paint.FontMetrics fontMetrics = selectTextPaint.getFontMetrics();
        // The full glyph extent, bottom minus top, sets both the background height and its corner
        // radius.
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float textWidth = selectTextPaint.measureText(text);

        float left = startX - textWidth / 2f - labelPadding;
        float right = startX + textWidth / 2f + labelPadding;
        // Keeps the label inside the left edge: with startX 20, text width 40 and padding 16, left
        // would be -16, so the label is moved to span 0 to 72.
        if (left <= 0f) {
            right = textWidth + labelPadding * 2;
            left = 0;
        }
        // Checked after the left clamp, so a label wider than the view ends up flush right and may
        // start below 0. getWidth() is the right edge in local canvas coordinates.
        if (right >= getWidth()) {
            right = getWidth();
            left = right - textWidth - labelPadding * 2;
        }
        // The background ends 2dp above startY and reaches up one text height from startY.
        float bottom = startY - dip2px(2);
        float top = startY - textHeight;

        selectBgRect.set(left, top, right, bottom);
        circlePaint.setColor(selectBgColor);
        // A corner radius of half the text height rounds the short ends of the background into a
        // pill shape.
        canvas.drawRoundRect(selectBgRect, textHeight / 2f, textHeight / 2f, circlePaint);

        float tempHeight = bottom - top;
        float centerX = left + (right - left) / 2f;
        // The baseline sits a quarter of the background height above its bottom; centre alignment
        // from the constructor centres the text on centerX.
        float centerY = bottom - tempHeight / 4f;
        canvas.drawText(text, centerX, centerY, selectTextPaint);
    }

    /**
     * Both setters return this for chaining and only store the colour, which is applied when the
     * label is next drawn.
     */
    public DailyBarChartView setSelectBgColor(@ColorInt int selectBgColor) {
        this.selectBgColor = selectBgColor;
        return this;
    }

    public DailyBarChartView setSelectTextColor(@ColorInt int selectTextColor) {
        textColor = selectTextColor;
        return this;
    }
}
