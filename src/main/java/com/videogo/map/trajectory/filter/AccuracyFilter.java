/*
 * Rejects a sample whose reported accuracy radius is larger than a fixed limit, without looking at
 * any previous point; it keeps no state, so the interface's no-op reset is enough.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

public final class AccuracyFilter implements TrajectoryPointFilter {
    public final float maxAccuracyMeters;

    public AccuracyFilter(float maxAccuracyMeters) {
        if (Float.isNaN(maxAccuracyMeters) || Float.isInfinite(maxAccuracyMeters) || maxAccuracyMeters <= 0f) {
            throw new IllegalArgumentException("maxAccuracyMeters must be greater than 0");
        }
        this.maxAccuracyMeters = maxAccuracyMeters;
    }

    @NonNull
    @Override
    public TrajectoryFilterResult evaluate(@Nullable TrajectoryLocation lastAcceptedPoint, @NonNull TrajectoryLocation point) {
        // The limit is inclusive: with a 30 m limit, accuracy 30.0 is kept and 30.1 is dropped.
        if (point.getAccuracy() > maxAccuracyMeters) {
            return TrajectoryFilterResult.rejected(TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE);
        }
        return TrajectoryFilterResult.accepted();
    }
}
