/*
 * Shows one day's blood-oxygen readings as a list, either every reading or only the anomalies.
 * onCreate inflates the binding, then parseIntentExtras reads the day, anomaly flag, member id,
 * query type and a parcelled BloodOxygenBean. For the current user it asks BloodOxygenDayPresenter
 * for that day's data; for anyone else it renders the passed bean at once through
 * updateAnalyseView. That method flattens the bean's map and installs a new BloodOxygenListAdapter
 * on the RecyclerView. initView runs after parsing because the title depends on startTime and
 * isAnomaly.
 */
package com.pelrorex.home.view.bloodoxygen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.bean.BloodOxygenBean
import com.pelrorex.home.databinding.ActivityCommonListBinding
import com.pelrorex.home.presenter.BloodOxygenDayContract
import com.pelrorex.home.presenter.BloodOxygenDayPresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.adapter.BottomItemDecoration
import com.pelrorex.home.view.common.CommonDetailActivity
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import java.util.Date
import org.parceler.Parcels

class BloodOxygenListActivity : BaseActivity<BloodOxygenDayContract.Presenter>(),
    BloodOxygenDayContract.View {

    var startTime: Long = 0
    var isAnomaly: Boolean = false
    lateinit var dayPresenter: BloodOxygenDayPresenter
    lateinit var adapter: BloodOxygenListAdapter

    private var mBloodOxygenBean: BloodOxygenBean? = null

    lateinit var viewBinding: ActivityCommonListBinding

    private val tag = BloodOxygenListActivity::class.java.simpleName
    fun getTAG(): String {
        return tag
    }

    private var mMemberId: String = ""
    var queryType = CommonDetailActivity.CommonQueryType.QUERY_SHARE_USER.ordinal

    fun isQueryCurrentUser(): Boolean {
        return queryType == CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
    }

    override fun updateCoupleView() {

    }

    /**
     * Walks the map in its own iteration order and appends each entry's anomalyList when isAnomaly
     * is true, else its rawList; two entries holding 3 raw readings each give 6 items for false,
     * and an empty map gives an empty list.
     */
    fun collectInfoList(
        rawMap: Map<Long, BloodOxygenAnalysisInfo>,
        isAnomaly: Boolean
    ): MutableList<BloodOxygenInfo> {
        val result = mutableListOf<BloodOxygenInfo>()
        for ((_, analysis) in rawMap) {
            if (isAnomaly) {
                result.addAll(analysis.anomalyList)
            } else {
                result.addAll(analysis.rawList)
            }
        }
        return result
    }

    override fun updateAnalyseView(bean: BloodOxygenBean) {
        // reversed() puts the last collected reading at the top of the list.
        var infoList = collectInfoList(bean.map, isAnomaly).reversed()
        // Type 0 makes the adapter show only HH:mm times; each call replaces any earlier adapter
        // with a fresh one.
        adapter = BloodOxygenListAdapter(0, infoList)
        // The source device is shown only when viewing the current user.
        adapter.isShowSource = isQueryCurrentUser()
        viewBinding.totalRv.adapter = adapter
    }

    override fun setErrorView(exception: VideoGoNetSDKException) {

    }

    fun parseIntentExtras(intent: Intent) {
        // A missing extra keeps 0, and any non-positive time falls back to now, so the title and
        // the query still have a day to use.
        startTime = intent.getLongExtra("intent_time", startTime)
        if (startTime <= 0) {
            startTime = System.currentTimeMillis()
        }
        isAnomaly = intent.getBooleanExtra("intent_is_anomaly", false)

        // A missing extra becomes an empty id here.
        mMemberId = intent.getStringExtra("intent_member_id") ?: ""
        // Without this extra the query type becomes current user, unlike the field's share-user
        // initial value.
        queryType =
            intent.getIntExtra(
                "intent_sub_data", CommonDetailActivity.CommonQueryType.QUERY_CURRENT_USER.ordinal
            )

        mBloodOxygenBean =
            Parcels.unwrap<BloodOxygenBean>(intent.getParcelableExtra("intent_data"))

        LogUtil.debugLog(
            tag,
            " mTime = $startTime  mIsAnomaly = $isAnomaly mMemberId = $mMemberId "
        )

        dayPresenter = BloodOxygenDayPresenter(this)
        // For the current user, data is requested for the member id between DateTimeUtil.beginDate
        // and endDate of startTime.
        if (isQueryCurrentUser()) {
            dayPresenter.getBloodOxygenDayData(
                mMemberId,
                DateTimeUtil.beginDate(Date(startTime)).time,
                DateTimeUtil.endDate(Date(startTime)).time
            )
        } else {
            // A null bean leaves the RecyclerView without an adapter, so nothing is listed.
            mBloodOxygenBean?.let {
                updateAnalyseView(it)
            }
        }
    }

    fun initView() {
        setupTitleBar()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        viewBinding.totalRv.layoutManager = LinearLayoutManager(this)
        viewBinding.totalRv.addItemDecoration(
            BottomItemDecoration(
                CommonUtils.dip2px(this, 30f)
            )
        )
    }

    fun setupTitleBar() {
        val dateTitle = DateUtil.formatHealthTime(Date(startTime), "yyyy/MM/dd")
        if (isAnomaly) {
            // In anomaly mode the title is the date, two tabs, then the anomaly title string.
            val title = SpannableStringUtils.getBuilder(dateTitle)
                .append("\t\t").append(getString(R.string.blood_oxygen_anomaly_title))
                .create()
            viewBinding.totalTitleBar.setTitle(title)
        } else {
            viewBinding.totalTitleBar.setTitle(dateTitle)
        }

        viewBinding.totalTitleBar.addBackButton { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before parseIntentExtras, which can call updateAnalyseView and
        // touch viewBinding.totalRv right away.
        viewBinding = ActivityCommonListBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        parseIntentExtras(intent)
        initView()
    }

}
