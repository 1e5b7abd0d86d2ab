/*
 * Immutable outcome of a filter check: a decision, a reason, and optionally an anchor coordinate
 * and diagnostic text. The static factories enforce which parts go together: a drop or a pinned
 * keep needs a real reason, and a pinned keep needs an in-range anchor. Plain and new-segment
 * keeps carry NONE. The pipeline reads it through isAccepted, isPinned and isNewSegment.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TrajectoryFilterResult {
    /**
     * Every decision except DROP counts as accepted, so pinned and new-segment results also pass
     * isAccepted.
     */
    public enum Decision {
        DROP,
        KEEP,
        KEEP_PINNED,
        KEEP_NEW_SEGMENT
    }

    public enum RejectionReason {
        NONE,
        NULL_POINT,
        INVALID_COORDINATE_TYPE,
        INVALID_COORDINATE,
        INVALID_ACCURACY,
        ACCURACY_OUT_OF_RANGE,
        INVALID_TIMESTAMP,
        NON_INCREASING_TIMESTAMP,
        INTERVAL_TOO_SHORT,
        DUPLICATE_SAMPLE,
        EXTREME_SPEED,
        ZERO_SPEED_DISPLACEMENT_CONFLICT,
        ALTITUDE_JUMP_SUSPECTED,
        SPEED_DISPLACEMENT_INCONSISTENT,
        SPIKE_OUTLIER,
        DWELLING_LOCKED,
        MOVEMENT_NOT_CONFIRMED,
        DISTANCE_TOO_SHORT,
        HEARTBEAT_PINNED
    }

    /**
     * Only keepPinned creates these, through the private constructor, so every instance holds a
     * finite, in-range pair.
     */
    public static final class AnchorCoordinate {
        public final double latitude;
        public final double longitude;

        private AnchorCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * One shared instance that keep and accepted return; its fields are final, so sharing it
     * cannot carry changes between callers.
     */
    public static final TrajectoryFilterResult KEEP_RESULT =
            new TrajectoryFilterResult(Decision.KEEP, RejectionReason.NONE, null, null);

    @NonNull
    private final Decision decision;
    @NonNull
    private final RejectionReason rejectionReason;
    @Nullable
    private final AnchorCoordinate anchorCoordinate;
    @Nullable
    private final String diagnostics;

    private TrajectoryFilterResult(
            @NonNull Decision decision,
            @NonNull RejectionReason rejectionReason,
            @Nullable AnchorCoordinate anchorCoordinate,
            @Nullable String diagnostics
    ) {
        this.decision = decision;
        this.rejectionReason = rejectionReason;
        this.anchorCoordinate = anchorCoordinate;
        this.diagnostics = diagnostics;
    }

    public static TrajectoryFilterResult accepted() {
        return keep();
    }

    /**
     * Alias of drop, so the same reason check applies.
     */
    public static TrajectoryFilterResult rejected(@NonNull RejectionReason rejectionReason) {
        return drop(rejectionReason);
    }

    public static TrajectoryFilterResult drop(@NonNull RejectionReason rejectionReason) {
        requireReason(rejectionReason, "Dropped result");
        return new TrajectoryFilterResult(Decision.DROP, rejectionReason, null, null);
    }

    public static TrajectoryFilterResult keep() {
        return KEEP_RESULT;
    }

    /**
     * Creates a new object on each call, unlike keep.
     */
    public static TrajectoryFilterResult keepNewSegment() {
        return new TrajectoryFilterResult(Decision.KEEP_NEW_SEGMENT, RejectionReason.NONE, null, null);
    }

    public static TrajectoryFilterResult keepPinned(
            @NonNull RejectionReason rejectionReason,
            double latitude,
            double longitude
    ) {
        requireReason(rejectionReason, "Pinned result");
        // Unlike the pipeline's field check, (0, 0) is a valid anchor here; coordinates that are
        // out of range or not finite throw.
        if (!isFiniteDouble(latitude)
                || !isFiniteDouble(longitude)
                || latitude < -90d
                || latitude > 90d
                || longitude < -180d
                || longitude > 180d) {
            throw new IllegalArgumentException("Pinned anchor coordinate is invalid");
        }
        return new TrajectoryFilterResult(
                Decision.KEEP_PINNED,
                rejectionReason,
                new AnchorCoordinate(latitude, longitude),
                null
        );
    }

    public boolean isAccepted() {
        return decision != Decision.DROP;
    }

    public boolean isPinned() {
        return decision == Decision.KEEP_PINNED;
    }

    public boolean isNewSegment() {
        return decision == Decision.KEEP_NEW_SEGMENT;
    }

    @NonNull
    public Decision getDecision() {
        return decision;
    }

    @NonNull
    public RejectionReason getRejectionReason() {
        return rejectionReason;
    }

    @Nullable
    public AnchorCoordinate getAnchorCoordinate() {
        return anchorCoordinate;
    }

    @Nullable
    public String getDiagnostics() {
        return diagnostics;
    }

    @NonNull
    public TrajectoryFilterResult withDiagnostics(@Nullable String diagnostics) {
        // Null or empty text returns the same object, so the shared KEEP never gains diagnostics;
        // otherwise it returns a copy with the same decision, reason and anchor.
        if (diagnostics == null || diagnostics.isEmpty()) {
            return this;
        }
        return new TrajectoryFilterResult(decision, rejectionReason, anchorCoordinate, diagnostics);
    }

    public static boolean isFiniteDouble(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    private static void requireReason(@NonNull RejectionReason reason, String name) {
        // Both null and NONE throw; for example, drop(NONE) raises an IllegalArgumentException
        // whose message starts with "Dropped result".
        if (reason == null || reason == RejectionReason.NONE) {
            throw new IllegalArgumentException(name + " must have a reason");
        }
    }
}
