/*
 * Routes each login request on the main thread to one of three pages: the legacy login page, the
 * one-click authorization flow, or the other-account login page. start cancels any pending startup
 * redirect and bumps oneClickRequestId, which voids any automatic one-click wait still in flight.
 * It then picks the legacy page when auto-login, a password or a user action is given. Otherwise
 * it opens one-click when the prefetch is already valid, or waits up to PREFETCH_WAIT_MS for a
 * running prefetch behind a wait dialog. tryOneClickLogin is the automatic variant: it acts only
 * for a foreground, logged-out activity and gives up silently instead of falling back. Both paths
 * share the static flags, dialog and request counter defined below.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.user.R;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.videogo.xrouter.navigator.UserNavigator;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * 登录跳转统一收口。
 * 非自动登录时，一键登录可用则直接拉起授权页；
 * 正在预取时等待预取结果，不可用时落其他账号登录页承接。
 */
public final class LoginEntry {

    private static final String TAG = "LoginEntry";

    /**
     * Timeout passed to awaitPrefetch in both the user-initiated and the automatic waiting paths.
     */
    private static final long PREFETCH_WAIT_MS = 4000L;

    /**
     * The owning activity is held weakly, so this static field does not keep it from being
     * garbage-collected.
     */
    public static WaitDialog waitingDialog;
    public static WeakReference<Activity> waitingActivity;

    /**
     * 标记用户已发起的登录请求，用于在预取等待期间避免重复跳转。
     */
    public static boolean userLoginPending = false;

    /**
     * 自动一键登录正在等待预取结果。
     */
    public static boolean oneClickPrefetchPending;

    /**
     * 自动一键登录请求序号，用于作废过期的预取回调。
     */
    public static int oneClickRequestId;

    /**
     * Prefers the context held by LocalInfo, and falls back to the activity's application context;
     * returns null only when neither is available.
     */
    public static Context getContext(Activity activity) {
        LocalInfo localInfo = LocalInfo.getInstance();
        Context context = localInfo == null ? null : localInfo.getContext();
        if (context != null) return context;
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * The statics are cleared before dismissing, so a throw or a repeat call leaves no stale
     * dialog behind. Dismissal happens only while the dialog is showing and its owner is still
     * alive.
     */
    public static void dismissWaiting() {
        WaitDialog dialog = waitingDialog;
        waitingDialog = null;
        Activity owner = waitingActivity == null ? null : waitingActivity.get();
        waitingActivity = null;
        if (dialog == null) return;
        try {
            if (dialog.isShowing() && isActivityAlive(owner)) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            LogUtil.w("EZ_USER", TAG, "dismissWaiting failed: " + e.getMessage());
        }
    }

    /**
     * The context may be an application context, which is why FLAG_ACTIVITY_NEW_TASK is set on the
     * intent.
     */
    public static void openLegacyLogin(Activity activity,
                                        boolean autoLogin,
                                        boolean keepPage,
                                        boolean flag,
                                        String userPwd,
                                        String userActionMessage) {
        Context context = activity != null ? activity : getContext(null);
        if (context == null) {
            LogUtil.e("EZ_USER", TAG, "legacy login page aborted: no context");
            return;
        }

        // For example, autoLogin false, an empty userPwd and a null action give false, so the
        // slide_up transition below is applied; a non-empty userPwd with no action gives true and
        // skips it.
        boolean animationFromBottom = (autoLogin || !TextUtils.isEmpty(userPwd))
                && TextUtils.isEmpty(userActionMessage);
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN", autoLogin || !TextUtils.isEmpty(userPwd));
        intent.putExtra("com.oblatix.talvitro.EXTRA_KEEP_PAGE", keepPage);
        intent.putExtra("com.oblatix.talvitro.EXTRA_FLAG", flag);
        // A null password is sent as an empty string, so the extra is always present.
        intent.putExtra("com.oblatix.talvitro.EXTRA_USER_PWD", userPwd == null ? "" : userPwd);
        if (!TextUtils.isEmpty(userActionMessage)) {
            intent.putExtra("com.oblatix.talvitro.EXTRA_USER_ACTION", userActionMessage);
        }

        context.startActivity(intent);
        if (activity != null && !animationFromBottom) {
            Activity topActivity = activity;
            // For an activity embedded in a parent, the transition is set on the parent instead.
            if (activity.getParent() != null) {
                topActivity = activity.getParent();
            }
            topActivity.overridePendingTransition(R.anim.slide_up, R.anim.alpha_fake_fade);
        }
    }

    public static void openOtherAccountLogin() {
        XRouter.getRouter().create(UserNavigator.class).toOtherAccountLoginActivity();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Requires a live activity, an app not in the background, and that the activity is the top of
     * ActivityStack.
     */
    public static boolean isActivityForeground(Activity activity) {
        return isActivityAlive(activity)
                && !GlobalVariable.APP_IS_BACKGROUND.get()
                && ActivityStack.getInstance().getCurrentActivity() == activity;
    }

    public static boolean isLoggedIn() {
        LocalInfo localInfo = LocalInfo.getInstance();
        return localInfo != null && localInfo.getIsLogin();
    }

    public static void startEntry(Activity activity,
                               boolean autoLogin,
                               boolean keepPage,
                               boolean flag,
                               String userPwd,
                               String userAction) {
        start(activity, autoLogin, keepPage, flag, userPwd, userAction);
    }

    /**
     * Returns null Unit because it serves as a Kotlin callback. A requestId older than the counter
     * means start or a later tryOneClickLogin took over. For example, a wait started with id 5 is
     * dropped once start has raised the counter to 6. The foreground and login checks are repeated
     * because both can change during the wait.
     */
    public static Unit onOneClickPrefetchResult(int requestId,
                                                 Activity activity,
                                                 Boolean ready) {
        if (requestId != oneClickRequestId) {
            LogUtil.i("EZ_USER", TAG, "one click only give up: automatic request cancelled");
            return null;
        }
        oneClickPrefetchPending = false;
        if (!isActivityForeground(activity) || isLoggedIn()) {
            LogUtil.i("EZ_USER", TAG, "one click only give up: home no longer foreground");
            return null;
        }
        if (userLoginPending) {
            LogUtil.i("EZ_USER", TAG, "one click only give up: user initiated login took over");
            return null;
        }
        if (OneClickLoginFlow.isSessionActive()) {
            LogUtil.i("EZ_USER", TAG, "one click only give up: login session already active");
            return null;
        }
        boolean canUseOneClick = ready;
        if (canUseOneClick) {
            LogUtil.i("EZ_USER", TAG, "one click only: prefetch done, open auth page");
            OneClickLoginFlow.start(activity, false, false);
        } else {
            LogUtil.i("EZ_USER", TAG, "one click only give up after waiting: "
                    + OneClickLoginManager.INSTANCE.unavailableReason());
        }
        return null;
    }

    /**
     * Callback for the user-initiated wait. The pending flag and the dialog are cleared before any
     * check, so neither outlives the wait. Unlike the automatic path, an unready prefetch falls
     * back to the other-account page.
     */
    public static Unit onPrefetchResult(Activity activity,
                                         boolean keepPage,
                                         boolean flag,
                                         Boolean ready) {
        userLoginPending = false;
        dismissWaiting();

        if (!isActivityAlive(activity)) {
            LogUtil.i("EZ_USER", TAG, "prefetch done but host gone, give up");
            return null;
        }
        if (OneClickLoginFlow.isSessionActive()) {
            LogUtil.i("EZ_USER", TAG, "prefetch done but login session already active, give up");
            return null;
        }
        boolean canUseOneClick = ready;
        if (canUseOneClick) {
            LogUtil.i("EZ_USER", TAG, "prefetch done: one click login");
            OneClickLoginFlow.start(activity, keepPage, flag);
        } else {
            LogUtil.i("EZ_USER", TAG, "prefetch done but unavailable: "
                    + OneClickLoginManager.INSTANCE.unavailableReason());
            openOtherAccountLogin();
        }
        return null;
    }

    /**
     * Falls back to the top of ActivityStack when the given activity is dead; returns null if that
     * one is dead too.
     */
    public static Activity resolveActivity(Activity activity) {
        if (isActivityAlive(activity)) return activity;
        Activity current = ActivityStack.getInstance().getCurrentActivity();
        return isActivityAlive(current) ? current : null;
    }

    /**
     * The dialog and its owner are recorded only after show() succeeds, so a failed show leaves
     * both fields null.
     */
    public static void showWaitingDialog(Activity activity) {
        dismissWaiting();
        if (!isActivityAlive(activity)) return;
        try {
            WaitDialog dialog = new WaitDialog(activity, R.style.OblatixLoadingDialog);
            dialog.setCancelable(false);
            dialog.show();
            waitingDialog = dialog;
            waitingActivity = new WeakReference<>(activity);
        } catch (Throwable e) {
            LogUtil.w("EZ_USER", TAG, "showWaiting failed: " + e.getMessage());
        }
    }

    /**
     * The checks are cheap and run first, and each returns early. Only then does prefetchIfNeeded
     * run, so a valid prefetch opens the auth page immediately. If no prefetch is running, it
     * gives up; it never opens another login page.
     */
    public static void tryOneClickLogin(Activity activity) {
        Activity targetActivity = resolveActivity(activity);
        if (!isActivityForeground(targetActivity) || isLoggedIn()) {
            LogUtil.i("EZ_USER", TAG, "one click only aborted: home inactive or already logged in");
            return;
        }

        Context context = getContext(targetActivity);
        if (context == null) {
            LogUtil.e("EZ_USER", TAG, "one click only aborted: no context");
            return;
        }

        if (userLoginPending) {
            LogUtil.i("EZ_USER", TAG, "one click only skipped: user initiated login is waiting");
            return;
        }
        // Stops a second automatic call from stacking another wait on the same prefetch.
        if (oneClickPrefetchPending) {
            LogUtil.i("EZ_USER", TAG, "one click only skipped: already waiting prefetch");
            return;
        }

        LoginEntryDecider.prefetchIfNeeded(context);

        if (OneClickLoginFlow.isSessionActive()) {
            LogUtil.i("EZ_USER", TAG, "one click only skipped: login session already active");
            return;
        }
        if (LoginEntryDecider.shouldUseOneClick(null)) {
            LogUtil.i("EZ_USER", TAG, "one click only: prefetch valid, open auth page");
            OneClickLoginFlow.start(targetActivity, false, false);
            return;
        }

        OneClickLoginManager manager = OneClickLoginManager.INSTANCE;
        if (!manager.isPrefetching()) {
            LogUtil.i("EZ_USER", TAG, "one click only give up: " + manager.unavailableReason());
            return;
        }

        oneClickPrefetchPending = true;
        // The incremented id is captured so the callback can tell whether a newer request voided
        // it.
        final int requestId = ++oneClickRequestId;
        LogUtil.i("EZ_USER", TAG, "one click only: waiting prefetch");
        manager.awaitPrefetch(PREFETCH_WAIT_MS, ready -> onOneClickPrefetchResult(requestId, targetActivity, ready));
    }

    public static void awaitPrefetchThenLogin(Activity activity,
                                               boolean keepPage,
                                               boolean flag) {
        // Ignores repeat taps while a wait is already running; the flag also blocks
        // tryOneClickLogin for that time.
        if (userLoginPending) {
            LogUtil.i("EZ_USER", TAG, "entry skipped: already waiting prefetch");
            return;
        }
        userLoginPending = true;
        showWaitingDialog(activity);
        LogUtil.i("EZ_USER", TAG, "entry: waiting prefetch");
        OneClickLoginManager.INSTANCE.awaitPrefetch(
                PREFETCH_WAIT_MS,
                ready -> onPrefetchResult(activity, keepPage, flag, ready)
        );
    }

    public static void start(Activity activity, boolean autoLogin, boolean keepPage, boolean flag, String userPwd) {
        start(activity, autoLogin, keepPage, flag, userPwd, null);
    }

    /** 启动入口；userAction 非空时走旧登录页并透传。 */
    public static void start(Activity activity, boolean autoLogin, boolean keepPage, boolean flag, String userPwd, String userAction) {
        // Calls from other threads are re-posted to the main looper through startEntry, and all
        // checks run again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(
                    () -> startEntry(activity, autoLogin, keepPage, flag, userPwd, userAction)
            );
            return;
        }
        StartupLoginRedirect.cancelPending("explicit login entry took over");
        // Voids any automatic one-click wait; clearing the pending flag lets a later automatic
        // attempt start fresh.
        oneClickRequestId++;
        oneClickPrefetchPending = false;
        Activity targetActivity = resolveActivity(activity);
        Context context;

        // For example, autoLogin false, userPwd "" and userAction null skip this branch and
        // continue to the one-click decision.
        if (autoLogin || !TextUtils.isEmpty(userPwd) || !TextUtils.isEmpty(userAction)) {
            LogUtil.i("EZ_USER", TAG, "entry: legacy login page, autoLogin=" + autoLogin);
            openLegacyLogin(targetActivity, autoLogin, keepPage, flag, userPwd, userAction);
            return;
        }

        context = getContext(targetActivity);
        if (context == null) {
            LogUtil.e("EZ_USER", TAG, "entry aborted: no context");
            return;
        }

        LoginEntryDecider.prefetchIfNeeded(context);

        if (OneClickLoginFlow.isSessionActive()) {
            LogUtil.i("EZ_USER", TAG, "entry skipped: login session already active");
            return;
        } else if (LoginEntryDecider.shouldUseOneClick(null)) {
            LogUtil.i("EZ_USER", TAG, "entry: one click login");

            // Falls back to the plain context when no live activity could be resolved.
            OneClickLoginFlow.start(targetActivity != null ? targetActivity : context, keepPage, flag);
            return;
        }

        OneClickLoginManager manager = OneClickLoginManager.INSTANCE;
        // Waiting needs a live activity to host the dialog; without one, or with no prefetch
        // running, it goes straight to the other-account page.
        if (manager.isPrefetching() && isActivityAlive(targetActivity)) {
            awaitPrefetchThenLogin(targetActivity, keepPage, flag);
        } else {
            LogUtil.i("EZ_USER", TAG, "entry: other account login, " + manager.unavailableReason());
            openOtherAccountLogin();
        }
    }
}
