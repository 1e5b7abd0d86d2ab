/*
 * Keeps one IP string per device serial in a private preferences store, opened through the
 * application context so any Context can be passed. Blank serials or IPs are never read or
 * written. Failures are logged and swallowed, so callers get null or no effect instead of an
 * exception.
 */
package com.pelrorex.flutter.plugins.ezlink

import android.content.Context
import com.videogo.util.LogUtil

/**
 * 按设备序列号缓存设备 IP。
 *
 * SharedPreferences 文件：[SP_NAME]
 * 存储 key：设备序列号
 * 存储 value：IP 字符串
 */
object EzLinkDeviceIpCache {

    private const val TAG = "EzLinkDeviceIpCache"
    private const val SP_NAME = "ezlink_device_ip_cache"

    fun get(context: Context, deviceSerial: String?): String? {
        if (deviceSerial.isNullOrBlank()) return null
        return try {
            val sp = context.applicationContext.getSharedPreferences(
                SP_NAME,
                Context.MODE_PRIVATE
            )
            val ip = sp.getString(deviceSerial, null)
            // A stored blank value such as "" or " " is reported as null, the same as a missing
            // entry.
            if (ip.isNullOrBlank()) null else ip
        } catch (e: Exception) {
            LogUtil.e(TAG, "get failed: serial=$deviceSerial, $e")
            null
        }
    }

    fun put(context: Context, deviceSerial: String?, ip: String?) {
        // A blank IP is ignored rather than stored, so put cannot clear an entry; remove does
        // that.
        if (deviceSerial.isNullOrBlank() || ip.isNullOrBlank()) return
        try {
            // apply updates the in-memory map at once and writes to disk later, so disk errors are
            // not caught here.
            context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(deviceSerial, ip)
                .apply()
            LogUtil.i(TAG, "put: serial=$deviceSerial, ip=$ip")
        } catch (e: Exception) {
            LogUtil.e(TAG, "put failed: serial=$deviceSerial, $e")
        }
    }

    fun remove(context: Context, deviceSerial: String?) {
        if (deviceSerial.isNullOrBlank()) return
        try {
            context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(deviceSerial)
                .apply()
            LogUtil.i(TAG, "remove: serial=$deviceSerial")
        } catch (e: Exception) {
            LogUtil.e(TAG, "remove failed: serial=$deviceSerial, $e")
        }
    }
}
