/*
 * Syncs blood pressure records for a member through the same CommonSync hooks as BloodOxygenSync.
 * Async lookups hand the newest local record time to a callback, and the remote path pages cloud
 * records into the local repository and the calendar markers. It also turns raw watch records,
 * delivered as index-keyed SparseArrays, into BloodPressInfo objects, and saves such lists before
 * posting a DataUploadEvent. The BLE request hook is empty, and the sync entry points only log and
 * delegate.
 */
package com.pelrorex.home.data.sync.health

import android.text.TextUtils
import android.util.SparseArray
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.data.sync.CommonSync
import com.pelrorex.home.data.sync.SyncDataUtil
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodPressRepository
import com.videogo.eventbus.health.DataUploadEvent
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 * 血压同步
 */
object BloodPressSync : CommonSync() {
    val TAG: String = BloodPressSync::class.java.simpleName
    /**
     * Converts each SparseArray into one BloodPressInfo, keeping the input order. Slots 1 to 5 are
     * cast without a default, so a missing slot or a value of another type there throws and ends
     * the whole conversion; slots 0 and 6 default to 0.
     */
    private fun parseBloodPressBle(
        deviceInfo: HealthDeviceInfo,
        result: List<SparseArray<Any?>>
    ): List<BloodPressInfo> {
        // Read once, so every record in the batch shares the same saveTime.
        val currentSaveTime = System.currentTimeMillis()

        val echos: MutableList<BloodPressInfo> = ArrayList()
        // One map is reused for all records; it is cleared for each record so extra keys from an
        // earlier record never carry into the next.
        val extData = HashMap<String, Any>()
        for (map in result) {
            val info = BloodPressInfo()
            info.waitToUploadSize = (map[0] ?: 0) as Int
            info.time = map[1] as Long
            info.systolic = map[2] as Int
            info.diastolic = map[3] as Int
            info.pulse = map[4] as Int
            info.tag = map[5] as Int
            info.meanValue = (map[6] ?: 0) as Int

            extData.clear()
            // Slots 7 to 10 are optional extras, kept only when non-zero or non-empty; if none is
            // present, ext is left unset.
            val subTag = (map[7] ?: 0) as Int
            if (subTag != 0) {
                extData["subTag"] = subTag
            }
            val serial = (map[8] ?: "") as String
            if (!TextUtils.isEmpty(serial)) {
                extData["serial"] = serial
            }
            val devType = (map[9] ?: "") as String
            if (!TextUtils.isEmpty(devType)) {
                extData["devType"] = devType
            }
            val devName = (map[10] ?: "") as String
            if (!TextUtils.isEmpty(devName)) {
                extData["devName"] = devName
            }
            if (extData.size > 0) {
                info.ext = JsonUtils.toJson(extData)
            }

            // Owner and device fields come from the connected device info, not from the record, so
            // the serial stored in ext can differ from info.serial.
            info.userId = deviceInfo.userId
            info.memberId = deviceInfo.memberId
            info.serial = deviceInfo.deviceSerial
            info.devType = deviceInfo.deviceType
            info.sourceTag = 0
            info.saveTime = currentSaveTime
            info.sync = 0
            // The key is plain concatenation: member m1, serial S9 and time 1700000000000 give
            // m1S91700000000000, so records with equal member, serial and time share a pid.
            info.pid = info.memberId + info.serial + info.time

            echos.add(info)

        }
        return echos
    }

    override fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit) {
        val deviceInfo =
            EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId) ?: return
        BloodPressRepository.getDeviceLatestInfo(
            memberId,
            deviceInfo.deviceSerial,
            System.currentTimeMillis()
        ).asyncLocal(
            object : AsyncListener<BloodPressInfo, Exception>() {
                override fun onResult(
                    bloodPressInfo: BloodPressInfo?,
                    from: From?
                ) {
                    // A missing record gives 0 and a callback value of 1000; a future time is
                    // clamped to now first.
                    var newestTime = bloodPressInfo?.time ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function(newestTime + SyncDataUtil.TIME_DIFF)
                    LogUtil.debugLog(
                        TAG,
                        "syncData syncBloodPressData DataBle newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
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
        // Member-wide lookup, not tied to a device serial or a connected watch.
        BloodPressRepository.getLatestInfo(memberId).asyncLocal(
            object : AsyncListener<BloodPressInfo, Exception>() {
                override fun onResult(
                    bloodPressInfo: BloodPressInfo?,
                    from: From?
                ) {
                    var newestTime = bloodPressInfo?.time ?: 0L
                    if (newestTime > System.currentTimeMillis()) {
                        newestTime = System.currentTimeMillis()
                    }
                    function(newestTime + SyncDataUtil.TIME_DIFF)
                    LogUtil.debugLog(
                        TAG,
                        "syncData syncBloodPressData newestTime = $newestTime"
                    )
                }
            }
        )
    }

    /**
     * Saves synchronously before posting DataUploadEvent(9), so subscribers react only after the
     * list is stored; 9 matches the blood pressure type code in SyncDataUtil.syncData.
     */
    fun handleBloodPressInfoBle(list: List<BloodPressInfo>) {
        BloodPressRepository.saveInfoList(list).local()
        SyncCalendarMarkersDataUtils.asyncSaveBloodPressAnalysisList(list)
        EventBus.getDefault().post(DataUploadEvent(9))
    }

    override fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo,
        memberId: String,
        endTime: String
    ): Boolean {
        // Synchronous read of the newest cloud-sourced record for this device; no clamping to now
        // is done here.
        val bloodPressInfo =
            BloodPressRepository.getDeviceLatestRemoteInfo(
                memberId,
                deviceInfo.deviceSerial,
                System.currentTimeMillis(),
            ).local() as BloodPressInfo?
        var newestTime = bloodPressInfo?.time ?: 0L
        LogUtil.debugLog(
            TAG,
            "syncData syncBloodPressData Remote newestTime = $newestTime  deviceInfo.deviceSerial=${deviceInfo.deviceSerial}"
        )

        // A newest time of 1000 or less, including none, passes a null start for the full range;
        // otherwise the start is the newest time plus 1000, formatted by DateUtil.
        val timeRes =  requestDataRemote(
            memberId = memberId,
            startTime = if (newestTime > SyncDataUtil.TIME_DIFF) DateUtil.formatTime(
                newestTime + SyncDataUtil.TIME_DIFF
            ) else null,
            endTime = endTime,
            deviceSerial = deviceInfo.deviceSerial
        )
        LogUtil.debugLog(
            TAG,
            "syncData syncBloodPressDataRemote onNext =$timeRes deviceSerial=${deviceInfo.deviceSerial}"
        )
        return timeRes
    }

    override fun refreshHome() {
        // Uses code 9, the blood pressure type code.
        EventBus.getDefault().post(RefreshHomeEvent(9, 1))
    }

    /**
     * Same paging as BloodOxygenSync: it stops on a null or empty page, a short page or a
     * BaseException. For example, 150 records give pages of 100 and 50 and return true, while an
     * exception on the first page returns false.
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
                val list = ModelQueryRepository.queryBloodPressData(
                    memberId,
                    startTime,
                    endTime,
                    deviceSerial,
                    totalOffset * SyncDataUtil.PAGING_SIZE,
                    SyncDataUtil.PAGING_SIZE
                ).remote() as List<BloodPressInfo>?
                if (list.isNullOrEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageBloodPressData list = null")
                    hasMore = false
                } else {
                    // Each page is saved before the offset increments, so already-saved pages
                    // survive a later failure.
                    BloodPressRepository.saveInfoList(list).local()
                    SyncCalendarMarkersDataUtils.asyncSaveBloodPressAnalysisList(list)
                    totalOffset++
                    hasMore = list.size >= SyncDataUtil.PAGING_SIZE
                    if (!hasMore) {
                        LogUtil.debugLog(
                            TAG,
                            "syncData pageBloodPressData totalOffset = $totalOffset size = ${list.size}"
                        )
                    }
                }
            } catch (e: BaseException) {
                hasMore = false
                LogUtil.debugLog(
                    TAG,
                    "syncData pageBloodPressData totalOffset = $totalOffset exception: ${e.message}"
                )
            }
        }
        return totalOffset != 0
    }

    /**
     * The overrides add only a log line before delegating to CommonSync.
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
