/*
 * Shows a marker on a daily heart-rate LineChart with the highlighted point's value, its time, and
 * status labels: normal, or abnormal plus an optional AF label. refreshContent looks up the
 * HeartRateInfo for the entry's integer x in the map given to setChartDrawInfoMap. updateContent
 * then fills the views and chooses contentGravity, and getOffset reads that gravity to place the
 * marker left-aligned, right-aligned or centred on the point. The three label views are created
 * once, added to labelLayout on first use, and afterwards only shown or hidden. Status strings are
 * loaded once into statusTextMap by the constructor.
 */
package com.pelrorex.home.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.home.R;
import com.pelrorex.home.util.DateUtil;
import com.pelrorex.home.view.heart.HeartChartManager;
import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;
import com.pelrorex.home.widget.mpandroidchart.components.MarkerView;
import com.pelrorex.home.widget.mpandroidchart.data.Entry;
import com.pelrorex.home.widget.mpandroidchart.highlight.Highlight;
import com.pelrorex.home.widget.mpandroidchart.utils.MPPointF;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.util.CommonUtils;

import java.util.HashMap;

public class HeartDayMarkerView extends MarkerView {

    public final LineChart chart;
    public final MPPointF offsetPoint = new MPPointF();
    public final TextView valueText;
    public final TextView timeText;
    public final TextView normalLabel;
    public final TextView abnormalLabel;
    public final TextView afLabel;
    public final LinearLayout labelLayout;
    public final LinearLayout parentLayout;
    /**
     * Status strings keyed by their resource id, filled by initStatusTexts.
     */
    public final HashMap<Integer, String> statusTextMap = new HashMap<>();
    /**
     * Keyed by the integer x of chart entries; while it is null, no content is updated.
     */
    public HashMap<Integer, HeartRateInfo> chartDrawInfoMap;
    /**
     * Written by updateContent and read by getOffset, so both agree on the marker's alignment.
     */
    public int contentGravity = Gravity.CENTER;
    public final int labelWidth;
    public final int labelMarginEnd;

    // 构造函数
    public HeartDayMarkerView(Context context, LineChart chart) {
        super(context, R.layout.heart_day_marker_view);
        setMarkerKeepAtTheTop(true);
        valueText = findViewById(R.id.day_select_value);
        timeText = findViewById(R.id.day_select_time);
        labelLayout = findViewById(R.id.day_select_label_layout);
        parentLayout = findViewById(R.id.lyParent);
        this.chart = chart;
        // Every label is 72dp by 24dp; labelWidth also sizes the right-edge check in
        // updateContent.
        labelWidth = CommonUtils.dip2px(getContext(), 72);
        int labelHeight = CommonUtils.dip2px(getContext(), 24);
        normalLabel = HeartChartManager.INSTANCE.heartDetailsCreateLabel(getContext(), "", Color.WHITE, R.drawable.common_label_blue_bg, labelWidth, labelHeight, false);
        abnormalLabel = HeartChartManager.INSTANCE.heartDetailsCreateLabel(getContext(), "", Color.WHITE, R.drawable.common_label_red_bg, labelWidth, labelHeight, false);
        afLabel = HeartChartManager.INSTANCE.heartDetailsCreateLabel(getContext(), "", Color.WHITE, R.drawable.common_label_yellow_bg, labelWidth, labelHeight, false);
        labelMarginEnd = CommonUtils.dip2px(context,3);

        initStatusTexts();
    }

    // 获取状态文本
    public final String getStatusText(int resId) {
        // Returns an empty string for an id with no entry or an empty text.
        return statusTextMap != null && !TextUtils.isEmpty(statusTextMap.get(resId)) ?
                statusTextMap.get(resId) : "";
    }

    // 初始化状态文本
    public final void initStatusTexts() {
        statusTextMap.put(R.string.common_status_normal,
                getContext().getResources().getString(R.string.common_status_normal));
        statusTextMap.put(R.string.heart_status_fast,
                getContext().getResources().getString(R.string.heart_status_fast));
        statusTextMap.put(R.string.heart_status_slow,
                getContext().getResources().getString(R.string.heart_status_slow));
        statusTextMap.put(R.string.heart_status_af,
                getContext().getResources().getString(R.string.heart_status_af));
    }

    // 更新内容
    public final void updateContent(HeartRateInfo item, Highlight highlight) {
        int value = item.getValue();
        valueText.setText(String.valueOf(value));
        timeText.setText(DateUtil.INSTANCE.formatRealTime(item.getTime()));

        String labelText = getStatusText(R.string.common_status_normal);

        // Number of labels shown side by side, used to estimate the content width for the
        // right-edge check.
        int columnCount = 1;

        // Abnormal type 0 shows only the normal label; any other type shows the abnormal label,
        // and optionally the AF label.
        if (item.getAbnormalType() == 0) {
            normalLabel.setText(labelText);
            // indexOfChild returns -1 until the view is added, so each label joins the layout only
            // once.
            if (labelLayout.indexOfChild(normalLabel) == -1) {
                labelLayout.addView(normalLabel);
            }
            normalLabel.setVisibility(VISIBLE);
            abnormalLabel.setVisibility(GONE);
            afLabel.setVisibility(GONE);
        } else {
            normalLabel.setVisibility(GONE);

            if (item.getAbnormalType() == 1) {
                labelText = getStatusText(R.string.heart_status_fast);
            } else if (item.getAbnormalType() == 2) {
                labelText = getStatusText(R.string.heart_status_fast);
            } else if (item.getAbnormalType() == 3) {
                labelText = getStatusText(R.string.heart_status_slow);
            }

            // AF status 1 adds the AF label as a second column.
            if (item.getAfStatus() == 1) {
                columnCount = 2;
            } else {
                columnCount = 1;
            }
            
            abnormalLabel.setText(labelText);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) abnormalLabel.getLayoutParams();
            
            // The end margin separates the abnormal label from the AF label only when both are
            // shown.
            if (columnCount == 2) {
                layoutParams.setMarginEnd(labelMarginEnd);
            } else {
                layoutParams.setMarginEnd(0);
            }
            
            if (labelLayout.indexOfChild(abnormalLabel) == -1) {
                labelLayout.addView(abnormalLabel);
            }
            abnormalLabel.setVisibility(VISIBLE);
            if (item.getAfStatus() == 1) {
                labelText = getStatusText(R.string.heart_status_af);
                afLabel.setText(labelText);
                if (labelLayout.indexOfChild(afLabel) == -1) {
                    labelLayout.addView(afLabel);
                }
                afLabel.setVisibility(VISIBLE);
            }else {
                afLabel.setVisibility(GONE);
            }
        }

        RectF contentRect = chart.getViewPortHandler().getContentRect();

        int realWidth = labelWidth * columnCount;

        // Point near the left: with content left 40, x 100 and parent width 160, 60 <= 80 gives
        // START. Near the right: content right 1000, x 950 and two 216px labels give 50 <= 216, so
        // the result is END.
        if ((highlight.getXPx() - contentRect.left) <= parentLayout.getWidth() / 2.0) {
            contentGravity = Gravity.START;
        } else if (chart.getViewPortHandler().getContentRect().right -
                highlight.getXPx() <= realWidth / 2.0) {
            contentGravity = Gravity.END;
        } else {
            contentGravity = Gravity.CENTER;
        }

        parentLayout.setGravity(contentGravity);
    }

    @Override
    public MPPointF getOffset() {
        // START puts the marker's left edge on the point and END puts its right edge there; the y
        // offset of minus the height places it above the point in every case.
        if (contentGravity == Gravity.START) {
            this.offsetPoint.x = 0;
            this.offsetPoint.y = -getHeight();
        } else if (contentGravity == Gravity.END) {
            this.offsetPoint.x = -getWidth();
            this.offsetPoint.y = -getHeight();
        } else {
            this.offsetPoint.x = -(getWidth() / 2.0f);
            this.offsetPoint.y = -getHeight();
        }
        return this.offsetPoint;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // 显示标签

        if (chartDrawInfoMap != null) {
            // The entry's x is truncated to an int to find the map key.
            int index = (int) (entry.getX() * 1);
            HeartRateInfo item = chartDrawInfoMap.get(index);
            // With no item for this key, the views and contentGravity keep their previous values.
            if (item != null) {
                updateContent(item, highlight);
            }
        }

        super.refreshContent(entry, highlight);
    }

    public void setChartDrawInfoMap(HashMap<Integer, HeartRateInfo> chartDrawInfoMap) {
        this.chartDrawInfoMap = chartDrawInfoMap;
    }
}
