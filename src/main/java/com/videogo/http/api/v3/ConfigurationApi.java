/*
 * Retrofit endpoint declarations for reading app and device configuration from the server, plus
 * one POST that uploads push cipher data. Each method returns an OblatixCall, so the Retrofit
 * instance must have a call adapter that produces that type.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.configuration.ClientConfigInfoResp;
import com.videogo.http.bean.v3.configuration.ClientVersionInfoResp;
import com.videogo.http.bean.v3.configuration.DeviceUpgradeInfoResp;
import com.videogo.http.bean.v3.configuration.GrayConfigInfoResp;
import com.videogo.http.bean.v3.configuration.PushCipherResp;
import com.videogo.http.bean.v3.configuration.SmsLinkInfoResp;
import com.videogo.http.bean.v3.configuration.SystemConfigInfoResp;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.model.v3.synchro.UserSynchroSaveData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigurationApi {

    /**
     * id and extParam go out as query parameters; a null extParam is left out of the URL by
     * Retrofit.
     */
    @GET("v3/clouds/cloudbiz/getSmsLinkInfo")
    OblatixCall<SmsLinkInfoResp> getSmsLinkInfo(@Query("id") int id, @Query("extParam") String param);

    @GET("v3/configurations/system/info")
    OblatixCall<SystemConfigInfoResp> getSystemConfigInfo();

    @GET("v3/configurations/client/defined")
    OblatixCall<ClientConfigInfoResp> getClientConfigInfo();

    /**
     * The path is spelled "lastest" and must stay that way to match the server route.
     */
    @GET("v3/clients/version/lastest")
    OblatixCall<ClientVersionInfoResp> getClientLastestVersion();

    /**
     * The UserSynchroSaveData object is serialized as the request body by whatever converter the
     * Retrofit instance has.
     */
    @POST("v3/clientconfig/cipher/push")
    OblatixCall<PushCipherResp> pushCipher(@Body UserSynchroSaveData requestBody);

    @GET("v3/upgraderule")
    OblatixCall<DeviceUpgradeInfoResp> getDeviceUpgradeInfos();

    /**
     * Returns the same ClientVersionInfoResp type as getClientLastestVersion, but from a different
     * route.
     */
    @GET("v3/clients/v1/config/version/check")
    OblatixCall<ClientVersionInfoResp> checkClientConfigVersion();

    /**
     * Both arguments are sent as plain query strings; any encoding of lists inside them is up to
     * the caller.
     */
    @GET("v3/configurations/gray/info")
    OblatixCall<GrayConfigInfoResp> getGrayConfigInfo(@Query("grayTypes") String grayTypes, @Query("userConfig") String userConfig);
}
