/*
 * Shows one month's blood pressure analysis for a member: a chart, average and range figures, a
 * status sentence and a capped list of anomalous readings. onCreateView inflates the binding.
 * initViews then reads the member id and time from the fragment arguments and sets a default chart
 * scale. initData builds a BloodPressWeekMonthPresenter for the month containing selectedTime and
 * asks it for data. Results come back through updateAnalyseView, which passes a non-empty map to
 * bindMonthData; that method folds every entry into month-wide extremes, sums and an anomaly list,
 * then hands them to the chart and the bind helpers.
 */
package com.pelrorex.home.view.bloodpress

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.pelrorex.home.databinding.FragmentBloodPressMonthItemBinding
import com.pelrorex.home.presenter.BloodPressDataUtil
import com.pelrorex.home.presenter.BloodPressWeekMonthContract
import com.pelrorex.home.presenter.BloodPressWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.ui.BaseFragment
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

import java.util.ArrayList

/**
 * Implements the contract's View so the presenter built in initData can call back into
 * updateAnalyseView.
 */
class BloodPressMonthItemFragment : BaseFragment<BloodPressWeekMonthContract.Presenter>(),
    BloodPressWeekMonthContract.View {

    companion object {
        val TAG: String? = BloodPressMonthItemFragment::class.simpleName
        /**
         * Most anomaly rows shown inline; showAnomalyList cuts the list to this size and reveals
         * the "more" row only when the list is longer.
         */
        const val ANOMALY_LIMIT_SIZE = 15
    }

    /**
     * Holds the layout inflated in onCreateView; the rest of the class reads it through binding.
     */
    private var _binding: FragmentBloodPressMonthItemBinding? = null
    var weekMonthPresenter: BloodPressWeekMonthPresenter? = null

    /**
     * Set from the "intent_member_id" argument in initViews and passed on unchanged to the
     * presenter request and to the list activity.
     */
    private var mMemberId: String = ""
    /**
     * Set from the "intent_time" argument; it picks the month queried in initData and the time
     * shown on the chart, and openMonthList forwards it.
     */
    var selectedTime: Long = 0
    private var mAdapter: BloodPressAnomalyAdapter? = null

    private fun onMoreClick(view: View) {
        openMonthList()
    }

    /**
     * Presenter callback. An empty map returns at once, so the no-data view stays and
     * bindMonthData is not reached on this path with zero entries, which its per-entry and total
     * divisions rely on.
     */
    override fun updateAnalyseView(
        map: Map<Long, BloodPressAnalysisInfo>,
    ) {
        if (map.isEmpty()) {
            return
        }
        showAnalyseContent()
        bindMonthData(map)
    }

    /**
     * Makes a single pass over the map's values, each holding one entry's pre-aggregated stats.
     * Per entry, the integer average totalSystolicValue / totalSize (e.g. 3720 / 30 = 124) tracks
     * the lowest and highest averages for the chart scale. minSystolicValue and maxSystolicValue
     * feed the displayed range, and the totals feed the month average. The diastolic side mirrors
     * this.
     */
    fun bindMonthData(map: Map<Long, BloodPressAnalysisInfo>) {
        var totalSize = 0
        // Minimums start at Int.MAX_VALUE and maximums at 0, so the first entry replaces any of
        // them it beats.
        var systolicMin = Int.MAX_VALUE
        var diastolicMin = Int.MAX_VALUE
        var systolicAvgMin = Int.MAX_VALUE
        var diastolicAvgMin = Int.MAX_VALUE
        var systolicMax = 0
        var diastolicMax = 0
        var systolicAvgMax = 0
        var diastolicAvgMax = 0
        var systolicSum = 0
        var systolicAbnormalCount = 0
        var diastolicSum = 0
        var diastolicAbnormalCount = 0
        // Gathers every entry's anomalies in map iteration order, which is the order
        // showAnomalyList later cuts to its limit.
        val anomalyList: MutableList<BloodPressInfo> = ArrayList()
        for ((_, bloodPressInfo) in map) {
            if (bloodPressInfo.totalSystolicValue / bloodPressInfo.totalSize < systolicAvgMin) {
                systolicAvgMin =
                    bloodPressInfo.totalSystolicValue / bloodPressInfo.totalSize
            }
            if (bloodPressInfo.totalSystolicValue / bloodPressInfo.totalSize > systolicAvgMax) {
                systolicAvgMax =
                    bloodPressInfo.totalSystolicValue / bloodPressInfo.totalSize
            }
            if (bloodPressInfo.minSystolicValue < systolicMin) {
                systolicMin = bloodPressInfo.minSystolicValue
            }
            if (bloodPressInfo.maxSystolicValue > systolicMax) {
                systolicMax = bloodPressInfo.maxSystolicValue
            }
            systolicSum += bloodPressInfo.totalSystolicValue
            systolicAbnormalCount += bloodPressInfo.systolicAbnormalCount
            // The diastolic per-entry average is computed once and reused for both comparisons.
            val getTotalDiastolicValue = bloodPressInfo.totalDiastolicValue / bloodPressInfo.totalSize
            if (getTotalDiastolicValue < diastolicAvgMin) {
                diastolicAvgMin = getTotalDiastolicValue
            }
            if (getTotalDiastolicValue > diastolicAvgMax) {
                diastolicAvgMax = getTotalDiastolicValue
            }
            if (bloodPressInfo.minDiastolicValue < diastolicMin) {
                diastolicMin = bloodPressInfo.minDiastolicValue
            }
            if (bloodPressInfo.maxDiastolicValue > diastolicMax) {
                diastolicMax = bloodPressInfo.maxDiastolicValue
            }
            diastolicSum += bloodPressInfo.totalDiastolicValue
            diastolicAbnormalCount += bloodPressInfo.diastolicAbnormalCount
            totalSize += bloodPressInfo.totalSize
            if (bloodPressInfo.anomalyList.isNotEmpty()) {
                anomalyList.addAll(bloodPressInfo.anomalyList)
            }
        }
        // Chart y-range always covers at least 60..180
        if (systolicAvgMin >= 60) {
            systolicAvgMin = 60
        }
        // Folding diastolic into systolic makes the chart minimum the smallest of 60, the lowest
        // systolic average and the lowest diastolic average. For example, diastolic averages down
        // to 72 with systolic down to 115 give 60, while a diastolic average of 55 gives 55.
        if (diastolicAvgMin >= systolicAvgMin) {
            diastolicAvgMin = systolicAvgMin
        }
        if (systolicAvgMax <= 180) {
            systolicAvgMax = 180
        }
        // Likewise the maximum becomes the largest of 180 and both highest averages; a systolic
        // average peaking at 192 with diastolic at 95 makes both bounds 192.
        if (diastolicAvgMax <= systolicAvgMax) {
            diastolicAvgMax = systolicAvgMax
        }

        // Only the diastolic variables reach the chart, because they now carry the combined
        // bounds; the limit lines are rebuilt for that range, replacing the 60..180 defaults from
        // initViews.
        binding.monthChart.setYMin(diastolicAvgMin).setYMax(diastolicAvgMax)
            .setLimitLine(
                BloodPressDataUtil.getLimitList(
                    true,
                    diastolicAvgMin,
                    diastolicAvgMax
                )
            )
        // The chart gets the raw map and draws each entry itself; invalidate asks for a redraw
        // after the builder calls.
        binding.monthChart.setDrawNormalCircle(false)
            .setSystolicColor(
                resourcesEx.getColor(
                    R.color.blood_press_systolic_color,
                    null
                )
            )
            .setDiastolicColor(
                resourcesEx.getColor(
                    R.color.blood_press_diastolic_color,
                    null
                )
            )
            .setData(map).invalidate()

        bindAbnormalStatus(systolicAbnormalCount, diastolicAbnormalCount)
        // Month averages are sums over all readings divided by the total reading count and
        // truncated; e.g. systolic totals 3720 and 3600 over 60 readings give 122.
        bindRangeValue(systolicSum / totalSize, systolicMin, systolicMax, true)
        bindRangeValue(diastolicSum / totalSize, diastolicMin, diastolicMax, false)

        // The anomaly section is only made visible when something was collected; otherwise it
        // keeps its layout default.
        if (anomalyList.size > 0) {
            showAnomalyList(anomalyList)
        }
    }

    /**
     * Swaps the no-data placeholder for the average notice; updateAnalyseView calls this before
     * bindMonthData fills the fields.
     */
    fun showAnalyseContent() {
        binding.monthChartNoData.visibility = View.GONE
        binding.monthAvgNotice.visibility = View.VISIBLE
    }

    /**
     * Non-null view of _binding. Any access before onCreateView assigns it throws
     * NullPointerException, which is why onCreateView inflates before calling initViews.
     */
    val binding get() = _binding!!

    /**
     * Reads the argument keys "intent_member_id" and "intent_time", the same keys openMonthList
     * writes as extras. If there are no arguments, both fields keep their initial values.
     */
    fun initViews() {
        val bundle = this.arguments
        if (bundle != null) {
            mMemberId = bundle.getString("intent_member_id", "")
            selectedTime = bundle.getLong("intent_time")
        }
        LogUtil.debugLog(
            TAG,
            "memberId = $mMemberId time = ${DateUtil.formatTime(selectedTime)}"
        )
        // Default 60..180 scale shown until data arrives; bindMonthData later replaces it.
        binding.monthChart.setShowTime(selectedTime).setYMin(60)
            .setYMax(180)
            .setLimitLine(BloodPressDataUtil.getLimitList(true, 60, 180))
        binding.monthAnomaly.anomalyMoreLayout.setOnClickListener { v: View ->
            onMoreClick(v)
        }
    }

    /**
     * Opens the full list that the inline anomaly section cuts short, passing the member, the
     * month's time, an anomaly flag and type 2 to BloodPressWeekMonthListActivity.
     */
    fun openMonthList() {
        val intent = Intent(context, BloodPressWeekMonthListActivity::class.java)
        intent.putExtra(
            "intent_member_id",
            mMemberId
        )
        intent.putExtra(
            "intent_time",
            selectedTime
        )
        intent.putExtra("intent_is_anomaly", true)
        intent.putExtra(
            "intent_type",
            2
        )
        startActivity(intent)
    }


    /**
     * Must run after initViews, since it reads mMemberId and selectedTime. It requests the span
     * from the start to the end of the month containing selectedTime. Each call builds a new
     * presenter with this fragment as its view.
     */
    fun initData() {
        val timeStart = DateUtil.getMonthDayStart(selectedTime).time
        val timeEnd = DateUtil.getMonthDayEnd(selectedTime).time
        weekMonthPresenter = BloodPressWeekMonthPresenter(this)
        weekMonthPresenter!!.getWeekMonthData(mMemberId, timeStart, timeEnd)
    }

    /**
     * Copies at most ANOMALY_LIMIT_SIZE items. With 20 anomalies, the first 15 are copied and the
     * "more" row is shown; with 15 or fewer, all are copied and the row is hidden. A fresh layout
     * manager and adapter are set on each call.
     */
    fun showAnomalyList(anomalyList: List<BloodPressInfo>) {
        binding.monthAnomaly.anomalyLayout.visibility = View.VISIBLE
        // Label for the "more" row: a tip string, a tab, then the "more" text in the light colour
        // and bold.
        binding.monthAnomaly.anomalyMoreTv.text =
            SpannableStringUtils.getBuilder(resources.getText(R.string.common_max_entry_tips, null))
                .append("\t").append(resources.getText(R.string.common_more))
                .setForegroundColor(resources.getColor(R.color.light_text, null)).setBold().create()
        binding.monthAnomaly.anomalyMoreIv.setImageResource(R.drawable.ic_dark_arrow_right)
        val bloodPressInfoArrayList: MutableList<BloodPressInfo> = ArrayList()
        if (anomalyList.size > ANOMALY_LIMIT_SIZE) {
            binding.monthAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            bloodPressInfoArrayList.addAll(anomalyList.subList(0, ANOMALY_LIMIT_SIZE))
        } else {
            binding.monthAnomaly.anomalyMoreLayout.visibility = View.GONE
            bloodPressInfoArrayList.addAll(anomalyList)
        }
        binding.monthAnomaly.anomalyDataRv.layoutManager = LinearLayoutManager(context)
        mAdapter =
            BloodPressAnomalyAdapter(2, bloodPressInfoArrayList)
        binding.monthAnomaly.anomalyDataRv.adapter = mAdapter
    }

    /**
     * The average text takes the incorrect colour at 140 or more for systolic and 90 or more for
     * diastolic. The range text is min, a separator string, then max, coloured against the same
     * threshold. For systolic min 118 and max 152, min is dark and max is in the incorrect colour;
     * min 145 colours all parts that way; max 135 leaves all parts dark.
     */
    fun bindRangeValue(
        avgValue: Int,
        minValue: Int,
        maxValue: Int,
        isSystolic: Boolean,
    ) {
        if (isSystolic) {
            binding.monthAnalyseLayout.systolicAvgValue.text = avgValue.toString()
            if (avgValue >= 140) {
                binding.monthAnalyseLayout.systolicAvgValue.setTextColor(resourcesEx.getColor(
                    R.color.incorrect_color, null))
            } else {
                binding.monthAnalyseLayout.systolicAvgValue.setTextColor(resourcesEx.getColor(
                    R.color.dark_text, null))
            }
            if (minValue >= 140) {
                binding.monthAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .create()
            } else if (minValue + 1 <= 140 && 140 <= maxValue) {
                // For integers, minValue + 1 <= 140 means min is below 140, so this branch covers
                // a range that reaches the threshold only at its top.
                binding.monthAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .create()
            } else if (maxValue < 140) {
                binding.monthAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .create()
            }
        } else {
            binding.monthAnalyseLayout.diastolicAvgValue.text = avgValue.toString()
            if (avgValue >= 90) {
                binding.monthAnalyseLayout.diastolicAvgValue.setTextColor(resourcesEx.getColor(
                    R.color.incorrect_color, null))
            } else {
                binding.monthAnalyseLayout.diastolicAvgValue.setTextColor(resourcesEx.getColor(
                    R.color.dark_text, null))
            }
            if (minValue >= 90) {
                binding.monthAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .create()
            } else if (minValue + 1 <= 90 && 90 <= maxValue) {
                // Same crossing case as the systolic branch, with 90 as the threshold.
                binding.monthAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.incorrect_color, null))
                        .create()
            } else if (maxValue < 90) {
                binding.monthAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder(minValue.toString())
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .append(maxValue.toString()).setForegroundColor(resourcesEx.getColor(R.color.more_dark_text, null))
                        .create()
            }
        }
    }

    /**
     * Normal wording appears only when both counts are zero or less. Otherwise the sentence states
     * both counts, so a zero still shows (e.g. systolic 3, diastolic 0).
     */
    fun bindAbnormalStatus(systolicAbnormalCount: Int, diastolicAbnormalCount: Int) {
        if (systolicAbnormalCount <= 0 && diastolicAbnormalCount <= 0) {
            binding.monthStatus.text = SpannableStringUtils.getBuilder(
                getStringEx(R.string.blood_press_month_common_start)
            )
                .append(getStringEx(R.string.blood_press_item_title)).append("\t")
                .append(getStringEx(R.string.common_status_normal))
                .setBold()
                .setProportion(1.3f)
                .append("\t")
                .append(getStringEx(R.string.common_comma))
                .append(getStringEx(R.string.blood_press_common_end)).append(
                    getStringEx(R.string.common_period)
                ).create()
        } else {
            binding.monthStatus.text = SpannableStringUtils.getBuilder(
                getStringEx(R.string.blood_press_month_common_start)
            )
                .append(getStringEx(R.string.blood_press_systolic))
                .append(getStringEx(R.string.common_appear)).append("\t\t")
                .append(systolicAbnormalCount.toString())
                .setBold()
                .setProportion(1.3f)
                .append("\t")
                .append(getStringEx(R.string.sport_counts_unit))
                .append(getStringEx(R.string.common_status_high))
                .append(getStringEx(R.string.common_comma))
                .append(getStringEx(R.string.blood_press_diastolic))
                .append(getStringEx(R.string.common_appear)).append("\t\t")
                .append(diastolicAbnormalCount.toString())
                .setBold().setProportion(1.3f)
                .append("\t")
                .append(getStringEx(R.string.sport_counts_unit)).append(
                    getStringEx(R.string.common_status_high)
                ).append(
                    getStringEx(R.string.common_period)
                ).create()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with attachToRoot false, so the fragment manager attaches the returned root;
        // this uses the fragment's layoutInflater rather than the inflater parameter.
        _binding = FragmentBloodPressMonthItemBinding.inflate(layoutInflater, container, false)
        initViews()
        initData()
        LogUtil.debugLog(TAG, "onCreateView ")
        return binding.root
    }

}
