/*
 * Stores the settings for one reference line on a chart: its value, width and colour, an optional
 * dash pattern, an optional background, and top, bottom and base label texts with a text paint
 * style. It draws nothing itself; the values are read through the getters and the public fields.
 * The constructor's defaults are a drawn solid line, fill-and-stroke text, a white background that
 * is not drawn, and empty labels.
 */
package com.pelrorex.home.widget.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 图表中表示限制值 (或自定义值) 的特定行。
 */
public class OblatixLimitLine {

    /**
     * x 或 y 值上的限制/行值。
     */
    public float limit;

    /**
     * 线宽。
     */
    public float lineWidth = 2f;

    /**
     * 线条颜色。
     */
    public int lineColor = Color.parseColor("#F7F7F7");
    /**
     * Paint style meant for the label text; it is set to FILL_AND_STROKE by the constructor.
     */
    public Paint.Style textStyle;
    public String topLabel;
    public String bottomLabel;
    public String baseLabel;

    public boolean drawBackground;
    public int backgroundColor;
    public boolean drawLine;

    /**
     * Null means a solid line; isDashedLineEnabled tests exactly this.
     */
    public DashPathEffect dashPathEffect;

    public OblatixLimitLine(float limit) {
        this.textStyle = Paint.Style.FILL_AND_STROKE;
        this.backgroundColor = Color.WHITE;
        this.drawLine = true;
        this.topLabel = "";
        this.bottomLabel = "";
        this.baseLabel = "";
        this.dashPathEffect = null;
        this.drawBackground = false;
        this.limit = limit;
    }

    /**
     * 禁用虚线。
     */
    public void disableDashedLine() {
        dashPathEffect = null;
    }

    /**
     * 用于将线条绘制为虚拟线条的 {@link DashPathEffect}
     */
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /**
     * 启用虚线。
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // Android repeats the intervals: a dash of lineLength, then a gap of spaceLength, with
        // phase shifting where the pattern starts.
        dashPathEffect = new DashPathEffect(new float[]{
                lineLength, spaceLength}, phase);
    }

    /**
     * 是否启用虚线。
     */
    public boolean isDashedLineEnabled() {
        // Dashing is on whenever a DashPathEffect is stored, and off after disableDashedLine.
        return null != dashPathEffect;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public String getBaseLabel() {
        return baseLabel;
    }

    public void setBaseLabel(String label) {
        baseLabel = label;
    }

    /**
     * 返回限制值。
     */
    public float getLimit() {
        return this.limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    /**
     * 设置限制线颜色。
     */
    public void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * 获取限制线的颜色。
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 设置限制线/行的宽度。最小 = 0.2f，最大 = 12f
     */
    public void setLineWidth(float width) {

        // Clamps to the range 0.2 to 12: 0.1 becomes 0.2 and 20 becomes 12. Assigning the public
        // field directly skips this clamp.
        if (width < 0.2f)
            width = 0.2f;

        if (width > 12.0f)
            width = 12.0f;

        lineWidth = width;
    }

    /**
     * 返回限制线的宽度。
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 样式
     */
    public void setTextStyle(Paint.Style style) {
        this.textStyle = style;
    }

    public Paint.Style getTextStyle() {
        return this.textStyle;
    }

    /**
     * 在顶部添加文字
     */
    public void setTopLabel(String label) {
        topLabel = label;
    }

    public String getTopLabel() {
        return topLabel;
    }

    public void setDrawBackground(boolean draw) {
        drawBackground = draw;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    /**
     * 在底部添加文字
     */
    public void setBottomLabel(String label) {
        bottomLabel = label;
    }

    public String getBottomLabel() {
        return bottomLabel;
    }

    public void setDrawLine(boolean draw) {
        drawLine = draw;
    }

    public boolean isDrawLine() {
        return drawLine;
    }

}
