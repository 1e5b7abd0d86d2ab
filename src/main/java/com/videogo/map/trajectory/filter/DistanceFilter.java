/*
 * Decides, one raw location at a time, whether a trajectory point is kept, dropped or pinned to
 * the previous point, by checking it against the previous point and against anchors kept between
 * calls. evaluate hands each point to evaluateInternal, which runs its checks in a fixed order:
 * timestamp order, minimum interval, extreme speed, speed/displacement conflicts, altitude jumps,
 * reacquisition after gaps, the dwell/movement state machine, then turn and distance rules.
 * evaluate then moves the raw timeline anchor, may turn a long run of drops into a forced
 * acceptance, records accepted anchors and adds diagnostics. Every call reads and updates fields
 * left by earlier calls, so results depend on the order points arrive; reset() returns all state
 * to its starting values.
 */
package com.videogo.map.trajectory.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.location.TrajectoryCoordinateConverter;
import com.videogo.map.trajectory.location.TrajectoryLocation;

/**
 * 轨迹点距离过滤器。
 */
public final class DistanceFilter implements TrajectoryPointFilter {

    /**
     * Source of evidence behind the current movement candidate; registerMovementCandidate discards
     * the candidate whenever a sample's mode differs from the stored one.
     */
    public enum MovementEvidenceMode {
        NONE, GPS, DISPLACEMENT
    }

    /**
     * Supplies every configurable threshold; the constructor rejects null, so it is always
     * present.
     */
    @NonNull
    private final TrajectoryFilterConfig config;
    /**
     * Starts true, so the first movement must be confirmed by evaluateWhileDwelling before plain
     * distance acceptance applies; cleared on confirmation or stall recovery, set again after
     * three stationary samples in updateDwellState.
     */
    public boolean dwelling = true;
    /**
     * Consecutive stationary samples, counted only while not dwelling; any non-stationary sample
     * sets it back to 0.
     */
    public int stationarySampleCount;
    /**
     * Count of samples whose reported speed is within [0, 0.3] m/s while the computed speed is at
     * least 0.5 m/s.
     */
    public int zeroSpeedStreak;
    // 连续 3 次上报零速但实际在移动后置位；仅在上报速度大于 0.3 m/s 时清除。
    public boolean zeroSpeedStreakActive;
    /**
     * Raw timeline anchor: only moves to a newer raw location and is used for the extreme-speed
     * and speed-conflict checks and the "raw" diagnostics.
     */
    @Nullable
    private TrajectoryLocation lastAccuracyQualifiedRaw;
    /**
     * Raw location of the last accepted result, pinned ones included; the stall gap is measured
     * from it.
     */
    @Nullable
    private TrajectoryLocation lastAcceptedCandidate;
    /**
     * Displacement summed over at most the first six samples of the candidate; 25 m of it confirms
     * displacement movement.
     */
    public double candidateEvidenceSum;
    /**
     * Largest displacement seen in the candidate; a later sample must come within
     * maxRadialFallbackMeters of it to stay consistent.
     */
    public double candidateEvidenceMax;
    /**
     * Bearing of the candidate's first sample, not updated by later samples; NaN means no
     * candidate.
     */
    public double candidateBearing = Double.NaN;
    public int movementCandidateCount;
    /**
     * Consecutive non-accepted results, shown in diagnostics and reset to 0 by any acceptance.
     */
    public int dropStreak;

    @NonNull
    private MovementEvidenceMode movementEvidenceMode = MovementEvidenceMode.NONE;
    /**
     * Altitude band seen during a jump streak; NaN while no streak is running.
     */
    public double altitudeFloor = Double.NaN;
    public double altitudeCeiling = Double.NaN;
    public int altitudeJumpStreak;
    /**
     * Set once three samples stay within a 20 m band after a jump of at least 50 m, so the new
     * altitude is taken as real.
     */
    public boolean altitudeJumpConfirmed;
    public int candidateEvidenceSamples;
    /**
     * Holds the largest displacement seen during the current reacquisition run.
     */
    public double reacquisitionMaxAccuracy;
    /**
     * Bearing of the newest reacquisition sample; NaN when no run is in progress.
     */
    public double reacquisitionBearing = Double.NaN;
    /**
     * Samples in the current reacquisition run; the fifth accepts the point.
     */
    public int reacquisitionCount;
    /**
     * Decided when a run starts; tells decideReacquisition whether its final acceptance opens a
     * new segment.
     */
    public boolean reacquisitionNewSegment;
    /**
     * Last raw location accepted without pinning; a second anchor for speed conflicts, cleared by
     * stall recovery.
     */
    @Nullable
    private TrajectoryLocation lastRetainedMovementRaw;

    /**
     * 创建过滤器。
     *
     * @param samplingDistanceMeters 采样间距（米）
     */
    public DistanceFilter(double samplingDistanceMeters) {
        this(new TrajectoryFilterConfig(30.0f, samplingDistanceMeters));
    }

    /**
     * Null is rejected with IllegalArgumentException despite the annotation, so config is never
     * null afterwards.
     */
    public DistanceFilter(@NonNull TrajectoryFilterConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        this.config = config;
    }

    @Override
    @NonNull
    public TrajectoryFilterResult evaluate(@Nullable TrajectoryLocation location,
            @NonNull TrajectoryLocation rawLocation) {
        // Anchors are copied before evaluation because evaluateInternal and the update below
        // change the fields; the stall gap and diagnostics must compare against the state before
        // this point.
        TrajectoryLocation previousRaw = lastAccuracyQualifiedRaw;
        TrajectoryLocation previousCandidate = lastAcceptedCandidate;
        TrajectoryLocation retainedRaw = lastRetainedMovementRaw;
        TrajectoryFilterResult result;
        boolean advancesTimeline;
        try {
            EvaluationOutcome outcome = evaluateInternal(location, rawLocation, previousRaw);
            result = outcome.result;
            advancesTimeline = outcome.advancesTimeline;
        } catch (Throwable error) {
            // 评估异常时仍推进原始时间线锚点。
            if (lastAccuracyQualifiedRaw == null
                    || rawLocation.getTimestampMs() > lastAccuracyQualifiedRaw.getTimestampMs()
                    || rawLocation.getTimestampMs() == lastAccuracyQualifiedRaw.getTimestampMs()
                    && rawLocation.getTimestamp() > lastAccuracyQualifiedRaw.getTimestamp()) {
                lastAccuracyQualifiedRaw = rawLocation;
            }
            // The error is rethrown as is; dropStreak, lastAcceptedCandidate and the retained
            // anchor stay untouched.
            throw error;
        }
        // The anchor only moves forward: a newer millisecond timestamp, or an equal one with a
        // newer seconds timestamp. noAdvance outcomes keep a rejected outlier from becoming the
        // reference for the next point.
        if (advancesTimeline && (lastAccuracyQualifiedRaw == null
                || rawLocation.getTimestampMs() > lastAccuracyQualifiedRaw.getTimestampMs()
                || rawLocation.getTimestampMs() == lastAccuracyQualifiedRaw.getTimestampMs()
                && rawLocation.getTimestamp() > lastAccuracyQualifiedRaw.getTimestamp())) {
            lastAccuracyQualifiedRaw = rawLocation;
        }
        // Zero when nothing has been accepted yet, which keeps it below the stall threshold.
        double sourceGapSeconds = previousCandidate == null
                ? 0 : deltaSeconds(previousCandidate, rawLocation);
        // Stall recovery runs only after a drop, when something was accepted before, when no
        // reacquisition is in progress, and when the gap since the last acceptance reaches the
        // stall threshold. The first point can never trigger it, and neither can an extreme-speed
        // or non-increasing-timestamp drop.
        if (!result.isAccepted() && previousCandidate != null && reacquisitionCount <= 0
                && result.getRejectionReason() != TrajectoryFilterResult.RejectionReason.EXTREME_SPEED
                && result.getRejectionReason()
                        != TrajectoryFilterResult.RejectionReason.NON_INCREASING_TIMESTAMP
                && sourceGapSeconds >= stallThresholdSeconds()) {
            // The caller's previous point is passed as the first argument, and recoverFromStall
            // measures its accepted gap from it.
            result = recoverFromStall(location, rawLocation, result, sourceGapSeconds);
        }
        // Pinned results are placed at the previous point, so their raw position is not recorded
        // as movement.
        if (result.isAccepted() && !result.isPinned()) {
            lastRetainedMovementRaw = rawLocation;
        }
        // Pinned results count as accepted here too, so they reset dropStreak and restart the
        // stall gap.
        if (result.isAccepted()) {
            lastAcceptedCandidate = rawLocation;
            dropStreak = 0;
        } else {
            dropStreak++;
        }
        // Drops and new-segment keeps get diagnostics unless they already carry some, as stall
        // recovery does; plain and pinned keeps return unchanged. The copied anchors make the
        // distances relative to the state before this call.
        TrajectoryFilterResult diagnosed = result.getDiagnostics() != null
                || result.isAccepted() && !result.isNewSegment() ? result
                : result.withDiagnostics(describeDecision(location, rawLocation, previousRaw,
                        retainedRaw, sourceGapSeconds));
        return diagnosed;
    }
    @Override
    public void reset() {
        dwelling = true;
        stationarySampleCount = 0;
        zeroSpeedStreak = 0;
        zeroSpeedStreakActive = false;
        lastAccuracyQualifiedRaw = null;
        lastRetainedMovementRaw = null;
        lastAcceptedCandidate = null;
        dropStreak = 0;
        resetMovementCandidate();
        resetReacquisition();
        resetAltitudeJumpState();
    }

    /**
     * Folds the difference into [0, 180]; for 350 and 10, |340| % 360 = 340, which is above 180,
     * so the result is 20.
     */
    public static double angularDifferenceDegrees(double first, double second) {
        double difference = Math.abs(first - second) % 360.0;
        return difference > 180.0 ? 360.0 - difference : difference;
    }

    public static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    public static double calculateDistanceMeters(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current) {
        return TrajectoryCoordinateConverter.distanceMeters(
                previous.getLatitude(), previous.getLongitude(),
                current.getLatitude(), current.getLongitude());
    }

    /**
     * Uses the worse accuracy of the two fixes; with accuracy 8, a minimum distance of 5 and a
     * factor of 0.5, accuracyRadius gives 5 and min(10, 6.4) gives 6.4, so the radius is 6.4.
     */
    private double calculateDriftRadius(@NonNull TrajectoryLocation previous, @NonNull TrajectoryLocation current) {
        double combinedAccuracy = Math.max(previous.getAccuracy(), current.getAccuracy());
        return Math.max(accuracyRadius(combinedAccuracy), Math.min(10.0, combinedAccuracy * 0.8));
    }

    /**
     * Lets a sample escape the zero-speed conflict drop only while dwelling, only if it counts as
     * displacement evidence under the capped drift radius, and only if no candidate exists yet or
     * the existing displacement candidate accepts it as consistent.
     */
    private boolean canContinueDisplacementEvidence(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double displacementMeters, double computedSpeedMps) {
        if (!dwelling) {
            return false;
        }
        double floor = limitDriftRadius(calculateDriftRadius(previous, current));
        MovementEvidenceMode mode = movementEvidenceMode(current, displacementMeters, computedSpeedMps, floor);
        if (mode != MovementEvidenceMode.DISPLACEMENT) {
            return false;
        }
        // 尚无移动候选时直接允许继续。
        if (movementCandidateCount <= 0) {
            return true;
        }
        return movementEvidenceMode == MovementEvidenceMode.DISPLACEMENT
                && isMovementCandidateConsistent(previous, current, displacementMeters);
    }

    /**
     * Uses millisecond timestamps, falling back per point to seconds × 1000 when the millisecond
     * value is not positive. When neither point has milliseconds and their seconds match,
     * elapsed-realtime nanos decide: 5e9 and 7e9 give 2.0 s. The result can be zero or negative.
     */
    private static double deltaSeconds(@NonNull TrajectoryLocation previous, @NonNull TrajectoryLocation current) {
        long previousMs = previous.getTimestampMs();
        long currentMs = current.getTimestampMs();
        double timestampDelta = ((currentMs > 0 ? currentMs : current.getTimestamp() * 1000.0)
                - (previousMs > 0 ? previousMs : previous.getTimestamp() * 1000.0)) / 1000.0;
        if (previousMs <= 0 && currentMs <= 0 && previous.getTimestamp() == current.getTimestamp()
                && previous.getElapsedRealtimeNanos() > 0 && current.getElapsedRealtimeNanos() > 0) {
            // 两点均无毫秒时间戳且秒级时间戳相同时，改用 elapsedRealtime 计算间隔。
            return (current.getElapsedRealtimeNanos() - previous.getElapsedRealtimeNanos()) / 1_000_000_000.0;
        }
        return timestampDelta;
    }

    /**
     * Writes "<label>Ds=…<label>AgeSec=…"; labels start with a space, so " raw" gives " rawDs=12.3
     * rawAgeSec=4.0", and a missing anchor gives "-" values.
     */
    private static void appendAnchor(@NonNull StringBuilder builder, @NonNull String label,
            @Nullable TrajectoryLocation anchor, @NonNull TrajectoryLocation current) {
        if (anchor == null) {
            builder.append(label).append("Ds=-").append(label).append("AgeSec=-");
            return;
        }
        builder.append(label).append("Ds=").append(formatNumber(calculateDistanceMeters(anchor, current)))
                .append(label).append("AgeSec=").append(formatNumber(deltaSeconds(anchor, current)));
    }

    /**
     * Builds one key=value line from the distance and gap to the previous point, both anchors, the
     * thresholds and the dwell, zero-speed and reacquisition state, with numbers rounded by
     * formatNumber.
     */
    @NonNull
    private String describeDecision(@Nullable TrajectoryLocation previous, @NonNull TrajectoryLocation current,
            @Nullable TrajectoryLocation rawAnchor, @Nullable TrajectoryLocation retainedAnchor,
            double stallSeconds) {
        StringBuilder builder = new StringBuilder(160);
        if (previous != null) {
            builder.append("ds=").append(formatNumber(calculateDistanceMeters(previous, current)))
                    .append(" dt=").append(formatNumber(deltaSeconds(previous, current)));
        } else {
            builder.append("ds=- dt=-");
        }
        appendAnchor(builder, " raw", rawAnchor, current);
        appendAnchor(builder, " retained", retainedAnchor, current);
        return builder.append(" anchorMaxAgeSec=").append(formatNumber(anchorMaxAgeSeconds()))
                .append(" stallSec=").append(formatNumber(stallSeconds))
                .append(" dropStreak=").append(dropStreak)
                .append(" acc=").append(formatNumber(current.getAccuracy()))
                .append(" spd=").append(formatNumber(current.getSpeed()))
                .append(" dwell=").append(dwelling ? 1 : 0)
                .append(" spdUntrusted=").append(zeroSpeedStreakActive ? 1 : 0)
                .append(" reacq=").append(reacquisitionCount)
                .toString();
    }

    /**
     * Altitude checks use this, so an altitude of exactly 0 is treated as missing.
     */
    public final boolean isFiniteNonZero(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && value != 0.0;
    }

    /**
     * Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, then 3.14; NaN and
     * infinities print "-".
     */
    public static String formatNumber(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? "-" : String.valueOf(Math.round(value * 100.0) / 100.0);
    }

    /**
     * Never smaller than the configured minimum distance, whatever the accuracy.
     */
    public final double accuracyRadius(double accuracyMeters) {
        return Math.max(config.getMinDistanceMeters(),
                accuracyMeters * config.getAccuracyFactor());
    }

    /**
     * At least 30 s or 1.5 × max interval, capped at the segment-break threshold; max interval 40
     * gives max(30, 60) = 60, and segment break max(90, 60) = 90 leaves 60.
     */
    public final double anchorMaxAgeSeconds() {
        return Math.min(Math.max(30.0, scaledMaxInterval(1.5)), segmentBreakThresholdSeconds());
    }

    /**
     * Caps the drift radius at max(minDistance, 5); a radius of 9.6 with minimum distance 3
     * becomes 5.
     */
    public final double limitDriftRadius(double sourceDriftRadius) {
        return Math.min(sourceDriftRadius, Math.max(config.getMinDistanceMeters(), 5.0));
    }

    /**
     * A jump is a change of at least 50 m from the previous point within 120 s, both altitudes
     * finite and non-zero. The first jump starts a streak and is flagged; samples within a 20 m
     * band extend it, and the third is accepted and confirms the jump. Example: previous 100, then
     * 160, 165, 158 gives streak 1 (drop), streak 2 with band 160–165 (drop), streak 3 with width
     * 7 (kept, confirmed). The confirmed state is cleared when finalizeAfterAltitudeCheck sees an
     * acceptance.
     */
    private boolean hasSuspiciousAltitudeJump(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double deltaSeconds) {
        double anchor = previous.getAltitude();
        double altitude = current.getAltitude();
        double altitudeBand = 20.0;
        if (altitudeJumpConfirmed) {
            /* 已确认高度跳变后，仅当新的跳变超出已记录的高度范围时才视为可疑。 */
            return !(deltaSeconds > 120.0) && isFiniteNonZero(anchor) && isFiniteNonZero(altitude)
                    && Math.abs(altitude - anchor) >= 50.0
                    && Math.max(altitudeCeiling, altitude) - Math.min(altitudeFloor, altitude) > altitudeBand;
        }
        // Any sample outside a jump clears the streak, so the three jump samples must follow one
        // another.
        if (deltaSeconds > 120.0 || !isFiniteNonZero(anchor) || !isFiniteNonZero(altitude)
                || Math.abs(altitude - anchor) < 50.0) {
            resetAltitudeJumpState();
            return false;
        }
        // Restarts the streak at this altitude when none is running or the band would grow past 20
        // m.
        if (altitudeJumpStreak <= 0 || altitude < altitudeFloor - altitudeBand
                || altitude > altitudeCeiling + altitudeBand
                || Math.max(altitudeCeiling, altitude) - Math.min(altitudeFloor, altitude) > altitudeBand) {
            altitudeJumpConfirmed = false;
            altitudeJumpStreak = 1;
            altitudeFloor = altitude;
            altitudeCeiling = altitude;
            return true;
        }
        altitudeJumpStreak++;
        altitudeFloor = Math.min(altitudeFloor, altitude);
        altitudeCeiling = Math.max(altitudeCeiling, altitude);
        if (altitudeJumpStreak >= 3) {
            altitudeJumpConfirmed = true;
            return false;
        }
        return true;
    }

    public final void resetAltitudeJumpState() {
        altitudeJumpStreak = 0;
        altitudeFloor = Double.NaN;
        altitudeCeiling = Double.NaN;
        altitudeJumpConfirmed = false;
    }
    /**
     * Reported speed in [0, 0.3] m/s while the point moved at least 20 m at 1.5 m/s or more;
     * reporting 0.1 after 30 m in 10 s (3 m/s) conflicts.
     */
    private boolean hasZeroSpeedDisplacementConflict(@NonNull TrajectoryLocation location,
            double displacementMeters, double computedSpeedMps) {
        return isFinite(location.getSpeed()) && location.getSpeed() >= 0.0f
                && location.getSpeed() <= 0.3 && displacementMeters >= 20.0 && computedSpeedMps >= 1.5;
    }

    /**
     * Needs the direction from anchor to current within maxDirectionDeltaDegrees of the
     * candidate's first bearing, and displacement plus the fallback margin at least the largest
     * displacement seen. With a max of 12 and a margin of 5, 8 m passes (13) and 6 m fails (11).
     */
    private boolean isMovementCandidateConsistent(@NonNull TrajectoryLocation anchor,
            @NonNull TrajectoryLocation current, double displacementMeters) {
        if (movementCandidateCount <= 0 || Double.isNaN(candidateBearing)) {
            return false;
        }
        boolean bearingMatches = angularDifferenceDegrees(movementBearing(anchor, current), candidateBearing)
                <= config.getMaxDirectionDeltaDegrees();
        boolean distanceMatchesSetAsideWindow =
                displacementMeters + config.getMaxRadialFallbackMeters() >= candidateEvidenceMax;
        return bearingMatches && distanceMatchesSetAsideWindow;
    }

    /**
     * Measures the angle counterclockwise from east, not a compass bearing: north gives 90, east
     * 0, south −90 shifted to 270. It is only compared with other values from this method, never
     * with getBearing(). Longitude is scaled by the cosine of the mean latitude so both axes share
     * units.
     */
    private static double movementBearing(@NonNull TrajectoryLocation anchor, @NonNull TrajectoryLocation current) {
        double meanLatitude = Math.toRadians((anchor.getLatitude() + current.getLatitude()) * 0.5);
        double eastMeters = (current.getLongitude() - anchor.getLongitude()) * Math.cos(meanLatitude);
        double bearing = Math.toDegrees(Math.atan2(current.getLatitude() - anchor.getLatitude(), eastMeters));
        return bearing >= 0.0 ? bearing : bearing + 360.0;
    }

    /**
     * A mode change discards the candidate, the first sample seeds it, a consistent sample raises
     * the count and max, and an inconsistent one restarts the candidate from this sample.
     */
    private void registerMovementCandidate(@NonNull MovementEvidenceMode mode, @NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double displacementMeters) {
        if (movementEvidenceMode != mode) {
            resetMovementCandidate();
            movementEvidenceMode = mode;
        }
        double bearing = movementBearing(previous, current);
        if (movementCandidateCount <= 0 || Double.isNaN(candidateBearing)) {
            movementCandidateCount = 1;
            candidateBearing = bearing;
            candidateEvidenceMax = displacementMeters;
            candidateEvidenceSum = displacementMeters;
            candidateEvidenceSamples = 1;
            return;
        }
        if (isMovementCandidateConsistent(previous, current, displacementMeters)) {
            movementCandidateCount++;
            candidateEvidenceMax = Math.max(candidateEvidenceMax, displacementMeters);
            // The sum covers at most six samples, while the count and max keep growing.
            if (candidateEvidenceSamples < 6) {
                candidateEvidenceSum += displacementMeters;
                candidateEvidenceSamples++;
            }
        } else {
            // 方向或距离不一致时重新开始候选。
            movementCandidateCount = 1;
            candidateBearing = bearing;
            candidateEvidenceMax = displacementMeters;
            candidateEvidenceSum = displacementMeters;
            candidateEvidenceSamples = 1;
        }
    }

    public final void resetMovementCandidate() {
        movementCandidateCount = 0;
        movementEvidenceMode = MovementEvidenceMode.NONE;
        candidateBearing = Double.NaN;
        candidateEvidenceMax = 0.0;
        candidateEvidenceSum = 0.0;
        candidateEvidenceSamples = 0;
    }
    /**
     * GPS mode needs reported speed ≥ 0.8 and computed speed within 0.5–12 m/s. Otherwise
     * displacement mode needs reported speed that is distrusted, missing or below 0.8, a
     * displacement of at least the drift radius or 5 m, and computed speed within 0.5–2.5 m/s.
     * Reported 0.2 with 6 m in 4 s (1.5 m/s) gives DISPLACEMENT.
     */
    @NonNull
    private MovementEvidenceMode movementEvidenceMode(@NonNull TrajectoryLocation location,
                                                      double displacementMeters, double computedSpeedMps, double driftRadiusMeters) {
        boolean gpsSpeedAllowed = computedSpeedMps >= 0.5 && computedSpeedMps <= 12.0;
        if (isFinite(location.getSpeed()) && location.getSpeed() >= 0.8 && gpsSpeedAllowed) {
            return MovementEvidenceMode.GPS;
        }
        // 上报速度不可信、缺失或偏低时，依据位移判断移动。
        boolean confident = zeroSpeedStreakActive
                || !isFinite(location.getSpeed()) || location.getSpeed() < 0.8;
        if (confident && (displacementMeters >= driftRadiusMeters || displacementMeters >= 5.0)
                && computedSpeedMps >= 0.5 && computedSpeedMps <= 2.5) {
            return MovementEvidenceMode.DISPLACEMENT;
        }
        return MovementEvidenceMode.NONE;
    }

    @NonNull
    private EvaluationOutcome evaluateInternal(@Nullable TrajectoryLocation location,
            @NonNull TrajectoryLocation rawLocation, @Nullable TrajectoryLocation previousRaw) {
        // Without a previous point the raw point is kept and advances the timeline.
        if (location == null) {
            return EvaluationOutcome.of(TrajectoryFilterResult.keep());
        }
        double deltaSeconds = deltaSeconds(location, rawLocation);
        double displacementMeters = calculateDistanceMeters(location, rawLocation);
        if (deltaSeconds <= 0) {
            /* 时间戳未递增时不推进原始锚点。 */
            return EvaluationOutcome.noAdvance(TrajectoryFilterResult.drop(
                    TrajectoryFilterResult.RejectionReason.NON_INCREASING_TIMESTAMP));
        }
        // A short-interval drop still advances the anchor, and it returns before the zero-speed
        // streak is updated.
        if (config.getMinIntervalSeconds() > 0 && deltaSeconds < config.getMinIntervalSeconds()) {
            return EvaluationOutcome.of(TrajectoryFilterResult.drop(
                    TrajectoryFilterResult.RejectionReason.INTERVAL_TOO_SHORT));
        }
        // Average speed over the gap from the previous point; 30 m in 10 s gives 3 m/s.
        double computedSpeed = deltaSeconds > 0 ? displacementMeters / deltaSeconds : 0.0;
        updateZeroSpeedState(rawLocation.getSpeed(), computedSpeed);

        // The larger of the gaps to the previous point and to the raw anchor; reaching the anchor
        // age sends the point to reacquisition and exempts it from the zero-speed conflict.
        double previousHalfIntervalSeconds = previousRaw == null
                ? deltaSeconds : deltaSeconds(previousRaw, rawLocation);
        double windowSeconds = Math.max(deltaSeconds, previousHalfIntervalSeconds);
        boolean spansAnchorWindow = windowSeconds >= anchorMaxAgeSeconds();

        /* 与近期原始锚点之间的极端速度直接丢弃。 */
        if (config.getExtremeSpeedMps() > 0 && previousRaw != null) {
            double previousIntervalSeconds = deltaSeconds(previousRaw, rawLocation);
            if (previousIntervalSeconds > 0 && previousIntervalSeconds <= anchorMaxAgeSeconds()
                    && calculateDistanceMeters(previousRaw, rawLocation) / previousIntervalSeconds
                    > config.getExtremeSpeedMps()) {
                return EvaluationOutcome.noAdvance(TrajectoryFilterResult.drop(
                        TrajectoryFilterResult.RejectionReason.EXTREME_SPEED));
            }
        }

        /* 上报速度与位移不一致时清除移动候选并丢弃。 */
        boolean conflictsPrevious = speedConflicts(rawLocation, previousRaw, anchorMaxAgeSeconds());
        boolean conflictsRetained = speedConflicts(rawLocation, lastRetainedMovementRaw, anchorMaxAgeSeconds());
        if (conflictsPrevious || conflictsRetained) {
            resetMovementCandidate();
            TrajectoryFilterResult result = finalizeAfterAltitudeCheck(TrajectoryFilterResult.drop(
                    TrajectoryFilterResult.RejectionReason.SPEED_DISPLACEMENT_INCONSISTENT));
            // A conflict with the raw anchor leaves the anchor in place, while a conflict only
            // with the retained anchor still advances it.
            return conflictsPrevious ? EvaluationOutcome.noAdvance(result)
                    : EvaluationOutcome.of(result);
        }
        // Computed first so a sample that continues displacement evidence is not dropped as a
        // zero-speed conflict.
        boolean continuesExistingDisplacement = canContinueDisplacementEvidence(
                location, rawLocation, displacementMeters, computedSpeed);
        // Skipped once the zero-speed streak is active, since reported speed is then distrusted,
        // and across long gaps.
        if (!zeroSpeedStreakActive && !spansAnchorWindow
                && hasZeroSpeedDisplacementConflict(rawLocation, displacementMeters, computedSpeed)
                && !continuesExistingDisplacement) {
            resetMovementCandidate();
            return EvaluationOutcome.of(TrajectoryFilterResult.drop(
                    TrajectoryFilterResult.RejectionReason.ZERO_SPEED_DISPLACEMENT_CONFLICT));
        }
        // Runs after the speed checks, and its drops still advance the timeline.
        if (hasSuspiciousAltitudeJump(location, rawLocation, deltaSeconds)) {
            return EvaluationOutcome.of(TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.ALTITUDE_JUMP_SUSPECTED));
        }
        double qualityRadius = accuracyRadius(rawLocation.getAccuracy());
        /* 重捕获进行中或间隔超过锚点时效时，先走重捕获判定。 */
        if (reacquisitionCount > 0 || spansAnchorWindow) {
            // A null result means no reacquisition decision, so the point goes on to the dwell
            // logic.
            TrajectoryFilterResult result = decideReacquisition(
                    location, rawLocation, deltaSeconds, displacementMeters, qualityRadius,
                    windowSeconds);
            if (result != null) {
                return EvaluationOutcome.of(finalizeAfterAltitudeCheck(result));
            }
        }
        // Only has an effect while moving; dwelling itself is left by evaluateWhileDwelling.
        updateDwellState(rawLocation.getSpeed(), computedSpeed);
        if (dwelling) {
            return EvaluationOutcome.of(finalizeAfterAltitudeCheck(evaluateWhileDwelling(
                    location, rawLocation, deltaSeconds, displacementMeters, computedSpeed)));
        }
        /* 方向变化足够大时保留转弯点。 */
        if (config.getMinTurnDegrees() > 0 && displacementMeters >= config.getMinDistanceMeters()
                && isNonNegativeFinite(location.getBearing())
                && isNonNegativeFinite(rawLocation.getBearing())) {
            double delta = angularDifferenceDegrees(location.getBearing(), rawLocation.getBearing());
            if (delta >= config.getMinTurnDegrees()) {
                return EvaluationOutcome.of(finalizeAfterAltitudeCheck(TrajectoryFilterResult.keep()));
            }
        }
        if (displacementMeters >= qualityRadius) {
            return EvaluationOutcome.of(finalizeAfterAltitudeCheck(TrajectoryFilterResult.keep()));
        }
        // Short moves while moving can still be kept as heartbeats pinned to the previous point.
        if (isReacquisitionConfirmed(deltaSeconds, displacementMeters, qualityRadius)) {
            return EvaluationOutcome.of(finalizeAfterAltitudeCheck(pinnedTo(location)));
        }
        return EvaluationOutcome.of(finalizeAfterAltitudeCheck(TrajectoryFilterResult.drop(
                TrajectoryFilterResult.RejectionReason.DISTANCE_TOO_SHORT)));
    }

    /**
     * The exit radius is at least 10 m. During a run, returning inside it cancels the run and
     * gives null; otherwise the sample is counted, and the fifth one is accepted. Without a run, a
     * new one starts only beyond the radius. Example: quality radius 6 gives 10 m, and five
     * samples 15 m out keep the fifth.
     */
    @Nullable
    private TrajectoryFilterResult decideReacquisition(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double deltaSeconds, double displacementMeters,
            double qualityRadius, double sourceGapSeconds) {
        double exitRadius = Math.max(qualityRadius, 10.0);
        if (reacquisitionCount > 0) {
            if (displacementMeters < exitRadius) {
                // 回到半径内则放弃当前重捕获候选。
                resetReacquisition();
                return null;
            }
            registerReacquisitionCandidate(previous, current, displacementMeters);
            if (reacquisitionCount >= 5) {
                boolean newSegment = reacquisitionNewSegment;
                resetReacquisition();
                return newSegment ? TrajectoryFilterResult.keepNewSegment() : TrajectoryFilterResult.keep();
            }
            if (isReacquisitionConfirmed(deltaSeconds, displacementMeters, qualityRadius)) {
                return pinnedTo(previous);
            }
            return TrajectoryFilterResult.drop(
                    TrajectoryFilterResult.RejectionReason.MOVEMENT_NOT_CONFIRMED);
        }
        if (displacementMeters < exitRadius) {
            return null;
        }

        // Fixed once at the start of a run from the window gap passed in as sourceGapSeconds.
        reacquisitionNewSegment = sourceGapSeconds >= segmentBreakThresholdSeconds();
        registerReacquisitionCandidate(previous, current, displacementMeters);
        if (isReacquisitionConfirmed(deltaSeconds, displacementMeters, qualityRadius)) {
            return pinnedTo(previous);
        }
        return TrajectoryFilterResult.drop(
                TrajectoryFilterResult.RejectionReason.MOVEMENT_NOT_CONFIRMED);
    }

    /**
     * Needs an anchor no older than maxAnchorAgeSeconds, a positive gap, and a finite non-negative
     * reported speed. Displacement beyond max(20, 1.5 × worse accuracy) conflicts when its average
     * speed exceeds reported + 3. Example: 80 m in 10 s with accuracy 10 gives slack 20, and 8 m/s
     * > 2 + 3.
     */
    private boolean speedConflicts(@NonNull TrajectoryLocation current, @Nullable TrajectoryLocation anchor,
            double maxAnchorAgeSeconds) {
        if (anchor == null) {
            return false;
        }
        double intervalSeconds = deltaSeconds(anchor, current);
        if (intervalSeconds <= 0.0) {
            return false;
        }
        if (intervalSeconds > maxAnchorAgeSeconds) {
            return false;
        }
        if (!isFinite(current.getSpeed()) || current.getSpeed() < 0.0f) {
            return false;
        }
        double displacementMeters = calculateDistanceMeters(anchor, current);
        double accuracy = Math.max(Math.max(anchor.getAccuracy(), 0.0),
                Math.max(current.getAccuracy(), 0.0));
        double absoluteSlackMetres = Math.max(20.0, accuracy * 1.5);
        if (displacementMeters < absoluteSlackMetres) {
            // 位移在定位误差范围内时不算冲突。
            return false;
        }
        double reportedSpeedMps = current.getSpeed();
        return displacementMeters / intervalSeconds > reportedSpeedMps + 3.0;
    }

    public static boolean isNonNegativeFinite(float value) {
        return isFinite(value) && value >= 0.0f;
    }
    /**
     * The uncapped radius decides locking and heartbeats, and the capped one judges evidence.
     * Confirmation needs three GPS samples, four displacement samples, or 25 m of displacement
     * sum: consistent 9, 8, 9 m reach 26 on the third.
     */
    @NonNull
    private TrajectoryFilterResult evaluateWhileDwelling(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double deltaSeconds, double displacementMeters,
            double computedSpeedMps) {
        double accuracyRadius = calculateDriftRadius(previous, current);
        double driftRadius = limitDriftRadius(accuracyRadius);
        MovementEvidenceMode mode = movementEvidenceMode(current, displacementMeters, computedSpeedMps, driftRadius);
        if (mode == MovementEvidenceMode.NONE) {
            resetMovementCandidate();
            if (isReacquisitionConfirmed(deltaSeconds, displacementMeters, accuracyRadius)) {
                return pinnedTo(previous);
            }
            // Within the drift radius the point stays locked; beyond it, without evidence,
            // movement is unconfirmed.
            return TrajectoryFilterResult.drop(displacementMeters < accuracyRadius
                    ? TrajectoryFilterResult.RejectionReason.DWELLING_LOCKED
                    : TrajectoryFilterResult.RejectionReason.MOVEMENT_NOT_CONFIRMED);
        }
        registerMovementCandidate(mode, previous, current, displacementMeters);
        int requiredCount = mode == MovementEvidenceMode.GPS ? 3 : 4;
        boolean confirmed = movementCandidateCount >= requiredCount
                || mode == MovementEvidenceMode.DISPLACEMENT && candidateEvidenceSum >= 25.0;
        if (confirmed) {
            // Confirmation leaves dwelling and keeps this point as the first moving one.
            dwelling = false;
            stationarySampleCount = 0;
            resetMovementCandidate();
            return TrajectoryFilterResult.keep();
        }
        if (isReacquisitionConfirmed(deltaSeconds, displacementMeters, accuracyRadius)) {
            return pinnedTo(previous);
        }
        return TrajectoryFilterResult.drop(TrajectoryFilterResult.RejectionReason.MOVEMENT_NOT_CONFIRMED);
    }


    /* 接受点后清除已确认的高度跳变状态。 */
    @NonNull
    private TrajectoryFilterResult finalizeAfterAltitudeCheck(@NonNull TrajectoryFilterResult result) {
        if (result.isAccepted() && altitudeJumpConfirmed) {
            resetAltitudeJumpState();
        }
        return result;
    }

    /**
     * Accepted but placed at the previous point's coordinates, tagged HEARTBEAT_PINNED.
     */
    @NonNull
    private TrajectoryFilterResult pinnedTo(@NonNull TrajectoryLocation location) {
        return TrajectoryFilterResult.keepPinned(TrajectoryFilterResult.RejectionReason.HEARTBEAT_PINNED,
                location.getLatitude(), location.getLongitude());
    }

    /**
     * Stationary means a finite reported speed within [0, min(config, 0.35)] and a computed speed
     * ≤ 0.5; a missing speed breaks the count, and three in a row restore dwelling.
     */
    public final void updateDwellState(float reportedSpeed, double computedSpeedMps) {
        if (dwelling) {
            return;
        }
        double speedThreshold = Math.min(config.getStationarySpeedMps(), 0.35);
        boolean stationary = isFinite(reportedSpeed) && reportedSpeed >= 0.0f
                && reportedSpeed <= speedThreshold && computedSpeedMps <= 0.5;
        stationarySampleCount = stationary ? stationarySampleCount + 1 : 0;
        if (stationarySampleCount >= 3) {
            dwelling = true;
            resetMovementCandidate();
        }
    }

    /**
     * Samples that qualify for neither branch, such as 0.1 m/s reported with 0.2 computed or a
     * non-finite speed, leave the streak unchanged. Only a report above 0.3 m/s clears it.
     */
    public final void updateZeroSpeedState(float reportedSpeed, double computedSpeedMps) {
        boolean confident = isFinite(reportedSpeed) && reportedSpeed >= 0.0f && reportedSpeed <= 0.3
                && computedSpeedMps >= 0.5;
        if (confident) {
            zeroSpeedStreak++;
            if (zeroSpeedStreak >= 3) {
                zeroSpeedStreakActive = true;
            }
        } else if (isFinite(reportedSpeed) && reportedSpeed > 0.3) {
            zeroSpeedStreak = 0;
            zeroSpeedStreakActive = false;
        }
    }

    /**
     * Returns 0 when no max interval is configured, so the thresholds built on it fall back to
     * their fixed minimums.
     */
    public final double scaledMaxInterval(double multiplier) {
        return config.getMaxIntervalSeconds() > 0 ? config.getMaxIntervalSeconds() * multiplier
                : 0.0;
    }

    /**
     * At least 120 s; a max interval of 30 s raises it to 180 s.
     */
    public final double stallThresholdSeconds() {
        return Math.max(120.0, scaledMaxInterval(6.0));
    }

    /**
     * The configured gap, or 90 s when unset, raised to 1.5 × max interval: unset with max
     * interval 80 gives max(90, 120) = 120.
     */
    public final double segmentBreakThresholdSeconds() {
        double configured = config.getSegmentBreakGapSeconds() > 0
                ? config.getSegmentBreakGapSeconds() : 90.0;
        return Math.max(configured, scaledMaxInterval(1.5));
    }

    /**
     * Forces acceptance after drops have lasted past the stall threshold and clears all dwell,
     * speed, candidate, reacquisition and altitude state. A gap of 150 s against a segment break
     * of 90 s gives a new segment.
     */
    @NonNull
    private TrajectoryFilterResult recoverFromStall(@Nullable TrajectoryLocation previousCandidate,
            @NonNull TrajectoryLocation current, @NonNull TrajectoryFilterResult lastResult,
            double sourceElapsedSeconds) {
        double acceptedGapSeconds = previousCandidate == null
                ? sourceElapsedSeconds : deltaSeconds(previousCandidate, current);
        boolean newSegment = Math.max(sourceElapsedSeconds, acceptedGapSeconds) >= segmentBreakThresholdSeconds();
        dwelling = false;
        stationarySampleCount = 0;
        zeroSpeedStreak = 0;
        zeroSpeedStreakActive = false;
        // The current point becomes the raw anchor, so the next point's speed checks measure from
        // here.
        lastAccuracyQualifiedRaw = current;
        lastRetainedMovementRaw = null;
        resetMovementCandidate();
        resetReacquisition();
        resetAltitudeJumpState();
        TrajectoryFilterResult result = newSegment
                ? TrajectoryFilterResult.keepNewSegment() : TrajectoryFilterResult.keep();
        return result.withDiagnostics("stallRecovered lastReason=" + lastResult.getRejectionReason().name()
                + " stallSec=" + formatNumber(sourceElapsedSeconds)
                + " acceptedGapSec=" + formatNumber(acceptedGapSeconds)
                + " dropStreak=" + dropStreak
                + " newSegment=" + newSegment);
    }

    /**
     * While a run exists every sample extends it; the stored bearing is replaced by the newest one
     * and the largest distance is kept.
     */
    private void registerReacquisitionCandidate(@NonNull TrajectoryLocation previous,
            @NonNull TrajectoryLocation current, double distanceMeters) {
        double bearing = movementBearing(previous, current);
        boolean directionConsistent = reacquisitionCount > 0 && !Double.isNaN(reacquisitionBearing);
        if (directionConsistent) {
            reacquisitionCount++;
            reacquisitionBearing = bearing;
            reacquisitionMaxAccuracy = Math.max(reacquisitionMaxAccuracy, distanceMeters);
        } else {
            reacquisitionCount = 1;
            reacquisitionBearing = bearing;
            reacquisitionMaxAccuracy = distanceMeters;
        }
    }

    public final void resetReacquisition() {
        reacquisitionCount = 0;
        reacquisitionBearing = Double.NaN;
        reacquisitionMaxAccuracy = 0.0;
        reacquisitionNewSegment = false;
    }

    /**
     * With a max interval of 20 s, a 25 s gap and 30 m of movement, the radius is max(radius, 50)
     * = 50, so the point is confirmed.
     */
    public final boolean isReacquisitionConfirmed(double deltaSeconds, double distanceMeters,
            double accuracyRadius) {
        // 间隔达到最大采样间隔且距离不超过半径时才成立。
        if (config.getMaxIntervalSeconds() <= 0 || deltaSeconds < config.getMaxIntervalSeconds()) {
            return false;
        }
        double radius = Math.max(Math.max(accuracyRadius, 0.0), 50.0);
        return distanceMeters <= radius;
    }

    /** 评估结果及是否推进原始时间线锚点。 */
    public static final class EvaluationOutcome {
        @NonNull
        public final TrajectoryFilterResult result;
        /**
         * False only through noAdvance, used for non-increasing timestamps, extreme speed and
         * conflicts with the raw anchor.
         */
        public final boolean advancesTimeline;

        private EvaluationOutcome(@NonNull TrajectoryFilterResult result, boolean advancesTimeline) {
            this.result = result;
            this.advancesTimeline = advancesTimeline;
        }

        @NonNull
        public static EvaluationOutcome of(@NonNull TrajectoryFilterResult result) {
            return new EvaluationOutcome(result, true);
        }

        @NonNull
        public static EvaluationOutcome noAdvance(@NonNull TrajectoryFilterResult result) {
            return new EvaluationOutcome(result, false);
        }
    }
}
