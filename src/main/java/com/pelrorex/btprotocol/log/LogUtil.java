package com.pelrorex.btprotocol.log;

import android.util.Log;

/**
 * The Bluetooth modules' log: to the LogInterface that BluetoothBusinessManager.initLogPrint sets,
 * else to android.util.Log.
 */
public class LogUtil {

    public static LogInterface logger;

    public static void initialize(LogInterface impl) {
        logger = impl;
    }

    public static void v(String tag, String message) {
        LogInterface current = logger;
        if (current != null) {
            current.v(tag, message);
        } else {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        LogInterface current = logger;
        if (current != null) {
            current.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        LogInterface current = logger;
        if (current != null) {
            current.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        LogInterface current = logger;
        if (current != null) {
            current.w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        LogInterface current = logger;
        if (current != null) {
            current.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }
}
