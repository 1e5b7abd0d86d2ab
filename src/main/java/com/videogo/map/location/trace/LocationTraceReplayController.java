/*
 * Feeds a stored list of location fixes into the shared location coordinator at their recorded
 * spacing, scaled by a speed factor, on one scheduler thread. Arming takes a replay-source lease
 * from the coordinator and moves the state from idle to armed. Playback starts once consumers
 * exist, records the clock bases and moves to playing. Each fed frame schedules the next, and the
 * state becomes completed after the last one. A generation counter, bumped on every arm and stop,
 * makes pending tasks and in-flight arms from an older run drop out, and lock guards all shared
 * fields.
 */
package com.videogo.map.location.trace;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

final class LocationTraceReplayController {

    @NonNull private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(LocationTraceReplayController::newReplayThread);
    @NonNull private final LocationTraceStore store;
    @NonNull private final LocationTraceRecorder recorder;
    @NonNull private final SharedLocationCoordinator coordinator;
    @NonNull private final Object lock = new Object();
    /**
     * One of idle, armed, playing or completed.
     */
    @NonNull private String state = "idle";
    @Nullable private String traceId;
    /**
     * Lease granted by the coordinator; non-null only while armed, playing or completed.
     */
    @Nullable private UUID leaseId;
    @NonNull private List<LocationTraceModels.Fix> fixes = Collections.emptyList();
    /**
     * Playback rate; at 2 the recorded spacing is replayed twice as fast.
     */
    public double speed = 1D;
    /**
     * Frames injected successfully; also the index of the only frame feed will accept next.
     */
    public int fedCount;
    @Nullable private ScheduledFuture<?> pendingTask;
    /**
     * Clock readings taken when playback starts; frame due times and rebased fix timestamps are
     * offsets from these.
     */
    public long elapsedRealtimeBase;
    public long wallClockBase;
    public long elapsedNanosBase;
    /**
     * Bumped by every arm and stop; tasks and arms carrying an older value are ignored.
     */
    public long generation;

    public LocationTraceReplayController(
            @NonNull LocationTraceStore store,
            @NonNull LocationTraceRecorder recorder,
            @NonNull SharedLocationCoordinator coordinator
    ) {
        this.store = store;
        this.recorder = recorder;
        this.coordinator = coordinator;
    }

    public static Thread newReplayThread(Runnable runnable) {
        return new Thread(runnable, "location-trace-replay");
    }

    /**
     * Arms replay of a stored trace's delivered fixes and fails while live consumers are active.
     * The trace loads outside the lock, so the generation, state and validation callback are
     * checked before loading, after loading and again at commit. If the final check fails, the
     * lease just taken is released.
     */
    @NonNull
    public Map<String, Object> arm(
            @NonNull String traceId,
            double speed,
            @NonNull BooleanSupplier validation
    ) throws LocationTraceStore.TraceException {
        if (coordinator.getSnapshot().isActive()) {
            throw new LocationTraceStore.TraceException(
                    "LOCATION_BUSY",
                    "Location consumers are active"
            );
        }
        // Ends any earlier replay and releases its lease before this arm takes its own generation.
        stopReplay();
        long armGeneration;
        synchronized (lock) {
            armGeneration = ++generation;
        }
        if (!validation.getAsBoolean()) {
            throw new LocationTraceStore.TraceException(
                    "LOCATION_BUSY",
                    "Replay arm was cancelled"
            );
        }
        LocationTraceModels.LoadedTrace loaded = store.loadDeliveredFixes(traceId);
        synchronized (lock) {
            if (armGeneration != generation || !"idle".equals(state) || !validation.getAsBoolean()) {
                throw new LocationTraceStore.TraceException(
                        "LOCATION_BUSY",
                        "Replay arm was cancelled"
                );
            }
        }
        UUID arm = UUID.randomUUID();
        // The coordinator must grant the lease before any state changes; a refusal leaves the
        // controller idle.
        if (!coordinator.beginReplaySource(arm)) {
            throw new LocationTraceStore.TraceException(
                    "LOCATION_BUSY",
                    "Location source is busy"
            );
        }
        boolean committed;
        synchronized (lock) {
            committed = armGeneration == generation
                    && "idle".equals(state)
                    && validation.getAsBoolean();
            if (committed) {
                state = "armed";
                this.traceId = traceId;
                leaseId = arm;
                fixes = loaded.deliveredFixes;
                this.speed = speed;
                fedCount = 0;
                store.setReplayTraceId(traceId);
            }
        }
        if (!committed) {
            coordinator.endReplaySource(arm);
            throw new LocationTraceStore.TraceException(
                    "LOCATION_BUSY",
                    "Replay arm was cancelled"
            );
        }
        // Links made while no live trace is recording now go to this trace.
        recorder.setReplaySourceTrace(traceId);
        // Plays at once if consumers already exist; otherwise it stays armed until the runtime
        // reports consumer activation.
        startPlayback(coordinator.getSnapshot().getConsumers().size());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ok", Boolean.TRUE);
        map.put("traceId", traceId);
        map.put("totalCount", loaded.deliveredFixes.size());
        // Example: a summary duration of 12500 ms reports 12.5.
        map.put("durationSeconds", loaded.summary.durationMillis / 1000.0D);
        map.put("speed", speed);
        map.put("state", "armed");
        return map;
    }

    /**
     * Arms replay from fixes supplied directly, with the same checks and lease handling as arm but
     * no store load, so validation runs only before the lease and at commit. An empty list is
     * rejected because the duration uses the first and last element.
     */
    @NonNull
    public Map<String, Object> armFromFixes(
            @NonNull List<LocationTraceModels.Fix> loadedFixes,
            double speed,
            @NonNull String compatibilityTraceId,
            @NonNull BooleanSupplier validation
    ) throws LocationTraceStore.TraceException {
        if (coordinator.getSnapshot().isActive()) {
            throw new LocationTraceStore.TraceException("LOCATION_BUSY", "Location consumers are active");
        }
        if (loadedFixes.isEmpty()) {
            throw new LocationTraceStore.TraceException("REPLAY_EMPTY", "Replay source has no frames");
        }
        stopReplay();
        long localGeneration; synchronized (lock){ localGeneration = ++generation; }
        if (!validation.getAsBoolean()) throw new LocationTraceStore.TraceException("LOCATION_BUSY", "Replay arm was cancelled");
        UUID newLease = UUID.randomUUID();
        if (!coordinator.beginReplaySource(newLease)) throw new LocationTraceStore.TraceException("LOCATION_BUSY", "Location source is busy");
        boolean ok;
        // The list is copied, so later changes by the caller do not affect playback.
        synchronized (lock) { ok = localGeneration == generation && "idle".equals(state) && validation.getAsBoolean(); if (ok) { state = "armed"; traceId = compatibilityTraceId; leaseId = newLease; fixes = new ArrayList<>(loadedFixes); this.speed = speed; fedCount = 0; } }
        if (!ok) { coordinator.endReplaySource(newLease); throw new LocationTraceStore.TraceException("LOCATION_BUSY", "Replay arm was cancelled"); }
        startPlayback(coordinator.getSnapshot().getConsumers().size());
        // durationSeconds is the span from the first to the last fix, e.g. 12000 ms gives 12.0. Unlike arm, this
        // sets neither the store replay id nor the recorder replay source.
        Map<String,Object> response = new LinkedHashMap<>(); response.put("ok", true); response.put("traceId", compatibilityTraceId); response.put("totalCount", loadedFixes.size()); response.put("durationSeconds", (loadedFixes.get(loadedFixes.size()-1).timestampMillis - loadedFixes.get(0).timestampMillis) / 1000.0); response.put("speed", speed); response.put("state", "armed"); return response;
    }

    /**
     * Moves armed to playing only when a lease is held and at least one consumer exists; otherwise
     * it does nothing and can be called again later. The clock bases set here are time zero for
     * frame 0.
     */
    public void startPlayback(int consumerCount) {
        long armGeneration;
        synchronized (lock) {
            if (!"armed".equals(state) || consumerCount <= 0 || leaseId == null) {
                return;
            }
            state = "playing";
            elapsedRealtimeBase = SystemClock.elapsedRealtime();
            wallClockBase = System.currentTimeMillis();
            elapsedNanosBase = SystemClock.elapsedRealtimeNanos();
            armGeneration = generation;
        }
        scheduleFix(armGeneration, 0);
    }

    private void feedAsync(long armGeneration, int index, LocationTraceModels.Fix sourceFix, long elapsed) {
        feed(armGeneration, index, sourceFix, elapsed);
    }

    /**
     * Schedules one frame at its scaled offset from playback start. Example: at speed 2, a fix
     * recorded 10000 ms after the first is due 5000 ms after elapsedRealtimeBase, and the delay is
     * 0 if that time has passed. A stale generation, a state other than playing or an index past
     * the end schedules nothing.
     */
    public final void scheduleFix(long armGeneration, int index) {
        synchronized (lock) {
            if (armGeneration != generation || !"playing".equals(state) || index >= fixes.size()) {
                return;
            }
            LocationTraceModels.Fix sourceFix = fixes.get(index);
            long firstTimestamp = fixes.get(0).timestampMillis;
            // Offset from the first frame, scaled by the replay speed.
            long relativeElapsed = (long) Math.max(0L, (sourceFix.timestampMillis - firstTimestamp) / speed);
            long scheduledRealtime = elapsedRealtimeBase + relativeElapsed;
            long delay = Math.max(0L, scheduledRealtime - SystemClock.elapsedRealtime());
            pendingTask = scheduler.schedule(
                    () -> feedAsync(armGeneration, index, sourceFix, relativeElapsed),
                    delay,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * Injects one frame whose timestamps are rebased onto playback start by the scaled offset, so
     * at speed 2 that fix is stamped 5000 ms after wallClockBase and 5000000000 ns after
     * elapsedNanosBase. Negative accuracy, speed and course become 0.
     */
    private void feed(
            long armGeneration,
            int index,
            @NonNull LocationTraceModels.Fix sourceFix,
            long elapsed
    ) {
        UUID lease;
        synchronized (lock) {
            // Drop frames from an outdated arm or out of sequence.
            if (armGeneration != generation || !"playing".equals(state) || index != fedCount || leaseId == null) {
                return;
            }
            lease = leaseId;
        }
        SharedLocationFix fix = new SharedLocationFix(
                sourceFix.latitude,
                sourceFix.longitude,
                sourceFix.altitude,
                (float) Math.max(0D, sourceFix.horizontalAccuracy),
                sourceFix.verticalAccuracy,
                (float) Math.max(0D, sourceFix.speed),
                (float) Math.max(0D, sourceFix.course),
                wallClockBase + elapsed,
                elapsedNanosBase + elapsed * 1_000_000L,
                61,
                null,
                "wgs84",
                true
        );
        // A rejected frame is not counted and no next frame is scheduled, so the state stays
        // playing with fedCount unchanged.
        if (!coordinator.injectReplayFix(lease, fix)) {
            LogUtil.w("LocationTraceReplay", "replay frame rejected traceId=" + traceId);
            return;
        }
        boolean complete;
        // Checked again because stopReplay or a new arm may have run while the coordinator handled
        // the frame.
        synchronized (lock) {
            if (armGeneration != generation || !"playing".equals(state)) {
                return;
            }
            fedCount += 1;
            // Example: with 12 fixes, the twelfth successful frame sets fedCount to 12 and ends
            // playback.
            complete = fedCount >= fixes.size();
            if (complete) {
                state = "completed";
                pendingTask = null;
            }
        }
        if (!complete) {
            scheduleFix(armGeneration, index + 1);
        }
    }

    /**
     * Bumps the generation so any running or queued feed drops out, resets every replay field, and
     * clears the replay ids in the store and the recorder. cancel(false) does not interrupt a feed
     * that is already running; the generation check stops it instead. The lease is released
     * outside the lock.
     */
    public void stopReplay() {
        UUID lease;
        synchronized (lock) {
            generation += 1;
            if (pendingTask != null) {
                pendingTask.cancel(false);
                pendingTask = null;
            }
            lease = leaseId;
            leaseId = null;
            state = "idle";
            traceId = null;
            fixes = Collections.emptyList();
            speed = 1D;
            fedCount = 0;
            store.setReplayTraceId(null);
        }
        recorder.clearReplaySource();
        if (lease != null) {
            coordinator.endReplaySource(lease);
        }
    }

    @NonNull
    public Map<String, Object> statusMap() {
        synchronized (lock) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("state", state);
            map.put("isArmed", !"idle".equals(state));
            map.put("isReplaying", "playing".equals(state));
            map.put("traceId", LocationTraceModels.nullableTraceId(traceId));
            map.put("speed", speed);
            map.put("fedCount", fedCount);
            map.put("totalCount", fixes.size());
            // Example: 3 of 12 frames fed gives 0.25, and completed always reports 1; isArmed
            // stays true while playing and completed.
            double progress = fixes.isEmpty() ? 0D : Math.min(1D, (double) fedCount / fixes.size());
            map.put("progress", "completed".equals(state) ? 1D : progress);
            map.put("finishedFeeding", "completed".equals(state));
            return map;
        }
    }
}
