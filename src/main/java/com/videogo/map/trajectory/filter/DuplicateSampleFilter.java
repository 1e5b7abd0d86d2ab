/*
 * Suppresses location snapshots that match the last forwarded one in every compared field, but
 * lets one through every 60 seconds as a heartbeat. It keeps its own reference sample instead of
 * using the previous point it is given. reset clears that reference.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

public final class DuplicateSampleFilter implements TrajectoryPointFilter {
    /**
     * This reference changes only when a sample is kept, so the 60-second gap is measured from the
     * last copy that was let through.
     */
    @Nullable
    private TrajectoryLocation lastForwardedSample;

    @NonNull
    @Override
    public TrajectoryFilterResult evaluate(
            @Nullable TrajectoryLocation previous,
            @NonNull TrajectoryLocation current
    ) {
        TrajectoryLocation referenceSample =
                lastForwardedSample;
        // 与上一条放行样本完全相同的快照，只有间隔达到 60 秒时才再次放行。
        if (referenceSample == null
                || !hasSamePhysicalSnapshot(referenceSample, current)) {
            lastForwardedSample = current;
            return TrajectoryFilterResult.keep();
        }
        // Example with identical snapshots at 0, 30, 60, 90 and 120 s: kept, dropped, kept,
        // dropped, kept.
        if (hasHeartbeatIntervalElapsed(referenceSample, current)) {
            lastForwardedSample = current;
            return TrajectoryFilterResult.keep();
        }
        return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.DUPLICATE_SAMPLE);
    }

    @Override
    public void reset() {
        lastForwardedSample = null;
    }

    private boolean hasSamePhysicalSnapshot(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current
    ) {
        // Double.compare and Float.compare treat NaN as equal to NaN, but treat 0.0 and -0.0 as
        // different.
        return Double.compare(previous.getLatitude(), current.getLatitude()) == 0
                && Double.compare(previous.getLongitude(), current.getLongitude()) == 0
                && Double.compare(previous.getAltitude(), current.getAltitude()) == 0
                && Float.compare(previous.getAccuracy(), current.getAccuracy()) == 0
                && Float.compare(previous.getSpeed(), current.getSpeed()) == 0
                && Float.compare(previous.getBearing(), current.getBearing()) == 0
                && previous.getLocationType() == current.getLocationType()
                && previous.getCoordinateType().equals(current.getCoordinateType());
    }

    private boolean hasHeartbeatIntervalElapsed(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current
    ) {
        long previousElapsedNanos = previous.getElapsedRealtimeNanos();
        long currentElapsedNanos = current.getElapsedRealtimeNanos();
        // The nanosecond clock is used only when the earlier value is positive and the later one
        // is larger. Otherwise the millisecond timestamps decide, and a non-positive earlier
        // timestamp means the heartbeat never fires.
        if (previousElapsedNanos > 0L && currentElapsedNanos > previousElapsedNanos) {
            return currentElapsedNanos - previousElapsedNanos
                    >= 60000000000L;
        }
        long previousTimestampMs = previous.getTimestampMs();
        long currentTimestampMs = current.getTimestampMs();
        return previousTimestampMs > 0
                && currentTimestampMs - previousTimestampMs
                >= 60000L;
    }
}
