/*
 * Turns raw altitude readings into a stable altitude or NaN. It keeps an accepted baseline and one
 * run of pending candidates across calls. Passing openCheckpoint as true starts again from empty
 * state.
 */
package com.videogo.map.trajectory.filter;

/**
 * 海拔清洗：剔除缺失或精度不足的海拔，与已确认海拔偏差较大的值需连续稳定观测后才会被接受。
 */
public final class AltitudeSanitizer {
    public static final double MAX_VERTICAL_ACCURACY_METERS = 50.0;
    public static final double FALLBACK_HORIZONTAL_ACCURACY_METERS = 30.0;
    /**
     * Stays NaN until the first run of three close candidates completes; quality rejections leave
     * it unchanged.
     */
    public double acceptedAltitude = Double.NaN;
    public double pendingAltitude = Double.NaN;
    public int pendingCount = 0;

    // 0 视为无海拔。
    public static boolean isFiniteNonZero(double value) {
        return isFinite(value) && value != 0.0d;
    }

    public static boolean isAltitudePresent(double altitude) {
        return isFiniteNonZero(altitude);
    }

    // 没有可用的 vAcc 时退化为按水平精度判断。
    public static boolean isHorizontalProxyRejected(double verticalAccuracyMeters, double horizontalAccuracyMeters) {
        return !hasUsableVerticalAccuracy(verticalAccuracyMeters)
                && horizontalAccuracyMeters > FALLBACK_HORIZONTAL_ACCURACY_METERS;
    }

    public static boolean isVerticalAccuracyRejected(double verticalAccuracyMeters) {
        return isFinite(verticalAccuracyMeters) && verticalAccuracyMeters > MAX_VERTICAL_ACCURACY_METERS;
    }

    public static boolean hasUsableVerticalAccuracy(double verticalAccuracyMeters) {
        return isFinite(verticalAccuracyMeters) && verticalAccuracyMeters > 0.0d;
    }

    // 只返回已确认海拔；首个海拔或偏离基线超过 15 米的海拔需要连续 3 次相近观测才被接受，否则返回 NaN。
    public double sanitize(
            double altitude,
            double verticalAccuracyMeters,
            double horizontalAccuracyMeters,
            boolean openCheckpoint
    ) {
        // The reset runs before the checks, so a checkpoint sample is judged as the very first
        // sample.
        if (openCheckpoint) {
            reset();
        }
        // Each quality rejection also clears the pending run, so one bad reading breaks a streak
        // of candidates.
        if (!isAltitudePresent(altitude)) {
            clearPending();
            return Double.NaN;
        }
        if (isVerticalAccuracyRejected(verticalAccuracyMeters)) {
            clearPending();
            return Double.NaN;
        }
        // For example, vAcc NaN with hAcc 40 is rejected here, and vAcc 0 with hAcc 20 passes; a
        // NaN hAcc never exceeds 30, so it passes too.
        if (isHorizontalProxyRejected(verticalAccuracyMeters, horizontalAccuracyMeters)) {
            clearPending();
            return Double.NaN;
        }
        // Trace: the readings 100, 102, 103 return NaN, NaN, 103, because each lies within 5 m of
        // the candidate before it.
        if (!isFinite(acceptedAltitude)) {
            recordCandidate(altitude);
            if (pendingCount < 3) {
                return Double.NaN;
            }
            acceptedAltitude = altitude;
            clearPending();
            return altitude;
        }
        if (Math.abs(altitude - acceptedAltitude) <= 15.0d) {
            acceptedAltitude = altitude;
            clearPending();
            return altitude;
        }
        // Example: with a baseline of 103, the readings 140 and 142 return NaN and a third reading
        // near 142 becomes the new baseline; a 180 in between restarts the count at 1.
        recordCandidate(altitude);
        if (pendingCount < 3) {
            return Double.NaN;
        }
        acceptedAltitude = altitude;
        clearPending();
        return altitude;
    }

    public void reset() {
        acceptedAltitude = Double.NaN;
        clearPending();
    }

    // 与上一候选相差不超过 5 米时累计计数，否则重新开始计数。
    public final void recordCandidate(double altitude) {
        // Each candidate is compared with the latest one rather than the first, so a slow drift
        // such as 100, 104, 108 still completes a run.
        if (isFinite(pendingAltitude) && Math.abs(altitude - pendingAltitude) <= 5.0d) {
            pendingCount++;
        } else {
            pendingCount = 1;
        }
        pendingAltitude = altitude;
    }

    public final void clearPending() {
        pendingAltitude = Double.NaN;
        pendingCount = 0;
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
