/*
 * Shows the heart-rate anomaly records for one week or one month in a list. onCreate inflates the
 * layout and then calls readIntent, which reads the extras, creates a HeartWeekMonthPresenter and
 * asks it for that member's data over the chosen date range. initView then sets the title and the
 * RecyclerView's layout. The presenter answers through updateAnalyseView, which merges every
 * anomaly entry into one list and installs a new HeartListAdapter. The fields filled from the
 * intent are read by both the request and the title code.
 */
package com.pelrorex.home.view.heart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.home.R
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.databinding.ActivityCommonListBinding
import com.pelrorex.home.presenter.HeartWeekMonthContract
import com.pelrorex.home.presenter.HeartWeekMonthPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.adapter.BottomItemDecoration
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import java.util.Date

class HeartWeekMonthListActivity: BaseActivity<HeartWeekMonthContract.Presenter>(), HeartWeekMonthContract.View {

    private val tag = HeartWeekMonthListActivity::class.java.simpleName
    val TAG: String
        get() = tag

    private lateinit var viewBinding: ActivityCommonListBinding

    /**
     * Reference time in milliseconds; readIntent swaps any value of 0 or less for the current
     * time, so every range and title is built from a positive moment.
     */
    private var time = 0L

    private var isAnomaly = false

    // 1: week, 2: month
    private var type = 1

    /**
     * Sent as-is to the presenter, so a missing extra means a request with an empty member id.
     */
    private var mMemberId: String = "";

    private lateinit var adapter: HeartListAdapter

    private lateinit var weekMonthPresenter: HeartWeekMonthPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityCommonListBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        readIntent(intent)

        initView()
    }

    /**
     * The data request is sent here, before initView has given the RecyclerView its layout
     * manager, so updateAnalyseView must not expect the list to be laid out yet.
     */
    fun readIntent(intent: Intent) {
        time = intent.getLongExtra("intent_time", time)
        if (time <= 0L) {
            time = System.currentTimeMillis()
        }
        isAnomaly = intent.getBooleanExtra("intent_is_anomaly", false)
        type = intent.getIntExtra("intent_type", 1)
        // A missing extra becomes an empty string.
        mMemberId = intent.getStringExtra("intent_member_id") ?: "";
        LogUtil.debugLog(tag, " mTime = $time  mIsAnomaly = $isAnomaly" +
                " mType = $type mMemberId = $mMemberId ")

        weekMonthPresenter = HeartWeekMonthPresenter(this)
        // Only type 1 asks for Monday to Sunday around time; every other value, not just 2, falls
        // through to the calendar month that holds time.
        if (type == 1) {
            weekMonthPresenter.getHeartWeekMonthData(mMemberId, DateUtil.getWeekDayMondayStart(time).time, DateUtil.getWeekDaySundayEnd(time).time)
        } else {
            weekMonthPresenter.getHeartWeekMonthData(mMemberId, DateUtil.getMonthDayStart(time).time, DateUtil.getMonthDayEnd(time).time)
        }
    }

    fun initView() {
        updateTitle()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        viewBinding.totalRv.layoutManager = LinearLayoutManager(this)
        viewBinding.totalRv.addItemDecoration(BottomItemDecoration(CommonUtils.dip2px(this, 30f)))
    }

    /**
     * Without the anomaly flag the title is just the date of time; with it, a week title shows the
     * week's first and last dates and a month title shows year/month, each followed by a tab and
     * the anomaly title.
     */
    fun updateTitle() {
        val title = DateUtil.formatHealthTime(Date(time), "yyyy/MM/dd")
        if (isAnomaly) {
            // When isAnomaly is set and type is neither 1 nor 2, no branch matches and the title
            // is left unset.
            when (type) {
                1 -> {
                    val dateStart = DateUtil.getWeekDayMondayStart(time)
                    val dateEnd = DateUtil.getWeekDaySundayEnd(time)
                    val dateStartStr = DateUtil.formatHealthTime(dateStart, "yyyy/MM/dd")
                    val dateEndStr = DateUtil.formatHealthTime(dateEnd, "yyyy/MM/dd")
                    viewBinding.totalTitleBar.setTitle(SpannableStringUtils.getBuilder(dateStartStr)
                        .append(resources.getString(R.string.common_text_no_data)).append(dateEndStr).append("\t")
                        .append(getString(R.string.heart_anomaly_title)).create())
                }
                2 -> {
                    val monthStr = DateUtil.formatHealthTime(Date(time), "yyyy/MM")
                    viewBinding.totalTitleBar.setTitle(SpannableStringUtils.getBuilder(monthStr)
                        .append("\t").append(getString(R.string.heart_anomaly_title)).create())
                }
            }
        } else {
            viewBinding.totalTitleBar.setTitle(title)
        }
        viewBinding.totalTitleBar.addBackButton {
            onBackPressed()
        }
    }

    /**
     * Anomaly entries from every map value are joined in the map's iteration order; an empty map
     * or all-empty lists give an adapter with no rows, and each call replaces the previous
     * adapter.
     */
    override fun updateAnalyseView(anlyData: Map<Long, HeartAnalysisInfo>) {
        val anomalyList = mutableListOf<HeartRateInfo>()
        for ((k, v) in anlyData) {
            if (v.anomalyList.isNotEmpty()) {
                anomalyList.addAll(v.anomalyList)
            }
        }
        adapter = HeartListAdapter(type, anomalyList)
        viewBinding.totalRv.adapter = adapter
    }


}
