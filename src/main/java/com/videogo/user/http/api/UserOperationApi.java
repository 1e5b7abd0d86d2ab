package com.videogo.user.http.api;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.user.http.bean.AreaInfosResp;
import com.videogo.user.http.bean.ConfusedInfoResp;
import com.videogo.user.http.bean.DomainInfoResp;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.bean.InitDomainInfoResp;
import com.videogo.user.http.bean.PublicKeyResp;
import com.videogo.user.http.bean.RegisterInfoResp;
import com.videogo.user.http.bean.ThirdBindInfoResp;
import com.videogo.user.http.bean.UnLoginVerifySmsCodeResp;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserOperationApi {

    /**
     * 获取公钥V3
     *
     * @return OblatixCall<PublicKeyResp>
     */
    @GET("v3/users/publickey")
    OblatixCall<PublicKeyResp> getPublicKey();

    /**
     * 获取账号的混淆信息
     *
     * @param from          账号，邮箱或手机
     * @return OblatixCall<ConfusedInfoResp>
     */
    @GET("v3/users/confusedInfo")
    OblatixCall<ConfusedInfoResp> getConfusedInfo(@Query("account") String from);

    /**
     * 请求短信验证码V3
     *
     * @param from        邮箱或手机
     * @param action      业务类型
     * @return OblatixCall<UnLoginVerifySmsCodeResp>
     */
    @FormUrlEncoded
    @POST("v3/sms/checkcode")
    OblatixCall<UnLoginVerifySmsCodeResp> getSmsCode(@Field("from") String from, @Field("bizType") String action);

    /**
     * 校验短信验证码
     *
     * @param from      邮箱或手机
     * @param bizType   业务类型
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/sms/checkcode")
    OblatixCall<BaseRespV3> checkSmsCode(@Field("from") String from, @Field("bizType") String bizType);

    /**
     * 获取域名信息
     *
     * @return OblatixCall<DomainInfoResp>
     */
    @GET("v3/domain")
    OblatixCall<DomainInfoResp> getDomaimInfo();

    /**
     * OAuth登录接口
     *
     * @param type            三方平台
     * @param code            三方用户Id
     * @param token           三方token
     * @return OblatixCall<LoginResp>
     */
    @FormUrlEncoded
    @POST("v3/users/oauth/login/v3")
    OblatixCall<LoginResp> oauthLogin(@Field("featureCode") String featureCode,
                                                        @Field("cuName") String cuName,
                                                        @Field("oAuth") String type, @Field("oAuthId") String code, @Field("oAuthToken") String token,
                                                        @Field("longitude") String longitude, @Field("latitude") String latitude,
                                                        @Field("smsCode") String smsCode,
                                                        @Field("bizType") String bizType, @Field("smsToken") String smsToken, @Field("pushRegisterJson") String pushRegisterJson);

    /**
     * 用户登录V4
     *
     * @param account         登录账号
     * @param password        密码
     * @param smsCode         短信验证码
     * @param longitude       经度
     * @param latitude        纬度
     * @param smsToken        token
     * @param checkSign       是否校验签名
     * @param encrypted       是否加密
     * @param pushRegisterJson    推送注册相关信息
     * @param imageCode   图片验证码
     * @return OblatixCall<LoginResp>
     */
    @FormUrlEncoded
    @POST("v3/users/login/v4")
    OblatixCall<LoginResp> loginV4(@Field("account") String account,
                                                      @Field("password") String password,
                                                      @Field("cuName") String cuName,
                                                      @Field("smsCode") String smsCode,
                                                      @Field("longitude") String longitude,
                                                      @Field("latitude") String latitude,
                                                      @Field("bizType") String bizType,
                                                      @Field("smsToken") String smsToken,
                                                      @Field("checkSign") Boolean checkSign,
                                                      @Field("encrypted") Integer encrypted,
                                                      @Field("pushRegisterJson") String pushRegisterJson,
                                                      @Field("imageCode") String imageCode);

    /**
     * 用户登录V3
     *
     * @param smsCode             短信验证码
     * @param password            密码
     * @param account             登录账号
     * @param imageCode           图片验证码
     * @param longitude           经度
     * @param latitude            纬度
     * @return OblatixCall<LoginResp>
     */
    @FormUrlEncoded
    @POST("v3/users/login/v3")
    OblatixCall<LoginResp> loginV3(@Field("featureCode") String featureCode, @Field("cuName") String cuName,
                                 @Field("smsCode") String smsCode, @Field("password") String password, @Field("account") String account,
                                 @Field("imageCode") String imageCode, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("bizType") String bizType, @Field("smsToken") String smsToken, @Field("pushRegisterJson") String pushRegisterJson);



    /**
     * 用户登录V2
     * <p>该方法作用参考 {@link #loginV3}
     */
    @FormUrlEncoded
    @POST("v3/users/login/v2")
    OblatixCall<LoginResp> login(@Field("featureCode") String featureCode,
                                                    @Field("cuName") String cuName,
                                                    @Field("smsCode") String smsCode,
                                                    @Field("password") String password,
                                                    @Field("account") String account,
                                                    @Field("imageCode") String imageCode,
                                                    @Field("longitude") String longitude,
                                                    @Field("latitude") String latitude,
                                                    @Field("bizType") String bizType,
                                                    @Field("smsToken") String smsToken,
                                                    @Field("pushRegisterJson") String pushRegisterJson);

    /**
     * 一键登录
     *
     * @param account    登录账号
     * @param accessCode    一键登录token
     * @param provider    服务商标识
     * @param smsCode    短信验证码
     * @param longitude  经度
     * @param latitude   纬度
     * @param bizType    验证码业务类型
     * @param smsToken    token
     * @param checkSign   是否校验签名
     * @return OblatixCall<LoginResp>
     */
    @FormUrlEncoded
    @POST("v3/users/one-click/login")
    OblatixCall<LoginResp> oneClickLogin(@Field("account") String account,
                                                            @Field("accessCode") String accessCode,
                                                            @Field("provider") String provider,
                                                            @Field("cuName") String cuName,
                                                            @Field("longitude") String longitude,
                                                            @Field("latitude") String latitude,
                                                            @Field("smsCode") String smsCode,
                                                            @Field("bizType") String bizType,
                                                            @Field("smsToken") String smsToken,
                                                            @Field("checkSign") Boolean checkSign,
                                                            @Field("pushRegisterJson") String pushRegisterJson
    );




    /**
     * 初始化区域信息
     *
     * @param account   账号
     * @param password   密码
     * @param oauthType   第三方平台
     * @param oauthId    第三方用户标识
     * @param oauthToken    第三方用户token
     * @return OblatixCall<InitDomainInfoResp>
     */
    @FormUrlEncoded
    @PUT("v3/areas")
    OblatixCall<InitDomainInfoResp> initAreaInfo(@Field("account") String account, @Field("password") String password,
                                                                    @Field("oAuth") String oauthType, @Field("oAuthId") String oauthId,
                                                                    @Field("oAuthToken") String oauthToken);


    /**
     * 注册V2
     *
     * @param username    用户名
     * @param password   密码
     * @param phone      手机号
     * @param email      邮箱
     * @param smsCode    短信验证码
     * @param referrals   推荐人用户名
     * @param oAuth    第三方平台
     * @param oAuthId    第三方用户标识
     * @param oAuthToken    第三方用户token
     * @param bizType    短信验证码对应的业务类型
     * @param smsToken    token
     * @param accessCode    一键登录token
     * @param provider    服务商标识
     * @return OblatixCall<RegisterInfoResp>
     */
    @FormUrlEncoded
    @POST("v3/users/regist/v2")
    OblatixCall<RegisterInfoResp> register(@Field("username") String username,
                                         @Field("password") String password,
                                         @Field("phone") String phone,
                                         @Field("email") String email,
                                         @Field("smsCode") String smsCode,
                                         @Field("featureCode") String featureCode,
                                         @Field("cuName") String cuName,
                                         @Field("areaId") Integer areaId,
                                         @Field("regType") Integer regType,
                                         @Field("referrals") String referrals,
                                         @Field("oAuth") String oAuth,
                                         @Field("oAuthId") String oAuthId,
                                         @Field("oAuthAccToken") String oAuthToken,
                                         @Field("bizType") String bizType,
                                         @Field("smsToken") String smsToken,
                                         @Field("accessCode") String accessCode,
                                         @Field("provider") String provider,
                                         @Field("pushRegisterJson") String pushRegisterJson
                                         );

    /**
     * 注册 V3
     *
     * @param phone      手机号
     * @param password   密码
     * @param smsCode    短信验证码
     * @param referrals   推荐人用户名
     * @param oAuth    第三方平台
     * @param oAuthId    第三方用户标识
     * @param oAuthToken    第三方用户token
     * @param bizType    短信验证码对应的业务类型
     * @param smsToken    token
     * @param accessCode    一键登录token
     * @param provider    服务商标识
     * @param checkSign   是否校验签名
     * @return OblatixCall<RegisterInfoResp>
     */
    @FormUrlEncoded
    @POST("v3/users/regist/v3")
    OblatixCall<RegisterInfoResp> registerV3(@Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("smsCode") String smsCode,
                                           @Field("cuName") String cuName,
                                           @Field("referrals") String referrals,
                                           @Field("oAuth") String oAuth,
                                           @Field("oAuthId") String oAuthId,
                                           @Field("oAuthAccToken") String oAuthToken,
                                           @Field("bizType") String bizType,
                                           @Field("smsToken") String smsToken,
                                           @Field("accessCode") String accessCode,
                                           @Field("provider") String provider,
                                           @Field("checkSign") Boolean checkSign,
                                           @Field("pushRegisterJson") String pushRegisterJson
    );


    /**
     * 初始化弱账号
     *
     * @param phone      手机号
     * @param password   密码
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/users/weak/init")
    OblatixCall<BaseRespV3> initWeakUser(@Field("phone") String phone,
                                                            @Field("password") String password,
                                                            @Field("oAuth") String oAuth,
                                                            @Field("oAuthId") String oAuthId,
                                                            @Field("oAuthAccToken") String oAuthAccToken,
                                                            @Field("bizType") String bizType,
                                                            @Field("checkcode") String checkcode
    );


    /**
     * 初始化中间态账号
     *
     * @param phone  手机号
     * @param password   密码
     * @param bizType   验证码业务类型
     * @param checkcode    短信验证码
     * @param tempId  账号tempId
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/users/init/weakest")
    OblatixCall<BaseRespV3> initWeakest(@Field("phone") String phone,
                                                           @Field("password") String password,
                                                           @Field("bizType") String bizType,
                                                           @Field("checkcode") String checkcode,
                                                           @Field("tempId") String tempId
    );

    /**
     * 重置密码
     *
     * @param msgType     发送类型
     * @param account     手机号或邮箱地址
     * @param password    密码
     * @param checkcode   验证码
     * @param action      业务类型
     * @param cname       运营商
     * @return OblatixCall<BaseRespV3>
     */
    @Deprecated
    @FormUrlEncoded
    @PUT("v3/users/password/reset")
    OblatixCall<BaseRespV3> reset(@Field("msgType") int msgType, @Field("account") String account,
                                @Field("password") String password, @Field("checkcode") String checkcode,
                                @Field("bizType") String action, @Field("cname") String cname);

    /**
     * 重置密码，第一步
     */
    @FormUrlEncoded
    @PUT("v3/users/password/reset/up")
    OblatixCall<BaseRespV3> resetUp(@Field("account") String account,
                                                    @Field("password") String password, @Field("bizType") String bizType,
                                                    @Field("cname") String cname, @Field("encrypted") Integer encrypted);

    /**
     * 重置密码，第二步
     */
    @FormUrlEncoded
    @PUT("v3/users/password/reset/down")
    OblatixCall<BaseRespV3> resetDown(@Field("encrypted") Integer encrypted,@Field("account") String account,
                                 @Field("password") String password, @Field("bizType") String bizType,
                                 @Field("cname") String cname, @Field("checkcode") String checkcode,
                                 @Field("msgType") Integer msgType);

    /**
     * 验证推荐人信息
     *
     * @param referrer    推荐人用户名
     * @return OblatixCall<BaseRespV3>
     */
    @GET("v3/users/referrer/{referrer}/check")
    OblatixCall<BaseRespV3> verifyReferrers(@Path("referrer") String referrer);

    /**
     * 用户注销V2
     */
    @DELETE("v3/users/logout/v2")
    OblatixCall<BaseRespV3> logout();

    /**
     * 重新激活账号
     */
    @FormUrlEncoded
    @POST("v3/users/reopen")
    OblatixCall<BaseRespV3> reopenAccount(@Field("reopenToken") String token);

    /**
     * 获取区域信息
     *
     * @return OblatixCall<AreaInfosResp>
     */
    @GET("v3/areas")
    OblatixCall<AreaInfosResp> getAreaInfos();

    /**
     * 第三方绑定信息
     */
    @GET("v3/oauth")
    OblatixCall<ThirdBindInfoResp> getThirdBindInfo();

    /**
     * OAuth绑定接口V2
     *
     * @param oauthType 认证平台
     * @param oauthId   认证用户标识
     * @param oauthToken    认证令牌
     * @param account    账号
     * @param checkcode    验证码
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/oauth/bind/v2")
    OblatixCall<BaseRespV3> checkOauthBind(@Field("oAuth") String oauthType, @Field("oAuthId") String oauthId, @Field("oAuthToken") String oauthToken, @Field("account") String account, @Field("checkcode") String checkcode);

    /**
     * OAuth登录绑定
     *
     * @param oauthType 认证平台
     * @param oauthId   认证用户标识
     * @param oauthToken    认证令牌
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/oauth/login/bind")
    OblatixCall<BaseRespV3> checkOauthBindThird(@Field("oAuth") String oauthType, @Field("oAuthId") String oauthId, @Field("oAuthToken") String oauthToken);

    /**
     * 删除第三方绑定账户
     *
     * @param oauthType    认证平台
     * @param oauthId    认证用户标识
     * @return OblatixCall<BaseRespV3>
     */
    @DELETE("v3/oauth")
    OblatixCall<BaseRespV3> unbindThirdAccount(@Query("oauthType") String oauthType, @Query("oauthId") String oauthId);

    /**
     * OAuth绑定
     *
     * @param oauthType    认证平台
     * @param oauthId    认证用户标识
     * @param oauthToken    认证令牌
     * @param account    账号
     * @param encryptPwd    加密后的密码
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @PUT("v3/oauth/bind")
    OblatixCall<BaseRespV3> oAuthBind(@Field("oAuth") String oauthType, @Field("oAuthId") String oauthId, @Field("oAuthToken") String oauthToken, @Field("account") String account, @Field("password") String encryptPwd);


    /**
     * 获取一次校验信息
     *
     * @param provider    服务标识
     * @param thirdId    三方Id
     * @param thirdClientType    三方客户端类型
     * @return OblatixCall<FirstAuthInfoResp>
     */
    @FormUrlEncoded
    @POST("v3/users/checkcode/mt/unlogin/validate/first")
    OblatixCall<FirstAuthInfoResp> getFirstAuthInfo(@Field("provider") String provider,
                                                                       @Field("thirdId") String thirdId,
                                                                       @Field("thirdClientType") String thirdClientType);

    /**
     * 提交二次校验信息
     *
     * @param provider    服务标识
     * @param thirdId    一次校验返回
     * @param thirdClientType    一次校验返回
     * @return OblatixCall<BaseRespV3>
     */
    @FormUrlEncoded
    @POST("v3/users/checkcode/mt/unlogin/validate/second")
    OblatixCall<BaseRespV3> getSecondAuthInfo(@Field("provider") String provider, @Field("thirdId") String thirdId, @Field("thirdClientType") String thirdClientType, @Field("challenge") String challenge, @Field("validate") String validate, @Field("seccode") String seccode, @Field("account") String account, @Field("status") int status, @Field("bizType") String bizType);
}
