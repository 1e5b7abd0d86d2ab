package com.videogo.http.api.v3.health

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.PhysicalModelPropertyResp
import com.videogo.http.core.adapter.call.OblatixCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 物模型属性Api
 */
interface PhysicalModelPropertyApi {

    /**
     * 获取物模型属性
     */
    @GET("/v3/iot-feature/feature/{deviceSerial}/{resourceIdentifier}/{localIndex}/{domainId}/{propId}")
    fun queryProperty(
        @Path("deviceSerial") deviceSerial: String, @Path("resourceIdentifier") resourceIdentifier: String,
        @Path("localIndex") localIndex: String, @Path("domainId") domainId: String,
        @Path("propId") propId: String
    ): OblatixCall<PhysicalModelPropertyResp>

    /**
     * 设置物模型属性
     */
    @PUT("/v3/iot-feature/feature/{deviceSerial}/{resourceIdentifier}/{localIndex}/{domainId}/{propId}")
    fun setProperty(
        @Path("deviceSerial") deviceSerial: String, @Path(
            "resourceIdentifier"
        ) resourceIdentifier: String, @Path("localIndex") localIndex: String, @Path(
            "domainId"
        ) domainId: String, @Path("propId") propId: String, @Body value: RequestBody
    ): OblatixCall<BaseRespV3>

    /**
     * 设置物模型属性（需要等待设备返回结果）
     */
    @PUT("/v3/iot-feature/feature/fromDevice/{deviceSerial}/{resourceIdentifier}/{localIndex}/{domainId}/{propId}")
    fun setPropertyNeedDeviceOnline(
        @Path("deviceSerial") deviceSerial: String, @Path(
            "resourceIdentifier"
        ) resourceIdentifier: String, @Path("localIndex") localIndex: String, @Path(
            "domainId"
        ) domainId: String, @Path("propId") propId: String, @Body value: RequestBody
    ): OblatixCall<BaseRespV3>
}
