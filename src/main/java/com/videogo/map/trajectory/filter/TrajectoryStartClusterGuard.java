/*
 * Chooses where a trajectory starts by buffering up to five early fixes until they show either a
 * stable cluster or a believable steady movement, then emits one of them as the start point.
 * evaluate appends each strictly newer candidate to a sliding window. It first searches any three
 * buffered points for a tight, accurate, short-lived group, then checks the four newest for
 * consistent speed and heading, and defers when neither holds. Once a start is emitted, or once
 * the caller passes a guarded point, resolved stays true and later candidates pass straight
 * through until reset. candidateCount, earliestCandidate, evaluate, finish and reset synchronize
 * on the instance, and the private search helpers run only inside evaluate.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

import java.util.ArrayList;
import java.util.List;

/** 在起点确定之前最多保留 5 条候选点，用来识别稳定的起点簇或可信的起步移动。 */
public final class TrajectoryStartClusterGuard {
    /**
     * Pending start candidates, in strictly increasing time order because evaluate only appends a
     * point that is after the current last one; holds at most five.
     */
    public final List<TrajectoryLocation> candidates = new ArrayList<>(MAX_START_CANDIDATES);
    /**
     * Set once a start point is emitted or a guarded point is seen; while it is true, evaluate
     * passes every candidate through without buffering.
     */
    public boolean resolved;

    /** 返回当前已缓存但尚未发出的候选点数量。 */
    public synchronized int candidateCount() {
        return candidates.size();
    }

    /** 返回等待缓存中最早的候选点；没有候选点时返回 null。 */
    public synchronized @Nullable TrajectoryLocation earliestCandidate() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * A rejected candidate is not buffered. When the window is full, the oldest point is dropped
     * before the newest is added, so a sixth fix displaces the first. A stable cluster takes
     * priority over a trusted move. The emitted point may be older than nextCandidate, and the
     * rest of the window is discarded.
     */
    @NonNull
    public synchronized Evaluation evaluate(
            @Nullable TrajectoryLocation previousGuardedPoint,
            @NonNull TrajectoryLocation nextCandidate) {
        // A guarded point means a start already exists, so buffering is abandoned and this guard
        // stops deferring from now on.
        if (previousGuardedPoint != null || resolved) {
            resolved = true;
            candidates.clear();
            return Evaluation.ofLocation(nextCandidate);
        }

        if (!candidates.isEmpty()
                && !isStrictlyAfter(candidates.get(candidates.size() - 1), nextCandidate)) {
            return Evaluation.ofRejection(TrajectoryFilterResult.RejectionReason.NON_INCREASING_TIMESTAMP);
        }

        if (candidates.size() == MAX_START_CANDIDATES) {
            candidates.remove(0);
        }
        candidates.add(nextCandidate);

        // Any three buffered points may form the cluster, so a noisy fix between them does not
        // block a start.
        TrajectoryLocation stableNewest = findStableClusterNewestPoint();
        if (stableNewest == null) {
            stableNewest = findTrustedMoveNewestPoint();
        }
        if (stableNewest == null) {
            return Evaluation.ofDeferred();
        }

        resolved = true;
        candidates.clear();
        // 返回簇内最新的点作为起点。
        return Evaluation.ofLocation(stableNewest);
    }

    /** 丢弃尚未形成起点的等待候选点，不把孤立噪声点作为起点发出。 */
    public synchronized void finish() {
        // Leaves resolved unchanged, so a guard that already found its start keeps passing points
        // through.
        candidates.clear();
    }

    /**
     * Returns the guard to its initial state, so the next evaluate call buffers again.
     */
    public synchronized void reset() {
        candidates.clear();
        resolved = false;
    }

    /**
     * Tries triples in index order and returns on the first match, so clusters built from older
     * points win. With fewer than three candidates the loops do not run and null comes back; at
     * five points there are at most ten triples.
     */
    @Nullable
    private TrajectoryLocation findStableClusterNewestPoint() {
        int size = candidates.size();
        for (int first = 0; first < size - 2; first++) {
            for (int second = first + 1; second < size - 1; second++) {
                for (int third = second + 1; third < size; third++) {
                    TrajectoryLocation firstCandidate = candidates.get(first);
                    TrajectoryLocation secondCandidate = candidates.get(second);
                    TrajectoryLocation thirdCandidate = candidates.get(third);
                    if (isStableCluster(firstCandidate, secondCandidate, thirdCandidate)) {
                        return newestOf(firstCandidate, secondCandidate, thirdCandidate);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the four newest points are tested, as three consecutive legs. Example at 0, 5, 10 and
     * 15 s with 20 m per leg in a straight line: the span is 15 s, each leg runs at 4 m/s,
     * headings do not drift, and displacement from the first point grows 20, 40, 60 m, so the
     * newest point is returned.
     */
    @Nullable
    private TrajectoryLocation findTrustedMoveNewestPoint() {
        int size = candidates.size();
        if (size < MIN_TRUSTED_MOVE_POINTS) {
            return null;
        }
        TrajectoryLocation first = candidates.get(size - 4);
        TrajectoryLocation second = candidates.get(size - 3);
        TrajectoryLocation third = candidates.get(size - 2);
        TrajectoryLocation newest = candidates.get(size - 1);
        if (!hasTrustedMoveAccuracy(first)
                || !hasTrustedMoveAccuracy(second)
                || !hasTrustedMoveAccuracy(third)
                || !hasTrustedMoveAccuracy(newest)) {
            return null;
        }

        // The four points must span a positive time of at most 20 s overall.
        double duration = secondsBetween(first, newest);
        if (duration <= ZERO_TIME_DELTA_SECONDS
                || duration > MAX_TRUSTED_MOVE_CLUSTER_SECONDS) {
            return null;
        }
        TrajectoryLocation[] points = new TrajectoryLocation[] {
                first, second, third, newest
        };
        // NaN marks that no earlier leg exists, so the first leg skips the heading-drift test.
        double previousBearing = Double.NaN;
        double farthestDisplacement = 0.0;
        for (int index = 1; index < points.length; index++) {
            TrajectoryLocation from = points[index - 1];
            TrajectoryLocation to = points[index];
            double seconds = secondsBetween(from, to);
            if (seconds <= ZERO_TIME_DELTA_SECONDS) {
                return null;
            }
            // A leg slower than 0.5 m/s or faster than 12 m/s rejects the move.
            double speed = DistanceFilter.calculateDistanceMeters(from, to) / seconds;
            if (speed < MIN_TRUSTED_MOVE_SPEED_MPS
                    || speed > MAX_TRUSTED_MOVE_SPEED_MPS) {
                return null;
            }
            double bearing = movementBearing(from, to);
            if (!Double.isNaN(previousBearing)
                    && angularDifference(previousBearing, bearing)
                    > MAX_TRUSTED_MOVE_BEARING_DRIFT_DEGREES) {
                return null;
            }
            // 相对第一个点的位移允许 3 米误差，但不能明显后退。
            double displacement = DistanceFilter.calculateDistanceMeters(first, to);
            // Example: with a farthest displacement of 40 m, 38 m passes but 36 m fails, since 36
            // plus 3 is below 40.
            if (displacement + TRUSTED_MOVE_MIN_DISPLACEMENT_METERS < farthestDisplacement) {
                return null;
            }
            farthestDisplacement = Math.max(farthestDisplacement, displacement);
            previousBearing = bearing;
        }
        return newest;
    }

    /**
     * All three fixes need accuracy in (0, 20] m, every pair within 15 m, and a first-to-third
     * time in (0, 20] s. Altitude counts only when at least two fixes report a usable value, and
     * those must span at most 50 m. Example: altitudes 10, 0 and 70 leave 10 and 70, a 60 m range,
     * so the cluster fails, while 0, 0 and 100 leave one value and pass.
     */
    private boolean isStableCluster(
            @NonNull TrajectoryLocation first,
            @NonNull TrajectoryLocation second,
            @NonNull TrajectoryLocation third) {
        if (!hasAcceptableAccuracy(first)
                || !hasAcceptableAccuracy(second)
                || !hasAcceptableAccuracy(third)) {
            return false;
        }
        if (DistanceFilter.calculateDistanceMeters(first, second) > START_CLUSTER_MAX_DISTANCE_METERS
                || DistanceFilter.calculateDistanceMeters(first, third)
                > START_CLUSTER_MAX_DISTANCE_METERS
                || DistanceFilter.calculateDistanceMeters(second, third)
                > START_CLUSTER_MAX_DISTANCE_METERS) {
            return false;
        }

        // Triples come in buffer order, so first and third are the oldest and newest, and this is
        // the triple's full time span.
        double duration = secondsBetween(first, third);
        if (duration <= ZERO_TIME_DELTA_SECONDS
                || duration > START_CLUSTER_MAX_DURATION_SECONDS) {
            return false;
        }

        double minimumAltitude = Double.POSITIVE_INFINITY;
        double maximumAltitude = Double.NEGATIVE_INFINITY;
        int usableAltitudes = 0;
        for (double altitude : new double[] {
                first.getAltitude(), second.getAltitude(), third.getAltitude()
        }) {
            if (!isUsableAltitude(altitude)) {
                continue;
            }
            minimumAltitude = Math.min(minimumAltitude, altitude);
            maximumAltitude = Math.max(maximumAltitude, altitude);
            usableAltitudes++;
        }
        return usableAltitudes < 2
                || maximumAltitude - minimumAltitude <= START_CLUSTER_MAX_ALTITUDE_RANGE_METERS;
    }

    /**
     * NaN, infinite, zero or negative accuracy fails, like anything above 20 m.
     */
    private boolean hasAcceptableAccuracy(@NonNull TrajectoryLocation location) {
        float accuracy = location.getAccuracy();
        return !Float.isNaN(accuracy)
                && !Float.isInfinite(accuracy)
                && accuracy > 0.0f
                && accuracy <= MAX_START_ACCURACY_METERS;
    }

    /**
     * Same checks as for the cluster, with a looser 30 m limit for the moving start.
     */
    private boolean hasTrustedMoveAccuracy(@NonNull TrajectoryLocation location) {
        float accuracy = location.getAccuracy();
        return !Float.isNaN(accuracy)
                && !Float.isInfinite(accuracy)
                && accuracy > 0.0f
                && accuracy <= MAX_TRUSTED_MOVE_ACCURACY_METERS;
    }

    /**
     * Zero is read as no altitude, along with NaN and infinity.
     */
    public final boolean isUsableAltitude(double altitude) {
        return !Double.isNaN(altitude)
                && !Double.isInfinite(altitude)
                && altitude != 0.0;
    }

    private boolean isStrictlyAfter(
            @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation next) {
        return secondsBetween(previous, next) > ZERO_TIME_DELTA_SECONDS;
    }

    /**
     * Angle of travel counterclockwise from east on a local flat approximation, in [0, 360); only
     * compared through angularDifference.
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
     * On equal times the earlier argument is kept, because only a strictly later time replaces it.
     */
    @NonNull
    private TrajectoryLocation newestOf(
            @NonNull TrajectoryLocation first,
            @NonNull TrajectoryLocation second,
            @NonNull TrajectoryLocation third) {
        TrajectoryLocation newest = first;
        if (isStrictlyAfter(newest, second)) {
            newest = second;
        }
        if (isStrictlyAfter(newest, third)) {
            newest = third;
        }
        return newest;
    }

    /**
     * Uses wall-clock seconds first. An exact zero falls back to elapsed-realtime nanoseconds when
     * both are positive and increasing. A negative gap is returned as is, so callers treat it as
     * not after.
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
            return (nextElapsedNanos - previousElapsedNanos)
                    / (double) NANOS_PER_SECOND;
        }
        return seconds;
    }

    /**
     * Uses the millisecond timestamp when it is positive, otherwise the other timestamp scaled
     * from seconds.
     */
    private long effectiveTimestampMillis(@NonNull TrajectoryLocation location) {
        return location.getTimestampMs() > 0L
                ? location.getTimestampMs()
                : location.getTimestamp() * MILLIS_PER_LEGACY_SECOND;
    }

    /**
     * Folds any difference to the smaller arc in [0, 180]; 10 and 340 give 330, reported as 30.
     */
    public final double angularDifference(double first, double second) {
        double difference = Math.abs(first - second) % FULL_CIRCLE_DEGREES;
        return difference > HALF_CIRCLE_DEGREES
                ? FULL_CIRCLE_DEGREES - difference
                : difference;
    }

    private static final int MAX_START_CANDIDATES = 5;
    private static final int MIN_TRUSTED_MOVE_POINTS = 4;
    private static final double HALF = 0.5;
    private static final double FULL_CIRCLE_DEGREES = 360.0;
    private static final double HALF_CIRCLE_DEGREES = 180.0;
    private static final long MILLIS_PER_LEGACY_SECOND = 1_000L;
    private static final double MILLIS_PER_SECOND = 1_000.0;
    private static final long NANOS_PER_SECOND = 1_000_000_000L;
    private static final double ZERO_TIME_DELTA_SECONDS = 0.0;
    private static final double MAX_START_ACCURACY_METERS = 20.0;
    private static final double MAX_TRUSTED_MOVE_ACCURACY_METERS = 30.0;
    private static final double START_CLUSTER_MAX_DISTANCE_METERS = 15.0;
    private static final double START_CLUSTER_MAX_DURATION_SECONDS = 20.0;
    private static final double MAX_TRUSTED_MOVE_CLUSTER_SECONDS = 20.0;
    private static final double START_CLUSTER_MAX_ALTITUDE_RANGE_METERS = 50.0;
    private static final double MIN_TRUSTED_MOVE_SPEED_MPS = 0.5;
    private static final double MAX_TRUSTED_MOVE_SPEED_MPS = 12.0;
    private static final double MAX_TRUSTED_MOVE_BEARING_DRIFT_DEGREES = 45.0;
    private static final double TRUSTED_MOVE_MIN_DISPLACEMENT_METERS = 3.0;

    /**
     * Result of one evaluate call: an emitted location, a rejection reason, or a deferral with
     * neither set.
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
        private static Evaluation ofDeferred() {
            return new Evaluation(null, null, true);
        }

        @NonNull
        private static Evaluation ofRejection(
                @NonNull TrajectoryFilterResult.RejectionReason reason) {
            return new Evaluation(null, reason, false);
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
