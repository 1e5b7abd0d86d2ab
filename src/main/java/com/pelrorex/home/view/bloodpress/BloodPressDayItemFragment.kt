/*
 * Shows one day of blood-pressure readings for a member: a chart, average and min–max values, and
 * up to three anomaly entries, with links to the full normal or anomaly lists. onCreateView
 * inflates the binding, reads the arguments (which also wire click listeners and set the chart's
 * default axis) and then asks a BloodPressDayPresenter for that day's data. Current-user queries
 * use the local path and also load the member's devices for the chart. Other users are queried
 * remotely by device serial. The presenter answers through updateAnalyseView, which stores the
 * analysis and renders it, or through setErrorView, which shows a retry page that calls initData
 * again.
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
import com.pelrorex.home.databinding.FragmentBloodPressDayItemBinding
import com.pelrorex.home.presenter.BloodPressDataUtil
import com.pelrorex.home.presenter.BloodPressDayContract
import com.pelrorex.home.presenter.BloodPressDayPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity.CommonQueryType
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BaseFragment
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

import org.parceler.Parcels

class BloodPressDayItemFragment : BaseFragment<BloodPressDayContract.Presenter>(),
    BloodPressDayContract.View {

    companion object{
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG = BloodPressDayItemFragment::class.simpleName
    }

    private var _binding : FragmentBloodPressDayItemBinding? = null
    /**
     * Non-null view of _binding; the !! throws if it is read before onCreateView assigns _binding,
     * so every view access must come after inflation.
     */
    private val binding get() = _binding!!

    private var mMemberId: String = ""
    private var deviceSerial: String = ""
    private var mDayTime:Long = 0
    private var mBloodPressAnalysisInfo: BloodPressAnalysisInfo? = null
    /**
     * Stays QUERY_SHARE_USER only when the fragment has no arguments at all; with arguments but no
     * "intent_sub_data" key, readArguments sets QUERY_CURRENT_USER instead.
     */
    private var mSubQueryType: Int = CommonQueryType.QUERY_SHARE_USER.ordinal
    /**
     * Midnight of mDayTime's day, set in initData and reused as the single chart key in
     * showChartData.
     */
    var mDayStartTime = 0L
    private var mDayPresenter: BloodPressDayPresenter? = null
    private var mAdapter: BloodPressAnomalyAdapter? = null
    /**
     * Filled only on the current-user path of initData; on the remote path it stays an empty list
     * when handed to the chart.
     */
    private var memberDevices: List<HealthDeviceInfo> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run first: readArguments calls bindListeners and setupChart, which both go through
        // binding.
        _binding = FragmentBloodPressDayItemBinding.inflate(layoutInflater, container, false)
        readArguments()
        initData()
        LogUtil.debugLog(TAG,"onCreateView ")
        return binding.root
    }

    /**
     * 读取Fragment的参数
     * */
    private fun readArguments(){
        arguments?.let {
            // Missing string keys fall back to an empty member id or serial rather than null.
            mMemberId = it.getString("intent_member_id", "")
            mDayTime = it.getLong("intent_time")
            deviceSerial = it.getString("intent_more_data","")
            mSubQueryType = it.getInt("intent_sub_data",CommonQueryType.QUERY_CURRENT_USER.ordinal)
        }
        LogUtil.debugLog(TAG,"memberId = $mMemberId time = ${DateUtil.formatTime(mDayTime)}")
        bindListeners()
        setupChart()
    }

    fun initData() {
        // Truncates mDayTime to its day start; the end bound is computed from the same mDayTime in
        // each query below, so the request covers exactly one calendar day.
        this.mDayStartTime = DateTimeUtil.beginDate(Date(this.mDayTime)).time
        // The presenter is created once and reused when the retry button calls initData again.
        if (this.mDayPresenter == null) {
            this.mDayPresenter =
                BloodPressDayPresenter(this)
        }
        if (this.isQueryCurrentUser()) {
            // Local query for the signed-in user; the boolean passed here is false, while the
            // remote call passes true.
            this.mDayPresenter?.getBloodPressDayData(
                this.mMemberId,
                this.mDayStartTime,
                DateTimeUtil.endDate(
                    Date(this.mDayTime)
                ).time, false
            )
            // Read from the repository's local source, so no network call is made for the device
            // list.
            this.memberDevices =
                HealthDeviceRepository.getMemberDevices(this.mMemberId, true).local()
        } else {
            this.mDayPresenter?.getRemoteBloodPressDayData(
                this.mMemberId,
                this.mDayStartTime,
                DateTimeUtil.endDate(
                    Date(this.mDayTime)
                ).time, true, deviceSerial
            )
        }
    }

    /**
     * 设置图表
     * */
    private fun setupChart() {
        // Initial 60–180 axis so the chart has a frame before data arrives; showChartData later
        // widens these bounds when the data requires it.
        binding.dayChart
            .setShowTime(this.mDayTime)
            .setYMin(60)
            .setYMax(180)
            .setLimitLine(BloodPressDataUtil.getLimitList(true, 60, 180))
    }

    private fun bindListeners() {
        binding.dayTotalList.setOnClickListener {
            openNormalList()
        }
        binding.dayAnomaly.anomalyMoreLayout.setOnClickListener {
            openAnomalyList()
        }
        binding.layoutErrorPage.btnRetry.setOnClickListener {
            // The error page is hidden before reloading, so a second failure shows it again
            // through showErrorPage.
            binding.layoutErrorPage.rootLayout.visibility = View.GONE
            initData()
        }
    }

    /**
     * 查看异常血压列表
     * */
    private fun openAnomalyList() {
        HikStat.onClickEvent("E6003")
        val intent = Intent(context,BloodPressListActivity::class.java)
        intent.putExtra("intent_member_id",mMemberId)
        intent.putExtra("intent_time", mDayTime)
        intent.putExtra("intent_is_anomaly",true)
        intent.putExtra("intent_sub_data", mSubQueryType)
        // The analysis is attached only once the presenter has delivered it; before that the list
        // screen gets the member, time and flags without it.
        mBloodPressAnalysisInfo?.let {
            intent.putExtra("intent_data",Parcels.wrap(it))
        }
        startActivity(intent)
    }

    private fun openNormalList() {
        // Builds the same intent as openAnomalyList except for the stat event and
        // intent_is_anomaly being false.
        HikStat.onClickEvent("E6004")
        val intent = Intent(context,BloodPressListActivity::class.java)
        intent.putExtra("intent_member_id",mMemberId)
        intent.putExtra("intent_time", mDayTime)
        intent.putExtra("intent_is_anomaly",false)
        intent.putExtra("intent_sub_data", mSubQueryType)
        mBloodPressAnalysisInfo?.let {
            intent.putExtra("intent_data",Parcels.wrap(it))
        }
        startActivity(intent)
    }


    /**
     * True only for QUERY_CURRENT_USER; every other query type takes the remote branch in
     * initData.
     */
    fun isQueryCurrentUser(): Boolean {
        return (this.mSubQueryType == CommonQueryType.QUERY_CURRENT_USER.ordinal)
    }

    override fun updateAnalyseView(info: BloodPressAnalysisInfo) {
        // Stored so that the list screens opened later receive the latest analysis.
        this.mBloodPressAnalysisInfo = info
        showChartView()
        renderAnalysis(info)
    }

    private fun renderAnalysis(
        analysisInfo: BloodPressAnalysisInfo
    ) {
        // Order only affects which widgets change; each of the three calls updates a separate area
        // of the layout.
        showNormalStatus(analysisInfo.anomalyList)
        showChartData(analysisInfo)
        showAnalyseRanges(analysisInfo)
    }

    private fun showNormalStatus(anomalyList: List<BloodPressInfo>) {
        // With anomalies, the normal-status text is hidden and the list shown; with none, the text
        // is rebuilt and the anomaly layout's visibility is left unchanged.
        if (anomalyList.isNotEmpty()) {
            binding.dayNormal.visibility = View.GONE
            showAnomalyList(anomalyList)
        } else {
            // The middle status word is drawn in a darker colour at 1.5 times the size, between
            // tab-separated leading and trailing phrases, and ends with a period string.
            binding.dayNormal.text = SpannableStringUtils.getBuilder(this.resources.getText(R.string.blood_press_status_normal_start))
                .append("\t")
                .append(this.resources.getText(R.string.common_status_normal))
                .setForegroundColor(this.resources.getColor(R.color.more_dark_text, null))
                .setProportion(1.5f)
                .append("\t")
                .append(this.resources.getText(R.string.blood_press_status_normal_end))
                .append(this.resources.getText(R.string.common_period)).create()
        }
    }

    private fun showAnomalyList(anomalyList: List<BloodPressInfo>) {
        binding.dayAnomaly.anomalyLayout.visibility = View.VISIBLE
        binding.dayAnomaly.anomalyTitle
            .setTextColor(this.resources.getColor(R.color.dialog_warning_text, null))
        // Title reads the found-count prefix, the anomaly count enlarged 1.3 times, then the count
        // suffix.
        binding.dayAnomaly.anomalyTitle.text = SpannableStringUtils.getBuilder(
            this.resources.getText(R.string.common_current_found)
        ).append(anomalyList.size.toString()).setProportion(1.3f).append(
            this.resources.getText(R.string.blood_press_anomaly_count)
        ).create()
        val list: MutableList<BloodPressInfo> = ArrayList()
        // Only the last three entries are shown, with a "more" link to the full list. For five
        // entries a, b, c, d, e the list holds c, d, e, and after reversal the adapter shows e, d,
        // c. Three or fewer are all shown and the link is hidden.
        if (anomalyList.size > 3) {
            binding.dayAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            val size: Int = anomalyList.size
            list.add(anomalyList[size - 3])
            list.add(anomalyList[size - 2])
            list.add(anomalyList[size - 1])
        } else {
            binding.dayAnomaly.anomalyMoreLayout.visibility = View.GONE
            list.addAll(anomalyList)
        }
        binding.dayAnomaly.anomalyDataRv.layoutManager = LinearLayoutManager(context)
        // A new adapter is created on every update, so earlier list state is not kept.
        this.mAdapter =  BloodPressAnomalyAdapter(0, list.reversed().toMutableList())
        binding.dayAnomaly.anomalyDataRv.adapter = this.mAdapter
    }

    private fun showChartData(it: BloodPressAnalysisInfo) {
        // Starts from the default 60–180 axis and only widens it. For example, a minimum diastolic
        // of 52 and a maximum systolic of 195 give an axis of 52–195. Limit lines are recomputed
        // for the widened range.
        var min = 60
        var max = 180
        if (it.minSystolicValue < min){
            min = it.minSystolicValue
        }
        if (it.minDiastolicValue < min){
            min = it.minDiastolicValue
        }
        if (it.maxSystolicValue > max){
            max = it.maxSystolicValue
        }
        if (it.maxDiastolicValue > max){
            max = it.maxDiastolicValue
        }
        binding.dayChart
            .setYMin(min)
            .setYMax(max)
            .setLimitLine(BloodPressDataUtil.getLimitList(true,min,max))
        // A single entry keyed by the day start; the chart receives the whole day's analysis as
        // one point set.
        val dataList: MutableMap<Long, BloodPressAnalysisInfo> = LinkedHashMap()
        dataList[mDayStartTime] = it
        binding.dayChart
            .setDrawNormalCircle(true)
            .setSystolicColor(this.getResourcesEx().getColor(R.color.blood_press_systolic_color, null))
            .setDiastolicColor(this.getResourcesEx().getColor(R.color.blood_press_diastolic_color, null))
            .setData(dataList)
            .setDeviceInfo(memberDevices)
            .invalidate()
    }

    private fun showAnalyseRanges(data: BloodPressAnalysisInfo) {
        // Integer division truncates: a total of 418 over 3 readings gives 139, which stays below
        // 140 and keeps the dark colour. A totalSize of 0 throws ArithmeticException.
        val systolicAvg: Int = data.totalSystolicValue / data.totalSize
        binding.dayAnalyseLayout.systolicAvgValue.text = systolicAvg.toString()
        if (systolicAvg >= 140) {
            binding.dayAnalyseLayout.systolicAvgValue.setTextColor(this.getResourcesEx()
                .getColor(R.color.incorrect_color, null))
        } else {
            binding.dayAnalyseLayout.systolicAvgValue.setTextColor(this.getResourcesEx()
                .getColor(R.color.dark_text, null))
        }
        // Three colour cases for the systolic range, with 140 as the threshold. If min ≥ 140, the
        // whole range is red. If only max ≥ 140, for example 120–150, only the max is red. If max
        // < 140, the whole range is dark. The common_text_no_data string is placed between the two
        // numbers.
        if (data.minSystolicValue >= 140) {
            binding.dayAnalyseLayout.systolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx().getColor(R.color.incorrect_color, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .append(data.maxSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .create()
                )
        } else if (data.minSystolicValue < 140 && data.maxSystolicValue >= 140) {
            binding.dayAnalyseLayout.systolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx().getColor(R.color.more_dark_text, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.more_dark_text, null))
                        .append(data.maxSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .create()
                )
        } else if (data.maxSystolicValue < 140) {
            binding.dayAnalyseLayout.systolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx().getColor(R.color.more_dark_text, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.more_dark_text, null))
                        .append(data.maxSystolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.more_dark_text, null))
                        .create()
                )
        }
        // Same truncating average as the systolic value, with 90 as the threshold for the warning
        // colour.
        val diastolicAvg: Int = data.totalDiastolicValue / data.totalSize
        binding.dayAnalyseLayout.diastolicAvgValue.text = diastolicAvg.toString()
        if (diastolicAvg >= 90) {
            binding.dayAnalyseLayout.diastolicAvgValue.setTextColor(this.getResourcesEx()
                .getColor(R.color.incorrect_color, null))
        } else {
            binding.dayAnalyseLayout.diastolicAvgValue.setTextColor(this.getResourcesEx()
                .getColor(R.color.dark_text, null))
        }
        // Mirrors the systolic colouring with 90 in place of 140. For example, 80–95 falls in the
        // second case, so only 95 is shown in red.
        if (data.minDiastolicValue >= 90) {
            binding.dayAnalyseLayout.diastolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .append(data.maxDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .create()
                )
        } else if (data.minDiastolicValue < 90 && data.maxDiastolicValue >= 90) {
            binding.dayAnalyseLayout.diastolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx().getColor(R.color.more_dark_text, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.more_dark_text, null))
                        .append(data.maxDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.incorrect_color, null))
                        .create()
                )
        } else if (data.maxDiastolicValue < 90) {
            binding.dayAnalyseLayout.diastolicRangeValue
                .setText(
                    SpannableStringUtils.getBuilder(data.minDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx().getColor(R.color.more_dark_text, null))
                        .append(this.getResourcesEx().getString(R.string.common_text_no_data))
                        .setForegroundColor(
                            this.getResourcesEx()
                                .getColor(R.color.more_dark_text, null)
                        )
                        .append(data.maxDiastolicValue.toString())
                        .setForegroundColor(this.getResourcesEx()
                            .getColor(R.color.more_dark_text, null))
                        .create()
                )
        }
    }

    override fun setErrorView(exception: VideoGoNetSDKException) {
        // Posted through the host activity's UI thread; if the fragment has no activity, the error
        // page is not shown.
        activity?.runOnUiThread {
            showErrorPage(exception)
        }
    }

    /**
     * 显示服务请求错误页
     * */
    private fun showErrorPage(e: VideoGoNetSDKException) {
        // A missing server description falls back to the generic network-failure text.
        if (e.resultDes == null) {
            binding.layoutErrorPage.tvErrorMessage.text = this.resources.getString(R.string.network_connection_failure)
        } else {
            binding.layoutErrorPage.tvErrorMessage.text = e.resultDes
        }
        binding.layoutErrorPage.rootLayout.visibility = View.VISIBLE
    }

    /**
     * 显示图表
     * */
    private fun showChartView() {
        // Swaps the no-data placeholder for the total-list entry once an analysis has arrived;
        // nothing shown here switches them back.
        binding.dayChartNoData.visibility = View.GONE
        binding.dayTotalList.visibility = View.VISIBLE
    }
}
