/*
 * One filter step judges a point against the last accepted point; reset clears any state the
 * filter holds and does nothing by default.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryLocation;

public interface TrajectoryPointFilter {
    @NonNull
    TrajectoryFilterResult evaluate(@Nullable TrajectoryLocation lastAcceptedPoint, @NonNull TrajectoryLocation point);

    default void reset() {
    }
}
