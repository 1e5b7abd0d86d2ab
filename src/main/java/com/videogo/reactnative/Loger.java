package com.videogo.reactnative;

import android.util.Log;

import com.videogo.constant.Config;

/**
 * Logging of the React Native part: to the platform log, with the module ("RN", "ezlink", ...)
 * before the tag. Debug lines are written only while {@link Config#LOGGING} is on.
 */
public final class Loger {
    private Loger() {
    }

    public static boolean isDebug() {
        return Config.LOGGING;
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String module, String tag, String msg) {
        d(module + "/" + tag, msg);
    }

    public static void d(String module, Class<?> cls, String msg) {
        d(module, cls.getSimpleName(), msg);
    }

    public static void debugLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        i("RN", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String module, String tag, String msg) {
        i(module + "/" + tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String module, String tag, String msg) {
        Log.w(module + "/" + tag, String.valueOf(msg));
    }

    public static void warnLog(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String module, String tag, String msg) {
        e(module + "/" + tag, msg);
    }

    public static void errorLog(String tag, String msg) {
        e(tag, msg);
    }
}
