/*
 * Loads a shared family member's health, daily-exercise, location and SOS data from remote
 * repositories and pushes each result to the contract view. The health and daily loaders wrap
 * blocking sync methods as one-shot Boolean observables and zip them. Each sync method writes its
 * newest record or analysis into a private field, and the zipped flag decides on the main thread
 * whether those fields go to the view. Each loader disposes its previous zip and clears its fields
 * first, and release disposes both zips. Location, SOS and mark-read requests go through
 * subscribeAsync with observers that only log failures.
 */
package com.pelrorex.home.presenter

import com.google.gson.Gson
import com.pelrorex.home.bean.CommonAnalysisInfo
import com.pelrorex.home.bean.DailyListInfo
import com.pelrorex.home.bean.EmergencyCallRecordInfo
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.data.ModelDailyTargetRepository
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.data.sync.health.SleepSync
import com.pelrorex.home.http.model.request.TargetQueryBody
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.util.EmergencyCallRecordsDataUtils
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.EcgRepository
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.exception.BaseException
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.http.bean.v3.health.HealthDeviceListResp
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BasePresenter
import com.videogo.util.DateTimeUtil
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.HealthVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class ShareFamilyHealthInfoPresenter(view: ShareFamilyHealthInfoContract.View?) :
    ShareFamilyHealthInfoContract.Presenter, BasePresenter() {
    /**
     * Handles of the in-flight zips, kept so that a new request or release can dispose them.
     */
    private var zipHealthSubscribe: Disposable? = null
    private var zipDailySubscribe: Disposable? = null
    /**
     * Every view call goes through ?., so a null view silently drops results. The security-zone
     * observer and the list callback also read this field and TAG.
     */
    var mView: ShareFamilyHealthInfoContract.View? = view

    val TAG: String = ShareFamilyHealthInfoPresenter::class.java.simpleName


    /**
     * The sync methods write these fields on the io thread, and the zip subscriber reads them on
     * the main thread after observeOn. A field stays null when its query found nothing.
     */
    private var bloodOxygenInfo: BloodOxygenInfo? = null
    private var pressureInfo: PressureInfo? = null
    private var ecgInfo: EcgAbstractInfo? = null
    private var bloodPressInfo: BloodPressInfo? = null
    private var sleepAnalysisInfo: SleepAnalysisInfo? = null
    private var temperatureInfo: TemperatureInfo? = null
    private var heartAnalysisInfo: HeartAnalysisInfo? = null

    /**
     * Set only by syncExerciseTarget and syncExerciseDaily, and cleared by clearDailyData.
     */
    private var exerciseDailyTargetList: List<ExerciseDailyTarget>? = null
    private var dailyListInfo: MutableList<DailyListInfo>? = null

    /**
     * Message-type filter and fixed paging values passed to queryMsgList by
     * getShareFamilyRemoteSosData; only page 1 with size 99 is ever requested.
     */
    private val SOS_EVENT = "\$10250"
    private val pageSize = 99
    private val pageNo = 1

    override fun getShareFamilyRemoteDailyData(
        mStartTime: Long,
        mEndTime: Long,
        memberId: String
    ) {
        // Disposing first keeps an older request's result from reaching the view. Clearing
        // afterwards means any field this request does not refill is null rather than left over
        // from an earlier member.
        zipDailySubscribe?.dispose()
        clearDailyData()
        LogUtil.debugLog(
            TAG,
            "mStartTime = " + DateUtil.formatTime(mStartTime) + " mEndTime = " + DateUtil.formatTime(
                mEndTime
            )
        )
        val listObservable = mutableListOf<Observable<Boolean>>()
        // memberId is passed as the deviceSerial argument of each sync method. The sources run in
        // list order on the io thread, because zip subscribes to them one after another and each
        // runs synchronously.
        listObservable.add(toOperationObservable { syncExerciseTarget(memberId, mEndTime) })

        listObservable.add(toOperationObservable { syncExerciseDaily(memberId, mStartTime, mEndTime) })

        // Each source emits exactly one Boolean, so zip fires once. The combiner receives an
        // Array<Any>, hence the cast, and yields true if any operation found data. Example: target
        // false and daily true give true, and the view then gets both fields, one of them null.
        zipDailySubscribe = Observable.zip(listObservable) { t ->
            var isRefreshHome = false
            for (ob in t) {
                if (ob as Boolean) {
                    isRefreshHome = true
                    break
                }
            }
            isRefreshHome
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isRefreshHome ->
                LogUtil.debugLog(TAG, "getShareFamilyRemoteDailyData zip result = $isRefreshHome")
                if (isRefreshHome) {
                    mView?.updateShareFamilyDailyData(dailyListInfo, exerciseDailyTargetList)
                    LogUtil.debugLog(TAG, "getShareFamilyRemoteDailyData isRefreshHome")
                }
            }, {
                // An exception other than BaseException from either operation lands here and is
                // only logged, so the view is not updated for this request.
                LogUtil.errorLog(TAG, "getShareFamilyRemoteDailyData onError =" + it.message)
            })
    }

    override fun getShareFamilyRemoteHealthData(
        mStartTime: Long,
        mEndTime: Long,
        memberId: String
    ) {
        // Same dispose-then-clear order as the daily loader, applied to the seven health fields.
        zipHealthSubscribe?.dispose()
        clearHealthData()
        LogUtil.debugLog(TAG, "getShareFamilyRemote start")
        val listObservable = mutableListOf<Observable<Boolean>>()
        LogUtil.debugLog(
            TAG,
            "mStartTime = " + DateUtil.formatTime(mStartTime) + " mEndTime = " + DateUtil.formatTime(
                mEndTime
            )
        )
        // Every health query below uses this formatted end time; mStartTime appears only in the
        // log above.
        val endTime = DateUtil.formatTime(mEndTime)

        listObservable.add(toOperationObservable { syncHeartRate(memberId, endTime) })

        listObservable.add(toOperationObservable { syncBloodOxygen(memberId, endTime) })

        listObservable.add(toOperationObservable { syncSleep(memberId, endTime) })

        listObservable.add(toOperationObservable { syncTemperature(memberId, endTime) })

        listObservable.add(toOperationObservable { syncBloodPress(memberId, endTime) })

        // ECG is added only when the capability check passes. Otherwise ecgInfo stays null and six
        // sources are zipped instead of seven.
        if (DeviceCapabilityUtil.isEcgEnable()) {
            listObservable.add(toOperationObservable { syncEcg(memberId) })
        }

        listObservable.add(toOperationObservable { syncPressure(memberId, endTime) })

        // The combiner is true if any of the six or seven operations found data. The view then
        // receives all seven fields, with null for those whose query found nothing.
        zipHealthSubscribe = Observable.zip(listObservable) { t ->
            var isRefreshHome = false
            for (ob in t) {
                if (ob as Boolean) {
                    isRefreshHome = true
                    break
                }
            }
            isRefreshHome
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isRefreshHome ->
                LogUtil.debugLog(TAG, "getShareFamilyRemote end $isRefreshHome")
                if (isRefreshHome) {
                    mView?.updateShareFamilyHealthData(
                        bloodOxygenInfo,
                        pressureInfo,
                        bloodPressInfo,
                        sleepAnalysisInfo,
                        temperatureInfo,
                        heartAnalysisInfo,
                        ecgInfo
                    )
                }
            }, {
                LogUtil.errorLog(TAG, "getShareFamilyRemote onError =" + it.message)
            })
    }

    override fun getShareFamilyRemoteLocation(
        mStartTime: Long,
        mEndTime: Long,
        memberId: String,
        deviceSerial: List<String>
    ) {
        // The blocking repository call runs inside create, so a thrown exception, including a
        // failing cast of the response, reaches onError, which only logs.
        subscribeAsync(Observable.create<ArrayList<DeviceRemoteLocationInfo>> { emitter ->
            val data =
                HealthDeviceRepository.getMemberDevicesPhysicalModelPropertyAndResources().remote() as HealthDeviceListResp
            val remoteLocationData = parseRemoteLocationData(data, deviceSerial)
            emitter.onNext(remoteLocationData)
            emitter.onComplete()
        }, object : Observer<ArrayList<DeviceRemoteLocationInfo>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(remoteLocationData: ArrayList<DeviceRemoteLocationInfo>) {
                LogUtil.debugLog(
                    TAG,
                    "getMemberDevicesPhysicalModelProperty onNext:$remoteLocationData"
                )
                // The list is cached under the current user ID concatenated directly with
                // memberId, with no separator, before the view receives it.
                HealthVariable.setSharesRemoteLocationInfoList(
                    LocalInfo.getInstance().userID + memberId,
                    remoteLocationData
                )
                mView?.updateRemoteLocateCard(remoteLocationData)
            }

            override fun onError(e: Throwable) {
                LogUtil.debugLog(
                    TAG,
                    "getMemberDevicesPhysicalModelProperty onError:" + e.message
                )
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onComplete")
            }

        })
    }

    override fun getShareFamilyRemoteSosData(
        mStartTime: Long,
        mEndTime: Long,
        memberId: String,
        deviceSerial: String
    ) {
        // Only one page is requested. EmergencyCallRecordsDataUtils turns the message response
        // into call records before they reach the view.
        subscribeAsync(
            Observable.create<List<EmergencyCallRecordInfo>> { emitter ->
                val data = ModelMsgRepository.queryMsgList(
                    deviceSerial,
                    pageSize,
                    pageNo,
                    mEndTime,
                    SOS_EVENT
                ).remote() as MsgTypeResp
                emitter.onNext(EmergencyCallRecordsDataUtils.getEmergencyCallRecords(data))
                emitter.onComplete()
            },
            object :
                Observer<List<EmergencyCallRecordInfo>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(emergencyCallRecordInfo: List<EmergencyCallRecordInfo>) {
                    LogUtil.debugLog(
                        TAG,
                        "queryEmergencyCallRecords onNext:$emergencyCallRecordInfo"
                    )
                    mView?.updateShareFamilySosData(emergencyCallRecordInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "queryEmergencyCallRecords onError")
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "queryEmergencyCallRecords onComplete")
                }
            }
        )
    }

    override fun setSecurityZoneEventRead(subType: Int, msgId: String) {
        // markMsgRead emits the server response once and then completes. The observer only logs,
        // so the view gets no update on either success or failure.
        subscribeAsync(
            Observable.create<BaseRespV3> { emitter ->
                markMsgRead(subType, msgId, emitter)
            }, object : Observer<BaseRespV3> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onError")
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onComplete")
                }

                override fun onNext(baseRespV3: BaseRespV3) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onNext:$baseRespV3")
                }
            }
        )
    }

    /**
     * After the base release, disposing both zips keeps their pending results from reaching a
     * released view.
     */
    override fun release() {
        super.release()
        zipHealthSubscribe?.dispose()
        zipDailySubscribe?.dispose()
    }

    private fun clearDailyData() {
        dailyListInfo = null
        exerciseDailyTargetList = null
    }

    private fun clearHealthData() {
        bloodOxygenInfo = null
        pressureInfo = null
        ecgInfo = null
        bloodPressInfo = null
        sleepAnalysisInfo = null
        temperatureInfo = null
        heartAnalysisInfo = null
    }

    /**
     * Builds one entry per requested device that has location sharing turned on. featureInfos maps
     * device serial to its property JSON, and resources supplies the name and createTime. A device
     * is skipped unless the path 0 → global → LocationMgr → LocateCfg exists and enabled is true.
     * An enabled device is always added; hasLocationInfo tells whether
     * global.CustomizeLocation.UpLocationMsg was present, and only then are the coordinates
     * copied. The result is sorted by createTime.
     */
    private fun parseRemoteLocationData(
        data: HealthDeviceListResp,
        deviceSerial: List<String>
    ): ArrayList<DeviceRemoteLocationInfo> {
        val featureInfos = data.featureInfos
        // If either source is missing, the method returns an empty list, which still reaches the
        // cache and the view.
        if (featureInfos.isJsonNull) return arrayListOf()

        val resources = data.resources
        if (resources.isNullOrEmpty()) return arrayListOf()

        val propertyDevices = featureInfos.entrySet().filter {
            deviceSerial.contains(it.key)
        }
        val resourceDevices = resources.filter {
            deviceSerial.contains(it.deviceSerial)
        }

        val resultList = ArrayList<DeviceRemoteLocationInfo>()

        for (entry in propertyDevices) {
            val key = entry.key
            val value = entry.value
            LogUtil.debugLog(TAG, "parseRemoteLocationData deviceSerial = $key")
            val deviceRemoteLocationInfo = DeviceRemoteLocationInfo()
            val propertyJson = value.asJsonObject
            LogUtil.d("parseRemoteLocationData", "deviceSerial:, deviceProperty:$value")
            //判断设备是否开启了位置共享功能
            if (propertyJson.size() <= 0 || !propertyJson.has("0")) {
                continue
            }
            val modelJson = propertyJson.get("0").asJsonObject
            if (!modelJson.has("global")) {
                continue
            }
            val custom = modelJson.get("global").asJsonObject
            if (!custom.has("LocationMgr")) {
                continue
            }
            val locationMgr = custom.get("LocationMgr").asJsonObject
            if (!locationMgr.has("LocateCfg")) {
                continue
            }
            val locateCfg = locationMgr.get("LocateCfg").asJsonObject
            // A missing enabled key counts as off. Such a device is left out of the result
            // entirely, rather than added with the switch set to false.
            if (!locateCfg.has("enabled") || !locateCfg.get("enabled").asBoolean) {
                continue
            }
            deviceRemoteLocationInfo.locationShareSwitch = true
            deviceRemoteLocationInfo.deviceSerial = key
            val deviceResource = resourceDevices.firstOrNull {
                it.deviceSerial == key
            }
            // Without a matching resource the device has no name and createTime 0, so it sorts
            // ahead of devices with real times.
            if (deviceResource == null) {
                deviceRemoteLocationInfo.createTime = 0
            } else {
                deviceRemoteLocationInfo.createTime = deviceResource.createTime
                deviceRemoteLocationInfo.deviceName = deviceResource.name
            }

            // custom holds the global object, so the location is read from
            // global.CustomizeLocation.UpLocationMsg.
            if (!custom.has("CustomizeLocation")) {
                deviceRemoteLocationInfo.hasLocationInfo = false
                resultList.add(deviceRemoteLocationInfo)
                continue
            }
            val customizeLocation = custom.get("CustomizeLocation").asJsonObject
            if (!customizeLocation.has("UpLocationMsg")) {
                deviceRemoteLocationInfo.hasLocationInfo = false
                resultList.add(deviceRemoteLocationInfo)
                continue
            }
            val upLocationMsg = customizeLocation.get("UpLocationMsg").asJsonObject
            // UpLocationMsg is parsed into the result class, but only the location fields are
            // copied over. This keeps the switch, serial, name and createTime set above.
            val parseObject =
                Gson().fromJson(upLocationMsg, DeviceRemoteLocationInfo::class.java)
            deviceRemoteLocationInfo.latitude = parseObject.latitude
            deviceRemoteLocationInfo.longtitude = parseObject.longtitude
            deviceRemoteLocationInfo.isWear = parseObject.isWear
            deviceRemoteLocationInfo.deviation = parseObject.deviation
            deviceRemoteLocationInfo.coorType = parseObject.coorType
            deviceRemoteLocationInfo.status = parseObject.status
            deviceRemoteLocationInfo.timeStamp = parseObject.timeStamp
            deviceRemoteLocationInfo.hasLocationInfo = true
            resultList.add(deviceRemoteLocationInfo)
        }
        if (resultList.size > 1) {
            // sortBy sorts ascending and is stable, so devices with equal createTime keep their
            // featureInfos order.
            resultList.sortBy { it.createTime }
        }
        return resultList
    }

    /**
     * Unlike the other health queries, this one ignores the end time, asks for reports up to the
     * current time and reads through localRemote. It keeps the first report in the result. A
     * non-list or empty result gives false.
     */
    private fun syncEcg(deviceSerial: String) = try {
        val result = EcgRepository.queryReportList(
            deviceSerial,
            0,
            1,
            0L,
            System.currentTimeMillis(),
            0
        ).localRemote() as? List<EcgAbstractInfo>
        if (result != null && result.isNotEmpty()) {
            ecgInfo = result[0]
            LogUtil.debugLog(TAG, "getEcgNewestData success info = ${ecgInfo}")
            true
        } else {
            false
        }
    } catch (e: BaseException) {
        LogUtil.debugLog(TAG, "syncData getEcgNewestData exception: " + e.message)
        false
    }

    /**
     * Pages through exercise records 100 at a time, using offset totalOffset * limit. Example: 250
     * records take calls at offsets 0, 100 and 200; the third returns 50, which is below 100, so
     * paging stops with totalOffset 3. Exactly 200 records need a third call that comes back
     * empty. A BaseException ends paging but keeps the pages already read.
     */
    private fun syncExerciseDaily(deviceSerial: String, mStartTime: Long, mEndTime: Long): Boolean {
        var totalOffset = 0
        val limit = 100
        val allData = mutableListOf<ExerciseDailyInfo>()
        do {
            try {
                val result = ModelQueryRepository.queryExerciseDailyData(
                    deviceSerial,
                    DateUtil.formatTime(mStartTime),
                    DateUtil.formatTime(mEndTime),
                    null,
                    totalOffset * limit,
                    limit
                ).remote() as? List<ExerciseDailyInfo>
                if (result == null || result.isEmpty()) {
                    LogUtil.debugLog(TAG, "syncData pageDailyData list = null")
                    break
                }
                allData.addAll(result)
                totalOffset++
                if (result.size < limit) {
                    LogUtil.debugLog(
                        TAG,
                        "syncData pageDailyData totalOffset = " + totalOffset + " size = " + result.size
                    )
                    break
                }
            } catch (e: BaseException) {
                LogUtil.debugLog(
                    TAG,
                    "syncData pageDailyData totalOffset = " + totalOffset + " exception: " + e.message
                )
                break
            }
        } while (true)

        // If no page was read, there is no daily data, the method returns false and dailyListInfo
        // stays null.
        if (totalOffset == 0) {
            return false
        }
        //表格数据
        val hourMap = ExerciseDailyDataUtil.dataPacketByHour(allData, mStartTime, mEndTime)

        val dailyListDataInfos = mutableListOf<DailyListInfo>()
        var tempValueMap = ExerciseDailyDataUtil.dataAnalysisMulti(
            hourMap,
            0
        )
        dailyListDataInfos.add(
            DailyListInfo(
                tempValueMap,
                findMaxValue(tempValueMap),
                sumTotalValue(tempValueMap),
                0
            )
        )

        tempValueMap = ExerciseDailyDataUtil.dataAnalysisMulti(
            hourMap,
            1
        )
        dailyListDataInfos.add(
            DailyListInfo(
                tempValueMap,
                findMaxValue(tempValueMap),
                sumTotalValue(tempValueMap),
                1
            )
        )

        tempValueMap = ExerciseDailyDataUtil.dataAnalysisMulti(
            hourMap,
            2
        )
        dailyListDataInfos.add(
            DailyListInfo(
                tempValueMap,
                findMaxValue(tempValueMap),
                sumTotalValue(tempValueMap),
                2
            )
        )

        tempValueMap = ExerciseDailyDataUtil.dataAnalysisMulti(
            hourMap,
            3
        )
        dailyListDataInfos.add(
            DailyListInfo(
                tempValueMap,
                findMaxValue(tempValueMap),
                sumTotalValue(tempValueMap),
                3
            )
        )

        tempValueMap = ExerciseDailyDataUtil.dataAnalysisMulti(
            hourMap,
            4
        )
        dailyListDataInfos.add(
            DailyListInfo(
                tempValueMap,
                findMaxValue(tempValueMap),
                sumTotalValue(tempValueMap),
                4
            )
        )

        // The field is assigned only after all five entries are built, so the view never receives
        // a partial list.
        dailyListInfo = dailyListDataInfos
        return true
    }

    /**
     * Starts at 0, so an empty map, or one whose values are all at or below 0, gives 0. Example:
     * maxValue 3, 7 and 5 gives 7.
     */
    private fun findMaxValue(valueMap: Map<Long, CommonAnalysisInfo>): Int {
        var max = 0
        for ((_, value) in valueMap) {
            if (value.maxValue > max) {
                max = value.maxValue
            }
        }
        return max
    }

    /**
     * Plain Int sum of totalValue. Example: 10, 20 and 0 give 30; an empty map gives 0.
     */
    private fun sumTotalValue(valueMap: Map<Long, CommonAnalysisInfo>): Int {
        var total = 0
        for ((_, value) in valueMap) {
            total += value.totalValue
        }
        return total
    }

    /**
     * Queries the four daily target keys in one request, from DateUtil's default start time up to
     * mEndTime. Both times are formatted, then converted with formatTimeGMT8, and the limit is set
     * to the key count, 4.
     */
    private fun syncExerciseTarget(deviceSerial: String, mEndTime: Long): Boolean {

        val startTime = DateUtil.formatTime(DateUtil.getDefaultStartTime())
        val endTime = DateUtil.formatTime(mEndTime)

        val dailyTargets = listOf(
            "SportBasicMgr.DailyExerciseStatistics.stepNumber",
            "SportBasicMgr.DailyExerciseStatistics.heatConsume",
            "SportBasicMgr.DailyExerciseStatistics.sportCount",
            "SportBasicMgr.DailyExerciseStatistics.sportDuration"
        )
        val targetQuery = TargetQueryBody().apply {
            objectName = deviceSerial
            periodType = 1
            // targetKey holds the JSON text of the key list.
            targetKey = JsonUtils.toJson(dailyTargets).toString()
            beginTime = DateUtil.formatTimeGMT8(startTime)
            this.endTime = DateUtil.formatTimeGMT8(endTime)
            offset = 0
            isAsc = 0
            limit = dailyTargets.size
        }

        var isHaveData = false

        // A BaseException here is logged and counts as no target data, so the daily query result
        // is still used.
        val data = try {
            ModelDailyTargetRepository.queryTargetData(targetQuery).remote() as List<ExerciseDailyTarget>?
        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData queryTargetData exception: " + e.message)
            null
        }
        // Only a non-empty list counts as data; otherwise exerciseDailyTargetList stays null from
        // clearDailyData.
        if (data != null && data.isNotEmpty()) {
            isHaveData = true
            exerciseDailyTargetList = data
        }
        return isHaveData
    }

    /**
     * Asks for a single record up to endTime and keeps the first one returned. A null or empty
     * list, or a BaseException, yields false and leaves the field null.
     */
    private fun syncBloodOxygen(deviceSerial: String, endTime: String): Boolean {
        return try {
            val data = ModelQueryRepository.queryBloodOxygenData(
                deviceSerial,
                null, endTime, null, 0, 1,
                0
            ).remote() as List<BloodOxygenInfo>?
            if (data != null && data.isNotEmpty()) {
                bloodOxygenInfo = data[0]
                true
            } else {
                false
            }

        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData queryBloodOxygenData exception: " + e.message)
            false
        }
    }

    private fun syncBloodPress(deviceSerial: String, endTime: String): Boolean {
        return try {
            val data = ModelQueryRepository.queryBloodPressData(
                deviceSerial,
                null, endTime, null, 0, 1,
                0
            ).remote() as List<BloodPressInfo>?
            if (data != null && data.isNotEmpty()) {
                bloodPressInfo = data[0]
                // statusType is computed here from systolic and diastolic before the view sees the
                // record; a null reading is passed as 0.
                bloodPressInfo?.statusType = BloodPressDataUtil.calAbnormalType(
                    bloodPressInfo?.systolic ?: 0,
                    bloodPressInfo?.diastolic ?: 0
                )
                true
            } else {
                false
            }

        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData queryBloodPressData exception: " + e.message)
            false
        }
    }

    /**
     * Same single-record pattern as syncBloodOxygen.
     */
    private fun syncPressure(deviceSerial: String, endTime: String): Boolean {
        return try {
            val data = ModelQueryRepository.queryPressureData(
                deviceSerial,
                null, endTime, null, 0, 1,
                0
            ).remote() as List<PressureInfo>?
            if (data != null && data.isNotEmpty()) {
                pressureInfo = data[0]
                true
            } else {
                false
            }
        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData queryPressureData exception: " + e.message)
            false
        }
    }

    /**
     * Works in two stages. The first returned record up to endTime decides which night to load.
     * Every record in that night's window is then paged in, merged and analysed into
     * sleepAnalysisInfo.
     */
    private fun syncSleep(deviceSerial: String, endTime: String): Boolean {

        val newestDataOne: SleepInfo?

        try {
            val data = ModelQueryRepository.querySleepData(
                deviceSerial,
                null, endTime, null, 0, 1,
                0
            ).remote() as List<SleepInfo>?
            newestDataOne = if (data != null && data.isNotEmpty()) data[0] else null
        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData pageSleepData exception: " + e.message)
            return false
        }

        if (newestDataOne == null) return false

        val newestTime = newestDataOne.endTime
        LogUtil.debugLog(TAG, "querySleepData newestTime = " + DateUtil.formatTime(newestTime) + " ")
        // With D = DateTimeUtil.beginDate(newestTime), the window runs from D − 4 h to D + 20 h −
        // 1 ms, which is 24 hours. If newestTime falls after that end, the window moves to the 24
        // hours starting at that end. Example: newestTime at D + 21 h gives D + 20 h − 1 ms to D +
        // 44 h − 1 ms.
        val mStartTime = DateTimeUtil.beginDate(Date(newestTime)).time
        var startTime = mStartTime - (60 * 60 * 4) * 1000//前移4个小时
        var endTime = mStartTime + (60 * 60 * 20) * 1000 - 1
        if (newestTime > endTime) {
            startTime = endTime
            endTime = startTime + (60 * 60 * 24) * 1000
        }

        LogUtil.debugLog(
            TAG,
            "getSleepLocalData startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(
                endTime
            ) + " serial ="
        )

        // Same 100-record paging as syncExerciseDaily, with failures logged under SleepSync.TAG.
        var totalOffset = 0
        val limit = 100
        val allOfData = mutableListOf<SleepInfo>()
        do {
            val result: MutableList<SleepInfo>?
            try {
                result = ModelQueryRepository.querySleepData(
                    deviceSerial,
                    DateUtil.formatTime(startTime),
                    DateUtil.formatTime(endTime),
                    null,
                    totalOffset * limit,
                    limit
                ).remote()
            } catch (e: BaseException) {
                LogUtil.debugLog(
                    SleepSync.TAG,
                    "syncData pageSleepData deviceSerial =  totalOffset = $totalOffset exception: ${e.message}"
                )
                break
            }

            if (result == null || result.isEmpty()) {
                LogUtil.debugLog(SleepSync.TAG, "syncData pageSleepData list = null")
                break
            }
            allOfData.addAll(result)
            totalOffset++

            if (result.size < limit) {
                LogUtil.debugLog(
                    SleepSync.TAG,
                    "syncData pageSleepData deviceSerial =  totalOffset = $totalOffset size = ${result.size}"
                )
                break
            }
        } while (true)

        // If no page was read, the method returns false and sleepAnalysisInfo stays null.
        if (totalOffset == 0) {
            return false
        }
        var sleepInfos: MutableList<SleepInfo>? = null
        //合并数据
        if (allOfData.isNotEmpty()) {
            sleepInfos = SleepDataUtil.deviceOneDataMerge(allOfData)
        }

        sleepAnalysisInfo = SleepDataUtil.dataAnalysisOne(sleepInfos!!)
        return true
    }

    /**
     * Same single-record pattern as syncBloodOxygen.
     */
    private fun syncTemperature(deviceSerial: String, endTime: String): Boolean {
        return try {
            val data = ModelQueryRepository.queryTemperatureData(
                deviceSerial,
                null, endTime, null, 0, 1, 0
            ).remote() as List<TemperatureInfo>?
            if (data != null && data.isNotEmpty()) {
                temperatureInfo = data[0]
                true
            } else {
                false
            }
        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData queryTemperatureData exception: " + e.message)
            false
        }
    }

    /**
     * The time of the first returned record up to endTime picks the day. The range from beginDate
     * to endDate of that time is paged in 100 at a time and analysed into heartAnalysisInfo. The
     * inner catch ends paging on a BaseException and keeps the pages already read; the outer catch
     * covers the first query.
     */
    private fun syncHeartRate(deviceSerial: String, endTime: String): Boolean {
        return try {
            val data = ModelQueryRepository.queryHeartData(
                deviceSerial,
                null, endTime, null, 0, 1,
                0
            ).remote() as List<HeartRateInfo>?
            if (data != null && data.isNotEmpty()) {
                val currentTime = data[0].time
                val startTime =
                    DateTimeUtil.beginDate(Date(currentTime)).time
                // This local endTime shadows the parameter for the rest of the block.
                val endTime = DateTimeUtil.endDate(Date(currentTime)).time
                val allData = mutableListOf<HeartRateInfo>()
                var totalOffset = 0
                val limit = 100
                do {
                    try {
                        val result = ModelQueryRepository.queryHeartData(
                            deviceSerial,
                            DateUtil.formatTime(startTime),
                            DateUtil.formatTime(endTime),
                            null,
                            totalOffset * limit,
                            limit
                        ).remote()
                        if (result == null || result.isEmpty()) {
                            LogUtil.debugLog(TAG, "syncData pageHealthHeartData list = null")
                            break
                        }
                        allData.addAll(result)
                        totalOffset++
                        if (result.size < limit) {
                            LogUtil.debugLog(
                                TAG,
                                "syncData pageHealthHeartData totalOffset = " + totalOffset + " size = " + result.size
                            )
                            break
                        }
                    } catch (e: BaseException) {
                        LogUtil.debugLog(
                            TAG,
                            "syncData pageHealthHeartData totalOffset = " + totalOffset + " exception=" + e.message + "!"
                        )
                        break
                    }
                } while (true)
                // An empty or failing first page gives false, even though a newest record was
                // found.
                if (totalOffset == 0) {
                    return false
                }
                heartAnalysisInfo = HeartDataUtil.dataAnalysisOne(allData)
                true
            } else {
                false
            }
        } catch (e: BaseException) {
            LogUtil.debugLog(TAG, "syncData pageHealthHeartData exception: " + e.message)
            false
        }
    }

    /**
     * Blocking call, run inside Observable.create so that a thrown exception or a failing cast
     * reaches the observer's onError.
     */
    private fun markMsgRead(
        subType: Int, msgId: String, emitter: ObservableEmitter<BaseRespV3>
    ) {
        val data =
            ModelMsgRepository.setMsgReadState(subType, msgId).remote() as BaseRespV3
        emitter.onNext(data)
        emitter.onComplete()
    }

    /**
     * The operation runs when the observable is subscribed, not when it is built, so assembling
     * the lists in the loaders starts no network work.
     */
    private fun emitOperationResult(
        operation: () -> Boolean, emitter: ObservableEmitter<Boolean>
    ) {
        emitter.onNext(operation())
        emitter.onComplete()
    }

    /**
     * A cold one-shot source that emits one Boolean and then completes. An exception from the
     * operation becomes this source's onError and therefore ends the zip.
     */
    private fun toOperationObservable(operation: () -> Boolean): Observable<Boolean> =
        Observable.create { emitter ->
            emitOperationResult(operation, emitter)
        }
}
