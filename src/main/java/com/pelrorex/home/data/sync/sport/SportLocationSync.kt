/*
 * Keeps the member's stored sport location records in step with the server and the connected
 * Bluetooth device, as the location variant of CommonSync. The two latest-info lookups read the
 * newest stored record asynchronously and pass the caller a start time one second past it.
 * queryDeviceLatestRemoteInfoAndRequestRemote reads the device's newest server-synced record and
 * hands a formatted start time to requestDataRemote, which pages through server results 100 at a
 * time and saves each page locally.
 */
package com.pelrorex.home.data.sync.sport

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.SportLocationRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.util.LogUtil

object SportLocationSync : CommonSync() {

    /**
     * Empty, so this object posts no home refresh for location data.
     */
    override fun refreshHome() {
    }
    override var queryRemoteDataDimensionality: Int = 0

    /**
     * Calls function from the listener's onResult with the newest stored time plus 1000 ms, so the
     * next fetch starts just after that record; with nothing stored it receives 1000.
     */
    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        var newestTime = 0L
        SportLocationRepository.getLatestInfo(memberId).asyncLocal(object :
            AsyncListener<LocationInfo?, java.lang.Exception?>() {
            override fun onResult(info: LocationInfo?, from: From?) {
                if (info != null) {
                    newestTime = info.time
                }
                function(newestTime + 1000)
                LogUtil.debugLog(TAG, "syncData syncSportLocationData newestTime = $newestTime")
            }
        })
    }

    /**
     * Same lookup, limited to the member's connected Bluetooth device; with no connected device it
     * returns early and function is never called.
     */
    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
            ?: return
        SportLocationRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).asyncLocal(object : AsyncListener<LocationInfo?, java.lang.Exception?>() {
            override fun onResult(info: LocationInfo?, from: From?) {
                var newestTime = if (info != null) {
                    info.time
                } else {
                    0L
                }
                // Clamps a future-dated record to now, so the start time passed on is at most one
                // second past the present.
                if (newestTime > System.currentTimeMillis()) {
                    newestTime = System.currentTimeMillis()
                }
                function(newestTime + 1000)
                LogUtil.debugLog(
                    TAG,
                    "syncData syncSportLocationData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
                )
            }
        })
    }


    /**
     * Reads the device's newest server-fetched record synchronously through local(), then fetches
     * everything after it up to endTime and returns requestDataRemote's result.
     */
    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String,
    ): Boolean {
        val info = SportLocationRepository.getDeviceLatestRemoteInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).local()
        val newestTime = info?.time?:0L
        LogUtil.debugLog(
            TAG,
            "syncData syncSportLocationData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )
        // A newest time of 1000 or less, including no record, sends null instead of a start time;
        // otherwise a record at 5000 gives formatTime(6000).
        val onNext = requestDataRemote(
            memberId,
            if (newestTime > 1000L) DateUtil.formatTime(newestTime + 1000) else null,
            endTime,
            deviceInfo.deviceSerial
        )
        LogUtil.debugLog(
            TAG,
            "syncData syncSportLocationData onNext =$onNext deviceSerial=${deviceInfo.deviceSerial}"
        )
        return onNext
    }

    /**
     * Requests pages of 100 and saves each non-empty page locally before the next request. It
     * stops on an empty page, a page shorter than 100, or a BaseException; other exceptions
     * propagate.
     */
    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        var startTimeStr = startTime
        var hasNext = true
        var isDataChange = false
        var totalOff = 0
        while (hasNext) {
            // Offset stays 0: each later page starts from the time after the last saved record.
            val off = 0
            try {
                val list = ModelQueryRepository.querySportLocationData(
                    memberId,
                    startTimeStr,
                    endTime,
                    deviceSerial,
                    off,
                    100
                ).remote()
                if (list.isNullOrEmpty()) {
                    hasNext = false
                    LogUtil.debugLog(TAG, "syncData pageSportLocationData list = null")
                } else {
                    isDataChange = true
                    SportLocationRepository.saveInfoList(list).local()
                    // Counts saved pages; a full page whose last record is at T makes the next
                    // request start at T+1000.
                    totalOff++
                    startTimeStr = DateUtil.formatTime(list[list.size - 1].time + 1000)
                    // Example: pages of 100 then 40 end the loop with totalOff 2 and a true
                    // result.
                    if (list.size < 100) {
                        LogUtil.debugLog(
                            TAG,
                            "syncData pageSportLocationData totalOffset = $totalOff queryStartTime = $startTimeStr endTime = $endTime size = ${list.size}"
                        )
                        hasNext = false
                    }
                }
            } catch (e: BaseException) {
                // Pages saved before the failure stay saved, so the result can still be true.
                hasNext = false
                LogUtil.debugLog(TAG, "syncData pageSportLocationData totalOffset = $totalOff exception!")
            }
        }
        // Both flags change together on each saved page, so an empty first page or a failed first
        // request returns false.
        return totalOff != 0 && isDataChange
    }

    override val threadFlag: String
       get() = TAG

    val TAG = SportLocationSync::class.java.simpleName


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

    override fun requestDataBle(time: Long, memberId: String) {
    }
}
