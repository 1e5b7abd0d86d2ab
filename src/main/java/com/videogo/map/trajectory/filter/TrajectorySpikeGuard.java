/*
 * Holds each candidate back by one step so it can be judged between the last guarded point and the
 * candidate after it, and drops it when the three form a short, fast out-and-back jump. While the
 * caller supplies no guarded point, candidates pass straight through. Otherwise evaluate parks one
 * candidate, and each newer candidate then replaces it and decides whether the parked middle point
 * is emitted or rejected. The single field previousAcceptedCandidate is the only state. finish
 * hands back whatever is still parked and reset discards it.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

/** 暂存最近一条候选点，用来识别“前后稳定、中间跳动”的短尖刺。 */
public final class TrajectorySpikeGuard {
    /**
     * The candidate waiting for a successor; while it is set, the point evaluate reports on lags
     * one call behind the newest input.
     */
    @Nullable
    private TrajectoryLocation previousAcceptedCandidate;

    /**
     * With guarded point P and parked M, a new candidate N replaces M in the buffer and the result
     * concerns M, not N. A candidate whose time is not after the parked one is rejected and leaves
     * the buffer untouched.
     */
    @NonNull
    public Evaluation evaluate(
            @Nullable TrajectoryLocation previousGuardedPoint,
            @NonNull TrajectoryLocation nextCandidate) {
        if (previousGuardedPoint == null) {
            // Without a guarded point there is nothing to compare against, so any parked point is
            // dropped and the candidate is emitted at once.
            previousAcceptedCandidate = null;
            return Evaluation.ofLocation(nextCandidate);
        }
        if (previousAcceptedCandidate == null) {
            // First candidate after a guarded point: nothing follows it yet, so it waits.
            previousAcceptedCandidate = nextCandidate;
            return Evaluation.ofDeferred();
        }
        if (!isStrictlyAfter(previousAcceptedCandidate, nextCandidate)) {
            return Evaluation.ofRejection(TrajectoryFilterResult.RejectionReason.NON_INCREASING_TIMESTAMP);
        }

        // The buffer advances before the spike test, so a rejected middle point is gone and N
        // becomes the next middle.
        TrajectoryLocation middleCandidate = previousAcceptedCandidate;
        previousAcceptedCandidate = nextCandidate;
        if (isSpike(previousGuardedPoint, middleCandidate, nextCandidate)) {
            // 丢弃的是中间点。
            return Evaluation.ofRejection(TrajectoryFilterResult.RejectionReason.SPIKE_OUTLIER);
        }
        return Evaluation.ofLocation(middleCandidate);
    }

    /**
     * Flushes the parked candidate, or null when none, and empties the buffer, so the next
     * evaluate with a guarded point defers again.
     */
    @Nullable
    public TrajectoryLocation finish() {
        TrajectoryLocation deferred = previousAcceptedCandidate;
        previousAcceptedCandidate = null;
        return deferred;
    }

    public void reset() {
        previousAcceptedCandidate = null;
    }

    /**
     * A spike needs every test to hold: both legs at least 20 m, both time gaps positive and
     * together at most 8 s, both speeds at least 6 m/s, the outer points close together, and a
     * turn of at least 135 degrees. Example: legs of 60 m and 55 m over 3 s each (20 and about 18
     * m/s), outer points 10 m apart, and directions of 90 and 265 degrees give a 175-degree turn,
     * so the middle point is a spike.
     */
    private boolean isSpike(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current,
            @NonNull TrajectoryLocation next) {
        double previousDistance = DistanceFilter.calculateDistanceMeters(previous, current);
        double nextDistance = DistanceFilter.calculateDistanceMeters(current, next);
        // Legs under 20 m are treated as ordinary jitter, so small wobbles are never called
        // spikes.
        if (previousDistance < TYPING_LOOP_ALLOWANCE_METERS
                || nextDistance < TYPING_LOOP_ALLOWANCE_METERS) {
            return false;
        }

        double previousDeltaSeconds = secondsBetween(previous, current);
        double nextDeltaSeconds = secondsBetween(current, next);
        if (previousDeltaSeconds <= ZERO_TIME_DELTA_SECONDS
                || nextDeltaSeconds <= ZERO_TIME_DELTA_SECONDS
                || previousDeltaSeconds + nextDeltaSeconds > MAX_SPIKE_DWELL_SECONDS) {
            return false;
        }

        double previousSpeed = previousDistance / previousDeltaSeconds;
        double nextSpeed = nextDistance / nextDeltaSeconds;
        if (previousSpeed < MIN_SPIKE_SPEED_MPS || nextSpeed < MIN_SPIKE_SPEED_MPS) {
            return false;
        }

        double directDistance = DistanceFilter.calculateDistanceMeters(previous, next);
        // The jump counts as a return trip when the outer points nearly coincide; for legs of 100
        // m and 80 m the ratio test allows up to 28 m, more than the fixed 25 m.
        boolean isRoundTrip = directDistance <= NEAR_ORIGIN_MAX_DISTANCE_METERS
                || directDistance <= Math.min(previousDistance, nextDistance) * NEAR_ORIGIN_DISTANCE_RATIO;
        if (!isRoundTrip) {
            return false;
        }

        double previousBearing = movementBearing(previous, current);
        double nextBearing = movementBearing(current, next);
        return angularDifference(previousBearing, nextBearing)
                >= MIN_SPIKE_REVERSAL_DEGREES;
    }

    private boolean isStrictlyAfter(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation next) {
        return secondsBetween(previous, next) > ZERO_TIME_DELTA_SECONDS;
    }

    /**
     * Local flat-earth direction: the longitude step is shrunk by the cosine of the mean latitude,
     * and atan2 gives the angle counterclockwise from east, mapped into [0, 360). Only differences
     * between two such angles are used, so the reference axis does not matter.
     */
    private double movementBearing(
            @NonNull TrajectoryLocation from,
            @NonNull TrajectoryLocation to) {
        double averageLatitude = Math.toRadians(
                (from.getLatitude() + to.getLatitude()) * HALF);
        double east = (to.getLongitude() - from.getLongitude())
                * Math.cos(averageLatitude);
        double north = to.getLatitude() - from.getLatitude();
        double bearing = Math.toDegrees(Math.atan2(north, east));
        return bearing >= 0.0 ? bearing : bearing + FULL_CIRCLE_DEGREES;
    }

    /**
     * Returns the wall-clock difference as soon as it is positive, and returns a negative
     * difference unchanged. Only an exact zero falls back to the monotonic clock, and only when
     * both elapsed-realtime values are positive and increasing; otherwise zero stays.
     */
    private double secondsBetween(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation next) {
        long previousWallTimeMillis = effectiveTimestampMillis(previous);
        long nextWallTimeMillis = effectiveTimestampMillis(next);
        double seconds = (nextWallTimeMillis - previousWallTimeMillis) / MILLIS_PER_SECOND;
        if (seconds > ZERO_TIME_DELTA_SECONDS) {
            return seconds;
        }

        long previousElapsedNanos = previous.getElapsedRealtimeNanos();
        long nextElapsedNanos = next.getElapsedRealtimeNanos();
        if (seconds == ZERO_TIME_DELTA_SECONDS
                && previousElapsedNanos > 0L
                && nextElapsedNanos > previousElapsedNanos) {
            // 墙钟时间相同时退回单调时钟，避免时间差被当作零。
            return (nextElapsedNanos - previousElapsedNanos)
                    / (double) NANOS_PER_SECOND;
        }
        return seconds;
    }

    /**
     * Prefers the millisecond timestamp and, when it is not positive, scales the other timestamp
     * from seconds to milliseconds.
     */
    private long effectiveTimestampMillis(@NonNull TrajectoryLocation location) {
        return location.getTimestampMs() > 0L
                ? location.getTimestampMs()
                : location.getTimestamp() * MILLIS_PER_LEGACY_SECOND;
    }

    /**
     * Smallest angle between two directions, in [0, 180]: 350 and 10 give 340, folded to 20.
     */
    public final double angularDifference(double first, double second) {
        double difference = Math.abs(first - second) % FULL_CIRCLE_DEGREES;
        return difference > HALF_CIRCLE_DEGREES
                ? FULL_CIRCLE_DEGREES - difference
                : difference;
    }

    private static final double HALF = 0.5;
    private static final double FULL_CIRCLE_DEGREES = 360.0;
    private static final double HALF_CIRCLE_DEGREES = 180.0;
    private static final long MILLIS_PER_LEGACY_SECOND = 1_000L;
    private static final double MILLIS_PER_SECOND = 1_000.0;
    private static final long NANOS_PER_SECOND = 1_000_000_000L;
    private static final double ZERO_TIME_DELTA_SECONDS = 0.0;
    private static final double MIN_SPIKE_SPEED_MPS = 6.0;
    private static final double MAX_SPIKE_DWELL_SECONDS = 8.0;
    private static final double MIN_SPIKE_REVERSAL_DEGREES = 135.0;
    private static final double NEAR_ORIGIN_MAX_DISTANCE_METERS = 25.0;
    private static final double NEAR_ORIGIN_DISTANCE_RATIO = 0.35;
    private static final double TYPING_LOOP_ALLOWANCE_METERS = 20.0;

    /**
     * Result of one evaluate call; its factories build one of three shapes: an emitted location, a
     * rejection reason, or a deferral with both null.
     */
    public static final class Evaluation {
        @Nullable
        private final TrajectoryLocation emittedLocation;
        @Nullable
        private final TrajectoryFilterResult.RejectionReason rejectionReason;
        public final boolean deferred;

        private Evaluation(
                @Nullable TrajectoryLocation emittedLocation,
                @Nullable TrajectoryFilterResult.RejectionReason rejectionReason,
                boolean deferred) {
            this.emittedLocation = emittedLocation;
            this.rejectionReason = rejectionReason;
            this.deferred = deferred;
        }

        @NonNull
        private static Evaluation ofLocation(@NonNull TrajectoryLocation location) {
            return new Evaluation(location, null, false);
        }

        @NonNull
        private static Evaluation ofRejection(
                @NonNull TrajectoryFilterResult.RejectionReason reason) {
            return new Evaluation(null, reason, false);
        }

        @NonNull
        private static Evaluation ofDeferred() {
            return new Evaluation(null, null, true);
        }

        @Nullable
        public TrajectoryLocation getEmittedLocation() {
            return emittedLocation;
        }

        @Nullable
        public TrajectoryFilterResult.RejectionReason getRejectionReason() {
            return rejectionReason;
        }

        public boolean isDeferred() {
            return deferred;
        }

        public boolean isRejected() {
            return rejectionReason != null;
        }
    }
}
