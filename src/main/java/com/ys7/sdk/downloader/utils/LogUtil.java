/*
 * Routes log calls either to a pluggable Loger or, when none is set, to Android's Log with tags
 * prefixed "RD-". The static enabled flag and logger are shared by every caller and are set
 * together through config. Each level method reads logger once into a local, so a concurrent
 * config call cannot null it between the check and the call. Messages pass through toLogString, so
 * throwables log as full stack traces.
 */
package com.ys7.sdk.downloader.utils;

import android.util.Log;

import androidx.annotation.Nullable;

public class LogUtil {
    public static boolean enabled = true;
    public static Loger logger;

    /**
     * Null becomes the text "null" and any other non-throwable object its String.valueOf form.
     */
    public static String toLogString(@Nullable Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof Throwable) {
            return Log.getStackTraceString((Throwable) obj);
        }
        return String.valueOf(obj);
    }

    public static void config(boolean enabled, Loger logger) {
        LogUtil.enabled = enabled;
        LogUtil.logger = logger;
    }

    public static void d(String TAG, @Nullable Object o) {
        if (enabled) {
            String value = toLogString(o);
            Loger logger = LogUtil.logger;
            if (logger != null) {
                logger.debug(TAG, value);
            } else {
                Log.d("RD-" + TAG, value);
            }
        }
    }

    public static void e(String TAG, @Nullable Object o) {
        if (enabled) {
            String value = toLogString(o);
            Loger logger = LogUtil.logger;
            if (logger != null) {
                logger.error(TAG, value);
            } else {
                Log.e("RD-" + TAG, value);
            }
        }
    }

    public static void i(String TAG, @Nullable Object o) {
        if (enabled) {
            String value = toLogString(o);
            Loger logger = LogUtil.logger;
            if (logger != null) {
                logger.info(TAG, value);
            } else {
                Log.i("RD-" + TAG, value);
            }
        }
    }

    public static void v(String TAG, @Nullable Object o) {
        if (enabled) {
            String value = toLogString(o);
            Loger logger = LogUtil.logger;
            if (logger != null) {
                // A custom logger receives verbose messages through debug, the same method d uses.
                logger.debug(TAG, value);
            } else {
                Log.v("RD-" + TAG, value);
            }
        }
    }

    public static void w(String TAG, @Nullable Object o) {
        if (enabled) {
            String value = toLogString(o);
            Loger logger = LogUtil.logger;
            if (logger != null) {
                logger.warn(TAG, value);
            } else {
                Log.w("RD-" + TAG, value);
            }
        }
    }

}
