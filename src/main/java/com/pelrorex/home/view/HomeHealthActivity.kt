/*
 * Shows the home health screen: a view pager with one page per family member and a matching tab
 * strip, under a collapsing app bar. Member data enters through initData and the presenter's
 * updateMemberList callback, and is then pushed into the shared memberList, the tab adapter and
 * the header state. EventBus handlers for login, logout, device and member changes either fetch
 * the list again or edit memberList in place. Unread share invitations are requested in onResume,
 * and the first one gets a dialog once per 30-day record kept in HealthVariable.
 */
package com.pelrorex.home.view

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.oblatix.xrouter.XRouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrorex.flutter.OblatixFlutter
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivityHealthTabHomeBinding
import com.pelrorex.home.presenter.HomeHealthContract
import com.pelrorex.home.presenter.HomeHealthPresenter
import com.pelrorex.home.view.adapter.TabHealthStateAdapter
import com.videogo.common.ActivityStack
import com.videogo.constant.UrlManager
import com.videogo.eventbus.health.DeviceAddEvent
import com.videogo.eventbus.health.MemberDataChangeEvent
import com.videogo.eventbus.health.MemberRefreshEvent
import com.videogo.eventbus.health.MemberSelectUpdateEvent
import com.videogo.eventbus.health.NoticeMemberUpdateEvent
import com.videogo.eventbus.mixedevent.LoginEvent
import com.videogo.eventbus.mixedevent.LogoutEvent
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.ShareInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.privacy.PrivacyMethod
import com.videogo.ui.BaseActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.CommonUtils
import com.videogo.util.GlobalVariable
import com.videogo.util.HealthVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.xrouter.navigator.WebNavigator

import java.util.LinkedHashMap
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class HomeHealthActivity : BaseActivity<HomeHealthContract.Presenter>(), HomeHealthContract.View {

    /**
     * Log tag for every message written by this screen.
     */
    private val TAG: String = HomeHealthActivity::class.java.simpleName

    /**
     * Bound in onCreate before initView and initData run, so every later view access relies on
     * that order.
     */
    private lateinit var viewBinding: ActivityHealthTabHomeBinding

    /**
     * Created at the start of initData. It supplies both the local and the remote member lists,
     * and it takes share replies and uploads.
     */
    private lateinit var healthPresenter: HomeHealthPresenter
    /**
     * Single backing list shared with the tab adapter. Some paths clear it in place and others
     * reassign it, so the adapter is handed the list again through setList after a reassignment.
     */
    private lateinit var memberList: MutableList<MemberInfo>
    /**
     * Stays null until initTabs runs, so calls made through it before that do nothing.
     */
    private var mHealthAdapter: TabHealthStateAdapter? = null
    /**
     * Kept so fetchUnreadShares can skip the unread-share request while this dialog is still on
     * screen.
     */
    private var shareDialog: EZDialog? = null

    // 分享记录有效期：30天
    private val shareRecordExpireMillis: Long = 2592000000L

    /**
     * Both paddings are pixel values computed in initView from 12dp and 18dp. They are applied as
     * the app bar collapses or expands.
     */
    private var collapsedTopPadding:Int = 0
    private var expandedTopPadding:Int = 0

    /**
     * The order matters: the binding must exist before initView wires listeners, and initData must
     * create the presenter and memberList before the tabs are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addSingleActivity(HomeHealthActivity::class.java.name, this)
        viewBinding = ActivityHealthTabHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The guard prevents a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.debugLog(TAG, "EventBus register")
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
    }

    /**
     * Unregisters from EventBus so that no subscriber method runs against a destroyed activity.
     */
    override fun onDestroy() {
        LogUtil.i(TAG, "--onDestroyView--")
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun hideTopViewOnLogout() {
        LogUtil.debugLog(TAG, "--logoutHideTopView Tab----")
        viewBinding.viewTabLayoutFamilyManagementMessageDot.visibility = View.GONE
    }

    /**
     * For state 0 the member is first removed, then the whole list is reloaded from local storage;
     * the when block below then finds the member's new position in that reloaded list and
     * announces it as an insertion.
     */
    private fun handleMemberDataChange(event: MemberDataChangeEvent) {
        val memberE: MemberInfo? = event.memberInfo
        val refreshState: Int = event.refreshState
        LogUtil.debugLog(TAG, "memberDataChange: event = $event ")
        LogUtil.debugLog(TAG, "memberDataChange:同步本地前使用人size ${memberList.size}")
        // State 0 means the local data was already changed. Removing the old entry and reloading
        // keeps memberList in step with the presenter's local copy.
        if (refreshState == 0) {
            //本地删除
            val delIndex: Int = memberList.indexOf(memberE)
            if (delIndex >= 0) {
                memberList.removeAt(delIndex)
                mHealthAdapter?.notifyItemRemoved(delIndex)
            }
            memberList = healthPresenter.getMemberListLocal()
            mHealthAdapter?.setList(memberList)
        }

        // The lookup relies on MemberInfo equality. If the member is not found (index -1), no UI
        // change is made for any state.
        val index = memberList.indexOf(memberE)
        if (index >= 0) {
            when (refreshState) {
                0 -> {
                    //添加到本地列表：刷新通知ui
                    mHealthAdapter?.notifyItemInserted(index)
                    // The page switch is posted so it runs after the pager has taken in the
                    // insertion.
                    viewBinding.viewPagerHealth.post {
                        viewBinding.viewPagerHealth.setCurrentItem(index)
                    }
                    updateHeaderState()
                }

                1 -> {
                    //本地删除通知ui
                    memberList.removeAt(index)
                    mHealthAdapter?.notifyItemRemoved(index)
                    updateHeaderState()
                }

                // State 2 only renames the member: the existing custom tab view gets a new title,
                // and the pages are not rebuilt.
                2 -> {
                    //更新用户信息，只需要更新名字
                    val tab = viewBinding.tabHealth.getTabAt(index)
                    val customView = tab?.customView
                    val textView = customView?.findViewById<TextView>(R.id.tvName)
                    textView?.text = getTabTitle(memberE!!)
                }
            }
        }
        LogUtil.debugLog(TAG, "memberDataChange:同步本地后使用人size ${memberList.size}")
    }

    /**
     * Reloads from local storage, because no list argument is passed, and then redraws all tabs.
     * It is used after logout.
     */
    private fun refreshFromLocal() {
        replaceMemberList()
        LogUtil.debugLog(TAG, "refreshFromLocal = mMemberListSize = ${memberList.size}")
        updateTab()
    }

    /**
     * Selected tabs get 20sp bold black text; unselected tabs get 16sp normal grey text.
     */
    private fun styleTabText(textView: TextView, isSelect: Boolean) {
        textView.textSize = if (isSelect) 20f else 16f
        textView.setTypeface(
            null,
            if (isSelect) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
        )

        textView.setTextColor(getColor(if (isSelect) R.color.black else R.color.color_grey_ababab))
    }

    private fun showMessageDot() {
        viewBinding.viewTabLayoutFamilyManagementMessageDot.visibility = View.VISIBLE
    }

    /**
     * Builds the message as: owner nickname, the owner account in brackets with characters 3
     * through 6 replaced by a mask string, then fixed hint text. For role MEMBER the member's
     * mobile number is added in brackets.
     */
    private fun showShareDialog(shareInfo: ShareInfo) {
        val strBuilder: StringBuilder = StringBuilder()
        strBuilder.append(shareInfo.ownerNickName)
            .append(resources.getString(R.string.share_square_brackets_left))
            .append(StringBuilder(shareInfo.ownerAccount).replace(3, 7, resources.getString(R.string.share_center_phone_hide)).toString())
            .append(resources.getString(R.string.share_square_brackets_right))
            .append(resources.getString(R.string.share_hint1))
        if (TextUtils.equals(shareInfo.memberRol, MEMBER_ROL_MEMBER)) {
            strBuilder.append(resources.getString(R.string.share_hint2))
                .append(resources.getString(R.string.share_square_brackets_left))
                .append(shareInfo.memberMobile)
                .append(resources.getString(R.string.share_square_brackets_right))
        } else {
            strBuilder.append(resources.getString(R.string.share_hint3))
        }
        strBuilder.append(resources.getString(R.string.share_hint4))
        // The three buttons map to the possible replies. Receive opens the share detail page,
        // later does nothing, and refuse sends reply code "R" through the presenter.
        val shareDialogBuilder: EZDialog.Builder = EZDialog.Builder(this, 2)
        shareDialog = shareDialogBuilder.setTitle(resources.getString(R.string.family_share_dialog_title))
            .setMessage(strBuilder.toString())
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(R.string.family_share_dialog_receive_btn),
                ContextCompat.getColor(this, R.color.brand_color_dark),
                0
            ) { dialog, which -> openShareDetail(shareInfo) }.setNegativeButton(
                resources.getString(R.string.family_share_dialog_later_btn),
                ContextCompat.getColor(this, R.color.light_text), 0
            ) { dialog, which ->
            }.setNeutralButton(
                resources.getString(R.string.family_share_dialog_refuse_btn),
                ContextCompat.getColor(this, R.color.warning_text), 0
            ) { dialog, which -> healthPresenter.setShareReply(shareInfo.shareId, "R") }
            .create()
        if (shareDialog != null) {
            shareDialog!!.show()
        }
        // Stores the expiry as now plus 30 days. shareUnReadMessage sees this record and skips the
        // dialog for this share until cleanExpiredShareRecords drops the entry.
        HealthVariable.setShareRecord(shareInfo.shareId, System.currentTimeMillis() + shareRecordExpireMillis)
    }

    /**
     * The offset listener fires on every scroll step, so the padding is changed only when it
     * actually differs. Bottom padding is always set to 0.
     */
    private fun applyCollapsedTabPadding() {
        val tabContainer = viewBinding.clTabLayoutFamilyManagement
        if (tabContainer.paddingTop != collapsedTopPadding) {
            tabContainer.setPadding(tabContainer.paddingLeft, collapsedTopPadding, tabContainer.paddingRight, 0)
        }
    }

    private fun applyExpandedTabPadding() {
        val tabContainer = viewBinding.clTabLayoutFamilyManagement
        if (tabContainer.paddingTop != expandedTopPadding) {
            tabContainer.setPadding(tabContainer.paddingLeft, expandedTopPadding, tabContainer.paddingRight, 0)
        }
    }

    /**
     * With scroll flags the header collapses until only its minimum height shows; NO_SCROLL keeps
     * it fixed. The params are assigned back so the change takes effect.
     */
    private fun setCollapsingScrollEnabled(isScroll: Boolean) {
        val params = viewBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (isScroll) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        viewBinding.collapsingToolbarLayout.layoutParams = params
    }

    /**
     * With a list argument, its items are copied into memberList. With none, memberList is
     * replaced by the presenter's local list. In both cases the header is then updated to match
     * the new size.
     */
    private fun replaceMemberList(list: List<MemberInfo>? = null) {
        // The initialization check is needed because this is the first writer of memberList during
        // initData.
        if (this::memberList.isInitialized) {
            memberList.clear()
        } else {
            memberList = mutableListOf()
        }
        list?.let { memberList.addAll(it) } ?: run { memberList = healthPresenter.getMemberListLocal() }
        updateHeaderState()
    }

    private fun requestMemberList() {
        healthPresenter.getMemberListRemote()
    }

    /**
     * Passes the current memberList to the adapter and redraws every page, which matters when
     * memberList was just reassigned.
     */
    private fun updateTab() {
        LogUtil.i(TAG, "--updateTab--")
        mHealthAdapter?.setList(memberList)
        mHealthAdapter?.notifyDataSetChanged()
    }

    /**
     * Logged-in users see the family-management bar. Logged-out users lose it, and the app bar is
     * expanded without animation so no hidden space remains.
     */
    private fun updateHeaderState() {
        if (LocalInfo.getInstance().isLogin() == true) {
            viewBinding.clTabLayoutFamilyManagement.visibility = View.VISIBLE
            applyExpandedTabPadding()
        } else {
            viewBinding.clTabLayoutFamilyManagement.visibility = View.GONE
            viewBinding.appBarLayout.setExpanded(true, false)
        }

        // A single member gets the plain health title and no tabs, and collapsing is turned off.
        // Any other count, including zero, shows the tabs and allows collapsing.
        if (memberList.size == 1) {
            val titleText = resources.getString(R.string.home_health_title)
            viewBinding.tvHomeTitle.text = titleText
            viewBinding.tvHomeTitle.text = titleText
            viewBinding.tabHealth.visibility = View.GONE
            setCollapsingScrollEnabled(false)
        } else {
            val titleText = resources.getString(R.string.sport_guard)
            viewBinding.tvHomeTitle.text = titleText
            viewBinding.tabHealth.visibility = View.VISIBLE
            setCollapsingScrollEnabled(true)
        }

        // The listener is set again on every header update. Each tap opens the Flutter health tab
        // page route.
        viewBinding.tvHomeTitle.setOnClickListener {
            val map: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
            map.put("initialRoute", "/health_data/home_health_tab_page")
            val options = OblatixFlutterRouteOptions.Builder().arguments(map).build()
            OblatixFlutter.instance().open(options)
        }
    }

    /**
     * Called after each successful remote member refresh.
     */
    private fun reportAllMemberData() {
        LogUtil.debugLog(TAG, "--start reportAllMemberData--")
        healthPresenter.uploadAllMemberData()
    }

    /**
     * The presenter must exist before replaceMemberList, which reads local members from it.
     * memberList must exist before initTabs builds the adapter around it.
     */
    private fun initData() {
        healthPresenter = HomeHealthPresenter(this)
        replaceMemberList()
        initTabs()
        requestMemberList() // 获取亲友列表
        LogUtil.i(TAG, "--initData--")
        cleanExpiredShareRecords()
    }

    /**
     * Converts the dp paddings once, hooks the app bar offset, and wires the family-manager and
     * app-protection entry points.
     */
    private fun initView() {
        collapsedTopPadding = CommonUtils.dip2px(this, 12f)
        expandedTopPadding = CommonUtils.dip2px(this, 18f)
        viewBinding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            onOffsetChanged(verticalOffset)
        }
        viewBinding.imgTabLayoutFamilyManagement.setOnClickListener {
            openFamilyManager()
        }
        // A logged-in user opens the app-protection web page, with query parameters for brand and
        // UI language. Anyone else is sent to login.
        viewBinding.tvAppProtectSetting.setOnClickListener {
            if (LocalInfo.getInstance().isLogin()) {
                val locale: Locale = resources.configuration.locales[0]
                val params: String = "brand=" + PrivacyMethod.brand() + "&lang=" + locale.language
                LogUtil.d(TAG, "postData: $params") // 打印

                XRouter.getRouter().create(WebNavigator::class.java)
                    .toWebViewActivity(UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/appProtection?" + params))
            } else {
                ActivityUtil.goToLogin(this, true, "", false)
            }
        }
        // "Finished" sets the global flag so the banner stays hidden on later screens. "Not set"
        // only hides it for this activity instance, and cancel leaves it showing.
        viewBinding.ivCloseAppProtectTips.setOnClickListener {
            EZDialog.Builder(this)
                .setTitle(getString(R.string.app_protect_tips_title))
                .setMessage(getString(R.string.app_protect_tips_desc))
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.app_protect_setting_finished),
                    getColor(R.color.app_protect_button_text_color),
                    0
                ) { _, _ ->
                    GlobalVariable.APP_PROTECT_SETTING.set(true)
                    viewBinding.clAppProtect.visibility = View.GONE
                }.setNeutralButton(
                    getString(R.string.app_protect_no_set),
                    getColor(R.color.app_protect_button_text_color),
                    0
                ) { _, _ ->
                    viewBinding.clAppProtect.visibility = View.GONE
                }
                .setNegativeButton(
                    getString(R.string.negative_btn_cancel),
                    getColor(R.color.light_text),
                    0
                ) { dialog, which -> }
                .create()
                .show()
        }
        // The banner shows unless the global flag is exactly TRUE, so an unset flag counts as not
        // finished.
        viewBinding.clAppProtect.setVisibility(if (java.lang.Boolean.TRUE == GlobalVariable.APP_PROTECT_SETTING.get()) View.GONE else View.VISIBLE)
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. For
     * example, -60 gives 60, which is over 50, so the 12dp padding is used; -30 keeps the 18dp
     * padding.
     */
    private fun onOffsetChanged(verticalOffset:Int) {
        // 折叠超过50像素时收紧顶部间距
        val moveRatio = -verticalOffset
        if (moveRatio > 50) {
            applyCollapsedTabPadding()
        } else {
            applyExpandedTabPadding()
        }
    }



    /**
     * Does nothing if the tab has no custom view yet.
     */
    private fun updateTabSelection(tabIndex: Int, isSelect: Boolean) {
        val tabView = viewBinding!!.tabHealth.getTabAt(tabIndex)?.customView ?: return
        val textView = tabView.findViewById<TextView>(R.id.tvName)!!
        styleTabText(textView, isSelect)
    }


    /**
     * True when no dialog record exists for this share ID, whether it was never shown or its
     * record has already expired and been removed.
     */
    private fun isShareRecordAbsent(shareId:String):Boolean {
        return HealthVariable.getShareRecord(shareId) == null
    }

    // 清理过期分享ID
    private fun cleanExpiredShareRecords() {
        // Each value is an expiry time in milliseconds since the epoch, written by
        // showShareDialog. An entry is removed once the current time reaches it.
        val records: MutableMap<String, Long> = HealthVariable.getShareRecordMap()
        var item:MutableMap.MutableEntry<String, Long>
        val time = System.currentTimeMillis()
        if (records.size > 0) {
            val it: MutableIterator<MutableMap.MutableEntry<String, Long>> = records.entries.iterator()
            while (it.hasNext()) {
                item = it.next()
                val shareId: String = item.key
                if (time >= item.value) {
                    HealthVariable.removeShareRecord(shareId)
                }
            }
        }
    }

    /**
     * Built by TabLayoutMediator for each position. The share flag shows only when isShared equals
     * 1, and the initial style depends on whether this position is the current page.
     */
    private fun createTabView(position: Int): View? {
        val memberInfo = memberList!![position]
        val context = viewBinding!!.tabHealth.context
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_home_multiuser_item, null)
        val textView = tabView.findViewById<TextView>(R.id.tvName)
        val shareFlag = tabView.findViewById<TextView>(R.id.tvShareFlag)
        shareFlag.visibility = if (memberInfo.getIsShared() == 1) View.VISIBLE else View.GONE

        textView.setText(getTabTitle(memberInfo))
        styleTabText(textView, viewBinding!!.viewPagerHealth!!.getCurrentItem() == position)
        return tabView
    }

    /**
     * Once a share is accepted, the member list is fetched again so the shared member appears.
     */
    override fun setShareReplyAccept() { //刷新列表数据
        requestMemberList()
    }

    /**
     * After a refusal, unread shares are requested again with the in-time flag set.
     */
    override fun setShareReplyRefuse() {
        fetchUnreadShares(true)
    }

    /**
     * Falls back to the generic retry message if the server description is empty. For error code
     * 99991 the generic message is always used, even if a description exists.
     */
    override fun setShareReplyRefuseFail(exception: VideoGoNetSDKException) {
        LogUtil.debugLog(TAG, "--setShareReplyRefuseFail exception.resultDes =" + exception.resultDes + "exception.errorCode =" + exception.errorCode + " ----")
        var desc = getString(com.videogo.common.R.string.common_error_server_with_try)
        if (!TextUtils.isEmpty(exception.resultDes)) {
            desc = exception.resultDes
        }
        when (exception.errorCode) {
            99991 -> {
                desc = getString(com.videogo.common.R.string.common_error_server_with_try)
            }
        }
        showToast(desc)
    }

    /**
     * An empty or null list hides the dot. Otherwise only the first share can trigger the dialog,
     * and the dot stays visible while any unread share exists.
     */
    override fun shareUnReadMessage(list: List<ShareInfo>?) {
        if (list.isNullOrEmpty()) {
            hideMessageDot()
            return
        }
        val shareInfo = list[0]
        if (isShareRecordAbsent(shareInfo.shareId)) {
            showShareDialog(shareInfo) //弹窗
        }
        showMessageDot()
    }

    /**
     * Names longer than five characters keep their first four characters plus "...". For example,
     * "abcdefg" becomes "abcd...", while a five-character name stays unchanged.
     */
    private fun abbreviateNickname(nickName: String): String {
        var result = nickName
        if (nickName.length > 5) {
            result = nickName.substring(0, 4) + "..."
        }
        return result
    }

    /**
     * An empty nickname gives an empty title. A member with isShared 0 and role 1 gets the "mine"
     * label instead of a nickname. The result is then shortened, including the label.
     */
    fun getTabTitle(memberInfo: MemberInfo):String {
        var result:String = if (TextUtils.isEmpty(memberInfo.getNickname())) {
            ""
        } else {
            if(memberInfo.isShared == 0 && memberInfo.role == 1){
                getString(
                    R.string.member_tab_mine
                )
            }else{
                memberInfo.nickname
            }
        }
        result = abbreviateNickname(result)
        return result
    }

    /**
     * On failure nothing changes. On success other screens are told to refresh first, then the
     * local list, tabs and upload are updated.
     */
    override fun updateMemberList(success: Boolean, list: MutableList<MemberInfo>) {
        LogUtil.debugLog(TAG, "updateMemberList")
        if (success) {
            LogUtil.i(TAG, "--updateMemberList success syncData--")
            EventBus.getDefault().post(MemberRefreshEvent())
            replaceMemberList(list)
            updateTab()
            reportAllMemberData()
        }
    }


    /**
     * Role values compared against ShareInfo.memberRol when building the share dialog text.
     */
    companion object {
        const val MEMBER_ROL_MANAGER: String = "MANAGER"
        const val MEMBER_ROL_MEMBER: String = "MEMBER"
    }

    /**
     * A logged-in user opens the Flutter family-manager route. Anyone else is sent to login.
     */
    private fun openFamilyManager() {
        if (LocalInfo.getInstance().isLogin()) {
            val map: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
            map.put("initialRoute", "/family_manager/family_manager_page")
            val options = OblatixFlutterRouteOptions.Builder().arguments(map).build()
            OblatixFlutter.instance().open(options)
        } else {
            ActivityUtil.goToLogin(this, true, "", false)
        }
    }

    /**
     * Sends the whole ShareInfo as JSON in the "arguments" entry next to the route, so the Flutter
     * page receives the share details.
     */
    private fun openShareDetail(shareInfo:ShareInfo) {
        if (LocalInfo.getInstance().isLogin()) {
            val map: LinkedHashMap<String, Any> = LinkedHashMap<String, Any>()
            map.put("initialRoute", "/family_manager/share_detail_page")
            val sendParam: String = JsonUtils.toJson(shareInfo)
            map.put("arguments", sendParam)
            val options = OblatixFlutterRouteOptions.Builder().arguments(map).build()
            OblatixFlutter.instance().open(options)
        } else {
            ActivityUtil.goToLogin(this, true, "", false)
        }
    }

    private fun hideMessageDot() {
        viewBinding.viewTabLayoutFamilyManagementMessageDot.visibility = View.GONE
    }

    /**
     * Only runs when logged in. It returns early while the share dialog is showing, so a second
     * dialog is not stacked on top of it.
     */
    private fun fetchUnreadShares(refreshInTime:Boolean) {
        if (LocalInfo.getInstance().isLogin()) {
            val dialog: Dialog? = shareDialog
            if (dialog != null && dialog.isShowing) {
                return  //显示在弹窗时不请求接口
            }
            healthPresenter.getShareUnReadMessage(refreshInTime)
        }
    }



    /**
     * The adapter wraps memberList itself, and the mediator creates a custom view for each tab.
     * The selection listener restyles tabs as they change.
     */
    private fun initTabs() {
        LogUtil.debugLog(TAG, "--initTab--$memberList")
        mHealthAdapter = TabHealthStateAdapter(this, memberList!!)
        viewBinding.viewPagerHealth.setAdapter(mHealthAdapter)
        viewBinding.tabHealth.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabSelection(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabSelection(tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        TabLayoutMediator(viewBinding!!.tabHealth, viewBinding!!.viewPagerHealth!!) { tab, position ->
            tab.setCustomView(createTabView(position))
        }.attach()
        viewBinding!!.viewPagerHealth.setCurrentItem(0)
        // Keeps one page on each side of the current page alive.
        viewBinding.viewPagerHealth.offscreenPageLimit = 1
    }

    /**
     * Fetches the list again only when there is exactly one member and that member has no ID yet,
     * so a new device can bring in real member data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAdd(event: DeviceAddEvent) {
        LogUtil.d(TAG, "DeviceAddEvent")
        if (memberList.isNotEmpty() && memberList.size == 1) {
            val memberId = memberList.get(0).getMemberId()
            if (memberId.isNullOrEmpty()) {
                LogUtil.debugLog(TAG, "EventBus DeviceAddEvent refresh Home")
                requestMemberList()
            }
        }
    }

    /**
     * A login event with code 0 starts a remote member fetch. Other codes are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        LogUtil.debugLog(TAG, "EventBus LoginEvent code = " + event.code)
        if (0 == event.code) {
            requestMemberList()
        }
    }

    /**
     * Hides the message dot and rebuilds the tabs from the local member list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        LogUtil.d(TAG, "LogoutEvent")
        hideTopViewOnLogout()
        refreshFromLocal()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberDataChangeEvent(event: MemberDataChangeEvent) {
        LogUtil.d(TAG, "MemberDataChangeEvent")
        handleMemberDataChange(event)
    }

    /**
     * Switches pages without animation, and only when the member is found and its index is within
     * the current tab count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberSelectUpdateEvent(event: MemberSelectUpdateEvent) {
        LogUtil.d(TAG, "onMemberSelectUpdateEvent")
        val index = memberList.indexOfFirst { it.memberId == event.memberId }
        if (index >= 0) {
            if (index < viewBinding.tabHealth.tabCount) {
                viewBinding.viewPagerHealth.setCurrentItem(index, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeMemberUpdateEvent(event: NoticeMemberUpdateEvent) {
        LogUtil.d(TAG, "NoticeMemberUpdateEvent")
        requestMemberList() // 获取亲友列表
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i(TAG, "--onPause--")
    }

    /**
     * Checks for unread shares each time the screen comes back to the foreground, unless a share
     * dialog is already showing.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "--- onResume ---")
        fetchUnreadShares(false)
    }
}
