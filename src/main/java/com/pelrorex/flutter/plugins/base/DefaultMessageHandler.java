/*
 * Answers Flutter method-channel calls on Android. onMethodCall dispatches each call by method
 * name to session, user, logging, permission, navigation, web-page and dialog helpers, and replies
 * through the call's Result. Most calls reply at once, while permission requests, session refresh
 * and dialogs reply later from callbacks, a background task or a main-thread post. Calls that need
 * a screen read the activity stored by setActivity. The HTTP-logging helpers shrink a
 * Flutter-reported request into one log record through successive steps, each checked against a
 * 4096-byte UTF-8 limit.
 */
package com.pelrorex.flutter.plugins.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.flutter.R;
import com.pelrorex.flutter.common.OblatixFlutterDialogManager;
import com.pelrorex.flutter.common.FTHttpParams;
import com.pelrorex.flutter.util.TalvitroExtraHeaderReader;
import com.pelrorex.flutter.util.PageCallUtil;
import com.zalvafen.auth.TelecomAuthWebActivity;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikAsyncTask;
import com.videogo.http.core.client.CommonParamInterceptor;
import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.main.AppManager;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.util.Utils;
import com.videogo.util.WebUtil;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.XRequestInfo;
import com.ys7.sdk.devops.log.http.XResponseInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的消息处理
 */
public class DefaultMessageHandler implements MethodChannel.MethodCallHandler, MessageHandler {


    private static final String TAG = "DefaultMessageHandler";

    /**
     * Bound to the main looper; showCommonDialog and showCommonSheet post through it so the dialog
     * manager runs on the UI thread.
     */
    private Handler mUiHandler;

    private final Context mContext;

    /**
     * Read by the routing, permission, settings, loading-dialog and auth-page branches; it holds
     * whatever setActivity last stored and is null before the first call.
     */
    private Activity mActivity;

    /**
     * The context is kept for header reading, error reporting and remote log upload; the
     * main-thread handler is created once here and reused by every dialog call.
     */
    public DefaultMessageHandler(Context context) {
        this.mContext = context;
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void backToMainTab() {
        // Uses the app-wide context from LocalInfo, not mContext or mActivity, to return to the
        // main tab.
        ActivityUtil.goToMainTab(LocalInfo.getInstance().getContext(), true);
    }

    @Override
    public FTHttpParams getHttpParams() {
        RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
        // A fresh parameter object is built on every call from the session, client and device
        // singletons; the Common.getHttpParams branch serializes it to JSON.
        FTHttpParams httpParams = new FTHttpParams();
        httpParams.setSessionId(LocalInfo.getInstance().getSessionID());
        httpParams.setClientType(restfulBaseInfo.getClientType());
        httpParams.setOsVersion(restfulBaseInfo.getOsVersion());
        httpParams.setClientVersion(restfulBaseInfo.getClientVersion());
        // Values that end up in HTTP headers pass through checkHeaderValue first.
        httpParams.setNetType(CommonParamInterceptor.checkHeaderValue(restfulBaseInfo.getNetType()));
        httpParams.setClientNo(restfulBaseInfo.getUmengChannel());
        httpParams.setFeatureCode(CommonParamInterceptor.checkHeaderValue(LocalInfo.getInstance().getHardwareCode()));
        httpParams.setClientName(CommonParamInterceptor.checkHeaderValue(restfulBaseInfo.getClientName()));
        httpParams.setAppId("YOUR_APP_ID");
        httpParams.setCustomno("YOUR_APP_ID");
        String wifiSsid = CommonParamInterceptor.checkHeaderValue(AppManager.getInstance().getWifiSsid());
        // The SSID is filtered the same way, and an empty or null result is stored as an empty
        // string so the field is never left unset.
        if (!TextUtils.isEmpty(wifiSsid)) {
            httpParams.setSsid(wifiSsid);
        } else {
            httpParams.setSsid("");
        }
        return httpParams;
    }

    @Override
    public String getYsAppHost() {
        return LocalInfo.getInstance().getServAddr(false, true);
    }

    @Override
    public void gotoAppSetting(Activity activity, MethodChannel.Result result) {
        // Replies true as soon as the settings screen is requested, without waiting for the user
        // to come back.
        PermissionHelper.requestSettingPermission(activity);
        result.success(true);
    }

    @Override
    public void handleRouter(Activity activity, String params) {
        // Without a screen or a parameter string nothing is routed and no error is raised; the
        // Common.router branch still replies true.
        if (activity == null || TextUtils.isEmpty(params)) {
            return;
        }
        JsonObject json;
        String pageName = "unknown";
        boolean hasPageParams = false;
        // The JSON is parsed only to log the page name and whether page parameters exist; a parse
        // failure, including a payload that is not an object, is logged and routing still goes on.
        try {
            json = JsonParser.parseString(params).getAsJsonObject();
            if (json.has("page_name")) {
                pageName = json.get("page_name").getAsString();
            }
            if (json.has("page_params") && !json.get("page_params").isJsonNull()) {
                hasPageParams = true;
            }
            LogUtil.d(TAG, "handleRouter pageName=" + pageName + " hasParams=" + hasPageParams);
        } catch (Exception ignored) {
            LogUtil.d(TAG, "handleRouter params parse failed");
        }
        // PageCallUtil receives the raw string rather than the parsed object, so routing proceeds
        // whether or not the parse above succeeded.
        PageCallUtil.parseParams(activity, params);
    }

    @Override
    public boolean isDevDebug() {
        return false;
    }

    @Override
    public void logToLocal(String log, boolean logWriteRemote) {
        // Runs on the short-task pool so the caller returns at once; empty or null text is neither
        // logged nor reported, and remote reporting needs both text and logWriteRemote set to
        // true.
        ThreadManager.getShortPool().execute(() -> {
            if(!TextUtils.isEmpty(log)) {
                LogUtil.d(TAG, log);
            }
            if(!TextUtils.isEmpty(log) && logWriteRemote)
            CommonUtils.reportError(mContext, log, -1);
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Common.ddlog calls are not traced here, so each log line forwarded from Flutter does not
        // add a second trace line.
        if (!methodCall.method.equals("Common.ddlog")) {
            LogUtil.d(TAG, "onMethodCall " + methodCall.method);
        }
        // Each name maps to one branch; names not listed reach notImplemented.
        switch (methodCall.method) {
            case "AI.pushWebView": {
                String url = methodCall.argument("url");
                // An empty URL ends the branch after logging, without calling parseUrl.
                if (TextUtils.isEmpty(url)) {
                    LogUtil.e(TAG, "pushWebView url is empty");
                    break;
                }
                LogUtil.i(TAG, "pushWebView url: " + url);
                parseUrl(url, methodCall, result);
            }
            break;
            case "Common.requestPermission": {
                String permission = methodCall.argument("type");
                String tip = methodCall.argument("message");
                Log.d(TAG, "onMethodCall permission: " + permission);
                Activity activity = mActivity;
                String name = activity.getClass().getSimpleName();
                // When the stored activity is the Flutter main-tab screen, recognized by its
                // simple class name, the request goes through the main tab activity from
                // ActivityUtil instead.
                if (TextUtils.equals(name, "TalvitroMainTabFlutterActivity")) {
                    activity = ActivityUtil.getMainTabActivity();
                }
                Log.d(TAG, "activity name: " + activity.getClass().getSimpleName());
                requestPermission(activity, permission, tip, result);
            }
            break;
            case "Common.navigate.appSetting":
                gotoAppSetting(mActivity, result);
                break;
            case "Common.router":
                // The whole argument object is cast to String, so Flutter must send the route as a
                // plain string.
                handleRouter(mActivity, (String) methodCall.arguments);
                result.success(true);
                break;
            case "Common.navigate.popToRoot":
                backToMainTab();
                result.success(true);
                break;
            case "Common.refreshSession":
                // The reply comes later, from the background task's post-execute step.
                asyncRefreshSession(result);
                break;
            case "Common.ddlog":
                xlog(methodCall, result);
                break;
            case "Common.reportError":
                String errorMsg = (String) methodCall.argument("error_msg");
                String errorStack = (String) methodCall.argument("error_stack");
                reportError(errorMsg, errorStack);
                result.success(true);
                break;
            case "Common.getHttpParams":
                // Replies with the parameters as one JSON string rather than as a map.
                result.success(JsonUtils.toJson(getHttpParams()));
                break;
            case "Common.ApiMonitor":
                // Records are collected only while the global report flag is on; the call replies
                // true either way.
                if (GlobalVariable.FLUTTER_HTTP_LOG_REPORT.get()) {
                    collectFlutterHttp(methodCall);
                }
                result.success(true);
                break;
            case "Talvitro.getActiveExtraHeader":
                result.success(getActiveTalvitroExtraHeader());
                break;
            case "Common.ysApp.host":
                result.success(getYsAppHost());
                break;
            case "Common.logToLocal":
                // The flag is unboxed from the argument, so a missing log_write_remote throws here
                // before any reply is sent.
                boolean needUpload = (boolean) methodCall.argument("log_write_remote");
                String msg = (String) methodCall.argument("log_msg");
                logToLocal(msg, needUpload);
                // Replies 100 once the log is queued on the pool, not once it is written.
                result.success(100);
                break;
            case "Common.isDevDebug":
                result.success(isDevDebug());
                break;
            case "Common.getSessionId":
                result.success(LocalInfo.getInstance().getSessionID());
                break;
            case "Common.getUserId":
                result.success(LocalInfo.getInstance().getUserID());
                break;
            case "Common.getUserName":
                result.success(LocalInfo.getInstance().getUserName());
                break;
            case "Common.getUserPhone":
                result.success(LocalInfo.getInstance().getUserPhone());
                break;
            case "Common.isLogin":
                result.success(LocalInfo.getInstance().getIsLogin());
                break;
            case "Common.showToast":
                ToastUtils.showShort(methodCall.arguments.toString());
                result.success(200);
                break;
            case "Common.showLoadHub":
                // Without a stored activity no dialog is shown, yet the call still replies 200.
                if (mActivity == null) {
                    LogUtil.e(TAG, "showLoadHub mActivity is null");
                } else {
                    String text = (String) methodCall.arguments;
                    // An empty or null text shows the themed wait dialog without a message.
                    if (TextUtils.isEmpty(text)) {
                        Utils.showWaitDialogWithTheme(mActivity, R.style.WaitingDialog);
                    } else {
                        Utils.showWaitDialogWithTheme(mActivity, R.style.WaitingDialog, text);
                    }
                }
                result.success(200);
                break;
            case "Common.dismissLoadHub":
                Utils.dismissWaitDialog();
                result.success(200);
                break;
            case "Common.show.common.dialog":
                showCommonDialog(methodCall, result);
                break;
            case "Common.show.common.sheet":
                showCommonSheet(methodCall, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private Map<String, String> getActiveTalvitroExtraHeader() {
        return TalvitroExtraHeaderReader.readActive(mContext);
    }

    /**
     * Forwards one Flutter log line to LogUtil under the tag Flutter sent. Any failure, such as a
     * missing level whose unboxing throws, is logged under flutter_log and answered with false
     * rather than an error.
     */
    private void xlog(MethodCall method, MethodChannel.Result result) {
        try {
            String type = method.argument("type");
            String tag = method.argument("tag");
            int level = (int) method.argument("level");
            String message = (String) method.argument("content");
            // Level 2 maps to info, 3 to warn and 4 to error; every other value, including 0, 1
            // and 5, logs at debug.
            switch (level) {
                case 2:
                    LogUtil.i(tag, message);
                    break;
                case 3:
                    LogUtil.w(tag, message);
                    break;
                case 4:
                    LogUtil.e(tag, message);
                    break;
                default:
                    LogUtil.d(tag, message);
                    break;
            }
            result.success(true);
        } catch (Throwable e) {
            result.success(false);
            LogUtil.e("flutter_log", android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * URLs containing the auth host open TelecomAuthWebActivity from mActivity with the URL in the
     * url extra; any other URL opens in the common web activity. Both paths reply null through
     * resultSuccess right after starting the page, not when it closes.
     */
    public void parseUrl(String url, MethodCall methodCall, MethodChannel.Result result) {
        // 电信认证页面使用专用的 Activity 打开
        if (url.contains("https://cmp-miniapps.ctwing.cn")) {
            Intent intent = new Intent(mActivity, TelecomAuthWebActivity.class);
            intent.putExtra("url", url);
            mActivity.startActivity(intent);
            resultSuccess(methodCall, result, null);
        } else {
            pushWebView(url);
            resultSuccess(methodCall, result, null);
        }
    }

    @Override
    public void pushWebView(String url) {
        // Starts from the activity on top of ActivityStack, which can differ from mActivity.
        WebUtil.openUrlByCommonWebActivity(ActivityStack.getInstance().getCurrentActivity(), url);
    }

    /**
     * 通讯录或外部存储读取权限请求
     *
     * @param activity 发起请求的页面
     * @param type     权限类型
     * @param message  提示文案
     * @param result   MethodChannel.Result
     */
    private void requestPermission(Activity activity, String type, String message, MethodChannel.Result result) {
        // Only the contacts and externalStorage types start a request; a null activity returns
        // after logging, before any request. In the listeners, granted replies true, denied and
        // rationale reply false, and settings and cancel only log.
        if (activity == null) {
            LogUtil.e(TAG, "requestPermission mActivity is null");
            return;
        }
        if (TextUtils.equals("contacts", type)) {
            PermissionWrapper.INSTANCE.requestReadContactsPermission(activity, message, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    Log.d(TAG, "permissionGranted: ");
                    result.success(true);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    Log.d(TAG, "permissionDenied: ");
                    result.success(false);
                }

                @Override
                public void permissionRationale(int requestCode) {
                    Log.d(TAG, "permissionRationale: ");
                    result.success(false);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    Log.d(TAG, "permissionSetting: ");

                }

                @Override
                public void permissionCancel(int requestCode) {
                    Log.d(TAG, "permissionCancel: ");

                }
            });
        } else if (TextUtils.equals("externalStorage", type)) {
            PermissionWrapper.INSTANCE.requestExternalStorageReadPermission(activity, message, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    Log.d(TAG, "permissionGranted: ");
                    result.success(true);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    Log.d(TAG, "permissionDenied: ");
                    result.success(false);
                }

                @Override
                public void permissionRationale(int requestCode) {
                    Log.d(TAG, "permissionRationale: ");
                    result.success(false);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    Log.d(TAG, "permissionSetting: ");

                }

                @Override
                public void permissionCancel(int requestCode) {
                    Log.d(TAG, "permissionCancel: ");

                }
            }, true);
        }
    }


    /**
     * Logs the method name, its arguments and the result as Gson JSON between two banner lines,
     * then replies; a null object reaches Flutter as null.
     */
    public void resultSuccess(MethodCall method, MethodChannel.Result result, @Nullable Object object) {
        Gson gson = new Gson();
        LogUtil.d(TAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        LogUtil.d(TAG, "\u2551 onMethodCall:" + method.method + ":" + gson.toJson(method.arguments));
        LogUtil.d(TAG, "\u2551 result:" + gson.toJson(object));
        LogUtil.d(TAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        result.success(object);
    }

    /**
     * 通过flutter端调用
     * 异步刷新session
     */
    private void asyncRefreshSession(MethodChannel.Result mResult) {
        // HikAsyncTask runs the blocking refreshSession off the calling thread and hands its
        // value, the new session id or null, to onPostExecute for the reply.
        new HikAsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                return refreshSession();
            }

            @Override
            public void onPostExecute(String s) {
                mResult.success(s);
            }
        }.execute();
    }


    /**
     * 刷新session
     */
    @Override
    public String refreshSession() {
        // 如果有refresh sessionid
        if (!TextUtils.isEmpty(LocalInfo.getInstance().getRfSessionID())) {
            // With a refresh id, a locked refresh that returns 0 yields the current session id,
            // and any other code falls through to null.
            int refreshResult = RefreshSessionUtil.refreshSessionAddLock(false);
            if (refreshResult == 0) {
                return LocalInfo.getInstance().getSessionID();
            }
        } else {
            // Without a refresh id but with a session id, the failure handler runs and null is
            // returned; with neither id, null is returned and nothing else happens.
            if (!TextUtils.isEmpty(LocalInfo.getInstance().getSessionID())) {
                RefreshSessionUtil.handleRefreshSessionFail(false);
                return null;
            }
        }
        return null;
    }

    @Override
    public void reportError(String errorMsg, String errorStack) {
        try {
            // Builds Error:<msg>, Stack:<stack>, where a null part appears as the text null. The
            // catch covers only handing the task to the pool, not failures inside the report.
            ThreadManager.getShortPool().execute(() -> CommonUtils.reportError(mContext, "Error:" + errorMsg + ", Stack:" + errorStack, -1));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setActivity(Activity activity) {
        // Needed before calls that use a screen, such as routing, permissions and the loading
        // dialog.
        this.mActivity = activity;
    }

    @Override
    public void showCommonDialog(MethodCall call, MethodChannel.Result result) {
        // Posting rather than running inline means the dialog appears in a later main-thread
        // message, and the dialog manager replies through result itself.
        mUiHandler.post(() -> OblatixFlutterDialogManager.INSTANCE.showCommonDialog(call, result));
    }

    @Override
    public void showCommonSheet(MethodCall call, MethodChannel.Result result) {
        mUiHandler.post(() -> OblatixFlutterDialogManager.INSTANCE.showCommonSheet(call, result));
    }

    /**
     * Turns one Flutter-reported request into an XHttpInfo record, shrinks and clamps it, and logs
     * it under the HTTP category with a tag chosen by URL. Any exception, for example from a
     * missing cost being unboxed, is caught and logged, so Common.ApiMonitor still replies true.
     */
    private void collectFlutterHttp(MethodCall methodCall) {
        try {
            String path = methodCall.argument("url");
            String host = methodCall.argument("host");

            XHttpInfo httpInfo = new XHttpInfo();
            XRequestInfo requestInfo = new XRequestInfo();
            // Flutter sends host and path separately; the joined URL is logged and also selects
            // the log tag.
            requestInfo.url = joinHttpUrl(host, path);
            requestInfo.method = methodCall.argument("method");
            requestInfo.body = methodCall.argument("requestBody");
            httpInfo.request = requestInfo;

            XResponseInfo responseInfo = new XResponseInfo();
            // The httpCode argument goes straight into the response code; 200 logs at info and any
            // other value logs at warn.
            responseInfo.code = methodCall.argument("httpCode");
            httpInfo.response = responseInfo;

            // The body is shrunk before serialization, so lists longer than 20 entries are already
            // summary strings in the first JSON.
            httpInfo.responseObject = shrinkHttpLogPayload(methodCall.argument("responseBody"));
            httpInfo.error = methodCall.argument("httpError");
            httpInfo.tookMs = (int) methodCall.argument("cost");
            httpInfo.collectTime = System.nanoTime();

            // Serialized once here, then again inside clampHttpLogContent each time it edits
            // responseObject.
            String logContent = clampHttpLogContent(httpInfo, httpInfo.toJson());
            String tag = DevOps.getConfig().getTagForUrl(requestInfo.url);
            if (responseInfo.code == 200) {
                LogUtil.i("HTTP", tag, logContent);
            } else {
                LogUtil.w("HTTP", tag, logContent);
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "collectFlutterHttp error: " + Log.getStackTraceString(throwable));
        }
    }

    /**
     * Tries increasingly lossy steps and returns as soon as the JSON fits 4096 UTF-8 bytes: the
     * content as given, then with the largest top-level list in the body summarized, then with the
     * body replaced by a marker, and last the text cut to 1365 characters. It edits
     * httpInfo.responseObject in place, so the record keeps the last form tried.
     */
    private static String clampHttpLogContent(XHttpInfo httpInfo, String content) {
        if (isWithinHttpLogLimit(content)) {
            return content;
        }

        // A null result means the body holds no list at its top level, so this step is skipped.
        Object trimmedPayload = compactLargestList(httpInfo.responseObject);
        if (trimmedPayload != null) {
            httpInfo.responseObject = trimmedPayload;
            content = httpInfo.toJson();
            if (isWithinHttpLogLimit(content)) {
                return content;
            }
        }

        // The marker reports the byte size of the whole record as last serialized, possibly after
        // compaction, not only the body.
        httpInfo.responseObject = "<omitted oversizedBytes=" + utf8Length(content) + ">";
        httpInfo.responseContentIgnoreReason = "响应体超出单条日志上限 " + HTTP_LOG_CONTENT_LIMIT + " 字节";
        content = httpInfo.toJson();
        if (isWithinHttpLogLimit(content)) {
            return content;
        }
        // 4096 / 3 gives 1365 characters, which encode to at most 4095 bytes before the truncation
        // suffix is appended.
        return clampHttpLogText(content, HTTP_LOG_CONTENT_LIMIT / 3);
    }

    private static Object shrinkHttpLogPayload(Object value) {
        return shrinkHttpLogPayload(value, 0);
    }

    /**
     * Copies maps and collections recursively, keeping map order through LinkedHashMap. A
     * collection over 20 items becomes a summary string, while 20 or fewer are copied item by
     * item; a map {items: 25 entries} becomes {items: "<truncated list itemCount=25
     * sample=[...]>"}. Values at depth 6 or deeper are returned unchanged, so long lists nested
     * that deep stay whole.
     */
    private static Object shrinkHttpLogPayload(Object value, int depth) {
        if (value == null) {
            return null;
        }
        if (depth >= HTTP_LOG_MAX_DEPTH) {
            return value;
        }
        if (value instanceof Map) {
            Map<?, ?> source = (Map<?, ?>) value;
            Map<Object, Object> target = new LinkedHashMap<>(Math.max(source.size(), 1));
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                target.put(entry.getKey(), shrinkHttpLogPayload(entry.getValue(), depth + 1));
            }
            return target;
        }
        if (value instanceof Collection) {
            Collection<?> source = (Collection<?>) value;
            if (source.size() > HTTP_LOG_LIST_THRESHOLD) {
                return summarizeHttpLogList(source);
            }
            List<Object> target = new ArrayList<>(source.size());
            for (Object item : source) {
                target.add(shrinkHttpLogPayload(item, depth + 1));
            }
            return target;
        }
        return value;
    }

    /**
     * A top-level collection is summarized whole. For a map, the collection-valued entry with the
     * most items is summarized and the rest are copied as they are. Scalars and maps without list
     * values give null. Since shrinkHttpLogPayload already summarized lists over 20 items, the
     * lists seen here hold 20 or fewer.
     */
    private static Object compactLargestList(Object value) {
        if (value instanceof Collection) {
            return summarizeHttpLogList((Collection<?>) value);
        }
        if (!(value instanceof Map)) {
            return null;
        }

        Map<?, ?> source = (Map<?, ?>) value;
        Object largestKey = null;
        // Starting at -1 lets even an empty list be chosen, and the strict comparison keeps the
        // first list met when sizes tie.
        int largestSize = -1;
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (entry.getValue() instanceof Collection) {
                int size = ((Collection<?>) entry.getValue()).size();
                if (size > largestSize) {
                    largestSize = size;
                    largestKey = entry.getKey();
                }
            }
        }
        if (largestKey == null) {
            return null;
        }

        // A new map is built so the shrunk body itself is not edited, and entry order is kept.
        Map<Object, Object> target = new LinkedHashMap<>(Math.max(source.size(), 1));
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (entry.getKey().equals(largestKey)) {
                target.put(entry.getKey(), summarizeHttpLogList((Collection<?>) entry.getValue()));
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
        return target;
    }

    /**
     * Keeps the item count and the first two items, each serialized by Gson, or by String.valueOf
     * if Gson throws, and cut to 512 characters. A list of the numbers 1 to 30 gives <truncated
     * list itemCount=30 sample=[1,2]>; an empty list gives sample=[].
     */
    private static String summarizeHttpLogList(Collection<?> source) {
        StringBuilder sample = new StringBuilder();
        int sampled = 0;
        for (Object item : source) {
            if (sampled >= HTTP_LOG_LIST_SAMPLE) {
                break;
            }
            if (sampled > 0) {
                sample.append(',');
            }
            String itemText;
            try {
                itemText = HTTP_LOG_SAMPLE_GSON.toJson(item);
            } catch (Throwable throwable) {
                itemText = String.valueOf(item);
            }
            sample.append(clampHttpLogText(itemText, HTTP_LOG_SAMPLE_LIMIT));
            sampled++;
        }
        return "<truncated list itemCount=" + source.size() + " sample=[" + sample + "]>";
    }

    private static boolean isWithinHttpLogLimit(String content) {
        if (content == null) {
            // Null counts as fitting.
            return true;
        }
        // Each UTF-16 char encodes to at most 3 UTF-8 bytes, so 1365 chars or fewer always fit
        // without encoding; 2000 ASCII chars give 6000 here and fall through to an exact count of
        // 2000 bytes, which fits.
        if (content.length() * 3 <= HTTP_LOG_CONTENT_LIMIT) {
            return true;
        }
        return utf8Length(content) <= HTTP_LOG_CONTENT_LIMIT;
    }

    private static int utf8Length(String content) {
        // Null counts as zero bytes.
        return content == null ? 0 : content.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Cuts by UTF-16 characters, not bytes, and records the original length: a 600-char item with
     * limit 512 becomes its first 512 chars plus ...<truncated originalChars=600>. Text at or
     * under the limit, and null, come back unchanged.
     */
    private static String clampHttpLogText(String content, int maxLength) {
        if (content != null && content.length() > maxLength) {
            return content.substring(0, maxLength) + "...<truncated originalChars=" + content.length() + ">";
        }
        return content;
    }

    private static String joinHttpUrl(String host, String path) {
        String safeHost = host == null ? "" : host.trim();
        String safePath = path == null ? "" : path.trim();

        if (safeHost.isEmpty()) {
            return safePath;
        }
        if (safePath.isEmpty()) {
            return safeHost;
        }
        if (safePath.startsWith("http://") || safePath.startsWith("https://")) {
            return safePath;
        }

        // Exactly one slash joins the parts: h/ with /p gives h/p, h with p gives h/p, and h/ with
        // p or h with /p are concatenated as they are.
        boolean hostEndsWithSlash = safeHost.endsWith("/");
        boolean pathStartsWithSlash = safePath.startsWith("/");
        if (hostEndsWithSlash && pathStartsWithSlash) {
            return safeHost + safePath.substring(1);
        }
        if (!hostEndsWithSlash && !pathStartsWithSlash) {
            return safeHost + "/" + safePath;
        }
        return safeHost + safePath;
    }
    /**
     * Shared Gson used only to serialize sampled list items.
     */
    private static final Gson HTTP_LOG_SAMPLE_GSON = new Gson();
    /**
     * Depth at which shrinkHttpLogPayload stops descending and returns values unchanged.
     */
    private static final int HTTP_LOG_MAX_DEPTH = 6;
    /**
     * Lists with more items than this are summarized while shrinking.
     */
    private static final int HTTP_LOG_LIST_THRESHOLD = 20;
    /**
     * Number of leading items kept as samples in each list summary.
     */
    private static final int HTTP_LOG_LIST_SAMPLE = 2;
    /**
     * Character cap for each sampled item.
     */
    private static final int HTTP_LOG_SAMPLE_LIMIT = 512;
    /**
     * Byte cap for one HTTP log record; it also sets the 1365-character last-resort cut.
     */
    private static final int HTTP_LOG_CONTENT_LIMIT = 4096;

}
