/*
 * Retrofit endpoints for linking health devices to smart-home resources: listing candidate
 * devices, listing resources already related to a device, creating links and removing them. The
 * list queries page with limit and offset. Creating a link takes a caller-built body, while
 * removal passes everything as query parameters because it uses DELETE.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.health.OblatixDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateResultResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SmartHomeRelateApi {

    /**
     * userClient is sent as a query string alongside the devTypes filter and the limit/offset
     * paging values.
     */
    @GET("/v3/devices/resources/watch/category")
    OblatixCall<OblatixDeviceListResp> queryOblatixDeviceList(@Query("devTypes") String devTypes,
        @Query("limit") int limit, @Query("offset") int offset,
        @Query("userClient") String userClient);

    /**
     * authType, targetBiz and biz narrow the related list; relatedDeviceSerial picks the device
     * whose links are returned.
     */
    @GET("/v3/devices/resources/related")
    OblatixCall<SmartHomeRelateDeviceListResp> queryRelateDeviceList(
        @Query("relatedDeviceSerial") String relatedDeviceSerial, @Query("limit") int limit,
        @Query("offset") int offset, @Query("authType") String authType,
        @Query("targetBiz") String targetBiz, @Query("biz") String biz);

    @POST("/v3/devices/resources/relate")
    OblatixCall<SmartHomeRelateResultResp> relateDevices(@Body RequestBody request);

    /**
     * resourceIds is one string, so several ids must already be joined by the caller before this
     * call.
     */
    @DELETE("/v3/devices/resources/relate")
    OblatixCall<SmartHomeRelateResultResp> cancelRelateDevices(
        @Query("relatedDeviceSerial") String relatedDeviceSerial,
        @Query("resourceIds") String resourceIds, @Query("authType") String authType,
        @Query("targetBiz") String targetBiz, @Query("biz") String biz);
}
