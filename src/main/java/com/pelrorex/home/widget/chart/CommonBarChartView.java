/*
 * Draws a value-range bar chart or a dot chart from a map of time-keyed analysis records, plus a
 * selection marker for one column. drawContent chooses bars or dots by barDrawType. Each record's
 * key becomes a column through getIndexOfTime, and its values become y positions between
 * chartBottomY and chartTopY, scaled over yMin..yMax. For selection, drawOnTouch and
 * drawOnTouchLine take the touched column, or the newest record's column when nothing is touched,
 * and look up its record with getInfoAt. They report the record to the listener and call the
 * onDrawSelect hooks, which draw nothing here and are overridden by subclasses. setData supplies
 * the map.
 */
package com.pelrorex.home.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelrorex.home.bean.BloodOxygenAnalysisInfo;
import com.pelrorex.home.bean.CommonAnalysisInfo;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.util.LogUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description : 通用柱状图视图
 */
public class CommonBarChartView extends BaseBarChartView {
    /**
     * Records are keyed by their slot's start time in milliseconds; getInfoAt looks them up by
     * exact key, so keys must equal the times it computes.
     */
    public Map<Long, ? extends CommonAnalysisInfo> dataMap;
    //曲线点画笔
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Told about the selected record on each drawOnTouch pass.
     */
    public OnSelectListener selectListener;

    public String logTag = "BloodPressChartView";

    public CommonBarChartView(Context context) {
        this(context, null);
    }

    public CommonBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonBarChartView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    public CommonBarChartView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        dotPaint.setAntiAlias(true);
    }

    /**
     * Hook called by drawOnTouchLine with the vertical line's endpoints; it draws nothing here.
     */
    public void onDrawSelectLine(Canvas canvas, boolean selectLine, float startX, float startY,
                                 float endX, float endY, CommonAnalysisInfo bloodPressureAnalysisInfo) {

    }

    /**
     * Hook called by drawOnTouch with the point just below the x axis; it draws nothing here.
     */
    public void onDrawSelectCircle(Canvas canvas, float selectX, float selectY) {

    }

    /**
     * Hook for the text above the chart, called only when drawTop is set; it draws nothing here.
     */
    public void onDrawSelectText(Canvas canvas, float selectX, float chartHeight, long time, CommonAnalysisInfo info, int index, float textY) {

    }

    /**
     * 触摸后绘制 到中心线
     */
    @Override
    public void drawOnTouch(Canvas canvas) {
        int index = getDrawIndex();
        if (index < 0) {
            return;
        }
        // Center of column index; for example, gridStartX 40, barWidth 10, itemGap 6 and index 3
        // give 40 + 5 + 48 = 93.
        int selectX = (int) (gridStartX + barWidth * 0.5 + (barWidth + itemGap) * index);
        //绘制文字
        CommonAnalysisInfo info = getInfoAt(index);
        // The listener is notified during drawing, so it hears about the selection on every
        // redraw, not only when the selection changes.
        if (selectListener != null) {
            long time = getTimeOfIndex(index);
            LogUtil.i(logTag, " index = " + index + " selectTime = " + DateUtil.INSTANCE.formatTime(time));
            selectListener.onSelect(info, index, time, selectX);
        }
        // Below the axis by the tick length plus padding; the line in drawOnTouchLine starts at
        // this same y.
        float selectedCircleCY = chartBottomY + xTickLength + xLineBarPadding;
        onDrawSelectCircle(canvas, selectX, selectedCircleCY);
        if (drawTop) {
            long time = getTimeOfIndex(index);
            onDrawSelectText(canvas, selectX, chartTopY - lineTopPadding, time,
                    info, index, chartBottomY + xTickLength + xLineBarPadding);
        }
    }

    @Override
    public void drawOnTouchLine(Canvas canvas) {
        int index = getDrawIndex();
        if (index < 0) {
            return;
        }
        CommonAnalysisInfo bloodPressureAnalysisInfo = getInfoAt(index);
        int lineX = (int) (gridStartX + barWidth * 0.5 + (barWidth + itemGap) * index);
        float startLineY = chartBottomY + xTickLength + xLineBarPadding;
        float endLineY = chartTopY - lineTopPadding;
        // selectLineShade tells the subclass whether to draw the line with a shade.
        onDrawSelectLine(canvas, selectLineShade, lineX, startLineY, lineX, endLineY, bloodPressureAnalysisInfo);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // 0: bars, 1: dots
        if (barDrawType == 0) {
            drawRangeBars(canvas);
        } else if (barDrawType == 1) {
            drawDots(canvas);
        }
    }

    /**
     * 画柱状（采用覆盖的方式）
     */
    public final void drawRangeBars(Canvas canvas) {
        if (dataMap == null || dataMap.size() <= 0) {
            return;
        }
        if (itemCount <= 0) {
            return;
        }
        // Bars are drawn in map iteration order, each on its own layer.
        for (long time : dataMap.keySet()) {
            CommonAnalysisInfo commonAnalysisInfo = dataMap.get(time);
            if (commonAnalysisInfo == null) {
                continue;
            }
            float dayMinValue = commonAnalysisInfo.getMinValue();
            float dayMaxValue = commonAnalysisInfo.getMaxValue();
            //要显示的最大值小于y轴最小值 不画
            if (dayMaxValue < yMin) {
                continue;
            }
            //要显示的最小值大于y轴最大值 不画
            if (dayMinValue > yMax) {
                continue;
            }
            //要显示的最大值 赋值为y轴最大值
            dayMaxValue = dayMaxValue > yMax ? yMax : dayMaxValue;
            //要显示的最小值 赋值为y轴最小值
            dayMinValue = dayMinValue < yMin ? yMin : dayMinValue;
            //当两个值都为0，表示那段时间段没有数据
            if (dayMaxValue == dayMinValue && dayMinValue == 0) {
                LogUtil.i(logTag, "maxValue == minValue == 0 continue");
                continue;
            }
            int index = getIndexOfTime(time);
            float layoutHeight = chartBottomY - chartTopY;
            float barStart = gridStartX + index * (itemGap + barWidth);
            float barEnd = barStart + barWidth;
            barPaint.setXfermode(null);
            //注意上面和下面的top
            float barTop = chartBottomY - layoutHeight * (dayMaxValue - yMin) / (yMax - yMin);
            float barBottom = chartBottomY - layoutHeight * (dayMinValue - yMin) / (yMax - yMin);
            // Short bars are stretched upward to barMinHeight, keeping the bottom at the minimum
            // value.
            if (barBottom - barTop <= barMinHeight) {
                barTop = barBottom - barMinHeight;
            }
            barRect.set(barStart, barTop, barEnd, barBottom);
            // The layer bounds the bar so the limit rectangles drawn with srcInXfermode color only
            // pixels the rounded bar already painted, keeping its corners; restoreToCount
            // composites the layer back.
            int saveR = canvas.saveLayer(barRect, barPaint);
            //先画backgroundBar
            barPaint.setColor(barColor);
            canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint);
            //当limitLines非空,limitLines做的处理
            if (limitLines != null && !limitLines.isEmpty()) {
                if (limitMinDraw) {
                    // The part below limitMin is recolored, from the limit line down to the
                    // clamped minimum; the test itself uses the record's unclamped minimum.
                    if (commonAnalysisInfo.getMinValue() < limitMin) {
                        barPaint.setColor(limitMinColor);
                        barPaint.setXfermode(srcInXfermode);
                        float maxTop = chartBottomY - layoutHeight * (limitMin - yMin) / (yMax - yMin);
                        float limitBottom = chartBottomY - layoutHeight * (dayMinValue - yMin) / (yMax - yMin);
                        textBounds.set((int) barStart, (int) maxTop, (int) barEnd, (int) limitBottom);
                        canvas.drawRect(textBounds, barPaint);
                        barPaint.setXfermode(null);
                    }
                }
                if (limitMaxDraw) {
                    // The part above limitMax is recolored, from the clamped maximum down to the
                    // limit line.
                    if (dayMaxValue > limitMax) {
                        barPaint.setColor(limitMaxColor);
                        barPaint.setXfermode(srcInXfermode);
                        float maxTop = chartBottomY - layoutHeight * (dayMaxValue - yMin) / (yMax - yMin);
                        float limitBottom = chartBottomY - layoutHeight * (limitMax - yMin) / (yMax - yMin);
                        textBounds.set((int) barStart, (int) maxTop, (int) barEnd, (int) limitBottom);
                        canvas.drawRect(textBounds, barPaint);
                        barPaint.setXfermode(null);
                    }
                }
            }
            canvas.restoreToCount(saveR);
        }
    }

    public final void drawDots(Canvas canvas) {
        if (dataMap == null || dataMap.size() <= 0) {
            return;
        }
        // Each dot is as wide as a bar.
        float dotRadius = barWidth / 2f;
        for (long time : dataMap.keySet()) {
            // In dot mode every value must be a BloodOxygenAnalysisInfo; any other subtype makes
            // this cast throw ClassCastException.
            BloodOxygenAnalysisInfo commonAnalysisInfo = (BloodOxygenAnalysisInfo) dataMap.get(time);
            if (commonAnalysisInfo == null) {
                continue;
            }
            int index = getIndexOfTime(time);
            float layoutHeight = chartBottomY - chartTopY;
            float centerX = gridStartX + index * (itemGap + barWidth) + barWidth / 2f;
            List<BloodOxygenInfo> rawBloodOxygenInfos = commonAnalysisInfo.getRawList();
            if (rawBloodOxygenInfos.isEmpty()) {
                continue;
            }
            // Each raw reading of the slot becomes one dot in the slot's column, at the height of
            // its value.
            for (int i = 0; i < rawBloodOxygenInfos.size(); i++) {
                float bloodOxygen = rawBloodOxygenInfos.get(i).getValue();
                //要显示的值小于等于0或小于y轴最小值 不画
                if (bloodOxygen <= 0 || bloodOxygen < yMin) {
                    continue;
                }
                //要显示的值大于y轴最大值 不画
                if (bloodOxygen > yMax) {
                    continue;
                }
                float centerY = chartBottomY - layoutHeight * (bloodOxygen - yMin) / (yMax - yMin);
                dotPaint.setStyle(Paint.Style.FILL);
                // Readings outside limitMin..limitMax on either side share limitMinColor.
                if (bloodOxygen < limitMin || bloodOxygen > limitMax) {
                    dotPaint.setColor(limitMinColor);
                } else {
                    dotPaint.setColor(barColor);
                }
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            }
        }
    }

    /**
     * Returns -1 when there is nothing to select, which both touch drawers check before drawing.
     */
    private int getDrawIndex() {
        if (dataMap == null || dataMap.size() == 0) {
            return -1;
        }
        int index;
        if (isNotTouched()) {
            index = getNewestInfoIndex();
        } else {
            index = getTouchIndex();
        }
        return index;
    }

    /**
     * Picks the largest key with a non-null value; for example, keys 1000 and 1500 with records
     * and 2000 mapped to null give the column of 1500. Returns -1 when no such key is above 0.
     */
    private int getNewestInfoIndex() {
        int selectedIndex = -1;
        if (dataMap != null && dataMap.size() > 0) {
            Set<Long> keys = dataMap.keySet();
            long default_items = 0;
            for (Long key : keys) {
                CommonAnalysisInfo value = dataMap.get(key);
                if (value == null) {
                    continue;
                }
                if (key > default_items) {
                    default_items = key;
                }
            }
            if (default_items > 0) {
                selectedIndex = getIndexOfTime(default_items);
            }
        }
        return selectedIndex;
    }

    /**
     * Rebuilds a column's slot start time from showTime and looks it up: the index-th hour of the
     * day, or the index-th day after Monday of the week or after the first of the month. Returns
     * null for a missing slot or an unknown chartType; dataMap must be non-null, which
     * getDrawIndex checks before either caller gets here.
     */
    public final CommonAnalysisInfo getInfoAt(int index) {
        // 0: day, 1: week, 2: month
        if (chartType == 0) {
            long specifyHour = DateUtil.INSTANCE.getSpecifyHourTime(showTime,
                    index, calendar);
            return dataMap.get(specifyHour);
        } else if (chartType == 1) {
            Date weekDate = DateUtil.INSTANCE.getWeekDayMondayStart(showTime, calendar);
            Date tempTime = DateUtil.INSTANCE.getDateBeforeOrAfter(weekDate.getTime(), index, calendar);
            return dataMap.get(tempTime.getTime());
        } else if (chartType == 2) {
            Date monthDate = DateUtil.INSTANCE.getMonthDayStart(showTime, calendar);
            Date tempTime = DateUtil.INSTANCE.getDateBeforeOrAfter(monthDate.getTime(), index, calendar);
            return dataMap.get(tempTime.getTime());
        }
        return null;
    }

    /**
     * Keeps the given map by reference and turns interception on only when the map has entries; a
     * null or empty map leaves that setting as it was. Returns this for chaining.
     */
    public BaseBarChartView setData(Map<Long, CommonAnalysisInfo> data) {
        dataMap = data;
        if (dataMap != null && dataMap.size() > 0) {
            setShouldIntercept(true);
        }
        return this;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        /**
         * Receives the record (null when the slot has none), its column, the slot time and the
         * column's center x.
         */
        void onSelect(CommonAnalysisInfo info, int index, Long time, float x);
    }
}
