/*
 * Immutable route metadata: a required id and name plus optional numeric totals and per-segment
 * point counts. The constructors validate and normalise each optional value through freezeNumber
 * and freezeSegmentPointCounts. The getters return the stored values, so null means absent.
 */
package com.videogo.map.trailnavi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteInfo {
    public final String routeId;
    public final String name;
    @Nullable
    private final Number pointCount;
    @Nullable
    private final Number totalDistance;
    @Nullable
    private final Number totalAscent;
    @Nullable
    private final Number totalDescent;
    @Nullable
    private final List<Integer> segmentPointCounts;

    /**
     * Builds a route with no segment point counts, so that getter returns null.
     */
    public RouteInfo(@NonNull String routeId, @NonNull String name,
                     @Nullable Number pointCount, @Nullable Number totalDistance,
                     @Nullable Number totalAscent, @Nullable Number totalDescent) {
        this(routeId, name, pointCount, totalDistance, totalAscent, totalDescent, null);
    }

    public RouteInfo(@NonNull String routeId, @NonNull String name,
                     @Nullable Number pointCount, @Nullable Number totalDistance,
                     @Nullable Number totalAscent, @Nullable Number totalDescent,
                     @Nullable List<Integer> segmentPointCounts) {
        // The id must contain non-whitespace text, while the name only has to be non-null, so an
        // empty name is accepted.
        if (routeId == null || routeId.trim().isEmpty()) {
            throw new IllegalArgumentException("routeId must not be empty");
        }
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        this.routeId = routeId;
        this.name = name;
        this.pointCount = freezeNumber("pointCount", pointCount);
        this.totalDistance = freezeNumber("totalDistance", totalDistance);
        this.totalAscent = freezeNumber("totalAscent", totalAscent);
        this.totalDescent = freezeNumber("totalDescent", totalDescent);
        this.segmentPointCounts = freezeSegmentPointCounts(segmentPointCounts);
    }

    /**
     * Null stays null. Any other Number is turned into a double and returned boxed as a Double, so
     * an Integer 42 comes back as 42.0 from the getter, and a long above 2^53 may lose precision.
     * NaN or infinite values throw with the field name.
     */
    @Nullable
    private static Number freezeNumber(String field, @Nullable Number value) {
        if (value == null) {
            return null;
        }
        double numeric = value.doubleValue();
        if (Double.isNaN(numeric) || Double.isInfinite(numeric)) {
            throw new IllegalArgumentException(field + " must be finite when present");
        }
        return numeric;
    }

    /**
     * Null stays null, but an empty list throws, and each entry must be non-null and at least 2.
     * Values go into a new unmodifiable list, so later changes to the caller's list do not reach
     * this object. The counts are not compared with pointCount.
     */
    @Nullable
    private static List<Integer> freezeSegmentPointCounts(@Nullable List<Integer> counts) {
        if (counts == null) {
            return null;
        }
        if (counts.isEmpty()) {
            throw new IllegalArgumentException("segmentPointCounts must not be empty");
        }
        ArrayList<Integer> copy = new ArrayList<>(counts.size());
        for (Integer count : counts) {
            if (count == null || count.intValue() < 2) {
                throw new IllegalArgumentException("segmentPointCounts must contain integers of at least two");
            }
            copy.add(count.intValue());
        }
        return Collections.unmodifiableList(copy);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public Number getPointCount() {
        return pointCount;
    }

    @NonNull
    public String getRouteId() {
        return routeId;
    }

    @Nullable
    public List<Integer> getSegmentPointCounts() {
        return segmentPointCounts;
    }

    @Nullable
    public Number getTotalAscent() {
        return totalAscent;
    }

    @Nullable
    public Number getTotalDescent() {
        return totalDescent;
    }

    @Nullable
    public Number getTotalDistance() {
        return totalDistance;
    }
}
