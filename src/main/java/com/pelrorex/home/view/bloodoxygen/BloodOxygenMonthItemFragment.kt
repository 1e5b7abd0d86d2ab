/*
 * Shows one month of blood-oxygen readings for one member: a chart, the lowest and highest values,
 * a status sentence and a capped list of abnormal readings. onCreateView inflates the binding,
 * then initViews reads the member id and month timestamp from the arguments and sets up the chart,
 * and initData asks a new presenter for that month's range. The results come back through
 * updateAnalyseView, the contract's view callback, as a map keyed by day start. bindMonthData
 * folds that map into month totals and passes them on to the chart, showMinMaxValues and
 * showStatusText, which in turn fills the anomaly list.
 */
package com.pelrorex.home.view.bloodoxygen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.databinding.FragmentBloodOxygenMonthItemBinding
import com.pelrorex.home.presenter.BloodOxygenDataUtil
import com.pelrorex.home.presenter.BloodOxygenWeekMonthContract
import com.pelrorex.home.presenter.BloodOxygenWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.ui.BaseFragment
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

class BloodOxygenMonthItemFragment : BaseFragment<BloodOxygenWeekMonthContract.Presenter>() ,BloodOxygenWeekMonthContract.View{

    private var _binding: FragmentBloodOxygenMonthItemBinding? = null
    lateinit var weekMonthPresenter: BloodOxygenWeekMonthPresenter
    var time :Long = 0
    private var mAdapter: BloodOxygenAnomalyAdapter? = null
    val TAG = BloodOxygenMonthItemFragment::class.simpleName
    //最多展示异常数据的个数
    val maxAnomalyCount = 15
    private var mMemberId: String = ""
    /**
     * Throws if read before onCreateView has set _binding, so every method that touches views
     * depends on the fragment having inflated its layout first.
     */
    val binding get() = _binding!!

    fun initViews() {
        // If there are no arguments, mMemberId stays empty and time stays 0, so the month range
        // and request are based on epoch time.
        arguments?.let {
            mMemberId = it.getString(
                "intent_member_id",
                ""
            )
            time = it.getLong(
                "intent_time"
            )
        }

        LogUtil.debugLog(TAG, "memberId = $mMemberId time = ${DateUtil.formatTime(time)}")
        // Sets the default 90 to 100 axis; bindMonthData widens it to 70 to 100 when the month has
        // any anomaly.
        binding.monthChart
            .setShowTime(time)
            .setYMin(90)
            .setYMax(100)
            .setLimitLine(BloodOxygenDataUtil.getLimitList(true))
        binding.monthAnomaly.anomalyMoreLayout.setOnClickListener {
            openAnomalyList()
        }
    }

    fun initData() {
        // The request covers the whole month that contains time, from its first day's start to its
        // last day's end, whatever day of the month time falls on.
        val startTime = DateUtil.getMonthDayStart(this.time).time
        val endTime = DateUtil.getMonthDayEnd(this.time).time
        // The presenter is given this fragment as its view, so it must be built after initViews
        // has set mMemberId and time.
        weekMonthPresenter=BloodOxygenWeekMonthPresenter(this)
        weekMonthPresenter.getWeekMonthData(mMemberId, startTime, endTime)
    }

    /**
     * 显示异常数据列表
     */
    fun showAnomalyList(anomalyList: List<BloodOxygenInfo>) {
        binding.monthAnomaly.anomalyLayout.visibility = View.VISIBLE
        binding.monthAnomaly.anomalySuggest.text = SpannableStringUtils
            .getBuilder(resources.getText(R.string.common_suggest_start, null))
            .append(resources.getText(R.string.common_suggest_end))
            .setForegroundColor(resources.getColor(R.color.more_dark_text, null))
            .setBold()
            .create()
        binding.monthAnomaly.anomalyMoreTv.text = SpannableStringUtils
            .getBuilder(resources.getText(R.string.common_max_entry_tips, null))
            .append("\t")
            .append(resources.getText(R.string.common_more))
            .setForegroundColor(resources.getColor(R.color.light_text, null))
            .setBold()
            .create()
        binding.monthAnomaly.anomalyMoreIv.setImageResource(R.drawable.ic_dark_arrow_right)
        // The list is capped at maxAnomalyCount: with 20 anomalies the first 15 are shown and the
        // "more" row becomes visible; with 15 or fewer all are shown and the row is hidden. The
        // full list is opened through openAnomalyList.
        val showList = mutableListOf<BloodOxygenInfo>()
        if (anomalyList.size > maxAnomalyCount) {
            binding.monthAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            showList.addAll(anomalyList.subList(0, maxAnomalyCount))
        } else {
            binding.monthAnomaly.anomalyMoreLayout.visibility = View.GONE
            showList.addAll(anomalyList)
        }
        binding.monthAnomaly.anomalyDataRv.layoutManager =
            LinearLayoutManager(context)
        mAdapter = BloodOxygenAnomalyAdapter(2, showList)
        binding.monthAnomaly.anomalyDataRv.adapter = mAdapter
    }

    /**
     * 显示最低最高血氧
     */
    fun showMinMaxValues(minValue: Int, maxValue: Int) {
        binding.minValue.text = minValue.toString()
        // 94 is the abnormal threshold here and in showStatusText: a value of 93 gets the abnormal
        // color, while 94 gets the normal text color. Both values are checked the same way.
        if (minValue < 94) {
            binding.minValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            binding.minValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
        }
        binding.maxValue.text = maxValue.toString()
        if (maxValue < 94) {
            binding.maxValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            binding.maxValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
        }
    }

    /**
     * 设置本月血氧状态文案（异常次数、平均血氧）
     */
    fun showStatusText(totalAnomalyList: List<BloodOxygenInfo>,avgValue: Int) {
        val normalStr = resources.getString(R.string.common_status_normal)
        // There are three forms of the sentence. With anomalies and an average below 94, a "low"
        // phrase is added after the average; with anomalies and an average of 94 or more, that
        // phrase is left out; with no anomalies the normal wording ends with the keep-wearing
        // prompt.
        if (totalAnomalyList.isNotEmpty()) {
            val statusStr = totalAnomalyList.size
            if (avgValue < 94) {
                val lowAvgString = resources.getString(R.string.common_status_low)
                val builder = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_month))
                    .append(resources.getString(R.string.blood_oxygen_abnormal_start))
                    .append("\t")
                    .append(statusStr.toString())
                    .setBold()
                    .setProportion(1.3f)
                    .append("\t")
                    .append(resources.getString(R.string.sport_counts_unit))
                    .append(resources.getString(R.string.common_comma))
                    .append(resources.getString(R.string.blood_oxygen_avg_on))
                    .append("\t")
                    .append(avgValue.toString())
                    .setBold()
                    .setProportion(1.3f)
                    .append("\t")
                    .append(resources.getString(R.string.common_ratio_unit))
                    .append(resources.getString(R.string.common_comma))
                    .append(lowAvgString)
                    .append(resources.getString(R.string.common_period))
                    .create()
                binding.weekStatus.text = builder
            } else {
                val builder = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_month))
                    .append(resources.getString(R.string.blood_oxygen_abnormal_start))
                    .append("\t")
                    .append(statusStr.toString())
                    .setBold()
                    .setProportion(1.3f)
                    .append("\t")
                    .append(resources.getString(R.string.sport_counts_unit))
                    .append(resources.getString(R.string.common_comma))
                    .append(resources.getString(R.string.blood_oxygen_avg_on))
                    .append("\t")
                    .append(avgValue.toString())
                    .setBold()
                    .setProportion(1.3f)
                    .append("\t")
                    .append(resources.getString(R.string.common_ratio_unit))
                    .append(resources.getString(R.string.common_period))
                    .create()
                binding.weekStatus.text = builder
            }
            // The anomaly section is only made visible and filled on this branch; the no-anomaly
            // branch leaves its visibility as it was.
            showAnomalyList(totalAnomalyList)
        } else {
            val builder = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_month))
                .append(resources.getString(R.string.blood_oxygen_normal_start))
                .append("\t")
                .append(normalStr)
                .setProportion(1.3f)
                .append("\t")
                .append(resources.getString(R.string.common_comma))
                .append(resources.getString(R.string.blood_oxygen_avg_on))
                .append("\t")
                .append(avgValue.toString())
                .setBold()
                .setProportion(1.3f)
                .append("\t")
                .append(resources.getString(R.string.common_ratio_unit))
                .append(resources.getString(R.string.common_comma))
                .append(resources.getString(R.string.common_keep_wear))
                .create()
            binding.weekStatus.text =  builder
        }
    }

    fun openAnomalyList() {
        // The month is passed as the same timestamp and member id this fragment received, so the
        // list screen can resolve the same month.
        val intent: Intent = Intent(context, BloodOxygenWeekMonthListActivity::class.java)
        intent.putExtra("intent_member_id", mMemberId)
        intent.putExtra("intent_time", time)
        intent.putExtra("intent_is_anomaly", true)
        intent.putExtra("intent_type", 2)
        startActivity(intent)
    }

    fun hideNoData() {
        binding.monthChartNoData.visibility = View.GONE
    }

    /**
     * 绑定月概览数据
     */
    fun bindMonthData(analysisInfoMap: Map<Long, BloodOxygenAnalysisInfo>) {
        // minValue starts at Int.MAX_VALUE and maxValue at 0, so the first day's values always
        // replace them.
        var minValue = Int.MAX_VALUE
        var maxValue = 0
        var totalValue = 0
        var totalCount = 0
        val totalAnomalyList = mutableListOf<BloodOxygenInfo>()
        // Anomalies from each day are appended in the map's iteration order, so the order of the
        // displayed list follows the map the presenter supplies.
        for (date in analysisInfoMap) {
            val dayStart: Long = date.key
            val info: BloodOxygenAnalysisInfo = date.value
            if (info.minValue < minValue) {
                minValue = info.minValue
            }
            if (info.maxValue > maxValue) {
                maxValue = info.maxValue
            }
            totalValue += info.totalValue
            totalCount += info.totalSize

            if (info.anomalyList.isNotEmpty()) {
                totalAnomalyList.addAll(info.anomalyList)
            }
        }
        // Both branches draw the same data; only the one with anomalies lowers the axis minimum to
        // 70 so that low readings stay within the chart.
        if(totalAnomalyList.isEmpty()){
            binding.monthChart.setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            binding.monthChart.setData(analysisInfoMap).invalidate()
        }else{
            binding.monthChart.setYMin(70).setYMax(100).setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            binding.monthChart.setData(analysisInfoMap).invalidate()
        }
        showMinMaxValues(minValue, maxValue)
        // This is integer division, so the average is truncated: a total of 2870 over 30 readings
        // gives 95, not 95.67. updateAnalyseView skips empty maps, but the division also needs the
        // summed totalSize to be above zero, or Kotlin throws ArithmeticException.
        val averageValue = totalValue / totalCount
        showStatusText(totalAnomalyList, averageValue)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated before initViews and initData, because both of them read binding
        // or the fields that initViews sets.
        _binding = FragmentBloodOxygenMonthItemBinding.inflate(layoutInflater, container, false)

        // 初始化视图和数据
        initViews()
        initData()
        LogUtil.debugLog(TAG, "onCreateView ")

        return binding.root
    }

    override fun updateAnalyseView(map: Map<Long, BloodOxygenAnalysisInfo>) {
        // With an empty map the no-data view stays visible and the chart keeps its previous state.
        if(map.isEmpty()){
            return;
        }
        hideNoData()
        bindMonthData(map)
    }

}
