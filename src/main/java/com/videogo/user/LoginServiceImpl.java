/*
 * Implements the login service: automatic login that restores the session, password, quick, OAuth
 * and one-click login and registration, logout, and background refresh of configuration and user
 * data. The explicit login paths check network and arguments, call UserOperationRepository, log
 * the push connection result, then call loginAfterTask, which fans refresh work out onto the
 * shared long-lived pool. Automatic login pairs with loginSubTask through loginDone and loginLock,
 * so it can wait for the gray-config write-back. A full logout is first offered to prepare-event
 * subscribers, then performLogout clears state. init must run before any method that uses the
 * instance fields.
 */
package com.videogo.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.data.UserVariable;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.health.UserInfoChangeEvent;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.eventbus.mixedevent.LogoutPrepareEvent;
import com.videogo.eventbus.mixedevent.NativeLogoutPrepareEvent;
import com.videogo.eventbus.userevent.TabConfigEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.log.event.EzPushLoginEvent;
import com.videogo.log.xlog.LogFileUtil;
import com.videogo.main.AppManager;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.configuration.TabConfig;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.security.SecuritySpace;
import com.videogo.user.accountmgt.AccountMgtCtrl;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.login.LoginTask;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.AcceptPrivacyUtil;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CollectionUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.service.LoginService;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Registered under this ARouter path and reached through the LoginService interface. The
 * synchronized login and logout methods share the instance monitor, so only one of them runs at a
 * time; the deferred logout action re-enters that monitor from outside.
 */
@Route(path = "/login/LoginService", extras = 9)
public class LoginServiceImpl implements LoginService {
    public static final String TAG = LoginServiceImpl.class.getSimpleName();

    /**
     * Populated only by init; methods that use these fields hit null if init has not run.
     */
    public LocalInfo localInfo;

    public VideoGoNetSDK netSdk;

    public Context context;

    public AppManager appManager;

    /**
     * Shared long-lived pool for background work; clearTaskWhenLogin stops it during a full
     * logout.
     */
    public ThreadManager.ThreadPoolProxy threadPool;

    // 登录方式, 短信验证码
    public static final String LOGIN_WAY_SMS_CODE = "smsCode";

    /**
     * Set true by loginSubTask when its write-back ends; volatile so the thread in login(boolean)
     * sees the worker's write both before and after waiting.
     */
    public volatile boolean loginDone = false;
    /**
     * Monitor used only for the wait/notify hand-off between login(boolean) and loginSubTask,
     * separate from the instance monitor the synchronized methods hold.
     */
    public final Object loginLock = new Object();

    /**
     * 清除设备缓存信息
     **/
    @Override
    public void clearDevSaveInfo(Context context) {
        LogUtil.debugLog(TAG, "clearDevSaveInfo");
        // Cleanup happens only when saving device info is switched off; otherwise every cached
        // device entry stays.
        if (!localInfo.getIsSaveDevInfo()) {
            String globalUserName = LocalInfo.getInstance().getGlobalUserName();
            // Store names are the global user name plus a suffix, so only the current account's
            // files are cleared; apply() writes the emptied maps in the background.
            SharedPreferences cameraSettings = context.getSharedPreferences(globalUserName + "_devinfo",
                    Context.MODE_PRIVATE);
            cameraSettings.edit().clear().apply();

            cameraSettings = context.getSharedPreferences(globalUserName + "_devinfosafemode", Context.MODE_PRIVATE);
            cameraSettings.edit().clear().apply();

            // These SecuritySpace stores mirror the two preference files above, plus the LAN
            // device space, whose name does not include the user name.
            SecuritySpace.getInstance(context, globalUserName + "_devinfo").clear();
            SecuritySpace.getInstance(context, globalUserName + "_devinfosafemode").clear();
            SecuritySpace.getInstance(context, "lan_device_space").clear();
            // Replaces the cached cloud password map with a new empty map.
            GlobalVariable.CLOUD_PASSWORD_LIST.set(new HashMap<>());
            LogUtil.d("CloudSafeMode", "clearCache");
        }
    }

    @Override
    public void getAreaInfos() {
        // Fetched remotely and asynchronously; a null or empty list leaves the previously cached
        // area list unchanged.
        UserOperationRepository.getAreaInfos().asyncRemote(new AsyncListener<List<AreaInfo>, VideoGoNetSDKException>() {
            @Override
            public void onResult(List<AreaInfo> areaInfoList, From from) {
                // 保存到缓存中
                if (!CollectionUtil.isEmpty(areaInfoList)) {
                    UserVariable.AREA_LIST.set(areaInfoList);
                }
            }
        });
    }


    @Override
    public void getInviteInfoTask() {
    }

    @Override
    public void getSystemConfig() {
        // Runs on the pool because remote() blocks; a failure is only printed, so callers get no
        // signal.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemConfigRepository.getSystemConfig().remote();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getTabConfig() {
        // 先取缓存的配置
        postTabConfigEvent();

        // The cached config is posted first so listeners can update without waiting for the
        // network; the pool task then refreshes it and posts again.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    GrayConfigInfo info = GrayConfigRepository.getGrayConfig(GrayConfigType.TAB_CONFIG).remote();

                    // A null result keeps the cached TAB_CONFIG, and network errors thrown by
                    // remote() land in the catch, so the cache also stays as it was.
                    if (info == null) {
                        return;
                    }

                    // 保存配置信息，发送事件
                    TabConfig tabConfig = JsonUtils.fromJson(info.getSwitchStatus(), TabConfig.class);
                    // postTabConfigEvent re-applies its enable, time-window and icon checks to
                    // this new config before anything is posted.
                    GlobalVariable.TAB_CONFIG.set(tabConfig);
                    postTabConfigEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateMallNativeTabConfigInfo() {
    }


    @Override
    public void updateMallTitleSetting() {
    }

    @Override
    public void getMyAds() {
    }

    @Override
    public void init(Context context) {
        // Resolves the singletons that later calls rely on; the context field is taken from
        // LocalInfo, not from the argument.
        localInfo = LocalInfo.getInstance();
        netSdk = VideoGoNetSDK.getInstance();
        this.context = localInfo.getContext();
        appManager = AppManager.getInstance();
        threadPool = ThreadManager.getLongPool();
    }

    /**
     * 加载图片验证码
     **/
    @Override
    public Drawable loadImageCodeV3(String baseUrl, String indexCode) {
        GetImageCode getImageCodeReq = new GetImageCode();
        getImageCodeReq.setIndexCode(indexCode);
        Drawable codeDrawable = null;
        try {
            // The current time makes each URL unique, so every call fetches a fresh captcha
            // instead of a cached image.
            String verifyImageUrl = baseUrl + "/v3/captcha/?account=" + indexCode + "&random=" + System.currentTimeMillis();
            // submit().get() blocks the calling thread until Glide finishes; on interruption or
            // load failure the exception is printed and null is returned.
            codeDrawable = Glide.with(context).asDrawable().load(verifyImageUrl).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return codeDrawable;
    }

    /**
     * 免登录
     */
    @Override
    public synchronized boolean login(boolean isLoading) {
        LogUtil.i(TAG, " REFRESH_SESSION_TIME = " + GlobalVariable.REFRESH_SESSION_TIME.get());

        boolean ret;
        boolean isOver24hRefresh = false;
        // The session is refreshed only when more than 24 hours (86,400,000 ms) have passed since
        // REFRESH_SESSION_TIME. For example, 25 hours gives 90,000,000 ms and takes this branch,
        // while 23 hours takes the offline branch.
        if (System.currentTimeMillis() - GlobalVariable.REFRESH_SESSION_TIME.get() > 24 * 1000 * 3600) {
            LogUtil.i(TAG, " >24h RefreshSessionUtil.refreshSessionInfo");
            isOver24hRefresh = true;
            // Starts at -1 so that ret below is still true if refreshSessionInfo throws; 0 and -1
            // both give true.
            int errCode = -1;
            try {
                errCode = RefreshSessionUtil.refreshSessionInfo(LocalInfo.getInstance().getRfSessionID());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
                e.printStackTrace();
            }
            //errCode==1时免登录失败
            ret = !(errCode == 1);
        } else {
            //离线登录单独刷新长连接
            if (!EzPushUtils.isEzPushFirstRegisterSuccess()) {
                // Only the push long connection is refreshed here, and only while its first
                // registration is not recorded as successful.
                EzPushUtils.refreshSession();
            }
            ret = true;
        }

        // Reset before loginSubTask is queued, so a true left over from an earlier call cannot
        // skip the wait below.
        loginDone = false;

        LogUtil.i(TAG, " login ret = " + ret + " isLoading = " + isLoading);

        //免登结果回调
        loginSubTask(ret, isLoading);

        //免登后任务
        loginAfterTask("auto");

        // 刷新过会话时，最多等待 3 秒让登录子流程完成
        if (!loginDone && isOver24hRefresh) {
            // loginDone is checked again under loginLock, so a notifyAll that lands between the
            // outer check and wait() is not missed.
            synchronized (loginLock) {
                if (!loginDone) {
                    try {
                        // wait() releases loginLock but not the instance monitor this synchronized
                        // method holds. After 3 seconds, or an interrupt, ret is returned whether
                        // or not the sub-task finished.
                        loginLock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }


    /**
     * 一键登录
     * @param token                 accessToken
     * @param traceId               transactionId
     */
    @Override
    public synchronized String loginByOneClick(String token, String traceId) throws VideoGoNetSDKException {

        // Network is checked before arguments, so with no connection the caller gets code 99991
        // even when arguments are empty; an empty token or traceId gives 99994.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            String netErrorStr = context.getResources().getString(R.string.network_connection_failure);
            throw new VideoGoNetSDKException(netErrorStr, 99991,
                    netErrorStr);
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(traceId)) {
            // 参数错误
            String err = context.getString(R.string.param_error);
            throw new VideoGoNetSDKException(err, 99994, err);
        }
        String loginResp;
        try {
            // get() blocks until the one-click login returns. On failure the error is reported, a
            // push-login event with status 0 is logged, and the same exception is rethrown.
            loginResp = UserOperationRepository.oneClickLogin(token,traceId).get();
        } catch (VideoGoNetSDKException e) {
            CommonUtils.reportError(context, e.getResultDes(), e.getErrorCode());
            OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 0, localInfo.getSessionID(), localInfo.getUserPhone(),"一键登录长连接失败："+e.getResultDes()));
            throw e;
        }

        LogUtil.i(TAG,"一键登录长连接成功，featureCode = "+localInfo.getHardwareCode());
        // 这里登录成功就会去初始化推送  所以找个时机执行就行了
        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
        // Status 1 marks success here, against status 0 on the failure path.
        OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 1, localInfo.getSessionID(), localInfo.getUserPhone(),"一键登录长连接成功"));

        //登录后任务
        loginAfterTask("oneClick");

        // Returns the raw server response string; loginAfterTask has only been queued, so its
        // refreshes may still be running.
        return loginResp;
    }

    /**
     * 一键注册
     * @param pwd       密码
     * @param traceId   transactionId
     * @param info      传递参数
     */
    @Override
    public synchronized String registerByOneClick(String pwd, String traceId, Integer areaId, String info) throws VideoGoNetSDKException {

        // Same checks and codes as one-click login, but info is required too; areaId is passed on
        // without a null check.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            String netErrorStr = context.getResources().getString(R.string.network_connection_failure);
            throw new VideoGoNetSDKException(netErrorStr, 99991,
                    netErrorStr);
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(traceId)|| TextUtils.isEmpty(info)) {
            // 参数错误
            String err = context.getString(R.string.param_error);
            throw new VideoGoNetSDKException(err, 99994, err);
        }
        String registerResp;
        try {
            // The password is sent only as its MD5 hash from getMD5String.
            registerResp = UserOperationRepository.oneClickRegister(MD5Util.getMD5String(pwd), traceId,areaId,info).get();
        } catch (VideoGoNetSDKException e) {
            CommonUtils.reportError(context, e.getResultDes(), e.getErrorCode());
            OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 0, localInfo.getSessionID(), localInfo.getUserPhone(),"一键注册失败："+e.getResultDes()));
            throw e;
        }

        LogUtil.i(TAG,"一键注册成功，featureCode = "+localInfo.getHardwareCode());
        // 这里注册成功就会去初始化推送  所以找个时机执行就行了
        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
        // loginAfterTask then runs tagged oneClickRegister, so its log lines can be told apart
        // from one-click login.
        OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 1, localInfo.getSessionID(), localInfo.getUserPhone(),"一键注册长连接成功"));

        //注册后任务
        loginAfterTask("oneClickRegister");

        return registerResp;
    }

    @Override
    public void startInvatePhoneTask(Activity activity) {
        // Each call builds a new LoginTask bound to the given activity.
        new LoginTask(activity).startInvatePhoneTask();
    }

    /**
     * 带网络检测的登录建立长链接
     */
    @Override
    public String login(String userName, String pwd, String areaCode) throws VideoGoNetSDKException {
        // Delegates with an empty verify code and isQuickLogin false, so either the normal
        // password path or the OAuth path is taken.
        return login(userName, pwd, areaCode, "", false);
    }

    /**
     * 带网络检测的登录建立长链接
     */
    @Override
    public String login(String userName, String pwd, String areaCode, String verifyCode) throws VideoGoNetSDKException {
        // Same as above, but the verify code is passed through; this overload never selects quick
        // login.
        return login(userName, pwd, areaCode, verifyCode, false);
    }

    /**
     * 带网络检测的登录建立长链接
     *
     * @param isQuickLogin 快速登陆验证码校验
     * @param verifyCode 验证码
     */
    public synchronized String login(String userName, String pwd, String areaCode, String verifyCode, boolean isQuickLogin) throws VideoGoNetSDKException {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            String netErrorStr = context.getResources().getString(R.string.network_connection_failure);
            throw new VideoGoNetSDKException(netErrorStr, 99991,
                    netErrorStr);
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            // 参数错误
            String err = context.getString(R.string.param_error);
            throw new VideoGoNetSDKException(err, 99994, err);
        }
        // Privacy acceptance is checked only after the network and argument checks pass, and
        // before any login request is sent.
        AcceptPrivacyUtil.INSTANCE.checkAccept();
        String loginResp;
        try {
            // A non-empty OAuth value in LocalInfo switches to oauthLogin, which receives the
            // password as given and no area code; the other two branches send the password through
            // md5Crypto.
            String oauth = localInfo.getOAuth();
            if (TextUtils.isEmpty(oauth)) {
                //使用新版接口登录接口
                if (isQuickLogin) {
                    //快速登陆接口
                    loginResp = UserOperationRepository.quickLogin(userName, MD5Util.md5Crypto(pwd)).get();
                } else {
                    // Area code and verify code reach only this normal login call; quick login
                    // sends just the user name and the hashed password.
                    loginResp = UserOperationRepository.login(userName, MD5Util.md5Crypto(pwd), verifyCode, areaCode).get();
                }

            } else {
                loginResp = UserOperationRepository.oauthLogin(oauth, userName, pwd, verifyCode).get();
            }

        } catch (VideoGoNetSDKException e) {
            CommonUtils.reportError(context, e.getResultDes(), e.getErrorCode());
            OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 0,localInfo.getSessionID(),localInfo.getUserPhone(),"登录注册长连接失败："+e.getResultDes()));
            throw e;
        }

        LogUtil.i(TAG,"登录注册长连接成功，featureCode = "+localInfo.getHardwareCode()+" pushRegisterJson"+ EzPushUtils.getPushRegisterJson());
        // 这里登录成功就会去初始化推送  所以找个时机执行就行了
        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
        OblatixLog.log(new EzPushLoginEvent(localInfo.getUserName(), 1,localInfo.getSessionID(),localInfo.getUserPhone(),"登录注册长连接成功"));
        // The tag depends only on isQuickLogin, so an OAuth login is tagged password unless that
        // flag was set.
        loginAfterTask(isQuickLogin ? "quick" : "password");

        return loginResp;
    }

    /**
     * 登出操作
     */
    @Override
    public synchronized void logout(final Context context, boolean isCleanUp) {
        // Passes isRemovePassward true, which only takes effect when isCleanUp is true.
        logout(context, isCleanUp, true);
    }

    public final void postTabConfigEvent() {
        // Nothing is posted when no config is cached, when it is disabled, or when now lies
        // outside the start-to-stop window. For example, start 1000, stop 2000 and now 1500
        // passes, but now 2500 returns here.
        TabConfig config = GlobalVariable.TAB_CONFIG.get();
        if (config == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (!config.isEnable() || currentTime < config.getStartTime() || currentTime > config.getStopTime()) {
            return;
        }

        TabConfig.TabItem[] tabitems = config.getTabitems();
        // One item with an empty icon URL stops the post for the whole config, so the event fires
        // only once every item has an icon.
        for (TabConfig.TabItem item : tabitems) {
            if (TextUtils.isEmpty(item.getIconUrl())) {
                return;      // 暂未下载图片
            }
        }

        // Posted on the default EventBus only, unlike the login and logout events, which try
        // HermesEventBus first.
        EventBus.getDefault().post(new TabConfigEvent(config));
    }
    public final void uploadLogs() {
        // Deletion and upload run one after the other in the same pool task, so they never
        // overlap.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                LogFileUtil.deleteExpiredLogFile();
                LogFileUtil.uploadLogFile();
            }
        });
    }

    /**
     * 登录后异步任务
     */
    @Override
    public void taskWhenLogin() {
        LogUtil.debugLog(TAG, "taskWhenLogin");

        // Both calls only queue work on threadPool, so this returns at once.
        checkConfigList();

        uploadLogs();
    }

    /**
     * Static bridges that let companion classes reach instance state and helpers; the need-review
     * observer uses getTag and getLocalInfo.
     */
    public static Context getContext(LoginServiceImpl loginServiceImpl) {
        return loginServiceImpl.context;
    }

    public static void postTabConfigEventFor(LoginServiceImpl loginServiceImpl) {
        loginServiceImpl.postTabConfigEvent();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Same as fetchUserInfo, including its blocking retry with a sleep.
     */
    public static UserInfo loadUserInfo(String loginWay) {
        return fetchUserInfo(loginWay);
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setLoginDone(LoginServiceImpl loginServiceImpl, boolean loginDone) {
        loginServiceImpl.loginDone = loginDone;
        return loginDone;
    }

    public static Object getLoginLock(LoginServiceImpl loginServiceImpl) {
        return loginServiceImpl.loginLock;
    }

    public static void refreshUserInfoTaskFor(LoginServiceImpl loginServiceImpl, String loginWay) {
        loginServiceImpl.refreshUserInfoTask(loginWay);
    }

    public static void refreshNetInfoTaskFor(LoginServiceImpl loginServiceImpl) {
        loginServiceImpl.refreshNetInfoTask();
    }

    public static void downloadAvatarTaskFor(LoginServiceImpl loginServiceImpl) {
        loginServiceImpl.downloadAvatarTask();
    }

    public static LocalInfo getLocalInfo(LoginServiceImpl loginServiceImpl) {
        return loginServiceImpl.localInfo;
    }

    public static AppManager getAppManager(LoginServiceImpl loginServiceImpl) {
        return loginServiceImpl.appManager;
    }

    public final void checkConfigList() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Throttled to once per 12 hours (43,200,000 ms) by OBLATIX_CONFIG_TIME. Five
                    // hours after the last stamp gives 18,000,000 ms and only logs; 13 hours gives
                    // 46,800,000 ms and updates the stamp.
                    long diffTime = System.currentTimeMillis() - GlobalVariable.OBLATIX_CONFIG_TIME.get();
                    //超过12h才更新请求时间
                    if (diffTime > 1000 * 3600 * 12) {
                        LogUtil.errorLog(TAG, "getConfigList:获取配置信息接口调用");
                        // Only the timestamp is written here, which restarts the 12-hour window.
                        GlobalVariable.OBLATIX_CONFIG_TIME.set(System.currentTimeMillis());
                    } else {
                        LogUtil.errorLog(TAG, "getConfigList 距离上次请求时间过短 不请求");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void downloadAvatarTask() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AccountMgtCtrl.downAvatarEvent(false);
            }
        });
    }

    public final void refreshNetInfoTask() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Reads appManager through the static bridge; this is the same as using the field
                // directly.
                getAppManager(LoginServiceImpl.this).refreshNetInfo();
            }
        });
    }

    public final void refreshUserInfoTask(final String loginWay) {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // fetchUserInfo may sleep one second between its two attempts, which is why it
                // runs on the pool.
                UserInfo fresh = fetchUserInfo(loginWay);
                // UserInfoChangeEvent is posted only when a UserInfo came back; null after both
                // attempts posts nothing.
                if (fresh != null) {
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                }
                // Terminal status is requested whether or not user info was fetched; its failure
                // is only logged as a warning with the login way.
                try {
                    UserRepository.obtainTerminalStatus().remote();
                } catch (Exception e) {
                    LogUtil.w(TAG, "[login] way=" + loginWay + ", obtainTerminalStatus failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 登录后操作
     */
    public final void loginAfterTask(final String loginWay) {
        //登录之后 刷新用户相关信息
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on threadPool and queues four more tasks on the same pool, so the
                // LoginEvent below is posted without waiting for user info, net info, system
                // config or the avatar.
                LogUtil.i(TAG, "[login] way=" + loginWay + ", loginAfterTask start");

                //刷新用户信息
                LoginServiceImpl.this.refreshUserInfoTask(loginWay);

                LoginServiceImpl.this.refreshNetInfoTask();

                //获取系统配置
                LoginServiceImpl.this.getSystemConfig();

                downloadAvatarTask();

                // The cookie update runs inline on this worker, before the LoginEvent is posted.
                WebUtil.updateCookie();

                try {
                    LogUtil.d(getTag(), " HermesEventBus.getDefault LoginEvent");
                    // LoginEvent(0) goes through HermesEventBus, and is posted on the default
                    // EventBus only if that throws.
                    HermesEventBus.getDefault().post(new LoginEvent(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(getTag(), " EventBus.getDefault LoginEvent");
                    EventBus.getDefault().post(new LoginEvent(0));
                }
            }
        });
    }

    /***
     * 登录子流程，回写灰度配置，完成后唤醒等待的登录线程
     */
    public final void loginSubTask(final boolean ret, final boolean isLoading) {
        // Runs on the long pool. Every path ends by setting loginDone and notifying loginLock, so
        // a waiting login(boolean) is released when this finishes, or else by its 3-second
        // timeout.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                String mUserId = GlobalVariable.USER_ID.get();
                if (ret) {
                    if (!TextUtils.isEmpty(mUserId)) {
                        // The log-system login is recorded only when a user ID is cached.
                        OblatixLog.login(mUserId, LocalInfo.getInstance().getSessionID());
                    }

                    //gray config
                    try {
                        // Results are read back below by index, so order matters: 0 LOG_ENABLE, 3
                        // HTTP_API_LOG, 4 LOG_PULL_SWITCH, 5 WATERMARK_URL, 6 CLOUD_DISK_ENABLE.
                        // Inserting or reordering types shifts them.
                        GrayConfigType[] grayConfigTypes = new GrayConfigType[]{
                                GrayConfigType.LOG_ENABLE,
                                GrayConfigType.LOG_UPLOAD,
                                GrayConfigType.LOG_CACHE,
                                GrayConfigType.HTTP_API_LOG,
                                GrayConfigType.LOG_PULL_SWITCH,
                                GrayConfigType.WATERMARK_URL,
                                GrayConfigType.CLOUD_DISK_ENABLE
                        };
                        // After the fetch, each value is read from the same enum constants with
                        // getBooleanConfig or getStringConfig.
                        GrayConfigRepository.getGrayConfig(grayConfigTypes).remote();

                        GlobalVariable.getSharedPreferences().putBoolean("HTTP_API_LOG", grayConfigTypes[3].getBooleanConfig());
                        LogUtil.setLogEnable(grayConfigTypes[0].getBooleanConfig());

                        String pullLog = grayConfigTypes[4].getStringConfig();

                        GlobalVariable.LOG_PULL_SWITCH.set(pullLog);
                        LogUtil.i(TAG, "[LoginServiceImpl/loginSubTask] 回写日志拉取灰度 path=auto isEmpty=" + TextUtils.isEmpty(pullLog));

                        //水印图片地址
                        String watermarkUrl = grayConfigTypes[5].getStringConfig();
                        GlobalVariable.WATERMARK_URL.set(watermarkUrl);
                        LogUtil.i(TAG, "[LoginServiceImpl/loginSubTask] 水印图片地址灰度 isEmpty=" + TextUtils.isEmpty(watermarkUrl));

                        //云盘功能开关灰度
                        boolean isCloudDiskOpen = grayConfigTypes[6].getBooleanConfig();
                        GlobalVariable.CLOUD_DISK_ENABLE.set(isCloudDiskOpen);
                        LogUtil.i(TAG, "[LoginServiceImpl/loginSubTask] 云盘功能开关灰度=" + isCloudDiskOpen);

                    } catch (Throwable e) {
                        // Throwable is caught, so a failure in the fetch or any write-back skips
                        // the remaining settings but still reaches the wake-up below.
                        e.printStackTrace();
                    }
                } else if (isLoading) {
                    // 登录失败彻底清理
                    LogUtil.i(TAG, "login !ret && isLoading logout after session cleanup");
                    // Wake login() first: logout() needs the instance monitor that login() holds.
                    setLoginDone(LoginServiceImpl.this, true);
                    synchronized (getLoginLock(LoginServiceImpl.this)) {
                        getLoginLock(LoginServiceImpl.this).notifyAll();
                    }
                    // With ret false and isLoading true, a full logout runs on this worker; with
                    // ret false and isLoading false, nothing is cleared and only the wake-up
                    // follows.
                    logout(LoginServiceImpl.this.context, true);
                }
                // 回写完成,唤醒loginThread
                setLoginDone(LoginServiceImpl.this, true);
                // On the failure path this repeats the earlier wake-up; notifyAll with no waiter
                // does nothing.
                synchronized (getLoginLock(LoginServiceImpl.this)) {
                    getLoginLock(LoginServiceImpl.this).notifyAll();
                }
            }
        });
    }

    /**
     * Order is fixed: raise the logout flag, stop threads and optionally drop the password
     * (cleanup only), clear notifications, unregister push, clear cached data (cleanup only), end
     * the account session, then lower the flag.
     */
    public final void performLogout(Context context, boolean isCleanUp, boolean isRemovePassward) {
        // 标记正在登出
        localInfo.setLogout(true);

        // 先停止所有相关线程
        if (isCleanUp) {
            // Runs only for full cleanup; a session-only logout leaves the pools and the stored
            // password alone.
            clearTaskWhenLogin();

            if (isRemovePassward) {
                // The password is cleared only when both isCleanUp and isRemovePassward are true.
                localInfo.setPassword("");
            }
            // 停止所有线程
            LogUtil.debugLog(TAG, "ThreadManager.stopAll");
            ThreadManager.stopAll();
        }

        // 清空所有通知
        CommonUtils.clearAllNotification(context);

        // 反注册push
        unregisterPush(context);

        if (isCleanUp) {
            // 清除所有缓存
            LogUtil.debugLog(TAG, "Utils.clearData");
            ActivityUtils.clearCacheData(true);
        }
        // 清除会话参数
        logoutAccount(context, isCleanUp);

        // Reached on both the cleanup and session-only paths once every step has returned.
        localInfo.setLogout(false);
    }

    public final void clearTaskWhenLogin() {
        LogUtil.debugLog(TAG, "clearTaskWhenLogin");
        // 停掉线程池
        threadPool.stop();
    }

    public final void unregisterPush(Context context) {
        LogUtil.debugLog(TAG, "unregisterPushAccount");
        try {
            // unRegisterPush
            ActivityUtil.stopPushServer(context);
        } catch (Exception e) {
            // A failure to stop the push service is logged and swallowed, so logout continues.
            e.printStackTrace();
            LogUtil.errorLog(TAG, " push unregisterPushAccount ", e);
        }
    }

    public final void logoutAccount(Context context, boolean isCleanUp) {
        LogUtil.debugLog(TAG, "logoutAccount");

        // When not logged in, the server logout and all session clearing below are skipped,
        // including LogoutEvent.
        if (!localInfo.getIsLogin()) {
            return;
        }
        long time1 = System.currentTimeMillis();

        //通知服务端登出
        try {
            // A failed server logout is only printed; the local session IDs are cleared
            // regardless.
            UserOperationRepository.logout().remote();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        }
        // 清除全局SessionID
        netSdk.setSessionID("");

        localInfo.setRfSessionID("");
        LocalInfo.getInstance().setUserID("");

        LogUtil.debugLog(TAG, "logoutAccount isLogout = " + isCleanUp);

        // Only a full cleanup removes the global user name, ends the log-system session and
        // announces LogoutEvent.
        if (isCleanUp) {
            // 删除全局UserName
            LocalInfo.getInstance().setGlobalUserName("");
            OblatixLog.logout();

            try {
                // Sent through HermesEventBus, falling back to the default EventBus only if that
                // throws; sticky events are removed afterwards either way.
                HermesEventBus.getDefault().post(new LogoutEvent());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new LogoutEvent());
            }

            EventBus.getDefault().removeAllStickyEvents();//退出登录是清理所有粘性事件
        }
    }

    @Override
    public synchronized void logout(final Context context, final boolean isCleanUp, final boolean isRemovePassward) {
        // A session-only logout skips the prepare events and runs performLogout at once, still
        // under this method's monitor.
        if (!isCleanUp) {
            // 仅清会话，不发 prepare 事件
            performLogout(context, false, isRemovePassward);
            return;
        }

        // 先发 prepare 事件给外部（如 Flutter）认领，无人认领则直接执行
        Runnable logoutAction = new Runnable() {
            @Override
            public void run() {
                // The action may run later on another thread, outside this synchronized method, so
                // it takes the instance monitor itself; on a thread already holding the monitor it
                // simply re-enters.
                synchronized (LoginServiceImpl.this) {
                    performLogout(context, true, isRemovePassward);
                }
            }
        };

        LogoutPrepareEvent flutterEvent = new LogoutPrepareEvent(logoutAction);
        try {
            EventBus.getDefault().post(flutterEvent);
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "dispatch Flutter logout prepare event failed", e);
        }
        // isClaimed is read right after post returns, so only a claim made during delivery counts;
        // once claimed, this method does not run logoutAction itself.
        boolean flutterClaimed = flutterEvent.isClaimed();

        // Flutter is offered the logout first; the native event is posted only when Flutter did
        // not claim it.
        if (!flutterClaimed) {
            NativeLogoutPrepareEvent event = new NativeLogoutPrepareEvent(logoutAction);
            try {
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                LogUtil.errorLog(TAG, "dispatch native logout prepare event failed", e);
            }
            boolean nativeClaimed = event.isClaimed();
            // If neither side claimed it, complete() is called on the native event, which carries
            // the same logoutAction.
            if (!nativeClaimed) {
                // 无 native 侧认领，直接执行登出
                event.complete();
            }
        }
    }

    /**
     * Static bridge to performLogout; it takes no lock of its own.
     */
    public static void performLogoutFor(LoginServiceImpl loginServiceImpl, Context context, boolean isCleanUp, boolean isRemovePassward) {
        loginServiceImpl.performLogout(context, isCleanUp, isRemovePassward);
    }

    public static void fetchUserInfoAfterLogin(final String loginWay) {
        // Static counterpart of refreshUserInfoTask without the terminal-status request; runs on
        // the long pool.
        ThreadManager.getLongPool().submit(new Runnable() {
            @Override
            public void run() {
                if (fetchUserInfo(loginWay) != null) {
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                }
            }
        });
    }

    public static UserInfo fetchUserInfo(final String loginWay) {
        // 最多尝试两次，间隔 1 秒
        final int maxAttempts = 2;
        final long attemptIntervalMs = 1000L;
        // Example: attempt 1 throws or returns null, the loop sleeps one second, and attempt 2
        // returns a UserInfo, which is returned. If attempt 2 also fails, the loop ends and null
        // is returned about one second after the first try.
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            if (attempt > 1) {
                try {
                    Thread.sleep(attemptIntervalMs);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns null at once, without making the
                    // second attempt.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            try {
                UserInfo userInfo = UserRepository.getUserInfo().remote();
                // A non-null result ends the loop immediately; only whether the title is empty is
                // logged, not its value.
                if (userInfo != null) {
                    LogUtil.i(TAG, "[login] way=" + loginWay + ", userInfo saved, attempt=" + attempt
                            + ", nicknameEmpty=" + TextUtils.isEmpty(userInfo.getHomeTitle()));
                    return userInfo;
                }
                LogUtil.w(TAG, "[login] way=" + loginWay + ", getUserInfo returned null, attempt=" + attempt);
            } catch (Exception e) {
                LogUtil.w(TAG, "[login] way=" + loginWay + ", getUserInfo failed, attempt=" + attempt + ", err=" + e.getMessage());
            }
        }
        LogUtil.e(TAG, "[login] way=" + loginWay + ", getUserInfo gave up, 本地库没有 UserInfo，个人信息页的昵称与头像会是空的");
        return null;
    }
}
