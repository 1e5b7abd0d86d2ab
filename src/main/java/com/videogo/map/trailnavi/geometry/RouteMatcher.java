/*
 * Finds the point on a prepared route nearest to a location by checking every segment. For each
 * segment it projects the point onto a flat east/north plane in metres centred on the segment
 * start, and clamps the result to the segment ends. It keeps the smallest squared distance and
 * builds a foot point and ProjectionResult only for each new best. The cumulative distance comes
 * from the route's stored lengths, not from the planar values.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;

import java.util.List;

/**
 * Projects GPS samples onto a prepared route using a local equirectangular
 * plane.
 */
public final class RouteMatcher {
    private static final double EARTH_RADIUS_METERS = 6_371_008.8;

    /** Scans every segment and returns the nearest projection. */
    @NonNull
    public static ProjectionResult project(@NonNull PreparedRoute route, @NonNull GeoPoint point) {
        if (route == null || point == null) {
            throw new IllegalArgumentException("route and point must not be null");
        }
        final List<GeoPoint> vertices = route.getPolyline();
        final List<Double> segmentLengths = route.getSegmentLengths();
        final List<Double> cumulative = route.getVertexCumulativeDistances();
        ProjectionResult best = null;
        double bestSquaredDistance = Double.POSITIVE_INFINITY;

        for (int index = 0; index < segmentLengths.size(); index++) {
            final GeoPoint start = vertices.get(index);
            final GeoPoint end = vertices.get(index + 1);
            // East offsets are scaled by the cosine of the mean latitude of both ends and the
            // point. Longitude differences are first folded to [-180, 180], so a segment crossing
            // ±180 stays short.
            final double meanLatitude = Math.toRadians((start.getLat() + end.getLat() + point.getLat()) / 3.0);
            final double endLongitude = GeoMath.normalizeLongitudeDelta(
                    end.getLng() - start.getLng());
            final double pointLongitude = GeoMath.normalizeLongitudeDelta(
                    point.getLng() - start.getLng());
            final double segmentEast = Math.toRadians(endLongitude)
                    * EARTH_RADIUS_METERS * Math.cos(meanLatitude);
            final double segmentNorth = Math.toRadians(end.getLat() - start.getLat())
                    * EARTH_RADIUS_METERS;
            final double pointEast = (Math.toRadians(pointLongitude)
                    * EARTH_RADIUS_METERS) * Math.cos(meanLatitude);
            final double pointNorth = Math.toRadians(point.getLat() - start.getLat())
                    * EARTH_RADIUS_METERS;
            final double segmentDot = segmentEast * segmentEast + segmentNorth * segmentNorth;
            // A zero-length segment would divide by zero. Fraction 0 then measures the distance
            // from its start vertex.
            final double raw = (segmentDot == 0.0)
                    ? 0.0
                    : (pointEast * segmentEast + pointNorth * segmentNorth) / segmentDot;
            // Worked example: a segment 0.001 degrees east on the equator is about 111.2 m. A
            // point 0.0005 east and 0.0001 north gives raw 0.5, a foot offset of (0, 11.1) and a
            // distance of about 11.1 m.
            final double fraction = Math.max(0.0, Math.min(1.0, raw));
            final double footEast = pointEast - segmentEast * fraction;
            final double footNorth = pointNorth - segmentNorth * fraction;
            final double squaredDistance = footEast * footEast + footNorth * footNorth;
            // Using >= keeps the earliest segment on a tie, such as a point lying exactly on a
            // shared vertex.
            if (squaredDistance >= bestSquaredDistance) {
                continue;
            }
            final GeoPoint footPoint = GeoMath.interpolate(start, end, fraction);
            best = new ProjectionResult(
                    index,
                    fraction,
                    footPoint,
                    Math.sqrt(squaredDistance),
                    cumulative.get(index) + segmentLengths.get(index) * fraction);
            bestSquaredDistance = squaredDistance;
        }
        // best stays null when the route has no segments, because any finite squared distance
        // beats positive infinity.
        if (best == null) {
            throw new IllegalArgumentException("route must contain at least one segment");
        }
        return best;
    }
}
