/*
 * Shows one member's past sport records as a list in which each monthly summary row is followed by
 * that month's records. onCreate reads the member id from the intent, then initView sets up the
 * app bar, toolbar and adapter, and only then initData loads the records. initData groups the
 * records with DataAnalyseUtil, flattens them into mItemList and hands that list to the adapter,
 * whose two item binders are chosen by each element's class. A missing id, a load error or an
 * empty result shows the empty layout instead. Tapping a record row opens SportDetailsActivity for
 * that record.
 */
package com.pelrorex.home.view.sports

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivitySportsHistoryBinding
import com.pelrorex.home.util.DataAnalyseUtil
import com.pelrorex.home.util.FormatUtil
import com.pelrorex.home.util.ResourceUtil
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.main.RootActivity
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.model.v3.sport.SportSumInfo
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarNewUtil
import com.videogo.util.StatusBarUtil
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

/**
 * 历史运动列表页
 */
@Route(path = "/homepage/SportsHistoryActivity")
class SportsHistoryActivity : RootActivity() {

    companion object {
        private const val TAG = "SportsHistoryActivity"
    }

    /**
     * Both lateinit fields are assigned in onCreate and initView, before initData's callback reads
     * them, so that call order must hold.
     */
    lateinit var mViewBinding: ActivitySportsHistoryBinding
    lateinit var mListAdapter: BaseBinderAdapter
    /**
     * Holds SportSumInfo and SportRecordInfo entries mixed together, and each summary directly
     * precedes its own records. Entries are only appended here.
     */
    val mItemList = mutableListOf<Any>()
    /**
     * The previous app bar offset, kept so the next offset callback can tell which way the bar is
     * moving.
     */
    private var lastVerticalOffset: Int = 0
    /**
     * Comes from the "intent_member_id" extra. Null or empty skips loading altogether.
     */
    private var mMemberId: String? = null

    private fun onBackClick(view: View?) {
        finish()
    }

    fun initData() {
        if (TextUtils.isEmpty(mMemberId)) {
            LogUtil.w(TAG, "member id is null !!! exit")
            showEmptyState()
            return
        }

        // The current time is passed in, and the result comes back through the listener below.
        SportHistoryRepository.getInfoList("", mMemberId, System.currentTimeMillis(), -1)
            .asyncLocal(object : AsyncListener<List<SportRecordInfo>, Exception>() {
                override fun onError(error: Exception?) {
                    showEmptyState()
                }

                override fun onResult(dataList: List<SportRecordInfo>?, from: From?) {
                    LogUtil.d(TAG, "onResult to get sport data size: ${dataList?.size}")
                    // A null list and an empty list both end in the empty state.
                    if (dataList.isNullOrEmpty()) {
                        showEmptyState()
                        return
                    }

                    // The grouping yields monthly sums, a map from each sum's timeFormat to its
                    // records, and an overall total. These are asserted non-null with !!.
                    val mGroupData = DataAnalyseUtil.groupSportInfo(dataList)
                    val sumList = mGroupData.monthlySumList!!
                    // Flattening example: two months with 3 and 2 records give sum, r, r, r, sum,
                    // r, r, which is 7 items. A month with no map entry adds only its summary row.
                    for (sumInfo in sumList) {
                        mItemList.add(sumInfo)
                        val listMap = mGroupData.recordGroupList!!

                        listMap[sumInfo.timeFormat]?.let {
                            for (info in it) {
                                mItemList.add(info)
                            }
                        }
                    }

                    if (mItemList.size > 0) {
                        // 更新头部
                        val mainItem = mItemList[1] as SportRecordInfo
                        mViewBinding.headerView.updateData(
                            mGroupData.totalSum!!,
                            mainItem.type
                        )
                        // 更新列表
                        mListAdapter.setList(mItemList)
                        // Tells the load-more module that everything is already shown, so the list
                        // is filled in one pass.
                        mListAdapter.loadMoreModule.loadMoreEnd()

                        StatusBarUtil.setDarkMode(this@SportsHistoryActivity, true)
                    }
                }
            })
    }

    fun initView() {
        // 标题栏返回
        mViewBinding.toolbar.setNavigationOnClickListener(this::onBackClick)
        mViewBinding.emptyTitleBar.addBackButtonFinish()

        // verticalOffset is 0 when the AppBarLayout is fully expanded and turns more negative as
        // it collapses. So last minus current > 0 means it is collapsing, e.g. going from -100 to
        // -150 gives 50.
        mViewBinding.layoutAppBar.addOnOffsetChangedListener { _, verticalOffset ->
            val isScrollingUp =
                lastVerticalOffset - verticalOffset> 0

            lastVerticalOffset = verticalOffset
            // Uses integer division to get the percent of the bar still visible, e.g. bottom 90 of
            // height 400 gives 22. Values of 25 and 26 match neither test, so the edge keeps its
            // state there and does not flicker.
            val isUpperEnough =
                mViewBinding.layoutAppBar.bottom * 100 / mViewBinding.layoutAppBar.height < 25
            val isBelowEnough =
                mViewBinding.layoutAppBar.bottom * 100 / mViewBinding.layoutAppBar.height > 26
            if (isScrollingUp && isUpperEnough) {
                mViewBinding.viewListEdge.visibility = View.GONE
            } else if (!isScrollingUp && isBelowEnough) {
                mViewBinding.viewListEdge.visibility = View.VISIBLE
            }
        }

        mListAdapter = BaseBinderAdapter()
        mListAdapter.loadMoreModule.setOnLoadMoreListener {
        }

        // Load-more never triggers on its own and never triggers on a short list, which matches
        // the loadMoreEnd call after loading.
        mListAdapter.loadMoreModule.isAutoLoadMore = false
        mListAdapter.loadMoreModule.enableLoadMoreIfNotFullPage = false
        // The class of each mItemList element picks the binder and its layout.
        mListAdapter.addItemBinder(SportSumInfo::class.java, MonthlyTotalItemBinder())
        mListAdapter.addItemBinder(SportRecordInfo::class.java, RecordItemBinder())

        mViewBinding.rvHistoryList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvHistoryList.adapter = mListAdapter
    }

    fun showEmptyState() {
        // Only when the status bar is transparent does the content extend behind it, with the
        // light-status-bar flag for dark icons.
        if (window.statusBarColor == getColor(R.color.transparent)) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        mViewBinding.emptyView.root.visibility = View.VISIBLE
        // This title bar has its own back button from initView, because the toolbar may not be
        // usable in the empty state.
        mViewBinding.emptyTitleBar.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivitySportsHistoryBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        StatusBarNewUtil.setStatusBar(this)
        mMemberId = this.intent.getStringExtra("intent_member_id")
        LogUtil.d(TAG, "create with member: $mMemberId")
        initView()
        // initView must run first because the data callback uses mListAdapter.
        initData()
    }

    /** 列表中月份统计条目Binder */
    class MonthlyTotalItemBinder : BaseItemBinder<SportSumInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sport_monthly_sum, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: SportSumInfo) {
            holder.setText(R.id.tv_month_text, FormatUtil.getFormatYearMonth(data.time))

            holder.setText(R.id.tv_sport_step, "${data.totalStep}")
            holder.setText(
                R.id.tv_sport_duration,
                com.videogo.util.FormatUtil.getOneDigit(data.totalDuration / 3600f)
            )
            holder.setText(R.id.tv_sport_consume, "${data.totalConsume}")
            holder.setText(R.id.tv_sport_count, "${data.totalCount}")
        }

    }

    /** 列表中运动记录条目Binder */
    class RecordItemBinder : BaseItemBinder<SportRecordInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sport_single_outline, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: SportRecordInfo) {
            // 运动图标、标题
            holder.setImageResource(R.id.iv_type_icon, ResourceUtil.getSportIcon(data.type))
            holder.setText(R.id.tv_type_title, ResourceUtil.getSportTitle(data.type))

            // 日期
            holder.setText(R.id.tv_date, FormatUtil.getFormatDay(data.getStartTime()))

            // 一行一列总体数据
            if (ResourceUtil.hasDistanceType(data.type)) {
                holder.setVisible(R.id.tv_main_data_unit, true)
                holder.setText(
                    R.id.tv_main_data,
                    com.videogo.util.FormatUtil.getTwoDigits(data.distance / 1000f)
                )
            } else {
                holder.setVisible(R.id.tv_main_data_unit, false)
                holder.setText(
                    R.id.tv_main_data, FormatUtil.getDurationHHMMSS(
                        context, data.duration
                    )
                )
            }

            // 仅消耗模式
            if (ResourceUtil.needConsumeOnly(data.type)) {
                holder.setVisible(R.id.tv_consume_only, true)
                holder.setText(R.id.tv_consume_only, "${data.consume}")

                holder.setVisible(R.id.tv_duration, false)
                holder.setVisible(R.id.tv_consume, false)
                holder.setVisible(R.id.tv_speed, false)
                holder.setVisible(R.id.tv_altitude, false)
            }
            // 常规模式
            else {
                holder.setVisible(R.id.tv_consume_only, false)

                // 配速/海拔
                if (ResourceUtil.needAltitude(data.type)) {
                    holder.setVisible(R.id.tv_altitude, true)
                    holder.setText(R.id.tv_altitude, "${data.climbHeight}")

                    holder.setVisible(R.id.tv_speed, false)
                } else {
                    holder.setVisible(R.id.tv_speed, true)
                    holder.setText(R.id.tv_speed, FormatUtil.getFormatSpeed(context, data.pace))

                    holder.setVisible(R.id.tv_altitude, false)
                }

                // 时长、消耗
                holder.setVisible(R.id.tv_duration, true)
                holder.setText(
                    R.id.tv_duration, FormatUtil.getDurationHHMMSS(
                        context, data.duration
                    )
                )

                holder.setVisible(R.id.tv_consume, true)
                holder.setText(R.id.tv_consume, "${data.consume}")
            }
        }


        override fun onClick(
            holder: BaseViewHolder, view: View, data: SportRecordInfo, position: Int
        ) {
            // Runs the base click handling first, then opens the detail screen with the record
            // passed as the "intent_data" extra.
            super.onClick(holder, view, data, position)

            // 打开详情
            context.startActivity(
                Intent(context, SportDetailsActivity::class.java)
                    .putExtra("intent_data", data)
            )
        }
    }
}
