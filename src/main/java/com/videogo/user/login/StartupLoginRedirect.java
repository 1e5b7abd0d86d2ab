/*
 * Arranges for the one-click login page to be launched at most once per process, after the home
 * screen appears. markPendingIfEligible sets PENDING when the privacy policy is agreed and the
 * user is not logged in. consumeOnHome later clears it and calls LoginEntry.tryOneClickLogin.
 * Consuming and cancelling both set REDIRECTED, which blocks any later marking for the rest of the
 * process.
 */
package com.videogo.user.login;

import android.app.Activity;

import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * 启动流程中，首页展示后尝试拉起一键登录页；单进程内只拉起一次。
 */
public final class StartupLoginRedirect {

    // 单进程内是否已拉起过（或取消了）一键登录
    public static volatile boolean REDIRECTED = false;
    // 已标记待拉起，等待首页显示
    public static volatile boolean PENDING = false;
    private static final String TAG = "StartupLoginRedirect";

    public static void logInfo(String message) {
        LogUtil.i("EZ_USER", TAG, message);
    }

    /**
     * Synchronized so that, among concurrent callers, only one turns PENDING into REDIRECTED and
     * gets true.
     */
    public static synchronized boolean consumePending() {
        if (!PENDING) {
            return false;
        }
        PENDING = false;
        REDIRECTED = true;
        return true;
    }

    public static void cancelPending(String reason) {
        // Does nothing when neither flag is set, so a cancel before any marking leaves a later
        // markPendingIfEligible free to proceed.
        if (PENDING || REDIRECTED) {
            PENDING = false;
            REDIRECTED = true;
            logInfo("pending cancelled: " + reason);
        }
    }

    public static void consumeOnHome(Activity context) {
        if (!consumePending()) {
            return;
        }

        logInfo("consume on home: start one click only");
        LoginEntry.tryOneClickLogin(context);
    }

    /**
     * 满足条件则进入「等待首页显示后拉起一键登录」流程。
     *
     * @return true 表示已处于待拉起状态；false 表示跳过
     */
    public static boolean markPendingIfEligible() {
        // Checks run in order: REDIRECTED wins over PENDING, and an existing pending state returns
        // true without rechecking privacy or login.
        if (REDIRECTED) {
            logInfo("skip: already redirected in this process");
            return false;
        }
        if (PENDING) {
            logInfo("skip: already pending");
            return true;
        }

        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            logInfo("skip: privacy not agreed");
            return false;
        }

        LocalInfo info = LocalInfo.getInstance();
        if (info == null) {
            logInfo("skip: no local info");
            return false;
        }

        if (info.getIsLogin()) {
            logInfo("skip: already logged in");
            return false;
        }

        PENDING = true;
        logInfo("pending: will redirect to one click login when home is shown");
        return true;
    }
}
