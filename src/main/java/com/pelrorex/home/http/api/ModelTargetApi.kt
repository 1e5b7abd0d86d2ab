package com.pelrorex.home.http.api

import com.pelrorex.home.http.model.resp.TargetQueryListResp
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.core.adapter.call.OblatixCall

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @Description :健康目标接口
 */
interface ModelTargetApi {

    /**
     * 功能: 查询健康目标
     */
    @POST("/v3/statistics/target/get")
    fun queryTarget(
        @Body params: RequestBody
    ): OblatixCall<TargetQueryListResp>


    /**
     * 功能: 设置健康目标
     */
    @POST("/v3/statistics/target/set")
    fun setTarget(
        @Body params: RequestBody
    ): OblatixCall<BaseRespV3>
}
