package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user operation log.
 */
public interface LogApi {

    /** body: the operation as JSON (opName, opTime, opUserId, type, ext ...). */
    @POST("v3/userlogs/report")
    OblatixCall<BaseRespV3> reportUserLog(@Body RequestBody body);
}
