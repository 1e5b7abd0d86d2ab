package com.videogo.http.api.v3

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.questionfeedback.UploadLogAuthResp
import com.videogo.http.bean.v3.questionfeedback.UploadLogInfoResp
import com.videogo.http.core.adapter.call.OblatixCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 问题反馈
 */
interface QuestionFeedbackApi {

    /**
     * 查询当前设备日志上传信息
     */
    @POST("/v3/devconfig/dump/collectApp")
    fun queryUploadInfo(@Body requestBody: RequestBody): OblatixCall<UploadLogInfoResp>

    /**
     * App端设备授权
     */
    @POST("/v3/devconfig/dump/empower")
    fun goToAuth(
        @Query("serialOrAppId") serialOrAppId: String,
        @Query("authType") authType: Int
    ): OblatixCall<UploadLogAuthResp>

    /**
     * 移除App端设备授权
     */
    @POST("/v3/devconfig/dump/revoke")
    fun removeAuth(@Query("serialOrAppId") serialOrAppId: String): OblatixCall<BaseRespV3>
}
