/*
 * Remote implementation of ModelMsgDataSource. It queries a device's message list and marks a
 * single message as read, both through one shared CommonMsgQueryApi proxy. Both calls block the
 * calling thread and return the parsed response to the caller. queryMsgList passes its arguments
 * through unchanged, while setMsgReadState wraps the id in a nested JSON read action.
 */
package com.videogo.data.msg

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.videogo.data.msg.impl.ModelMsgDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.health.CommonMsgQueryApi
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.core.RetrofitFactory
import com.videogo.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ModelMsgRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository),
        ModelMsgDataSource {

    /**
     * Created once for each instance and shared by both methods.
     */
    private val mCommonMsgQueryApi: CommonMsgQueryApi =
            RetrofitFactory.createV3().create(CommonMsgQueryApi::class.java)

    @Throws(VideoGoNetSDKException::class)
    override fun queryMsgList(
            deviceSerial: String,
            sType: Int,
            limit: Int,
            endTime: Long,
            tags: String,
    ): MsgTypeResp {
        return mCommonMsgQueryApi.queryMsgList(deviceSerial, sType, limit, endTime, tags).execute()
    }

    @Throws(VideoGoNetSDKException::class)
    override fun setMsgReadState(subType: Int, msgId: String): BaseRespV3 {
        // For subType 3 and msgId "a1" the body built below is
        // {"action":"read","data":[{"subType":3,"ids":["a1"]}]}. The body holds exactly one entry
        // with one id.
        val params = JsonObject()
        params.addProperty("subType", subType)
        val ids = JsonArray()
        ids.add(msgId)
        params.add("ids", ids)
        val data = JsonArray()
        data.add(params)
        val readObj = JsonObject()
        readObj.addProperty("action", "read")
        readObj.add("data", data)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(readObj))
        // Returns the server response as is, with no check of its code.
        return mCommonMsgQueryApi.setMsgStateToRead(body).execute()
    }
}
