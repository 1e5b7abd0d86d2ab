package com.videogo.http.api;

import com.videogo.http.bean.push.PushResp;
import com.videogo.http.bean.push.RegisterPushResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The push server (its leader host): registration of the app's own push connection, of a phone
 * maker's push token and of a Getui token, and their removal. resultCode 1 is success.
 */
public interface PushApi {

    @FormUrlEncoded
    @POST("api/push/android/register")
    OblatixCall<RegisterPushResp> registerPushAndroid(@Field("clientType") int clientType,
                                                      @Field("deviceId") String deviceId,
                                                      @Field("userName") String userName,
                                                      @Field("appType") String appType,
                                                      @Field("featureCode") String featureCode,
                                                      @Field("hardwareCode") String hardwareCode,
                                                      @Field("longitude") double longitude,
                                                      @Field("latitude") double latitude,
                                                      @Field("osType") String osType,
                                                      @Field("token") String token);

    @FormUrlEncoded
    @POST("api/push/android/logout")
    OblatixCall<PushResp> logoutPush(@Field("clientType") int clientType,
                                     @Field("sessionId") String sessionId,
                                     @Field("userName") String userName,
                                     @Field("appType") String appType,
                                     @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("api/push/firm/register")
    OblatixCall<RegisterPushResp> registerFirmPush(@Field("clientType") int clientType,
                                                   @Field("userName") String userName,
                                                   @Field("featureCode") String featureCode,
                                                   @Field("token") String token,
                                                   @Field("appType") String appType,
                                                   @Field("protoType") int protoType,
                                                   @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("api/push/firm/unregister")
    OblatixCall<PushResp> unregisterFirmPush(@Field("clientType") int clientType,
                                             @Field("userName") String userName,
                                             @Field("featureCode") String featureCode,
                                             @Field("protoType") String protoType,
                                             @Field("appType") String appType,
                                             @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("api/push/getui/register")
    OblatixCall<RegisterPushResp> registerGetuiPush(@Field("clientType") int clientType,
                                                    @Field("userName") String userName,
                                                    @Field("featureCode") String featureCode,
                                                    @Field("token") String token,
                                                    @Field("appType") String appType,
                                                    @Field("hardwareCode") String hardwareCode,
                                                    @Field("longitude") double longitude,
                                                    @Field("latitude") double latitude,
                                                    @Field("osType") String osType,
                                                    @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("api/push/getui/unregister")
    OblatixCall<PushResp> unregisterGetuiPush(@Field("clientType") int clientType,
                                              @Field("userName") String userName,
                                              @Field("featureCode") String featureCode,
                                              @Field("token") String token,
                                              @Field("appType") String appType,
                                              @Field("clientId") String clientId);
}
