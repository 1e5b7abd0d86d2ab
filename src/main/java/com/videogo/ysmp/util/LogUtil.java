/*
 * Sends log calls at five levels either to a configured Loger or, if none is set, to
 * android.util.Log. The tag for each call is the global tag followed by that call's tagPrefix. The
 * static fields enabled, tag and logger are shared by every call and are set through config. The
 * s-prefixed variants fill %s placeholders first and then delegate to the plain method of the same
 * level.
 */
package com.videogo.ysmp.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.videogo.ysmp.api.Loger;

import java.util.regex.Matcher;

public class LogUtil {

    public static boolean enabled = true;
    /**
     * Put in front of every tagPrefix: with tag "Ys", d("Net", x) logs under the tag "YsNet".
     */
    public static String tag = "";
    public static Loger logger;

    /**
     * A null or empty tag keeps the previous one, but logger is always replaced, so passing null
     * sends output back to android.util.Log.
     */
    public static void config(boolean enabled, @Nullable String tag, Loger logger) {
        LogUtil.enabled = enabled;
        if (!TextUtils.isEmpty(tag)) {
            LogUtil.tag = tag;
        }
        LogUtil.logger = logger;
    }

    /**
     * A Throwable becomes its full stack trace through Log.getStackTraceString, null becomes the
     * text "null", and anything else goes through String.valueOf.
     */
    public static String toLogString(Object obj) {
        String logStr = null;
        if (obj == null) {
            logStr = "null";
        } else if (obj instanceof Throwable) {
            logStr = Log.getStackTraceString((Throwable) obj);
        } else {
            logStr = String.valueOf(obj);
        }
        return logStr;
    }

    public static void v(@Nullable Object obj) {
        v("", obj);
    }

    /**
     * With a Loger set, verbose messages go to its debug method, the same as d; without one they
     * go to Log.v.
     */
    public static void v(String tagPrefix, @Nullable Object obj) {
        if (enabled) {
            String logContent = toLogString(obj);
            if (logger != null) {
                logger.debug(tag + tagPrefix, logContent);
            } else {
                Log.v(tag + tagPrefix, logContent);
            }
        }
    }

    /**
     * Each param replaces the next %s in turn. quoteReplacement stops a $ or \ in a value from
     * being read as a group reference. For example, sv("id=%s cost=%s", 7, "$5") gives "id=7
     * cost=$5". Extra params are dropped and unused %s markers stay in the text.
     */
    public static void sv(String msg, Object... params) {
        for (Object param : params) {
            msg = msg.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(param)));
        }
        v(msg);
    }

    public static void d(Object obj) {
        d("", obj);
    }

    public static void d(String tagPrefix, @Nullable Object obj) {
        if (enabled) {
            String content = toLogString(obj);
            if (logger != null) {
                logger.debug(tag + tagPrefix, content);
            } else {
                Log.d(tag + tagPrefix, content);
            }
        }
    }

    public static void sd(String msg, Object... params) {
        for (Object param : params) {
            msg = msg.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(param)));
        }
        d(msg);
    }

    public static void i(@Nullable Object obj) {
        i("", obj);
    }

    /**
     * Logs even when enabled is false; w and e behave the same way, while v and d check the flag.
     */
    public static void i(String tagPrefix, @Nullable Object obj) {
        String content = toLogString(obj);
        if (logger != null) {
            logger.info(tag + tagPrefix, content);
        } else {
            Log.i(tag + tagPrefix, content);
        }
    }

    public static void si(String msg, Object... params) {
        for (Object param : params) {
            msg = msg.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(param)));
        }
        i(msg);
    }

    public static void w(@Nullable Object obj) {
        w("", obj);
    }

    public static void w(String tagPrefix, @Nullable Object obj) {
        String content = toLogString(obj);
        if (logger != null) {
            logger.warn(tag + tagPrefix, content);
        } else {
            Log.w(tag + tagPrefix, content);
        }
    }

    public static void sw(String msg, Object... params) {
        for (Object param : params) {
            msg = msg.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(param)));
        }
        w(msg);
    }

    public static void e(@Nullable Object obj) {
        e("", obj);
    }

    public static void e(String tagPrefix, @Nullable Object obj) {
        String content = toLogString(obj);
        if (logger != null) {
            logger.error(tag + tagPrefix, content);
        } else {
            Log.e(tag + tagPrefix, content);
        }
    }

    /**
     * Formats as sv does, then logs with an empty tagPrefix, so only the global tag is used.
     */
    public static void se(String msg, Object... params) {
        for (Object param : params) {
            msg = msg.replaceFirst("%s", Matcher.quoteReplacement(String.valueOf(param)));
        }
        e(msg);
    }

}
