/*
 * Shows one day of blood-oxygen readings for a member: it reads the member id, a day timestamp, a
 * query type and a device serial from the fragment arguments, then asks BloodOxygenDayPresenter
 * for that day's data. onCreateView inflates the binding, then calls readArguments (which also
 * wires click listeners and chart defaults), then initData. The presenter answers through
 * updateAnalyseView, which fills the chart, the min/max/average panel and the anomaly section, or
 * through setErrorView, whose retry button runs initData again. The last bean received is kept so
 * that the list screens opened from here can be handed the same data.
 */
package com.pelrorex.home.view.bloodoxygen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.bean.BloodOxygenBean
import com.pelrorex.home.databinding.FragmentBloodOxygenDayItemBinding
import com.pelrorex.home.presenter.BloodOxygenDataUtil
import com.pelrorex.home.presenter.BloodOxygenDayContract
import com.pelrorex.home.presenter.BloodOxygenDayPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BaseFragment
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

import java.util.ArrayList
import java.util.Date

import org.parceler.Parcels

/**
 * 血氧日数据显示
 * */
class BloodOxygenDayItemFragment : BaseFragment<BloodOxygenDayContract.Presenter>(), BloodOxygenDayContract.View {
    /**
     * Tag for the debug log lines written in onCreateView, onResume and readArguments.
     */
    val TAG: String? = BloodOxygenDayItemFragment::class.simpleName

    /**
     * Stays empty when the argument is absent; it is passed to the presenter and to every activity
     * launched from here.
     */
    private var mMemberId: String = ""
    /**
     * Used only on the remote-query path in initData.
     */
    private var deviceSerial: String = ""
    /**
     * Any millisecond within the day to show; initData turns it into the day's bounds.
     */
    var time: Long = 0
    /**
     * Start of the day that holds time; onViewCreated compares it with the start of today.
     */
    var mDayStartTime: Long = 0
    /**
     * Holds a CommonQueryType ordinal. If arguments are null this field default stays in place; if
     * the key is merely missing, readArguments uses QUERY_CURRENT_USER instead.
     */
    var queryType = CommonDetailActivity.CommonQueryType.QUERY_SHARE_USER.ordinal
    private var _binding: FragmentBloodOxygenDayItemBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!

    /**
     * Created once in initData, so a retry reuses the same presenter.
     */
    private var mDayPresenter: BloodOxygenDayPresenter? = null
    /**
     * Only read by the log line in onResume.
     */
    var bloodNoticeClicked = false

    /**
     * Replaced with a new adapter on every showAnomalyDetails call.
     */
    private var mAdapter: BloodOxygenAnomalyAdapter? = null
    /**
     * Null until the first updateAnalyseView; while null, the list screens are launched without
     * intent_data.
     */
    private var mBloodOxygenBean: BloodOxygenBean? = null

    /**
     * 控制异常数据条目的展示
     * */
    fun showAnomalyStatus(anomalyList: List<BloodOxygenInfo>) {
        // A non-empty list hides the normal text and shows the anomaly notice. An empty list only
        // rewrites dayNormal and leaves the notice's visibility untouched.
        if (anomalyList.isNotEmpty()) {
            binding.dayNormal.visibility = View.GONE
            binding.dayAnomalyNotice.visibility = View.VISIBLE
            showAnomalyDetails(anomalyList)
        } else {
            val detailStr =
                SpannableStringUtils.getBuilder(resources.getText(R.string.blood_oxygen_status_normal_start))
                    .append(resources.getText(R.string.common_safe))
                    .setForegroundColor(resources.getColor(R.color.more_dark_text, null))
                    .setProportion(1.5f)
                    .append(resources.getText(R.string.blood_oxygen_status_normal_end))
                    .append(resources.getText(R.string.blood_oxygen_status_normal_guard))
                    .create()
            binding.dayNormal.text = detailStr
        }
    }

    /**
     * 当日有异常数据时，展示详情
     * */
    fun showAnomalyDetails(anomalyList: List<BloodOxygenInfo>) {
        /** 异常状态展示 */
        binding.dayAnomaly.anomalyLayout.visibility = View.VISIBLE
        binding.dayAnomaly.anomalyTitle.setTextColor(resources.getColor(R.color.dialog_warning_text, null))
        // Title text is the count between two string resources; for example, 5 anomalies put "5"
        // between them.
        val titleStr = SpannableStringUtils.getBuilder(resources.getText(R.string.common_current_found))
            .append(anomalyList.size.toString())
            .setProportion(1.3f)
            .append(resources.getText(R.string.blood_oxygen_anomaly_count))
            .create()
        binding.dayAnomaly.anomalyTitle.text = titleStr

        val suggestStr = SpannableStringUtils.getBuilder(resources.getText(R.string.common_suggest_start, null))
            .append(resources.getText(R.string.common_suggest_end))
            .setForegroundColor(resources.getColor(R.color.more_dark_text, null))
            .setBold()
            .create()
        binding.dayAnomaly.anomalySuggest.text = suggestStr

        //最多展示最后三条数据，倒序显示
        val list: MutableList<BloodOxygenInfo> = ArrayList()
        // With 5 items, indices 2, 3 and 4 are copied and the "more" link is shown. With 3 or
        // fewer items, all are copied and the link is hidden.
        if (anomalyList.size > 3) {
            binding.dayAnomaly.anomalyMoreLayout.visibility = View.VISIBLE
            val index = anomalyList.size
            list.add(anomalyList[index - 3])
            list.add(anomalyList[index - 2])
            list.add(anomalyList[index - 1])
        } else {
            binding.dayAnomaly.anomalyMoreLayout.visibility = View.GONE
            list.addAll(anomalyList)
        }
        binding.dayAnomaly.anomalyDataRv.layoutManager = LinearLayoutManager(context)
        // reversed() puts the last element of anomalyList first in the adapter.
        mAdapter = BloodOxygenAnomalyAdapter(0, list.reversed())
        binding.dayAnomaly.anomalyDataRv.adapter = mAdapter
    }

    /**
     * Computes the day's start and end from time. The current user is loaded with member id and
     * day bounds only; any other query type also sends deviceSerial. This runs from onCreateView
     * and from the retry button.
     */
    fun initData() {
        mDayStartTime = DateTimeUtil.beginDate(Date(time)).time
        if (mDayPresenter == null) {
            mDayPresenter = BloodOxygenDayPresenter(this)
        }
        if (isQueryCurrentUser()) {
            mDayPresenter?.getBloodOxygenDayData(mMemberId, mDayStartTime, DateTimeUtil.endDate(Date(time)).time)
        } else {
            mDayPresenter?.getRemoteBloodOxygenDayData(
                mMemberId,
                mDayStartTime,
                DateTimeUtil.endDate(Date(time)).time,
                deviceSerial
            )
        }
    }

    /**
     * Compares ordinals, so it depends on the same enum being used when the arguments are written.
     */
    fun isQueryCurrentUser(): Boolean {
        return queryType == CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
    }

    /**
     * Folds every map entry into one summary. For example, entries (min 92, max 98, total 950,
     * size 10) and (min 95, max 99, total 970, size 10) give min 92, max 99 and an average of 1920
     * / 20 = 96. It also collects the entries' anomaly lists in map iteration order.
     */
    fun showAnalyseData(map: Map<Long, BloodOxygenAnalysisInfo>) {
        val anomalyList: MutableList<BloodOxygenInfo> = ArrayList()
        var max = 0
        var min = Int.MAX_VALUE
        var totalSize = 0
        var totalValue = 0
        for ((_, analysisInfo) in map) {
            if (analysisInfo.minValue <= min) {
                min = analysisInfo.minValue
            }
            if (analysisInfo.maxValue >= max) {
                max = analysisInfo.maxValue
            }
            totalValue += analysisInfo.totalValue
            totalSize += analysisInfo.totalSize

            if (analysisInfo.anomalyList.isNotEmpty()) {
                anomalyList.addAll(analysisInfo.anomalyList)
            }
        }

        // Without anomalies the chart keeps the 90–100 range set in setupChart. With anomalies the
        // lower bound drops to 70 before the data is set.
        if (anomalyList.isEmpty()) {
            binding.dayChart.setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            binding.dayChart.setData(map).invalidate()
        } else {
            binding.dayChart.setYMin(70).setYMax(100)
                .setLimitLine(BloodOxygenDataUtil.getLimitList(true))
            binding.dayChart.setData(map).invalidate()
        }

        /** 最小值 */
        binding.dayAnalyseLayout.minValue.text = min.toString()
        binding.dayAnalyseLayout.minValueUnit.setPadding(0, CommonUtils.dip2px(context, 5f), 0, 0)
        // A minimum of 93 gets the abnormal color on both the value and its unit; 94 and above get
        // the normal dark and light colors.
        if (min < 94) {
            binding.dayAnalyseLayout.minValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
            binding.dayAnalyseLayout.minValueUnit.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            binding.dayAnalyseLayout.minValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
            binding.dayAnalyseLayout.minValueUnit.setTextColor(resources.getColor(R.color.more_light_text, null))
        }

        /** 最大值 */
        binding.dayAnalyseLayout.maxValue.text = max.toString()
        binding.dayAnalyseLayout.maxValueUnit.setPadding(0, CommonUtils.dip2px(context, 5f), 0, 0)
        // Same 94 threshold applied to the maximum.
        if (max < 94) {
            binding.dayAnalyseLayout.maxValue.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
            binding.dayAnalyseLayout.maxValueUnit.setTextColor(resources.getColor(R.color.blood_abnormal_color, null))
        } else {
            binding.dayAnalyseLayout.maxValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
            binding.dayAnalyseLayout.maxValueUnit.setTextColor(resources.getColor(R.color.more_light_text, null))
        }

        /** 均值 */
        binding.dayAnalyseLayout.avgValue.text = (totalValue / totalSize).toString()
        // The average always uses the dark text color; only its unit gets the 5dp top padding
        // here.
        binding.dayAnalyseLayout.avgValueUnit.setPadding(0, CommonUtils.dip2px(context, 5f), 0, 0)
        binding.dayAnalyseLayout.avgValue.setTextColor(resources.getColor(R.color.more_dark_text, null))
        // The anomaly section is built only after the chart and numbers are filled.
        showAnomalyStatus(anomalyList)
    }

    fun showDataList() {
        // Hides the no-data placeholder and reveals the entry to the full list.
        binding.dayChartNoData.visibility = View.GONE
        binding.dayTotalList.visibility = View.VISIBLE
    }

    fun setupChart() {
        // Called from readArguments, so time must already be read; these defaults apply before any
        // data arrives.
        binding.dayChart.setShowTime(time).setYMin(90)
            .setYMax(100)
            .setLimitLine(BloodOxygenDataUtil.getLimitList(true))
    }

    fun setClickListeners() {
        binding.autoNoticeClose.setOnClickListener { closeAutoNotice() }
        binding.autoNoticeSet.setOnClickListener { openSettings() }
        binding.dayTotalList.setOnClickListener { openList() }
        binding.dayAnomaly.anomalyMoreLayout.setOnClickListener { openAnomalyList() }
        binding.dayMeasure.setOnClickListener { openMeasure() }
        // Hides the error page first, then reloads through the existing presenter.
        binding.layoutErrorPage.btnRetry.setOnClickListener {
            binding.layoutErrorPage.rootLayout.visibility = View.GONE
            initData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater rather than the inflater parameter.
        // readArguments must follow inflation because it touches the binding, and it must precede
        // initData because initData needs time, member id and query type.
        _binding =
            FragmentBloodOxygenDayItemBinding.inflate(layoutInflater, container, false)
        readArguments()
        initData()
        LogUtil.debugLog(TAG, "onCreateView ")
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debugLog(TAG, "onResume mBloodNoticeClicked = $bloodNoticeClicked memberId = $mMemberId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**当前只展示自己的血氧检测*/
        if (mDayStartTime == DateTimeUtil.beginDate(Date(System.currentTimeMillis())).time
            && isQueryCurrentUser()
        ) {
            binding.dayMeasure.visibility = View.VISIBLE
        }
    }

    /** 数据加载失败 */
    override fun setErrorView(exception: VideoGoNetSDKException) {
        // Applied through runOnUiThread. If the fragment has no activity, nothing is shown.
        activity?.runOnUiThread {
            // A null resultDes falls back to the generic network failure string.
            if (exception.resultDes == null) {
                binding.layoutErrorPage.tvErrorMessage.text =
                    resources.getString(R.string.network_connection_failure)
            } else {
                binding.layoutErrorPage.tvErrorMessage.text =
                    exception.resultDes
            }
            binding.layoutErrorPage.rootLayout.visibility = View.VISIBLE
        }
    }

    fun readArguments() {
        // If arguments are null, every field keeps its default, but setClickListeners and
        // setupChart still run below.
        arguments?.apply {
            mMemberId = getString("intent_member_id", "")
            time = getLong("intent_time")
            queryType = getInt(
                "intent_sub_data",
                CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
            )
            deviceSerial =
                getString("intent_more_data", "")
        }
        LogUtil.debugLog(TAG, "memberId = $mMemberId time = ${DateUtil.formatTime(time)}")
        setClickListeners()
        setupChart()
    }

    override fun updateAnalyseView(bean: BloodOxygenBean) {
        // Stored before drawing so that openList and openAnomalyList can forward it.
        mBloodOxygenBean = bean
        showDataList()
        showAnalyseData(bean.map)
    }

    /**
     * No-op.
     */
    override fun updateCoupleView() {

    }

    /**
     * 更多血氧异常
     * */
    fun openAnomalyList() {
        // Same extras as openList except that intent_is_anomaly is true.
        HikStat.onClickEvent("E2004")
        val intent = Intent(context, BloodOxygenListActivity::class.java)
        intent.putExtra("intent_member_id", mMemberId)
        intent.putExtra("intent_time", time)
        intent.putExtra("intent_is_anomaly", true)
        intent.putExtra("intent_sub_data", queryType)
        mBloodOxygenBean?.also {
            // Wrapped with Parcels only when a bean has arrived.
            intent.putExtra("intent_data", Parcels.wrap(it))
        }
        startActivity(intent)
    }

    /**
     * 关闭自动测量条目
     * */
    fun closeAutoNotice() {
        binding.autoNoticeLayout.visibility = View.GONE
        // Hides the row and records a flag for this member through HealthVariable.
        HealthVariable.setBloodNotice(mMemberId, true)
    }

    /***
     * 去配置的Activity
     * */
    fun openSettings() {
        context?.apply {
            // Inside apply, this is the Context. The settings screen opens only from
            // onDeviceReadyAlready; no other listener callback is overridden here, so other
            // outcomes launch nothing from this fragment.
            BluetoothHelper.checkForMember(this, mMemberId, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    val intent = Intent(context, BloodOxygenSettingActivity::class.java)
                    intent.putExtra("intent_member_id", mMemberId)
                    // Qualified this is needed because the bare this here is the listener object.
                    this@BloodOxygenDayItemFragment.startActivity(intent)
                }
            })
        }
    }

    /***
     *  血氧测量页
     * */
    fun openMeasure() {
        HikStat.onClickEvent("E2006")
        context?.apply {
            // Same check as openSettings, but it opens the measurement screen when the device is
            // ready.
            BluetoothHelper.checkForMember(this, mMemberId, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    val intent = Intent(context, BloodMeasureActivity::class.java)
                    intent.putExtra("intent_member_id", mMemberId)
                    this@BloodOxygenDayItemFragment.startActivity(intent)
                }
            })
        }
    }

    /**
     * 血氧列表
     * */
    fun openList() {
        HikStat.onClickEvent("E2005")
        val intent = Intent(context, BloodOxygenListActivity::class.java)
        intent.putExtra("intent_member_id", mMemberId)
        intent.putExtra("intent_time", time)
        // The full list is opened with the anomaly flag false and the same member, time and query
        // type.
        intent.putExtra("intent_is_anomaly", false)
        intent.putExtra("intent_sub_data", queryType)
        mBloodOxygenBean?.also {
            intent.putExtra("intent_data", Parcels.wrap(it))
        }
        startActivity(intent)
    }
}
