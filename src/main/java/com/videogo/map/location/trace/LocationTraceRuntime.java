/*
 * Holds one process-wide store, recorder and replay controller and routes location and trajectory
 * events to them. Consumer activation and deactivation go to the replay controller when the replay
 * source is the one affected, and to the recorder otherwise. Attached engines are counted, and
 * replay is stopped when the count reaches zero.
 */
package com.videogo.map.location.trace;

import android.content.Context;

import androidx.annotation.NonNull;

import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;

import java.util.List;

public final class LocationTraceRuntime {

    @NonNull public final LocationTraceStore store;
    @NonNull public final LocationTraceRecorder recorder;
    @NonNull public final LocationTraceReplayController replay;
    public int engineCount;
    /**
     * Volatile so the double-checked creation in get publishes a fully built runtime.
     */
    public static volatile LocationTraceRuntime instance;

    private LocationTraceRuntime(@NonNull Context context) {
        store = new LocationTraceStore(context);
        recorder = new LocationTraceRecorder(context, store);
        replay = new LocationTraceReplayController(
                store,
                recorder,
                SharedLocationCoordinator.getInstance()
        );
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    @NonNull
    public static LocationTraceRuntime get(@NonNull Context context) {
        if (instance == null) {
            synchronized (LocationTraceRuntime.class) {
                if (instance == null) {
                    instance = new LocationTraceRuntime(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before the runtime exists, so callers can clear a trajectory without creating
     * it.
     */
    public static void clearActiveTrajectoryIfInitialized() {
        LocationTraceRuntime current = instance;
        if (current != null) {
            current.onTrajectoryRecordingStopped();
        }
    }

    public synchronized void onEngineAttached() {
        engineCount += 1;
    }

    /**
     * The count never goes below zero, and an extra detach still stops replay once the count is
     * zero.
     */
    public synchronized void onEngineDetached() {
        if (engineCount > 0) {
            engineCount -= 1;
        }
        if (engineCount == 0) {
            replay.stopReplay();
        }
    }

    public void onConsumersActivated(
            @NonNull List<String> consumers,
            int effectiveBackgroundPriority,
            boolean replaySourceActive
    ) {
        // Replay starts playing only if it is armed, and the recorder is not started while the
        // replay source feeds the consumers.
        if (replaySourceActive) {
            replay.startPlayback(consumers.size());
        } else {
            recorder.onConsumersActivated(consumers, effectiveBackgroundPriority);
        }
    }

    public void onConsumersDeactivated(boolean replaySourceDeactivated) {
        if (replaySourceDeactivated) {
            replay.stopReplay();
        } else {
            recorder.onConsumersDeactivated();
        }
    }

    public void onLiveFix(@NonNull SharedLocationFix fix, boolean delivered) {
        recorder.appendLiveFix(fix, delivered);
    }

    public void onTrajectoryRecordingStarted(@NonNull String trajectoryId) {
        recorder.linkTrajectory(trajectoryId);
    }

    /**
     * Only forgets the active trajectory; the current trace keeps recording.
     */
    public void onTrajectoryRecordingStopped() {
        recorder.clearActiveTrajectory();
    }
}
