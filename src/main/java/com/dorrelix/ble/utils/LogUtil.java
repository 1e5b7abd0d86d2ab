package com.dorrelix.ble.utils;

import android.util.Log;

/** The BLE library's log: to android.util.Log, and to the receiver that the app sets. */
public final class LogUtil {
    private static volatile DorreLixReceiverLogListener receiver;

    private LogUtil() {
    }

    public interface DorreLixReceiverLogListener {
        void onLog(String tag, String msg);
    }

    public static void setDorreLixReceiverLogListener(DorreLixReceiverLogListener listener) {
        receiver = listener;
    }

    private static void toReceiver(String tag, String msg) {
        DorreLixReceiverLogListener current = receiver;
        if (current != null) current.onLog(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        toReceiver(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        toReceiver(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        toReceiver(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        toReceiver(tag, msg);
    }

    public static void w(String tag, Throwable throwable) {
        w(tag, Log.getStackTraceString(throwable));
    }
}
