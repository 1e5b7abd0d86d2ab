/*
 * Implements user account operations against a remote API: password, OAuth, one-click and quick
 * login, registration, password reset, SMS codes, third-party binding and area and domain lookups.
 * Most methods pass their arguments to the UserOperationApi built in the constructor and return
 * the response or one of its fields. Passwords sent by the encrypting paths go through
 * encryptPassword, which uses a public key cached in a static field; when the server answers with
 * 101402 or 101407, the request is sent once more with a freshly fetched key. Every login path
 * ends in processLogin, which either records data carried by the failure and rethrows it, or
 * stores the session, identity and gray-config flags in LocalInfo and GlobalVariable. The static
 * mBizType carries a value set by a failed login into the next login request.
 */
package com.videogo.user.http.data.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.constant.Config;
import com.videogo.data.UserVariable;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.user.impl.UserRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.restful.UserVideoGoNetSDK;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.user.http.api.UserOperationApi;
import com.videogo.user.http.bean.AreaInfosResp;
import com.videogo.user.http.bean.ConfusedInfoResp;
import com.videogo.user.http.bean.DomainInfoResp;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.bean.InitDomainInfoResp;
import com.videogo.user.http.bean.PublicKeyResp;
import com.videogo.user.http.bean.RegisterInfoResp;
import com.videogo.user.http.bean.ThirdBindInfoResp;
import com.videogo.user.http.bean.UnLoginVerifySmsCodeResp;
import com.videogo.user.http.data.UserOperationDataSource;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.RegisterSessionInfo;
import com.videogo.user.http.model.ThirdBindInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;
import com.videogo.util.AcceptPrivacyUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.RsaUtil;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Remote data source for user operations; the public key and biz type are static, so every
 * instance shares them.
 */
public class UserOperationRemoteDataSource extends BaseDataSource implements UserOperationDataSource {

    private static final String TAG = UserRemoteDataSource.class.getSimpleName();
    /**
     * Biz type sent by checkSmsCode, getSmsCode and resetV2.
     */
    private static final String BIZ_TYPE_RESET_PASSWORD_MO_SMS = "US_RESET_PASSWORD_CHECKCODE";
    /**
     * Biz type sent only by reset.
     */
    private static final String BIZ_TYPE_RESET_PASSWORD_RECEIVED_SMS = "RETRIEVE_PASSWORD";
    /**
     * Provider value sent by oneClickLogin, register and registerV3.
     */
    private static final String PROVIDER_ALIYUN = "aliyun";
    private static final int REG_TYPE_PHONE = 1;

    /**
     * Built once in the constructor; quickLogin builds its own API instance and does not use this
     * one.
     */
    private UserOperationApi mUserOperationApi;
    //存储在登录时的key-biztype字段
    private static String mBizType;
    //密码加密时需要的公钥
    private static volatile String sPublicKey;
    /**
     * Captured when the instance is built and used for hardware name, location and server address.
     */
    private LocalInfo mLocalInfo = LocalInfo.getInstance();

    public UserOperationRemoteDataSource(BaseRepository baseRepository) {
        super(baseRepository);
        // The API object comes from the V3 factory with no argument; quickLogin uses the overload
        // that takes 32.
        mUserOperationApi = RetrofitFactory.createV3().create(UserOperationApi.class);
    }

    @Override
    public void checkOauthBind(final String oauth, final String oauthType, final String oauthValue, final String hardwareCode, final String osVersion) throws VideoGoNetSDKException {
        // Fire-and-forget check: the response is discarded, so only a thrown
        // VideoGoNetSDKException tells the caller the check failed.
        mUserOperationApi.checkOauthBind(oauth, oauthType, oauthValue, hardwareCode, osVersion).execute();
    }

    @Override
    public void checkOauthBindThird(final String thirdCode, final String thirdType, final String thirdUsername) throws VideoGoNetSDKException {

        mUserOperationApi.checkOauthBindThird(thirdCode, thirdType, thirdUsername).execute();
    }

    @Override
    public void checkSmsCode(final String smscode) throws VideoGoNetSDKException {
        // Uses the reset-password MO biz type, the same one getSmsCode sends, so the code checked
        // here pairs with that request.
        mUserOperationApi.checkSmsCode(smscode, BIZ_TYPE_RESET_PASSWORD_MO_SMS).execute();
    }

    @Override
    public List<AreaInfo> getAreaInfos() throws VideoGoNetSDKException {
        AreaInfosResp resp = mUserOperationApi.getAreaInfos().execute();
        // Returns the areas list from the response unchanged, which may be null or empty.
        return resp.areas;
    }

    @Override
    public ConfusedInfo getConfusedInfo(final String userName) throws VideoGoNetSDKException {
        ConfusedInfoResp resp = mUserOperationApi.getConfusedInfo(userName).execute();
        ConfusedInfo confusedInfo = null;
        // A null response yields a null ConfusedInfo instead of an exception, so callers must
        // handle null.
        if (resp != null) {
            confusedInfo = new ConfusedInfo(resp.confusedEmail, resp.confusedPhone, resp.encryptedReverseUserName,
                    resp.encryptedUserName, resp.redirectInfos);
        }
        return confusedInfo;
    }

    @Override
    public void getDomaimInfo() throws VideoGoNetSDKException {
        DomainInfoResp resp = mUserOperationApi.getDomaimInfo().execute();
        if (null != resp) {
            // The returned domain replaces the stored server address; a null response leaves it
            // unchanged.
            mLocalInfo.setServAddr(resp.domain);
        }
    }

    @Override
    public FirstAuthInfoResp getFirstAuthInfo(final String authCode, final String username, final String areaId) throws VideoGoNetSDKException {
        return mUserOperationApi.getFirstAuthInfo(authCode, username, areaId).execute();
    }

    @Override
    public BaseRespV3 getSecondAuthInfo(final String authCode, final String username, final String areaId, final String sessionId, final String method, final String snsType, final String biz, final int verifyCodeLength, final String scene) throws VideoGoNetSDKException {
        // All nine arguments go to the API unchanged, and the raw BaseRespV3 is returned for the
        // caller to inspect.
        return mUserOperationApi.getSecondAuthInfo(authCode, username, areaId, sessionId, method, snsType, biz, verifyCodeLength, scene).execute();
    }

    @Override
    public UnLoginGetVerifySmsCodeData getSmsCode(final String phone) throws VideoGoNetSDKException {
        UnLoginVerifySmsCodeResp resp = mUserOperationApi.getSmsCode(phone, BIZ_TYPE_RESET_PASSWORD_MO_SMS).execute();

        // Only the checkcodeInfo part of the response reaches the caller.
        return resp.checkcodeInfo;
    }

    @Override
    public List<ThirdBindInfo> getThirdBind() throws VideoGoNetSDKException {
        ThirdBindInfoResp resp = mUserOperationApi.getThirdBindInfo().execute();
        return resp.user3rdPartyBindInfo;
    }

    @Override
    public RedirectInfo initAreaInfo(final String redirectInfo, final String userName, final String password, final String sessionId, final String auth) throws VideoGoNetSDKException {
        // The user name is MD5-hashed before sending, while the password goes out exactly as
        // passed in.
        InitDomainInfoResp resp = mUserOperationApi.initAreaInfo(redirectInfo, MD5Util.getMD5String(userName), password, sessionId, auth).execute();
        return resp.redirectInfos;
    }

    @Override
    public void initWeakUser(final String oldarea, final String oldusername, final String oldpassword, final String newarea, final String newusername, final String newpassword) throws VideoGoNetSDKException {
        // The biz type is fixed to INIT_WEAK_USER; the response is discarded.
        mUserOperationApi.initWeakUser(oldarea, oldusername, oldpassword, newarea, newusername, "INIT_WEAK_USER", newpassword).execute();

    }

    @Override
    public void initWeakest(final String newArea, final String newUserName, final String newPassword, final String hardwareCode) throws VideoGoNetSDKException {
        // Same pattern as initWeakUser but with the INIT_WEAKEST_USER biz type and a hardware
        // code.
        mUserOperationApi.initWeakest(newArea, newUserName, "INIT_WEAKEST_USER", newPassword, hardwareCode).execute();
    }

    @Override
    public String login(final String username, final String password, final String areaId, final String captcha) throws VideoGoNetSDKException {
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;
        try {
            // Besides the credentials, the request carries the hardware name, location as strings,
            // the pending mBizType, the SMS token and the push registration JSON.
            loginResp = mUserOperationApi.loginV4(username, encryptPassword(password, false), mLocalInfo.getHardwareName(),
                    areaId, String.valueOf(mLocalInfo.getLongitude()), String.valueOf(mLocalInfo.getLatitude()), mBizType,
                    LocalInfo.getInstance().getSmsToken(), null, null,
                    EzPushUtils.getPushRegisterJson(), captcha).execute();
        } catch (VideoGoNetSDKException e) {
            exception = e; //只保留最后一次的异常
            // Other error codes skip the retry; the exception is kept and processLogin rethrows it
            // after recording any terminal data it carries.
            if (shouldRetryWithNewKey(e)) {
                LogUtil.w(TAG, "[login] retry with new public key, errCode=" + e.getErrorCode());
                try {
                    // If encryptPassword fails during the retry, its exception lands in the catch
                    // below and replaces the first one.
                    loginResp = mUserOperationApi.loginV4(username, encryptPassword(password, true), mLocalInfo.getHardwareName(),
                            areaId, String.valueOf(mLocalInfo.getLongitude()), String.valueOf(mLocalInfo.getLatitude()), mBizType,
                            LocalInfo.getInstance().getSmsToken(), null, null,
                            EzPushUtils.getPushRegisterJson(), captcha).execute();
                    // A successful retry clears the first failure so that processLogin takes the
                    // success path.
                    exception = null;
                } catch (VideoGoNetSDKException e1) {
                    exception = e1; //只保留最后一次的异常
                }
            }
        }
        // The SMS token is cleared after every attempt, successful or not, so later requests send
        // an empty token until a new one is set.
        LocalInfo.getInstance().setSmsToken("");
        // Saves the push registration JSON obtained right after the request, for use outside this
        // class.
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        return processLogin(username, loginResp, exception);
    }

    @Override
    public void logout() throws VideoGoNetSDKException {
        mUserOperationApi.logout().execute();
    }

    @Override
    public void oAuthBind(final String authValue, final String authType, final String authCode, final String regCode, final String oldPassword) throws VideoGoNetSDKException {
        // The old password is hashed with md5Crypto before sending; the other values go out as
        // given.
        mUserOperationApi.oAuthBind(authValue, authType, authCode, regCode, MD5Util.md5Crypto(oldPassword)).execute();
    }

    @Override
    public String oauthLogin(final String thirdCode, final String thirdType, final String thirdUsername, final String hardwareCode) throws VideoGoNetSDKException {
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;

        try {
            // Two hardware codes are sent: the one stored in LocalInfo first and the caller's
            // hardwareCode later in the argument list.
            loginResp = mUserOperationApi.oauthLogin(mLocalInfo.getHardwareCode(), mLocalInfo.getHardwareName(),
                    thirdCode, thirdType, thirdUsername, String.valueOf(mLocalInfo.getLongitude()),
                    String.valueOf(mLocalInfo.getLatitude()), hardwareCode, mBizType,
                    LocalInfo.getInstance().getSmsToken(), EzPushUtils.getPushRegisterJson()).execute();
        } catch (VideoGoNetSDKException e) {
            exception = e;
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        return processLogin(thirdType, loginResp, exception);
    }

    @Override
    public String oneClickLogin(final String token, final String accessId) throws VideoGoNetSDKException {
        // The privacy-acceptance check runs before any request is built.
        AcceptPrivacyUtil.INSTANCE.checkAccept();
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;
        try {
            loginResp = mUserOperationApi.oneClickLogin(token, accessId, PROVIDER_ALIYUN,
                    mLocalInfo.getHardwareName(), String.valueOf(mLocalInfo.getLongitude()),
                    String.valueOf(mLocalInfo.getLatitude()), "", mBizType,
                    LocalInfo.getInstance().getSmsToken(), null, EzPushUtils.getPushRegisterJson()).execute();
        } catch (VideoGoNetSDKException e) {
            exception = e;
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        // The token is also passed as gatewayPhone, so processLogin stores it as the user phone
        // instead of the phone in the response.
        return processLogin(token, loginResp, exception, token);
    }

    @Override
    public String oneClickRegister(final String captcha, final String phone, final Integer regType, final String verifyCode) throws VideoGoNetSDKException {
        AcceptPrivacyUtil.INSTANCE.checkAccept();
        RegisterSessionInfo sessionInfo;
        try {
            sessionInfo = registerV3(phone, encryptPassword(captcha, false), verifyCode);
        } catch (VideoGoNetSDKException e) {
            // Only the two key error codes are retried; any other error, and any failure of the
            // retry, reaches the caller with the SMS token not yet cleared.
            if (!shouldRetryWithNewKey(e)) {
                throw e;
            }
            LogUtil.w(TAG, "[oneClickRegister] retry with new public key, errCode=" + e.getErrorCode());
            sessionInfo = registerV3(phone, encryptPassword(captcha, true), verifyCode);
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        // A session needs both a session id and a refresh session id; without either, registration
        // fails with code 99999 even though the request succeeded.
        if (null == sessionInfo || TextUtils.isEmpty(sessionInfo.getSessionId()) || TextUtils.isEmpty(sessionInfo.getRfSessionId())) {
            throw new VideoGoNetSDKException("register session is null", 99999);
        }
        // Applies the session the same way a login does and returns the user name, or an empty
        // string if the session has none.
        return applyRegisterSession(phone, sessionInfo);
    }

    @Override
    public String quickLogin(final String username, final String password) throws VideoGoNetSDKException {
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;
        // A separate API instance built with createV3(32) is used for both attempts; area and
        // captcha are sent as empty strings.
        final UserOperationApi customApi = RetrofitFactory.createV3(32)
                .create(UserOperationApi.class);
        try {
            loginResp = customApi.loginV4(username, encryptPassword(password, false), mLocalInfo.getHardwareName(),
                    "", String.valueOf(mLocalInfo.getLongitude()), String.valueOf(mLocalInfo.getLatitude()), mBizType,
                    LocalInfo.getInstance().getSmsToken(), null, null,
                    EzPushUtils.getPushRegisterJson(), "").execute();
        } catch (VideoGoNetSDKException e) {
            exception = e;
            // Same retry rule as login: one more attempt with a refetched key, and only for 101402
            // or 101407.
            if (shouldRetryWithNewKey(e)) {
                LogUtil.w(TAG, "[quickLogin] retry with new public key, errCode=" + e.getErrorCode());
                try {
                    loginResp = customApi.loginV4(username, encryptPassword(password, true), mLocalInfo.getHardwareName(),
                            "", String.valueOf(mLocalInfo.getLongitude()), String.valueOf(mLocalInfo.getLatitude()), mBizType,
                            LocalInfo.getInstance().getSmsToken(), null, null,
                            EzPushUtils.getPushRegisterJson(), "").execute();
                    // Clearing the exception lets processLogin treat the retried response as the
                    // result.
                    exception = null;
                } catch (VideoGoNetSDKException e1) {
                    exception = e1;
                }
            }
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        return processLogin(username, loginResp, exception);
    }

    @Override
    public RegisterSessionInfo register(final String userName, final String password, final String confirmPwd, final String oversea, final String domain, final Integer language, final Integer gender, final String nationality, final String occupation, final String email, final String phone, final String verifyCode) throws VideoGoNetSDKException {
        // Registration checks privacy acceptance first; unlike oneClickRegister, the password and
        // confirmation are sent as passed in, without encryptPassword.
        AcceptPrivacyUtil.INSTANCE.checkAccept();
        String deviceId = mLocalInfo.getHardwareCode();
        String deviceName = mLocalInfo.getHardwareName();
        RegisterInfoResp resp = mUserOperationApi.register(userName, password, confirmPwd,
                oversea, domain, deviceId, deviceName, language, gender, nationality,
                occupation, email, phone, "USER_REGISTRATION", LocalInfo.getInstance().getSmsToken(),
                verifyCode, PROVIDER_ALIYUN, EzPushUtils.getPushRegisterJson()).execute();
        // A missing session becomes an empty RegisterSessionInfo, so this method never returns
        // null; callers must check its fields instead.
        RegisterSessionInfo session = resp.getSessionInfo();
        if (null == session) {
            session = new RegisterSessionInfo();
        }
        // The SMS token is cleared only after a successful request, because a failed execute
        // throws before this line.
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());

        return session;
    }

    @Override
    public BaseRespV3 reopenAccount(final String loginName) throws VideoGoNetSDKException {
        // Returns the raw response for the caller to read.
        return mUserOperationApi.reopenAccount(loginName).execute();
    }

    @Override
    public void reset(final int authMode, final String receiver, final String newPassword, final String authCode) throws VideoGoNetSDKException {
        try {
            mUserOperationApi.resetDown(null, receiver,
                    encryptPassword(newPassword, false),
                    BIZ_TYPE_RESET_PASSWORD_RECEIVED_SMS, mLocalInfo.getHardwareName(), authCode, authMode)
                    .execute();
        } catch (VideoGoNetSDKException e) {
            // Non-key errors are rethrown as they are; a failure of the single retry also
            // propagates to the caller.
            if (!shouldRetryWithNewKey(e)) {
                throw e;
            }
            LogUtil.w(TAG, "[resetDown] retry with new public key, errCode=" + e.getErrorCode());
            mUserOperationApi.resetDown(null, receiver,
                    encryptPassword(newPassword, true),
                    BIZ_TYPE_RESET_PASSWORD_RECEIVED_SMS, mLocalInfo.getHardwareName(), authCode, authMode)
                    .execute();
        }
    }

    @Override
    public void resetV2(String phonePrefix, String newPassword) throws VideoGoNetSDKException {
        try {
            mUserOperationApi.resetUp(phonePrefix,
                    encryptPassword(newPassword, false),
                    BIZ_TYPE_RESET_PASSWORD_MO_SMS,
                    mLocalInfo.getHardwareName(),
                    null)
                    .execute();
        } catch (VideoGoNetSDKException e) {
            // Same single-retry rule as reset.
            if (!shouldRetryWithNewKey(e)) {
                throw e;
            }
            LogUtil.w(TAG, "[resetV2] retry with new public key, errCode=" + e.getErrorCode());
            mUserOperationApi.resetUp(phonePrefix,
                    encryptPassword(newPassword, true),
                    BIZ_TYPE_RESET_PASSWORD_MO_SMS,
                    mLocalInfo.getHardwareName(),
                    null)
                    .execute();
        }
    }

    @Override
    public void unbindThirdAccount(final String arrTypeJson, final String arrBindCodeJson) throws VideoGoNetSDKException {
        // Both arguments are already-serialized JSON strings and are passed through as they are.
        mUserOperationApi.unbindThirdAccount(arrTypeJson, arrBindCodeJson).execute();
    }

    @Override
    public void verifyReferrers(final String checkTxt) throws VideoGoNetSDKException {
        mUserOperationApi.verifyReferrers(checkTxt).execute();
    }

    /**
     * Shared end of every login: with an exception it records the state the failure carries and
     * rethrows it; otherwise it needs a session with both ids, stores it and returns the user
     * name.
     */
    private String processLogin(final String account, final LoginResp response, final VideoGoNetSDKException exception, final String gatewayPhone) throws VideoGoNetSDKException {
        if (null != exception) {
            // The exception's attached object is cast to LoginResp, so any payload attached to a
            // login failure must be one.
            Object data = exception.getObject();
            if (null != data) {
                LoginResp terminalResp = (LoginResp) data;
                if (terminalResp.terminalData != null) {
                    // Terminals are sorted before the terminal data is published, so readers of
                    // TERMINAL_DATA see the sorted list.
                    UserVideoGoNetSDK.getInstance().sortTerminalList(terminalResp.terminalData.terminals);
                    UserVariable.TERMINAL_DATA.set(terminalResp.terminalData);
                    LocalInfo.getInstance().setTempUserId(terminalResp.terminalData.tempId);
                }
                // Terminal status is stored even when terminalData is null, which overwrites any
                // earlier value with the new one, possibly null.
                UserVariable.TERMINAL_STATUS.set(terminalResp.terminalStatus);
                int errCode = terminalResp.meta.code;
                if (errCode == 6002) {
                    mBizType = "TERMINAL_BIND";
                }
                // On 1302 the server address and area id switch to the redirect target, so a
                // repeated login uses the new domain; a missing redirect changes nothing.
                if(errCode == 1302){
                    RedirectInfo redirectInfo=terminalResp.redirectInfos;
                    if(redirectInfo!=null){
                        mLocalInfo.setServAddr(redirectInfo.getDomain());
                        GlobalVariable.AREA_ID.set(terminalResp.redirectInfos.getAreaId());
                    }
                }
                // On 1071 a non-empty tempId is stored globally; an empty one leaves the previous
                // TEMP_ID in place.
                if(terminalResp.meta.code==1071){
                    if(!TextUtils.isEmpty(terminalResp.tempId)){
                        GlobalVariable.TEMP_ID.set(terminalResp.tempId);
                    }
                }
            }
            // The original exception is rethrown only after all the state above is recorded.
            throw exception;
        }
        // mBizType is cleared on every path without an exception, including the "resp is null"
        // failure below.
        mBizType = null;
        // Both sessionId and rfSessionId must be non-empty; otherwise the else branch throws code
        // 99999.
        if ((null != response) && (null != response.sessionInfo)
                && !TextUtils.isEmpty(response.sessionInfo.sessionId)
                && !TextUtils.isEmpty(response.sessionInfo.rfSessionId)) {
            if ((null != response) && (null != response.sessionInfo)) {
                OblatixLog.login(response.sessionInfo.userId, response.sessionInfo.sessionId);
                LocalInfo.getInstance().setUserID(response.sessionInfo.userId);
                LocalInfo.getInstance().setGlobalUserName(response.sessionInfo.userName);
                String saveAccount;
                // A gateway phone takes priority: oneClickLogin passes its token here, while the
                // three-argument form passes null and falls back to response.phone.
                if (!TextUtils.isEmpty(gatewayPhone)) {
                    saveAccount = gatewayPhone;
                } else {
                    saveAccount = response.phone;
                }
                // An empty account leaves the stored user phone untouched instead of clearing it.
                if (!TextUtils.isEmpty(saveAccount)) {
                    LocalInfo.getInstance().setUserPhone(saveAccount);
                }
                String userConfig = response.userConfig;
                // A null userConfig keeps the previous USERCONFIG value.
                if (userConfig != null) {
                    GlobalVariable.USERCONFIG.set(userConfig);
                }
                GlobalVariable.AUTH_TYPE.set(response.sessionInfo.authType);

                // The refresh session id, the session id used by VideoGoNetSDK and the refresh
                // time are stored together, so the session and its timestamp stay in step.
                LocalInfo.getInstance().setRfSessionID(response.sessionInfo.rfSessionId);
                VideoGoNetSDK.getInstance().setSessionID(response.sessionInfo.sessionId);
                GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis());
                UserVariable.TERMINAL_STATUS.set(response.terminalStatus);
            }
            Observable.defer(new Callable<ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> call() {
                            return Observable.just(false);
                        }

                    }
            )
                    .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                    });

            // Only international builds apply the redirect info after a successful login; on
            // failure the 1302 branch above applies it in all builds.
            if (Config.IS_INTL) {
                RedirectInfo redirectInfo=response.redirectInfos;
                if(redirectInfo!=null){
                    mLocalInfo.setServAddr(redirectInfo.getDomain());
                    GlobalVariable.AREA_ID.set(response.redirectInfos.getAreaId());
                }
            }
            // Gray-config loading is best effort: any Throwable is logged and swallowed, so login
            // still returns the user name.
            try {
                GrayConfigType enableLog = GrayConfigType.LOG_ENABLE;
                GrayConfigType uploadLog = GrayConfigType.LOG_UPLOAD;
                GrayConfigType cacheLog = GrayConfigType.LOG_CACHE;
                GrayConfigType httpApiLog = GrayConfigType.HTTP_API_LOG;
                GrayConfigType pullLog = GrayConfigType.LOG_PULL_SWITCH;
                GrayConfigType cloudEnable = GrayConfigType.CLOUD_DISK_ENABLE;
                // Six config types are fetched remotely in one call; their values are then read
                // back from the same enum constants.
                GrayConfigRepository.getGrayConfig(new GrayConfigType[]{enableLog, uploadLog, cacheLog, httpApiLog, pullLog, cloudEnable}).remote();

                // The HTTP API log flag is saved in shared preferences, while the log-enable flag
                // is applied to LogUtil straight away.
                GlobalVariable.getSharedPreferences().putBoolean("HTTP_API_LOG", httpApiLog.getBooleanConfig());
                LogUtil.setLogEnable(enableLog.getBooleanConfig());
                String pullLogPath = pullLog.getStringConfig();
                // The pull-log path is stored as received; the log line records only whether it is
                // empty, not its value.
                GlobalVariable.LOG_PULL_SWITCH.set(pullLogPath);
                LogUtil.i(TAG, "[UserOperationRemoteDataSource/processLogin] 回写日志拉取灰度 path=manual isEmpty=" +
                        TextUtils.isEmpty(pullLogPath));

                boolean enableCloudDisk = cloudEnable.getBooleanConfig();
                GlobalVariable.CLOUD_DISK_ENABLE.set(enableCloudDisk);
                LogUtil.i(TAG, "[UserOperationRemoteDataSource/processLogin] 云盘功能开关灰度=" + enableCloudDisk);
            } catch (Throwable throwable) {
                LogUtil.w(TAG, throwable);
            }
            // The returned name comes from sessionInfo, not from the account argument.
            return response.sessionInfo.userName;
        } else {
            throw new VideoGoNetSDKException("resp is null", 99999);
        }
    }


    //登录
    private String processLogin(final String username, final LoginResp response, final VideoGoNetSDKException exception) throws VideoGoNetSDKException {
        // Passes a null gateway phone, so the saved phone comes from the response.
        return processLogin(username, response, exception, null);
    }

    /**
     * Session setup for registration, like the success branch of processLogin but with no gray
     * config or redirect handling; the username argument is the phone stored as user phone.
     */
    private String applyRegisterSession(final String username, final RegisterSessionInfo session) {
        // A null user name or auth type becomes an empty string, so the stored values and the
        // return value are never null.
        String userName = session.getUserName() == null ? "" : String.valueOf(session.getUserName());
        String authType = session.getAuthType() == null ? "" : String.valueOf(session.getAuthType());

        OblatixLog.login(session.getUserId(), session.getSessionId());
        LocalInfo.getInstance().setUserID(session.getUserId());
        LocalInfo.getInstance().setGlobalUserName(userName);
        LocalInfo.getInstance().setUserPhone(username);
        GlobalVariable.AUTH_TYPE.set(authType);
        LocalInfo.getInstance().setRfSessionID(session.getRfSessionId());
        VideoGoNetSDK.getInstance().setSessionID(session.getSessionId());
        GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis());
        LogUtil.i(TAG, "[oneClickRegister] session applied, userId=" + session.getUserId());
        return userName;
    }

    /**
     * 一键注册 V3，返回 sessionInfo。
     */
    private RegisterSessionInfo registerV3(final String phone, final String encryptedPassword,
                                           final String verifyCode) throws VideoGoNetSDKException {
        // Registration request with fixed empty or null optional fields and the USER_REGISTRATION
        // biz type; the returned session may be null, which oneClickRegister checks.
        RegisterInfoResp resp = mUserOperationApi.registerV3(phone, encryptedPassword,
                "", mLocalInfo.getHardwareName(), "",
                null, null, null, "USER_REGISTRATION",
                LocalInfo.getInstance().getSmsToken(), verifyCode, PROVIDER_ALIYUN, null,
                EzPushUtils.getPushRegisterJson()).execute();
        return resp.getSessionInfo();
    }

    /** 是否为需要换新公钥重试的错误码（101402 / 101407）。 */
    private static boolean shouldRetryWithNewKey(final VideoGoNetSDKException e) {
        // A null exception means no retry.
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 101402 || code == 101407;
    }

    /** 用当前缓存的（或刚拉取的）公钥加密密码，加密失败时抛异常。 */
    private String encryptPassword(final String rawPassword, final boolean forceRefreshKey) throws VideoGoNetSDKException {
        // The force flag is false on first attempts and true on retries; an empty ciphertext fails
        // with code 99999 instead of sending an empty password.
        String publicKey = obtainPublicKey(forceRefreshKey);
        String encPassword = RsaUtil.encryptPassword(rawPassword, publicKey);
        if (TextUtils.isEmpty(encPassword)) {
            throw new VideoGoNetSDKException("encrypt password failed",
                    99999);
        }
        return encPassword;
    }

    /** 非强制刷新且已有公钥时直接返回缓存；否则向服务端拉取并缓存。 */
    private String obtainPublicKey(final boolean forceRefresh) throws VideoGoNetSDKException {
        // The volatile field is read once into a local, so the check and the return use the same
        // value.
        String publicKey = sPublicKey;
        if (!forceRefresh && !TextUtils.isEmpty(publicKey)) {
            return publicKey;
        }
        // Any exception from this fetch propagates out of encryptPassword to the calling request
        // path.
        PublicKeyResp resp = mUserOperationApi.getPublicKey().execute();
        String fetched = (resp == null) ? null : resp.publicKey;
        if (TextUtils.isEmpty(fetched)) {
            LogUtil.e(TAG, "[publickey] publicKey is empty");
            throw new VideoGoNetSDKException("public key is null",
                    99999);
        }
        // The new key is cached only after it is confirmed non-empty, so an empty response never
        // replaces a working key.
        sPublicKey = fetched;
        LogUtil.i(TAG, "[publickey] fetched, length=" + fetched.length());
        return fetched;
    }
}
