/*
 * Shows one month of sleep data for a member: the chart, the average score, the average
 * efficiency, the average duration and a sentence with quality counts. In onCreateView, initChart
 * reads the member id, the month timestamp and the device serial from the arguments. initData then
 * turns those into a query window and asks SleepWeekMonthPresenter for data. The presenter answers
 * through updateAnalyseView, which picks the no-data state or the summary, and the summary draws
 * the chart. A device change arrives through an EventBus event or is noticed in onResume, and both
 * re-run initData with the new serial.
 */
package com.pelrorex.home.view.sleep

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrorex.home.R
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.databinding.FragmentSleepMonthItemBinding
import com.pelrorex.home.presenter.SleepDataUtil
import com.pelrorex.home.presenter.SleepWeekMonthContract
import com.pelrorex.home.presenter.SleepWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.eventbus.health.HealthDetailsDeviceChangeEvent
import com.videogo.ui.BaseFragment
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.FormatUtil
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 睡眠月
 */
class SleepMonthItemFragment : BaseFragment<SleepWeekMonthContract.Presenter>(),
    SleepWeekMonthContract.View {
    /**
     * Tag for every log call in this fragment.
     */
    val TAG = SleepMonthItemFragment::class.simpleName

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSleepMonthItemBinding? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException,
     * because of the !! operator.
     */
    val binding get() = _binding!!

    /**
     * Created on the first initData call, then reused for every later query.
     */
    private var mPresenter: SleepWeekMonthPresenter? = null

    /**
     * Stays empty when the arguments do not carry intent_member_id.
     */
    private var mMemberId: String = ""

    /**
     * A timestamp inside the month to show; it sets both the chart's time axis and the query
     * window in initData.
     */
    var showTime: Long = 0

    /**
     * Serial of the device being queried; onResume compares it with
     * CommonDetailActivity.CURRENT_SELECT_SERIAL to detect a change made elsewhere.
     */
    private var mCurrentSerial = ""

    /**
     * Must run before initData, because it fills showTime and mCurrentSerial, which initData uses
     * to build the query window.
     */
    fun initChart() {
        val bundle = arguments
        if (bundle != null) {
            // A missing key gives an empty string, so the query is sent with an empty member id.
            mMemberId = bundle.getString("intent_member_id", "")
            // A missing key gives 0L, and the month is then worked out from that timestamp.
            showTime = bundle.getLong("intent_time")
            // Copies the serial held statically by the activity when the chart is first set up.
            mCurrentSerial = CommonDetailActivity.CURRENT_SELECT_SERIAL
        }
        // The default axis top is 8 hours expressed in minutes (480), with an empty label for the
        // limit lines.
        val max = 8 * 60

        binding.monthChart.apply {
            setShowTime(showTime)
                .setYMin(0)
                .setYMax(max)
                .setLimitLine(SleepDataUtil.getLimitList(max.toFloat(), ""))
        }

    }

    /**
     * Clears every summary value, shows the wear notice and resets the chart to the same 0–480
     * axis as initChart without any data.
     */
    fun showNoData() {
        binding.scoreOverview.visibility = View.VISIBLE
        binding.avgEta.visibility = View.INVISIBLE
        binding.avgEtaValue.text = ""
        binding.qualityOverview.text = getString(R.string.sleep_wear_notice)
        binding.avgDuration.visibility = View.INVISIBLE
        binding.avgDurationValue.text = ""
        binding.scoreUnit.visibility = View.GONE
        binding.scoreValue.text = ""
        binding.scoreLabel.visibility = View.GONE
        binding.avgDuration.visibility = View.GONE

        // Shows the no-data overlay above the empty chart; updateMonthSummary hides it again when
        // valid days exist.
        binding.chartNoData.visibility = View.VISIBLE

        val max = 8 * 60

        binding.monthChart.apply {
            setShowTime(showTime)
                .setYMin(0)
                .setYMax(max)
                .setLimitLine(SleepDataUtil.getLimitList(max.toFloat(), ""))
            // Removes old data so the previous device's or previous query's bars are not left on
            // screen.
            clearData().invalidate()

        }

    }

    /**
     * Rounds the axis top up to a whole hour. For example, max 425 gives 425 % 60 = 5, so maxValue
     * = (7 + 1) * 60 = 480 and the label becomes "8" plus the hour unit; max 480 stays 480.
     */
    fun showChart(map: Map<Long, SleepAnalysisInfo>, max: Int) {
        var maxValue = max
        if (max % 60 != 0) {
            maxValue = (max / 60 + 1) * 60
        }
        // Built as a span and then turned into a plain String, so only the text reaches
        // getLimitList and any styling is dropped.
        val maxLabelText = SpannableStringUtils.getBuilder("${maxValue / 60}")
            .append(resourcesEx.getString(R.string.sleep_hour)).create().toString()

        // The limit lines follow the rounded top, so they line up with whole hours.
        val limitLine = SleepDataUtil.getLimitList(maxValue.toFloat(), maxLabelText)

        binding.monthChart.apply {
            setYMin(0)
                .setYMax(maxValue)
                .setLimitLine(limitLine)
            // Sets the data after the axis, so the redraw uses the new range.
            setData(map)
                .invalidate()

        }
    }

    /**
     * Makes one pass over the map. maxValue and totalMinute take in every entry, but the score,
     * efficiency and quality counts only take entries with at least one long sleep. Every average
     * is then divided by validDays, not by map.size.
     */
    fun updateMonthSummary(map: Map<Long, SleepAnalysisInfo>) {
        var maxValue = 0F
        var totalMinute = 0F
        var totalScore = 0F
        var totalEta = 0F
        var validDays = 0
        var qualityExcellent = 0
        var qualityWorse = 0

        for ((k, v) in map) {
            if (v.totalMinutes > maxValue) {
                maxValue = v.totalMinutes
            }
            totalMinute += v.totalMinutes

            if (v.totalLongSleepCount > 0) {
                validDays++
                val score = (v.totalSleepScore / v.totalLongSleepCount).toFloat()
                val calScoreLevel = SleepDataUtil.calScoreLevel(score.toInt())
                // Only level 1 (excellent) and level 4 (worse) are counted for the quality
                // sentence; levels 2 and 3 add to neither count.
                when (calScoreLevel) {
                    1 -> {
                        qualityExcellent++
                    }

                    4 -> {
                        qualityWorse++
                    }
                }

                totalScore += score
                // Adds this entry's average efficiency per long sleep; it is scaled to a
                // percentage later.
                totalEta += (v.totalSleepEta / v.totalLongSleepCount).toFloat()

            }

        }

        // When no entry has a long sleep, nothing here runs, so the summary views and the chart
        // keep whatever they showed before.
        if (validDays > 0) {
            binding.scoreOverview.visibility = View.INVISIBLE
            binding.scoreUnit.visibility = View.VISIBLE
            // Truncates the average: scores 80 and 75 give 155 / 2 = 77.5, which shows as 77.
            val avgScore = (totalScore / validDays).toInt()
            binding.scoreValue.text = "$avgScore"
            binding.scoreValue.setTextColor(
                resourcesEx.getColor(
                    R.color.more_dark_text,
                    null
                )
            )

            binding.scoreLabel.visibility = View.VISIBLE
            // Colours and labels the badge by the level of the average score; a level outside 1–4
            // leaves the badge visible with its earlier text.
            when (SleepDataUtil.calScoreLevel(avgScore)) {
                1 -> {
                    binding.scoreLabel.setTextColor(Color.WHITE)
                    binding.scoreLabel.text = context?.getString(R.string.sleep_score_excellent)
                    binding.scoreLabel.setBackgroundResource(R.drawable.common_label_blue_bg)
                }

                2 -> {
                    binding.scoreLabel.setTextColor(Color.WHITE)
                    binding.scoreLabel.text = context?.getString(R.string.sleep_score_well)
                    binding.scoreLabel.setBackgroundResource(R.drawable.common_label_blue_bg)

                }

                3 -> {
                    binding.scoreLabel.setTextColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    )
                    binding.scoreLabel.text = context?.getString(R.string.sleep_score_normal)
                    binding.scoreLabel.setBackgroundResource(R.drawable.common_label_gray_bg)

                }

                4 -> {
                    binding.scoreLabel.setTextColor(Color.WHITE)
                    binding.scoreLabel.text = context?.getString(R.string.sleep_score_worse)
                    binding.scoreLabel.setBackgroundResource(R.drawable.common_label_yellow_bg)
                }
            }

            binding.avgEta.visibility = View.VISIBLE
            // Formats totalEta through FormatUtil.getTwoDigits, parses it back, scales by 100 and
            // divides by the valid days. A formatted total of 1.8 over 2 days gives 180 / 2 = 90,
            // shown as "90" plus the ratio unit.
            val avgEta = (FormatUtil.getTwoDigits(totalEta)
                .toFloat() * 100 / validDays).toInt()
            binding.avgEtaValue.setGravity(Gravity.START)
            // Adds 5dp of left and bottom padding, in pixels for the current density, next to the
            // left-aligned value.
            binding.avgEtaValue.setPadding(
                CommonUtils.dip2px(context, 5f),
                0,
                0,
                CommonUtils.dip2px(
                    context,
                    5f
                )
            )

            binding.avgEtaValue.text =
                SpannableStringUtils.getBuilder("${avgEta}")
                    .setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    )
                    .append(resourcesEx.getString(R.string.common_ratio_unit)).setProportion(0.6f)
                    .create()

            binding.avgDuration.visibility = View.VISIBLE
            // Average minutes per valid day, split into hours and minutes. For example, 900
            // minutes over 2 days gives 450, so hour = 7 and min = 30.
            val hour = (totalMinute / validDays).toInt() / 60
            val min = (totalMinute / validDays).toInt() % 60
            binding.avgDurationValue.setGravity(Gravity.START)
            binding.avgDurationValue.setPadding(
                CommonUtils.dip2px(context, 5f),
                0,
                0,
                CommonUtils.dip2px(
                    context,
                    5f
                )
            )
            // The first true branch wins: under one hour shows only minutes (45 → "45 min"), whole
            // hours show only hours (480 → "8 h"), and anything else shows both (450 → "7 h 30
            // min").
            when (true) {
                (hour < 1) -> {
                    binding.avgDurationValue.text =
                        SpannableStringUtils.getBuilder("$min")
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_dark_text,
                                    null
                                )
                            )
                            .append(resourcesEx.getString(R.string.common_minutes_unit))
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_light_text,
                                    null
                                )
                            )
                            .setProportion(0.5f)
                            .create()
                }

                (min <= 0) -> {
                    binding.avgDurationValue.text =
                        SpannableStringUtils.getBuilder("${hour}")
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_dark_text,
                                    null
                                )
                            )
                            .append(resourcesEx.getString(R.string.common_hour_unit))
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_light_text,
                                    null
                                )
                            )
                            .setProportion(0.5f)
                            .create()
                }

                else -> {
                    binding.avgDurationValue.text =
                        SpannableStringUtils.getBuilder("${hour}")
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_dark_text,
                                    null
                                )
                            )
                            .append(resourcesEx.getString(R.string.common_hour_unit))
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_light_text,
                                    null
                                )
                            )
                            .setProportion(0.5f)
                            .append("$min")
                            .setForegroundColor(
                                resources.getColor(
                                    R.color.more_dark_text,
                                    null
                                )
                            )
                            .append(resourcesEx.getString(R.string.common_minutes_unit))
                            .setForegroundColor(
                                resourcesEx.getColor(
                                    R.color.more_light_text,
                                    null
                                )
                            )
                            .setProportion(0.5f)
                            .create()
                }

            }

            // Reads as: the start text, then the worse count in bold, the worse text, the
            // excellent count in bold and the excellent text, with both counts in the dark text
            // colour.
            binding.qualityOverview.text =
                SpannableStringUtils.getBuilder(resourcesEx.getString(R.string.sleep_month_quality_start))
                    .append("${qualityWorse}")
                    .setBold()
                    .setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    )
                    .append(resourcesEx.getString(R.string.sleep_quality_worse))
                    .append("${qualityExcellent}")
                    .setBold()
                    .setForegroundColor(
                        resourcesEx.getColor(
                            R.color.more_dark_text,
                            null
                        )
                    )
                    .append(resourcesEx.getString(R.string.sleep_quality_excellent))
                    .create()

            // Hides the overlay and draws the chart with the highest single-entry total
            // (truncated), which showChart rounds up to a whole hour for the axis.
            binding.chartNoData.visibility = View.GONE
            showChart(map, maxValue.toInt())
        }

    }

    fun initData() {
        // Start of the month holding showTime, in epoch milliseconds.
        val monthStartTime = DateUtil.getMonthDayStart(showTime).time

        // The query range is shifted 4 hours earlier and ends no later than 20:00 today
        val start = monthStartTime - 4 * 3600 * 1000

        // The month end is shifted back 4 hours as well, so the window keeps the same length as
        // the calendar month.
        val monthEndTime = DateUtil.getMonthDayEnd(showTime).time - 4 * 3600 * 1000
        // 20:00 today minus 1 ms, counted from the start of today as returned by
        // DateTimeUtil.beginDate.
        val compareTime = DateTimeUtil.beginDate(Date(System.currentTimeMillis())).time + 20 * 3600 * 1000 - 1L
        // A past month keeps its shifted end; the current month is cut off at the cap so the query
        // does not reach past 19:59:59.999 today.
        val endTime = if (monthEndTime <= compareTime) {
            monthEndTime
        } else {
            compareTime
        }

        LogUtil.debugLog(
            TAG,
            " showTime = ${DateUtil.formatTime(showTime)}"
                    + " monthStartTime = ${DateUtil.formatTime(start)}"
                    + " monthEndTime = ${DateUtil.formatTime(endTime)}"
        )
        // Created once and bound to this fragment as the view that receives results.
        if (null == mPresenter) {
            mPresenter = SleepWeekMonthPresenter(this)
        }
        // Results come back asynchronously through updateAnalyseView.
        mPresenter?.getSleepWeekMonthData(mCurrentSerial, mMemberId, start, endTime)

    }

    /**
     * Only re-queries while resumed; when not resumed the new serial is not stored here, and
     * onResume picks it up from CommonDetailActivity.CURRENT_SELECT_SERIAL.
     */
    fun onSerialChanged(deviceSerial: String) {
        if (isResumed) {
            mCurrentSerial = deviceSerial
            initData()
        }
    }

    //<editor-fold desc="life cycle">
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before initChart, because initChart writes to the chart through binding.
        _binding = FragmentSleepMonthItemBinding.inflate(layoutInflater, container, false)
        // EventBus throws if the same subscriber registers twice, and this check stops that when
        // the view is recreated for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Order matters: initChart fills showTime and mCurrentSerial from the arguments before
        // initData uses them.
        initChart()
        initData()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistered together with clearing the binding, so device events after the view is gone
        // do not reach a null binding.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        _binding = null
    }
    //</editor-fold>

    //<editor-fold desc="refresh">
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceChangeEvent(event: HealthDetailsDeviceChangeEvent) {
        // Only event type 6 is handled; every other type is ignored.
        when (event.type) {
            6 -> {
                LogUtil.d(TAG, "SleepDeviceChangeEvent deviceSerial = ${event.deviceSerial}")
                onSerialChanged(event.deviceSerial)
            }

            else -> {

            }
        }

    }

    override fun onResume() {
        LogUtil.i(TAG, "onResume$mCurrentSerial")
        // Catches a device change made while this fragment was not resumed; an empty shared serial
        // never replaces the current one.
        if (mCurrentSerial != CommonDetailActivity.CURRENT_SELECT_SERIAL && !TextUtils.isEmpty(CommonDetailActivity.CURRENT_SELECT_SERIAL)) {
            mCurrentSerial = CommonDetailActivity.CURRENT_SELECT_SERIAL
            onSerialChanged(mCurrentSerial)

        }
        LogUtil.d(TAG, "showTime = " + DateUtil.formatTime(showTime) + " ")
        super.onResume()
    }
    //</editor-fold>


    override fun updateAnalyseView(map: Map<Long, SleepAnalysisInfo>) {
        // An empty result shows the no-data state; otherwise updateMonthSummary fills the summary
        // and, if any valid day exists, draws the chart.
        if (map.isEmpty()) {
            showNoData()
        } else {
            updateMonthSummary(map)
        }
    }
}
