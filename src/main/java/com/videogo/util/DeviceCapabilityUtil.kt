package com.videogo.util

import android.text.TextUtils

/**
 * 设备能力工具类
 *
 * 功能：统一设备功能开关的读取逻辑
 * 特性：使用 get() ?: false 模式确保不返回 null
 */
object DeviceCapabilityUtil {

    /**
     * 获取血压更多功能开关状态
     * @return 开关状态，未设置时为 false
     */
    fun isBloodPressureMoreEnable(): Boolean {
        // An unset flag reads as null and is reported as false, so callers always get a plain
        // Boolean.
        return GlobalVariable.BLOOD_PRESSURE_MORE_ENABLE.get() ?: false
    }

    /**
     * 设置血压更多功能开关状态
     * @param enable 开关状态
     */
    fun setBloodPressureMoreEnable(enable: Boolean) {
        GlobalVariable.BLOOD_PRESSURE_MORE_ENABLE.set(enable)
    }

    /**
     * 检查设备是否支持指定功能
     * 
     * 设备能力存储在 HealthVariable 中
     * 
     * @param deviceSerial 设备序列号
     * @param key 能力键
     * @return true: 支持该功能, false: 不支持或未知
     */
    fun isSupport(deviceSerial: String, key: String): Boolean {
        // Only the exact string "1" means supported; a null, missing or other value such as "true"
        // gives false.
        return TextUtils.equals("1", HealthVariable.getCapability(deviceSerial, key))
    }

    // =========================================================================================
    // ECG 监测功能开关管理
    // =========================================================================================

    /**
     * 获取心电监测功能开关状态
     * 
     * @return true: 开启心电检测功能, false: 不开启
     */
    fun isEcgEnable(): Boolean {
        // As with the blood pressure flag, an unset value counts as off.
        return GlobalVariable.ECG_ENABLE.get() ?: false
    }

    /**
     * 设置心电监测功能开关状态
     * 
     * @param enable true: 开启, false: 关闭
     */
    fun setEcgEnable(enable: Boolean) {
        GlobalVariable.ECG_ENABLE.set(enable)
    }
}
