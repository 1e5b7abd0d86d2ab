/*
 * Static logging front end for this package: each level method checks the enabled switch, then
 * passes the tag OblatixLog and the message to exactly one backend, chosen again on every call.
 */
package com.videogo.ezvizlog;

import android.annotation.SuppressLint;

import com.tencent.mars.xlog.Log;

/**
 * Nothing is written unless enabled is true. A custom logger comes first, then Xlog when useXlog
 * is set, else android.util.Log; the tag is always OblatixLog.
 */
@SuppressLint("LogUse")
class LogHelper {
    /**
     * Checked on every call, so setting or clearing it takes effect at once; it receives only the
     * tag and the text, never a Throwable.
     */
    public static Logger logger;

    public static boolean useXlog = true;// 是否使用腾讯Xlog
    /**
     * Defaults to false, so nothing is output until a caller turns it on.
     */
    public static boolean enabled = false;// 是否输出日志

    public static void debug(String msg) {
        if (enabled) {
            if (logger != null) {
                logger.d("OblatixLog", msg);
            } else if (useXlog) {
                Log.d("OblatixLog", msg);
            } else {
                android.util.Log.d("OblatixLog", msg);
            }
        }
    }

    public static void error(String msg) {
        if (enabled) {
            if (logger != null) {
                logger.e("OblatixLog", msg);
            } else if (useXlog) {
                Log.e("OblatixLog", msg);
            } else {
                android.util.Log.e("OblatixLog", msg);
            }
        }
    }

    /**
     * With a custom logger the throwable is dropped and only msg is passed to e.
     */
    public static void errorWithThrowable(String msg, Throwable t) {
        if (enabled) {
            if (logger != null) {
                logger.e("OblatixLog", msg);
            } else if (useXlog) {
                Log.e("OblatixLog", msg, t);
            } else {
                android.util.Log.e("OblatixLog", msg, t);
            }
        }
    }

    public static void info(String msg) {
        if (enabled) {
            if (logger != null) {
                logger.i("OblatixLog", msg);
            } else if (useXlog) {
                Log.i("OblatixLog", msg);
            } else {
                android.util.Log.i("OblatixLog", msg);
            }
        }
    }

    /**
     * Xlog and android.util.Log log the exception at warning level with an empty message, while a
     * custom logger gets it as an error carrying the full stack-trace text.
     */
    public static void logException(Throwable e) {
        if (enabled) {
            if (logger != null) {
                logger.e("OblatixLog", android.util.Log.getStackTraceString(e));
            } else if (useXlog) {
                Log.w("OblatixLog", "", e);
            } else {
                android.util.Log.w("OblatixLog", "", e);
            }
        }
    }
}
