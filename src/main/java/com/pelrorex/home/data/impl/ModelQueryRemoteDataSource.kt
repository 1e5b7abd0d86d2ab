/*
 * Fetches a family member's health and sport history from a remote query service and turns each
 * returned record into the local info objects that ModelQueryDataSource returns. Each public query
 * builds a request body: one QueryRequestBody wrapped in a list, a LocRequestBody, or a
 * MultiQueryRequestBody naming several domains. One of the three private body builders serializes
 * it to JSON, the shared queryApi sends it, and each record's values JsonObject (plus, for some
 * kinds, a nested ext JSON string) is parsed into a typed value class. Converted records get the
 * current user ID, the member ID, a sync flag, a source tag, a save time and a pid built by string
 * concatenation. An empty response returns null, but records that fail to parse are skipped, so a
 * non-empty response can still give an empty list.
 */
package com.pelrorex.home.data.impl

import android.text.TextUtils

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.JsonObject
import com.pelrorex.home.data.ModelQueryDataSource
import com.pelrorex.home.http.api.ModelQueryApi
import com.pelrorex.home.http.model.BloodOxygenExt
import com.pelrorex.home.http.model.BloodOxygenValue
import com.pelrorex.home.http.model.BloodPressValue
import com.pelrorex.home.http.model.ExerciseDailyValue
import com.pelrorex.home.http.model.HeartExt
import com.pelrorex.home.http.model.HeartValue
import com.pelrorex.home.http.model.PressureValue
import com.pelrorex.home.http.model.SleepExt
import com.pelrorex.home.http.model.SleepValue
import com.pelrorex.home.http.model.SportStrengthValue
import com.pelrorex.home.http.model.SportValue
import com.pelrorex.home.http.model.TemperatureValue
import com.pelrorex.home.http.model.request.LocRequestBody
import com.pelrorex.home.http.model.request.MultiQueryRequestBody
import com.pelrorex.home.http.model.request.QueryRequestBody
import com.pelrorex.home.http.model.resp.LocQueryListResp
import com.pelrorex.home.http.model.resp.ModelQueryListResp
import com.pelrorex.home.http.model.resp.MultiQueryDataResp
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.util.GzipUtil
import com.pelrorex.home.util.JsonUtil
import com.videogo.http.core.RetrofitFactory
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.model.v3.sport.SportStrengthInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo

import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Holds no cached data of its own: each call goes straight to the remote service and returns a
 * freshly built list, so two calls with the same arguments make two requests and give separate
 * objects with different saveTime values.
 */
class ModelQueryRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository),
        ModelQueryDataSource {

    /**
     * Built once per instance when the object is constructed, then read by every query method at
     * call time. It is a public var, so assigning another ModelQueryApi changes where all later
     * queries go.
     */
    var queryApi: ModelQueryApi = RetrofitFactory.createV3()
            .create(ModelQueryApi::class.java)

    /**
     * queryEvent receives a JSON array even though every caller in this class puts exactly one
     * element in the list. For example, one body serializes as [ { ... } ], not as a bare object.
     */
    private fun createQueryRequestBody(list: List<QueryRequestBody>): RequestBody {
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(),
                JsonUtils.toJson(list))
    }

    /**
     * Serializes the multi-domain body used only by querySportRecordData. The content type string
     * is a constant valid media type, so toMediaTypeOrNull yields a non-null value here.
     */
    private fun createMultiQueryRequestBody(requestBody: MultiQueryRequestBody): RequestBody {
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(),
                JsonUtils.toJson(requestBody))
    }

    /**
     * Serializes the single location body used only by querySportLocationData. Unlike
     * createQueryRequestBody, the object is not wrapped in a list.
     */
    private fun createLocQueryRequestBody(requestBody: LocRequestBody): RequestBody {
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(),
                JsonUtils.toJson(requestBody))
    }

    // The overloads without isAsc query with isAsc = 1.
    override fun queryBloodOxygenData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<BloodOxygenInfo>? {
        return queryBloodOxygenData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun queryBloodPressData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<BloodPressInfo>? {
        return queryBloodPressData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun queryExerciseDailyData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<ExerciseDailyInfo>? {
        return queryExerciseDailyData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun queryHeartData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<HeartRateInfo>? {
        return queryHeartData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun queryPressureData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<PressureInfo>? {
        return queryPressureData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun querySleepData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<SleepInfo>? {
        return querySleepData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun querySportHeartData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<HeartRateInfo>? {
        return querySportHeartData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun querySportLocationData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<LocationInfo>? {
        return querySportLocationData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun querySportRecordData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<SportRecordInfo>? {
        return querySportRecordData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun querySportStrengthData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<SportStrengthInfo>? {
        return querySportStrengthData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    override fun queryTemperatureData(memberId: String, startTime: String?, endTime: String, deviceSerial: String?, offset: Int, size: Int): List<TemperatureInfo>? {
        return queryTemperatureData(memberId, startTime, endTime, deviceSerial, offset, size, 1)
    }

    /**
     * Blood oxygen records need both parts: the values object gives the reading, and the ext
     * string gives altitude and measurement mode. A record missing either part is dropped rather
     * than stored half-filled.
     */
    override fun queryBloodOxygenData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<BloodOxygenInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        // domainId and identifiter carry the same string for this event type. Other queries, such
        // as exercise daily and pressure, use a different identifier inside a shared domain.
        queryRequestBody.domainId = "BloodOxygenDetection"
        queryRequestBody.identifiter = "BloodOxygenDetection"
        // The member is selected through tags, not through a dedicated field. For example,
        // memberId "42" gives tags "aggr.42".
        queryRequestBody.tags = "aggr.$memberId"
        // A null startTime is passed through as null, leaving the lower bound unset in the
        // request. endTime is required and always formatted.
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        // TextUtils.isEmpty treats null and "" alike, and the literal text "null" is also
        // rejected. In all three cases deviceSerial stays unset and the query covers every device
        // of the member.
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        // The result of execute() is cast to ModelQueryListResp. If the call returns another type,
        // the cast throws ClassCastException, and any exception from the call itself reaches the
        // caller uncaught.
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        // Returning null here distinguishes "server had nothing" from "server had records but none
        // converted", which returns an empty list below.
        if (dataList.isEmpty()) return null
        val list: MutableList<BloodOxygenInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            val exts = data.exts
            var value: BloodOxygenValue? = null
            if (values != null) {
                // values is a JsonObject parsed with JsonUtil, while the ext part below is a
                // String parsed with JsonUtils. These are two different helpers for the two input
                // shapes.
                value = JsonUtil.fromJson(values, BloodOxygenValue::class.java)
            }
            var ext: BloodOxygenExt? = null
            // exts is read as a map-like JsonObject whose "ext" entry holds a JSON-encoded string,
            // so the ext data is parsed a second time. If exts or its "ext" key is absent, s is
            // null and the record is dropped by the check below.
            val s = exts?.get("ext")?.asString
            if (s != null) {
                ext = JsonUtils.fromJson(s, BloodOxygenExt::class.java)
            }
            // Both parsed parts must be non-null before any field is copied. This is the only
            // filter in the loop, so the list order follows the server's order, which the isAsc
            // flag in the request controls.
            if (value != null && ext != null) {
                val info = BloodOxygenInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.value = value.bloodOxygen
                info.altitude = ext.altitude
                info.measurement = ext.mode
                info.saveTime = System.currentTimeMillis()
                // pid is plain string concatenation with no separator. For example, memberId "m1",
                // serial "S9" and time 1700000000000 give "m1S91700000000000". A null serial is
                // added as the text "null".
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                list.add(info)
            }
        }
        return list
    }

    /**
     * Blood pressure needs only the values object: systolic, diastolic, pulse and tag all come
     * from BloodPressValue, and exts is never read.
     */
    override fun queryBloodPressData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<BloodPressInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "BloodPressDetection"
        queryRequestBody.identifiter = "BloodPressDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<BloodPressInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            if (values != null) {
                // If parsing returns null, continue skips just this record. Records with null
                // values are skipped by the enclosing if, so only parseable records reach the
                // list.
                val value =
                    JsonUtil.fromJson(values, BloodPressValue::class.java) ?: continue
                val info = BloodPressInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.systolic = value.systolic
                info.diastolic = value.diastolic
                info.pulse = value.pulse
                info.tag = value.tag
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                info.saveTime = System.currentTimeMillis()
                list.add(info)
            }
        }
        return list
    }

    /**
     * Daily exercise totals are stored one record per recordTime. Step count, calories, duration,
     * exercise count and distance are copied from ExerciseDailyValue under different local field
     * names (calorie becomes consume, exerciseTimes becomes exerciseCount, distance becomes
     * mileageDaily).
     */
    override fun queryExerciseDailyData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<ExerciseDailyInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "SportBasicMgr"
        // The same SportBasicMgr domain also serves querySportStrengthData. Only the identifier
        // tells the two event streams apart, so changing it here would return strength records
        // parsed as exercise values.
        queryRequestBody.identifiter = "DailyExerciseStatistics"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<ExerciseDailyInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            if (values != null) {
                val value =
                    JsonUtil.fromJson(values, ExerciseDailyValue::class.java) ?: continue
                val info = ExerciseDailyInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.stepNumber = value.stepNumber
                info.consume = value.calorie
                info.exerciseDuration = value.duration
                info.exerciseCount = value.exerciseTimes
                info.mileageDaily = value.distance
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                info.saveTime = System.currentTimeMillis()
                list.add(info)
            }
        }
        return list
    }

    /**
     * Resting and routine heart rate come from the HeartRateDetection identifier.
     * querySportHeartData uses the same domain with a different identifier and the same value and
     * ext classes.
     */
    override fun queryHeartData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<HeartRateInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "HeartRateDetection"
        queryRequestBody.identifiter = "HeartRateDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        // Here isAsc is assigned before size, but the fields are independent, so the order has no
        // effect on the serialized request.
        queryRequestBody.isAsc = isAsc
        queryRequestBody.size = size
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<HeartRateInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            val exts = data.exts
            var value: HeartValue? = null
            if (values != null) {
                value = JsonUtil.fromJson(values, HeartValue::class.java)
            }
            var ext: HeartExt? = null
            val s = exts?.get("ext")?.asString
            if (s != null) {
                ext = JsonUtils.fromJson(s, HeartExt::class.java)
            }
            if (value != null && ext != null) {
                val info = HeartRateInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.value = value.heartRate
                info.measurement = ext.mode
                info.zone = ext.zone
                info.model = ext.type
                // ext.atrialFibrillation is a boolean mapped to an integer flag: true gives
                // afStatus 1, and false gives 0.
                info.afStatus = if (ext.atrialFibrillation) 1 else 0
                info.abnormalType = ext.abnormalType
                info.saveTime = System.currentTimeMillis()
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                list.add(info)
            }
        }
        return list
    }

    /**
     * The stress reading and its remindFlag, sdnn and rmssd values all come from values alone. The
     * domain StressDetection and identifier StressTelemeter differ, so both strings must be kept
     * as they are.
     */
    override fun queryPressureData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<PressureInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "StressDetection"
        queryRequestBody.identifiter = "StressTelemeter"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<PressureInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            if (values != null) {
                val value =
                    JsonUtil.fromJson(values, PressureValue::class.java) ?: continue
                val info = PressureInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.value = value.stress
                info.remindFlag = value.remindFlag
                info.sdnn = value.sdnn
                info.rmssd = value.rmssd
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                info.saveTime = System.currentTimeMillis()
                list.add(info)
            }
        }
        return list
    }

    /**
     * Sleep sessions are keyed by their own start and end times from ext rather than by
     * recordTime. info.time is never assigned here, unlike every other health query in this class.
     */
    override fun querySleepData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<SleepInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "SleepDetection"
        queryRequestBody.identifiter = "SleepDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<SleepInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            val exts = data.exts
            var value: SleepValue? = null
            if (values != null) {
                value = JsonUtil.fromJson(values, SleepValue::class.java)
            }
            var ext: SleepExt? = null
            val s = exts?.get("ext")?.asString
            if (s != null) {
                ext = JsonUtils.fromJson(s, SleepExt::class.java)
            }
            if (value != null && ext != null) {
                val info = SleepInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                // Minute counts and ratios are copied field by field with renamed targets. For
                // example, value.awaking goes to wakeNumMinutes and value.REMRatio goes to
                // remRatio. A field added to SleepValue is not picked up until a line is added
                // here.
                info.wakeNumMinutes = value.awaking
                info.remNumMinutes = value.REM
                info.lightNumMinutes = value.lightSleep
                info.deepNumMinutes = value.deepSleep
                info.totalSleepTime = value.totalSleep
                info.wakeUpAfterSleep = value.wakeUpAfterSleep
                info.wakeRatio = value.awakingRatio
                info.remRatio = value.REMRatio
                info.lightRatio = value.lightRatio
                info.deepRatio = value.deepRatio
                info.score = value.score
                info.efficiency = value.efficiency
                info.startTime = ext.startTime
                info.endTime = ext.endTime
                info.type = ext.type
                // The stage string from ext is stored after passing through unzipSleepStage. An
                // empty stage is stored as an empty string rather than being decompressed.
                info.stage = unzipSleepStage(ext.stage)
                info.saveTime = System.currentTimeMillis()
                // pid joins memberId, serial, startTime and endTime without separators. For
                // example, "m1" + "S9" + 100 + 200 gives "m1S9100200".
                info.pid = memberId + info.serial + info.startTime + info.endTime
                // Sleep records set sleepSourceTag, whereas the other record types in this class
                // set sourceTag.
                info.sleepSourceTag = 1
                list.add(info)
            }
        }
        return list
    }

    /**
     * Exercise heart rate shares the HeartRateDetection domain and the HeartValue and HeartExt
     * parsing of queryHeartData, and differs in the identifier sent.
     */
    override fun querySportHeartData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<HeartRateInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "HeartRateDetection"
        // This identifier is what separates sport heart samples from the ones returned by
        // queryHeartData, since domainId, tags and time range are built the same way.
        queryRequestBody.identifiter = "ExerciseHeartRateDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<HeartRateInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            val exts = data.exts
            var value: HeartValue? = null
            if (values != null) {
                value = JsonUtil.fromJson(values, HeartValue::class.java)
            }
            var ext: HeartExt? = null
            val s = exts?.get("ext")?.asString
            if (s != null) {
                ext = JsonUtils.fromJson(s, HeartExt::class.java)
            }
            if (value != null && ext != null) {
                val info = HeartRateInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.value = value.heartRate
                info.measurement = ext.mode
                info.zone = ext.zone
                info.model = ext.type
                // Unlike queryHeartData, afStatus is not assigned, so it keeps whatever default
                // HeartRateInfo gives it.
                info.abnormalType = ext.abnormalType
                info.saveTime = System.currentTimeMillis()
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                list.add(info)
            }
        }
        return list
    }

    /**
     * Location points come from a separate endpoint, queryLocation, with a LocRequestBody sent as
     * a single object. The response exposes coordinates instead of data.
     */
    override fun querySportLocationData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<LocationInfo>? {
        // This body sets no deviceSerial, so the request is narrowed only by tags, the time range,
        // offset, size and isAsc.
        val queryRequestBody = LocRequestBody()
        queryRequestBody.domainId = "LocationMgr"
        queryRequestBody.identifiter = "Location"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        val response =
            queryApi.queryLocation(createLocQueryRequestBody(queryRequestBody)).execute() as LocQueryListResp
        // Each coordinate is converted without a parse step, so every returned coordinate produces
        // one LocationInfo. The list is empty only when the response is, and in that case null is
        // returned.
        val coordinates = response.coordinates
        if (coordinates.isEmpty()) return null
        val list: MutableList<LocationInfo> = ArrayList()
        for (coordinate in coordinates) {
            val info = LocationInfo()
            info.userId = LocalInfo.getInstance().userID
            info.memberId = memberId
            info.serial = coordinate.deviceSerial
            info.sync = 1
            info.time = coordinate.recordTime
            info.latitude = coordinate.latitude.toDouble()
            info.longitude = coordinate.longitude.toDouble()
            info.pid = memberId + info.serial + info.time
            info.sourceTag = 1
            info.saveTime = System.currentTimeMillis()
            list.add(info)
        }
        return list
    }

    /**
     * Sport sessions of several kinds are fetched in one request through queryMultiEvent. Each
     * record is classified by its identifier and then built by createSportObject.
     */
    override fun querySportRecordData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<SportRecordInfo>? {
        val queryRequestBody = MultiQueryRequestBody()
        // Each entry is written as "Domain.Identifier". The response reports only the identifier
        // part, which the when block below matches. For example,
        // "RideDetection.OutdoorRideDetection" comes back as "OutdoorRideDetection".
        val domainIds = ArrayList<String>()
        domainIds.add("RunningDetection.IndoorRunningDetection")
        domainIds.add("RunningDetection.OutdoorRunningDetection")
        domainIds.add("WalkingDetection.WalkingDetection")
        domainIds.add("RideDetection.OutdoorRideDetection")
        domainIds.add("FreeExerciseDetection.FreeExerciseDetection")
        domainIds.add("ClimbingDetection.ClimbingExerciseData")
        queryRequestBody.domainId = domainIds
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        val response =
            queryApi.queryMultiEvent(createMultiQueryRequestBody(queryRequestBody)).execute() as MultiQueryDataResp
        // Records sit one level deeper than in the single-event responses: response.data.datas
        // rather than response.data.
        val datas = response.data.datas
        if (datas.isEmpty()) return null
        val list: MutableList<SportRecordInfo> = ArrayList()
        for (data in datas) {
            val values = data.values
            // Map the returned identifier to the local sport type; unknown identifiers stay 0.
            var type: Int = 0
            // The mapping gives 1 outdoor running, 2 indoor running, 3 walking, 4 outdoor ride, 6
            // climbing and 7 free exercise. No identifier maps to 5, and a new domain added to the
            // request list needs a matching branch here or its records are stored with type 0.
            when (data.identifiter) {
                "OutdoorRunningDetection" -> {
                    type = 1
                }
                "IndoorRunningDetection" -> {
                    type = 2
                }
                "WalkingDetection" -> {
                    type = 3
                }
                "OutdoorRideDetection" -> {
                    type = 4
                }
                "ClimbingExerciseData" -> {
                    type = 6
                }
                "FreeExerciseDetection" -> {
                    type = 7
                }
            }
            // createSportObject returns null when values is missing or fails to parse, and such
            // records are left out of the list.
            val info =
                createSportObject(memberId, data.deviceSerial, data.recordTime, values, type)
            if (info != null) {
                list.add(info)
            }
        }
        return list
    }

    /**
     * Physical strength readings share the SportBasicMgr domain with daily exercise. Only
     * physicalStrength is copied from the parsed value.
     */
    override fun querySportStrengthData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<SportStrengthInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "SportBasicMgr"
        queryRequestBody.identifiter = "PhysicalStrengthDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<SportStrengthInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            if (values != null) {
                val value =
                    JsonUtil.fromJson(values, SportStrengthValue::class.java) ?: continue
                val info = SportStrengthInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.value = value.physicalStrength
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                info.saveTime = System.currentTimeMillis()
                list.add(info)
            }
        }
        return list
    }

    /**
     * Skin and body temperature are both read from the same values object. A record whose values
     * do not parse into TemperatureValue is skipped.
     */
    override fun queryTemperatureData(
        memberId: String, startTime: String?, endTime: String, deviceSerial: String?,
        offset: Int, size: Int, isAsc: Int
    ): List<TemperatureInfo>? {
        val queryList = ArrayList<QueryRequestBody>()
        val queryRequestBody = QueryRequestBody()
        queryRequestBody.domainId = "BodyTemperatureDetection"
        queryRequestBody.identifiter = "BodyTemperatureDetection"
        queryRequestBody.tags = "aggr.$memberId"
        queryRequestBody.startTime = if (startTime != null) DateUtil.formatTimeGMT8(startTime) else null
        queryRequestBody.endTime = DateUtil.formatTimeGMT8(endTime)
        if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.equals(deviceSerial, "null")) {
            queryRequestBody.deviceSerial = deviceSerial
        }
        queryRequestBody.offset = offset
        queryRequestBody.size = size
        queryRequestBody.isAsc = isAsc
        queryList.add(queryRequestBody)
        val response =
            queryApi.queryEvent(createQueryRequestBody(queryList)).execute() as ModelQueryListResp
        val dataList = response.data
        if (dataList.isEmpty()) return null
        val list: MutableList<TemperatureInfo> = ArrayList()
        for (data in dataList) {
            val values = data.values
            if (values != null) {
                val value =
                    JsonUtil.fromJson(values, TemperatureValue::class.java) ?: continue
                val info = TemperatureInfo()
                info.userId = LocalInfo.getInstance().userID
                info.memberId = memberId
                info.serial = data.deviceSerial
                info.sync = 1
                info.time = data.recordTime
                info.skinTemperature = value.skinTemperature
                info.bodyTemperature = value.bodyTemperature
                info.pid = memberId + info.serial + info.time
                info.sourceTag = 1
                info.saveTime = System.currentTimeMillis()
                list.add(info)
            }
        }
        return list
    }

    /**
     * Builds one sport session from the record's values. endTime is the record time, and startTime
     * is computed backwards from it, so the session is anchored on when the record was written.
     */
    private fun createSportObject(
        memberId: String, deviceSerial: String?, recordTime: Long,
        values: JsonObject?, type: Int
    ): SportRecordInfo? {
        // A missing values object means there is nothing to convert, and the caller treats the
        // null result as "skip this record".
        if (values == null) {
            return null
        }
        val sportValue = JsonUtil.fromJson(values, SportValue::class.java)
        sportValue ?: return null
        val info = SportRecordInfo()
        val effectiveDuration = sportValue.duration
        info.userId = LocalInfo.getInstance().userID
        info.memberId = memberId
        info.serial = deviceSerial
        info.sync = 1
        // A positive startTimeStamp takes priority over duration, and both are multiplied by 1000
        // before being subtracted from recordTime. For example, recordTime 1000000 and
        // startTimeStamp 600 give startTime 400000.
        if (sportValue.startTimeStamp > 0) {
            info.startTime = recordTime - sportValue.startTimeStamp * 1000
        } else {
            // The fallback applies when startTimeStamp is zero or negative. For example,
            // recordTime 1000000 and duration 300 give startTime 700000, while duration itself is
            // stored unscaled below.
            info.startTime = recordTime - effectiveDuration * 1000
        }
        info.endTime = recordTime
        info.duration = effectiveDuration
        info.distance = sportValue.distance
        info.consume = sportValue.calorie
        info.stepCount = sportValue.stepNumber
        info.heartRate = sportValue.heartRate
        info.pace = sportValue.averagePace
        info.stepFrequency = sportValue.stepFrequency
        info.climbHeight = sportValue.slopeHeight
        info.sportEffect = sportValue.effect
        info.physicalFitness = sportValue.physicalStrength
        info.recoveryTime = sportValue.strengthRecoveryTime
        info.maxOxygenTake = sportValue.maxOxygenTake
        info.aerobicTraining = sportValue.aerobicTraining
        info.anaerobicTraining = sportValue.anaerobicTraining
        info.carbonWaterPercent = sportValue.carbonWaterPercent
        info.fatPercent = sportValue.fatPercent
        info.highestAltitude = sportValue.highestAltitude
        // pid uses the recordTime argument rather than info.startTime. Two sessions from the same
        // member and device are therefore distinct only if their record times differ.
        info.pid = memberId + info.serial + recordTime
        info.type = type
        info.sourceTag = 1
        info.saveTime = System.currentTimeMillis()
        return info
    }

    /**
     * Empty input short-circuits to an empty string without calling GzipUtil. Any other input is
     * passed to GzipUtil.uncompress with the platform default charset, and whatever that returns,
     * including null, is returned unchanged.
     */
    private fun unzipSleepStage(stage: String): String? {
        return if (stage.isEmpty())
            ""
        else
            GzipUtil.uncompress(stage, Charset.defaultCharset())
    }

}
