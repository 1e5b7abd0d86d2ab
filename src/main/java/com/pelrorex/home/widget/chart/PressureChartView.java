/*
 * Draws a pressure chart on the base bar chart: with chartType 0 each raw reading in a slot
 * becomes a colored dot, and with any other type each entry contributes one average point, joined
 * by a polyline in time order. Data arrive through setData as a map from slot time to analysis
 * info, and every draw method reads that map, treating null or empty as nothing to draw. The
 * highlighted slot is the touched index or, without a touch, the newest entry, and is shown as a
 * slider bitmap, a vertical line and a text overlay. The overlay must be drawn in a fixed order:
 * drawSelectAvg writes stateBoxLeft, selectAlign and selectTextTop, which drawStateBadge and
 * drawSelectDate then read.
 */
package com.pelrorex.home.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.PressureAnalysisInfo;
import com.pelrorex.home.presenter.PressureDataUtil;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PressureChartView extends BaseBarChartView {
    public final String logTag = "PressureChartView";
    /**
     * Keys are slot times in milliseconds, matched against the times DateUtil derives from
     * showTime. Any map type is accepted, so iteration order depends on the caller's map.
     */
    public Map<Long, ? extends PressureAnalysisInfo> infoByTime;

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached shader for the selection line, kept with the two Y endpoints it was built for so
     * onDrawSelectLine can reuse it across frames.
     */
    public LinearGradient lineGradient;
    private float lineGradientStartY;
    private float lineGradientEndY;
    /**
     * Paired with gradientStops, the line stays opaque grey over its first half and fades to
     * transparent at its end point.
     */
    public final int[] gradientColors = new int[]{Color.parseColor("#FFCCCCCC"), Color.parseColor("#FFCCCCCC"), Color.TRANSPARENT};
    public final float[] gradientStops = new float[]{0f, 0.5f, 1f};

    /**
     * Decoded once in the constructor; its width and height are used to center it on the selected
     * slot.
     */
    public final Bitmap sliderBitmap;
    public final int sliderWidth;
    public final int sliderHeight;

    public final Paint avgLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint avgValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint statePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both calendars are reused on every draw. formatHourRange also writes selectCalendar, but
     * with the same time drawSelectDate just set, so the later today check still sees the selected
     * day.
     */
    public final Calendar selectCalendar = Calendar.getInstance();
    public final Calendar todayCalendar = Calendar.getInstance();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    /**
     * These four fields carry layout between the overlay methods: drawSelectAvg writes the first
     * three, and dateTextY persists across frames so a selection without data keeps the last date
     * position.
     */
    public int selectAlign;
    public float selectTextTop;
    public float stateBoxLeft;
    public float dateTextY = 0;
    /**
     * The badge is 88 by 24 dp. Its width also decides when drawSelectAvg clamps the badge to the
     * chart edges.
     */
    public final int stateBoxWidth = dip2px(88);
    public final int stateBoxHeight = dip2px(24);

    public final Paint pointPaint;
    /**
     * Basic spacing unit of 2 dp; the overlay uses three of them (6 dp) as the vertical gap
     * between its rows.
     */
    public final float smallGap = dip2px(2);
    public final Paint curvePaint;

    /**
     * Each shorter constructor chains down, passing -1 for the missing style arguments, so all
     * setup happens in the four-argument constructor.
     */
    public PressureChartView(Context context) {
        this(context, null);
    }

    public PressureChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PressureChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public PressureChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(dip2px(1));

        // The slider bitmap and its size are fixed at construction, which is why the size fields
        // can be final.
        sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
        sliderWidth = sliderBitmap.getWidth();
        sliderHeight = sliderBitmap.getHeight();

        selectLinePaint.setStrokeWidth(dip2px(1));
        selectLinePaint.setColor(context.getColor(R.color.c15));

        avgLabelPaint.setTextSize(sp2px(14));
        avgLabelPaint.setColor(ContextCompat.getColor(context, R.color.dark_text));

        avgValuePaint.setTextSize(sp2px(18));
        avgValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        avgValuePaint.setColor(ContextCompat.getColor(context, R.color.dark_text));

        statePaint.setTextSize(sp2px(14));
        statePaint.setColor(ContextCompat.getColor(context, R.color.white));

        datePaint.setTextSize(sp2px(12));
        datePaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));

        // Fills the base class caches that getColorCache and getStringCache read during drawing,
        // so it runs before any draw call.
        cacheResources();
    }

    @Override
    public boolean isPressureDrawDayLine() {
        return true;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Type 0 draws raw readings as dots; every other type draws the average curve.
        if (chartType == 0) {
            drawRawPoints(canvas);
        } else {
            drawAvgCurve(canvas);
        }
    }

    @Override
    public void drawOnTouch(Canvas canvas) {

        int index = getDrawIndex();
        if (index < 0) {
            return;
        }
        // Slot center: for example gridStartX 40, barWidth 10, itemGap 6 and index 3 give 40 + 5 +
        // 3 * 16 = 93.
        int clickPosCenterX = (int) (gridStartX + barWidth * 0.5 + index * (barWidth + itemGap));
        PressureAnalysisInfo info = getInfoAt(index);
        long selectTime = getTimeOfIndex(index);

        // The slider sits below the axis, at the same Y where drawOnTouchLine starts its line.
        onDrawSelectCircle(canvas, clickPosCenterX, chartBottomY + xTickLength + xLineBarPadding);

        // Types 1 and 2 show titled text only when drawTop is set, type 0 always shows an hour
        // range without a title, and type 3 gets no text at all.
        if (drawTop && (chartType == 2 || chartType == 1)) {
            onDrawSelectText(canvas, clickPosCenterX, selectTime, info, true);
        } else if (chartType == 0) {
            onDrawSelectText(canvas, clickPosCenterX, selectTime, info, false);
        }


    }

    @Override
    public void drawOnTouchLine(Canvas canvas) {
        int index = getDrawIndex();
        if (index < 0) {
            return;
        }
        int clickPosCenterX = (int) (gridStartX + barWidth * 0.5 + index * (barWidth + itemGap));
        // The line runs from the slider center up to lineTopPadding above the chart top, using the
        // gradient only when selectLineShade is set.
        onDrawSelectLine(canvas, selectLineShade, clickPosCenterX, chartBottomY + xTickLength + xLineBarPadding, clickPosCenterX, chartTopY - lineTopPadding);
    }

    /**
     * Returns -1 when there is no data, and both touch draw methods then draw nothing.
     */
    private int getDrawIndex() {
        if (infoByTime == null || infoByTime.size() == 0) {
            return -1;
        }
        // Without a touch the newest data point is highlighted
        if (isNotTouched()) {
            return getNewestInfoIndex();
        }
        return getTouchIndex();
    }

    /**
     * Rebuilds a map key from a slot index with the same DateUtil helper each type uses: an hour
     * offset for type 0, days from the week start for type 1, days from the month start for type
     * 2. Type 3 ignores the index and uses the start of showTime's day. Returns null for a missing
     * key or any other chartType.
     */
    public final PressureAnalysisInfo getInfoAt(int index) {
        if (chartType == 0) {
            long rawHourTime = DateUtil.INSTANCE.getSpecifyHourTime(showTime, index, calendar);
            return infoByTime.get(rawHourTime);
        } else if (chartType == 1) {
            Date weekDayDate = DateUtil.INSTANCE.getWeekDayMondayStart(showTime, calendar);
            Date targetDay = DateUtil.INSTANCE.getDateBeforeOrAfter(weekDayDate.getTime(), index, calendar);
            return infoByTime.get(targetDay.getTime());
        } else if (chartType == 2) {
            Date monthDay = DateUtil.INSTANCE.getMonthDayStart(showTime, calendar);
            Date targetDay = DateUtil.INSTANCE.getDateBeforeOrAfter(monthDay.getTime(), index, calendar);
            return infoByTime.get(targetDay.getTime());
        } else if (chartType == 3) {
            long time = DateUtil.INSTANCE.beginDate(new Date(showTime), calendar).getTime();
            return infoByTime.get(time);
        }
        return null;
    }

    public final void drawRawPoints(Canvas canvas) {
        if (infoByTime == null || infoByTime.size() <= 0) {
            return;
        }
        // The dot radius is half the bar width, so each dot is exactly as wide as its slot.
        float pointR = barWidth / 2f;
        for (Long time : infoByTime.keySet()) {
            PressureAnalysisInfo info = infoByTime.get(time);
            if (info == null) {
                continue;
            }
            // Every reading of one entry shares this x, so a busy slot shows as a vertical column
            // of dots.
            int barIndex = getIndexOfTime(time);
            float pxHeight = chartBottomY - chartTopY;
            float cx = gridStartX + barIndex * (barWidth + itemGap) + barWidth / 2f;
            List<PressureInfo> rawList = info.getRawList();
            if (rawList.isEmpty()) {
                continue;
            }
            for (int i = 0; i < rawList.size(); i++) {
                PressureInfo pressureInfo = rawList.get(i);
                int value = pressureInfo.getValue();
                // Non-positive readings and readings outside yMin to yMax are skipped, so dots
                // never leave the plot area.
                if (value <= 0) {
                    continue;
                }
                if (value < yMin || value > yMax) {
                    continue;
                }
                // Linear mapping from yMin at chartBottomY to yMax at chartTopY. For example yMin
                // 0, yMax 100, chartTopY 20 and chartBottomY 220 map value 25 to 220 - 25 * 200 /
                // 100 = 170.
                float cy = (chartBottomY - (value - yMin) * pxHeight / (yMax - yMin));
                // The style is reset to FILL for each dot because drawCurvePoints leaves this
                // shared paint set to STROKE.
                pointPaint.setStyle(Paint.Style.FILL);
                // Levels 1 to 4 each pick one cached pressure color.
                int level = PressureDataUtil.INSTANCE.calPressureLevel(value);
                switch (level) {
                    case 1:
                        pointPaint.setColor(getColorCache(R.color.pressure_relax_color));
                        break;
                    case 2:
                        pointPaint.setColor(getColorCache(R.color.pressure_normal_color));
                        break;
                    case 3:
                        pointPaint.setColor(getColorCache(R.color.pressure_little_color));
                        break;
                    case 4:
                        pointPaint.setColor(getColorCache(R.color.pressure_overload_color));
                        break;
                }
                canvas.drawCircle(cx, cy, pointR, pointPaint);
            }
        }
    }

    /**
     * Converts one average to a screen point and appends it to the list; non-positive or
     * out-of-range values add nothing. The x and y math matches drawRawPoints, so averages line up
     * with raw dots.
     */
    public final void addAvgPoint(int value, long time, int level, List<PressDrawData> pressDrawData) {

        int barIndex = getIndexOfTime(time);
        float pxHeight = chartBottomY - chartTopY;
        float cx = gridStartX + barIndex * (barWidth + itemGap) + barWidth / 2f;
        if (value <= 0) {
            return;
        }
        if (value < yMin || value > yMax) {
            return;
        }
        float cy = (chartBottomY - (value - yMin) * pxHeight / (yMax - yMin));
        pressDrawData.add(new PressDrawData(cx, cy, level, time));
    }

    /**
     * One screen point of the average curve. The level picks the fill color and the time orders
     * the points.
     */
    public static class PressDrawData {
        public float x;
        public float y;
        public int level;
        public long time;

        public PressDrawData(float x, float y, int level, long time) {
            this.x = x;
            this.y = y;
            this.level = level;
            this.time = time;
        }
    }


    public final void drawAvgCurve(Canvas canvas) {
        if (infoByTime == null || infoByTime.size() <= 0) {
            return;
        }
        List<PressDrawData> pressDrawData = new ArrayList<>();
        for (Long time : infoByTime.keySet()) {
            PressureAnalysisInfo info = infoByTime.get(time);
            if (info == null) {
                continue;
            }
            // Entries with no samples have no meaningful average and are left out of the curve.
            int sampleSize = info.getTotalSize();
            if (sampleSize <= 0) {
                continue;
            }
            addAvgPoint(info.getAvgValue(), time, info.getAvgLevel(), pressDrawData);
        }
        // Sorting by time makes the polyline join neighbours in time rather than follow the map's
        // iteration order.
        pressDrawData = sortPoints(pressDrawData);
        drawCurvePoints(canvas, pressDrawData);
    }

    // Sorts the points newest first
    public final List<PressDrawData> sortPoints(List<PressDrawData> info) {
        info.sort((o1, o2) -> compareByTimeDesc(o1, o2));
        return info;
    }

    public final void drawCurvePoints(Canvas canvas, List<PressDrawData> pressDrawData) {
        if (pressDrawData == null) {
            return;
        }
        // Uses the base circleRadius, reduced by 0.5 dp for type 2.
        float radius = circleRadius;
        float strokeW = dip2px(1);

        if (chartType == 2) {
            radius = radius - dip2px(0.5f);
        }


        Path path = new Path();

        // The polyline needs at least two points, so a single point appears only as a dot. The
        // path is drawn before the dots so the dots cover its joints.
        if (pressDrawData.size() > 1) {
            for (int i = 0; i < pressDrawData.size(); i++) {
                PressDrawData data = pressDrawData.get(i);
                if (i == 0) {
                    path.moveTo(data.x, data.y);
                } else {
                    path.lineTo(data.x, data.y);
                }
            }
            curvePaint.setColor(xLineColor);
            canvas.drawPath(path, curvePaint);
        }

        for (int i = 0; i < pressDrawData.size(); i++) {
            PressDrawData data = pressDrawData.get(i);
            pointPaint.setStyle(Paint.Style.FILL);
            switch (data.level) {
                case 1:
                    pointPaint.setColor(getColorCache(R.color.pressure_relax_color));
                    break;
                case 2:
                    pointPaint.setColor(getColorCache(R.color.pressure_normal_color));
                    break;
                case 3:
                    pointPaint.setColor(getColorCache(R.color.pressure_little_color));
                    break;
                case 4:
                    pointPaint.setColor(getColorCache(R.color.pressure_overload_color));
                    break;
            }
            canvas.drawCircle(data.x, data.y, radius, pointPaint);
            // A 1 dp white ring is drawn over each filled dot at the same radius. The paint stays
            // in STROKE afterwards, which is why every fill resets the style first.
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(strokeW);
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(data.x, data.y, radius, pointPaint);
        }
    }

    /**
     * Arguments are reversed for descending order: a point at time 200 sorts before one at time
     * 100.
     */
    public static int compareByTimeDesc(PressDrawData o1, PressDrawData o2) {
        return Long.compare(o2.time, o1.time);
    }

    /**
     * newestTime ends as the key of the last entry visited, or for type 3 the time of that entry's
     * last raw reading, so the result is the newest only when the map iterates in ascending time.
     */
    private int getNewestInfoIndex() {
        if (infoByTime == null || infoByTime.size() <= 0) {
            return -1;
        }
        long newestTime = 0;
        for (Long time : infoByTime.keySet()) {
            PressureAnalysisInfo info = infoByTime.get(time);
            if (info == null) {
                continue;
            }
            if (chartType == 3) {
                List<PressureInfo> rawList = info.getRawList();
                if (rawList.size() > 0) {
                    PressureInfo pressureInfo = rawList.get(rawList.size() - 1);
                    newestTime = pressureInfo.getTime();
                } else {
                    continue;
                }
            } else {
                newestTime = time;
            }

        }

        int index = -1;
        // If no entry qualified, newestTime stays 0 and -1 is returned, which suppresses the
        // selection.
        if (newestTime > 0) {
            index = getIndexOfTime(newestTime);
        }
        return index;
    }

    public void onDrawSelectCircle(Canvas canvas, float selectWidthCenter, float selectHeightCenter) {
        // Centers the bitmap on the point: a 24 px wide slider at center 93 has its left edge at
        // 81.
        float l = selectWidthCenter - sliderWidth / 2f;
        float t = selectHeightCenter - sliderHeight / 2f;
        canvas.drawBitmap(sliderBitmap, l, t, bitmapPaint);
    }

    public void onDrawSelectLine(Canvas canvas, boolean useGradient, float startX, float startY, float endX, float endY) {
        if (useGradient) {
            if (lineGradient == null || lineGradientStartY != startY || lineGradientEndY != endY) {
                // The gradient is rebuilt whenever the vertical endpoints change and reused
                // otherwise.
                lineGradient = new LinearGradient(startX, startY, endX, endY, gradientColors, gradientStops, Shader.TileMode.CLAMP);
                lineGradientStartY = startY;
                lineGradientEndY = endY;
            }
            selectLinePaint.setShader(lineGradient);
        }
        canvas.drawLine(startX, startY, endX, endY, selectLinePaint);
    }

    public void onDrawSelectText(Canvas canvas, float clickPosCenterX, long time, PressureAnalysisInfo info, boolean showTitle) {

        // Without info, or when min and max are both zero, only the date is drawn, with no average
        // and no badge.
        if (info == null) {
            drawSelectDate(clickPosCenterX, time, null, showTitle, canvas);
            return;
        }

        int minValue = info.getMinValue();
        if (minValue == info.getMaxValue() && minValue == 0) {
            drawSelectDate(clickPosCenterX, time, null, showTitle, canvas);
            return;
        }
        // drawSelectAvg must run first because it sets the badge position and alignment that the
        // next two calls use.
        drawSelectAvg(info, clickPosCenterX, canvas);
        drawStateBadge(info, canvas);
        drawSelectDate(clickPosCenterX, time, info, showTitle, canvas);
    }

    public final void drawStateBadge(PressureAnalysisInfo info, Canvas canvas) {

        // The badge top is three smallGaps (6 dp) below the baseline of the average text.
        int badgeTop = (int) (selectTextTop + smallGap * 3);

        Drawable backgroundDrawable = PressureDataUtil.INSTANCE.getPressureStateBg(info.getAvgLevel(), getContext());
        backgroundDrawable.setBounds((int) stateBoxLeft, badgeTop, (int) (stateBoxLeft + stateBoxWidth), badgeTop + stateBoxHeight);
        backgroundDrawable.draw(canvas);


        int iconWidth = dip2px(16);
        int iconHeight = dip2px(16);
        Drawable iconDrawable = PressureDataUtil.INSTANCE.getPressureStateIcon(info.getAvgLevel(), getContext());
        // The same inset is used horizontally and vertically: (24 - 16) / 2 = 4 dp, which centers
        // the 16 dp icon in the 24 dp box.
        int iconVerticalPadding = stateBoxHeight / 2 - iconHeight / 2;
        iconDrawable.setBounds((int) (stateBoxLeft + iconVerticalPadding), badgeTop + iconVerticalPadding, iconWidth + (int) (stateBoxLeft + iconVerticalPadding), badgeTop + iconHeight + iconVerticalPadding);
        iconDrawable.draw(canvas);

        String statusText = PressureDataUtil.INSTANCE.getPressureStateText(info.getAvgLevel(), getContext());
        Rect textBounds = new Rect();
        statePaint.getTextBounds(statusText, 0, statusText.length(), textBounds);
        float textHeight = textBounds.height();

        // The text starts one more inset past the icon. Its baseline is the box middle plus half
        // the measured text height, raised by 1 dp (half a smallGap).
        canvas.drawText(statusText, iconWidth + (int) (stateBoxLeft + iconVerticalPadding) + iconVerticalPadding, (float) (badgeTop + stateBoxHeight / 2.0 + textHeight / 2 - smallGap / 2), statePaint);
    }

    public final void drawSelectDate(float clickPosCenterX, long time, PressureAnalysisInfo item, boolean showTitle, Canvas canvas) {
        float minLeft = gridStartX;
        float maxRight = gridEndX;
        StringBuilder stringBuilder = new StringBuilder();
        selectCalendar.setTime(new Date(time));
        // Titled selections show the MM/dd date, and untitled ones show the hour range of the
        // slot.
        if (showTitle) {
            String title = DateUtil.INSTANCE.formatHealthTime(new Date(time), dateFormat);
            stringBuilder.append(title);
        } else {
            String title = formatHourRange(time);
            stringBuilder.append(title);
        }
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        // The today label is appended only to titled dates that fall on the current calendar day.
        if (showTitle && DateTimeUtil.isSameDate(todayCalendar, selectCalendar)) {
            stringBuilder.append("\t\t").append(getStringCache(R.string.common_today));
        }
        float textWidth = datePaint.measureText(stringBuilder.toString());
        Paint.FontMetrics metrics = datePaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // Without data this reuses the last dateTextY. Before any selection with data has been
        // drawn, it takes the position such a selection would give.
        if (item == null) {
            if (dateTextY == 0) {
                Paint.FontMetrics avgMetrics = avgLabelPaint.getFontMetrics();
                dateTextY = avgMetrics.descent - avgMetrics.ascent + getPaddingTop() + stateBoxHeight + textHeight + smallGap * 3;
            }
            // Keep the date text inside the content bounds
            float left = clickPosCenterX - textWidth / 2f;
            if (left < minLeft) {
                left = minLeft;
            } else if (clickPosCenterX + textWidth / 2f > maxRight) {
                left = maxRight - textWidth;
            }
            canvas.drawText(stringBuilder.toString(), left, dateTextY, datePaint);
        } else {
            // With data, the date sits one text height and 6 dp below the badge; the value is
            // stored so later frames without data use the same row.
            dateTextY = selectTextTop + stateBoxHeight + textHeight + smallGap * 3;
            float textLeft;
            // Follows the alignment chosen by drawSelectAvg: centered under the badge, flush with
            // its left edge, or ending at gridEndX.
            if (selectAlign == Gravity.CENTER) {
                textLeft = (float) (stateBoxLeft + stateBoxWidth / 2.0 - textWidth / 2f);
            } else if (selectAlign == Gravity.START) {
                textLeft = stateBoxLeft;
            } else {
                textLeft = gridEndX - textWidth;
            }
            canvas.drawText(stringBuilder.toString(), textLeft, dateTextY, datePaint);
        }
    }

    /**
     * Reads the hour in the default time zone: hour 14 gives "14:00-15:00", and hour 23 gives
     * "23:00-24:00" because the end hour is not wrapped.
     */
    public final String formatHourRange(long rawHourTime) {
        selectCalendar.setTime(new Date(rawHourTime));
        int hourOfDay = selectCalendar.get(Calendar.HOUR_OF_DAY);
        return hourOfDay + ":00-" + (hourOfDay + 1) + ":00";
    }

    public final void drawSelectAvg(PressureAnalysisInfo item, float clickPosCenterX, Canvas canvas) {

        float minLeft = gridStartX;
        float maxRight = gridEndX;
        String avgText = getStringCache(R.string.pressure_select_avg);
        String valueText = item.getAvgValue() + "";
        float avgWidth = avgLabelPaint.measureText(avgText);
        Paint.FontMetrics metrics = avgLabelPaint.getFontMetrics();
        float h1 = metrics.descent - metrics.ascent;
        // Combined width of label plus value, used only by the end-aligned case.
        float avgValueWidth = avgWidth + avgValuePaint.measureText(valueText);
        // Center the badge on the selection, clamped to the content bounds
        stateBoxLeft = (float) (clickPosCenterX - stateBoxWidth / 2.0);
        selectAlign = Gravity.CENTER;
        if (clickPosCenterX - stateBoxWidth / 2.0 < minLeft) {
            stateBoxLeft = minLeft;
            selectAlign = Gravity.START;
        } else if (clickPosCenterX + stateBoxWidth / 2.0 > maxRight) {
            stateBoxLeft = maxRight - stateBoxWidth;
            selectAlign = Gravity.END;
        }
        // The baseline sits one label height below the top padding, putting the average row at the
        // top of the view.
        selectTextTop = h1 + getPaddingTop();
        float textLeft;
        if (selectAlign == Gravity.CENTER) {
            // When centered, the label ends exactly at the badge center and the value starts
            // there.
            textLeft = (float) (stateBoxLeft + stateBoxWidth / 2.0 - avgWidth);
        } else if (selectAlign == Gravity.START) {
            textLeft = stateBoxLeft;
        } else {
            // When right-aligned, the whole label plus value ends at gridEndX.
            textLeft = gridEndX - avgValueWidth;
        }
        canvas.drawText(avgText, textLeft, selectTextTop, avgLabelPaint);
        canvas.drawText(valueText, textLeft + avgWidth, selectTextTop, avgValuePaint);
    }

    /**
     * Returns this for chaining. A non-empty map turns on setShouldIntercept; a null or empty map
     * leaves that setting as it was.
     */
    public PressureChartView setData(Map<Long, PressureAnalysisInfo> infoByTime) {
        this.infoByTime = infoByTime;
        if (infoByTime != null && infoByTime.size() > 0) {
            setShouldIntercept(true);
        }

        return this;
    }

    /**
     * Every color and string id read through the caches while drawing is registered here, so any
     * new one used in a draw method must be added too.
     */
    public final void cacheResources() {
        addStringCache(R.string.common_today);
        addStringCache(R.string.pressure_select_avg);
        addColorCache(R.color.pressure_relax_color);
        addColorCache(R.color.pressure_normal_color);
        addColorCache(R.color.pressure_little_color);
        addColorCache(R.color.pressure_overload_color);
    }
}
