/*
 * Provides static helpers on GeoPoint latitude and longitude in degrees: distance, initial
 * bearing, signed turn angle, compass text, distance text and interpolation. Distance is delegated
 * to TrajectoryCoordinateConverter. A null point or a non-finite number raises
 * IllegalArgumentException. The normalize helpers fold angles into fixed ranges so that values
 * across the ±180 meridian compare correctly.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trajectory.location.TrajectoryCoordinateConverter;

/**
 * Small WGS84 geometry helpers.
 */
public final class GeoMath {
    /**
     * Eight 45-degree sectors, clockwise from north. bearingText indexes this array directly, so
     * the order must match its arithmetic.
     */
    public static final String[] bearingNames = new String[]{
            "北", "东北", "东", "东南", "南", "西南", "西", "西北"
    };

    public static double distanceMeters(@NonNull GeoPoint a, @NonNull GeoPoint b) {
        requirePoint(a, "from");
        requirePoint(b, "to");
        return TrajectoryCoordinateConverter.distanceMeters(a.getLat(), a.getLng(), b.getLat(), b.getLng());
    }

    public static double initialBearingDegrees(@NonNull GeoPoint from, @NonNull GeoPoint to) {
        requirePoint(from, "from");
        requirePoint(to, "to");
        final double lat1 = Math.toRadians(from.getLat());
        final double lat2 = Math.toRadians(to.getLat());
        final double lonDelta = Math.toRadians(to.getLng() - from.getLng());
        final double y = Math.sin(lonDelta) * Math.cos(lat2);
        final double x = Math.cos(lat1) * Math.sin(lat2)
                - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lonDelta);
        if (x == 0.0 && y == 0.0) {
            return 0.0;
        }
        // atan2 yields (-180, 180] degrees, and normalize360 maps that to [0, 360). For example,
        // -90 becomes 270.
        return normalize360(Math.toDegrees(Math.atan2(y, x)));
    }

    public static double signedTurnDegrees(double fromBearingDegrees, double toBearingDegrees) {
        requireFinite("fromBearing", fromBearingDegrees);
        requireFinite("toBearing", toBearingDegrees);
        // Worked example: from 350 to 10 gives 10 - 350 = -340, which is <= -180 and so becomes
        // 20, clockwise. From 10 to 350 gives 340, which becomes -20. The result lies in (-180,
        // 180].
        double delta = normalize360(toBearingDegrees) - normalize360(fromBearingDegrees);
        if (delta <= -180.0) {
            delta += 360.0;
        } else if (delta > 180.0) {
            delta -= 360.0;
        }
        return delta;
    }

    @NonNull
    public static String bearingText(double bearingDegrees) {
        requireFinite("bearingDegrees", bearingDegrees);
        // Adding 22.5 centres each sector on its direction. For 350, floor(372.5 / 45) = 8, and
        // the modulo wraps 8 back to index 0, north.
        int index = (int) Math.floor((normalize360(bearingDegrees) + 22.5) / 45.0);
        return bearingNames[index % bearingNames.length];
    }

    @NonNull
    public static String formatDistance(double meters) {
        if (!isFinite(meters) || meters < 0.0) {
            throw new IllegalArgumentException("distanceMeters must be finite and non-negative");
        }
        if (meters < 1000.0) {
            return Math.round(meters) + "米";
        }
        // Rounds to one decimal of a kilometre: 1234 gives round(12.34) = 12, then 1.2. A whole
        // result such as 2000 gives 2.0, which is printed without the decimal.
        final double kilometers = Math.round(meters / 100.0) / 10.0;
        if (kilometers == Math.rint(kilometers)) {
            return ((long) kilometers) + "公里";
        }
        return kilometers + "公里";
    }

    @NonNull
    public static GeoPoint interpolate(@NonNull GeoPoint start, @NonNull GeoPoint end, double fraction) {
        requirePoint(start, "start");
        requirePoint(end, "end");
        if (!isFinite(fraction) || fraction < 0.0 || fraction > 1.0) {
            throw new IllegalArgumentException("fraction must be finite and in [0, 1]");
        }
        final double lat = lerp(start.getLat(), end.getLat(), fraction);
        // Longitude moves the shorter way round. From 179 to -179 the delta -358 becomes 2, so the
        // halfway point is 180 rather than 0.
        final double lng = normalizeLongitude(start.getLng()
                + normalizeLongitudeDelta(end.getLng() - start.getLng()) * fraction);
        // Altitude is interpolated even when an end has none. The returned flag is true only if
        // both ends report altitude.
        final double altitude = lerp(start.getAltitude(), end.getAltitude(), fraction);
        final long timestamp = start.getTimestampMillis() + Math.round(
                ((double) end.getTimestampMillis() - start.getTimestampMillis()) * fraction);
        return new GeoPoint(
                lat,
                lng,
                altitude,
                start.hasAltitude() && end.hasAltitude(),
                timestamp);
    }

    public static void requirePoint(GeoPoint point, String name) {
        if (point == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void requireFinite(String name, double value) {
        if (!isFinite(value)) {
            throw new IllegalArgumentException(name + " must be finite");
        }
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static double normalize360(double degrees) {
        // Java's % keeps the sign of the dividend, so negative results are shifted up; for
        // example, -30 becomes 330.
        double out = degrees % 360.0;
        if (out < 0.0) {
            out += 360.0;
        }
        return out;
    }

    /**
     * Folds into [-180, 180]; for example, 190 becomes -170 and -190 becomes 170.
     */
    public static double normalizeLongitudeDelta(double degrees) {
        double out = degrees % 360.0;
        if (out > 180.0) {
            out -= 360.0;
        } else if (out < -180.0) {
            out += 360.0;
        }
        return out;
    }

    public static double normalizeLongitude(double degrees) {
        double out = degrees % 360.0;
        if (out > 180.0) {
            out -= 360.0;
        } else if (out < -180.0) {
            out += 360.0;
        }
        return out;
    }

    public static double lerp(double start, double end, double fraction) {
        return start + (end - start) * fraction;
    }
}
