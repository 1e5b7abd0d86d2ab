/*
 * Pluggable log sink with one tag-and-message method per level; LogHelper routes output here when
 * one is set.
 */
package com.videogo.ezvizlog;

public interface Logger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
