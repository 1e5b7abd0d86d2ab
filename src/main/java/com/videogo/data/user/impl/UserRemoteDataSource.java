/*
 * Wraps the account server's user endpoints for login, session refresh, verification codes,
 * terminal (device binding) management, privacy flags and profile data. Most methods run one
 * blocking call through the v3 Retrofit API and return a field of the response. Methods that
 * change login state also write to shared process-wide state: the LocalInfo singleton,
 * GlobalVariable and UserVariable holders, the local UserRepository copy and EventBus. Both login
 * entry points catch the call's exception, clear the SMS token and save the push registration
 * JSON, then pass everything to processLogin. processLogin stores the session, or records terminal
 * and redirect data before rethrowing.
 */
package com.videogo.data.user.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.videogo.constant.Config;
import com.videogo.data.UserVariable;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.user.UserDataSource;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.GetUserInfoDoneEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.http.api.v3.UserApi;
import com.videogo.http.bean.user.TerminalStatusResp;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.FaceVerifyStatusResp;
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
import com.videogo.http.bean.v3.user.TerminalsResp;
import com.videogo.http.bean.v3.user.UnLoginVerifyCodeResp;
import com.videogo.http.bean.v3.user.UserInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.restful.UserVideoGoNetSDK;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.DeviceTokenInfo;
import com.videogo.model.v3.user.EncryptedUserInfo;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserDataMgr;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Remote half of the user data source; the save and delete hooks at the end do nothing here, so
 * persistence goes through UserRepository's local side.
 */
public class UserRemoteDataSource extends BaseDataSource implements UserDataSource {
    private static final String TAG = "UserRemoteDataSource";
    /**
     * Client for the v3 endpoints; almost every method uses this one.
     */
    private UserApi mUserApi;
    /**
     * Client for the older API package; only getTerminalStatus uses it.
     */
    private com.videogo.http.api.UserApi mUserApiV2;
    /**
     * Cached LocalInfo singleton; some methods read it through this field and others call
     * LocalInfo.getInstance() directly, and both reach the same instance.
     */
    private LocalInfo mLocalInfo;

    /**
     * Builds both API clients once from their RetrofitFactory variants, so each data source
     * instance reuses them for all calls.
     */
    public UserRemoteDataSource(BaseRepository repository) {
        super(repository);
        mUserApi = RetrofitFactory.createV3().create(UserApi.class);
        mUserApiV2 = RetrofitFactory.create().create(com.videogo.http.api.UserApi.class);
        mLocalInfo = LocalInfo.getInstance();
    }

    /**
     * Shared by getUserInfo and getAutoUpgradeInfo, so either call refreshes both records and the
     * local copies as a side effect. The user id comes from LocalInfo, not the response. Avatar,
     * phone and referral are published, and GetUserInfoDoneEvent is posted, only when userInfo is
     * present. Both local saves run even when a part is null.
     */
    private UserInfoResp getUserInfoResp() throws VideoGoNetSDKException {
        String userId = LocalInfo.getInstance().getUserID();
        UserInfoResp userInfoResp = mUserApi.getUserInfo().execute();
        UserInfo userInfo = userInfoResp.userInfo;
        if (userInfo != null) {
            userInfo.setUserId(userId);//底层没有返回，反向赋值
            GlobalVariable.USER_AVATAR_PATH.set(userInfoResp.userInfo.getAvatarPath());
            LocalInfo.getInstance().setUserPhone(userInfoResp.userInfo.getPhone());
            LocalInfo.getInstance().setUserReferral(userInfoResp.userInfo.getReferral());
            EventBus.getDefault().post(new GetUserInfoDoneEvent());
        }
        AutoUpgradeInfo userAutoUpgradeInfo = userInfoResp.userAutoUpgradeInfo;
        if (userAutoUpgradeInfo != null) {
            userAutoUpgradeInfo.setUserId(userId);//底层没有返回，反向赋值
        }
        //存一份本地
        UserRepository.saveUserInfo(userInfoResp.userInfo).local();
        UserRepository.saveAutoUpgradeInfo(userInfoResp.userAutoUpgradeInfo).local();
        return userInfoResp;

    }

    /**
     * Turns a login response or failure into stored session state and returns the user name. On
     * failure the exception's payload, if it is a LoginResp, is mined for terminal data, terminal
     * status, redirect domain (code 1302) and temp id (code 1071 with a non-empty tempId), and the
     * same exception is then always rethrown. On success it needs both sessionId and rfSessionId
     * non-empty; otherwise code 99999 is thrown, so a null response and a partial one fail the
     * same way.
     */
    private String processLogin(String account, LoginResp loginResp, VideoGoNetSDKException e) throws VideoGoNetSDKException {
        if (e != null) {
            LoginResp errorResp = (LoginResp) e.getObject();
            if (errorResp != null) {
                if (errorResp.terminalData != null) {
                    // Sorting happens before the data is published, so readers of TERMINAL_DATA
                    // see the ordered list.
                    UserVideoGoNetSDK.getInstance().sortTerminalList(errorResp.terminalData.terminals);
                    UserVariable.TERMINAL_DATA.set(errorResp.terminalData);
                    LocalInfo.getInstance().setTempUserId(errorResp.terminalData.tempId);
                }
                //保存login返回的终端状态
                UserVariable.TERMINAL_STATUS.set(errorResp.terminalStatus);

                // The error payload's meta is read without a null check, so a LoginResp payload
                // must carry meta.
                if (errorResp.meta.code == 1302) {
                    //海外逻辑设置取redirectInfos
                    if (errorResp.redirectInfos != null) {
                        mLocalInfo.setServAddr(errorResp.redirectInfos.getDomain());
                        GlobalVariable.AREA_ID.set(errorResp.redirectInfos.getAreaId());
                    }
                }

                if (errorResp.meta.code == 1071 && !TextUtils.isEmpty(errorResp.tempId)) {
                    GlobalVariable.TEMP_ID.set(errorResp.tempId);
                }

            }
            throw e;
        }

        if (loginResp != null && loginResp.sessionInfo != null && !TextUtils.isEmpty(loginResp.sessionInfo.sessionId) &&!TextUtils.isEmpty(loginResp.sessionInfo.rfSessionId)) {
            //上报数据
            OblatixLog.login(loginResp.sessionInfo.userId, loginResp.sessionInfo.sessionId);
            // Identity and session ids are stored before the osshop and gray-config steps below,
            // so those steps can rely on the logged-in user.
            LocalInfo.getInstance().setUserID(loginResp.sessionInfo.userId);
            LocalInfo.getInstance().setGlobalUserName(loginResp.sessionInfo.userName);//添加兼容
            if (!TextUtils.isEmpty(loginResp.phone)) {
                LocalInfo.getInstance().setUserPhone(loginResp.phone);
            }
            String userConfigStr = loginResp.userConfig;
            if (userConfigStr != null) {
                GlobalVariable.USERCONFIG.set(userConfigStr);
            }
            // The refresh session id goes to LocalInfo and the session id to VideoGoNetSDK. The
            // timestamp recorded below is the base the session refresh timing is measured from.
            GlobalVariable.AUTH_TYPE.set(loginResp.sessionInfo.authType);
            LocalInfo.getInstance().setRfSessionID(loginResp.sessionInfo.rfSessionId);
            VideoGoNetSDK.getInstance().setSessionID(loginResp.sessionInfo.sessionId);
            GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis());// 记录updateSession的时间戳
            //保存login返回的终端状态
            UserVariable.TERMINAL_STATUS.set(loginResp.terminalStatus);
            //保存本地，供其他地方使用
            UserDataMgr.updateUserInfoCache(loginResp);
            // Copied to a final local so the anonymous observer can capture it.
            final String userId = loginResp.sessionInfo.userId;
            //osshop账号标记固定为false，在主线程写回缓存
            Observable.defer(new Callable<ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> call() throws Exception {
                    return Observable.just(false);
                }
            })
                    .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Runs on the main thread via observeOn; the onError branch below also
                            // writes false, so the flag ends false on both paths.
                            UserDataMgr.updateUserCacheOStore(userId, aBoolean);
                            LocalInfo.getInstance().setOsShopAccount(aBoolean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LocalInfo.getInstance().setOsShopAccount(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // On international builds a success can also carry redirectInfos, which moves the
            // server address and area id just as the 1302 error path does.
            if (Config.IS_INTL) {
                //海外逻辑设置取redirectInfos
                if (loginResp.redirectInfos != null) {
                    mLocalInfo.setServAddr(loginResp.redirectInfos.getDomain());
                    GlobalVariable.AREA_ID.set(loginResp.redirectInfos.getAreaId());
                }
            }

            // Gray config is best-effort: any Throwable from the fetch or the copies below is
            // logged and swallowed, so a login that already succeeded still returns the user name.
            try {
                GrayConfigType[] types = new GrayConfigType[]{
                        GrayConfigType.LOG_ENABLE,
                        GrayConfigType.LOG_UPLOAD,
                        GrayConfigType.LOG_CACHE,
                        GrayConfigType.HTTP_API_LOG,
                        GrayConfigType.LOG_PULL_SWITCH,
                        GrayConfigType.WATERMARK_URL,
                        GrayConfigType.CLOUD_DISK_ENABLE
                };
                // The remote fetch has to finish before the getters below run, because each copies
                // a value into a global or preference.
                GrayConfigRepository.getGrayConfig(types).remote();
                //回填Http请求的日志开关
                GlobalVariable.getSharedPreferences().putBoolean("HTTP_API_LOG",
                        GrayConfigType.HTTP_API_LOG.getBooleanConfig());
                LogUtil.setLogEnable(GrayConfigType.LOG_ENABLE.getBooleanConfig());
                final String logPullSwitch = GrayConfigType.LOG_PULL_SWITCH.getStringConfig();
                GlobalVariable.LOG_PULL_SWITCH.set(logPullSwitch);
                LogUtil.i(TAG, "[UserRemoteDataSource/processLogin] 回写日志拉取灰度 " +
                        "path=manual isEmpty=" + TextUtils.isEmpty(logPullSwitch));
                final String watermarkUrl = GrayConfigType.WATERMARK_URL.getStringConfig();
                GlobalVariable.WATERMARK_URL.set(watermarkUrl);
                LogUtil.i(TAG, "[LoginServiceImpl/loginSubTask] 水印图片地址灰度 " +
                        "isEmpty=" + TextUtils.isEmpty(watermarkUrl));

                final boolean cloudDiskEnable =
                        GrayConfigType.CLOUD_DISK_ENABLE.getBooleanConfig();
                GlobalVariable.CLOUD_DISK_ENABLE.set(cloudDiskEnable);
                LogUtil.i(TAG, "[UserRemoteDataSource/processLogin] " +
                        "云盘功能开关灰度=" + cloudDiskEnable);
            } catch (Throwable ex) {
                LogUtil.w(TAG, ex);
            }
            return loginResp.sessionInfo.userName;
        } else {
            throw new VideoGoNetSDKException("resp is null", 99999);
        }
    }

    /**
     * Orders terminals in place in three passes. Collections.sort is stable, so the second pass
     * keeps the Bind group first and only reorders entries with equal sign types by
     * CommonUtils.dateCompare on lastModifytime. Example: [A unbound, B Bind, C Bind] becomes [B,
     * C, A] after the first pass. The second pass may swap B and C. If A's sign equals this
     * phone's hardware code, A then moves to the front, giving [A, …]. A null list is left as is.
     */
    private void sortTerminalList(List<Terminal> terminals) {
        if (terminals == null) {
            return;
        }

        //按终端类型排序
        Collections.sort(terminals, new Comparator<Terminal>() {
            @Override
            public int compare(Terminal o1, Terminal o2) {
                String signType1 = o1.getSignType();
                String signType2 = o2.getSignType();
                // Only the exact string "Bind" counts as bound, and null sign types fall into the
                // unbound group.
                boolean firstBound = "Bind".equals(signType1);
                boolean secondBound = "Bind".equals(signType2);
                if (firstBound == secondBound) {
                    return 0;
                } else {
                    if (firstBound) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });

        //按照lastModifyTime排序
        Collections.sort(terminals, new Comparator<Terminal>() {
            @Override
            public int compare(Terminal o1, Terminal o2) {
                if (TextUtils.equals(o1.getSignType(), o2.getSignType())) {
                    return CommonUtils.dateCompare(o1.getLastModifytime(), o2.getLastModifytime());
                }
                return 0;
            }
        });
        //如果本手机是第一方终端，则排在第一位
        String id = LocalInfo.getInstance().getHardwareCode();
        for (Terminal temp : terminals) {
            if (TextUtils.equals(id, temp.getSign())) {
                // Removing inside the for-each is only safe because the loop breaks right after,
                // before the iterator advances again.
                terminals.remove(temp);
                terminals.add(0, temp);
                break;
            }
        }
    }

    /**
     * Binding by user id, with the fixed "TERMINAL_BIND" business type.
     */
    @Override
    public void bindTerminal(String userId, String sign, String name) throws VideoGoNetSDKException {
        mUserApi.bindTerminal(userId, sign, name, "TERMINAL_BIND").execute();
    }

    /**
     * Same bind, keyed by email, with an extra fixed argument of 3.
     */
    @Override
    public void bindTerminalByEmail(String email, String sign, String name) throws VideoGoNetSDKException {
        mUserApi.bindTerminalByEmail(email, sign, name, "TERMINAL_BIND", 3).execute();
    }

    @Override
    public void changeEmail(String oldEmail, String newEmail, String password) throws VideoGoNetSDKException {
        mUserApi.changeEmail(oldEmail, newEmail, password, "UPDATE_EMAIL_VALIDATE_OLD_PHONE").execute();
    }

    /**
     * After the server call succeeds, the phone value in LocalInfo and in the locally saved
     * UserInfo is set to the oldPhone argument. getUserInfo().local() is dereferenced without a
     * null check, so a local record must already exist.
     */
    @Override
    public void changePhoneNumber(String oldPhone, String newPhone, String checkCode, int countryCode) throws VideoGoNetSDKException {
        mUserApi.changePhoneNumber(oldPhone, newPhone, checkCode, countryCode).execute();
        LocalInfo.getInstance().setUserPhone(oldPhone);
        UserInfo userInfo = UserRepository.getUserInfo().local();
        userInfo.setPhone(oldPhone);
        UserRepository.saveUserInfo(userInfo).local();
    }

    /**
     * The nonce is a fresh random int turned into text, so it may be negative, e.g. "-1579837463".
     */
    @Override
    public void checkEmailAuthentication(String email) throws VideoGoNetSDKException {
        String nonce = String.valueOf(new Random().nextInt());
        mUserApi.checkEmailAuthentication(email, nonce).execute();
    }

    /**
     * Returns the server's read flag as an int; the method does not interpret it.
     */
    @Override
    public int checkPrivacyUpdate() throws VideoGoNetSDKException {
        PrivacyPolicyReadResp resp = mUserApi.checkPrivacyUpdate().execute();
        return resp.read;
    }

    /**
     * Signs go as one comma-joined string, e.g. ["s1","s2"] becomes "s1,s2", and the current
     * hardware code is sent as the requesting terminal.
     */
    @Override
    public void deleteTerminal(List<String> signs) throws VideoGoNetSDKException {
        mUserApi.deleteTerminal(mLocalInfo.getHardwareCode(), TextUtils.join(",", signs)).execute();
    }

    /**
     * Email-keyed deletion for the pre-login flow: it uses the temp user id saved by
     * processLogin's error path plus this phone's hardware code and name.
     */
    @Override
    public void deleteTerminalByEmail(List<String> signs, String email) throws VideoGoNetSDKException {
        mUserApi.deleteTerminalByEmail(mLocalInfo.getTempUserId(), mLocalInfo.getHardwareCode(), mLocalInfo.getHardwareName(), email, "TERMINAL_DELETE", TextUtils.join(",", signs), 3).execute();
    }

    /**
     * Returns the response's meta code rather than throwing on it, so the caller decides what each
     * code means.
     */
    @Override
    public int getAuthInitInfo(String phone, Integer countryCode, String type, String sign) throws VideoGoNetSDKException {
        SendCheckCodeByMtUnloginResp resp = mUserApi.getAuthInitInfo(phone, countryCode, type, sign).execute();
        return resp.meta.code;
    }

    /**
     * Goes through getUserInfoResp, so it also refreshes and stores the user info.
     */
    @Override
    public AutoUpgradeInfo getAutoUpgradeInfo() throws VideoGoNetSDKException {
        UserInfoResp userInfoResp = getUserInfoResp();
        return userInfoResp.userAutoUpgradeInfo;
    }

    /**
     * Keeps the returned smsToken in LocalInfo for loginByVerify to send later, and returns the
     * phone echoed by the server; an empty string when the response is null.
     */
    @Override
    public String getCheckCode(String phone, int countryCode, String sign, String appId) throws VideoGoNetSDKException {
        UnLoginVerifyCodeResp resp = mUserApi.getCheckCode(phone, countryCode, sign, appId).execute();
        if (resp != null) {
            LocalInfo.getInstance().setSmsToken(resp.smsToken);
            return resp.phone;
        }
        return "";
    }

    @Override
    public void getCheckCodeByEcho(String phone, int countryCode, String osKey) throws VideoGoNetSDKException {
        mUserApi.getCheckCodeByEcho(phone, countryCode, osKey).execute();
    }

    @Override
    public EncryptedUserInfo getEncryptedUserInfo(String spId) throws VideoGoNetSDKException {
        EncryptedUserInfoResp encryptedUserInfoResp = mUserApi.getEncryptedUserInfo(spId).execute();
        return encryptedUserInfoResp.encryptedUserInfo;
    }

    /**
     * The stream belongs to the ResponseBody, so the caller must read and close it.
     */
    @Override
    public InputStream getExportUserInfo() throws VideoGoNetSDKException {
        ResponseBody responseBody = mUserApi.getExportUserInfo().execute();
        return responseBody.byteStream();
    }

    /**
     * The provider argument is fixed to "aliyun".
     */
    @Override
    public MobileInfoResp getMobile(String loginMode) throws VideoGoNetSDKException {
        return mUserApi.getMobile(loginMode, "aliyun").execute();
    }

    @Override
    public int getSpServices(String spId) throws VideoGoNetSDKException {
        GetSpServicesResp resp = mUserApi.getSpServices(spId).execute();
        return resp.spStatus;
    }

    /**
     * Older-API variant of obtainTerminalStatus: it converts the v2 bean into the model
     * TerminalStatus and publishes it to UserVariable.TERMINAL_STATUS before returning it.
     */
    @Override
    public TerminalStatus getTerminalStatus() throws VideoGoNetSDKException {
        TerminalStatusResp terminalStatusResp = mUserApiV2.getTerminalStatus(mLocalInfo.getHardwareCode()).execute();
        com.videogo.restful.bean.resp.TerminalStatus terminalStatus = terminalStatusResp.terminalStatus;
        TerminalStatus terminalStatus2 = new TerminalStatus(terminalStatus);
        UserVariable.TERMINAL_STATUS.set(terminalStatus2);
        return terminalStatus2;
    }

    /**
     * Page arguments are passed through unchanged, and the page's list is sorted in place by
     * sortTerminalList before it is returned.
     */
    @Override
    public List<Terminal> getTerminals(Integer currentPage, Integer pageSize) throws VideoGoNetSDKException {
        TerminalsResp resp = mUserApi.getTerminals(currentPage, pageSize).execute();
        List<Terminal> terminals = resp.terminals;
        sortTerminalList(terminals);//排序
        return terminals;
    }

    @Override
    public int getUserDeviceSpStatus(String deviceSerial, String spId) throws VideoGoNetSDKException {
        GetUserDeviceSpStatusResp resp = mUserApi.getUserDeviceSpStatus(deviceSerial, spId).execute();
        return resp.deviceSpStatus;
    }

    /**
     * Missing response or data counts as not enabled.
     */
    @Override
    public boolean getUserFaceVerifyStatus() throws VideoGoNetSDKException {
        FaceVerifyStatusResp resp = mUserApi.getUserFaceVerifyStatus().execute();
        if (resp != null && resp.data != null) {
            return resp.data.enabled;
        }
        return false;
    }

    /**
     * Goes through getUserInfoResp, so it also refreshes the auto-upgrade info and posts
     * GetUserInfoDoneEvent.
     */
    @Override
    public UserInfo getUserInfo() throws VideoGoNetSDKException {
        return getUserInfoResp().userInfo;
    }

    @Override
    public DeviceTokenInfo getUserToken() throws VideoGoNetSDKException {
        DeviceTokenInfoResp deviceTokenInfoResp = mUserApi.getUserToken().execute();
        return deviceTokenInfoResp.deviceTokenInfo;
    }

    @Override
    public int isAgreePrivacyPolicy() throws VideoGoNetSDKException {
        PrivacyPolicyAgreeResp resp = mUserApi.isAgreePrivacyPolicy().execute();
        return resp.agreeLabel;
    }

    /**
     * The failure is held instead of propagating, so the SMS token is cleared and the push
     * registration JSON is saved whether login succeeded or not. processLogin then rethrows the
     * failure or stores the session. The smsToken sent here is the one saved by getCheckCode or
     * sendCheckCode.
     */
    @Override
    public String loginByVerify(String accountCode, String countryCode, String verifyCode, String password, int checkLoginFlag) throws VideoGoNetSDKException {
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;
        try {
            loginResp = mUserApi.loginByVerify(mLocalInfo.getHardwareCode(),
                    mLocalInfo.getHardwareName(),
                    verifyCode,
                    countryCode,
                    accountCode,
                    "",
                    String.valueOf(mLocalInfo.getLongitude()),
                    String.valueOf(mLocalInfo.getLatitude()),
                    password,
                    LocalInfo.getInstance().getSmsToken(),
                    EzPushUtils.getPushRegisterJson(),
                    checkLoginFlag
            ).execute();
        } catch (VideoGoNetSDKException e) {
            exception = e;
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        return processLogin(accountCode, loginResp, exception);
    }

    /**
     * Both passwords are sent as MD5 hashes, never in plain text.
     */
    @Override
    public void modPassword(String oldPasswd, String newPasswd) throws VideoGoNetSDKException {
        mUserApi.modPassword(MD5Util.getMD5String(oldPasswd),
                MD5Util.getMD5String(newPasswd)).execute();
    }

    /**
     * v3 variant: the response already holds the model type, so it is published to
     * UserVariable.TERMINAL_STATUS as is.
     */
    @Override
    public TerminalStatus obtainTerminalStatus() throws VideoGoNetSDKException {
        com.videogo.http.bean.v3.user.TerminalStatusResp terminalStatusResp = mUserApi.getTerminalStatus(mLocalInfo.getHardwareCode()).execute();
        TerminalStatus terminalStatus = terminalStatusResp.terminalStatus;
        UserVariable.TERMINAL_STATUS.set(terminalStatus);
        return terminalStatus;
    }

    /**
     * Same capture-then-process order as loginByVerify. The phone is written to LocalInfo only
     * after processLogin returns, so a failed login leaves the stored phone unchanged.
     */
    @Override
    public String phoneLogin(String phone, String verifyCode) throws VideoGoNetSDKException {
        LoginResp loginResp = null;
        VideoGoNetSDKException exception = null;
        try {
            loginResp = mUserApi.phoneLogin(phone, verifyCode).execute();
        } catch (VideoGoNetSDKException e) {
            exception = e;
        }
        LocalInfo.getInstance().setSmsToken("");
        GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", EzPushUtils.getPushRegisterJson());
        String userName = processLogin(phone, loginResp, exception);
        LocalInfo.getInstance().setUserPhone(phone);
        return userName;
    }

    /**
     * Returns the new session id and stores both ids only when the response holds a non-empty
     * refresh session id. Any other success returns null and leaves the stored ids unchanged.
     */
    @Override
    public String refreshSessionV3(String rfSessionId, String sessionId, String userId) throws VideoGoNetSDKException {
        try {
            LogUtil.debugLog(TAG, "refreshSessionV3");
            RefreshSessionInfoResp resp = mUserApi.refreshSessionV3(rfSessionId, EzPushUtils.getPushRegisterJson(), sessionId, userId).execute();
            LogUtil.debugLog(TAG, "mUserApi.refreshSessionV3 ");
            if (resp != null && resp.sessionInfo != null && !TextUtils.isEmpty(resp.sessionInfo.getRefreshSessionId())) {
                LocalInfo.getInstance().setRfSessionID(resp.sessionInfo.getRefreshSessionId());
                LocalInfo.getInstance().setSessionID(resp.sessionInfo.getSessionId());
                return resp.sessionInfo.getSessionId();
            }
        } catch (VideoGoNetSDKException e) {
            LogUtil.debugLog(TAG, "mUserApi.refreshSessionV3 VideoGoNetSDKException");
            e.printStackTrace();
            // For the listed error codes the stored session id is blanked before rethrowing; any
            // other code rethrows with the session untouched.
            switch (e.getErrorCode()) {
                // 这些错误码下清除本地 session
                case 100003:
                case 100004:
                case 100005:
                case 6002:
                case 403:
                case 404:
                case 1016:
                    LocalInfo.getInstance().setSessionID("");
                    break;
                default:
                    break;
            }
            throw e;
        }
        return null;
    }

    /**
     * Like getCheckCode, it keeps the smsToken for the later verify-code login.
     */
    @Override
    public void sendCheckCode(String loginName, Integer areaId, String zoneCode, String bizType) throws VideoGoNetSDKException {
        SendCheckCodeByMtUnloginResp resp = mUserApi.sendCheckCode(loginName, areaId, zoneCode, bizType).execute();
        if (resp != null) {
            LocalInfo.getInstance().setSmsToken(resp.smsToken);
        }
    }

    @Override
    public void sendEmailVerifySms(String email) throws VideoGoNetSDKException {
        mUserApi.sendEmailVerifySms(email).execute();
    }

    @Override
    public void sendEmailVerifySmsNew(String newEmail, String oldEmail) throws VideoGoNetSDKException {
        mUserApi.sendEmailVerifySmsNew(newEmail, oldEmail).execute();
    }

    @Override
    public void sendSmsVerifyCode(int areaId, String phoneNumber) throws VideoGoNetSDKException {
        mUserApi.sendSmsVerifyCode(areaId, phoneNumber).execute();
    }

    /**
     * Any non-null response counts as success; the meta code is not checked, unlike
     * setUserInfoConfirm below.
     */
    @Override
    public boolean setPrivacyRead() throws VideoGoNetSDKException {
        BaseRespV3 baseRespV3 = mUserApi.setPrivacyRead().execute();
        if (baseRespV3 != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setUserInfoConfirm(List<Integer> confirmLabels) throws VideoGoNetSDKException {
        BaseRespV3 baseRespV3 = mUserApi.setUserInfoConfirm(confirmLabels).execute();
        // True only for a non-null response whose meta code is 200.
        return baseRespV3 != null && baseRespV3.meta != null && baseRespV3.meta.code == 200;
    }

    /**
     * Returns true whenever the call does not throw, so failure is reported only by the exception.
     */
    @Override
    public boolean unregisterPush(String account, String sessionId) throws VideoGoNetSDKException {
        mUserApi.unregisterPush(account, sessionId).execute();
        return true;
    }

    @Override
    public void updateTerminalStatus(String token, Integer type) throws VideoGoNetSDKException {
        mUserApi.updateTerminalStatus(token, type).execute();
    }

    @Override
    public void updateUserInfo(String userId) throws VideoGoNetSDKException {
        mUserApi.updateUserInfo(userId).execute();
    }

    /**
     * Overload taking email second, with the same temp-id and hardware fields as
     * deleteTerminalByEmail but without the trailing 3.
     */
    @Override
    public void deleteTerminal(List<String> signs, String email) throws VideoGoNetSDKException {
        mUserApi.deleteTerminal(mLocalInfo.getTempUserId(), mLocalInfo.getHardwareCode(), mLocalInfo.getHardwareName(), email, "TERMINAL_DELETE", TextUtils.join(",", signs)).execute();
    }

    /**
     * No-op here; deleting the cached auto-upgrade record belongs to the local data source.
     */
    @Unimplemented
    @Override
    public void deleteAutoUpgradeInfo(AutoUpgradeInfo autoUpgradeInfo) {

    }

    /**
     * No-op here; deleting the cached user record belongs to the local data source.
     */
    @Unimplemented
    @Override
    public void deleteUserInfo(UserInfo userInfo) {

    }

    /**
     * No-op here; getUserInfoResp stores this record through UserRepository's local side instead.
     */
    @Unimplemented
    @Override
    public void saveAutoUpgradeInfo(AutoUpgradeInfo autoUpgradeInfo) {

    }

    /**
     * No-op here; user info is saved through UserRepository's local side, as getUserInfoResp and
     * changePhoneNumber do.
     */
    @Unimplemented
    @Override
    public void saveUserInfo(UserInfo userInfo) {

    }
}
