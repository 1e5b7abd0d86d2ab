/*
 * Retrofit interface for a license service, where every parameter is sent as a URL query string
 * rather than a request body. getRandom asks for a random value for a pid and device name. The
 * three checkCipher methods post a cipher with device details to the same path. They differ in
 * which extra queries they add (subSerial, devModel) and in the response class Gson maps the reply
 * into. Each call returns an OblatixCall wrapper rather than running at once.
 */
package com.pelrorex.btbusiness.http.api;

import com.dorrelix.ble.http.bean.CheckCipherSportResp;
import com.pelrorex.btbusiness.http.bean.CheckCipherResp;
import com.pelrorex.btbusiness.http.bean.GetRandomResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BleApi {
    /**
     * 校验密文
     */
    @POST("v3/das/license/checkCipher")
    OblatixCall<CheckCipherResp> checkCipher(@Query("cipher") String license, @Query("pid") String pid,
                                           @Query("devName") String deviceName, @Query("deviceId") String
                                                   deviceId, @Query("devVersion") String deviceVersion, @Query("mac") String mac);


    /**
     * 校验密文
     */
    @POST("v3/das/license/checkCipher")
    OblatixCall<CheckCipherResp> checkCipher(
            @Query("cipher") String random,
            @Query("pid") String pid,
            @Query("devName") String deviceName,
            @Query("subSerial") String subSerial,
            @Query("deviceId") String deviceId,
            @Query("devVersion") String deviceVersion,
            @Query("mac") String mac,
            @Query("devModel") String deviceModel);
    /**
     * 获取随机数
     */
    @POST("v3/das/license/random")
    OblatixCall<GetRandomResp> getRandom(@Query("pid") String deviceModel, @Query("devName") String deviceName);

    /**
     * 校验密文（运动相机）：应答设备序列号与会话
     */
    @POST("v3/das/license/checkCipher")
    OblatixCall<CheckCipherSportResp> checkCipherSport(@Query("cipher") String cipher, @Query("pid") String pid,
                                                      @Query("devName") String deviceName, @Query("deviceId") String deviceId,
                                                      @Query("devVersion") String deviceVersion, @Query("mac") String mac,
                                                      @Query("devModel") String deviceType);
}
