/*
 * Declares Retrofit POST endpoints for statistics queries: each sends the caller's prebuilt
 * RequestBody unchanged to its path and returns an OblatixCall typed to that endpoint's response
 * class, so callers must build and serialize the query themselves.
 */
package com.pelrorex.home.http.api;

import com.pelrorex.home.http.model.resp.LocQueryListResp;
import com.pelrorex.home.http.model.resp.ModelQueryListResp;
import com.pelrorex.home.http.model.resp.MultiQueryDataResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ModelQueryApi {
    @POST("/v3/statistics/event")
    OblatixCall<ModelQueryListResp> queryEvent(@Body RequestBody body);

    @POST("/v3/statistics/mapTrack")
    OblatixCall<LocQueryListResp> queryLocation(@Body RequestBody body);

    @POST("/v3/statistics/multipleData")
    OblatixCall<MultiQueryDataResp> queryMultiEvent(@Body RequestBody body);
}
