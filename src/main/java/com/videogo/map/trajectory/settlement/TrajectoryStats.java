/*
 * Immutable holder for a trajectory's detail statistics. It is filled once through the constructor
 * and read through getters, and the values that cannot be null are also exposed as public final
 * fields.
 */
package com.videogo.map.trajectory.settlement;

import androidx.annotation.Nullable;

/**
 * 轨迹详情统计数据。
 */
public final class TrajectoryStats {

    /**
     * Null means no value; it can only be read through the nullable getter.
     */
    @Nullable
    private final Double highestAltitude;

    @Nullable
    private final Double lowestAltitude;

    public final double climbHeight;
    public final double declineHeight;

    /**
     * Null means no value; it can only be read through getMaxSpeed.
     */
    @Nullable
    private final Double maxSpeed;
    public final double climbDistance;
    public final double flatDistance;
    public final double downhillDistance;
    /**
     * Proportions are stored as passed; nothing here checks them against the distances above or
     * makes them add up to a whole.
     */
    public final double climbDistanceProportion;
    public final double flatDistanceProportion;
    public final double downhillDistanceProportion;
    public final int calories;

    /**
     * Stores every argument as given, with no validation. Most parameters are adjacent doubles, so
     * swapping two of them still compiles; call sites must keep this exact order.
     */
    public TrajectoryStats(
            @Nullable Double highestAltitude,
            @Nullable Double lowestAltitude,
            double climbHeight,
            double declineHeight,
            @Nullable Double maxSpeed,
            double climbDistance,
            double flatDistance,
            double downhillDistance,
            double climbDistanceProportion,
            double flatDistanceProportion,
            double downhillDistanceProportion,
            int calories
    ) {
        this.highestAltitude = highestAltitude;
        this.lowestAltitude = lowestAltitude;
        this.climbHeight = climbHeight;
        this.declineHeight = declineHeight;
        this.maxSpeed = maxSpeed;
        this.climbDistance = climbDistance;
        this.flatDistance = flatDistance;
        this.downhillDistance = downhillDistance;
        this.climbDistanceProportion = climbDistanceProportion;
        this.flatDistanceProportion = flatDistanceProportion;
        this.downhillDistanceProportion = downhillDistanceProportion;
        this.calories = calories;
    }

    public int getCalories() {
        return calories;
    }

    public double getClimbDistance() {
        return climbDistance;
    }

    public double getClimbDistanceProportion() {
        return climbDistanceProportion;
    }

    public double getClimbHeight() {
        return climbHeight;
    }

    public double getDeclineHeight() {
        return declineHeight;
    }

    public double getDownhillDistance() {
        return downhillDistance;
    }

    public double getDownhillDistanceProportion() {
        return downhillDistanceProportion;
    }

    public double getFlatDistance() {
        return flatDistance;
    }

    public double getFlatDistanceProportion() {
        return flatDistanceProportion;
    }

    /**
     * May return null; callers must check before unboxing to double.
     */
    @Nullable
    public Double getHighestAltitude() {
        return highestAltitude;
    }

    @Nullable
    public Double getLowestAltitude() {
        return lowestAltitude;
    }

    @Nullable
    public Double getMaxSpeed() {
        return maxSpeed;
    }
}
