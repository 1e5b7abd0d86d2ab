/*
 * Lists the individual blood oxygen readings behind a week or month summary, either every raw
 * reading or only the anomalies. onCreate inflates the layout, then parseIntent reads the extras
 * sent by the week fragment and at once asks a BloodOxygenWeekMonthPresenter for the week range
 * (type 1) or month range (any other type). initView then builds the title from the same time,
 * type and anomaly flag, and sets up the list. When results come back, updateAnalyseView flattens
 * the map's records through filterRecords into a new BloodOxygenListAdapter.
 */
package com.pelrorex.home.view.bloodoxygen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.databinding.ActivityCommonListBinding
import com.pelrorex.home.presenter.BloodOxygenWeekMonthContract
import com.pelrorex.home.presenter.BloodOxygenWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.adapter.BottomItemDecoration
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils

import java.util.Date

class BloodOxygenWeekMonthListActivity : BaseActivity<BloodOxygenWeekMonthContract.Presenter>(), BloodOxygenWeekMonthContract.View {

    val TAG = BloodOxygenWeekMonthListActivity::class.java.simpleName

    private var mMemberId: String = ""
    var time: Long = 0
    var isAnomaly: Boolean = false
    /**
     * Type 1 means a week range for fetching and titles; any other value fetches a month. Only 2
     * gets a month title, so with the anomaly flag set, another value leaves the title unset.
     */
    var type: Int = 1

    lateinit var weekMonthPresenter: BloodOxygenWeekMonthPresenter
    lateinit var mViewBinding: ActivityCommonListBinding
    lateinit var mAdapter: BloodOxygenListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCommonListBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)
        parseIntent(intent)
        initView()
    }

    /**
     * Builds a new adapter on every result. An empty map gives an empty list rather than an early
     * return.
     */
    override fun updateAnalyseView(map: Map<Long, BloodOxygenAnalysisInfo>) {
        mAdapter = BloodOxygenListAdapter(type, filterRecords(map, isAnomaly))
        mViewBinding.totalRv.adapter = mAdapter
    }

    /**
     * 获取原始数据或者异常数据
     */
    fun filterRecords(records: Map<Long, BloodOxygenAnalysisInfo>, isAnomaly: Boolean): MutableList<BloodOxygenInfo> {
        val totalData = mutableListOf<BloodOxygenInfo>()
        records.entries.forEach {
            val record = it.value
            if (isAnomaly) {
                totalData.addAll(record.anomalyList)
            } else {
                totalData.addAll(record.rawList)
            }
        }
        return totalData
    }

    fun parseIntent(intent:Intent) {
        // A missing or non-positive time falls back to the current moment, so the range and title
        // always refer to a real date.
        time = intent.getLongExtra("intent_time", time)
        if (time <= 0) {
            time = System.currentTimeMillis()
        }
        isAnomaly = intent.getBooleanExtra("intent_is_anomaly", false)
        type = intent.getIntExtra("intent_type", 1)
        mMemberId = "${intent.getStringExtra("intent_member_id")}"
        LogUtil.debugLog(TAG, " mTime = $time  mIsAnomaly = $isAnomaly  mType = $type mMemberId = $mMemberId ")
        val presenter = BloodOxygenWeekMonthPresenter(this)
        weekMonthPresenter = presenter
        // The request is sent before initView runs, but setupTitleBar does not depend on its
        // result.
        if (type == 1) {
            presenter.getWeekMonthData(mMemberId, DateUtil.getWeekDayMondayStart(time).time, DateUtil.getWeekDaySundayEnd(time).time)
        } else {
            presenter.getWeekMonthData(mMemberId, DateUtil.getMonthDayStart(time).time, DateUtil.getMonthDayEnd(time).time)
        }
    }

    fun initView() {
        setupTitleBar()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        mViewBinding.totalRv.layoutManager = LinearLayoutManager(this)
        // Adds 30 dp of spacing, converted to pixels, under list items through
        // BottomItemDecoration.
        mViewBinding.totalRv.addItemDecoration(BottomItemDecoration(CommonUtils.dip2px(this, 30f)))
    }

    fun setupTitleBar() {
        val formatHealthTime = DateUtil.formatHealthTime(Date(time), "yyyy/MM/dd")
        // The anomaly week title puts the Monday and Sunday dates in yyyy/MM/dd form around the
        // common_text_no_data text, followed by the anomaly title. Otherwise the title is just the
        // yyyy/MM/dd date of time.
        if (isAnomaly) {
            if (type == 1) {
                // 周类型
                val mondayStart = DateUtil.getWeekDayMondayStart(time)
                val sundayEnd = DateUtil.getWeekDaySundayEnd(time)
                val mondayTime = DateUtil.formatHealthTime(mondayStart, "yyyy/MM/dd")
                val mondayEnd = DateUtil.formatHealthTime(sundayEnd, "yyyy/MM/dd")
                mViewBinding.totalTitleBar.setTitle(SpannableStringUtils.getBuilder(mondayTime)
                        .append(resources.getString(R.string.common_text_no_data))
                        .append(mondayEnd)
                        .append("\t")
                        .append(getString(R.string.blood_oxygen_anomaly_title))
                        .create()
                )
            } else if (type == 2) {
                // 月类型
                val monthTime = DateUtil.formatHealthTime(Date(time), "yyyy/MM")
                mViewBinding.totalTitleBar.setTitle(SpannableStringUtils.getBuilder(monthTime)
                        .append("\t")
                        .append(getString(R.string.blood_oxygen_anomaly_title))
                        .create()
                )
            }
        } else {
            mViewBinding.totalTitleBar.setTitle(formatHealthTime)
        }
        // The title bar's back button goes through onBackPressed, the same path as the system back
        // action.
        mViewBinding.totalTitleBar.addBackButton { onBackPressed() }
    }


}
