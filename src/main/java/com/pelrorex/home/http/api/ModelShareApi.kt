package com.pelrorex.home.http.api

import com.pelrorex.home.http.model.resp.ShareListResp
import com.pelrorex.home.http.model.resp.ShareReplyResp
import com.videogo.http.core.adapter.call.OblatixCall

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @Description :分享接口
 */
interface ModelShareApi {

    /**
     * 功能: 查询分享列表
     */
    @GET("/v3/member/sharedList")
    fun queryTargetData(
        @Query("shareStateList") shareStateList: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageIndex") pageIndex: Int,
    ): OblatixCall<ShareListResp>


    /**
     * 功能: 回复分享
     */
    @POST("/v3/member/share/reply")
    fun shareReply(
        @Body body: RequestBody
    ): OblatixCall<ShareReplyResp>
}
