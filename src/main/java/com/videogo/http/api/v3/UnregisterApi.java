/*
 * Retrofit endpoints for deleting an account: requesting a check code without a login, checking
 * whether the user may be removed, and deleting either the user or the passport with that code.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.UnregisterPassPortResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UnregisterApi {

    /**
     * Form fields: the phone goes out as "from", bizType (an int) as msgType, and bizTypeStr as
     * bizType.
     */
    @FormUrlEncoded
    @POST("/v3/sms/nologin/checkcode")
    OblatixCall<BaseRespV3> getUnregisterCheckCode(@Field("from") String phone, @Field("msgType") int bizType, @Field("bizType") String bizTypeStr);

    /**
     * The check code from getUnregisterCheckCode is sent as a query parameter of the DELETE.
     */
    @DELETE("/v3/users")
    OblatixCall<BaseRespV3> unregister(@Query("checkcode") String checkcode);

    @GET("/v3/userdevices/v1/users/annul")
    OblatixCall<BaseRespV3> checkUserStatus();

    /**
     * Same code parameter as unregister, but this route deletes the passport and returns an
     * UnregisterPassPortResp.
     */
    @DELETE("/v3/users/passport")
    OblatixCall<UnregisterPassPortResp> unregisterPassport(@Query("checkcode") String checkcode);
}
