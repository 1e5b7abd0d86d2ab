/*
 * Steers a native media screen through the service's media memory calls. enter stores the target
 * and posts ensure, which asks the service for a baseline under the current presentation epoch.
 * About ten seconds after a baseline is accepted, onMediaReady asks the service to complete it if
 * the epoch is unchanged and readiness reports true. Every posted callback captures generation,
 * which resetState bumps, so callbacks from an earlier attempt do nothing. Failed attempts retry
 * every 250 ms, up to eight per generation.
 */
package com.videogo.performance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class NativeMediaMemoryAdapter {
    /**
     * Asked only at completion time; false cancels and resets instead of waiting.
     */
    public interface Readiness {
        boolean isReady();
    }

    /**
     * Counted per generation, since resetState sets attempts back to 0.
     */
    private static final int MAX_ATTEMPTS = 8;
    private static final long RETRY_DELAY_MS = 250L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty references make get() return null before the first enter.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public WeakReference<Object> hostRef = new WeakReference<>(null);
    public Readiness readiness;
    public String scene;
    public String mode;
    public Integer clarityCode;
    /**
     * Epoch the current request or baseline was issued under; a different epoch seen later resets
     * the attempt.
     */
    public String epoch;
    /**
     * Service token for an accepted baseline; resetState hands it back through cancelMedia.
     */
    public String baselineToken;
    public long generation;
    public boolean inFlight;
    public int attempts;
    public Runnable retryTask;
    public String deferReason;

    public void enter(Activity activity, Object host, String scene, String mode,
                      Integer clarityCode, Readiness readiness) {
        requireMainThread();
        // Resetting bumps the generation, so anything pending for the previous target is dropped
        // before the new one is stored.
        cancel();
        activityRef = new WeakReference<>(activity);
        hostRef = new WeakReference<>(host);
        this.scene = scene;
        this.mode = mode;
        this.clarityCode = clarityCode;
        this.readiness = readiness;
        long token = generation;
        WeakReference<NativeMediaMemoryAdapter> adapterRef = new WeakReference<>(this);
        // ensure runs from a post; the token turns it into a no-op if cancel or another enter
        // comes first.
        handler.post(() -> onEnsureRetry(adapterRef, token));
    }

    public void cancel() {
        requireMainThread();
        resetState();
        activityRef.clear();
        hostRef.clear();
        readiness = null;
        scene = null;
        mode = null;
        clarityCode = null;
    }

    public boolean owns(Activity activity, Object host) {
        requireMainThread();
        // cancel ends ownership by clearing readiness; a collected activity or host also fails the
        // identity checks.
        return readiness != null && activityRef.get() == activity && hostRef.get() == host;
    }

    public void ensure() {
        requireMainThread();
        Activity activity = activityRef.get();
        Object host = hostRef.get();
        PerformanceService service = PerformanceService.get();
        // Nothing happens without a target, whether never entered, cancelled or collected.
        if (activity == null || host == null || readiness == null) return;
        // A null epoch means the service is absent or the activity is not presenting.
        String currentEpoch = service == null ? null : service.mediaPresentationEpoch(activity);
        // A changed epoch drops the earlier baseline and resets the attempt count.
        if (epoch != null && !epoch.equals(currentEpoch)) resetState();
        // One request or timer at a time, and none once eight attempts are used.
        if (inFlight || retryTask != null || attempts >= MAX_ATTEMPTS) return;
        // Counted before the epoch check, so waiting for visibility also uses up attempts.
        attempts++;
        if (currentEpoch == null) {
            scheduleRetry(service == null ? "service-unavailable" : "host-not-visible");
            return;
        }
        inFlight = true;
        epoch = currentEpoch;
        long token = generation;
        WeakReference<NativeMediaMemoryAdapter> adapterRef = new WeakReference<>(this);
        WeakReference<Activity> activityReference = new WeakReference<>(activity);
        WeakReference<Object> hostReference = new WeakReference<>(host);
        // The callback holds only weak references plus the token and epoch, so it can safely
        // arrive after the adapter is gone.
        service.enterMedia(activity, host, scene, "native", mode, clarityCode,
                token2 -> onBaselineReady(adapterRef, activityReference, hostReference,
                        token, service, currentEpoch, token2));
    }

    // Bumping the generation invalidates every pending callback of the previous attempt.
    public final void resetState() {
        generation++;
        if (retryTask != null) handler.removeCallbacks(retryTask);
        retryTask = null;
        Activity activity = activityRef.get();
        Object host = hostRef.get();
        PerformanceService service = PerformanceService.get();
        // The baseline token goes back to the service only while activity and host are still
        // reachable.
        if (baselineToken != null && activity != null && host != null && service != null) {
            service.cancelMedia(activity, host, baselineToken);
        }
        baselineToken = null;
        epoch = null;
        inFlight = false;
        attempts = 0;
        deferReason = null;
    }

    public final void scheduleRetry(String reason) {
        // A reason is logged only when it changes, so repeated retries for one cause log once.
        if (!reason.equals(deferReason)) {
            deferReason = reason;
            Log.i("[Memory/NativeAdapter]", "scene=" + scene + " mode=" + mode
                    + " begin deferred reason=" + reason);
        }
        // At eight attempts no timer is posted and the adapter stays idle until a reset.
        if (attempts >= MAX_ATTEMPTS) {
            Log.i("[Memory/NativeAdapter]", "scene=" + scene + " mode=" + mode
                    + " baseline retries exhausted attempts=" + attempts);
            return;
        }
        long token = generation;
        WeakReference<NativeMediaMemoryAdapter> adapterRef = new WeakReference<>(this);
        retryTask = () -> onRetryTimer(adapterRef, token);
        handler.postDelayed(retryTask, RETRY_DELAY_MS);
    }

    public static void requireMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("main thread required");
        }
    }

    public static void onBaselineReady(
            WeakReference<NativeMediaMemoryAdapter> adapterRef,
            WeakReference<Activity> activityRef,
            WeakReference<Object> hostRef,
            long token,
            PerformanceService service,
            String issuedEpoch,
            String monitorToken) {
        NativeMediaMemoryAdapter adapter = adapterRef.get();
        Activity activity = activityRef.get();
        Object host = hostRef.get();
        // A stale generation means the adapter moved on, so any token the service issued is
        // cancelled at once.
        if (adapter == null || adapter.generation != token) {
            if (monitorToken != null && activity != null && host != null) {
                service.cancelMedia(activity, host, monitorToken);
            }
            return;
        }
        // If the presentation changed during the read, the token is cancelled and a fresh attempt
        // starts with a new generation and zero attempts.
        if (!issuedEpoch.equals(service.mediaPresentationEpoch(activity))) {
            if (monitorToken != null && activity != null && host != null) {
                service.cancelMedia(activity, host, monitorToken);
            }
            adapter.resetState();
            adapter.ensure();
            return;
        }
        // No token means no baseline was taken; clearing inFlight lets the retry timer call ensure
        // again.
        if (monitorToken == null) {
            adapter.inFlight = false;
            adapter.scheduleRetry("baseline-unavailable");
            return;
        }
        adapter.baselineToken = monitorToken;
        adapter.deferReason = null;
        Log.i("[Memory/NativeAdapter]", "scene=" + adapter.scene
                + " mode=" + adapter.mode
                + " baseline accepted attempts=" + adapter.attempts);
        // This delayed completion is not tracked in retryTask; only a generation or token change
        // stops it.
        adapter.handler.postDelayed(
                () -> onMediaReady(adapterRef, token, monitorToken, service),
                10050L);
    }

    public static void onMediaReady(
            WeakReference<NativeMediaMemoryAdapter> adapterRef,
            long token,
            String monitorToken,
            PerformanceService service) {
        NativeMediaMemoryAdapter adapter = adapterRef.get();
        // Ignored once the adapter was reset, re-entered or holds a different token.
        if (adapter == null || adapter.generation != token
                || !monitorToken.equals(adapter.baselineToken)) return;
        Activity activity = adapter.activityRef.get();
        Object host = adapter.hostRef.get();
        // Epoch and readiness are checked again here; resetting cancels the token with the service
        // when activity and host are still reachable.
        if (activity == null || host == null
                || !adapter.epoch.equals(service.mediaPresentationEpoch(activity))
                || adapter.readiness == null || !adapter.readiness.isReady()) {
            Log.i("[Memory/NativeAdapter]", "scene=" + adapter.scene
                    + " completion cancelled reason=epoch-or-readiness");
            adapter.resetState();
            return;
        }
        service.completeMedia(activity, host, monitorToken);
    }

    public static void onEnsureRetry(
            WeakReference<NativeMediaMemoryAdapter> adapterRef, long token) {
        NativeMediaMemoryAdapter adapter = adapterRef.get();
        // Runs ensure only if no reset happened since it was posted.
        if (adapter != null && adapter.generation == token) {
            adapter.ensure();
        }
    }

    public static void onRetryTimer(
            WeakReference<NativeMediaMemoryAdapter> adapterRef, long token) {
        NativeMediaMemoryAdapter adapter = adapterRef.get();
        if (adapter != null && adapter.generation == token) {
            // Clearing retryTask first lets ensure start the next attempt or schedule another
            // timer.
            adapter.retryTask = null;
            adapter.ensure();
        }
    }
}
