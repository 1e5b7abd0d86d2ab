package com.cydalin.param

import com.cydalin.common.GlobalHolder
import com.cydalin.param.model.PlayAccountInfo

/**
 * What the app tells the middleware about itself and the signed-in user. The user and session are
 * read on each use, so a change after init reaches the middleware.
 */
abstract class GlobalParam {
    abstract val clientType: Int
    abstract val appType: AppType
    abstract val serverArea: ServerArea
    abstract val userId: String?
    abstract val sessionId: String?
    abstract val hardwareCode: String
    abstract val httpApiUrl: String
    abstract val appFilePath: String
    abstract val lifecycleId: String
    abstract var isOpenPlatform: Boolean

    /** Live streams of one camera run one after another on a shared queue. */
    open val isLivePlaySerial: Boolean = false

    abstract fun getAllDevice(limit: Int): List<Any>?
    abstract fun getDeviceInfo(deviceSerial: String): Any?
    abstract fun onReportGroupLog(log: Array<String>)
    abstract fun onReportLog(log: Array<String>)
    abstract fun onTrafficStatistics(flow: Long)

    /** The device's params, converted from the app's device object; null when it is unknown. */
    fun getDeviceParam(deviceSerial: String): DeviceParam? =
        getDeviceInfo(deviceSerial)?.let { GlobalHolder.convertDevice(it) }

    fun getIsOpenPlatform(accountInfo: PlayAccountInfo?): Boolean =
        accountInfo?.isOpenPlatform ?: isOpenPlatform

    /** The key that a user's stored data is kept under. */
    fun getAccountKey(accountInfo: PlayAccountInfo?): String =
        accountInfo?.userId ?: userId.orEmpty()
}
