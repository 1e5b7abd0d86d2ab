/*
 * Shows the settings menu for the one watch whose serial arrives in the "intent_data" extra.
 * onCreate binds the layout, looks up that serial's device handler, registers on EventBus, wires
 * the menu rows, and then starts pulling the watch's switches and config values into
 * HealthVariable. Every row runs BluetoothHelper.checkForDeviceSerial first and opens its page
 * only from onDeviceReadyAlready, passing the serial along. A DeviceRemoveEvent for the same
 * serial closes the screen.
 */
package com.pelrorex.device.view.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray

import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.xrouter.XRouter
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.databinding.ActivityWatchMainSettingsBinding
import com.pelrorex.device.debug.WatchDeviceDebugActivity
import com.pelrorex.device.view.notification.NotificationManagerActivity
import com.videogo.constant.Config
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.main.RootActivity
import com.videogo.util.HealthVariable
import com.videogo.xrouter.navigator.HealthSettingNavigator
import com.videogo.xrouter.navigator.HomePageNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/health_device/WatchMainSettingsActivity")
class WatchMainSettingsActivity : RootActivity() {
    /**
     * All three are assigned in onCreate; they are lateinit, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: ActivityWatchMainSettingsBinding
    lateinit var mDeviceSerial: String
    lateinit var mDeviceHandler: BaseEZWatchDevice

    /**
     * Opens clazz with the serial under "intent_data", but only after the check calls
     * onDeviceReadyAlready; if that callback never fires, nothing opens.
     */
    fun startPageAfterCheck(clazz: Class<*>) {
        BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                val intent = Intent(this@WatchMainSettingsActivity, clazz)
                intent.putExtra("intent_data", mDeviceSerial)
                startActivity(intent)
            }
        })
    }

    // Copies the device's switch states and config values into the local cache
    fun initData() {
        // The two syncs are sent back to back without waiting on each other, so their results
        // reach the cache independently and in either order.
        mDeviceHandler.syncAllSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(result: SparseIntArray) {
                result.let {
                    // Walks the array by position and reads each value back by its key. For
                    // example, keys 3 and 7 at positions 0 and 1 store switch 3 and then switch 7
                    // for this serial.
                    for (index in 0 until it.size()) {
                        val key = it.keyAt(index)
                        val value= it.get(key)
                        HealthVariable.setSwitch(mDeviceSerial, key, value)
                    }
                }
            }

            // A failed sync writes nothing, so whatever HealthVariable already held for this
            // serial stays.
            override fun onError(errorCode: Int) {
            }
        })

        mDeviceHandler.syncAllKeyValue(object : BluetoothSendDataCallback<SparseArray<Any?>> {
            override fun onSuccess(result: SparseArray<Any?>) {
                result.let {
                    for (index in 0 until it.size()) {
                        val key = it.keyAt(index)
                        // Values are cast to Int, so the result is expected to hold only non-null
                        // Int entries.
                        val value= it.get(key) as Int
                        HealthVariable.setConfig(mDeviceSerial, key, value)
                    }
                }
            }

            override fun onError(errorCode: Int) {
            }
        })
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        // The debug page is reachable only when Config.LOGGING is true; otherwise tapping the
        // title does nothing.
        if (Config.LOGGING) {
            mViewBinding.titleBar.setOnTitleClickListener {
                val intent = Intent(this, WatchDeviceDebugActivity::class.java)
                intent.putExtra("intent_data", mDeviceSerial)
                startActivity(intent)
            }
        }

        // Exercise targets, heart rate and blood oxygen open through XRouter navigators rather
        // than an Intent, after the same readiness check.
        mViewBinding.groupExerciseTargetSettings.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    val navigator = XRouter.getRouter().create(HomePageNavigator::class.java)
                    navigator.toExerciseDailySettingsActivity(mDeviceSerial)
                }
            })
        }

        mViewBinding.groupSportSettings.setOnClickListener {
            startPageAfterCheck(WatchSportSettingsActivity::class.java)
        }

        mViewBinding.groupHeartRate.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    val navigator = XRouter.getRouter().create(HealthSettingNavigator::class.java)
                    navigator.toHeartSettingActivity(mDeviceSerial)
                }
            })
        }

        mViewBinding.groupBloodOxygen.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    val navigator = XRouter.getRouter().create(HealthSettingNavigator::class.java)
                    navigator.toBloodOxygenSettingActivity(mDeviceSerial)
                }
            })
        }

        mViewBinding.groupNotificationSettings.setOnClickListener {
            startPageAfterCheck(NotificationManagerActivity::class.java)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivityWatchMainSettingsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // The !! makes a missing serial extra throw at startup. The next line's cast requires the
        // manager to return a BaseEZWatchDevice for this serial.
        mDeviceSerial = intent.getStringExtra("intent_data")!!
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial) as BaseEZWatchDevice

        // Paired with the unregister call in onDestroy, so this activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().register(this)

        initView()

        // Runs last because it needs mDeviceHandler and mDeviceSerial, which are assigned above.
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceRemoveEvent(event: DeviceRemoveEvent) {
        val eventSerial = event.deviceInfo.deviceSerial
        // TextUtils.equals also accepts a null event serial; since mDeviceSerial is never null,
        // such an event never matches and the screen stays open.
        if (TextUtils.equals(eventSerial, mDeviceSerial)) {
            finish()
        }
    }
}
