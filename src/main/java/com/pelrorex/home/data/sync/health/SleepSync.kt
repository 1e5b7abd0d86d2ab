/*
 * Pulls sleep records for a member from the server in pages of 100. Each page is stored in the
 * local sleep repository and as calendar markers. The start time of the newest stored record is
 * handed back through callbacks. getUserLatestInfo and getDeviceLatestInfo report a resume point
 * from local data. queryDeviceLatestRemoteInfoAndRequestRemote reads the newest record for one
 * device and then runs the paging loop in requestDataRemote. refreshHome posts an event on the
 * default EventBus, and the three sync entry points only log before delegating to CommonSync.
 */
package com.pelrorex.home.data.sync.health

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.SleepRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

object SleepSync : CommonSync() {
    val TAG: String = SleepSync::class.java.simpleName
    override var queryRemoteDataDimensionality = 1
    /**
     * threadFlag reuses TAG, so the base class's thread flag and the log tag carry the same class
     * name.
     */
    override val threadFlag: String
        get() = TAG

    override fun refreshHome() {
        EventBus.getDefault().post(RefreshHomeEvent(6, 1))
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
        // The loop stops in three ways: a null or empty page, a page shorter than 100, or a
        // BaseException. result records whether at least one page was saved.
        var doContinue = true
        var result = false
        var totalOffset = 0
        while (doContinue) {
            try {
                //加载服务器数据
                val offset = totalOffset * 100
                val sleepInfoList = ModelQueryRepository.querySleepData(
                    memberId,
                    startTime, endTime, deviceSerial,
                    offset, 100
                ).remote()

                // This is reached when the previous page held exactly 100 records and nothing
                // remains. For example, 200 records cost a third request that returns empty.
                // result keeps whatever earlier pages set.
                if (sleepInfoList == null || sleepInfoList.isEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageSleepData list = null")
                    break
                }

                //保存至数据库
                SleepRepository.saveInfoList(sleepInfoList).local()
                SyncCalendarMarkersDataUtils.asyncSaveSleepAnalysisList(sleepInfoList)
                totalOffset++

                //如果查询返回数目小于最大查询数量则停止加载
                if (sleepInfoList.size < 100) {
                    LogUtil.debugLog(
                        TAG,
                        "syncData pageSleepData deviceSerial = $deviceSerial totalOffset = ${totalOffset} size = ${sleepInfoList.size}"
                    )
                    doContinue = false
                }
                // This is set after each saved page, so a later exception still returns true for
                // the pages already stored.
                result = true
            } catch (e: BaseException) {
                LogUtil.debugLog(
                    TAG,
                    "syncData pageSleepData deviceSerial = $deviceSerial totalOffset = ${totalOffset} exception: ${e.message}"
                )
                doContinue = false
            }
        }
        return result
    }

    override fun getDeviceLatestInfo(memberId: String, function: (time: Long) -> Unit) {
        //如果没有设备连接则不执行
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
            ?: return
        SleepRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        )
            .asyncLocal(object : AsyncListener<SleepInfo, Exception>() {
                override fun onResult(category: SleepInfo?, from: From?) {
                    // A missing record yields 0, and a start time later than the current clock is
                    // clamped to now. The value is passed on without the 1000 ms that
                    // getUserLatestInfo adds.
                    var newestTime = category?.startTime ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function.invoke(newestTime)

                    LogUtil.debugLog(
                        TAG,
                        "syncData syncSleepData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
                    )
                }
            })
    }

    override fun getUserLatestInfo(memberId: String, function: (time: Long) -> Unit) {
        SleepRepository.getLatestInfo(memberId, System.currentTimeMillis())
            .asyncLocal(object : AsyncListener<SleepInfo, Exception>() {
                override fun onResult(category: SleepInfo?, from: From?) {
                    // Clamping works as in getDeviceLatestInfo, but 1000 ms is then added. With no
                    // record the callback receives 1000; with a record starting at T it receives T
                    // + 1000.
                    var newestTime = category?.startTime ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function.invoke(newestTime + 1000)
                    LogUtil.debugLog(TAG, "syncData syncSleepData newestTime = $newestTime")
                }
            })
    }

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String
    ): Boolean {
        var result = false
        val category = SleepRepository.getDeviceLatestRemoteInfo(
            memberId,
            deviceInfo.deviceSerial, System.currentTimeMillis()
        ).local()
        var newestTime = category?.startTime ?: 0L

        LogUtil.debugLog(
            TAG,
            "syncData syncSleepData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )

        //获取最后更新的远端数据
        result = requestDataRemote(
            memberId,
            if (newestTime > 1000L)
                DateUtil.formatTime(newestTime)
            else null, endTime, deviceInfo.deviceSerial
        )
        LogUtil.debugLog(
            TAG,
            "syncData syncSleepDataRemote onNext =" + result + " deviceSerial=" + deviceInfo.deviceSerial
        )
        return result
    }

    /**
     * Logs, then hands all work to CommonSync with the same arguments; syncRemote and
     * syncRemoteAndBle below follow the same pattern.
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
