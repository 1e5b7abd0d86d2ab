/*
 * Shows one month of pressure readings for one member: it reads the member id and a month
 * timestamp from the arguments, asks PressureWeekMonthPresenter for that month's range, and fills
 * the chart and text panels when the presenter calls back. The per-day results come in through
 * updateAnalyseView and are folded into month totals by aggregateMonthData. That method then fills
 * three panels in turn: the overview text, the chart with the working-day and weekend panel, and
 * the level-count bar. The binding must be inflated before readArguments and initData run, because
 * both of them touch views.
 */
package com.pelrorex.home.view.pressure

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.pelrorex.home.R
import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.databinding.FragmentPressureMonthItemBinding
import com.pelrorex.home.presenter.PressureDataUtil
import com.pelrorex.home.presenter.PressureWeekMonthContract
import com.pelrorex.home.presenter.PressureWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.PressureInfo
import com.videogo.ui.BaseFragment
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import java.text.SimpleDateFormat
import java.util.Locale

class PressureMonthItemFragment : BaseFragment<PressureWeekMonthContract.Presenter>(),
    PressureWeekMonthContract.View {

    companion object {
        val TAG = PressureMonthItemFragment::class.simpleName
    }

    private var mMemberId: String = ""
    var monthTime: Long = 0

    /**
     * Assigned in initData, so reading it before onCreateView has run throws for an uninitialized
     * lateinit.
     */
    lateinit var presenter: PressureWeekMonthPresenter
    private var _binding: FragmentPressureMonthItemBinding? = null
    /**
     * Non-null view of _binding; any access while _binding is null throws, so the view code here
     * relies on onCreateView having set it first.
     */
    val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation comes first because readArguments wires listeners and configures the chart and
        // progress bar through binding.
        _binding = FragmentPressureMonthItemBinding.inflate(layoutInflater, container, false)
        readArguments()
        // Runs after readArguments because it needs mMemberId and monthTime from the bundle;
        // otherwise it would query with an empty id and time 0.
        initData()
        LogUtil.debugLog(TAG, "onCreateView ")
        return binding.root
    }

    fun readArguments() {
        val bundle = arguments
        if (null != bundle) {
            // Missing keys fall back to an empty member id and a time of 0.
            mMemberId = bundle.getString("intent_member_id","")
            monthTime = bundle.getLong("intent_time")
        }
        LogUtil.debugLog(
            TAG,
            "memberId = $mMemberId time = ${DateUtil.formatTime(monthTime)}"
        )

        setupListeners()

        setupChart()

        setupCountProgress()
    }

    fun setupChart() {
        // Sets a fixed 0 to 100 value axis, so readings outside that range are not covered by the
        // axis.
        binding.monthChart.setShowTime(monthTime)
            .setYMin(0)
            .setYMax(100)
            .setLimitLine(PressureDataUtil.getWeekMonthLimitList(true))
    }

    fun setupCountProgress() {
        // Shows a single grey segment filling 100 before any data arrives; updateCountView later
        // replaces it with per-level colours.
        binding.monthCountLayout.countProgress.setDrawBg(false)
            .setColors(intArrayOf(Color.parseColor("#F1F1F1")),floatArrayOf(100f))
    }

    fun initData() {
        // Both ends come from the Date.time of the month bounds that DateUtil returns for
        // monthTime, so the query is in epoch milliseconds.
        val start = DateUtil.getMonthDayStart(monthTime).time
        val end = DateUtil.getMonthDayEnd(monthTime).time
        // A new presenter is built on each call and bound to this fragment as its view, so results
        // come back through updateAnalyseView.
        presenter= PressureWeekMonthPresenter(this)
        presenter.getWeekMonthData(mMemberId,start,end)
    }

    fun setupListeners() {
        binding.monthAnalyseLayout.easierTips.setOnClickListener {
            showEasierTips()
        }
        binding.monthAnalyseLayout.greaterTips.setOnClickListener {
            showGreaterTips()
        }
    }

    fun showEasierTips() {
        showLeftPopup(
            binding.monthAnalyseLayout.easierTips,
            getStringEx(R.string.pressure_month_easier_tips)
        )
    }

    fun showGreaterTips() {
        showRightPopup(
            binding.monthAnalyseLayout.greaterTips,
            getStringEx(R.string.pressure_month_greater_tips)
        )
    }

    // Tip popup anchored at the start side of the view, shifted left
    fun showLeftPopup(view: View, desc: String) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_pressure, null)
        val contentTv = popupView.findViewById<TextView>(R.id.content_tv)
        contentTv.text = desc
        contentTv.setBackgroundResource(R.drawable.ic_pressure_left_pop)
        val popupWindow = PopupWindow(popupView, CommonUtils.dip2px(context, 275f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(view, -CommonUtils.dip2px(context, 18f), 0, Gravity.START)
    }

    // Tip popup anchored at the end side of the view
    fun showRightPopup(view: View, desc: String) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_pressure, null)
        popupView.findViewById<TextView>(R.id.content_tv).text = desc
        val popupWindow = PopupWindow(popupView, CommonUtils.dip2px(context, 266f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(view, CommonUtils.dip2px(context, 8f), 0, Gravity.END)
    }

    /**
     * Contract callback carrying one PressureAnalysisInfo per day key; everything shown on screen
     * is derived from this map.
     */
    override fun updateAnalyseView(map: Map<Long, PressureAnalysisInfo>) {
        aggregateMonthData(map)
    }

    fun aggregateMonthData(map: Map<Long, PressureAnalysisInfo>) {
        // minList and maxList are the same objects as monthMinValueList and monthMaxValueList
        // below, so the clears and adds in the loop are what updateOverview later receives.
        val minList = mutableListOf<PressureInfo>()
        val maxList = mutableListOf<PressureInfo>()
        // min值
        var monthMinValue = Int.MAX_VALUE
        var monthMinValueList = minList
        // max值
        var monthMaxValue = Int.MIN_VALUE
        var monthMaxValueList = maxList
        // 放松次数
        var monthRelaxCount = 0
        var monthTotalRelaxValue = 0
        // 正常次数
        var monthNormalCount = 0
        var montTotalNormalValue = 0
        // 轻度疲劳次数
        var monthLittleCount = 0
        var monthTotalLittleValue = 0
        // 过度疲劳次数
        var monthOverloadCount = 0
        var monthTotalOverloadValue = 0
        // 总测量次数
        var monthTotalCount = 0
        // 总测量值
        var monthTotalValue = 0

        // Days whose avgLevel is 1 or 2 count here and days at 3 or 4 count in greaterDays; any
        // other level is counted in neither.
        var easierDays = 0

        var greaterDays = 0

        var workingTotal = 0
        var workingSize = 0

        var weekendTotal = 0
        var weekendSize = 0

        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val day = entry.key
            val value = entry.value
            // min
            if (value.minValue < monthMinValue) {
                monthMinValue = value.minValue
                monthMinValueList.clear()
                monthMinValueList.addAll(value.minValueList)
            } else if (value.minValue == monthMinValue) {
                monthMinValueList.addAll(value.minValueList)
            }

            // max
            if (value.maxValue > monthMaxValue) {
                monthMaxValue = value.maxValue
                monthMaxValueList.clear()
                monthMaxValueList.addAll(value.maxValueList)
            } else if (value.maxValue == monthMaxValue) {
                monthMaxValueList.addAll(value.maxValueList)
            }

            //relax
            monthRelaxCount += value.relaxCount
            monthTotalRelaxValue += value.totalRelaxValue

            //normal
            monthNormalCount += value.normalCount
            montTotalNormalValue += value.totalNormalValue

            //little
            monthLittleCount += value.littleCount
            monthTotalLittleValue += value.totalLittleValue

            //over-load
            monthOverloadCount += value.overloadCount
            monthTotalOverloadValue += value.totalOverloadValue

            //size
            monthTotalCount += value.totalSize
            monthTotalValue += value.totalValue

            //days
            when(value.avgLevel){
                1,2->{
                    easierDays++
                }
                3,4->{
                    greaterDays++
                }
            }

            //working day or weekend
            if (PressureDataUtil.isWorkingDay(day)) {
                workingTotal += value.totalValue
                workingSize += value.totalSize
            } else {
                weekendTotal += value.totalValue
                weekendSize += value.totalSize
            }
        }

        //一月满阈值占比
        val monthPressureRatio =
            (monthLittleCount + monthOverloadCount) * 100 / monthTotalCount

        //工作日平均值
        val workingAvgValue = if (workingSize > 0) workingTotal / workingSize else 0

        //周末平均值
        val weekendAvgValue = if (weekendSize > 0) weekendTotal / weekendSize else 0

        updateOverview( minList, maxList, monthPressureRatio)

        updateAnalyseLayout(workingAvgValue,easierDays,weekendAvgValue,greaterDays,map)

        // Insertion order 1 to 4 matters: updateCountView iterates this map, and its strict
        // greater-than keeps the first key on ties.
        val avgCountMap = LinkedHashMap<Int, Int>()
        avgCountMap[1] = monthRelaxCount
        avgCountMap[2] = monthNormalCount
        avgCountMap[3] = monthLittleCount
        avgCountMap[4] = monthOverloadCount

        val avgValueMap = LinkedHashMap<Int, Int>()
        avgValueMap[1] = monthTotalRelaxValue
        avgValueMap[2] = montTotalNormalValue
        avgValueMap[3] = monthTotalLittleValue
        avgValueMap[4] = monthTotalOverloadValue

        updateCountView(avgCountMap, avgValueMap)

    }

    /**
     * Rebuilds the level-count panel: the total count, the most frequent level with its colour and
     * average, and one bar segment and ratio label per level.
     */
    fun updateCountView(countMap: MutableMap<Int, Int>, totalValueMap: MutableMap<Int, Int>) {
        binding.monthCountLayout.countUnit.visibility= View.VISIBLE
        binding.monthCountLayout.countNoData.visibility= View.GONE
        binding.monthCountLayout.countTitle.visibility= View.VISIBLE
        binding.monthCountLayout.relaxRatio.visibility= View.VISIBLE
        binding.monthCountLayout.normalRatio.visibility= View.VISIBLE
        binding.monthCountLayout.littleRatio.visibility= View.VISIBLE
        binding.monthCountLayout.overloadRatio.visibility= View.VISIBLE

        //最大值
        var maxIndex = 0
        var max = 0

        //总次数
        var totalSize = 0

        val iterator = countMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val index = entry.key
            val value = entry.value
            // Strict comparison keeps the earlier key on ties. Example: counts 5, 8, 8, 2 give
            // maxIndex 2. If every count is 0, maxIndex stays 0 and none of the branches below
            // sets a status.
            if (value > max) {
                max = value
                maxIndex = index
            }
            totalSize += value
        }

        binding.monthCountLayout.maxCountTitle.visibility=View.VISIBLE
        binding.monthCountLayout.countValue.text = totalSize.toString()

        val context = context
        if (maxIndex == 1) {
            binding.monthCountLayout.maxCountStatus.text = getStringEx(R.string.pressure_level_relax)
            if (null != context) {
                val relaxColor: Int = context.getColor(R.color.pressure_relax_color)
                binding.monthCountLayout.maxCountStatus.setTextColor(relaxColor)
            }
        } else if (maxIndex == 2) {
            binding.monthCountLayout.maxCountStatus.text = getStringEx(R.string.pressure_level_normal)
            if (null != context) {
                val color: Int = context.getColor(R.color.pressure_normal_color)
                binding.monthCountLayout.maxCountStatus.setTextColor(color)
            }
        } else if (maxIndex == 3) {
            binding.monthCountLayout.maxCountStatus.text = getStringEx(R.string.pressure_level_little)
            if (null != context) {
                val color: Int = context.getColor(R.color.pressure_little_color)
                binding.monthCountLayout.maxCountStatus.setTextColor(color)
            }
        } else if (maxIndex == 4) {
            binding.monthCountLayout.maxCountStatus.text = getStringEx(R.string.pressure_level_overload)
            if (null != context) {
                val color: Int = context.getColor(R.color.pressure_overload_color)
                binding.monthCountLayout.maxCountStatus.setTextColor(color)
            }
        }

        // The average for the dominant level is its summed value divided by its count, by integer
        // division. Example: 560 over 8 readings gives 70.
        val valueSum = totalValueMap[maxIndex]

        val avgMax: Int? = valueSum?.div(countMap[maxIndex]!!)

        binding.monthCountLayout.maxCountAvg.text =
        SpannableStringUtils.getBuilder(getStringEx(R.string.common_avg)).append(avgMax.toString()).create()

        val colors = mutableListOf<Int>()
        val values = mutableListOf<Float>()

        // The non-null assertions depend on aggregateMonthData always putting keys 1 to 4 into the
        // map.
        val relaxValue = countMap[1]!!

        // Share of all readings as a float percentage. Example: 3 of 400 gives 0.75, which is
        // drawn as a 0.75 segment but shown as 0 because the label uses toInt().
        var relaxPercent = (relaxValue * 100f / totalSize.toFloat())
        // A level that has readings gets at least 1 percent whenever its computed share is not
        // positive.
        if (relaxPercent <= 0f && relaxValue > 0) {
            relaxPercent = 1f
        }
        // Levels with no share add neither a colour nor a value, which keeps the two lists the
        // same length and matched by position for setColors.
        if (relaxPercent > 0) {
            colors.add(resources.getColor(R.color.pressure_relax_color, null))
            values.add(relaxPercent)
        }

        binding.monthCountLayout.relaxCount.text = relaxValue.toString()
        binding.monthCountLayout.relaxRatio.text = SpannableStringUtils.getBuilder(relaxPercent.toInt().toString()).append(getStringEx(R.string.common_ratio_unit)).create()

        val normalValue = countMap[2]!!
        var normalPercent = (normalValue * 100f / totalSize.toFloat())
        if (normalPercent <= 0f && normalValue > 0) {
            normalPercent = 1f
        }
        if (normalPercent > 0) {
            colors.add(resources.getColor(R.color.pressure_normal_color, null))
            values.add(normalPercent)
        }
        binding.monthCountLayout.normalCount.text = normalValue.toString()
        binding.monthCountLayout.normalRatio.text = SpannableStringUtils.getBuilder(normalPercent.toInt().toString()).append(getStringEx(R.string.common_ratio_unit)).create()

        val littleValue = countMap[3]!!
        var littlePercent = (littleValue * 100f / totalSize.toFloat())
        if (littlePercent <= 0f && littleValue > 0) {
            littlePercent = 1f
        }
        if (littlePercent > 0) {
            colors.add(resources.getColor(R.color.pressure_little_color, null))
            values.add(littlePercent)
        }
        binding.monthCountLayout.littleCount.text = littleValue.toString()
        binding.monthCountLayout.littleRatio.text = SpannableStringUtils.getBuilder(littlePercent.toInt().toString()).append(getStringEx(R.string.common_ratio_unit)).create()

        val overloadValue = countMap[4]!!
        var overloadPercent = (overloadValue * 100f / totalSize.toFloat())
        if (overloadPercent <= 0f && overloadValue > 0) {
            overloadPercent = 1f
        }
        if (overloadPercent > 0) {
            colors.add(resources.getColor(R.color.pressure_overload_color, null))
            values.add(overloadPercent)
        }
        binding.monthCountLayout.overloadCount.text = overloadValue.toString()
        binding.monthCountLayout.overloadRatio.text = SpannableStringUtils.getBuilder(overloadPercent.toInt().toString()).append(getStringEx(R.string.common_ratio_unit)).create()

        // Replaces the grey placeholder from setupCountProgress with the per-level segments, then
        // resetValue is called on the bar.
        binding.monthCountLayout.countProgress.setDrawBg(false)
            .setColors(colors.toIntArray(), values.toFloatArray()).resetValue()

    }

    /**
     * Hides the chart's no-data view, hands the raw day map to the chart, and fills the
     * working-day against weekend comparison and the day counts.
     */
    fun updateAnalyseLayout(
        workingAvgValue: Int,
        monthEasierDays: Int,
        weekendAvgValue: Int,
        monthGraterDays: Int,
        map: Map<Long, PressureAnalysisInfo>
    ) {
        binding.monthChartNoData.visibility = View.GONE
        binding.monthAnalyseLayout.easierUnit.visibility = View.VISIBLE
        binding.monthAnalyseLayout.greaterUnit.visibility = View.VISIBLE

        binding.monthChart.setData(map).invalidate()
        // A zero average means that side had no readings, so its value and level icon are left as
        // they were.
        if (workingAvgValue > 0) {
            binding.monthAnalyseLayout.workingAvgValue.text = workingAvgValue.toString()
            val level = PressureDataUtil.calPressureLevel(workingAvgValue)
            PressureDataUtil.setImageLevel(level,binding.monthAnalyseLayout.workingAvgLevel)
        }
        if (weekendAvgValue > 0) {
            binding.monthAnalyseLayout.weekendAvgValue.text = weekendAvgValue.toString()
            val level = PressureDataUtil.calPressureLevel(weekendAvgValue)
            PressureDataUtil.setImageLevel(level,binding.monthAnalyseLayout.weekendAvgLevel)
        }

        // The difference is shown only when both sides have data. Example: 72 and 65 give a
        // difference of 7, written with an explicit plus sign; 60 and 65 give -5, whose minus sign
        // comes from toString.
        if (workingAvgValue > 0 && weekendAvgValue > 0) {
            val compareValue = workingAvgValue - weekendAvgValue
            if (compareValue >= 0) {
                binding.monthAnalyseLayout.workingCompareValue.text = SpannableStringUtils.getBuilder(getStringEx(R.string.pressure_weekend_compare)).append("+").append(compareValue.toString()).create()
            } else {
                binding.monthAnalyseLayout.workingCompareValue.text = SpannableStringUtils.getBuilder(getStringEx(R.string.pressure_weekend_compare)).append(compareValue.toString()).create()
            }
        }

        binding.monthAnalyseLayout.easierValue.text = monthEasierDays.toString()
        binding.monthAnalyseLayout.greaterValue.text = monthGraterDays.toString()
    }

    /**
     * Builds one styled sentence from string resources: the times of the month's lowest readings,
     * the times of its highest readings, and the share of readings at levels 3 and 4.
     */
    fun updateOverview(
        monthMinValueList: List<PressureInfo>,
        monthMaxValueList: List<PressureInfo>,
        monthPressureRatio: Int
    ) {
        binding.monthOverviewTitle.visibility=View.VISIBLE
        binding.monthOverviewNoData.visibility= View.GONE
        // 数值最小时间、次数
        val minValueSB = StringBuilder()
        // At most three times are listed, with a separator between them but not after the last.
        // Example: with 2 entries the separator is skipped at i == min(2, 1) = 1; with 5 entries
        // it stops after index 2, and the ellipsis below is added.
        for (i in 0 until (3).coerceAtMost(monthMinValueList.size)) {
            minValueSB.append(formatTimeLabel(monthMinValueList[i].time))
            if (i != 2.coerceAtMost(monthMinValueList.size-1)) {
                minValueSB.append(getStringEx(R.string.common_pause))
            }
        }
        if (monthMinValueList.size > 3) {
            minValueSB.append(getStringEx(R.string.common_ellipsis))
        }
        // Added even when the list is empty, in which case the loop does nothing and only this
        // resource is appended.
        minValueSB.append(getStringEx(R.string.common_comma))

        // 数值最大时间、次数
        val maxValueSB = StringBuilder()
        for (i in 0 until 3.coerceAtMost(monthMaxValueList.size)) {
            maxValueSB.append(formatTimeLabel(monthMaxValueList[i].time))
            if (i != 2.coerceAtMost(monthMaxValueList.size-1)) {
                maxValueSB.append(getStringEx(R.string.common_pause))
            }
        }
        if (monthMaxValueList.size > 3) {
            maxValueSB.append(getStringEx(R.string.common_ellipsis))
        }
        maxValueSB.append(getStringEx(R.string.common_comma))

        // Each setForegroundColor call follows the append it applies to, so the two time lists,
        // the ratio and its unit are drawn in black_90.
        binding.monthOverview.text = SpannableStringUtils.getBuilder(getStringEx(R.string.common_current_month))
            .append(getStringEx(R.string.pressure_min_appear)).append(minValueSB.toString())
            .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
            .append(getStringEx(R.string.pressure_max_appear)).append(maxValueSB.toString())
            .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
            .append(getStringEx(R.string.pressure_among)).append(monthPressureRatio.toString())
            .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
            .append(getStringEx(R.string.common_ratio_unit))
            .setForegroundColor(getResourcesEx().getColor(R.color.black_90, null))
            .append(getStringEx(R.string.pressure_time_feel)).create()
    }

    /**
     * A new formatter is created on each call; DateFormat.format accepts a Long as epoch
     * milliseconds and prints the day of month and the 24-hour hour with Locale.CHINA.
     */
    fun formatTimeLabel(time: Long): String {
        val format = SimpleDateFormat("d号HH时", Locale.CHINA)
        return format.format(time)
    }
}
