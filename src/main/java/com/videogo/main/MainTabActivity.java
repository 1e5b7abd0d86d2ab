/*
 * Hosts the app's main tab screen as a Flutter-backed activity and coordinates the work around it:
 * broadcast receivers, EventBus subscriptions, delayed version checks, privacy-policy prompts,
 * post-login tasks and the device service. onCreate wires services, runs the load tasks and, when
 * already logged in, the login tasks. onResume resumes pending pushes and deferred library setup,
 * and onDestroy unregisters the receivers and the EventBus subscription. The BACK key is
 * intercepted so the Flutter page decides first: the DOWN is held and a PageCanPopEvent posted,
 * and the reply, an AppMoveToBackEvent, either moves the task to the background or replays the
 * held DOWN/UP pair. The key-tracking fields are shared by dispatchKeyEvent, onBackCanPopResult
 * and resetKeyState, and are cleared on pause and destroy.
 */
package com.videogo.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.device.service.DeviceMainService;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.sport_camera.QWificonnector;
import com.pelrorex.flutter.util.MainTabFlutterRouteDispatcher;
import com.videogo.R;
import com.videogo.applink.AppLink;
import com.videogo.applink.AppLinkAuthLogin;
import com.videogo.client.longlink.LonglinkSessionRefreshUtil;
import com.videogo.common.ActivityStack;
import com.videogo.data.device.PrivacyRepository;
import com.videogo.eventbus.AppMoveToBackEvent;
import com.videogo.eventbus.GetUserInfoDoneEvent;
import com.videogo.eventbus.PageCanPopEvent;
import com.videogo.eventbus.health.NoticeMemberUpdateEvent;
import com.videogo.eventbus.health.RefreshHomeEvent;
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.eventbus.terminalevent.TerminalDoneEvent;
import com.videogo.eventbus.updateevent.CheckVersionDoneEvent;
import com.videogo.eventbus.updateevent.HasNewVersionEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.PrivacyResp;
import com.videogo.login.LoadingActivity;
import com.videogo.login.PrivacyUpdatePolicyDialog;
import com.videogo.manager.DeviceStateManager;
import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.privacy.PrivacyPolicyFlutterPlugin;
import com.videogo.push.PendingPushEventDispatcher;
import com.videogo.push.PendingRouteFollowDispatcher;
import com.videogo.push.PendingTrackFileDispatcher;
import com.videogo.stat.HikStat;
import com.videogo.update.CheckVersionAsyncTask;
import com.videogo.update.ICheckVersionTaskCallBack;
import com.videogo.user.login.StartupLoginRedirect;
import com.videogo.util.ActivityUtil;
import com.videogo.util.AnimationUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.UpdateNavigator;
import com.videogo.xrouter.service.LoginService;

import io.flutter.embedding.engine.FlutterEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APP - 主界面 - 入口Activity
 */
@Route(
        path = "/main/MainTabActivity",
        extras = 5
)
public class MainTabActivity extends OblatixFlutterWithEngineGroupActivity implements ICheckVersionTaskCallBack {

    /**
     * Log tag used by most log calls here and returned by getTag.
     */
    public static final String TAG = MainTabActivity.class.getSimpleName();

    @Override
    public boolean shouldLayoutBehindNavigationBar() {
        return false;
    }

    @Override
    public boolean shouldRegisterNavigationAdapter() {
        return true;
    }

    // ==================== UI ====================
    public MainTabHelper mainTabHelper;

    // ==================== 工具 ====================
    public LocalInfo localInfo = null;
    /**
     * Router-provided login service, set in initServices and used by runLoginTasks and the
     * CheckVersionDoneEvent handler.
     */
    public LoginService loginService;
    /**
     * System receiver for connectivity, time and timezone changes; it is non-null only after
     * registerReceivers, which is what onDestroy checks before unregistering it.
     */
    public BroadcastReceiver networkReceiver = null;
    /**
     * Receiver for the update-dot and version-update actions; it is registered through
     * LocalBroadcastManager, so onDestroy unregisters it through the same manager.
     */
    public BroadcastReceiver updateBroadcastReceiver = null;
    /**
     * Main-looper handler for most delayed tasks posted here; onDestroy removes all of its
     * callbacks so those tasks do not run against a destroyed activity.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True between onResume and onPause; the update receiver refreshes the dot only while it is
     * set.
     */
    public boolean mIsOnResumed = false;
    /**
     * Keeps runLoginTasks from running twice in one session: set when login tasks start, in
     * onCreate or on a successful LoginEvent, and cleared on LogoutEvent.
     */
    public boolean loginHandled = false;
    /**
     * Set only while redispatchKeyEvent forwards a held BACK event, so that dispatchKeyEvent hands
     * such events to super without applying the BACK filtering again.
     */
    public boolean redispatching = false;
    /**
     * Copy of the BACK DOWN that is waiting for the Flutter canPop answer. It is null when no
     * query is outstanding, and any answer whose event differs from it is treated as stale.
     */
    public KeyEvent pendingBackKeyEvent;
    /**
     * Copy of the BACK UP that arrived while the query was pending; it is replayed after the DOWN
     * if the page does not move the task back.
     */
    public KeyEvent pendingBackUpEvent;
    /**
     * Last BACK DOWN accepted for a query, kept until its matching UP so that repeated DOWNs of
     * the same press are swallowed.
     */
    public KeyEvent lastBackDownEvent;
    /**
     * DOWN event whose later UP must be swallowed, so the views never receive an UP without its
     * DOWN.
     */
    public KeyEvent suppressedBackUpEvent;
    /**
     * downTime of the DOWN being replayed, or -1 for none; a DOWN of that press then reaches super
     * instead of starting a new query.
     */
    public long lastRedispatchedDownTime = -1L;
    /**
     * Snapshot of the last configuration seen, used to compute and log the diff on the next
     * configuration change.
     */
    public Configuration lastConfiguration;

    public static String getTag() {
        return TAG;
    }

    /**
     * Turns an ActivityInfo CONFIG_* bit mask into a readable list for logs. Each known bit that
     * is present is named in table order and joined by '|'. colorMode is recognized only on API 26
     * and later, leftover bits are printed as unknown with their hex value, and a mask of 0 yields
     * "none". For example, CONFIG_ORIENTATION | CONFIG_SCREEN_SIZE produces
     * "orientation|screenSize".
     */
    public static String describeConfigChanges(int changes) {
        int[] values = new int[]{
                ActivityInfo.CONFIG_MCC,
                ActivityInfo.CONFIG_MNC,
                ActivityInfo.CONFIG_LOCALE,
                ActivityInfo.CONFIG_TOUCHSCREEN,
                ActivityInfo.CONFIG_KEYBOARD,
                ActivityInfo.CONFIG_KEYBOARD_HIDDEN,
                ActivityInfo.CONFIG_NAVIGATION,
                ActivityInfo.CONFIG_ORIENTATION,
                ActivityInfo.CONFIG_SCREEN_LAYOUT,
                ActivityInfo.CONFIG_UI_MODE,
                ActivityInfo.CONFIG_SCREEN_SIZE,
                ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE,
                ActivityInfo.CONFIG_DENSITY,
                ActivityInfo.CONFIG_LAYOUT_DIRECTION,
                ActivityInfo.CONFIG_FONT_SCALE
        };
        // Parallel to values: names[i] labels values[i], so both arrays must keep the same length
        // and order.
        String[] names = new String[]{
                "mcc",
                "mnc",
                "locale",
                "touchscreen",
                "keyboard",
                "keyboardHidden",
                "navigation",
                "orientation",
                "screenLayout",
                "uiMode",
                "screenSize",
                "smallestScreenSize",
                "density",
                "layoutDirection",
                "fontScale"
        };
        StringBuilder builder = new StringBuilder();
        // Bits not yet explained; each named flag is cleared from it, so only unlisted bits reach
        // the unknown(...) suffix.
        int remaining = changes;
        for (int i = 0; i < values.length; i++) {
            if ((changes & values[i]) != 0) {
                if (builder.length() > 0) {
                    builder.append('|');
                }
                builder.append(names[i]);
                remaining &= ~values[i];
            }
        }
        // CONFIG_COLOR_MODE exists only from API 26, so it is checked outside the table behind a
        // version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (remaining & ActivityInfo.CONFIG_COLOR_MODE) != 0) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append("colorMode");
            remaining &= ~ActivityInfo.CONFIG_COLOR_MODE;
        }
        if (remaining != 0) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append("unknown(0x").append(Integer.toHexString(remaining)).append(')');
        }
        return builder.length() == 0 ? "none" : builder.toString();
    }

    /**
     * Flattens the layout- and input-related configuration fields into one log line, followed by
     * the configuration's own toString. The argument must be non-null because its fields are read
     * directly, which is why callers check lastConfiguration for null first.
     */
    public static String describeConfiguration(Configuration configuration) {
        return "orientation=" + configuration.orientation
                + ", densityDpi=" + configuration.densityDpi
                + ", screenWidthDp=" + configuration.screenWidthDp
                + ", screenHeightDp=" + configuration.screenHeightDp
                + ", smallestScreenWidthDp=" + configuration.smallestScreenWidthDp
                + ", screenLayout=0x" + Integer.toHexString(configuration.screenLayout)
                + ", uiMode=0x" + Integer.toHexString(configuration.uiMode)
                + ", fontScale=" + configuration.fontScale
                + ", keyboard=" + configuration.keyboard
                + ", keyboardHidden=" + configuration.keyboardHidden
                + ", hardKeyboardHidden=" + configuration.hardKeyboardHidden
                + ", navigation=" + configuration.navigation
                + ", navigationHidden=" + configuration.navigationHidden
                + ", touchscreen=" + configuration.touchscreen
                + ", raw=" + configuration;
    }

    /**
     * Flutter route the engine opens as this activity's first page.
     */
    @Override
    public String getInitialRoute() {
        return "/talvitro_main/main_tab_page";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // super runs first so the base engine setup is complete before the privacy-policy plugin
        // is added.
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new PrivacyPolicyFlutterPlugin());
        // Registers this instance with both route dispatchers; onDestroy detaches the same
        // instance.
        MainTabFlutterRouteDispatcher.attachMainTab(this);
        PendingRouteFollowDispatcher.attachMainTab(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured from the base context before super.onCreate, so the log shows the configuration
        // the activity is created with and the first onConfigurationChanged has a previous value
        // to diff against.
        lastConfiguration = new Configuration(getBaseContext().getResources().getConfiguration());
        LogUtil.i(TAG, "[hostConfig] create instance=" + Integer.toHexString(System.identityHashCode(this))
                + ", config=" + describeConfiguration(lastConfiguration));

        super.onCreate(savedInstanceState);
        LogUtil.w(TAG, "main create");
        // Pending push and track-file events are held until onFlutterUiDisplayed marks the main UI
        // ready.
        PendingPushEventDispatcher.markMainUiNotReady();
        PendingTrackFileDispatcher.markMainUiNotReady();
        try {
            // Injection failures are only printed, and creation continues.
            XRouter.getRouter().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Publishes this instance as the current main tab; onDestroy and finish clear it only if
        // it still points here.
        ActivityUtil.setMainTabActivity(this);
        ActivityStack.getInstance().addSingleActivity(getClass().getName(), this);
        // Must run before runLoadTasks and the login check, because they use localInfo,
        // loginService and mainTabHelper, which are set here.
        initServices();

        EventBus.getDefault().register(this);
        registerReceivers();

        runLoadTasks();
        // When already logged in at creation, loginHandled is set first so a later LoginEvent does
        // not run the login tasks again. firstRun=true skips the version check that runLoadTasks
        // has just scheduled.
        if (localInfo.getIsLogin()) {
            loginHandled = true;
            runLoginTasks(true);
        }
        LogUtil.w(TAG, "main create finish");
    }

    @Override
    public void onDestroy() {
        // Read before super.onDestroy to log whether this destroy is part of a
        // configuration-driven recreation and which changes caused it.
        int changingConfigurations = getChangingConfigurations();
        LogUtil.i(TAG, "[hostConfig] destroy instance=" + Integer.toHexString(System.identityHashCode(this))
                + ", changingConfigurations=" + isChangingConfigurations()
                + ", changes=0x" + Integer.toHexString(changingConfigurations)
                + ", changed=" + describeConfigChanges(changingConfigurations)
                + ", finishing=" + isFinishing());
        LogUtil.i(TAG, "[hostConfig] lastHandled=" + (lastConfiguration == null
                ? "unavailable" : describeConfiguration(lastConfiguration)));
        LogUtil.i(TAG, "[hostConfig] destroyResources="
                + describeConfiguration(getResources().getConfiguration()));
        super.onDestroy();
        LogUtil.w(TAG, "main Destroy");
        // Drops the delayed version check, library setup and redirect runnables posted on
        // mainHandler so they do not fire after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        MainTabFlutterRouteDispatcher.detachMainTab(this);
        PendingRouteFollowDispatcher.detachMainTab(this);
        // Pushes are held again until a main UI reports that it is displayed.
        PendingPushEventDispatcher.markMainUiNotReady();
        if (networkReceiver != null){
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is only printed.
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (updateBroadcastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBroadcastReceiver);
        }

        // Unregisters only when registered, mirroring the register call in onCreate.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        CommonUtils.clearAllNotification(this);
        // A newer main tab instance may already be published, for example after a recreation, so
        // the global reference is cleared only if it is still this one.
        if (ActivityUtil.getMainTabActivity() == this) {
            ActivityUtil.setMainTabActivity(null);
        }
        ActivityStack.getInstance().removeSingleActivity(this);

        // 仅断开设备 WiFi AP 连接，保留 EzLink SDK 实例。
        try {
            LogUtil.i(TAG, "main Destroy -> disconnect device WiFi AP only (keep EzLink SDK alive)");
            QWificonnector.getInstance(getApplicationContext()).disconnect();
        } catch (Throwable t) {
            LogUtil.e(TAG, "main Destroy -> disconnect WiFi error: " + t.getMessage());
        }

        // Clears all BACK tracking so no held event outlives the activity.
        resetKeyState();
        LogUtil.w(TAG, "main Destroy finish");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Copied so that lastConfiguration keeps its own snapshot rather than the object passed
        // in.
        Configuration eventConfig = new Configuration(newConfig);
        Configuration previous = lastConfiguration;
        // Without a previous snapshot the diff is 0, which logs as "none".
        int diff = previous == null ? 0 : previous.diff(eventConfig);
        LogUtil.i(TAG, "[hostConfig] handled instance=" + Integer.toHexString(System.identityHashCode(this))
                + ", diff=0x" + Integer.toHexString(diff)
                + ", changed=" + describeConfigChanges(diff));
        LogUtil.i(TAG, "[hostConfig] old=" + (previous == null
                ? "unavailable" : describeConfiguration(previous)));
        LogUtil.i(TAG, "[hostConfig] new=" + describeConfiguration(eventConfig));
        // Stored before super runs, so the next change is diffed against this one.
        lastConfiguration = eventConfig;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Receives the Flutter page's reply to the PageCanPopEvent posted for a BACK DOWN. The reply
     * carries the same KeyEvent, which onBackCanPopResult matches against the pending one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveTaskToBack(AppMoveToBackEvent event){
        KeyEvent keyEvent = event.getKeyEvent();
        LogUtil.d(TAG, "receive MoveToBackEvent isMoveToBack=" + event.isMoveToBack()
                + ", downTime=" + (keyEvent == null ? "null" : keyEvent.getDownTime()));
        onBackCanPopResult(keyEvent, event.isMoveToBack(), "flutter");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Lets the router deliver results for activities it started from here; failures are
            // only printed.
            XRouter.getRouter().getActivityManager().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplicationSwitchEvent(ApplicationSwitchEvent event) {
        LogUtil.d(TAG, "onApplicationSwitchEvent " + event.foreground);
        // NoticeMemberUpdateEvent is posted only when the app returns to the foreground with a
        // logged-in user.
        if (event.foreground && LocalInfo.getInstance().getIsLogin()) {
            EventBus.getDefault().post(new NoticeMemberUpdateEvent());
        }
    }

    /**
     * Holds back each new BACK press until the Flutter page answers whether it can pop. A fresh
     * DOWN is copied into pendingBackKeyEvent and lastBackDownEvent, a PageCanPopEvent is posted
     * and the event is consumed; if its UP arrives first, the UP is held in pendingBackUpEvent.
     * Example: a DOWN and an UP with downTime 5000 both arrive before the answer, so both are
     * consumed, and onBackCanPopResult either moves the task back or replays both to super. Keys
     * other than BACK go straight to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.i(TAG, "dispatchKeyEvent"
                + " action=" + event.getAction()
                + ", keyCode=" + event.getKeyCode()
                + ", downTime=" + event.getDownTime()
                + ", eventTime=" + event.getEventTime()
                + ", device=" + event.getDeviceId()
                + ", source=" + event.getSource()
                + ", flags=" + event.getFlags()
                + ", redispatching=" + redispatching);

        // Events replayed by redispatchKeyEvent skip all filtering, and a replayed DOWN also
        // clears the replay marker.
        if (redispatching) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && lastRedispatchedDownTime == event.getDownTime()) {
                lastRedispatchedDownTime = -1L;
            }
            return super.dispatchKeyEvent(event);
        }

        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A DOWN of the press that is being or was just replayed: auto-repeat copies are
            // consumed, while the first one clears the marker and reaches super.
            if (lastRedispatchedDownTime == event.getDownTime()) {
                // A redispatched DOWN goes straight to super without entering the duplicate filter.
                if (event.getRepeatCount() > 0) {
                    LogUtil.d(TAG, "ignore repeated physical BACK DOWN, downTime="
                            + event.getDownTime());
                    return true;
                }
                lastRedispatchedDownTime = -1L;
                LogUtil.d(TAG, "pass redispatched BACK DOWN to super, downTime="
                        + event.getDownTime());
                return super.dispatchKeyEvent(event);
            }
            // The same press was already accepted and is still waiting for its UP, so the repeat
            // is consumed.
            if (isSameKeyEvent(lastBackDownEvent, event)) {
                LogUtil.d(TAG, "ignore repeated BACK DOWN before physical UP, downTime="
                        + event.getDownTime());
                return true;
            }
            if (pendingBackKeyEvent != null) {
                // 系统在 UP 前再次补发 DOWN 时，后续要吞掉对应 UP，避免出现 DOWN/UP 不配平。
                if (!isSameKeyEvent(pendingBackKeyEvent, event)) {
                    suppressedBackUpEvent = new KeyEvent(event);
                }
                LogUtil.d(TAG, "ignore BACK DOWN while canPop query is pending, downTime="
                        + event.getDownTime());
                return true;
            }
            // lastBackDownEvent outlives the query so repeats stay filtered until the UP arrives,
            // while pendingBackKeyEvent is cleared as soon as the answer comes.
            lastBackDownEvent = new KeyEvent(event);
            pendingBackKeyEvent = new KeyEvent(event);
            // Any UP held from an earlier press is dropped, so only this press's UP can be paired
            // with it.
            pendingBackUpEvent = null;
            LogUtil.i(TAG, "dispatchKeyEvent post PageCanPopEvent"
                    + ", downTime=" + pendingBackKeyEvent.getDownTime());
            // Returning true consumes the DOWN, so nothing reaches the views until the answer
            // arrives.
            EventBus.getDefault().post(new PageCanPopEvent(pendingBackKeyEvent));
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The pending DOWN is offered as a candidate only while its UP has not been held yet.
            // The returned event, compared with each tracked event in turn, decides whether this
            // UP ends the press, is held, or is suppressed.
            KeyEvent dispatchedKeyEvent = BackKeyEventMatcher.findMatchingKeyDown(
                    event,
                    pendingBackUpEvent == null ? pendingBackKeyEvent : null,
                    lastBackDownEvent,
                    suppressedBackUpEvent
            );
            // The press this UP belongs to is over, so its DOWN no longer needs repeat filtering.
            if (isSameKeyEvent(lastBackDownEvent, dispatchedKeyEvent)) {
                lastBackDownEvent = null;
            }
            // The UP of the press being queried is kept for a possible replay and consumed.
            if (pendingBackUpEvent == null && isSameKeyEvent(pendingBackKeyEvent, dispatchedKeyEvent)) {
                pendingBackUpEvent = new KeyEvent(event);
                LogUtil.d(TAG, "hold BACK UP until canPop result, downTime="
                        + event.getDownTime());
                return true;
            }
            // UP whose DOWN was swallowed, or whose press already moved the task back; it is
            // consumed once and the marker is cleared.
            if (isSameKeyEvent(suppressedBackUpEvent, dispatchedKeyEvent)) {
                suppressedBackUpEvent = null;
                LogUtil.d(TAG, "suppress BACK UP, downTime="
                        + event.getDownTime());
                return true;
            }
        }

        // Unmatched BACK events, and UPs left after the checks above, go to super.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.debugLog(TAG, "finish");
        // The caller's stack is logged to show which code path finished the main tab.
        LogUtil.i(TAG, "[MainTabActivity/finish] caller stack=\n"
                + Log.getStackTraceString(new Throwable("finish caller")));
        // Same guard as in onDestroy: only this instance's own registration is cleared.
        if (ActivityUtil.getMainTabActivity() == this) {
            ActivityUtil.setMainTabActivity(null);
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag stops the update receiver from refreshing the dot. Resetting key state
        // drops any pending query, so an answer that arrives after the pause finds no pending
        // event and is ignored as stale.
        mIsOnResumed = false;
        resetKeyState();
        // A transition set in AnimationUtil is applied once and then cleared.
        if (AnimationUtil.ANIM_IN != 0 || AnimationUtil.ANIM_OUT != 0){
            super.overridePendingTransition(AnimationUtil.ANIM_IN, AnimationUtil.ANIM_OUT);
            AnimationUtil.clear();
        }
        super.onPause();
        HikStat.onPause(30002);
        LogUtil.debugLog(TAG, "MainTabActivity onPause..");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("ApplicationInitializer", "main resume");
        mIsOnResumed = true;
        // The loading screen is closed once the main tab is visible.
        ActivityStack.getInstance().finishActivity(LoadingActivity.class);
        if (ActivityStack.getInstance().hasActivity(OblatixFlutterWithEngineGroupActivity.class)) {
            ActivityStack.getInstance().finishActivity(OblatixFlutterWithEngineGroupActivity.class);
            LogUtil.i(TAG, "finish orphan FlutterDetailActivities onMainTabResume");
        }
        HikStat.onResume(30002);
        // SHOW_LOGIN_PAGE is consumed here: it is reset to false before login opens, so it
        // triggers once. Any pending startup redirect is cancelled because the login page takes
        // over.
        if (GlobalVariable.SHOW_LOGIN_PAGE.get()){
            LogUtil.debugLog(TAG, "show_login_page");
            GlobalVariable.SHOW_LOGIN_PAGE.set(false);
            ActivityUtil.goToLogin(this, false, "");
            StartupLoginRedirect.cancelPending("show login page took over");
        }

        refreshUpdateDot();
        refreshHomeTabs();
        // Posted so that pending push events are dispatched after onResume returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PendingPushEventDispatcher.dispatch(MainTabActivity.this);
            }
        });
        if (localInfo.getIsLogin()) {
            AppLinkAuthLogin.startPageLink(this);
        }
        // Library setup is deferred by 100 ms on mainHandler, so it is dropped if onDestroy runs
        // first.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApplicationInitializer.getInstance().initLibraryInMain(MainTabActivity.this, getMainHandler(MainTabActivity.this));
            }
        }, 100);
        
        mainTabHelper.showCustomeHomeGuideDialog();

        startDeviceMainServiceIfNeeded();

        LogUtil.w("ApplicationInitializer", "main resume finish");
        LonglinkSessionRefreshUtil.INSTANCE.refreshLongLinkStatus("MainTab");
    }

    /**
     * Two events match only when both are non-null and agree on action, key code, downTime,
     * device, source and scan code. Because action is compared, a DOWN never matches an UP, and
     * downTime identifies the physical press.
     */
    public final boolean isSameKeyEvent(KeyEvent left, KeyEvent right) {
        return left != null
                && right != null
                && left.getAction() == right.getAction()
                && left.getKeyCode() == right.getKeyCode()
                && left.getDownTime() == right.getDownTime()
                && left.getDeviceId() == right.getDeviceId()
                && left.getSource() == right.getSource()
                && left.getScanCode() == right.getScanCode();
    }

    /**
     * Full reset used on pause and destroy; clearPendingKeyEvents alone ends only the current
     * query.
     */
    public final void resetKeyState() {
        clearPendingKeyEvents();
        lastRedispatchedDownTime = -1L;
        lastBackDownEvent = null;
        suppressedBackUpEvent = null;
    }

    /**
     * Ends the outstanding canPop query by dropping the held DOWN and UP; called once the answer
     * is taken.
     */
    public final void clearPendingKeyEvents() {
        pendingBackKeyEvent = null;
        pendingBackUpEvent = null;
    }

    /**
     * Completes the BACK query started in dispatchKeyEvent; the answer applies only if its event
     * is the pending DOWN. When moveToBack is true, the task goes to the background. When it is
     * false, the DOWN and any held UP are replayed to super so the activity's normal BACK handling
     * runs. Example: with a held DOWN and UP at downTime 5000 and moveToBack=false,
     * lastRedispatchedDownTime becomes 5000 and then the DOWN and the UP are replayed in order.
     */
    public final void onBackCanPopResult(KeyEvent keyEvent, boolean moveToBack, String source) {
        if (!isSameKeyEvent(pendingBackKeyEvent, keyEvent)) {
            LogUtil.w(TAG, "ignore stale BACK canPop result from " + source
                    + ", downTime=" + (keyEvent == null ? "null" : keyEvent.getDownTime()));
            return;
        }
        KeyEvent downEvent = pendingBackKeyEvent;
        KeyEvent upEvent = pendingBackUpEvent;
        // Cleared before acting, so a second answer for the same press is rejected as stale.
        clearPendingKeyEvents();
        LogUtil.d(TAG, "complete BACK canPop query from " + source
                + ", moveToBack=" + moveToBack
                + ", downTime=" + downEvent.getDownTime()
                + ", hasUp=" + (upEvent != null));
        if (moveToBack) {
            // If the UP has not arrived yet, suppress only the matching UP to keep DOWN/UP pairing correct.
            if (upEvent == null) {
                suppressedBackUpEvent = new KeyEvent(downEvent);
            }
            try {
                // A failure to move the task back is logged and otherwise ignored.
                moveTaskToBack(true);
                LogUtil.i(TAG, "[MainTabActivity/onMoveTaskToBack] moveTaskToBack done"
                        + ", isFinishing=" + isFinishing());
            } catch (Exception e) {
                LogUtil.w(TAG, "moveTaskToBack failed: " + e.getMessage());
            }
        } else {
            // Marked before the replay, so a DOWN of this press that reaches dispatchKeyEvent
            // again goes to super instead of opening a new query.
            lastRedispatchedDownTime = downEvent.getDownTime();
            redispatchKeyEvent(downEvent);
            // An UP that has not arrived yet is not replayed here; dispatchKeyEvent handles it
            // when it comes.
            if (upEvent != null) {
                redispatchKeyEvent(upEvent);
            }
        }
    }

    /**
     * The flag is set around the super call and reset in finally, so an exception during dispatch
     * cannot leave later events bypassing the BACK filter.
     */
    public final void redispatchKeyEvent(KeyEvent keyEvent) {
        redispatching = true;
        try {
            super.dispatchKeyEvent(keyEvent);
        } finally {
            redispatching = false;
        }
    }

    /**
     * 注册广播接收器
     */
    public final void registerReceivers(){

        // 1. 监听网络变化和时间变化的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // A system receiver listens for timezone, time and connectivity changes, and a local
        // receiver listens for two update actions; onDestroy unregisters both.
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                final String action = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + action);
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Network handling runs on the short thread pool, off the main thread.
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            MainBroadcastReceiver.handleNetworkStateChanged(context);
                        }
                    });
                } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                    // A time change refreshes the home page through EventBus and resyncs a
                    // connected watch's clock on a worker thread.
                    EventBus.getDefault().post(new RefreshHomeEvent(0, 5));
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "syncTimeNew by " + action);
                            invokeSyncWatchTime(MainTabActivity.this);
                        }
                    });

                }
            }
        };
        registerReceiver(networkReceiver, intentFilter);

        // 2. 监听版本更新的本地广播接收器
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.videogo.action.UPDATE_DOT_BROADCAST_ACTION");
        mIntentFilter.addAction("com.videogo.action.VERSION_UPDATE_BROADCAST_ACTION");
        updateBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + action);

                // Update broadcasts are ignored while paused; onResume calls refreshUpdateDot in
                // any case.
                if (mIsOnResumed){
                    if ("com.videogo.action.UPDATE_DOT_BROADCAST_ACTION".equals(action) || "com.videogo.action.VERSION_UPDATE_BROADCAST_ACTION".equals(action)){
                        refreshUpdateDot();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(updateBroadcastReceiver, mIntentFilter);
    }

    /**
     * 初始化服务
     */
    public final void initServices(){
        // localInfo, loginService and mainTabHelper are used by most later calls, so this must run
        // before them in onCreate.
        localInfo = LocalInfo.getInstance();
        loginService = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
        mainTabHelper = new MainTabHelper(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event){
        LogUtil.debugLog(TAG, "EventBus LoginEvent");
        // Only a successful login (code 0) that has not yet been handled triggers the login tasks.
        // firstRun is false, so the version check is scheduled.
        if (event.code != 0 || loginHandled) {
            return;
        }
        loginHandled = true;
        runLoginTasks(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event){
        LogUtil.debugLog(TAG, "EventBus LogoutEvent");
        // Resets loginHandled so the next successful LoginEvent runs the login tasks again; the
        // new-version flag is cleared on every logout.
        if (loginHandled) {
            loginHandled = false;
            refreshUpdateDot();
            mainTabHelper.dismissAllDialog();
        }
        HasNewVersionEvent.sHasNewVersion = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalDoneEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetUserInfoDoneEvent event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckVersionDoneEvent event) {
        // 若更新提示弹窗已关闭，且网络环境可用，则启动邀请码使用情况获取
        if (localInfo.getIsLogin() && AppManager.getInstance().isNetworkAvailable()) {// 是否登陆
            loginService.startInvatePhoneTask(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoSubscriberEvent event) {
        // Logs events that EventBus delivered with no subscriber, wrapped in NoSubscriberEvent.
        LogUtil.d(TAG, "NoSubscriberEvent event:" + event.originalEvent);
    }

    // ==================== 登录后 ==================== 

    public PrivacyUpdatePolicyDialog privacyUpdateDialog;
    /**
     * Confirmation dialog shown after the user rejects the updated policy; it is kept as a field
     * so updatePrivacyResult can dismiss it.
     */
    public EZDialog secondPrivacyDialog;

    /**
     * 检查隐私条约是否更新
     */
    public final void checkPrivacyUpdate() {
        // Fetches the "privacyPolicy" state from the server asynchronously. A result with data
        // goes to showPrivacyDialog, while errors get only the listener's default handling.
        LogUtil.d(TAG, "checkPrivacyUpdate:");
        PrivacyRepository.getPrivacyResult("privacyPolicy").asyncRemote(new AsyncListener<PrivacyResp, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
            }

            @Override
            public void onResult(PrivacyResp privacyResp, From from) {
                if(privacyResp != null) {
                    PrivacyResp.PrivacyInfo privacyInfo = privacyResp.data;
                    if(privacyInfo != null){
                        invokeShowPrivacyDialog(MainTabActivity.this, privacyInfo);
                    }
                }
            }
        });
    }

    /**
     * 展示隐私通知dialog
     * @param privacyInfo
     */
    public final void showPrivacyDialog (final PrivacyResp.PrivacyInfo privacyInfo) {

        // A dialog appears only when agreeLabel is 0, and a non-empty server title or summary
        // replaces the default string. Accepting reports 1, and rejecting opens the confirmation
        // dialog.
        LogUtil.i(TAG, "getPrivacyInfo privacyInfo = " + privacyInfo);
        if (privacyInfo.agreeLabel == 0) {
            String title = getString(R.string.privacy_update_default_title);
            String titleInfo = privacyInfo.summaryTitle;
            if (!TextUtils.isEmpty(titleInfo)) {
                title = titleInfo;
            }
            String msg = getString(R.string.privacy_update_default_msg);
            String msgInfo = privacyInfo.summaryInfo;
            if (!TextUtils.isEmpty(msgInfo)){
                msg = msgInfo;
            }
            privacyUpdateDialog = new PrivacyUpdatePolicyDialog(this, title, msg);
            privacyUpdateDialog.setPrivacyButtonListener(new PrivacyUpdatePolicyDialog.PrivacyUpdateButtonListener() {
                @Override
                public void onReceiveClick() {
                    updatePrivacyResult(1);
                }

                @Override
                public void onRejectClick() {
                    invokeShowSecondPrivacyDialog(MainTabActivity.this);
                }
            });
            privacyUpdateDialog.show();
        }
    }

    /*
    * 上报隐私政策同意结果
    * */
    public void updatePrivacyResult(int result){
        // Reports the choice for "privacyPolicy": 1 comes from accepting the policy and 2 from
        // confirming the rejection. On success, each visible privacy dialog is dismissed and, for
        // 2, the user is logged out. On an error or a false result, a server-error toast is shown
        // and the dialogs stay open.
        PrivacyRepository.setPrivacyResult("privacyPolicy", result).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                ToastUtils.showShort(getString(R.string.common_error_server));
            }

            @Override
            public void onResult(Boolean success, From from) {
                if(success){
                    if(privacyUpdateDialog != null && privacyUpdateDialog.isShowing()){
                        privacyUpdateDialog.dismiss();
                    }if(secondPrivacyDialog != null && secondPrivacyDialog.isShowing()){
                        secondPrivacyDialog.dismiss();
                    }
                    if(result == 2){
                        //退出登录
                        LoginService loginService = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
                        loginService.logout(MainTabActivity.this, true);

                    }
                } else {
                    ToastUtils.showShort(getString(R.string.common_error_server));
                }
            }
        });
    }

    /**
     * The positive button only closes this dialog, while the negative button confirms the
     * rejection by reporting result 2.
     */
    public final void showSecondPrivacyDialog(){
        secondPrivacyDialog = new EZDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.privacy_update_second_msg)
                .setPositiveButton(R.string.privacy_update_second_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(secondPrivacyDialog != null && secondPrivacyDialog.isShowing()){
                            secondPrivacyDialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(R.string.privacy_update_second_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatePrivacyResult(2);
                    }
                })
                .create();
        secondPrivacyDialog.show();
    }

    /**
     * 检查是否需要升级
     */
    public final void scheduleVersionCheck() {
        // 异步去获取升级链接
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2 seconds after scheduling, on mainHandler, with this activity as the
                // callback. The task uses the single-thread pool when localInfo asks for it,
                // otherwise the long pool.
                CheckVersionAsyncTask checkVersionTask = new CheckVersionAsyncTask(MainTabActivity.this, MainTabActivity.this, true);
                checkVersionTask.executeOnExecutor(getLocalInfo(MainTabActivity.this).isNeedSingleThread() ? ThreadManager.getSinglePool().getThreadPool() : ThreadManager.getLongPool().getThreadPool()
                        , new Void[0]);
            }
        }, 2 * 1000);
    }

    @Override
    public void callback(int type, IClientVersionInfo info, boolean silence) {
        // Result types: -1, 0, 100 and 1000 report no new version; 1 reports one and opens the
        // update screen; 2 reports one and may show the update dialog. Other types only refresh
        // the dot.
        refreshUpdateDot();
        switch (type) {
            case -1:
            case 0:
            case 100:
            case 1000:
                LogUtil.debugLog(TAG, "CheckVersion resultType:" + type);
                EventBus.getDefault().post(new HasNewVersionEvent(false));
                break;
            case 1:
                EventBus.getDefault().post(new HasNewVersionEvent(true));
                XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
                break;
            case 2:
                EventBus.getDefault().post(new HasNewVersionEvent(true));
                LogUtil.infoLog(TAG, "showUpdateDialog check: getUpdateDialog=" + mainTabHelper.getUpdateDialog()
                        + ", slienceUpdate=" + info.getSlienceUpdate()
                        + ", NOSILENCE_WAITING=0, NOSILENCE_NOWAITING=2");
                // The dialog is shown only when mainTabHelper holds none yet and slienceUpdate is
                // 0 or 2. For example, type 2 with slienceUpdate 1 only logs that the dialog was
                // skipped.
                if (mainTabHelper.getUpdateDialog() == null &&
                        (info.getSlienceUpdate() == 0 ||
                                info.getSlienceUpdate() == 2)){
                    mainTabHelper.showUpdateDialog(info, silence);
                }else {
                    LogUtil.infoLog(TAG, "showUpdateDialog 未调用：dialog已存在或slienceUpdate值不匹配");
                }
                break;
        }
    }

    /**
     * Work done at every creation regardless of login; its only step is the version check.
     */
    public final void runLoadTasks() {
        LogUtil.debugLog(TAG, "taskWhenLoad");
        scheduleVersionCheck();
    }

    /**
     * Post-login work: the privacy check, the login service tasks, then the app links. With
     * firstRun true (already logged in at onCreate), the version check and invite task are left
     * out. With false (from a LoginEvent), the version check is scheduled, and the invite task
     * starts when getMainPageTipDialog is 0 and the network is available.
     */
    public final void runLoginTasks(boolean firstRun) {
        LogUtil.debugLog(TAG, "taskWhenLogin");
        checkPrivacyUpdate();
        loginService.taskWhenLogin();
        // On first run runLoadTasks has already scheduled the version check.
        if (!firstRun) {
            scheduleVersionCheck();
        }

        // 若更新提示弹窗已关闭，且网络环境可用，则启动邀请码使用情况获取
        if (!firstRun && (localInfo.getMainPageTipDialog() == 0) && AppManager.getInstance().isNetworkAvailable()) {
            loginService.startInvatePhoneTask(MainTabActivity.this);
        }
        AppLink.startPageLink(this);
        AppLink.openCardPage(this);
    }

    // ==================== 其它主动/被动方法 ==================== 

    public final void refreshUpdateDot() {
    }

    public final void refreshHomeTabs() {
    }

    /**
     * Static helper used by the time-change runnable to reach the instance method.
     */
    public static void invokeSyncWatchTime(MainTabActivity tab) {
        tab.syncWatchTime();
    }

    public final void syncWatchTime(){
        // Looks up a connected device of type "SmartWatch" and syncs its clock only when its
        // Bluetooth device object is a BaseEZWatchDevice; with no such device connected, nothing
        // happens.
        HealthDeviceInfo connectedDeviceInfo
                = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(new String[]{"SmartWatch"});
        if (connectedDeviceInfo != null){
            IEZBluetoothDevice device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(connectedDeviceInfo.getDeviceSerial());
           if (device instanceof BaseEZWatchDevice){
               ((BaseEZWatchDevice) device).syncTime();
           }
        }
    }

    public static void invokeRefreshUpdateDot(MainTabActivity tab) {
        tab.refreshUpdateDot();
    }

    /**
     * Static accessors let the anonymous runnables here reach mainHandler and localInfo.
     */
    public static Handler getMainHandler(MainTabActivity tab) {
        return tab.mainHandler;
    }
    public static LocalInfo getLocalInfo(MainTabActivity tab) {
        return tab.localInfo;
    }

    @Override
    public void onFlutterUiDisplayed() {
        // Once the Flutter UI is on screen, the pending dispatchers are marked ready and a pending
        // share page is opened. After 500 ms, held push events are dispatched, and the startup
        // login redirect is consumed unless the login page flag is set.
        super.onFlutterUiDisplayed();
        PendingPushEventDispatcher.markMainUiReady();
        PendingRouteFollowDispatcher.markMainUiReady(this);
        PendingTrackFileDispatcher.markMainUiReady();
        AppLink.openPendingTalvitroSharePage(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PendingPushEventDispatcher.dispatch(MainTabActivity.this);
            }
        }, 500);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!GlobalVariable.SHOW_LOGIN_PAGE.get()) {
                    StartupLoginRedirect.consumeOnHome(MainTabActivity.this);
                }
            }
        },500);
    }

    /**
     * 同意隐私政策且DeviceMainService未运行时启动它
     */
    public final void startDeviceMainServiceIfNeeded() {
        // Does nothing until the privacy policy has been agreed, or when the service is already
        // running. From API 26 a foreground-service start is used, which requires the service to
        // call startForeground shortly after it starts.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return;
        }

        boolean isServiceRunning = DeviceStateManager.INSTANCE.isMainServiceRunning();
        LogUtil.d(TAG, "background -> foreground. isServiceRunning:" + isServiceRunning);
        if (isServiceRunning) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, DeviceMainService.class));
        } else {
            startService(new Intent(this, DeviceMainService.class));
        }
    }

    /**
     * Static wrappers used by the privacy listeners to reach the dialog methods and fields of this
     * instance.
     */
    public static void invokeShowPrivacyDialog(MainTabActivity tab, PrivacyResp.PrivacyInfo privacyInfo) {
        tab.showPrivacyDialog(privacyInfo);
    }

    public static PrivacyUpdatePolicyDialog getPrivacyUpdateDialog(MainTabActivity tab) {
        return tab.privacyUpdateDialog;
    }

    public static EZDialog getSecondPrivacyDialog(MainTabActivity tab) {
        return tab.secondPrivacyDialog;
    }

    public static void invokeShowSecondPrivacyDialog(MainTabActivity tab) {
        tab.showSecondPrivacyDialog();
    }
}
