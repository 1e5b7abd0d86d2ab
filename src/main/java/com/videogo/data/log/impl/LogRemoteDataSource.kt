/*
 * Reports a user location log to the server through the V3 Retrofit LogApi. reportUserLog takes
 * only the address and type from the UserLog. It adds a fixed operation name, the current time,
 * the user id held in GlobalVariable, a result code of 200 and a success flag of 1. It serializes
 * this map to JSON and posts it synchronously.
 */
package com.videogo.data.log.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.videogo.data.log.LogDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.LogApi
import com.videogo.http.bean.v3.log.UserLog
import com.videogo.http.core.RetrofitFactory
import com.videogo.util.GlobalVariable
import com.videogo.util.JsonUtils
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class LogRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository), LogDataSource {
    /**
     * Built once for each instance from the V3 Retrofit factory, and declared var so it can be
     * replaced.
     */
    var logApi: LogApi = RetrofitFactory.createV3().create(LogApi::class.java)
    @Throws(VideoGoNetSDKException::class)
    override fun reportUserLog(userLog: UserLog) {
        val content: MutableMap<String, Any?> = HashMap()
        val ext: MutableMap<String, Any?> = HashMap()
        // The address is nested one level down, giving a body of the shape
        // {"ext":{"address":...},"opName":...,...}.
        ext["address"] = userLog.address
        content["ext"] = ext
        content["opName"] = "APP定位"
        content["opTime"] = System.currentTimeMillis()
        content["opUserId"] = GlobalVariable.USER_ID.get()
        content["resultCode"] = 200
        content["success"] = 1
        content["type"] = userLog.type
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(content))
        // Blocks the calling thread until the call completes, and the returned response is not
        // read.
        logApi.reportUserLog(body).execute()
    }
}
