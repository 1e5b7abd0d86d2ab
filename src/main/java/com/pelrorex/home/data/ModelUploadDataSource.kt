/*
 * Declares the write side, which pushes batches of health and sport records with one method per
 * record kind. Each batch is tagged with the device's serial and type, and each call answers with
 * a Boolean. The kinds mirror those read by ModelQueryDataSource, including the separate health
 * and sport heart-rate streams.
 */
package com.pelrorex.home.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.home.data.impl.ModelUploadRemoteDataSource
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

/**
 * Unlike the query side, deviceSerial is non-null here, so every upload must name its device.
 */
@DataSource(remote = ModelUploadRemoteDataSource::class)
interface ModelUploadDataSource {

    /**
     * Daily exercise totals, read back through queryExerciseDailyData.
     */
    @Method
    fun uploadExerciseDailyData(
        deviceSerial: String,
        deviceType: String,
        list: List<ExerciseDailyInfo>
    ): Boolean

    /**
     * Health and sport heart rate share HeartRateInfo, so choosing uploadHealthHeartData or
     * uploadSportHeartData is what keeps the two streams apart.
     */
    @Method
    fun uploadHealthHeartData(
        deviceSerial: String,
        deviceType: String,
        list: List<HeartRateInfo>
    ): Boolean

    @Method
    fun uploadSportHeartData(
        deviceSerial: String,
        deviceType: String,
        list: List<HeartRateInfo>
    ): Boolean

    @Method
    fun uploadSportLocationData(
        deviceSerial: String,
        deviceType: String,
        list: List<LocationInfo>
    ): Boolean

    @Method
    fun uploadSportRecordData(
        deviceSerial: String,
        deviceType: String,
        list: List<SportRecordInfo>
    ): Boolean

    @Method
    fun uploadSportStrengthData(
        deviceSerial: String,
        deviceType: String,
        list: List<SportStrengthInfo>
    ): Boolean

    @Method
    fun uploadBloodOxygenData(
        deviceSerial: String,
        deviceType: String,
        list: List<BloodOxygenInfo>
    ): Boolean

    @Method
    fun uploadBloodPressData(
        deviceSerial: String,
        deviceType: String,
        list: List<BloodPressInfo>
    ): Boolean

    @Method
    fun uploadTemperatureData(
        deviceSerial: String,
        deviceType: String,
        list: List<TemperatureInfo>
    ): Boolean

    /**
     * Takes PressureInfo despite its short name; blood-pressure readings go through
     * uploadBloodPressData instead.
     */
    @Method
    fun uploadPressData(
        deviceSerial: String,
        deviceType: String,
        list: List<PressureInfo>
    ): Boolean

    @Method
    fun uploadSleepData(
        deviceSerial: String,
        deviceType: String,
        list: List<SleepInfo>
    ): Boolean
}
