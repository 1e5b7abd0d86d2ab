/*
 * Immutable location sample carrying position, accuracy, motion, timing, coordinate type, optional
 * satellite count and a replay flag. Every constructor delegates to the full thirteen-argument
 * one, which stores each value as given with no range or null checks. The shorter forms fill in
 * VERTICAL_ACCURACY_UNKNOWN for vertical accuracy, null for the satellite count when it is not a
 * parameter, and false for replay when it is not a parameter. Values are read either through the
 * public final fields or through the matching getters; coordinateType and satelliteCount are
 * reachable only through getters.
 */
package com.videogo.map.location.shared;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable location value.
 */
public final class SharedLocationFix {
    /**
     * No constructor compares coordinateType against this constant; callers pass it explicitly.
     */
    public static final String COORDINATE_TYPE_WGS84 = "wgs84";

    /**
     * Sentinel filled in by the three shorter constructors; only the full constructor can set a
     * real vertical accuracy.
     */
    public static final double VERTICAL_ACCURACY_UNKNOWN = -1.0;

    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final float accuracy;
    public final double verticalAccuracy;
    public final float speed;
    public final float bearing;
    public final long timestampMillis;
    public final long elapsedRealtimeNanos;
    public final int locationType;
    private final @NonNull String coordinateType;
    /**
     * Boxed so that null can mean no count was supplied; the shortest constructor always stores
     * null.
     */
    private final @Nullable Integer satelliteCount;
    /**
     * Stays false unless one of the two longest constructors is given true.
     */
    public final boolean replay;

    /**
     * Shortest form: no satellite count, not a replay, vertical accuracy unknown.
     */
    public SharedLocationFix(double latitude, double longitude, double altitude, float accuracy,
            float speed, float bearing, long timestampMillis, long elapsedRealtimeNanos, int locationType,
            @NonNull String coordinateType) {
        this(latitude, longitude, altitude, accuracy, VERTICAL_ACCURACY_UNKNOWN, speed,
                bearing, timestampMillis, elapsedRealtimeNanos, locationType, null, coordinateType, false);
    }

    /**
     * Same as the shortest form but keeps the caller's satellite count, which may itself be null.
     */
    public SharedLocationFix(double latitude, double longitude, double altitude, float accuracy,
            float speed, float bearing, long timestampMillis, long elapsedRealtimeNanos, int locationType,
            @Nullable Integer satelliteCount, @NonNull String coordinateType) {
        this(latitude, longitude, altitude, accuracy, VERTICAL_ACCURACY_UNKNOWN, speed,
                bearing, timestampMillis, elapsedRealtimeNanos, locationType, satelliteCount, coordinateType, false);
    }

    /**
     * Takes the replay flag but, unlike the full form, still records vertical accuracy as unknown.
     */
    public SharedLocationFix(double latitude, double longitude, double altitude, float accuracy,
            float speed, float bearing, long timestampMillis, long elapsedRealtimeNanos, int locationType,
            @Nullable Integer satelliteCount, @NonNull String coordinateType, boolean isReplay) {
        this(latitude, longitude, altitude, accuracy, VERTICAL_ACCURACY_UNKNOWN, speed,
                bearing, timestampMillis, elapsedRealtimeNanos, locationType, satelliteCount, coordinateType,
                isReplay);
    }

    /**
     * Canonical constructor that all others end in; the only one where verticalAccuracy comes from
     * the caller.
     */
    public SharedLocationFix(double latitude, double longitude, double altitude, float accuracy,
            double verticalAccuracy, float speed, float bearing, long timestampMillis, long elapsedRealtimeNanos,
            int locationType, @Nullable Integer satelliteCount, @NonNull String coordinateType, boolean isReplay) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.timestampMillis = timestampMillis;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.locationType = locationType;
        this.satelliteCount = satelliteCount;
        this.coordinateType = coordinateType;
        this.replay = isReplay;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public @NonNull String getCoordinateType() {
        return coordinateType;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * May return null; callers must handle the missing-count case.
     */
    public @Nullable Integer getSatelliteCount() {
        return satelliteCount;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    /**
     * Returns VERTICAL_ACCURACY_UNKNOWN (-1.0) for fixes built by any constructor but the full
     * one.
     */
    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public boolean isReplay() {
        return replay;
    }
}
