/*
 * Declares the Retrofit endpoints for editing the signed-in user's profile: nickname, birth date,
 * gender, phone number and password, plus a code check and a user tag query. Each call returns an
 * OblatixCall typed to BaseRespV3, or to UserTagInfoResp for the tag query.
 */
package com.videogo.personalinfo.http.api;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.personalinfo.http.resp.UserTagInfoResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface PersonalApi {

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @PUT("v3/users/info")
    OblatixCall<BaseRespV3> updateUserInfo(@Field("nickname")String nickname);

    /**
     * 修改用户生日
     */
    @FormUrlEncoded
    @PUT("v3/users/info/birth")
    OblatixCall<BaseRespV3> updateUserBirth(@Field("birth")String birth);

    /**
     * 修改用户性别
     */
    @FormUrlEncoded
    @PUT("v3/users/info/gender")
    OblatixCall<BaseRespV3> updateUserGender(@Field("gender")int gender);


    /**
     * 修改用户手机号
     */
    @FormUrlEncoded
    @PUT("v3/users/info/tel")
    OblatixCall<BaseRespV3> changePhoneNumber(@Field("newPhone")String newPhone,
                                            @Field("oldPhoneCheckcode")String oldPhoneCheckcode,
                                            @Field("newPhoneCheckcode")String newPhoneCheckcode,
                                            @Field("msgType")int msgType);


    /**
     * 安全验证
     */
    @FormUrlEncoded
    @PUT("v3/sms/nologin/checkcode")
    OblatixCall<BaseRespV3> checkCode(@Field("account")String account,
                                    @Field("checkcode")String checkcode,
                                    @Field("bizType")String bizType);

    /**
     * 获取用户标签信息
     */
    @GET("v3/users/tag")
    OblatixCall<UserTagInfoResp> getUserTagInfo();


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @PUT("v3/users/password/mod")
    OblatixCall<BaseRespV3> modPassword(@Field("oldPass") String oldPass, @Field("newPass") String newPass);
}
