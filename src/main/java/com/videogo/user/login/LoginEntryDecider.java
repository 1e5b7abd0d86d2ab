/*
 * Decides whether the login entry should use one-click login, and starts that flow's prefetch.
 * shouldUseOneClick checks three things in order: the privacy flag, the intent through
 * shouldSkipOneClick, and OneClickLoginManager's prefetch validity. It stops at the first failing
 * check and logs why. prefetchIfNeeded uses the same privacy gate, so no prefetch runs before
 * agreement. The static methods reach the instance helpers through the INSTANCE singleton.
 */
package com.videogo.user.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;

import org.jetbrains.annotations.Nullable;

/**
 * 一键登录流程决策器。
 *
 * 三层门控，按优先级短路:
 * 1. 隐私协议未同意 → 不走一键登录
 * 2. 自动登录/带密码/来自切换账号场景 → 不走一键登录
 * 3. prefetch 未就绪 → 不走一键登录
 */
public final class LoginEntryDecider {

    private static final String TAG = "LoginEntryDecider";

    public static final LoginEntryDecider INSTANCE = new LoginEntryDecider();

    private LoginEntryDecider() {
    }

    public static boolean isAutoLoginRequest(@Nullable Intent intent) {
        // A null intent counts as neither auto-login nor account switching, so shouldUseOneClick
        // falls through to the prefetch check.
        if (intent == null) {
            return false;
        }
        // An explicit auto-login flag is enough. Otherwise any non-empty password extra also
        // counts: with the flag false and password "x", the result is true.
        if (intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN", false)) {
            return true;
        }
        return !TextUtils.isEmpty(intent.getStringExtra("com.oblatix.talvitro.EXTRA_USER_PWD"));
    }

    public static boolean isSwitchAccount(@Nullable Intent intent) {
        if (intent == null) {
            return false;
        }
        // A missing extra defaults to false, so only an intent that sets it to true counts as
        // coming from account switching.
        return intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_FROM_SWITCH_ACCOUNT", false);
    }

    /**
     * 隐私协议已同意且预取已过期时，触发 prefetch。
     */
    public static void prefetchIfNeeded(Context context) {
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return;
        }
        OneClickLoginManager manager = OneClickLoginManager.INSTANCE;
        // An expired prefetch is the only one refreshed, so repeated calls while an earlier result
        // is still fresh do nothing.
        if (!manager.isPrefetchExpired()) {
            return;
        }
        INSTANCE.log("prefetch triggered");
        manager.prefetch(context);
    }

    /**
     * 登录入口判定：返回 true 表示应走一键登录。
     */
    public static boolean shouldUseOneClick(@Nullable Intent intent) {
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            INSTANCE.log("skip oneClick: privacy not agreed");
            return false;
        }
        if (INSTANCE.shouldSkipOneClick(intent)) {
            return false;
        }
        OneClickLoginManager manager = OneClickLoginManager.INSTANCE;
        // This checks validity, not expiry. When the prefetch is not valid, the manager's reason
        // string is logged.
        if (!manager.isPrefetchValid()) {
            INSTANCE.log("skip oneClick: " + manager.unavailableReason());
            return false;
        }
        return true;
    }

    /**
     * 返回 true 表示应跳过一键登录（自动登录/带密码，或来自切换账号）。
     */
    public final boolean shouldSkipOneClick(@Nullable Intent intent) {
        // Auto-login is checked first, so an intent carrying both markers logs only the auto-login
        // reason.
        if (isAutoLoginRequest(intent)) {
            log("skip oneClick: auto login or pwd presented");
            return true;
        }
        if (isSwitchAccount(intent)) {
            log("skip oneClick: from switch account");
            return true;
        }
        return false;
    }

    public final void log(String msg) {
        LogUtil.i("EZ_USER", TAG, msg);
    }
}
