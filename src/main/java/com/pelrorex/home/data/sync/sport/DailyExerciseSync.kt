/*
 * Syncs a member's daily exercise records into local storage. Records come from the server in
 * pages, and start times are derived from the newest stored record.
 * queryDeviceLatestRemoteInfoAndRequestRemote reads the newest locally stored remote record for a
 * device and passes the second after it to requestDataRemote. requestDataRemote pages through the
 * server and saves each page locally and to calendar markers. getUserLatestInfo and
 * getDeviceLatestInfo report, through a callback, one second past the newest stored record. The
 * sync entry points log, then hand off to CommonSync.
 */
package com.pelrorex.home.data.sync.sport

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.DailyRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

public object DailyExerciseSync : CommonSync() {
    /**
     * The thread flag is the simple class name held in TAG; as a getter it reads TAG each time it
     * is called.
     */
    override val threadFlag get() = TAG

    val TAG: String = DailyExerciseSync::class.java.simpleName

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(deviceInfo: HealthDeviceInfo, memberId: String, endTime: String): Boolean {
        // Reads the newest stored remote record for this member and device from local storage;
        // when there is no record the time is 0.
        var newestTime  =   DailyRepository.getDeviceLatestRemoteInfo(memberId, deviceInfo.deviceSerial, System.currentTimeMillis()).local()?.time ?:0
        LogUtil.debugLog(TAG,"syncData pageDailyData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
        // Starts one second after the newest record so that record is not fetched again; a time of
        // 1000 ms or less counts as none and sends a null start. E.g. newestTime 1700000000000
        // gives a start formatted from 1700000001000.
        val requestTime = if (newestTime > 1000) DateUtil.formatTime(newestTime + 1000) else null
        var onNext = requestDataRemote(memberId, requestTime, endTime, deviceInfo.deviceSerial)
        LogUtil.debugLog(TAG,"syncData pageDailyData onNext =${onNext} deviceSerial=${deviceInfo.deviceSerial}")
        return onNext
    }

    override fun getUserLatestInfo(memberId: String, function: (newestTime: Long) -> Unit) {
        // The lookup key is the member id with TAG appended.
        DailyRepository.getLatestInfo(memberId + TAG).asyncLocal(object : AsyncListener<ExerciseDailyInfo, Exception>() {
            override fun onResult(t: ExerciseDailyInfo?, from: From?) {
                val newestTime =  t?.time ?: 0
                // The callback gets one second past the newest record, or 1000 when nothing is
                // stored.
                function.invoke(newestTime + 1000)
                LogUtil.debugLog(TAG,"syncData syncDailyExerciseData newestTime = $newestTime")
            }
        })
    }

    override fun requestDataBle(time: Long, memberId: String) {
    }

    override fun getDeviceLatestInfo(memberId: String, function: (newestTime: Long) -> Unit) {
        // With no connected device for the member, returns without ever invoking the callback.
        var deviceInfo=  EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)?:return
        DailyRepository.getDeviceLatestInfo(memberId,deviceInfo.deviceSerial, System.currentTimeMillis()).asyncLocal(object : AsyncListener<ExerciseDailyInfo, Exception>() {
            override fun onResult(t: ExerciseDailyInfo?, from: From?) {
               
                var newestTime = t?.time ?: 0
                // A record timestamped in the future is clamped to the current time before the
                // one-second step is added.
                if(newestTime>System.currentTimeMillis()){
                    newestTime=System.currentTimeMillis()
                }
                function.invoke(newestTime + 1000)
                LogUtil.debugLog(TAG,"syncData syncDailyExerciseData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
            }
        })
    }

    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        // totalOffset counts saved pages; the server offset is that count times limit.
        var totalOffset = 0
        val limit = 100
        var running = true
        while (running) {
            val offset = totalOffset * limit

            try {
                val list = ModelQueryRepository.queryExerciseDailyData(
                    memberId,
                    startTime,
                    endTime,
                    deviceSerial,
                    offset,
                    limit
                ).remote()
                if (list.isNullOrEmpty()) {
                   
                    LogUtil.debugLog(TAG,"syncData pageDailyData list = null")
                    // An empty page ends paging; if it is the first page, nothing was saved and
                    // the method returns false.
                    break
                }

                
                // Each page is written to local storage before calendar markers are updated from
                // it.
                DailyRepository.saveInfoList(list).local()

                SyncCalendarMarkersDataUtils.asyncSaveDailyActivitiesAnalysisList(memberId,
                    list
                )

                totalOffset++
                if (list.size < limit) {
                    running = false
                   
                    LogUtil.debugLog(TAG,"syncData pageDailyData totalOffset = $totalOffset size = ${list.size}")
                    break
                }
            } catch (e: BaseException) {
                
                // Only BaseException is caught here; pages saved before it stay saved and still
                // make the result true, while other exceptions leave the method.
                LogUtil.debugLog(TAG,"syncData pageDailyData totalOffset = $totalOffset exception: ${e.message}")
                break
            }
        }
        // True only when at least one non-empty page was saved.
        return totalOffset != 0
    }


    override fun syncBle(memberId: String, time: Long?) {
        LogUtil.debugLog(TAG, "syncData syncBle")
        super.syncBle(memberId, time)
    }

    override fun syncRemote(memberId: String, time: Long?) {
        LogUtil.debugLog(TAG, "syncData syncRemote")
        super.syncRemote(memberId, time)
    }

    override fun refreshHome() {
        EventBus.getDefault().post(RefreshHomeEvent(4,1))
    }

    override fun syncRemoteAndBle(memberId: String) {
        LogUtil.debugLog(TAG, "syncData syncRemoteAndBle")
        super.syncRemoteAndBle(memberId)
    }
}
