/*
 * Records where a point lands on a prepared route: the segment index, the fraction along that
 * segment, the foot point, the distance from the route and the cumulative route distance at the
 * foot. The constructor throws IllegalArgumentException on a negative index, a fraction that is
 * non-finite or outside [0, 1], a null foot point, or a negative or non-finite distance.
 * RouteMatcher.project clamps the fraction and sets the cumulative distance to the vertex distance
 * plus segment length × fraction.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;

/** Immutable projection of a point onto a prepared route. */
public final class ProjectionResult {
    public final int segmentIndex;
    public final double segmentFraction;
    public final GeoPoint footPoint;
    public final double distanceToRouteMeters;
    public final double cumulativeDistanceMeters;

    public ProjectionResult(int segmentIndex, double segmentFraction, @NonNull GeoPoint footPoint,
                            double distanceToRouteMeters, double cumulativeDistanceMeters) {
        // Only the lower bound is checked, so an index beyond the route's segment count is
        // accepted here.
        if (segmentIndex < 0) {
            throw new IllegalArgumentException("segmentIndex must be non-negative");
        }
        if (!isFinite(segmentFraction) || segmentFraction < 0.0 || segmentFraction > 1.0) {
            throw new IllegalArgumentException("segmentFraction must be in [0, 1]");
        }
        if (footPoint == null) {
            throw new IllegalArgumentException("footPoint must not be null");
        }
        requireNonNegative("distanceToRouteMeters", distanceToRouteMeters);
        requireNonNegative("cumulativeDistanceMeters", cumulativeDistanceMeters);
        this.segmentIndex = segmentIndex;
        this.segmentFraction = segmentFraction;
        this.footPoint = footPoint;
        this.distanceToRouteMeters = distanceToRouteMeters;
        this.cumulativeDistanceMeters = cumulativeDistanceMeters;
    }

    public int getSegmentIndex() { return segmentIndex; }
    public double getSegmentFraction() { return segmentFraction; }
    @NonNull public GeoPoint getFootPoint() { return footPoint; }
    public double getDistanceToRouteMeters() { return distanceToRouteMeters; }
    public double getCumulativeDistanceMeters() { return cumulativeDistanceMeters; }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static void requireNonNegative(String name, double value) {
        // The finiteness test comes first because NaN fails every comparison and would slip past
        // value < 0.0.
        if (!isFinite(value) || value < 0.0) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
    }
}
