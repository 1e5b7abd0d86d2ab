/*
 * Draws the blood-oxygen selection overlay on top of the shared bar chart: a slider bitmap at the
 * selected column, a vertical line that fades toward the chart top, and a text block above the
 * bars. In day mode (chartType 0) the block is an average row, a normal or low status label and an
 * hour range. In week or month mode (1 or 2) it is a min–max range row and a date. drawAvgText and
 * drawRangeText place the block and store labelLeft, labelTop, textGravity and rangeTextWidth in
 * fields, which drawStatusLabel, drawTimeText and drawDateText then read, so each pair must run in
 * that order. Paints, resource caches and the slider bitmap are set up once in the constructor and
 * reused on every draw.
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
import android.graphics.drawable.Drawable;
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

public class BloodOxygenBarChartView extends CommonBarChartView {
    /**
     * Horizontal alignment chosen by the latest drawAvgText or drawRangeText call: Gravity.CENTER
     * when the block fits around the selection, START when it is clamped to the first bar center,
     * END when it is clamped to the last.
     */
    public int textGravity;

    /**
     * Baseline of the top text row, set to that row's font height plus top padding; the status
     * label and the lower text line are laid out below it.
     */
    public float labelTop;

    /**
     * Left edge of the top row's block after clamping, shared with the status label and the lower
     * text line.
     */
    public float labelLeft;

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint rangeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearGradient lineGradient;

    public final Paint maxValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint avgLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint avgValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ratioUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int[] gradientColors;
    public final float[] gradientStops = {0.0f, 0.5f, 1.0f};

    /**
     * Spacing unit for the overlay; most vertical and horizontal offsets are a multiple or
     * fraction of it.
     */
    public final float smallGap = dip2px(3.0F);
    /**
     * Separator drawn between min and max in the range row, padded with a tab on each side and
     * measured with hintPaint in drawRangeText.
     */
    public final String noDataText;

    /**
     * Reused by drawDateText and formatHourRange to read the selected time, so both work in the
     * device's default time zone.
     */
    public final Calendar selectedCalendar = Calendar.getInstance();

    public final Calendar todayCalendar = Calendar.getInstance();

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);

    /**
     * Scratch date reused by formatHourRange, avoiding an allocation on every call.
     */
    public final Date tempDate = new Date();

    /**
     * Full width of the range row from the last drawRangeText call; drawDateText uses it to center
     * the date under that row.
     */
    public float rangeTextWidth;

    /**
     * Baseline of the lower text line, where 0 means not yet set; every call with info overwrites
     * it, and the no-info paths reuse whatever value is left, computing their own only while it is
     * still 0.
     */
    public float textBaselineY = 0;

    /**
     * Size of the status label background, whose width is also used to position the day-mode
     * block.
     */
    public final int labelHeight = dip2px(24.0F);
    public final int labelWidth = dip2px(74.0F);
    /**
     * Label text color, which drawStatusLabel applies to statusPaint before every draw, replacing
     * the dark color set in the constructor.
     */
    public final int labelTextColor;
    public final Bitmap sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
    /**
     * Bitmap size, used to center the slider on the selected point.
     */
    public final int sliderWidth = sliderBitmap.getWidth();
    public final int sliderHeight = sliderBitmap.getHeight();

    public BloodOxygenBarChartView(Context context) {
        this(context, null);
    }

    public BloodOxygenBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BloodOxygenBarChartView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    /**
     * The shorter constructors pass -1 for each missing style argument into this one.
     */
    public BloodOxygenBarChartView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        selectLinePaint.setStrokeWidth(dip2px(1.0F));
        selectLinePaint.setColor(context.getColor(R.color.c15));
        rangeValuePaint.setTextSize(sp2px(18.0F));
        rangeValuePaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        maxValuePaint.setTextSize(sp2px(18.0F));
        maxValuePaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        hintPaint.setTextSize(sp2px(12.0F));
        hintPaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));
        avgLabelPaint.setTextSize(sp2px(14.0F));
        avgLabelPaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        avgValuePaint.setTextSize(sp2px(18.0F));
        avgValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        avgValuePaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        ratioUnitPaint.setTextSize(sp2px(12.0F));
        ratioUnitPaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));
        statusPaint.setTextSize(sp2px(14.0F));
        statusPaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        int gradientColorCenter = ContextCompat.getColor(context, R.color.label_color_quarternary);
        // The line runs from below the axis up to the chart top, so with stops 0, 0.5 and 1 its
        // lower half is solid and its upper half fades out.
        gradientColors = new int[]{gradientColorCenter, gradientColorCenter, Color.TRANSPARENT};
        labelTextColor = ContextCompat.getColor(getContext(), R.color.white);
        // Resources are registered before noDataText is built, because that line reads one of them
        // through getStringCache.
        preloadResources();
        noDataText = "\t" + getStringCache(R.string.common_text_no_data) + "\t";
    }

    @Override
    public void onDrawSelectCircle(Canvas canvas, float selectX, float selectY) {
        // Offsets the position by half the bitmap size so the bitmap's center lands on the point;
        // for example, a 30×30 bitmap at (93, 320) is drawn from (78, 305).
        float actualX = selectX - (float) sliderWidth / 2;
        float actualY = selectY - (float) sliderHeight / 2;
        canvas.drawBitmap(sliderBitmap, actualX, actualY, circlePaint);
    }

    @Override
    public void onDrawSelectText(Canvas canvas, float selectX, float chartHeight, long time, CommonAnalysisInfo info, int index, float textY) {
        // 1: week, 2: month, 0: day
        if (chartType == 2 || chartType == 1) {
            onDrawSelectMonthWeekText(canvas, selectX, time, info);
        } else if (chartType == 0) {
            onDrawSelectDayText(canvas, selectX, time, info);
        }
    }

    @Override
    public void onDrawSelectLine(Canvas canvas, boolean selectLine, float startX, float startY,
                                 float endX, float endY, CommonAnalysisInfo bloodPressureAnalysisInfo) {
        if (selectLine) {
            // The gradient is rebuilt from each call's endpoints, so it follows size changes.
            lineGradient = new LinearGradient(startX, startY, endX, endY, gradientColors, gradientStops, Shader.TileMode.CLAMP);
            selectLinePaint.setShader(lineGradient);
        } else {
            // Without shade the shader is cleared, so a gradient from an earlier frame does not
            // carry over to the plain line.
            selectLinePaint.setShader(null);
        }
        canvas.drawLine(startX, startY, endX, endY, selectLinePaint);
    }

    public void onDrawSelectDayText(Canvas canvas, float x, long time, CommonAnalysisInfo info) {
        // With no info, only the hour text is drawn, at the baseline left by the last call that
        // had info, or before any at the baseline such a call would give.
        if (info == null) {
            drawTimeText(x, time, null, canvas);
            return;
        }
        // drawAvgText goes first because it sets labelLeft, labelTop and textGravity, which the
        // label and time text below read.
        drawAvgText(x, info, canvas);
        drawStatusLabel(info, canvas);
        drawTimeText(x, time, info, canvas);
    }

    public void onDrawSelectMonthWeekText(Canvas canvas, float x, long time, CommonAnalysisInfo info) {
        if (info == null) {
            drawDateText(x, time, null, canvas);
            return;
        }
        int minValue = info.getMinValue();
        int maxValue = info.getMaxValue();
        // A min and a max that are both 0 mark a slot with no readings, the same rule
        // drawRangeBars uses to skip a bar, so only the date is drawn.
        if (minValue == maxValue && minValue == 0) {
            drawDateText(x, time, null, canvas);
            return;
        }
        // drawRangeText first fixes labelLeft, labelTop, textGravity and rangeTextWidth for
        // drawDateText.
        drawRangeText(maxValue, minValue, x, canvas);
        drawDateText(x, time, info, canvas);
    }

    public final void drawStatusLabel(CommonAnalysisInfo info, Canvas canvas) {
        String healthLevel;
        Drawable drawable;
        int avgValue = info.getAvgValue();
        // An average of 94 or more counts as normal, with the blue background; anything lower,
        // including 0, is shown as low with the yellow one.
        if (avgValue >= 94) {
            healthLevel = getStringCache(R.string.common_status_normal);
            drawable = getDrawableCache(R.drawable.common_label_blue_bg);
        } else {
            healthLevel = getStringCache(R.string.common_status_low);
            drawable = getDrawableCache(R.drawable.common_label_yellow_bg);
        }
        statusPaint.setColor(labelTextColor);
        float textWidth = statusPaint.measureText(healthLevel);
        Paint.FontMetrics fm = statusPaint.getFontMetrics();
        float textHeight = (fm.bottom - fm.top);
        int left = (int) labelLeft;
        // The label sits two gaps below the average row's baseline.
        int top = (int) (labelTop + smallGap * 2);
        drawable.setBounds(left, top, labelWidth + left, labelHeight + top);
        drawable.draw(canvas);

        float textX = (float) (left + labelWidth / 2.0 - textWidth / 2.0f);
        // Centers the text vertically in the label: adding half the top-to-bottom height to the
        // label's middle and subtracting fm.bottom turns the box's bottom into a baseline.
        float textY = (float) (top + labelHeight / 2.0 + textHeight / 2.0f - fm.bottom);
        canvas.drawText(healthLevel, textX, textY, statusPaint);
    }

    public final void drawTimeText(float x, long time, CommonAnalysisInfo info, Canvas canvas) {
        // Text is kept between the centers of the first and last bars.
        float leftBorder = firstBarCenterX;
        float rightBorder = lastBarCenterX;
        String dateText = formatHourRange(time);
        float textWidth = hintPaint.measureText(dateText);
        float baseLineX;
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        float textHeight = (fm.descent - fm.ascent);
        if (info == null) {
            // With no label to align to, the text is centered on x and clamped; for example, x =
            // 20, width 60 and a left border of 30 give left = -10, so the text starts at 30.
            float left = x - textWidth / 2;
            if (left < leftBorder) {
                baseLineX = leftBorder;
            } else if (x + textWidth / 2 > rightBorder) {
                baseLineX = rightBorder - textWidth;
            } else {
                baseLineX = left;
            }
            if (textBaselineY == 0) {
                Paint.FontMetrics avgFm = avgValuePaint.getFontMetrics();
                // This is the same sum the info path gives, because drawAvgText sets labelTop to
                // the average font height plus top padding.
                textBaselineY = avgFm.descent - avgFm.ascent + getPaddingTop() + smallGap * 2 + labelHeight + textHeight + smallGap / 2;
            }
            canvas.drawText(dateText, baseLineX, textBaselineY, hintPaint);
            return;
        }
        // Placed below the label: the label's two-gap offset and its height, then this line's own
        // height and half a gap.
        textBaselineY = labelTop + smallGap * 2 + labelHeight + textHeight + smallGap / 2;
        // Follows the block's alignment: centered under the label, flush with its left edge, or
        // right-aligned to the last bar center.
        if (textGravity == Gravity.CENTER) {
            baseLineX = (float) (labelLeft + labelWidth / 2.0 - textWidth / 2.0f);
        } else if (textGravity == Gravity.START) {
            baseLineX = labelLeft;
        } else {
            baseLineX = lastBarCenterX - textWidth;
        }
        canvas.drawText(dateText, baseLineX, textBaselineY, hintPaint);
    }

    public final void drawAvgText(float x, CommonAnalysisInfo info, Canvas canvas) {
        float leftBorder = firstBarCenterX;
        float rightBorder = lastBarCenterX;
        String avgLabel = getStringCache(R.string.common_avg);
        float avgLabelWidth = avgLabelPaint.measureText(avgLabel);
        int avgValue = info.getAvgValue();
        String avgText = "" + avgValue;
        float avgTextWidth = avgValuePaint.measureText(avgText);
        Paint.FontMetrics fm = avgValuePaint.getFontMetrics();
        float textHeight = (fm.descent - fm.ascent);
        String unitText = getStringCache(R.string.common_ratio_unit);
        float ratioUnitWidth = ratioUnitPaint.measureText(unitText);
        // Width of the label, the value and the unit, plus the two half gaps placed between them.
        float contentWidth = avgLabelWidth + avgTextWidth + ratioUnitWidth + smallGap;

        // The block is centered on x using the label width, then clamped; for example, with
        // labelWidth 222, x = 100 and a left border of 60, 100 - 111 < 60 puts labelLeft at 60
        // with START gravity.
        labelLeft = (float) (x - labelWidth / 2.0);
        textGravity = Gravity.CENTER;

        if (x - labelWidth / 2.0 < leftBorder) {
            labelLeft = leftBorder;
            textGravity = Gravity.START;
        } else if (x + labelWidth / 2.0 > rightBorder) {
            labelLeft = rightBorder - labelWidth;
            textGravity = Gravity.END;
        }

        float avgLabelX;
        if (textGravity == Gravity.CENTER) {
            avgLabelX = (float) (labelLeft + labelWidth / 2.0 - contentWidth / 2.0f);
        } else if (textGravity == Gravity.START) {
            avgLabelX = labelLeft;
        } else {
            // With END, the row ends at the last bar center, where the clamped label also ends.
            avgLabelX = lastBarCenterX - contentWidth;
        }


        // labelTop is this row's baseline, and the status label and time line are laid out from
        // it.
        labelTop = textHeight + getPaddingTop();
        canvas.drawText(avgLabel, avgLabelX, labelTop, avgLabelPaint);
        float avgValueX = avgLabelX + avgLabelWidth;
        canvas.drawText(avgText, avgValueX + smallGap / 2, labelTop, avgValuePaint);
        float unitX = avgValueX + smallGap / 2 + avgTextWidth + smallGap / 2;
        canvas.drawText(unitText, unitX, labelTop, ratioUnitPaint);
    }

    public final void drawDateText(float x, long time, CommonAnalysisInfo info, Canvas canvas) {
        float leftBorder = firstBarCenterX;
        float rightBorder = lastBarCenterX;
        StringBuilder stringBuilder = new StringBuilder();
        float baseLineX;
        selectedCalendar.setTime(new Date(time));
        // The date is formatted with dateFormat through DateUtil; when it falls on the current
        // day, two tabs and the today string follow it.
        stringBuilder.append(DateUtil.INSTANCE.formatHealthTime(new Date(time), dateFormat));

        // todayCalendar is refreshed here, so the "today" label follows the current day.
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        if (DateTimeUtil.isSameDate(todayCalendar, selectedCalendar)) {
            stringBuilder.append("\t\t").append(getStringCache(R.string.common_today));
        }
        float textWidth = hintPaint.measureText(stringBuilder.toString());
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        float textHeight = (fm.descent - fm.ascent);
        if (info == null) {
            float left = x - textWidth / 2;
            if (left < leftBorder) {
                baseLineX = leftBorder;
            } else if (x + textWidth / 2 > rightBorder) {
                baseLineX = rightBorder - textWidth;
            } else {
                baseLineX = left;
            }
            if (textBaselineY == 0) {
                Paint.FontMetrics rangeFm = rangeValuePaint.getFontMetrics();
                // This matches the info path's sum, because drawRangeText sets labelTop to the
                // range font height plus top padding.
                textBaselineY = rangeFm.descent - rangeFm.ascent + getPaddingTop() + textHeight + smallGap;
            }
            canvas.drawText(stringBuilder.toString(), baseLineX, textBaselineY, hintPaint);
            return;
        }
        // One line below the range row, separated from it by a gap.
        textBaselineY = labelTop + textHeight + smallGap;
        if (textGravity == Gravity.CENTER) {
            // Centered under the range row, which starts at labelLeft and spans rangeTextWidth.
            baseLineX = labelLeft + rangeTextWidth / 2 - textWidth / 2;
        } else if (textGravity == Gravity.START) {
            baseLineX = labelLeft;
        } else {
            baseLineX = lastBarCenterX - textWidth;
        }
        canvas.drawText(stringBuilder.toString(), baseLineX, textBaselineY, hintPaint);
    }

    public final void drawRangeText(int maxValue, int minValue, float x, Canvas canvas) {
        float leftBorder = firstBarCenterX;
        float rightBorder = lastBarCenterX;
        String minText = "" + minValue;
        String unitText = getStringCache(R.string.common_ratio_unit);
        String maxText = "" + maxValue;

        float minTextWidth = rangeValuePaint.measureText(minText);
        Paint.FontMetrics fm = rangeValuePaint.getFontMetrics();
        float textHeight = (fm.descent - fm.ascent);
        float unitWidth = hintPaint.measureText(unitText);
        float noDataWidth = hintPaint.measureText(noDataText);
        float maxTextWidth = maxValuePaint.measureText(maxText);
        // The measured width counts noDataText once and unitText twice, matching the drawing,
        // which puts unitText both after the min and after the max.
        rangeTextWidth = minTextWidth + unitWidth + noDataWidth + maxTextWidth + unitWidth;
        float minTextX;
        labelTop = textHeight + getPaddingTop();
        // As in drawAvgText, the row is centered on x and clamped to the bar centers, but using
        // its own measured width; labelLeft then marks where the row starts.
        minTextX = x - rangeTextWidth / 2;
        labelLeft = minTextX;
        textGravity = Gravity.CENTER;
        if (x - rangeTextWidth / 2 < leftBorder) {
            minTextX = leftBorder;
            labelLeft = minTextX;
            textGravity = Gravity.START;
        } else if (x + rangeTextWidth / 2 > rightBorder) {
            minTextX = rightBorder - rangeTextWidth;
            labelLeft = minTextX;
            textGravity = Gravity.END;
        }

        // The values and units share a baseline one gap above labelTop and are laid out left to
        // right: min, unit, separator, max, unit.
        canvas.drawText(minText, minTextX, labelTop - smallGap, rangeValuePaint);

        float unitSymbolX = minTextX + minTextWidth;
        canvas.drawText(unitText, unitSymbolX, labelTop - smallGap, hintPaint);

        float noDataSymbolX = unitSymbolX + unitWidth;
        // The separator sits a further third of a gap higher than the values.
        float baseLineY = labelTop - smallGap - smallGap / 3.0F;
        canvas.drawText(noDataText, noDataSymbolX, baseLineY, hintPaint);

        float maxValueX = noDataSymbolX + noDataWidth;

        canvas.drawText(maxText, maxValueX, labelTop - smallGap, rangeValuePaint);

        float maxUnitX = maxValueX + maxTextWidth;

        canvas.drawText(unitText, maxUnitX, labelTop - smallGap, hintPaint);
    }

    public final String formatHourRange(long timeMillis) {
        tempDate.setTime(timeMillis);
        selectedCalendar.setTime(tempDate);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        // Hour 13 gives 13:00-14:00, and hour 23 gives 23:00-24:00, because the end is hour + 1
        // with no wrap.
        return hour + ":00-" + (hour + 1) + ":00";
    }

    /**
     * Registers the two label backgrounds and the strings that the draw methods fetch through
     * getDrawableCache and getStringCache.
     */
    public final void preloadResources() {
        addDrawableCache(R.drawable.common_label_blue_bg);
        addDrawableCache(R.drawable.common_label_yellow_bg);
        addStringCache(R.string.common_status_normal);
        addStringCache(R.string.common_status_low);
        addStringCache(R.string.common_avg);
        addStringCache(R.string.common_ratio_unit);
        addStringCache(R.string.common_today);
        addStringCache(R.string.common_text_no_data);
        addStringCache(R.string.common_ratio_unit);
    }
}
