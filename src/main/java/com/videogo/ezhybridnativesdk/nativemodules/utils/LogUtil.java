package com.videogo.ezhybridnativesdk.nativemodules.utils;

import android.util.Log;

/**
 * The React Native host layer's log: to the app's log sink when one is configured, else to
 * logcat; nothing while disabled.
 */
public class LogUtil {

    /** Where the lines go: the app hands one in with {@link #config}. */
    public interface Loger {
        void debug(String tag, String msg);

        void error(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);
    }

    private static boolean enabled = true;
    private static Loger logger;

    public static void config(boolean enabled, Loger logger) {
        LogUtil.enabled = enabled;
        LogUtil.logger = logger;
    }

    public static void d(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (logger != null) {
            logger.debug(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (logger != null) {
            logger.info(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (logger != null) {
            logger.warn(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (logger != null) {
            logger.error(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
