/*
 * Retrofit endpoints for reading and writing a privacy-policy label per business type. One route
 * serves both: GET reads it with bizType in the query, and POST writes it from a caller-built
 * body.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.PrivacyResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PrivacyApi {
    /**
     * Leading slash: resolved from the host root, not relative to any path in the base URL.
     */
    @GET("/v3/clientconfig/biz/privacypolicy/label")
    OblatixCall<PrivacyResp> getPrivacyResult(@Query("bizType") String bizType);

    @POST("/v3/clientconfig/biz/privacypolicy/label")
    OblatixCall<BaseRespV3> setPrivacyResult(@Body RequestBody body);
}
