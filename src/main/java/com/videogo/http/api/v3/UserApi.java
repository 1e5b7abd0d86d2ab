/*
 * Retrofit endpoints for the user account: login and session refresh, SMS and email verification
 * codes, profile and phone or email changes, terminal binding and removal, push unregistration,
 * privacy-policy flags, service status and user export. Most methods return OblatixCall, but the
 * two device auto-upgrade methods return RxJava Observables, so the Retrofit instance needs both
 * call adapters. @FormUrlEncoded methods send @Field values in the request body, while @Query
 * values go into the URL. Retrofit leaves out null fields and query values, so optional arguments
 * can be passed as null.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.FaceVerifyStatusResp;
import com.videogo.http.bean.v3.user.DeviceAutoUpgradeResp;
import com.videogo.http.bean.v3.user.DeviceTokenInfoResp;
import com.videogo.http.bean.v3.user.EncryptedUserInfoResp;
import com.videogo.http.bean.v3.user.GetSpServicesResp;
import com.videogo.http.bean.v3.user.GetUserDeviceSpStatusResp;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.http.bean.v3.user.PrivacyPolicyAgreeResp;
import com.videogo.http.bean.v3.user.PrivacyPolicyReadResp;
import com.videogo.http.bean.v3.user.RefreshSessionInfoResp;
import com.videogo.http.bean.v3.user.SendCheckCodeByMtUnloginResp;
import com.videogo.http.bean.v3.user.TerminalStatusResp;
import com.videogo.http.bean.v3.user.TerminalsResp;
import com.videogo.http.bean.v3.user.UnLoginVerifyCodeResp;
import com.videogo.http.bean.v3.user.UserInfoResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Java names often differ from wire names: loginByVerify sends lastPage as bizType,
 * changePhoneNumber sends newCountryCode as newPhone, and getCheckCodeByEcho sends from as
 * echostr.
 */
public interface UserApi {
    /**
     * Takes no parameters; the user is identified by whatever session the HTTP client attaches.
     */
    @GET("v3/team/communicate/real/verify/status")
    OblatixCall<FaceVerifyStatusResp> getUserFaceVerifyStatus();

    /**
     * 获取终端列表
     */
    @GET("v3/terminals")
    OblatixCall<TerminalsResp> getTerminals(@Query("limit") Integer limit, @Query("offset") Integer offset);

    /**
     * @param cuName       手机号
     * @param smsCode      验证码
     * @param password     密码
     * @param account      国家码
     */
    @FormUrlEncoded
    @POST("v3/users/login/v2")
    OblatixCall<LoginResp> loginByVerify(@Field("featureCode") String featureCode, @Field("cuName") String cuName, @Field("smsCode") String smsCode, @Field("password") String password, @Field("account") String account, @Field("imageCode") String imageCode, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("bizType") String lastPage, @Field("smsToken") String smsToken, @Field("pushRegisterJson") String pushRegisterJson, @Field("msgType") int msgType);

    /**
     * @param cuName       手机号
     * @param smsCode      验证码
     */
    @FormUrlEncoded
    @POST("v3/users/phone/login")
    OblatixCall<LoginResp> phoneLogin(@Field("phone") String cuName, @Field("smsCode") String smsCode);


    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v3/sms/login/checkcode")
    OblatixCall<BaseRespV3> getCheckCodeByEcho(@Field("echostr") String from, @Field("msgType") int msgType, @Field("bizType") String bizType);

    /**
     * 获取手机验证码
     *
     * @param from        号码国家编码
     */
    @FormUrlEncoded
    @POST("v3/users/checkcode/mt/unlogin")
    OblatixCall<UnLoginVerifyCodeResp> getCheckCode(@Field("from") String from, @Field("msgType") int msgType, @Field("bizType") String bizType, @Field("oAuthType") String authTokenId);

    /**
     * 未登录时，获取短信验证码
     *
     * @param from    电话号码国家代码：例如86
     */
    @FormUrlEncoded
    @POST("v3/users/checkcode/mt/unlogin")
    OblatixCall<SendCheckCodeByMtUnloginResp> sendCheckCode(@Field("from") String from,
        @Field("msgType") Integer msgType, @Field("bizType") String bizType,
        @Field("oAuthType") String oAuthType);

    /**
     * Same form fields and response type as sendCheckCode, posted to the /init sub-route instead.
     */
    @FormUrlEncoded
    @POST("v3/users/checkcode/mt/unlogin/init")
    OblatixCall<SendCheckCodeByMtUnloginResp> getAuthInitInfo(@Field("from") String from,
        @Field("msgType") Integer msgType, @Field("bizType") String bizType,
        @Field("oAuthType") String oAuthType);

    @GET("v3/users/info")
    OblatixCall<UserInfoResp> getUserInfo();

    /**
     * Only the nickname is sent; no other profile field can be changed through this call.
     */
    @FormUrlEncoded
    @PUT("v3/users/info")
    OblatixCall<BaseRespV3> updateUserInfo(@Field("nickname") String nickname);

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @PUT("v3/users/password/mod")
    OblatixCall<BaseRespV3> modPassword(@Field("oldPass") String oldPass, @Field("newPass") String newPass);

    /**
     * 修改手机号码
     */
    @FormUrlEncoded
    @PUT("v3/users/info/tel")
    OblatixCall<BaseRespV3> changePhoneNumber(@Field("newPhone") String newCountryCode, @Field("oldPhoneCheckcode") String oldPhoneCheckcode, @Field("newPhoneCheckcode") String newPhoneCheckcode, @Field("msgType") int msgType);

    /**
     * 获取绑定邮箱验证码
     *
     * @param email 邮箱
     */
    @FormUrlEncoded
    @POST("v3/users/info/email")
    OblatixCall<BaseRespV3> sendEmailVerifySms(@Field("email") String email);

    /**
     * 更换邮箱
     */
    @FormUrlEncoded
    @PUT("v3/users/info/email")
    OblatixCall<BaseRespV3> sendEmailVerifySmsNew(@Field("email") String newEmail, @Field("bizType") String bizType);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("v3/sms/login/checkcode/v2")
    OblatixCall<BaseRespV3> sendSmsVerifyCode(@Field("msgType") int msgType, @Field("bizType") String bizType);

    /**
     * Mixes a form field with a query parameter: featureCode goes in the form body, and status is
     * appended to the URL.
     */
    @FormUrlEncoded
    @PUT("v3/terminals/status")
    OblatixCall<BaseRespV3> updateTerminalStatus(@Field("featureCode") String featureCode, @Query("status") Integer status);


    /**
     * changeEmail, bindTerminalByEmail and bindTerminal all POST to v3/terminals; changeEmail and
     * bindTerminal send exactly the same fields.
     */
    @FormUrlEncoded
    @POST("v3/terminals")
    OblatixCall<BaseRespV3> changeEmail(@Field("featureCode") String featureCode, @Field("cname") String cname, @Field("checkcode") String checkcode, @Field("bizType") String bizType);

    /**
     * Differs from bindTerminal only by the extra msgType form field.
     */
    @FormUrlEncoded
    @POST("v3/terminals")
    OblatixCall<BaseRespV3> bindTerminalByEmail(@Field("featureCode") String featureCode, @Field("cname") String cname, @Field("checkcode") String checkcode, @Field("bizType") String bizType, @Field("msgType") int msgType);

    /**
     * Logged-out removal: identity is proven by tempId, cuName and checkcode, and terminals lists
     * the devices to remove.
     */
    @DELETE("v3/terminals/nologin")
    OblatixCall<BaseRespV3> deleteTerminalByEmail(@Query("tempId") String tempId, @Query("featureCode") String featureCode, @Query("cuName") String cuName, @Query("checkcode") String checkcode, @Query("bizType") String bizType, @Query("terminals") String terminals, @Query("msgType") int msgType);

    /**
     * Logged-in removal by feature code; the overload below, with a temp id and check code, hits
     * the nologin route instead.
     */
    @DELETE("v3/terminals")
    OblatixCall<BaseRespV3> deleteTerminal(@Query("featureCode") String featureCode, @Query("terminals") String terminals);

    /**
     * Same route as deleteTerminalByEmail but without msgType.
     */
    @DELETE("v3/terminals/nologin")
    OblatixCall<BaseRespV3> deleteTerminal(@Query("tempId") String tempId, @Query("featureCode") String featureCode, @Query("cuName") String cuName, @Query("checkcode") String checkcode, @Query("bizType") String bizType, @Query("terminals") String terminals);

    @GET("v3/terminals/status")
    OblatixCall<TerminalStatusResp> getTerminalStatus(@Query("featureCode") String featureCode);

    /**
     * clientSign and appId identify the push registration to drop.
     */
    @FormUrlEncoded
    @POST("v3/push/unregister")
    OblatixCall<BaseRespV3> unregisterPush(@Field("clientSign") String clientSign, @Field("appId") String appId);

    @FormUrlEncoded
    @POST("v3/terminals")
    OblatixCall<BaseRespV3> bindTerminal(@Field("featureCode") String featureCode, @Field("cname") String cname, @Field("checkcode") String checkcode, @Field("bizType") String bizType);

    /**
     * This returns an RxJava Observable, not an OblatixCall, so the Retrofit instance needs an
     * RxJava2 call adapter. The status argument is sent as timeType.
     */
    @FormUrlEncoded
    @POST("v3/device/autoupgrade/config")
    Observable<BaseRespV3> configDeviceAutoUpgrade(@Field("autoUpgrade") int autoUpgrade, @Field("timeType") int status);

    /**
     * Like configDeviceAutoUpgrade, this returns an Observable, so it runs through the RxJava
     * adapter.
     */
    @GET("v3/device/autoupgrade/query")
    Observable<DeviceAutoUpgradeResp> queryDeviceAutoUpgrade();

    @GET("v3/users/encryptedInfo")
    OblatixCall<EncryptedUserInfoResp> getEncryptedUserInfo(@Query("phone") String phone);

    /**
     * random is sent with the email as a query parameter of this GET.
     */
    @GET("v3/users/info/email")
    OblatixCall<BaseRespV3> checkEmailAuthentication(@Query("email") String email,
        @Query("random") String random);

    /**
     * The privacypolicy routes read the agreement label, read the update flag, and set that flag
     * via POST on the same red path.
     */
    @GET("v3/clientconfig/v1/privacypolicy/label")
    OblatixCall<PrivacyPolicyAgreeResp> isAgreePrivacyPolicy();

    @GET("v3/clientconfig/v1/privacypolicy/red")
    OblatixCall<PrivacyPolicyReadResp> checkPrivacyUpdate();

    @POST("v3/clientconfig/v1/privacypolicy/red")
    OblatixCall<BaseRespV3> setPrivacyRead();

    /**
     * category filters the service status; the per-device variant below adds the serial as a path
     * segment.
     */
    @GET("v3/sp/user/status")
    OblatixCall<GetSpServicesResp> getSpServices(@Query("category") String category);

    @GET("v3/sp/user/devices/{deviceSerial}/status")
    OblatixCall<GetUserDeviceSpStatusResp> getUserDeviceSpStatus(@Path("deviceSerial") String deviceSerial, @Query("category") String category);

    /**
     * Sends an access token and its provider name to get the mobile number tied to them.
     */
    @FormUrlEncoded
    @POST("v3/users/mobile/get")
    OblatixCall<MobileInfoResp> getMobile(@Field("accessToken") String accessToken,
        @Field("provider") String provider);

    /**
     * Exchanges refreshSessionId for new session info and re-sends push registration, feature code
     * and user name.
     */
    @FormUrlEncoded
    @PUT("v3/apigateway/login")
    OblatixCall<RefreshSessionInfoResp> refreshSessionV3(@Field("refreshSessionId") String refreshSessionId, @Field("pushRegisterJson") String pushRegisterJson, @Field("featureCode") String featureCode, @Field("cuName") String cuName);

    /**
     * Returns the raw ResponseBody, so the caller must read and close it, since the body is not
     * parsed into a bean.
     */
    @GET("v3/clientconfig/export/user")
    OblatixCall<ResponseBody> getExportUserInfo();

    /**
     * 获取用户token
     */
    @GET("/v3/userdevices/token")
    OblatixCall<DeviceTokenInfoResp> getUserToken();

    /**
     * Each list element becomes its own "type" form field; for example [1, 2] is sent as
     * type=1&type=2.
     */
    @FormUrlEncoded
    @POST("/v3/users/info/confirm")
    OblatixCall<BaseRespV3> setUserInfoConfirm(@Field("type") List<Integer> type);
}
