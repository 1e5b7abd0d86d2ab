/*
 * Keeps the member's stored sport history records in step with the server and the connected
 * Bluetooth device, mirroring the location sync but keyed on each record's end time. The
 * latest-info lookups read the newest stored record asynchronously and pass a start time one
 * second past it to a callback. queryDeviceLatestRemoteInfoAndRequestRemote derives a fixed start
 * time from the device's newest server-synced record, and requestDataRemote pages through the
 * server with growing offsets, saving each page locally. refreshHome posts an EventBus event.
 */
package com.pelrorex.home.data.sync.sport

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.util.LogUtil

import org.greenrobot.eventbus.EventBus

object SportRecordSync : CommonSync() {

    override fun refreshHome() {
        // 发送 RefreshHomeEvent 通知首页刷新
        EventBus.getDefault().post(RefreshHomeEvent(3, 1))
    }

    val TAG = SportRecordSync::class.java.simpleName
    override var queryRemoteDataDimensionality = 0

    /**
     * Uses the record's endTime, not a start time. The callback receives that value plus 1000 ms,
     * or 1000 when no record is stored.
     */
    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        var newestTime = 0L
        SportHistoryRepository.getLatestInfo(memberId).asyncLocal(object :
            AsyncListener<SportRecordInfo?, java.lang.Exception?>() {
            override fun onResult(info: SportRecordInfo?, from: From?) {
                if (info != null) {
                    newestTime = info.endTime
                }
                function(newestTime + 1000)
                LogUtil.debugLog(TAG, "syncData syncSportRecordData newestTime = $newestTime")
            }
        })
    }


    /**
     * Limited to the connected Bluetooth device; without one it returns early and never calls
     * function.
     */
    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
            ?: return
        SportHistoryRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).asyncLocal(object : AsyncListener<SportRecordInfo?, java.lang.Exception?>() {
            override fun onResult(info: SportRecordInfo?, from: From?) {
                var newestTime = if (info != null) {
                    info.endTime
                } else {
                    0L
                }
                // Caps a future end time at now before the one-second step is added.
                if (newestTime > System.currentTimeMillis()) {
                    newestTime = System.currentTimeMillis()
                }
                function(newestTime + 1000)
                LogUtil.debugLog(
                    TAG,
                    "syncData syncSportRecordData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
                )
            }
        })
    }


    /**
     * queryDeviceLatestRemoteInfoAndRequestRemote :  查询设备最新的同步信息并请求拉取
     *
     * @param deviceInfo
     * @param memberId
     * @param endTime
     * @return hasDataChange 是否有数据变化
     */
    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String
    ): Boolean {
        // Synchronous local read of the newest record already fetched from the server for this
        // device.
        val info = SportHistoryRepository.getDeviceLatestRemoteInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).local()
        val newestTime = info?.endTime ?: 0L
        LogUtil.debugLog(
            TAG,
            "syncData syncSportRecordData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )
        // A newest end time of 1000 or less, including no record, sends null as the start time;
        // otherwise the start is one second past it, e.g. 8000 gives formatTime(9000).
        val onNext = requestDataRemote(
            memberId,
            if (newestTime > 1000L) DateUtil.formatTime(newestTime + 1000) else null,
            endTime,
            deviceInfo.deviceSerial
        )
        LogUtil.debugLog(
            TAG,
            "syncData syncSportRecordData onNext =$onNext deviceSerial=${deviceInfo.deviceSerial}"
        )
        return onNext
    }

    /**
     * These three entry points only log, then run CommonSync's flow unchanged.
     */
    override fun syncBle(memberId: String, time: Long?) {
        LogUtil.debugLog(
            TAG,
            "syncData syncBle"
        )
        super.syncBle(memberId, time)
    }

    override fun syncRemote(memberId: String, time: Long?) {
        LogUtil.debugLog(
            TAG,
            "syncData syncRemote"
        )
        super.syncRemote(memberId, time)
    }


    override fun syncRemoteAndBle(memberId: String) {
        LogUtil.debugLog(
            TAG,
            "syncData syncRemoteAndBle"
        )
        super.syncRemoteAndBle(memberId)
    }

    /**
     * Empty, so no device-side request is made for sport history here.
     */
    override fun requestDataBle(time: Long, memberId: String) {
    }


    /**
     * Unlike the location sync, startTime stays fixed and the position advances by offset. It
     * stops on an empty page, a page shorter than 100, or a BaseException, and returns true when
     * at least one page was saved.
     */
    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        var hasNext = true
        var isDataChange = false
        var totalOff = 0
        while (hasNext) {
            // The offset comes from the count of saved pages: pages of 100, 100 and 30 use offsets
            // 0, 100 and 200 and end with totalOff 3.
            val off = totalOff * 100
            try {
                val list = ModelQueryRepository.querySportRecordData(
                    memberId,
                    startTime,
                    endTime,
                    deviceSerial,
                    off,
                    100
                ).remote()
                if (list.isNullOrEmpty()) {
                    hasNext = false
                    LogUtil.debugLog(TAG, "syncData pageSportRecordData list = null")
                } else {
                    isDataChange = true
                    SportHistoryRepository.saveInfoList(list).local()
                    // Only a full page of 100 lets the loop continue to the next offset.
                    totalOff++
                    if (list.size < 100) {
                        LogUtil.debugLog(TAG, "syncData pageSportRecordData totalOffset = $totalOff size = ${list.size}")
                        hasNext = false
                    }
                }
            } catch (e: BaseException) {
                // Pages saved before the failure stay stored, and the message is logged with the
                // page count reached.
                hasNext = false
                LogUtil.debugLog(
                    TAG,
                    "syncData pageSportRecordData totalOffset = $totalOff exception: ${e.message}"
                )
            }
        }
        // Both flags are set on each saved page, so an empty first page or a failed first request
        // returns false.
        return totalOff != 0 && isDataChange
    }
}
