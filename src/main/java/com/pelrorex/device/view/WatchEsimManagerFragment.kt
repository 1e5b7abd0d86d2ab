/*
 * Shows a paired watch's live status (connection, battery, wear) above a two-column grid of
 * feature entries, and opens the matching screen when an entry is tapped. onCreate installs the
 * presenter before any view exists. onCreateView inflates the binding and runs setupViews, which
 * leads to loadEntryList and then setupEntryGrid. Later, Bluetooth callbacks (onDataNotify,
 * updateConnectionView) and EventBus events change the header views and the grid. The grid is
 * updated through musicEntryPosition and upgradeEntryPosition, which are recorded while the list
 * is built, so that only the music and upgrade cells are rebound.
 */
package com.pelrorex.device.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.oblatix.xrouter.XRouter
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.databinding.FragmentWatchEsimManagerBinding
import com.pelrorex.device.debug.WatchDeviceDebugActivity
import com.pelrorex.device.model.EntryInfo
import com.pelrorex.device.presenter.WatchManagerContract
import com.pelrorex.device.presenter.WatchManagerPresenter
import com.pelrorex.device.view.adapter.DeviceSectionAdapter
import com.pelrorex.device.view.contacts.ContactsSettingActivity
import com.pelrorex.device.view.guide.accesscontrolcard.AccessControlCardGuideActivity
import com.pelrorex.device.view.info.AboutDeviceInfoActivity
import com.pelrorex.device.view.music.MusicManagerActivity
import com.pelrorex.device.view.music.MusicTransferListHolder
import com.pelrorex.device.view.notification.MessageManagerActivity
import com.pelrorex.device.view.notification.NotificationManagerActivity
import com.pelrorex.device.view.securityzone.SecurityZoneActivity
import com.pelrorex.device.view.settings.WatchBaseSettingsActivity
import com.pelrorex.device.view.smarthome.SmartHomeActivity
import com.pelrorex.device.view.smarthome.SmartHomePrivacyDialog
import com.pelrorex.device.view.oblanor.OblaNorSettingsActivity
import com.pelrorex.device.view.upgrade.DeviceUpgradeActivity
import com.pelrorex.device.view.watchdial.WatchDialListActivity
import com.pelrorex.device.widget.DeviceSectionItemDecoration
import com.videogo.constant.Config
import com.videogo.constant.UrlManager
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.DeviceAuthDoneEvent
import com.videogo.eventbus.health.MusicTransferStateChangeEvent
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.manager.DeviceAuthManager
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.permission.PermissionHelper
import com.videogo.privacy.PrivacyMethod
import com.videogo.stat.HikStat
import com.videogo.util.LocationUtil
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter
import com.videogo.widget.health.recycleview.entity.HeaderSection
import com.videogo.widget.health.recycleview.listener.OnItemClickListener
import com.videogo.xrouter.navigator.HealthSimNavigator
import com.videogo.xrouter.navigator.WebNavigator

import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's View contract, so the presenter calls back into updateUpgradeInfo,
 * onBatteryInfoChanged and onDeviceNameUpdateResult.
 */
class WatchEsimManagerFragment : BaseDeviceFragment<WatchManagerContract.Presenter>(),
    WatchManagerContract.View {

    companion object {
        private const val TAG = "WatchEsimManagerFragment"
        // view type -> item layout
        val FUNCTION_MAP = mapOf(
            1 to R.layout.item_function_entry,
            3 to R.layout.item_music_manager_entry
        )
        /**
         * Setting types are absent from FUNCTION_MAP, so the span lookup in setupEntryGrid gives
         * them a full row, while function types share a row two by two.
         */
        val SETTING_MAP = mapOf(
            2 to R.layout.item_setting_entry,
            4 to R.layout.item_device_upgrade_entry
        )
        /**
         * Matched against the entry id read from resources, which gives the music entry view type
         * 3. It is the same id that onEntryClick routes to openMusicManager.
         */
        const val ENTRY_ID_MUSIC_MANAGER = 6
        /**
         * Matched against setting entry ids, which gives the upgrade entry view type 4.
         * onEntryClick routes the same id to openDeviceUpgrade.
         */
        const val ENTRY_ID_DEVICE_UPGRADE = 14
    }

    /**
     * Non-null only between onCreateView and onDestroyView. viewBinding throws
     * NullPointerException outside that window, so any late callback that touches views depends on
     * its try/catch.
     */
    private var _binding: FragmentWatchEsimManagerBinding? = null
    val viewBinding get() = _binding!!

    /**
     * Built on the first offline result and reused for every later one.
     */
    private var mDeviceOfflineDialog: EZDialog? = null
    private var mSmartHomeDialog: SmartHomePrivacyDialog? = null

    /**
     * Built in loadEntryList. Its indices are the adapter positions, so the click listener indexes
     * it directly with the clicked position.
     */
    lateinit var entryInfoList: ArrayList<HeaderSection>
    lateinit var entryAdapter: DeviceSectionAdapter
    /**
     * Forwarded as the intent_sub_data extra when contacts settings are opened.
     */
    var subData: Int = 0
    /**
     * Both positions are set in loadEntryList and are then used as notifyItemChanged targets. Each
     * stays 0 if no matching entry id is found in the resources.
     */
    var musicEntryPosition: Int = 0
    var upgradeEntryPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView, so the presenter already exists when
        // requestDeviceStatusUpdate or the auth event calls checkUpgrade.
        presenter = WatchManagerPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before setupViews, because setupViews and the list loading read viewBinding.
        _binding = FragmentWatchEsimManagerBinding.inflate(layoutInflater, container, false)
        setupViews()
        // The base class's return value is ignored; the binding's root is always the returned
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animation is cancelled while the binding still exists. After the next line,
        // viewBinding would throw.
        viewBinding.lavConnecting.cancelAnimation()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so returning from the permission settings screen hides the hint
        // once background location has been granted.
        viewBinding.groupLocationSetting.visibility =
            if (PermissionHelper.isAccessBackgroundLocationGranted(context)) View.GONE
            else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // 回前台时刷新音乐传输状态
        val state = MusicTransferListHolder.getState(mDeviceInfo.deviceSerial)
        // Only transfer state 1 triggers a partial rebind, with payload 1. DeviceSectionAdapter
        // interprets the payload.
        if (state == 1) {
            entryAdapter.notifyItemChanged(musicEntryPosition, 1)
        }
    }
    
    override fun onPause() {
        super.onPause()
        // 离开前台时刷新音乐传输状态
        val state = MusicTransferListHolder.getState(mDeviceInfo.deviceSerial)
        // Mirrors onResume but sends payload 3 to the music cell when the transfer state is 1.
        if (state == 1) {
            entryAdapter.notifyItemChanged(musicEntryPosition, 3)
        }
    }

    override fun onDataNotify(dataPacket: EZDataPacket) {
        super.onDataNotify(dataPacket)
        when(dataPacket.opCode) {
            // wear state
            17 -> {
                // The payload must hold at least three bytes; byte index 2 carries the value
                // passed to updateWearState.
                val state = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
                updateWearState(state)
            }
            // battery level and charging flag
            11 -> {
                val level = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
                // Charging only when byte 3 equals 1. For example, bytes 2 and 3 reading 80 and 0
                // give level 80, not charging.
                val isCharging = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[3]) == 1
                onBatteryInfoChanged(level, isCharging)
            }
        }
    }

    override fun onBatteryInfoChanged(level: Int, isCharging: Boolean) {
        // A null handler also returns early, because the safe call yields null, which is not true.
        if (mDeviceHandler?.isConnected() != true) return
        try {
            // Selects the level of a level-list drawable; the same integer is formatted into the
            // battery text, so 80 yields both image level 80 and the string filled with 80.
            viewBinding.ivDeviceBattery.setImageLevel(level)
            viewBinding.tvDeviceBattery.text = String.format(getString(R.string.battery_level), level)
            viewBinding.tvDeviceState.visibility =
                if (isCharging) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            // Any exception, including the one viewBinding throws after the view is destroyed, is
            // printed and swallowed.
            e.printStackTrace()
        }
    }

    override fun updateUpgradeInfo(devUpgradeInfo: DevUpgradeInfo?) {
        if (mDeviceHandler?.isConnected() != true) return
        LogUtil.d(TAG, "[upgrade] upgrade info: $devUpgradeInfo")
        try {
            // A null info and an info without pkg both get payload 5; any info with a package gets
            // payload 4 on the upgrade cell.
            if (devUpgradeInfo?.pkg == null) {
                entryAdapter.notifyItemChanged(upgradeEntryPosition, 5)
            } else {
                entryAdapter.notifyItemChanged(upgradeEntryPosition, 4)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDeviceNameUpdateResult(newDeviceName: String?, statusCode: Int, statusMsg: String?) {}

    /**
     * Every item may change here, so the whole list is refreshed rather than single positions.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateItemState(isConnected: Boolean) {
        // 更新列表条目状态
        entryInfoList.forEach {
            (it.`object` as? EntryInfo)?.isDeviceConnected = isConnected
        }
        entryAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult, requestCode:$requestCode, resultCode:$resultCode")
        when (requestCode) {
            4011 -> {
                // Runs for request code 4011 whatever the resultCode is; it reconnects only if
                // location services are now on.
                if (LocationUtil.isEnabled(context)) tryToConnect() // 位置服务开启时重新连接设备
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAuthDone(evt: DeviceAuthDoneEvent) {
        // Events for other devices are dropped, and so are events arriving while the fragment is
        // not started, so a check requested then is not queued.
        if (!TextUtils.equals(evt.devSerial, mDeviceInfo.deviceSerial)) return
        if (!mIsStarted) return
        LogUtil.d(TAG, "[upgrade] checkUpgrade by event")
        presenter.checkUpgrade(mDeviceInfo.deviceSerial)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransmissionStateChanged(evt: MusicTransferStateChangeEvent) {
        if (!TextUtils.equals(evt.devSerial, mDeviceInfo.deviceSerial)) return
        // Every state other than 1 rebinds the music cell with payload 2.
        if (evt.state != 1) {
            entryAdapter.notifyItemChanged(musicEntryPosition, 2)
        }
    }

    fun resetDeviceStateViews() {
        // Dims the status group to 60% and hides battery and wear. updateItemState(false) then
        // marks every entry as disconnected for the adapter.
        viewBinding.groupDeviceState.alpha = 0.6f
        viewBinding.ivDeviceBattery.visibility = View.GONE
        viewBinding.tvDeviceBattery.visibility = View.GONE
        viewBinding.tvDeviceState.visibility = View.GONE
        viewBinding.ivDeviceWear.visibility = View.GONE
        viewBinding.tvDeviceWear.visibility = View.GONE
        updateItemState(false)
    }

    fun updateWearState(wearState: Int) {
        try {
            // Only 1 shows "wearing"; 0 and any other value show "not wearing".
            if (wearState == 1) {
                viewBinding.ivDeviceWear.setImageResource(R.drawable.ic_watch_wearing)
                viewBinding.tvDeviceWear.setText(R.string.watch_wearing)
            } else {
                viewBinding.ivDeviceWear.setImageResource(R.drawable.ic_watch_no_wear)
                viewBinding.tvDeviceWear.setText(R.string.watch_no_wear)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the three BluetoothProfile states; any other value is only logged and leaves every
     * view as it was.
     */
    override fun updateConnectionView(connectionState: Int) {
        LogUtil.d(TAG, "updateConnectionView START ${mDeviceInfo.bleAddress}")
        var logTips: String? = null
        when (connectionState) {
            BluetoothProfile.STATE_DISCONNECTED -> {
                logTips = "disconnected"
                viewBinding.tvDeviceConnected.visibility = View.GONE
                viewBinding.tvDeviceNotConnect.visibility = View.VISIBLE
                viewBinding.ivDeviceConnection.visibility = View.VISIBLE
                viewBinding.ivDeviceConnection.setImageResource(R.drawable.ic_bt_disconnect)

                viewBinding.lavConnecting.visibility = View.GONE
                // Cancelled only if running, so repeated DISCONNECTED calls are harmless.
                if (viewBinding.lavConnecting.isAnimating) viewBinding.lavConnecting.cancelAnimation()

                resetDeviceStateViews()
            }
            BluetoothProfile.STATE_CONNECTING -> {
                logTips = "connecting"
                viewBinding.ivDeviceConnection.visibility = View.GONE
                viewBinding.lavConnecting.visibility = View.VISIBLE
                // Started only if idle, so a repeated CONNECTING callback does not restart the
                // animation.
                if (!viewBinding.lavConnecting.isAnimating) viewBinding.lavConnecting.playAnimation()
                viewBinding.tvDeviceConnected.visibility = View.VISIBLE
                viewBinding.tvDeviceConnected.setText(R.string.device_connecting)
                viewBinding.tvDeviceNotConnect.visibility = View.GONE

                // Connecting also resets the status views, so stale battery or wear values from an
                // earlier connection are not shown.
                resetDeviceStateViews()
            }
            BluetoothProfile.STATE_CONNECTED -> {
                logTips = "connected"
                viewBinding.tvDeviceNotConnect.visibility = View.GONE
                viewBinding.tvDeviceConnected.visibility = View.VISIBLE
                viewBinding.tvDeviceConnected.setText(R.string.device_connected)
                viewBinding.ivDeviceConnection.visibility = View.VISIBLE
                viewBinding.ivDeviceConnection.setImageResource(R.drawable.ic_bt_connect)

                viewBinding.ivDeviceBattery.visibility = View.VISIBLE
                viewBinding.tvDeviceBattery.visibility = View.VISIBLE
                // Placeholder text until a battery notification reaches onBatteryInfoChanged.
                viewBinding.tvDeviceBattery.text = getString(R.string.battery_level_no_data)

                viewBinding.ivDeviceWear.visibility = View.VISIBLE
                viewBinding.tvDeviceWear.visibility = View.VISIBLE
                // Placeholder until updateWearState receives a value from onDataNotify or
                // requestWearState.
                viewBinding.tvDeviceWear.text = "--"

                viewBinding.groupDeviceState.alpha = 1f

                viewBinding.lavConnecting.visibility = View.GONE
                if (viewBinding.lavConnecting.isAnimating) viewBinding.lavConnecting.cancelAnimation()

                // Marks every entry as connected and refreshes the whole grid.
                updateItemState(true)
            }
            else -> {
                logTips = "others $connectionState"
            }
        }
        LogUtil.d(TAG, "updateConnectionView END $logTips")
    }

    override fun requestDeviceStatusUpdate() {
        super.requestDeviceStatusUpdate()
        // Without auth the check is skipped here; onDeviceAuthDone triggers it once
        // DeviceAuthManager reports the device as authorised.
        if (DeviceAuthManager.isAuth(mDeviceInfo.deviceSerial)) {
            LogUtil.d(TAG, "[upgrade] checkUpgrade by foreground")
            presenter.checkUpgrade(mDeviceInfo.deviceSerial)
        }
        mDeviceHandler?.requestWearState(object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(respCode: Int) {
                // The view update is posted through mMainHandler instead of running inside the
                // Bluetooth callback. Errors are ignored, so the wear text keeps its previous
                // value.
                mMainHandler.post { updateWearState(respCode) }
            }

            override fun onError(errorCode: Int) {}
        })
    }

    fun setupViews() {
        viewBinding.tvDeviceName.text = mDeviceInfo.name
        // Tapping the "not connected" label starts a connection attempt.
        viewBinding.tvDeviceNotConnect.setOnClickListener { connectDevice() }
        viewBinding.tvGoLocationSetting.setOnClickListener { openPermissionSettings() }
        loadEntryList()
    }

    /**
     * R.array.watch_esim_entry_list lists typed-array ids, and slot 0 of each inner array gives
     * the kind. Headers use slot 1 for a string. Function entries use slot 1 for the id, slots 2
     * to 4 for resources and slot 5 for an int. Setting entries use slot 1 for the id, slots 2 and
     * 3 for resources and slot 4 for an int. Any other kind adds nothing.
     */
    fun loadEntryList() {
        entryInfoList = ArrayList()
        val ids = resources.obtainTypedArray(R.array.watch_esim_entry_list)
        for (i in 0 until ids.length()) {
            val entryInfo = resources.obtainTypedArray(ids.getResourceId(i, -1))
            // 0: header, 1: function entry, 2: setting entry
            when (entryInfo.getInt(0, -1)) {
                0 -> {
                    entryInfoList.add(
                        HeaderSection(
                            true,
                            getString(entryInfo.getResourceId(1, -1))
                        )
                    )
                }
                1 -> {
                    val id = entryInfo.getInt(1, -1)
                    val viewType = when(id) {
                        ENTRY_ID_MUSIC_MANAGER -> {
                            // i is the index in the resource array. It equals the adapter position
                            // only as long as every earlier resource entry added exactly one item.
                            musicEntryPosition = i
                            3
                        }
                        else -> 1
                    }
                    entryInfoList.add(
                        HeaderSection(
                            false,
                            EntryInfo(
                                id,
                                entryInfo.getResourceId(2, -1),
                                entryInfo.getResourceId(3, -1),
                                entryInfo.getResourceId(4, -1),
                                entryInfo.getInt(5, -1),
                                viewType
                            )
                        )
                    )
                }
                2 -> {
                    val id = entryInfo.getInt(1, -1)
                    val viewType = when(id) {
                        ENTRY_ID_DEVICE_UPGRADE -> {
                            // For example, if the upgrade setting is the twelfth resource entry (i
                            // = 11), updateUpgradeInfo rebinds position 11.
                            upgradeEntryPosition = i
                            4
                        }
                        else -> 2
                    }
                    entryInfoList.add(
                        HeaderSection(
                            false,
                            EntryInfo(
                                entryInfo.getInt(1, -1),
                                entryInfo.getResourceId(2, -1),
                                entryInfo.getResourceId(3, -1),
                                0,
                                entryInfo.getInt(4, -1),
                                viewType
                            )
                        )
                    )
                }
            }
            // Each inner TypedArray is recycled after its fields are read. The outer array is
            // recycled only after the loop, because the loop keeps reading ids from it.
            entryInfo.recycle()
        }
        ids.recycle()
        // The grid is built only once the list is complete, because the adapter and the span
        // lookup read it.
        setupEntryGrid()
    }

    fun setupEntryGrid() {
        entryAdapter = DeviceSectionAdapter(
            R.layout.item_entry_header,
            entryInfoList
        ).apply {
            // Registers a layout for each of the four item view types, so that the adapter can
            // inflate types 1 to 4.
            FUNCTION_MAP.forEach { (type, layoutId) -> addItem(type, layoutId) }
            SETTING_MAP.forEach { (type, layoutId) -> addItem(type, layoutId) }
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Entries open their screen by id. Any item without EntryInfo, such as a
                    // header, opens the debug screen only when Config.LOGGING is set.
                    when(val data = entryInfoList[position].`object`) {
                        is EntryInfo -> onEntryClick(data.id)
                        else -> {
                            // Debug entry, only when logging is enabled
                            if (Config.LOGGING) {
                                val intent = Intent(context, WatchDeviceDebugActivity::class.java)
                                intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
                                startActivity(intent)
                            }
                        }
                    }
                }
            })
        }
        // There are two spans per row. Types 1 and 3 take one span, so two function cells sit side
        // by side; headers and setting types take both spans, so they fill a row each.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (FUNCTION_MAP.containsKey(entryAdapter.getItemViewType(position))) {
                    1
                } else {
                    2
                }
            }
        }
        viewBinding.rvEntry.addItemDecoration(
            DeviceSectionItemDecoration(
                context,
                entryAdapter
            )
        )
        viewBinding.rvEntry.layoutManager = layoutManager
        viewBinding.rvEntry.adapter = entryAdapter
    }

    /**
     * Ids come from the resource data. Id 10 and any unlisted id do nothing.
     */
    fun onEntryClick(id: Int) {
        when (id) {
            0 -> openDialList()
            1 -> openOblaNorSettings()
            2 -> openSimCard()
            3 -> openContactsSettings()
            4 -> openMessageManager()
            5 -> openNotificationManager()
            6 -> openMusicManager()
            7 -> openAccessControlCardGuide()
            8 -> openSmartHomeEntry()
            9 -> openSecurityZone()
            11 -> openUseGuide()
            12 -> openBaseSettings()
            13 -> openAppProtection()
            14 -> openDeviceUpgrade()
            15 -> openAboutDevice()
            16 -> unbindDevice()
        }
    }

    fun openPermissionSettings() {
        // Each open method launches one screen and then records a click statistic under its own
        // key.
        PermissionHelper.requestSettingPermission(getContext())
        HikStat.onClickEvent("B1003")
    }

    fun connectDevice() {
        tryToConnect()
        HikStat.onClickEvent("B1001")
    }

    fun openOblaNorSettings() {
        Intent(context, OblaNorSettingsActivity::class.java).run {
            // Some screens get the whole device object under intent_data, others only the serial.
            // The extra key and type must match what each target activity reads.
            putExtra("intent_data", mDeviceInfo)
            startActivity(this)
        }
        HikStat.onClickEvent("B1005")
    }

    fun openSimCard() {
        XRouter.getRouter().create(HealthSimNavigator::class.java).toSimCardActivity(mDeviceInfo)
        HikStat.onClickEvent("B1006")
    }

    fun openMessageManager() {
        Intent(context, MessageManagerActivity::class.java).run {
            // The message screen receives only the serial under intent_data.
            putExtra("intent_data", mDeviceInfo.deviceSerial)
            startActivity(this)
        }
        HikStat.onClickEvent("B1007")
    }

    fun openMusicManager() {
        Intent(context, MusicManagerActivity::class.java).run {
            // The music screen reads the device object under intent_device, not intent_data.
            putExtra("intent_device", mDeviceInfo)
            startActivity(this)
        }
        HikStat.onClickEvent("B1009")
    }

    fun openAccessControlCardGuide() {
        startActivity(Intent(context, AccessControlCardGuideActivity::class.java))
        HikStat.onClickEvent("B1010")
    }

    fun openUseGuide() {
        // The guide page is reached through the router's web view. UrlManager builds the full URL
        // from the path and route fragment.
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/useGuide"))
        HikStat.onClickEvent("B1014")
    }

    fun openAboutDevice() {
        Intent(context, AboutDeviceInfoActivity::class.java).run {
            putExtra("intent_data", mDeviceInfo)
            startActivity(this)
        }
        HikStat.onClickEvent("B1018")
    }

    fun unbindDevice() {
        // Click tracking is recorded after the unbind attempt starts, whatever its outcome.
        tryToUnbindDevice()
        HikStat.onClickEvent("B1019")
    }

    fun openSmartHomeEntry() {
        // Goes straight to the smart home screen and records no click statistic.
        openSmartHome()
    }

    fun openSmartHome() {
        val intent = Intent(context, SmartHomeActivity::class.java)
        intent.putExtra("intent_device", mDeviceInfo)
        startActivity(intent)
    }

    fun openDialList() {
        Intent(context, WatchDialListActivity::class.java).run {
            putExtra("intent_data", mDeviceInfo.deviceSerial)
            startActivity(this)
        }
        HikStat.onClickEvent("B1004")
    }

    fun openSecurityZone() {
        // Needs the device to be online, so the online check and the navigation go through
        // checkStatusAndNavigate with target 1.
        checkStatusAndNavigate(1)
        HikStat.onClickEvent("B1012")
    }

    fun openNotificationManager() {
        // Unlike the other open methods, this one records no click statistic.
        Intent(context, NotificationManagerActivity::class.java).run {
            putExtra("intent_data", mDeviceInfo.deviceSerial)
            startActivity(this)
        }
    }

    fun openDeviceUpgrade() {
        Intent(context, DeviceUpgradeActivity::class.java).run {
            putExtra("intent_data", mDeviceInfo.deviceSerial)
            startActivity(this)
        }
        HikStat.onClickEvent("B1017")
    }

    fun openContactsSettings() {
        Intent(context, ContactsSettingActivity::class.java).run {
            putExtra("intent_data", mDeviceInfo.deviceSerial)
            // subData travels with the serial, so the contacts screen receives both values.
            putExtra("intent_sub_data", subData)
            startActivity(this)
        }
        HikStat.onClickEvent("B1008")
    }

    fun openBaseSettings() {
        Intent(context, WatchBaseSettingsActivity::class.java).run {
            putExtra("intent_device", mDeviceInfo)
            startActivity(this)
        }
        HikStat.onClickEvent("B1015")
    }

    fun openAppProtection() {
        // The query rides after the hash route. For English as the first configured locale, this
        // gives "#/appProtection?brand=<brand>&lang=en".
        val locale = resources.configuration.locales[0]
        val postData = "brand=${PrivacyMethod.brand()}&lang=${locale.language}"
        LogUtil.d(TAG, "postData: $postData")
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/appProtection?$postData"))
        HikStat.onClickEvent("B1016")
    }

    fun showDeviceOfflineDialog() {
        // Built lazily, not cancelable, and its only button has no listener.
        if (mDeviceOfflineDialog == null) {
            mDeviceOfflineDialog = EZDialog.Builder(context)
                .setTitle(R.string.dialog_title_watch_offline)
                .setMessage(R.string.dialog_message_watch_offline)
                .setMessageGravity(Gravity.START)
                .setPositiveButton(R.string.got_it, null)
                .setCancelable(false)
                .create()
        }
        mDeviceOfflineDialog?.show()
    }

    fun handleRemoteStatus(status: Int, goToWhere: Int) {
        LogUtil.d(TAG, "onDeviceRemoteStatus: $status goToWhere: $goToWhere")
        // Only goToWhere 1 is mapped, to the security zone screen, which receives the whole device
        // object.
        if (status == 1) { // 设备在线
            var nextIntent: Intent? = null
            when (goToWhere) {
                1 -> nextIntent =
                    Intent(context, SecurityZoneActivity::class.java)
            }
            nextIntent?.putExtra("intent_data", mDeviceInfo)
            startActivity(nextIntent)
        } else {
            // Any status other than 1 shows the offline dialog instead of navigating.
            showDeviceOfflineDialog()
        }
    }

    fun checkStatusAndNavigate(goToWhere: Int) {
        // reuse the cached online status if it is at most one minute old
        if (mDeviceInfo.statusUpdateTime > 0) {
            // abs keeps the age positive if the clock moved backwards. For example, a status read
            // 45 s ago gives 45000 ≤ 60000 and is reused, while one read 90 s ago triggers a
            // fetch.
            val updateIntervalMs = abs(System.currentTimeMillis() - mDeviceInfo.statusUpdateTime)
            LogUtil.d(TAG, "device status updateIntervalMs: $updateIntervalMs")
            if (updateIntervalMs <= 60 * 1000) {
                handleRemoteStatus(mDeviceInfo.extStatus, goToWhere)
                return
            }
        }
        // Shown before the remote call; each callback dismisses it before doing anything else.
        showWaitingDialog("")
        HealthDeviceRepository.getUserDevices("").asyncRemote(object : AsyncListener<List<HealthDeviceInfo>, Exception>(){
            override fun onError(error: Exception?) {
                LogUtil.w(TAG, "getUserDevices onError: $error")
                dismissWaitingDialog()
                // A failed fetch is treated as online (status 1) and navigates anyway.
                handleRemoteStatus(1, goToWhere)
            }

            override fun onResult(remoteInfoList: List<HealthDeviceInfo>?, from: From?) {
                LogUtil.d(TAG, "getUserDevices onResult: ${remoteInfoList?.size}")
                dismissWaitingDialog()
                // A null or empty result ends here: no navigation, no dialog, and the cached
                // status is untouched.
                if (remoteInfoList.isNullOrEmpty()) return
                // Matching relies on HealthDeviceInfo's equals. If there is no match, the old
                // extStatus is used and the timestamp is not refreshed, so the next tap fetches
                // again.
                val indexOf = remoteInfoList.indexOf(mDeviceInfo)
                if (indexOf >= 0) {
                    LogUtil.d(TAG, "match remote device: ${remoteInfoList[indexOf]}")
                    mDeviceInfo.extStatus = remoteInfoList[indexOf].extStatus
                    mDeviceInfo.statusUpdateTime = System.currentTimeMillis()
                }
                handleRemoteStatus(mDeviceInfo.extStatus, goToWhere)
            }
        })
    }
}
