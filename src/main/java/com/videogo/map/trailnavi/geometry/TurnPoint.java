/*
 * Immutable record of one detected turn: the vertex, its distance along the route, a direction
 * label and a signed angle, all checked once in the constructor.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;

public final class TurnPoint {
    public static final String DIRECTION_LEFT = "left";
    public static final String DIRECTION_RIGHT = "right";
    public static final String DIRECTION_STRAIGHT = "straight";

    public final GeoPoint point;
    public final double distanceMeters;
    public final String direction;
    public final double turnAngleDegrees;

    /**
     * Rejects a negative or non-finite distance and an angle outside [-180, 180]. direction must
     * equal one of the three constants, so a null direction fails that check and is reported as
     * "Unknown turn direction: null".
     */
    public TurnPoint(@NonNull GeoPoint point, double distanceMeters, @NonNull String direction, double turnAngleDegrees) {
        if (point == null) {
            throw new IllegalArgumentException("point must not be null");
        }
        if (!isFinite(distanceMeters) || distanceMeters < 0.0) {
            throw new IllegalArgumentException("distanceMeters must be finite and non-negative");
        }
        if (!DIRECTION_LEFT.equals(direction) && !DIRECTION_RIGHT.equals(direction) && !DIRECTION_STRAIGHT.equals(direction)) {
            throw new IllegalArgumentException("Unknown turn direction: " + direction);
        }
        if (!isFinite(turnAngleDegrees) || turnAngleDegrees < -180.0 || turnAngleDegrees > 180.0) {
            throw new IllegalArgumentException("turnAngleDegrees must be in [-180, 180]");
        }
        this.point = point;
        this.distanceMeters = distanceMeters;
        this.direction = direction;
        this.turnAngleDegrees = turnAngleDegrees;
    }

    /**
     * Same check as Double.isFinite, written with isNaN and isInfinite.
     */
    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    @NonNull
    public String getDirection() {
        return direction;
    }

    public double getDistanceMeters() {
        return distanceMeters;
    }

    @NonNull
    public GeoPoint getPoint() {
        return point;
    }

    public double getTurnAngleDegrees() {
        return turnAngleDegrees;
    }
}
