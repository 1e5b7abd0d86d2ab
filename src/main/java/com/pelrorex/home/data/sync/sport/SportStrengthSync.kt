/*
 * Pulls a member's sport strength records from a connected Bluetooth device and from the server
 * into local storage, as a concrete CommonSync. The two latest-info methods read the newest
 * locally stored record time and give the callback a start time one second later, so the next pull
 * begins just past what is already stored. queryDeviceLatestRemoteInfoAndRequestRemote turns the
 * newest remote-sourced time for a device into a formatted start time and hands it to
 * requestDataRemote, which pages records from the server and saves each page locally. The sync
 * entry points only log and then delegate to CommonSync.
 */
package com.pelrorex.home.data.sync.sport

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.SportStrengthRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.SportStrengthInfo
import com.videogo.util.LogUtil

object SportStrengthSync : CommonSync() {
    override var queryRemoteDataDimensionality: Int = 0
    val TAG: String = SportStrengthSync::class.java.simpleName
    override val threadFlag: String
        get() = TAG

    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        // With no connected device for the member the method returns here and the callback is
        // never invoked.
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId) ?: return
        SportStrengthRepository.getDeviceLatestInfo(memberId, deviceInfo.deviceSerial, System.currentTimeMillis()).asyncLocal(object : AsyncListener<SportStrengthInfo, Exception?>() {
            override fun onResult(result: SportStrengthInfo?, from: From?) {
                // A missing result or time falls back to 0.
                var newestTime = result?.time.let { it } ?: 0L
                // Clamps a device time ahead of the phone clock to now, so the next start time is
                // never pushed into the future.
                if (newestTime > System.currentTimeMillis()) {
                    newestTime = System.currentTimeMillis()
                }
                // Starts one second after the newest record, e.g. newestTime 1,700,000,000,000 ms
                // gives 1,700,000,001,000 ms.
                val nextStartTime = newestTime + 1000
                function(nextStartTime)
                LogUtil.debugLog(TAG, "syncData syncSportStrengthData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
            }
        })
    }

    override fun getUserLatestInfo(memberId: String, function: (Long) -> Unit) {
        var newestTime = 0L
        SportStrengthRepository.getLatestInfo(memberId).asyncLocal(object : AsyncListener<SportStrengthInfo, Exception?>() {
            override fun onResult(result: SportStrengthInfo?, from: From?) {
                // Without a stored record newestTime stays 0, so the callback receives 1000.
                result?.let { newestTime = it.time }
                val startTime = newestTime + 1000
                function(startTime)
                LogUtil.debugLog(TAG, "syncData syncSportStrengthData newestTime = $newestTime")
            }
        })
    }

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(deviceInfo: HealthDeviceInfo, memberId: String, endTime: String): Boolean {
        val info = SportStrengthRepository.getDeviceLatestRemoteInfo(memberId, deviceInfo.deviceSerial, System.currentTimeMillis())
            .local() as SportStrengthInfo?
        val newestTime = info?.time.let { it } ?: 0L
        LogUtil.debugLog(TAG, "syncData syncSportStrengthData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}")
        // A time of 1000 ms or less is treated as no earlier data, and a null start time is passed
        // instead of a formatted one.
        val startTime = if (newestTime > 1000L) {
            DateUtil.formatTime(newestTime + 1000)
        } else {
            null
        }
        // True when at least one page was fetched and saved.
        val next = requestDataRemote(memberId, startTime, endTime, deviceInfo.deviceSerial)
        LogUtil.debugLog(TAG, "syncData syncSportStrengthData onNext =$next deviceSerial=${deviceInfo.deviceSerial}")
        return next
    }

    /**
     * Pages through the server 100 rows at a time and saves each page locally before asking for
     * the next. It stops on an empty page, on a page shorter than the limit, or on a
     * BaseException, and returns true only if at least one page was saved.
     */
    override fun requestDataRemote(memberId: String, startTime: String?, endTime: String, deviceSerial: String?): Boolean {
        var offset = 0
        var isHaveData = true
        var isRun = true
        while (isRun) {
            val limit = 100
            //前面创建的offset，每次递增一报，当前offset即第几条偏移量开使查询
            val offsetNum = offset * limit
            try {
                val result = ModelQueryRepository.querySportStrengthData(memberId, startTime, endTime, deviceSerial, offsetNum, limit)
                    .remote() as MutableList<SportStrengthInfo>?
                if (result.isNullOrEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageSportStrengthData list = null")
                    break
                } else {
                    SportStrengthRepository.saveInfoList(result).local()
                    offset++
                    if (result.size < limit) {
                        LogUtil.debugLog(TAG, "syncData pageSportStrengthData totalOffset = $offset size = ${result.size}")
                        isRun = false
                    }
                }

            } catch (e: BaseException) {
                LogUtil.debugLog(TAG, "syncData pageSportStrengthData totalOffset = $offset exception: ${e.message}")
                // Pages saved before the exception stay saved and still count toward the result.
                isRun = false
            }
        }
        // For example 250 rows arrive as pages of 100, 100 and 50, so offset ends at 3 and the
        // result is true.
        isHaveData = offset != 0
        return isHaveData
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

    override fun refreshHome() {
    }

    override fun requestDataBle(time: Long, memberId: String) {

    }


}
