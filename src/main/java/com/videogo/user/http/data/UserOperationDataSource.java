package com.videogo.user.http.data;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.data.impl.UserOperationRealmDataSource;
import com.videogo.user.http.data.impl.UserOperationRemoteDataSource;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.RegisterSessionInfo;
import com.videogo.user.http.model.ThirdBindInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;

import java.util.List;

/**
 * Pairs this contract with a Realm-backed local source and a remote source, so every method added
 * here must be added to both classes. Parameter order differs between related calls: oauthLogin
 * takes open_id first, while oAuthBind, checkOauthBind and checkOauthBindThird take openType
 * first, and getSecondAuthInfo puts oauth_token before open_id. All of these are adjacent Strings,
 * so a swapped pair still compiles. The account-bind screen passes the typed password in
 * oAuthBind's smsCodeToken slot.
 */
@DataSource(local = UserOperationRealmDataSource.class, remote = UserOperationRemoteDataSource.class)
public interface UserOperationDataSource {

    /**
     * 登录
     *
     * @param userName
     * @param password
     * @param userSign
     * @param clientType
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    String login(String userName, String password, String userSign, String clientType)
            throws VideoGoNetSDKException;

    /**
     * 用户初始化(非强制登录)
     *
     * @param userType
     * @param sessionID
     * @param mobileInfo
     * @param userAccount
     * @param password
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    void initWeakUser(String userType, String sessionID, String mobileInfo, String userAccount,
                      String password, String userSign) throws VideoGoNetSDKException;

    /**
     * 验证验证码
     *
     * @param code 验证码
     */
    @Method
    void checkSmsCode(String code) throws VideoGoNetSDKException;

    /**
     * 初始化免登陆
     */
    @Method(MethodType.WRITE)
    void initWeakest(String account, String areaCode, String mobileInfo, String clientType)
            throws VideoGoNetSDKException;

    /**
     * 第三方登录
     *
     * @param open_id      openid/weixin_code/qq_oauth的value）
     * @param oauth_token  微信授权后的weixin_code/qq的access_token
     * @param third_type   THIRD_ACCOUNT_TYPE.ALI/WEIXIN/QQ
     * @param clientType   手机类型
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    String oauthLogin(String open_id, String oauth_token, String third_type,
                      String clientType)
            throws VideoGoNetSDKException;

    /**
     * 一键登陆
     *
     * @param oneKeyLoginToken 一键登陆token
     * @param clientType       客户端类型
     */
    @Method(MethodType.WRITE)
    String oneClickLogin(String oneKeyLoginToken, String clientType) throws VideoGoNetSDKException;

    /**
     * 一键登陆
     *
     * @param oneKeyLoginToken 一键登陆token
     * @param clientType       客户端类型
     */
    @Method(MethodType.WRITE)
    String oneClickRegister(String oneKeyLoginToken, String clientType, Integer age, String referrer)
            throws VideoGoNetSDKException;

    /**
     * 一键登陆直接登录
     *
     * @param oneKeyLoginToken 一键登陆token
     * @param clientType       客户端类型
     */
    @Method(MethodType.WRITE)
    String quickLogin(String oneKeyLoginToken, String clientType) throws VideoGoNetSDKException;

    /**
     * 重新激活账户
     *
     * @param activeToken 重新激活的凭证
     */
    @Method
    BaseRespV3 reopenAccount(String activeToken) throws VideoGoNetSDKException;

    /**
     * 第一次绑定账号
     *
     * @param openType     THIRD_ACCOUNT_TYPE.ALI/WEIXIN/QQ
     * @param open_id      openid/weixin_code/qq_oauth的value）
     * @param oauth_token  微信授权后的weixin_code/qq的access_token
     * @param userName     手机号/邮箱
     * @param smsCodeToken firstOAuthBind 返回的参数
     * @throws VideoGoNetSDKException
     */
    @Method
    void oAuthBind(String openType, String open_id, String oauth_token, String userName,
                   String smsCodeToken) throws VideoGoNetSDKException;

    /**
     * 第一次绑定账号
     *
     * @param openType    THIRD_ACCOUNT_TYPE.ALI/WEIXIN/QQ
     * @param open_id     openid/weixin_code/qq_oauth的value）
     * @param oauth_token 微信授权后的weixin_code/qq的access_token
     * @param loginCode   一键登录token
     * @throws VideoGoNetSDKException
     */
    @Method
    void checkOauthBind(String openType, String open_id, String oauth_token, String userName, String loginCode)
            throws VideoGoNetSDKException;

    /**
     * 第一次绑定账号
     *
     * @param openType    THIRD_ACCOUNT_TYPE.ALI/WEIXIN/QQ
     * @param open_id     openid/weixin_code/qq_oauth的value）
     * @param oauth_token 微信授权后的weixin_code/qq的access_token
     * @throws VideoGoNetSDKException
     */
    @Method
    void checkOauthBindThird(String openType, String open_id, String oauth_token)
            throws VideoGoNetSDKException;

    /**
     * 二次绑定账号
     *
     * @param verifyCode         验证码
     * @param firstOAuthBindCode firstOAuthBind 返回的参数
     * @throws VideoGoNetSDKException
     */
    @Method
    BaseRespV3 getSecondAuthInfo(String verifyCode, String firstOAuthBindCode,
                                 String oauth_token, String open_id, String openType,
                                 String userName, String loginCode,
                                 int bindType, String pwd)
            throws VideoGoNetSDKException;

    /**
     * 获取验证码
     *
     * @param userName 账号
     * @throws VideoGoNetSDKException
     */
    @Method
    UnLoginGetVerifySmsCodeData getSmsCode(String userName)
            throws VideoGoNetSDKException;

    /**
     * 获取绑定账号信息
     *
     * @throws VideoGoNetSDKException
     */
    @Method
    List<ThirdBindInfo> getThirdBind() throws VideoGoNetSDKException;

    /**
     * 获取第一次第三方授权绑定账户信息
     *
     * @param userName   账号
     * @param openType   第三方类型
     * @param oauth_code 授权码
     * @throws VideoGoNetSDKException
     */
    @Method
    FirstAuthInfoResp getFirstAuthInfo(String userName, String openType, String oauth_code)
            throws VideoGoNetSDKException;

    /**
     * 忘记密码 通过验证码发送方式
     *
     * @param userName
     * @param codeToken
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    void reset(int bindType, String userName, String password, String codeToken)
            throws VideoGoNetSDKException;

    /**
     * 修改密码
     * @param oldPwd
     * @param newPwd
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    void resetV2(String oldPwd, String newPwd) throws VideoGoNetSDKException;

    /**
     *验证推荐码的合法性
     * @param referrer
     * @throws VideoGoNetSDKException
     */
    @Method
    void verifyReferrers(String referrer) throws VideoGoNetSDKException;

    /**
     * 获取区域服务器信息
     * @param phone
     * @param expiration
     * @param endUserId
     * @param countryCode
     * @param token
     * @throws VideoGoNetSDKException
     */
    @Method
    RedirectInfo initAreaInfo(String phone, String expiration, String endUserId, String countryCode,
                              String token) throws VideoGoNetSDKException;


    /**
     * Twelve positional arguments, mostly adjacent Strings, so a swapped pair compiles without
     * complaint. agreePrivacy and voiceNotice are boxed Integers and may be null at the type
     * level. The Realm implementation names the same slots sms_code, mobile_serial and auth_info,
     * so only position ties caller and implementation together. referrer comes last here, while in
     * oneClickRegister it follows age.
     */
    @Method(MethodType.WRITE)
    RegisterSessionInfo register(String email, String code, String username,
                                 String countryCode, String phone,
                                 Integer agreePrivacy, Integer voiceNotice,
                                 String smsCodeToken, String mobileSerial,
                                 String nation, String authInfo, String referrer) throws VideoGoNetSDKException;

    /**
     * 获取域名信息
     * @throws VideoGoNetSDKException
     */
    @Method
    void getDomaimInfo() throws VideoGoNetSDKException;

    /**
     * 登出
     *
     * @throws VideoGoNetSDKException
     */
    @Method(MethodType.WRITE)
    void logout() throws VideoGoNetSDKException;

    /**
     * 获取本地支持国际区号
     *
     * @return 国家区号信息列表
     * @throws VideoGoNetSDKException 获取失败
     */
    @Method
    List<AreaInfo> getAreaInfos() throws VideoGoNetSDKException;

    @Method
    ConfusedInfo getConfusedInfo(String str) throws VideoGoNetSDKException;

    /**
     * 解绑第三方账号
     *
     * @param oauthType 第三方授权类型
     * @param oauthId   第三方授权id
     * @throws VideoGoNetSDKException
     */
    @Method
    void unbindThirdAccount(String oauthType, String oauthId) throws VideoGoNetSDKException;
}
