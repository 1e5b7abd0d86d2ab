package com.ys7.sdk.devops.log.exception;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.ys7.sdk.devops.CrashHelper;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;

/**
 * Java crash capture: an uncaught exception is logged (type "CRASH") and marked, then handed on to
 * the handler that was there before. On the next start the first screen asks whether to read the
 * crash logs (CrashHelper).
 */
public class CrashLogManager {

    public static final String TYPE = "CRASH";

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            onCrash(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        Application application = DevOps.application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new FirstScreenCallback(application));
        }
    }

    public static void onCrash(Thread thread, Throwable throwable) {
        YLog.e(TYPE, "Crash", "thread " + thread.getName() + "\n" + Log.getStackTraceString(throwable));
        YLog.getXlog().appenderFlush(0, true);
        CrashHelper.showErrorLogOnNextSetup();
    }

    /** Shows the crash dialog over the first screen that comes up. */
    private static final class FirstScreenCallback implements Application.ActivityLifecycleCallbacks {

        private final Application application;

        FirstScreenCallback(Application application) {
            this.application = application;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            application.unregisterActivityLifecycleCallbacks(this);
            CrashHelper.showCrashDialogIfNecessary(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
