package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.reactnative.CommonMiniAppResp;
import com.videogo.http.bean.v3.reactnative.RnPakageConfigrationResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The React Native configuration of the user.
 */
public interface ReactNativeApi {

    @GET("v3/rn/miniapps/common")
    OblatixCall<CommonMiniAppResp> getCommonMiniApp(@Query("type") String type);

    @GET("v3/rn/packages/config")
    OblatixCall<RnPakageConfigrationResp> getRnPakageConfigration(@Query("paraType") String paraType);
}
