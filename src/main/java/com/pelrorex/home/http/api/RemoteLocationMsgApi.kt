package com.pelrorex.home.http.api

import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.core.adapter.call.OblatixCall

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * @Description :消息
 */
interface RemoteLocationMsgApi {

    /**
     * 功能: 获取消息
     */
    @GET("/v3/unifiedmsg/summaryByDay")
    fun queryMsgList(
        @Query("stype") stype: Int,
    ): OblatixCall<MsgTypeResp>

}
