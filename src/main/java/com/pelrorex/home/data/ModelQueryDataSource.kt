/*
 * Declares the read side for eleven kinds of health and sport records. Each kind is fetched by
 * member, time window, optional device, and an offset and size pair. Every kind has two overloads,
 * and the second one only adds an isAsc Int, so a caller that does not need to pick the order uses
 * the shorter one. Heart rate appears twice, as queryHeartData and querySportHeartData, and both
 * return HeartRateInfo, so the method name, not the element type, tells the two streams apart.
 * Every call returns a nullable list, so callers must handle null apart from an empty list.
 */
package com.pelrorex.home.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.home.data.impl.ModelQueryRemoteDataSource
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
 * The annotation names ModelQueryRemoteDataSource as the remote implementation of every method
 * below. In each signature the types allow startTime and deviceSerial to be null, while memberId
 * and endTime must always be given. Times travel as String, not as epoch numbers, so the caller is
 * responsible for their format. Both overloads of a kind take the same leading six parameters in
 * the same order, so adding isAsc to a call changes nothing else in it.
 */
@DataSource(remote = ModelQueryRemoteDataSource::class)
interface ModelQueryDataSource {

    /**
     * 获取运动每日数据
     */
    @Method
    fun queryExerciseDailyData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<ExerciseDailyInfo>?

    /**
     * 获取运动每日数据
     */
    @Method
    fun queryExerciseDailyData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<ExerciseDailyInfo>?

    /**
     * 获取运动心率数据
     */
    @Method
    fun queryHeartData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<HeartRateInfo>?

    /**
     * 获取运动心率数据
     */
    @Method
    fun queryHeartData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<HeartRateInfo>?

    /**
     * 获取运动中心率数据
     */
    @Method
    fun querySportHeartData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<HeartRateInfo>?

    /**
     * 获取运动中心率数据
     */
    @Method
    fun querySportHeartData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<HeartRateInfo>?

    /**
     * 获取运动中位置数据
     */
    @Method
    fun querySportLocationData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<LocationInfo>?

    /**
     * 获取运动中位置数据
     */
    @Method
    fun querySportLocationData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<LocationInfo>?

    /**
     * 获取运动记录数据
     */
    @Method
    fun querySportRecordData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<SportRecordInfo>?

    /**
     * 获取运动记录数据
     */
    @Method
    fun querySportRecordData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<SportRecordInfo>?

    /**
     * 获取运动力量数据
     */
    @Method
    fun querySportStrengthData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<SportStrengthInfo>?

    /**
     * 获取运动力量数据
     */
    @Method
    fun querySportStrengthData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<SportStrengthInfo>?

    /**
     * 获取血氧数据
     */
    @Method
    fun queryBloodOxygenData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<BloodOxygenInfo>?

    /**
     * 获取血氧数据
     */
    @Method
    fun queryBloodOxygenData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<BloodOxygenInfo>?

    /**
     * 获取血压数据
     */
    @Method
    fun queryBloodPressData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<BloodPressInfo>?

    /**
     * 获取血压数据
     */
    @Method
    fun queryBloodPressData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<BloodPressInfo>?

    /**
     * 获取温度数据
     */
    @Method
    fun queryTemperatureData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<TemperatureInfo>?

    /**
     * 获取温度数据
     */
    @Method
    fun queryTemperatureData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<TemperatureInfo>?

    /**
     * 获取压力数据
     */
    @Method
    fun queryPressureData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<PressureInfo>?

    /**
     * 获取压力数据
     */
    @Method
    fun queryPressureData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<PressureInfo>?

    /**
     * 获取睡眠数据
     */
    @Method
    fun querySleepData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int
    ): List<SleepInfo>?

    /**
     * 获取睡眠数据
     */
    @Method
    fun querySleepData(
        memberId: String,
        startTime: String?,
        endTime: String,
        deviceSerial: String?,
        offset: Int,
        size: Int,
        isAsc: Int
    ): List<SleepInfo>?
}
