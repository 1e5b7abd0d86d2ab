/*
 * Thins a recorded track while keeping its shape. simplify copies the points, orders them by
 * sequence, groups them by segment index, and runs each group through appendSimplifiedSegment
 * before sorting the combined result by sequence again. Within a group, the end points and the
 * anchor points split the group into spans. douglasPeucker marks which interior points of each
 * span survive, in a keep array the two methods share. Distances come from pointToSegmentMeters, a
 * flat-plane approximation around the span's start point, so a point is dropped only when it lies
 * no more than 2 metres from the chord that would replace it.
 */
package com.videogo.map.trajectory.settlement;

import androidx.annotation.NonNull;

import com.videogo.map.trajectory.model.TrajectoryPointInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 轨迹采样点简化器
 * 按分段做 Douglas-Peucker（RDP）简化。端点和锚点保留；偏离阈值为 2 米。
 */
public final class TrajectoryPointSimplifier {
    /**
     * Earth radius in metres; pointToSegmentMeters multiplies an angle in radians by it to get an
     * arc length.
     */
    private static final double EARTH_RADIUS_METERS = 6_371_008.8;
    /**
     * A span loses all its interior points when none lies more than this many metres from the
     * span's chord; the test is inclusive, so a point exactly 2.0 m away is dropped.
     */
    private static final double DISTANCE_EPSILON_METERS = 2.0;

    /**
     * NaN and both infinities fail; used on coordinates and on computed distances.
     */
    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Appends one segment's surviving points to output in index order. A segment of two or fewer
     * points is copied whole, since it has no interior point to remove.
     */
    private static void appendSimplifiedSegment(
            @NonNull List<TrajectoryPointInfo> segment,
            @NonNull Set<String> anchorIds,
            @NonNull List<TrajectoryPointInfo> output
    ) {
        if (segment.size() <= 2) {
            output.addAll(segment);
            return;
        }

        boolean[] keep = new boolean[segment.size()];
        keep[0] = true;
        keep[segment.size() - 1] = true;

        // Interior points whose id is in anchorIds are kept and become break points. Together with
        // the ends they cut the segment into spans that are simplified independently, so no chord
        // skips over an anchor. A point with a null id is never an anchor.
        List<Integer> anchorIndexes = new ArrayList<>();
        anchorIndexes.add(0);
        for (int index = 1; index < segment.size() - 1; index++) {
            String anchorId = segment.get(index).getId();
            if (anchorId != null && anchorIds.contains(anchorId)) {
                keep[index] = true;
                anchorIndexes.add(index);
            }
        }
        anchorIndexes.add(segment.size() - 1);

        // Example: with 10 points and anchors at 3 and 7, anchorIndexes is [0, 3, 7, 9], and the
        // spans 0–3, 3–7 and 7–9 are simplified; neighbouring spans share an anchor endpoint that
        // keep already marks.
        for (int anchorIndex = 1; anchorIndex < anchorIndexes.size(); anchorIndex++) {
            douglasPeucker(segment, anchorIndexes.get(anchorIndex - 1), anchorIndexes.get(anchorIndex), keep);
        }

        for (int index = 0; index < segment.size(); index++) {
            if (keep[index]) {
                output.add(segment.get(index));
            }
        }
    }

    /**
     * Iterative Douglas-Peucker over the inclusive range firstIndex..lastIndex. It only sets
     * entries of keep to true and never clears them, so ends and anchors marked by the caller
     * survive. An explicit stack replaces recursion, so call depth does not grow with span length.
     */
    private static void douglasPeucker(
            @NonNull List<TrajectoryPointInfo> segment,
            int firstIndex,
            int lastIndex,
            @NonNull boolean[] keep
    ) {
        if (lastIndex <= firstIndex + 1) {
            return;
        }
        ArrayDeque<Range> stack = new ArrayDeque<>();
        stack.push(new Range(firstIndex, lastIndex));
        while (!stack.isEmpty()) {
            Range range = stack.pop();
            int splitIndex = -1;
            double maxDistance = -1D;
            for (int index = range.start + 1; index < range.end; index++) {
                TrajectoryPointInfo point = segment.get(index);
                double distance = pointToSegmentMeters(
                        point,
                        segment.get(range.start),
                        segment.get(range.end)
                );
                // NaN means some coordinate in the triple is unusable; treating it as infinite
                // makes that point the split, so it is kept rather than dropped.
                if (!isFinite(distance)) {
                    distance = Double.POSITIVE_INFINITY;
                }
                // The strict comparison keeps the earliest index when distances tie.
                if (distance > maxDistance) {
                    maxDistance = distance;
                    splitIndex = index;
                }
            }
            // Example: if the farthest interior point is 1.5 m from the chord, nothing between
            // start and end is marked; at 3 m that point is kept and both halves are examined.
            if (splitIndex < 0 || maxDistance <= DISTANCE_EPSILON_METERS) {
                continue;
            }
            keep[splitIndex] = true;
            // A sub-range is pushed only when it has at least one interior point; both halves
            // share the split point as an endpoint.
            if (splitIndex > range.start + 1) {
                stack.push(new Range(range.start, splitIndex));
            }
            if (range.end > splitIndex + 1) {
                stack.push(new Range(splitIndex, range.end));
            }
        }
    }

    @NonNull
    public static List<TrajectoryPointInfo> simplify(@NonNull List<TrajectoryPointInfo> points) {
        return simplify(points, Collections.emptySet());
    }

    private static boolean hasValidCoordinate(@NonNull TrajectoryPointInfo point) {
        double latitude = point.getLatitude();
        double longitude = point.getLongitude();
        return isFinite(latitude)
                && isFinite(longitude)
                && latitude >= -90D
                && latitude <= 90D
                && longitude >= -180D
                && longitude <= 180D;
    }

    /**
     * Returns a new list and leaves the input order untouched. Grouping happens after the sort, so
     * a segment's points need not be contiguous in the input, and groups are processed in order of
     * their lowest sequence.
     */
    @NonNull
    public static List<TrajectoryPointInfo> simplify(
            @NonNull List<TrajectoryPointInfo> points,
            @NonNull Set<String> anchorIds
    ) {
        if (points.isEmpty()) {
            return Collections.emptyList();
        }

        Map<Integer, List<TrajectoryPointInfo>> pointsBySegment = new LinkedHashMap<>();
        List<TrajectoryPointInfo> sortedPoints = new ArrayList<>(points);
        Collections.sort(sortedPoints, sequenceComparator);

        for (TrajectoryPointInfo point : sortedPoints) {
            List<TrajectoryPointInfo> segmentPoints = pointsBySegment.get(point.getSegmentIndex());
            if (segmentPoints == null) {
                segmentPoints = new ArrayList<>();
                pointsBySegment.put(point.getSegmentIndex(), segmentPoints);
            }
            segmentPoints.add(point);
        }

        ArrayList<TrajectoryPointInfo> output = new ArrayList<>();
        for (List<TrajectoryPointInfo> segmentPoints : pointsBySegment.values()) {
            appendSimplifiedSegment(segmentPoints, anchorIds, output);
        }
        // Segments can interleave in sequence, so the concatenated output is sorted again; the
        // sort is stable, so equal sequences keep their grouped order.
        Collections.sort(output, sequenceComparator);
        return output;
    }

    /**
     * Wraps a longitude difference into [-180, 180] degrees before converting, so a track crossing
     * the antimeridian is measured the short way round. Java's % keeps the sign of the dividend,
     * giving a value in (-360, 360) first; for example, 350 becomes -10 and -190 becomes 170.
     */
    public static double normalizeToRadians(double degrees) {
        double value = degrees % 360D;
        if (value > 180D) {
            value -= 360D;
        } else if (value < -180D) {
            value += 360D;
        }
        return Math.toRadians(value);
    }

    /**
     * Returns the distance in metres from point to the start–end segment, or NaN when any of the
     * three has an invalid coordinate. It uses an equirectangular projection centred on start,
     * scaling longitude by the cosine of the two ends' mean latitude.
     */
    private static double pointToSegmentMeters(
            @NonNull TrajectoryPointInfo point,
            @NonNull TrajectoryPointInfo start,
            @NonNull TrajectoryPointInfo end
    ) {
        if (!hasValidCoordinate(point)
                || !hasValidCoordinate(start)
                || !hasValidCoordinate(end)) {
            return Double.NaN;
        }
        double referenceLatitude = Math.toRadians((start.getLatitude() + end.getLatitude()) / 2D);
        double startLatitude = Math.toRadians(start.getLatitude());
        double endX = normalizeToRadians(end.getLongitude() - start.getLongitude()) * Math.cos(referenceLatitude) * EARTH_RADIUS_METERS;
        double endY = (Math.toRadians(end.getLatitude()) - startLatitude) * EARTH_RADIUS_METERS;
        double pointX = normalizeToRadians(point.getLongitude() - start.getLongitude()) * Math.cos(referenceLatitude) * EARTH_RADIUS_METERS;
        double pointY = (Math.toRadians(point.getLatitude()) - startLatitude) * EARTH_RADIUS_METERS;

        // 以起点为原点的局部平面坐标
        double dx = endX;
        double dy = endY;
        double lengthSquared = dx * dx + dy * dy;
        // Start and end coincide, so the distance is measured to that single point.
        if (lengthSquared <= 0D) {
            return Math.hypot(pointX, pointY);
        }
        double projection = (pointX * dx + pointY * dy) / lengthSquared;
        // Clamping to [0, 1] measures to the nearest point on the segment rather than on the
        // infinite line; a projection of 1.4, for example, is measured from the end point.
        projection = Math.max(0D, Math.min(1D, projection));
        return Math.hypot(pointX - dx * projection, pointY - projection * dy);
    }

    /**
     * Inclusive start and end indexes of a span that douglasPeucker has yet to examine.
     */
    public static final class Range {
        public final int start;
        public final int end;

        private Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Ascending getSequence order, used for both sorts in simplify.
     */
    public static final Comparator<TrajectoryPointInfo> sequenceComparator = new Comparator<TrajectoryPointInfo>() {
        @Override
        public int compare(TrajectoryPointInfo first, TrajectoryPointInfo second) {
            return Long.compare(first.getSequence(), second.getSequence());
        }
    };
}
