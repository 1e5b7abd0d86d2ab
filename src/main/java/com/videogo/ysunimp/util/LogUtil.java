package com.videogo.ysunimp.util;

import android.util.Log;

/**
 * Logging of the uni mini-program part, to the platform log under "YsUnimp" unless a tag is given.
 */
public final class LogUtil {
    private static final String TAG = "YsUnimp";

    private LogUtil() {
    }

    /** Any value, as its text (a Bundle, a number). */
    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
