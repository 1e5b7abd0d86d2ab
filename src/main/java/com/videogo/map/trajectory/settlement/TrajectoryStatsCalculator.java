/*
 * Computes end-of-track statistics for a recorded trajectory: altitude extremes, total climb and
 * descent, maximum speed, distance split into climbing, flat and descending parts, and an
 * estimated calorie count. calculate drives the path: it sorts each point group by sequence, cuts
 * groups where neighbouring timestamps are 30 seconds or more apart, and extracts index-aligned
 * altitude and timestamp arrays for aggregateAltitude. The altitude pass breaks each segment into
 * runs of usable readings and median-smooths them. It returns smoothed per-point altitudes, which
 * calculate then uses to classify each step by gradient. Calories combine a MET lookup keyed by
 * comma-separated activity codes with an optional gravity-work term, and the class holds no
 * mutable shared state.
 */
package com.videogo.map.trajectory.settlement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.model.TrajectoryPointInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 轨迹结算数据的纯计算工具。
 *
 * <p>输入分段会先按 30 秒时间断点再切分，因此卡路里、距离占比等聚合不会把长时间断点
 * 直接算成一次连续运动。
 */
public final class TrajectoryStatsCalculator {

    /**
     * Gap, in seconds, at or above which calculate starts a new segment; splitByTimeGap turns it
     * into 30_000 ms.
     */
    public static final double STATS_GAP_SECONDS = 30.0D;

    @NonNull
    public static TrajectoryStats calculate(@NonNull List<? extends List<TrajectoryPointInfo>> pointGroups,
                                            long durationMs,
                                            double distanceMeters,
                                            @Nullable String activityTypes,
                                            @Nullable Double weightKg) {
        // These three lists stay index-parallel: entry k of each describes the same time-separated
        // segment, which is what lets alignedBySegment.get(groupIndex) line up with segments
        // below.
        List<List<TrajectoryPointInfo>> segments = new ArrayList<>();
        List<double[]> rawAltitudeSegments = new ArrayList<>();
        List<long[]> timestampSegments = new ArrayList<>();
        List<List<TrajectoryPointInfo>> sortedGroups = new ArrayList<>();
        // Null and empty groups are dropped, and each remaining group is copied before sorting so
        // the caller's lists keep their order; sorting by sequence happens before the time split,
        // so the split compares neighbours in sequence order.
        for (List<TrajectoryPointInfo> group : pointGroups) {
            if (group != null && !group.isEmpty()) {
                sortedGroups.add(sortedCopy(group));
            }
        }
        List<List<TrajectoryPointInfo>> timeSeparatedGroups = splitByTimeGap(sortedGroups,
                STATS_GAP_SECONDS);
        for (List<TrajectoryPointInfo> group : timeSeparatedGroups) {
            if (group.isEmpty()) {
                continue;
            }
            segments.add(group);
            rawAltitudeSegments.add(rawAltitudesOf(group));
            timestampSegments.add(timestampsMsOf(group));
        }

        AltitudeAggregation altitude = aggregateAltitude(rawAltitudeSegments, timestampSegments);
        AltitudeAggregate aggregate = altitude.aggregate;
        double climbThreeD = 0.0D;
        double declineThreeD = 0.0D;
        double walkingOrFlatDistance = 0.0D;
        Double maxSpeed = null;

        for (int groupIndex = 0; groupIndex < segments.size(); groupIndex++) {
            List<TrajectoryPointInfo> group = segments.get(groupIndex);
            // alignedAltitude has one entry per point of group, NaN wherever the reading was zero,
            // non-finite, or part of a run too short to use.
            double[] alignedAltitude = altitude.alignedBySegment.get(groupIndex);
            for (int i = 1; i < group.size(); i++) {
                double segmentDistance = haversineMeters(group.get(i - 1), group.get(i));
                // Steps touching an invalid coordinate give NaN and zero-length steps give 0;
                // neither is added to any of the three distance buckets.
                if (!isFinite(segmentDistance) || segmentDistance <= 0.0D) {
                    continue;
                }
                double previousAltitude = alignedAltitude[i - 1];
                double currentAltitude = alignedAltitude[i];
                // 任一端缺少有效海拔时，只归入平地/步行距离。
                if (!isFinite(previousAltitude) || !isFinite(currentAltitude)) {
                    walkingOrFlatDistance += segmentDistance;
                    continue;
                }
                // Gradient is rise over horizontal distance: 3 m up over 100 m gives 0.03, exactly
                // the climb threshold; 3 m down over 100 m counts as decline, and anything
                // strictly between goes to flat.
                double gradient = (currentAltitude - previousAltitude) / segmentDistance;
                if (gradient >= 0.03D) {
                    climbThreeD += segmentDistance;
                } else if (gradient <= -0.03D) {
                    declineThreeD += segmentDistance;
                } else {
                    walkingOrFlatDistance += segmentDistance;
                }
            }

            // Max speed is found per segment, then the largest across all segments is kept.
            Double segmentMaxSpeed = calculateSegmentMaxSpeed(group);
            if (segmentMaxSpeed != null) {
                maxSpeed = maxSpeed == null ? segmentMaxSpeed : Math.max(maxSpeed, segmentMaxSpeed);
            }
        }

        Double roundedMaxSpeed = maxSpeed == null
                ? null
                : roundToHundredth(maxSpeed);

        // Buckets are rounded before the ratios are formed, so the ratios are computed from the
        // rounded values and share the same rounded total.
        climbThreeD = roundToTenth(climbThreeD);
        declineThreeD = roundToTenth(declineThreeD);
        walkingOrFlatDistance = roundToTenth(walkingOrFlatDistance);

        double horizontalDistance = climbThreeD + walkingOrFlatDistance + declineThreeD;
        double horizontalDeclineRatio = 0.0D;
        double level1Ratio = 0.0D;
        double level2Ratio = 0.0D;
        // With no classified distance all three ratios stay 0.
        if (horizontalDistance > 0.0D && isFinite(horizontalDistance)) {
            horizontalDeclineRatio = declineThreeD / horizontalDistance;
            level1Ratio = climbThreeD / horizontalDistance;
            level2Ratio = walkingOrFlatDistance / horizontalDistance;
        }

        // Calories use the caller's duration and distance rather than the distances summed here,
        // and aggregate.climb, the smoothed whole-number climb, rather than climbThreeD.
        int calories = calculateCalories(durationMs, distanceMeters, aggregate.climb,
                activityTypes, weightKg);

        return new TrajectoryStats(
                aggregate.highest,
                aggregate.lowest,
                aggregate.climb,
                aggregate.decline,
                roundedMaxSpeed,
                climbThreeD,
                walkingOrFlatDistance,
                declineThreeD,
                level1Ratio,
                level2Ratio,
                horizontalDeclineRatio,
                calories);
    }

    /**
     * Altitude summary; highest and lowest are null when no usable reading was found, and climb
     * and decline are in the same units as the input altitudes.
     */
    public static final class AltitudeAggregate {
        @Nullable
        public final Double highest;
        @Nullable
        public final Double lowest;
        public final double climb;
        public final double decline;

        /**
         * Neutral starting value: nulls yield to any value in larger and smaller, and zeros yield
         * to any non-negative value in Math.max.
         */
        public static final AltitudeAggregate EMPTY = new AltitudeAggregate(null, null, 0.0D, 0.0D);

        public AltitudeAggregate(@Nullable Double highest,
                                 @Nullable Double lowest,
                                 double climb,
                                 double decline) {
            this.highest = highest;
            this.lowest = lowest;
            this.climb = climb;
            this.decline = decline;
        }

        /**
         * Keeps the higher highest, the lower lowest and the larger climb and decline, so merging
         * never lowers a total and never adds the two climbs together; a null extreme on one side
         * takes the other side's value.
         */
        @NonNull
        public AltitudeAggregate monotonicallyMerged(@NonNull AltitudeAggregate incoming) {
            return new AltitudeAggregate(
                    larger(highest, incoming.highest),
                    smaller(lowest, incoming.lowest),
                    Math.max(climb, incoming.climb),
                    Math.max(decline, incoming.decline));
        }

        /**
         * Null-tolerant maximum: returns the non-null side, or null when both are null.
         */
        @Nullable
        private static Double larger(@Nullable Double left, @Nullable Double right) {
            if (left == null) {
                return right;
            }
            if (right == null) {
                return left;
            }
            return Math.max(left, right);
        }

        /**
         * Null-tolerant minimum, mirroring larger.
         */
        @Nullable
        private static Double smaller(@Nullable Double left, @Nullable Double right) {
            if (left == null) {
                return right;
            }
            if (right == null) {
                return left;
            }
            return Math.min(left, right);
        }
    }

    /**
     * Result of aggregateAltitude: the rounded aggregate plus one smoothed array per input
     * segment, each the same length as its raw array and NaN at unusable points.
     */
    public static final class AltitudeAggregation {
        @NonNull
        public final AltitudeAggregate aggregate;
        @NonNull
        public final List<double[]> alignedBySegment;

        public AltitudeAggregation(@NonNull AltitudeAggregate aggregate,
                                   @NonNull List<double[]> alignedBySegment) {
            this.aggregate = aggregate;
            this.alignedBySegment = alignedBySegment;
        }
    }

    /**
     * Without timestamps, only runs of five or more readings count, because isRunUsable needs
     * timestamps to accept shorter runs.
     */
    @NonNull
    public static AltitudeAggregation aggregateAltitude(@NonNull List<double[]> rawAltitudeSegments) {
        return aggregateAltitude(rawAltitudeSegments, null);
    }

    @NonNull
    public static AltitudeAggregation aggregateAltitude(@NonNull List<double[]> rawAltitudeSegments,
                                                        @Nullable List<long[]> timestampSegments) {
        List<double[]> aligned = new ArrayList<>(rawAltitudeSegments.size());
        double climb = 0.0D;
        double decline = 0.0D;
        Double highest = null;
        Double lowest = null;

        for (int segmentIndex = 0; segmentIndex < rawAltitudeSegments.size(); segmentIndex++) {
            double[] rawAltitudes = rawAltitudeSegments.get(segmentIndex);
            // Timestamps are optional per segment; a null or shorter list gives null timestamps
            // for the segments it does not cover.
            long[] timestamps = timestampSegments != null && segmentIndex < timestampSegments.size()
                    ? timestampSegments.get(segmentIndex)
                    : null;
            SmoothedAltitude smoothed = smoothAltitude(rawAltitudes == null ? new double[0] : rawAltitudes,
                    timestamps);
            aligned.add(smoothed.altitudes);
            // Extremes come from smoothed values, so a spike the median filter replaces does not
            // set highest or lowest.
            for (double value : smoothed.altitudes) {
                if (isFinite(value)) {
                    highest = highest == null ? value : Math.max(highest, value);
                    lowest = lowest == null ? value : Math.min(lowest, value);
                }
            }
            // Climb and decline are measured within each run separately, so a stretch of missing
            // readings never adds a jump between runs.
            for (double[] segment : smoothed.segments) {
                double[] result = calculateVerticalChange(segment);
                climb += result[0];
                decline += result[1];
            }
        }

        AltitudeAggregate aggregate = new AltitudeAggregate(
                highest == null ? null : roundToWholeNumber(highest),
                lowest == null ? null : roundToWholeNumber(lowest),
                roundToWholeNumber(climb),
                roundToWholeNumber(decline));
        return new AltitudeAggregation(aggregate, aligned);
    }

    public static final class SmoothedAltitude {
        public final double[] altitudes;
        public final List<double[]> segments;

        private SmoothedAltitude(double[] altitudes, List<double[]> segments) {
            this.altitudes = altitudes;
            this.segments = segments;
        }
    }

    public static final class RawAltitudeRun {
        public final List<Integer> indices = new ArrayList<>();
        public final List<Double> values = new ArrayList<>();

        private RawAltitudeRun() {
        }
    }

    @NonNull
    private static SmoothedAltitude smoothAltitude(@NonNull double[] rawAltitudes,
                                                   @Nullable long[] timestamps) {
        double[] altitudes = new double[rawAltitudes.length];
        java.util.Arrays.fill(altitudes, Double.NaN);
        List<RawAltitudeRun> rawRuns = new ArrayList<>();
        RawAltitudeRun currentRun = new RawAltitudeRun();
        // Zero counts as missing altitude, like NaN or infinity, and ends the current run: [5, 6,
        // 0, 7] yields runs at indices {0, 1} and {3}.
        for (int i = 0; i < rawAltitudes.length; i++) {
            double value = rawAltitudes[i];
            if (isNonZeroFinite(value)) {
                currentRun.indices.add(i);
                currentRun.values.add(value);
            } else if (!currentRun.values.isEmpty()) {
                rawRuns.add(currentRun);
                currentRun = new RawAltitudeRun();
            }
        }
        if (!currentRun.values.isEmpty()) {
            rawRuns.add(currentRun);
        }
        List<double[]> segments = new ArrayList<>();
        for (RawAltitudeRun run : rawRuns) {
            // Rejected runs leave their positions NaN in altitudes and add nothing to segments.
            if (!isRunUsable(run, timestamps)) {
                continue;
            }
            double[] smoothed = medianSmoothed(toPrimitiveArray(run.values), 5);
            segments.add(smoothed);
            for (int i = 0; i < smoothed.length; i++) {
                // run.indices maps each smoothed value back to its position in the raw array.
                altitudes[run.indices.get(i)] = smoothed[i];
            }
        }
        return new SmoothedAltitude(altitudes, segments);
    }

    /**
     * Runs of five or more readings are always accepted; runs of three or four only when
     * timestamps exist, both end timestamps are positive and the run spans at least 20_000 ms;
     * runs of one or two are always rejected.
     */
    private static boolean isRunUsable(@NonNull RawAltitudeRun run, @Nullable long[] timestamps) {
        int size = run.values.size();
        if (size >= 5) {
            return true;
        }
        if (timestamps == null || size < 3) {
            return false;
        }
        int firstIndex = run.indices.get(0);
        int lastIndex = run.indices.get(size - 1);
        // Guards against a timestamp array shorter than the altitude array.
        if (firstIndex < 0 || lastIndex >= timestamps.length) {
            return false;
        }
        long firstTimestamp = timestamps[firstIndex];
        long lastTimestamp = timestamps[lastIndex];
        return firstTimestamp > 0L
                && lastTimestamp > 0L
                && lastTimestamp - firstTimestamp >= 20_000L;
    }

    /**
     * Sliding median of width filterSize; the first and last filterSize / 2 entries keep their raw
     * values, and arrays no longer than the window come back unchanged, so a run of exactly 5 is
     * not smoothed. Width 5 on [10, 50, 12, 11, 13, 12] turns indices 2 and 3 into 12 and 12,
     * while the spike at index 1 is an edge and stays 50.
     */
    @NonNull
    private static double[] medianSmoothed(@NonNull double[] source, int filterSize) {
        // Windows read from source, not result, so medians already written never feed later
        // windows.
        double[] result = source.clone();
        if (filterSize < 3 || source.length <= filterSize) {
            return result;
        }
        int radius = filterSize / 2;
        for (int i = radius; i < source.length - radius; i++) {
            double[] window = new double[filterSize];
            System.arraycopy(source, i - radius, window, 0, filterSize);
            java.util.Arrays.sort(window);
            result[i] = window[radius];
        }
        return result;
    }

    /**
     * 计算一段连续轨迹内的累计爬升与累计下降。
     *
     * <p>相对参考点的变化达到 3m 才计入并更新参考点；参考点之后未达阈值的最大升降也会计入。
     */
    @NonNull
    private static double[] calculateVerticalChange(@NonNull double[] altitudes) {
        if (altitudes.length == 0) {
            return new double[]{0.0D, 0.0D};
        }

        // Example: [100, 102, 104, 101] gives a pending rise of 2 at index 1, a climb of 4 at
        // index 2 that resets the reference to 104, then a decline of 3 at index 3, so the result
        // is {4, 3}; [100, 101, 102, 101] never reaches 3 m and returns the pending {2, 0}.
        double reference = altitudes[0];
        double pendingDrop = 0.0D;
        double gross = 0.0D;
        double pendingRise = 0.0D;
        double decline = 0.0D;
        for (int i = 1; i < altitudes.length; i++) {
            double delta = altitudes[i] - reference;
            if (delta >= 3.0D) {
                gross += delta;
                reference = altitudes[i];
                pendingDrop = 0.0D;
                pendingRise = 0.0D;
            } else if (delta <= -3.0D) {
                decline -= delta;
                reference = altitudes[i];
                pendingDrop = 0.0D;
                pendingRise = 0.0D;
            } else {
                // pendingRise only grows from 0 and pendingDrop only falls from 0, so each holds
                // the extreme since the last reference.
                pendingRise = Math.max(pendingRise, delta);
                pendingDrop = Math.min(pendingDrop, delta);
            }
        }
        return new double[]{gross + pendingRise, decline - pendingDrop};
    }

    /**
     * Collections.sort is stable, so points sharing a sequence keep their input order.
     */
    @NonNull
    private static List<TrajectoryPointInfo> sortedCopy(@NonNull List<TrajectoryPointInfo> group) {
        List<TrajectoryPointInfo> sorted = new ArrayList<>(group);
        Collections.sort(sorted, new Comparator<TrajectoryPointInfo>() {
            @Override
            public int compare(TrajectoryPointInfo left, TrajectoryPointInfo right) {
                return Long.compare(left.getSequence(), right.getSequence());
            }
        });
        return sorted;
    }

    /**
     * Splits each group where the time since the previous kept point is at least the threshold;
     * negative differences from out-of-order timestamps never split. With 30 s, points at 10_000,
     * 25_000 and 55_000 ms give [10_000, 25_000] and [55_000], because 30_000 meets the threshold.
     */
    @NonNull
    public static List<List<TrajectoryPointInfo>> splitByTimeGap(
            @NonNull List<? extends List<TrajectoryPointInfo>> pointGroups,
            double gapSeconds) {
        List<List<TrajectoryPointInfo>> result = new ArrayList<>();
        // Fractions of a millisecond are truncated; a zero or negative gap disables splitting and
        // each group is only copied.
        long gapThresholdMs = gapSeconds > 0.0D ? (long) (gapSeconds * 1_000.0D) : 0L;
        for (List<TrajectoryPointInfo> group : pointGroups) {
            if (group == null || group.isEmpty()) {
                continue;
            }
            if (gapThresholdMs <= 0L) {
                result.add(new ArrayList<>(group));
                continue;
            }
            List<TrajectoryPointInfo> current = new ArrayList<>();
            for (TrajectoryPointInfo point : group) {
                // Null points are skipped without closing the current piece, so the next point is
                // compared with the last non-null one.
                if (point == null) {
                    continue;
                }
                if (!current.isEmpty()) {
                    long previousTimestampMs = effectiveTimestampMs(current.get(current.size() - 1));
                    long currentTimestampMs = effectiveTimestampMs(point);
                    if (currentTimestampMs - previousTimestampMs >= gapThresholdMs) {
                        result.add(current);
                        current = new ArrayList<>();
                    }
                }
                current.add(point);
            }
            if (!current.isEmpty()) {
                result.add(current);
            }
        }
        return result;
    }

    /**
     * Output is index-aligned with group, which isRunUsable relies on when it looks up run
     * indices.
     */
    @NonNull
    public static long[] timestampsMsOf(@NonNull List<TrajectoryPointInfo> group) {
        long[] timestamps = new long[group.size()];
        for (int i = 0; i < group.size(); i++) {
            timestamps[i] = effectiveTimestampMs(group.get(i));
        }
        return timestamps;
    }

    /**
     * Prefers speeds stored on the points; only when none is valid does it derive speeds from
     * coordinates and timestamps. Fallback example: 50 m between points 10_000 ms apart gives 50 *
     * 1000 / 10000 = 5.0.
     */
    @Nullable
    private static Double calculateSegmentMaxSpeed(@NonNull List<TrajectoryPointInfo> sortedPoints) {
        Double maxSpeed = null;
        for (TrajectoryPointInfo point : sortedPoints) {
            double speed = point.getSpeed();
            if (isValidSpeed(speed)) {
                maxSpeed = maxSpeed == null ? speed : Math.max(maxSpeed, speed);
            }
        }
        if (maxSpeed != null) {
            return maxSpeed;
        }

        for (int i = 1; i < sortedPoints.size(); i++) {
            TrajectoryPointInfo previous = sortedPoints.get(i - 1);
            TrajectoryPointInfo current = sortedPoints.get(i);
            long previousTimestampMs = effectiveTimestampMs(previous);
            long currentTimestampMs = effectiveTimestampMs(current);
            long durationMs = currentTimestampMs - previousTimestampMs;
            // Equal or reversed timestamps cannot give a speed and are skipped.
            if (durationMs <= 0L) {
                continue;
            }
            double distanceMeters = haversineMeters(previous, current);
            double speed = distanceMeters * 1_000D / durationMs;
            if (isValidSpeed(speed)) {
                maxSpeed = maxSpeed == null ? speed : Math.max(maxSpeed, speed);
            }
        }
        return maxSpeed;
    }

    /**
     * Returns 0 when the duration is not positive, the distance is negative or non-finite, or the
     * weight is missing, non-finite or not positive; otherwise the rounded result is capped at
     * Integer.MAX_VALUE.
     */
    private static int calculateCalories(long durationMs,
                                         double distanceMeters,
                                         double climbMeters,
                                         @Nullable String activityTypes,
                                         @Nullable Double weightKg) {
        if (durationMs <= 0L
                || !isFinite(distanceMeters)
                || distanceMeters < 0.0D
                || weightKg == null
                || !isFinite(weightKg)
                || weightKg <= 0.0D) {
            return 0;
        }
        // This value, distanceMeters divided by durationMs, is what selects the speed-dependent
        // MET bands.
        double avgSpeed = distanceMeters / durationMs;
        double met = highestMet(activityTypes, avgSpeed);
        // 按 MET 计算的基础消耗，再加上正高差的重力做功。
        double calories = met * weightKg * durationMs / 3_600D
                + climbWorkCalories(climbMeters, weightKg, activityTypes);
        // A non-finite sum or one that is not positive also ends as 0.
        if (!isFinite(calories) || calories <= 0.0D) {
            return 0;
        }
        long rounded = Math.round(calories);
        return rounded > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) rounded;
    }

    /**
     * climbMeters times weightKg times 9.81 is the lifting work in joules; it is divided by 0.25
     * and by 4184 J per kcal. Example: 100 m and 70 kg give 100 * 70 * 9.81 / 0.25 / 4184, about
     * 65.65 kcal.
     */
    private static double climbWorkCalories(double climbMeters,
                                            double weightKg,
                                            @Nullable String activityTypes) {
        if (!isFinite(climbMeters) || climbMeters <= 0.0D || weightKg <= 0.0D) {
            return 0.0D;
        }
        if (!countsClimbWork(activityTypes)) {
            return 0.0D;
        }
        double energyKcal = climbMeters * weightKg * 9.81D / 0.25D / 4_184D;
        return isFinite(energyKcal) && energyKcal > 0.0D ? energyKcal : 0.0D;
    }

    /**
     * True as soon as any comma-separated token parses to 7 or 2; blank and non-numeric tokens are
     * skipped, and null means no climb work.
     */
    private static boolean countsClimbWork(@Nullable String activityTypes) {
        if (activityTypes == null) {
            return false;
        }
        for (String raw : activityTypes.split(",")) {
            try {
                int value = Integer.parseInt(raw.trim());
                if (value == 7 || value == 2) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Bounds are inclusive, so exactly ±90 and ±180 are accepted.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return isFinite(latitude)
                && isFinite(longitude)
                && latitude >= -90.0D
                && latitude <= 90.0D
                && longitude >= -180.0D
                && longitude <= 180.0D;
    }

    /**
     * Zero is treated as a missing altitude reading, the same as NaN or infinity.
     */
    public static boolean isNonZeroFinite(double altitude) {
        return isFinite(altitude) && altitude != 0.0D;
    }

    /**
     * Great-circle distance by the haversine formula on a sphere of radius 6_371_008.8 m; returns
     * NaN when either point has an invalid coordinate.
     */
    private static double haversineMeters(@NonNull TrajectoryPointInfo from,
                                          @NonNull TrajectoryPointInfo to) {
        double fromLatitude = from.getLatitude();
        double fromLongitude = from.getLongitude();
        double toLatitude = to.getLatitude();
        double toLongitude = to.getLongitude();
        if (!isValidCoordinate(fromLatitude, fromLongitude)
                || !isValidCoordinate(toLatitude, toLongitude)) {
            return Double.NaN;
        }
        double lat1 = Math.toRadians(fromLatitude);
        double lat2 = Math.toRadians(toLatitude);
        double deltaLat = lat2 - lat1;
        double deltaLng = Math.toRadians(toLongitude - fromLongitude);
        double sinLat = Math.sin(deltaLat / 2D);
        double sinLng = Math.sin(deltaLng / 2D);
        double a = sinLat * sinLat
                + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        // Rounding can push a slightly outside [0, 1]; clamping keeps both square roots defined.
        a = Math.max(0D, Math.min(1D, a));
        double c = 2D * Math.atan2(Math.sqrt(a), Math.sqrt(1D - a));
        return 6_371_008.8D * c;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Accepts finite speeds above 0 up to and including 225.
     */
    public static boolean isValidSpeed(double value) {
        return isFinite(value) && value > 0.0D && value <= 225.0D;
    }

    /**
     * Bands are checked in ascending order with inclusive lower bounds: 1.25 falls in the 6.0 band
     * and 1.2499 in the 3.0 band. Non-finite and negative speeds are treated as 0 and get 2.0.
     */
    public static double metForSpeed(double speedMetersPerSecond) {
        double speed = isFinite(speedMetersPerSecond)
                ? Math.max(0.0D, speedMetersPerSecond)
                : 0.0D;
        if (speed <= 0.0D) {
            return 2.0D;
        } else if (speed < 0.6D) {
            return 2.0D;
        } else if (speed < 0.9D) {
            return 2.3D;
        } else if (speed < 1.1D) {
            return 2.8D;
        } else if (speed < 1.25D) {
            return 3.0D;
        } else if (speed < 1.8D) {
            return 6.0D;
        } else if (speed < 1.9D) {
            return 6.5D;
        } else if (speed < 2.25D) {
            return 7.8D;
        } else if (speed < 2.45D) {
            return 8.5D;
        } else if (speed < 2.65D) {
            return 9.0D;
        } else if (speed < 2.95D) {
            return 9.3D;
        } else if (speed < 3.1D) {
            return 10.5D;
        } else if (speed < 3.3D) {
            return 11.0D;
        } else if (speed < 3.55D) {
            return 11.8D;
        } else if (speed < 3.8D) {
            return 12.0D;
        } else if (speed < 4.0D) {
            return 12.5D;
        } else if (speed < 4.45D) {
            return 13.0D;
        } else {
            return 14.8D;
        }
    }

    /**
     * Most codes map to a fixed MET; code 2 has its own speed bands and code 7 defers to
     * metForSpeed. Any other code, including 0, falls to 3.5.
     */
    public static double metForActivity(int activityType, double speedMetersPerSecond) {
        switch (activityType) {
            case 1:
                return 2.5D;
            case 2:
                if (speedMetersPerSecond < 4.47D) {
                    return 4.0D;
                }
                if (speedMetersPerSecond < 5.36D) {
                    return 6.8D;
                }
                if (speedMetersPerSecond < 6.26D) {
                    return 8.0D;
                }
                if (speedMetersPerSecond < 7.15D) {
                    return 10.0D;
                }
                if (speedMetersPerSecond < 8.94D) {
                    return 12.0D;
                }
                return 16.8D;
            case 3:
                return 5.0D;
            case 4:
                return 1.8D;
            case 5:
            case 6:
                return 7.0D;
            case 7:
                return metForSpeed(speedMetersPerSecond);
            case 8:
                return 2.5D;
            default:
                return 3.5D;
        }
    }

    /**
     * Takes the largest MET among tokens that parse to a code from 0 to 8, ignoring the rest. For
     * "2, x, 4" with avgSpeed below 4.47 the candidates are 4.0 and 1.8, so 4.0 is returned; with
     * no valid token it falls back to code 0, which gives 3.5.
     */
    private static double highestMet(@Nullable String activityTypes, double avgSpeed) {
        double met = 0.0D;
        boolean found = false;
        if (activityTypes != null) {
            String[] parts = activityTypes.split(",");
            for (String part : parts) {
                try {
                    int t = Integer.parseInt(part.trim());
                    if (t >= 0 && t <= 8) {
                        found = true;
                        met = Math.max(met, metForActivity(t, avgSpeed));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return found ? met : metForActivity(0, avgSpeed);
    }

    /**
     * Non-finite values pass through unchanged; 12.36 becomes 12.4.
     */
    public static double roundToTenth(double value) {
        if (!isFinite(value)) {
            return value;
        }
        return Math.round(value * 10.0D) / 10.0D;
    }

    /**
     * Rounds halves away from zero in both directions: 2.5 gives 3 and -2.5 gives -3, whereas
     * Math.round(-2.5) alone gives -2.
     */
    public static double roundToWholeNumber(double value) {
        if (!isFinite(value)) {
            return value;
        }
        return value < 0.0D
                ? -Math.round(-value)
                : Math.round(value);
    }

    /**
     * Has no finiteness check; calculate only passes speeds that passed isValidSpeed.
     */
    public static double roundToHundredth(double value) {
        return Math.round(value * 100.0D) / 100.0D;
    }

    /**
     * A positive getTimestampMs wins; otherwise getTimestamp is multiplied by 1000, so a point
     * with neither set yields 0 or less, which isRunUsable rejects.
     */
    private static long effectiveTimestampMs(@NonNull TrajectoryPointInfo point) {
        long timestampMs = point.getTimestampMs();
        return timestampMs <= 0L ? point.getTimestamp() * 1_000L : timestampMs;
    }

    /**
     * Copies altitudes in list order, index-aligned with timestampsMsOf for the same list.
     */
    @NonNull
    public static double[] rawAltitudesOf(@NonNull List<TrajectoryPointInfo> points) {
        double[] result = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            result[i] = points.get(i).getAltitude();
        }
        return result;
    }

    @NonNull
    private static double[] toPrimitiveArray(@NonNull List<Double> values) {
        double[] result = new double[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
