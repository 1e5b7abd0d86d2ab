/*
 * Local, Realm-backed side of the user operation data source; the @DataSource annotation on
 * UserOperationDataSource names this class as its local implementation. None of the operations
 * does any work: methods that return objects give null, except register, which gives an empty
 * RegisterSessionInfo, and void methods return at once. The only real behaviour is newSession,
 * which opens sessions on the Realm that RealmManager names. Most overrides carry @Unimplemented,
 * but checkSmsCode, getSecondAuthInfo, getSmsCode, getFirstAuthInfo and resetV2 do not.
 */
package com.videogo.user.http.data.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.data.UserOperationDataSource;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.RegisterSessionInfo;
import com.videogo.user.http.model.ThirdBindInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;

import java.util.List;

public class UserOperationRealmDataSource extends DbDataSource implements UserOperationDataSource {

    /**
     * The repository goes straight to DbDataSource, and this class keeps no state of its own.
     */
    public UserOperationRealmDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // Builds a new RealmSession on each call, on the Realm named by
        // RealmManager.getRealmName(false); RealmManager decides what the flag selects.
        return new RealmSession(RealmManager.getRealmName(false));
    }

    /**
     * @param email        邮箱
     * @param code
     * @param username
     * @param countryCode
     * @param phone
     * @param agreePrivacy
     * @param voiceNotice
     * @param sms_code
     * @param mobile_serial
     * @param referrer      邀请码
     */
    @Override
    @Unimplemented
    public RegisterSessionInfo register(String email, String code, String username,
                                        String countryCode, String phone,
                                        Integer agreePrivacy, Integer voiceNotice,
                                        String sms_code, String mobile_serial,
                                        String nation, String auth_info, String referrer) {

        // Returns a fresh RegisterSessionInfo rather than null, so a caller that takes its result
        // from this source gets a non-null object with default field values.
        return new RegisterSessionInfo();
    }

    @Override
    @Unimplemented
    public String login(String userName, String password, String userSign, String clientType)  {
        // Gives null for any credentials, so callers that read the login result from this source
        // must handle null.
        return null;
    }

    /**
     * Clears nothing from the Realm; this override returns without opening a session.
     */
    @Override
    @Unimplemented
    public void logout() throws VideoGoNetSDKException {

    }

    @Override
    @Unimplemented
    public void initWeakUser(String userType, String sessionID, String mobileInfo, String userAccount,
                      String password, String userSign) {
    }

    /**
     * @param code 验证码
     */
    @Override
    public void checkSmsCode(String code) {

    }

    @Override
    @Unimplemented
    public void initWeakest(String account, String areaCode, String mobileInfo, String clientType) throws VideoGoNetSDKException {

    }

    /**
     * Like login, oneClickLogin, oneClickRegister and quickLogin, this returns null whatever the
     * arguments are.
     */
    @Override
    @Unimplemented
    public String oauthLogin(String open_id, String oauth_token, String third_type, String clientType)  {
        return null;
    }

    @Override
    @Unimplemented
    public String oneClickLogin(String oneKeyLoginToken, String clientType) {
        return null;
    }

    @Override
    @Unimplemented
    public String oneClickRegister(String oneKeyLoginToken, String clientType, Integer age, String referrer)  {
        return null;
    }

    @Override
    @Unimplemented
    public String quickLogin(String oneKeyLoginToken, String clientType)  {
        return null;
    }

    @Override
    @Unimplemented
    public BaseRespV3 reopenAccount(String activeToken) throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public void oAuthBind(String openType, String open_id, String oauth_token, String userName, String smsCodeToken) throws VideoGoNetSDKException {

    }

    @Override
    @Unimplemented
    public void checkOauthBind(String openType, String open_id, String oauth_token, String userName, String loginCode) throws VideoGoNetSDKException {

    }

    @Override
    @Unimplemented
    public void checkOauthBindThird(String openType, String open_id, String oauth_token) throws VideoGoNetSDKException {

    }

    @Override
    public BaseRespV3 getSecondAuthInfo(String verifyCode, String firstOAuthBindCode, String oauth_token, String open_id, String openType, String userName, String loginCode, int bindType, String pwd)  {
        return null;
    }

    @Override
    public UnLoginGetVerifySmsCodeData getSmsCode(String userName)  {
        return null;
    }

    @Override
    @Unimplemented
    public List<ThirdBindInfo> getThirdBind() throws VideoGoNetSDKException {
        return null;
    }

    /**
     * @param userName   账号
     * @param openType   第三方类型
     * @param oauth_code 授权码
     */
    @Override
    public FirstAuthInfoResp getFirstAuthInfo(String userName, String openType, String oauth_code)  {
        return null;
    }

    @Override
    @Unimplemented
    public void reset(int bindType, String userName, String password, String codeToken)  {

    }

    @Override
    public void resetV2(String oldPwd, String newPwd)  {

    }

    @Override
    @Unimplemented
    public void verifyReferrers(String referrer)  {

    }

    /**
     * Returns null, not an empty list, so callers that iterate the result must check for null
     * first.
     */
    @Override
    @Unimplemented
    public List<AreaInfo> getAreaInfos() throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public RedirectInfo initAreaInfo(String phone, String expiration, String endUserId, String countryCode, String token) throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public void getDomaimInfo() throws VideoGoNetSDKException {

    }

    @Override
    @Unimplemented
    public ConfusedInfo getConfusedInfo(String str) throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public void unbindThirdAccount(String oauthType, String oauthId) throws VideoGoNetSDKException {

    }

}
