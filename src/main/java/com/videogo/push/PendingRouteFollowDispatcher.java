/*
 * Sends a route-follow request to the main tab's Flutter side and keeps at most one attempt in
 * flight. enqueue bumps a generation and marks a request pending. dispatchRouteFollow, when the
 * tab is ready and nothing is in flight, records the generation plus a fresh attempt number and
 * calls MainTabFlutterRouteDispatcher.tryResumeRouteFollow with accept and decline callbacks. A
 * callback counts only if its pair still matches the in-flight fields, so replies that arrive
 * after a detach, a reattach or a newer attempt are ignored. Declines and refusals retry with
 * growing delays until MAX_RETRY is passed.
 */
package com.videogo.push;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pelrorex.flutter.util.MainTabFlutterRouteDispatcher;
import com.videogo.util.LogUtil;

import java.lang.ref.WeakReference;

public final class PendingRouteFollowDispatcher {

    private static final String TAG = "PendingRouteFollow";
    /**
     * retryCount is raised before this check: first failure waits 300 ms, second 600 ms, and the
     * third exceeds 2 and gives up.
     */
    private static final int MAX_RETRY = 2;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every method here reads and writes the mutable fields below only while holding this monitor.
     */
    public static final Object lock = new Object();

    /**
     * A WeakReference, so this holder does not keep the activity reachable.
     */
    public static WeakReference<Activity> mainTabRef;
    public static boolean mainUiReady;
    public static boolean routeFollowPending;
    public static long generation;
    public static long attemptCounter;
    /**
     * Zero means no attempt is out; a started attempt is never zero because routeFollowPending is
     * first set only by enqueue, which makes generation at least 1.
     */
    public static long inFlightGeneration;
    public static long inFlightAttempt;
    /**
     * Failures for the current generation; reset by enqueue, acceptance and a newer generation.
     */
    public static int retryCount;

    public static void scheduleDispatchAttempts() {
        mainHandler.post(() -> tryDispatch("immediate"));
        mainHandler.postDelayed(() -> tryDispatch("delay_300"), 300L);
        mainHandler.postDelayed(() -> tryDispatch("delay_1000"), 1000L);
    }

    public static void tryDispatch(String source) {
        dispatchRouteFollow(source);
    }

    public static void attachMainTab(@NonNull Activity activity) {
        synchronized (lock) {
            Activity currentActivity = mainTabRef == null ? null : mainTabRef.get();
            // Re-attaching the same instance keeps its readiness and in-flight state.
            if (currentActivity == activity) {
                return;
            }
            // Clearing the pair makes the abandoned attempt's callback ignored, and pending stays
            // true so the request is sent again to the new tab.
            if (inFlightGeneration != 0L) {
                routeFollowPending = true;
                inFlightGeneration = 0L;
                inFlightAttempt = 0L;
            }
            mainTabRef = new WeakReference<>(activity);
            // The new tab receives nothing until markMainUiReady is called with it.
            mainUiReady = false;
        }
        LogUtil.i(TAG, "[attachMainTab] " + activity.getClass().getSimpleName());
    }

    public static void onRouteAccepted(long seq, long seqToken) {
        markRouteAccepted(seq, seqToken);
    }

    public static void onRouteDeclined(long seq, long seqToken, String reason) {
        scheduleRetry(seq, seqToken, reason);
    }

    public static void markRouteAccepted(long seq, long seqToken) {
        boolean newerPending;
        synchronized (lock) {
            // Stale reply from an abandoned or superseded attempt.
            if (inFlightGeneration != seq || inFlightAttempt != seqToken) {
                return;
            }
            inFlightGeneration = 0L;
            inFlightAttempt = 0L;
            // Example: attempt for generation 3 is out, enqueue moves generation to 4, then 3 is
            // accepted; newerPending is true, so another dispatch is posted for 4.
            newerPending = generation != seq;
            routeFollowPending = newerPending;
            retryCount = 0;
        }
        LogUtil.i(TAG, "[accepted] generation=" + seq + " attempt=" + seqToken);
        if (newerPending) {
            mainHandler.post(() -> tryDispatch("accepted_newer"));
        }
    }

    public static void detachMainTab(@NonNull Activity activity) {
        synchronized (lock) {
            // A late detach from an older instance, after a newer one attached, changes nothing.
            if (!isCurrentMainTabLocked(activity)) {
                return;
            }
            mainTabRef = null;
            mainUiReady = false;
            if (inFlightGeneration != 0L) {
                routeFollowPending = true;
                inFlightGeneration = 0L;
                inFlightAttempt = 0L;
            }
        }
        LogUtil.i(TAG, "[detachMainTab] current MainTab detached");
    }

    public static void scheduleRetry(long seq, long seqToken, String reason) {
        long delayMs;
        int retryIndex;
        synchronized (lock) {
            if (inFlightGeneration != seq || inFlightAttempt != seqToken) {
                return;
            }
            inFlightGeneration = 0L;
            inFlightAttempt = 0L;
            if (generation != seq) {
                // a newer request was enqueued meanwhile: retry at once with a fresh counter
                routeFollowPending = true;
                retryCount = 0;
                retryIndex = 0;
                delayMs = 0L;
            } else {
                retryCount++;
                retryIndex = retryCount;
                if (retryIndex > MAX_RETRY) {
                    routeFollowPending = false;
                    LogUtil.e(TAG, "[retry] give up reason=" + reason
                            + " generation=" + seq + " retry=" + retryIndex);
                    return;
                }
                routeFollowPending = true;
                delayMs = 300L * retryIndex;
            }
        }
        LogUtil.w(TAG, "[retry] reason=" + reason + " generation=" + seq + " retry=" + retryIndex);
        // Copied to a final local for the lambda.
        final int currentRetry = retryIndex;
        mainHandler.postDelayed(
                () -> tryDispatch("declined_retry_" + currentRetry),
                delayMs);
    }

    public static void enqueue() {
        long generationValue;
        synchronized (lock) {
            generation++;
            generationValue = generation;
            routeFollowPending = true;
            // A new request gets the full retry budget; if an attempt is in flight it is not
            // interrupted, and the newer generation goes out after that attempt's reply.
            retryCount = 0;
        }
        LogUtil.i(TAG, "[enqueue] generation=" + generationValue);
        scheduleDispatchAttempts();
    }

    public static void dispatchRouteFollow(String source) {
        long seq;
        long seqToken;
        synchronized (lock) {
            // Needs a ready tab, a pending request and no attempt already out.
            if (!mainUiReady || !routeFollowPending || inFlightGeneration != 0L) {
                return;
            }
            seq = generation;
            // Pre-increment gives a new token on each attempt, so a late callback from an earlier
            // attempt of the same generation does not match.
            seqToken = ++attemptCounter;
            // Cleared before the call; acceptance with a newer generation, retry, attach and
            // detach set it again.
            routeFollowPending = false;
            inFlightGeneration = seq;
            inFlightAttempt = seqToken;
        }
        LogUtil.i(TAG, "[tryDispatch] from=" + source + " generation=" + seq + " attempt=" + seqToken);
        // Called outside the lock; the callbacks take the lock themselves and check the in-flight
        // pair.
        boolean accepted = MainTabFlutterRouteDispatcher.tryResumeRouteFollow(
                () -> onRouteAccepted(seq, seqToken),
                () -> onRouteDeclined(seq, seqToken, "dart_declined"));
        if (!accepted) {
            // A refusal goes through the same matching check and retry budget as a decline.
            scheduleRetry(seq, seqToken, "main_tab_unavailable");
        }
    }

    private static boolean isCurrentMainTabLocked(@NonNull Activity activity) {
        return mainTabRef != null && mainTabRef.get() == activity;
    }

    public static void markMainUiReady(@NonNull Activity activity) {
        synchronized (lock) {
            if (!isCurrentMainTabLocked(activity)) {
                LogUtil.w(TAG, "[markMainUiReady] ignore stale MainTab");
                return;
            }
            // Ready only for the attached instance; the posted attempts then find mainUiReady
            // true.
            mainUiReady = true;
        }
        LogUtil.i(TAG, "[markMainUiReady] true");
        scheduleDispatchAttempts();
    }
}
