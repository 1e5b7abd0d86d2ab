/*
 * Runs the health home screen: it builds a column of per-metric cards, tracks which family member
 * is selected, and passes that member's id to the cards and to HomePresenter. onCreate builds the
 * views first, and then initData creates the presenter and resolves the member, so cards start
 * with an empty id and get the real one afterwards. EventBus events and lifecycle callbacks
 * trigger the presenter's sync, report and fetch calls. The presenter answers through the
 * HomeContract.View update methods, which forward each result to the matching card. mMemberId and
 * memberList are the shared state that these paths read.
 */
package com.pelrorex.home.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.oblatix.xrouter.XRouter
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.flutter.OblatixFlutter
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions
import com.pelrorex.home.R
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.upload.health.EcgUpload
import com.pelrorex.home.databinding.ActivitySportsHomeBinding
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.pelrorex.home.presenter.HomeContract
import com.pelrorex.home.presenter.HomePresenter
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.view.bloodoxygen.HomeBloodOxygenCardView
import com.pelrorex.home.view.bloodpress.HomeBloodPressCardView
import com.pelrorex.home.view.ecg.HomeEcgCardView
import com.pelrorex.home.view.heart.HomeHeartCardView
import com.pelrorex.home.view.location.HomeRemoteLocationCardView
import com.pelrorex.home.view.pressure.HomePressureCardView
import com.pelrorex.home.view.sleep.HomeSleepCardView
import com.pelrorex.home.view.sports.HomeSportCardView
import com.pelrorex.home.view.temperature.HomeTempCardView
import com.pelrorex.home.widget.CustomPopupWindow
import com.videogo.common.ActivityStack
import com.videogo.constant.UrlManager
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.BaiduSDKInitEvent
import com.videogo.eventbus.health.DataUploadEvent
import com.videogo.eventbus.health.DeviceAddEvent
import com.videogo.eventbus.health.DeviceAuthDoneEvent
import com.videogo.eventbus.health.DeviceChangeEvent
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.eventbus.health.MeasureDoneEvent
import com.videogo.eventbus.health.MemberRefreshEvent
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.eventbus.health.RemoteLocationDeviceChangeEvent
import com.videogo.eventbus.mixedevent.LoginEvent
import com.videogo.eventbus.mixedevent.LogoutEvent
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.privacy.PrivacyMethod
import com.videogo.stat.HikStat
import com.videogo.ui.BaseActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.DeviceUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.xrouter.navigator.HealthDeviceNavigator
import com.videogo.xrouter.navigator.WebNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BaseActivity supplies the generic presenter slot, but every call in this class goes through its
 * own homePresenter field, which initData sets.
 */
internal class HomeActivity : BaseActivity<HomeContract.Presenter>(), HomeContract.View {

    private val TAG: String = HomeActivity::class.java.simpleName

    lateinit var viewBinding: ActivitySportsHomeBinding

    /**
     * Assigned only inside resolveCurrentMemberId, which replaces the whole list with the
     * presenter's local copy; reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberList: MutableList<MemberInfo>
    private var mSportCardView: HomeSportCardView? = null
    private var mHeartCardView: HomeHeartCardView? = null
    private var mSleepCardView: HomeSleepCardView? = null
    private var mBloodOxygenCardView: HomeBloodOxygenCardView? = null
    private var mTempCardView: HomeTempCardView? = null
    private var mBloodPressCardView: HomeBloodPressCardView? = null
    private var mEcgCardView: HomeEcgCardView? = null
    private var mRemoteLocationCardView: HomeRemoteLocationCardView? = null
    private var mSmallCardLayout: LinearLayout? = null
    private var mSmallCardLayout2: LinearLayout? = null
    private var mPressureCardView: HomePressureCardView? = null
    /**
     * An empty id stops reportDataOfType, syncDeviceData and loadHomePageData from calling the
     * presenter. Several event handlers pass it through without that check.
     */
    private var mMemberId: String = ""
    /**
     * Set to the first local member by resolveCurrentMemberId, or to the tapped entry in the
     * member popup. Its nickname opens the upgrade dialog title.
     */
    private var mMemberInfo: MemberInfo? = null

    lateinit var homePresenter: HomePresenter

    /**
     * Bound to the looper of the thread that builds the activity; the `!!` throws on a thread with
     * no looper. Its only use here is the delayed stop of the pull-to-refresh spinner.
     */
    private val mHandler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Non-null while an upgrade dialog exists. Both the "later" path and the device-ready path set
     * it back to null so that a later check can build a new dialog.
     */
    private var mDUpgradeEZDialog: EZDialog? = null

    /**
     * Set only in initData, so onResume's day check always compares against the day the page was
     * created.
     */
    var initTime: Long = 0

    /**
     * True between onResume and onPause; it gates both the upgrade check on DeviceAuthDoneEvent
     * and the dialog itself.
     */
    var isOnResume: Boolean = false

    /**
     * Starts a full BLE-plus-remote sync and an ECG upload for the current member. It then
     * schedules the spinner to stop after REFRESH_TIME_OUT (3000 ms), whether or not the sync has
     * finished by then.
     */
    fun onPullToRefresh(context: HomeActivity) {
        LogUtil.d(TAG, "PullToRefresh syncData")
        context.syncDeviceData("SYNC_REMOTE_AND_BLE_MODE", true)
        EcgUpload.uploadData(context.mMemberId, true)
        context.mHandler.postDelayed(Runnable { stopRefreshAnimation(context) }, REFRESH_TIME_OUT.toLong())
    }

    private fun stopRefreshAnimation(context: HomeActivity) {
        context.viewBinding.refreshLayout.setRefreshing(false)
    }

    /**
     * The stat call runs before the login check, so the click is counted even when the user is
     * sent to log in instead.
     */
    fun startDeviceAdd() {
        HikStat.onClickEvent("A0001")
        if (!LocalInfo.getInstance().isLogin()) {
            LogUtil.infoLog(TAG, "sports_device_add not login")
            ActivityUtil.goToLogin(this, true, "", false)
        } else {
            LogUtil.infoLog(TAG, "sports_device_add")
            ActivityUtil.goToDeviceAddPage(ActivityUtil.getMainTabActivity(), mMemberInfo)
        }
    }

    /**
     * Refills memberList from the presenter's local store, re-picks the first member and pushes
     * that id to the cards. The remote card's visibility is re-evaluated last because it depends
     * on the new id.
     */
    fun reloadMemberList() {
        val newMemberList = homePresenter.getMemberListLocal()
        memberList.clear()
        memberList.addAll(newMemberList)
        mMemberId = resolveCurrentMemberId()
        propagateMemberId(mMemberId)
        updateRemoteLocationCardVisibility()
    }

    fun reportDataOfType(fromType: Int) {
        LogUtil.debugLog(TAG, "$mMemberId --start reportData--")
        if (!TextUtils.isEmpty(mMemberId)) {
            homePresenter.reportData(mMemberId, fromType)
        }
    }

    /**
     * ArrayAdapter with simple_list_item_1 shows each MemberInfo through its toString(). The popup
     * is 250 x 270 dp and drops 5 dp below the anchor, aligned to its start edge.
     */
    fun showMemberSwitchPopup(mTitleBg: View) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.popwindow_multi_member, null)
        val listView = view.findViewById<ListView>(R.id.lv_member)
        val memberAdapter = ArrayAdapter<MemberInfo>(this, android.R.layout.simple_list_item_1, memberList)
        listView.setAdapter(memberAdapter)
        val width = CommonUtils.dip2px(this, 250f)
        val height = CommonUtils.dip2px(this, 270f)
        val popupWindow = CustomPopupWindow(view, width, height)
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.showAsDropDown(mTitleBg, 0, CommonUtils.dip2px(this, 5f), Gravity.START)
        /**
         * Set OnItemClick listener
         */
        listView.setOnItemClickListener { parent, view, position, id ->
            mMemberInfo = memberList.get(position)
            // The tapped member becomes current, and the cards get the new id before
            // loadHomePageData so that the fetched results are for this member.
            mMemberId = memberList.get(position).memberId
            propagateMemberId(mMemberId)
            loadHomePageData()
            LogUtil.i(TAG, mMemberId + " --" + "select member" + " syncData--")
            // mMemberId, mMemberInfo and the member id each card holds are switched here.
            syncDeviceData("SYNC_REMOTE_AND_BLE_MODE", false)
            // Dismissal comes last, after the selection, reload and sync have all been issued.
            popupWindow.dismiss()
        }
    }

    /**
     * Issues two presenter calls for the same member, a device sync in the given mode and a
     * network sync, both with type 0. Nothing happens while mMemberId is empty.
     */
    fun syncDeviceData(syncMode: String, isPullToRefresh: Boolean) {
        LogUtil.debugLog(TAG, "$mMemberId --start syncData--")
        if (!TextUtils.isEmpty(mMemberId)) {
            homePresenter.syncData(mMemberId, 0, syncMode, isPullToRefresh)
            homePresenter.syncNetWorkData(mMemberId, 0, isPullToRefresh)
        }
    }

    fun loadHomePageData() {
        if (!TextUtils.isEmpty(mMemberId)) {
            homePresenter.getHomePageData(mMemberId, 0)
        }
    }

    /**
     * Safe calls skip any card that has not been built; the remote location card stays null until
     * the Baidu SDK init has finished.
     */
    fun propagateMemberId(memberId: String) {
        mSportCardView?.setMemberId(memberId)
        mHeartCardView?.setMemberId(memberId)
        mSleepCardView?.setMemberId(memberId)
        mBloodOxygenCardView?.setMemberId(memberId)
        mTempCardView?.setMemberId(memberId)
        mBloodPressCardView?.setMemberId(memberId)
        mEcgCardView?.setMemberId(memberId)
        mPressureCardView?.setMemberId(memberId)
        mRemoteLocationCardView?.setMemberId(memberId)
    }

    /**
     * The presenter must exist before resolveCurrentMemberId, which reads from it. memberList is
     * set there before getMemberListRemote, so updateMemberList's clear() finds it initialized
     * when the remote answer arrives.
     */
    fun initData() {
        initTime = System.currentTimeMillis()
        homePresenter = HomePresenter(this)
        mMemberId = resolveCurrentMemberId()
        propagateMemberId(mMemberId)
        homePresenter.getMemberListRemote()
        loadHomePageData()
        LogUtil.i(TAG, "$mMemberId --initData--")
    }

    /**
     * Wires the header, member switch, scroll and app-protect controls, then builds the cards and
     * the refresh listener. homePresenter does not exist yet, so nothing here may call it
     * immediately.
     */
    fun initView() {
        viewBinding.imgFamilyManagement.setOnClickListener { view -> onFamilyManagementClick(this@HomeActivity, view) }
        viewBinding.homeHeader.header.setOnClickListener { view -> onHeaderClick(this@HomeActivity, view) }
        // The popup is anchored to the top bar (homeTop), not to the icon that was tapped.
        viewBinding.healthMultiUserIcon.setOnClickListener { view ->
            val popupAnchor: View = this@HomeActivity.viewBinding.homeTop
            showMemberSwitchPopup(popupAnchor)
        }
        viewBinding.scrollLayout.setOnScrollChangeListener(
            object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    view: View?,
                    i: Int,
                    i1: Int,
                    i2: Int,
                    i3: Int
                ) {
                    // The second parameter of OnScrollChangeListener is scrollY. For example, 21
                    // px shows the compact title, while 20 px or less hides it but keeps its space
                    // (INVISIBLE).
                    if (i1 > 20) {
                        viewBinding.healthHomeTitle.visibility = View.VISIBLE
                    } else {
                        viewBinding.healthHomeTitle.visibility = View.INVISIBLE
                    }
                }
            }
        )
        viewBinding.tvAppProtectSetting.setOnClickListener { view -> onAppProtectSettingClick(this@HomeActivity, view) }
        viewBinding.ivCloseAppProtectTips.setOnClickListener { view -> onCloseAppProtectTipsClick(this@HomeActivity, view) }
        // APP_PROTECT_SETTING is only set to true by the "finished" button in
        // onCloseAppProtectTipsClick; until then the tip shows each time the view is built.
        viewBinding.clAppProtect.visibility =
            if (GlobalVariable.APP_PROTECT_SETTING.get())
                View.GONE
            else
                View.VISIBLE
        initListCards()
        initRefreshLayout()
    }

    /**
     * Builds the remote location card only once; if initListCards already created it (Baidu init
     * had finished), this does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaiduSDKInit(baiduSDKInitEvent: BaiduSDKInitEvent) {
        LogUtil.debugLog(TAG, "-- onBaiduSDKInit")
        if (mRemoteLocationCardView == null) {
            mRemoteLocationCardView = createRemoteLocationCardView()
            // addView with index 4 needs homeContent to already hold at least four children, or
            // ViewGroup throws IndexOutOfBoundsException.
            viewBinding.homeContent.addView(mRemoteLocationCardView, 4)
            // Starts hidden; updateRemoteLocationCardVisibility decides later whether a watch
            // device justifies showing it.
            mRemoteLocationCardView?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addSingleActivity(HomeActivity::class.java.name, this)
        viewBinding = ActivitySportsHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.debugLog(TAG, "EventBus register")
            EventBus.getDefault().register(this)
        }
        // Views are built before initData, so the cards are created with an empty member id and
        // receive the real one from propagateMemberId.
        initView()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataUploadEvent(dataUploadEvent: DataUploadEvent) {
        LogUtil.debugLog(TAG, "-- receive DataUploadEvent type = " + dataUploadEvent.type + " reportData")
        // Forwards the event's type unchanged; with no member selected the report is skipped.
        reportDataOfType(dataUploadEvent.type)
    }

    override fun onDestroy() {
        LogUtil.i(TAG, "$mMemberId --onDestroyView--")
        super.onDestroy()
        // Only the sport, ECG and remote location cards get lifecycle calls; the other cards
        // receive data updates only.
        mSportCardView?.onDestroy()
        mEcgCardView?.onDestroy()
        mRemoteLocationCardView?.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAdd(deviceAddEvent: DeviceAddEvent) {
        // A list of exactly one member whose id is empty prompts a fresh remote member fetch. In
        // every case a network sync follows.
        if (!memberList.isEmpty()) {
            if (memberList.size == 1 && memberList[0].memberId.isEmpty()) {
                LogUtil.debugLog(TAG, "EventBus DeviceAddEvent refresh Home")
                homePresenter.getMemberListRemote()
            }
        }
        homePresenter.syncNetWorkData(mMemberId, 0, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAuthDone(deviceAuthDoneEvent: DeviceAuthDoneEvent) {
        // Checks only while resumed, because showDeviceUpgradeDialog would drop the result anyway.
        LogUtil.d(TAG, "DeviceAuthDoneEvent checkDeviceUpgrade mIsOnResume = $isOnResume")
        if (isOnResume) {
            homePresenter.checkDeviceUpgrade(mMemberId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceChangeEvent(deviceChangeEvent: DeviceChangeEvent) {
        LogUtil.d(TAG, "DeviceChangeEvent")
        // Visibility is recomputed first, since a changed device set may add or remove a watch;
        // the sync then runs in both modes with type 6.
        updateRemoteLocationCardVisibility()
        homePresenter.syncData(mMemberId, 6, "SYNC_REMOTE_AND_BLE_MODE", true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceRemoveEvent(deviceRemoveEvent: DeviceRemoveEvent) {
        LogUtil.d(
            TAG, "DeviceRemoveEvent deviceSerial = " +
                    deviceRemoveEvent.deviceInfo.deviceSerial
        )
        // Runs a network sync only; the device list, and with it the remote card, is not
        // recomputed here.
        homePresenter.syncNetWorkData(mMemberId, 0, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEvent) {
        LogUtil.debugLog(TAG, "EventBus LoginEvent code = " + loginEvent.code)
        // Any other code is ignored, so the member list is refetched only on code 0.
        if (loginEvent.code == 0) {
            homePresenter.getMemberListRemote()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        LogUtil.d(TAG, "LogoutEvent")
        // Order matters: the member id is resolved first so that the rebuilt cards get it, and
        // visibility is set after the rebuild because a new remote card starts GONE.
        reloadMemberList()
        removeCardViews()
        updateRemoteLocationCardVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeasureDoneEvent(refreshEvent: MeasureDoneEvent) {
        LogUtil.i(TAG, "receive MeasureDoneEvent type = " + refreshEvent.type + " syncData")
        // Uses BLE-only mode and the measurement's own type, so only that data is pulled.
        homePresenter.syncData(mMemberId, refreshEvent.type, "SYNC_BLE_MODE", true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberAddEvent(memberRefreshEvent: MemberRefreshEvent) {
        LogUtil.d(TAG, "MemberRefreshEvent")
        reloadMemberList()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i(TAG, "--onPause--")
        // Clearing the flag here keeps the upgrade dialog from appearing while the page is in the
        // background.
        isOnResume = false
        mRemoteLocationCardView?.onPause()
        mSportCardView?.onPause()
        mEcgCardView?.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeEvent(refreshHomeEvent: RefreshHomeEvent) {
        LogUtil.i(TAG, "receive RefreshHomeEvent type = " + refreshHomeEvent.type + " from = " + refreshHomeEvent.from)

        // The event's type is passed through; onResume's day-change path posts type 0.
        homePresenter.getHomePageData(mMemberId, refreshHomeEvent.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteLocationDeviceChangeEvent(sendEvent: RemoteLocationDeviceChangeEvent) {
        LogUtil.i(TAG, "receive RemoteLocationDeviceChangeEvent syncData")
        // A location-device change gets a network-only sync with type 11.
        homePresenter.syncNetWorkData(mMemberId, 11, true)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "--- onResume ---")
        mSportCardView?.onResume()
        mEcgCardView?.onResume()
        mRemoteLocationCardView?.onResume()
        LogUtil.i(TAG, "$mMemberId --onResume syncData--")
        // Each resume pulls BLE data only; remote data is left to pull-to-refresh and to member
        // changes.
        syncDeviceData("SYNC_BLE_MODE", false)
        LogUtil.debugLog(
            TAG, "onResume checkTime mInitTime = " + DateUtil.formatTime(initTime) + " currentTime = " + DateUtil.formatTime(
                System.currentTimeMillis()
            )
        )
        // If the creation day is no longer today, a RefreshHomeEvent(0, 0) is posted. This
        // activity subscribes to it, so it reloads its own page data with type 0.
        if (!DateTimeUtil.isToday(initTime)) {
            // The day has changed since the page was set up: ask for a refresh
            EventBus.getDefault().post(RefreshHomeEvent(0, 0))
            LogUtil.debugLog(TAG, "not same day send refresh event!")
        }
        // Set before checkDeviceUpgrade so that a dialog request from that check passes the
        // isOnResume gate.
        isOnResume = true
        homePresenter.checkDeviceUpgrade(mMemberId)
    }

    fun updateRemoteLocationCardVisibility() {
        // A null result and an empty result are handled the same way: the member counts as having
        // no devices.
        val checkResult = HealthDeviceRepository.getMemberDevices(mMemberId, true).local()
        if (checkResult == null || checkResult.isEmpty()) {
            LogUtil.i(TAG, "$mMemberId checkDeviceNum 0")
            // With no devices, the add-device header is shown (its click runs startDeviceAdd), and
            // the member switch icon, the message dot and the remote card are hidden.
            viewBinding.healthMultiUserIcon.visibility = View.GONE
            viewBinding.homeHeader.header.visibility = View.VISIBLE
            viewBinding.viewFamilyManagementMessageDot.visibility = View.GONE
            mRemoteLocationCardView?.let {
                LogUtil.d(TAG, "hide remoteLocationCardView")
                it.visibility = View.GONE
            }
            return
        }
        LogUtil.i(TAG, "$mMemberId checkDeviceNum = " + checkResult.size)
        // Made visible only when there is more than one member to switch between.
        if (memberList.size > 1) {
            viewBinding.healthMultiUserIcon.visibility = View.VISIBLE
        }
        viewBinding.homeHeader.header.visibility = View.GONE
        viewBinding.viewFamilyManagementMessageDot.visibility = View.VISIBLE
        var show = false
        // Stops at the first 4G or Bluetooth watch. For example, devices [band, 4G watch] give
        // show = true on the second entry.
        for (device in checkResult) {
            if (DeviceUtil.isWatch4G(device.deviceType) || DeviceUtil.isWatchBt(device.deviceType)) {
                show = true;
                break;
            }
        }
        mRemoteLocationCardView?.let {
            // Even with a watch, a per-member hide flag stored in HealthVariable keeps the card
            // GONE.
            if (show && !HealthVariable.getRemoteLocationCardHideClick(mMemberId, false)) {
                LogUtil.d(TAG, "show remoteLocationCardView")
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Destroys the cards that have lifecycle hooks, detaches all top-level cards and both rows,
     * then rebuilds the whole set with the current mMemberId.
     */
    fun removeCardViews() {
        mSportCardView?.onDestroy()
        mRemoteLocationCardView?.onDestroy()
        viewBinding.homeContent.removeView(mSportCardView)
        viewBinding.homeContent.removeView(mRemoteLocationCardView)
        viewBinding.homeContent.removeView(mHeartCardView)
        viewBinding.homeContent.removeView(mSleepCardView)
        // The rows are emptied before they are removed so that their child cards are detached as
        // well.
        mSmallCardLayout?.removeAllViews()
        viewBinding.homeContent.removeView(mSmallCardLayout)
        viewBinding.homeContent.removeView(mBloodPressCardView)
        mSmallCardLayout2?.removeAllViews()
        viewBinding.homeContent.removeView(mSmallCardLayout2)
        initListCards()
    }

    /**
     * A tap on a security-zone message marks it read through the presenter, using the subType and
     * msgId the card reports.
     */
    fun createRemoteLocationCardView(): HomeRemoteLocationCardView {
        LogUtil.debugLog(TAG, "-- createRemoteLocationCardView")
        val view = HomeRemoteLocationCardView(this)
        view.setMemberId(mMemberId)
        view.setOnClickListener(object : HomeRemoteLocationCardView.OnClickListener {
            override fun onClick(subType: Int, msgId: String) {
                homePresenter.setSecurityZoneEventRead(subType, msgId)
            }
        })
        return view
    }

    /**
     * weightSum 2 with children of weight 1 gives each child half of the row. The second row holds
     * one card, so the temperature card takes half the width and the other half stays empty.
     */
    fun createSmallCardLayout(): LinearLayout {
        val mSmallLayout = LinearLayout(this@HomeActivity)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mSmallLayout.layoutParams = layoutParams
        mSmallLayout.weightSum = 2f
        mSmallLayout.orientation = LinearLayout.HORIZONTAL
        return mSmallLayout
    }

    /**
     * HomeContract View Interface method implement.
     */
    override fun showDeviceUpgradeDialog(
        upgradeInfo: DevUpgradeInfo,
        devInfo: HealthDeviceInfo
    ) {
        // A result that arrives while the page is paused is dropped, not queued.
        if (!isOnResume) {
            LogUtil.errorLog(TAG, "showDeviceUpgradeDialog mIsOnResume false return!")
            return
        }
        // Without a package there is nothing to describe, so no dialog is shown.
        val pkg = upgradeInfo.pkg ?: return

        val firmwareVersion = pkg.firmwareVersion
        val deviceSerial = devInfo.getDeviceSerial()
        val isUpgradeNoticeAlreadyShow: Boolean =
            HealthVariable.getDeviceUpgradeNotice(deviceSerial + firmwareVersion)
        LogUtil.debugLog(
            TAG, "showDeviceUpgradeDialog "
                    + deviceSerial + firmwareVersion + " isUpgradeNoticeAlreadyShow = " + isUpgradeNoticeAlreadyShow
        )
        if (isUpgradeNoticeAlreadyShow) {
            return
        }

        val title = mMemberInfo?.nickname + getString(R.string.device_of) + devInfo.deviceType + getString(R.string.device_new_version)
        val message: String = (getString(R.string.device_version) + firmwareVersion)
        // Converts bytes to MiB. For example, 5242880 / 1048576 = 5.0, formatted as "5.0" with one
        // decimal.
        val sizeMByte: Float =
            upgradeInfo.pkg.packageSize.toFloat() / (1024 * 1024)
        val size: String = (getString(R.string.device_upgrade_size)
                + String.format("%.1f", sizeMByte) + getString(R.string.device_upgrade_size_unit))
        val upgradeInfoMessage: String = upgradeInfo.pkgDesc.packageDesc
        // A dialog is built only when none exists; a second request while one is open does
        // nothing.
        if (mDUpgradeEZDialog == null) {
            mDUpgradeEZDialog = EZDialog.Builder(this)
                .setTitle(title)
                .setMessage(
                    (message + "\n" + size + "\n" + getString(R.string.device_upgrade_info)
                            + "\n" + upgradeInfoMessage)
                )
                .setMessageGravity(Gravity.START)
                .setNegativeButton(
                    getString(R.string.device_upgrade_later),
                    DialogInterface.OnClickListener { _, _ ->
                        HealthVariable.setDeviceUpgradeNotice(deviceSerial + firmwareVersion, true)
                        mDUpgradeEZDialog?.dismiss()
                        mDUpgradeEZDialog = null
                    })
                .setPositiveButton(
                    R.string.device_upgrade_now,
                    DialogInterface.OnClickListener { _, which ->
                        BluetoothHelper.checkForDevice(this@HomeActivity,
                            devInfo.getBleAddress(),
                            object : BluetoothHelper.BleCheckListener() {
                                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                                    //当前设备当前版本已经显示过
                                    HealthVariable.setDeviceUpgradeNotice(
                                        deviceSerial + firmwareVersion, true
                                    )
                                    mDUpgradeEZDialog?.dismiss()
                                    mDUpgradeEZDialog = null
                                    XRouter.getRouter().create(
                                        HealthDeviceNavigator::class.java
                                    )
                                        .toDeviceUpgradeActivity(devInfo.getDeviceSerial())
                                }
                            })
                    }, false
                )
                .setCancelable(false)
                .create()
            // Shown right after creation, as long as it is not already on screen.
            if (mDUpgradeEZDialog != null && !mDUpgradeEZDialog!!.isShowing()) {
                mDUpgradeEZDialog!!.show()
            }
        }
    }

    /**
     * Always returns the first member of the presenter's local list, so the local list needs at
     * least one entry; get(0) throws on an empty list.
     */
    fun resolveCurrentMemberId(): String {
        memberList = homePresenter.getMemberListLocal()
        mMemberInfo = memberList.get(0)
        // A null memberId from the first member becomes "", which turns the member-guarded calls
        // into no-ops.
        return mMemberInfo?.memberId ?: ""
    }

    /**
     * Adds cards to homeContent in this order: sport, remote location (only when Baidu init has
     * finished), heart, sleep, blood pressure, an oxygen/pressure row and a temperature row. Each
     * card gets the id current at the time of the call.
     */
    fun initListCards() {
        LogUtil.infoLog(TAG, "initListCard start")

        //fitness start
        mSportCardView = HomeSportCardView(this)
        mSportCardView!!.setMemberId(mMemberId)
        viewBinding.homeContent.addView(mSportCardView)
        //fitness end

        if (LocalInfo.IS_BAIDU_INIT_FINISH) {
            mRemoteLocationCardView = createRemoteLocationCardView()
            viewBinding.homeContent.addView(mRemoteLocationCardView)
            mRemoteLocationCardView?.visibility = View.GONE
        }

        mHeartCardView = HomeHeartCardView(this)
        mHeartCardView!!.setMemberId(mMemberId)
        viewBinding.homeContent.addView(mHeartCardView)

        //sleep start
        mSleepCardView = HomeSleepCardView(this)
        mSleepCardView!!.setMemberId(mMemberId)
        viewBinding.homeContent.addView(mSleepCardView)
        //sleep end

        //blood press start
        mBloodPressCardView = HomeBloodPressCardView(this)
        mBloodPressCardView!!.setMemberId(mMemberId)
        viewBinding.homeContent.addView(mBloodPressCardView)
        //blood press end

        //small card start
        mSmallCardLayout = createSmallCardLayout()

        //blood oxygen start
        mBloodOxygenCardView = HomeBloodOxygenCardView(this)
        // A width of 0 with weight 1 makes LinearLayout share the row by weight instead of by
        // measured width.
        var layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 20 dp end margin on the left card of the row is the gap between the two half-width
        // cards.
        layoutParams.marginEnd = CommonUtils.dip2px(this, 20f)
        layoutParams.weight = 1f
        mBloodOxygenCardView?.setLayoutParams(layoutParams)
        mBloodOxygenCardView?.setMemberId(mMemberId)
        mSmallCardLayout?.addView(mBloodOxygenCardView)
        //blood oxygen end

        //pressure start
        mPressureCardView = HomePressureCardView(this)
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        mPressureCardView?.setLayoutParams(layoutParams)
        mPressureCardView?.setMemberId(mMemberId)
        mSmallCardLayout?.addView(mPressureCardView)
        //pressure end

        viewBinding.homeContent.addView(mSmallCardLayout)
        //small card end

        //small card2 start
        mSmallCardLayout2 = createSmallCardLayout()

        //temperature start
        mTempCardView = HomeTempCardView(this)
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = CommonUtils.dip2px(this, 20f)
        layoutParams.weight = 1f
        mTempCardView?.layoutParams = layoutParams
        mTempCardView?.setMemberId(mMemberId)
        mSmallCardLayout2?.addView(mTempCardView)
        //temperature end

        viewBinding.homeContent.addView(mSmallCardLayout2)
        //small card2 end

        LogUtil.infoLog(TAG, "initListCard end")
    }

    /**
     * The update methods forward presenter results unchanged. A card that has not been built
     * leaves its result unused.
     */
    override fun updateBloodOxygenCard(oxygen: BloodOxygenInfo?) {
        mBloodOxygenCardView?.update(oxygen)
    }

    override fun updateBloodPressCard(bloodPressInfo: BloodPressInfo?) {
        mBloodPressCardView?.update(bloodPressInfo)
    }

    /**
     * The map is handed to the sport card as is; its keys and values are read by that card.
     */
    override fun updateDailyExercise(map: Map<Int, Int>) {
        mSportCardView?.updateDaily(map)
    }

    override fun updateEcgCard(ecgInfo: EcgAbstractInfo?) {
        mEcgCardView?.update(ecgInfo)
    }

    override fun updateHeartCard(heartAnalysisInfo: HeartAnalysisInfo?) {
        mHeartCardView?.update(heartAnalysisInfo)
    }

    /**
     * On failure nothing changes. On success the list is copied in, but resolveCurrentMemberId
     * then replaces memberList with the local list and selects its first member before reloading,
     * syncing, reporting type 0 and syncing calendar markers.
     */
    override fun updateMemberList(success: Boolean, list: List<MemberInfo>) {
        LogUtil.debugLog(TAG, "updateMemberList")
        if (success) {
            this.memberList.clear()
            this.memberList.addAll(list)
            mMemberId = resolveCurrentMemberId()
            propagateMemberId(mMemberId)
            updateRemoteLocationCardVisibility()
            loadHomePageData()
            LogUtil.i(TAG, "$mMemberId --updateMemberList" + " success" + " syncData--")
            syncDeviceData("SYNC_REMOTE_AND_BLE_MODE", false)
            reportDataOfType(0)
            SyncCalendarMarkersDataUtils.syncOldData(mMemberId)
        }
    }

    override fun updatePressureCard(pressureInfo: PressureInfo?) {
        mPressureCardView?.update(pressureInfo)
    }

    /**
     * Location results arriving before the Baidu SDK init has finished are not shown, because the
     * card does not exist yet.
     */
    override fun updateRemoteLocateCard(deviceRemoteLocationInfoList: ArrayList<DeviceRemoteLocationInfo>) {
        mRemoteLocationCardView?.update(deviceRemoteLocationInfoList)
    }

    override fun updateSecurityZone(securityZoneInfoList: List<SecurityZoneInfo>?) {
        mRemoteLocationCardView?.updateSecurityZone(securityZoneInfoList)
    }

    override fun updateSecurityZoneEvent(securityZoneEvent: SecurityZoneEvent?) {
        mRemoteLocationCardView?.updateSecurityZoneEvent(securityZoneEvent)
    }

    override fun updateSleepCard(sleepAnalysisInfo: SleepAnalysisInfo?) {
        mSleepCardView?.update(sleepAnalysisInfo)
    }

    override fun updateSportHistory(sportRecordInfo: SportRecordInfo?) {
        mSportCardView?.updateRecord(sportRecordInfo)
    }

    override fun updateTemperatureCard(temperatureInfo: TemperatureInfo?) {
        mTempCardView?.update(temperatureInfo)
    }

    /**
     * Pull-to-refresh calls onPullToRefresh, which stops the spinner after a fixed delay.
     */
    fun initRefreshLayout() {
        viewBinding.refreshLayout.setOnRefreshListener {
            //刷新要做的事情
            onPullToRefresh(this)
        }
    }

    /**
     * These click handlers are called from initView's listeners and receive the activity
     * explicitly.
     */
    companion object {

        /**
         * In milliseconds: the spinner stops 3 seconds after a pull.
         */
        private const val REFRESH_TIME_OUT = 3000

        /**
         * When logged in, opens the Flutter family manager page through the initialRoute argument;
         * otherwise it sends the user to log in.
         */
        private fun onFamilyManagementClick(context: HomeActivity, view: View) {
            if (LocalInfo.getInstance().isLogin()) {
                val extraParam: MutableMap<String, Any> = mutableMapOf(
                    "initialRoute" to "/family_manager/family_manager_page"
                )
                val routeOptions = OblatixFlutterRouteOptions.Builder()
                    .arguments(extraParam)
                    .build()
                OblatixFlutter.instance().open(routeOptions)
            } else {
                ActivityUtil.goToLogin(context, true, "", false)
            }
        }

        private fun onHeaderClick(
            context: HomeActivity,
            view: View
        ) {
            context.startDeviceAdd()
        }

        /**
         * Passes the brand and the first locale's language as a query string after the hash route
         * of the app-protection web page.
         */
        private fun onAppProtectSettingClick(context: HomeActivity, view: View) {
            if (LocalInfo.getInstance().isLogin()) {
                val defaultLocale = context.resources.configuration.locales[0]
                val postData = "brand=${PrivacyMethod.brand()}&lang=${defaultLocale.language}"
                LogUtil.d(context.TAG, "postData: $postData")
                XRouter.getRouter().create(WebNavigator::class.java)
                    .toWebViewActivity(
                        UrlManager.getInstance().getHealthUrl(
                            "/h5/SportHealthyBfeh5/index.html#/appProtection?$postData"
                        )
                    )
            } else {
                ActivityUtil.goToLogin(context, true, "", false)
            }
        }

        /**
         * "Finished" saves the flag and hides the tip for good. "Not set" hides it only until the
         * views are built again, and "Cancel" leaves it showing.
         */
        private fun onCloseAppProtectTipsClick(context: HomeActivity, view: View) {
            EZDialog.Builder(context)
                .setTitle(context.getString(R.string.app_protect_tips_title))
                .setMessage(context.getString(R.string.app_protect_tips_desc))
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(R.string.app_protect_setting_finished),
                    context.getColor(R.color.app_protect_button_text_color),
                    0
                ) { _, _ ->
                    GlobalVariable.APP_PROTECT_SETTING.set(true)
                    context.viewBinding.clAppProtect.visibility = View.GONE
                }
                .setNeutralButton(
                    context.getString(R.string.app_protect_no_set),
                    context.getColor(R.color.app_protect_button_text_color),
                    0
                ) { _, _ ->
                    context.viewBinding.clAppProtect.visibility = View.GONE
                }
                .setNegativeButton(
                    context.getString(R.string.negative_btn_cancel),
                    context.getColor(R.color.light_text),
                    0
                ) { _, _ ->
                    // donothing
                }
                .create()
                .show()
        }
    }
}
