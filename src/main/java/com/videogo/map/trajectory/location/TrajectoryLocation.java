/*
 * Immutable record of one sampled location fix, exposed both as public final fields and through
 * matching getters. The two shorter constructors forward to the full one and fill verticalAccuracy
 * with VERTICAL_ACCURACY_UNKNOWN. They differ only in whether timestampMs is passed in or derived
 * from timestamp as seconds. No field is validated, so range and coordinate-system checks fall to
 * whoever builds the instance.
 */
package com.videogo.map.trajectory.location;

import androidx.annotation.NonNull;

/**
 * 单个轨迹采点定位结果。
 */
public final class TrajectoryLocation {

    /**
     * Sentinel for a missing vertical accuracy; compare against this constant rather than against
     * zero.
     */
    public static final double VERTICAL_ACCURACY_UNKNOWN = -1D;
    /**
     * Value for coordinateType; the constructors accept any string, not only this one.
     */
    public static final String COORDINATE_TYPE_WGS84 = "wgs84";

    public final double latitude;
    public final double longitude;
    public final double altitude;
    /**
     * Float precision, like speed and bearing, while the position values and vertical accuracy are
     * double.
     */
    public final float accuracy;
    public final double verticalAccuracy;
    public final float speed;
    public final float bearing;
    /**
     * The first constructor treats timestamp as seconds and multiplies it by 1000 for timestampMs;
     * the other constructors store both values as given, so they need not agree.
     */
    public final long timestamp;
    public final long timestampMs;
    public final long elapsedRealtimeNanos;
    public final int locationType;
    @NonNull
    private final String coordinateType;

    /**
     * Ten-parameter form, where timestampMs is derived; passing one more long selects the
     * eleven-parameter form instead.
     */
    public TrajectoryLocation(
            double latitude,
            double longitude,
            double altitude,
            float accuracy,
            float speed,
            float bearing,
            long timestamp,
            long elapsedRealtimeNanos,
            int locationType,
            @NonNull String coordinateType) {
        // Example: timestamp 12 becomes timestampMs 12000. The multiplication is plain long
        // arithmetic, so values above Long.MAX_VALUE / 1000 wrap around.
        this(
                latitude,
                longitude,
                altitude,
                accuracy,
                VERTICAL_ACCURACY_UNKNOWN,
                speed,
                bearing,
                timestamp,
                timestamp * 1000L,
                elapsedRealtimeNanos,
                locationType,
                coordinateType);
    }

    public TrajectoryLocation(
            double latitude,
            double longitude,
            double altitude,
            float accuracy,
            float speed,
            float bearing,
            long timestamp,
            long timestampMs,
            long elapsedRealtimeNanos,
            int locationType,
            @NonNull String coordinateType) {
        // Keeps timestamp and timestampMs independent; only verticalAccuracy is defaulted.
        this(
                latitude,
                longitude,
                altitude,
                accuracy,
                VERTICAL_ACCURACY_UNKNOWN,
                speed,
                bearing,
                timestamp,
                timestampMs,
                elapsedRealtimeNanos,
                locationType,
                coordinateType);
    }

    public TrajectoryLocation(
            double latitude,
            double longitude,
            double altitude,
            float accuracy,
            double verticalAccuracy,
            float speed,
            float bearing,
            long timestamp,
            long timestampMs,
            long elapsedRealtimeNanos,
            int locationType,
            @NonNull String coordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.timestamp = timestamp;
        this.timestampMs = timestampMs;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.locationType = locationType;
        this.coordinateType = coordinateType;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getAccuracy() { return accuracy; }
    /** 垂直精度；未提供时为 {@link #VERTICAL_ACCURACY_UNKNOWN}。 */
    public double getVerticalAccuracy() { return verticalAccuracy; }
    public float getSpeed() { return speed; }
    public float getBearing() { return bearing; }
    public long getTimestamp() { return timestamp; }
    /** 毫秒时间戳；未单独提供时由秒级时间戳换算，丢失秒以下精度。 */
    public long getTimestampMs() { return timestampMs; }
    public long getElapsedRealtimeNanos() { return elapsedRealtimeNanos; }
    public int getLocationType() { return locationType; }
    @NonNull
    public String getCoordinateType() { return coordinateType; }
}
