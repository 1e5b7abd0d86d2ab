/*
 * Gathers facts about the device's current network: local IPv4 addresses, the SIM operator code
 * and the Wi-Fi SSID. System managers are fetched lazily from the application held by
 * GlobalHolder. Device identifiers are read through PrivacyMethod rather than by calling the
 * managers directly. Most lookups time themselves with SystemClock.elapsedRealtime and log the
 * elapsed milliseconds in a finally block, so the duration is logged even when the lookup fails.
 * The functions are independent, and none needs another to run first.
 */
package com.cydalin.network

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.videogo.privacy.PrivacyMethod
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.Socket
import java.util.Locale

object NetworkUtils {
    /**
     * This is read when the object is first touched, so GlobalHolder.application must already be
     * set before any member is used.
     */
    private val context: Application = GlobalHolder.application

    private val wifiManager: WifiManager?
            by lazy { context.getSystemService(Context.WIFI_SERVICE) as? WifiManager }
    private val locationManager: LocationManager?
            by lazy { context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager }
    private val telephonyManager: TelephonyManager?
            by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager }
    /**
     * 网络测试服务器
     */
    private val ipServer: String by lazy { "gportal.example" }

    fun getLocalIpAddressBySocket(): String =
        try {
            // 仅用于获取本地出口地址，用完即关闭
            Socket(ipServer, 80).use { it.localAddress?.hostAddress }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: "127.0.0.1"

    /**
     * Returns the SIM operator code as an integer, for example "12345" gives 12345. It returns 0
     * when there is no telephony manager, the SIM is not ready, or the code is empty or not all
     * digits. The time is logged only when the SIM is ready.
     */
    fun getMobileIsp(): Int {
        var isp = 0
        val t = SystemClock.elapsedRealtime()
        telephonyManager?.let {
            if (PrivacyMethod.getSimState(it) == TelephonyManager.SIM_STATE_READY) {
                try {
                    val operator = PrivacyMethod.getSimOperator(it) ?: ""
                    isp = if (operator.isNotEmpty()
                        && TextUtils.isDigitsOnly(operator)) operator.toInt() else 0
                    LogHelper.d("PlayerMW", { "getMobileIsp isp:$isp" })
                } finally {
                    LogHelper.d("PlayerMW", { "getMobileIsp ${SystemClock.elapsedRealtime() - t}" })
                }
            }
        }
        return isp
    }

    /**
     * 获取非wifi的IP地址，如：4G
     */
    fun getNonWifiIpAddress(): String? {
        // Walks every interface and returns the first non-loopback IPv4 address in enumeration
        // order, skipping IPv6. It returns null if none is found or the enumeration throws.
        val t = SystemClock.elapsedRealtime()
        try {
            val enumeration = NetworkInterface.getNetworkInterfaces()
            while (enumeration.hasMoreElements()) {
                val addresses = enumeration.nextElement().inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.w("PlayerMW", e)
        } finally {
            LogHelper.d("PlayerMW", { "getNonWifiIpAddress ${SystemClock.elapsedRealtime() - t}" })
        }
        return null
    }

    /**
     * 获取当前连接的WiFi IP地址
     */
    fun getWifiIpAddress(): String? {
        if (wifiManager == null) {
            return null
        }
        val t = SystemClock.elapsedRealtime()
        return try {
            PrivacyMethod.getIpAddress(PrivacyMethod.getConnectionInfo(wifiManager!!)).let { ipAddress ->
                String.format(
                    Locale.getDefault(), "%d.%d.%d.%d",
                    ipAddress.and(0xff),
                    ipAddress.shr(8).and(0xff),
                    ipAddress.shr(16).and(0xff),
                    ipAddress.shr(24).and(0xff),
                )
            }

        } catch (e: Exception) {
            LogHelper.w("PlayerMW", e)
            null
        } finally {
            LogHelper.d("PlayerMW", { "getWifiIpAddress ${SystemClock.elapsedRealtime() - t}" })
        }
    }

    /**
     * 获取当前连接的WiFi SSID。
     * 此方法同时适配 Android 10（API 29）及以上的设备。
     */
    fun getWifiSsid(): String? {
        // Stays null only when there is no Wi-Fi manager or no connection info. Otherwise the
        // result is a string, possibly empty.
        var ssid: String? = null
        val connectionInfo = wifiManager?.let { PrivacyMethod.getConnectionInfo(it) }
        if (connectionInfo != null) {
            var networkInfoSSID: String? = null

            // On API 29 and above the SSID is read directly, but only when the GPS or network
            // location provider is on and fine location is granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val hasGpsProvider = locationManager?.let {
                    PrivacyMethod.isProviderEnabled(it, LocationManager.GPS_PROVIDER)
                } == true || locationManager?.let {
                    PrivacyMethod.isProviderEnabled(it, LocationManager.NETWORK_PROVIDER)
                } == true
                if (hasGpsProvider && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    networkInfoSSID = PrivacyMethod.getSSID(connectionInfo)
                    LogHelper.d("PlayerMW", { "getWifiSsid，第一种方式：$networkInfoSSID" })
                }
            } else {
                try {
                    // This runs only on API 28. It finds the configured network whose id matches
                    // the connection's. Any exception leaves the SSID null.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1
                        && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        networkInfoSSID = wifiManager?.let { PrivacyMethod.getConfiguredNetworks(it) }
                            ?.find { it.networkId == PrivacyMethod.getNetworkId(connectionInfo) }?.SSID
                        LogHelper.d("PlayerMW", { "getWifiSsid，第三种方式：$networkInfoSSID" })
                    }
                } catch (e: Exception) {
                }
            }

            // This is the fallback for every path: if nothing was found earlier, the connection
            // info's SSID is used, with null turned into "".
            if (networkInfoSSID.isNullOrEmpty()) {
                networkInfoSSID = PrivacyMethod.getSSID(connectionInfo) ?: ""
            }

            LogHelper.d("PlayerMW", { "getWifiSsid，第四种方式：$networkInfoSSID" })

            ssid = networkInfoSSID
        }
        return ssid
    }
}
