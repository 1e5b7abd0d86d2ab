/*
 * Runs the app's push long link and its token registration from static state. initEzLongLink hands
 * EzPush an options object and a receiver, whose callbacks track the link status and turn arriving
 * messages into notification intents. refreshToken gives EzPush a vendor token JSON, and
 * refreshPushRegisterJsonToServer uploads it over HTTP on a pool thread, storing what the server
 * accepted under PUSH_REGISTER_JSON to skip repeat uploads. A token that arrives before
 * initEzLongLink is parked in pendingToken and replayed once init finishes. startPushServer and
 * stopPushServer set and clear longLinkRegisterParams, which isNeedReconnect compares against.
 */
package com.videogo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.ezvizlog.OblatixLog;
import com.oblatix.xrouter.XRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.videogo.eventbus.pushuievent.LongLinkStatusEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.client.OblatixHttpClient;
import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.log.LogCall;
import com.videogo.log.event.EzPushInitEvent;
import com.videogo.log.event.EzPushLoginEvent;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.BroadcastUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.IOUtil;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.AppMonitorNavigator;
import com.videogo.xrouter.navigator.MainNavigator;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method is static, and the class has no instance fields, so the object returned by
 * getInstance carries no state of its own.
 */
public class EzPushUtils {
    //手机推送服务器地址
    public static final String DEFAULT_SERVER_ADDRESS = "push.vendor.example";
    //手机推送服务器端口
    public static final int DEFAULT_SERVER_PORT = 8666;
    public static final String TAG = "EzPushUtils";
    /**
     * Created lazily by getInstance with no locking.
     */
    public static EzPushUtils sInstance;
    /**
     * Set only by scheduleRegisterRetry; once non-null, later calls there post nothing more.
     */
    public static Handler refreshHandler;
    public static String sessionId = LocalInfo.getInstance().getSessionID();
    /**
     * Held as soft references, so an entry can report null once its listener has been collected;
     * every access goes through listenerLock.
     */
    public static List<SoftReference<IEzPushListener>> listeners = new ArrayList<SoftReference<IEzPushListener>>();
    public static Object listenerLock = new Object();
    /**
     * Snapshot of the parameters at the last startPushServer; "" after stopPushServer.
     */
    public static String longLinkRegisterParams = "";
    /**
     * Set by refreshToken and cleared when the token upload gets an HTTP success response.
     */
    public static boolean tokenRefreshing = false;
    /**
     * Written on the pool thread that uploads the token and readable from any thread, hence
     * volatile.
     */
    public static volatile boolean v3Push401Flag = false;
    /**
     * Starts at -1, so the first status EzPush reports, unless it is -1 itself, counts as a change
     * and is posted to EventBus.
     */
    public static int longLinkStatus = -1;
    public static boolean initialized = false;
    /**
     * Only the most recent token survives here; a newer early token overwrites an older one.
     */
    public static String pendingToken = null;
    /**
     * Budget for scheduleRegisterRetry; at 1, only one delayed retry is ever scheduled.
     */
    public static int retryCount = 1;
    public static String fakerSession = "FFFAKER_SESSION";
    public static String systemTemPPushData = null;
    public static boolean isCalStopFailCount = false;

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setTokenRefreshing(boolean refreshing) {
        EzPushUtils.tokenRefreshing = refreshing;
        return EzPushUtils.tokenRefreshing;
    }

    public static boolean setIsV3Push401(boolean isV3Push401) {
        EzPushUtils.v3Push401Flag = isV3Push401;
        return isV3Push401;
    }

    /**
     * Called when the token upload returns HTTP success with a body meta code of 404.
     */
    public static void retryRegisterOnNotFound() {
        scheduleRegisterRetry();
    }

    /**
     * 拼接longlink核心模块支持的注册参数
     */
    public static String getLongLinkRegisterParams(Context context) {
        return buildLongLinkRegisterParams(context);
    }

    public static int currentLongLinkStatus() {
        return longLinkStatus;
    }

    public static int setLongLinkStatus(int status) {
        longLinkStatus = status;
        return longLinkStatus;
    }

    /**
     * Reads the domain and port preferences and the session, user and device fields on every call,
     * so the result reflects current values rather than a cached copy.
     */
    public static String buildLongLinkRegisterParams(Context context) {
        //自定义长连接请求地址，优先级高于默认地址
        String serverAddress = GlobalVariable.getSharedPreferences().getString("EZ_PUSH_DOMAIN", DEFAULT_SERVER_ADDRESS);
        int serverPort = GlobalVariable.getSharedPreferences().getInt("EZ_PUSH_PORT", DEFAULT_SERVER_PORT);
        LocalInfo localInfo = LocalInfo.getInstance();
        // Only the MD5 of the session id goes into the string, never the raw id.
        String session = getSessionMd5();
        String userId = localInfo.getUserID();
        String userName = localInfo.getGlobalUserName();
        String userAccount = localInfo.getUserPhone();
        String phoneId = localInfo.getHardwareCode();
        // The trailing separator lets the config path be joined directly with a file name.
        String configPath = context.getFilesDir().getAbsolutePath() + File.separator;


        // Fields are "key: value" pairs joined by ";", e.g. "appid: ...;pushDomain: D;pushPort:
        // 8666;md5Session: M;..." ending with the configPath entry.
        StringBuilder params = new StringBuilder();
        params.append("appid: ")
                .append("YOUR_APP_ID")
                .append(";pushDomain: ")
                .append(serverAddress)
                .append(";pushPort: ")
                .append(serverPort)
                .append(";md5Session: ")
                .append(session)
                .append(";userId: ")
                .append(userId)
                .append(";userName: ")
                .append(userName)
                .append(";userAccount: ")
                .append(userAccount)
                .append(";phoneId: ")
                .append(phoneId)
                .append(";configPath: ")
                .append(configPath);
        String data = params.toString();
        LogUtil.d(TAG, "开始执行 getLongLinkRegisterParams:" + data);
        return data;
    }

    public static EzPushUtils getInstance() {
        if (sInstance == null) {
            sInstance = new EzPushUtils();
        }

        return sInstance;
    }

    /**
     * Gson target for each element of the token JSON array parsed in submitPushToken: a channel
     * number and that channel's registration string.
     */
    public class PushChannel {
        public int channel;
        public String channelRegisterJson;

        public int getChannel() {
            return channel;
        }

        public String getChannelRegisterJson() {
            return channelRegisterJson;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setChannelRegisterJson(String channelRegisterJson) {
            this.channelRegisterJson = channelRegisterJson;
        }
    }

    public static int getLongLinkStatus() {
        return longLinkStatus;
    }

    /**
     * Returns EzPush's register token JSON or, when it is null or empty, a one-element array
     * holding {"channel":"99"}; channel 99 is also the entry that submitPushToken exempts from its
     * token-length check.
     */
    public static String getPushRegisterJson() {
        EzPush ez = EzPush.INSTANCE;
        LogUtil.i("COMMON", TAG,
                "getPushRegisterJson = " + ez.getRegisterTokenJson());
        String json = ez.getRegisterTokenJson();
        // If building the fallback throws, the exception is swallowed and the empty or null value
        // from EzPush is returned unchanged.
        if (TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("channel", "99");
                JSONArray array = new JSONArray();
                array.put(obj);
                EzPushLoggerInfoKt.logPush("ezpush, default register json: " + array.toString());
                json = array.toString();
            } catch (Exception e) {
            }
        }
        return json;
    }

    /**
     * This is the JSON uploaded by refreshPushRegisterJsonToServer and compared with the stored
     * PUSH_REGISTER_JSON.
     */
    public static String getRefreshPushRegisterJson() {
        EzPush ez = EzPush.INSTANCE;
        return ez.getRefreshRegisterTokenJson();
    }

    /**
     * Reads the session id fresh from LocalInfo rather than from the static sessionId field
     * captured at class load.
     */
    public static String getSessionMd5() {
        String sessionId = LocalInfo.getInstance().getSessionID();
        return MD5Util.getMD5String(sessionId);
    }

    /**
     * Posts a single non-forced token upload on the main looper 5000 ms later.
     */
    public static void scheduleRegisterRetry() {
        // With retryCount starting at 1, the first call drops it to 0 and schedules; any later
        // call returns here.
        if (retryCount <= 0) {
            return;
        }
        LogUtil.i("COMMON", TAG,
                "收到厂商token后,补偿接口404，5秒后重试注册");
        retryCount--;
        // If the handler already exists, the count is still decremented but nothing new is posted.
        if (refreshHandler == null) {
            refreshHandler = new Handler(Looper.getMainLooper());
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPushRegisterJsonToServer();
                }
            }, 5 * 1000);
        }
    }

    /**
     * Must run before refreshToken can upload anything; until it sets initialized, tokens are
     * parked in pendingToken.
     */
    public static void initEzLongLink(Context context) {
        // Each getter reads its value when EzPush calls it, so preference or session changes after
        // init show up in later calls.
        IPushOptions options = new IPushOptions() {
            @Override
            public String getAppType() {
                return "YOUR_APP_ID";
            }

            @Override
            public String getServerAddress() {
                return GlobalVariable.getSharedPreferences().getString("EZ_PUSH_DOMAIN", DEFAULT_SERVER_ADDRESS);
            }

            @Override
            public String getConfigPath() {
                return context.getFilesDir().getAbsolutePath() + File.separator;
            }

            @Override
            public String getPhoneId() {
                return LocalInfo.getInstance().getHardwareCode();
            }

            @Override
            public String getSession() {
                // Each call logs an init event containing the full register parameter string
                // before returning the session MD5.
                final LocalInfo localInfo = LocalInfo.getInstance();
                OblatixLog.log(new EzPushInitEvent(
                        localInfo.getUserName(),
                        localInfo.getSessionID(),
                        localInfo.getUserPhone(),
                        "初始化长连接的基础信息：" + getLongLinkRegisterParams(context)
                ));
                return MD5Util.getMD5String(localInfo.getSessionID());
            }

            @Override
            public String getUserId() {
                return LocalInfo.getInstance().getUserID();
            }

            @Override
            public int getServerPort() {
                return GlobalVariable.getSharedPreferences().getInt("EZ_PUSH_PORT", DEFAULT_SERVER_PORT);
            }

        };
        LogUtil.i("COMMON", TAG,
                "--------------- ezLongLink init----------->");
        EzPush.INSTANCE.init(context, options, new EzMsgReceiverListener() {
            @Override
            public void onEventReceiver(int status) {
                LogUtil.i("COMMON",
                        TAG,
                        "ez long link status = " + status);
                // Posts LongLinkStatusEvent only when the status differs from the stored one, so
                // repeated identical statuses give one event; the new status is stored either way.
                if (EzPushUtils.currentLongLinkStatus() != status) {
                    EventBus.getDefault().post(new LongLinkStatusEvent(status));
                }
                EzPushUtils.setLongLinkStatus(status);
            }

            @Override
            public void onEzPushReceiver(EzPushReceiverInfo info) {
                LogUtil.i("COMMON",
                        TAG,
                        "ez push arrived message = " + JsonUtils.toJson(info));
                // Messages are dropped inside transmitNotification when the user has message push
                // turned off.
                transmitNotification(context, info);
            }
        });
        // Set before the replay below, because refreshToken parks the token again instead of
        // uploading it while initialized is false.
        initialized = true;
        if (!TextUtils.isEmpty(pendingToken)) {
            LogUtil.i("COMMON",
                    TAG,
                    "push has init, refresh token.");
            // Replays the token that arrived early, then clears it so a second init does not
            // upload it again.
            refreshToken(pendingToken);
            pendingToken = null;
        }
    }

    public static void resetLongLinkRegisterParams() {
        longLinkRegisterParams = "";
    }

    /**
     * Defaults to false when the preference was never written; refreshSession sets it to true
     * after a successful session refresh.
     */
    public static boolean isEzPushFirstRegisterSuccess() {
        boolean isFirstRegister = GlobalVariable.getSharedPreferences().getBoolean("EZ_PUSH_FIRST_REGISTER", false);
        LogUtil.i("COMMON",
                TAG,
                "-----------isEzPushFirstRegisterSuccess = " + isFirstRegister);
        return isFirstRegister;
    }

    public static void saveEzPushFirstRegisterSuccess(boolean success) {
        GlobalVariable.getSharedPreferences().putBoolean("EZ_PUSH_FIRST_REGISTER", success);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static boolean isIsV3Push401() {
        return v3Push401Flag;
    }

    /**
     * Compares against the params saved by startPushServer. stopPushServer resets the saved value
     * to "", and a built string always starts with "appid: ", so after a stop this always reports
     * a change.
     */
    public static boolean isNeedReconnect(Context context) {
        final String latest = buildLongLinkRegisterParams(context);
        // The snapshot covers the domain, port, session MD5, user id, name, phone, hardware code
        // and config path, so a change in any of them reports true.
        boolean isChanged = !latest.equals(longLinkRegisterParams);
        return isChanged;
    }

    public static boolean isPushEnabled() {
        final LocalInfo instance = LocalInfo.getInstance();
        return instance.isMessagePush();
    }

    /**
     * Packs the message fields into a NOTIFICATION_RECEIVED_ACTION intent; type is stored as
     * PROTO_TYPE, and transmitNotification passes 3.
     */
    public static void sendNotificationIntent(Context context,
                                              int type,
                                              EzPushReceiverInfo info
    ) {
        String id = info.getId();
        String alert = info.getAlert();
        String ext = info.getExt();
        long pushTime = info.getPushTime();
        String title = info.getTitle();
        String sound = info.getSound();
        int soundType = info.getSoundType();
        String username = info.getUsername();
        Intent intent = new Intent("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION");
        intent.putExtra("NOTIFICATION_ID", id);
        intent.putExtra("NOTIFICATION_MESSAGE", alert);
        intent.putExtra("NOTIFICATION_EXT", ext);
        intent.putExtra("NOTIFICATION_T", pushTime);
        intent.putExtra("PROTO_TYPE", type);
        intent.putExtra("NOTIFICATION_TITLE", title);
        intent.putExtra("NOTIFICATION_SOUND", sound);
        intent.putExtra("NOTIFICATION_SOUND_TYPE", soundType);
        intent.putExtra("NOTIFICATION_USER_NAME", username);
        // A null process name fails TextUtils.equals and takes the broadcast branch.
        String currentProcessName = LocalInfo.getInstance().getRunningProcessName();
        // In the com.oblatix.talvitro process the notification service is called directly. Any other
        // process hands the intent to BroadcastUtil instead.
        if (TextUtils.equals(currentProcessName, "com.oblatix.talvitro")) {
            XRouter.getRouter().create(MainNavigator.class)
                    .getPushNotificationService()
                    .receiveNotification(context, intent);
        } else {
            BroadcastUtil.sendBroadcast(
                    context,
                    intent,
                    "com.videogo.androidpn.AndroidpnReceiver");
        }
    }

    /**
     * Returns null when the intent is null, carries no extras, or lacks any of id, ext, alert and
     * pushTime, all read as strings.
     */
    public static EzPushReceiverInfo parseIntentFromSystemNotificationClick(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return null;
            }
            String id = bundle.getString("id");

            String username = bundle.getString("username");
            String ext = bundle.getString("ext");
            String alert = bundle.getString("alert");
            String pushTime = bundle.getString("pushTime");
            // A missing username does not reject the click; it becomes "".
            if (username == null) {
                username = "";
                LogUtil.w(TAG, "点击应用外推送 username为空 ext：" + ext);
            } else {
                LogUtil.w(TAG, "点击应用外推送 username不为空");
            }

            if (id != null
                    && ext != null
                    && alert != null
                    && pushTime != null
                    ) {
                EzPushReceiverInfo extra = new EzPushReceiverInfo();
                // pushTime must be a decimal string; Long.parseLong throws NumberFormatException
                // otherwise, and this method does not catch it.
                extra.setPushTime(Long.parseLong(pushTime));
                extra.setUsername(username);
                extra.setId(id);
                extra.setExt(ext);
                extra.setAlert(alert);
                return extra;
            } else {
                return null;
            }
        }
        return null;

    }

    public static void refreshPushRegisterJsonToServer() {
        refreshPushRegisterJsonToServer(false);
    }

    /**
     * With isForce false the upload is skipped unless the user is logged in and the refresh JSON
     * is non-empty and differs from the stored PUSH_REGISTER_JSON; isForce true skips those
     * checks.
     */
    public static void refreshPushRegisterJsonToServer(boolean isForce) {
        LogUtil.i("COMMON",
                TAG,
                "refreshPushRegisterJsonToServer, isForce = " + isForce);
        LogUtil.i("COMMON",
                TAG,
                "token arrived, refresh push register start, " +
                        "getPushRegisterJson = " +
                        getRefreshPushRegisterJson());
        //在线程池中请求接口
        Runnable requestThread = new Runnable() {
            @Override
            public void run() {
                String refreshRegisterJson = "";
                LocalInfo localInfo = LocalInfo.getInstance();
                // Read again inside the task, so the value uploaded is the one current when the
                // task runs, not when it was queued.
                refreshRegisterJson = getRefreshPushRegisterJson();
                String localPushRegisterJson = GlobalVariable.getSharedPreferences().getString("PUSH_REGISTER_JSON", "");
                LogUtil.i("COMMON",
                        TAG,
                        " -------------->" + "localPushRegisterJson = " + localPushRegisterJson);
                if (!isForce && (!localInfo.getIsLogin() ||
                        refreshRegisterJson.isEmpty() ||
                        refreshRegisterJson.equals(localPushRegisterJson))) {
                    //如果没有登录、注册json为空或与本地一致，则不再请求
                    LogUtil.i("COMMON",
                            TAG,
                            "not login or register json is empty or equals with local.");
                    return;
                }
                RestfulBaseInfo baseInfo = RestfulBaseInfo.getInstance();
                FormBody body = new FormBody.Builder()
                        .add("pushRegisterJson", refreshRegisterJson)
                        .build();
                // A base address without a trailing slash gets one, so base "x" yields
                // "x/v3/push/token"; an empty base is left empty and the URL is just the path.
                String apiUrl = localInfo.getServAddr(false, true);
                if (!TextUtils.isEmpty(apiUrl) && !apiUrl.endsWith("/")) {
                    apiUrl = apiUrl + "/";
                }
                Request req = new Request.Builder()
                        .url(apiUrl + "v3/push/token")
                        .put(body)
                        .addHeader("clientType", baseInfo.getClientType())
                        .addHeader("osVersion", baseInfo.getOsVersion())
                        .addHeader("clientVersion", baseInfo.getClientVersion())
                        .addHeader("netType", baseInfo.getNetType())
                        .addHeader("clientNo", baseInfo.getUmengChannel())
                        .addHeader("clientName", baseInfo.getClientName())
                        .addHeader("appId", "YOUR_APP_ID")
                        .addHeader("featureCode", localInfo.getHardwareCode())
                        .addHeader("sessionId", LocalInfo.getInstance().getSessionID())
                        .build();
                // The request runs synchronously with execute() on this pool thread, not through
                // an async callback.
                final OkHttpClient httpClient = OblatixHttpClient.getInstance(5).getHttpClient();
                final long time = System.nanoTime();
                Call call = httpClient.newCall(req);
                Response res = null;
                ResponseBody resBody = null;
                String responseBody = null;
                BaseRespV3 baseRespV3;
                try {
                    LogUtil.i("COMMON",
                            TAG,
                            "收到厂商token后，重新注册厂商推送 url = " + req.url() + " refreshRegisterJson = " + refreshRegisterJson);
                    res = call.execute();
                    resBody = res.body();
                    responseBody = resBody.string();
                    baseRespV3 = JsonUtils.fromJson(responseBody, BaseRespV3.class);
                    int statusCode = res.code();
                    String protocol = res.protocol().toString();
                    LogCall.submitHttpApiEvent(req, statusCode, baseRespV3, protocol, time);
                    // HTTP success clears tokenRefreshing and the 401 flag whatever the body code;
                    // only a body meta code of 200 saves the uploaded JSON, so any other code lets
                    // a later non-forced call upload the same JSON again.
                    if (res.isSuccessful()) {
                        if (baseRespV3 != null && baseRespV3.meta != null && baseRespV3.meta.code == 200) {
                            GlobalVariable.getSharedPreferences()
                                    .putString("PUSH_REGISTER_JSON", refreshRegisterJson);
                        }
                        setTokenRefreshing(false);
                        LogUtil.i("COMMON",
                                TAG,
                                "收到厂商token后，重新注册厂商推送 responseBody = " + responseBody);
                        OblatixLog.log(
                                new EzPushLoginEvent(localInfo.getUserName(), 4,
                                        localInfo.getSessionID(), localInfo.getUserPhone(),
                                        "收到厂商token后，v3/push接口重新注册厂商推送成功：" + responseBody
                                ));
                        setIsV3Push401(false);
                        // A body code of 404 inside an HTTP success response schedules the single
                        // delayed retry.
                        if (baseRespV3 != null && baseRespV3.meta != null && baseRespV3.meta.code == 404) {
                            retryRegisterOnNotFound();
                        }
                    } else {
                        // Only HTTP 401 sets the flag; other failure codes leave it and
                        // tokenRefreshing as they were.
                        if (res.code() == 401) {
                            setIsV3Push401(true);
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    LogCall.submitHttpApiEvent(req, e, time);
                    LogUtil.e("COMMON",
                            TAG,
                            e);
                    OblatixLog.log(
                            new EzPushLoginEvent(localInfo.getUserName(), 5,
                                    localInfo.getSessionID(), localInfo.getUserPhone(),
                                    "收到厂商token后，v3/push接口重新注册厂商推送失败：request v3/push  error:" + e.getMessage()
                            ));
                } finally {
                    // Closes the body on every path; resBody is still null if execute() threw.
                    IOUtil.closeQuietly(resBody);
                }
            }
        };
        // Hands the task to the shared long-task pool, so this method returns before the request
        // starts.
        Executor executor = ThreadManager.getLongPool().getThreadPool();
        executor.execute(requestThread);
    }

    /**
     * Only queues work when a refresh session id exists and the user is logged in; otherwise it
     * does nothing.
     */
    public static void refreshSession() {
        LogUtil.i("COMMON",
                TAG,
                "---------5.6以下版本升级到长连接版本刷新登录--------------");
        final LocalInfo localInfo = LocalInfo.getInstance();
        if (!TextUtils.isEmpty(localInfo.getRfSessionID()) &&
                localInfo.getIsLogin()) {
            ThreadManager.getLongPool().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String clientVersion = RestfulBaseInfo.getInstance().getClientVersion();
                        LogUtil.i("COMMON",
                                TAG,
                                "---------5.6以下版本升级到长连接版本刷新登录   clientVersion = " + clientVersion);
                        boolean needRegisterEzPush;
                        int currentWithNewVersion = Utils.compareVersion(clientVersion, "5.6");
                        // The refresh runs only while the first-register flag is still false and
                        // compareVersion gives a non-negative result against "5.6"; once a refresh
                        // succeeds the flag stays true and later calls skip it.
                        needRegisterEzPush = (!EzPushUtils.isEzPushFirstRegisterSuccess() && currentWithNewVersion >= 0);
                        LogUtil.i("COMMON",
                                TAG,
                                "---------5.6以下版本升级到长连接版本刷新登录  needRegisterEzPush = " + needRegisterEzPush);
                        if (needRegisterEzPush) {
                            String hardColdSessionID = localInfo.getRfSessionID();
                            // A result of 0 counts as success; any other return leaves the flag
                            // false so the next call tries again.
                            if(RefreshSessionUtil.refreshSessionInfo(hardColdSessionID) == 0) {
                                saveEzPushFirstRegisterSuccess(true);
                                OblatixLog.log(
                                        new EzPushLoginEvent(localInfo.getUserName(), 2,
                                                localInfo.getSessionID(), localInfo.getUserPhone(),
                                                "5.6以下版本升级到长连接版本刷新登录成功："
                                        ));
                            }

                        }
                    } catch (VideoGoNetSDKException e) {
                        LogUtil.i("COMMON",
                                TAG,
                                "login refresh VideoGoNetSDKException = " + e.getErrorCode() + " " + e.getMessage());
                        OblatixLog.log(
                                new EzPushLoginEvent(localInfo.getUserName(), 3,
                                        localInfo.getSessionID(), localInfo.getUserPhone(),
                                        "5.6以下版本升级到长连接版本刷新登录失败：" +
                                                e.getErrorCode() + " " + e.getMessage()
                                ));
                    } catch (IOException e) {
                        LogUtil.i("COMMON",
                                TAG,
                                "login refresh IOException = " + e.getStackTrace().toString() + " " + e.getMessage());
                        OblatixLog.log(
                                new EzPushLoginEvent(localInfo.getUserName(), 3,
                                        localInfo.getSessionID(), localInfo.getUserPhone(),
                                        "5.6以下版本升级到长连接版本刷新登录失败：" + e.getMessage()
                                ));
                    }
                }
            });

        }

    }

    /**
     * Before init the token is parked and nothing is uploaded; after init it replaces EzPush's
     * register JSON and starts a non-forced upload.
     */
    public static void refreshToken(String token) {
        if (!initialized) {
            LogUtil.i("COMMON",
                    TAG,
                    "push not init.");
            pendingToken = token;
            return;
        }
        LogUtil.i("COMMON",
                TAG,
                "refresh token = " + token);
        // Must precede the upload, which reads the refresh JSON from EzPush.
        EzPush.INSTANCE.setRegisterTokenJson(token);
        tokenRefreshing = true;
        refreshPushRegisterJsonToServer();
    }

    public static void startPushServer(Context context) {
        LogUtil.i("COMMON",
                TAG,
                "push startPushServer(). " +
                        "currentThread: " +
                        Thread.currentThread().getName());
        // Saved before turnOnPush so isNeedReconnect compares against exactly the values this
        // start used.
        longLinkRegisterParams = buildLongLinkRegisterParams(context);
        LogUtil.d(TAG, "参数组装完成，准备开始turnOnPush  longLinkRegisterParams：" + longLinkRegisterParams);
        EzPush ez = EzPush.INSTANCE;
        ez.turnOnPush();
    }

    public static void stopPushServer(Context context) {
        LogUtil.i("COMMON",
                TAG,
                "push stopPushServer(). " +
                        "currentThread: " +
                        Thread.currentThread().getName());
        // Clearing the snapshot makes isNeedReconnect report a change until the next start.
        resetLongLinkRegisterParams();
        EzPush ez = EzPush.INSTANCE;
        ez.turnOffPush();
    }

    /**
     * Only stops the long link; it sends no request and clears no stored token JSON.
     */
    public static void unregisterPushAccount(Context context) {
        stopPushServer(context);
    }

    /**
     * Drops null messages and, when message push is off, all messages; the rest go out with proto
     * type 3.
     */
    public static void transmitNotification(Context context,
                                            EzPushReceiverInfo info) {
        if (info == null) {
            return;
        }
        if (!isPushEnabled()) {
            return;
        }
        sendNotificationIntent(context, 3, info);
    }

    /**
     * Adding the same listener twice creates two entries; unSubScribeEzPushService removes both.
     */
    public static void subScribeEzPushService(IEzPushListener listener) {
        synchronized (listenerLock) {
            listeners.add(new SoftReference<IEzPushListener>(listener));
        }
    }

    public static void unSubScribeEzPushService(IEzPushListener listener) {
        synchronized (listenerLock) {
            // 列表保存的是软引用，需按引用的对象匹配移除
            Iterator<SoftReference<IEzPushListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Matches by identity on the referent; when listener is null, entries whose
                // referent has already been collected also match and are removed.
                if (iterator.next().get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 设备token上报
     */
    public static void submitPushToken(String tkRegisterJson, boolean isFromRefresh) {
        // Reports 0 when every channel other than 99 has a registration string of at least 20
        // characters; 3 when the JSON lacks "token"; and for a shorter string, 2 from a refresh or
        // 3 otherwise.
        try {
            // A plain substring test on the raw JSON, not a check of any parsed field.
            if (!tkRegisterJson.contains("token")) { //没有返回token字段
                submitTokenMonitor(3);
                return;
            }
            int stateCode = 0; //上报状态码,成功：0
            Gson gson = new Gson();
            List<PushChannel> channelList = gson.fromJson(tkRegisterJson, new TypeToken<List<PushChannel>>() {
            }.getType());
            // A later short channel overwrites, never clears, the code, so one short token makes
            // the whole report a failure; e.g. [{"channel":1,"channelRegisterJson":"abc"}] with
            // isFromRefresh true reports 2.
            for (PushChannel pushChannel : channelList) {
                if (pushChannel.getChannel() != 99) {
                    if (pushChannel.getChannelRegisterJson().length() < 20) { //token长度不足
                        stateCode = isFromRefresh ? 2 : 3;
                    }
                }
            }
            submitTokenMonitor(stateCode);
        } catch (Exception e) {
            // Reached by malformed JSON, a null argument, or a channel whose registration string
            // is null; in these cases no monitor event is sent.
            e.printStackTrace();
            LogUtil.e(TAG, "上报app_push_token_monitor埋点失败");
        }
    }

    /**
     * type : 0 token上报成功，否则失败
     */
    public static void submitTokenMonitor(int type) {
        // Type 0 sends a success event; any other value goes into the failure event as its code.
        if (type == 0) {
            XRouter.getRouter().create(AppMonitorNavigator.class)
                    .getService()
                    .submitSucceedEvent("app_common_monitor", "app_push_token_monitor");
        } else {
            XRouter.getRouter().create(AppMonitorNavigator.class)
                    .getService()
                    .submitFailEvent("app_common_monitor", "app_push_token_monitor", type);
        }
    }
}
