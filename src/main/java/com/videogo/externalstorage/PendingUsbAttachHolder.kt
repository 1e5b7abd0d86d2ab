/*
 * Keeps only the latest USB attach event in a single atomic slot. recordFromIntent accepts only
 * ACTION_USB_DEVICE_ATTACHED intents that carry a UsbDevice, builds a PendingUsbAttach from it and
 * overwrites the slot. Callers read the slot with peek, take and empty it with consume, or empty
 * it with clear. markBroadcastReceived stores a separate volatile timestamp that
 * checkBroadcastDelay compares against each recorded attach, so the delay warning can only fire
 * after that method has run at least once.
 */
package com.videogo.externalstorage

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.videogo.util.LogUtil
import java.util.concurrent.atomic.AtomicReference

/**
 * 全局 USB 拉起事件单槽持有者。
 *
 * 仅保存最后一次 USB 拉起的 metadata；不是历史队列，多次拉起会被覆盖。
 */
object PendingUsbAttachHolder {

    private const val TAG = "PendingUsbAttachHolder"
    private const val LOG_TYPE = "ExtStorage"

    private val pendingRef = AtomicReference<PendingUsbAttach?>(null)

    /**
     * 最近一次收到 USB 拉起广播的时间戳（ms），0 表示尚未收到。
     */
    @Volatile
    private var lastBroadcastTime: Long = 0L

    /**
     * 记录一次 USB 拉起事件。
     *
     * @param intent 收到的 Intent（USB attach broadcast 才有 EXTRA_DEVICE）
     * @return true=记录到了；false=intent 或字段缺失，未记录
     */
    @JvmStatic
    fun recordFromIntent(intent: Intent?): Boolean {
        try {
            // A null intent or any other action returns false without touching the slot, so an
            // earlier event stays in place.
            if (intent == null || UsbManager.ACTION_USB_DEVICE_ATTACHED != intent.action) return false

            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            if (device == null) {
                LogUtil.w(LOG_TYPE, TAG, "USB 拉起但 intent 无 EXTRA_DEVICE，忽略")
                return false
            }

            val pending = PendingUsbAttach(
                vendorId = device.vendorId,
                productId = device.productId,
                deviceName = device.deviceName.orEmpty(),
                serialNumber = readSerialNumber(device),
                attachedAt = System.currentTimeMillis()
            )
            // Replaces any earlier event rather than queueing it; consume uses getAndSet, so two
            // callers cannot both receive the same event.
            pendingRef.set(pending)
            LogUtil.i(LOG_TYPE, TAG, "记录 USB 拉起事件: $pending")

            // 距上一次广播超过 2s 时只打一行疑似告警，不改变 intent 分支行为。
            checkBroadcastDelay(pending)
            return true
        } catch (t: Throwable) {
            // Any failure while reading the intent or device is logged and reported as false
            // instead of being thrown to the caller.
            LogUtil.e(LOG_TYPE, TAG, "记录 USB 拉起事件失败:${t.message}")
            return false
        }
    }

    /**
     * 记录最近一次广播到达时间戳（ms）。
     *
     * 下一次 intent 到达时 [checkBroadcastDelay] 据此判断广播是否延迟。
     */
    @JvmStatic
    fun markBroadcastReceived() {
        lastBroadcastTime = System.currentTimeMillis()
    }

    /**
     * 在 intent 到达时核对最近一次广播时间；若超过 2000ms 打一行疑似告警。
     *
     * 设计：仅打日志不阻断，intent 分支照常工作。
     */
    private fun checkBroadcastDelay(pending: PendingUsbAttach) {
        val last = lastBroadcastTime
        // Zero means markBroadcastReceived has never been called.
        if (last <= 0L) return // 没有记录过广播就不打警告
        val delay = pending.attachedAt - last
        // Example: broadcast at 10000 ms and attach at 12500 ms gives 2500, so it warns; 12000
        // gives exactly 2000 and stays silent, as does any negative delay.
        if (delay > 2000L) {
            LogUtil.w(
                LOG_TYPE, TAG,
                "USB attach 广播疑似未到达：本次只收到 intent，距上一次广播已 ${delay}ms " +
                    "device=${pending.deviceName} vid=${pending.vendorId} pid=${pending.productId}"
            )
        }
    }

    private fun readSerialNumber(device: UsbDevice): String {
        return try {
            // 返回 null 时统一规范为空串方便 log 拼接。
            device.serialNumber.orEmpty()
        } catch (t: Throwable) {
            // serialNumber can throw when the app lacks permission to read it, so the event is
            // still recorded with an empty serial.
            LogUtil.w(LOG_TYPE, TAG, "读取 USB serialNumber 失败:${t.message}")
            ""
        }
    }

    /** 读取最近一次 USB 拉起事件，不清空；没有事件返回 null。 */
    @JvmStatic
    fun peek(): PendingUsbAttach? = pendingRef.get()

    /**
     * 取出最近一次记录事件并立即清空。
     */
    @JvmStatic
    fun consume(): PendingUsbAttach? = pendingRef.getAndSet(null)

    /** 立即清空记录。 */
    @JvmStatic
    fun clear() {
        pendingRef.set(null)
    }
}
