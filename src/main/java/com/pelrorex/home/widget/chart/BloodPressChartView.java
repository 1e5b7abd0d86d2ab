/*
 * Draws blood pressure readings as systolic and diastolic point series on the bar-style grid from
 * BaseBarChartView, plus a selection overlay made of a vertical line, a slider handle, value text,
 * a status label and a time label. drawContent draws one point per reading for chart type 3 and
 * one averaged point per time bucket for the other types; addPressPoint maps each series to
 * pixels, sortByTime orders it newest first, and it is then joined by a line and marked with
 * circles or icons. drawOnTouch picks the selected index (the touched bar, or else the newest
 * data) and calls drawSelectInfo. Its helpers run in a fixed order because drawValues stores the
 * layout fields (labelX, labelGravity, infoTop, valueTextWidth, statusType) that drawStatusLabel
 * and drawTimeLabel then read.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.BloodPressAnalysisInfo;
import com.pelrorex.home.presenter.BloodPressDataUtil;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodPressChartView extends BaseBarChartView {
    public final Paint pointPaint;
    public final Paint curvePaint;
    /**
     * Buckets keyed by a start time in milliseconds. getAnalysisInfoAt looks entries up by the
     * exact key it derives from showTime, so a bucket whose key differs from that computed time is
     * never selected. For chart type 3 the key is the start of the shown day.
     */
    public Map<Long, ? extends BloodPressAnalysisInfo> analysisInfoMap;
    /**
     * Decoded once in the constructor; sliderWidth and sliderHeight cache its size so
     * onDrawSelectCircle can center it on the touch point.
     */
    public final Bitmap sliderBitmap;
    public final Paint selectCirclePaint;
    public final int sliderWidth;
    public final int sliderHeight;
    /**
     * Line color of the systolic series and marker color of its normal points; abnormal aggregate
     * points use abnormalColor instead.
     */
    public int systolicColor = Color.WHITE;
    public int diastolicColor = Color.WHITE;
    public int abnormalColor = Color.RED;
    /**
     * When false, a marker is drawn only for an abnormal point or for a series holding a single
     * point, since such a series has no line.
     */
    public boolean drawNormalCircle = true;

    public final Paint selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient selectLineGradient;
    public final Paint labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Together with gradientPositions this paints solid light gray from the start of the select
     * line to its midpoint, then fades to transparent at the stop point.
     */
    public final int[] gradientColors = {Color.parseColor("#FFCCCCCC"), Color.parseColor("#FFCCCCCC"), Color.TRANSPARENT};
    public final float[] gradientPositions = {0f, 0.5f, 1f};

    /**
     * Spacing unit for the selection texts; several offsets below use one or two multiples of it.
     */
    public final float gap = dip2px(3);
    /**
     * Width, in grid indices, of the nearest-reading search in drawNearestTouch in each direction.
     * 0 means not yet computed; the first search sets it from circleRadius.
     */
    public int searchRange = 0;

    /**
     * Reused by each drawTimeLabel call: timeCalendar holds the label time and todayCalendar the
     * current time for the same-date check.
     */
    public final Calendar timeCalendar = Calendar.getInstance();
    public final Calendar todayCalendar = Calendar.getInstance();
    /**
     * dateFormat labels aggregate buckets; timeFormat labels single readings on the day chart.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public final int iconWidth = dip2px(20);
    public final int iconHeight = dip2px(20);
    public final int labelHeight = dip2px(24);
    public final int labelBoxWidth = dip2px(72);
    public final int pressIconSize = dip2px(22);

    /**
     * Layout of the value text, written by drawValues and read by drawStatusLabel and
     * drawTimeLabel: infoTop is the bottom of the value line, labelX its left edge and
     * labelGravity whether it is centered or clamped to the start or end.
     */
    public float infoTop;
    public float labelX;
    public int labelGravity;

    /**
     * Baseline of the last time label from a full layout; 0 means no layout yet. Calls with
     * moveTime set reuse it.
     */
    public float textY = 0;
    public float valueTextWidth;
    public final Rect textBounds2 = new Rect();
    /**
     * Filled by setDeviceInfo and keyed by device serial; entries build up across calls and a
     * repeated serial replaces the earlier entry.
     */
    public final HashMap<String, HealthDeviceInfo> deviceInfoMap = new HashMap<>();
    /**
     * Status of the selected data, set by drawValues: 0 normal, 1 marks the systolic value, 2 the
     * diastolic value, 3 both, as the value colors and status labels show.
     */
    public int statusType;

    public BloodPressChartView(Context context) {
        this(context, null);
    }

    public BloodPressChartView(Context context, @Nullable AttributeSet attrs) {
        // -1 is passed on for defStyleAttr and then for defStyleRes, down to the four-argument
        // constructor.
        this(context, attrs, -1);
    }

    public BloodPressChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public BloodPressChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // All paints are configured once here; the draw methods later change only color, style,
        // stroke width or shader.
        this.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint.setAntiAlias(true);
        this.curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setAntiAlias(true);
        this.curvePaint.setStrokeWidth(dip2px(1));
        this.selectCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
        this.sliderWidth = this.sliderBitmap.getWidth();
        this.sliderHeight = this.sliderBitmap.getHeight();
        this.selectLinePaint.setStrokeWidth(dip2px(1));
        this.selectLinePaint.setColor(context.getColor(R.color.c15));
        this.valueTextPaint.setTextSize(sp2px(18));
        this.valueTextPaint.setColor(ContextCompat.getColor(context, R.color.dark_text));
        this.valueTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.labelTextPaint.setTextSize(sp2px(14));
        this.labelTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        this.unitTextPaint.setTextSize(sp2px(10));
        this.unitTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.unitTextPaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));
        this.timeTextPaint.setTextSize(sp2px(12));
        this.timeTextPaint.setColor(ContextCompat.getColor(context, R.color.more_light_text));
        // Registers every resource the draw methods read through the cache getters.
        this.cacheResources();
    }

    /**
     * 加词缓存
     */
    public final void cacheResources() {
        // Each string, color and drawable this class reads with getStringCache, getColorCache or
        // getDrawableCache is registered in this method; the drawing code reads resources only
        // through those getters.
        addStringCache(R.string.common_today);
        addStringCache(R.string.common_slash_division);
        addStringCache(R.string.blood_press_unit);
        addStringCache(R.string.common_status_high);
        addStringCache(R.string.common_status_normal);
        addStringCache(R.string.blood_press_systolic_high);
        addStringCache(R.string.blood_press_diastolic_high);
        addStringCache(R.string.blood_press_both_high);
        addStringCache(R.string.common_today);
        addStringCache(R.string.common_unknown_device);
        addColorCache(R.color.incorrect_color);
        addColorCache(R.color.more_dark_text);
        addDrawableCache(R.drawable.common_label_red_bg);
        addDrawableCache(R.drawable.common_label_blue_bg);
        addDrawableCache(R.drawable.ic_device_unknown);
        addDrawableCache(R.drawable.ic_device_watch);
        addDrawableCache(R.drawable.blood_press_source_input);
        addDrawableCache(R.drawable.blood_press_source_hemopiezometer);
    }

    /**
     * One point of a series: pixel position plus the status that picks its marker and the reading
     * time that orders the series.
     */
    public static class PressDrawData {
        public float x;
        public float y;
        public int statusType;
        public long time;

        public PressDrawData(float x, float y, int statusType, long time) {
            this.x = x;
            this.y = y;
            this.statusType = statusType;
            this.time = time;
        }
    }

    /**
     * 设置异常值点颜色
     *
     * @param abnormalColor 异常值点颜色
     * @return BloodPressChartView
     */
    public BloodPressChartView setAbnormalColor(int abnormalColor) {
        this.abnormalColor = abnormalColor;
        // Returns this so the setters can be chained.
        return this;
    }

    /**
     * 设置数据
     *
     * @param analysisInfoMap 血压数据
     * @return BloodPressChartView
     */
    public BloodPressChartView setData(Map<Long, BloodPressAnalysisInfo> analysisInfoMap) {
        this.analysisInfoMap = analysisInfoMap;
        // Interception is switched on only for non-empty data; a later null or empty map leaves it
        // as it was.
        if (analysisInfoMap != null && analysisInfoMap.size() > 0) {
            setShouldIntercept(true);
        }
        return this;
    }

    /**
     * 设置设备数据
     *
     * @param deviceInfoList 设备
     * @return BloodPressChartView
     */
    public BloodPressChartView setDeviceInfo(List<HealthDeviceInfo> deviceInfoList) {
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            // Each device is keyed by its serial, so getDeviceTypeName can resolve the serial
            // stored on a reading.
            for (int i = 0; i < deviceInfoList.size(); i++) {
                HealthDeviceInfo healthDeviceInfo = deviceInfoList.get(i);
                deviceInfoMap.put(healthDeviceInfo.getDeviceSerial(), healthDeviceInfo);
            }
        }
        return this;
    }

    /**
     * 设置高压点颜色
     *
     * @param systolicColor 高压点颜色
     * @return BloodPressChartView
     */
    public BloodPressChartView setSystolicColor(int systolicColor) {
        this.systolicColor = systolicColor;
        return this;
    }

    /**
     * 设置低压点颜色
     *
     * @param diastolicColor 低压点颜色
     * @return BloodPressChartView
     */
    public BloodPressChartView setDiastolicColor(int diastolicColor) {
        this.diastolicColor = diastolicColor;
        return this;
    }

    /**
     * 设置是否绘制正常数据的点
     *
     * @param drawNormalCircle 是否绘制圆点
     * @return BloodPressChartView
     */
    public BloodPressChartView setDrawNormalCircle(boolean drawNormalCircle) {
        this.drawNormalCircle = drawNormalCircle;
        return this;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Type 3 is the day chart with one point per reading; every other type averages each
        // bucket into one point.
        if (chartType == 3) {
            drawDayChart(canvas);
        } else {
            drawAggregateChart(canvas);
        }
    }

    /**
     * 绘制触摸到的点和线
     *
     * @param canvas 画布
     */
    @Override
    public void drawOnTouch(Canvas canvas) {
        // -1 means there is no data, so no selection is drawn.
        int drawIndex = getDrawIndex();
        if (drawIndex < 0) {
            return;
        }
        // For types 1 and 2 this is the bucket under the index; for type 3 it is the whole-day
        // entry, whatever the index.
        BloodPressAnalysisInfo info = getAnalysisInfoAt(drawIndex);
        long time = getTimeOfIndex(drawIndex);
        // Only types 1 and 2 (averaged buckets) and type 3 (day chart) draw a selection, and only
        // while drawTop is set; other types draw nothing here.
        if (drawTop && (chartType == 2 || chartType == 1)) {
            // Bar center truncated to a whole pixel, the same formula as centerX in addPressPoint.
            // Example: gridStartX 20, barWidth 10, itemGap 4, index 3 gives 20 + 5 + 3 * 14 = 67.
            float cx = (int) (gridStartX + barWidth * 0.5 + drawIndex * (barWidth + itemGap));
            // The line runs from below the x axis (bottom plus tick length and padding) up past
            // the top of the chart; the slider is drawn at its lower end.
            onDrawSelectLine(canvas, selectLineShade, cx, chartBottomY + xTickLength + xLineBarPadding, cx, chartTopY - lineTopPadding);
            onDrawSelectCircle(canvas, cx, chartBottomY + xTickLength + xLineBarPadding);
            // The bucket is passed with isDrawTop false, so drawSelectInfo shows its averages and
            // a date label.
            drawSelectInfo(canvas, cx, time, info, null, false);
            return;
        }else if (drawTop && chartType == 3){
            // The day chart snaps the selection to the nearest single reading instead of showing
            // the touched minute.
            drawNearestTouch(info, time, drawIndex, canvas);
        }
    }

    @Override
    public void drawOnTouchLine(Canvas canvas) {

    }

    /**
     * Uses the reading at the touched index if there is one; otherwise scans backward and forward
     * up to searchRange indices and snaps to the closer reading, then draws the line, the slider
     * and that reading's details at the snapped x.
     */
    public final void drawNearestTouch(BloodPressAnalysisInfo info, long time, int drawIndex, Canvas canvas){
        // drawData is keyed by minute, so this finds a reading only if one falls in exactly this
        // minute.
        BloodPressInfo bloodPressInfo = findInfoByTime(info, time);
        long drawTime;
        if (bloodPressInfo == null) {
            // Example: circleRadius 6 px and 1 dp = 3 px gives (6 + 3) * 3 = 27 indices each way.
            if (searchRange == 0) {
                float lineWidth = dip2px(1);
                searchRange = (int) ((circleRadius + lineWidth) * 3);
            }
            long afterTime = 0;
            int beforeIndex = drawIndex;
            long beforeTime = 0;
            int beforeSteps = -1;
            while (true) {
                // Backward scan exhausted (range covered or start of day passed). Steps become
                // MAX_VALUE so any forward hit wins, and beforeTime falls back to the touched
                // time.
                if (beforeIndex <= drawIndex - searchRange || beforeIndex < 0) {
                    beforeIndex = drawIndex;
                    drawTime = beforeTime;
                    beforeTime = time;
                    beforeSteps = Integer.MAX_VALUE;
                    break;
                }
                // The first pass checks drawIndex itself, so on a hit beforeSteps equals drawIndex
                // - beforeIndex.
                beforeSteps++;
                beforeTime = getTimeOfIndex(beforeIndex);
                BloodPressInfo bpInfo = findInfoByTime(info, beforeTime);
                if (bpInfo != null) {
                    bloodPressInfo = bpInfo;
                    drawTime = beforeTime;
                    break;
                }
                beforeIndex--;
            }
            // Forward scan over drawIndex up to drawIndex + searchRange - 1, stopping at the last
            // minute of the day.
            int afterIndex = drawIndex;
            int afterSteps = -1;
            long afterFoundTime;
            while (true) {
                // 日表按分钟划分，一天共 1440 个位置
                if (afterIndex >= searchRange + drawIndex || afterIndex >= 1440) {
                    // On exhaustion afterIndex falls back to beforeIndex, so it equals drawIndex
                    // only when the backward scan failed too; afterTime takes beforeTime, which is
                    // the backward hit time or the touched time.
                    afterIndex = beforeIndex;
                    afterFoundTime = afterTime;
                    afterTime = beforeTime;
                    afterSteps = Integer.MAX_VALUE;
                    break;
                }
                afterSteps++;
                afterTime = getTimeOfIndex(afterIndex);
                BloodPressInfo bpInfo = findInfoByTime(info, afterTime);
                // A forward hit overwrites the backward hit in bloodPressInfo, which is why the
                // chosen reading is looked up again below.
                if (bpInfo != null) {
                    bloodPressInfo = bpInfo;
                    afterFoundTime = afterTime;
                    break;
                }
                afterIndex++;
            }
            // Both scans always leave their step count at a hit distance or MAX_VALUE, never -1,
            // so this test turns on afterIndex != drawIndex, false only when neither scan found a
            // reading. Example: touch at 100, readings at 95 and 103: beforeSteps 5, afterSteps 3,
            // so index 103 is used.
            if (beforeSteps != -1 && afterSteps != -1 && afterIndex != drawIndex) {
                if (beforeSteps < afterSteps) {
                    drawIndex -= beforeSteps;
                } else if (beforeSteps > afterSteps) {
                    drawIndex += afterSteps;
                    drawTime = afterFoundTime;
                } else {
                    // Equal distances: the later reading wins.
                    drawTime = afterTime;
                    drawIndex = afterIndex;
                }
                // Re-reads the reading at the chosen time, since bloodPressInfo may hold the other
                // scan's hit.
                bloodPressInfo = findInfoByTime(info, drawTime);
            } else {
                // Nothing within range: drawTime is the touched time, the index is unchanged and
                // bloodPressInfo stays null, so only the time label is drawn.
                drawTime = afterTime;
                drawIndex = afterIndex;
            }
        } else {
            drawTime = time;
        }
        //保证线条不会出现亚像素看着很不明显或会出现一粗一细的样子
        float cx = (int) (gridStartX + barWidth * 0.5 + drawIndex * (barWidth + itemGap));
        onDrawSelectLine(canvas, selectLineShade, cx, chartBottomY + xTickLength + xLineBarPadding, cx, chartTopY - lineTopPadding);
        onDrawSelectCircle(canvas, cx, chartBottomY + xTickLength + xLineBarPadding);
        // Passes the single reading with isDrawTop true, so the label shows a clock time and a
        // device icon.
        drawSelectInfo(canvas, cx, drawTime, null, bloodPressInfo, true);
    }

    /**
     * 绘制选中数据的详情
     *
     * @param centerX         选中线中心点
     * @param time            选中数据的时间
     * @param info            选中数据
     * @param canvas          画布
     */
    public final void drawSelectInfo(Canvas canvas, float centerX, long time, BloodPressAnalysisInfo info, BloodPressInfo bloodPressInfo, boolean isDrawTop) {
        // Without data only the time label is drawn, in its moveTime form, which reuses the textY
        // left by the last full draw.
        if ((!isDrawTop && (info == null || info.getTotalSize() <= 0)) || (isDrawTop && bloodPressInfo == null)) {
            drawTimeLabel(centerX, time, bloodPressInfo, isDrawTop, true, canvas);
            return;
        }
        // This order is needed: drawValues sets labelX, labelGravity, infoTop, valueTextWidth and
        // statusType, which the two label calls read.
        drawValues(bloodPressInfo, info, centerX, canvas);
        drawStatusLabel(isDrawTop, canvas);
        drawTimeLabel(centerX, time, bloodPressInfo, isDrawTop, false, canvas);
    }

    /**
     * 开放给子类重写绘制线条起端点, 绘制在线条外，通常绘制触摸点中心的圆形
     */
    public void onDrawSelectCircle(Canvas canvas, float cx, float cy) {
        // The bitmap's center is placed on (cx, cy).
        canvas.drawBitmap(sliderBitmap, cx - sliderWidth / 2f, cy - sliderHeight / 2f,
                this.selectCirclePaint);
    }

    /**
     * 开放给子类重写绘制线条方法，子类可以实现带渐变的线，分段染色的线，虚线，点线等
     */
    public void onDrawSelectLine(Canvas canvas, boolean selectLineShade, float startX, float startY, float stopX, float stopY) {
        // The gradient is rebuilt from each call's endpoints, so it follows chart height changes.
        if (selectLineShade) {
            selectLineGradient = new LinearGradient(startX, startY, stopX, stopY,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            selectLinePaint.setShader(selectLineGradient);
        }
        // When selectLineShade is false, the paint keeps any shader set by an earlier shaded call;
        // otherwise it draws in its c15 color.
        canvas.drawLine(startX, startY, stopX, stopY, selectLinePaint);
    }

    public final void drawDayChart(Canvas canvas) {
        if (analysisInfoMap != null && analysisInfoMap.size() > 0) {
            // Each day entry gets its own pair of lines, so readings from different entries are
            // not joined.
            for (long time : analysisInfoMap.keySet()) {
                BloodPressAnalysisInfo analysisInfo = analysisInfoMap.get(time);
                if (analysisInfo == null) {
                    continue;
                }
                List<PressDrawData> systolicPoints = new ArrayList<>();
                List<PressDrawData> diastolicPoints = new ArrayList<>();
                // drawData maps a minute key to a BloodPressInfo (see findInfoByTime); each
                // reading adds one point to each series.
                Map<?, ?> infoMap = analysisInfo.getDrawData();
                for (Object key : infoMap.keySet()) {
                    BloodPressInfo bloodPressInfo = (BloodPressInfo) infoMap.get(key);
                    addPressPoint(bloodPressInfo.getSystolic(), bloodPressInfo.getTime(), bloodPressInfo.getStatusType(), systolicPoints);
                    addPressPoint(bloodPressInfo.getDiastolic(), bloodPressInfo.getTime(), bloodPressInfo.getStatusType(), diastolicPoints);
                }
                // Sorted newest first, so each line runs from the latest reading back to the
                // earliest.
                drawDayPoints(canvas, sortByTime(systolicPoints), systolicColor, true);
                drawDayPoints(canvas, sortByTime(diastolicPoints), diastolicColor, false);
            }
        }
    }

    public final void drawAggregateChart(Canvas canvas) {
        if (analysisInfoMap != null && analysisInfoMap.size() > 0) {
            List<PressDrawData> systolicPoints = new ArrayList<>();
            List<PressDrawData> diastolicPoints = new ArrayList<>();
            for (long time : analysisInfoMap.keySet()) {
                BloodPressAnalysisInfo analysisInfo = analysisInfoMap.get(time);
                if (analysisInfo == null || analysisInfo.getTotalSize() <= 0) {
                    continue;
                }
                // Integer averages truncate: a systolic total of 370 over 3 readings gives 123.
                int systolic = analysisInfo.getTotalSystolicValue() / analysisInfo.getTotalSize();
                int diastolic = analysisInfo.getTotalDiastolicValue() / analysisInfo.getTotalSize();
                // The bucket status is recomputed from the averages, not taken from its readings.
                int statusType = BloodPressDataUtil.INSTANCE.calAbnormalType(systolic,diastolic);
                addPressPoint(systolic, time, statusType, systolicPoints);
                addPressPoint(diastolic, time, statusType, diastolicPoints);
            }
            // Unlike the day chart, all buckets are joined into one line per series.
            drawAggregatePoints(canvas, sortByTime(systolicPoints), systolicColor, true);
            drawAggregatePoints(canvas, sortByTime(diastolicPoints), diastolicColor, false);
        }
    }

    public final void addPressPoint(int value, long time, int statusType, List<PressDrawData> points) {
        // x comes from the grid index of the time: the center of that bar.
        int index = getIndexOfTime(time);
        float gridHeight = chartBottomY - chartTopY;

        float centerX = gridStartX + index * (this.barWidth + this.itemGap) + this.barWidth / 2f;

        //计算y坐标
        if (value > 0 && !(value < yMin) && !(value > yMax)) {
            float y = chartBottomY - (value - yMin) * gridHeight / (yMax - yMin);
            points.add(new PressDrawData(centerX, y, statusType, time));
        }
    }

    public final void drawStatusLabel(boolean isTouch, Canvas canvas) {
        int labelLeft;
        if (labelGravity == Gravity.CENTER) {
            // The label box goes centered under the value text, at its left edge for START, or
            // right-aligned to the last bar center for END.
            labelLeft = (int) (labelX + valueTextWidth / 2) - labelBoxWidth / 2;
        }else if (labelGravity == Gravity.START) {
            labelLeft = (int) labelX;
        } else{
            labelLeft = (int) (lastBarCenterX - labelBoxWidth);
        }
        // Top of the label box, one gap below the value line.
        int labelTop = (int) (infoTop + gap * 1f);
        String statusString;
        Drawable drawable;
        // A single day-chart reading gets only high or normal; an aggregate bucket says which of
        // its values is high.
        if (isTouch) {
            if (statusType != 0) {
                statusString = getStringCache(R.string.common_status_high);
                drawable = getDrawableCache(R.drawable.common_label_red_bg);
            } else {
                statusString = getStringCache(R.string.common_status_normal);
                drawable = getDrawableCache(R.drawable.common_label_blue_bg);
            }
        } else {
            if (statusType == 1) {
                statusString = getStringCache(R.string.blood_press_systolic_high);
                drawable = getDrawableCache(R.drawable.common_label_red_bg);
            } else if (statusType == 2) {
                statusString = getStringCache(R.string.blood_press_diastolic_high);
                drawable = getDrawableCache(R.drawable.common_label_red_bg);
            } else if (statusType == 3) {
                statusString = getStringCache(R.string.blood_press_both_high);
                drawable = getDrawableCache(R.drawable.common_label_red_bg);
            } else if (statusType == 0) {
                statusString = getStringCache(R.string.common_status_normal);
                drawable = getDrawableCache(R.drawable.common_label_blue_bg);
            } else {
                drawable = getDrawableCache(R.drawable.common_label_blue_bg);
                statusString = null;
            }
        }
        drawable.setBounds(labelLeft, labelTop, labelLeft + labelBoxWidth, labelTop + labelHeight);
        drawable.draw(canvas);
        float labelLength = labelTextPaint.measureText(statusString);
        Paint.FontMetrics fm = labelTextPaint.getFontMetrics();
        // Centers the font's top-to-bottom box vertically inside the label box.
        float baseline = (float) (labelTop + labelHeight / 2.0 + (fm.bottom - fm.top) / 2f - fm.bottom);
        // The text is centered horizontally in the box, with each gravity using its own box
        // center.
        canvas.drawText(statusString, labelGravity == Gravity.CENTER ? labelX + valueTextWidth / 2f - labelLength / 2f :
                        (float) ((labelGravity == Gravity.START ? labelX + labelBoxWidth / 2.0 : (lastBarCenterX - labelBoxWidth / 2.0)) - labelLength / 2f),
                baseline, labelTextPaint);
    }

    /**
     * 绘制时间
     *
     * @param centerX 选中 x 坐标位置
     * @param time    时间
     * @param isTouch 是否是点触
     */
    public final void drawTimeLabel(float centerX, long time, BloodPressInfo bloodPressInfo, boolean isTouch, boolean moveTime, Canvas canvas) {
        // The time label is kept between the first and last bar centers.
        float minLeft = firstBarCenterX;
        float maxRight = lastBarCenterX;

        StringBuilder stringBuilder = new StringBuilder();
        timeCalendar.setTime(new Date(time));

        // Single readings show a clock time; buckets show a date.
        stringBuilder.append(DateUtil.INSTANCE.formatHealthTime(new Date(time), isTouch ? timeFormat : dateFormat));
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        // Buckets on the current date get the today text after two tab characters.
        if (!isTouch && DateTimeUtil.isSameDate(todayCalendar, timeCalendar)) {
            stringBuilder.append("\t\t");
            stringBuilder.append(getStringCache(R.string.common_today));
        }
        float timeLabelLen = timeTextPaint.measureText(stringBuilder.toString());
        // moveTime draws at the textY stored by the previous full layout, or before any at the
        // textY such a layout would give, and only clamps horizontally. It also overwrites the
        // field labelX.
        if (moveTime) {
            if (textY == 0) {
                Paint.FontMetrics valueFontMetrics = valueTextPaint.getFontMetrics();
                textY = getPaddingTop() + valueFontMetrics.descent - valueFontMetrics.ascent + labelHeight + iconHeight + gap;
                if (isTouch) {
                    timeTextPaint.getTextBounds(stringBuilder.toString(), 0, stringBuilder.length(), textBounds2);
                    textY = (float) ((int) textY - iconHeight + textBounds2.height() / 2f + iconHeight / 2.0);
                } else {
                    textY -= gap * 2f;
                }
            }
            labelX = centerX - timeLabelLen / 2f;
            if (labelX < minLeft) {
                labelX = minLeft;
            } else if (centerX + timeLabelLen / 2f > maxRight) {
                labelX = maxRight - timeLabelLen;
            }
            canvas.drawText(stringBuilder.toString(), labelX, textY, timeTextPaint);
            return;
        }
        // Full layout: the time row sits below the status label, one gap further down.
        textY = infoTop + labelHeight + iconHeight + gap * 1f;
        float totalLength;
        float labelX;
        // A touch label reserves room for the device icon and a gap after the text.
        if (isTouch) {
            totalLength = iconWidth + timeLabelLen + gap;
        } else {
            totalLength = timeLabelLen;
        }
        // Horizontal placement follows the value text's gravity; this local labelX shadows the
        // field and leaves it unchanged.
        if (labelGravity == Gravity.CENTER) {
            labelX = this.labelX + valueTextWidth / 2f - totalLength / 2f;
        } else if (labelGravity == Gravity.START) {
            labelX = this.labelX;
        } else {
            labelX = lastBarCenterX - totalLength;
        }
        String timeString = stringBuilder.toString();
        // Text first, shifted right by two gaps, with the device icon right after it; the text
        // baseline is placed at iconTop + iconHeight / 2 + textHeight / 2.
        if (isTouch) {
            timeTextPaint.getTextBounds(timeString, 0, timeString.length(), textBounds2);
            float labelOffsetY = textBounds2.height();
            int iconTop = (int) textY - iconHeight;
            labelX += gap * 2f;
            int iconLeft = (int) (timeLabelLen + labelX);
            textY = (float) (iconTop + labelOffsetY + iconHeight / 2.0 - labelOffsetY / 2f);
            canvas.drawText(timeString, labelX, textY, timeTextPaint);
            drawDeviceIcon(bloodPressInfo, new Rect(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop), canvas);
        } else {
            // Without an icon row the date sits two gaps higher.
            textY -= gap * 2f;
            canvas.drawText(timeString, labelX, textY, timeTextPaint);
        }
    }

    public final void drawValues(BloodPressInfo touchInfo, BloodPressAnalysisInfo aggregateInfo, float centerX, Canvas canvas) {
        int systolic = 0;
        int diastolic = 0;
        int systolicColor = 0;
        int divisionColor = 0;
        int diastolicColor = 0;

        // drawSelectInfo passes only one of the two; for a bucket it has already checked that
        // getTotalSize() is above 0 before this division.
        if (touchInfo != null) {
            systolic = touchInfo.getSystolic();
            diastolic = touchInfo.getDiastolic();
            statusType = touchInfo.getStatusType();
        }
        if (aggregateInfo != null) {
            int size = aggregateInfo.getTotalSize();
            systolic = aggregateInfo.getTotalSystolicValue() / size;
            diastolic = aggregateInfo.getTotalDiastolicValue() / size;
            statusType = BloodPressDataUtil.INSTANCE.calAbnormalType(systolic, diastolic);
        }
        // The high value is drawn in incorrect_color and the rest in more_dark_text; status 3
        // colors all three parts.
        if (statusType == 1) {
            systolicColor = getColorCache(R.color.incorrect_color);
            divisionColor = getColorCache(R.color.more_dark_text);
            diastolicColor = getColorCache(R.color.more_dark_text);
        } else if (statusType == 2) {
            systolicColor = getColorCache(R.color.more_dark_text);
            divisionColor = getColorCache(R.color.more_dark_text);
            diastolicColor = getColorCache(R.color.incorrect_color);
        } else if (statusType == 3) {
            systolicColor = diastolicColor = divisionColor = getColorCache(R.color.incorrect_color);
        } else if (statusType == 0) {
            systolicColor = diastolicColor = divisionColor = getColorCache(R.color.more_dark_text);
        }
        float minLeft = firstBarCenterX;
        float maxRight = lastBarCenterX;
        float startY = getPaddingTop();
        // Values are drawn as systolic, slash, diastolic and unit, each part placed by the
        // measured widths of the parts before it.
        String systolicString = "" + systolic;
        String divisionString = getStringCache(R.string.common_slash_division);
        String diastolicString = "" + diastolic;
        float systolicLength = valueTextPaint.measureText(systolicString);
        float divisionLength = valueTextPaint.measureText(divisionString);
        float valueLength = valueTextPaint.measureText(systolicString + divisionString + diastolicString);
        //依据FontMetrics绘制，能很好的做到基线对齐
        Paint.FontMetrics valueFontMetrics = valueTextPaint.getFontMetrics();
        float valueFontHeight = valueFontMetrics.descent - valueFontMetrics.ascent;

        String unit = getStringCache(R.string.blood_press_unit);
        // Total width of the value and unit texts, used to center or clamp the block around
        // centerX.
        valueTextWidth = valueLength + unitTextPaint.measureText(unit);
        infoTop = startY + valueFontHeight;
        labelX = centerX - valueTextWidth / 2f;
        labelGravity = Gravity.CENTER;
        // Example: centerX 50 and width 120 give a left edge of -10; with firstBarCenterX 30 the
        // block starts at 30 with START gravity.
        if (centerX - valueTextWidth / 2f < minLeft) {
            labelX = minLeft;
            labelGravity = Gravity.START;
        } else if (centerX + valueTextWidth / 2f > maxRight) {
            labelX = maxRight - valueTextWidth;
            labelGravity = Gravity.END;
        }
        valueTextPaint.setColor(systolicColor);
        // Baseline one gap above infoTop, which is the top padding plus the value font height.
        canvas.drawText(systolicString, labelX, infoTop - gap, valueTextPaint);
        valueTextPaint.setColor(divisionColor);
        canvas.drawText(divisionString, labelX + systolicLength, infoTop - gap, valueTextPaint);
        valueTextPaint.setColor(diastolicColor);
        canvas.drawText(diastolicString, labelX + systolicLength + divisionLength, infoTop - gap, valueTextPaint);
        canvas.drawText(unit, labelX + valueLength + gap, infoTop - gap, unitTextPaint);
    }

    public final void drawAggregatePoints(Canvas canvas, List<PressDrawData> points, int color, boolean systolic) {
        if (points == null) {
            return;
        }
        float radius = circleRadius;
        float strokeWidth = dip2px(1);
        Path path = new Path();

        // A connecting line needs at least two points.
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                PressDrawData data = points.get(i);
                if (i == 0) {
                    path.moveTo(data.x, data.y);
                } else {
                    path.lineTo(data.x, data.y);
                }
            }
            curvePaint.setColor(color);
            canvas.drawPath(path, curvePaint);
        }
        for (int i = 0; i < points.size(); i++) {
            PressDrawData data = points.get(i);
            // Systolic points are abnormal for status 1 or 3, diastolic points for status 2 or 3.
            if (systolic) {
                pointPaint.setColor((data.statusType == 3 || data.statusType == 1) ? abnormalColor : color);
            } else {
                pointPaint.setColor((data.statusType == 3 || data.statusType == 2) ? abnormalColor : color);
            }

            if (systolic) {
                if (drawNormalCircle || data.statusType == 1
                        || data.statusType == 3 || points.size() == 1) {
                    // Filled circle in the point color, then a white ring of 1 dp on top; style
                    // and color are set again at the start of the next point.
                    pointPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(data.x, data.y, radius, pointPaint);
                    pointPaint.setStyle(Paint.Style.STROKE);
                    pointPaint.setStrokeWidth(strokeWidth);
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(data.x, data.y, radius, pointPaint);
                }
            } else {
                if (drawNormalCircle || data.statusType == 2
                        || data.statusType == 3 || points.size() == 1) {
                    pointPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(data.x, data.y, radius, pointPaint);
                    pointPaint.setStyle(Paint.Style.STROKE);
                    pointPaint.setStrokeWidth(strokeWidth);
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(data.x, data.y, radius, pointPaint);
                }
            }
        }
    }

    /**
     * 绘制日表数据点
     */
    public final void drawDayPoints(Canvas canvas, List<PressDrawData> points, int color, boolean systolic) {
        if (points == null) {
            return;
        }
        Path path = new Path();
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                PressDrawData data = points.get(i);

                if (i == 0) {
                    path.moveTo(data.x, data.y);
                } else {
                    path.lineTo(data.x, data.y);
                }
            }
            curvePaint.setColor(color);
            canvas.drawPath(path, curvePaint);
        }
        // Icons are pressIconSize square and centered on the point.
        float halfWidth = pressIconSize / 2f;
        for (int i = 0; i < points.size(); i++) {
            PressDrawData data = points.get(i);
            if (systolic) {
                if (drawNormalCircle || data.statusType == 1 ||
                        data.statusType == 3 || points.size() == 1) {
                    drawPointIcon(true, data, halfWidth, canvas);
                }
            } else {
                if (drawNormalCircle || data.statusType == 2 ||
                        data.statusType == 3 || points.size() == 1) {
                    drawPointIcon(false, data, halfWidth, canvas);
                }
            }
        }
    }

    /**
     * 绘制数据点数据来源图标
     *
     * @param bloodPressInfo  血压数据
     * @param rect            绘制范围
     * @param canvas          画布
     */
    public final void drawDeviceIcon(BloodPressInfo bloodPressInfo, Rect rect, Canvas canvas) {
        Drawable d = null;
        // A serial not found in deviceInfoMap yields the unknown-device text, which selects the
        // unknown icon.
        String deviceType = getDeviceTypeName(bloodPressInfo.getSerial());
        if (TextUtils.equals(deviceType, getStringCache(R.string.common_unknown_device))) {
            d = getDrawableCache(R.drawable.ic_device_unknown);
        } else {
            DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
            // For watch types the reading's tag picks the icon: 3 and 4 pick source icons,
            // anything else the watch icon.
            if (deviceUtil.isWatchBt(deviceType) || deviceUtil.isWatch4G(deviceType)) {
                int dataFrom = bloodPressInfo.getTag();
                if (dataFrom == 3) {
                    d = getDrawableCache(R.drawable.blood_press_source_input);
                } else if (dataFrom == 4) {
                    d = getDrawableCache(R.drawable.blood_press_source_hemopiezometer);
                } else {
                    d = getDrawableCache(R.drawable.ic_device_watch);
                }
            } else if (deviceUtil.isBloodPressureLeXin(deviceType)) {
                d = getDrawableCache(R.drawable.blood_press_source_hemopiezometer);
            }
        }
        // Any other known device type leaves d null, so no icon is drawn.
        if (d != null) {
            d.setBounds(rect);
            d.draw(canvas);
        }
    }

    /**
     * 绘制数据点状态图标
     */
    public final void drawPointIcon(boolean systolic, PressDrawData data, float halfWidth, Canvas canvas) {
        BloodPressDataUtil instance = BloodPressDataUtil.INSTANCE;
        // The icon depends on the series, the point's status and its reading time.
        Drawable drawable = instance.getBloodPressTimeSpanStateIcon(systolic, data.statusType, data.time, getContext());
        int left = (int) (data.x - halfWidth);
        int top = (int) (data.y - halfWidth);
        drawable.setBounds(left, top, left + pressIconSize, top + pressIconSize);
        drawable.draw(canvas);
    }

    public final BloodPressAnalysisInfo getAnalysisInfoAt(int drawIndex) {
        // Type 0: hour bucket drawIndex of the shown day; type 1: day drawIndex after the Monday
        // starting the shown week; type 2: day drawIndex of the shown month.
        if (chartType == 0) {
            long time = DateUtil.INSTANCE.getSpecifyHourTime(showTime, drawIndex, calendar);
            return analysisInfoMap.get(time);
        }
        if (chartType == 1) {
            Date date = DateUtil.INSTANCE.getDateBeforeOrAfter(
                    DateUtil.INSTANCE.getWeekDayMondayStart(showTime, calendar).getTime(), drawIndex, calendar);
            return analysisInfoMap.get(date.getTime());
        }
        if (chartType == 2) {
            Date date = DateUtil.INSTANCE.getDateBeforeOrAfter(
                    DateUtil.INSTANCE.getMonthDayStart(showTime, calendar).getTime(), drawIndex, calendar);
            return analysisInfoMap.get(date.getTime());
        }
        if (chartType == 3) {
            // Type 3 ignores drawIndex and returns the whole-day entry keyed by the start of the
            // shown day.
            Date date = new Date(showTime);
            long time = DateTimeUtil.beginDate(date).getTime();
            return analysisInfoMap.get(time);
        }
        // Any other chart type, like a missing key, gives null.
        return null;
    }

    private int getDrawIndex() {
        if (analysisInfoMap == null || analysisInfoMap.size() == 0) {
            return -1;
        }
        // A touch takes precedence; with no touch the newest data is selected.
        if (!isNotTouched()) {
            return getTouchIndex();
        }
        return getNewestInfoIndex();
    }

    private int getNewestInfoIndex() {
        int leftestIndex = -1;
        if (analysisInfoMap != null && analysisInfoMap.size() > 0) {
            long newestTime = 0;
            // For bucket charts newestTime ends as the last key in the map's iteration order,
            // which is the newest only if the map iterates oldest first. For type 3 it is the
            // newest reading of the last entry that has one.
            for (long time : analysisInfoMap.keySet()) {
                BloodPressAnalysisInfo info = analysisInfoMap.get(time);
                if (info == null) {
                    continue;
                }
                if (chartType == 3) {
                    BloodPressInfo newestInfo = info.getNewestInfo();
                    if (newestInfo != null) {
                        newestTime = newestInfo.getTime();
                    }
                    continue;
                }
                newestTime = time;
            }
            // -1 when no time was found, so nothing is selected.
            if (newestTime > 0) {
                leftestIndex = getIndexOfTime(newestTime);
            }
        }
        return leftestIndex;
    }

    public final List<PressDrawData> sortByTime(List<PressDrawData> list0) {
        // Sorts the given list in place, newest first, and returns that same list.
        list0.sort(BloodPressChartView::compareByTimeDesc);
        return list0;
    }

    public static int compareByTimeDesc(PressDrawData data1, PressDrawData data2) {
        // Arguments are swapped to sort in descending order; Long.compare avoids the overflow that
        // subtracting times could cause.
        return Long.compare(data2.time, data1.time);
    }

    public final BloodPressInfo findInfoByTime(BloodPressAnalysisInfo analysisInfo, long time) {
        Map<?, ?> map = analysisInfo.getDrawData();
        // drawData is keyed by whole minutes since the epoch: 90,000 ms maps to key 1.
        return (BloodPressInfo) map.get(time / 60 / 1000);
    }

    public final String getDeviceTypeName(String serial) {
        // drawDeviceIcon compares against this same cached text to detect an unknown device.
        HealthDeviceInfo info = deviceInfoMap.get(serial);
        if (info == null) {
            return getStringCache(R.string.common_unknown_device);
        }
        return info.getDeviceType();
    }
}
