package com.videogo.http.api.v3.talvitro

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.talvitro.CloudVideoInfoResp
import com.videogo.http.core.adapter.call.OblatixCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 萤石云视频
 */
interface CloudVideoApi {
    /**
     * 获取高清版视频地址
     */
    @GET("/v3/clouds/camera/disk/files/high-res")
    fun queryHighResFiles(@Query("fileId") fileId: String): OblatixCall<CloudVideoInfoResp>

    /**
     * 设置卫视云视频收藏
     */
    @POST("/v3/clouds/camera/disk/files/favorite")
    fun favoriteFiles(@Body requestBody: RequestBody): OblatixCall<BaseRespV3>

    /**
     * 删除卫视云视频文件
     */
    @POST("/v3/clouds/camera/disk/files/batch-delete")
    fun deleteFiles(@Body requestBody: RequestBody): OblatixCall<BaseRespV3>
}
