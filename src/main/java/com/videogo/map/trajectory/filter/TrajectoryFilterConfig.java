/*
 * Holds immutable thresholds for the trajectory filters, with their defaults kept as constants.
 * The three constructors chain to the last one. It validates every value except the segment-break
 * gap and throws IllegalArgumentException on the first bad one. defaultConfig sets only the
 * accuracy and distance limits.
 */
package com.videogo.map.trajectory.filter;

public final class TrajectoryFilterConfig {
    public static final float DEFAULT_MAX_ACCURACY_METERS = 30f;
    public static final double DEFAULT_MIN_DISTANCE_METERS = 5.0d;
    public static final double DEFAULT_ACCURACY_FACTOR = 0.5d;
    public static final double DEFAULT_MIN_INTERVAL_SECONDS = 1.0d;
    public static final double DEFAULT_MAX_INTERVAL_SECONDS = 10.0d;
    /**
     * Also the fallback the full constructor uses when the given gap is not usable.
     */
    public static final double DEFAULT_SEGMENT_BREAK_GAP_SECONDS = 1800.0d;
    public static final double DEFAULT_EXTREME_SPEED_MPS = 150.0d;
    public static final double DEFAULT_MIN_TURN_DEGREES = 25.0d;
    public static final double DEFAULT_STATIONARY_SPEED_MPS = 0.35d;
    public static final double DEFAULT_STRONG_MOVE_SPEED_MPS = 2.0d;
    public static final double DEFAULT_MAX_DIRECTION_DELTA_DEGREES = 60.0d;
    public static final double DEFAULT_MAX_RADIAL_FALLBACK_METERS = 3.0d;
    public static final double DEFAULT_STALL_RECOVERY_SECONDS = 120.0d;
    public static final double DEFAULT_GAP_RECONNECT_SECONDS = 30.0d;

    /**
     * When the pipeline is built from this config, AccuracyFilter uses this value as its limit.
     */
    public final float maxAccuracyMeters;
    public final double minDistanceMeters;
    public final double accuracyFactor;
    public final double minIntervalSeconds;
    public final double maxIntervalSeconds;
    public final double segmentBreakGapSeconds;
    public final double extremeSpeedMps;
    public final double minTurnDegrees;
    public final double stationarySpeedMps;
    public final double strongMoveSpeedMps;
    public final double maxDirectionDeltaDegrees;
    public final double maxRadialFallbackMeters;

    /**
     * Only the accuracy limit and the minimum distance come from the caller; the other nine values
     * come from the DEFAULT_ constants and are still validated.
     */
    public TrajectoryFilterConfig(float maxAccuracyMeters, double minDistanceMeters) {
        this(
                maxAccuracyMeters,
                minDistanceMeters,
                DEFAULT_ACCURACY_FACTOR,
                DEFAULT_MIN_INTERVAL_SECONDS,
                DEFAULT_MAX_INTERVAL_SECONDS,
                DEFAULT_EXTREME_SPEED_MPS,
                DEFAULT_MIN_TURN_DEGREES,
                DEFAULT_STATIONARY_SPEED_MPS,
                DEFAULT_STRONG_MOVE_SPEED_MPS,
                DEFAULT_MAX_DIRECTION_DELTA_DEGREES,
                DEFAULT_MAX_RADIAL_FALLBACK_METERS
        );
    }

    /**
     * Adds the segment-break gap at its default of 1800 seconds.
     */
    public TrajectoryFilterConfig(
            float maxAccuracyMeters,
            double minDistanceMeters,
            double accuracyFactor,
            double minIntervalSeconds,
            double maxIntervalSeconds,
            double extremeSpeedMps,
            double minTurnDegrees,
            double stationarySpeedMps,
            double strongMoveSpeedMps,
            double maxDirectionDeltaDegrees,
            double maxRadialFallbackMeters
    ) {
        this(
                maxAccuracyMeters,
                minDistanceMeters,
                accuracyFactor,
                minIntervalSeconds,
                maxIntervalSeconds,
                extremeSpeedMps,
                minTurnDegrees,
                stationarySpeedMps,
                strongMoveSpeedMps,
                maxDirectionDeltaDegrees,
                maxRadialFallbackMeters,
                DEFAULT_SEGMENT_BREAK_GAP_SECONDS
        );
    }

    /**
     * Arguments are checked in declaration order, so the exception message names the first failing
     * parameter. The accuracy limit must be finite and above zero, the two angles must lie in
     * 0..180 inclusive, and the rest must be finite and at least zero.
     */
    public TrajectoryFilterConfig(
            float maxAccuracyMeters,
            double minDistanceMeters,
            double accuracyFactor,
            double minIntervalSeconds,
            double maxIntervalSeconds,
            double extremeSpeedMps,
            double minTurnDegrees,
            double stationarySpeedMps,
            double strongMoveSpeedMps,
            double maxDirectionDeltaDegrees,
            double maxRadialFallbackMeters,
            double segmentBreakGapSeconds
    ) {
        requirePositive(maxAccuracyMeters, "maxAccuracyMeters");
        requireNonNegative(minDistanceMeters, "minDistanceMeters");
        requireNonNegative(accuracyFactor, "accuracyFactor");
        requireNonNegative(minIntervalSeconds, "minIntervalSeconds");
        requireNonNegative(maxIntervalSeconds, "maxIntervalSeconds");
        requireNonNegative(extremeSpeedMps, "extremeSpeedMps");
        requireAngleInRange(minTurnDegrees, "minTurnDegrees");
        requireNonNegative(stationarySpeedMps, "stationarySpeedMps");
        requireNonNegative(strongMoveSpeedMps, "strongMoveSpeedMps");
        requireAngleInRange(maxDirectionDeltaDegrees, "maxDirectionDeltaDegrees");
        requireNonNegative(maxRadialFallbackMeters, "maxRadialFallbackMeters");
        this.maxAccuracyMeters = maxAccuracyMeters;
        this.minDistanceMeters = minDistanceMeters;
        this.accuracyFactor = accuracyFactor;
        this.minIntervalSeconds = minIntervalSeconds;
        this.maxIntervalSeconds = maxIntervalSeconds;
        this.extremeSpeedMps = extremeSpeedMps;
        this.minTurnDegrees = minTurnDegrees;
        this.stationarySpeedMps = stationarySpeedMps;
        this.strongMoveSpeedMps = strongMoveSpeedMps;
        this.maxDirectionDeltaDegrees = maxDirectionDeltaDegrees;
        this.maxRadialFallbackMeters = maxRadialFallbackMeters;
        // The gap is not validated and falls back without an error: 0 or NaN becomes 1800 seconds,
        // while 600 is kept.
        this.segmentBreakGapSeconds =
                isFiniteDouble(segmentBreakGapSeconds) && segmentBreakGapSeconds > 0.0d
                        ? segmentBreakGapSeconds
                        : DEFAULT_SEGMENT_BREAK_GAP_SECONDS;
    }

    /**
     * Same as new TrajectoryFilterConfig(30f, 5.0), with every other threshold at its default.
     */
    public static TrajectoryFilterConfig defaultConfig() {
        return new TrajectoryFilterConfig(
                DEFAULT_MAX_ACCURACY_METERS,
                DEFAULT_MIN_DISTANCE_METERS
        );
    }

    public float getMaxAccuracyMeters() {
        return maxAccuracyMeters;
    }

    public double getMinDistanceMeters() {
        return minDistanceMeters;
    }

    public double getAccuracyFactor() {
        return accuracyFactor;
    }

    public double getMinIntervalSeconds() {
        return minIntervalSeconds;
    }

    public double getMaxIntervalSeconds() {
        return maxIntervalSeconds;
    }

    public double getSegmentBreakGapSeconds() {
        return segmentBreakGapSeconds;
    }

    public double getExtremeSpeedMps() {
        return extremeSpeedMps;
    }

    public double getMinTurnDegrees() {
        return minTurnDegrees;
    }

    public double getStationarySpeedMps() {
        return stationarySpeedMps;
    }

    public double getStrongMoveSpeedMps() {
        return strongMoveSpeedMps;
    }

    public double getMaxDirectionDeltaDegrees() {
        return maxDirectionDeltaDegrees;
    }

    public double getMaxRadialFallbackMeters() {
        return maxRadialFallbackMeters;
    }

    /**
     * Returns false for NaN and for both infinities; the float version below does the same for
     * floats.
     */
    public static boolean isFiniteDouble(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isFiniteFloat(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /**
     * Rejects NaN, the infinities, zero and negative values; for example, 0f fails and 0.01f
     * passes.
     */
    public static void requirePositive(float value, String name) {
        if (!isFiniteFloat(value) || value <= 0f) {
            throw new IllegalArgumentException(name + " must be greater than 0");
        }
    }

    /**
     * Zero is allowed here, unlike in requirePositive; NaN and the infinities still throw.
     */
    public static void requireNonNegative(double value, String name) {
        if (!isFiniteDouble(value) || value < 0d) {
            throw new IllegalArgumentException(name + " must not be negative");
        }
    }

    /**
     * Both ends are inclusive, so 0 and 180 pass and 180.5 throws.
     */
    public static void requireAngleInRange(double value, String name) {
        if (!isFiniteDouble(value) || value < 0d || value > 180d) {
            throw new IllegalArgumentException(name + " must be between 0 and 180");
        }
    }
}
