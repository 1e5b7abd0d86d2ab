package com.videogo.stable;

import com.videogo.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog (java.lang.Daemons$FinalizerWatchdogDaemon), which kills the process
 * with a TimeoutException when one object's finalize() runs too long. Where the runtime has no such daemon
 * (a JVM), nothing happens.
 */
public class FinalizerWatchdogDaemonKiller {
    private static final String TAG = "FinalizerWatchdogDaemonKiller";

    public static void kill() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            try {
                // Without a thread the daemon counts as stopped.
                Field threadField = clazz.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(watchdog, null);
            } catch (Throwable e) {
                Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
                stop.setAccessible(true);
                stop.invoke(watchdog);
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "finalizer watchdog not stopped: " + e);
        }
    }
}
