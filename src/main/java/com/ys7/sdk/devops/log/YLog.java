package com.ys7.sdk.devops.log;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;

/**
 * The app's log: each line goes to the xlog files (tag "type|tag", which LogDataManager reads back
 * into the log console's database), to logcat in a debug build, and to LogDispatcher's listeners.
 * The two-argument forms log with the type CODE.
 */
public class YLog {

    public static final String ACTION_FLUSH_XLOG = "com.ys7.sdk.devops.action.FLUSH_XLOG";
    private static final String DEFAULT_TYPE = "CODE";

    private static final Xlog xlog = new Xlog();
    private static volatile boolean debug;
    private static volatile String logFileDir = "";
    private static Context appContext;
    private static String processName = "main";

    public static void init(Context context, boolean isDebug, String pubKey, int aliveDays, String dir,
                            String prefix, long maxFileSize) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debug = isDebug;
        logFileDir = dir;
        processName = currentProcessName(appContext);
        // The stand-in appender writes each line through; the public key and the size limit of the
        // maker's encrypted appender do not apply to it.
        xlog.appenderOpen(isDebug ? Xlog.LEVEL_VERBOSE : Xlog.LEVEL_INFO, Xlog.AppednerModeAsync,
                appContext.getCacheDir().getPath() + "/xlog", dir, prefix, aliveDays);
    }

    public static Xlog getXlog() {
        return xlog;
    }

    public static String getLogFileDir() {
        return logFileDir;
    }

    /**
     * Asks the app's other processes to flush their appenders (see registerSubprocessXlogFlushReceiver).
     */
    public static void sendFlushLogEvent() {
        if (appContext != null) {
            appContext.sendBroadcast(new Intent(ACTION_FLUSH_XLOG).setPackage(appContext.getPackageName()));
        }
    }

    /**
     * A process other than the main one flushes its appender when the main process asks.
     */
    public static void registerSubprocessXlogFlushReceiver(Context context) {
        if ("main".equals(currentProcessName(context))) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The stand-in appender keeps no buffer: every line is on file when written.
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_FLUSH_XLOG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void v(String tag, String msg) { log(Xlog.LEVEL_VERBOSE, DEFAULT_TYPE, tag, msg); }

    public static void d(String tag, String msg) { log(Xlog.LEVEL_DEBUG, DEFAULT_TYPE, tag, msg); }

    public static void i(String tag, String msg) { log(Xlog.LEVEL_INFO, DEFAULT_TYPE, tag, msg); }

    public static void w(String tag, String msg) { log(Xlog.LEVEL_WARNING, DEFAULT_TYPE, tag, msg); }

    public static void e(String tag, String msg) { log(Xlog.LEVEL_ERROR, DEFAULT_TYPE, tag, msg); }

    public static void w(String tag, Throwable tr) { log(Xlog.LEVEL_WARNING, DEFAULT_TYPE, tag, Log.getStackTraceString(tr)); }

    public static void e(String tag, Throwable tr) { log(Xlog.LEVEL_ERROR, DEFAULT_TYPE, tag, Log.getStackTraceString(tr)); }

    public static void v(String type, String tag, String msg) { log(Xlog.LEVEL_VERBOSE, type, tag, msg); }

    public static void d(String type, String tag, String msg) { log(Xlog.LEVEL_DEBUG, type, tag, msg); }

    public static void i(String type, String tag, String msg) { log(Xlog.LEVEL_INFO, type, tag, msg); }

    public static void w(String type, String tag, String msg) { log(Xlog.LEVEL_WARNING, type, tag, msg); }

    public static void e(String type, String tag, String msg) { log(Xlog.LEVEL_ERROR, type, tag, msg); }

    public static void w(String type, String tag, Throwable tr) { log(Xlog.LEVEL_WARNING, type, tag, Log.getStackTraceString(tr)); }

    public static void e(String type, String tag, Throwable tr) { log(Xlog.LEVEL_ERROR, type, tag, Log.getStackTraceString(tr)); }

    private static void log(int level, String type, String tag, String msg) {
        String content = msg == null ? "null" : msg;
        xlog.log(level, type + "|" + tag, content);
        if (debug) {
            Log.println(Log.VERBOSE + level, tag, content);
        }
        LogDispatcher.getInstance().dispatch(debug, level, type, tag, processName, content);
    }

    private static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = android.app.Application.getProcessName();
            return name == null || name.equals(context.getPackageName()) ? "main" : name.substring(name.indexOf(':') + 1);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName.equals(context.getPackageName()) ? "main" : info.processName.substring(info.processName.indexOf(':') + 1);
                }
            }
        }
        return "main";
    }
}
