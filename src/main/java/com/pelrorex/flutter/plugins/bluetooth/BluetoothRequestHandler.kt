/*
 * Answers Flutter method calls on the Bluetooth request channel by looking up devices in
 * EZBluetoothDeviceManager and replying through each call's MethodChannel.Result, most often with
 * an integer status or a map whose "result" key holds one. Queries reply before onMethodCall
 * returns. Sync, check, connect and acknowledged payload sends reply later, from device or helper
 * callbacks. For sendPayload, a TimeoutTask posted on the main-thread Handler races the device
 * callback. Both sides remove the call's entry from mTimeoutTaskMap; whichever finds it first
 * answers, and the other one returns without replying.
 */
package com.pelrorex.flutter.plugins.bluetooth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.analytics.WatchConnectionFlowReporter
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.pelrorex.flutter.plugins.bluetooth.BluetoothRequestPlugin.Companion.TAG
import com.videogo.common.R
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.ActivityUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException

/**
 * One handler serves every call for the given plugin, and flutterPlugin supplies the current
 * activity needed by checkForDevice and connectDevice.
 */
class BluetoothRequestHandler(private val flutterPlugin: BaseFlutterPlugin) : MethodChannel.MethodCallHandler {

    /**
     * Keys are the Results of pending sendPayload calls that have a timeout. An entry lives from
     * arming the timer until either the timer fires or a device callback removes it, so its
     * presence means no answer has been sent yet.
     */
    private val mTimeoutTaskMap = HashMap<MethodChannel.Result, Runnable>()

    /**
     * Timers use the main looper, so onTimeout and its reply run on the main thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Builds the sendPayload reply. "result" is always set, but "payload" only when the code is 0
     * and bytes exist. For example, (0, null) gives just result 0, and (2, bytes) drops the bytes.
     */
    private fun callbackSendPayload(resultCode: Int, payload: ByteArray?, dartResult: MethodChannel.Result) {
        LogUtil.d(TAG, "callback to SendPayload. resultCode: $resultCode")
        val resultData = HashMap<String, Any>()
        resultData["result"] = resultCode
        if (resultCode == 0 && payload != null){
            resultData["payload"] = payload
        }
        dartResult.success(resultData)
    }

    @Throws(JSONException::class)
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtil.d(TAG, "onMethodCall: ${call.method}")
        when(call.method){
            "Bluetooth.getConnectedDevice" -> {
                val devCategory = call.argument<String>("devCategory")
                var queryCondition: Array<String>? = null
                // An empty or missing devCategory leaves queryCondition null rather than an array
                // holding an empty string.
                if (!TextUtils.isEmpty(devCategory)) {
                    queryCondition = arrayOf(devCategory!!)
                }
                LogUtil.d(TAG,"getConnectedDevice queryCondition:$devCategory")
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(queryCondition)
                val resultData = HashMap<String, Any>()
                // A found device yields result 0 plus serial, category and model; otherwise the
                // map holds only result 1.
                if (btDevice != null){
                    resultData["result"] = 0
                    resultData["devSerial"] = btDevice.deviceSerial
                    resultData["devCategory"] = btDevice.deviceCategory
                    resultData["devModel"] = btDevice.deviceType
                }else{
                    resultData["result"] = 1
                }
                LogUtil.d(TAG, "callback to getConnectedDevice: $resultData")
                result.success(resultData)
                return
            }
            "Bluetooth.isCapabilitySupported" -> {
                // Both arguments are required; a missing one throws at the !! before any reply is
                // sent.
                val devKey = call.argument<String>("devSerial")!!
                val key = call.argument<String>("key")
                val capability = HealthVariable.getCapability(devKey, key!!)
                result.success(capability)
                return
            }
            "Bluetooth.getConnectionState" -> {
                // Here, and in syncDeviceConfig, checkForDevice, disconnectDevice and
                // connectDevice, the serial arrives as the bare arguments value, not inside a map.
                val devKey = call.arguments as String
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devKey)
                if (btDevice == null) {
                    // 0: disconnected, 1: connecting, 2: connected
                    result.success(0)
                    return
                } else {
                    // Connected is checked before connecting, so a device reporting both states is
                    // answered 2.
                    if (btDevice.isConnected()) {
                        result.success(2)
                        return
                    } else {
                        if (btDevice.isConnecting()) {
                            result.success(1)
                        } else {
                            result.success(0)
                        }
                        return
                    }
                }
            }
            "Bluetooth.syncDeviceConfig" -> {
                val devKey = call.arguments as String
                // Replies 1 when no device is registered for the serial. A found device of another
                // type makes the cast throw.
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devKey) as BaseEZWatchDevice? ?: run {
                    result.success(1)
                    return
                }
                // Replies 2 on error. On success it copies every key/value pair into
                // HealthVariable's config for this serial, then replies 0.
                btDevice.syncAllKeyValue(object : BluetoothSendDataCallback<SparseArray<Any?>> {
                    override fun onError(errorCode: Int) {
                        result.success(2)
                    }

                    override fun onSuccess(keyValueArray: SparseArray<Any?>) {
                        val size = keyValueArray.size()
                        for (i in 0 until size) {
                            val key = keyValueArray.keyAt(i)
                            // Each value must be an Int; a null or any other type throws at the
                            // cast before any reply is sent.
                            val value = keyValueArray[key]  as Int
                            HealthVariable.setConfig(devKey, key, value)
                        }
                        result.success(0)
                    }
                })
                return
            }
            "Bluetooth.checkForDevice" -> {
                // Without a current activity the check cannot start, so it replies 2 at once.
                val currentActivity = flutterPlugin.pluginCurrentActivity
                if (currentActivity == null) {
                    result.success(2)
                    return
                }
                val devKey = call.arguments as String
                // The listener maps outcomes to replies: 0 when already ready, 1 when connected, 3
                // while connecting, and 2 when connecting fails or the device is not ready.
                BluetoothHelper.checkForDeviceSerial(currentActivity, devKey, object: BluetoothHelper.BleCheckListener() {
                    override fun onConnectFailed() {
                        result.success(2)
                    }
                    override fun onConnectSuccess(btDevice: IEZBluetoothDevice) {
                        result.success(1)
                    }
                    override fun onDeviceNotReady(state: Int) {
                        result.success(2)
                    }
                    override fun onConnecting(btDevice: IEZBluetoothDevice): Boolean {
                        result.success(3)
                        return false
                    }
                    override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                        result.success(0)
                    }
                })
            }
            "Bluetooth.checkBeforeConnect" -> {
                // Always replies result 0 without reading the arguments or any device.
                val data = HashMap<String, Any>()
                data["result"] = 0
                result.success(data)
                return
            }
            "Bluetooth.disconnectDevice" -> {
                val devKey = call.arguments as String
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devKey)
                // Replies 1 for an unknown serial. Otherwise it requests disconnect and replies 0
                // without waiting for the link to drop.
                if (btDevice == null) {
                    result.success(1)
                    return
                } else {
                    btDevice.disconnect(-1, "called by Flutter")
                    result.success(0)
                    return
                }
            }
            "Bluetooth.sendPayload" -> {
                // devSerial and cmd are required, and cmd is accepted as any Number and narrowed
                // to Int. timeoutMillis and needResponse default to 0 when absent.
                val devKey = call.argument<String>("devSerial")!!
                val cmd = call.argument<Number>("cmd")!!.toInt()
                val payload = call.argument<ByteArray>("payload")
                val timeoutMillis = call.argument<Int>("timeoutMillis") ?: 0
                val needResponse = call.argument<Int>("needResponse") ?: 0
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devKey)
                // An unknown serial is answered with result 1 before any timer is armed.
                if (btDevice == null) {
                    callbackSendPayload(1, null, result)
                    return
                }
                var timeoutTask: TimeoutTask? = null
                // Only a positive timeout arms a timer. With 0 or less, the reply depends solely
                // on the device callback or the immediate answer below.
                if (timeoutMillis > 0) {
                    timeoutTask = TimeoutTask(object : TimeoutCallback{
                        override fun onTimeout() {
                            // Removing the entry before replying is what tells a late device
                            // callback that this Result was already answered.
                            mTimeoutTaskMap.remove(result)
                            callbackSendPayload(2,null, result)
                        }
                    })
                }
                if (timeoutTask != null){
                    // The entry is stored before sending, so even a callback that arrives
                    // immediately finds it.
                    mTimeoutTaskMap[result] = timeoutTask
                    mMainHandler.postDelayed(timeoutTask, timeoutMillis.toLong())
                }
                if (needResponse == 1) {
                    // The task is captured in a val so the callbacks can tell a timed-out call
                    // (task set, entry gone) from one sent without a timer (task null, entry never
                    // present).
                    val timeoutTask = timeoutTask
                    btDevice.sendPayload(cmd, payload, object : EZProtocolSendDataCallback {
                        override fun onError(errorCode: Int) {
                            // Trace with timeoutMillis 500: an error after 200 ms still finds the
                            // entry, cancels the timer and replies 1. An error after 600 ms finds
                            // nothing and returns, because the timer already replied 2.
                            val taskRunnable = mTimeoutTaskMap.remove(result)
                            if (taskRunnable != null) {
                                mMainHandler.removeCallbacks(taskRunnable)
                            } else if (timeoutTask != null) {
                                // the timeout has already answered
                                return
                            }
                            callbackSendPayload(1, null, result)
                        }
                        override fun onSuccess(packet: EZDataPacket) {
                            // This follows the same race as onError; the winning success replies 0
                            // with the packet's payload bytes.
                            val taskRunnable = mTimeoutTaskMap.remove(result)
                            if (taskRunnable != null) {
                                mMainHandler.removeCallbacks(taskRunnable)
                            } else if (timeoutTask != null) {
                                // the timeout has already answered
                                return
                            }
                            callbackSendPayload(0, packet.payloadBytes, result)
                        }
                    })
                    return
                } else {
                    // Sent without a callback; an armed timer still answers 2 when it fires,
                    // otherwise the call is answered 0 at once.
                    btDevice.sendPayload(cmd, payload, null)
                    if (timeoutTask == null) {
                        callbackSendPayload(0, null, result)
                    }
                    return
                }
            }
            "Bluetooth.connectDevice" -> {
                val devKey = call.arguments as String
                val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(devKey)
                // The device info is used only for the type passed to failure reports, and a
                // missing info reports a null type.
                val traceDeviceType = deviceInfo?.deviceType
                val currentActivity = flutterPlugin.pluginCurrentActivity
                // Each failed pre-check is reported and answered at once: -1 for no activity, 2
                // for missing permission or Bluetooth off (after prompting the user), and 1 for an
                // unknown device.
                if (currentActivity == null) {
                    LogUtil.w(TAG,"Bluetooth.connectDevice: currentActivity is null")
                    WatchConnectionFlowReporter.reportImmediateFailure(
                        devKey,
                        traceDeviceType,
                        0,
                        "current activity unavailable"
                    )
                    result.success(-1)
                    return
                }
                if (!PermissionHelper.isBluetoothGranted(currentActivity)) {
                    LogUtil.w(TAG,"Bluetooth.connectDevice: no permission")
                    WatchConnectionFlowReporter.reportImmediateFailure(
                        devKey,
                        traceDeviceType,
                        3,
                        "bluetooth permission not granted"
                    )
                    // 去请求权限
                    var activity: Activity? = ActivityUtil.getMainTabActivity()
                    // The permission request prefers the main tab activity and falls back to the
                    // current one.
                    if (activity == null) {
                        activity = currentActivity
                    }
                    val description = activity!!.getString(R.string.request_bluetooth_connect)
                    PermissionWrapper.requestBluetoothPermission(activity, description, null, true)
                    result.success(2)
                    return
                }
                if (!BluetoothHelper.isEnabled()) {
                    LogUtil.w(TAG,"Bluetooth.connectDevice: bt disable")
                    WatchConnectionFlowReporter.reportImmediateFailure(
                        devKey,
                        traceDeviceType,
                        1,
                        "bluetooth disabled"
                    )
                    // Asks the user to enable Bluetooth; the reply 2 does not wait for the
                    // outcome.
                    BluetoothHelper.enableBluetooth(currentActivity, 0)
                    result.success(2)
                    return
                }
                val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devKey)
                if (btDevice == null) {
                    WatchConnectionFlowReporter.reportImmediateFailure(
                        devKey,
                        traceDeviceType,
                        0,
                        "bluetooth device not found"
                    )
                    result.success(1)
                    return
                } else {
                    // Past all checks, the reply waits for the connection callback: 0 on success,
                    // 1 on failure. The error code and message are not passed back.
                    btDevice.connect(object: EZBluetoothConnectionCallback{
                            override fun connectFailed(connectErrorCode: Int, errorMsg: String?) {
                                result.success(1)
                            }
                            override fun connectSuccess() {
                                result.success(0)
                            }
                        })
                    return
                }
            }
        }
    }

    /**
     * Single-method callback that TimeoutTask invokes when its delay elapses.
     */
    fun interface TimeoutCallback {

        fun onTimeout()

    }

    /**
     * The same instance is posted to mMainHandler and stored as the map value, so removeCallbacks
     * cancels exactly this post.
     */
    class TimeoutTask() : Runnable {

        /**
         * Only the secondary constructor sets this, so a task built with the no-argument
         * constructor throws UninitializedPropertyAccessException when run.
         */
        private lateinit var timeoutCallback: TimeoutCallback

        constructor(timeoutCallback: TimeoutCallback) : this() {
            this.timeoutCallback = timeoutCallback
        }

        override fun run() {
            timeoutCallback.onTimeout()
        }

    }

}
