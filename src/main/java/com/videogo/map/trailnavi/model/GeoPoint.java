/*
 * Immutable latitude/longitude point with an optional altitude and a timestamp; the constructor
 * rejects out-of-range or non-finite coordinates, and every getter returns a stored field
 * unchanged.
 */
package com.videogo.map.trailnavi.model;

public final class GeoPoint {
    public final double lat;
    public final double lng;
    public final double altitude;
    public final boolean altitudePresent;
    public final long timestampMillis;

    public GeoPoint(double lat, double lng, double altitude, boolean altitudePresent, long timestampMillis) {
        validateLatLng(lat, lng);
        // Altitude must be finite even when altitudePresent is false, so only hasAltitude tells
        // whether the value means anything. The timestamp is not checked.
        if (!isFinite(altitude)) {
            throw new IllegalArgumentException("Altitude must be finite");
        }
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.altitudePresent = altitudePresent;
        this.timestampMillis = timestampMillis;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Both bounds are inclusive, so 90 and -180 are accepted.
     */
    public static void validateLatLng(double lat, double lng) {
        if (!isFinite(lat) || !isFinite(lng) || lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) {
            throw new IllegalArgumentException("Latitude must be in [-90, 90] and longitude in [-180, 180]");
        }
    }

    public double getAltitude() {
        return altitude;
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

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public boolean hasAltitude() {
        return altitudePresent;
    }
}
