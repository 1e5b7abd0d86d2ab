package com.veltatix.video.base.utils;

import android.util.Log;

/**
 * Logging of the editor: each call joins its arguments into one message under a tag. The switch in
 * {@link Config} turns all output off.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "VeltaTix";
    private static final Config CONFIG = new Config();

    protected LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, DEFAULT_TAG, contents);
    }

    public static void dTag(String tag, Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, DEFAULT_TAG, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(Log.INFO, tag, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, DEFAULT_TAG, contents);
    }

    public static void wTag(String tag, Object... contents) {
        log(Log.WARN, tag, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, DEFAULT_TAG, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        if (contents != null) {
            for (Object content : contents) {
                if (content instanceof Throwable) {
                    throwable = (Throwable) content;
                    message.append(content);
                } else {
                    message.append(content);
                }
                message.append(' ');
            }
        }
        String text = message.toString().trim();
        if (throwable != null) {
            text += '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }

    public static final class Config {
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public boolean isLogSwitch() {
            return logSwitch;
        }
    }
}
