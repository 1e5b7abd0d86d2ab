/*
 * Activity that lists one day's pressure readings. parseIntent reads the day, member id, query
 * type and an optional parceled day analysis. For the current user it asks PressureDayPresenter
 * for that day's data; otherwise it shows the passed analysis directly. updateAnalyseView, the
 * contract's View callback, flattens the analysis map into a reversed list and installs a new
 * PressureListAdapter. parseIntent must run before initView, because the title is formatted from
 * the time it sets.
 */
package com.pelrorex.home.view.pressure

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.bean.PressureDayAnalysisInfo
import com.pelrorex.home.databinding.ActivityCommonListBinding
import com.pelrorex.home.presenter.PressureDayContract
import com.pelrorex.home.presenter.PressureDayPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.adapter.BottomItemDecoration
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.PressureInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil

import java.util.ArrayList
import java.util.Date

import org.parceler.Parcels

class  PressureListActivity : BaseActivity<PressureDayContract.Presenter>() ,PressureDayContract.View{
    companion object {
        val TAG = PressureListActivity::class.java.simpleName
    }

    lateinit var binding: ActivityCommonListBinding
    lateinit var  adapter: PressureListAdapter
    lateinit var dayPresenter: PressureDayPresenter

    var time: Long = 0
    private var mPressureDayAnalysisInfo: PressureDayAnalysisInfo? = null

    private var mMemberId: String = ""

    /**
     * This default is overwritten in parseIntent, where a missing extra means the current user.
     */
    private var queryType: Int = CommonDetailActivity.CommonQueryType.QUERY_SHARE_USER.ordinal

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        parseIntent(intent)
        initView()
    }

    private fun parseIntent(intent: Intent) {
        time = intent.getLongExtra("intent_time", time)
        // A 0 from a card with no bound reading, or a missing extra, falls back to the current
        // day.
        if (time <= 0) {
            time = System.currentTimeMillis()
        }
        // A missing extra becomes an empty string.
        mMemberId = intent.getStringExtra("intent_member_id") ?: ""
        queryType = intent.getIntExtra("intent_sub_data", CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal)
        mPressureDayAnalysisInfo = Parcels.unwrap<PressureDayAnalysisInfo>(intent.getParcelableExtra("intent_data"))
        LogUtil.debugLog(TAG, " mTime = $time  mMemberId = $mMemberId ")
        dayPresenter = PressureDayPresenter(this)
        if (isQueryCurrentUser()) {
            // Limits the query to the day that contains time, using DateTimeUtil's start and end
            // of that day.
            dayPresenter.getPressureDayData(mMemberId, DateTimeUtil.beginDate(Date(time)).time, DateTimeUtil.endDate(Date(time)).time)
        } else if (mPressureDayAnalysisInfo != null && !mPressureDayAnalysisInfo!!.pressureDayAnalysisInfoMap.isEmpty()) {
            updateAnalyseView(mPressureDayAnalysisInfo!!.pressureDayAnalysisInfoMap)
        }
    }

    fun initView() {
        setupTitleBar()
        setupRecyclerView()
    }

    fun isQueryCurrentUser(): Boolean {
        return queryType == CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
    }

    private fun setupRecyclerView() {
        binding.totalRv.layoutManager = LinearLayoutManager(this)
        binding.totalRv.addItemDecoration(BottomItemDecoration(CommonUtils.dip2px(this, 30f)))
    }

    private fun setupTitleBar() {
        val dateString: String = DateUtil.formatHealthTime(Date(time), "yyyy/MM/dd")
        binding.totalTitleBar.setTitle(dateString)
        binding.totalTitleBar.addBackButton { onBackPressed() }
    }

    override fun updateAnalyseView(map: Map<Long, PressureAnalysisInfo>) {
        // Items follow the map's iteration order, then the whole list is reversed. For example,
        // entries with lists [a1, a2] and [b1] give [b1, a2, a1].
        adapter = PressureListAdapter(0, flattenPressureList(map).reversed())
        // Only the current user's list shows reading sources.
        adapter.isShowSource = isQueryCurrentUser()
        binding.totalRv.setAdapter(adapter)
    }

    private fun flattenPressureList(map: Map<Long, PressureAnalysisInfo>): List<PressureInfo> {
        val result: MutableList<PressureInfo> = ArrayList<PressureInfo>()
        val iterator: Iterator<Map.Entry<Long, PressureAnalysisInfo?>> = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry: Map.Entry<Long, PressureAnalysisInfo?> = iterator.next()
            // A null entry value throws here, so every map value must be non-null.
            result.addAll(entry.value!!.rawList)
        }
        return result
    }

    /**
     * Errors are ignored, and the list keeps whatever was shown before.
     */
    override fun setErrorView(exception: VideoGoNetSDKException) {
    }
}
