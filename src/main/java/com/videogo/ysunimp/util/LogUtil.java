package com.videogo.ysunimp.util;

import android.util.Log;

/**
 * Logging of the uni mini-program part, to the platform log under "YsUnimp" unless a tag is given.
 */
public final class LogUtil {
    private static final String TAG = "YsUnimp";

    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
