/*
 * Pulls temperature records for a member from the server in pages of 100 into the local
 * temperature repository. The time of the newest stored record, plus 1000 ms, is reported through
 * callbacks. getUserLatestInfo and getDeviceLatestInfo read local data asynchronously.
 * queryDeviceLatestRemoteInfoAndRequestRemote reads the newest record for one device and runs the
 * paging loop from just after it. refreshHome posts an event on the default EventBus, and the sync
 * entry points only log before delegating to CommonSync.
 */
package com.pelrorex.home.data.sync.health

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.TemperatureRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

object TemperatureSync : CommonSync() {
    val TAG: String = TemperatureSync::class.java.simpleName
    /**
     * threadFlag reuses TAG, so the thread flag and the log tag share the class name.
     */
    override val threadFlag: String
        get() = TAG

    override fun refreshHome() {
        EventBus.getDefault().post(RefreshHomeEvent(8, 1))
    }

    override fun requestDataBle(time: Long, memberId: String) {

    }

    /**
     * 请求远端数据
     */
    override fun requestDataRemote(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?
    ): Boolean {
        // result turns true once any page is saved and is never reset, so it stays true even when
        // a later request throws BaseException.
        var result = false
        var doContinue = true
        var totalOffset = 0

        while (doContinue) {
            try {
                //加载服务器数据
                val offset = totalOffset * 100
                val tempInfoList = ModelQueryRepository.queryTemperatureData(
                    memberId,
                    startTime, endTime, deviceSerial,
                    offset, 100
                ).remote()

                // Ends the loop with result unchanged; if this happens on the first request, the
                // method returns false.
                if (tempInfoList == null || tempInfoList.isEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageTemperatureData list = null")
                    break
                }

                //保存至数据库
                TemperatureRepository.saveInfoList(tempInfoList).local()
                totalOffset++

                //如果查询返回数目小于最大查询数量则停止加载
                if (tempInfoList.size < 100) {
                    LogUtil.debugLog(
                        TAG,
                        "syncData pageTemperatureData totalOffset = ${totalOffset} size = ${tempInfoList.size}"
                    )
                    doContinue = false
                }
                result = true
            } catch (e: BaseException) {
                LogUtil.debugLog(
                    TAG,
                    "syncData pageTemperatureData totalOffset = ${totalOffset} exception: ${e.message}"
                )
                // A BaseException stops paging, but pages saved before it stay stored and result
                // is kept.
                doContinue = false
            }
        }
        return result
    }

    override fun getUserLatestInfo(memberId: String, function: (time: Long) -> Unit) {
        // getLatestInfo takes no time bound, and the result is not clamped to the current clock. A
        // record time T yields T + 1000 in the callback; no record yields 1000.
        TemperatureRepository.getLatestInfo(memberId)
            .asyncLocal(object : AsyncListener<TemperatureInfo, Exception>() {
                override fun onResult(category: TemperatureInfo?, from: From?) {
                    val time = category?.time ?: 0L
                    function.invoke(time + 1000)

                    LogUtil.debugLog(
                        TAG,
                        "syncData syncTemperatureData newestTime = $time"
                    )
                }
            })
    }

    override fun getDeviceLatestInfo(memberId: String, function: (time: Long) -> Unit) {

        //如果没有设备连接则不执行
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
            ?: return

        TemperatureRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        )
            .asyncLocal(object : AsyncListener<TemperatureInfo, Exception>() {
                override fun onResult(category: TemperatureInfo?, from: From?) {
                    var time = category?.time ?: 0L
                    // Future times are clamped to now before 1000 ms is added, so a record dated
                    // ahead of the clock gives now + 1000.
                    if (time > System.currentTimeMillis()) {
                        time = System.currentTimeMillis()
                    }
                    function.invoke(time + 1000)

                    LogUtil.debugLog(
                        TAG,
                        "syncData syncTemperatureData DataBle newestTime = $time " +
                                " deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
                    )
                }
            })
    }

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String,
    ): Boolean {
        var result = false
        val info = TemperatureRepository.getDeviceLatestRemoteInfo(
            memberId,
            deviceInfo.deviceSerial, System.currentTimeMillis()
        ).local()
        var time = info?.time ?: 0L
        LogUtil.debugLog(
            TAG,
            "syncData syncTemperatureData Remote newestTime = $time" +
                    "  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )

        //获取最后更新的远端数据
        result = requestDataRemote(
            memberId,
            if (time > 1000L)
                DateUtil.formatTime(time + 1000)
            else null, endTime, deviceInfo.deviceSerial        )

        LogUtil.debugLog(
            TAG,
            "syncData syncTemperatureData onNext =" + result +
                " deviceSerial=" + deviceInfo.deviceSerial
        )
        return result
    }

    /**
     * Logs, then hands off to CommonSync with the same arguments; the two overrides below do the
     * same.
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
