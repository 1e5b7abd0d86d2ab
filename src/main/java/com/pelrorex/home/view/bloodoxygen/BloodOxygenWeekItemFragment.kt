/*
 * Shows one week of a member's blood oxygen analysis: a chart, the week's lowest and highest
 * values, a status sentence and up to 15 anomaly rows. onCreateView inflates the binding, then
 * readArguments takes the member id and time and sets up the chart, and initData asks a
 * BloodOxygenWeekMonthPresenter for the Monday-to-Sunday range around that time. Results arrive
 * through the contract callback updateAnalyseView, which hands a non-empty map to bindChartData.
 * bindChartData folds every record into a minimum, a maximum, a weighted average and one anomaly
 * list, then drives the chart, showMinMax and showStatus, and showStatus calls showAnomalyList
 * when anomalies exist.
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
import com.pelrorex.home.databinding.FragmentBloodOxygenWeekItemBinding
import com.pelrorex.home.presenter.BloodOxygenDataUtil
import com.pelrorex.home.presenter.BloodOxygenWeekMonthContract
import com.pelrorex.home.presenter.BloodOxygenWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.ui.BaseFragment
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

class BloodOxygenWeekItemFragment : BaseFragment<BloodOxygenWeekMonthContract.Presenter>(), BloodOxygenWeekMonthContract.View{

    val TAG = BloodOxygenWeekItemFragment::class.simpleName

    /**
     * Millisecond timestamp read from the "intent_time" argument; it picks the week that is
     * fetched and charted, and it is passed on unchanged when the anomaly list is opened.
     */
    var time: Long = 0
    private var mMemberId:String = ""

    lateinit var weekMonthPresenter: BloodOxygenWeekMonthPresenter

    private var mAdapter: BloodOxygenAnomalyAdapter? = null

    /**
     * Maximum number of anomaly rows shown inline; showAnomalyList cuts longer lists to this size
     * and shows the "more" entry instead.
     */
    val anomalyLimit: Int = 15

    private var _binding: FragmentBloodOxygenWeekItemBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding, so every view-touching method
     * depends on the binding already being inflated.
     */
    val mViewBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Has to run before readArguments and initData, since both reach the views through
        // mViewBinding.
        _binding = FragmentBloodOxygenWeekItemBinding.inflate(layoutInflater, container, false)

        readArguments()
        initData()

        LogUtil.debugLog(TAG, "onCreateView ")

        return mViewBinding.root
    }

    /**
     * 数据
     */
    fun bindChartData(records: Map<Long, BloodOxygenAnalysisInfo>) {
        // minRecord starts at Int.MAX_VALUE so the first record's minimum always replaces it, and
        // maxRecord starts at 0 so any positive maximum replaces it.
        var avgRecord = 0
        var avgCount = 0
        var minRecord = Int.MAX_VALUE
        var maxRecord = 0
        val totalAnomalyList = mutableListOf<BloodOxygenInfo>()
        records.entries.forEach {
            val record = it.value
            if (record.minValue < minRecord) {
               minRecord = record.minValue
            }
            if (record.maxValue > maxRecord) {
                maxRecord = record.maxValue
            }
            // Sums raw totals and sample counts instead of averaging per-day averages, so days
            // with more samples weigh more: totals 190 over 2 and 485 over 5 give 675/7 = 96, not
            // (95+97)/2.
            avgRecord += record.totalValue
            avgCount += record.totalSize
            if (record.anomalyList.isNotEmpty()) {
                // 有异常数据 那么显示异常数据的颜色块
                totalAnomalyList.addAll(record.anomalyList)
            }
        }
        // Both branches set the same limit lines and data; only the anomaly branch widens the Y
        // axis to 70–100, while the no-anomaly branch keeps the 90–100 range set in readArguments.
        if (totalAnomalyList.isEmpty()) {
            // 当前时间段内没有异常
            mViewBinding.weekChart.setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            mViewBinding.weekChart.setData(records).invalidate()
        } else {
            // 描绘血氧异常附加数据 确定了Y尺的上下限
            mViewBinding.weekChart.setYMin(70).setYMax(100).setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            mViewBinding.weekChart.setData(records).invalidate()
        }
        showMinMax(minRecord, maxRecord)
        // Integer division drops the fraction, so 1899 over 20 samples gives 94, not 94.95.
        showStatus(totalAnomalyList, avgRecord/avgCount)
    }

    /**
     * 隐藏图表空数据提示
     */
    fun hideNoDataView() {
        mViewBinding.weekChartNoData.visibility = View.GONE
    }

    fun readArguments() {
        arguments?.run {
            // These keys are the same ones openAnomalyList passes to the list activity; a missing
            // member id becomes "" and a missing time becomes 0.
            mMemberId  = getString("intent_member_id","")
            time = getLong("intent_time")
        }
        LogUtil.debugLog(TAG, "memberId = $mMemberId time = ${DateUtil.formatTime(time)}")
        // Sets the default chart setup of 90–100 on the Y axis. bindChartData replaces it only
        // when the week has anomalies.
        mViewBinding.weekChart.setShowTime(time).setYMin(90).setYMax(100).setLimitLine(BloodOxygenDataUtil.getLimitList(true))
        mViewBinding.weekAnomaly.anomalyMoreLayout.setOnClickListener {
            openAnomalyList()
        }
    }


    /**
     * Passes the same member and time, with the anomaly flag set and type 1. The list activity
     * reads type 1 as a Monday-to-Sunday range and the flag as a request to list only anomaly
     * readings.
     */
    fun openAnomalyList() {
        val intent = Intent(context, BloodOxygenWeekMonthListActivity::class.java).apply {
            putExtra("intent_member_id", mMemberId)
            putExtra("intent_time", time)
            putExtra("intent_is_anomaly", true)
            putExtra("intent_type", 1)
        }
        startActivity(intent)
    }



    /**
     * Reads time, so it must run after readArguments. The presenter is created here and holds this
     * fragment as its view.
     */
    fun initData() {
        val startTime = DateUtil.getWeekDayMondayStart(time).time
        val endTime = DateUtil.getWeekDaySundayEnd(time).time
        weekMonthPresenter = BloodOxygenWeekMonthPresenter(this)
        weekMonthPresenter.getWeekMonthData(mMemberId, startTime, endTime)
    }


    /**
     * 异常
     */
    fun showAnomalyList(anomalyList: List<BloodOxygenInfo>) {
        mViewBinding.weekAnomaly.anomalyLayout.visibility = View.VISIBLE
        val suggestSpan = SpannableStringUtils.getBuilder(resources.getText(R.string.common_suggest_start, null))
                .append(resources.getText(R.string.common_suggest_end))
                .setForegroundColor(resources.getColor(R.color.more_dark_text, null))
                .setBold()
        mViewBinding.weekAnomaly.anomalySuggest.setText(suggestSpan.create())
        val anomalyMoreSpan = SpannableStringUtils.getBuilder(resources.getText(R.string.common_max_entry_tips, null))
                .append("\t")
                .append(resources.getText(R.string.common_more))
                .setForegroundColor(resources.getColor(R.color.light_text, null))
                .setBold()
        mViewBinding.weekAnomaly.anomalyMoreTv.setText(anomalyMoreSpan.create())
        mViewBinding.weekAnomaly.anomalyMoreIv.setImageResource(R.drawable.ic_dark_arrow_right)
        val anomalyListTemp = mutableListOf<BloodOxygenInfo>()
        // Exactly 15 anomalies are all shown with the "more" entry hidden. 20 anomalies show the
        // first 15 and make the "more" entry visible.
        if (anomalyList.size > anomalyLimit) {
            // 数据超过限制
            mViewBinding.weekAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            anomalyListTemp.addAll(anomalyList.subList(0, anomalyLimit))
        }  else {
            mViewBinding.weekAnomaly.anomalyMoreLayout.visibility = View.GONE
            anomalyListTemp.addAll(anomalyList)
        }
        // Each call builds a new layout manager and adapter, replacing whatever list was shown
        // before.
        mViewBinding.weekAnomaly.anomalyDataRv.layoutManager = LinearLayoutManager(context)
        mAdapter = BloodOxygenAnomalyAdapter(1, anomalyListTemp)
        mViewBinding.weekAnomaly.anomalyDataRv.adapter = mAdapter
    }

    /**
     * 当前周最大和最小值
     */
    fun showMinMax(minValue: Int, maxValue: Int) {
        mViewBinding.minValue.text = minValue.toString()
        // Each value is checked on its own: a minimum of 92 gets blood_abnormal_color while a
        // maximum of 99 keeps more_dark_text.
        if (minValue < 94) {
            mViewBinding.minValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            mViewBinding.minValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
        }
        mViewBinding.maxValue.text = maxValue.toString()
        if (maxValue < 94) {
            mViewBinding.maxValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            mViewBinding.maxValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
        }
    }

    /**
     * 当前周状态
     */
    fun showStatus(totalAnomalyList: List<BloodOxygenInfo>, avgValue: Int) {
        val normal = resources.getString(R.string.common_status_normal)
        // The anomaly branches report the count and the average, and add the common_status_low
        // text only when the average is below 94. The anomaly-free branch reports the
        // common_status_normal text, the average and common_keep_wear.
        if (totalAnomalyList.isNotEmpty()) {
            // 有异常
            val anomalySize = totalAnomalyList.size
            if (avgValue < 94) {
                // 值低 异常
                val lower = resources.getString(R.string.common_status_low)
                val statusSpan = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_week))
                        .append(resources.getString(R.string.blood_oxygen_abnormal_start))
                        .append("\t")
                        .append(anomalySize.toString())
                        .setBold()
                        .setProportion(1.3f)
                        .append("\t\t")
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
                        .append(lower)
                        .append(resources.getString(R.string.common_period))
                mViewBinding.weekStatus.text = statusSpan.create()
            } else {
                // 平均值正常
                val statusSpan = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_week))
                        .append(resources.getString(R.string.blood_oxygen_abnormal_start))
                        .append("\t")
                        .append(anomalySize.toString())
                        .setBold()
                        .setProportion(1.3f)
                        .append("\t\t")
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
                mViewBinding.weekStatus.text = statusSpan.create()
            }
            // The anomaly section is made visible only from here, so a week with no anomalies
            // never shows it.
            showAnomalyList(totalAnomalyList)
        } else {
            // 无异常
            val statusSpan = SpannableStringUtils.getBuilder(resources.getString(R.string.common_current_week))
                    .append(resources.getString(R.string.blood_oxygen_normal_start))
                    .append("\t")
                    .append(normal)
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
            mViewBinding.weekStatus.text = statusSpan.create()
        }
    }

    override fun updateAnalyseView(map: Map<Long, BloodOxygenAnalysisInfo>) {
        // An empty result returns early, leaving the no-data view visible and the chart as
        // readArguments set it up. It also ensures bindChartData always receives at least one
        // record.
        if (map.isEmpty()) {
            return
        }
        hideNoDataView()
        bindChartData(map)
    }
}
