/*
 * Answers every authorization check affirmatively, ignoring all arguments: checkAuth calls
 * onConfirm on the callback at once and never onDeny, and checkMethod returns true.
 */
package com.videogo.ysmp.util;

import android.app.Activity;

public class AuthHelper {

    public static void checkAuth(String packageName, String groupId, String methodName, Activity hostActivity, YsmpAuthCallback callback) {
        callback.onConfirm();
    }

    public static boolean checkMethod(String packageName, String groupId, String methodName) {
        return true;
    }


    public interface YsmpAuthCallback {
        void onConfirm();
        void onDeny();
    }

}
