package com.pelrorex.device.util

import android.content.Context

/**
 * 表盘待安装标记存储工具
 */
object PendingInstallFlagUtil {

    private const val PREF_NAME = "dial_pending_install"

    /**
     * 构建待安装标记的存储键
     * @param deviceSerial 设备序列号
     * @param dialId       表盘 ID
     * @return SP 存储键，格式为 "pending_install_{deviceSerial}_{dialId}"
     */
    fun buildPendingInstallKey(deviceSerial: String, dialId: String): String {
        return "pending_install_${deviceSerial}_${dialId}"
    }

    /**
     * 保存待安装标记到 SP
     * @param context 上下文
     * @param deviceSerial 设备序列号
     * @param dialId 表盘 ID
     * @param dialVersion 表盘版本号
     */
    fun savePendingInstallFlag(
        context: Context,
        deviceSerial: String,
        dialId: String,
        dialVersion: String,
    ) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(buildPendingInstallKey(deviceSerial, dialId), dialVersion)
            .apply()
    }

    /**
     * 获取待安装标记存储的版本号
     * @return 版本号，无标记时返回 null
     */
    fun getPendingInstallFlag(
        context: Context,
        deviceSerial: String,
        dialId: String,
    ): String? {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(buildPendingInstallKey(deviceSerial, dialId), null)
    }

    /**
     * 清除待安装标记
     */
    fun clearPendingInstallFlag(
        context: Context,
        deviceSerial: String,
        dialId: String,
    ) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(buildPendingInstallKey(deviceSerial, dialId))
            .apply()
    }
}
