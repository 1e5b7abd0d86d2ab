/*
 * Runs a sample through two ordered stages of filters and returns the first decisive result. The
 * candidate stage checks basic fields and then runs filters that look only at the sample. The
 * confirmed stage compares the sample with the last accepted point. Filters hold state between
 * calls, and a null last accepted point resets them.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrajectoryFilterPipeline {
    /**
     * Empty when the pipeline is built from a plain list; all of those filters go into the
     * confirmed stage.
     */
    public final List<TrajectoryPointFilter> candidateFilters;
    public final List<TrajectoryPointFilter> confirmedFilters;
    /**
     * Candidate filters come first, then confirmed ones; reset and getFilters use this order.
     */
    public final List<TrajectoryPointFilter> allFilters;

    public TrajectoryFilterPipeline(@NonNull List<TrajectoryPointFilter> filters) {
        if (filters == null) {
            throw new IllegalArgumentException("filters must not be null");
        }
        // The caller's list is copied, so later changes to it do not change the pipeline; the
        // filter objects themselves are the same instances.
        List<TrajectoryPointFilter> copiedFilters = new ArrayList<>(filters.size());
        for (TrajectoryPointFilter filter : filters) {
            if (filter == null) {
                throw new IllegalArgumentException("filters must not contain null");
            }
            copiedFilters.add(filter);
        }
        this.candidateFilters = Collections.emptyList();
        this.confirmedFilters = Collections.unmodifiableList(copiedFilters);
        this.allFilters = this.confirmedFilters;
    }

    public TrajectoryFilterPipeline(@NonNull TrajectoryFilterConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        List<TrajectoryPointFilter> candidateList = new ArrayList<>();
        // Order matters: the duplicate filter runs first and records a sample as its new reference
        // even when the accuracy filter then drops it.
        candidateList.add(new DuplicateSampleFilter());
        candidateList.add(new AccuracyFilter(config.getMaxAccuracyMeters()));
        this.candidateFilters = Collections.unmodifiableList(candidateList);

        List<TrajectoryPointFilter> confirmedList = new ArrayList<>();
        confirmedList.add(new DistanceFilter(config));
        this.confirmedFilters = Collections.unmodifiableList(confirmedList);

        List<TrajectoryPointFilter> allList =
                new ArrayList<>(candidateList.size() + confirmedList.size());
        allList.addAll(candidateList);
        allList.addAll(confirmedList);
        this.allFilters = Collections.unmodifiableList(allList);
    }

    public static TrajectoryFilterPipeline createDefault() {
        return new TrajectoryFilterPipeline(TrajectoryFilterConfig.defaultConfig());
    }

    @NonNull
    public TrajectoryFilterResult evaluate(
            @Nullable TrajectoryLocation lastAcceptedPoint,
            @Nullable TrajectoryLocation point
    ) {
        // The reset happens before the candidate stage, so the first sample of a track is never
        // dropped as a duplicate of the previous track's last sample.
        if (lastAcceptedPoint == null) {
            reset();
        }
        TrajectoryFilterResult candidateResult = evaluateCandidate(point);
        if (!candidateResult.isAccepted()) {
            return candidateResult;
        }
        return evaluateConfirmed(lastAcceptedPoint, point);
    }

    @NonNull
    public TrajectoryFilterResult evaluateCandidate(@Nullable TrajectoryLocation point) {
        TrajectoryFilterResult basicResult = validateBasicFields(point);
        if (!basicResult.isAccepted()) {
            return basicResult;
        }
        for (TrajectoryPointFilter filter : candidateFilters) {
            // Candidate filters always get null as the previous point. A drop or a pinned result
            // ends the loop at once, while a plain keep moves on to the next filter.
            TrajectoryFilterResult result = filter.evaluate(null, point);
            if (!result.isAccepted() || result.isPinned()) {
                return result;
            }
        }
        // Diagnostics or a new-segment decision from a candidate filter are not carried forward;
        // only the confirmed stage keeps them.
        return TrajectoryFilterResult.keep();
    }

    @NonNull
    public TrajectoryFilterResult evaluateConfirmed(
            @Nullable TrajectoryLocation lastAcceptedPoint,
            @NonNull TrajectoryLocation point
    ) {
        // Repeats the reset so that this stage also starts clean when it is called directly.
        if (lastAcceptedPoint == null) {
            for (int i = 0; i < confirmedFilters.size(); i++) {
                confirmedFilters.get(i).reset();
            }
        }
        TrajectoryFilterResult finalResult = TrajectoryFilterResult.keep();
        for (TrajectoryPointFilter filter : confirmedFilters) {
            TrajectoryFilterResult result = filter.evaluate(lastAcceptedPoint, point);
            if (!result.isAccepted() || result.isPinned()) {
                return result;
            }
            // A later result of this kind replaces an earlier one, so if two filters return
            // diagnostics, the second filter's result is returned; if none do, the shared KEEP is
            // returned.
            if (result.isNewSegment() || result.getDiagnostics() != null) {
                finalResult = result;
            }
        }
        return finalResult;
    }

    @NonNull
    public List<TrajectoryPointFilter> getFilters() {
        return allFilters;
    }

    public void reset() {
        for (int i = 0; i < allFilters.size(); i++) {
            allFilters.get(i).reset();
        }
    }

    public final boolean isFiniteDouble(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    @NonNull
    private TrajectoryFilterResult validateBasicFields(@Nullable TrajectoryLocation point) {
        if (point == null) {
            return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.NULL_POINT);
        }
        // The comparison is exact and case-sensitive, and a null coordinate type is dropped
        // instead of causing an exception.
        if (!"wgs84".equals(point.getCoordinateType())) {
            return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.INVALID_COORDINATE_TYPE);
        }
        double latitude = point.getLatitude();
        double longitude = point.getLongitude();
        // The range ends are inclusive, so latitude 90 passes; exactly (0, 0) is dropped as
        // invalid even though it lies inside the range.
        if (!isFiniteDouble(latitude)
                || !isFiniteDouble(longitude)
                || latitude < -90d
                || latitude > 90d
                || longitude < -180d
                || longitude > 180d
                || (latitude == 0d && longitude == 0d)) {
            return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.INVALID_COORDINATE);
        }
        float accuracy = point.getAccuracy();
        if (Float.isNaN(accuracy) || Float.isInfinite(accuracy) || accuracy <= 0f) {
            return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.INVALID_ACCURACY);
        }
        // A sample is dropped only when both timestamps are non-positive; one positive timestamp
        // is enough.
        if (point.getTimestampMs() <= 0L && point.getTimestamp() <= 0L) {
            return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.INVALID_TIMESTAMP);
        }
        return TrajectoryFilterResult.keep();
    }
}
