package com.videogo.http.api.v3.health

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.core.adapter.call.OblatixCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 通用消息查询接口
 */
interface CommonMsgQueryApi {
    /**
     * 拉取消息列表
     *
     * @param serials 设备序列号
     * @param stype 消息类型
     * @param endTime 拉取时间
     * @param limit 一次拉取数量
     * @param tags 拉取消息类型
     */
    @GET("/v3/unifiedmsg/list")
    fun queryMsgList(
        @Query("serials") serials: String, @Query("stype") stype: Int,
        @Query("limit") limit: Int, @Query("endTime") endTime: Long,
        @Query("tags") tags: String
    ): OblatixCall<MsgTypeResp>

    /**
     * 设置消息已读
     */
    @POST("/v3/unifiedmsg/list/state")
    fun setMsgStateToRead(@Body requestBody: RequestBody): OblatixCall<BaseRespV3>
}
