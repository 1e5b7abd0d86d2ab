/*
 * Syncs blood oxygen records for a member by overriding CommonSync hooks. Two async lookups report
 * the newest locally stored record time to a callback, one for the connected watch and one for the
 * member overall. The remote path reads the newest cloud-sourced record for a device, then pulls
 * pages from the cloud into the local repository and the calendar markers. The BLE request hook is
 * empty here, and the public sync entry points only log before delegating to CommonSync.
 */
package com.pelrorex.home.data.sync.health

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.data.sync.SyncDataUtil
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 * 血氧同步
 */
object BloodOxygenSync : CommonSync() {
    val TAG: String = BloodOxygenSync::class.java.simpleName

    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        val deviceInfo =
            EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId) ?: return
        BloodOxygenRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).asyncLocal(
            object : AsyncListener<BloodOxygenInfo, Exception>() {
                override fun onResult(
                    bloodOxygenInfo: BloodOxygenInfo?,
                    from: From?
                ) {
                    // No stored record gives 0, so the callback receives 1000; a time in the
                    // future is clamped to now before the offset is added.
                    var newestTime = bloodOxygenInfo?.time ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function(newestTime + SyncDataUtil.TIME_DIFF)
                    LogUtil.debugLog(
                        TAG,
                        "syncData syncBloodOxygenData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
                    )
                }
            }
        )
    }

    override val threadFlag: String
        get() = TAG


    override fun requestDataBle(
        time: Long,
        memberId: String
    ) {

    }

    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        // Unlike the device variant, this looks up the member's newest record without a device
        // serial and does not need a connected watch.
        BloodOxygenRepository.getLatestInfo(memberId).asyncLocal(
            object : AsyncListener<BloodOxygenInfo, Exception>() {
                override fun onResult(
                    bloodOxygenInfo: BloodOxygenInfo?,
                    from: From?
                ) {
                    var newestTime = bloodOxygenInfo?.time ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function(newestTime + SyncDataUtil.TIME_DIFF)
                    LogUtil.debugLog(
                        TAG,
                        "syncData syncBloodOxygenData newestTime = $newestTime"
                    )
                }
            }
        )
    }

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String
    ): Boolean {
        // Read synchronously; unlike the async lookups, a future time is not clamped to now here.
        val bloodOxygenInfo =
            BloodOxygenRepository.getDeviceLatestRemoteInfo(
                memberId,
                deviceInfo.deviceSerial,
                System.currentTimeMillis(),
            ).local() as BloodOxygenInfo?
        var newestTime = bloodOxygenInfo?.time ?: 0L
        LogUtil.debugLog(
            TAG,
            "syncData syncBloodOxygenData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )

        // A newest time of 1000 or less, including no record, sends a null start so the whole
        // range up to endTime is requested; otherwise a newest time of 1,700,000,000,000 starts at
        // the formatted 1,700,000,001,000.
        val timeRes = requestDataRemote(
            memberId = memberId,
            startTime = if (newestTime > SyncDataUtil.TIME_DIFF) DateUtil.formatTime(
                newestTime + SyncDataUtil.TIME_DIFF
            ) else null,
            endTime = endTime,
            deviceSerial = deviceInfo.deviceSerial
        )

        LogUtil.debugLog(
            TAG,
            "syncData syncBloodOxygenDataRemote onNext =$timeRes deviceSerial=${deviceInfo.deviceSerial}"
        )
        return timeRes
    }

    override fun refreshHome() {
        // Code 7 matches blood oxygen's type code in SyncDataUtil.syncData.
        EventBus.getDefault().post(RefreshHomeEvent(7, 1))
    }

    /**
     * Pages through cloud records until a page is null or empty, shorter than PAGING_SIZE, or
     * throws BaseException. For example, 250 records come as pages of 100, 100 and 50, then paging
     * stops with totalOffset 3, while exactly 200 records need a third, empty query. Returns true
     * when at least one non-empty page was saved, even if a later page failed.
     */
    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        var totalOffset = 0
        var hasMore = true
        while (hasMore) {
            try {
                val list = ModelQueryRepository.queryBloodOxygenData(
                    memberId,
                    startTime,
                    endTime,
                    deviceSerial,
                    totalOffset * SyncDataUtil.PAGING_SIZE,
                    SyncDataUtil.PAGING_SIZE
                ).remote() as List<BloodOxygenInfo>?
                if (list.isNullOrEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageBloodOxygenData list = null")
                    hasMore = false
                } else {
                    // Each page is stored before the offset advances, so pages saved before a
                    // failure stay saved.
                    BloodOxygenRepository.saveInfoList(list).local()
                    SyncCalendarMarkersDataUtils.asyncSaveBloodOxygenAnalysisList(list)
                    totalOffset++
                    hasMore = list.size >= SyncDataUtil.PAGING_SIZE
                    if (!hasMore) {
                        LogUtil.debugLog(
                            TAG,
                            "syncData pageBloodOxygenData totalOffset = $totalOffset size = ${list.size}"
                        )
                    }
                }
            } catch (e: BaseException) {
                hasMore = false
                LogUtil.debugLog(
                    TAG,
                    "syncData pageBloodOxygenData totalOffset = $totalOffset exception: ${e.message}"
                )
            }
        }
        return totalOffset != 0
    }

    /**
     * The three overrides only add a log line before the shared CommonSync behaviour.
     */
    override fun syncBle(memberId: String, time: Long?) {
        LogUtil.debugLog(TAG, "syncData syncBle")
        super.syncBle(memberId, time)
    }

    override fun syncRemote(memberId: String, time: Long?) {
        LogUtil.debugLog(TAG, "syncData syncRemote")
        super.syncRemote(memberId, time)
    }

    override fun syncRemoteAndBle(memberId: String) {
        LogUtil.debugLog(TAG, "syncData syncRemoteAndBle")
        super.syncRemoteAndBle(memberId)
    }
}
