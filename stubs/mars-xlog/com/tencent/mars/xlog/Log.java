package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog (not served): the app's log front. Lines go to the installed
 * LogImp once an appender is open, else to android.util.Log.
 */
public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    /** Where lines are written. */
    public interface LogImp {
        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays);

        void appenderClose();

        void log(int level, String tag, String msg);
    }

    private static volatile LogImp logImp;
    private static volatile boolean open;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays);
            open = true;
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        open = false;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    private static void log(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (open && imp != null) {
            imp.log(level, tag, msg);
        } else {
            android.util.Log.println(level + 3, tag, msg == null ? "" : msg);
        }
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(LEVEL_WARNING, tag, msg + '\n' + android.util.Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(LEVEL_ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(t));
    }
}
