/*
 * Forwards shared location coordinator callbacks to a Flutter event stream, wrapping each one in
 * an envelope with a type, a wall-clock timestamp and a payload. Per-instance state is touched
 * only on the main thread through runOnMain, while the static navigation scope and publisher slot
 * are shared by all instances under navigationLock. Fixes are throttled to about one per second
 * unless their accuracy bucket changes. A watchdog reports 30 seconds without fixes once, and
 * reports recovery on the next fix. When this instance is the registered publisher and a
 * navigation scope is active, each fix is tagged with the scope identity and an increasing frame
 * number, and the frame listener is told before the event is sent.
 */
package com.videogo.map.location.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;

import io.flutter.plugin.common.EventChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationEventStream implements EventChannel.StreamHandler, SharedLocationCoordinator.Observer {
    /**
     * Also used for the 30-second silence test in LocationWireMapper.statusMap, so the two values
     * must change together.
     */
    private static final long WHEN_IN_USE_SILENCE_THRESHOLD_MS = 30_000L;
    /**
     * A cached fix is republished for a newly activated scope only if it is at most this many
     * milliseconds old.
     */
    private static final long NAVIGATION_SUSPEND_RETAIN_FIX_AGE_MS = 10_000L;
    /**
     * Guards the three static fields below, and also the navigationPublisher flag wherever it is
     * read together with them.
     */
    public static final Object navigationLock = new Object();
    @Nullable
    private static LocationEventStream navigationScopePublisherInstance;
    @Nullable
    private static NavigationScope navigationScope;
    @Nullable
    private static NavigationFrameDispatchListener navigationFrameListener;

    public final Context appContext;
    public final SharedLocationCoordinator coordinator = SharedLocationCoordinator.getInstance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both runnables are held as fields so that removeCallbacks can cancel exactly the instance
     * that was posted.
     */
    public final Runnable flushPendingRunnable = () -> flushPendingFix();
    public final Runnable silenceCheckRunnable = () -> checkSilence();

    @Nullable
    private EventChannel.EventSink eventSink;
    public boolean listening;
    public boolean navigationPublisher;
    @Nullable
    private SharedLocationFix pendingFix;
    public boolean silenceReported;
    /**
     * Elapsed-realtime milliseconds of the latest fix; 0 means there is no reference yet.
     */
    public long lastFixTimeMillis;
    /**
     * Elapsed-realtime milliseconds of the last emitted fix; 0 means none has been emitted, so the
     * next fix is sent without throttling.
     */
    public long lastEmitMillis;
    /**
     * -1 means no bucket is known, so any real bucket from 0 to 3 counts as a change.
     */
    public int lastAccuracyBucket = -1;

    public LocationEventStream(@NonNull final Context appContext) {
        final Context applicationContext = appContext.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : appContext;
    }

    /**
     * Disabling clears the static slot only when this instance holds it, so another instance's
     * registration survives.
     */
    public void setNavigationScopePublisher(final boolean enabled) {
        synchronized (navigationLock) {
            navigationPublisher = enabled;
            if (enabled) {
                navigationScopePublisherInstance = this;
            } else if (navigationScopePublisherInstance == this) {
                navigationScopePublisherInstance = null;
            }
        }
    }

    /**
     * A scope is identified by sessionId plus engineGeneration. Activating the same identity keeps
     * its frameSequence and only marks it active. A new identity replaces the scope, restarts
     * frames from 0 and asks the current publisher to re-emit its cached fix. The listener is
     * replaced on every call, including with null.
     */
    public static void activateNavigationScope(
            @NonNull final String sessionId,
            final int engineGeneration,
            @Nullable final NavigationFrameDispatchListener listener
    ) {
        final boolean newlyActivated;
        final LocationEventStream publisher;
        synchronized (navigationLock) {
            newlyActivated = navigationScope == null
                    || navigationScope.engineGeneration != engineGeneration
                    || !navigationScope.sessionId.equals(sessionId);
            if (newlyActivated) {
                navigationScope = new NavigationScope(sessionId, engineGeneration);
                publisher = navigationScopePublisherInstance;
            } else {
                publisher = null;
            }
            navigationScope.active = true;
            navigationFrameListener = listener;
        }
        // The publisher is captured under the lock but called after the lock is released; it hands
        // the work to the main thread.
        if (publisher != null) publisher.publishCachedFixForNavigationScope(sessionId, engineGeneration);
    }

    /**
     * Uses the same identity rule as activation but leaves the scope inactive and never
     * republishes a cached fix, so no fix is tagged until activateNavigationScope runs.
     */
    public static void bindSuspendedNavigationScope(
            @NonNull final String sessionId,
            final int engineGeneration,
            @Nullable final NavigationFrameDispatchListener listener
    ) {
        synchronized (navigationLock) {
            if (navigationScope == null
                    || navigationScope.engineGeneration != engineGeneration
                    || !navigationScope.sessionId.equals(sessionId)) {
                navigationScope = new NavigationScope(sessionId, engineGeneration);
            }
            navigationScope.active = false;
            navigationFrameListener = listener;
        }
    }

    /**
     * Has no effect unless both sessionId and generation match; a null sessionId never matches.
     * The frame counter is kept, so reactivating the same identity continues numbering.
     */
    public static void suspendNavigationScope(@Nullable final String sessionId, final int engineGeneration) {
        synchronized (navigationLock) {
            if (navigationScope != null
                    && navigationScope.engineGeneration == engineGeneration
                    && navigationScope.sessionId.equals(sessionId)) {
                navigationScope.active = false;
            }
        }
    }

    /**
     * After a matching clear, a later activation starts a fresh scope whose frames begin again at
     * 1.
     */
    public static void clearNavigationScope(@Nullable final String sessionId, final int engineGeneration) {
        synchronized (navigationLock) {
            if (navigationScope != null
                    && navigationScope.engineGeneration == engineGeneration
                    && navigationScope.sessionId.equals(sessionId)) {
                navigationScope = null;
                navigationFrameListener = null;
            }
        }
    }

    /**
     * Returns the last frame number issued to the matching scope. Because tagged frames start at
     * 1, a result of 0 means no frame yet or no such scope.
     */
    public static long currentNavigationFrameSequence(
            @NonNull final String sessionId,
            final int engineGeneration
    ) {
        synchronized (navigationLock) {
            if (navigationScope != null
                    && navigationScope.engineGeneration == engineGeneration
                    && navigationScope.sessionId.equals(sessionId)) {
                return navigationScope.frameSequence;
            }
            return 0L;
        }
    }

    @Override
    public void onListen(final Object arguments, @NonNull final EventChannel.EventSink events) {
        // resetState runs first, so listening again drops the old sink, timers, throttle state and
        // observer registration before the observer is added back.
        runOnMain(() -> {
            resetState();
            eventSink = events;
            listening = true;
            coordinator.addObserver(LocationEventStream.this);
        });
    }

    @Override
    public void onCancel(final Object arguments) {
        detach();
    }

    public void detach() {
        runOnMain(this::resetState);
    }

    @Override
    public void onLocation(@NonNull final SharedLocationFix fix) {
        // The previous fix time is read before it is overwritten. Example: a previous fix at
        // 100000 ms and now at 140000 ms give silentMs 40000, which the recovery event reports as
        // 40 silent seconds.
        runOnMain(() -> {
            if (!listening || eventSink == null) return;
            final long nowMillis = SystemClock.elapsedRealtime();
            final long silentMs = lastFixTimeMillis > 0L
                    ? Math.max(0L, nowMillis - lastFixTimeMillis)
                    : 0L;
            final boolean recovering = silenceReported;
            // Converts the fix's elapsed-realtime nanoseconds to milliseconds; a non-positive
            // value falls back to the arrival time.
            lastFixTimeMillis = fix.getElapsedRealtimeNanos() / 1_000_000L;
            if (lastFixTimeMillis <= 0L) {
                lastFixTimeMillis = nowMillis;
            }
            // The flag is cleared before rescheduling, because scheduleSilenceCheck posts nothing
            // while silence is marked as reported.
            silenceReported = false;
            handler.removeCallbacks(silenceCheckRunnable);
            scheduleSilenceCheck(coordinator.getSnapshot());
            // A recovery event is sent only after a silence event was reported, and it is sent
            // before the fix that ended the silence.
            if (recovering) {
                emit("location.silence", LocationWireMapper.statusMap(
                        appContext,
                        coordinator.getSnapshot(),
                        /* silent */ false,
                        silentMs
                ));
            }
            enqueueFix(fix, nowMillis);
        });
    }

    @Override
    public void onRawLocation(@NonNull final SharedLocationCoordinator.RawLocationDiagnostic diagnostic) {
        runOnMain(() -> {
            // Raw diagnostics bypass throttling and are sent for every callback while listening.
            if (listening && eventSink != null) {
                emit("location.raw", LocationWireMapper.rawLocationMap(diagnostic));
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull final SharedLocationCoordinator.Snapshot snapshot) {
        runOnMain(() -> {
            if (!listening || eventSink == null) return;
            // When inactive, silence tracking, any held fix and both timers are dropped so nothing
            // fires while stopped; lastEmitMillis and lastAccuracyBucket are kept.
            if (!snapshot.isActive()) {
                silenceReported = false;
                lastFixTimeMillis = 0L;
                pendingFix = null;
                handler.removeCallbacks(flushPendingRunnable);
                handler.removeCallbacks(silenceCheckRunnable);
            } else {
                initializeFrameReference(snapshot);
                // If the snapshot is already 30 seconds or more silent, it is marked as reported
                // without sending a silence event. That suppresses the watchdog, and the next fix
                // then sends a recovery event.
                silenceReported = LocationWireMapper.silentDurationMillis(snapshot) >= WHEN_IN_USE_SILENCE_THRESHOLD_MS;
                scheduleSilenceCheck(snapshot);
            }
            // A status event is sent for both active and inactive snapshots.
            emit("location.status", LocationWireMapper.statusMap(appContext, snapshot));
        });
    }

    @Override
    public void onError(final int failureType) {
        runOnMain(() -> reportFailure(failureType));
    }

    /**
     * Resets only this instance; the static navigation scope and the publisher registration are
     * left untouched.
     */
    public final void resetState() {
        if (listening) {
            listening = false;
            coordinator.removeObserver(this);
        }
        eventSink = null;
        pendingFix = null;
        silenceReported = false;
        lastFixTimeMillis = 0L;
        lastEmitMillis = 0L;
        lastAccuracyBucket = -1;
        handler.removeCallbacks(flushPendingRunnable);
        handler.removeCallbacks(silenceCheckRunnable);
    }

    public final void flushPendingFix() {
        // The held fix is taken and cleared before the checks, so a flush that runs after
        // cancellation discards it.
        final SharedLocationFix fix = pendingFix;
        pendingFix = null;
        if (!listening || eventSink == null || fix == null) return;
        // The bucket is recomputed and the time taken at flush time, so lastEmitMillis reflects
        // when the fix was actually sent.
        emitFix(fix, LocationWireMapper.accuracyBucket(fix), SystemClock.elapsedRealtime());
    }

    public final void checkSilence() {
        if (!listening || eventSink == null || silenceReported) return;
        final SharedLocationCoordinator.Snapshot snapshot = coordinator.getSnapshot();
        final long silentMs = LocationWireMapper.silentDurationMillis(snapshot);
        // An inactive snapshot ends the watchdog without rescheduling; onStateChanged restarts it
        // when the coordinator becomes active.
        if (!snapshot.isActive()) return;
        if (silentMs < WHEN_IN_USE_SILENCE_THRESHOLD_MS) {
            // Below the threshold, the check is rescheduled for the remaining time measured from
            // the snapshot's own reference.
            scheduleSilenceCheck(snapshot);
            return;
        }
        silenceReported = true;
        emit("location.silence", LocationWireMapper.statusMap(
                appContext,
                snapshot,
                /* silent */ true,
                silentMs
        ));
    }

    /**
     * The delay is the threshold minus the silence so far, with a minimum of 1 ms. Example: a last
     * fix 12 s ago gives a check in 18000 ms, and 45 s of silence gives a check in 1 ms.
     */
    private void scheduleSilenceCheck(@NonNull final SharedLocationCoordinator.Snapshot snapshot) {
        handler.removeCallbacks(silenceCheckRunnable);
        if (snapshot.isActive() && !silenceReported) {
            final long silentMs = LocationWireMapper.silentDurationMillis(snapshot);
            handler.postDelayed(silenceCheckRunnable, Math.max(1L, WHEN_IN_USE_SILENCE_THRESHOLD_MS - silentMs));
        }
    }

    /**
     * A fix is sent at once if none was sent before, if its bucket changed, or if at least 1000 ms
     * have passed; otherwise only the newest fix is held. Example: last emit at 5000 ms and a
     * same-bucket fix at 5300 ms posts a flush 700 ms later; a fix at 5600 ms replaces it and
     * reposts the flush for 400 ms.
     */
    private void enqueueFix(@NonNull final SharedLocationFix fix, final long nowMillis) {
        final int bucket = LocationWireMapper.accuracyBucket(fix);
        final boolean bucketChanged = bucket != lastAccuracyBucket;
        final long elapsedSinceEmitMs = nowMillis - lastEmitMillis;
        if (lastEmitMillis == 0L || bucketChanged || elapsedSinceEmitMs >= 1_000L) {
            handler.removeCallbacks(flushPendingRunnable);
            pendingFix = null;
            emitFix(fix, bucket, nowMillis);
            return;
        }

        pendingFix = fix;
        handler.removeCallbacks(flushPendingRunnable);
        handler.postDelayed(flushPendingRunnable, Math.max(1L, 1_000L - elapsedSinceEmitMs));
    }

    /**
     * Live fixes are always sent; navigation tags are added only when this instance is publishing
     * to an active scope.
     */
    private void emitFix(@NonNull final SharedLocationFix fix, final int bucket, final long nowMillis) {
        emitFixInternal(fix, bucket, nowMillis, null, 0);
    }

    private void emitFixForNavigationScope(
            @NonNull final SharedLocationFix fix,
            final int bucket,
            final long nowMillis,
            @NonNull final String expectedSessionId,
            final int expectedGeneration
    ) {
        emitFixInternal(fix, bucket, nowMillis, expectedSessionId, expectedGeneration);
    }

    /**
     * When expectedSessionId is set, on the cached-fix path, nothing is sent unless this instance
     * is publishing to exactly that active scope, so a request for a replaced scope is dropped.
     * The frame number is incremented under the lock, so each tagged fix gets a unique, increasing
     * number.
     */
    private void emitFixInternal(
            @NonNull final SharedLocationFix fix,
            final int bucket,
            final long nowMillis,
            @Nullable final String expectedSessionId,
            final int expectedGeneration
    ) {
        final Map<String, Object> payload = LocationWireMapper.fixMap(fix);
        if (payload == null) return;
        final NavigationFrameDispatchListener frameListener;
        final String frameSessionId;
        final int frameGeneration;
        final long frameSequence;
        synchronized (navigationLock) {
            final boolean publishNavigation = navigationPublisher
                    && navigationScopePublisherInstance == this
                    && navigationScope != null
                    && navigationScope.active;
            if (expectedSessionId != null && (!publishNavigation
                    || navigationScope.engineGeneration != expectedGeneration
                    || !navigationScope.sessionId.equals(expectedSessionId))) {
                return;
            }
            if (publishNavigation) {
                navigationScope.frameSequence += 1L;
                frameSequence = navigationScope.frameSequence;
                frameSessionId = navigationScope.sessionId;
                frameGeneration = navigationScope.engineGeneration;
                payload.put("sessionId", frameSessionId);
                payload.put("engineGeneration", frameGeneration);
                payload.put("frameSeq", frameSequence);
                payload.put("source", "live");
                payload.put("coordinateSystem", "WGS-84");
                frameListener = navigationFrameListener;
            } else {
                frameListener = null;
                frameSessionId = null;
                frameGeneration = 0;
                frameSequence = 0L;
            }
            // A republished cached fix cancels any held throttled fix, so an older fix is not sent
            // after it.
            if (expectedSessionId != null) {
                handler.removeCallbacks(flushPendingRunnable);
                pendingFix = null;
            }
        }
        // The throttle reference advances only when a fix gets past the scope checks above.
        lastEmitMillis = nowMillis;
        lastAccuracyBucket = bucket;
        // The listener is called outside the lock and before the fix event is sent.
        if (frameListener != null && frameSessionId != null) {
            frameListener.onNavigationFrameDispatched(frameSessionId, frameGeneration, frameSequence);
        }
        emit("location.fix", payload);
    }

    private void emitCachedFixForScope(final String sessionId, final int engineGeneration) {
        final SharedLocationFix fix = coordinator.getSnapshot().getLastFix();
        if (!listening || eventSink == null || fix == null) return;
        final long nowMillis = SystemClock.elapsedRealtime();
        // The fix is dropped if its timestamp is unknown, in the future, or more than 10 s old.
        // Example: a fix at 200000 ms is sent at now 207500 ms (7500 ms old) and dropped at now
        // 211000 ms (11000 ms old).
        final long fixTimestampMs = fix.getElapsedRealtimeNanos() / 1_000_000L;
        final long ageMs = nowMillis - fixTimestampMs;
        if (fixTimestampMs <= 0L || ageMs < 0L || ageMs > NAVIGATION_SUSPEND_RETAIN_FIX_AGE_MS) return;
        emitFixForNavigationScope(
                fix,
                LocationWireMapper.accuracyBucket(fix),
                nowMillis,
                sessionId,
                engineGeneration
        );
    }

    private void publishCachedFixForNavigationScope(
            @NonNull final String sessionId,
            final int engineGeneration
    ) {
        // activateNavigationScope may run on any thread, while the stream state is main-thread
        // only.
        runOnMain(() -> emitCachedFixForScope(sessionId, engineGeneration));
    }

    /**
     * The silence reference comes from the last fix, or from the activation time when there is no
     * fix yet.
     */
    private void initializeFrameReference(@NonNull final SharedLocationCoordinator.Snapshot snapshot) {
        final SharedLocationFix lastFix = snapshot.getLastFix();
        lastFixTimeMillis = lastFix == null
                ? snapshot.getActiveSinceElapsedRealtimeMillis()
                : lastFix.getElapsedRealtimeNanos() / 1_000_000L;
        // Throttle state is seeded only when no bucket is known. The cached fix then counts as
        // just emitted, so a same-bucket fix within the next second is held.
        if (lastFix != null && lastAccuracyBucket < 0) {
            lastAccuracyBucket = LocationWireMapper.accuracyBucket(lastFix);
            lastEmitMillis = SystemClock.elapsedRealtime();
        }
    }

    private void emit(@NonNull final String type, @NonNull final Map<String, Object> payload) {
        // The sink is read once, so a reset partway through cannot swap it out during delivery.
        final EventChannel.EventSink sink = eventSink;
        if (sink == null) return;
        final Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("type", type);
        // ts is wall-clock time, whereas throttling and silence use elapsed realtime.
        envelope.put("ts", System.currentTimeMillis());
        envelope.put("payload", payload);
        try {
            sink.success(envelope);
        } catch (final RuntimeException ignored) {
            // Delivery failures are dropped.
        }
    }

    private void reportFailure(final int failureType) {
        final Map<String, Object> payload = new LinkedHashMap<>();
        // The numeric code is passed through unchanged, so consumers can branch on it rather than
        // on the message text.
        payload.put("code", failureType);
        payload.put("domain", "SharedLocationCoordinator");
        payload.put("message", failureMessage(failureType));
        emit("location.failed", payload);
    }

    @NonNull
    private String failureMessage(final int failureType) {
        // Only codes 2 and 5 have specific texts; every other code gets the generic message.
        switch (failureType) {
            case 2:
                return "Location permission denied";
            case 5:
                return "System location service disabled";
            default:
                return "Shared location failed";
        }
    }

    /**
     * Runs the action immediately when called on the main thread, otherwise posts it to the main handler.
     */
    private void runOnMain(@NonNull final Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // A posted action runs later, so each action re-checks listening and eventSink itself.
            handler.post(action);
        }
    }

    /**
     * Mutable fields are guarded by navigationLock. Identity is sessionId plus engineGeneration,
     * and frameSequence starts at 0, so the first tagged frame is 1.
     */
    public static final class NavigationScope {
        public long frameSequence;
        public boolean active;
        @NonNull
        public final String sessionId;
        public final int engineGeneration;

        private NavigationScope(@NonNull final String sessionId, final int engineGeneration) {
            this.sessionId = sessionId;
            this.engineGeneration = engineGeneration;
        }
    }

    /**
     * Called on the main thread for each tagged fix, after its frame number is assigned and before
     * the event is sent.
     */
    public interface NavigationFrameDispatchListener {
        void onNavigationFrameDispatched(
                @NonNull String sessionId,
                int engineGeneration,
                long frameSequence
        );
    }
}
