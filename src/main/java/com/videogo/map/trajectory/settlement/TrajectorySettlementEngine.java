/*
 * Decides whether a trajectory being recorded can be kept, and finishes it. Both public paths load
 * the locally stored session through TrajectoryRepository. They subtract pause time, clipped to
 * the session window, to get the active duration, and they clamp the distance, duration and point
 * thresholds to zero or more, with distance turned into whole centimetres. checkSaveEligibility
 * only reports the comparison. settle sends the thresholds to settleTrajectory and turns the
 * result into a saved or discarded TrajectoryStopResult, reporting ending, then settled or failed,
 * to PerformanceService.
 */
package com.videogo.map.trajectory.settlement;

import androidx.annotation.NonNull;

import com.videogo.map.trajectory.data.TrajectoryDataException;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.model.RecordingSaveEligibility;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.performance.PerformanceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轨迹保存判定与结束结算引擎。
 */
public final class TrajectorySettlementEngine {

    /**
     * Passed unchanged to settleTrajectory with every settlement request.
     */
    public static final int SETTLEMENT_VERSION = 1;
    /**
     * Reason codes used in discarded stop results.
     */
    public static final String TOO_SHORT = "TOO_SHORT";
    public static final String TOO_FEW_POINTS = "TOO_FEW_POINTS";

    /**
     * Active time from getStartedAt to endTime minus the clipped pause time, floored at zero; for
     * example, a start of 100, an end of 400 and 100 of pause give 200. The result is compared
     * with the seconds thresholds, so these timestamps are treated as seconds.
     */
    private static long calculateDuration(
            @NonNull TrajectorySessionInfo session,
            @NonNull List<TrajectoryPauseSegmentInfo> pauses,
            long endTime
    ) {
        long restSeconds = calculateRestSeconds(pauses, session.getStartedAt(), endTime);
        return Math.max(0L, endTime - session.getStartedAt() - restSeconds);
    }

    /**
     * Sums each pause's overlap with [startTime, endTime]. A pause with no end time is still open
     * and counts up to endTime; a pause wholly outside the window adds nothing. Example for the
     * window 100–400: a pause from 50 to 150 adds 50, and an open pause from 350 adds 50, for a
     * total of 100.
     */
    private static long calculateRestSeconds(
            @NonNull List<TrajectoryPauseSegmentInfo> pauses,
            long startTime,
            long endTime
    ) {
        long total = 0L;
        for (TrajectoryPauseSegmentInfo pause : pauses) {
            long start = Math.max(startTime, pause.getStartTime());
            long end = pause.getEndTime() == null ? endTime : Math.min(endTime, pause.getEndTime());
            if (end <= start) {
                continue;
            }
            long pauseDuration = end - start;
            // Saturates at Long.MAX_VALUE instead of wrapping to a negative total;
            // calculateDuration then floors the duration at zero.
            if (Long.MAX_VALUE - total < pauseDuration) {
                return Long.MAX_VALUE;
            }
            total += pauseDuration;
        }
        return total;
    }

    /**
     * Reports whether the session meets all three thresholds, along with the actual values, the
     * thresholds and the shortfalls. Throws TrajectoryDataException when no session exists, and
     * IllegalStateException unless the status counts as active.
     */
    @NonNull
    public static RecordingSaveEligibility checkSaveEligibility(
            @NonNull String deviceSerial,
            @NonNull String userId,
            long endTime,
            double minDistanceMeters,
            int minDurationSeconds,
            int minPointCount
    ) throws Exception {
        TrajectorySessionInfo session = TrajectoryRepository
                .getTrajectory(deviceSerial, userId)
                .local();
        if (session == null) {
            throw new TrajectoryDataException(
                    "SESSION_NOT_FOUND",
                    "Trajectory does not exist for current user: " + userId
            );
        }
        if (!TrajectoryRecordStatus.isActive(session.getRecordStatus())) {
            throw new IllegalStateException(
                    "Only a recording or paused trajectory can check save eligibility"
            );
        }

        long effectiveDuration = calculateDuration(
                session,
                getPauses(deviceSerial, userId),
                endTime
        );
        long totalDistanceCentimeters = Math.max(0L, session.getTotalDistanceCm());
        // Metres are rounded to whole centimetres so the comparison works on integers; for
        // example, 1.5 m gives 150, and a negative threshold gives 0.
        long minDistanceCentimeters = Math.max(
                0L,
                Math.round(minDistanceMeters * 100D)
        );
        int effectiveMinDuration = Math.max(0, minDurationSeconds);
        int effectiveMinPoints = Math.max(0, minPointCount);
        int actualPointCount = Math.max(0, session.getPointCount());
        // Reason codes are added in the order distance, duration, point count; the session is
        // eligible only when none was added.
        List<String> failureReasons = new ArrayList<>(3);
        if (totalDistanceCentimeters < minDistanceCentimeters) {
            failureReasons.add("MIN_DISTANCE");
        }
        if (effectiveDuration < effectiveMinDuration) {
            failureReasons.add("MIN_DURATION");
        }
        if (actualPointCount < effectiveMinPoints) {
            failureReasons.add("MIN_POINT_COUNT");
        }
        // Example: 12345 cm against a 200 m threshold reports 123 rounded metres, 123.45 exact
        // metres and a shortfall of 76.55 m; each shortfall is floored at zero once its threshold
        // is met.
        return new RecordingSaveEligibility(
                failureReasons.isEmpty(),
                userId,
                Math.round(totalDistanceCentimeters / 100D),
                totalDistanceCentimeters / 100D,
                effectiveDuration,
                actualPointCount,
                minDistanceCentimeters / 100D,
                effectiveMinDuration,
                effectiveMinPoints,
                Math.max(0L, minDistanceCentimeters - totalDistanceCentimeters) / 100D,
                Math.max(0L, effectiveMinDuration - effectiveDuration),
                Math.max(0, effectiveMinPoints - actualPointCount),
                failureReasons
        );
    }

    @NonNull
    private static List<TrajectoryPauseSegmentInfo> getPauses(
            @NonNull String deviceSerial,
            @NonNull String userId
    ) throws Exception {
        List<TrajectoryPauseSegmentInfo> pauses = TrajectoryRepository
                .getTrajectoryPauses(deviceSerial, userId)
                .local();
        return pauses == null ? Collections.emptyList() : pauses;
    }

    /**
     * Settles with no remark and no record label.
     */
    @NonNull
    public static TrajectoryStopResult settle(
            @NonNull String deviceSerial,
            @NonNull String userId,
            long endTime,
            double minDistanceMeters,
            int minDurationSeconds,
            int minPointCount
    ) throws Exception {
        return settle(
                deviceSerial,
                userId,
                endTime,
                minDistanceMeters,
                minDurationSeconds,
                minPointCount,
                null,
                null
        );
    }

    /**
     * Finishes the session. A session that is already completed comes back as saved without being
     * settled again. Otherwise the repository settles it with the clamped thresholds: a non-null
     * session back means it was saved, and null means it was discarded, in which case the reason
     * is worked out here.
     */
    @NonNull
    public static TrajectoryStopResult settle(
            @NonNull String deviceSerial,
            @NonNull String userId,
            long endTime,
            double minDistanceMeters,
            int minDurationSeconds,
            int minPointCount,
            String remark,
            String recordLabel
    ) throws Exception {
        // Reported before the lookup, so each outcome inside the try is followed by a settled or
        // failed report.
        PerformanceService.routeRecordingEnding(userId);
        try {
            TrajectorySessionInfo currentSession = TrajectoryRepository
                    .getTrajectory(deviceSerial, userId)
                    .local();
            if (currentSession == null) {
                throw new TrajectoryDataException(
                        "SESSION_NOT_FOUND",
                        "Trajectory does not exist for current user: " + userId
                );
            }

            // 已保存的轨迹直接返回
            if (currentSession.getRecordStatus() == TrajectoryRecordStatus.COMPLETED) {
                PerformanceService.routeRecordingSettled(userId, true);
                return TrajectoryStopResult.saved(currentSession);
            }

            // Remark and label are trimmed, and text that is empty after trimming is sent as null.
            String normalizedRemark = remark == null ? null : remark.trim();
            if (normalizedRemark != null && normalizedRemark.isEmpty()) {
                normalizedRemark = null;
            }

            String normalizedRecordLabel = recordLabel == null ? null : recordLabel.trim();
            if (normalizedRecordLabel != null && normalizedRecordLabel.isEmpty()) {
                normalizedRecordLabel = null;
            }

            // Computed from the session as it stood before settling, and used only to choose and
            // fill a discard result.
            long effectiveDuration = calculateDuration(
                    currentSession,
                    getPauses(deviceSerial, userId),
                    endTime
            );
            long minDistanceCentimeters = Math.max(0L, Math.round(minDistanceMeters * 100D));
            int effectiveMinDuration = Math.max(0, minDurationSeconds);
            int effectiveMinPoints = Math.max(0, minPointCount);

            TrajectorySessionInfo settledSession = TrajectoryRepository
                    .settleTrajectory(
                            deviceSerial,
                            userId,
                            endTime,
                            minDistanceCentimeters,
                            effectiveMinDuration,
                            effectiveMinPoints,
                            SETTLEMENT_VERSION,
                            normalizedRemark,
                            normalizedRecordLabel
                    )
                    .local();

            if (settledSession != null) {
                PerformanceService.routeRecordingSettled(userId, true);
                return TrajectoryStopResult.saved(settledSession);
            }

            PerformanceService.routeRecordingSettled(userId, false);

            // A distance or duration below threshold gives TOO_SHORT even when points are also
            // short; only when both pass is the discard put down to point count, which is not
            // checked here.
            boolean tooShort = currentSession.getTotalDistanceCm() < minDistanceCentimeters
                    || effectiveDuration < effectiveMinDuration;
            if (tooShort) {
                return TrajectoryStopResult.discarded(
                        userId,
                        TOO_SHORT,
                        "Trajectory distance or duration is below the retention threshold",
                        currentSession.getTotalDistance(),
                        effectiveDuration
                );
            }

            return TrajectoryStopResult.discarded(
                    userId,
                    TOO_FEW_POINTS,
                    "Trajectory has fewer points than the retention threshold",
                    currentSession.getTotalDistance(),
                    effectiveDuration
            );
        } catch (Exception exception) {
            PerformanceService.routeRecordingStopFailed(userId);
            throw exception;
        }
    }
}
