/*
 * Immutable bundle of navigation tuning values. The no-argument constructor supplies the DEFAULT_
 * constants. The full constructor validates every number before assigning any field, so an
 * instance either passes all checks or is never created. The static helpers hold the finiteness
 * and sign checks used by that validation.
 */
package com.videogo.map.trailnavi.model;

public final class NaviOptions {
    /**
     * These defaults pass every constructor check: exit 20 is below enter 30, both counts are
     * positive, and speed 1.4 and ratio 0.7 are above zero.
     */
    public static final double DEFAULT_ARRIVAL_RADIUS = 15.0;
    public static final double DEFAULT_OFF_ROUTE_ENTER = 30.0;
    public static final double DEFAULT_OFF_ROUTE_EXIT = 20.0;
    public static final int DEFAULT_BACKTRACK_CONFIRM_COUNT = 5;
    public static final double DEFAULT_AVG_SPEED_MPS = 1.4;
    public static final double DEFAULT_JOIN_RADIUS = 25.0;
    public static final double DEFAULT_JOIN_RELOCK_HYSTERESIS = 50.0;
    public static final int DEFAULT_JOIN_CONFIRM_COUNT = 3;
    public static final boolean DEFAULT_ALLOW_REVERSE_FOLLOW = true;
    public static final double DEFAULT_REVERSE_DISTANCE_RATIO = 0.7;
    public static final double DEFAULT_PREFER_ROUTE_START_BEYOND_METERS = 1000.0;
    public static final boolean DEFAULT_TTS_ENABLED = true;

    public final double arrivalRadius;
    public final double offRouteEnter;
    public final double offRouteExit;
    public final int backtrackConfirmCount;
    public final double avgSpeedMps;
    public final double joinRadius;
    public final double joinRelockHysteresis;
    public final int joinConfirmCount;
    public final boolean allowReverseFollow;
    public final double reverseDistanceRatio;
    public final double preferRouteStartBeyondMeters;
    public final boolean ttsEnabled;

    /**
     * Arguments follow the full constructor's order, which puts ttsEnabled first, unlike the field
     * declarations.
     */
    public NaviOptions() {
        this(
                DEFAULT_TTS_ENABLED,
                DEFAULT_ARRIVAL_RADIUS,
                DEFAULT_OFF_ROUTE_ENTER,
                DEFAULT_OFF_ROUTE_EXIT,
                DEFAULT_BACKTRACK_CONFIRM_COUNT,
                DEFAULT_AVG_SPEED_MPS,
                DEFAULT_JOIN_RADIUS,
                DEFAULT_JOIN_RELOCK_HYSTERESIS,
                DEFAULT_JOIN_CONFIRM_COUNT,
                DEFAULT_ALLOW_REVERSE_FOLLOW,
                DEFAULT_REVERSE_DISTANCE_RATIO,
                DEFAULT_PREFER_ROUTE_START_BEYOND_METERS
        );
    }

    /**
     * Eight doubles and two ints sit side by side, so swapping two of the same type still compiles
     * but changes meaning or trips a check.
     */
    public NaviOptions(
            boolean ttsEnabled,
            double arrivalRadius,
            double offRouteEnter,
            double offRouteExit,
            int backtrackConfirmCount,
            double avgSpeedMps,
            double joinRadius,
            double joinRelockHysteresis,
            int joinConfirmCount,
            boolean allowReverseFollow,
            double reverseDistanceRatio,
            double preferRouteStartBeyondMeters
    ) {
        // Zero is allowed for these six, so an arrival radius or join radius of 0 is accepted; NaN
        // and infinities are not.
        requireNonNegative("arrivalRadius", arrivalRadius);
        requireNonNegative("offRouteEnter", offRouteEnter);
        requireNonNegative("offRouteExit", offRouteExit);
        requireNonNegative("joinRadius", joinRadius);
        requireNonNegative("joinRelockHysteresis", joinRelockHysteresis);
        requireNonNegative("preferRouteStartBeyondMeters", preferRouteStartBeyondMeters);
        // Runs after the non-negative checks, so a NaN argument is reported by name first. Exit
        // must be strictly below enter: enter 30 with exit 30 throws, while 30 with 20 passes.
        // Since exit is at least 0, enter must be above 0.
        if (offRouteExit >= offRouteEnter) {
            throw new IllegalArgumentException("offRouteExit must be less than offRouteEnter");
        }
        // Both counts must be at least 1; zero or a negative value throws before the speed and
        // ratio checks run.
        if (backtrackConfirmCount <= 0 || joinConfirmCount <= 0) {
            throw new IllegalArgumentException("Confirmation counts must be greater than zero");
        }
        // Unlike the distances above, these two may not be zero. The ratio has no upper bound, so
        // values above 1 are accepted.
        requirePositive("avgSpeedMps", avgSpeedMps);
        requirePositive("reverseDistanceRatio", reverseDistanceRatio);
        this.ttsEnabled = ttsEnabled;
        this.arrivalRadius = arrivalRadius;
        this.offRouteEnter = offRouteEnter;
        this.offRouteExit = offRouteExit;
        this.backtrackConfirmCount = backtrackConfirmCount;
        this.avgSpeedMps = avgSpeedMps;
        this.joinRadius = joinRadius;
        this.joinRelockHysteresis = joinRelockHysteresis;
        this.joinConfirmCount = joinConfirmCount;
        this.allowReverseFollow = allowReverseFollow;
        this.reverseDistanceRatio = reverseDistanceRatio;
        this.preferRouteStartBeyondMeters = preferRouteStartBeyondMeters;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Puts the given name in the message, e.g. "joinRadius must be finite and non-negative".
     */
    public static void requireNonNegative(String name, double value) {
        if (!isFinite(value) || value < 0.0) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
    }

    /**
     * Same as requireNonNegative but also rejects exactly 0.
     */
    public static void requirePositive(String name, double value) {
        if (!isFinite(value) || value <= 0.0) {
            throw new IllegalArgumentException(name + " must be finite and greater than zero");
        }
    }

    public double getArrivalRadius() {
        return arrivalRadius;
    }

    public double getAvgSpeedMps() {
        return avgSpeedMps;
    }

    public int getBacktrackConfirmCount() {
        return backtrackConfirmCount;
    }

    public int getJoinConfirmCount() {
        return joinConfirmCount;
    }

    public double getJoinRadius() {
        return joinRadius;
    }

    public double getJoinRelockHysteresis() {
        return joinRelockHysteresis;
    }

    public double getOffRouteEnter() {
        return offRouteEnter;
    }

    public double getOffRouteExit() {
        return offRouteExit;
    }

    public double getPreferRouteStartBeyondMeters() {
        return preferRouteStartBeyondMeters;
    }

    public double getReverseDistanceRatio() {
        return reverseDistanceRatio;
    }

    public boolean isAllowReverseFollow() {
        return allowReverseFollow;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }
}
