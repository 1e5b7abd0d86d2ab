/*
 * Turns raw route points and marks into a PreparedRoute. prepare forwards to buildPreparedRoute,
 * which drops near-duplicate points and then adds up per-segment and running distances from
 * GeoMath.distanceMeters. Those running distances feed detectTurnPoints. The route is then built
 * twice: once without marks, so projectMarks can match each mark against its geometry through
 * RouteMatcher, and again with the sorted marks that lie within 100 m. All members are static and
 * keep no state between calls.
 */
package com.videogo.map.trailnavi.geometry;

import androidx.annotation.NonNull;

import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.RouteMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RoutePreprocessor {
    /**
     * Only interior vertices are visited, so fewer than three points yield no turns. cumulative
     * must be indexed like points, because cumulative.get(i) gives each turn's distance.
     */
    public static ArrayList<TurnPoint> detectTurnPoints(List<GeoPoint> points, List<Double> cumulative) {
        ArrayList<TurnPoint> turns = new ArrayList<>();
        for (int i = 1; i < points.size() - 1; i++) {
            double inboundBearing = GeoMath.initialBearingDegrees(points.get(i - 1), points.get(i));
            double outboundBearing = GeoMath.initialBearingDegrees(points.get(i), points.get(i + 1));
            double turnAngle = GeoMath.signedTurnDegrees(inboundBearing, outboundBearing);
            // Vertices whose absolute turn angle is under 30 are skipped. For example, 20 is
            // dropped, 45 becomes a right turn and -45 a left turn.
            if (Math.abs(turnAngle) < 30.0) continue;
            String direction = TurnPoint.DIRECTION_STRAIGHT;
            if (turnAngle > 0.0) direction = TurnPoint.DIRECTION_RIGHT;
            else if (turnAngle < 0.0) direction = TurnPoint.DIRECTION_LEFT;
            turns.add(new TurnPoint(points.get(i), cumulative.get(i), direction, turnAngle));
        }
        return turns;
    }

    public static PreparedRoute buildPreparedRoute(List<GeoPoint> originalCoordinates, List<RouteMark> marks, int originalPointCount, boolean forward) {
        ArrayList<GeoPoint> coordinates = removeDuplicatePoints(originalCoordinates);
        if (coordinates.size() < 2) {
            throw new IllegalArgumentException("Route must contain at least two distinct points");
        }
        // For n kept points there are n - 1 segment lengths and n running totals starting at 0, so
        // cumulative.get(i) is the distance from the start to point i.
        ArrayList<Double> segmentDistances = new ArrayList<>(coordinates.size() - 1);
        ArrayList<Double> cumulative = new ArrayList<>(coordinates.size());
        cumulative.add(0.0);
        double total = 0.0;
        for (int i = 0; i < coordinates.size() - 1; i++) {
            double segment = GeoMath.distanceMeters(coordinates.get(i), coordinates.get(i + 1));
            segmentDistances.add(segment);
            total += segment;
            cumulative.add(total);
        }
        // The negated comparison rejects a NaN total as well as zero.
        if (!(total > 0.0)) {
            throw new IllegalArgumentException("Route total distance must be greater than zero");
        }
        ArrayList<TurnPoint> turns = detectTurnPoints(coordinates, cumulative);
        // A route counts as a loop when its ends lie within 2% of its length, clamped to [30, 100] m.
        double loopThreshold = Math.max(30.0, Math.min(100.0, total * 0.02));
        // For example, a 1,000 m route gives 20, which is raised to 30 m; 3,000 m gives 60 m;
        // 10,000 m gives 200, which is capped at 100 m.
        boolean isLoop = GeoMath.distanceMeters(coordinates.get(0), coordinates.get(coordinates.size() - 1)) <= loopThreshold;
        // This instance only gives projectMarks geometry to project against and is dropped once
        // the marks are placed.
        PreparedRoute routeWithoutMarks = new PreparedRoute(
                originalPointCount,
                coordinates,
                segmentDistances,
                cumulative,
                total,
                turns,
                Collections.emptyList(),
                isLoop,
                forward
        );
        ArrayList<ProjectedMark> projectedMarks = projectMarks(routeWithoutMarks, marks);
        return new PreparedRoute(
                originalPointCount,
                coordinates,
                segmentDistances,
                cumulative,
                total,
                turns,
                projectedMarks,
                isLoop,
                forward
        );
    }

    /**
     * An empty marks list gives an empty result. Marks farther than 100 m from the route are
     * silently left out, and a null element aborts the whole call.
     */
    public static ArrayList<ProjectedMark> projectMarks(PreparedRoute route, List<RouteMark> marks) {
        ArrayList<ProjectedMark> projectedMarks = new ArrayList<>();
        for (RouteMark mark : marks) {
            if (mark == null) {
                throw new IllegalArgumentException("marks must not contain null");
            }
            ProjectionResult projection = RouteMatcher.project(route, mark.getPoint());
            if (projection.getDistanceToRouteMeters() <= 100.0) {
                projectedMarks.add(new ProjectedMark(
                        mark,
                        projection.getCumulativeDistanceMeters(),
                        projection.getDistanceToRouteMeters()
                ));
            }
        }
        // Sorts ascending by distance along the route. Collections.sort is stable, so marks at the
        // same distance keep their input order.
        Collections.sort(projectedMarks, new Comparator<ProjectedMark>() {
            @Override
            public int compare(ProjectedMark left, ProjectedMark right) {
                return Double.compare(left.getRouteDistanceMeters(), right.getRouteDistanceMeters());
            }
        });
        return projectedMarks;
    }

    /**
     * Each point is compared with the last point kept, not the last one read, so tiny steps are
     * kept once they reach 1 cm from the last kept point. The first point is always kept, and an
     * empty list stays empty.
     */
    public static ArrayList<GeoPoint> removeDuplicatePoints(List<GeoPoint> originalPoints) {
        ArrayList<GeoPoint> points = new ArrayList<>(originalPoints.size());
        for (GeoPoint point : originalPoints) {
            if (point == null) {
                throw new IllegalArgumentException("points must not contain null");
            }
            // Points closer than 1 cm to the previous kept point are dropped.
            if (points.isEmpty() || GeoMath.distanceMeters(points.get(points.size() - 1), point) >= 0.01) {
                points.add(point);
            }
        }
        return points;
    }

    @NonNull
    public static PreparedRoute prepare(@NonNull List<GeoPoint> points, @NonNull List<RouteMark> marks) {
        // The @NonNull annotations are not enforced at run time, hence the explicit check.
        if (points == null || marks == null) {
            throw new IllegalArgumentException("points and marks must not be null");
        }
        // The recorded point count is the size before duplicate removal, and forward is always
        // false here.
        return buildPreparedRoute(points, marks, points.size(), false);
    }
}
