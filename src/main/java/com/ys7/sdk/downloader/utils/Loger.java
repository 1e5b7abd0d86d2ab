package com.ys7.sdk.downloader.utils;

/**
 * Where the resource downloader's log goes when the app sets one (LogUtil.config); without one it
 * goes to logcat.
 */
public interface Loger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
