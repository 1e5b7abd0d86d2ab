/*
 * Immutable result of checking whether a trajectory recording may be saved. It carries the
 * eligibility flag, the measured totals, the configured minimums, how much of each is still
 * missing, and which requirements failed. Every value is stored exactly as passed to the
 * constructor; nothing here computes or cross-checks them, so the code that builds it is
 * responsible for their consistency. Each value can be read through a public final field or
 * through a getter that returns that same field.
 */
package com.videogo.map.trajectory.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordingSaveEligibility {
    /**
     * Requirement codes as plain strings; the constructor accepts any strings in
     * unmetRequirements, so nothing here limits that list to these three.
     */
    public static final String MIN_DISTANCE = "MIN_DISTANCE";
    public static final String MIN_DURATION = "MIN_DURATION";
    public static final String MIN_POINT_COUNT = "MIN_POINT_COUNT";

    public final boolean saveEligible;
    @NonNull
    private final String trajectoryId;
    public final long totalDistance;
    public final double totalDistanceMeters;
    public final long duration;
    public final int pointCount;
    public final double minDistanceMeters;
    public final int minDurationSeconds;
    public final int minPointCount;
    public final double remainingDistanceMeters;
    public final long remainingDurationSeconds;
    public final int remainingPointCount;
    @NonNull
    private final List<String> unmetRequirements;

    public RecordingSaveEligibility(boolean saveEligible,
                                    @NonNull String trajectoryId,
                                    long totalDistance,
                                    double totalDistanceMeters,
                                    long duration,
                                    int pointCount,
                                    double minDistanceMeters,
                                    int minDurationSeconds,
                                    int minPointCount,
                                    double remainingDistanceMeters,
                                    long remainingDurationSeconds,
                                    int remainingPointCount,
                                    @NonNull List<String> unmetRequirements) {
        this.saveEligible = saveEligible;
        this.trajectoryId = trajectoryId;
        this.totalDistance = totalDistance;
        this.totalDistanceMeters = totalDistanceMeters;
        this.duration = duration;
        this.pointCount = pointCount;
        this.minDistanceMeters = minDistanceMeters;
        this.minDurationSeconds = minDurationSeconds;
        this.minPointCount = minPointCount;
        this.remainingDistanceMeters = remainingDistanceMeters;
        this.remainingDurationSeconds = remainingDurationSeconds;
        this.remainingPointCount = remainingPointCount;
        // Copying before wrapping breaks the link to the caller's list, since wrapping alone would
        // still show later edits to it. A null list throws NullPointerException here, and a caller
        // that tries add or remove on getUnmetRequirements gets UnsupportedOperationException.
        this.unmetRequirements = Collections.unmodifiableList(new ArrayList<>(unmetRequirements));
    }

    /**
     * Returns the stored flag only; it is not derived from unmetRequirements, so an empty list and
     * false can coexist.
     */
    public boolean canSave() {
        return saveEligible;
    }

    public long getDuration() {
        return duration;
    }

    public double getMinDistanceMeters() {
        return minDistanceMeters;
    }

    public int getMinDurationSeconds() {
        return minDurationSeconds;
    }

    public int getMinPointCount() {
        return minPointCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    public double getRemainingDistanceMeters() {
        return remainingDistanceMeters;
    }

    public long getRemainingDurationSeconds() {
        return remainingDurationSeconds;
    }

    public int getRemainingPointCount() {
        return remainingPointCount;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    @NonNull
    public String getTrajectoryId() {
        return trajectoryId;
    }

    @NonNull
    public List<String> getUnmetRequirements() {
        return unmetRequirements;
    }
}
