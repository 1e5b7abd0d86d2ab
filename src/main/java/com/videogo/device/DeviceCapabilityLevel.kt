/*
 * Reads capability values of a health device from two fields of HealthDeviceInfo: supportExtShort,
 * a string separated by | and read by 1-based position, and jsonSupportStr, JSON text read by key.
 * Missing or unreadable values become an empty string, or 0 in the integer forms.
 */
package com.videogo.device

import android.text.TextUtils
import com.videogo.model.v3.device.HealthDeviceInfo
import org.json.JSONObject

object DeviceCapabilityLevel {

    fun getSupportBloodFeedback(deviceInfo: HealthDeviceInfo): Int {
        // Reads position 850, so a device with a shorter list gets 0.
        return getSupportExtInt(deviceInfo, 850)
    }

    /**
     * 包含扩展能力的支持，按从1开始的序号取supportExtShort中以|分隔的值
     */
    fun getSupportExtInt(deviceInfo: HealthDeviceInfo, index: Int): Int {
        val suffix = getSupportExtValue(deviceInfo, index)
        if (!TextUtils.isEmpty(suffix)) {
            try {
                // Non-numeric text such as "a" throws here, and the method falls through to 0.
                return suffix.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    fun getSupportExtValue(deviceInfo: HealthDeviceInfo, index: Int): String {
        if (!TextUtils.isEmpty(deviceInfo.supportExtShort)) {
            var values = deviceInfo.supportExtShort.split("|")
            // Positions count from 1, so for "1|0|3" index 3 gives "3", while index 0 or 4 gives
            // an empty string.
            if (index in 1..values.size) {
                return values[index - 1]
            }
        }
        return ""
    }

    /**
     * 获取jsonSupport对应key的string值
     */
    fun getJsonSupportStrValue(deviceInfo: HealthDeviceInfo, key: String): String {
        try {
            val jsonObject = JSONObject(deviceInfo.jsonSupportStr)
            // optString gives an empty string for an absent key, and text that fails to parse
            // throws and is caught below, which also ends in an empty string.
            return jsonObject.optString(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getJsonSupportInt(deviceInfo: HealthDeviceInfo, key: String): Int {
        val suffix = getJsonSupportStrValue(deviceInfo, key)
        if (!TextUtils.isEmpty(suffix)) {
            try {
                return suffix.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }
}
