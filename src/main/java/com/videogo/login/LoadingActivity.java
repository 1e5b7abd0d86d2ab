/*
 * Decides where an app launch goes, then finishes itself. After the loading layout's first
 * pre-draw it tries a few fast paths: an active-trajectory action, a share deep link, a track file
 * while the main tab exists, or a relaunch from a new referrer. If none of these takes the launch,
 * it initializes, may show the privacy dialog, and dispatches on `action`. With a refresh session
 * it runs auto-login on a background pool against a 5-second timeout on `mainHandler`; an
 * AtomicBoolean lets only the first of the two act. `gotoMainActivity` is the shared exit. It
 * opens the main tab, then handles a pending notification click or track file, then finishes.
 * `initData` must run before anything that uses `mainHandler` or `localInfo`.
 */
package com.videogo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.util.MainTabFlutterRouteDispatcher;
import com.pelrorex.flutter.util.RouteManagementJumper;
import com.pelrorex.flutter.util.TrackFileImportHelper;
import com.videogo.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmLogInfoManager;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.applink.AppLink;
import com.videogo.common.ActivityStack;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.userevent.ExitLoginPageEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.externalstorage.PendingUsbAttachHolder;
import com.videogo.main.ApplicationInitializer;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.push.EzPushReceiverInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.push.PendingPushEventDispatcher;
import com.videogo.push.PendingRouteFollowDispatcher;
import com.videogo.push.PendingTrackFileDispatcher;
import com.videogo.user.login.LoginEntryDecider;
import com.videogo.user.login.StartupLoginRedirect;
import com.videogo.util.ActivityUtil;
import com.videogo.util.ActivityUtils;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.ServiceNavigator;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path, so the page can be opened through the router as well as
 * through system intents.
 */
@Route(path = "/main/LoadingActivity", extras = 5)
public class LoadingActivity extends RootActivity {
    private static final String TAG = "LoadingActivity";

    /**
     * Compared with the incoming intent's action in dispatchActiveTrajectoryIntent and
     * getPendingNavigationType; an exact, case-sensitive match is needed.
     */
    private static final String ACTION_OPEN_ACTIVE_TRAJECTORY = "com.videogo.map.trajectory.action.OPEN_ACTIVE_TRAJECTORY";

    /**
     * Stays null until initData runs, so every method that posts to it (autoLogin,
     * gotoMainActivity, the track-file copies, finishAfterDelay) must only be reached after
     * initData.
     */
    private Handler mainHandler = null;
    private LocalInfo localInfo = null;
    /**
     * Makes notification handling happen at most once. Both delayed runnables in gotoMainActivity
     * and the fallback in onDestroy set it to true before handling. All of them run on the main
     * thread, so they cannot both pass the check.
     */
    private boolean messageHandled = false;
    /**
     * START_LOADING leads to auto-login or the logged-out path, and GOTO_MAIN jumps straight to
     * the main tab. GOTO_FINGERPRINTLOGIN opens fingerprint login. Any other value, END_LOADING
     * included, makes onCreate skip checkPrivacyPolicy and makes dispatchByAction just finish.
     */
    public enum Action {
        START_LOADING, END_LOADING, GOTO_MAIN, GOTO_FINGERPRINTLOGIN
    }

    /**
     * Starts as START_LOADING; markMainRunning may switch it to GOTO_MAIN before onCreate reads
     * it.
     */
    private Action action = Action.START_LOADING;

    // 自动登录是否已结束（成功 / 失败 / 超时任意一个先到都算），保证 onLoginSuccess / onLoginFailed / 超时回调三选一，不重复跳页
    private final AtomicBoolean autoLoginFinished = new AtomicBoolean(false);

    // 自动登录超时（ms）：超过就先进首页，让登录在后台继续
    private static final long AUTO_LOGIN_TIMEOUT_MS = 5000L;

    /**
     * Set in initData from the launch intent. Cleared once consumed, by tryOpenTrackFileWhenAlive
     * or handlePendingTrackFile. While it is non-null, gotoMainActivity takes the track-file
     * branch and getPendingNavigationType reports "track_file".
     */
    private Uri pendingTrackFileUri;
    /**
     * Filled from the notification-click intent, or else from the JSON in
     * EzPushUtils.systemTemPPushData. When it is non-null, gotoMainActivity or onDestroy runs
     * handleSystemNotificationClick.
     */
    private EzPushReceiverInfo pushReceiverInfo;

    /**
     * Posted by autoLogin with a 5000 ms delay. The login-result runnable removes it when the
     * result wins the race, so it only fires when login is still running after the timeout.
     */
    private final Runnable loginTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // compareAndSet flips the flag only if the login result has not already done so.
            // Losing here means the result arrived first and has already navigated.
            if (!autoLoginFinished.compareAndSet(false, true)) {
                return;
            }
            // If the page is already closing, the timeout neither navigates nor undoes the flag. A
            // late login result will then only log, plus start the push server when it succeeded
            // and push is enabled.
            if (isFinishing()) {
                LogUtil.w(TAG, "[LoadingActivity/autoLogin] 等待超时但页面正在 finish，跳过");
                return;
            }
            LogUtil.w(TAG, "[LoadingActivity/autoLogin] 等待超过 " + AUTO_LOGIN_TIMEOUT_MS
                    + "ms，先进首页，刷新登录在后台继续");
            // 先进首页，autoLogin() 的后台任务仍在跑
            gotoMainActivity();
        }
    };

    /**
     * Called from the deferred startup runnable only after the two deep-link fast paths have
     * passed, so those paths never touch the fields set here.
     */
    private void initData() {
        mainHandler = new Handler(Looper.getMainLooper());
        localInfo = LocalInfo.getInstance();
        // A parsed notification-click intent takes priority. The static JSON is only read when the
        // intent gives nothing, and handleSystemNotificationClick clears that JSON after use.
        pushReceiverInfo = EzPushUtils.parseIntentFromSystemNotificationClick(getIntent());
        if (pushReceiverInfo == null && !TextUtils.isEmpty(EzPushUtils.systemTemPPushData)) {
            pushReceiverInfo = JsonUtils.fromJson(EzPushUtils.systemTemPPushData, EzPushReceiverInfo.class);
        }
        // A null result means there is no track file. tryOpenTrackFileWhenAlive and
        // gotoMainActivity both test this field for null.
        pendingTrackFileUri = TrackFileImportHelper.parseTrackFileUri(getIntent());
        PendingUsbAttachHolder.recordFromIntent(getIntent());
        // Needs localInfo, so it must stay after the assignment above.
        initScreenMetrics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityUtil.setLoadingActivityClassName(getClass().getName());
        super.onCreate(savedInstanceState);
        // Logs the milliseconds elapsed since the start time stored in LocalInfo, to profile
        // startup.
        ApplicationInitializer.log("Loading onCreate " + (System.currentTimeMillis() - LocalInfo.getInstance().getStartInitTime()));
        //只能存在一个
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);

        //取消statusBar上面的灰色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A failure to set the cutout mode is only printed; the layout is still set and startup
        // carries on.
        try {
            // android 9 以上缺口屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                //全屏显示，内容延伸到刘海区
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start point for the "Loading After Inflate" log; the deferred runnable later subtracts
        // it, so that figure includes the wait for the first frame.
        final long start = System.currentTimeMillis();
        setContentView(R.layout.new_loading_page);
        // A copy of the launch intent is captured for the deferred runnable. Later changes to
        // getIntent(), such as onNewIntent's setIntent or the extras rewritten in
        // handleSystemNotificationClick, do not reach this copy.
        final Intent intent = new Intent(getIntent());

        final View decorView = getWindow().getDecorView();
        // All startup work waits for the first pre-draw, so the loading layout is ready before
        // anything heavier runs. The listener removes itself so it fires only once, and returning
        // true lets that draw proceed.
        decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                final ViewTreeObserver observer = decorView.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                // 让出一帧
                decorView.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        // 线路规划页 Deep Link：在 initData() 之前处理
                        if (dispatchActiveTrajectoryIntent(intent, "onCreate-beforeInitData")) {
                            return;
                        }
                        // 分享 deeplink 快通道：在 initData() 之前处理
                        if (handleTalvitroShareIntent(intent, "onCreate-beforeInitData")) {
                            return;
                        }
                        initData();

                        // With no stored user name, the push server is stopped before any other
                        // startup step.
                        if (TextUtils.isEmpty(localInfo.getUserName())) {
                            // 清理推送服务: 当无用户时,停止推送服务
                            ActivityUtil.stopPushServer(LoadingActivity.this);
                        }

                        // 线路文件 Deep Link：只有 app 在线时才现场执行
                        if (tryOpenTrackFileWhenAlive()) {
                            return;
                        }

                        // Needs initData to have run, because a relaunch ends in gotoMainActivity,
                        // which posts to mainHandler.
                        if (handleRelaunchFromReferrer()) {
                            return;
                        }

                        ApplicationInitializer.getInstance().initMeicamInLoading();

                        // Registration lets ExitLoginPageEvent reach onUserLoginPageExitEvent;
                        // onDestroy unregisters it.
                        EventBus.getDefault().register(LoadingActivity.this);

                        syncPushSwitch();
                        ApplicationInitializer.log("Loading After Inflate " + (System.currentTimeMillis() - start));
                        // Separate start point so the next log line measures only
                        // checkApplicationInit.
                        final long check = System.currentTimeMillis();
                        // check init
                        ApplicationInitializer.getInstance().checkApplicationInit();
                        ApplicationInitializer.log("Loading After Library Init " + (System.currentTimeMillis() - check));
                        // Must run before the action test below so that a GOTO_MAIN decision is
                        // seen by checkPrivacyPolicy's dispatch.
                        markMainRunning();
                        // END_LOADING stops startup here: no privacy check and no dispatch.
                        if (action != Action.END_LOADING) {
                            checkPrivacyPolicy();
                        }
                    }
                });
                return true; // 立即让出
            }
        });
    }

    /**
     * 尝试派发"线路规划页" Deep Link：
     * <ul>
     *   <li>首页 Flutter 可用 → finish 当前页，返回 true</li>
     *   <li>冷启动 → 只入队，返回 false 继续主流程</li>
     *   <li>非该 action → 返回 false</li>
     * </ul>
     */
    private boolean dispatchActiveTrajectoryIntent(Intent intent, String sourcePoint) {
        // Any other action, or a null intent, returns false at once and leaves the normal flow
        // unchanged.
        if (intent == null || !ACTION_OPEN_ACTIVE_TRAJECTORY.equals(intent.getAction())) {
            return false;
        }
        // The request is queued in both cases. If the main-tab dispatcher is ready, this page just
        // finishes and the queued request is expected to be picked up there. On a cold start the
        // normal flow continues, and getPendingNavigationType later reports "active_trajectory",
        // which suppresses the startup login redirect.
        PendingRouteFollowDispatcher.enqueue();
        if (!MainTabFlutterRouteDispatcher.isAvailable()) {
            LogUtil.i(TAG, "active trajectory queued for cold start, source=" + sourcePoint);
            return false;
        }
        LogUtil.i(TAG, "active trajectory dispatched to existing MainTab, source=" + sourcePoint);
        finish();
        return true;
    }

    /**
     * 分享 Deep Link 快速通道：
     * <ul>
     *   <li>首页 Flutter 已就绪 → 直接调用 AppLink.openCardPage，打开成功则 finish 当前页</li>
     *   <li>未就绪 → 缓存 uri，返回 false</li>
     * </ul>
     * @return true 表示已被当前入口消费
     */
    private boolean handleTalvitroShareIntent(Intent intent, String sourcePoint) {
        // getQueryParam returns null for an absent or opaque URI, so each value here may be null
        // and is only used for logging and the reject reason.
        Uri data = intent == null ? null : intent.getData();
        String routeType = getQueryParam(data, "type");
        String routeNumber = getQueryParam(data, "routeNumber");
        String trackId = getQueryParam(data, "trackId");
        String shareId = getQueryParam(data, "shareId");
        String sharedId = getQueryParam(data, "sharedId");
        boolean hasMainTabClassName = !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName());

        boolean isValid = false;
        String rejectReason = "none";
        // Only AppLink.isTalvitroShareUri decides validity. validateDeepLinkIntent only produces a
        // reason string for the log when the link is rejected. Any Throwable marks the link
        // invalid, with a reason such as "parse_error:NullPointerException".
        try {
            isValid = AppLink.isTalvitroShareUri(data);
            if (!isValid) {
                rejectReason = validateDeepLinkIntent(intent, data, routeType, routeNumber, trackId, shareId, sharedId);
            }
        } catch (Throwable t) {
            isValid = false;
            rejectReason = "parse_error:" + t.getClass().getSimpleName();
        }

        // A direct open needs both a recorded main-tab class name and an available dispatcher;
        // either one missing means the link is only cached.
        boolean mainTabFlutterReady = hasMainTabClassName && MainTabFlutterRouteDispatcher.isAvailable();
        boolean hasMainTabActivity = isMainTabInStack();
        // Route, track and share identifiers are logged only as presence and length. For example,
        // routeNumber "A12" logs routeNumberPresent=true and routeNumberLength=3. shareIdLength
        // takes the larger length of shareId and sharedId.
        LogUtil.i(TAG, "Talvitro Deep Link source=" + sourcePoint
                + " action=" + (intent == null ? null : intent.getAction())
                + " dataPresent=" + (data != null)
                + " dataLength=" + (data == null ? 0 : data.toString().length())
                + " scheme=" + (data == null ? null : data.getScheme())
                + " host=" + (data == null ? null : data.getHost())
                + " path=" + (data == null ? null : data.getPath())
                + " type=" + routeType
                + " routeNumberPresent=" + !TextUtils.isEmpty(routeNumber)
                + " routeNumberLength=" + safeLength(routeNumber)
                + " trackIdPresent=" + !TextUtils.isEmpty(trackId)
                + " trackIdLength=" + safeLength(trackId)
                + " shareIdPresent=" + (!TextUtils.isEmpty(shareId) || !TextUtils.isEmpty(sharedId))
                + " shareIdLength=" + Math.max(safeLength(shareId), safeLength(sharedId))
                + " flags=0x" + (intent == null ? "0" : Integer.toHexString(intent.getFlags()))
                + " categories=" + (intent == null ? null : intent.getCategories())
                + " valid=" + isValid
                + " rejectReason=" + rejectReason
                + " mainTabEngineReady=" + mainTabFlutterReady
                + " mainTabActivityClassNamePresent=" + hasMainTabClassName
                + " sPageUri=" + AppLink.sPageUri
                + " sBackupUri=" + AppLink.sShareDeeplinkBackupUri
                + " sRestoreForLoginPending=" + AppLink.sRestoreForLoginPending
                + " topClass=" + getActivityName(ActivityStack.getInstance().getCurrentActivity())
                + " hasMainTab=" + hasMainTabActivity);

        LogUtil.i(TAG, "handleTalvitroShareIntent dispatch decision source=" + sourcePoint
                + " mainTabActivityClassNamePresent=" + hasMainTabClassName
                + " mainTabEngineReady=" + mainTabFlutterReady
                + " uri=" + (data != null ? data.toString() : "null"));
        // When invalid, the intent is left alone and onCreate carries on with normal startup.
        if (!isValid) {
            LogUtil.i(TAG, "handleTalvitroShareIntent INVALID, return false source=" + sourcePoint
                    + " rejectReason=" + rejectReason
                    + " uri=" + (data != null ? data.toString() : "null"));
            return false;
        }

        // Not ready: the URI is remembered and false is returned, so normal startup runs. If that
        // leaves AppLink.sPageUri non-null, getPendingNavigationType sees it and the startup login
        // redirect is skipped.
        if (!mainTabFlutterReady) {
            // Flutter 引擎还没就绪：只缓存 uri
            AppLink.rememberCardPage(data);
            LogUtil.i(TAG, "handleTalvitroShareIntent CACHE uri for cold-start (engine not ready), "
                    + "return false source=" + sourcePoint
                    + " type=" + routeType
                    + " uri=" + data
                    + " sPageUriAfter=" + AppLink.sPageUri);
            return false;
        }

        LogUtil.i(TAG, "handleTalvitroShareIntent DIRECT_OPEN start source=" + sourcePoint
                + " type=" + routeType
                + " topClass=" + (ActivityStack.getInstance().getCurrentActivity() != null
                        ? ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName()
                        : "null")
                + " uri=" + data);
        // The return value decides everything here. With true the page finishes and the caller
        // stops. With false the page stays and onCreate continues with its normal startup.
        boolean opened = AppLink.openCardPage(this, data);
        LogUtil.i(TAG, "handleTalvitroShareIntent DIRECT_OPEN end opened=" + opened
                + " source=" + sourcePoint
                + " type=" + routeType
                + " sPageUriAfter=" + AppLink.sPageUri
                + " sBackupAfter=" + AppLink.sShareDeeplinkBackupUri
                + " willFinishSelf=" + opened);
        if (opened) {
            finish();
        }
        return opened;
    }

    private String validateDeepLinkIntent(Intent intent, Uri data, String routeType, String routeNumber,
                                          String trackId, String shareId, String sharedId) {
        if (intent == null) {
            return "intent_null";
        }
        if (data == null) {
            return "data_null";
        }
        if (!"myapp".equalsIgnoreCase(data.getScheme())) {
            return "unsupported_scheme";
        }
        if (TextUtils.isEmpty(routeType)) {
            return "type_missing";
        }
        if ("route".equalsIgnoreCase(routeType)) {
            return TextUtils.isEmpty(routeNumber) ? "route_number_missing" : "route_invalid";
        }
        if ("track".equalsIgnoreCase(routeType)) {
            return (TextUtils.isEmpty(trackId) && TextUtils.isEmpty(shareId) && TextUtils.isEmpty(sharedId))
                    ? "track_identifier_missing" : "track_invalid";
        }
        return "unsupported_type";
    }

    /**
     * A null value counts as length 0, so the log always gets a number.
     */
    private static int safeLength(String value) {
        return value == null ? 0 : value.length();
    }

    /**
     * Opaque URIs such as "mailto:x" are filtered out first, because Uri.getQueryParameter throws
     * for them. Any other Throwable also yields null, so a bad link cannot crash the logging.
     */
    private String getQueryParam(Uri uri, String key) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private static String getActivityName(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }

    /**
     * Walks the whole activity stack and matches on the full class name. The result is only used
     * in the share-link log.
     */
    private boolean isMainTabInStack() {
        String mainTabActivityClassName = ActivityUtil.getMainTabActivityClassName();
        if (TextUtils.isEmpty(mainTabActivityClassName)) {
            return false;
        }
        int size = ActivityStack.getInstance().getSize();
        for (int i = 0; i < size; i++) {
            Activity activity = ActivityStack.getInstance().getActivity(i);
            if (activity != null && mainTabActivityClassName.equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 线路文件 Deep Link：app 存活时现场打开
     * @return true 表示消费点已处理，onCreate 应当跳过后续主流程
     */
    private boolean tryOpenTrackFileWhenAlive() {
        if (pendingTrackFileUri == null) {
            return false;
        }
        // app 存活不存活取决于 MainTabActivity 是否已创建
        boolean alive = !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName());
        if (!alive) {
            // app 未拉活：交给 handlePendingTrackFile
            return false;
        }
        // The field is cleared before any outcome, so gotoMainActivity and handlePendingTrackFile
        // will not process the same file again.
        final Uri uri = pendingTrackFileUri;
        // 消费即清
        pendingTrackFileUri = null;
        boolean isLogin;
        // If reading the login state fails, that counts as not logged in: the file is dropped and
        // the page finishes, with true returned in both cases.
        try {
            isLogin = localInfo.getIsLogin();
        } catch (Exception e) {
            // 读取失败当作"未登录"处理
            LogUtil.e(TAG, "[LoadingActivity/tryOpenTrackFileWhenAppAlive] read isLogin failed, treat as not-login: " + e.getMessage());
            finish();
            return true;
        }
        if (!isLogin) {
            LogUtil.i(TAG, "[LoadingActivity/tryOpenTrackFileWhenAppAlive] not login, skip, uri=" + uri);
            finish();
            return true;
        }
        // The background copy is given the application context, not this activity.
        final Context app = getApplicationContext();
        LogUtil.i(TAG, "[LoadingActivity/tryOpenTrackFileWhenAppAlive] app alive, open on current stack, uri=" + uri);
        // The copy runs on the long pool, and the jump or the error log happens back on the main
        // thread. The page finishes whether or not the copy worked. true is returned at once, so
        // onCreate stops while the copy is still running.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final String localPath = TrackFileImportHelper.copyUriToSandbox(app, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(localPath)) {
                            LogUtil.e(TAG, "[LoadingActivity/tryOpenTrackFileWhenAppAlive] copy failed, skip jump");
                        } else {
                            RouteManagementJumper.jumpRouteUploadPage(localPath);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
        return true;
    }

    // 首次记录启动来源；之后来源或 flags 变化且首页已存在时直接进首页
    private boolean handleRelaunchFromReferrer() {
        try {
            // getReferrer may be null, for example when the launcher gives no referrer; then this
            // check is skipped and false is returned.
            Uri referrer = getReferrer();
            if (referrer != null) {
                String referrerStr = referrer.toString();
                // The first launch that has a referrer only records it with the intent flags and
                // returns false.
                if (TextUtils.isEmpty(ActivityUtil.getLaunchReferrer())) {
                    ActivityUtil.setLaunchReferrer(referrerStr);
                    ActivityUtil.setLaunchFlag(getIntent().getFlags());
                } else if (!referrerStr.toLowerCase().contains("com.oblatix.talvitro")
                        && (!TextUtils.equals(referrerStr, ActivityUtil.getLaunchReferrer())
                        || getIntent().getFlags() != ActivityUtil.getLaunchFlag())
                        && !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
                    gotoMainActivity();
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the config fetch without waiting for it, then acts on `action` on the main thread.
     * Calls from other threads are posted to mainHandler, and `action` is read when the post runs.
     * It is reached from checkPrivacyPolicy, or from the dialog callback after acceptance.
     */
    private void dispatchByAction() {
        // 加载配置
        loadGrayConfig();

        LogUtil.i(TAG, "mAction:" + action);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switch (action) {

                case START_LOADING:
                    startLoadingBiz();
                    break;
                case GOTO_MAIN:
                    gotoMainActivity();
                    break;

                case GOTO_FINGERPRINTLOGIN:
                    gotoFingerprintLogin();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (action) {

                        case START_LOADING:
                            startLoadingBiz();
                            break;
                        case GOTO_MAIN:
                            gotoMainActivity();
                            break;

                        case GOTO_FINGERPRINTLOGIN:
                            gotoFingerprintLogin();
                            break;
                        default:
                            finish();
                            break;
                    }

                }
            });
        }
    }

    /**
     * A single remote request fetches seven gray-config keys, and their values are then read back
     * from the same enum constants. Everything runs on the long pool and nothing waits for it. Any
     * Throwable is only logged, so values applied before the failing line stay in effect.
     */
    private void loadGrayConfig() {
        ApplicationInitializer.log("start loading config");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    GrayConfigType logEnable, logUpload, logCache, httpApiLog, logPull, watermarkUrl, cloudDiskEnable;
                    logEnable = GrayConfigType.LOG_ENABLE;
                    logUpload = GrayConfigType.LOG_UPLOAD;
                    logCache = GrayConfigType.LOG_CACHE;
                    httpApiLog = GrayConfigType.HTTP_API_LOG;
                    logPull = GrayConfigType.LOG_PULL_SWITCH;
                    watermarkUrl = GrayConfigType.WATERMARK_URL;
                    cloudDiskEnable = GrayConfigType.CLOUD_DISK_ENABLE;

                    GrayConfigRepository.getGrayConfig(new GrayConfigType[]{
                            logEnable,
                            logUpload,
                            logCache,
                            httpApiLog,
                            logPull,
                            watermarkUrl,
                            cloudDiskEnable
                    }).remote();

                    // Only the HTTP API log switch is written to shared preferences; the other
                    // values are set in GlobalVariable or LogUtil.
                    GlobalVariable.getSharedPreferences().putBoolean("HTTP_API_LOG", httpApiLog.getBooleanConfig());
                    LogUtil.setLogEnable(logEnable.getBooleanConfig());
                    String logPullStr = logPull.getStringConfig();
                    GlobalVariable.LOG_PULL_SWITCH.set(logPullStr);

                    String watermarkUrlStr = watermarkUrl.getStringConfig();
                    GlobalVariable.WATERMARK_URL.set(watermarkUrlStr);
                    LogUtil.i(TAG, "[LoadingActivity/getLoadingConfig] 水印图片地址灰度 isEmpty=" + TextUtils.isEmpty(watermarkUrlStr));

                    boolean cloudDiskEnableBoolean = cloudDiskEnable.getBooleanConfig();
                    GlobalVariable.CLOUD_DISK_ENABLE.set(cloudDiskEnableBoolean);
                    LogUtil.i(TAG, "[LoadingActivity/getLoadingConfig] 灰度配置拉取完成 cloudDiskEnable=" + cloudDiskEnableBoolean);
                } catch (Throwable e) {
                    LogUtil.w(TAG, "getLoadingConfig gray config error: " + e.getMessage());
                }
            }
        });


    }

    /**
     * The dialog is only shown when the user has neither agreed nor been marked as needing no
     * privacy prompt. Showing it returns at once, and dispatch then waits for acceptance. If
     * building or showing the dialog throws, execution falls through to dispatchByAction without
     * waiting.
     */
    private void checkPrivacyPolicy() {
        long before = System.currentTimeMillis();

        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get() && !GlobalVariable.NO_PRIVACY.get()) {
            try {
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this, () -> onPrivacyPolicyAccepted());
                privacyPolicyDialog.show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dispatchByAction();
        ApplicationInitializer.log("Loading check permission " + (System.currentTimeMillis() - before));

    }

    /**
     * Callback for the dialog, typed for a Kotlin function that returns Unit, so Java returns
     * null. Privacy-dependent initialization and the first-use flag come before dispatch.
     */
    private Unit onPrivacyPolicyAccepted() {
        ApplicationInitializer.getInstance().initWithPrivacyPolicy();
        localInfo.setFirstUsedFamily(false);
        dispatchByAction();
        return null;
    }

    /**
     * 栈中只有本页且首页已创建过时，直接进首页
     */
    private void markMainRunning() {
        // A stack size of 1 together with a recorded main-tab class name switches to GOTO_MAIN.
        // dispatchByAction will then skip auto-login and go straight to the main tab.
        boolean noMain = ActivityStack.getInstance().getSize() == 1;
        if (noMain && !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
            LogUtil.infoLog(TAG, "main is running");
            // set action to goto_main
            action = Action.GOTO_MAIN;
        }
    }

    /**
     * 处理通知消息跳转
     */
    private void handleMessageClick() {
        // Runs once per page, from gotoMainActivity's delayed runnable or from onDestroy. The
        // three notifier alarm lists are cleared before parsing. A parsed alarm is queued for the
        // main tab when the user is logged in, and otherwise removed from the notifier. A null
        // parse result changes nothing further.
        LogUtil.i(TAG, "handleMessageClick start");
        // clear alarm data for late processing
        final AlarmLogInfoManager manager = AlarmLogInfoManager.getInstance();
        manager.clearAlarmListFromNotifier();
        manager.clearDeviceOfflineAlarmList();
        manager.clearAllOutsideAlarmList();

        Intent intent = getIntent();
        String msgId = intent.getStringExtra("NOTIFICATION_ID");
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        String notificationExt = intent
                .getStringExtra("NOTIFICATION_EXT");
        // A missing timestamp extra becomes -1 and is passed to the parser unchanged.
        long notificationT = intent.getLongExtra("NOTIFICATION_T", -1);
        LogUtil.i(TAG, "handleMessageClick intent payload id=" + msgId
                + " t=" + notificationT
                + " msgEmpty=" + TextUtils.isEmpty(message)
                + " extEmpty=" + TextUtils.isEmpty(notificationExt)
                + " protoType=" + intent.getIntExtra("PROTO_TYPE", -1)
                + " notificationType=" + intent.getIntExtra("NOTIFICATION_TYPE", -1));

        LogUtil.d("COMMON", TAG, "push recieve message:" + "\n" + "notificationExt = "
                + notificationExt + ";\nnotificationMessage = " + message
                + "\n");
        AlarmLogInfoEx alarmLogInfo = AnalyzePushMessageManager.getAlarmLogInfoFromPushMsg(
                message, notificationExt, notificationT);
        if (alarmLogInfo == null) {
            LogUtil.e(TAG, "handleMessageClick alarmLogInfo is null");
        } else {
            LogUtil.i(TAG, "handleMessageClick alarmLogInfo parsed notifyType="
                    + alarmLogInfo.getNotifyType()
                    + " username=" + alarmLogInfo.getUsername());
        }
        if (alarmLogInfo != null) {
            // 判断用户是否已登录
            if (localInfo.getIsLogin()) {
                LogUtil.i(TAG, "handleMessageClick enqueue pending push event");
                PendingPushEventDispatcher.enqueue(alarmLogInfo);
                LogUtil.i(TAG, "handleMessageClick enqueue done");
            } else {
                LogUtil.e(TAG, "handleMessageClick user not login, remove from notifier");
                manager.removeAlarmLogInfoFromNotifier(alarmLogInfo);
            }
        }
        LogUtil.i(TAG, "handleMessageClick end");
    }

    /**
     * Always ends with finish. That happens at once when there is no URI or the user is not logged
     * in, and after the background copy otherwise. Unlike tryOpenTrackFileWhenAlive, it queues the
     * copied path for later instead of jumping directly.
     */
    private void handlePendingTrackFile() {
        final Uri uri = pendingTrackFileUri;
        pendingTrackFileUri = null;
        // 拿不到 uri：静默收尾
        if (uri == null) {
            finish();
            return;
        }
        // 未登录：静默丢弃
        if (!localInfo.getIsLogin()) {
            LogUtil.i(TAG, "[LoadingActivity/handlePendingTrackFile] not login, skip track file open, uri=" + uri);
            finish();
            return;
        }
        // 登录态：后台拷贝到沙盒后投递 PendingTrackFileDispatcher
        final Context app = getApplicationContext();
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final String localPath = TrackFileImportHelper.copyUriToSandbox(app, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(localPath)) {
                            LogUtil.e(TAG, "[LoadingActivity/handlePendingTrackFile] copy failed, skip jump");
                        } else {
                            PendingTrackFileDispatcher.enqueue(localPath);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 处理系统通知
     */
    private void handleSystemNotificationClick() {
        // Expects pushReceiverInfo to be non-null, which both callers check. It rewrites the
        // current intent with the same extras as an app notification click. Callers set
        // messageHandled first, so the NOTIFICATION_EXT extra added here does not make onDestroy
        // call handleMessageClick again.
        LogUtil.d("COMMON", "EzPushUtils", "[system click] 系统通知点击响应 ezPushReceiverInfo = " + JsonUtils.toJson(pushReceiverInfo));
        String alert = pushReceiverInfo.getAlert();
        String ext = pushReceiverInfo.getExt();
        long pushTime = pushReceiverInfo.getPushTime();
        String userName = pushReceiverInfo.getUsername();
        Intent intent = getIntent();
        intent.setAction("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION");
        intent.putExtra("NOTIFICATION_ID", pushReceiverInfo.getId());
        intent.putExtra("NOTIFICATION_MESSAGE", alert);
        intent.putExtra("NOTIFICATION_EXT", ext);
        intent.putExtra("NOTIFICATION_T", pushTime);
        intent.putExtra("PROTO_TYPE", 3);

        AlarmLogInfoEx alarmLogInfo = AnalyzePushMessageManager.getAlarmLogInfoFromPushMsg(alert, ext, pushTime);
        LogUtil.d("COMMON", "EzPushUtils", "[system click] alarmLogInfo:" + alarmLogInfo);
        if (alarmLogInfo != null) {
            // The user name from the push payload overrides whatever the parser placed on the
            // alarm info.
            alarmLogInfo.setUsername(userName);
            if (localInfo.getIsLogin()) {
                PendingPushEventDispatcher.enqueue(alarmLogInfo);
            } else {
                AlarmLogInfoManager.getInstance().removeAlarmLogInfoFromNotifier(alarmLogInfo);
            }
        }
        // 暂存已经消耗，清除
        EzPushUtils.systemTemPPushData = null;
    }

    /**
     * Posted rather than run inline, so library initialization happens after the current
     * main-thread work. On the auto-login path it can be posted both here and from
     * gotoMainActivity.
     */
    private void postLibraryInit() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ApplicationInitializer.getInstance().initLibraryInLoad();
            }
        });
    }

    /**
     * Three cases. A refresh session ID starts auto-login. No session ID with a stored login flag
     * is treated as a failed login. No session and no login leads to the logged-out path: the
     * login entry is prefetched, a redirect may be marked, and the main tab opens.
     */
    private void startLoadingBiz() {
        ApplicationInitializer.log("start loading biz");
        if (!TextUtils.isEmpty(localInfo.getRfSessionID())) {
            autoLogin();
            postLibraryInit();
        } else {
            if (localInfo.getIsLogin()) {
                onLoginFailed();
            } else {
                //没有凭证，未登录
                LoginEntryDecider.prefetchIfNeeded(this);
                markStartupRedirectPending("no credential");
                gotoMainActivity();
            }
        }
    }

    /**
     * Every failure path ends on the main tab, not a login screen; whether a login redirect
     * follows depends on markStartupRedirectPending.
     */
    private void handleLoginFailure() {
        LoginEntryDecider.prefetchIfNeeded(this);
        markStartupRedirectPending("auto login failed");
        gotoMainActivity();
    }

    /**
     * A pending navigation wins over the startup login redirect, and `reason` only shows up in the
     * log. For example, a launch from a notification click records "push_notification_ext" and
     * skips the mark.
     */
    private void markStartupRedirectPending(String reason) {
        String pendingNavigationType = getPendingNavigationType();
        if (pendingNavigationType != null) {
            LogUtil.i(TAG, "startup login redirect skipped, from=" + reason
                    + ", pendingNavigation=" + pendingNavigationType);
            return;
        }
        StartupLoginRedirect.markPendingIfEligible();
    }

    /**
     * Checks run in priority order and the first match wins. An intent with the trajectory action
     * and a NOTIFICATION_EXT extra gives "active_trajectory". A non-zero AppLink.sPageId counts
     * only when no earlier source matched.
     */
    private String getPendingNavigationType() {
        if (ACTION_OPEN_ACTIVE_TRAJECTORY.equals(getIntent().getAction())) {
            return "active_trajectory";
        }
        if (getIntent().hasExtra("NOTIFICATION_EXT")) {
            return "push_notification_ext";
        }
        if (pushReceiverInfo != null) {
            return "push_system_notification";
        }
        if (pendingTrackFileUri != null) {
            return "track_file";
        }
        if (AppLink.sPageUri != null) {
            return "talvitro_deep_link";
        }
        if (AppLink.sPageId != 0) {
            return "page_link";
        }
        return null;
    }

    /**
     * Passes false to goToFingerprintLogin and finishes this page straight away.
     */
    private void gotoFingerprintLogin() {
        ActivityUtil.goToFingerprintLogin(this, false);
        LogUtil.d(TAG, "toFingerprintLogin");
        finish();
    }

    /**
     * Shared exit, reachable from the timeout, the login result, the privacy check, the relaunch
     * check and the exit event. After opening the main tab it handles at most one follow-up, in
     * this order: app notification, system notification, track file. Only when none applies does
     * it finish here.
     */
    private void gotoMainActivity() {
        LogUtil.d(TAG, "toMainActivity");
        postLibraryInit();
        ActivityUtils.goToMainTab(this, true);
        ApplicationInitializer.log("goToMainTab total " + (System.currentTimeMillis() - LocalInfo.getInstance().getStartInitTime()));
        LogUtil.i(TAG, "toMainActivity after goToMainTab hasNotificationExt=" + getIntent().hasExtra("NOTIFICATION_EXT")
                + " ezPushReceiverInfoNull=" + (pushReceiverInfo == null)
                + " isFinishing=" + isFinishing()
                + " mMessageHandled=" + messageHandled);
        if (getIntent().hasExtra("NOTIFICATION_EXT")) {
            LogUtil.i(TAG, "toMainActivity schedule handleMessageClick in 500ms");
            // The 500 ms runnable does nothing if the message was already handled or the page is
            // closing. It sets messageHandled before handling, so the onDestroy fallback will not
            // repeat it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "toMainActivity handleMessageClick runnable isFinishing=" + isFinishing() + " mMessageHandled=" + messageHandled);
                    if (messageHandled || isFinishing()) {
                        LogUtil.e(TAG, "toMainActivity runnable skip handleMessageClick isFinishing=" + isFinishing() + " mMessageHandled=" + messageHandled);
                        return;
                    }
                    messageHandled = true;
                    LogUtil.i(TAG, "toMainActivity runnable execute handleMessageClick");
                    handleMessageClick();
                    // 1000 is used as milliseconds by finishAfterDelay's postDelayed.
                    finishAfterDelay(1000);
                }
            }, 500);
            return;
        }

        if (pushReceiverInfo != null) {
            LogUtil.i(TAG, "toMainActivity schedule handleSystemNotificationClick in 500ms");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "toMainActivity handleSystemNotificationClick runnable isFinishing=" + isFinishing() + " mMessageHandled=" + messageHandled);
                    if (messageHandled || isFinishing()) {
                        LogUtil.e(TAG, "toMainActivity runnable skip handleSystemNotificationClick isFinishing=" + isFinishing() + " mMessageHandled=" + messageHandled);
                        return;
                    }
                    messageHandled = true;
                    LogUtil.i(TAG, "toMainActivity runnable execute handleSystemNotificationClick");
                    handleSystemNotificationClick();
                    finishAfterDelay(1000);
                }
            }, 500);
            return;
        }
        // handlePendingTrackFile takes over finishing, so this branch must return before the plain
        // finish below.
        if (pendingTrackFileUri != null) {
            handlePendingTrackFile();
            return;
        }
        finish();
    }


    /**
     * 首页已存在时立即 finish，否则延迟 finish
     */
    private void finishAfterDelay(long seconds) {
        if (!TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, seconds);
        }
    }

    /**
     * Rechecks the session ID, so an empty one fails at once without a timeout. login(true) blocks
     * on the pool, and its result is posted to the main thread. For example, a 2 s login wins the
     * race, cancels the timeout and navigates. A 7 s login loses: the timeout opens main at 5 s,
     * and the late result only logs and may start push.
     */
    private void autoLogin() {
        ApplicationInitializer.log("start autoLogin");
        if (TextUtils.isEmpty(localInfo.getRfSessionID())) {
            onLoginFailed();
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final long start = System.currentTimeMillis();
                final boolean success = XRouter.getRouter()
                        .create(ServiceNavigator.class)
                        .getLoginService()
                        .login(true);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // 登录结果先于超时到达
                if (autoLoginFinished.compareAndSet(false, true)) {
                    // The login result won the race, so the pending timeout is cancelled. This
                    // block is posted to the main thread, so onLoginSuccess and onLoginFailed
                    // run there.
                    mainHandler.removeCallbacks(loginTimeoutRunnable);
                    if (success) {
                        ApplicationInitializer.log("autoLogin success " + (System.currentTimeMillis() - start));
                        onLoginSuccess();
                    } else {
                        ApplicationInitializer.log("autoLogin fail " + (System.currentTimeMillis() - start));
                        onLoginFailed();
                    }
                } else {
                    // 超时已先进首页，登录结果晚到，不再跳页
                    LogUtil.w(TAG, "[LoadingActivity/autoLogin] 已超时进首页，登录结果晚到 ret=" + success + " cost=" + (System.currentTimeMillis() - start));
                    // The late success still starts the push server when push is enabled, because
                    // onLoginSuccess, which normally does this, was skipped.
                    if (success && localInfo.isMessagePush()) {
                        ActivityUtil.startPushServer(getApplicationContext());
                    }
                }
                    }
                });
            }
        });

        // 超时定时器：触发后先进首页，登录在后台继续
        mainHandler.postDelayed(loginTimeoutRunnable, AUTO_LOGIN_TIMEOUT_MS);
    }


    /**
     * Also called directly by startLoadingBiz and autoLogin, outside the timeout race, so it does
     * not touch autoLoginFinished.
     */
    private void onLoginFailed() {
        if (isFinishing()) {
            LogUtil.w(TAG, "自动登录失败, LoadingActivity正在finish.");
            return;
        }
        LogUtil.debugLog(TAG, "登录失败");
        handleLoginFailure();

    }


    /**
     * Push is started when enabled, and otherwise existing notifications are cleared. Navigation
     * then continues through checkPrivacyAgreement, which always ends in gotoMainActivity.
     */
    private void onLoginSuccess() {
        if (isFinishing()) {
            LogUtil.w(TAG, "自动登录成功, LoadingActivity正在finish.");
            return;
        }
        LogUtil.debugLog(TAG, "登录成功");

        if (localInfo.isMessagePush()) {
            LogUtil.debugLog(TAG, "自动登录成功，启动推送服务");
            ActivityUtil.startPushServer(this);
        }
        else {
            CommonUtils.clearAllNotification(this);
        }

        LogUtil.w(TAG, "check privacy");
        checkPrivacyAgreement();
    }

    /**
     * 同步推送开关状态
     */
    private void syncPushSwitch() {
        // With no user, push is stopped and the sync marked done. With a user, the stored push
        // setting is copied into PUSH_SETTING_SWITCH only the first time; after the flag is set,
        // later launches change nothing.
        if (TextUtils.isEmpty(localInfo.getUserName())) {
            GlobalVariable.PUSH_SWITCH_OLD_SYNC.set(true);
            ActivityUtil.stopPushServer(this);
        } else {
            if (!GlobalVariable.PUSH_SWITCH_OLD_SYNC.get()) {
                GlobalVariable.PUSH_SWITCH_OLD_SYNC.set(true);
                GlobalVariable.PUSH_SETTING_SWITCH.set(localInfo.isMessagePush());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationInitializer.log("loading onStop");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 线路规划页 Deep Link：已在栈内也直接派发
        if (dispatchActiveTrajectoryIntent(intent, "onNewIntent")) {
            return;
        }
        Uri data = intent == null ? null : intent.getData();
        int flags = intent == null ? 0 : intent.getFlags();
        String cats = intent == null ? "null" : String.valueOf(intent.getCategories());
        String topClass = ActivityStack.getInstance().getCurrentActivity() != null
                ? ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName() : "null";
        boolean hasMainTab = !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName());
        // The AppLink static state is captured before the share handler runs, so the log shows
        // what was pending before this intent.
        Uri pageUriBefore = AppLink.sPageUri;
        Uri backupBefore = AppLink.sShareDeeplinkBackupUri;
        boolean restoreBefore = AppLink.sRestoreForLoginPending;
        LogUtil.i(TAG, ">>> LoadingActivity.onNewIntent"
                + " uri=" + (data != null ? data.toString() : "null")
                + " flags=0x" + Integer.toHexString(flags)
                + " categories=" + cats
                + " topActivityClass=" + topClass
                + " hasMainTab=" + hasMainTab
                + " sPageUri=" + pageUriBefore
                + " sBackupUri=" + backupBefore
                + " sRestoreForLoginPending=" + restoreBefore);
        handleTalvitroShareIntent(intent, "onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationInitializer.log("loading onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationInitializer.log("loading total " + (System.currentTimeMillis() - LocalInfo.getInstance().getStartInitTime()));
    }

    /**
     * The transition override comes after super.finish so the closing page plays no exit
     * animation.
     */
    @Override
    public void finish() {
        long before = System.currentTimeMillis();
        super.finish();
        ApplicationInitializer.log("loading finish: " + (System.currentTimeMillis() - before));
        //去掉activity切换的动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fallback for a notification click whose delayed runnable never ran, checked in the same
        // order as gotoMainActivity.
        if (!messageHandled) {
            if (getIntent().hasExtra("NOTIFICATION_EXT")) {//点击通知栏消息
                messageHandled = true;
                handleMessageClick();
            }else if(pushReceiverInfo != null) {
                messageHandled = true;
                handleSystemNotificationClick();
            }
        }
        // Runs after the fallback above, since that handling does not post to mainHandler.
        removeHandler(mainHandler);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It goes straight to gotoMainActivity whatever `action` or the
     * auto-login state is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginPageExitEvent(ExitLoginPageEvent event) {
        //直接进首页
        gotoMainActivity();
    }


    /**
     * Only measures when the stored screen height or navigation-bar height is 0. It then stores
     * the display size in pixels and passes Utils.getStatusBarHeight to setNavigationBarHeight.
     * Exceptions are only printed.
     */
    private void initScreenMetrics() {
        try {
            if (localInfo.getScreenHeight() == 0 || localInfo.getNavigationBarHeight() == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(dm);
                localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
                localInfo.setNavigationBarHeight(Utils.getStatusBarHeight(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检测用户是否同意隐私协议，一天内已检测过则直接进首页
     */
    private void checkPrivacyAgreement() {
        // 86,400,000 ms is 24 hours. If the agreement time was stored 10 hours ago, the elapsed
        // 36,000,000 ms is in range and the page goes straight to main. A time of 0 or one in the
        // future fails the test and triggers the remote query.
        if (System.currentTimeMillis() - localInfo.getIsAgreePrivacyPolicyTime() > 0
                && System.currentTimeMillis() - localInfo.getIsAgreePrivacyPolicyTime() <= 86400000) {
            gotoMainActivity();
        } else {
            UserRepository.isAgreePrivacyPolicy().asyncRemote(new AsyncListener<Integer, VideoGoNetSDKException>() {
                @Override
                public void onError(VideoGoNetSDKException e) {
                    // On error the stored time is not updated, so the next launch asks again;
                    // navigation still goes ahead.
                    LogUtil.d(TAG, "isAgreePrivacyPolicy error, msg: " + e.getMessage());
                    super.onError(e);
                    gotoMainActivity();
                }

                @Override
                public void onResult(Integer result, From from) {
                    LogUtil.d(TAG, "isAgreePrivacyPolicy result: " + result);
                    // Stores the current time whatever the result value is, so the next launch
                    // within 24 hours skips the query; the result itself is only logged.
                    localInfo.setIsAgreePrivacyPolicyTime(System.currentTimeMillis());
                    gotoMainActivity();
                }
            });
        }
    }


}
