/*
 * Retrofit endpoints for health devices such as watches: searching and binding by serial,
 * unbinding and renaming, listing dials and material files, checking firmware upgrades and
 * reporting OTA results. Most routes sit under v3 and answer in the v3 response types, while
 * unbind and rename use api/ paths and the older BaseResp. All return OblatixCall, so the Retrofit
 * instance needs a matching call adapter.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.BaseResp;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.BindDeviceResp;
import com.videogo.http.bean.v3.health.DevSearchResp;
import com.videogo.http.bean.v3.health.DevUpgradeResp;
import com.videogo.http.bean.v3.health.DialFileListResp;
import com.videogo.http.bean.v3.health.DialListResp;
import com.videogo.http.bean.v3.health.HealthDeviceListResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several Java parameter names differ from the wire names, so check the annotation before changing
 * a call: in bindDevice, devType is sent as groupId, deviceSerial as deviceId and promoter as
 * extData.
 */
public interface HealthDeviceApi {
    /**
     * 查询调性列表
     */
    @GET("v3/devconfig/materials")
    OblatixCall<DialFileListResp> getFileInfoList(@Query("deviceSerial") String deviceId,
                                                @Query("businessType") String businessType,
                                                @Query("locationId") String locationId,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * 查询成人表盘列表
     */
    @GET("v3/child/device/adult/dail/list")
    OblatixCall<DialListResp> getDialList();

    /**
     * 检测设备是否绑定
     */
    @GET("v3/userdevices/v2/devices/search")
    OblatixCall<DevSearchResp> searchDevice(@Query("deviceSerial") String deviceSerial);

    /**
     * 绑定设备
     */
    @POST("v3/das/userDevice/binding")
    OblatixCall<BindDeviceResp> bindDevice(@Query("random") String random, @Query("pid") String pid, @Query("devName") String devName, @Query("groupId") int devType, @Query("deviceId") String deviceSerial, @Query("extData") String promoter);

    /**
     * 上报OTA升级结果
     */
    @POST("v3/das/otap/ota/inform/report")
    OblatixCall<BaseRespV3> reportOtaInform(@Body RequestBody requestBody);

    /**
     * Asks the server whether a package exists for the given serial; the OTA report methods below
     * are the separate step that sends results back.
     */
    @GET("v3/deviceupgrade/package/checkUpgrade")
    OblatixCall<DevUpgradeResp> checkUpgrade(@Query("deviceSerial") String deviceSerial);


    /**
     * 上报OTA升级结果安全版
     */
    @POST("v3/das/otap/ota/inform/report/safety")
    OblatixCall<BaseRespV3> reportOtaInformSafety(@Body RequestBody requestBody);

    /**
     * 解绑设备
     */
    @POST("api/device/delete")
    OblatixCall<BaseResp> unbindDevice(@Query(value = "deviceSerialNo") String deviceSerialNo,
                                     @Query(value = "featureCode") String featureCode);

    /**
     * 修改设备名
     */
    @POST("api/device/updateName")
    OblatixCall<BaseResp> updateDeviceName(@Query(value = "deviceSerialNo") String deviceSerialNo,
                                         @Query(value = "deviceName") String deviceName);

    /**
     * Paged query: limit and offset go out as query parameters, while devTypes and filter are
     * passed through as given.
     */
    @GET("v3/devices/resources/category")
    OblatixCall<HealthDeviceListResp> getDeviceInfoList(@Query(value = "devTypes") String devTypes,
                                                      @Query(value = "filter") String filter
            , @Query(value = "limit") int limit
            , @Query(value = "offset") int offset);

}
