package com.videogo.externalstorage

/**
 * 记录最后一次 USB 拉起事件的元数据。
 */
data class PendingUsbAttach(
    /** USB vendor id */
    val vendorId: Int,
    /** USB product id */
    val productId: Int,
    /** USB 设备名（读取不到时为空字符串） */
    val deviceName: String,
    /** serialNumber（读取不到或读取失败时为空字符串） */
    val serialNumber: String,
    /** 事件接收时间戳（System.currentTimeMillis） */
    val attachedAt: Long
)
