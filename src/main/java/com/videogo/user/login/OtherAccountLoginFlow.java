package com.videogo.user.login;

import android.app.Activity;

import com.videogo.common.ActivityStack;

import java.util.ArrayList;

/**
 * 其他账号登录流程页面的关闭工具
 * Helpers that close the pages of the other-account login flow
 */
final class OtherAccountLoginFlow {

    public OtherAccountLoginFlow() {
    }

    /**
     * 仅关闭密码登录页和验证码登录页，保留账号输入页
     * Close only the password-login and verify-code pages, keep the account page
     */
    public static void finishAccountFlow() {
        finishFlowActivities(false);
    }

    /**
     * 关闭整个其他登录流程页面，包括最初的账号输入页
     * Close the entire other-account login flow, including the initial account page
     */
    public static void finishAllFlowActivities() {
        finishFlowActivities(true);
    }

    public static void finishFlowActivities(boolean includeLoginActivity) {
        // Iterates over a copy so the loop does not depend on the stack's map staying unchanged
        // while activities finish.
        ArrayList<Activity> activities = new ArrayList<>(ActivityStack.getInstance().getSingleActivities().values());
        for (Activity activity : activities) {
            // Null and already-finishing entries are skipped, so finish is not called on them
            // again.
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            // The account page is closed only when requested; the password and verify-code pages
            // are always closed.
            if ((includeLoginActivity && activity instanceof OtherAccountLoginActivity)
                    || activity instanceof OtherAccountPasswordActivity
                    || activity instanceof OtherAccountVerifyCodeActivity) {
                activity.finish();
            }
        }
    }
}
