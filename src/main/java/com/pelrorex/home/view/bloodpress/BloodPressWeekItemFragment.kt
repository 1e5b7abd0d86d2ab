/*
 * Shows one week of a member's blood pressure readings. It reads the member id and a time from its
 * arguments, then asks a BloodPressWeekMonthPresenter for data between the Monday start and the
 * Sunday end of that time's week. Whatever arrives through updateAnalyseView is rendered. The
 * rendering pass folds the map of analysis entries into week-wide extremes, reading-weighted
 * averages and abnormal counts, then fills the chart, a summary sentence, the systolic and
 * diastolic range rows and a capped anomaly list. The view binding is the shared state, and it is
 * valid only between onCreateView and onDestroyView, so results that arrive after it is cleared
 * are dropped.
 */
package com.pelrorex.home.view.bloodpress

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.pelrorex.home.databinding.FragmentBloodPressWeekItemBinding
import com.pelrorex.home.presenter.BloodPressDataUtil
import com.pelrorex.home.presenter.BloodPressWeekMonthContract
import com.pelrorex.home.presenter.BloodPressWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.ui.BaseFragment
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

/**
 * 血压周详情
 */
class BloodPressWeekItemFragment :
    BaseFragment<BloodPressWeekMonthContract.Presenter>(), BloodPressWeekMonthContract.View {
    /**
     * Time passed in under "intent_time". initData derives the week bounds from it, and the more
     * button forwards it unchanged. It stays 0 until initView reads the arguments.
     */
    private var weekTime = 0L
    /**
     * Member id taken from "intent_member_id". It stays empty when there are no arguments or the
     * key is absent, and it goes unchanged to the presenter and to the list screen.
     */
    private var mMemberId = ""
    /**
     * Holds the adapter built by showAnomalies, which replaces it on each call.
     */
    private var mAdapter: BloodPressAnomalyAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws through !!, so updateAnalyseView checks this field instead.
     */
    private var _binding: FragmentBloodPressWeekItemBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in initData with this fragment as its view, so it must not be read before
     * onCreateView has run.
     */
    lateinit var presenter: BloodPressWeekMonthPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters here: the binding must exist before initView touches views, and initView
        // must read the arguments before initData uses weekTime and mMemberId to request data.
        _binding = FragmentBloodPressWeekItemBinding.inflate(layoutInflater, container, false)
        initView()
        initData()
        LogUtil.debugLog(TAG, "onCreateView ")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, later presenter callbacks see null and return early.
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Without arguments, both fields keep their defaults of 0 and empty.
        arguments?.let {
            mMemberId = it.getString("intent_member_id", "")
            weekTime = it.getLong("intent_time")
        }
        LogUtil.debugLog(TAG, "memberId = $mMemberId time = ${DateUtil.formatTime(weekTime)}")
        // Default axis range of 60 to 180 with matching limit lines, kept until showWeekData
        // widens it from real data.
        binding.weekChart.setShowTime(weekTime).setYMin(60).setYMax(180).setLimitLine(
            BloodPressDataUtil.getLimitList(true, 60, 180)
        )
        // Opens the full list for the same member and week, flagged as anomalies with type 1, the
        // same type given to the inline adapter. The button is only made visible when more than
        // ANOMALY_LIMIT_SIZE anomalies exist.
        binding.weekAnomaly.anomalyMoreLayout.setOnClickListener {
            val intent = Intent(context, BloodPressWeekMonthListActivity::class.java)
            intent.putExtra("intent_member_id", mMemberId)
            intent.putExtra("intent_time", weekTime)
            intent.putExtra("intent_is_anomaly", true)
            intent.putExtra("intent_type", 1)
            startActivity(intent)
        }
    }

    private fun initData() {
        // The query spans from the Monday start to the Sunday end of the week containing weekTime,
        // as computed by DateUtil.
        val start: Long = DateUtil.getWeekDayMondayStart(weekTime).time
        val end: Long = DateUtil.getWeekDaySundayEnd(weekTime).time
        presenter = BloodPressWeekMonthPresenter(this)
        presenter.getWeekMonthData(mMemberId, start, end)
    }

    override fun updateAnalyseView(map: Map<Long, BloodPressAnalysisInfo>) {
        // Results that arrive after onDestroyView are ignored.
        if (_binding == null) {
            return
        }
        // An empty map leaves the no-data and notice views as the layout set them, and leaves the
        // chart, summary and ranges unfilled.
        if (map.isEmpty()) {
            return
        }
        showAverageNotice()
        showWeekData(map)
    }

    /**
     * Swaps the no-data placeholder for the averages notice.
     */
    private fun showAverageNotice() {
        binding.weekChartNoData.visibility = View.GONE
        binding.weekAvgNotice.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun showWeekData(map: Map<Long, BloodPressAnalysisInfo>) {
        // Minimums start at Int.MAX_VALUE and maximums at 0, so the first entry always replaces
        // them.
        var minSystolicAvg = Int.MAX_VALUE
        var minDiastolicAvg = Int.MAX_VALUE
        var minSystolic = Int.MAX_VALUE
        var minDiastolic = Int.MAX_VALUE
        var maxSystolicAvg = 0
        var maxDiastolicAvg = 0
        var maxSystolic = 0
        var systolicTotal = 0
        var systolicAbnormals = 0
        var diastolicTotal = 0
        var maxDiastolic = 0
        var diastolicAbnormals = 0
        var readingCount = 0
        val anomalyList = mutableListOf<BloodPressInfo>()
        // For each entry, its own average is the integer total divided by totalSize; for example,
        // 365 over 3 readings gives 121. That value feeds the min and max average trackers.
        // Extremes, totals, abnormal counts and readingCount are accumulated, and anomaly lists
        // are appended in map iteration order. Every entry needs a nonzero totalSize for these
        // divisions.
        map.forEach { (_, value) ->
            value.let { bloodPressAnalysis ->
                if ((bloodPressAnalysis.totalSystolicValue / bloodPressAnalysis.totalSize) < minSystolicAvg) {
                    minSystolicAvg = bloodPressAnalysis.totalSystolicValue / bloodPressAnalysis.totalSize
                }
                if ((bloodPressAnalysis.totalSystolicValue / bloodPressAnalysis.totalSize) > maxSystolicAvg) {
                    maxSystolicAvg = bloodPressAnalysis.totalSystolicValue / bloodPressAnalysis.totalSize
                }
                if (bloodPressAnalysis.minSystolicValue < minSystolic) {
                    minSystolic = bloodPressAnalysis.minSystolicValue
                }
                if (bloodPressAnalysis.maxSystolicValue > maxSystolic) {
                    maxSystolic = bloodPressAnalysis.maxSystolicValue
                }
                systolicTotal += bloodPressAnalysis.totalSystolicValue
                systolicAbnormals += bloodPressAnalysis.systolicAbnormalCount
                if ((bloodPressAnalysis.totalDiastolicValue / bloodPressAnalysis.totalSize) < minDiastolicAvg) {
                    minDiastolicAvg = bloodPressAnalysis.totalDiastolicValue / bloodPressAnalysis.totalSize
                }
                if ((bloodPressAnalysis.totalDiastolicValue / bloodPressAnalysis.totalSize) > maxDiastolicAvg) {
                    maxDiastolicAvg = bloodPressAnalysis.totalDiastolicValue / bloodPressAnalysis.totalSize
                }
                if (bloodPressAnalysis.minDiastolicValue < minDiastolic) {
                    minDiastolic = bloodPressAnalysis.minDiastolicValue
                }
                if (bloodPressAnalysis.maxDiastolicValue > maxDiastolic) {
                    maxDiastolic = bloodPressAnalysis.maxDiastolicValue
                }
                diastolicTotal += bloodPressAnalysis.totalDiastolicValue
                diastolicAbnormals += bloodPressAnalysis.diastolicAbnormalCount
                readingCount += bloodPressAnalysis.totalSize
                if (bloodPressAnalysis.anomalyList.isNotEmpty()) {
                    anomalyList.addAll(bloodPressAnalysis.anomalyList)
                }
            }
        }
        // These four lines widen the range rather than clamp it. The lower bound becomes the
        // smallest of 60, the lowest systolic average and the lowest diastolic average. The upper
        // bound becomes the largest of 180 and both highest averages. For example, systolic
        // averages of 120..150 and diastolic averages of 55..95 give minSystolicAvg 60,
        // minDiastolicAvg 55, maxSystolicAvg 180 and maxDiastolicAvg 180.
        minSystolicAvg.takeIf { it >= 60 }?.let { minSystolicAvg = 60 }
        minDiastolicAvg.takeIf { it >= minSystolicAvg }?.let { minDiastolicAvg = minSystolicAvg }
        maxSystolicAvg.takeIf { it <= 180 }?.let { maxSystolicAvg = 180 }
        maxDiastolicAvg.takeIf { it <= maxSystolicAvg }?.let { maxDiastolicAvg = maxSystolicAvg }
        // Only the diastolic variables end up holding the combined bounds, so they set the axis
        // and the limit lines, replacing the 60 to 180 default from initView.
        binding.weekChart.setYMin(minDiastolicAvg).setYMax(maxDiastolicAvg).setLimitLine(
            BloodPressDataUtil.getLimitList(true, minDiastolicAvg, maxDiastolicAvg)
        )
        // The raw map goes to the chart together with the systolic and diastolic colors, and
        // invalidate triggers a redraw.
        binding.weekChart.setDrawNormalCircle(true).setSystolicColor(
            resourcesEx.getColor(
                R.color.blood_press_systolic_color,
                null
            )
        ).setDiastolicColor(
            resourcesEx.getColor(
                R.color.blood_press_diastolic_color,
                null
            )
        ).setData(map).invalidate()
        showAbnormalSummary(systolicAbnormals, diastolicAbnormals)
        // Week averages are weighted by readings, not by entries. Two readings totalling 260 plus
        // one reading of 150 give 410 / 3 = 136, whereas averaging the per-entry means of 130 and
        // 150 would give 140.
        showRangeValues(systolicTotal / readingCount, minSystolic, maxSystolic, true)
        showRangeValues(diastolicTotal / readingCount, minDiastolic, maxDiastolic, false)
        // With no anomalies, showAnomalies is skipped and the anomaly layout keeps the visibility
        // the layout gave it.
        if (anomalyList.size > 0) {
            showAnomalies(anomalyList)
        }
    }

    /**
     * 异常次数统计
     */
    @SuppressLint("SetTextI18n")
    private fun showAbnormalSummary(systolicAbnormalCount: Int, diastolicAbnormalCount: Int) {
        // When both counts are at or below zero, the normal-status sentence is shown. If either
        // count is positive, the sentence shows both counts, even one that is zero.
        if (systolicAbnormalCount <= 0 && diastolicAbnormalCount <= 0) {
            binding.weekStatus.text = SpannableStringUtils.getBuilder(
                getStringEx(
                    R.string.blood_press_week_common_start
                )
            ).append(getStringEx(R.string.blood_press_item_title))
                .append("\t").append(getStringEx(R.string.common_status_normal))
                .setBold().setProportion(1.3f).append("\t").append(getStringEx(R.string.common_comma))
                .append(getStringEx(R.string.blood_press_common_end))
                .append(getStringEx(R.string.common_period)).create()
            return
        }
        // Each count is appended as text, followed in the chain by setBold and
        // setProportion(1.3f), and tabs separate it from the surrounding strings.
        binding.weekStatus.text = SpannableStringUtils.getBuilder(
            getStringEx(
                R.string.blood_press_week_common_start
            )
        ).append(getStringEx(R.string.blood_press_systolic)).append(
            getStringEx(
                R.string.common_appear
            )
        ).append("\t\t")
            .append("$systolicAbnormalCount").setBold().setProportion(1.3f).append("\t")
            .append(getStringEx(R.string.sport_counts_unit)).append(
                getStringEx(R.string.common_status_high)
            ).append(getStringEx(R.string.common_comma)).append(getStringEx(R.string.blood_press_diastolic))
            .append(getStringEx(R.string.common_appear)).append("\t\t")
            .append("$diastolicAbnormalCount").setBold().setProportion(1.3f).append("\t")
            .append(getStringEx(R.string.sport_counts_unit))
            .append(getStringEx(R.string.common_status_high)).append(getStringEx(R.string.common_period)).create()
    }

    /**
     * 收缩压、舒张压显示
     */
    @SuppressLint("SetTextI18n")
    private fun showRangeValues(avgValue: Int, minValue: Int, maxValue: Int, isSystolic: Boolean) {
        // The thresholds are 140 for systolic and 90 for diastolic. An average at or above its
        // threshold is shown in incorrect_color, otherwise in dark_text.
        if (isSystolic) {
            binding.weekAnalyseLayout.systolicAvgValue.text = "$avgValue"
            if (avgValue >= 140) {
                binding.weekAnalyseLayout.systolicAvgValue.setTextColor(
                    resourcesEx.getColor(
                        R.color.incorrect_color,
                        null
                    )
                )
            } else {
                binding.weekAnalyseLayout.systolicAvgValue.setTextColor(
                    resourcesEx.getColor(
                        R.color.dark_text,
                        null
                    )
                )
            }
            // The range reads as min, then the common_text_no_data string, then max. Three cases
            // cover every min that is no greater than max. If min is at or above the threshold,
            // the whole range uses incorrect_color. If min is below and max is at or above, only
            // max is highlighted. If max is below, everything stays in more_dark_text. For
            // example, min 118 and max 152 fall into the second case.
            if (minValue >= 140) {
                binding.weekAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.incorrect_color,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).create()
            } else if (minValue + 1 <= 140 && 140 <= maxValue) {
                // minValue + 1 <= 140 is the same test as minValue below 140, so here only the max
                // reading gets incorrect_color.
                binding.weekAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).create()
            } else if (maxValue < 140) {
                binding.weekAnalyseLayout.systolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).create()
            }
        } else {
            binding.weekAnalyseLayout.diastolicAvgValue.text = "$avgValue"
            if (avgValue >= 90) {
                binding.weekAnalyseLayout.diastolicAvgValue.setTextColor(
                    resourcesEx.getColor(
                        R.color.incorrect_color,
                        null
                    )
                )
            } else {
                binding.weekAnalyseLayout.diastolicAvgValue.setTextColor(
                    resourcesEx.getColor(
                        R.color.dark_text,
                        null
                    )
                )
            }
            // Same three cases as the systolic branch, with 90 as the threshold. For example, min
            // 70 and max 95 highlight only the 95.
            if (minValue >= 90) {
                binding.weekAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.incorrect_color,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).create()
            } else if (minValue + 1 <= 90 && 90 <= maxValue) {
                binding.weekAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.incorrect_color,
                                null
                            )
                        ).create()
            } else if (maxValue < 90) {
                binding.weekAnalyseLayout.diastolicRangeValue.text =
                    SpannableStringUtils.getBuilder("$minValue").setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    ).append(resourcesEx.getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).append("$maxValue").setForegroundColor(
                            resourcesEx.getColor(
                                R.color.more_dark_text,
                                null
                            )
                        ).create()
            }
        }
    }

    /**
     * The list is copied and cut to the first ANOMALY_LIMIT_SIZE entries. So 20 anomalies show 15
     * rows and reveal the more button whose click is wired in initView, while 15 or fewer show
     * every row and hide the button.
     */
    private fun showAnomalies(anomalyList: MutableList<BloodPressInfo>) {
        binding.weekAnomaly.anomalyLayout.visibility = View.VISIBLE
        binding.weekAnomaly.anomalyMoreTv.text = SpannableStringUtils.getBuilder(
            resources.getText(R.string.common_max_entry_tips, null)
        ).append("\t").append(resources.getText(R.string.common_more))
            .setForegroundColor(resources.getColor(R.color.light_text, null))
            .setBold().create()
        binding.weekAnomaly.anomalyMoreIv.setImageResource(R.drawable.ic_dark_arrow_right)
        val anomalies = mutableListOf<BloodPressInfo>()
        if (anomalyList.size > ANOMALY_LIMIT_SIZE) {
            binding.weekAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            anomalies.addAll(anomalyList.subList(0, ANOMALY_LIMIT_SIZE))
        } else {
            binding.weekAnomaly.anomalyMoreLayout.visibility = View.GONE
            anomalies.addAll(anomalyList)
        }
        // A new layout manager and adapter are set on each call, replacing any previous list.
        binding.weekAnomaly.anomalyDataRv.layoutManager = LinearLayoutManager(context)
        mAdapter = BloodPressAnomalyAdapter(1, anomalies)
        binding.weekAnomaly.anomalyDataRv.adapter = mAdapter
    }

    companion object {
        val TAG: String? = BloodPressWeekItemFragment::class.simpleName
        /**
         * Cap on the number of anomaly rows shown inline; anything beyond it is reached through
         * the more button.
         */
        const val ANOMALY_LIMIT_SIZE = 15
    }
}
