package com.talvitro.cutsame.widget

/**
 * 设备项 model
 * deviceName: 设备名称
 * deviceSerial: 设备序列号
 */
data class DeviceItem(
    val deviceName: String,
    val deviceSerial: String
)
