/*
 * Shares one Android GPS provider subscription among named consumers and fans its fixes, raw
 * diagnostics, errors and state snapshots out to consumers and observers on the main thread. Each
 * registration merges every consumer's request into one (shortest interval, OR of the flags), and
 * the provider restarts only when that merged request changes. A generation counter, bumped on
 * every start and stop, lets late callbacks from an old listener be dropped. A replay lease can
 * swap the live provider for injected fixes and later restore it with the last merged request. All
 * mutable state is guarded by lock, and snapshots are taken under it before anything is posted to
 * the main handler.
 */
package com.videogo.map.location.shared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.trace.LocationTraceRuntime;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SharedLocationCoordinator {

    /**
     * Consumer id that, when registered, makes snapshotLocked report MODE_NAVIGATION, taking
     * precedence over CONSUMER_TRAJECTORY.
     */
    public static final String CONSUMER_TRAIL_NAVI = "trailnavi";

    /**
     * Consumer id that makes snapshotLocked report MODE_NORMAL when CONSUMER_TRAIL_NAVI is not
     * also registered.
     */
    public static final String CONSUMER_TRAJECTORY = "trajectory";

    /**
     * Only the success result of checkLocationState; pendingError keeps this value when there is
     * nothing to report.
     */
    public static final int ERROR_NONE = 0;

    public static final int ERROR_PERMISSION_DENIED = 2;

    public static final int ERROR_LOCATION_FAILED = 3;

    public static final int ERROR_LOCATION_DISABLED = 5;

    /**
     * Location type stamped on every fix and raw diagnostic built from the native GPS provider.
     */
    public static final int LOCATION_TYPE_SYSTEM_GPS = 61;

    private static final String TAG = "SharedLocationCoordinator";

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile SharedLocationCoordinator instance;

    /**
     * Guards consumers, observers, source, the lease, the provider fields, lastRequest, lastFix
     * and the request counters; every method ending in Locked expects the caller to hold it.
     */
    public final Object lock = new Object();

    /**
     * Every consumer and observer callback, and every live GPS callback, runs on the main looper
     * through this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Insertion order is kept, so snapshots and callbacks follow registration order;
     * re-registering an existing id replaces its entry without moving it.
     */
    public final Map<String, ConsumerEntry> consumers = new LinkedHashMap<>();

    /**
     * Observers get state, fix, raw and error callbacks but add nothing to the merged request.
     */
    public final List<Observer> observers = new ArrayList<>();

    @NonNull
    private Source source = Source.LIVE;

    /**
     * Lease given to beginReplaySource; only the same id can inject fixes or end replay.
     */
    @Nullable
    private UUID activeReplayLeaseId;

    /**
     * Set on each successful-state registration check; restartClientLocked refuses to start the
     * live provider while it is null.
     */
    public Context applicationContext;

    /**
     * locationManager and nativeListener are non-null together only while the continuous GPS
     * request is active, which is what isProviderRunning tests.
     */
    public LocationManager locationManager;

    public LocationListener nativeListener;

    /**
     * Outstanding one-shot request from requestCurrentFix; at most one exists, and a new request
     * supersedes it.
     */
    @Nullable
    private LocationListener currentFixListener;

    /**
     * Merged request the provider was last started with, or would be started with once replay
     * ends; null after resetClient or when no consumers remain, which forces the next comparison
     * to restart.
     */
    public LocationConsumerRequest lastRequest;

    /**
     * Cleared on first subscription and on each source switch, so a snapshot never shows a fix
     * from a previous session or source.
     */
    @Nullable
    private SharedLocationFix lastFix;

    /**
     * Start and stop both increment it and listeners capture the value at start; for example a
     * start takes 1, a stop makes it 2, and a callback still queued from listener 1 then fails
     * isCurrentGeneration.
     */
    public int providerGeneration;

    /**
     * These four counters only feed providerDiagnosticLocked log lines.
     */
    public long providerRequestCount;

    public long providerUnrequestCount;

    public long currentFixRequestCount;

    public long currentFixUnrequestCount;

    /**
     * SystemClock.elapsedRealtime taken when the consumer map goes from empty to non-empty;
     * reported in every Snapshot.
     */
    public long activeSinceElapsedRealtimeMillis;

    /**
     * Sampling statistics are updated from GPS callbacks on the main thread and reset by
     * logSamplingStats each time it logs.
     */
    public long lastSamplingLogMillis;

    public long samplingWindowStartMillis;

    public long batchedLocationCount;

    public long batchCount;

    public int maxBatchSize;

    public int lastBatchSize;

    @NonNull
    public static SharedLocationCoordinator getInstance() {
        // Double-checked locking: the outer check skips the monitor once the instance exists, the
        // inner one stops two racing threads from both constructing.
        if (instance == null) {
            synchronized (SharedLocationCoordinator.class) {
                if (instance == null) {
                    instance = new SharedLocationCoordinator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when running below API 26, when the fix carries no vertical accuracy, or when the
     * value is NaN, infinite or not positive.
     */
    private static double verticalAccuracyOf(@NonNull Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            float accuracy = location.getVerticalAccuracyMeters();
            if (!Float.isNaN(accuracy) && !Float.isInfinite(accuracy) && accuracy > 0.0f) {
                return accuracy;
            }
        }
        return -1.0;
    }

    /**
     * Orders by elapsedRealtimeNanos and falls back to wall-clock time on a tie; used to sort
     * batched fixes oldest first.
     */
    public static int compareLocations(@NonNull Location first, @NonNull Location second) {
        int elapsedRealtime = Long.compare(first.getElapsedRealtimeNanos(), second.getElapsedRealtimeNanos());
        if (elapsedRealtime != 0) {
            return elapsedRealtime;
        }
        return Long.compare(first.getTime(), second.getTime());
    }

    /**
     * A duplicate observer is not added twice, yet still receives a fresh state snapshot, posted
     * after the lock is released.
     */
    public void addObserver(@NonNull Observer observer) {
        Snapshot snapshot;
        synchronized (lock) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            snapshot = snapshotLocked();
        }
        mainHandler.post(() -> observer.onStateChanged(snapshot));
    }

    /**
     * Replay may start only from live mode with no registered consumers; a second begin while
     * replaying returns false whatever the lease.
     */
    public boolean beginReplaySource(@NonNull UUID leaseId) {
        synchronized (lock) {
            if (!consumers.isEmpty() || source != Source.LIVE) {
                return false;
            }
            // Stops any native request and clears lastRequest so nothing live keeps running under
            // the replay.
            resetClient();
            source = Source.REPLAY;
            activeReplayLeaseId = leaseId;
            lastFix = null;
            postStateChanged();
            return true;
        }
    }

    /**
     * A wrong lease or a non-replay source returns false and changes nothing.
     */
    public boolean endReplaySource(@NonNull UUID leaseId) {
        synchronized (lock) {
            if (source != Source.REPLAY || !leaseId.equals(activeReplayLeaseId)) {
                return false;
            }
            activeReplayLeaseId = null;
            source = Source.LIVE;
            lastFix = null;

            int pendingError = ERROR_NONE;
            List<Consumer> consumersToFail = Collections.emptyList();
            // With consumers registered during replay, lastRequest holds their merged request and
            // is used to restart live GPS; with none, live mode is restored idle.
            if (!consumers.isEmpty() && lastRequest != null) {
                // Without a stored context the live state cannot be checked, so it counts as a
                // location failure.
                int locationState = applicationContext == null
                        ? ERROR_LOCATION_FAILED
                        : checkLocationState(applicationContext);
                if (locationState == ERROR_NONE) {
                    try {
                        restartClientLocked(lastRequest);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "restore live source failed: " + e);
                        resetClient();
                        // Maps the start exception to a code: GPS unavailable gives disabled,
                        // SecurityException gives permission denied, anything else gives failed.
                        pendingError = toStartErrorCode(e);
                    }
                } else {
                    resetClient();
                    pendingError = locationState;
                }
            }
            // The state post is queued before the error posts, so observers receive the
            // non-updating snapshot first; consumers stay registered after the error.
            postStateChanged();
            if (pendingError != ERROR_NONE) {
                consumersToFail = snapshotConsumersLocked();
                postError(consumersToFail, pendingError);
                postObserverErrors(pendingError);
            }
            return true;
        }
    }

    @NonNull
    public Snapshot getSnapshot() {
        synchronized (lock) {
            return snapshotLocked();
        }
    }

    /**
     * Returns false without registering when live location is unusable or the provider cannot
     * start, after posting the error to this consumer and all observers; in replay no location
     * check is made and the provider is not touched.
     */
    public boolean registerConsumer(@NonNull Context context,
                                    @NonNull String consumerId,
                                    @NonNull LocationConsumerRequest request,
                                    @NonNull Consumer consumer) {
        // A blank or whitespace-only id throws rather than registering.
        if (consumerId.trim().isEmpty()) {
            throw new IllegalArgumentException("consumerId must not be empty");
        }
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when it reports no application context.
        if (appContext == null) {
            appContext = context;
        }

        synchronized (lock) {
            if (source == Source.LIVE) {
                // The check uses the caller's context and runs only in live mode; failures are
                // reported to this consumer alone, not to those already registered.
                int locationState = checkLocationState(context);
                if (locationState != ERROR_NONE) {
                    postError(consumer, locationState);
                    postObserverErrors(locationState);
                    return false;
                }
            }

            // Stored before starting because restartClientLocked needs it to reach the location
            // service.
            applicationContext = appContext;
            boolean firstConsumer = consumers.isEmpty();
            // Re-registering the same id replaces its request, and previous lets the catch block
            // put the old entry back.
            ConsumerEntry previous = consumers.put(consumerId, new ConsumerEntry(request, consumer));
            boolean firstSubscription = firstConsumer && previous == null;
            if (firstSubscription) {
                activeSinceElapsedRealtimeMillis = SystemClock.elapsedRealtime();
                lastFix = null;
            }

            // Kept so a failed start can fall back to the request the provider ran with before
            // this registration.
            LocationConsumerRequest previousClientRequest = lastRequest;
            LocationConsumerRequest clientRequest = mergeConsumerRequests();
            try {
                if (source == Source.REPLAY) {
                    lastRequest = clientRequest;
                } else if (!isProviderRunning() || !clientRequest.equals(lastRequest)) {
                    restartClientLocked(clientRequest);
                }
                postStateChanged();
            } catch (Exception e) {
                LogUtil.e(TAG, "register consumer failed: " + consumerId + ", " + e);
                // Rolls the map back, removing a new id or restoring the replaced entry.
                if (previous == null) {
                    consumers.remove(consumerId);
                } else {
                    consumers.put(consumerId, previous);
                }

                LocationConsumerRequest restoreRequest = mergeConsumerRequests();
                // With no consumers left, no earlier live request, or replay active, there is
                // nothing to restart, so only lastRequest is restored and a live provider is
                // stopped.
                if (consumers.isEmpty() || previousClientRequest == null || source != Source.LIVE) {
                    lastRequest = restoreRequest;
                    if (source == Source.LIVE) {
                        resetClient();
                    }
                } else {
                    try {
                        // Otherwise the previous merged request is restarted; if that also fails
                        // the provider is left stopped.
                        restartClientLocked(previousClientRequest);
                    } catch (Exception rollbackError) {
                        LogUtil.e(TAG, "rollback shared location failed: " + rollbackError);
                        resetClient();
                    }
                }
                postStateChanged();
                int startError = toStartErrorCode(e);
                postError(consumer, startError);
                postObserverErrors(startError);
                return false;
            }
            boolean replaying = source == Source.REPLAY;
            Snapshot registrationSnapshot = snapshotLocked();
            List<String> activeConsumers = new ArrayList<>(registrationSnapshot.getConsumers());
            int effectiveMode = registrationSnapshot.getEffectiveMode();
            LogUtil.i(TAG, "[registerConsumer] OK"
                    + " consumer=" + consumerId
                    + " activated=" + firstSubscription
                    + " request=" + request
                    + " " + providerDiagnosticLocked());
            // Trace activation fires only on the registration that made the consumer map
            // non-empty, and it is called while still holding lock.
            if (firstSubscription) {
                LocationTraceRuntime.get(appContext).onConsumersActivated(
                        activeConsumers,
                        effectiveMode,
                        replaying
                );
            }
            return true;
        }
    }

    /**
     * Unknown ids are ignored; errors from a failed reconfiguration are posted after the lock is
     * released.
     */
    public void unregisterConsumer(@NonNull String consumerId) {
        boolean deactivated = false;
        boolean replaying = false;
        Context appContext = null;
        int reconfigureError = ERROR_LOCATION_FAILED;
        List<Consumer> consumersToFail = null;
        synchronized (lock) {
            if (consumers.remove(consumerId) == null) {
                return;
            }
            LocationConsumerRequest clientRequest = mergeConsumerRequests();
            // Last consumer gone: the merged request is cleared, and the live provider is stopped
            // unless replaying, where it is already stopped.
            if (clientRequest == null) {
                deactivated = true;
                replaying = source == Source.REPLAY;
                appContext = applicationContext;
                lastRequest = null;
                if (!replaying) {
                    resetClient();
                }
                postStateChanged();
            } else if (source == Source.REPLAY) {
                lastRequest = clientRequest;
                postStateChanged();
            } else if (!isProviderRunning() || !clientRequest.equals(lastRequest)) {
                try {
                    restartClientLocked(clientRequest);
                    postStateChanged();
                } catch (Exception e) {
                    LogUtil.e(TAG, "reconfigure after unregister failed: " + e);
                    reconfigureError = toStartErrorCode(e);
                    resetClient();
                    postStateChanged();
                    // On restart failure the provider stays stopped and all remaining consumers
                    // are notified but stay registered.
                    consumersToFail = snapshotConsumersLocked();
                }
            } else {
                postStateChanged();
            }
            // Trace deactivation is reported only when the last consumer left and a context had
            // been stored.
            if (deactivated && appContext != null) {
                LocationTraceRuntime.get(appContext).onConsumersDeactivated(replaying);
            }
        }
        if (consumersToFail != null) {
            postError(consumersToFail, reconfigureError);
            postObserverErrors(reconfigureError);
        }
    }

    public boolean isConsumerRegistered(@NonNull String consumerId) {
        synchronized (lock) {
            return consumers.containsKey(consumerId);
        }
    }

    /**
     * True only while the continuous native GPS request is active; in replay this is false because
     * resetClient ran and restartClientLocked does not start anything.
     */
    public boolean isRunning() {
        synchronized (lock) {
            return isProviderRunning();
        }
    }

    /**
     * Returning true means the fix was queued, not delivered; dispatchReplayFix checks the lease
     * again on the main thread because replay may end in between.
     */
    public boolean injectReplayFix(@NonNull UUID leaseId, @NonNull SharedLocationFix location) {
        synchronized (lock) {
            if (source != Source.REPLAY || !leaseId.equals(activeReplayLeaseId)) {
                return false;
            }
        }
        mainHandler.post(() -> dispatchReplayFix(leaseId, location));
        return true;
    }

    /**
     * Makes sure the continuous provider runs with the current merged request, then adds a
     * one-shot GPS request; any failure is posted to all consumers and observers, not just the
     * caller.
     */
    public boolean requestCurrentFix(@NonNull String consumerId, @NonNull String reason) {
        synchronized (lock) {
            if (!consumers.containsKey(consumerId)) {
                LogUtil.w(TAG, "[requestCurrentFix] REJECT consumerMissing="
                        + consumerId
                        + " reason=" + reason
                        + " " + providerDiagnosticLocked());
                return false;
            }
            if (source != Source.LIVE) {
                LogUtil.w(TAG, "[requestCurrentFix] REJECT source=" + source
                        + " consumer=" + consumerId
                        + " reason=" + reason
                        + " " + providerDiagnosticLocked());
                return false;
            }
            Context context = applicationContext;
            // A missing stored context counts as a location failure.
            int locationState = context == null ? ERROR_LOCATION_FAILED : checkLocationState(context);
            if (locationState != ERROR_NONE) {
                LogUtil.w(TAG, "[requestCurrentFix] REJECT state=" + locationState
                        + " consumer=" + consumerId
                        + " reason=" + reason
                        + " " + providerDiagnosticLocked());
                postError(snapshotConsumersLocked(), locationState);
                postObserverErrors(locationState);
                return false;
            }

            LocationConsumerRequest clientRequest = mergeConsumerRequests();
            // Guard for an empty consumer map; the containsKey check above normally rules it out.
            if (clientRequest == null) {
                return false;
            }
            try {
                if (!isProviderRunning() || !clientRequest.equals(lastRequest)) {
                    restartClientLocked(clientRequest);
                }
                requestCurrentGpsFixLocked(consumerId, reason);
                postStateChanged();
                return true;
            } catch (Exception e) {
                int startError = toStartErrorCode(e);
                LogUtil.e(TAG, "[requestCurrentFix] FAILED"
                        + " consumer=" + consumerId
                        + " reason=" + reason
                        + " errorCode=" + startError
                        + " error=" + e
                        + " " + providerDiagnosticLocked());
                postError(snapshotConsumersLocked(), startError);
                postObserverErrors(startError);
                return false;
            }
        }
    }

    /**
     * Callbacks already posted carry observer lists copied earlier, so a removed observer can
     * still get calls queued before removal.
     */
    public void removeObserver(@NonNull Observer observer) {
        synchronized (lock) {
            observers.remove(observer);
        }
    }

    /**
     * A null expectedListener clears whatever request is outstanding; a non-null one clears only
     * if that listener is still current, so a superseded listener cannot cancel its replacement.
     */
    private void clearCurrentFixRequestLocked(@Nullable LocationListener expectedListener,
                                              @NonNull String reason) {
        LocationListener listener = currentFixListener;
        if (listener == null || expectedListener != null && listener != expectedListener) {
            return;
        }
        LocationManager manager = locationManager;
        // Cleared before removeUpdates, and the unrequest counter increments even if removal
        // throws.
        currentFixListener = null;
        if (manager != null) {
            try {
                manager.removeUpdates(listener);
            } catch (RuntimeException e) {
                LogUtil.w(TAG, "cancel current GPS fix request failed: " + e);
            }
        }
        currentFixUnrequestCount++;
        LogUtil.i(TAG, "[requestCurrentFix] CLEARED reason=" + reason
                + " " + providerDiagnosticLocked());
    }

    /**
     * Uses the manager of the running continuous provider; throws GpsProviderUnavailableException
     * when that provider is absent or GPS is off, which maps to ERROR_LOCATION_DISABLED.
     */
    private void requestCurrentGpsFixLocked(@NonNull String consumerId,
                                            @NonNull String reason) throws Exception {
        LocationManager manager = locationManager;
        if (manager == null || !PrivacyMethod.isProviderEnabled(manager, LocationManager.GPS_PROVIDER)) {
            throw new GpsProviderUnavailableException();
        }
        clearCurrentFixRequestLocked(null, "superseded");
        // Captures the current generation without incrementing it, so the one-shot fix is dropped
        // if the provider restarts or stops before it arrives.
        int generation = providerGeneration;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                synchronized (lock) {
                    // The listener removes itself under lock, then handles the fix outside the
                    // lock because handleNativeGpsLocation takes the lock on its own.
                    clearCurrentFixRequestLocked(this, "callback");
                }
                handleNativeGpsLocations(generation, Collections.singletonList(location));
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                synchronized (lock) {
                    clearCurrentFixRequestLocked(this, "providerDisabled");
                }
                postProviderError(generation, ERROR_LOCATION_DISABLED);
            }
        };
        // Stored before the request so the catch below can clear it if requestSingleUpdate throws.
        currentFixListener = listener;
        try {
            PrivacyMethod.requestSingleUpdate(
                    manager,
                    LocationManager.GPS_PROVIDER,
                    listener,
                    Looper.getMainLooper()
            );
            currentFixRequestCount++;
            LogUtil.i(TAG, "[requestCurrentFix] REQUESTED"
                    + " consumer=" + consumerId
                    + " reason=" + reason
                    + " " + providerDiagnosticLocked());
        } catch (RuntimeException e) {
            currentFixListener = null;
            throw e;
        }
    }

    /**
     * An empty list changes nothing; nulls are dropped, the rest are sorted oldest first and
     * handled one at a time, and only lists of two or more fixes count as a batch.
     */
    private void handleNativeGpsLocations(int generation, @NonNull List<Location> locations) {
        if (locations.isEmpty()) {
            return;
        }
        List<Location> ordered = new ArrayList<>(locations.size());
        for (Location location : locations) {
            if (location != null) {
                ordered.add(location);
            }
        }
        Collections.sort(ordered, SharedLocationCoordinator::compareLocations);
        batchedLocationCount += ordered.size();
        lastBatchSize = ordered.size();
        if (ordered.size() > 1) {
            batchCount++;
        }
        if (ordered.size() > maxBatchSize) {
            maxBatchSize = ordered.size();
        }
        LogUtil.i(TAG, "system GPS location batch received, count=" + ordered.size());
        logSamplingStats();
        for (Location location : ordered) {
            handleNativeGpsLocation(generation, location);
        }
    }

    /**
     * The first call only stamps the window start; after that it logs at most once every 30 s and
     * then resets the counters, though lastBatchSize carries over.
     */
    public final void logSamplingStats() {
        // Failures while logging statistics are ignored.
        try {
            long now = SystemClock.elapsedRealtime();
            if (samplingWindowStartMillis <= 0L) {
                samplingWindowStartMillis = now;
            }
            if (lastSamplingLogMillis <= 0L) {
                lastSamplingLogMillis = now;
                return;
            }
            if (now - lastSamplingLogMillis < 30_000L) {
                return;
            }
            int activeConsumers;
            boolean running;
            boolean replaying;
            // Only the consumer count, running flag and source are read under lock; the sampling
            // counters are updated outside it.
            synchronized (lock) {
                activeConsumers = consumers.size();
                running = isProviderRunning();
                replaying = source == Source.REPLAY;
            }
            long windowMillis = Math.max(0L, now - samplingWindowStartMillis);
            LogUtil.i(TAG, "[gpsSampling]"
                    + " frames=" + batchedLocationCount
                    + " batches=" + batchCount
                    + " maxBatch=" + maxBatchSize
                    + " lastBatch=" + lastBatchSize
                    + " windowSec=" + (Math.round(windowMillis / 10.0) / 100.0)
                    + " running=" + (running ? 1 : 0)
                    + " replaying=" + (replaying ? 1 : 0)
                    + " consumers=" + activeConsumers);
            batchedLocationCount = 0;
            batchCount = 0;
            maxBatchSize = 0;
            lastSamplingLogMillis = now;
            samplingWindowStartMillis = now;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stops the native request and forgets lastRequest, so the next merged request always differs
     * and forces a restart.
     */
    public final void resetClient() {
        stopNativeGpsProvider();
        lastRequest = null;
    }

    /**
     * In replay only the request is recorded. In live mode the provider is stopped and started
     * again, and lastRequest is set before the start attempt, so it holds the new request even if
     * the start throws.
     */
    private void restartClientLocked(@NonNull LocationConsumerRequest request) throws Exception {
        if (source != Source.LIVE) {
            lastRequest = request;
            return;
        }
        if (applicationContext == null) {
            throw new IllegalStateException("Application context is unavailable");
        }
        stopNativeGpsProvider();
        lastRequest = request;
        startNativeGpsProviderLocked(request);
    }

    /**
     * Returns null for an empty map. Otherwise takes the shortest interval and ORs the flags; for
     * example 1000 ms with GPS plus 5000 ms with high accuracy merges to 1000 ms, high accuracy,
     * GPS, no altitude.
     */
    public final LocationConsumerRequest mergeConsumerRequests() {
        if (consumers.isEmpty()) {
            return null;
        }
        int scanSpanMillis = Integer.MAX_VALUE;
        boolean highAccuracy = false;
        boolean openGps = false;
        boolean needAltitude = false;
        for (ConsumerEntry entry : consumers.values()) {
            LocationConsumerRequest request = entry.request;
            scanSpanMillis = Math.min(scanSpanMillis, request.getScanSpanMillis());
            highAccuracy |= request.isHighAccuracy();
            openGps |= request.isOpenGps();
            needAltitude |= request.isNeedAltitude();
        }
        return new LocationConsumerRequest(scanSpanMillis, highAccuracy, openGps, needAltitude);
    }

    /**
     * Checks in order: location services on, permission granted, manager available, GPS provider
     * enabled. A SecurityException from the provider check counts as permission denied, and any
     * other runtime failure counts as disabled.
     */
    private int checkLocationState(@NonNull Context context) {
        if (!LocationUtil.isEnabled(context)) {
            return ERROR_LOCATION_DISABLED;
        }
        if (!LocationUtil.isPermissionGranted(context)) {
            return ERROR_PERMISSION_DENIED;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return ERROR_LOCATION_DISABLED;
        }
        try {
            if (!PrivacyMethod.isProviderEnabled(manager, LocationManager.GPS_PROVIDER)) {
                return ERROR_LOCATION_DISABLED;
            }
        } catch (SecurityException e) {
            return ERROR_PERMISSION_DENIED;
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "check GPS provider failed: " + e);
            return ERROR_LOCATION_DISABLED;
        }
        return ERROR_NONE;
    }

    private int toStartErrorCode(@NonNull Exception e) {
        if (e instanceof GpsProviderUnavailableException) {
            return ERROR_LOCATION_DISABLED;
        }
        if (e instanceof SecurityException) {
            return ERROR_PERMISSION_DENIED;
        }
        return ERROR_LOCATION_FAILED;
    }

    /**
     * Each start takes a new generation. From API 31 it asks for high-accuracy GPS at the merged
     * interval, allowing up to twice that interval of delay, so one callback may carry several
     * fixes through the list overload; older levels use the legacy request with zero minimum
     * distance on the main looper.
     */
    @SuppressLint("MissingPermission")
    private void startNativeGpsProviderLocked(@NonNull LocationConsumerRequest request)
            throws Exception {
        LocationManager manager = (LocationManager) applicationContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !PrivacyMethod.isProviderEnabled(manager, LocationManager.GPS_PROVIDER)) {
            throw new GpsProviderUnavailableException();
        }
        int generation = ++providerGeneration;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                handleNativeGpsLocations(generation, Collections.singletonList(location));
            }

            @Override
            public void onLocationChanged(@NonNull List<Location> locations) {
                handleNativeGpsLocations(generation, locations);
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                postProviderError(generation, ERROR_LOCATION_DISABLED);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }
        };
        // Fields are set before the request so isProviderRunning and isCurrentGeneration already
        // accept callbacks for this generation.
        nativeListener = listener;
        locationManager = manager;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                long intervalMillis = request.getScanSpanMillis();
                manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        new LocationRequest.Builder(intervalMillis)
                                .setQuality(LocationRequest.QUALITY_HIGH_ACCURACY)
                                .setMaxUpdateDelayMillis(intervalMillis * 2L)
                                .build(),
                        this::postToMain,
                        listener
                );
            } else {
                PrivacyMethod.requestLocationUpdates(
                        manager,
                        LocationManager.GPS_PROVIDER,
                        request.getScanSpanMillis(),
                        0.0f,
                        listener,
                        Looper.getMainLooper()
                );
            }
            LogUtil.i(TAG, "system GPS shared location started"
                    + ", consumers=" + consumers.size()
                    + ", scanSpan=" + request.getScanSpanMillis()
                    + ", batching=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    + ", intervalMs=" + request.getScanSpanMillis()
                    + ", maxUpdateDelayMs=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? request.getScanSpanMillis() * 2L : -1L));
            providerRequestCount++;
            LogUtil.i(TAG, "[startNativeGpsProvider] STARTED"
                    + " scanSpanMs=" + request.getScanSpanMillis()
                    + " batching=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    + " " + providerDiagnosticLocked());
        } catch (RuntimeException e) {
            // On failure the fields are cleared and the listener removed before rethrowing; the
            // generation stays bumped, so any stray callback fails the generation check.
            locationManager = null;
            nativeListener = null;
            try {
                manager.removeUpdates(listener);
            } catch (RuntimeException ignored) {
            }
            throw e;
        }
    }

    /**
     * Bumps the generation first so callbacks already queued from the old listener are dropped,
     * then cancels any one-shot request; the unrequest counter only counts successful removals,
     * and callers hold lock.
     */
    public final void stopNativeGpsProvider() {
        providerGeneration++;
        LocationManager manager = locationManager;
        LocationListener listener = nativeListener;
        clearCurrentFixRequestLocked(null, "providerStopped");
        locationManager = null;
        nativeListener = null;
        if (manager != null && listener != null) {
            try {
                manager.removeUpdates(listener);
                providerUnrequestCount++;
                LogUtil.i(TAG, "[stopNativeGpsProvider] STOPPED " + providerDiagnosticLocked());
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "stop system GPS shared location error: " + e);
            }
        }
    }

    /**
     * The generation is checked under lock, the diagnostic and fix are built outside it, and each
     * posted dispatch checks the generation again on the main thread.
     */
    private void handleNativeGpsLocation(int generation, @NonNull Location location) {
        synchronized (lock) {
            if (!isCurrentGeneration(generation)) {
                return;
            }
        }
        boolean available = isNativeLocationAvailable(location);
        double speed = location.hasSpeed()
                ? location.getSpeed() * 3.6
                : 0.0;
        double direction = location.hasBearing()
                ? location.getBearing()
                : 0.0;
        double altitude = location.hasAltitude()
                ? location.getAltitude()
                : Double.NaN;
        double verticalAccuracy = verticalAccuracyOf(location);
        RawLocationDiagnostic raw = new RawLocationDiagnostic(
                System.currentTimeMillis(),
                LOCATION_TYPE_SYSTEM_GPS,
                "native_gps",
                -1,
                location.hasAccuracy() ? location.getAccuracy() : Double.NaN,
                speed,
                direction,
                altitude,
                available
        );
        LogUtil.i(TAG, "system GPS location callback"
                + ", accuracy=" + raw.getAccuracyMeters()
                + ", vAccuracy=" + verticalAccuracy
                + ", altitude=" + raw.getAltitudeMeters());
        // A raw diagnostic goes out for every location, including rejected ones, which then post
        // ERROR_LOCATION_FAILED instead of a fix.
        dispatchRawLocation(generation, raw);
        if (!available) {
            LogUtil.w(TAG, "invalid system GPS location");
            postProviderError(generation, ERROR_LOCATION_FAILED);
            return;
        }
        dispatchFix(generation, toSharedFix(location));
    }

    /**
     * Missing altitude becomes 0, missing or non-positive speed 0, missing or negative bearing 0;
     * the wall time goes through sanitizeFixTimestamp and a non-positive elapsed time is replaced
     * by the current one.
     */
    @NonNull
    private SharedLocationFix toSharedFix(@NonNull Location location) {
        double altitude = location.hasAltitude()
                ? sanitizeAltitude(location.getAltitude())
                : 0.0;
        float speed = location.hasSpeed() && location.getSpeed() > 0.0f
                ? location.getSpeed()
                : 0.0f;
        float bearing = location.hasBearing() && location.getBearing() >= 0.0f
                ? location.getBearing()
                : 0.0f;
        long timestamp = sanitizeFixTimestamp(location.getTime());
        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos() > 0L
                ? location.getElapsedRealtimeNanos()
                : SystemClock.elapsedRealtimeNanos();
        return new SharedLocationFix(
                location.getLatitude(),
                location.getLongitude(),
                altitude,
                location.getAccuracy(),
                verticalAccuracyOf(location),
                speed,
                bearing,
                timestamp,
                elapsedRealtimeNanos,
                LOCATION_TYPE_SYSTEM_GPS,
                null,
                "wgs84",
                false
        );
    }

    /**
     * NaN or infinite altitude becomes 0; for example 5e-7 m also becomes 0, while 0.5 m is kept.
     */
    public final double sanitizeAltitude(double altitudeMeters) {
        if (!isFiniteDouble(altitudeMeters)) {
            return 0.0;
        }
        // Altitudes at or very near zero are reported as 0.
        if (altitudeMeters == 0.0 || Math.abs(altitudeMeters) < 0.000001) {
            return 0.0;
        }
        return altitudeMeters;
    }

    /**
     * Non-positive times and times more than five minutes ahead fall back to the system clock;
     * past times are kept. For example, a provider time 400 s ahead exceeds the 300 s allowance
     * and is replaced.
     */
    public final long sanitizeFixTimestamp(long providerTimeMillis) {
        long nowMillis = System.currentTimeMillis();
        if (providerTimeMillis <= 0L) {
            return nowMillis;
        }
        if (providerTimeMillis - 5L * 60L * 1000L > nowMillis) {
            LogUtil.w(TAG, "[sanitizeFixTimestamp] provider time is in the future, falling back to system clock"
                    + " providerTimeMillis=" + providerTimeMillis
                    + " nowMillis=" + nowMillis
                    + " skewMillis=" + (providerTimeMillis - nowMillis));
            return nowMillis;
        }
        return providerTimeMillis;
    }

    /**
     * Accepts only finite, in-range coordinates that are not exactly 0,0 and carry a present,
     * finite, positive accuracy.
     */
    private boolean isNativeLocationAvailable(@NonNull Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.hasAccuracy()
                ? location.getAccuracy()
                : Float.NaN;
        return isFiniteDouble(latitude)
                && isFiniteDouble(longitude)
                && latitude >= -90.0
                && latitude <= 90.0
                && longitude >= -180.0
                && longitude <= 180.0
                && (latitude != 0.0 || longitude != 0.0)
                && !Float.isNaN(accuracy)
                && !Float.isInfinite(accuracy)
                && accuracy > 0.0f;
    }

    public final boolean isFiniteDouble(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * A callback counts only in live mode, for the latest generation, while the provider runs;
     * callers hold lock.
     */
    public final boolean isCurrentGeneration(int generation) {
        return source == Source.LIVE
                && generation == providerGeneration
                && isProviderRunning();
    }

    private void dispatchFix(int generation, @NonNull SharedLocationFix fix) {
        mainHandler.post(() -> dispatchLiveFix(generation, fix));
    }

    private void dispatchRawLocation(int generation, @NonNull RawLocationDiagnostic diagnostic) {
        mainHandler.post(() -> dispatchRawDiagnosticIfCurrent(generation, diagnostic));
    }

    /**
     * Errors from a stopped or restarted provider are dropped; the consumer and observer lists are
     * copied under lock and notified outside it.
     */
    private void dispatchErrorIfCurrent(int generation, int errorCode) {
        List<Consumer> snapshot;
        List<Observer> observerSnapshot;
        synchronized (lock) {
            if (!isCurrentGeneration(generation)) {
                return;
            }
            snapshot = snapshotConsumersLocked();
            observerSnapshot = new ArrayList<>(observers);
        }
        notifyError(snapshot, errorCode);
        notifyObserverError(observerSnapshot, errorCode);
    }

    /**
     * lastFix updates only for the current generation; the trace runtime is told whether any
     * consumers received the fix.
     */
    private void dispatchLiveFix(int generation, SharedLocationFix fix) {
        List<Consumer> snapshot;
        List<Observer> observerSnapshot;
        Context context;
        synchronized (lock) {
            if (!isCurrentGeneration(generation)) {
                return;
            }
            lastFix = fix;
            snapshot = snapshotConsumersLocked();
            observerSnapshot = new ArrayList<>(observers);
            context = applicationContext;
        }
        if (context != null) {
            LocationTraceRuntime.get(context).onLiveFix(fix, !snapshot.isEmpty());
        }
        notifyFix(snapshot, observerSnapshot, fix);
    }

    private void dispatchRawDiagnosticIfCurrent(int generation, RawLocationDiagnostic diagnostic) {
        List<Observer> observerSnapshot;
        synchronized (lock) {
            if (!isCurrentGeneration(generation)) {
                return;
            }
            observerSnapshot = new ArrayList<>(observers);
        }
        for (Observer observer : observerSnapshot) {
            try {
                observer.onRawLocation(diagnostic);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "observer raw location callback failed: " + e);
            }
        }
    }

    /**
     * Rechecks the lease on the main thread; replay fixes update lastFix but do not reach the
     * trace runtime.
     */
    private void dispatchReplayFix(UUID leaseId, SharedLocationFix fix) {
        List<Consumer> snapshot;
        List<Observer> observerSnapshot;
        synchronized (lock) {
            if (source != Source.REPLAY || !leaseId.equals(activeReplayLeaseId)) {
                return;
            }
            lastFix = fix;
            snapshot = snapshotConsumersLocked();
            observerSnapshot = new ArrayList<>(observers);
        }
        notifyFix(snapshot, observerSnapshot, fix);
    }

    public final void postProviderError(int generation, int errorCode) {
        mainHandler.post(() -> dispatchErrorIfCurrent(generation, errorCode));
    }

    private void postError(@NonNull Consumer consumer, int errorCode) {
        mainHandler.post(() -> invokeConsumerError(consumer, errorCode));
    }

    /**
     * The list is the caller's snapshot, so consumers registered after the post are not notified.
     */
    private void postError(@NonNull List<Consumer> consumers, int errorCode) {
        mainHandler.post(() -> notifyConsumerErrors(consumers, errorCode));
    }

    /**
     * Copies observers under lock, which is reentrant, so callers already holding it can call this
     * too.
     */
    public final void postObserverErrors(int errorCode) {
        List<Observer> observerSnapshot;
        synchronized (lock) {
            observerSnapshot = new ArrayList<>(observers);
        }
        mainHandler.post(() -> notifyObserverErrors(observerSnapshot, errorCode));
    }

    /**
     * Reads state without taking lock, so callers must hold it; the snapshot reflects state at
     * posting time, not at delivery.
     */
    public final void postStateChanged() {
        Snapshot snapshot = snapshotLocked();
        List<Observer> observerSnapshot = new ArrayList<>(observers);
        mainHandler.post(() -> notifyObserversState(observerSnapshot, snapshot));
    }

    /**
     * Used as the Executor for API 31 location updates.
     */
    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void notifyConsumerErrors(List<Consumer> consumers, int errorCode) {
        notifyError(consumers, errorCode);
    }

    private void notifyObserverErrors(List<Observer> observers, int errorCode) {
        notifyObserverError(observers, errorCode);
    }

    /**
     * A RuntimeException from one observer is logged and the rest are still notified; the same
     * pattern holds in the other notify methods.
     */
    public static void notifyObserversState(List<Observer> observers, Snapshot snapshot) {
        for (Observer observer : observers) {
            try {
                observer.onStateChanged(snapshot);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "observer state callback failed: " + e);
            }
        }
    }

    private void notifyError(@NonNull List<Consumer> consumers, int errorCode) {
        for (Consumer consumer : consumers) {
            try {
                consumer.onError(errorCode);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "consumer error callback failed: " + e);
            }
        }
    }

    /**
     * Consumers are notified before observers for each fix.
     */
    private void notifyFix(@NonNull List<Consumer> consumers,
                           @NonNull List<Observer> observers,
                           @NonNull SharedLocationFix fix) {
        for (Consumer consumer : consumers) {
            try {
                consumer.onLocation(fix);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "consumer location callback failed: " + e);
            }
        }
        for (Observer observer : observers) {
            try {
                observer.onLocation(fix);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "observer location callback failed: " + e);
            }
        }
    }

    private void notifyObserverError(@NonNull List<Observer> observers, int errorCode) {
        for (Observer observer : observers) {
            try {
                observer.onError(errorCode);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "observer error callback failed: " + e);
            }
        }
    }

    /**
     * Effective mode comes from the ids alone: trailnavi wins, then trajectory, else unknown, so
     * consumers trajectory and trailnavi give MODE_NAVIGATION. MODE_LOW is never produced here.
     */
    @NonNull
    private Snapshot snapshotLocked() {
        List<String> activeConsumers = new ArrayList<>(consumers.keySet());
        int effectiveMode = activeConsumers.contains(CONSUMER_TRAIL_NAVI)
                ? Snapshot.MODE_NAVIGATION
                : activeConsumers.contains(CONSUMER_TRAJECTORY)
                ? Snapshot.MODE_NORMAL
                : Snapshot.MODE_UNKNOWN;
        return new Snapshot(
                activeConsumers,
                !activeConsumers.isEmpty(),
                isProviderRunning(),
                source == Source.REPLAY,
                effectiveMode,
                lastFix,
                activeSinceElapsedRealtimeMillis
        );
    }

    /**
     * Copies consumers in registration order so callbacks can run after the lock is released.
     */
    @NonNull
    private List<Consumer> snapshotConsumersLocked() {
        List<Consumer> snapshot = new ArrayList<>(consumers.size());
        for (ConsumerEntry entry : consumers.values()) {
            snapshot.add(entry.consumer);
        }
        return snapshot;
    }

    public final boolean isProviderRunning() {
        return locationManager != null && nativeListener != null;
    }

    /**
     * Fix age uses elapsed-realtime clocks; for example a fix at 120000000000 ns is 120000 ms, and
     * with the clock at 125000 ms its age is 5000 ms. It is -1 without a fix.
     */
    @NonNull
    private String providerDiagnosticLocked() {
        SharedLocationFix fix = lastFix;
        long fixElapsedMillis = fix == null ? -1L : fix.getElapsedRealtimeNanos() / 1_000_000L;
        long ageMillis = fixElapsedMillis > 0L
                ? Math.max(0L, SystemClock.elapsedRealtime() - fixElapsedMillis)
                : -1L;
        return "pid=" + android.os.Process.myPid()
                + " provider=gps"
                + " generation=" + providerGeneration
                + " running=" + isProviderRunning()
                + " consumers=" + consumers.keySet()
                + " lastFixAgeMs=" + ageMillis
                + " providerRequests=" + providerRequestCount
                + " providerUnrequests=" + providerUnrequestCount
                + " currentFixRequests=" + currentFixRequestCount
                + " currentFixUnrequests=" + currentFixUnrequestCount;
    }

    public static void invokeConsumerError(@NonNull Consumer consumer, int errorCode) {
        try {
            consumer.onError(errorCode);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "consumer error callback failed: " + e);
        }
    }

    /**
     * LIVE uses the native GPS provider; REPLAY delivers only fixes injected under the active
     * lease.
     */
    public enum Source {
        LIVE,
        REPLAY
    }

    /**
     * Every method is called on the main thread, one exception per observer is caught, and
     * registration alone triggers an immediate state callback.
     */
    public interface Observer {
        void onStateChanged(@NonNull Snapshot snapshot);

        void onLocation(@NonNull SharedLocationFix fix);

        void onRawLocation(@NonNull RawLocationDiagnostic rawLocation);

        void onError(int errorCode);
    }

    /**
     * Both methods are called on the main thread; onError does not unregister the consumer.
     */
    public interface Consumer {
        void onLocation(@NonNull SharedLocationFix fix);

        void onError(int errorCode);
    }

    /**
     * Immutable view of coordinator state at the moment it was built; the consumer list is an
     * unmodifiable copy.
     */
    public static final class Snapshot {

        public static final int MODE_UNKNOWN = 0;

        public static final int MODE_LOW = 1;

        public static final int MODE_NORMAL = 2;

        public static final int MODE_NAVIGATION = 3;

        /**
         * active means any consumer is registered, updating means the native provider is running,
         * and replaying means the source is REPLAY.
         */
        public final boolean active;

        public final boolean updating;

        public final boolean replaying;

        public final int effectiveMode;

        @Nullable

        private final SharedLocationFix lastFix;

        public final long activeSinceElapsedRealtimeMillis;

        @NonNull

        private final List<String> consumers;

        private Snapshot(@NonNull List<String> consumers,
                         boolean active,
                         boolean updating,
                         boolean replaying,
                         int effectiveMode,
                         @Nullable SharedLocationFix lastFix,
                         long activeSinceElapsedRealtimeMillis) {
            this.consumers = Collections.unmodifiableList(new ArrayList<>(consumers));
            this.active = active;
            this.updating = updating;
            this.replaying = replaying;
            this.effectiveMode = effectiveMode;
            this.lastFix = lastFix;
            this.activeSinceElapsedRealtimeMillis = activeSinceElapsedRealtimeMillis;
        }

        @NonNull
        public List<String> getConsumers() {
            return consumers;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isUpdating() {
            return updating;
        }

        public boolean isReplaying() {
            return replaying;
        }

        public int getEffectiveMode() {
            return effectiveMode;
        }

        @Nullable
        public SharedLocationFix getLastFix() {
            return lastFix;
        }

        public long getActiveSinceElapsedRealtimeMillis() {
            return activeSinceElapsedRealtimeMillis;
        }
    }

    /**
     * Built for every native GPS location, including rejected ones; this class passes native_gps
     * as the network type and -1 satellites.
     */
    public static final class RawLocationDiagnostic {

        public final long receivedAtMillis;

        public final int locationType;

        @Nullable
        private final String networkLocationType;

        public final int satelliteNumber;

        public final double accuracyMeters;

        public final double speedKilometersPerHour;

        public final double directionDegrees;

        public final double altitudeMeters;

        /**
         * Result of isNativeLocationAvailable; false means no fix was dispatched for this
         * location.
         */
        public final boolean accepted;

        private RawLocationDiagnostic(long receivedAtMillis,
                                      int locationType,
                                      @Nullable String networkLocationType,
                                      int satelliteNumber,
                                      double accuracyMeters,
                                      double speedKilometersPerHour,
                                      double directionDegrees,
                                      double altitudeMeters,
                                      boolean accepted) {
            this.receivedAtMillis = receivedAtMillis;
            this.locationType = locationType;
            this.networkLocationType = networkLocationType;
            this.satelliteNumber = satelliteNumber;
            this.accuracyMeters = accuracyMeters;
            this.speedKilometersPerHour = speedKilometersPerHour;
            this.directionDegrees = directionDegrees;
            this.altitudeMeters = altitudeMeters;
            this.accepted = accepted;
        }

        public long getReceivedAtMillis() {
            return receivedAtMillis;
        }

        public int getLocationType() {
            return locationType;
        }

        @Nullable
        public String getNetworkLocationType() {
            return networkLocationType;
        }

        public int getSatelliteNumber() {
            return satelliteNumber;
        }

        public double getAccuracyMeters() {
            return accuracyMeters;
        }

        public double getSpeedKilometersPerHour() {
            return speedKilometersPerHour;
        }

        public double getDirectionDegrees() {
            return directionDegrees;
        }

        public double getAltitudeMeters() {
            return altitudeMeters;
        }

        public boolean isAccepted() {
            return accepted;
        }
    }

    /**
     * Pairs a consumer's request, used for merging, with its callback target.
     */
    public static final class ConsumerEntry {
        public final LocationConsumerRequest request;
        public final Consumer consumer;

        private ConsumerEntry(LocationConsumerRequest request, Consumer consumer) {
            this.request = request;
            this.consumer = consumer;
        }
    }

    /**
     * Raised when GPS is off or no location manager is available; toStartErrorCode maps it to
     * ERROR_LOCATION_DISABLED.
     */
    public static final class GpsProviderUnavailableException extends Exception {
        private GpsProviderUnavailableException() {
            super("Native GPS provider is unavailable");
        }
    }
}
