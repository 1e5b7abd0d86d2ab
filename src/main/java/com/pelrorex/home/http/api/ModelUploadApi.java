/*
 * Declares two Retrofit POST endpoints that upload event data, a plain one and a safety one; both
 * put the given user id in the zuulUserId header and send the prebuilt body unchanged.
 */
package com.pelrorex.home.http.api;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ModelUploadApi {

    @POST("/v3/das/otap/model/event/mreport")
    OblatixCall<BaseRespV3> reportData(@Header("zuulUserId") String userId, @Body RequestBody body);

    @POST("/v3/das/otap/model/event/mreport/safety")
    OblatixCall<BaseRespV3> reportDataSafety(@Header("zuulUserId") String userId, @Body RequestBody body);
}
