package com.videogo.ysmp.api;

/**
 * Where the mini-program SDK's log lines go: the app hands one in with {@code setLoger}, and
 * {@code LogUtil} writes through it instead of logcat.
 */
public interface Loger {

    void debug(String tag, String content);

    void info(String tag, String content);

    void warn(String tag, String content);

    void error(String tag, String content);
}
