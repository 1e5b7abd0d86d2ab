/*
 * A home-screen card that shows a member's latest heart rate, status labels, a one-line summary
 * and a small line chart, or a no-data reminder. The constructor inflates the binding and runs
 * initView, which sets up the chart and places an empty LineData that updateChart later refills.
 * update is the single entry point: a non-null HeartAnalysisInfo shows the content views and fills
 * them from its raw and anomaly lists, while null hides them. showLatestHeartRate stores the
 * newest sample's time in mLastDataTime, and a click on the card or chart sends that time with
 * mMemberId to the detail page.
 */
package com.pelrorex.home.view.heart

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.pelrorex.home.R
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.databinding.HealthHeartItemBinding
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.pelrorex.home.widget.mpandroidchart.data.LineData
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.stat.HikStat
import com.videogo.util.ActivityUtil
import com.videogo.util.CommonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

class HomeHeartCardView: FrameLayout {

    private val tag = HomeHeartCardView::class.java.simpleName
    val TAG: String
        get() = tag

    var mViewBinding: HealthHeartItemBinding

    /**
     * Time of the last raw sample shown, passed to the detail page; resetView leaves it unchanged,
     * so after an empty update it keeps the earlier value.
     */
    var mLastDataTime = 0L

    /**
     * Set through setMemberId and read only when the detail page is opened, so it should be set
     * before the card can be clicked.
     */
    var mMemberId: String = "";

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mViewBinding = HealthHeartItemBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun setMemberId(memberId: String) {
        mMemberId = memberId;
    }

    /**
     * 该方法只负责数据显示
     */
    fun update(heartAnalysisInfo: HeartAnalysisInfo?) {
        // With a non-null info whose rawList is empty, the content views are shown but the number,
        // time and labels keep whatever the previous update wrote; only the chart and the summary
        // are refreshed.
        if (heartAnalysisInfo != null) {
            LogUtil.debugLog(TAG, "heartCard update status")
            showContent()
            val rawList = heartAnalysisInfo.rawList
            // The last element is taken as the latest sample, so rawList is expected in time
            // order.
            if (rawList.isNotEmpty()) {
                showLatestHeartRate(rawList[rawList.size - 1])
            }
            val anomalyList = heartAnalysisInfo.anomalyList
            updateChart(rawList, anomalyList)
            showAnomalyDesc(anomalyList)
        } else {
            resetView()
        }
    }

    fun showContent() {
        mViewBinding.rlHeartItemLineChart.visibility = View.VISIBLE
        mViewBinding.heartNoDataWearRemind.visibility = View.INVISIBLE
        mViewBinding.heartValueUnit.visibility = View.VISIBLE
        mViewBinding.heartValueLayout.visibility = View.VISIBLE
        mViewBinding.heartLabelLayout.visibility = View.VISIBLE
        mViewBinding.heartTotalDesc.visibility = View.VISIBLE
    }

    /**
     * Fills the number, time and label column. Type 0 gives one "normal" label on a white
     * background. Any other type gives a red label: types 1 and 2 read "fast", 3 reads "slow", and
     * any other non-zero type keeps the "normal" text on red.
     */
    fun showLatestHeartRate(heartRateInfo: HeartRateInfo) {
        mLastDataTime = heartRateInfo.time
        mViewBinding.heartValue.text = heartRateInfo.value.toString()
        mViewBinding.heartTime.text = DateUtil.formatCardTime(heartRateInfo.time)
        var abnormalString = context.getString(R.string.common_status_normal)
        // Clearing first keeps labels from building up across repeated updates.
        mViewBinding.heartLabelLayout.removeAllViews()
        if (heartRateInfo.abnormalType == 0) {
            mViewBinding.heartLabelLayout.visibility = View.VISIBLE
            val textView = HeartChartManager.createLabel(
                context, abnormalString, context.getColor(R.color.more_dark_text),
                R.drawable.common_label_white_bg
            )
            mViewBinding.heartLabelLayout.addView(textView)
        } else {
            when (heartRateInfo.abnormalType) {
                1 -> {
                    abnormalString = context.getString(R.string.heart_status_fast)
                }

                2 -> {
                    abnormalString = context.getString(R.string.heart_status_fast)
                }

                3 -> {
                    abnormalString = context.getString(R.string.heart_status_slow)
                }
            }

            // The AF check sits inside this branch, so an AF label appears only when abnormalType
            // is non-zero.
            val textView = HeartChartManager.createLabel(context, abnormalString, Color.WHITE, R.drawable.common_label_red_bg)
            mViewBinding.heartLabelLayout.addView(textView)
            if (heartRateInfo.afStatus == 1) {
                val afString = resources.getString(R.string.heart_status_af)
                val afTextView = HeartChartManager.createLabel(context, afString, Color.WHITE, R.drawable.common_label_red_bg)
                // The cast requires HeartChartManager.createLabel to return a view whose layout
                // params are LinearLayout.LayoutParams; any other type throws ClassCastException.
                val layoutParams = afTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, CommonUtils.dip2px(context, 6f), 0, 0)
                afTextView.layoutParams = layoutParams
                mViewBinding.heartLabelLayout.addView(afTextView)
            }
        }
    }

    /**
     * An empty list gives the normal sentence in the light colour and normal weight. Otherwise the
     * sentence describes the last anomaly entry and is drawn bold in the abnormal colour.
     */
    fun showAnomalyDesc(anomalyList: List<HeartRateInfo>) {
        if (anomalyList.isEmpty()) {
            mViewBinding.heartTotalDesc.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            mViewBinding.heartTotalDesc.setTextColor(context.getColor(R.color.more_light_text))
            mViewBinding.heartTotalDesc.text = SpannableStringUtils.getBuilder(context.getString(
                R.string.heart_status_normal_start_home)).append("\t")
                .append(context.getString(R.string.common_status_normal))
                .setBold()
                .setForegroundColor(context.getColor(R.color.more_dark_text))
                .append("\t").append(context.getString(R.string.heart_status_normal_end))
                .append(context.getString(R.string.common_period))
                .create()
        } else {
            var heartRateTags = ""
            var afStr = ""
            // Only the last entry is described; it supplies the tag for types 1 to 3 and the AF
            // text when afStatus is 1.
            val heartRateInfo = anomalyList[anomalyList.size - 1]
            when (heartRateInfo.abnormalType) {
                1 -> {
                    heartRateTags = context.getString(R.string.heart_anomaly_sport_high)
                }
                2 -> {
                    heartRateTags = context.getString(R.string.heart_anomaly_quiet_high)
                }
                3 -> {
                    heartRateTags = context.getString(R.string.heart_anomaly_quiet_low)
                }
            }
            if (heartRateInfo.afStatus == 1) {
                afStr = context.getString(R.string.heart_status_af)
            }
            // Example: type 2 with afStatus 1 gives start text, time, quiet-high tag, "·", value,
            // unit, "&" and AF text. Type 3 with afStatus 0 gives the same without the "&AF" part.
            mViewBinding.heartTotalDesc.text = when {
                heartRateTags.isNotEmpty() && afStr.isNotEmpty() -> {
                    SpannableStringUtils.getBuilder(context.getString(R.string.heart_status_anomaly_start))
                        .append(" ").append(DateUtil.formatRealTime(heartRateInfo.time))
                        .append(" ").append(heartRateTags).append("·")
                        .append(heartRateInfo.value.toString()).append(context.getString(R.string.heart_rate_unit))
                        .append("&").append(context.getString(R.string.heart_status_af))
                        .create()
                }
                else -> {
                    if (heartRateTags.isEmpty()) {
                        heartRateTags = ""
                    }
                    if (afStr.isEmpty()) {
                        afStr = ""
                    }
                    // AF text takes precedence over the anomaly tag when only one is present
                    if (afStr.isNotEmpty()) {
                        heartRateTags = afStr
                    }
                    // When only AF is set it takes the tag's place; when neither is set, for
                    // example type 0 with afStatus 0, the sentence has an empty tag before "·".
                    SpannableStringUtils.getBuilder(context.getString(R.string.heart_status_anomaly_start))
                        .append(" ").append(DateUtil.formatRealTime(heartRateInfo.time))
                        .append(" ").append(heartRateTags).append("·")
                        .append(heartRateInfo.value.toString())
                        .append(context.getString(R.string.heart_rate_unit))
                        .create()
                }
            }
            mViewBinding.heartTotalDesc.setTextColor(context.getColor(R.color.heart_abnormal_color))
            mViewBinding.heartTotalDesc.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Rebuilds the chart on the one LineData object. First come the raw-list segments, then the
     * anomaly segments, then AF segments that HeartChartManager.calAfData derives from the anomaly
     * list. notifyDataSetChanged and invalidate then make the chart pick up the new entries and
     * redraw.
     */
    fun updateChart(rawList: List<HeartRateInfo>, anomalyList: List<HeartRateInfo>) {
        // The cast relies on initView having set a LineData as the chart's data; the constructor
        // always does this.
        val data = mViewBinding.heartItemLineChart.data as LineData
        data.clearValues()
        HeartChartManager.segAllListToLineData(mViewBinding.heartItemLineChart, data, rawList, null, false)
        HeartChartManager.segAnomalyListToLineData(mViewBinding.heartItemLineChart, data, anomalyList, false, false)
        val afList = HeartChartManager.calAfData(anomalyList)
        HeartChartManager.segAnomalyListToLineData(mViewBinding.heartItemLineChart, data, afList, true, false)
        mViewBinding.heartItemLineChart.notifyDataSetChanged()
        mViewBinding.heartItemLineChart.invalidate()
    }

    fun onCardClick(view: View) {
        openDetailPage()
    }

    /**
     * The stat event is sent before the login check, so it is counted even when the user is sent
     * to log in.
     */
    fun openDetailPage() {
        HikStat.onClickEvent("E0001")
        if (!LocalInfo.getInstance().isLogin()) {
            // Casting context to Activity requires the card to be inflated with an Activity
            // context; any other context throws here.
            ActivityUtil.goToLogin(context as Activity, true, "", false)
        } else {
            val intent = Intent(
                context,
                CommonDetailActivity::class.java
            )
            intent.putExtra("intent_time", mLastDataTime)
            intent.putExtra("intent_member_id", mMemberId)
            intent.putExtra("intent_type", 5)
            context.startActivity(intent)
        }
    }

    fun onChartClick(view: View) {
        openDetailPage()
    }

    /**
     * Runs once from the constructor. It fixes the axis ranges, hides the legend, description,
     * right axis, X axis, Y labels and grid, and turns off scaling, dragging and double-tap zoom,
     * so a touch on the chart acts as the click below.
     */
    fun initView() {
        mViewBinding.heartItemLineChart.setViewPortOffsets(
            0f,
            CommonUtils.dip2px(context, 2f).toFloat(),
            0f,
            0f
        ) // 设置偏移量 避免线的宽度被遮挡
        mViewBinding.heartItemLineChart.setDrawGridBackground(false)
        var l = mViewBinding.heartItemLineChart.legend
        if (l != null) {
            l.isEnabled = false
        }
        mViewBinding.heartItemLineChart.setDrawBorders(false)
        mViewBinding.heartItemLineChart.setScaleEnabled(false) // 设置XY轴是可拉伸
        mViewBinding.heartItemLineChart.setScaleYEnabled(false) // 设置Y轴是可拉伸
        mViewBinding.heartItemLineChart.setScaleXEnabled(false) // 设置X轴是可拉伸
        mViewBinding.heartItemLineChart.setDragEnabled(false) //设置不可拉动
        mViewBinding.heartItemLineChart.setDoubleTapToZoomEnabled(false) // 设置不可双击拉伸
        mViewBinding.heartItemLineChart.getDescription().setEnabled(false)
        val rightAxis = mViewBinding.heartItemLineChart.axisRight
        rightAxis.isEnabled = false

        // X轴
        val xAxis = mViewBinding.heartItemLineChart.xAxis
        xAxis.isEnabled = false
        xAxis.axisMinimum = 0f
        // Fixed bounds mean every update draws on the same scale, whatever the data; points
        // outside 0–1440 on X or 0–220 on Y fall outside the visible area.
        xAxis.axisMaximum = 1440f
        // Y轴
        val yAxis = mViewBinding.heartItemLineChart.axisLeft
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = 220f
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)
        yAxis.setDrawZeroLine(false)
        yAxis.setXOffset(10f)
        yAxis.setLabelCount(3, false);
        val lineData: LineData = LineData()
        // Value labels are turned off on the container here; datasets added later by
        // HeartChartManager may set their own.
        lineData.setDrawValues(false)
        mViewBinding.heartItemLineChart.data = lineData


        // Card and chart both lead to the same detail page; the chart needs its own listener
        // because it takes touches itself.
        mViewBinding.heartItemCard.setOnClickListener(::onCardClick)
        mViewBinding.heartItemLineChart.setOnClickListener(::onChartClick)
    }

    /**
     * Hides the content with GONE, while showContent hides the reminder only with INVISIBLE, so
     * its space stays reserved. The heart value, labels and chart entries stay as they were and
     * are hidden only by visibility.
     */
    fun resetView() {
        mViewBinding.heartTime.text = ""
        mViewBinding.rlHeartItemLineChart.visibility = View.GONE
        mViewBinding.heartNoDataWearRemind.visibility = View.VISIBLE
        mViewBinding.heartValueUnit.visibility = View.GONE
        mViewBinding.heartValueLayout.visibility = View.GONE
        mViewBinding.heartLabelLayout.visibility = View.GONE
        mViewBinding.heartTotalDesc.visibility = View.GONE
    }
}
