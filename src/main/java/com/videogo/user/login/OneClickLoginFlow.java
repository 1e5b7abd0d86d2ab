/*
 * Runs a one-click phone login as a set of static fields and methods around OneClickLoginManager.
 * start opens the authorization page, a token from that page is exchanged for a mobile number, and
 * the number is then either logged in on a background thread or sent to the set-password page.
 * Asynchronous callbacks carry the session id, and after a token arrives also the attempt id, that
 * they were started with. They are dropped unless both still match activeSession and
 * activeAttempt, so a result from a closed page or an earlier token cannot act on the current one.
 * Failures branch into a network check, a terminal-limit path that saves a PendingTerminalLogin
 * for resumeAfterTerminalDelete, an account-reopen dialog, or a toast with login-button recovery
 * that can rebuild the page after a fresh prefetch. endSession clears the per-session fields but
 * keeps the launch flags, which restart reuses.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.userevent.PersonalPageLoginEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.stat.HikStat;
import com.videogo.user.R;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.register.OneClickSetPasswordActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键登录流程编排。
 */
public final class OneClickLoginFlow {

    /**
     * Handler on the main looper. startLogin posts its background results here, and the retry,
     * rebuild and startup-timeout delays also run here, so those steps update the shared static
     * fields on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Application 上下文，用于 Toast 和页面跳转。 */
    private static Context appContext;
    /** 登录成功后跳主页时取反传入。 */
    private static boolean skipMainTab;
    /** 登录成功后是否通知个人页。 */
    private static boolean notifyPersonalPage;

    /** 当前未结束登录尝试的 attemptId，0 表示没有。 */
    private static int activeAttempt;
    /** 用于生成下一个 attemptId，单调递增。 */
    private static int attemptCounter;

    /**
     * Mobile number of the current session, set by setAccount once getMobile returns it; the
     * reopen and terminal-limit paths read it, and it is cleared when the session ends.
     */
    private static String account;
    /**
     * Token from onTokenReady, or restored from a PendingTerminalLogin; it is both the login
     * credential and the key that blocks a second reopen dialog.
     */
    private static String accessCode;
    /** 已发起过账号重新开通的 accessCode，防止重复弹框。 */
    private static String reopenedAccessCode;

    /** 终端超限时保存的登录参数，删除终端后用于续登。 */
    private static PendingTerminalLogin pendingTerminalLogin;

    /**
     * True once the authorization page is known to be up, either through onAuthPageShown or
     * through the startup timeout finding the activity; onFallback uses it to choose between
     * staying on the page and leaving for other-account login.
     */
    private static boolean authPageShown;
    /**
     * True from startAuthFlow until the first endStartupWait; while it is true startupTimeoutTask
     * is pending, and later endStartupWait calls do nothing.
     */
    private static boolean startupWaiting;

    /**
     * Set only in resumeAfterTerminalDelete; closeLoginEntry, isNoNetworkAndKeepAuth and
     * resumeTerminalPage treat a non-null value as meaning the login is a resume, and
     * resumeTerminalPage clears it after finishing the held activity.
     */
    private static WeakReference<Activity> authActivityRef;

    /**
     * 拉起一键登录授权页。
     */
    public static void start(Context context, boolean skipMainTab, boolean notifyPersonalPage) {
        // Always begins a fresh flow with privacyChecked false; only the rebuild path passes true.
        startAuthFlow(context, skipMainTab, notifyPersonalPage, false);
    }

    /** 用于生成下一个 session id，单调递增。 */
    private static int sessionSeq;

    /** 当前生效的 session，0 表示没有。 */
    private static int activeSession;

    /**
     * 关闭授权页并结束当前 session。
     */
    public static void quitAuthPage() {
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "quit auth page by request");
        OneClickLoginManager.INSTANCE.quit();
        // Both ids are cleared without checking which session is active, so any callback still in
        // flight for the closed page fails isOutdatedCallback and is dropped.
        activeSession = 0;
        activeAttempt = 0;
        authPageShown = false;
        // Cancels a pending startup timeout so it cannot fire after the page is gone.
        endStartupWait("quitAuthPage");
    }

    /**
     * Sets up a new session and hands OneClickLoginManager a callback bound to that session's id;
     * each callback checks the id first, so events from a replaced session are ignored.
     */
    private static void startAuthFlow(Context context, boolean skipMainTab,
                                      boolean notifyPersonalPage, boolean privacyChecked) {
        // 必须在主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters through startAuthPageNow, which calls this method again on the main
            // thread, so the active-session check and the state reset below run there.
            mainHandler.post(() -> startAuthPageNow(context,
                    skipMainTab, notifyPersonalPage, privacyChecked));
            return;
        }
        // 已有进行中的 session 时不重复拉起
        if (isSessionActive()) {
            // A second start while one is running, for example after a double tap, returns here
            // without touching the running session's state.
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "start skipped: login session already active");
            return;
        }
        // Closes whatever the manager still holds from an earlier, already ended flow before the
        // new page is requested.
        OneClickLoginManager.INSTANCE.quit();
        // 重置流程状态
        appContext = context.getApplicationContext();
        // These two launch flags survive endSession, so restart and savePendingTerminalLogin read
        // the values set by this call.
        OneClickLoginFlow.skipMainTab = skipMainTab;
        OneClickLoginFlow.notifyPersonalPage = notifyPersonalPage;
        // Per-session fields are cleared here. pendingTerminalLogin and authActivityRef are
        // cleared too, so a new page is never treated as a terminal-delete resume.
        activeAttempt = 0;
        authPageShown = false;
        account = null;
        accessCode = null;
        reopenedAccessCode = null;
        pendingTerminalLogin = null;
        authActivityRef = null;
        // Pre-incrementing from 0 makes the first id 1, which keeps 0 free to mean no session; the
        // callbacks below capture this value.
        final int session = ++sessionSeq;
        activeSession = session;
        // 等待授权页拉起，超时则结束 session
        startupWaiting = true;
        // Removes any timer left by an earlier start before posting a new 8000 ms one, so only one
        // startup timeout is pending at a time.
        mainHandler.removeCallbacks(startupTimeoutTask);
        mainHandler.postDelayed(startupTimeoutTask, 8_000);
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "start, session=" + session + ", privacyChecked=" + privacyChecked);

        OneClickLoginManager.INSTANCE.startAuthPage(context, new OneClickLoginManager.AuthPageCallback() {
            @Override
            public void onAuthPageShown() {
                // Each callback starts with this check; once quitAuthPage, endSession or a newer
                // start changes activeSession, late events from this page do nothing.
                if (shouldDropSession(session)) {
                    return;
                }
                authPageShown = true;
                // The startup wait ends only if the manager can already see the authorization
                // activity; otherwise the 8 s timer stays pending and checks again when it fires.
                if (OneClickLoginManager.INSTANCE.findAuthActivity() != null) {
                    endStartupWait("auth activity found");
                }
                LogUtil.i("EZ_USER", "OneClickLoginFlow", "auth page startup accepted");
            }

            @Override
            public void onTokenReady(String token) {
                if (shouldDropSession(session)) {
                    return;
                }
                endStartupWait("token ready");
                // Each token gets a fresh attempt id, so a getMobile or login result from an
                // earlier token on the same page fails isOutdatedCallback.
                final int attemptId = ++attemptCounter;
                activeAttempt = attemptId;
                accessCode = token;
                LogUtil.i("EZ_USER", "OneClickLoginFlow", "token ready, attempt=" + attemptId
                        + ", length=" + (token == null ? 0 : token.length()));
                fetchMobileInfo(session, attemptId, token);
            }

            @Override
            public void onFallback(OneClickLoginManager.AuthSdkError error) {
                if (shouldDropSession(session)) {
                    return;
                }
                endStartupWait("fallback");
                LogUtil.w("EZ_USER", "OneClickLoginFlow", "fallback: " + error);
                // 授权页尚未显示，直接转到普通登录
                if (!isAuthPageShown()) {
                    // Before the page is up there is nothing to return to, so abortLogin opens
                    // other-account login and ends the session; once the page is up, the user
                    // stays on it with a toast and a re-enabled button.
                    abortLogin(session);
                    return;
                }
                // SIM 卡变化，预取结果失效
                if (error.getKind() == OneClickLoginManager.AuthSdkErrorKind.SIM_CHANGED) {
                    // Only SIM_CHANGED drops the prefetch; other fallback kinds leave it in place.
                    OneClickLoginManager.INSTANCE.invalidatePrefetch();
                }
                showToastRes(error.getMessageRes());
                resetLogin(session);
            }

            @Override
            public void onSwitchToOtherAccount() {
                if (shouldDropSession(session)) {
                    return;
                }
                endStartupWait("switch to other account");
                LogUtil.i("EZ_USER", "OneClickLoginFlow", "switch to other account");
                switchAccount(session);
            }

            @Override
            public void onUserCancel() {
                if (shouldDropSession(session)) {
                    return;
                }
                LogUtil.i("EZ_USER", "OneClickLoginFlow", "user cancel");
                // Ends the session; this path makes no quit call on the manager.
                endSession(session);
            }
        }, privacyChecked);
    }

    /**
     * Used by the page callbacks; it checks only the session, not the attempt.
     */
    private static boolean shouldDropSession(int session) {
        return isSessionOutdated(session);
    }

    private static boolean isSessionOutdated(int session) {
        // Any id other than the active one counts as outdated, and that includes every id once
        // activeSession has been set to 0.
        boolean outdated = session != activeSession;
        if (outdated) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "drop callback of outdated session=" + session
                    + ", active=" + activeSession);
        }
        return outdated;
    }

    /**
     * Fires 8000 ms after startAuthFlow unless endStartupWait removes it first. It reads
     * activeSession when it runs rather than a captured id, and startAuthFlow re-posts it on every
     * start, so it always applies to the latest start.
     */
    private static final Runnable startupTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!startupWaiting) return;
            // A page that came up without reporting in time is accepted late rather than torn
            // down.
            if (OneClickLoginManager.INSTANCE.findAuthActivity() != null) {
                authPageShown = true;
                endStartupWait("auth activity found after timeout");
                return;
            }
            // 授权页未拉起，结束本次 session
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "auth startup timed out, end session=" + activeSession);
            // Closes the manager first, then ends whatever session is active at this moment.
            OneClickLoginManager.INSTANCE.quit();
            endSession(activeSession);
        }
    };

    /**
     * Only the first call after a start removes the timer and logs its reason; later calls return
     * at the flag check.
     */
    private static void endStartupWait(String reason) {
        if (!startupWaiting) return;
        startupWaiting = false;
        mainHandler.removeCallbacks(startupTimeoutTask);
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "startup wait ended by " + reason);
    }

    /**
     * Dismisses LoginEntry's waiting dialog only when authActivityRef is set, which happens only
     * in resumeAfterTerminalDelete, where that dialog was shown.
     */
    private static void closeLoginEntry() {
        if (authActivityRef != null) {
            LoginEntry.dismissWaiting();
        }
    }

    /**
     * Exchanges the token for the mobile number and whether that number is registered; both
     * listeners check session and attempt first, so a reply that arrives after a new token or a
     * closed page is ignored.
     */
    private static void fetchMobileInfo(final int session, final int attempt, final String accessCode) {
        UserRepository.getMobile(accessCode).asyncRemote(new AsyncListener<MobileInfoResp, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                if (isOutdatedCallback(session, attempt)) {
                    return;
                }
                LogUtil.w("EZ_USER", "OneClickLoginFlow", "getMobile fail, errCode=" + e.getErrorCode());
                onLoginFailed(session, attempt, e.getErrorCode(), e.getResultDes(), e);
            }

            @Override
            public void onResult(MobileInfoResp response, From from) {
                if (isOutdatedCallback(session, attempt)) {
                    return;
                }
                // A null response, a null mobileInfo and an empty mobile all count as failure.
                OneKeyRegisterMobileInfo info = response == null ? null : response.mobileInfo;
                if (info != null && !TextUtils.isEmpty(info.getMobile())) {
                    // The number is stored before branching so that the reopen and terminal-limit
                    // paths can later read it from the field.
                    OneClickLoginFlow.setAccount(info.getMobile());
                    if (info.isExist()) {
                        startLogin(session, attempt, info.getMobile(), accessCode);
                    } else {
                        goToSetPassword(session, attempt, info.getMobile(), accessCode);
                    }
                } else {
                    LogUtil.w("EZ_USER", "OneClickLoginFlow", "getMobile empty");
                    // 99999 matches neither special code in onLoginFailed, so an empty reply ends
                    // in the generic toast and login-button recovery.
                    onLoginFailed(session, attempt, 99999, null, null);
                }
            }
        });
    }

    /**
     * Makes the blocking loginByOneClick call on the long-running pool and hands the outcome back
     * to the main thread, where onLoginSuccess and onLoginFailed check session and attempt again,
     * so a login that finishes after the user has left is dropped.
     */
    private static void startLogin(final int session, final int attempt,
                                   final String account, final String accessCode) {
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "login start, account=" + account + ", tokenLength=" + (accessCode == null ? 0 : accessCode.length()));
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    XRouter.getRouter()
                            .create(ServiceNavigator.class)
                            .getLoginService()
                            .loginByOneClick(account, accessCode);
                    // Reaching this post means loginByOneClick returned without throwing; success
                    // is not read from any return value.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoginSuccess(session, attempt);
                        }
                    });
                } catch (VideoGoNetSDKException e) {
                    // The exception's code and description become the arguments that pick the
                    // branch in onLoginFailed.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoginFailed(session, attempt, e.getErrorCode(), e.getResultDes(), e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles errors in this order: stale callbacks are dropped, the waiting dialog is closed, a
     * lost network takes priority over any code, 101069 goes to handleTerminalSuperLimit, 101409
     * goes to the reopen dialog if that dialog can be shown, and anything else gets a toast plus
     * scheduleLoginButtonRetry.
     */
    private static void onLoginFailed(int session, int attempt, int errCode,
                                      String resultDes, VideoGoNetSDKException e) {
        if (isOutdatedCallback(session, attempt)) {
            return;
        }
        LogUtil.w("EZ_USER", "OneClickLoginFlow", "login fail, errCode=" + errCode + ", desc=" + resultDes);
        closeLoginEntry();
        if (isNoNetworkAndKeepAuth(session, "loginFail")) {
            return;
        }
        if (errCode == 101069) {
            handleTerminalSuperLimit(session, e);
            return;
        }
        // When showReopenAccountDialog returns false, for example because there is no reopenToken
        // or this accessCode was already reopened, control falls through to the generic failure
        // below.
        if (errCode == 101409 && showReopenAccountDialog(session, attempt, e)) {
            return;
        }
        showToastRes(R.string.ak_login_fail_retry);
        scheduleLoginButtonRetry(session);
    }

    /**
     * On success the code shows a toast, optionally posts PersonalPageLoginEvent, starts the push
     * service if enabled and navigates to the main tab. It then closes the manager, ends the
     * session and, on the resume path, finishes the held activity.
     */
    private static void onLoginSuccess(int session, int attempt) {
        if (isOutdatedCallback(session, attempt)) {
            return;
        }
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "login success");
        HikStat.onClickEvent("10004");
        final Context context = appContext;
        final boolean skipMainTab = OneClickLoginFlow.skipMainTab;
        showToastRes(R.string.ak_login_success);
        if (notifyPersonalPage) {
            EventBus.getDefault().post(new PersonalPageLoginEvent());
        }
        // The push server starts only when the stored push setting is on.
        if (context != null && LocalInfo.getInstance().isMessagePush()) {
            ActivityUtil.startPushServer(context);
        }
        // Navigation is skipped when no start has set appContext, but the session still ends
        // below.
        if (context != null) {
            ActivityUtil.goToMainTab(context, !skipMainTab);
        }
        OneClickLoginManager.INSTANCE.quit();
        endSession(session);
        resumeTerminalPage();
    }

    /**
     * Used by the reopen listeners; it has the same result as isOutdatedCallback.
     */
    private static boolean isStaleCallback(int session, int attempt) {
        return isOutdatedCallback(session, attempt);
    }

    /**
     * Checks the session first, then the attempt. Once resetLoginState or endSession sets
     * activeAttempt to 0, every pending result of the old attempt is dropped, because attempt ids
     * start at 1.
     */
    private static boolean isOutdatedCallback(int session, int attempt) {
        if (isSessionOutdated(session)) {
            return true;
        }
        if (attempt != activeAttempt) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "drop callback of outdated attempt=" + attempt +
                    ", active=" + activeAttempt);
            return true;
        }
        return false;
    }

    /** 恢复登录按钮，失败则 300ms 后重试，仍失败则重建授权页。 */
    private static void scheduleLoginButtonRetry(final int session) {
        // First try happens immediately; if the button comes back, nothing is scheduled.
        if (resetLoginState(session)) {
            return;
        }
        // Second try comes 300 ms later. If the session has ended by then, the retry does nothing,
        // and if the button still cannot be re-enabled, the whole page is rebuilt.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (session != activeSession) {
                    LogUtil.i("EZ_USER", "OneClickLoginFlow", "reenable retry dropped: session=" + session + " outdated");
                    return;
                }
                if (resetLogin(session)) {
                    LogUtil.i("EZ_USER", "OneClickLoginFlow", "reenable login btn ok on retry");
                } else {
                    LogUtil.w("EZ_USER", "OneClickLoginFlow", "cannot reenable login btn after retry, fall back to rebuild");
                    rebuildAuthPage(session);
                }
            }
        }, 300);
    }

    /**
     * 隐藏登录 loading 并恢复登录按钮，返回是否恢复成功。
     */
    private static boolean resetLoginState(int session) {
        // The attempt is cleared only for the active session, so a late reset from an ended
        // session cannot wipe a newer session's attempt; hiding the loading and re-enabling the
        // button happen in either case.
        if (session == activeSession) {
            activeAttempt = 0;
        }
        OneClickLoginManager.INSTANCE.hideLoginLoading();
        return OneClickLoginManager.INSTANCE.reenableLoginButton();
    }

    /**
     * Only the 300 ms retry reads the returned boolean; the other callers ignore it.
     */
    private static boolean resetLogin(int session) {
        return resetLoginState(session);
    }

    /**
     * 结束当前 session 并重建授权页。
     */
    private static void rebuildAuthPage(final int session) {
        // Guards against a retry whose session ended during the 300 ms wait.
        if (session != activeSession) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild skipped: session=" + session +
                    " already outdated, active=" + activeSession);
            return;
        }
        // activeSession becomes 0 while sessionSeq stays as it is, so isSessionActive turns false
        // and a user-triggered start can run before the rebuild does.
        activeSession = 0;
        activeAttempt = 0;
        authPageShown = false;
        account = null;
        accessCode = null;
        reopenedAccessCode = null;
        endStartupWait("rebuild");
        // On the resume path this also finishes the held activity.
        resumeTerminalPage();
        // The captured seq is the id of the session just ended; prefetchAndRebuild and
        // onPrefetchResult go on only while sessionSeq still equals it, that is, while no start or
        // resume has run since.
        final int seq = OneClickLoginFlow.sessionSeq;
        final boolean skipMainTab = OneClickLoginFlow.skipMainTab;
        final boolean notifyPersonalPage = OneClickLoginFlow.notifyPersonalPage;
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild auth page, seq=" + seq);
        // The manager is closed now, and the new page is requested only after a 300 ms delay and a
        // fresh prefetch.
        OneClickLoginManager.INSTANCE.quit();
        // 延迟 300ms 后重新预取并拉起授权页
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prefetchAndRebuildNow(seq, skipMainTab, notifyPersonalPage);
            }
        }, 300);
    }

    /**
     * 重新预取号码，完成后再拉起授权页。
     */
    private static void prefetchAndRebuild(int seq, boolean skipMainTab, boolean notifyPersonalPage) {
        if (seq != sessionSeq) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild aborted: newer session started, seq=" + seq +
                    ", now=" + sessionSeq);
            return;
        }
        final Context context = appContext;
        // appContext is null only if no start or resume has ever run, and then there is nothing to
        // toast with, so the rebuild stops with just the log.
        if (context == null) {
            LogUtil.e("EZ_USER", "OneClickLoginFlow", "rebuild aborted: no app context");
            return;
        }
        // The activity on top at this moment hosts the waiting dialog, and it later becomes the
        // context for the new page if it is still alive.
        Activity host = ActivityStack.getInstance().getCurrentActivity();
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild: prefetch again, top=" +
                (host == null ? "null" : host.getClass().getSimpleName()));
        LoginEntry.showWaitingDialog(host);
        OneClickLoginManager.INSTANCE.invalidatePrefetch();
        OneClickLoginManager.INSTANCE.prefetch(context);
        // Waits up to 5000 ms for the prefetch; onPrefetchResult receives the outcome and
        // dismisses the dialog before any other check, so the dialog does not stay up.
        OneClickLoginManager.INSTANCE.awaitPrefetch(5_000, prefetchOk ->
                onPrefetchResult(seq, host, context, skipMainTab, notifyPersonalPage, prefetchOk));
    }

    /**
     * 预取结果回调。
     */
    private static Unit onPrefetchResult(int seq, Activity host, Context context,
                                         boolean skipMainTab, boolean notifyPersonalPage,
                                         Boolean prefetchOk) {
        LoginEntry.dismissWaiting();
        // Checked again because a start may happen during the wait of up to 5000 ms.
        if (seq != sessionSeq) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild dropped: newer session started");
            return null;
        }
        // When the prefetch fails no page is reopened: the user gets a toast and the flow stops
        // here, with activeSession already 0.
        if (!prefetchOk) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "rebuild failed: prefetch unavailable, " +
                    OneClickLoginManager.INSTANCE.unavailableReason());
            showToastRes(R.string.ak_one_click_err_get_mask_phone);
            return null;
        }
        // Prefers the activity that was on top when the rebuild began, and falls back to the
        // application context if that activity has finished or been destroyed.
        final Context toastContext = isActivityAlive(host) ? host : context;
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "rebuild: start auth page again");
        // privacyChecked is true here, unlike in start. Because activeSession is 0 and seq
        // matched, startAuthFlow does not skip this call as a duplicate.
        startAuthPageNow(toastContext, skipMainTab, notifyPersonalPage, true);
        return null;
    }

    /**
     * Null, finishing and destroyed activities all count as not alive.
     */
    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void prefetchAndRebuildNow(int seq, boolean skipMainTab, boolean notifyPersonalPage) {
        prefetchAndRebuild(seq, skipMainTab, notifyPersonalPage);
    }

    private static void switchAccount(int session) {
        routeToOtherAccount(session);
    }

    /**
     * Entry point used both by the post from a non-main thread and by the rebuild.
     */
    private static void startAuthPageNow(Context context, boolean skipMainTab,
                                         boolean notifyPersonalPage, boolean privacyChecked) {
        startAuthFlow(context, skipMainTab, notifyPersonalPage, privacyChecked);
    }

    /**
     * Opens the other-account page from the best context available, then closes the manager and
     * ends the session; with no context at all it falls back to LoginEntry through abortLogin.
     */
    private static void routeToOtherAccount(int session) {
        // 1. 当前存活的 Activity
        Activity current = findHostActivity();
        Context ctx = current != null ? current : appContext;
        if (ctx == null) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "switch: no context, fallback to plain route");
            abortToLoginEntry(session);
            return;
        }
        // 2. 打开其它账号登录页
        Intent intent = OtherAccountLoginActivity.buildIntent(ctx, true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than from an activity.
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        // 3. 关闭授权页并结束 session
        OneClickLoginManager.INSTANCE.quit();
        endSession(session);
    }

    /**
     * 账号已注销时弹框询问是否重新开通，用户确认后重新开通并重新登录。
     * 返回 true 表示已处理。
     */
    private static boolean showReopenAccountDialog(final int session, final int attempt,
                                                   VideoGoNetSDKException e) {
        // The reopenToken travels in the exception's attached object and is read only when that
        // object is a LoginResp.
        final Object response = e == null ? null : e.getObject();
        final String reopenToken = response instanceof LoginResp
                ? ((LoginResp) response).reopenToken : null;
        if (TextUtils.isEmpty(reopenToken)) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "account reopen: no reopenToken in response");
            return false;
        }
        final String account = OneClickLoginFlow.account;
        final String accessCode = OneClickLoginFlow.accessCode;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(accessCode)) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "account reopen: no account or accessCode");
            return false;
        }
        // 同一 accessCode 已重新开通过，不再弹框
        if (accessCode.equals(OneClickLoginFlow.reopenedAccessCode)) {
            // reopenedAccessCode is set when the user confirms. So if the login after a reopen
            // fails with 101409 again for the same token, the generic failure is shown instead of
            // a second dialog; a new session clears the field.
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "account reopen: already reopened for this token");
            return false;
        }
        Activity host = findHostActivity();
        if (host == null) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "account reopen: no host activity");
            return false;
        }
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "account cancelled, ask for reopen");
        // Neither back nor an outside touch can dismiss the dialog, so one of its two buttons
        // decides: cancel re-enables the login button, and confirm reopens the account.
        Dialog dialog = new EZDialog.Builder(host)
                .setTitle(R.string.reopen_account_tip)
                .setMessage(R.string.reopen_account_message)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The attempt stays active while the dialog is open; resetLogin clears it
                        // here so that nothing from this attempt acts later.
                        resetLogin(session);
                    }
                })
                .setPositiveButton(R.string.reopen_account_ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Recorded before the request so that the guard above still holds if the
                        // reopen fails.
                        OneClickLoginFlow.reopenedAccessCode = accessCode;
                        // The same session and attempt ids go into reopenAccount, so its result is
                        // accepted as long as nothing reset them while the dialog was open.
                        reopenAccount(session, attempt, reopenToken, account, accessCode);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    /**
     * 重新开通账号，成功后用 accessCode 重新登录。
     */
    private static void reopenAccount(final int session, final int attempt,
                                      String reopenToken, final String account,
                                      final String accessCode) {
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "reopen account start");
        // On success the code logs in again with the stored number and token under the same
        // attempt. On failure it runs the network check, then shows the server's description as a
        // toast when one is present, then starts button recovery.
        UserOperationRepository.reopenAccount(reopenToken)
                .asyncRemote(new AsyncListener<BaseRespV3, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        super.onError(e);
                        if (isStaleCallback(session, attempt)) {
                            return;
                        }
                        LogUtil.w("EZ_USER", "OneClickLoginFlow", "reopen account fail, errCode=" + e.getErrorCode());
                        if (isNoNetworkAndKeepAuth(session, "reopenFail")) {
                            return;
                        }
                        String toast = e.getResultDes();
                        if (TextUtils.isEmpty(toast)) {
                            showToastRes(R.string.ak_login_fail_retry);
                        } else {
                            ToastUtils.showShort(toast);
                        }
                        scheduleRetry(session);
                    }

                    @Override
                    public void onResult(BaseRespV3 response, From from) {
                        if (isStaleCallback(session, attempt)) {
                            return;
                        }
                        LogUtil.i("EZ_USER", "OneClickLoginFlow", "reopen account success, relogin");
                        startLogin(session, attempt, account, accessCode);
                    }
                });
    }

    /**
     * Used by the reopen path to start the same button recovery.
     */
    private static void scheduleRetry(int session) {
        scheduleLoginButtonRetry(session);
    }

    /**
     * Resets the page state first. It then either shows a toast when no activity can host the next
     * step, or hands off to ActivityUtils with a callback that saves the login, closes the
     * manager, ends the session and, on the resume path, finishes the held activity.
     */
    private static void handleTerminalSuperLimit(int session, VideoGoNetSDKException e) {
        // 先恢复授权页的登录按钮
        resetLoginState(session);
        Activity host = findHostActivity();
        if (host == null) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "terminal super limit: no host activity");
            showToastRes(R.string.login_terminal_super_limit);
            return;
        }
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "terminal super limit, goto terminal manage");
        // The values are read and captured now, so the callback saves what belonged to this
        // failure even if the fields have changed by the time it runs.
        final String account = OneClickLoginFlow.account;
        final String accessCode = OneClickLoginFlow.accessCode;
        // The callback passed here is the only place that sets pendingTerminalLogin; ActivityUtils
        // decides when it runs.
        ActivityUtils.handleLoginTerminalSuperLimit(host, e, account, new Runnable() {
            @Override
            public void run() {
                savePending(account, accessCode);
                OneClickLoginManager.INSTANCE.quit();
                endSession(session);
                resumeTerminal();
            }
        }, null);
    }

    private static void abortToLoginEntry(int session) {
        abortLogin(session);
    }

    /**
     * Sends the user to other-account login through LoginEntry, then closes the manager and ends
     * the session.
     */
    private static void abortLogin(int session) {
        LoginEntry.openOtherAccountLogin();
        OneClickLoginManager.INSTANCE.quit();
        endSession(session);
    }

    /** 关闭续登时记录的终端管理页。 */
    private static void resumeTerminalPage() {
        // The activity is read before the field is cleared; a non-null field, not a live activity,
        // is what marks a resume.
        Activity host = authActivityRef == null ? null : authActivityRef.get();
        boolean fromTerminalPage = authActivityRef != null;
        // Cleared on every call, so a later success or failure cannot finish the activity a second
        // time.
        authActivityRef = null;
        // 本次登录不是从终端管理页续登的
        if (!fromTerminalPage) {
            return;
        }
        LoginEntry.dismissWaiting();
        if (isActivityAlive(host)) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "resume: finish terminal manage page");
            host.finish();
        }
    }

    /** 终端管理页删除终端后，用保存的参数继续一键登录。 */
    public static boolean resumeAfterTerminalDelete(Activity host) {
        // The pending login is taken and cleared first, so each saved login can be resumed at most
        // once, and any check that fails below discards it.
        PendingTerminalLogin pending = pendingTerminalLogin;
        pendingTerminalLogin = null;
        if (pending == null) {
            LogUtil.i("EZ_USER", "OneClickLoginFlow", "resume skipped: no pending one click login");
            return false;
        }
        long elapsed = System.currentTimeMillis() - pending.createdAtMillis;
        // Accepts only 0 to 300000 ms, five minutes, since the save. A negative value, as after
        // the wall clock is set back, is rejected too.
        if (elapsed > 300_000 || elapsed < 0) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "resume skipped: accessCode too old, elapsed=" + elapsed + "ms");
            return false;
        }
        if (!isActivityAlive(host)) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "resume skipped: no host activity");
            return false;
        }
        // Restores the saved flags and credentials and opens a brand-new session and attempt
        // without checking isSessionActive, so any session still active is replaced and its
        // callbacks are then dropped as outdated.
        appContext = host.getApplicationContext();
        skipMainTab = pending.skipMainTab;
        notifyPersonalPage = pending.notifyPersonalPage;
        authPageShown = false;
        account = pending.account;
        accessCode = pending.accessCode;
        reopenedAccessCode = null;
        final int session = ++sessionSeq;
        activeSession = session;
        final int attempt = ++attemptCounter;
        activeAttempt = attempt;
        // No authorization page exists on this path. The waiting dialog shows progress instead,
        // and authActivityRef lets the end of the login dismiss that dialog and finish this
        // activity.
        authActivityRef = new WeakReference<>(host);
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "resume after terminal delete, session=" + session +
                ", attempt=" + attempt + ", elapsed=" + elapsed + "ms");
        LoginEntry.showWaitingDialog(host);
        startLogin(session, attempt, pending.account, pending.accessCode);
        return true;
    }

    /**
     * 保存终端超限时的登录参数，供删除终端后续登。
     */
    private static void savePendingTerminalLogin(String account, String accessCode) {
        // Both values are required; otherwise any earlier pending login is cleared rather than
        // kept.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(accessCode)) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "pending login not saved: account or accessCode missing");
            pendingTerminalLogin = null;
            return;
        }
        // The flags come from the current static fields, and the constructor stamps the save time
        // that the five-minute check uses.
        pendingTerminalLogin = new PendingTerminalLogin(account, accessCode,
                skipMainTab, notifyPersonalPage);
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "pending login saved for terminal delete");
    }

    private static void savePending(String account, String accessCode) {
        savePendingTerminalLogin(account, accessCode);
    }

    private static void endSession(int session) {
        finishSession(session);
    }

    private static void finishSession(int session) {
        // Only the matching session ends, so a late call from a replaced session leaves the newer
        // one alone. sessionSeq, attemptCounter, the launch flags, appContext,
        // pendingTerminalLogin and authActivityRef are all kept.
        if (session == activeSession) {
            activeSession = 0;
            activeAttempt = 0;
            authPageShown = false;
            account = null;
            accessCode = null;
            reopenedAccessCode = null;
            endStartupWait("endSession");
        }
    }

    private static void resumeTerminal() {
        resumeTerminalPage();
    }

    /**
     * True from a start or resume until that session ends; during a rebuild it is already false
     * while the new page is still pending.
     */
    public static boolean isSessionActive() {
        return activeSession != 0;
    }

    /**
     * 从其它账号登录页重新拉起一键登录。
     */
    public static void restart(Context context) {
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "restart one click login from other account page");
        // Reuses the flags from the most recent start or resume, or false for both if none has run
        // in this process.
        start(context, skipMainTab, notifyPersonalPage);
    }

    /**
     * Returns true when the device is offline and the failure has been handled here. It shows a
     * toast, then on the resume path ends the session and finishes the held activity, and
     * otherwise keeps the page and re-enables its button. Without appContext the network is not
     * checked and false is returned.
     */
    private static boolean isNoNetworkAndKeepAuth(int session, String from) {
        if (appContext != null && !NetworkUtil.isNetworkAvailable(appContext)) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "no network, keep auth page, from=" + from);
            showToastRes(R.string.login_fail_network_exception);
            if (authActivityRef != null) {
                // No auth page exists on the terminal-delete resume path, so the session ends here.
                endSession(session);
                resumeTerminalPage();
                return true;
            }
            resetLogin(session);
            return true;
        }
        return false;
    }

    private static void goToSetPassword(int session, int attempt, String account, String accessCode) {
        openSetPasswordPage(session, attempt, account, accessCode);
    }

    /**
     * Prefers the live authorization activity, then the live top of ActivityStack, and returns
     * null if neither is alive.
     */
    private static Activity findHostActivity() {
        Activity auth = OneClickLoginManager.INSTANCE.findAuthActivity();
        if (isActivityAlive(auth)) {
            return auth;
        }
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (isActivityAlive(currentActivity)) {
            return currentActivity;
        }
        return null;
    }

    /**
     * Returns the value it stores; the one caller ignores the return.
     */
    private static String setAccount(String value) {
        OneClickLoginFlow.account = value;
        return value;
    }

    /** 手机号未注册，打开设置密码页。 */
    private static void openSetPasswordPage(int session, int attempt, String account, String accessCode) {
        // Guards against a getMobile reply for an old attempt opening the page.
        if (isOutdatedCallback(session, attempt)) {
            return;
        }
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "mobile not registered, goto set password");
        Context ctx = findHostActivity();
        Context launchCtx = ctx != null ? ctx : appContext;
        if (launchCtx == null) {
            LogUtil.e("EZ_USER", "OneClickLoginFlow", "goto register aborted: no context");
            resetLoginState(session);
            return;
        }
        Intent intent = OneClickSetPasswordActivity.buildIntent(launchCtx, account, accessCode);
        // The same new-task rule as in routeToOtherAccount applies when only the application
        // context is available.
        if (ctx == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The page loading is cleared and the attempt ended before the activity starts; the
        // session itself stays active.
        resetLoginState(session);
        launchCtx.startActivity(intent);
    }

    private static boolean isAuthPageShown() {
        return authPageShown;
    }

    /**
     * Resolves the string against appContext; while appContext is null, as before any start, the
     * toast is only logged as skipped.
     */
    private static void showToastRes(int resId) {
        Context context = appContext;
        if (context == null) {
            LogUtil.w("EZ_USER", "OneClickLoginFlow", "toast skipped: no app context, resId=" + resId);
            return;
        }
        String text = context.getString(resId);
        LogUtil.i("EZ_USER", "OneClickLoginFlow", "toast: " + text);
        ToastUtils.showShort(text);
    }

    /** 终端超限时保存的登录参数。 */
    public static final class PendingTerminalLogin {
        public final String account;
        public final String accessCode;
        public final boolean skipMainTab;
        public final boolean notifyPersonalPage;
        /**
         * Wall-clock time from System.currentTimeMillis, compared against the current time in
         * resumeAfterTerminalDelete.
         */
        public final long createdAtMillis;

        public PendingTerminalLogin(String account, String accessCode, boolean skipMainTab,
                                    boolean notifyPersonalPage) {
            this.account = account;
            this.accessCode = accessCode;
            this.skipMainTab = skipMainTab;
            this.notifyPersonalPage = notifyPersonalPage;
            createdAtMillis = System.currentTimeMillis();
        }
    }
}
