package com.videogo.util;

import android.content.ComponentCallbacks2;
import android.util.Log;

/**
 * The app's log: every level goes to the system log while logging is enabled (the gray config
 * "log enable" switches it). Calls with a log type prefix the tag with it.
 */
public class LogUtil {

    private static final String STARTUP_TAG = "STARTUP";

    private static volatile boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLoggable() {
        return logEnable;
    }

    private static String tag(String logType, String tag) {
        return logType + "_" + tag;
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        if (!logEnable) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? "LogUtil" : tag, text);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String logType, String tag, String msg) {
        log(Log.VERBOSE, tag(logType, tag), msg, null);
    }

    public static void verboseLog(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String logType, String tag, String msg) {
        log(Log.DEBUG, tag(logType, tag), msg, null);
    }

    public static void debugLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, null, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String logType, String tag, String msg) {
        log(Log.INFO, tag(logType, tag), msg, null);
    }

    public static void infoLog(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, null, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        log(Log.WARN, tag, "", tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void w(String logType, String tag, String msg) {
        log(Log.WARN, tag(logType, tag), msg, null);
    }

    public static void warnLog(String tag, String msg) {
        w(tag, msg);
    }

    public static void warnLog(String tag, Throwable tr) {
        w(tag, tr);
    }

    public static void warnLog(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void e(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    public static void e(Throwable tr) {
        log(Log.ERROR, null, "", tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void e(String logType, String tag, String msg) {
        log(Log.ERROR, tag(logType, tag), msg, null);
    }

    public static void e(String logType, String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag(logType, tag), msg, tr);
    }

    public static void errorLog(String tag, String msg) {
        e(tag, msg);
    }

    public static void errorLog(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /** Logs how long something took since {@code startTime} (a {@link System#currentTimeMillis()} value). */
    public static void printLog(String msg, long startTime) {
        d("LogUtil", msg + " cost " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void startupLog(String msg) {
        i(STARTUP_TAG, msg);
    }

    /** Logs a startup step with its cost since {@code startTime} (a {@link System#currentTimeMillis()} value). */
    public static void startupLog(String msg, long startTime) {
        i(STARTUP_TAG, msg + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static String getTrimLevelName(int level) {
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                return "TRIM_MEMORY_COMPLETE";
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                return "TRIM_MEMORY_MODERATE";
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                return "TRIM_MEMORY_BACKGROUND";
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                return "TRIM_MEMORY_UI_HIDDEN";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                return "TRIM_MEMORY_RUNNING_CRITICAL";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                return "TRIM_MEMORY_RUNNING_LOW";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                return "TRIM_MEMORY_RUNNING_MODERATE";
            default:
                return String.valueOf(level);
        }
    }
}
