/*
 * Serves DailyDataSource calls without any local storage: the save and clear methods do nothing,
 * and most getters return an empty list or a fresh ExerciseDailyInfo. Only getInfoList goes to the
 * network, querying one property of the member through the V3 property API, and it also returns an
 * empty list.
 */
package com.videogo.data.sport.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.videogo.data.sport.DailyDataSource
import com.videogo.http.api.v3.health.PhysicalModelPropertyApi
import com.videogo.http.bean.v3.common.PhysicalModelPropertyResp
import com.videogo.http.core.RetrofitFactory
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.util.LogUtil

/**
 *
 *此类用于提供远程获取运动日记数据，不存数据库，所以重写的方法不存在处理
 *
 *
 */
class DailyRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository), DailyDataSource {
    /**
     * These two values are sent as the second and third arguments of every property query in
     * getInfoList, together with the fixed LocationMgr and LocateCfg names.
     */
    private val resourceIdentifier = "global"
    private val localIndex = "0"

    /**
     * The API is created once per instance from the V3 Retrofit factory and reused for every
     * query.
     */
    private val mPhysicalModelPropertyApi: PhysicalModelPropertyApi =
        RetrofitFactory.createV3()
            .create(PhysicalModelPropertyApi::class.java)

    /**
     * Nothing is stored here, so both save methods and clearList have no effect.
     */
    override fun saveInfo(info: ExerciseDailyInfo?) {

    }

    override fun saveInfoList(list: MutableList<ExerciseDailyInfo?>?) {

    }

    override fun getInfoList(memberId: String?, startTime: Long, endTime: Long): MutableList<ExerciseDailyInfo?> {
        // A null member has nothing to query, so an empty list is returned before any request is
        // made.
        if (memberId == null) {
            return ArrayList()
        }
        val resp: PhysicalModelPropertyResp? = mPhysicalModelPropertyApi.queryProperty(
            memberId,
            resourceIdentifier,
            localIndex,
            "LocationMgr",
            "LocateCfg"
        ).execute()
        // A null response skips all processing, and only a meta code of 200 with non-null data is
        // inspected.
        resp?.run {
            if (meta.code == 200 && data != null) {
                // Serializing data and parsing it back turns whatever type it holds into a
                // JsonObject whose keys can be checked by name.
                val propertyBean = Gson().fromJson(Gson().toJson(data), JsonObject::class.java)
                if (propertyBean.has("securityZoneList")) {
                    LogUtil.i("DailyRemoteDataSource", "${meta.code}:${this}")
                }
            }
        }
        // Every path, including a successful response, ends by returning an empty list.
        return ArrayList()
    }

    override fun getInfoListTimeLimit(
        memberId: String?,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): MutableList<ExerciseDailyInfo?> {
        return ArrayList()
    }

    override fun getDeviceLatestInfo(memberId: String?, deviceSerial: String?, time: Long): ExerciseDailyInfo {
        return ExerciseDailyInfo()
    }

    override fun getDeviceLatestRemoteInfo(
        memberId: String?,
        deviceSerial: String?,
        time: Long
    ): ExerciseDailyInfo {
        return ExerciseDailyInfo()
    }

    override fun clearList() {

    }

    override fun getNotSyncInfoList(memberId: String?, deviceSerial: String?): MutableList<ExerciseDailyInfo?> {
        return ArrayList()
    }

    override fun getNotSyncInfoListLimit(
        memberId: String?,
        deviceSerial: String?,
        limit: Int
    ): MutableList<ExerciseDailyInfo?> {
        return ArrayList()
    }

    override fun getLatestInfo(memberId: String?): ExerciseDailyInfo {
        return ExerciseDailyInfo()
    }
}
