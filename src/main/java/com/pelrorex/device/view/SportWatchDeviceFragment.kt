/*
 * Shows a paired sport watch's Bluetooth connection, battery and wear state above a two-column
 * grid of feature entries, and sends taps on those entries to screens, web pages, a Flutter route
 * or a cloud status check. The entry list is read from nested resource arrays in loadEntries and
 * handed to a DeviceSectionAdapter in setupEntryList. After that it is refreshed in place:
 * connection changes set every entry's connected flag, while music-transfer and upgrade events
 * send payloaded item updates to the positions recorded while loading. Device data arrives through
 * onDataNotify and the wear-state request, and all view access goes through binding, so it only
 * works between onCreateView and onDestroyView.
 */
package com.pelrorex.device.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.TypedArray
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
import com.pelrorex.device.view.smarthome.SmartHomeActivity
import com.pelrorex.device.view.smarthome.SmartHomePrivacyDialog
import com.pelrorex.device.view.oblanor.OblaNorSettingsActivity
import com.pelrorex.device.view.upgrade.DeviceUpgradeActivity
import com.pelrorex.device.view.watchdial.WatchDialListActivity
import com.pelrorex.device.widget.DeviceSectionItemDecoration
import com.pelrorex.flutter.OblatixFlutter
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions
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
import com.videogo.xrouter.navigator.HealthDeviceNavigator
import com.videogo.xrouter.navigator.HealthSimNavigator
import com.videogo.xrouter.navigator.WebNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs

class SportWatchDeviceFragment : BaseDeviceFragment<WatchManagerContract.Presenter>(),
    WatchManagerContract.View {

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep the view tree after the view is destroyed.
     */
    private var _binding: FragmentWatchEsimManagerBinding? = null
    /**
     * Non-null accessor over _binding; reading it before onCreateView or after onDestroyView
     * throws a NullPointerException, so every view update here assumes the view exists.
     */
    val binding: FragmentWatchEsimManagerBinding
        get() = _binding!!

    /**
     * Assigned in setupEntryList; because it is lateinit, any entry refresh (connection change,
     * pause/resume, events) that runs before loadEntries throws.
     */
    lateinit var entryAdapter: DeviceSectionAdapter
    /**
     * Flat list of headers and entries in display order; adapter positions index straight into it,
     * which is why the click listener reads entryInfoList[position].
     */
    lateinit var entryInfoList: ArrayList<HeaderSection>

    /**
     * Built lazily on first use by showOfflineDialog and reused afterwards.
     */
    private var mDeviceOfflineDialog: EZDialog? = null // 设备离线弹窗
    private var mSmartHomeDialog: SmartHomePrivacyDialog? = null

    /**
     * Passed unchanged to the contacts screen as the sub-data extra.
     */
    var subDataType: Int = 0 // 设备子类型
    /**
     * Adapter position of the music entry, recorded in loadEntries; it stays 0 until an entry with
     * ENTRY_ID_MUSIC_MANAGER is loaded.
     */
    var musicEntryIndex = 0 // 音乐管理入口的序数
    /**
     * Adapter position of the upgrade entry, recorded in loadEntries in the same way for
     * ENTRY_ID_DEVICE_UPGRADE.
     */
    var upgradeEntryIndex = 0 // 设备升级入口的序数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its view, so results such as updateUpgradeInfo come
        // back through the WatchManagerContract.View methods below.
        presenter = WatchManagerPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before initViews, which reads and wires views through it.
        _binding = FragmentWatchEsimManagerBinding.inflate(layoutInflater, container, false)
        initViews()
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the connecting animation while the binding can still be read; after the next
        // line the binding getter would throw.
        binding.lavConnecting.cancelAnimation()
        _binding = null
    }

    /**
     * Fills in the device name, wires the reconnect and location-settings buttons, and builds the
     * entry grid; it runs on every view creation, so the list and adapter are rebuilt with each
     * new view.
     */
    fun initViews() {
        binding.tvDeviceName.text = mDeviceInfo.name
        binding.tvDeviceNotConnect.setOnClickListener {
            connectDevice()
        }
        binding.tvGoLocationSetting.setOnClickListener {
            openPermissionSettings()
        }
        loadEntries()
    }

    /**
     * Switches the header layout by state. State 2 shows connected, with battery and wear
     * placeholders until real values arrive. State 0 shows the reconnect prompt, and state 1 plays
     * the connecting animation; both 0 and 1 also run setOfflineViews. Any other value changes no
     * view and is only logged, and the value of the when is just the label written to the end log.
     */
    @SuppressLint("SetTextI18n")
    override fun updateConnectionView(state: Int) {
        LogUtil.d(TAG, "updateConnectionView START " + mDeviceInfo.bleAddress)
        // 连接状态
        @Suppress("LocalVariableName") val _state = when (state) {
            2 -> {
                binding.tvDeviceConnected.visibility = View.VISIBLE
                binding.tvDeviceConnected.setText(R.string.device_connected)
                binding.tvDeviceNotConnect.visibility = View.GONE
                binding.ivDeviceConnection.visibility = View.VISIBLE
                binding.ivDeviceConnection.setImageResource(R.drawable.ic_bt_connect)
                binding.ivDeviceBattery.visibility = View.VISIBLE
                binding.tvDeviceBattery.visibility = View.VISIBLE
                // Placeholder text until a battery notification (opcode 11) replaces it through
                // onBatteryInfoChanged.
                binding.tvDeviceBattery.text = getString(R.string.battery_level_no_data)
                binding.ivDeviceWear.visibility = View.VISIBLE
                binding.tvDeviceWear.visibility = View.VISIBLE
                // "--" stays until updateWearState receives a value from a notification or from
                // requestWearState.
                binding.tvDeviceWear.text = "--"
                binding.groupDeviceState.alpha = 1f
                binding.lavConnecting.visibility = View.GONE
                // The animation is stopped only if it is running; the disconnected branch uses the
                // same guard.
                if (binding.lavConnecting.isAnimating) {
                    binding.lavConnecting.cancelAnimation()
                }
                // Marks every entry as connected so the adapter can enable the ones that need a
                // connection.
                updateItemState(true)
                "connected"
            }

            0 -> {
                binding.tvDeviceConnected.visibility = View.GONE
                binding.tvDeviceNotConnect.visibility = View.VISIBLE
                binding.ivDeviceConnection.visibility = View.VISIBLE
                binding.ivDeviceConnection.setImageResource(R.drawable.ic_bt_disconnect)
                binding.lavConnecting.visibility = View.GONE
                if (binding.lavConnecting.isAnimating) {
                    binding.lavConnecting.cancelAnimation()
                }
                setOfflineViews()
                "disconnected"
            }

            1 -> {
                binding.ivDeviceConnection.visibility = View.GONE
                binding.lavConnecting.visibility = View.VISIBLE
                // Starts the animation only if it is not already running, so repeated connecting
                // updates do not restart it.
                if (!binding.lavConnecting.isAnimating) {
                    binding.lavConnecting.playAnimation()
                }
                binding.tvDeviceConnected.visibility = View.VISIBLE
                binding.tvDeviceConnected.setText(R.string.device_connecting)
                binding.tvDeviceNotConnect.visibility = View.GONE
                setOfflineViews()
                "connecting"
            }

            else -> {
                "others $state"
            }
        }
        LogUtil.d(TAG, "updateConnectionView END $_state")
    }

    /**
     * Values are ignored when the handler is missing or not connected, so a late notification
     * cannot fill battery views that the offline layout hides. The level feeds both the icon's
     * drawable level and the formatted text. For example, level 80 with charging true sets image
     * level 80, shows the text formatted with 80, and makes the charging indicator visible.
     */
    override fun onBatteryInfoChanged(level: Int, charging: Boolean) {
        if (mDeviceHandler?.isConnected() != true) return
        try {
            binding.ivDeviceBattery.setImageLevel(level)
            binding.tvDeviceBattery.text = String.format(getString(R.string.battery_level), level)
            binding.tvDeviceState.visibility = when (charging) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the value 1 selects the wearing icon and text; 0 and every other value show not worn.
     */
    fun updateWearState(wearState: Int) {
        try {
            when (wearState) {
                1 -> {
                    binding.ivDeviceWear.setImageResource(R.drawable.ic_watch_wearing)
                    binding.tvDeviceWear.setText(R.string.watch_wearing)
                }

                else -> {
                    binding.ivDeviceWear.setImageResource(R.drawable.ic_watch_no_wear)
                    binding.tvDeviceWear.setText(R.string.watch_no_wear)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dims the state group to 60% opacity, hides the battery, charging and wear views, and marks
     * all entries as disconnected; the disconnected and connecting states both use it.
     */
    fun setOfflineViews() {
        binding.groupDeviceState.alpha = 0.6f
        binding.ivDeviceBattery.visibility = View.GONE
        binding.tvDeviceBattery.visibility = View.GONE
        binding.tvDeviceState.visibility = View.GONE
        binding.ivDeviceWear.visibility = View.GONE
        binding.tvDeviceWear.visibility = View.GONE
        updateItemState(false)
    }

    /**
     * Writes the flag into each EntryInfo and skips header sections whose object is a title
     * string, then redraws the whole list because any entry may change.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateItemState(connectState: Boolean) {
        entryInfoList.forEach {
            if (it.`object` is EntryInfo) {
                (it.`object` as EntryInfo).isDeviceConnected = connectState
            }
        }
        entryAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Checked again on every start, so the location prompt disappears once the user grants
        // background location in system settings and returns.
        binding.groupLocationSetting.visibility =
            if (PermissionHelper.isAccessBackgroundLocationGranted(context)) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // When the transfer state for this device is 1, the music entry gets payload 3, a partial
        // rebind of that one position instead of a full redraw.
        if (MusicTransferListHolder.getState(mDeviceInfo.deviceSerial) == 1) {
            entryAdapter.notifyItemChanged(musicEntryIndex, 3)
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: with transfer state 1, the music entry gets payload 1 on resume.
        if (MusicTransferListHolder.getState(mDeviceInfo.deviceSerial) == 1) {
            entryAdapter.notifyItemChanged(musicEntryIndex, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult, requestCode:$requestCode, resultCode:$resultCode")
        when (requestCode) {
            // For request code 4011, a connection is retried only if location is now enabled; if
            // it is still off, nothing happens.
            4011 -> {
                if (LocationUtil.isEnabled(context)) {
                    tryToConnect()
                }
            }
        }
    }

    /* 音乐传输状态变化时刷新音乐入口 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransmissionStateChanged(event: MusicTransferStateChangeEvent) {
        // Events for other device serials are ignored; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) {
            return
        }
        // State 1 is not forwarded here; every other state sends payload 2 to the music entry.
        if (event.state == 1) {
            return
        }
        entryAdapter.notifyItemChanged(musicEntryIndex, 2)
    }

    /* 刷新升级入口状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAuthDone(event: DeviceAuthDoneEvent) {
        // Same serial filter as the music transfer event.
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) {
            return
        }
        // Checks only while the fragment is started (mIsStarted from the base class);
        // requestDeviceStatusUpdate also checks whenever DeviceAuthManager reports the serial as
        // authorised.
        if (mIsStarted) {
            LogUtil.d(TAG, "[upgrade] checkUpgrade by event")
            presenter.checkUpgrade(mDeviceInfo.deviceSerial)
        }
    }

    /**
     * Skipped while disconnected. A null info or a null pkg sends payload 5 to the upgrade entry,
     * and anything with a pkg sends payload 4, so the adapter rebinds just that item.
     */
    override fun updateUpgradeInfo(upgradeInfo: DevUpgradeInfo?) {
        if (mDeviceHandler?.isConnected() != true) return
        LogUtil.d(TAG, "[upgrade] upgrade info: ${upgradeInfo?.toString()}")
        try {
            if (upgradeInfo?.pkg == null) {
                entryAdapter.notifyItemChanged(upgradeEntryIndex, 5)
            } else {
                entryAdapter.notifyItemChanged(upgradeEntryIndex, 4)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDeviceNameUpdateResult(deviceName: String?, code: Int, message: String?) {
        // ignore
    }

    /**
     * Used by the "not connected" text; it delegates to the base class's tryToConnect and records
     * a click statistic.
     */
    fun connectDevice() {
        tryToConnect()
        // 【统计】点击连接提示
        HikStat.onClickEvent("B1001")
    }

    /**
     * The base class sees every packet first; only opcodes 11 and 17 update the header here, and
     * the rest are left to the base class.
     */
    override fun onDataNotify(dataPacket: EZDataPacket) {
        super.onDataNotify(dataPacket)
        when (dataPacket.opCode) {
            11 -> {
                // Opcode 11 reads the level from payload byte 2 and the charging flag from byte 3,
                // which means charging only when it converts to 1; the payload must therefore hold
                // at least four bytes.
                onBatteryInfoChanged(
                    BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2]),
                    BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[3]) == 1
                )
            }

            17 -> {
                // Opcode 17 reads the wear value from payload byte 2.
                updateWearState(BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2]))
            }
        }
    }


    /**
     * Besides the base refresh, it asks the presenter for upgrade info only for authorised
     * devices, then queries the wear state.
     */
    override fun requestDeviceStatusUpdate() {
        super.requestDeviceStatusUpdate()
        if (DeviceAuthManager.isAuth(mDeviceInfo.deviceSerial)) {
            LogUtil.d(TAG, "[upgrade] checkUpgrade by foreground")
            presenter.checkUpgrade(mDeviceInfo.deviceSerial)
        }
        mDeviceHandler?.requestWearState(object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(result: Int) {
                // Posts to mMainHandler so the view update runs on that handler's thread, whatever
                // thread the Bluetooth callback uses.
                mMainHandler.post {
                    updateWearState(result)
                }
            }

            // A failure leaves the wear view as it was, for example "--" right after a fresh
            // connection.
            override fun onError(error: Int) {
                // ignore
            }
        })
    }

    /**
     * Reads nested resource arrays: each outer element is the id of an inner array whose slot 0 is
     * the section type. Type 0 is a header with a string resource in slot 1. Type 1 is a function
     * tile with id, name, icon, background and the needs-connection flag in slots 1 to 5. Type 2
     * is a setting row with id, name, icon and the needs-connection flag in slots 1 to 4. Missing
     * slots read as -1.
     */
    fun loadEntries() {
        entryInfoList = ArrayList()
        val resArray: TypedArray =
            resources.obtainTypedArray(R.array.watch_sport_wa3_entry_list)
        val sectionCount = resArray.length()
        // The loop index is also used as the adapter position for musicEntryIndex and
        // upgradeEntryIndex, which matches only while every inner array has type 0, 1 or 2 and so
        // adds exactly one element.
        for (index in 0 until sectionCount) {
            val sectionTypedArray = resources.obtainTypedArray(resArray.getResourceId(index, -1))
            val sectionType: Int = sectionTypedArray.getInt(0, -1)
            when (sectionType) {
                0 -> {
                    val headerName = getString(sectionTypedArray.getResourceId(1, -1))
                    entryInfoList.add(HeaderSection(true, headerName))
                }

                1 -> {
                    val functionType: Int = sectionTypedArray.getInt(1, -1)
                    // The music tile gets type 3 and its position is remembered; other function
                    // tiles get type 1. Both are FUNCTION_MAP keys, so these tiles take one grid
                    // column each.
                    val guideId = if (functionType == ENTRY_ID_MUSIC_MANAGER) {
                        musicEntryIndex = index
                        3
                    } else {
                        1
                    }
                    val entryInfo = EntryInfo(
                        id = sectionTypedArray.getInt(1, -1),
                        name = sectionTypedArray.getResourceId(2, -1),
                        icon = sectionTypedArray.getResourceId(3, -1),
                        background = sectionTypedArray.getResourceId(4, -1),
                        needDeviceConnect = sectionTypedArray.getInt(5, -1),
                        type = guideId
                    )
                    entryInfoList.add(HeaderSection(false, entryInfo))
                }

                2 -> {
                    val functionType: Int = sectionTypedArray.getInt(1, -1)
                    // The upgrade row gets type 4 and its position is remembered; other setting
                    // rows get type 2. Both are SETTING_MAP keys, so these rows span the full
                    // width.
                    val guideId = if (functionType == ENTRY_ID_DEVICE_UPGRADE) {
                        upgradeEntryIndex = index
                        4
                    } else {
                        2
                    }
                    val entryInfo = EntryInfo(
                        id = sectionTypedArray.getInt(1, -1),
                        name = sectionTypedArray.getResourceId(2, -1),
                        icon = sectionTypedArray.getResourceId(3, -1),
                        needDeviceConnect = sectionTypedArray.getInt(4, -1),
                        type = guideId
                    )
                    entryInfoList.add(HeaderSection(false, entryInfo))
                }
            }
            // Each inner TypedArray is recycled inside the loop, after every slot it needs has
            // been read.
            sectionTypedArray.recycle()
        }
        resArray.recycle()
        // The adapter is built from the finished list.
        setupEntryList()
    }

    fun setupEntryList() {
        val headerLayout = R.layout.item_entry_header
        val baseAdapter =
            DeviceSectionAdapter(headerLayout, entryInfoList)
        // Registers a layout for every item type in both maps, so each type assigned in
        // loadEntries has a layout.
        for ((itemType, layoutId) in FUNCTION_MAP) {
            baseAdapter.addItem(itemType, layoutId)
        }
        for ((itemType, layoutId) in SETTING_MAP) {
            baseAdapter.addItem(itemType, layoutId)
        }
        baseAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Positions match entryInfoList indices because the adapter was built from this
                // list. Entries open their action by id, while a tap on a header opens the debug
                // screen only when Config.LOGGING is on.
                val entryInfo = entryInfoList[position].`object`
                if (entryInfo is EntryInfo) {
                    onEntryClick(entryInfo.id)
                } else if (Config.LOGGING) {
                    // 调试模式才展示的频道
                    val intent = Intent(baseAdapter.context, WatchDeviceDebugActivity::class.java)
                    intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
                    startActivity(intent)
                }
            }
        })
        // Assigned before the span lookup and the item decoration below, because both read
        // entryAdapter.
        entryAdapter = baseAdapter
        // Two columns: FUNCTION_MAP types take one span, so two function tiles share a row, while
        // headers and setting rows take both spans. For example, a header, two function tiles and
        // a setting row lay out as three rows.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemType = entryAdapter.getItemViewType(position)
                return if (FUNCTION_MAP.containsKey(itemType)) 1 else 2
            }
        }
        binding.rvEntry.addItemDecoration(
            DeviceSectionItemDecoration(context, entryAdapter)
        )
        binding.rvEntry.layoutManager = gridLayoutManager
        binding.rvEntry.adapter = entryAdapter
    }

    /**
     * Maps entry ids from the resource arrays to actions; any id not listed does nothing.
     */
    fun onEntryClick(id: Int) {
        when (id) {
            2 -> openSimCard()
            0 -> openWatchDialList()
            1 -> openOblaNorSettings()
            3 -> openContactsSetting()
            5 -> openNotificationManager()
            ENTRY_ID_DEVICE_UPGRADE -> openDeviceUpgrade()
            15 -> openDeviceInfo()
            11 -> openUseGuide()
            13 -> openAppProtection()
            16 -> unbindDevice()
            ENTRY_ID_MUSIC_MANAGER -> openMusicManager()
            4 -> openMessageManager()
            9 -> onDeviceStatusClick()
            8 -> onSmartHomeClick()
            7 -> openAccessControlGuide()
            17 -> openAuthSettings()
            12 -> openWatchMainSettings()
        }
    }

    fun openSimCard() {
        XRouter.getRouter().create(HealthSimNavigator::class.java)
            .toSimCardActivity(mDeviceInfo)
        // 【统计】点击esim入口
        HikStat.onClickEvent("B1006")
    }

    fun openWatchDialList() {
        val intent = Intent(
            context, WatchDialListActivity::class.java
        )
        intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
        startActivity(intent)
        // 【统计】点击表盘管理入口
        HikStat.onClickEvent("B1004")
    }

    fun openOblaNorSettings() {
        val intent = Intent(context, OblaNorSettingsActivity::class.java)
        // Passes the whole device info object, while the dial list and contacts screens get only
        // the serial.
        intent.putExtra("intent_data", mDeviceInfo)
        startActivity(intent)
        // 【统计】点击运动和健康入口
        HikStat.onClickEvent("B1005")
    }

    fun openContactsSetting() {
        val intent = Intent(context, ContactsSettingActivity::class.java)
        intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
        intent.putExtra("intent_sub_data", subDataType)
        startActivity(intent)
        // 【统计】点击通讯录管理入口
        HikStat.onClickEvent("B1008")
    }

    fun openDeviceUpgrade() {
        val intent = Intent(context, DeviceUpgradeActivity::class.java)
        intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
        startActivity(intent)
        // 【统计】点击设备升级入口
        HikStat.onClickEvent("B1017")
    }

    fun openAuthSettings() {
        val map: MutableMap<String, Any> = mutableMapOf()
        // Opens a Flutter page by route name and passes the device serial as the route argument.
        map["initialRoute"] = "/device_sport_watch/device_authenticate_settings_page"
        map["arguments"] = mDeviceInfo.deviceSerial
        val options =
            OblatixFlutterRouteOptions.Builder().arguments(map).build()
        OblatixFlutter.instance().open(options)
    }

    fun openDeviceInfo() {
        val intent = Intent(context, AboutDeviceInfoActivity::class.java)
        intent.putExtra("intent_data", mDeviceInfo)
        startActivity(intent)
        // 【统计】点击关于设备入口
        HikStat.onClickEvent("B1018")
    }

    fun openUseGuide() {
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(
            UrlManager.getInstance()
                .getHealthUrl("/h5/SportHealthyBfeh5/index.html#/useGuide")
        )
        // 【统计】点击查看使用指南入口
        HikStat.onClickEvent("B1014")
    }

    fun openAppProtection() {
        // Uses the first configured locale. With language "en", the query becomes
        // brand=<brand>&lang=en and is appended to the page's hash route.
        val locale: Locale = resources.configuration.locales[0]
        val postData = "brand=" + PrivacyMethod.brand() + "&lang=" + locale.language
        LogUtil.d(TAG, "postData: $postData")
        XRouter.getRouter().create(WebNavigator::class.java).toWebViewActivity(
            UrlManager.getInstance()
                .getHealthUrl("/h5/SportHealthyBfeh5/index.html#/appProtection?$postData")
        )
        // 【统计】点击应用保护
        HikStat.onClickEvent("B1016")
    }

    fun unbindDevice() {
        tryToUnbindDevice()
        // 【统计】点击解除绑定入口
        HikStat.onClickEvent("B1019")
    }

    fun openMusicManager() {
        val intent = Intent(context, MusicManagerActivity::class.java)
        // This screen reads the device under the "intent_device" key, not "intent_data".
        intent.putExtra("intent_device", mDeviceInfo)
        startActivity(intent)
        // 【统计】点击音乐入口
        HikStat.onClickEvent("B1009")
    }

    fun openMessageManager() {
        val intent = Intent(context, MessageManagerActivity::class.java)
        intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
        startActivity(intent)
        // 【统计】点击短信管理入口
        HikStat.onClickEvent("B1007")
    }

    fun openNotificationManager() {
        val intent = Intent(context, NotificationManagerActivity::class.java)
        intent.putExtra("intent_data", mDeviceInfo.deviceSerial)
        startActivity(intent)
    }

    fun openPermissionSettings() {
        PermissionHelper.requestSettingPermission(context)
        // 【统计】点击打开权限设置按钮
        HikStat.onClickEvent("B1003")
    }

    fun onDeviceStatusClick() {
        // Goal 1 means the security-zone screen opens once the device is found online.
        checkRemoteStatus(1)
        // 【统计】点击设备状态入口
        HikStat.onClickEvent("B1012")
    }

    fun onSmartHomeClick() {
        openSmartHomeActivity()
    }

    fun openSmartHomeActivity() {
        val intent = Intent(context, SmartHomeActivity::class.java)
        intent.putExtra("intent_device", mDeviceInfo)
        startActivity(intent)
    }

    fun openAccessControlGuide() {
        startActivity(Intent(context, AccessControlCardGuideActivity::class.java))
        // 【统计】点击门禁卡入口
        HikStat.onClickEvent("B1010")
    }

    fun openWatchMainSettings() {
        XRouter.getRouter().create(HealthDeviceNavigator::class.java)
            .toWatchMainSettingsActivity(mDeviceInfo.deviceSerial)
    }

    fun showOfflineDialog() {
        if (mDeviceOfflineDialog == null) {
            // Not cancelable, so only the positive button closes it; it is built once and shown
            // again on later calls.
            mDeviceOfflineDialog = EZDialog.Builder(context)
                .setTitle(R.string.dialog_title_watch_offline)
                .setMessage(R.string.dialog_message_watch_offline)
                .setMessageGravity(Gravity.START)
                .setPositiveButton(R.string.got_it, null)
                .setCancelable(false).create()
        }
        mDeviceOfflineDialog?.show()
    }

    /**
     * Uses the cached extStatus if statusUpdateTime is positive and at most 60,000 ms away from
     * now; because of abs, a timestamp up to a minute in the future also counts. Otherwise it
     * fetches the user's devices behind a waiting dialog. For example, an update 30 s ago uses the
     * cache with no request, while 90 s ago or a time of 0 triggers the request.
     */
    fun checkRemoteStatus(goToWhere: Int) {
        mDeviceInfo.statusUpdateTime.let {
            if (it > 0) {
                val updateIntervalMs = abs(System.currentTimeMillis() - it)
                LogUtil.d(TAG, "device status updateIntervalMs: $updateIntervalMs")
                if (updateIntervalMs <= 60 * 1000) {
                    handleRemoteStatus(mDeviceInfo.extStatus, goToWhere)
                    return
                }
            }
        }
        showWaitingDialog("")
        HealthDeviceRepository.getUserDevices("")
            .asyncRemote(object : AsyncListener<List<HealthDeviceInfo>, Exception?>() {
                override fun onResult(
                    remoteInfoList: List<HealthDeviceInfo>?,
                    from: From?
                ) {
                    LogUtil.d(TAG, "getUserDevices onResult: ${remoteInfoList?.size}")
                    dismissWaitingDialog()
                    // A null or empty list only dismisses the dialog; it neither navigates nor
                    // shows the offline dialog.
                    if (remoteInfoList.isNullOrEmpty()) return
                    // Matching uses HealthDeviceInfo's equals. On a match, the remote status is
                    // copied and timestamped, so the next call within a minute skips the request;
                    // with no match, the older cached status is used.
                    val index = remoteInfoList.indexOf(mDeviceInfo)
                    if (index >= 0) {
                        LogUtil.d(TAG, "match remote device: ${remoteInfoList[index]}")
                        mDeviceInfo.extStatus = remoteInfoList[index].extStatus
                        mDeviceInfo.statusUpdateTime = System.currentTimeMillis()
                    }
                    handleRemoteStatus(mDeviceInfo.extStatus, goToWhere)
                }

                override fun onError(e: Exception?) {
                    LogUtil.w(TAG, "getUserDevices onError: $e")
                    dismissWaitingDialog()
                    // On a network error the device is treated as online (status 1), so the user
                    // can still proceed.
                    handleRemoteStatus(1 /*assume online*/, goToWhere)
                }
            })
    }

    /**
     * Only status 1 counts as online, and any other value shows the offline dialog; goal 1 opens
     * SecurityZoneActivity with the device info.
     */
    fun handleRemoteStatus(status: Int, goToWhere: Int) {
        LogUtil.d(TAG, "onDeviceRemoteStatus: $status goToWhere: $goToWhere")
        if (status == 1) {
            var intent: Intent? = null
            when (goToWhere) {
                1 -> {
                    intent = Intent(context, SecurityZoneActivity::class.java)
                }
            }
            intent?.putExtra("intent_data", mDeviceInfo)
            startActivity(intent)
        } else {
            showOfflineDialog()
        }
    }

    companion object {
        private const val TAG = "WatchEsimManagerFragment"

        /**
         * View types drawn as half-width tiles; the span lookup in setupEntryList checks this map.
         */
        val FUNCTION_MAP = mapOf(
            1 to R.layout.item_function_entry,
            3 to R.layout.item_music_manager_entry,
        )

        /**
         * View types that take the full row; they get their layouts registered alongside
         * FUNCTION_MAP.
         */
        val SETTING_MAP = mapOf(
            2 to R.layout.item_setting_entry,
            4 to R.layout.item_device_upgrade_entry,
        )

        /** 音乐管理ID */
        const val ENTRY_ID_MUSIC_MANAGER = 6

        /** 设备升级ID */
        const val ENTRY_ID_DEVICE_UPGRADE = 14

    }
}
