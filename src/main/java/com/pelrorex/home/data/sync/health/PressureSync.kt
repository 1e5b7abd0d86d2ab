/*
 * Keeps a member's locally stored pressure records in step with the server by filling in the hooks
 * of CommonSync, in the same shape as HeartSync. Two asynchronous lookups report the newest stored
 * record time plus one second, for the connected Bluetooth device or for the member overall.
 * queryDeviceLatestRemoteInfoAndRequestRemote blocks while it finds one device's newest
 * server-origin record, then fetches newer pages up to endTime. It saves each page through
 * PressureRepository and queues it for pressure calendar-marker analysis.
 */
package com.pelrorex.home.data.sync.health

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.PressureRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 *   描述 : 健康模块压力同步
 */
internal object PressureSync: CommonSync() {
    /**
     * Doubles as threadFlag, so logging and that flag use one name.
     */
    val TAG = PressureSync::class.java.simpleName
    override val threadFlag: String
        get() = TAG
  override  fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        // The callback is skipped entirely when no device is connected for this member.
        val deviceInfo =
            EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId) ?: return
        PressureRepository.getDeviceLatestInfo(
                memberId,
            deviceInfo.deviceSerial,
                System.currentTimeMillis()
        ).asyncLocal(object : AsyncListener<PressureInfo?, Exception>() {
            override fun onResult(result: PressureInfo?, from: From?) {
                var newestTime = 0L
                if (result != null) {
                    newestTime = result.time
                }
                // A future timestamp is cut back to now; with no record, function receives 0 +
                // 1000.
                if (newestTime > System.currentTimeMillis()) {
                    newestTime = System.currentTimeMillis()
                }
                // The extra second places the start just after the newest stored record.
                function(newestTime + 1000)
                LogUtil.debugLog(TAG, "syncData syncPressureData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
            }
        })
    }

    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        // Captured and updated by the listener; with no stored result the callback receives 1000.
        var newestTime: Long = 0//数据库数据最后一天

        PressureRepository.getLatestInfo(memberId)
                .asyncLocal(object : AsyncListener<PressureInfo, Exception>() {
                    override fun onResult(result: PressureInfo?, from: From?) {
                        if (result != null) {
                            newestTime = result.time
                        }
                        if (newestTime > System.currentTimeMillis()) {
                            newestTime = System.currentTimeMillis()
                        }
                        function(newestTime + 1000)
                        LogUtil.debugLog(TAG, "syncData syncPressureData newestTime = $newestTime")
                    }
                })
    }

    /**
     * Synchronous from the local read through the last remote page, so it must run where blocking
     * is acceptable.
     */
    override fun queryDeviceLatestRemoteInfoAndRequestRemote(deviceInfo: HealthDeviceInfo, memberId: String, endTime: String): Boolean {
        val result = PressureRepository.getDeviceLatestRemoteInfo(
                memberId,
                deviceInfo.deviceSerial,
                System.currentTimeMillis()
        ).local()
        var newestTime: Long = 0//某个设备数据库数据最后一天
        if (result != null) {
            newestTime = result.time
        }
        LogUtil.debugLog(TAG, "syncData pagePressureData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
        val isRequestSuccess = requestDataRemote(
                memberId, if (newestTime <= 1000L) null else DateUtil.formatTime(
                newestTime + 1000
        ), endTime, deviceInfo.deviceSerial
        )
        LogUtil.debugLog(TAG,"syncData pagePressureData onNext =$isRequestSuccess" + " deviceSerial=" + deviceInfo.deviceSerial)
        return isRequestSuccess
    }

    override fun refreshHome() {
        // Same event type as HeartSync's refresh, with 12 as the first argument.
        EventBus.getDefault().post(RefreshHomeEvent(12, 1))
    }

    /**
     * Empty: no Bluetooth request is made for pressure data.
     */
    override fun requestDataBle(time: Long,  memberId: String) {

    }


    override fun requestDataRemote(
            memberId: String,
            startTime: String?,
            endTime: String,
            deviceSerial: String?
    ): Boolean {
        // Page index; each request asks for 100 rows at offset index × 100.
        var totalOffset = 0
        var isPaging = true
        while (isPaging) {
            val offset = totalOffset * 100
            try {
                val list: List<PressureInfo>? = ModelQueryRepository.queryPressureData(memberId, startTime, endTime, deviceSerial, offset, 100).remote()
                // A null or empty result ends the loop without incrementing the page count.
                if (list == null || list.isEmpty()) {
                    isPaging = false
                    LogUtil.debugLog(TAG, "syncData pagePressureData list = null")
                    break
                }
                // Saving and queuing happen before totalOffset advances, so a thrown BaseException
                // here leaves this page uncounted.
                PressureRepository.saveInfoList(list).local()
                SyncCalendarMarkersDataUtils.asyncSavePressureAnalysisList(list)
                totalOffset++
                if (list.size < 100) {
                    isPaging = false
                    LogUtil.debugLog(TAG, "syncData pagePressureData totalOffset = $totalOffset size = ${list.size}")
                }
            } catch (e: BaseException) {
                // The error ends paging, but earlier saved pages keep the result true.
                LogUtil.debugLog(TAG, "syncData pagePressureData totalOffset = $totalOffset exception: ${e.message}")
                isPaging = false
            }
        }

        // False only when no page was saved, for example when the first request is empty or fails.
        return totalOffset != 0
    }

    /**
     * These overrides add a log line before deferring to CommonSync.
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
