/*
 * Provides blocking helpers for Wi-Fi work around the camera link: polling until any network
 * reports connected, turning Wi-Fi on, and reading the current SSID. All three reach system
 * services through the application context. The privacy wrapper calls go through PrivacyMethod
 * rather than straight to WifiManager. checkApConnection calls getSsid only to log it. enableWifi
 * and checkApConnection are independent, so callers that need both must run enableWifi first and
 * then poll.
 */
package com.pelrorex.flutter.sport_camera

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil

class EsWifiUtils {
    companion object {
        private const val TAG = "WifiUtils"

        /**
         * Polls every 500 ms for up to 10 s (about 20 rounds), blocking the calling thread the
         * whole time. Any connected network ends the wait, not only Wi-Fi, and the result tells
         * whether one was found.
         */
        fun checkApConnection(context: Context): Boolean {
            // Stays null until a connected network is seen, so null after the loop means the 10 s
            // window ran out.
            var aNetworkInfo: NetworkInfo? = null
            try {
                val manager: ConnectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val currentTimeMillis = System.currentTimeMillis()
                // Poll for up to 10 seconds until a connected network shows up
                while (aNetworkInfo == null || aNetworkInfo.state != NetworkInfo.State.CONNECTED) {
                    // The elapsed-time check runs before each sleep. With a 500 ms sleep the loop
                    // makes about 20 scans before giving up.
                    if (System.currentTimeMillis() - currentTimeMillis >= 10000) {
                        break
                    }
                    try {
                        Thread.sleep(500)
                    } catch (ignored: Exception) {
                    }
                    val allNetworks = manager.allNetworks
                    Log.e("QWificonnector", "checkApConnection() called with: nets size = " + allNetworks.size)
                    for (aNet: Network? in allNetworks) {
                        if (aNet == null) {
                            continue
                        }
                        // A network can disappear between listing and lookup, so a null info is
                        // skipped instead of ending the scan.
                        val networkInfo = manager.getNetworkInfo(aNet) ?: continue
                        if (networkInfo.isConnected) {
                            Log.d(
                                "QWificonnector",
                                "aNetworkInfo() called with: aNet = " + aNet + ", aNetworkInfo = " + networkInfo + ", ssid = " + getSsid(
                                    context
                                )
                            )
                            // Storing a connected info makes the while condition false, so the
                            // outer loop ends right after this break.
                            aNetworkInfo = networkInfo
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // True means some network was connected, not that it is the camera's access point.
            return aNetworkInfo != null
        }

        /**
         * Returns true only when Wi-Fi is on, or when the pre-Android 11 toggle call succeeds. On
         * Android 11 and later it opens a settings screen and returns false, so the caller must
         * check again after the user acts.
         */
        fun enableWifi(context: Context): Boolean {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val enabled = PrivacyMethod.isWifiEnabled(wifiManager)
            LogUtil.i(TAG, "isWifiEnabled: $enabled")
            if (enabled) {
                return true
            }
            val sdkInt = Build.VERSION.SDK_INT
            LogUtil.i(TAG, "Build.VERSION.SDK_INT: $sdkInt")
            if (sdkInt < Build.VERSION_CODES.R) {
                return wifiManager.setWifiEnabled(true)
            } else {
                //API 30及以上跳转wifi面板，由用户手动开启wifi
                try {
                    val panelIntent: Intent = Intent(Settings.Panel.ACTION_WIFI)
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    panelIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(panelIntent)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "startActivity ACTION_WIFI error: $e")
                    //如果获取不了跳转wifi设置Panel的方法，跳转到wifi设置界面
                    val settingsIntent: Intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(settingsIntent)
                }
                return false
            }
        }

        fun getSsid(context: Context): String? {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = PrivacyMethod.getConnectionInfo(wifiManager)
            // Android reports SSIDs wrapped in double quotes, so every quote is removed, for
            // example "Cam01" in quotes becomes Cam01. A null SSID stays null.
            return PrivacyMethod.getSSID(wifiInfo)?.replace("\"".toRegex(), "")
        }
    }
}
