/*
 * Runs one EzLink pairing for a watch device known over Bluetooth. It asks the device over
 * Bluetooth for its Wi-Fi access point SSID and password, joins that network, then initializes the
 * EzLink stream/store module and queries the devices on it. When the query callback lists the
 * requested serial, it pairs using the last six characters of the password and reports the pair
 * result through the caller's ConnectionCallback on the main thread. The serial, password and
 * callback are shared object state set in connectEzLink's success path, so a second call replaces
 * them.
 */
package com.pelrorex.device.util

import android.app.Activity
import android.net.wifi.WifiInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.model.WifiApInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.flutter.R
import com.pelrorex.flutter.sport_camera.EsWifiUtils
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.pelrorex.flutter.sport_camera.ezlink.EsPairDeviceListCallback
import com.pelrorex.flutter.sport_camera.ezlink.EsPairResultCallback
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkPairDeviceResultModel
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkQueryDeviceModel
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.LogUtil
import com.videogo.wificonnecter.WiFiConnecter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/// EzLink 配网相关接口
object EzLinkHelper : EsPairDeviceListCallback, EsPairResultCallback {
    const val TAG = "EzLinkHelper"
    /**
     * Main-thread handler used both for the 10-second query timeout and to post pair results onto
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 当前正在处理配网的设备序列号，用于在设备列表中过滤出符合条件的设备进行配网
    private var currentDeviceSerial: String? = null
    // 当前配网设备的 WiFi 密码，取其后 6 位用于配对
    private var currentWifiPassword: String? = null
    /**
     * Caller's callback, stored only once AP info arrives and cleared by the first reported
     * outcome, so any later notifyConnectFailed or success call does nothing.
     */
    private var connectionCallback: ConnectionCallback? = null

    /**
     * Failures before the AP info request succeeds go straight to the given callback with code 2,
     * because connectionCallback is not stored yet; after that, every outcome goes through
     * connectionCallback.
     */
    fun connectEzLink(activity: Activity, deviceSerial: String, callback: ConnectionCallback) {
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice?
        if (btDevice == null) {
            callback.onConnectFailed(2, "btDevice is null")
            return
        }
        btDevice.requestWiFiAPInfo(object : BluetoothSendDataCallback<WifiApInfo?> {
            override fun onError(errorCode: Int) {
                callback.onConnectFailed(2, "requestWiFiAPInfo errorCode")
            }

            override fun onSuccess(result: WifiApInfo?) {
                // 获取到 WiFi 信息后，记录回调、设备序列号和密码，开始连接 WiFi
                connectionCallback = callback
                currentDeviceSerial = deviceSerial
                // result may be null; a null SSID or password then fails connectWifi's blank check
                // and is reported as code 2.
                currentWifiPassword = result?.password

                // 连接 WiFi
                connectWifi(activity, result?.ssid, result?.password)
            }

        })
    }

    /// 连接 Wi-Fi 并启动配对查询，必须保证WiFi已经连接才能进行后续的查询和配对操作
    private fun connectWifi(activity: Activity, ssid: String?, password: String?) {
        if (ssid.isNullOrBlank() || password.isNullOrBlank()) {
            notifyConnectFailed(2, "ssid or password is empty")
            return
        }
        if (!EsWifiUtils.enableWifi(activity)) {
            notifyConnectFailed(1, "wifi not enabled")
            return
        }
        // A missing fine-location permission starts the permission request but still fails this
        // attempt with code 1, so the caller has to start again after the grant.
        if (!PermissionHelper.isAccessFineLocationGranted(activity)) {
            val rationale = activity.getString(R.string.request_fine_location_for_bt_scan)
            PermissionWrapper.requestAccessFineLocationPermission(activity, rationale, null, true)
            notifyConnectFailed(1, "permission not allowed")
            return
        }


        val requestSsid = ssid
        val requestPassword = password
        LogUtil.d(TAG, "connectWifiAp -> requestSsid: $requestSsid")

        val curSsid = EsWifiUtils.getSsid(activity)
        LogUtil.d(TAG, "connectWifiAp -> currentSsid: $curSsid")
        // If the phone is already on the requested SSID, connecting is skipped and the query
        // starts at once.
        if (TextUtils.equals(
                curSsid,
                requestSsid
            )
        ) {
            // 已经连接上了 WiFi，可以直接进行设备查询
            startPairQuery()
            return
        }
        // Android 10 and later connect through QWificonnector, and older versions through
        // WiFiConnecter strong mode; both start the pair query only from their success callback
        // and report connection failures as code 3.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // >= Android 10
            LogUtil.d(TAG, "connectWifiAp >= Android 10")
            try {
                QWificonnector.getInstance(activity)
                    .connect(
                        requestSsid,
                        requestPassword,
                        object : QWificonnector.ActionSimpleListener {
                            override fun onAvailable() {
                                LogUtil.d(
                                    TAG,
                                    "onAvailable() called"
                                )
                                startPairQuery()
                            }

                            // If the network drops after pairing has already been reported, this
                            // does nothing because the callback is already cleared.
                            override fun onLost() {
                                LogUtil.e(TAG, "onLost() called")
                                notifyConnectFailed(3, "onLost()")
                            }

                            override fun onUnavailable(errorCode: Int) {
                                LogUtil.e(
                                    TAG,
                                    "onUnavailable() called"
                                )
                                notifyConnectFailed(
                                    3,
                                    "onUnavailable() errorCode=$errorCode"
                                )

                            }
                        })
            } catch (e: Exception) {
                notifyConnectFailed(3, "connectWifiAp error=" + e)
            }
        } else {
            // < Android 10
            LogUtil.d(TAG, "connectWifiAp < Android 10")
            WiFiConnecter(activity).connectStrongMode(
                requestSsid,
                requestPassword,
                object : WiFiConnecter.ActionListener {
                    override fun onFailure(errorCode: Int) {
                        notifyConnectFailed(3, "onFailure() errorCode=$errorCode")
                    }

                    // onFinished and onStarted only log; the outcome comes from onSuccess and
                    // onFailure.
                    override fun onFinished(isSuccessed: Boolean) {
                        LogUtil.d(TAG, "onFinished")
                    }

                    override fun onStarted(ssid: String?) {
                        LogUtil.d(TAG, "onStarted")
                    }

                    override fun onSuccess(info: WifiInfo?) {
                        LogUtil.d(
                            TAG,
                            "onSuccess() called"
                        )
                        startPairQuery()
                    }

                })
        }
    }


    /**
     * The steps must run in this order: init must return a non-negative value before this object
     * registers and queries. A query result of 0 arms a 10-second timeout (code 6) that
     * onPairDeviceList cancels on a match; a nonzero query result gives code 5 and a negative init
     * result gives code 4.
     */
    private fun startPairQuery() {
        // 1. 初始化 ezlink 流存储模块
        val initResult = EzLinkManagerWrapper.initStreamAndStoreModule()
        LogUtil.e(TAG, "initStreamAndStoreModule result=$initResult")
        if (initResult >= 0) {
            // 2. 注册查询设备回调
            EzLinkManagerWrapper.registerQueryPairDeviceCallBack(this)

            // 3. 查询设备列表, 等待onPairDeviceList 回调
            val queryResult = EzLinkManagerWrapper.queryDevices()
            if (queryResult == 0) {
                mainHandler.postDelayed(timeoutRunnable, 10000L)
            } else {
                notifyConnectFailed(5, "queryDevices result=$queryResult")
            }
        } else {
            notifyConnectFailed(4, "initStreamAndStoreModule result=$initResult")
        }
    }

    private val timeoutRunnable = Runnable { onQueryTimeout() }

    private fun onQueryTimeout() {
        notifyConnectFailed(6, "queryDevices timeout")
    }

    /**
     * Logs and reports once, then clears the callback, so the first failure is delivered and later
     * ones are ignored.
     */
    private fun notifyConnectFailed(code: Int, message: String) {
        LogUtil.w(TAG, "connect failed. code=$code, message=$message")
        connectionCallback?.onConnectFailed(code, message)
        connectionCallback = null
    }

    /**
     * Compares each listed device with the stored serial. On a match the security code is the last
     * six characters of the password, e.g. a 10-character "abcd123456" gives "123456", while a
     * password of six or fewer characters is used whole. The timeout is then cancelled and pairing
     * runs in an IO coroutine, with this object receiving onPairResult. A list without the serial
     * leaves the timeout armed.
     */
    override fun onPairDeviceList(list: List<EzLinkQueryDeviceModel>) {
        for (device in list) {
            LogUtil.d(TAG, "onPairDeviceList() -> deviceSerial: ${device.deviceSerial}")
            if (currentDeviceSerial == device.deviceSerial) {
                val securityCode =
                    if (currentWifiPassword!!.length > 6) currentWifiPassword!!.takeLast(6)
                    else currentWifiPassword!!
                mainHandler.removeCallbacks(timeoutRunnable)
                CoroutineScope(Dispatchers.IO).launch {
                    EzLinkManagerWrapper.doPairDevice(device, securityCode, this@EzLinkHelper)
                }
            }
        }
    }

    /**
     * A nonzero result code is reported as failure code 7; zero reports success and clears the
     * callback.
     */
    private fun handlePairResult(result: EzLinkPairDeviceResultModel) {
        LogUtil.e(TAG, "onPairResult() -> result=${result.code==0}")
        if (result.code != 0) {
            notifyConnectFailed(
                7,
                "onPairResult() -> result.code=${result.code}"
            )
            return
        } else {
            connectionCallback?.onConnectSuccess()
            connectionCallback = null
        }
    }

    /**
     * Posting to the main handler makes the outcome and the callback clearing run on the main
     * thread, like the timeout.
     */
    override fun onPairResult(result: EzLinkPairDeviceResultModel) {
        mainHandler.post { handlePairResult(result) }
    }

    /**
     * Codes sent by this object: 1 Wi-Fi off or no location permission, 2 missing device or AP
     * info, 3 Wi-Fi connection failure, 4 module init, 5 query, 6 query timeout, 7 pairing result.
     */
    interface ConnectionCallback {
        fun onConnectFailed(code: Int, message: String)
        fun onConnectSuccess()
    }
}
