/*
 * Connects the device to a Wi-Fi access point given its SSID and WPA2 passphrase, and reports the
 * result through a ConnectCallback. On API 29 and up it files a NetworkRequest with a
 * WifiNetworkSpecifier, and the shared networkCallback answers on the main looper. Below that it
 * adds a WifiConfiguration, forces a reconnect and watches network-state broadcasts through
 * wifiConnStateReceiver. Both paths read the singleton's connectCallback and targetSsid and clear
 * the callback after its first report, so only the latest attempt is tracked. disconnectWifiAP
 * removes whichever listener the matching path installed.
 */
package com.pelrorex.flutter.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.pelrorex.flutter.sport_camera.EsWifiUtils
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil

object WifiAPHelper {

    private const val TAG = "WifiAPHelper"
    /**
     * Passed to requestNetwork so that networkCallback events run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set by each connectWifiAP call and cleared after the first onConnected or onDisconnected, so
     * later events find null and report nothing. A new call replaces a pending callback, which
     * then never hears back.
     */
    private var connectCallback : ConnectCallback? = null
    /**
     * Compared by wifiConnStateReceiver against the broadcast SSID once its quotes are stripped;
     * the API 29+ path never reads it.
     */
    private var targetSsid: String? = null
    /**
     * Non-null only while wifiConnStateReceiver is registered. unregisterConnReceiver relies on
     * this so it never unregisters a receiver that is not registered.
     */
    private var receiverContext: Context? = null

    interface ConnectCallback {
        fun onConnected()
        fun onDisconnected()
    }
    /**
     * 连接到指定 Wi-Fi（AP模式）
     * @param context Activity/Application context
     * @param ssid 要连接的 SSID
     * @param password Wi-Fi 密码
     * @param mode 未使用
     * @param callback 连接结果回调
     */
    fun connectWifiAP(
        context: Context,
        ssid : String,
        password : String,
        mode : Int,
        callback: ConnectCallback,
    ) {
        // 保存callback和config
        connectCallback = callback
        targetSsid = ssid
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val specifierBuilder = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
            val networkSpecifier = specifierBuilder.build()
            // Removing NET_CAPABILITY_INTERNET lets an access point with no internet uplink still
            // satisfy the request.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .setNetworkSpecifier(networkSpecifier)
                .build()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            LogUtil.d(TAG, "requestNetwork RUN")
            // Returns at once. The outcome arrives later through onAvailable, or through
            // onUnavailable if no matching network is found.
            connectivityManager.requestNetwork(request, networkCallback, mainHandler)
        } else {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects a text SSID in double quotes, so cam becomes "cam". The
            // passphrase below is wrapped the same way.
            wifiConfig.SSID = String.format("\"%s\"", ssid)
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            wifiConfig.preSharedKey = String.format("\"%s\"", password)
            val addNetwork = wifiManager.addNetwork(wifiConfig)
            LogUtil.d(TAG, "addNetwork netId: $addNetwork")
            // addNetwork returns -1 on failure, which is reported as a disconnect right away.
            if (addNetwork >= 0) {
                // Drops the current network so that enableNetwork with disableOthers set to true,
                // followed by reconnect, moves the device onto the new network.
                wifiManager.disconnect()
                val enableNetworkResult = wifiManager.enableNetwork(addNetwork, true)
                LogUtil.d(TAG, "enableNetworkResult: $enableNetworkResult")
                val reconnectResult = wifiManager.reconnect()
                LogUtil.d(TAG, "reconnectResult: $reconnectResult")
                if (enableNetworkResult && reconnectResult) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    // The receiver is a single shared object, so any registration left from an
                    // earlier attempt is removed first. The application context keeps the
                    // registration independent of the caller's lifecycle.
                    unregisterConnReceiver()
                    val appContext = context.applicationContext
                    appContext.registerReceiver(wifiConnStateReceiver, intentFilter)
                    receiverContext = appContext
                } else {
                    connectCallback?.onDisconnected()
                    connectCallback = null
                }
            } else {
                connectCallback?.onDisconnected()
                connectCallback = null
            }
        }
    }

    /**
     * On API 29 and up this releases the network request. Below that it removes the receiver and
     * drops Wi-Fi only if the current SSID is blank or matches ssid, so a different network the
     * user joined is left alone.
     */
    fun disconnectWifiAP(context: Context, ssid: String) {
        LogUtil.d(TAG, "disconnectWifiAP START")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } else {
            unregisterConnReceiver()
            val currentSsid = EsWifiUtils.getSsid(context)
            LogUtil.d(TAG, "disconnectAp -> currentSsid: $currentSsid")
            // A blank or unreadable current SSID counts as a match and leads to a disconnect.
            if (currentSsid.isNullOrBlank() || TextUtils.equals(currentSsid, ssid)) {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val disconnectResult = wifiManager.disconnect()
                LogUtil.d(TAG, "disconnectAp -> disconnectResult: $disconnectResult")
            }
        }
        LogUtil.d(TAG, "disconnectWifiAP END")
    }

    private fun unregisterConnReceiver() {
        receiverContext?.unregisterReceiver(wifiConnStateReceiver)
        receiverContext = null
    }

    fun isWifiConnected(context: Context, targetSsid: String): Boolean {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = PrivacyMethod.getConnectionInfo(wifiManager)
        LogUtil.d(TAG, "getConnectionInfo: ${PrivacyMethod.getSSID(wifiInfo)}")
        val ssid: String = PrivacyMethod.getSSID(wifiInfo)
        // The platform reports the SSID in quotes, so "cam" becomes cam before it is compared.
        return ssid.replace("\"", "") == targetSsid
    }

    fun isWifiEnabled(context: Context): Boolean {
        // Stays false when the WifiManager is missing or when any Throwable is caught.
        var enabled = false
        try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifiManager == null) {
                LogUtil.w(TAG, "isWifiEnabled -> WifiManager is null")
            } else {
                val wifiEnabled = PrivacyMethod.isWifiEnabled(wifiManager)
                LogUtil.d(TAG, "isWifiEnabled -> $wifiEnabled")
                enabled = wifiEnabled
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "isWifiEnabled error: ${e.message}")
        }
        return enabled
    }


    private val networkCallback: ConnectivityManager.NetworkCallback = object :
        ConnectivityManager.NetworkCallback() {
        // Fires once the requested network is up. The callback is cleared so that a later onLost
        // does not also report a disconnect.
        override fun onAvailable(network: Network) {
            LogUtil.d(TAG, "onAvailable -> network: $network")
            connectCallback?.onConnected()
            connectCallback = null
        }

        // Only logs and leaves the callback untouched.
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            LogUtil.w(
                TAG, "onLinkPropertiesChanged -> network: $network linkProperties: $linkProperties"
            )
        }

        // Reports a drop only if onAvailable has not already consumed the callback.
        override fun onLost(network: Network) {
            LogUtil.w(TAG, " onLost -> network: $network")
            connectCallback?.onDisconnected()
            connectCallback = null
        }

        // Called when the request cannot be satisfied, and reported as a failed connection.
        override fun onUnavailable() {
            LogUtil.w(TAG, "onUnavailable")
            connectCallback?.onDisconnected()
            connectCallback = null
        }
    }

    private val wifiConnStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Only a NETWORK_STATE_CHANGED broadcast whose NetworkInfo shows connected settles the
            // attempt. Broadcasts during the connecting phase are ignored, so the callback stays
            // pending.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) { // 另一种监测 wifi 连接 的方法
                val ni =
                    intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                val wifiInfo =
                    intent.getParcelableExtra<WifiInfo>(WifiManager.EXTRA_WIFI_INFO)
                LogUtil.d(TAG, "onReceive -> networkInfo: $ni, wifiInfo: $wifiInfo")
                if (ni != null && ni.isConnected) {
                    val currentSsid =
                        wifiInfo?.let { PrivacyMethod.getSSID(it)?.replace("\"", "") }
                    LogUtil.d(TAG, "currentSsid: $currentSsid")
                    // A missing or blank SSID counts as success. Any other SSID means the device
                    // joined a different network, which is reported as a disconnect.
                    if (currentSsid.isNullOrBlank() || TextUtils.equals(currentSsid, targetSsid)) {
                        connectCallback?.onConnected()
                        connectCallback = null
                    } else {
                        connectCallback?.onDisconnected()
                        connectCallback = null
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                // 连接变化广播不做处理
            }
        }
    }
}
