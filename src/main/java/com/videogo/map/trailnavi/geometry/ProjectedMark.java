/*
 * Pairs a RouteMark with two distances, routeDistanceMeters and offRouteMeters. The constructor
 * rejects a null mark, or any distance that is NaN, infinite or negative, with
 * IllegalArgumentException, and zero is accepted. PreparedRoute.reversed reads back only the mark
 * and drops both distances.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.RouteMark;

/** Projected route mark and its off-route distance. */
public final class ProjectedMark {
    public final RouteMark mark;
    public final double routeDistanceMeters;
    public final double offRouteMeters;

    public ProjectedMark(@NonNull RouteMark mark, double routeDistanceMeters, double offRouteMeters) {
        if (mark == null) {
            throw new IllegalArgumentException("mark must not be null");
        }
        requireNonNegative("routeDistanceMeters", routeDistanceMeters);
        requireNonNegative("offRouteMeters", offRouteMeters);
        this.mark = mark;
        this.routeDistanceMeters = routeDistanceMeters;
        this.offRouteMeters = offRouteMeters;
    }

    @NonNull public RouteMark getMark() { return mark; }
    public double getRouteDistanceMeters() { return routeDistanceMeters; }
    public double getOffRouteMeters() { return offRouteMeters; }

    /**
     * NaN and infinity are tested explicitly because NaN < 0.0 is false, so NaN would otherwise
     * pass.
     */
    public static void requireNonNegative(String name, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || value < 0.0) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
    }
}
