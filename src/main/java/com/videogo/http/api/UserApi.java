package com.videogo.http.api;

import com.videogo.http.bean.user.TerminalStatusResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The account calls of the older (v2) API.
 */
public interface UserApi {

    /** Whether this phone (featureCode) is bound and the terminal check is on. */
    @GET("api/user/terminal/status")
    OblatixCall<TerminalStatusResp> getTerminalStatus(@Query("featureCode") String featureCode);
}
