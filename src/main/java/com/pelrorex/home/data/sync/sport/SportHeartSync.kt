/*
 * Syncs a member's sport heart-rate records into local storage. Records come from the server in
 * pages, and start times are derived from the newest stored record.
 * queryDeviceLatestRemoteInfoAndRequestRemote turns the newest locally stored remote record for a
 * device into a start time one second later. It then passes that start time to requestDataRemote,
 * which fetches pages of up to 100 records and saves each locally. getUserLatestInfo and
 * getDeviceLatestInfo hand a callback one second past the newest stored record. The sync entry
 * points log and defer to CommonSync.
 */
package com.pelrorex.home.data.sync.sport

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.SportHeartRateRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.util.LogUtil

public object SportHeartSync  : CommonSync (){
    override var queryRemoteDataDimensionality: Int = 0
    override val threadFlag get() = TAG

    val TAG: String = SportHeartSync::class.java.simpleName

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(deviceInfo: HealthDeviceInfo, memberId: String, endTime: String): Boolean {
        // Newest stored remote record for this member and device, read from local storage; 0 if
        // there is none.
        var newestTime  =   SportHeartRateRepository.getDeviceLatestRemoteInfo(memberId, deviceInfo.deviceSerial, System.currentTimeMillis()).local()?.time ?:0
        LogUtil.debugLog(TAG,"syncData syncSportHeartData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
        // One second past that record avoids fetching it again; 1000 ms or less sends a null
        // start. E.g. 5000 gives a start formatted from 6000.
        val requestTime = if (newestTime > 1000) DateUtil.formatTime(newestTime + 1000) else null
        var onNext = requestDataRemote(memberId, requestTime, endTime, deviceInfo.deviceSerial)
        LogUtil.debugLog(TAG,"syncData syncSportHeartData onNext =${onNext} deviceSerial=${deviceInfo.deviceSerial}")
        return onNext
    }

    override fun getUserLatestInfo(memberId: String, function: (newestTime: Long) -> Unit) {
        // Looked up by the plain member id.
        SportHeartRateRepository.getLatestInfo( memberId).asyncLocal(object : AsyncListener<HeartRateInfo, Exception>() {
            override fun onResult(t: HeartRateInfo?, from: From?) {
                val newestTime =  t?.time ?: 0
                // One second past the newest record, or 1000 if none is stored.
                function.invoke(newestTime+1000)
                LogUtil.debugLog(TAG,"syncData syncSportHeartData newestTime = $newestTime")
            }
        })
    }

    override fun requestDataBle(time: Long, memberId: String) {
     
    }

    override fun getDeviceLatestInfo(memberId: String, function: (newestTime: Long) -> Unit) {
        // With no connected device for the member, returns without calling back.
        var deviceInfo=  EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)?:return
        SportHeartRateRepository.getDeviceLatestInfo(memberId,deviceInfo.deviceSerial, System.currentTimeMillis()).asyncLocal(object : AsyncListener<HeartRateInfo, Exception>() {
            override fun onResult(t: HeartRateInfo?, from: From?) {
               
                var newestTime = t?.time ?: 0
                // Timestamps in the future are clamped to the current time before one second is
                // added.
                if(newestTime>System.currentTimeMillis()){
                    newestTime=System.currentTimeMillis()
                }
                function.invoke(newestTime + 1000)
                LogUtil.debugLog(TAG,"syncData syncSportHeartData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
            }
        })
    }

    override fun refreshHome() {}
    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        var totalOffset = 0
        val limit = 100
        var running = true
        while (running) {
            // Offset is the number of saved pages times limit: 0, then 100, then 200.
            val offset = totalOffset * limit

            try {
                val list =
                    ModelQueryRepository.querySportHeartData(
                        memberId,
                        startTime,
                        endTime,
                        deviceSerial,
                        offset,
                        limit
                    ).remote()
                if (list.isNullOrEmpty()) {
                   
                    LogUtil.debugLog(TAG,"syncData pageSportHeartData list = null")
                    // An empty page ends paging; if it is the first page, the method returns
                    // false.
                    break
                }

                // Pages are saved as they arrive, so a later failure keeps the earlier pages.
                SportHeartRateRepository.saveInfoList(list).local()

                totalOffset++
                if (list.size < limit) {
                    running = false
                   LogUtil.debugLog(TAG,"syncData pageSportHeartData totalOffset = $totalOffset size = ${list.size}")
                    break
                }
            } catch (e: BaseException) {
                
                // Only BaseException is caught here; other exceptions leave the method.
                LogUtil.debugLog(TAG,"syncData pageSportHeartData totalOffset = $totalOffset exception: ${e.message}")
                break
            }
        }
        // True when at least one non-empty page was saved.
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

    override fun syncRemoteAndBle(memberId: String) {
        LogUtil.debugLog(TAG, "syncData syncRemoteAndBle")
        super.syncRemoteAndBle(memberId)
    }
}
