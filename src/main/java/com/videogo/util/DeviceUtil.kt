package com.videogo.util

/**
 * 设备工具类
 *
 * 功能：提供设备型号判断、设备列表辅助函数
 * 特性：集中管理设备型号常量，支持设备分类判断
 */
object DeviceUtil {

    const val TAG = "DeviceUtil"

    /** 设备类型：智能手表 */
    const val DEVICE_CATEGORY_WATCH = "SmartWatch"

    /** 设备类型：血压测量 */
    const val DEVICE_CATEGORY_BLOOD_PRESSURE = "BloodPressureCuff"

    /** 设备类型：心电测量（5100Y） */
    const val DEVICE_CATEGORY_ECG = "WearableEcg"
    /** 智能手表设备型号：WA1 */
    const val DEVICE_MODEL_WATCH_WA1 = "CS-WA1-3A"

    /** 智能手表设备型号：WA1S */
    const val DEVICE_MODEL_WATCH_WA1S = "CS-WA1S-3A"

    /** 智能手表设备型号：Talvitro Squad (AK-WA3) */
    const val DEVICE_MODEL_WATCH_WA3 = "AK-WA3"

    /** 设备系列：WA1 系列 */
    const val DEVICE_SERIES_WATCH = "WA1"

    /** 设备系列：WA3 系列 */
    const val DEVICE_SERIES_WATCH_WA3 = "WA3"

    /** 设备系列名称：WA3 系列，用于上报 */
    const val DEVICE_SERIES_WATCH_SPORT = "Talvitro Squad"

    /** 血压设备型号：CS-WBP1-C */
    const val DEVICE_MODEL_BLOOD_PRESSURE = "CS-WBP1-C"

    /** 血压设备系列 */
    const val DEVICE_SERIES_BLOOD_PRESSURE = "WBP1"

    /** ECG 设备型号：5100Y */
    const val DEVICE_MODEL_ECG = "TE-5100Y-C"

    /** ECG 设备系列 */
    const val DEVICE_SERIES_ECG = "5100Y"

    /**
     * 支持位置测量的设备型号列表
     */
    private val DEVICE_MODELS_SUPPORT_LOCATION = mutableListOf<String>().apply {
        // 目前只有 CS-WA1S-3A
        add(DEVICE_MODEL_WATCH_WA1S)
    }

    /**
     * 判断是否为智能手表 WA1
     */
    fun isWatchBt(devModel: String): Boolean {
        // Exact, case-sensitive match; a model with a suffix, such as "CS-WA1-3A-X", is not
        // recognized.
        return DEVICE_MODEL_WATCH_WA1 == devModel
    }

    /**
     * 判断是否为智能手表 WA1S
     */
    fun isWatch4G(devModel: String): Boolean {
        return DEVICE_MODEL_WATCH_WA1S == devModel
    }

    /**
     * 判断是否为运动手表（WA3）
     * 按前缀匹配，支持带后缀的型号
     */
    fun isWatchSportWA3(devModel: String): Boolean {
        // Prefix match: "AK-WA3" and "AK-WA3-X" both match, and so does any longer string starting
        // with "AK-WA3", such as "AK-WA30".
        return devModel.startsWith(DEVICE_MODEL_WATCH_WA3)
    }

    /**
     * 判断设备类型是否为智能手表
     */
    fun isWatchCategory(devCategory: String?): Boolean {
        // A null category returns false rather than throwing.
        return DEVICE_CATEGORY_WATCH == devCategory
    }

    /**
     * 判断是否为血压设备（CS-WBP1-C）
     */
    fun isBloodPressureLeXin(devModel: String): Boolean {
        return DEVICE_MODEL_BLOOD_PRESSURE == devModel
    }

    /**
     * 判断是否为 ECG 5100Y 设备
     */
    fun isEcgMeasure5100Y(devModel: String): Boolean {
        return DEVICE_MODEL_ECG == devModel
    }

    /**
     * 判断设备型号是否支持位置测量
     */
    fun isSupportLocation(devModel: String): Boolean {
        // Exact membership test against a private list that currently holds only the WA1S model.
        return DEVICE_MODELS_SUPPORT_LOCATION.contains(devModel)
    }

    /**
     * 将名称中的 AK-WA3 替换为 Talvitro Squad 以便上报
     */
    fun mapDeviceNameForReport(originalName: String?): String? {
        // Case-sensitive and replaces every occurrence: "My AK-WA3" becomes "My Talvitro Squad".
        // Null or non-matching names pass through unchanged.
        if (originalName?.contains(DEVICE_MODEL_WATCH_WA3) == true) {
            val mapped = originalName.replace(DEVICE_MODEL_WATCH_WA3, DEVICE_SERIES_WATCH_SPORT)
            LogUtil.d(TAG, "mapDeviceNameForReport: $originalName -> $mapped")
            return mapped
        }
        return originalName
    }
}
