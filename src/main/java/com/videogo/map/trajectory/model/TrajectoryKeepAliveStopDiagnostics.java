/*
 * Immutable record of when a keep-alive stop happened, paired with optional snapshots of the last
 * persisted point and the latest raw point. Either snapshot may be null, and each snapshot stores
 * its position, time and optional accuracy exactly as given.
 */
package com.videogo.map.trajectory.model;

import androidx.annotation.Nullable;

public final class TrajectoryKeepAliveStopDiagnostics {
    public final long stopAtMs;

    @Nullable
    private final PointSnapshot lastPersistedPoint;

    @Nullable
    private final PointSnapshot latestRawPoint;

    public TrajectoryKeepAliveStopDiagnostics(long stopAtMs,
                                              @Nullable PointSnapshot lastPersistedPoint,
                                              @Nullable PointSnapshot latestRawPoint) {
        this.stopAtMs = stopAtMs;
        this.lastPersistedPoint = lastPersistedPoint;
        this.latestRawPoint = latestRawPoint;
    }

    @Nullable
    public PointSnapshot getLastPersistedPoint() {
        return lastPersistedPoint;
    }

    @Nullable
    public PointSnapshot getLatestRawPoint() {
        return latestRawPoint;
    }

    public long getStopAtMs() {
        return stopAtMs;
    }

    public static final class PointSnapshot {
        /**
         * Boxed so it can be null when no accuracy is known; unboxing a null into a float throws
         * NullPointerException.
         */
        @Nullable
        private final Float accuracyMeters;

        public final double latitude;

        public final double longitude;

        /**
         * Stored as given, like stopAtMs; nothing here compares the two times.
         */
        public final long timestampMs;

        public PointSnapshot(double latitude,
                             double longitude,
                             long timestampMs,
                             @Nullable Float accuracyMeters) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestampMs = timestampMs;
            this.accuracyMeters = accuracyMeters;
        }

        @Nullable
        public Float getAccuracyMeters() {
            return accuracyMeters;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getTimestampMs() {
            return timestampMs;
        }
    }
}
