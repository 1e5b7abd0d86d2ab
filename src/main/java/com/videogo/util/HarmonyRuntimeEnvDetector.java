/*
 * Classifies the process environment once per process and caches the result in volatile statics.
 * prewarmAsync starts a single daemon thread that calls vote with an AndroidProbe; vote reads the
 * cgroup text, matches it against substring rules and appends key=value trace lines. The thread
 * publishes cachedEnv and cachedSnapshot and then releases a latch. getEnv returns the cached
 * value right away, or starts the warm-up and can wait on that latch for a bounded time.
 */
package com.videogo.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Detects whether current process runs inside a Harmony NEXT compatibility layer.
 *
 * <p>The verdict is cgroup-only: any match on {@code /proc/self/cgroup}
 * (keyword or container path) is treated as compat; otherwise REAL_ANDROID.
 *
 * <p>The cgroup probe runs on a background thread started by {@link #prewarmAsync()}.
 */
public final class HarmonyRuntimeEnvDetector {

    private static final String TAG = "HarmonyEnv";

    /**
     * Matched as substrings of the lower-cased cgroup text, so entries must be lower case; they
     * are checked before the path rules.
     */
    private static final String[] CONTAINER_RULES = {
            "isulad",
            "lxc",
            "zhuoyi",
            "com.huawei.zhuoyitong"
    };

    private static final String[] CONTAINER_PATH_RULES = {
            "/lxc/",
            "/isulad/"
    };

    /**
     * Stays UNKNOWN until the worker's finally block or the thread-start failure path runs; after
     * that it is never UNKNOWN again.
     */
    private static volatile HarmonyRuntimeEnv cachedEnv = HarmonyRuntimeEnv.UNKNOWN;
    /**
     * Empty until detection ends; dumpSnapshot treats empty as not finished.
     */
    private static volatile String cachedSnapshot = "";

    /** Prewarm lifecycle: false → first caller starts exactly one async detect thread. */
    private static final AtomicBoolean prewarmStarted = new AtomicBoolean(false);
    /**
     * Released by the worker's finally block, or by the catch in prewarmAsync when the thread
     * cannot be created or started.
     */
    private static final CountDownLatch detectDoneLatch = new CountDownLatch(1);

    public static void prewarmAsync() {
        // compareAndSet lets only the first caller start a thread; later calls return at once,
        // even if that detection failed.
        if (!prewarmStarted.compareAndSet(false, true)) {
            return;
        }
        try {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    HarmonyRuntimeEnv env = HarmonyRuntimeEnv.REAL_ANDROID;
                    String snap = null;
                    try {
                        try {
                            StringBuilder sb = new StringBuilder();
                            HarmonyRuntimeEnv voted = vote(new AndroidProbe(), sb);
                            snap = sb.toString();
                            if (voted != null) {
                                env = voted;
                            }
                        } catch (Throwable t) {
                            // fall back to REAL_ANDROID on any failure
                            env = HarmonyRuntimeEnv.REAL_ANDROID;
                            snap = "cgroupRead=error\nverdict=android\n";
                        }
                    } finally {
                        // Both results are written before the countdown, so a getEnv waiter woken
                        // by the latch reads final values.
                        cachedEnv = env != null ? env : HarmonyRuntimeEnv.REAL_ANDROID;
                        cachedSnapshot = snap != null ? snap : "";
                        detectDoneLatch.countDown();
                        // Logging runs after the countdown, so it does not delay waiters.
                        logEnvSnapshotOnce();
                    }
                }
            }, "harmony-env-detect");
            // A daemon thread does not keep the process alive if detection is still running.
            worker.setDaemon(true);
            worker.setPriority(Thread.MIN_PRIORITY);
            worker.start();
        } catch (Throwable t) {
            // With no worker, the verdict is set here and the latch is released so waiters do not
            // block until their timeout.
            cachedEnv = HarmonyRuntimeEnv.REAL_ANDROID;
            cachedSnapshot = "cgroupRead=thread-start-error\nverdict=android\n";
            detectDoneLatch.countDown();
        }
    }

    /**
     * Returns a quick cached answer, or starts async warm-up.
     * Waiting is available for callers that can tolerate a bounded delay.
     */
    @NonNull
    public static HarmonyRuntimeEnv getEnv(long waitMs) {
        try {
            // Reads the volatile field once, so the check and the returned value agree.
            HarmonyRuntimeEnv cached = cachedEnv;
            if (cached != HarmonyRuntimeEnv.UNKNOWN) {
                return cached;
            }
            prewarmAsync();
            if (waitMs > 0) {
                // The await result is ignored: on timeout this returns cachedEnv, which may still
                // be UNKNOWN, e.g. a first call to getEnv(0) starts the thread and returns
                // UNKNOWN.
                detectDoneLatch.await(waitMs, TimeUnit.MILLISECONDS);
            }
            return cachedEnv;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared before returning UNKNOWN.
            Thread.currentThread().interrupt();
            return HarmonyRuntimeEnv.UNKNOWN;
        } catch (Throwable t) {
            return HarmonyRuntimeEnv.UNKNOWN;
        }
    }

    /**
     * UNKNOWN means async detection has not finished yet.
     * Returns false before detection is done.
     */
    public static boolean isHarmonyNextCompat() {
        // Passing 0 means this never blocks.
        return getEnv(0L) == HarmonyRuntimeEnv.HARMONY_NEXT_COMPAT;
    }

    @NonNull
    public static String dumpSnapshot() {
        String snap = cachedSnapshot;
        if (isEmptyText(snap)) {
            // Example before detection ends: "verdict=unknown (detect not finished yet)".
            return "verdict=" + cachedEnv.code() + " (detect not finished yet)";
        }
        return snap;
    }

    private static void logEnvSnapshotOnce() {
        boolean debugLoggable = false;
        try {
            // Logs only when the app's own log switch or the platform DEBUG level for TAG is on;
            // any failure here counts as not loggable.
            debugLoggable = LogUtil.isLoggable() || Log.isLoggable(TAG, Log.DEBUG);
        } catch (Throwable ignored) {
            // keep debugLoggable as false
        }
        if (!debugLoggable) {
            return;
        }
        try {
            Log.i(TAG, "env snapshot:\n" + cachedSnapshot);
        } catch (Throwable ignored) {
        }
    }

    /** Cgroup-only voting. */
    @VisibleForTesting
    @NonNull
    public static HarmonyRuntimeEnv vote(@NonNull Probe probe, @Nullable StringBuilder sb) {
        // Example: the text "0::/lxc/abc" matches keyword "lxc" first, returns HARMONY_NEXT_COMPAT
        // and appends "cgroupRead=ok", "cgroupRule=lxc", "verdict=next"; null, empty or failing
        // reads return REAL_ANDROID.
        try {
            String cg = probe.readProcSelfCgroup();
            if (isEmptyText(cg)) {
                appendLine(sb, "cgroupRead", "empty");
                HarmonyRuntimeEnv v = HarmonyRuntimeEnv.REAL_ANDROID;
                appendLine(sb, "verdict", v.code());
                return v;
            }
            // Locale.ROOT keeps lower-casing independent of the device locale.
            String matchedRule = matchedRule(cg.toLowerCase(Locale.ROOT));
            appendLine(sb, "cgroupRead", "ok");
            appendLine(sb, "cgroupRule", matchedRule == null ? "none" : matchedRule);
            HarmonyRuntimeEnv v = (matchedRule == null)
                    ? HarmonyRuntimeEnv.REAL_ANDROID
                    : HarmonyRuntimeEnv.HARMONY_NEXT_COMPAT;
            appendLine(sb, "verdict", v.code());
            return v;
        } catch (Throwable t) {
            appendLine(sb, "cgroupRead", "error");
            HarmonyRuntimeEnv v = HarmonyRuntimeEnv.REAL_ANDROID;
            appendLine(sb, "verdict", v.code());
            return v;
        }
    }

    private static void appendLine(@Nullable StringBuilder sb, @NonNull String k, @NonNull String v) {
        // A null builder means the caller wants no trace.
        if (sb == null) {
            return;
        }
        sb.append(k).append('=').append(v).append('\n');
    }

    private static boolean isEmptyText(@Nullable String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns the first rule contained in the lower-cased cgroup text, or null if none matches.
     */
    @Nullable
    private static String matchedRule(@NonNull String cgLower) {
        // The first rule in array order wins, keywords before paths.
        for (String rule : CONTAINER_RULES) {
            if (cgLower.contains(rule)) {
                return rule;
            }
        }
        for (String rule : CONTAINER_PATH_RULES) {
            if (cgLower.contains(rule)) {
                return rule;
            }
        }
        return null;
    }

    /** Source of the cgroup text; swappable for unit tests. */
    @VisibleForTesting
    public interface Probe {
        @Nullable
        String readProcSelfCgroup();
    }

    public static final class AndroidProbe implements Probe {
        /**
         * The private constructor limits creation to the enclosing detector.
         */
        private AndroidProbe() { }

        @Override
        @Nullable
        public String readProcSelfCgroup() {
            FileInputStream fin = null;
            Reader reader = null;
            try {
                fin = new FileInputStream("/proc/self/cgroup");
                reader = new InputStreamReader(fin);
                char[] buffer = new char[4096];
                StringBuilder sb = new StringBuilder();
                int len;
                // Keep upper bound to avoid unexpected large file burden.
                while ((len = reader.read(buffer)) > 0 && sb.length() < 65536) {
                    sb.append(buffer, 0, Math.min(len, 65536 - sb.length()));
                }
                return sb.toString();
            } catch (Throwable ignored) {
                // Any read failure yields null, which vote treats as empty and answers
                // REAL_ANDROID.
                return null;
            } finally {
                if (reader != null) {
                    try { reader.close(); } catch (Throwable ignored) { }
                }
            }
        }
    }
}
