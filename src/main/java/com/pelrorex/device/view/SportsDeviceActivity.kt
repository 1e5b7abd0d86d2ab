/*
 * Shows the signed-in user's health devices as pages of a view pager with a tab strip, all backed
 * by the single list mDeviceList, which the adapter, the tab titles and the visibility logic
 * share. onCreate fills that list from the local repository through syncLocalDevices before
 * initView builds the adapter on it. After that, main-thread EventBus events add, remove, refresh,
 * switch or clear devices, each followed by an adapter notification and updateViewVisibility.
 * Selecting a tab puts that device's member in the title, and onStart checks the login state to
 * either redraw the title and tips dot or clear every device.
 */
package com.pelrorex.device.view

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.oblatix.xrouter.XRouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySportsDeviceBinding
import com.pelrorex.device.view.adapter.TabDeviceStateAdapter
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.member.MemberRepository
import com.videogo.data.user.UserRepository
import com.videogo.eventbus.health.DeviceAddEvent
import com.videogo.eventbus.health.DeviceRefreshEvent
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.eventbus.health.MainDevicePageSwitchEvent
import com.videogo.eventbus.mixedevent.LoginEvent
import com.videogo.eventbus.mixedevent.LogoutEvent
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.stat.HikStat
import com.videogo.util.ActivityUtil
import com.videogo.util.DeviceUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.PersonInfoNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SportsDeviceActivity : RootActivity() {
    lateinit var viewBinding: ActivitySportsDeviceBinding
    lateinit var deviceAdapter: TabDeviceStateAdapter
    /**
     * Stored by updateTitleForMember so onStart can redraw the title later; updateViewVisibility
     * resets it to null once the list becomes empty.
     */
    private var mSelectedMemberId: String? = null
    private val TAG = SportsDeviceActivity::class.java.simpleName
    /**
     * initView hands this same instance to TabDeviceStateAdapter, so it is only ever changed in
     * place, and every change must be followed by a notify call or the pages and tabs drift from
     * the data.
     */
    private val mDeviceList = ArrayList<HealthDeviceInfo>()

    @SuppressLint("NotifyDataSetChanged")
    private fun clearAllDevice() {
        // An already empty list needs no notification or view update, so nothing happens then.
        if (mDeviceList.size > 0) {
            mDeviceList.clear()
            deviceAdapter.notifyDataSetChanged()
            updateViewVisibility()
        }
    }

    /**
     * TabLayoutMediator calls this for every page; the checks run in order, so a watch-category
     * device gets the watch title even if its type would match a later check, and an unmatched
     * device shows its raw deviceType.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val item = mDeviceList[position]
        val title = when {
            DeviceUtil.isWatchCategory(item.deviceCategory) -> getString(R.string.title_device_watch_health)
            DeviceUtil.isBloodPressureLeXin(item.deviceType) -> getString(R.string.title_device_blood_pressure)
            DeviceUtil.isEcgMeasure5100Y(item.deviceType) -> getString(R.string.title_device_ecg)
            else -> item.deviceType
        }
        tab.text = title
        // tooltipText exists only from API 26 (O); setting it empty keeps a long press from
        // showing the tab text.
        tab.view.isLongClickable = false
        // don't show a tooltip on long press
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tab.view.tooltipText = ""
    }

    // avatar clicked
    private fun onAvatarClick(view: View) {
        openPersonInfo()
    }

    // add device button clicked
    private fun onDeviceAddButtonClick(view: View) {
        addDeviceFromButton()
    }

    // add device icon clicked
    private fun onDeviceAddIconClick(view: View) {
        addDeviceFromIcon()
    }

    private fun selectDevicePage(position: Int) {
        viewBinding.viewPagerDevice.setCurrentItem(position)
    }

    fun initView() {
        viewBinding.tabDevice.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // update the title when select device
                val item = mDeviceList[tab.position]
                updateTitleForMember(item.memberId)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // nothing
            }
        })
        // Must run after syncLocalDevices in onCreate so the first layout already holds the cached
        // devices.
        deviceAdapter = TabDeviceStateAdapter(this, mDeviceList)
        viewBinding.viewPagerDevice.adapter = deviceAdapter
        TabLayoutMediator(viewBinding.tabDevice, viewBinding.viewPagerDevice) { tab, position ->
            configureTab(tab, position)
        }.attach()
        updateViewVisibility()

        viewBinding.ivDeviceAdd.setOnClickListener { onDeviceAddIconClick(it) }
        viewBinding.btnDeviceAdd.setOnClickListener { onDeviceAddButtonClick(it) }
        viewBinding.imgMoreSetting.setOnClickListener { onAvatarClick(it) }
    }

    fun updateTipsDot() {
        val user = UserRepository.getUserInfo().local()
        if (user != null) {
            // A status of 2 on either the avatar or the nickname shows the dot; when there is no
            // local user the dot keeps its current visibility.
            if (user.avatarStatus == 2 || user.nickNameStatus == 2) {
                viewBinding.tipsDot.visibility = View.VISIBLE
            } else {
                viewBinding.tipsDot.visibility = View.GONE
            }
        }
    }

    /**
     * 更新成员信息相关ui
     */
    fun updateTitleForMember(memberId: String?) {
        LogUtil.d(TAG, "formatPageTitle $memberId")
        // A null or empty id leaves both the title and mSelectedMemberId unchanged, as happens in
        // onStart after the list was emptied.
        if (TextUtils.isEmpty(memberId)) {
            return
        }
        mSelectedMemberId = memberId
        // If the member is not cached locally, the default title is shown, but the id stays stored
        // for the next onStart.
        val member = MemberRepository.getInfo(memberId).local()
        if (member != null) {
            viewBinding.tvDeviceTitle.text =
                String.format(getString(R.string.device_with_member), member.nickname)
        } else {
            showDefaultTitle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySportsDeviceBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        EventBus.getDefault().register(this)
        syncLocalDevices()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when a registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAdd(event: DeviceAddEvent) {
        LogUtil.d(TAG, "onDeviceAdd: ${event.deviceInfo.deviceSerial}")
        // Matching uses HealthDeviceInfo.equals; a device that is already listed is not added
        // again, and its page is selected instead.
        val index = mDeviceList.indexOf(event.deviceInfo)
        if (index >= 0) {
            LogUtil.w(TAG, "already has this device !!!")
            viewBinding.viewPagerDevice.setCurrentItem(index)
        } else {
            mDeviceList.add(event.deviceInfo)
            // New devices are appended, so with two devices already listed the new page gets index
            // 2.
            val newItemIndex = mDeviceList.size - 1
            deviceAdapter.notifyItemInserted(newItemIndex)
            updateViewVisibility()
            // switch to the new page
            viewBinding.viewPagerDevice.post {
                selectDevicePage(newItemIndex)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevicePageSwitchEvent(event: MainDevicePageSwitchEvent) {
        // Stays -1 when no deviceSerial equals event.deviceId, and in that case the current page
        // is left as it is.
        var index = -1
        if (mDeviceList.size > 0) {
            for (i in mDeviceList.indices) {
                if (TextUtils.equals(mDeviceList[i].deviceSerial, event.deviceId)) {
                    index = i
                    break
                }
            }
        }
        LogUtil.d(TAG, "switch device page to $index")
        if (index >= 0) {
            viewBinding.viewPagerDevice.setCurrentItem(index, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onDeviceRefresh(event: DeviceRefreshEvent) {
        LogUtil.d(TAG, "-- onDeviceRefresh --")
        // Notifies the whole adapter only when the cached list really differs from the shown one.
        val deviceChanged = syncLocalDevices()
        if (deviceChanged) {
            deviceAdapter.notifyDataSetChanged()
            updateViewVisibility()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceRemove(event: DeviceRemoveEvent) {
        LogUtil.d(TAG, "onDeviceRemove: ${event.deviceInfo.deviceSerial}")
        // A device that is not listed changes nothing, yet visibility is still recomputed.
        val index = mDeviceList.indexOf(event.deviceInfo)
        if (index >= 0) {
            mDeviceList.removeAt(index)
            deviceAdapter.notifyItemRemoved(index)
        }
        updateViewVisibility()
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        LogUtil.d(TAG, "onLoginEvent code = ${event.code}")
        // Only code 0 triggers a resync; any other code is just logged.
        if (event.code == 0) {
            val deviceChanged = syncLocalDevices()
            if (deviceChanged) {
                deviceAdapter.notifyDataSetChanged()
                updateViewVisibility()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        LogUtil.d(TAG, "onLogoutEvent run")
        clearAllDevice()
    }

    override fun onStart() {
        super.onStart()
        val local = LocalInfo.getInstance()
        if (local.isLogin()) {
            updateTitleForMember(mSelectedMemberId)
            updateTipsDot()
        } else {
            // When logged out, the devices are dropped and the dot is hidden.
            clearAllDevice()
            viewBinding.tipsDot.visibility = View.GONE
        }
    }

    fun addDeviceFromButton() {
        startDeviceAdd()
        // The two add entry points run the same flow and differ only in the recorded click code.
        HikStat.onClickEvent("A0002")
    }

    fun addDeviceFromIcon() {
        startDeviceAdd()
        HikStat.onClickEvent("A0003")
    }

    fun openPersonInfo() {
        LogUtil.infoLog(TAG, "sports_device_avatar to person info")
        XRouter.getRouter().create(PersonInfoNavigator::class.java).toSportsMineActivity();
        HikStat.onClickEvent("C0001")
    }

    fun startDeviceAdd() {
        // Logged-out users go to the login page; otherwise the device-add page is opened from the
        // main tab activity.
        if (!LocalInfo.getInstance().isLogin()) {
            LogUtil.infoLog(TAG, "sports_device_add not login")
            ActivityUtil.goToLogin(this, true, "", false)
        } else {
            ActivityUtil.goToDeviceAddPage(ActivityUtil.getMainTabActivity(), null)
        }
    }

    fun showDefaultTitle() {
        viewBinding.tvDeviceTitle.setText(R.string.title_page)
    }

    fun syncLocalDevices(): Boolean {
        // Reads only the cached copy, and both a null and an empty result count as having no
        // devices.
        val data = HealthDeviceRepository.getUserDevices("").local()
        LogUtil.d(TAG, "get local device size: ${data?.size?.toString() ?: "null"}")
        // 检查是否有变更
        var hasChanged = false
        // Example: shown [A,B] and cached [B,A] have the same size and every item is contained, so
        // the result is unchanged and the order is kept; cached [A,C] fails on C, so the list
        // becomes [A,C].
        if (mDeviceList.size == 0) {
            hasChanged = data != null && data.size > 0
        } else if (data == null || data.size == 0) {
            hasChanged = mDeviceList.size > 0
        } else if (mDeviceList.size != data.size) {
            hasChanged = true
        } else {
            for (item in data) {
                if (!mDeviceList.contains(item)) {
                    hasChanged = true
                    break
                }
            }
        }

        // 根据变更数据处理
        if (hasChanged) {
            // The list is replaced in place, keeping the adapter's reference valid; the caller
            // must then notify the adapter.
            mDeviceList.clear()
            if (data != null && data.size > 0) {
                mDeviceList.addAll(data)
            }
        }
        return hasChanged
    }

    /**
     * 切换视图状态
     */
    fun updateViewVisibility() {
        // The tab strip appears only with two or more devices; with one device just the page is
        // shown, and with none the empty view appears, the add icon hides and the title and member
        // id are reset.
        viewBinding.tabDevice.visibility = if (mDeviceList.size > 1) View.VISIBLE else View.GONE
        if (mDeviceList.size > 0) {
            viewBinding.groupEmptyView.visibility = View.GONE
            viewBinding.ivDeviceAdd.visibility = View.VISIBLE
        } else {
            viewBinding.groupEmptyView.visibility = View.VISIBLE
            viewBinding.ivDeviceAdd.visibility = View.GONE
            viewBinding.tvDeviceTitle.text = getString(R.string.title_page)
            mSelectedMemberId = null
        }
    }
}
