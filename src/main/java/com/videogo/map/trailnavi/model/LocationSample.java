/*
 * Immutable location fix. The constructor rejects a bad position, altitude or accuracy but quietly
 * zeroes a bad speed or course, and asGeoPoint turns the fix into a route-model point.
 * getLat/getLatitude and getLng/getLongitude are aliases for the same fields.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;

public final class LocationSample {
    public final double lat;
    public final double lng;
    public final double altitude;
    public final double accuracy;
    public final double speed;
    public final double course;
    public final long epochMillis;
    public final long elapsedRealtimeNanos;

    public LocationSample(
            double lat,
            double lng,
            double altitude,
            double accuracy,
            double speed,
            double course,
            long epochMillis,
            long elapsedRealtimeNanos
    ) {
        validateLatLng(lat, lng);
        if (!isFinite(altitude)) {
            throw new IllegalArgumentException("Altitude must be finite");
        }
        // An accuracy of exactly zero is rejected, as are negatives, NaN and infinities.
        if (!isFinite(accuracy) || accuracy <= 0.0) {
            throw new IllegalArgumentException("Accuracy must be finite and greater than zero");
        }
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.accuracy = accuracy;
        // Invalid speed or course values fall back to zero.
        this.speed = isFinite(speed) && speed >= 0.0 ? speed : 0.0;
        // The course range is half-open: 359.9 is kept, while 360 and -5 both become 0.
        this.course = isFinite(course) && course >= 0.0 && course < 360.0 ? course : 0.0;
        this.epochMillis = epochMillis;
        // Neither timestamp is range-checked.
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static void validateLatLng(double lat, double lng) {
        if (!isFinite(lat) || !isFinite(lng) || lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) {
            throw new IllegalArgumentException("Latitude must be in [-90, 90] and longitude in [-180, 180]");
        }
    }

    /**
     * Marks the altitude as present and uses epochMillis as the timestamp; accuracy, speed, course
     * and elapsedRealtimeNanos are not carried over.
     */
    @NonNull
    public GeoPoint asGeoPoint() {
        return new GeoPoint(lat, lng, altitude, true, epochMillis);
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getCourse() {
        return course;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }

    public long getEpochMillis() {
        return epochMillis;
    }

    public double getLat() {
        return lat;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLongitude() {
        return lng;
    }

    public double getSpeed() {
        return speed;
    }
}
