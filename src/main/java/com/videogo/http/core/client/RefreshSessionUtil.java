/*
 * Refreshes the login session by sending the stored refresh-session id to the login gateway, then
 * applies the returned ids to local state and to the push, cookie and event machinery.
 * refreshSessionAddLock is the guarded entry point. It closes sessionLockCondition, raises
 * refreshSessionLocked and, under the class monitor, calls refreshSessionInfo, which builds the
 * PUT request and hands it to saveRefreshSessionInfo. saveRefreshSessionInfo runs the call and
 * maps the reply to 0 (success), 1 (must log in again) or 2 (failure). Other threads call
 * checkRefreshSessionLock to wait until releaseRefreshSessionLock reopens the condition. A result
 * of 1 makes handleRefreshSessionFail send the user to the login page.
 */
package com.videogo.http.core.client;

import android.app.Activity;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.google.gson.reflect.TypeToken;
import com.videogo.common.ActivityStack;
import com.videogo.common.R;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.RefreshSessionInfoResp;
import com.videogo.log.LogCall;
import com.videogo.main.AppManager;
import com.videogo.model.v3.user.RefreshSessionInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.navigator.ServiceNavigator;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class RefreshSessionUtil {
    public static final String TAG = RefreshSessionUtil.class.getSimpleName();
    /**
     * Result codes; saveRefreshSessionInfo returns the matching literals 0, 1 and 2 rather than
     * these names.
     */
    public static final int REFRESH_SESSION_SUCCESS = 0;
    public static final int REFRESH_SESSION_ERROR_TO_LOGIN = 1;
    public static final int REFRESH_SESSION_FAIL = 2;
    /**
     * Read without the class monitor by checkRefreshSessionLock, so it is volatile to make a
     * change from the refreshing thread visible at once.
     */
    public static volatile boolean refreshSessionLocked = false;
    /**
     * Closed while a refresh runs and opened by releaseRefreshSessionLock; block() on an open
     * ConditionVariable returns immediately.
     */
    public static ConditionVariable sessionLockCondition = new ConditionVariable();
    /**
     * Outcome handed to callers that queued on the monitor during another thread's refresh; only
     * SUCCESS or FAIL is ever stored here, never ERROR_TO_LOGIN.
     */
    private static int lastRefreshResult = REFRESH_SESSION_FAIL;

    public RefreshSessionUtil() {
    }

    /**
     * Expects a sessionInfo whose session id and refresh id are both non-empty, as checked by the
     * 200 branch. Stores the refresh id locally, gives the session id to the SDK, stamps the
     * refresh time, refreshes cookies and push registration, then announces LoginEvent(0).
     */
    public static void applyRefreshedSession(RefreshSessionInfo sessionInfo) {
        LocalInfo localInfo = LocalInfo.getInstance();
        localInfo.setRfSessionID(sessionInfo.getRefreshSessionId());
        VideoGoNetSDK.getInstance().setSessionID(sessionInfo.getSessionId());
        GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis());
        WebUtil.updateCookie();
        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
        ActivityUtil.startPushServer(localInfo.getContext());
        // The push register JSON is sent again only when EzPushUtils has flagged an earlier v3
        // push 401.
        if (EzPushUtils.isIsV3Push401()) {
            EzPushUtils.refreshPushRegisterJsonToServer();
        }
        try {
            // The cross-process bus is tried first; if posting throws, the same event goes to the
            // in-process EventBus so subscribers still hear of the new session.
            HermesEventBus.getDefault().post(new LoginEvent(0));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new LoginEvent(0));
        }
    }

    /**
     * Waits only when a refresh is marked in progress. The flag is raised after the condition is
     * closed, so a thread that sees true never passes a stale open condition.
     */
    public static void checkRefreshSessionLock() {
        if (refreshSessionLocked) {
            sessionLockCondition.block();
        }

    }

    /**
     * Same as handleRefreshSessionFail(false), which also logs the user out.
     */
    public static void handleRefreshSessionFail() {
        handleRefreshSessionFail(false);
    }

    /**
     * Same as refreshSessionAddLock(false): on a need-login result the user is logged out as well
     * as sent to login.
     */
    public static int refreshSessionAddLock() {
        return refreshSessionAddLock(false);
    }

    /**
     * Throws code 99991 with a localized message when the network is down, and 99994 when the
     * refresh id is empty. An empty id is what saveRefreshSessionInfo leaves behind after a
     * need-login reply. Otherwise it returns saveRefreshSessionInfo's 0/1/2 with two attempts
     * allowed.
     */
    public static int refreshSessionInfo(String refreshSessionId) throws IOException, VideoGoNetSDKException {
        LocalInfo localInfo = LocalInfo.getInstance();
        if (!NetworkUtil.isNetworkAvailable(localInfo.getContext())) {
            String errorInfo = localInfo.getContext().getResources().getString(R.string.network_connection_failure);
            throw new VideoGoNetSDKException(errorInfo, 99991, errorInfo);
        } else if (TextUtils.isEmpty(refreshSessionId)) {
            throw new VideoGoNetSDKException("", 99994, "");
        } else {
            RestfulBaseInfo rbi = RestfulBaseInfo.getInstance();
            String refreshRegisterJson = EzPushUtils.getPushRegisterJson();
            // With no stored push registration, a one-element array holding channel "99" is sent
            // instead.
            if (TextUtils.isEmpty(refreshRegisterJson)) {
                try {
                    JSONObject pushChannel = new JSONObject();
                    pushChannel.put("channel", "99");
                    JSONArray pushChannelList = new JSONArray();
                    pushChannelList.put(pushChannel);
                    refreshRegisterJson = pushChannelList.toString();
                } catch (Exception e) {
                }
            }

            LogUtil.i("EzPushUtils", "刷新登录 refreshRegisterJson = " + refreshRegisterJson);
            FormBody requestBody = (new FormBody.Builder()).add("refreshSession", refreshSessionId).add("featureCode", localInfo.getHardwareCode()).add("cuName", localInfo.getHardwareName()).add("pushRegisterJson", refreshRegisterJson).build();
            String reqUrl = localInfo.getServAddr(false, true);
            if (!TextUtils.isEmpty(reqUrl) && !reqUrl.endsWith("/")) {
                reqUrl = reqUrl + "/";
            }

            reqUrl = reqUrl + "v3/apigateway/login";
            Request.Builder builder = (new Request.Builder()).url(reqUrl).put(requestBody).addHeader("clientType", rbi.getClientType()).addHeader("osVersion", rbi.getOsVersion()).addHeader("clientVersion", rbi.getClientVersion()).addHeader("netType", CommonParamInterceptor.checkHeaderValue(rbi.getNetType())).addHeader("clientNo", rbi.getUmengChannel()).addHeader("clientName", CommonParamInterceptor.checkHeaderValue(rbi.getClientName())).addHeader("refreshSession", refreshSessionId).addHeader("appId", "YOUR_APP_ID").addHeader("featureCode", localInfo.getHardwareCode()).addHeader("customno", "YOUR_CUSTOM_NO");
            String ssId = CommonParamInterceptor.checkHeaderValue(AppManager.getInstance().getWifiSsid());
            // The ssid header is added only when a non-empty value survives checkHeaderValue.
            if (!TextUtils.isEmpty(ssId)) {
                builder.addHeader("ssid", ssId);
            }

            // The JSON is saved before the call, so it stays stored even when the refresh then
            // fails.
            GlobalVariable.getSharedPreferences().putString("PUSH_REGISTER_JSON", refreshRegisterJson);
            Request request = builder.build();
            return saveRefreshSessionInfo(request, 2);
        }
    }

    public static void releaseRefreshSessionLock() {
        // The flag is cleared before the condition opens, so threads woken from block() already
        // see false.
        refreshSessionLocked = false;
        sessionLockCondition.open();
    }

    /**
     * retryCount is the total number of attempts. With 2, a 405 reply leads to one recursive call
     * with retry 1. That call computes 0 and cannot retry again.
     */
    private static int saveRefreshSessionInfo(Request request, int retryCount) throws IOException {
        OkHttpClient client = OblatixHttpClient.getInstance(5).getHttpClient();
        int retry = retryCount - 1;
        long startTime = System.nanoTime();

        // try-with-resources closes the response. A 405 retry runs inside this block, so the first
        // response stays open until the retry returns.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                String result = body.string();
                Type token = (new TypeToken<RefreshSessionInfoResp>() {
                }).getType();
                LogUtil.i("EzPushUtils", "刷新登录接口返回数据 = " + result);
                RefreshSessionInfoResp resp = (RefreshSessionInfoResp) JsonUtils.fromJson(result, token);
                // A non-2xx status, a null body or JSON that does not parse into a meta skips this
                // block and reaches the "response maybe null" failure below, which returns 2.
                if (resp != null && resp.meta != null) {
                    LogCall.submitHttpApiEvent(request, response.code(), resp, response.protocol().toString(), startTime);
                    int tag = resp.meta.code;
                    boolean needLogin = false;
                    switch (tag) {
                        case 200:
                            RefreshSessionInfo sessionInfo = resp.sessionInfo;
                            // A 200 meta without both ids is not a success; it breaks out and is
                            // reported as a plain failure (2).
                            if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionId()) && !TextUtils.isEmpty(sessionInfo.getRefreshSessionId())) {
                                applyRefreshedSession(sessionInfo);
                                return 0;
                            }
                            break;
                        case 403:
                        case 404:
                        case 1016:
                        case 6002:
                        case 100003:
                        case 100004:
                        case 100005:
                            // These meta codes mean the refresh id can no longer be used, so the
                            // user has to log in again.
                            needLogin = true;
                            break;
                        case 405:
                            if (retry > 0) {
                                return saveRefreshSessionInfo(request, retry);
                            }
                            break;
                        default:
                            break;
                    }

                    if (needLogin) {
                        // The stored refresh id is cleared, so later refreshSessionInfo calls fail
                        // fast with 99994 instead of reusing it.
                        LocalInfo.getInstance().setRfSessionID("");
                        HikStat.onMonitorEvent(3, "meta.code:" + tag + ", need to login", "");
                        return 1;
                    }

                    HikStat.onMonitorEvent(3, "meta.code:" + tag + ", refresh fail", "");
                    return 2;
                }
            }
        } catch (Throwable e) {
            // Every throwable is logged and counted, then rethrown unchanged to
            // refreshSessionInfo's caller.
            LogCall.submitHttpApiEvent(request, e, startTime);
            HikStat.onMonitorEvent(3, "throw throwable: " + e, "");
            throw e;
        }

        LogCall.submitHttpApiEvent(request, new IOException("refresh session fail"), startTime);
        HikStat.onMonitorEvent(3, "refresh fail: response maybe null", "");
        return 2;
    }

    /**
     * Goes to the login page at once only when a current activity exists, it is not the loading
     * activity and a main-tab class is known. Otherwise it sets SHOW_LOGIN_PAGE so login can be
     * shown later. The user is logged out unless isAddGuest is true.
     */
    public static void handleRefreshSessionFail(boolean isAddGuest) {
        LocalInfo localInfo = LocalInfo.getInstance();
        Activity currentAct = ActivityStack.getInstance().getCurrentActivity();
        if (currentAct != null && !TextUtils.equals(currentAct.getLocalClassName(), ActivityUtil.getLoadingActivityClassName()) && !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
            ActivityUtil.goToLogin(currentAct, false, "");
            LogUtil.d(TAG, "goToLogin");
        } else {
            GlobalVariable.SHOW_LOGIN_PAGE.set(true);
            LogUtil.d(TAG, "show_login_page set true, delay toUserLoginActivity");
        }

        LogUtil.d(TAG, "handleRefreshSessionFail " + isAddGuest);
        if (!isAddGuest) {
            ServiceNavigator serviceNavigator = XRouter.getRouter().create(ServiceNavigator.class);
            serviceNavigator.getLoginService().logout(localInfo.getContext(), true);
        }

    }

    /**
     * Returns 0 on success and 2 on any failure, including need-login, which first triggers
     * handleRefreshSessionFail.
     */
    public static int refreshSessionAddLock(boolean isAddGuest) {
        LogUtil.d(TAG, "refreshSessionAddLock----" + 1);
        // The condition is closed before the flag goes up. A thread in checkRefreshSessionLock
        // that sees true is then sure to block rather than pass.
        sessionLockCondition.close();
        refreshSessionLocked = true;
        LocalInfo localInfo = LocalInfo.getInstance();
        synchronized(RefreshSessionUtil.class) {
            // A caller that raised the flag while another thread held the monitor usually finds it
            // cleared by that thread's release. It then returns that thread's stored result
            // instead of refreshing again.
            if (refreshSessionLocked) {
                try {
                    int errorCode = refreshSessionInfo(localInfo.getRfSessionID());
                    LogUtil.d(TAG, "refreshSessionAddLock----" + 2);
                    lastRefreshResult = errorCode == 0 ? REFRESH_SESSION_SUCCESS : REFRESH_SESSION_FAIL;
                    // The lock is released before the login handling runs, so waiting threads are
                    // not held up while navigation and logout happen.
                    releaseRefreshSessionLock();
                    if (errorCode == 1) {
                        handleRefreshSessionFail(isAddGuest);
                        return 2;
                    }

                    if (errorCode != 0) {
                        return 2;
                    }

                    return 0;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    lastRefreshResult = REFRESH_SESSION_FAIL;
                    releaseRefreshSessionLock();
                    return 2;
                }
            } else {
                return lastRefreshResult;
            }
        }
    }
}
