/*
 * Draws a sleep bar chart where each column is a stacked bar of deep, light, REM, awake and nap
 * minutes, scaled to the yMin..yMax range set on the base chart. Data arrives through setData as a
 * map keyed by time in milliseconds, and getIndexOfTime turns each key into a column index. When
 * untouched, the newest day is selected; otherwise the touched column is. For the selection it
 * draws a marker bitmap, a guide line, and a text block of duration, score level and date.
 * drawDurationText must run before drawDateText for the same selection, because it sets textX,
 * textWidth, textAlign and valueTextY, which the date line aligns to.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.SleepAnalysisInfo;
import com.pelrorex.home.presenter.SleepDataUtil;
import com.pelrorex.home.util.DateUtil;
import com.videogo.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class SleepBarChartView extends BaseBarChartView {

    //深睡
    public final int deepColor;
    //浅睡
    public final int lightColor;
    //REM
    public final int remColor;
    //多醒
    public final int awakeColor;
    //午睡
    public final int napColor;

    /**
     * Decoded once in the constructor and drawn centred on the selected column; bitmapWidth and
     * bitmapHeight are cached for that centring.
     */
    public final Bitmap selectBitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    /**
     * When selectLineShade is set, onDrawSelectLine replaces this paint's shader on every call.
     */
    public final Paint selectLinePaint;
    public final Paint circlePaint;
    public final Paint hourPaint;
    public final Paint unitPaint;
    public final Paint infoPaint;
    /**
     * Both calendars are reused on every date draw so that drawing a date creates no new Calendar
     * instances.
     */
    public final Calendar itemCalendar;
    public final Calendar todayCalendar;
    public final SimpleDateFormat dateFormat;
    /**
     * Opaque grey from the start to the midpoint, then fading to colour 0 (fully transparent) at
     * the far end of the line.
     */
    public final int[] gradientColors;
    public final float[] gradientPositions;
    public final float textPadding;
    /**
     * Holds the caller's map itself, so clearData empties the map that was passed to setData.
     */
    public Map<Long, ? extends SleepAnalysisInfo> sleepData;
    public LinearGradient lineGradient;
    //日期文字绘制的起点Y
    public float dateTextY = 0f;
    //选中的时候时长信息绘制的起点x
    public float textX;
    //选中的时候得分信息绘制的起点y
    public float infoTextY;
    //选中的时候时长信息绘制的起点y
    public float valueTextY;
    //选中的时候时长信息的文字宽度
    public float textWidth;
    //选中得分等文字的对齐
    public int textAlign;

    /**
     * All shorter constructors chain to the four-argument one, passing -1 for any style argument
     * not given.
     */
    public SleepBarChartView(Context context) {
        this(context, null);
    }

    public SleepBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SleepBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public SleepBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        deepColor = ContextCompat.getColor(getContext(), R.color.sleep_deep_color);
        lightColor = ContextCompat.getColor(getContext(), R.color.sleep_light_color);
        remColor = ContextCompat.getColor(getContext(), R.color.sleep_rem_color);
        awakeColor = ContextCompat.getColor(getContext(), R.color.sleep_awake_color);
        // Unlike the other four segment colours, the nap colour is fixed here and not read from
        // resources.
        napColor = Color.parseColor("#3F83E8");

        selectLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectLinePaint.setStrokeWidth(dip2px(1f));
        selectLinePaint.setColor(context.getColor(R.color.c15));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemCalendar = Calendar.getInstance();
        // This is refreshed in drawDateText before each comparison, so the "today" label follows
        // the current day.
        todayCalendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
        textPadding = dip2px(3f);

        // The third entry is 0, fully transparent, so the shaded selection line fades out towards
        // its top end.
        gradientColors = new int[]{Color.parseColor("#FFCCCCCC"), Color.parseColor("#FFCCCCCC"), 0};
        gradientPositions = new float[]{0, 0.5f, 1};

        selectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slidbar);
        bitmapWidth = selectBitmap.getWidth();
        bitmapHeight = selectBitmap.getHeight();


        hourPaint.setTextSize(sp2px(32f));
        hourPaint.setColor(ContextCompat.getColor(context, R.color.more_dark_text));
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setTextSize(sp2px(16f));
        unitPaint.setColor(ContextCompat.getColor(context, R.color.more_dark_text));
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setTextSize(sp2px(12f));
        infoPaint.setColor(ContextCompat.getColor(context, R.color.more_dark_text));

        // Must run before the first draw, because every label text is read back through
        // getStringCache.
        cacheResources();
    }

    /**
     * Empties the data map in place and resets the last touch coordinates. Returns this, so calls
     * can be chained with setData.
     */
    public SleepBarChartView clearData() {
        if (sleepData != null)
            sleepData.clear();
        mLastMoveX = 0f;
        mLastMoveY = 0f;
        return this;
    }

    /**
     * Returns -1 when there is no data, and both touch draw methods return early on a negative
     * index. If the chart is untouched, the newest day is used; otherwise the touched column is
     * used.
     */
    private int getDrawIndex() {
        if (sleepData == null || sleepData.size() == 0) return -1;
        int index;
        if (isNotTouched()) {
            index = getNewestInfoIndex();
        } else {
            index = getTouchIndex();
        }
        return index;
    }

    /**
     * Picks the largest key whose value is non-null. For example, keys 100, 200 and 300 with 300
     * mapped to null give 200. Keys of 0 or less are never chosen because time starts at 0, so if
     * every key is 0 or less the result is -1.
     */
    private int getNewestInfoIndex() {
        int index = -1;
        if (sleepData != null && sleepData.size() > 0) {
            long time = 0;
            for (long key : sleepData.keySet()) {
                SleepAnalysisInfo info = sleepData.get(key);
                if (info == null || key <= time) continue;
                time = key;
            }
            if (time > 0)
                index = getIndexOfTime(time);
        }

        return index;
    }

    /**
     * Only barDrawType 0 draws anything here; any other value leaves the content area empty.
     */
    @Override
    public void drawContent(Canvas canvas) {
        //柱子
        if (barDrawType == 0) {
            drawBars(canvas);
        }
    }

    @Override
    public void drawOnTouch(Canvas canvas) {
        int drawIndex = getDrawIndex();
        if (drawIndex < 0 ) return;

        // Centre of the column: for example, gridStartX 40, barWidth 20, itemGap 10 and index 2
        // give 40 + 10 + 60 = 110.
        int x = (int) (gridStartX + barWidth * 0.5 + drawIndex * (barWidth + itemGap));
        //选中位置的数值
        SleepAnalysisInfo info = getInfoByIndex(drawIndex);
        // The marker sits below the chart bottom, offset by the tick length plus the bar padding,
        // and the top text is drawn only when drawTop is set.
        onDrawSelectCircle(canvas, x, chartBottomY + xTickLength + xLineBarPadding);
        if (drawTop) {
            onDrawSelectText(canvas, x, getTimeOfIndex(drawIndex), info);
        }
    }

    @Override
    public void drawOnTouchLine(Canvas canvas) {
        int drawIndex = getDrawIndex();
        if (drawIndex < 0 ) return;

        int x = (int) (gridStartX + barWidth * 0.5 + drawIndex * (barWidth + itemGap));
        // Uses the same x and the same bottom y as drawOnTouch, so the line starts exactly at the
        // marker and rises to lineTopPadding above the chart top.
        onDrawSelectLine(canvas, x, chartBottomY + xTickLength + xLineBarPadding, x, chartTopY - lineTopPadding);
    }

    /**
     * Draws one bar per non-null entry. The full bar is drawn as a rounded rectangle in its own
     * layer, then the segments are stacked upward from the bottom in this order: deep, light, REM,
     * awake, nap. Each segment's share of the bar height is its minutes divided by the total
     * minutes.
     */
    public final void drawBars(Canvas canvas) {
        if (sleepData == null || sleepData.size() <= 0 || itemCount <= 0)
            return;

        Iterator<Long> iterator = sleepData.keySet().iterator();
        long time;
        while (iterator.hasNext()) {
            time = iterator.next();
            SleepAnalysisInfo info = sleepData.get(time);
            if (info == null) continue;
            int index = getIndexOfTime(time);

            float left = gridStartX + index * (barWidth + itemGap);
            float right = left + barWidth;
            float bottom = chartBottomY;

            float totalMinutes = info.getTotalMinutes();
            // Clears the transfer mode that the previous bar left set to srcInXfermode, so the
            // base rounded bar of this bar is drawn normally.
            barPaint.setXfermode(null);
            // For example, yMin 0, yMax 600, bottom 500, chartTopY 100 and 300 total minutes give
            // top = 500 - 300 * 400 / 600 = 300 and a height of 200.
            float top = (bottom - (totalMinutes - yMin) * (bottom - chartTopY) / (yMax - yMin));
            // The height is taken before top is clamped, so segment fractions keep their unclamped
            // size, and each segment is clamped on its own below.
            float height = bottom - top;
            if (top <= chartTopY) {
                top = chartTopY;
            }
            barRect.set(left, top, right, bottom);
            // The layer is bounded to barRect and restored only after all five segments, so the
            // segments compose with this bar's rounded shape within one layer.
            int saveCount = canvas.saveLayer(barRect, barPaint);
            //柱子
            barPaint.setColor(barColor);
            canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint);

            //深睡
            top = bottom - info.getTotalDeepMinutes() / totalMinutes * height;
            if (top <= chartTopY) top = chartTopY;
            textBounds.set((int) left, (int) top, (int) right, (int) bottom);
            barPaint.setColor(deepColor);
            barPaint.setXfermode(srcInXfermode);
            canvas.drawRect(textBounds, barPaint);
            //浅睡
            int sHeight = (int) top;
            top = top - info.getTotalLightMinutes() / totalMinutes * height;
            if (top <= chartTopY) top = chartTopY;
            textBounds.set((int) left, (int) top, (int) right, sHeight);
            barPaint.setColor(lightColor);
            barPaint.setXfermode(srcInXfermode);
            canvas.drawRect(textBounds, barPaint);
            //REM
            sHeight = (int) top;
            top = top - info.getTotalRemMinutes() / totalMinutes * height;
            if (top <= chartTopY) top = chartTopY;
            textBounds.set((int) left, (int) top, (int) right, sHeight);
            barPaint.setColor(remColor);
            barPaint.setXfermode(srcInXfermode);
            canvas.drawRect(textBounds, barPaint);
            //多醒
            sHeight = (int) top;
            top = top - info.getTotalAwakeMinutes() / totalMinutes * height;
            if (top <= chartTopY) top = chartTopY;
            textBounds.set((int) left, (int) top, (int) right, sHeight);
            barPaint.setColor(awakeColor);
            barPaint.setXfermode(srcInXfermode);
            canvas.drawRect(textBounds, barPaint);
            //午睡
            sHeight = (int) top;
            top = top - info.getTotalNapMinutes() / totalMinutes * height;
            if (top <= chartTopY) top = chartTopY;
            textBounds.set((int) left, (int) top, (int) right, sHeight);
            barPaint.setColor(napColor);
            barPaint.setXfermode(srcInXfermode);
            canvas.drawRect(textBounds, barPaint);
            // Restores the canvas to its state before this bar's layer.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * The score baseline sits one info-text height below the top padding. Horizontal placement
     * reuses textX, textWidth and textAlign, which drawDurationText sets before calling this
     * method.
     */
    public final void drawScoreText(SleepAnalysisInfo info, Canvas canvas) {
        Paint.FontMetrics infoFontMetrics = infoPaint.getFontMetrics();
        //得分文字
        infoTextY = infoFontMetrics.descent - infoFontMetrics.ascent + getPaddingTop();
        String scoreText = getScoreText(info);
        float infoTextLen = infoPaint.measureText(scoreText);
        switch (textAlign) {
            case Gravity.START:
                canvas.drawText(scoreText, textX, infoTextY, infoPaint);
                break;
            case Gravity.CENTER:
                canvas.drawText(scoreText, textX + textWidth / 2 - infoTextLen / 2, infoTextY, infoPaint);
                break;
            case Gravity.END:
            default:
                // END, and any unknown alignment, right-align the score to the last bar centre.
                canvas.drawText(scoreText, lastBarCenterX - infoTextLen, infoTextY, infoPaint);
                break;
        }
    }

    public void onDrawSelectCircle(Canvas canvas, float x, float y) {
        // Centres the bitmap on the given point.
        canvas.drawBitmap(selectBitmap, x - bitmapWidth / 2.0f, y - bitmapHeight / 2.0f, circlePaint);
    }

    /**
     * 选中的待绘制的竖线
     *
     * @param canvas  画布
     * @param startX  线的开始X坐标
     * @param startY  线的开始Y坐标
     * @param stopX   线的结束X坐标
     * @param stopY   线的结束Y坐标
     */
    public void onDrawSelectLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        //选中线是否使用渐变
        if (selectLineShade) {
            // The gradient is rebuilt from each call's endpoints, so it follows size changes.
            lineGradient = new LinearGradient(startX, startY, stopX, stopY,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            selectLinePaint.setShader(lineGradient);
        }
        // If shading is off, the line uses whatever shader the paint already holds.
        canvas.drawLine(startX, startY, stopX, stopY, selectLinePaint);
    }

    /**
     * With no info, or zero minutes, only the date is drawn, at its standalone position. Otherwise
     * the duration is drawn first, so that the date can align to it.
     */
    public void onDrawSelectText(Canvas canvas, float x, long time, SleepAnalysisInfo info) {
        if (info == null || info.getTotalMinutes() == 0) {
            drawDateText(x, null, time, canvas);
        } else {
            drawDurationText(x, info, canvas);
            drawDateText(x, info, time, canvas);
        }
    }

    /**
     * 绘制日期文字
     *
     * @param x      x
     * @param info   info
     * @param time   per bar related date
     * @param canvas canvas
     */
    public final void drawDateText(float x, SleepAnalysisInfo info, long time, Canvas canvas) {
        //日期约束
        float minX = firstBarCenterX;
        float maxX = lastBarCenterX;
        StringBuilder builder = new StringBuilder();
        itemCalendar.setTime(new Date(time));
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        builder.append(DateUtil.INSTANCE.formatHealthTime(new Date(time), dateFormat));
        if (DateTimeUtil.isSameDate(todayCalendar, itemCalendar)) {
            builder.append("\t\t");
            builder.append(getStringCache(R.string.common_today));
        }
        float dateWidth = infoPaint.measureText(builder.toString());
        Paint.FontMetrics infoFontMetrics = infoPaint.getFontMetrics();
        float infoTextHeight = infoFontMetrics.descent - infoFontMetrics.ascent;
        float dateX;
        if (info == null) {
            // The date is centred on x and clamped between the first and last bar centres. For
            // example, x 50, a width of 80 and minX 40 give 10, which moves to 40.
            dateX = x - dateWidth / 2.0f;
            if (dateX < minX) {
                //超出左边
                dateX = minX;
            } else if (x + dateWidth / 2.0f > maxX) {
                //超出右边
                dateX = maxX - dateWidth;
            }
            // With no info, dateTextY keeps the value stored by the last call that had info.
            // Before any such call it takes the position such a call would give.
            if (dateTextY == 0) {
                Paint.FontMetrics hourFontMetrics = hourPaint.getFontMetrics();
                // Matches the layout of the duration block: the score line, plus the duration line
                // height, plus one padding, plus one more info-text line.
                dateTextY = infoTextHeight + getPaddingTop() + hourFontMetrics.descent - hourFontMetrics.ascent + textPadding + infoTextHeight;
            }
            canvas.drawText(builder.toString(), dateX, dateTextY, infoPaint);
        } else {
            // Places the date one info-text line and two paddings below the duration baseline set
            // by drawDurationText.
            dateTextY = valueTextY + infoTextHeight + textPadding * 2;
            //绘制日期的x坐标需要与上方的时长等文字对齐
            switch (textAlign) {
                case Gravity.START:
                    dateX = textX;
                    canvas.drawText(builder.toString(), dateX, dateTextY, infoPaint);
                    break;
                case Gravity.CENTER:
                    dateX = textX + textWidth / 2 - dateWidth / 2;
                    canvas.drawText(builder.toString(), dateX, dateTextY, infoPaint);
                    break;
                case Gravity.END:
                default:
                    dateX = lastBarCenterX - dateWidth;
                    canvas.drawText(builder.toString(), dateX, dateTextY, infoPaint);
                    break;
            }
        }
    }

    /**
     * 绘制总时长以及得分
     *
     * @param x      x
     * @param info   info
     * @param canvas canvas
     */
    public final void drawDurationText(float x, SleepAnalysisInfo info, Canvas canvas) {
        float minX = firstBarCenterX;
        float maxX = lastBarCenterX;
        int totalHour = (int) (info.getTotalMinutes() / 60.0f);
        int totalMinutes = (int) (info.getTotalMinutes() % 60f);
        String hourText, hourUnitText, minuteText = null, minuteUnitText = null;
        if (totalHour < 1) {
            hourText = totalMinutes + "";
            hourUnitText = getStringCache(R.string.common_minutes_unit);
        } else if (totalMinutes > 0) {
            hourText = totalHour + "";
            hourUnitText = getStringCache(R.string.common_hour_unit);
            minuteText = totalMinutes + "";
            minuteUnitText = getStringCache(R.string.common_minutes_unit);
        } else {
            hourText = totalHour + "";
            hourUnitText = getStringCache(R.string.common_hour_unit);
        }
        float hourWidth = hourPaint.measureText(hourText);
        Paint.FontMetrics hourFontMetrics = hourPaint.getFontMetrics();
        float hourHeight = hourFontMetrics.descent - hourFontMetrics.ascent;
        float hourUnitWidth = unitPaint.measureText(hourUnitText);
        float minuteTextWidth = TextUtils.isEmpty(minuteText) ? 0 : hourPaint.measureText(minuteText);
        float minuteUnitWidth = TextUtils.isEmpty(minuteUnitText) ? 0 : unitPaint.measureText(minuteUnitText);
        // The combined width is centred on x. If the block would cross the first or last bar
        // centre, it is pinned to that edge, and textAlign records which edge for the score and
        // date lines.
        textWidth = hourWidth + hourUnitWidth + minuteTextWidth + minuteUnitWidth;
        textX = x - textWidth / 2;
        textAlign = Gravity.CENTER;
        if (x - textWidth / 2 < minX) {
            textX = minX;
            //左对齐
            textAlign = Gravity.START;
        } else if (x + textWidth / 2 > maxX) {
            textX = maxX - textWidth;
            textAlign = Gravity.END;
        }
        // Must run before valueTextY is computed, because it sets infoTextY.
        drawScoreText(info, canvas);

        // The duration baseline is one hour-text height below the score baseline, pulled up by one
        // padding.
        valueTextY = infoTextY + hourHeight - textPadding;
        canvas.drawText(hourText, textX, valueTextY, hourPaint);
        canvas.drawText(hourUnitText, textX + hourWidth, valueTextY, unitPaint);
        if (!TextUtils.isEmpty(minuteText)) {
            canvas.drawText(minuteText, textX + hourWidth + hourUnitWidth, valueTextY, hourPaint);
        }
        if (!TextUtils.isEmpty(minuteUnitText)) {
            canvas.drawText(minuteUnitText, textX + hourWidth + hourUnitWidth + minuteTextWidth, valueTextY, unitPaint);
        }
    }

    /**
     * Rebuilds the key for a column: for chartType 0, an hour within showTime; for 1, days after
     * the Monday of that week; for 2, days after the first day of that month. Any other type gives
     * null. A key that does not exactly match a stored key also gives null, and then
     * onDrawSelectText shows only the date.
     */
    public final SleepAnalysisInfo getInfoByIndex(int index) {
        long time;
        if (chartType == 0) {
            time = DateUtil.INSTANCE.getSpecifyHourTime(showTime, index, calendar);
            return sleepData.get(time);
        } else if (chartType == 1) {
            Date startWeekDate = DateUtil.INSTANCE.getWeekDayMondayStart(showTime, calendar);
            Date pointDate = DateUtil.INSTANCE.getDateBeforeOrAfter(startWeekDate.getTime(), index, calendar);
            return sleepData.get(pointDate.getTime());
        } else if (chartType == 2) {
            Date startMonthDate = DateUtil.INSTANCE.getMonthDayStart(showTime, calendar);
            Date pointData = DateUtil.INSTANCE.getDateBeforeOrAfter(startMonthDate.getTime(), index, calendar);
            return sleepData.get(pointData.getTime());
        }
        return null;
    }

    public final String getScoreText(SleepAnalysisInfo info) {
        // Returns an empty string when there is no long sleep, which also avoids dividing by zero
        // below.
        if (info.getTotalLongSleepCount() <= 0) return "";
        //计算平均分数
        int score = (int) (info.getTotalSleepScore() / info.getTotalLongSleepCount());
        String scoreText = "";
        // Levels 1 to 4 map to the four score labels; any other level leaves the text empty.
        switch (SleepDataUtil.INSTANCE.calScoreLevel(score)) {
            //excellent
            case 1:
                scoreText = getStringCache(R.string.sleep_score_excellent);
                break;
            //well
            case 2:
                scoreText = getStringCache(R.string.sleep_score_well);
                break;
            //normal
            case 3:
                scoreText = getStringCache(R.string.sleep_score_normal);
                break;
            //worse
            case 4:
                scoreText = getStringCache(R.string.sleep_score_worse);
                break;
        }
        return scoreText;
    }

    /**
     * 设置数据
     *
     * @param sleepMap 具体数据
     */
    public BaseBarChartView setData(Map<Long, SleepAnalysisInfo> sleepMap) {
        this.sleepData = sleepMap;
        if (sleepMap != null && sleepData.size() > 0)
            this.setShouldIntercept(true);
        return this;
    }


    /**
     * Fills the string and colour caches that getStringCache and its colour counterpart read
     * during drawing.
     */
    public final void cacheResources() {
        addStringCache(R.string.common_today);
        addStringCache(R.string.common_minutes_unit);
        addStringCache(R.string.common_hour_unit);
        addStringCache(R.string.sleep_score_excellent);
        addStringCache(R.string.sleep_score_well);
        addStringCache(R.string.sleep_score_normal);
        addStringCache(R.string.sleep_score_worse);
        addColorCache(R.color.pressure_relax_color);
        addColorCache(R.color.pressure_normal_color);
        addColorCache(R.color.pressure_little_color);
        addColorCache(R.color.pressure_overload_color);
    }
}
