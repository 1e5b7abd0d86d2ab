/*
 * Draws the selection overlay for a heart-rate bar chart: a lazily decoded marker bitmap, a
 * selection line that fades along its length, and two text lines at the top. The first line shows
 * "min, separator, max, unit"; below it a date is shown, with a "today" suffix when the bar falls
 * on the current day. In onDrawSelectText, drawHeartRateText runs before drawDateText and leaves
 * textX, textAlign, baseY and totalTextWidth in fields, which drawDateText reads to align the date
 * under the header. Both lines are clamped between firstBarCenterX and lastBarCenterX. Strings are
 * put into the base-class cache in the constructor and read back with getStringCache while
 * drawing.
 */
package com.pelrorex.home.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.CommonAnalysisInfo;
import com.pelrorex.home.util.DateUtil;
import com.videogo.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HeartBarChartView extends CommonBarChartView {

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Vertical gap between the header and the date line, and also how far the max value is pulled
     * left toward the separator.
     */
    public final float textGap = dip2px(3);
    /**
     * Set to the drawn bar's time and compared with todayCalendar to decide on the "today" suffix.
     */
    public final Calendar calendar2 = Calendar.getInstance();
    public final Calendar todayCalendar = Calendar.getInstance();
    /**
     * Pattern handed to DateUtil.formatHealthTime for the date text.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    /**
     * Stays null until the first onDrawSelectCircle call decodes it.
     */
    public Bitmap circleBitmap;
    public int circleBitmapWidth;
    public int circleBitmapHeight;
    /**
     * Baseline of the date line, set by the latest drawDateText call.
     */
    public float timeY = 0;
    public LinearGradient lineGradient;

    /**
     * Paired with graduallyPositionList: solid grey from the start to the midpoint of the selected
     * line, then fading to transparent at its end.
     */
    public final int[] graduallyList = new int[]{
            Color.parseColor("#FFCCCCCC"),
            Color.parseColor("#FFCCCCCC"),
            Color.TRANSPARENT
    };

    public final float[] graduallyPositionList = new float[]{
            0f,
            0.5f,
            1f
    };

    public HeartBarChartView(Context context) {
        this(context, null);
    }

    public HeartBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeartBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public HeartBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        selectLinePaint.setStrokeWidth(dip2px(1));
        selectLinePaint.setColor(context.getColor(R.color.c15));

        valuePaint.setTextSize(sp2px(18));
        valuePaint.setColor(ContextCompat.getColor(context, R.color.more_dark_text));
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        unitPaint.setTextSize(sp2px(12));
        unitPaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));

        timePaint.setTextSize(sp2px(12));
        timePaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));

        // Caches the three strings drawn later, so getStringCache can return them during drawing.
        preloadStringCache();
    }

    @Override
    public void onDrawSelectCircle(Canvas canvas, float x, float y) {
        if (circleBitmap == null) {
            circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
            circleBitmapWidth = circleBitmap.getWidth();
            circleBitmapHeight = circleBitmap.getHeight();
        }
        float startX = x - circleBitmapWidth / 2f;
        float startY = y - circleBitmapHeight / 2f;
        canvas.drawBitmap(circleBitmap, startX, startY, circlePaint);
    }

    @Override
    public void onDrawSelectLine(Canvas canvas, boolean isSelect, float startX, float startY, float stopX, float stopY, CommonAnalysisInfo analysisInfo) {
        if (isSelect) {
            // The gradient is rebuilt from each selected line's coordinates, so it follows size
            // changes. Unselected lines are drawn without it.
            lineGradient = new LinearGradient(startX, startY, stopX, stopY, graduallyList, graduallyPositionList, Shader.TileMode.CLAMP);
            selectLinePaint.setShader(lineGradient);
        } else {
            selectLinePaint.setShader(null);
        }
        canvas.drawLine(startX, startY, stopX, stopY, selectLinePaint);
    }

    @Override
    public void onDrawSelectText(Canvas canvas, float startX, float startY, long time, CommonAnalysisInfo analysisInfo, int selectIndex, float selectX) {
        
        // With no info, only the date is drawn, using the edge-clamped layout in drawDateText.
        if (analysisInfo == null) {
            drawDateText(startX, time, analysisInfo, canvas);
            return;
        }

        int minValue = analysisInfo.getMinValue();
        int maxValue = analysisInfo.getMaxValue();

        // Min and max both 0 means no readings. The date is drawn with null info, so it uses edge
        // clamping.
        if (minValue == maxValue && minValue == 0) {
            drawDateText(startX, time, null, canvas);
            return;
        }

        // Drawn first because it sets the layout fields that drawDateText reads to align the date
        // under the header.
        drawHeartRateText(maxValue, minValue, startX, canvas);
        drawDateText(startX, time, analysisInfo, canvas);
    }
    
    public final void drawDateText(float startX, long time, CommonAnalysisInfo analysisInfo, Canvas canvas) {

        // The date is kept between the centres of the first and last bars.
        float left = firstBarCenterX;
        float right = lastBarCenterX;
        StringBuilder sb = new StringBuilder();
        String timeInfo;
        calendar2.setTime(new Date(time));

        timeInfo = DateUtil.INSTANCE.formatHealthTime(new Date(time), dateFormat);
        sb.append(timeInfo);

        // todayCalendar is refreshed here, so the "today" label follows the current day.
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        // When the bar's date is today, two tabs and the cached "today" string follow the date.
        if (DateTimeUtil.isSameDate(todayCalendar, this.calendar2)) {
            sb.append("\t\t");
            sb.append(getStringCache(R.string.common_today));
        }

        float textWidth = timePaint.measureText(sb.toString());
        Paint.FontMetrics fontMetrics = timePaint.getFontMetrics();
        float textHeight = (fontMetrics.descent - fontMetrics.ascent);

        // Without info the date is centred on startX and clamped: startX 30, text width 80 and
        // left 20 give -10, which is moved to 20.
        if (analysisInfo == null) {
            float centerValue = textWidth / 2f;
            float midX = startX - centerValue;

            if (midX < left) {
                midX = left;
            } else if (startX + centerValue > right) {
                midX = right - textWidth;
            }

            Paint.FontMetrics valueFontMetrics = valuePaint.getFontMetrics();
            // The baseline sits below one value-text line height plus one date line height and
            // textGap, measured from the top padding.
            timeY = getPaddingTop() + (valueFontMetrics.bottom - valueFontMetrics.top) + textHeight + textGap;
            canvas.drawText(sb.toString(), midX, timeY, timePaint);
            return;
        }

        // timeY sits below the heart-rate line; the path without info computes the same position.
        timeY = baseY + textHeight + textGap;
        float xxx;
        // CENTER centres the date under the header's total width; START left-aligns the date with
        // the header.
        if (textAlign == Gravity.CENTER) {
            xxx = textX + totalTextWidth / 2f - textWidth / 2f;
        } else if (textAlign == Gravity.START) {
            xxx = textX;
        } else {
            // In the END case the header was placed to end at right, so the date's right edge
            // lines up with it.
            xxx = right - textWidth;
        }

        canvas.drawText(sb.toString(), xxx, timeY, timePaint);
    }

    /**
     * These four fields are written by drawHeartRateText and read by the drawDateText call that
     * follows it.
     */
    public float textX;
    public int textAlign;
    public float baseY;
    public float totalTextWidth;

    public final void drawHeartRateText(int maxValue, int minValue, float startX, Canvas canvas) {

        float left = firstBarCenterX;
        float right = lastBarCenterX;
        String value1 = minValue + "";
        float value1Width;
        float value2Width;
        float unitWidth;
        float value3Width;
        float value3Height;


        StringBuilder value3sb = new StringBuilder();

        // The cached no-data string, padded with a space on each side, is drawn between the min
        // and max values in the smaller unit paint.
        value3sb.append(" ");
        String string = getStringCache(R.string.common_text_no_data);
        value3sb.append(string);
        value3sb.append(" ");

        String value2 = maxValue + "";

        value1Width = valuePaint.measureText(value1);
        Paint.FontMetrics fontMetrics = valuePaint.getFontMetrics();
        float value1Height = fontMetrics.bottom - fontMetrics.top;

        unitPaint.setTextSize(sp2px(16));
        // The max is measured with valuePaint, so it shares the min value's bold 18sp style.
        value2Width = valuePaint.measureText(value2);
        String unit = getStringCache(R.string.heart_rate_unit);
        float unitHeight;
        // unitPaint is set back to 12sp before the unit and the separator are measured and drawn.
        unitPaint.setTextSize(sp2px(12));
        unitWidth = unitPaint.measureText(unit);

        Paint.FontMetrics unitFontMetrics = unitPaint.getFontMetrics();
        unitHeight = unitFontMetrics.bottom - unitFontMetrics.top;
        
        value3Width = unitPaint.measureText(value3sb.toString());

        Paint.FontMetrics value3FontMetrics = unitPaint.getFontMetrics();
        value3Height = value3FontMetrics.bottom - value3FontMetrics.top;
        
        // Baseline of the large values: the top padding plus one full line height of valuePaint.
        baseY = getPaddingTop() + value1Height;
        totalTextWidth = value1Width + value3Width + value2Width + unitWidth;
        textX = startX - totalTextWidth / 2f;
        textAlign = Gravity.CENTER;
        
        // Centred on startX, then clamped: startX 100, total width 120 and left 50 give 40, so the
        // header starts at 50 with START alignment.
        if (startX - totalTextWidth / 2f < left) {
            textX = left;
            textAlign = Gravity.START;
        } else if (startX + totalTextWidth / 2f > right) {
            textX = right - totalTextWidth;
            textAlign = Gravity.END;
        }

        canvas.drawText(value1, textX, baseY, valuePaint);

        // Smaller text is shifted so that its line is vertically centred on the large value's
        // line.
        canvas.drawText(value3sb.toString(), textX + value1Width, baseY - value1Height / 2f + value3Height / 2f, unitPaint);

        // The max starts half of textGap to the left of the separator's end.
        canvas.drawText(value2, textX + value1Width + value3Width - textGap / 2f, baseY, valuePaint);

        canvas.drawText(unit, textX + value1Width + value3Width + value2Width, baseY - value1Height / 2f + unitHeight / 2f, unitPaint);
    }

    public final void preloadStringCache() {
        addStringCache(R.string.common_today);
        addStringCache(R.string.common_text_no_data);
        addStringCache(R.string.heart_rate_unit);
    }
}
