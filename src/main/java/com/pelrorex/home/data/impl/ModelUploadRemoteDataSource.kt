/*
 * Turns batches of health and sport records (blood oxygen, blood pressure, heart rate, stress,
 * sleep, temperature, daily exercise, workouts, strength, GPS points) into one JSON event list per
 * call and posts it through a Retrofit API. Each upload method copies a record's fields into a
 * value model and, for some types, an ext model, serializes them, and wraps each record into an
 * event whose method string is "0-global/domain/identifier". The events go under "events" and
 * through createUploadRequestBodySafety, which encrypts the serialized request with the session
 * ID; reportDataSafety then sends it under the current user ID. The methods share only the API
 * instance and the log tag, and they read the session and user IDs from LocalInfo when they run.
 */
package com.pelrorex.home.data.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelrorex.home.data.ModelUploadDataSource
import com.pelrorex.home.http.api.ModelUploadApi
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
import com.pelrorex.home.http.model.request.UploadRequestBody
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.util.GzipUtil
import com.pelrorex.home.util.JsonUtil
import com.videogo.http.bean.v3.BaseRespV3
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
import com.videogo.util.LogUtil
import com.videogo.util.ModelEncryptUtil
import java.nio.charset.Charset
import java.util.Date
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Data source behind ModelUploadDataSource. Every upload method returns false at once for an empty
 * list and otherwise sends exactly one request per call.
 */
class ModelUploadRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository),
    ModelUploadDataSource {

    /**
     * Built once, when the instance is created, from the V3 Retrofit factory. Every upload method
     * below sends through this instance.
     */
    var reportApi: ModelUploadApi =
        RetrofitFactory.createV3().create(ModelUploadApi::class.java)

    /**
     * Log tag, used when a workout record is dropped for an unmapped type.
     */
    val TAG: String = ModelUploadRemoteDataSource::class.java.simpleName

    /**
     * Builds one event: {"method": "0-global/domain/identifier", "data": {"basic": {dateTime,
     * UUID}, "telemeter": {"values", "tags": {"aggr": memberId}, "ext"?}}}. For example, domain
     * "SleepDetection" and identifier "SleepDetection" give the method
     * "0-global/SleepDetection/SleepDetection".
     */
    private fun createCommonUploadBodyObject(
        memberId: String,
        domain: String,
        identifier: String,
        dateTime: String,
        valueObject: JsonElement?,
        extObject: JsonElement?
    ): JsonElement? {
        // A null value means there is no event at all, and callers skip the record when they get
        // null back. A null ext only leaves out the "ext" key.
        if (valueObject == null) {
            return null
        }
        val ts = JsonObject()
        //-------------------------method
        ts.addProperty("method", "0-global/$domain/$identifier")
        //-------------------------data
        val data = JsonObject()
        // "basic" holds the event's time and an identifier for the event itself.
        val basic = JsonObject()
        basic.addProperty("dateTime", dateTime)
        // A new random UUID is drawn on each call, so uploading the same record twice yields two
        // events with different UUIDs.
        basic.addProperty("UUID", UUID.randomUUID().toString())
        //-------------------------data.telemeter
        val telemeter = JsonObject()
        // memberId goes under tags.aggr, so records from several members can share one batch while
        // each event stays tied to its own member.
        val tags = JsonObject()
        tags.addProperty("aggr", memberId)
        //---------------------------
        telemeter.add("values", valueObject)
        telemeter.add("tags", tags)
        // Only blood oxygen, both heart-rate uploads and sleep pass an ext object. The other
        // callers pass null, and their events have no "ext" key.
        if (extObject != null) {
            telemeter.add("ext", extObject)
        }
        // "basic" and "telemeter" are attached after both are fully built, so both sit under
        // "data".
        data.add("basic", basic)
        data.add("telemeter", telemeter)
        ts.add("data", data)
        return ts
    }

    /**
     * 用于GPS上传
     */
    private fun createLocUploadBodyObject(
        memberId: String,
        domain: String,
        identifier: String,
        dateTime: String,
        longitude: Double,
        latitude: Double
    ): JsonElement {

        // Same method and basic layout as the common event, but the telemeter carries the
        // coordinates directly instead of "values"/"ext". This builder never returns null, so a
        // location record is never skipped.
        val ts = JsonObject()
        //-------------------------method
        ts.addProperty("method", "0-global/$domain/$identifier")
        //-------------------------data
        val data = JsonObject()
        val basic = JsonObject()
        basic.addProperty("dateTime", dateTime)
        basic.addProperty("UUID", UUID.randomUUID().toString())
        // "basic" is attached before the telemeter is built, so the key order in the JSON is
        // basic, then telemeter.
        data.add("basic", basic)
        //---
        val telemeter = JsonObject()
        val tags = JsonObject()
        tags.addProperty("aggr", memberId)
        // The fixed "value" 0 and the "tag" "WGS84" are written into every location event,
        // whatever the record holds.
        telemeter.addProperty("value", 0)
        telemeter.addProperty("tag", "WGS84")
        telemeter.add("tags", tags)
        // Longitude and latitude are stored as JSON numbers taken from the record's Double fields.
        telemeter.addProperty("longitude", longitude)
        telemeter.addProperty("latitude", latitude)
        data.add("telemeter", telemeter)
        //---
        ts.add("data", data)
        return ts
    }

    /**
     * Wraps the device ID, device type and event object into UploadRequestBody and sends the
     * serialized JSON as plain text with a UTF-8 JSON media type.
     */
    private fun createUploadRequestBody(
        deviceId: String,
        deviceType: String,
        eventObjects: JsonObject
    ): RequestBody {
        // The device serial passed in by callers is stored under deviceId.
        val uploadRequestBody = UploadRequestBody()
        uploadRequestBody.deviceId = deviceId
        uploadRequestBody.deviceType = deviceType
        uploadRequestBody.body = eventObjects
        // The body is the JSON text of the whole request object, so deviceId, deviceType and the
        // events are all sent unencrypted.
        var body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(uploadRequestBody)
        )

        return body
    }

    /**
     * Builds the same request object as createUploadRequestBody, but sends the output of
     * ModelEncryptUtil.encryptToHex rather than the JSON text. Every upload method in this class
     * uses this builder.
     */
    private fun createUploadRequestBodySafety(
        deviceId: String,
        deviceType: String,
        eventObjects: JsonObject
    ): RequestBody {
        val uploadRequestBody = UploadRequestBody()
        uploadRequestBody.deviceId = deviceId
        uploadRequestBody.deviceType = deviceType
        uploadRequestBody.body = eventObjects

        // The whole serialized request, not just the events, is passed to encryptToHex together
        // with the current session ID from LocalInfo. The body therefore depends on the session
        // that is active when the upload runs.
        val encrypt = ModelEncryptUtil.encryptToHex(
            JsonUtils.toJson(uploadRequestBody),
            LocalInfo.getInstance().sessionID
        )
        // The media type still says JSON with UTF-8, even though the content is the string
        // returned by encryptToHex.
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            encrypt
        )

        return body
    }

    /**
     * 睡眠分期 传输压缩
     */
    private fun zipSleepStage(stage: String): String {
        // An empty stage string is passed through as "" rather than compressed.
        if (stage.isEmpty()) return ""
        // Uses the platform default charset to turn the text into bytes before GzipUtil compresses
        // it.
        return GzipUtil.compress(stage, Charset.defaultCharset())
    }

    /**
     * Takes milliseconds since the epoch, wraps them in Date and formats them with a millisecond,
     * offset-bearing pattern. The XXX part writes the offset as +hh:mm, as in the example above.
     */
    fun formatTime(time: Long): String {
        //2019-04-22T06:50:39.123+08:00
        return DateUtil.formatHealthTime(Date(time), "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }

    /**
     * Each reading becomes a "BloodOxygenDetection" event: bloodOxygen in values, and the
     * measurement mode and altitude in ext.
     */
    override fun uploadBloodOxygenData(
        deviceSerial: String,
        deviceType: String,
        list: List<BloodOxygenInfo>
    ): Boolean {

        // With nothing to upload, no request is sent and the caller sees false.
        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        // Records are processed in list order, so events keep the order of the input list.
        for (bInfo in list) {

            val values = BloodOxygenValue()
            values.bloodOxygen = bInfo.value
            val valueObject = jsonUtils.toJsonElement(values)
            // A record whose value or ext fails to serialize is skipped, and the rest of the batch
            // is still sent.
            if (valueObject == null) continue

            val exts = BloodOxygenExt()
            exts.mode = bInfo.measurement
            exts.altitude = bInfo.altitude
            val extObject = jsonUtils.toJsonElement(exts)
            if (extObject == null) continue

            // The event time is the record's own time, not the upload time.
            val dateTime = formatTime(bInfo.time)
            val eventObject = createCommonUploadBodyObject(
                bInfo.memberId,
                "BloodOxygenDetection",
                "BloodOxygenDetection",
                dateTime,
                valueObject,
                extObject
            )
            // If every record is skipped, the request is still sent with an empty "events" array.
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)

        // The device serial becomes deviceId inside the request body.
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        // The user ID is passed next to the body. The result is true whenever execute() gives back
        // a non-null value; the response content is not examined here.
        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Maps systolic, diastolic, pulse and tag into the values of a "BloodPressDetection" event.
     * This upload has no ext.
     */
    override fun uploadBloodPressData(
        deviceSerial: String,
        deviceType: String,
        list: List<BloodPressInfo>
    ): Boolean {

        // An empty list returns false before any JSON is built.
        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (bInfo in list) {

            val values = BloodPressValue()
            values.systolic = bInfo.systolic
            values.diastolic = bInfo.diastolic
            values.pulse = bInfo.pulse
            values.tag = bInfo.tag

            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            // Time comes from the record's time field, formatted through formatTime.
            val dateTime = formatTime(bInfo.time)
            val eventObject = createCommonUploadBodyObject(
                bInfo.memberId,
                "BloodPressDetection",
                "BloodPressDetection",//模型标识
                dateTime,
                valueObject,
                null
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)


        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Daily totals go to SportBasicMgr/DailyExerciseStatistics. The names change on the way:
     * exerciseDuration becomes duration, consume becomes calorie, exerciseCount becomes
     * exerciseTimes and mileageDaily becomes distance.
     */
    override fun uploadExerciseDailyData(
        deviceSerial: String,
        deviceType: String,
        list: List<ExerciseDailyInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (dayInfo in list) {
            // One event is built per daily record. Nothing here merges records that fall on the
            // same day.
            val values = ExerciseDailyValue()
            values.stepNumber = dayInfo.stepNumber
            values.duration = dayInfo.exerciseDuration
            values.calorie = dayInfo.consume
            values.exerciseTimes = dayInfo.exerciseCount
            values.distance = dayInfo.mileageDaily
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val dateTime = formatTime(dayInfo.time)
            val eventObject = createCommonUploadBodyObject(
                dayInfo.memberId,
                "SportBasicMgr",
                "DailyExerciseStatistics",//模型标识
                dateTime,
                valueObject,
                null
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Resting or health heart rate. It builds the same values and ext as uploadSportHeartData, but
     * under the identifier "HeartRateDetection" instead of "ExerciseHeartRateDetection".
     */
    override fun uploadHealthHeartData(
        deviceSerial: String,
        deviceType: String,
        list: List<HeartRateInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (hInfo in list) {

            val values = HeartValue()
            values.heartRate = hInfo.value
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            // The ext carries model as type, measurement as mode, plus zone and abnormalType, all
            // copied as given.
            val exts = HeartExt()
            exts.type = hInfo.model
            exts.mode = hInfo.measurement
            // Only afStatus equal to 1 sets atrialFibrillation true. For example, afStatus 0 or 2
            // both give false.
            exts.atrialFibrillation = (hInfo.afStatus == 1)
            exts.zone = hInfo.zone
            exts.abnormalType = hInfo.abnormalType
            val extObject = jsonUtils.toJsonElement(exts)
            if (extObject == null) continue

            val dateTime = formatTime(hInfo.time)
            val eventObject = createCommonUploadBodyObject(
                hInfo.memberId,
                "HeartRateDetection",
                "HeartRateDetection",//模型标识
                dateTime,
                valueObject,
                extObject
            )
            if (eventObject == null) continue

            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Stress readings go to StressDetection/StressTelemeter, with stress, remindFlag, sdnn and
     * rmssd in values. No ext is sent.
     */
    override fun uploadPressData(
        deviceSerial: String,
        deviceType: String,
        list: List<PressureInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (pInfo in list) {

            // The record's value field is sent under the name stress.
            val values = PressureValue()
            values.stress = pInfo.value
            values.remindFlag = pInfo.remindFlag
            values.sdnn = pInfo.sdnn
            values.rmssd = pInfo.rmssd

            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val dateTime = formatTime(pInfo.time)
            val eventObject = createCommonUploadBodyObject(
                pInfo.memberId,
                "StressDetection",
                "StressTelemeter",//模型标识
                dateTime,
                valueObject,
                null
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Sleep sessions go to SleepDetection/SleepDetection. Minute totals, ratios, score and
     * efficiency go in values; start and end times, the compressed stage string and type go in
     * ext.
     */
    override fun uploadSleepData(
        deviceSerial: String,
        deviceType: String,
        list: List<SleepInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (sleepInfo in list) {

            // The wake, REM, light and deep minute counts and their ratios are copied as given;
            // nothing here checks that they add up to totalSleep.
            val values = SleepValue()
            values.awaking = sleepInfo.wakeNumMinutes
            values.REM = sleepInfo.remNumMinutes
            values.lightSleep = sleepInfo.lightNumMinutes
            values.deepSleep = sleepInfo.deepNumMinutes
            values.totalSleep = sleepInfo.totalSleepTime
            values.wakeUpAfterSleep = sleepInfo.wakeUpAfterSleep
            values.awakingRatio = sleepInfo.wakeRatio
            values.REMRatio = sleepInfo.remRatio
            values.lightRatio = sleepInfo.lightRatio
            values.deepRatio = sleepInfo.deepRatio
            values.score = sleepInfo.score
            values.efficiency = sleepInfo.efficiency
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val exts = SleepExt()
            exts.startTime = sleepInfo.startTime
            exts.endTime = sleepInfo.endTime
            val s = sleepInfo.stage
            // The stage text is gzip-compressed through zipSleepStage before it is serialized into
            // ext. An empty stage stays "".
            exts.stage = zipSleepStage(s)
            exts.type = sleepInfo.type
            val extObject = jsonUtils.toJsonElement(exts)
            if (extObject == null) continue

            //2019-04-22T06:50:39.123+08:00
            val dateTime = formatTime(sleepInfo.endTime)
            // Unlike the other uploads, the event's dateTime comes from the session's endTime,
            // because the record is keyed to when sleep ended.
            val eventObject = createCommonUploadBodyObject(
                sleepInfo.memberId,
                "SleepDetection",
                "SleepDetection",//模型标识
                dateTime,
                valueObject,
                extObject
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Heart rate recorded during exercise. The ext mapping and afStatus rule are the same as in
     * uploadHealthHeartData; only the identifier differs.
     */
    override fun uploadSportHeartData(
        deviceSerial: String,
        deviceType: String,
        list: List<HeartRateInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (hInfo in list) {

            val values = HeartValue()
            values.heartRate = hInfo.value
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val exts = HeartExt()
            exts.mode = hInfo.measurement
            exts.type = hInfo.model
            exts.atrialFibrillation = (hInfo.afStatus == 1)
            exts.zone = hInfo.zone
            exts.abnormalType = hInfo.abnormalType
            val extObject = jsonUtils.toJsonElement(exts)
            if (extObject == null) continue

            // The event time is the reading's time field.
            val dateTime = formatTime(hInfo.time)
            val eventObject = createCommonUploadBodyObject(
                hInfo.memberId,
                "HeartRateDetection",
                "ExerciseHeartRateDetection",//运动心率模型标识
                dateTime,
                valueObject,
                extObject
            )
            if (eventObject == null) continue

            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        ).execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * GPS points become LocationMgr/Location events through createLocUploadBodyObject, with no
     * value model and no serialization step that could skip a point.
     */
    override fun uploadSportLocationData(
        deviceSerial: String,
        deviceType: String,
        list: List<LocationInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        // Every point in the list yields exactly one event, so the event count equals the list
        // size.
        for (lInfo in list) {
            val dateTime = formatTime(lInfo.time)
            // The memberId and coordinates are taken straight from the record; the fixed WGS84 tag
            // is added by the builder.
            val eventObject = createLocUploadBodyObject(
                lInfo.memberId,
                "LocationMgr",
                "Location",
                dateTime,
                lInfo.longitude,
                lInfo.latitude
            )
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        ).execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Workout records are mapped to a domain and identifier by sInfo.type: 1 and 2 are running, 3
     * walking, 4 riding, 6 climbing and 7 free exercise. The event time is the workout's end time.
     */
    override fun uploadSportRecordData(
        deviceSerial: String,
        deviceType: String,
        list: List<SportRecordInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil

        // Domain and identifier of the current record, cleared for each record
        var first = ""
        var second = ""

        // first and second are reset at the top of each pass, so a record with an unmapped type
        // cannot inherit the names of the record before it.
        for (sInfo in list) {
            first = ""
            second = ""
            val valueSport = SportValue()
            valueSport.duration = sInfo.duration
            valueSport.stepNumber = sInfo.stepCount
            valueSport.distance = sInfo.distance
            valueSport.calorie = sInfo.consume
            valueSport.averagePace = sInfo.pace
            valueSport.stepFrequency = sInfo.stepFrequency
            valueSport.heartRate = sInfo.heartRate
            valueSport.physicalStrength = sInfo.physicalFitness
            valueSport.slopeHeight = sInfo.climbHeight
            valueSport.effect = sInfo.sportEffect
            valueSport.maxOxygenTake = sInfo.maxOxygenTake
            valueSport.strengthRecoveryTime = sInfo.recoveryTime
            valueSport.aerobicTraining = sInfo.aerobicTraining
            valueSport.anaerobicTraining = sInfo.anaerobicTraining
            valueSport.carbonWaterPercent = sInfo.carbonWaterPercent
            valueSport.fatPercent = sInfo.fatPercent
            valueSport.highestAltitude = sInfo.highestAltitude
            // With millisecond times, the difference is divided by 1000. For example, start 1_000
            // and end 61_500 give 60_500 / 1000 = 60, and Long division drops the remainder.
            valueSport.startTimeStamp = (sInfo.endTime - sInfo.startTime) / 1000
            // The value object is serialized before the type is checked, so a record of an
            // unmapped type is serialized and then thrown away.
            val valueObject = jsonUtils.toJsonElement(valueSport)
            if (valueObject == null) continue

            // Types 0, 5 and 8, like any unlisted type, set nothing here, so they are skipped
            // below.
            when (sInfo.type) {
                0 -> {
                }
                // The outdoor run (type 1) and the indoor run (type 2) share the RunningDetection
                // domain and differ only in identifier.
                1 -> {//1户外跑
                    first = "RunningDetection"
                    second = "OutdoorRunningDetection"
                }
                2 -> {//2室内跑
                    first = "RunningDetection"
                    second = "IndoorRunningDetection"
                }
                3 -> {//3随身走
                    first = "WalkingDetection"
                    second = "WalkingDetection"
                }
                4 -> {//4户外骑行
                    first = "RideDetection"
                    second = "OutdoorRideDetection"
                }
                5 -> {
                }
                6 -> {//6爬楼模式
                    first = "ClimbingDetection"
                    second = "ClimbingExerciseData"
                }
                7 -> {//7自由运动模式
                    first = "FreeExerciseDetection"
                    second = "FreeExerciseDetection"
                }

                8 -> {
                }
            }
            // A record of an unhandled type is dropped.
            if (first.isEmpty() || second.isEmpty()) {
                LogUtil.debugLog(TAG, "uploadSportRecordData eventObject unknown type!!")
                continue
            }
            // The event is stamped with endTime, so a workout is placed at the moment it finished.
            val dateTime = formatTime(sInfo.endTime)
            val eventObject = createCommonUploadBodyObject(
                sInfo.memberId,
                first,
                second,
                dateTime,
                valueObject,
                null
            )
            // Only records that have both a mapped type and a serialized value reach the events
            // array.
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)

        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        )
            .execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Strength readings go to SportBasicMgr/PhysicalStrengthDetection, with the record's value
     * sent as physicalStrength and no ext.
     */
    override fun uploadSportStrengthData(
        deviceSerial: String,
        deviceType: String,
        list: List<SportStrengthInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (sInfo in list) {

            // This is the same domain as the daily exercise upload; only the identifier separates
            // the two event kinds.
            val values = SportStrengthValue()
            values.physicalStrength = sInfo.value
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val dateTime = formatTime(sInfo.time)
            val eventObject = createCommonUploadBodyObject(
                sInfo.memberId,
                "SportBasicMgr",
                "PhysicalStrengthDetection",//模型标识
                dateTime,
                valueObject,
                null
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        ).execute() as BaseRespV3?
        return (response != null)
    }

    /**
     * Body and skin temperature travel together as the values of one BodyTemperatureDetection
     * event per record, with no ext.
     */
    override fun uploadTemperatureData(
        deviceSerial: String,
        deviceType: String,
        list: List<TemperatureInfo>
    ): Boolean {

        if (list.isEmpty()) return false

        val totalJObject = JsonObject()
        val eventArray = JsonArray()
        val jsonUtils = JsonUtil
        for (tempInfo in list) {

            // Both temperatures are copied as given; this code does no unit conversion or range
            // check.
            val values = TemperatureValue()
            values.bodyTemperature = tempInfo.bodyTemperature
            values.skinTemperature = tempInfo.skinTemperature
            val valueObject = jsonUtils.toJsonElement(values)
            if (valueObject == null) continue

            val dateTime = formatTime(tempInfo.time)
            val eventObject = createCommonUploadBodyObject(
                tempInfo.memberId,
                "BodyTemperatureDetection",
                "BodyTemperatureDetection",//模型标识
                dateTime,
                valueObject,
                null
            )
            if (eventObject == null) continue
            eventArray.add(eventObject)
        }
        // As in the other uploads, the request is still sent when every record has been skipped.
        totalJObject.add("events", eventArray)
        val requestBody =
            createUploadRequestBodySafety(deviceSerial, deviceType, totalJObject)

        val response = reportApi.reportDataSafety(
            LocalInfo.getInstance().userID,
            requestBody!!
        ).execute() as BaseRespV3?
        return (response != null)
    }

}
