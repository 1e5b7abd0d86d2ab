/*
 * Holds a route ready for matching: polyline vertices, segment lengths, the cumulative distance at
 * each vertex, total length, turn points and projected marks, plus loop and direction flags. The
 * constructor copies every list into an unmodifiable list, so later changes to the caller's lists
 * do not show here, although the elements are shared. The segment count is segmentLengths.size().
 * For every segment index, RouteMatcher reads polyline vertex index + 1 and the cumulative
 * distance at index. The polyline must therefore be longer than segmentLengths, and the cumulative
 * list at least as long.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.RouteMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Immutable prepared route polyline with segment distances, turn points and projected marks. */
public final class PreparedRoute {
    public final int originalPointCount;
    public final List<GeoPoint> polyline;
    public final List<Double> segmentLengths;
    public final List<Double> vertexCumulativeDistances;
    public final double totalDistanceMeters;
    public final List<TurnPoint> turnPoints;
    public final List<ProjectedMark> projectedMarks;
    public final boolean loop;
    public final boolean reversed;

    public PreparedRoute(int originalPointCount, List<GeoPoint> polyline,
                  List<Double> segmentLengths,
                  List<Double> vertexCumulativeDistances, double totalDistanceMeters,
                  List<TurnPoint> turnPoints,
                  List<ProjectedMark> projectedMarks, boolean loop, boolean reversed) {
        this.originalPointCount = originalPointCount;
        this.polyline = unmodifiableCopy(polyline);
        this.segmentLengths = unmodifiableCopy(segmentLengths);
        this.vertexCumulativeDistances = unmodifiableCopy(vertexCumulativeDistances);
        this.totalDistanceMeters = totalDistanceMeters;
        this.turnPoints = unmodifiableCopy(turnPoints);
        this.projectedMarks = unmodifiableCopy(projectedMarks);
        this.loop = loop;
        this.reversed = reversed;
    }

    @NonNull
    public List<GeoPoint> getPolyline() { return polyline; }
    @NonNull public List<Double> getSegmentLengths() { return segmentLengths; }
    @NonNull public List<Double> getVertexCumulativeDistances() { return vertexCumulativeDistances; }
    public double getTotalDistanceMeters() { return totalDistanceMeters; }
    @NonNull public List<TurnPoint> getTurnPoints() { return turnPoints; }
    @NonNull public List<ProjectedMark> getProjectedMarks() { return projectedMarks; }
    public int getOriginalPointCount() { return originalPointCount; }
    public boolean isLoop() { return loop; }
    public boolean isReversed() { return reversed; }
    public int getSegmentCount() { return segmentLengths.size(); }

    /** Rebuilds the route for the opposite travel direction. */
    @NonNull
    public PreparedRoute reversed() {
        // Reversing a copy leaves this route's unmodifiable polyline untouched.
        final List<GeoPoint> reverse = new ArrayList<>(polyline);
        Collections.reverse(reverse);
        final List<RouteMark> marks = new ArrayList<>(projectedMarks.size());
        for (ProjectedMark projectedMark : projectedMarks) {
            // Only the raw RouteMark objects are passed on. The distances projected for the
            // current direction are dropped.
            marks.add(projectedMark.getMark());
        }
        // The direction flag is flipped, so reversing twice restores the original flag.
        // originalPointCount carries over unchanged.
        return RoutePreprocessor.buildPreparedRoute(
                reverse, marks, originalPointCount, !reversed);
    }

    /** Returns an unmodifiable copy of the given list. */
    public static <T> List<T> unmodifiableCopy(List<T> values) {
        // Copying first means a null list throws NullPointerException from the ArrayList
        // constructor.
        return Collections.unmodifiableList(new ArrayList<>(values));
    }
}
