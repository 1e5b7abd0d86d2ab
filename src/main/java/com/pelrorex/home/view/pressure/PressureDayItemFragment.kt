/*
 * Shows one day's pressure report for a member. On creation it reads the arguments, sets default
 * chart and ratio-bar styles, and asks PressureDayPresenter for that day's data, either by member
 * alone or, for a non-current user, with a device serial as well. The presenter answers through
 * updateAnalyseView with a time-keyed map of PressureAnalysisInfo. computeSummary reduces that map
 * to day-wide minimum, maximum, average and per-level counts and totals, then calls
 * renderOverview, renderDayChart, renderMinMaxValues and renderCountSummary in that order.
 * Failures come back through setErrorView, whose retry button runs initData again, and the last
 * map is kept so the list screen can be opened with it.
 */
package com.pelrorex.home.view.pressure

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelrorex.home.R
import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.bean.PressureDayAnalysisInfo
import com.pelrorex.home.databinding.FragmentPressureDayItemBinding
import com.pelrorex.home.presenter.PressureDataUtil
import com.pelrorex.home.presenter.PressureDayContract
import com.pelrorex.home.presenter.PressureDayPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.PressureInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BaseFragment
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import org.parceler.Parcels
import java.util.Date
import java.util.LinkedHashMap

/**
 * 压力 - 日报告
 */
class PressureDayItemFragment : BaseFragment<PressureDayContract.Presenter>(), PressureDayContract.View {
    val TAG = PressureDayItemFragment::class.simpleName
    private var _binding: FragmentPressureDayItemBinding? = null
    private var mDayPresenter: PressureDayPresenter? = null
    private var dayTime: Long = 0L // 报告的时间
    var mDayStartTime = 0L // 当天的开始时间，用于查询数据
    /**
     * Member id and device serial start empty and are only filled from arguments; deviceSerial is
     * sent only on the remote query path in initData.
     */
    private var mMemberId: String = ""
    private var deviceSerial: String = ""
    /**
     * Holds a CommonQueryType ordinal. It defaults to the share-user value here, but readArguments
     * falls back to the current-user value when the key is missing, so the result differs between
     * having no arguments at all and having arguments without this key.
     */
    private var queryType = CommonDetailActivity.CommonQueryType.QUERY_SHARE_USER.ordinal

    // 当天的压力数值集合
    private var mPressureAnalysisInfoMap: Map<Long, PressureAnalysisInfo>? = null


    /**
     * Order matters here: the binding must exist before readArguments wires listeners and styles
     * views, and initData starts the request only after those defaults are in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPressureDayItemBinding.inflate(layoutInflater, container, false)
        // 读取外部传入的参数
        readArguments()
        // 初始化页面
        initData()
        return getBinding().root
    }

    /**
     * Every view access in this class goes through this getter, including the error callback
     * posted to the UI thread, so it throws whenever _binding is still null.
     */
    private fun getBinding(): FragmentPressureDayItemBinding {
        return _binding!!
    }


    /**
     * Default scale of 0 to 100 with the generic limit lines, shown until data arrives;
     * renderDayChart later narrows the Y range and replaces these limit lines.
     */
    private fun setupDayChart() {
        getBinding().dayChart.setShowTime(dayTime).setYMin(0).setYMax(100).setDrawDayBgBar(true)
            .setLimitLine(PressureDataUtil.getDefaultLimitList(
                resources.getString(R.string.pressure_chart_hint_ymin),
                resources.getString(R.string.pressure_chart_hint_ymax)
            ))
    }

    private fun bindClickListeners() {
        getBinding().dayTotalList.setOnClickListener {
            openPressureList()
        }
        // Retry hides the error page first and then repeats the whole request, so a second failure
        // shows the page again through setErrorView.
        getBinding().layoutErrorPage.btnRetry.setOnClickListener {
            getBinding().layoutErrorPage.rootLayout.visibility = View.GONE
            initData()
        }
    }

    /**
     * Recomputes the day's begin and end from dayTime on every call, keeps one presenter across
     * retries, and picks the local or remote query by queryType; results come back through
     * updateAnalyseView or setErrorView.
     */
    fun initData() {
        mDayStartTime = DateTimeUtil.beginDate(Date(dayTime)).time
        mDayPresenter = mDayPresenter ?: PressureDayPresenter(this)
        if (isQueryCurrentUser()) {
            mDayPresenter?.getPressureDayData(mMemberId, mDayStartTime, DateTimeUtil.endDate(Date(dayTime)).time)
        } else {
            mDayPresenter?.getRemotePressureDayData(
                mMemberId,
                mDayStartTime,
                DateTimeUtil.endDate(Date(dayTime)).time,
                deviceSerial
            )
        }
    }


    /**
     * Compares ordinals, so queryType must hold a value produced from CommonQueryType.ordinal, as
     * both the default and the argument do.
     */
    fun isQueryCurrentUser(): Boolean {
        return queryType == CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
    }


    /**
     * Until counts are known, the ratio bar shows a single flat-color segment covering the full
     * 100 percent; renderCountSummary later replaces it with one segment per level.
     */
    private fun setupCountProgress() {
        getBinding().dayCountLayout.countProgress.setDrawBg(false).setColors(
            intArrayOf(Color.parseColor("#F1F1F1")), floatArrayOf(
                100.0f
            )
        )
    }

    /**
     * Besides reading the four arguments, this sets up listeners, the chart and the ratio bar, so
     * it must run after the binding is inflated. When keys are missing, the member id and serial
     * stay empty and dayTime is 0.
     */
    private fun readArguments() {
        arguments?.let {
            mMemberId = it.getString("intent_member_id", "")
            dayTime = it.getLong("intent_time")
            queryType = it.getInt("intent_sub_data", CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal)
            deviceSerial = it.getString("intent_more_data", "")
        }
        LogUtil.debugLog(TAG, "memberId = $mMemberId time = ${DateUtil.formatTime(dayTime)}")
        bindClickListeners()
        setupDayChart()
        setupCountProgress()
    }


    /**
     * Forwards the same member, time and query-type keys that readArguments reads. The day map is
     * attached only after a non-empty result has arrived; it is wrapped in a
     * PressureDayAnalysisInfo and passed through Parceler.
     */
    private fun openPressureList() {
        HikStat.onClickEvent("E5004")
        val intent = Intent(context, PressureListActivity::class.java)
        intent.putExtra("intent_member_id", mMemberId)
        intent.putExtra("intent_time", dayTime)
        intent.putExtra("intent_sub_data", queryType)
        mPressureAnalysisInfoMap?.let {
            if (it.isNotEmpty()) {
                val info = PressureDayAnalysisInfo()
                // The map is cast to LinkedHashMap, so the presenter must supply that map type for
                // this cast to succeed.
                info.pressureDayAnalysisInfoMap = it as LinkedHashMap<Long, PressureAnalysisInfo>
                intent.putExtra("intent_data", Parcels.wrap(info))
            }
        }

        startActivity(intent)
    }

    /**
     * Runs on the UI thread because it touches views. A null resultDes falls back to the generic
     * network-failure text.
     */
    override fun setErrorView(exception: VideoGoNetSDKException) {
        activity?.runOnUiThread {
            if (exception.resultDes == null) {
                getBinding().layoutErrorPage.tvErrorMessage.text =
                    resources.getString(R.string.network_connection_failure)
            } else {
                getBinding().layoutErrorPage.tvErrorMessage.text = exception.resultDes
            }
            getBinding().layoutErrorPage.rootLayout.visibility = View.VISIBLE
        }
    }


    // 压力等级：1-relax 2-normal 3-little 4-overload
    private fun renderDayChart(
        dayMinValue: Int,
        dayMaxValue: Int,
        pressureAnalysisInfoMap: Map<Long, PressureAnalysisInfo>
    ) {
        // The Y axis snaps to level bands. The minimum's level picks the lower edge (1, 26, 51,
        // 76) and the maximum's level picks the upper edge (25, 50, 75, 100). For example, a
        // minimum in level 2 and a maximum in level 4 give a 26 to 100 axis. An unknown level
        // yields 0 for the lower edge and 100 for the upper edge.
        val dayMinYPoint = when (PressureDataUtil.calPressureLevel(dayMinValue)) {
            1 -> {
                1
            }

            2 -> {
                26
            }

            3 -> {
                51
            }

            4 -> {
                76
            }

            else -> {
                0
            }
        }

        val dayMaxYPoint = when (PressureDataUtil.calPressureLevel(dayMaxValue)) {
            1 -> {
                25
            }

            2 -> {
                50
            }

            3 -> {
                75
            }

            else -> {
                100
            }
        }
        // Overrides the range and limit lines from setupDayChart with day-specific ones built from
        // the chosen edges, then sets the data and redraws.
        getBinding().dayChart.setShowTime(dayTime).setYMin(dayMinYPoint).setYMax(dayMaxYPoint)
            .setLimitLine(
                PressureDataUtil.getDayLimitList(
                    true,
                    dayMinYPoint, dayMaxYPoint
                )
            )
        getBinding().dayChart.setData(pressureAnalysisInfoMap).invalidate()

    }

    /**
     * Both maps must hold keys 1 to 4 because each level is read with a non-null assertion;
     * computeSummary always fills all four.
     */
    private fun renderCountSummary(
        pressureSizeMap: Map<Int, Int>,
        pressureTotalValueMap: Map<Int, Int>
    ) {
        getBinding().dayCountLayout.countUnit.visibility = View.VISIBLE
        getBinding().dayCountLayout.countNoData.visibility = View.GONE
        getBinding().dayCountLayout.countTitle.visibility = View.VISIBLE
        getBinding().dayCountLayout.relaxRatio.visibility = View.VISIBLE
        getBinding().dayCountLayout.normalRatio.visibility = View.VISIBLE
        getBinding().dayCountLayout.littleRatio.visibility = View.VISIBLE
        getBinding().dayCountLayout.overloadRatio.visibility = View.VISIBLE
        var totalCount = 0
        var maxCount = 0
        var maxPressureLevel = 0
        // Sums all counts and picks the most frequent level. The map iterates in order 1 to 4 and
        // the comparison is strict, so the lower level wins a tie. For example, counts 2, 5, 5, 0
        // give a total of 12 and dominant level 2. If every count is 0, the level stays 0 and no
        // status branch runs.
        pressureSizeMap.forEach { (k, v) ->
            totalCount += v
            if (v > maxCount) {
                maxCount = v
                maxPressureLevel = k
            }
        }
        getBinding().dayCountLayout.maxCountTitle.visibility = View.VISIBLE
        getBinding().dayCountLayout.countValue.text = "$totalCount"
        when (maxPressureLevel) {
            1 -> {
                getBinding().dayCountLayout.maxCountStatus.text =
                    getStringEx(R.string.pressure_level_relax)
                context?.let {
                    val color = it.getColor(R.color.pressure_relax_color)
                    getBinding().dayCountLayout.maxCountStatus.setTextColor(color)
                }
            }

            2 -> {
                getBinding().dayCountLayout.maxCountStatus.text =
                    getStringEx(R.string.pressure_level_normal)
                context?.let {
                    val color = it.getColor(R.color.pressure_normal_color)
                    getBinding().dayCountLayout.maxCountStatus.setTextColor(color)
                }
            }


            3 -> {
                getBinding().dayCountLayout.maxCountStatus.text =
                    getStringEx(R.string.pressure_level_little)
                context?.let {
                    val color = it.getColor(R.color.pressure_little_color)
                    getBinding().dayCountLayout.maxCountStatus.setTextColor(color)
                }
            }

            4 -> {
                getBinding().dayCountLayout.maxCountStatus.text =
                    getStringEx(R.string.pressure_level_overload)
                context?.let {
                    val color = it.getColor(R.color.pressure_overload_color)
                    getBinding().dayCountLayout.maxCountStatus.setTextColor(color)
                }
            }
        }
        // The dominant level's average is its total value divided by its count, using integer
        // division; for example, 253 over 5 readings shows 50.
        val avgValue = pressureTotalValueMap[maxPressureLevel]?.let {
            val count = pressureSizeMap[maxPressureLevel]!!
            it / count
        }
        getBinding().dayCountLayout.maxCountAvg.text =
            SpannableStringUtils.getBuilder(getStringEx(R.string.common_avg)).append(
                avgValue.toString()
            ).create()
        val totalColor = arrayListOf<Int>()
        val totalDataRatio = arrayListOf<Float>()
        // Each level's share is count * 100 / total as a float, and its label shows the truncated
        // integer. For example, 2 of 12 gives 16.67, displayed as 16. A nonzero count whose ratio
        // is not positive is raised to 1 so its segment still shows. Zero-count levels add nothing
        // to either list, so colors and ratios stay index-aligned and may hold fewer than four
        // entries.
        val relaxCount = pressureSizeMap[1]!!
        var relaxRatio = relaxCount * 100.0f / totalCount

        if (relaxRatio > 0) {
            totalColor.add(resources.getColor(R.color.pressure_relax_color, null))
            totalDataRatio.add(relaxRatio)
        } else if (relaxCount > 0) {
            totalColor.add(resources.getColor(R.color.pressure_relax_color, null))
            relaxRatio = 1f
            totalDataRatio.add(relaxRatio)
        }
        getBinding().dayCountLayout.relaxCount.text = "$relaxCount"
        getBinding().dayCountLayout.relaxRatio.text =
            SpannableStringUtils.getBuilder("${relaxRatio.toInt()}").append(getStringEx(R.string.common_ratio_unit))
                .create()

        // Same rule as the relax level, for level 2.
        val normalCount = pressureSizeMap[2]!!
        var normalRatio = normalCount * 100.0f / totalCount
        if (normalRatio > 0) {
            totalColor.add(resources.getColor(R.color.pressure_normal_color, null))
            totalDataRatio.add(normalRatio)
        } else if (normalCount > 0) {
            normalRatio = 1f
            totalColor.add(resources.getColor(R.color.pressure_normal_color, null))
            totalDataRatio.add(normalRatio)
        }
        getBinding().dayCountLayout.normalCount.text = "$normalCount"
        getBinding().dayCountLayout.normalRatio.text =
            SpannableStringUtils.getBuilder("${normalRatio.toInt()}").append(getStringEx(R.string.common_ratio_unit))
                .create()

        // Same rule, for level 3.
        val littleCount = pressureSizeMap[3]!!
        var littleRatio = littleCount * 100.0f / totalCount
        if (littleRatio > 0) {
            totalColor.add(resources.getColor(R.color.pressure_little_color, null))
            totalDataRatio.add(littleRatio)
        } else if (littleCount > 0) {
            littleRatio = 1f
            totalColor.add(resources.getColor(R.color.pressure_little_color, null))
            totalDataRatio.add(littleRatio)
        }
        getBinding().dayCountLayout.littleCount.text = "$littleCount"
        getBinding().dayCountLayout.littleRatio.text =
            SpannableStringUtils.getBuilder("${littleRatio.toInt()}").append(getStringEx(R.string.common_ratio_unit))
                .create()

        // Same rule, for level 4.
        val overloadCount = pressureSizeMap[4]!!
        var overloadRatio = overloadCount * 100.0f / totalCount
        if (overloadRatio > 0) {
            totalColor.add(resources.getColor(R.color.pressure_overload_color, null))
            totalDataRatio.add(overloadRatio)
        } else if (overloadCount > 0) {
            overloadRatio = 1f
            totalColor.add(resources.getColor(R.color.pressure_overload_color, null))
            totalDataRatio.add(overloadRatio)
        }
        getBinding().dayCountLayout.overloadCount.text = "$overloadCount"
        getBinding().dayCountLayout.overloadRatio.text =
            SpannableStringUtils.getBuilder("${overloadRatio.toInt()}").append(getStringEx(R.string.common_ratio_unit))
                .create()
        // Replaces the single placeholder segment from setupCountProgress with the collected
        // per-level colors and shares, then calls resetValue.
        getBinding().dayCountLayout.countProgress.setDrawBg(false).setColors(
            totalColor.toIntArray(), totalDataRatio.toFloatArray()
        ).resetValue()
    }


    /**
     * Swaps the no-data card for the overview card and themes it by the average's level. An
     * average outside levels 1 to 4 leaves the background, icon and tip unchanged.
     */
    private fun renderOverview(
        dayAvgValue: Int,
        dayMinValueList: List<PressureInfo>,
        dayMaxValueList: List<PressureInfo>,
        dayPressureRatio: Int
    ) {
        getBinding().dayNoDataCard.visibility = View.GONE
        getBinding().dayOverviewCard.visibility = View.VISIBLE
        getBinding().dayAvgValue.text = "$dayAvgValue"
        // The random index ranges from 0 to 3, so both tip arrays need at least four entries.
        // Levels 1 and 2 share one array, and levels 3 and 4 share the other.
        val tipIndex = (0..3).random()
        val dayAvgLevel = PressureDataUtil.calPressureLevel(dayAvgValue)
        when (dayAvgLevel) {
            1 -> {
                getBinding().dayOverviewCard.setBackgroundResource(R.drawable.pressure_relax_bg)
                getBinding().dayStatusIv.setImageResource(R.drawable.ic_pressure_relax)
                getBinding().dayTipsTv.text =
                    resources.getStringArray(R.array.pressure_relax_normal_array)[tipIndex]

            }

            2 -> {
                getBinding().dayOverviewCard.setBackgroundResource(R.drawable.pressure_normal_bg)
                getBinding().dayStatusIv.setImageResource(R.drawable.ic_pressure_normal)
                getBinding().dayTipsTv.text =
                    resources.getStringArray(R.array.pressure_relax_normal_array)[tipIndex]

            }

            3 -> {
                getBinding().dayOverviewCard.setBackgroundResource(R.drawable.pressure_little_bg)
                getBinding().dayStatusIv.setImageResource(R.drawable.ic_pressure_little)
                getBinding().dayTipsTv.text =
                    resources.getStringArray(R.array.pressure_little_overload_array)[tipIndex]
            }

            4 -> {
                getBinding().dayOverviewCard.setBackgroundResource(R.drawable.pressure_overload_bg)
                getBinding().dayStatusIv.setImageResource(R.drawable.ic_pressure_overload)
                getBinding().dayTipsTv.text =
                    resources.getStringArray(R.array.pressure_little_overload_array)[tipIndex]
            }
        }
        context?.let {
            PressureDataUtil.setTextLabel(dayAvgLevel, getBinding().dayAvgLabel, it, false)
        }
        // Joins the HH:mm times with the pause string between entries and the comma string after
        // the last one, so two readings become time, pause, time, comma; an empty list gives an
        // empty string.
        val minTimeStr = StringBuilder()
        for (i in dayMinValueList.indices) {
            val pressureInfo = dayMinValueList[i]
            minTimeStr.append(DateUtil.formatHealthTime(Date(pressureInfo.time), "HH:mm"))
            if (i != dayMinValueList.size - 1) {
                minTimeStr.append(getStringEx(R.string.common_pause))
            } else {
                minTimeStr.append(getStringEx(R.string.common_comma))
            }
        }


        val maxTimeStr = StringBuilder()
        for (i in dayMaxValueList.indices) {
            val pressureInfo = dayMaxValueList[i]
            maxTimeStr.append(DateUtil.formatHealthTime(Date(pressureInfo.time), "HH:mm"))
            if (i != dayMaxValueList.size - 1) {
                maxTimeStr.append(getStringEx(R.string.common_pause))
            } else {
                maxTimeStr.append(getStringEx(R.string.common_comma))
            }
        }

        // Builds one sentence from: prefix, minimum phrase, minimum times, maximum phrase, maximum
        // times, the combined little-plus-overload percentage and its unit, then the closing
        // phrase. The black_90 color calls follow the minimum times, the maximum times, the
        // percentage and the unit.
        getBinding().dayOverviewTv.text =
            SpannableStringUtils.getBuilder(getStringEx(R.string.pressure_day_pre)).append(getStringEx(R.string.pressure_min_appear)).append(
                minTimeStr.toString()
            )
                .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
                .append(getStringEx(R.string.pressure_max_appear)).append(maxTimeStr.toString())
                .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
                .append(dayPressureRatio.toString())
                .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
                .append(getStringEx(R.string.common_ratio_unit))
                .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
                .append(getStringEx(R.string.pressure_time_feel)).create()

    }

    /**
     * Reads element 0 of each list, so both must be non-empty. computeSummary passes every reading
     * tied at the day's minimum or maximum, so the first element's value is the extreme itself.
     */
    private fun renderMinMaxValues(
        dayAvgValue: Int,
        dayMinValueList: List<PressureInfo>,
        dayMaxValueList: List<PressureInfo>
    ) {
        getBinding().dayTotalList.visibility = View.VISIBLE
        getBinding().dayChartNoData.visibility = View.GONE
        getBinding().avgLabel.visibility = View.VISIBLE
        //------------------最小值----------------------
        val dayMinValueAnalysisInfo = dayMinValueList[0]
        getBinding().minValue.text = "${dayMinValueAnalysisInfo.value}"
        val minRealValue = dayMinValueAnalysisInfo.value
        val minPressureLevel = PressureDataUtil.calPressureLevel(minRealValue)
        PressureDataUtil.setImageLevel(minPressureLevel, getBinding().minValueIv)
        // The list is reversed before display, and renderTimeList shows at most the first three
        // entries of that reversed order.
        renderTimeList(getBinding().minTimeLayout, dayMinValueList.reversed())

        //------------------最大值----------------------
        val dayMaxValuePressureInfo = dayMaxValueList[0]
        getBinding().maxValue.text = "${dayMaxValuePressureInfo.value}"
        val maxPressureLevel = dayMaxValuePressureInfo.value.let { PressureDataUtil.calPressureLevel(it) }
        PressureDataUtil.setImageLevel(maxPressureLevel, getBinding().maxValueIv)
        renderTimeList(getBinding().maxTimeLayout, dayMaxValueList.reversed())

        //------------------全天平均值----------------------
        val dayAvgLevel = PressureDataUtil.calPressureLevel(dayAvgValue)
        getBinding().avgValue.text = "${dayAvgValue}"
        PressureDataUtil.setImageLevel(dayAvgLevel, getBinding().avgValueIv)
        context?.let {
            PressureDataUtil.setTextLabel(dayAvgLevel, getBinding().avgLabel, it, false)
        }
    }


    /**
     * Clears old rows first so a retry does not stack entries. It shows at most three HH:mm rows
     * and adds a trailing "..." row when more exist. For example, five times show three rows plus
     * the ellipsis, while exactly three show all three with no ellipsis. requireContext throws if
     * the fragment is detached.
     */
    private fun renderTimeList(linearLayout: LinearLayout, dayInfoList: List<PressureInfo>) {
        linearLayout.removeAllViews()

        val maxDisplayCount = 3
        val displayList = if (dayInfoList.size > maxDisplayCount) {

            dayInfoList.subList(0, maxDisplayCount)
        } else {
            dayInfoList
        }

        for (infoValue in displayList) {
            val formattedTime = DateUtil.formatHealthTime(Date(infoValue.time), "HH:mm")
            linearLayout.addView(PressureDataUtil.createTimeNormalText(formattedTime, requireContext()))
        }

        if (dayInfoList.size > maxDisplayCount) {

            linearLayout.addView(PressureDataUtil.createTimeEndText("...", requireContext()))
        }
    }

    /**
     * Keeps the map so openPressureList can forward it, then renders every section from it.
     */
    override fun updateAnalyseView(map: Map<Long, PressureAnalysisInfo>) {
        mPressureAnalysisInfoMap = map
        computeSummary(map)
    }


    /**
     * One pass over all entries collects the extremes and sums, then the four renderers run. Both
     * the average and the ratio divide by avgValueSize, so the map must be non-empty with a
     * positive total size.
     */
    private fun computeSummary(pressureAnalysisInfoMap: Map<Long, PressureAnalysisInfo>) {

        // 最小的值
        var minValuePressureDataAnalysisFromList = Int.MAX_VALUE
        var minValuePressureAllInfoList = mutableListOf<PressureInfo>()
        // 最大值
        var maxValuePressureDataAnalysisFromList = Int.MIN_VALUE
        var maxValuePressureAllInfoList = mutableListOf<PressureInfo>()
        // 平均值 = 总值 / 总个数
        var avgValueSum = 0
        var avgValueSize = 0
        //  压力分布
        var relaxSize = 0
        var normalSize = 0
        var littleSize = 0
        var overloadSize = 0
        //================各个阶段的总值========================
        var relaxTotalValue = 0
        var normalTotalValue = 0
        var littleTotalValue = 0
        var overloadTotalValue = 0
        pressureAnalysisInfoMap.forEach {
            it.value.apply {
                // Tracks the lowest minValue seen. A strictly lower value discards the readings
                // gathered so far, and an equal value appends to them. For example, entry minima
                // of 20, 15 and 15 end at 15 with both 15-entries' minValueList combined.
                if (this.minValue < minValuePressureDataAnalysisFromList) {
                    minValuePressureDataAnalysisFromList = this.minValue
                    minValuePressureAllInfoList.clear()
                    minValuePressureAllInfoList.addAll(this.minValueList)
                } else if (minValuePressureDataAnalysisFromList == this.minValue) {
                    minValuePressureAllInfoList.addAll(this.minValueList)
                }
                // Mirror of the minimum logic: a strictly higher maxValue resets the list, and an
                // equal one appends its maxValueList.
                if (maxValuePressureDataAnalysisFromList < this.maxValue) {
                    maxValuePressureDataAnalysisFromList = this.maxValue
                    maxValuePressureAllInfoList.clear()
                    maxValuePressureAllInfoList.addAll(this.maxValueList)
                } else if (maxValuePressureDataAnalysisFromList == this.maxValue) {
                    maxValuePressureAllInfoList.addAll(this.maxValueList)
                }
                // Per-level counts and value totals are summed across entries; totalSize and
                // totalValue feed the whole-day average.
                relaxSize += this.relaxCount
                relaxTotalValue += this.totalRelaxValue
                normalSize += this.normalCount
                normalTotalValue += this.totalNormalValue
                littleSize += this.littleCount
                littleTotalValue += this.totalLittleValue
                overloadSize += this.overloadCount
                overloadTotalValue += this.totalOverloadValue
                avgValueSize += this.totalSize
                avgValueSum += this.totalValue
            }

        }
        // Integer division truncates; for example, a sum of 1234 over 20 readings gives 61.
        val avgValue = avgValueSum / avgValueSize

        // 全天的过大和过载占比
        val dayPressureRatio = (littleSize + overloadSize) * 100 / (avgValueSize)
        renderOverview(avgValue, minValuePressureAllInfoList, maxValuePressureAllInfoList, dayPressureRatio)
        // 渲染图表
        renderDayChart(
            minValuePressureDataAnalysisFromList,
            maxValuePressureDataAnalysisFromList, pressureAnalysisInfoMap
        )
        // 渲染最小值、最大值和平均值
        renderMinMaxValues(
            avgValue,
            minValuePressureAllInfoList,
            maxValuePressureAllInfoList
        )
        // 渲染各个压力阶段的数量和占比
        val pressureSizeMap = linkedMapOf<Int, Int>()
        // Keys 1 to 4 match the level numbers that renderCountSummary switches on and looks up.
        // The linked map keeps insertion order, which is what makes its tie-break favor the lower
        // level.
        pressureSizeMap[1] = relaxSize
        pressureSizeMap[2] = normalSize
        pressureSizeMap[3] = littleSize
        pressureSizeMap[4] = overloadSize
        val pressureTotalValueMap = linkedMapOf<Int, Int>()
        pressureTotalValueMap[1] = relaxTotalValue
        pressureTotalValueMap[2] = normalTotalValue
        pressureTotalValueMap[3] = littleTotalValue
        pressureTotalValueMap[4] = overloadTotalValue
        renderCountSummary(pressureSizeMap, pressureTotalValueMap)
    }


}
