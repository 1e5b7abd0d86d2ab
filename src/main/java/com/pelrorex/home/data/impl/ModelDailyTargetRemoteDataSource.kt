/*
 * Fetches and saves a member's daily exercise targets through a V3 Retrofit API. queryTargetData
 * serializes the query body to JSON, calls execute() on the request and turns each returned target
 * into an ExerciseDailyTarget carrying the current user and the queried member. setTargetData
 * sends a JSON array of set bodies the same way and reports the outcome as a Boolean.
 */
package com.pelrorex.home.data.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.pelrorex.home.data.ModelDailyTargetDataSource
import com.pelrorex.home.http.api.ModelTargetApi
import com.pelrorex.home.http.model.request.TargetQueryBody
import com.pelrorex.home.http.model.request.TargetSetBody
import com.pelrorex.home.http.model.resp.TargetQueryListResp
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.core.RetrofitFactory
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.util.DateTimeUtil
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import java.util.Date
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ModelDailyTargetRemoteDataSource(repository: BaseRepository) :
    BaseDataSource(repository),
    ModelDailyTargetDataSource {

    /**
     * Built once per instance from the V3 Retrofit factory and used by both methods; as a public
     * var it can be reassigned after construction.
     */
    var queryTargetApi: ModelTargetApi = RetrofitFactory.createV3().create(ModelTargetApi::class.java)

    override fun queryTargetData(targetQueryInfo: TargetQueryBody): MutableList<ExerciseDailyTarget>? {
        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(targetQueryInfo)
        )
        // The result is not wrapped in a Retrofit Response here; it is cast directly on the next
        // line.
        val result = queryTargetApi.queryTarget(requestBody).execute()
        // If execute() yields anything other than a TargetQueryListResp, the cast throws
        // ClassCastException instead of returning null.
        val targetArray = (result as TargetQueryListResp).targetInfo.target
        // An empty target list gives null, not an empty list, so callers must handle null as "no
        // targets".
        if (targetArray.isEmpty()) return null
        val list = mutableListOf<ExerciseDailyTarget>().apply {
            targetArray.map { targetInfo ->
                add(ExerciseDailyTarget().apply {
                    // Every entry gets the same user id and member id: the logged-in user from
                    // LocalInfo and the objectName of the query.
                    userId = LocalInfo.getInstance().userID
                    memberId = targetQueryInfo.objectName
                    targetKey = targetInfo.targetKey
                    targetValue = targetInfo.value
                    updateTime = targetInfo.updateTime
                    // updateTime is read as epoch milliseconds by Date(long), passed through
                    // DateTimeUtil.beginDate, and stored back as milliseconds.
                    dayTime = DateTimeUtil.beginDate(Date(targetInfo.updateTime)).time
                    // pid joins memberId, targetKey and dayTime, so entries with the same member,
                    // key and dayTime get the same pid.
                    pid = memberId + targetKey + dayTime
                })
            }
        }
        return list
    }


    override fun setTargetData(list: List<TargetSetBody>): Boolean {
        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        val result = queryTargetApi.setTarget(requestBody).execute()
        // Any non-null result counts as success; the response body is not inspected. Only a null
        // result gives false.
        return result as BaseRespV3? != null
    }
}
