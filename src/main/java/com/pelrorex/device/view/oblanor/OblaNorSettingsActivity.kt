/*
 * Shows a watch's health and sport settings screen, driven by switch values cached in
 * HealthVariable and refreshed from the watch over Bluetooth. onCreate reads the device info from
 * the launching intent and looks up the watch. It then wires the click handlers, builds the app
 * switch list from resources, and asks the watch for every switch value. When the values arrive
 * they are cached under both the member id and the device serial, and the screen is redrawn.
 * Detection labels read the member-id cache, while the two sport switch icons read the
 * device-serial cache and change only after the watch confirms a write.
 */
package com.pelrorex.device.view.oblanor

import android.graphics.Color
import android.os.Bundle
import android.util.SparseIntArray
import android.widget.ImageView

import com.oblatix.xrouter.XRouter
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityOblaNorSettingsBinding
import com.pelrorex.device.model.AppSwitchInfo
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.HealthVariable
import com.videogo.xrouter.navigator.HealthSettingNavigator
import com.videogo.xrouter.navigator.HomePageNavigator

class OblaNorSettingsActivity : RootActivity() {

    /**
     * Set first in onCreate, before any other method touches a view, so every later access is
     * initialized.
     */
    lateinit var viewBinding: ActivityOblaNorSettingsBinding

    /**
     * Parcelable passed in under "intent_data"; its memberId, deviceSerial and bleAddress key
     * every cache read, write and Bluetooth check here.
     */
    lateinit var deviceInfo: HealthDeviceInfo
    /**
     * The watch found by serial; the non-null cast throws if the manager returns null or a
     * different device type.
     */
    lateinit var device: BaseEZWatchDevice

    /**
     * Filled once in initView from resource arrays; updateAppSwitches walks it to redraw the sport
     * switch icons.
     */
    private val appSwitchList = ArrayList<AppSwitchInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityOblaNorSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The !! throws if the launching intent carries no "intent_data" extra, so callers must
        // always supply it.
        deviceInfo = intent.getParcelableExtra("intent_data")!!
        device =
            EZBluetoothDeviceManager.INSTANCE()
                .getBtDevice(deviceInfo.deviceSerial) as BaseEZWatchDevice
        // initView runs first so appSwitchList is filled and listeners exist before the sync
        // callback can call updateAppSwitches.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the cache on every resume, including first start, when labels show cached or
        // default values until the sync finishes.
        refreshDetectStates()
    }

    /**
     * Each label reads one switch id from the member-id cache with default 0: only a value of 1
     * shows the green colour and "enable" text, and any other value shows the light colour and
     * "disable" text. Ids 3 and 4 drive the heart-rate labels, 7 and 8 blood oxygen, 14 sleep, and
     * 15 and 16 pressure.
     */
    fun refreshDetectStates() {
        //心率设置
        val memberId = deviceInfo.memberId
        // Example: a member with nothing cached gets the default 0, so this label shows as
        // disabled.
        if (HealthVariable.getSwitch(memberId, 3, 0) == 1) {
            viewBinding.tvHeartRateAutoDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvHeartRateAutoDetect.setText(R.string.heart_rate_auto_detect_enable)
        } else {
            viewBinding.tvHeartRateAutoDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvHeartRateAutoDetect.setText(R.string.heart_rate_auto_detect_disable)
        }

        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                4,
                0,
            ) == 1
        ) {
            viewBinding.tvHeartRateWarningDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvHeartRateWarningDetect.setText(R.string.heart_rate_warning_detect_enable)
        } else {
            viewBinding.tvHeartRateWarningDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvHeartRateWarningDetect.setText(R.string.heart_rate_warning_detect_disable)
        }

        //血氧设置
        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                7,
                0,
            ) == 1
        ) {
            viewBinding.tvBloodOxygenAutoDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvBloodOxygenAutoDetect.setText(R.string.blood_oxygen_auto_detect_enable)
        } else {
            viewBinding.tvBloodOxygenAutoDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvBloodOxygenAutoDetect.setText(R.string.blood_oxygen_auto_detect_disable)
        }

        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                8,
                0,
            ) == 1
        ) {
            viewBinding.tvBloodOxygenWarningDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvBloodOxygenWarningDetect.setText(R.string.blood_oxygen_warning_detect_enable)
        } else {
            viewBinding.tvBloodOxygenWarningDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvBloodOxygenWarningDetect.setText(R.string.blood_oxygen_warning_detect_disable)
        }

        //睡眠设置
        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                14,
                0,
            ) == 1
        ) {
            viewBinding.tvSleepMonitor.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvSleepMonitor.setText(R.string.sleep_monitor_enable)
        } else {
            viewBinding.tvSleepMonitor.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvSleepMonitor.setText(R.string.sleep_monitor_disable)
        }

        //压力HRV设置
        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                15,
                0,
            ) == 1
        ) {
            viewBinding.tvPressureHRVAutoDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvPressureHRVAutoDetect.setText(R.string.pressure_auto_detect_enable)
        } else {
            viewBinding.tvPressureHRVAutoDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvPressureHRVAutoDetect.setText(R.string.pressure_auto_detect_disable)
        }
        if (HealthVariable.getSwitch(
                deviceInfo.memberId,
                16,
                0,
            ) == 1
        ) {
            viewBinding.tvPressureHRVWarningDetect.setTextColor(Color.parseColor("#FF18C796"))
            viewBinding.tvPressureHRVWarningDetect.setText(R.string.pressure_warning_detect_enable)
        } else {
            viewBinding.tvPressureHRVWarningDetect.setTextColor(getColor(R.color.more_light_text))
            viewBinding.tvPressureHRVWarningDetect.setText(R.string.pressure_warning_detect_disable)
        }
    }

    /**
     * Requests every switch value from the watch; onError is empty, so on failure the screen keeps
     * whatever the cache already held.
     */
    fun initData() {
        device.syncAllSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(result: SparseIntArray) {
                // Hops to the UI thread because the callback both writes the cache and updates
                // views.
                runOnUiThread {
                    // Walks by index, then reads the value by key. A result of {3→1, 11→0} stores
                    // 3=1 and 11=0 under both the member id and the device serial, so both readers
                    // see the same values.
                    for (i in 0..<result.size()) {
                        val key = result.keyAt(i)
                        val value = result.get(key)
                        HealthVariable.setSwitch(deviceInfo.memberId, key, value)
                        HealthVariable.setSwitch(deviceInfo.deviceSerial, key, value)
                    }
                    // Both redraws are needed: the sport icons read the serial cache and the
                    // detection labels read the member cache.
                    updateAppSwitches()
                    refreshDetectStates()
                }
            }

            override fun onError(errorCode: Int) {
            }
        })

    }

    /**
     * Every entry first runs BluetoothHelper.checkForDevice; navigation happens only in
     * onDeviceReadyAlready, so nothing opens unless the watch is ready.
     */
    fun initView() {
        viewBinding.titleBar.addBackButtonFinish()

        //心率设置进入
        viewBinding.groupHeartRate.setOnClickListener { view ->
            BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
                object : BluetoothHelper.BleCheckListener() {
                    // The detail screen receives only the device serial, not the full device info.
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        val navigator: HealthSettingNavigator =
                            XRouter.getRouter().create(HealthSettingNavigator::class.java)
                        navigator.toHeartSettingActivity(deviceInfo.deviceSerial)
                    }
                })
        }

        //血氧设置进入
        viewBinding.groupBloodOxygen.setOnClickListener { view ->
            BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
                object : BluetoothHelper.BleCheckListener() {
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        val navigator: HealthSettingNavigator =
                            XRouter.getRouter().create(HealthSettingNavigator::class.java)
                        navigator.toBloodOxygenSettingActivity(deviceInfo.deviceSerial)
                    }
                })
        }

        //睡眠设置进入
        viewBinding.groupSleep.setOnClickListener { view ->
            BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
                object : BluetoothHelper.BleCheckListener() {
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        val navigator: HealthSettingNavigator =
                            XRouter.getRouter().create(HealthSettingNavigator::class.java)
                        navigator.toSleepSettingActivity(deviceInfo.deviceSerial)
                    }
                })
        }

        //压力HRV设置进入
        viewBinding.groupPressureHRV.setOnClickListener { view ->
            BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
                object : BluetoothHelper.BleCheckListener() {
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        val navigator: HealthSettingNavigator =
                            XRouter.getRouter().create(HealthSettingNavigator::class.java)
                        navigator.toPressureSettingActivity(deviceInfo.deviceSerial)
                    }
                })
        }

        //运动目标设置进入
        viewBinding.groupExerciseTargetSettings.setOnClickListener { view ->
            BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
                object : BluetoothHelper.BleCheckListener() {
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        val navigator: HomePageNavigator =
                            XRouter.getRouter().create(HomePageNavigator::class.java)
                        navigator.toExerciseDailySettingsActivity(deviceInfo.deviceSerial)
                    }
                })
        }

        //自动结束运动开关
        viewBinding.ivAutoStopSwitch.setOnClickListener {
            // The requested value is the opposite of the icon's current selected state; the icon
            // itself is not changed here, only after the watch confirms.
            toggleSwitch(11,
                !(it as ImageView).isSelected)
        }
        //自动开始运动开关
        viewBinding.ivAutoStartSwitch.setOnClickListener {
            toggleSwitch(12,
                !(it as ImageView).isSelected)
        }

        // The outer array holds references to inner arrays, each laid out as title, summary,
        // switch id, default state at indexes 0 to 3; missing entries read as -1.
        val settingList = resources.obtainTypedArray(R.array.sport_health_setting_list)
        for (index in 0..<settingList.length()) {
            val info = AppSwitchInfo()
            val settings = resources.obtainTypedArray(settingList.getResourceId(index, -1))
            info.titleResId = settings.getResourceId(0, -1)
            info.summaryResId = settings.getResourceId(1, -1)
            info.id = settings.getInt(2, -1)
            info.defaultState = settings.getInt(3, -1)
            appSwitchList.add(info)

            // Each inner TypedArray is recycled right after its four values are copied out, and
            // the outer one after the loop.
            settings.recycle()
        }
        settingList.recycle()

        updateAppSwitches()
    }

    /**
     * Reads each switch from the device-serial cache, falling back to the entry's resource
     * default; updateSwitchIcon ignores any id other than 11 and 12.
     */
    fun updateAppSwitches() {
        appSwitchList.forEach {
            val state =
                HealthVariable.getSwitch(deviceInfo.deviceSerial, it.id, it.defaultState)
            updateSwitchIcon(it.id, state)
        }
    }

    /**
     * Sends the change only once the connection check reports the watch ready; the ready device is
     * cast to BaseEZWatchDevice for setSwitch.
     */
    fun toggleSwitch(id: Int, checked: Boolean) {
        BluetoothHelper.checkForDevice(this, deviceInfo.bleAddress,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    applySwitch((btDevice as BaseEZWatchDevice), id, checked)
                }
            })
    }

    fun applySwitch(
        btDevice: BaseEZWatchDevice,
        id: Int,
        checked: Boolean,
    ) {
        // Maps checked to 1 or 0 for the watch; on success the same value goes into the serial
        // cache and the icon, on the UI thread.
        btDevice.setSwitch(id,
            if (checked) 1 else 0,
            object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onSuccess(result: SparseIntArray) {
                    runOnUiThread {
                        HealthVariable.setSwitch(deviceInfo.deviceSerial,
                            id,
                            if (checked) 1 else 0)
                        updateSwitchIcon(id, if (checked) 1 else 0)
                    }
                }

                // On failure only a toast is shown; cache and icon keep the old value, so the
                // switch visibly stays where it was.
                override fun onError(errorCode: Int) {
                    runOnUiThread {
                        showToast(R.string.warning_handle_error)
                    }
                }
            })
    }

    /**
     * Selected means value 1 exactly; any other value, including a default of -1, leaves the icon
     * unselected.
     */
    fun updateSwitchIcon(id: Int, value: Int) {
        //12: 自动开始运动, 11: 自动结束运动
        if (id == 12) {
            viewBinding.ivAutoStartSwitch.isSelected = (value == 1)
        } else if (id == 11) {
            viewBinding.ivAutoStopSwitch.isSelected = (value == 1)
        }
    }

}
