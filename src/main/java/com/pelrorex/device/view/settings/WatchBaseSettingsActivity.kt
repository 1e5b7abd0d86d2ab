/*
 * Shows one toggle for the watch's schedule switch (type 17), backed by a value stored locally per
 * device serial. On create it reads the device info from the intent and looks up the watch handler
 * by serial. If calendar reading is permitted, it then asks the watch for all switch values,
 * stores them and redraws the toggle. A tap runs a Bluetooth readiness check, then either requests
 * calendar permission (when enabling without it) or sends the new value to the watch. On success
 * the stored value and toggle are updated, and schedule syncing is started or stopped.
 * isBackFromSetting links a permission request to onResume, which retries enabling once the
 * permission is granted.
 */
package com.pelrorex.device.view.settings

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import com.oblatix.xrouter.XRouter
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.base.DeviceHandleActivity
import com.pelrorex.device.databinding.ActivityWatchBaseSettingBinding
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.ui.BaseContract
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.HealthDeviceNavigator

/**
 * WatchBaseSettingsActivity——手表基础设置页面
 */
class WatchBaseSettingsActivity : DeviceHandleActivity<BaseContract.Presenter>() {

    companion object {
        private const val TAG = "WatchBaseSettingsActivity"
    }

    lateinit var mViewBinding: ActivityWatchBaseSettingBinding

    /**
     * Assigned in onCreate by casting the device found for this serial, so that lookup must return
     * a BaseEZWatchDevice or the cast throws.
     */
    lateinit var mDeviceHandler: BaseEZWatchDevice

    /**
     * 是否是从其他页面返回本页面，如权限设置页面
     */
    private var isBackFromSetting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityWatchBaseSettingBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // The intent must carry a HealthDeviceInfo under "intent_device"; if the extra is missing,
        // the !! throws before any view is filled.
        mDeviceInfo = intent.getParcelableExtra<Parcelable>("intent_device")!! as HealthDeviceInfo
        mDeviceHandler =
            EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceInfo.deviceSerial) as BaseEZWatchDevice

        // initView first shows the stored value, and initData may later replace it with what the
        // watch reports.
        initView()
        initData()
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        mViewBinding.ivScheduleSwitch.setOnClickListener(this::onScheduleSwitchClick)
        updateScheduleSwitchView()
    }

    fun initData() {
        // Without calendar permission the watch is not queried and the toggle is shown off,
        // whatever value is stored.
        if (PermissionHelper.isReadCalendarGranted(this)) {
            // 查询手表中所有开关的状态并保存到本地
            mDeviceHandler.syncAllSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onSuccess(values: SparseIntArray) {
                    // Storing the values and redrawing the toggle are posted to the UI thread.
                    runOnUiThread {
                        // Every key/value pair from the watch is stored under this serial; for
                        // example, key 17 with value 1 makes the toggle selected once
                        // updateScheduleSwitchView runs.
                        for (i in 0 until values.size()) {
                            val type = values.keyAt(i)
                            val value = values[type]
                            HealthVariable.setSwitch(mDeviceInfo.deviceSerial, type, value)
                        }
                        updateScheduleSwitchView()
                    }
                }

                // On error nothing is stored, and the toggle keeps the value shown by initView.
                override fun onError(errorCode: Int) {}
            })
        } else {
            mViewBinding.ivScheduleSwitch.isSelected = false
        }
    }

    fun applySwitchValue(value: Int) {
        // Only 1 counts as on; any other value, such as 2, shows the toggle off.
        val isEnable = value == 1
        mViewBinding.ivScheduleSwitch.isSelected = isEnable
    }

    fun updateScheduleSwitchView() {
        // 17 为日程开关
        val isEnable = HealthVariable.getSwitch(mDeviceInfo.deviceSerial, 17, 0) == 1
        mViewBinding.ivScheduleSwitch.isSelected = isEnable
    }

    private fun onScheduleSwitchClick(v: View) {
        // Asks for the opposite of what the toggle shows; the toggle itself changes only after the
        // watch confirms in setDeviceSwitch.
        checkDeviceAndSetSwitch(!mViewBinding.ivScheduleSwitch.isSelected)
    }

    fun setDeviceSwitch(type: Int, enable: Boolean) {
        mDeviceHandler.setSwitch(
            type,
            if (enable) 1 else 0,
            object : BluetoothSendDataCallback<SparseIntArray> {
                // The stored value is written before the toggle is set, so later calls to
                // updateScheduleSwitchView agree with what is shown.
                override fun onSuccess(result: SparseIntArray) {
                    runOnUiThread {
                        HealthVariable.setSwitch(
                            mDeviceInfo.deviceSerial,
                            type,
                            if (enable) 1 else 0
                        )
                        applySwitchValue(if (enable) 1 else 0)
                        if (enable) {
                            // 开启同步日程
                            startSyncSchedule()
                        } else {
                            // 停止同步日程
                            stopScheduleSyncListener()
                        }
                    }
                }

                // On failure nothing is stored, and the toggle keeps its previous state.
                override fun onError(errorCode: Int) {
                    runOnUiThread { showToast(R.string.warning_handle_error) }
                }
            })
    }

    /**
     * 检查连接状态，再设置开关
     */
    fun checkDeviceAndSetSwitch(enable: Boolean) {
        // realSetSwitch runs only when onDeviceReadyAlready is called back.
        BluetoothHelper.checkForDevice(this, mDeviceInfo.bleAddress,object :BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                realSetSwitch(enable)
            }
        })
    }

    /**
     * 设置相应设置开关，在设置日程开启前，需要校验是否有权限，如果没有权限，则提示
     */
    fun realSetSwitch(enable: Boolean) {
        // 区分判断权限
        if (!PermissionHelper.isReadCalendarGranted(this@WatchBaseSettingsActivity) && enable) {
            // 是日历权限，并且未开启，则弹框提示用户打开
            isBackFromSetting = true
            // The flag is set before asking, so onResume can retry enabling after the user
            // returns; the listener callbacks here do nothing themselves.
            PermissionWrapper.requestReadCalendarPermission(
                this@WatchBaseSettingsActivity,
                getString(R.string.request_read_calendar_permission),
                object : PermissionHelper.PermissionListener {
                    override fun permissionCancel(code: Int) {}

                    override fun permissionDenied(code: Int) {}

                    override fun permissionGranted(code: Int) {}

                    override fun permissionRationale(code: Int) {}

                    override fun permissionSetting(code: Int) {}
                },
                true
            )
        } else {
            // Disabling never needs permission, and enabling reaches this line only when calendar
            // access is already granted.
            setDeviceSwitch(17, enable)

        }
    }


    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume isBackFromSetting:$isBackFromSetting")
        // A retry needs both the permission and the flag; if the permission is still missing, the
        // flag stays true and later resumes check again.
        if (PermissionHelper.isReadCalendarGranted(this@WatchBaseSettingsActivity)// 日历
            && isBackFromSetting
        ) {
            // The flag is cleared before the retry, so later resumes do not send the switch again.
            isBackFromSetting = false
            // 权限被打开，可以操作设备
            checkDeviceAndSetSwitch(true)
        }
    }

    fun startSyncSchedule() {
        // 开始同步日程
        LogUtil.d(TAG, "--- startSyncSchedule ---")
        // The change listener is registered before syncing starts, and both calls are keyed by the
        // same BLE address.
        XRouter.getRouter().create(HealthDeviceNavigator::class.java).scheduleSyncService
            .setScheduleChangeListener(this, mDeviceInfo.bleAddress)
        XRouter.getRouter().create(HealthDeviceNavigator::class.java).scheduleSyncService
            .startSyncSchedule(this, mDeviceInfo.bleAddress)
    }

    fun stopScheduleSyncListener() {
        // 停止同步日程
        LogUtil.d(TAG, "--- stopScheduleSyncListener ---")
        // Syncing is stopped and its listener removed, the reverse of startSyncSchedule.
        XRouter.getRouter().create(HealthDeviceNavigator::class.java).scheduleSyncService
            .stopSyncSchedule()
        XRouter.getRouter().create(HealthDeviceNavigator::class.java).scheduleSyncService
            .stopScheduleListener()
    }
}
