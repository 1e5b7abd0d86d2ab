/*
 * Drops a point whose timestamp is not strictly later than the previously accepted point's; when
 * there is no previous point, every point passes.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

public final class TimeOrderFilter implements TrajectoryPointFilter {
    @NonNull
    @Override
    public TrajectoryFilterResult evaluate(@Nullable TrajectoryLocation previousAcceptedPoint, @NonNull TrajectoryLocation point) {
        // Equal timestamps count as non-increasing and are dropped.
        if (previousAcceptedPoint != null && point.getTimestamp() <= previousAcceptedPoint.getTimestamp()) {
            return TrajectoryFilterResult.rejected(TrajectoryFilterResult.RejectionReason.NON_INCREASING_TIMESTAMP);
        }
        return TrajectoryFilterResult.accepted();
    }
}
