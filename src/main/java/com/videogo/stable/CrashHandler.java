/*
 * Handles uncaught exceptions for the application and adds recent activity history to crash
 * reports. Lifecycle callbacks set up in the constructor keep the current activity name, the last
 * ten resumed screens and a count of activities. When that count reaches zero on the main tab in
 * safe mode, the process ends. uncaughtException screens out two special cases, counts quick
 * crashes, logs, and wraps the throwable with the recent path for the default handler. It then
 * offers the crash to the interceptor and exits when Config.LOGGING is set.
 */
package com.videogo.stable;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.tencent.mmkv.MMKV;
import com.videogo.constant.Config;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.main.HealthApplication;
import com.videogo.performance.PerformanceService;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.CrashUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;
import com.videogo.ysmp.core.YsmpReactActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final  String CRASH_REPORTER_EXTENSION = ".cr";
    public static final  String CRASH_FOLDER             = "CrashLog";
    public static final  String TAG                      = "CrashHandler";
    /**
     * Class name of the activity most recently created or resumed; null until the first one. Added
     * to the wrapped error message.
     */
    private              String currentActivity;
    private static final int    PATH_DEPTH               = 10;

    public static final int MAX_CRASH_COUNT = 3;

    public static final long QUICK_CRASH_ELAPSE = 10000L;

    private static final String DALVIK_XPOSED_CRASH = "Class ref in pre-verified class resolved to unexpected implementation";
    
    private CrashListener interceptor = null;
    private Application           mApplication;

    /**
     * Oldest entry first; onActivityResumed trims the list to PATH_DEPTH entries.
     */
    private ArrayList<String> pathList = new ArrayList<>(PATH_DEPTH);

    /**
     * Resuming the main tab resets this to 1, every other resume adds one, and every stop
     * subtracts one. For example, the main tab resumed gives 1, and stopping it gives 0.
     */
    public int activityStack = 0;
    /**
     * Default uncaught exception handler;
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private HealthApplication mCustomApplication;

    public boolean isBackgroundFromMainTabActivity;

    public CrashHandler(HealthApplication customApplication, Thread.UncaughtExceptionHandler defaultHandler) {
        mCustomApplication = customApplication;
        mApplication = customApplication;
        mDefaultHandler = defaultHandler;
        customApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                currentActivity = activity.getClass().getName();
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Compared by identity, so only that exact main tab instance resets the count.
                if (activity == ActivityUtil.getMainTabActivity()) {
                    activityStack = 1;
                } else {
                    activityStack ++;
                }
                if (activity != null) {
                    currentActivity = activity.getClass().getName();
                    final Intent intent = activity.getIntent();
                    // The two React activity classes are recorded by their intent's "biz" extra,
                    // so a biz of "x" becomes "RN-x". The Flutter activity is recorded by its
                    // "page" extra; without one it falls to the class-name branch.
                    if (intent != null && (activity instanceof EZReactActivity || activity instanceof YsmpReactActivity)) {
                        pathList.add("RN-" + intent.getStringExtra("biz"));
                    } else if (intent != null && intent.getStringExtra("page") != null && (activity instanceof OblatixFlutterWithEngineGroupActivity)) {
                        pathList.add("FLUTTER-" + intent.getStringExtra("page"));
                    } else {
                        pathList.add(activity.getClass().getSimpleName());
                    }
                    // After an eleventh resume the oldest entry is dropped, leaving ten.
                    while (pathList.size() > PATH_DEPTH) {
                        pathList.remove(0);
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // True only when the count falls to exactly 0 and the stopped activity is the main
                // tab. In safe mode that case ends the process with exit code 0.
                isBackgroundFromMainTabActivity = --activityStack == 0 && activity == ActivityUtil.getMainTabActivity();
                if (isBackgroundFromMainTabActivity && CrashOptimizer.getInstance().isSafeMode()) {
                    LogUtil.e(TAG, "安全模式退入后台，主动终止进程");
                    System.exit(0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void setCrashInterceptor(CrashListener customCrash) {
        this.interceptor = customCrash;
    }

    /**
     * 不管是什么线程发生了异常。发生异常时的操作。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            // A TimeoutException on FinalizerWatchdogDaemon returns at once: nothing is logged,
            // counted or forwarded.
            if (thread.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
               return;
            } else if (Config.LOGGING && e instanceof IllegalStateException && "WebSocket connection no longer valid".equals(e.getMessage())) {
                LogUtil.e("APP", "RN", "Debug connect error. Kill app process now!");
                System.exit(0);
                return;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Runs first so the quick-crash count is stored before any of the exits below.
        fastCrashProtect();
        // 把捕捉到的异常log下来
        LogUtil.e("APP", TAG, "CRASH IS NOT HANDLED");
        try {
            LogUtil.e("APP", TAG, "CRASH THREAD NAME : " + thread.getName());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LogUtil.e("APP", TAG, "CRASH INFO : \n" + sw.toString());
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        // if rn crash
        if ("com.facebook.react.bridge.ObjectAlreadyConsumedException".equals(e.getClass().getName())) {
            if (Config.LOGGING) {
                LogUtil.e("APP", TAG, Log.getStackTraceString(e));
                System.exit(0);
            }
        }
        else if (mDefaultHandler != null) {
            try {
                // An OutOfMemoryError whose trace mentions pthread_create goes to
                // CrashUtil.reportThreadCount with the thread name and trace. Other errors skip
                // straight to forwarding.
                if (e instanceof OutOfMemoryError) {
                    String stackTraceStr = android.util.Log.getStackTraceString(e);
                    if (stackTraceStr.contains("pthread_create")) {
                        CrashUtil.reportThreadCount(thread.getName(), stackTraceStr);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            String message = e.getMessage();
            // The WebView data-directory message also gets the running-process list, on top of the
            // recent path and current activity.
            if (message != null && message.contains("Using WebView from more than one process at once with the same data directory is not supported.")) {
                // The original throwable becomes the cause of the new Error, so its trace still
                // appears beneath the added text.
                mDefaultHandler.uncaughtException(thread, new Error("Caught by global thread exception handler. \nRecent path: " + getRecentPath() + "\nCurrent Activity: " + currentActivity + "\nProcesses: " + CommonUtils.getRunningAppProcesses(mApplication, "com.oblatix.talvitro"), e));
            } else {
                mDefaultHandler.uncaughtException(thread, new Error("Caught by global thread exception handler. App won't crash but the normal business logic may be suspend. \nRecent path: " + getRecentPath() + "\nCurrent Activity: " + currentActivity, e));
            }
        }
        boolean handled = false;
        if (interceptor != null) {
            // Called after the default handler, so the interceptor cannot stop that forwarding;
            // its result only decides the log line below.
            handled = interceptor.onCrashHandle(thread, e);
        }
        if (handled) {
            LogUtil.e("APP", TAG, "CRASH IS ALREADY HANDLED");
        }
        // With Config.LOGGING set, the termination is recorded through PerformanceService and the
        // process exits, whatever the interceptor returned.
        if (Config.LOGGING) {
            PerformanceService.recordJavaTermination();
            System.exit(0);
        }
    }

    /**
     * 快速闪退保护：启动后10s内发生闪退时累加计数，计数达到3次后不再累加
     */
    private void fastCrashProtect() {
        // Only crashes within QUICK_CRASH_ELAPSE (10,000 ms) of the application's
        // getElapsedRealTime value are counted, under the key "CR-" plus the package name.
        if (SystemClock.elapsedRealtime() - mCustomApplication.getElapsedRealTime() < QUICK_CRASH_ELAPSE) {

            MMKV sharedPreferences = GlobalVariable.getSharedPreferences(mApplication);
            String key = "CR-" + mApplication.getPackageName();

            int curcrashCount = sharedPreferences.getInt(key, 0) + 1;
            // Trace: a stored 0 writes 1 and a stored 1 writes 2. A stored 2 gives 3, which is
            // only logged, so the stored value stays at 2.
            if (curcrashCount >= MAX_CRASH_COUNT) {
                LogUtil.e("APP", "CrashHandler", "app has fast crash more than " + curcrashCount);
                return;
            }
            else {
                sharedPreferences.edit().putInt(key, curcrashCount).apply();
                LogUtil.e("APP", "CrashHandler", "app has fast crash " + curcrashCount + " times");
            }
        }
    }

    /**
     * Joins entries oldest first, each prefixed with ">", so entries A and B give ">A>B"; an empty
     * list gives "".
     */
    private String getRecentPath() {
        String path = "";
        Iterator<String> pathIter = pathList.iterator();
        while (pathIter.hasNext()) {
            path += ">" + pathIter.next();
        }
        return path;
    }
}
