/*
 * Keeps a member's locally stored heart-rate records in step with the server by filling in the
 * hooks of CommonSync. The two asynchronous lookups read the newest stored record time, either for
 * the connected Bluetooth device or for the member across devices. They hand that time plus one
 * second to a callback as a start point. queryDeviceLatestRemoteInfoAndRequestRemote blocks while
 * it reads one device's newest server-origin record, then pages the server from just after it up
 * to endTime. Each page is saved locally and queued for calendar-marker analysis.
 */
package com.pelrorex.home.data.sync.health

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.HeartRateRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 *   描述 : 健康模块心率同步
 */
internal object HeartSync : CommonSync(){
    /**
     * Also returned as threadFlag below, so log lines and that flag share one string.
     */
    val TAG = HeartSync::class.java.simpleName
    override val threadFlag: String
        get() = TAG

    /**
     * If no Bluetooth device is connected for memberId, this returns at once and function is never
     * called.
     */
    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        val deviceInfo =
                EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId) ?: return
        HeartRateRepository.getDeviceLatestInfo(
                memberId,
                deviceInfo.deviceSerial,
                System.currentTimeMillis()
        ).asyncLocal(object : AsyncListener<HeartRateInfo?, Exception>() {
            override fun onResult(result: HeartRateInfo?, from: From?) {
                // With no stored record the start is 0, so function receives 1000.
                var newestTime = 0L
                if (result != null) {
                    newestTime = result.time
                }
                // A record stamped in the future is clamped to the current time, so a record one
                // hour ahead yields now plus 1000.
                if (newestTime > System.currentTimeMillis()) {
                    newestTime = System.currentTimeMillis()
                }
                // Adding 1000 ms puts the start one second after the newest record.
                function(newestTime + 1000)
                LogUtil.debugLog(TAG, "syncData syncHealthHeartData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
            }
        })
    }

    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        // Declared outside the listener and updated inside it; it starts at 0, so an empty store
        // gives 1000 and future times are clamped as in getDeviceLatestInfo.
        var newestTime: Long = 0//数据库数据最后一天

        HeartRateRepository.getLatestInfo(memberId)
                .asyncLocal(object : AsyncListener<HeartRateInfo?, Exception>() {
                    override fun onResult(result: HeartRateInfo?, from: From?) {
                        if (result != null) {
                            newestTime = result.time
                        }
                        if (newestTime > System.currentTimeMillis()) {
                            newestTime = System.currentTimeMillis()
                        }
                        function(newestTime + 1000)
                        LogUtil.debugLog(TAG, "syncData syncHealthHeartData newestTime = $newestTime")
                    }
                })
    }

    /**
     * Both the local read (local()) and every remote page run synchronously, so this blocks the
     * calling thread until paging ends.
     */
    override fun queryDeviceLatestRemoteInfoAndRequestRemote(deviceInfo: HealthDeviceInfo, memberId: String, endTime: String): Boolean {
        val result = HeartRateRepository.getDeviceLatestRemoteInfo(
                memberId,
                deviceInfo.deviceSerial,
                System.currentTimeMillis()
        ).local()
        var newestTime: Long = 0//某个设备数据库数据最后一天
        if (result != null) {
            newestTime = result.time
        }
        LogUtil.debugLog(TAG, "syncData syncHealthHeartData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
        val isRequestSuccess = requestDataRemote(
                memberId, if (newestTime <= 1000L) null else DateUtil.formatTime(
                newestTime + 1000
        ), endTime, deviceInfo.deviceSerial
        )
        LogUtil.debugLog(TAG,"syncData syncHealthHeartData onNext =$isRequestSuccess" + " deviceSerial=" + deviceInfo.deviceSerial)
        return isRequestSuccess
    }

    override fun refreshHome() {
        // Posts on the default EventBus; PressureSync posts the same event type with 12 in place
        // of 5.
        EventBus.getDefault().post(RefreshHomeEvent(5, 1))
    }

    /**
     * Nothing is requested over Bluetooth for heart rate here.
     */
    override fun requestDataBle(time: Long,  memberId: String) {

    }


    override fun requestDataRemote(
            memberId: String,
            startTime: String?,
            endTime: String,
            deviceSerial: String?
    ): Boolean {
        // Counts pages fetched and saved; offset is this count times the page size of 100.
        var totalOffset = 0
        var isPaging = true
        while (isPaging) {
            val offset = totalOffset * 100
            try {
                val list: List<HeartRateInfo>? = ModelQueryRepository.queryHeartData(memberId, startTime, endTime, deviceSerial, offset, 100).remote()
                // A null or empty page ends paging at once and is not counted.
                if (list == null || list.isEmpty()) {
                    isPaging = false
                    LogUtil.debugLog(TAG, "syncData pageHealthHeartData list = null")
                    break
                }
                // The local save finishes before the page is queued for marker analysis and
                // counted; a BaseException from either call leaves the page uncounted.
                HeartRateRepository.saveInfoList(list).local()
                SyncCalendarMarkersDataUtils.asyncSaveHeartRateAnalysisList(list)
                totalOffset++
                if (list.size < 100) {
                    isPaging = false
                    LogUtil.debugLog(TAG, "syncData pageHealthHeartData totalOffset = $totalOffset size = ${list.size}")
                }
            } catch (e: BaseException) {
                // Any BaseException stops paging, but pages already saved still count toward the
                // result.
                LogUtil.debugLog(TAG, "syncData pageHealthHeartData totalOffset = $totalOffset exception=${e.message}!")
                isPaging = false
            }
        }

        // True when at least one page was saved, even if a later page failed.
        return totalOffset != 0
    }

    /**
     * The three sync overrides only log and then delegate to CommonSync.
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
