/*
 * Retrofit endpoints for querying, granting and revoking smart-home authorization on a device. The
 * serial fills the {deviceSerial} path segment, and biz, targetBiz and levels go out as HTTP
 * headers, not query parameters.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.SmartHomeAuthResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SmartHomeAuthApi {

    /**
     * A null header value is left out by Retrofit, so a null biz or targetBiz sends no header at
     * all.
     */
    @GET("/v3/devices/authenticate/{deviceSerial}")
    OblatixCall<SmartHomeAuthResp> queryAuthList(@Path("deviceSerial") String deviceSerial,
        @Header("biz") String biz, @Header("targetBiz") String targetBiz);

    /**
     * PUT and DELETE on the same path grant or revoke access; levels names what is granted or
     * revoked.
     */
    @PUT("/v3/devices/authenticate/{deviceSerial}")
    OblatixCall<BaseRespV3> deviceAuth(@Path("deviceSerial") String deviceSerial,
        @Header("biz") String biz, @Header("targetBiz") String targetBiz,
        @Header("levels") String levels);

    @DELETE("/v3/devices/authenticate/{deviceSerial}")
    OblatixCall<BaseRespV3> cancelDeviceAuth(@Path("deviceSerial") String deviceSerial,
        @Header("biz") String biz, @Header("targetBiz") String targetBiz,
        @Header("levels") String levels);
}
