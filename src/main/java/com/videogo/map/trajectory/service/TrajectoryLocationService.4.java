package com.videogo.map.trajectory.service;
import android.app.Service;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.videogo.map.LocationHelper;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.filter.TrajectoryFilterResult;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectoryKeepAliveStopDiagnostics;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.map.trajectory.settlement.TrajectorySettlementEngine;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A foreground location service that keeps the state of at most one active trajectory session. It
 * receives location callbacks and lifecycle commands.
 */
public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {
    /** When set, accepted points are counted in the alternate counters instead of the primary ones. */
    public boolean alternateCounting;
    public boolean dbFlushHalted;
    public Handler handler;
    public LocationHelper locationHelper;
    public long acceptedPointCount;
    public long alternatePointCount;
    public volatile boolean destroyed;
    public long auxiliaryCount;
    public boolean acceptPoints;
    public String ownerUserId;
    public TrajectorySessionInfo activeSession;
    public volatile TrajectoryLocation lastAcceptedLocation;
    public volatile int sampleCounter;
    public volatile int sampleCounterSecondary;
    public long windowAuxiliaryCount;
    @Nullable
    private TrajectoryLocation latestRawLocation;
    public long windowRejectedCount;
    public long windowAcceptedCount;
    public long baseDurationSec;
    public long windowPinnedCount;
    public long windowNewSegmentCount;
    public long durationAnchorNanos;
    public long windowAlternateCount;
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;
    /**
     * Volatile, so a pipeline swapped on one thread is seen by the location path.
     */
    public volatile TrajectoryFilterPipeline filterPipeline = TrajectoryFilterPipeline.createDefault();
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();
    public double horizontalAccuracyThresholdMeters = 50.0;
    public int avgSpeedWindowSize = 30;
    public int stopStaticAnchorCount = 3;
    /**
     * Accepted points waiting to be persisted. persistConfirmedLocation flushes when 300 are held
     * and again after each add.
     */
    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<TrajectoryPointInfo>();
    public long pausedAt;

    private void logSettlementStepCount(@NonNull String source, @Nullable TrajectorySessionInfo info) {
        if (info == null) {
            return;
        }
        Integer stepCount = info.getStepCount();
        StringBuilder builder = new StringBuilder("[TrajectoryLocationService/steps] settle trajectoryId=")
                .append(info.getId())
                .append(" source=").append(source)
                .append(" stepCount=").append(stepCount);
        // A reason is added only when the step count is missing or zero. A null info logs nothing.
        if (stepCount == null || stepCount.intValue() == 0) {
            builder.append(" reason=").append(stepCountAnomalyReason(info.getId(), stepCount));
        }
        LogUtil.i("TrajectoryLocationService", builder.toString());
    }

    public static void dispatchTick(TrajectoryLocationService service, long value) {
        service.handleTick(value);
    }

    /**
     * Returns {mode, occurrences} of the sorted values rounded to one decimal place; NaN and infinite
     * values are skipped.
     */
    @NonNull
    private static double[] modeOfSorted(@NonNull double[] values) {
        if (values.length == 0) {
            return new double[]{Double.NaN, 0.0};
        }
        double mode = Double.NaN;
        double runValue = Double.NaN;
        long modeCount = 0L;
        long runCount = 0L;
        for (double value : values) {
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                continue;
            }
            // Rounds to one decimal before comparing. For example, 12.34 becomes 123.4 after times
            // ten, rounds to 123, and divides back to 12.3. So 12.34 and 12.26 count as the same
            // value.
            double rounded = Math.round(value * 10.0) / 10.0;
            // The runCount check matters because runValue starts as NaN, and Double.compare treats
            // two NaNs as equal. Only adjacent equal values form a run, so the input must already
            // be sorted. Skipped NaN or infinite entries do not break a run.
            if (runCount > 0L && Double.compare(rounded, runValue) == 0) {
                runCount++;
            } else {
                runValue = rounded;
                runCount = 1L;
            }
            // The comparison is strict, so on a tie the earlier run, which is the smaller value,
            // stays the mode. If every value is skipped, the result stays {NaN, 0}.
            if (runCount > modeCount) {
                mode = runValue;
                modeCount = runCount;
            }
        }
        return new double[]{mode, modeCount};
    }

    /**
     * An empty or null value defaults to "2". Anything other than exactly "1" or "2" is rejected.
     * The value is not trimmed, so " 1" fails.
     */
    private String normalizeDataOwnership(String value) throws TrajectorySDK.TrajectoryException {
        String normalized = TextUtils.isEmpty(value) ? "2" : value;
        if (!"1".equals(normalized) && !"2".equals(normalized)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "dataOwnership must be \"1\" or \"2\"");
        }
        return normalized;
    }

    @Nullable
    private static String normalizeOptionalJson(@Nullable String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Null becomes "". Anything else is returned trimmed.
     */
    private String normalizeOptionalText(String value) {
        return value == null ? "" : value.trim();
    }

    private void pauseRecording(@NonNull String userId, @NonNull String trajectoryId, @Nullable String commandId)
            throws Exception {
        setOwnedSession(userId, requireTargetActive(userId, trajectoryId));
        // Acceptance and intake stop before the filter tail and pending points are flushed. This
        // keeps any point from being persisted after the pause is written.
        suspendAcceptance();
        acceptPoints = false;
        haltPointIntake();
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        TrajectorySessionInfo current = activeSession;
        // The readiness check runs only after the flushes, so the points buffered so far are
        // flushed even when this returns early.
        if (!checkLocationReady()) {
            failLocationStart(commandId, current);
            return;
        }
        if (current.getRecordStatus() == 1) {
            // Already paused: only re-derive the base duration and republish the paused state.
            clearDurationAnchor();
            baseDurationSec = recoverBaseDuration(current, currentEpochSeconds());
            durationAnchorNanos = 0L;
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] pause idempotent (already PAUSED) trajectoryId="
                    + current.getId() + " baseDurationSec=" + baseDurationSec
                    + " anchorNanos=zeroed acceptPoints=0 pointCount=" + current.getPointCount());
            logObservabilityWindow("pauseIdempotent", true);
            updateNotification(current);
            TrajectorySDK.publishFlush(current.getId());
            publishStateAndComplete(commandId, "trajectory.paused", current);
            return;
        }
        // Any status other than 0 or 1 is rejected.
        if (current.getRecordStatus() != 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_STATE", "Only a recording trajectory can be paused");
        }
        // Takes the larger of the live and recovered durations, so the stored duration does not go
        // below what was already recovered.
        long duration = Math.max(currentDuration(), recoverBaseDuration(current, currentEpochSeconds()));
        long pauseAt = businessNow(current);
        captureDurationAnchor();
        int statusBefore = current.getRecordStatus();
        TrajectorySessionInfo paused = TrajectoryRepository.pauseTrajectory(userId, trajectoryId, pauseAt, duration)
                .local();
        activeSession = paused;
        baseDurationSec = paused.getDuration();
        // Zeroing the anchor here means that, while paused, baseDurationSec alone carries the
        // elapsed time.
        durationAnchorNanos = 0L;
        pausedAt = pauseAt;
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] pause ok trajectoryId=" + paused.getId()
                + " statusBefore=" + statusBefore + " statusAfter=" + paused.getRecordStatus()
                + " pauseAtEpochSec=" + pauseAt + " durationSec=" + duration
                + " baseDurationSec=" + baseDurationSec + " anchorNanos=zeroed acceptPoints=0 pointCount="
                + paused.getPointCount() + " totalDistanceM=" + fmt(paused.getTotalDistance()));
        logObservabilityWindow("pause", true);
        logBatterySample("pause", paused.getId(), null);
        updateNotification(paused);
        TrajectorySDK.publishFlush(paused.getId());
        publishStateAndComplete(commandId, "trajectory.paused", paused);
    }

    /**
     * Returns {pauseCount, closedPauseSec, openPauseSec, totalPauseSec}, or all -1 when the pauses
     * cannot be read.
     */
    @NonNull
    private long[] pauseSplitForLog(@Nullable TrajectorySessionInfo info, long now) {
        long[] unavailable = {-1L, -1L, -1L, -1L};
        if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getId())) {
            return unavailable;
        }
        try {
            List<TrajectoryPauseSegmentInfo> pauses = TrajectoryRepository
                    .getTrajectoryPauses(info.getUserId(), info.getId()).local();
            if (pauses == null) {
                pauses = Collections.emptyList();
            }
            long closedPauseSeconds = 0L;
            long openPauseSeconds = 0L;
            for (TrajectoryPauseSegmentInfo pause : pauses) {
                // A pause that began before the trajectory started is counted only from startedAt.
                // For example, startedAt 100 and a pause from 90 to 130 add 30 seconds, not 40.
                long effectivePauseStart = Math.max(pause.getStartTime(), info.getStartedAt());
                // A pause with no end time is still open and is counted up to now. A span that is
                // zero or negative adds nothing.
                if (pause.getEndTime() == null) {
                    if (now > effectivePauseStart) {
                        openPauseSeconds += now - effectivePauseStart;
                    }
                    continue;
                }
                if (pause.getEndTime() > effectivePauseStart) {
                    closedPauseSeconds += pause.getEndTime() - effectivePauseStart;
                }
            }
            return new long[]{pauses.size(), closedPauseSeconds, openPauseSeconds,
                    closedPauseSeconds + openPauseSeconds};
        } catch (Throwable e) {
            return unavailable;
        }
    }

    /** Nearest-rank percentile of an already sorted array. */
    private static double percentileOfSorted(@NonNull double[] sorted, double fraction) {
        if (sorted.length == 0) {
            return Double.NaN;
        }
        // Example: with 10 values and fraction 0.9, ceil(9.0) - 1 = 8, which is the ninth value. A
        // fraction of 0 gives -1 and one above 1 gives past the end. The next line clamps both
        // into range.
        int index = (int) Math.ceil(fraction * sorted.length) - 1;
        return sorted[Math.max(0, Math.min(sorted.length - 1, index))];
    }

    private void persistConfirmedLocation(@NonNull TrajectoryLocation location) throws Exception {
        TrajectoryFilterResult filterResult = filterPipeline.evaluateConfirmed(lastAcceptedLocation, location);
        // A rejected point is never buffered and does not become the reference location.
        if (!filterResult.isAccepted()) {
            windowRejectedCount++;
            countRejection(filterResult.getRejectionReason());
            logAbnormalRejectionDetail("distanceGate", filterResult.getRejectionReason(),
                    filterResult.getDiagnostics(), location);
            publishRejection(filterResult);
            return;
        }
        if (filterResult.getDiagnostics() != null) {
            LogUtil.w("TrajectoryLocationService", "filter recovery accepted: newSegment="
                    + filterResult.isNewSegment() + ", " + filterResult.getDiagnostics());
        }
        if (filterResult.isNewSegment()) {
            // The bridge distance must be measured from the previous accepted point, before
            // lastAcceptedLocation is replaced below. The pending flush then runs before the new
            // segment begins.
            long bridgeDistanceCm = calculateBridgeDistanceCm(lastAcceptedLocation, location);
            flushPendingOrThrow();
            if (activeSession != null) {
                TrajectorySessionInfo reacquired = TrajectoryRepository.beginReacquisitionSegmentWithBridge(
                        ownerUserId, activeSession.getId(), bridgeDistanceCm).local();
                if (reacquired != null) {
                    activeSession = reacquired;
                }
            }
        }
        TrajectoryFilterResult.AnchorCoordinate anchor = filterResult.getAnchorCoordinate();
        double latitude;
        double longitude;
        // A pinned result with an anchor keeps the anchor's coordinates. It also reuses the
        // previous altitude, or NaN when there is none, and it records no altitude sample.
        if (filterResult.isPinned() && anchor != null) {
            latitude = anchor.getLatitude();
            longitude = anchor.getLongitude();
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        double altitude;
        if (filterResult.isPinned() && anchor != null) {
            altitude = lastAcceptedLocation == null ? Double.NaN : lastAcceptedLocation.getAltitude();
        } else {
            altitude = altitudeSanitizer.sanitize(location.getAltitude(), location.getVerticalAccuracy(),
                    location.getAccuracy(), lastAcceptedLocation == null);
            recordAltitudeSample(location.getAltitude(), location.getVerticalAccuracy(),
                    location.getAccuracy(), altitude);
        }
        TrajectoryLocation accepted = new TrajectoryLocation(latitude, longitude, altitude, location.getAccuracy(),
                location.getVerticalAccuracy(), location.getSpeed(), location.getBearing(),
                location.getTimestamp(), location.getTimestampMs(), location.getElapsedRealtimeNanos(),
                location.getLocationType(), location.getCoordinateType());
        // Flushes before adding, so the buffer holds at most 300 points when the new point is
        // added.
        if (pendingPoints.size() >= 300) {
            flushPendingOrThrow();
        }
        pendingPoints.add(toPoint(accepted));
        // In alternate mode only the alternate counters move. Pinned and new-segment counts are
        // kept only in primary mode.
        if (alternateCounting) {
            alternatePointCount++;
            windowAlternateCount++;
        } else {
            acceptedPointCount++;
            windowAcceptedCount++;
            if (filterResult.isPinned()) {
                windowPinnedCount++;
            }
            if (filterResult.isNewSegment()) {
                windowNewSegmentCount++;
            }
        }
        // This reference is updated before the final flush, so the next point is judged against
        // this one even if that flush throws.
        lastAcceptedLocation = accepted;
        flushPendingOrThrow();
    }

    private void prepareForAuthChange(@NonNull String userId, @Nullable String commandId) throws Exception {
        TrajectorySessionInfo active = TrajectoryRepository.getActiveTrajectory(userId).local();
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] authChange enter hasActive=" + (active == null ? 0 : 1)
                + " trajectoryId=" + (active == null ? "-" : active.getId())
                + " recordStatus=" + (active == null ? -1 : active.getRecordStatus())
                + " pendingPoints=" + pendingPoints.size());
        // With no active trajectory there is nothing to settle. Everything is torn down, the
        // command is completed and the service stops itself.
        if (active == null) {
            // Nothing to settle: tear everything down and stop the service.
            acceptPoints = false;
            clearSession();
            cancelTimers();
            haltPointIntake();
            releaseWakeLock();
            resetFilterState();
            u();
            t();
            dbFlushHalted = false;
            locationHelper.stopTrajectoryLocation();
            TrajectorySDK.completeCommand(commandId, null, null);
            stopForeground(true);
            stopSelf();
            return;
        }
        setOwnedSession(userId, active);
        suspendAcceptance();
        acceptPoints = false;
        haltPointIntake();
        // Buffered points are flushed before settling, so the settlement runs over every accepted
        // point.
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        TrajectorySessionInfo current = activeSession;
        restorePersistedConfigs(current);
        cancelTimers();
        releaseWakeLock();
        locationHelper.stopTrajectoryLocation();
        captureDurationAnchor();
        logObservabilityWindow("authChange", true);
        long nowMillis = System.currentTimeMillis();
        TrajectoryKeepAliveStopDiagnostics diagnostics = buildKeepAliveStopDiagnostics(userId, current.getId(),
                current.getPointCount(), latestRawLocation, nowMillis);
        TrajectoryStopResult result = TrajectorySettlementEngine.settle(userId, current.getId(), businessNow(current),
                horizontalAccuracyThresholdMeters, avgSpeedWindowSize, stopStaticAnchorCount)
                .withKeepAliveStopDiagnostics(diagnostics);
        finishSettlement(userId, current.getId(), commandId, result);
    }

    private void processCommand(
            @Nullable String action,
            @Nullable String commandId,
            @Nullable String userId,
            @Nullable String name,
            @Nullable String dataOwnership,
            @Nullable String carNumber,
            @Nullable String keeperName,
            @Nullable String driverName,
            @Nullable Double plateColor,
            @Nullable String trajectoryId,
            float seedAccuracy,
            double seedLatitude,
            double seedLongitude,
            double totalDistance,
            int pointCount,
            int durationSeconds,
            int markType,
            @Nullable String markName,
            @Nullable String markNote,
            long markApiId,
            @Nullable String markExtraInfo,
            @Nullable String markProperties,
            @Nullable Double markLatitude,
            @Nullable Double markLongitude,
            @Nullable Double markAltitude,
            boolean markCallerLocationFallback
    ) {
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] cmd action=" + action + " commandId=" + commandId
                + " trajectoryId=" + trajectoryId + " destroyed=" + (destroyed ? 1 : 0)
                + " hasSession=" + (activeSession != null ? 1 : 0)
                + " recordStatus=" + (activeSession == null ? -1 : activeSession.getRecordStatus())
                + " acceptPoints=" + (acceptPoints ? 1 : 0)
                + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                + " pendingPoints=" + pendingPoints.size()
                + " locationRunning="
                + (locationHelper != null && locationHelper.isTrajectoryLocationRunning() ? 1 : 0));
        // This is checked before any parsing, so a command that arrives during shutdown is always
        // completed with INVALID_STATE.
        if (destroyed) {
            TrajectorySDK.completeCommand(commandId, null,
                    new TrajectorySDK.TrajectoryException("INVALID_STATE", "Trajectory service is shutting down"));
            return;
        }
        try {
            String normalizedUserId = requireCurrentUser(userId);
            restorePersistentHaltedOwnerForCommand(normalizedUserId);
            boolean settlementAction = "com.videogo.map.trajectory.action.STOP".equals(action)
                    || "com.videogo.map.trajectory.action.AUTH_WILL_CHANGE".equals(action);
            boolean recoveryAction = "com.videogo.map.trajectory.action.RECOVER_ACTIVE_RECORDING".equals(action);
            // While halted after a failed flush, only STOP and AUTH_WILL_CHANGE get through. A
            // pending stale settlement also lets RECOVER_ACTIVE_RECORDING through.
            if (dbFlushHalted && !settlementAction) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Trajectory is halted until pending points are flushed; only stop or auth change is allowed");
            }
            if (staleSettlementSession != null && !settlementAction && !recoveryAction) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Stale trajectory settlement is pending; only stop or auth change is allowed");
            }
            LogUtil.i("TrajectoryLocationService", "command=" + action + " trajectoryId=" + trajectoryId
                    + " commandId=" + commandId + " markCallerLocationFallback=" + markCallerLocationFallback);
            // A null action maps to "" and falls to the default branch, which throws
            // INVALID_ARGUMENT. Argument errors thrown inside the switch, such as a bad
            // dataOwnership, also go through the catch below.
            switch (action == null ? "" : action) {
                case "com.videogo.map.trajectory.action.START":
                    seedStartPoint(seedAccuracy, seedLatitude, seedLongitude);
                    startRecording(normalizedUserId, name, normalizeDataOwnership(dataOwnership), carNumber, keeperName,
                            driverName, plateColor, totalDistance, pointCount, durationSeconds, commandId);
                    break;
                case "com.videogo.map.trajectory.action.PAUSE":
                    pauseRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case "com.videogo.map.trajectory.action.RESUME":
                    resumeRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case "com.videogo.map.trajectory.action.RECOVER_ACTIVE_RECORDING":
                    recoverActiveRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case "com.videogo.map.trajectory.action.STOP":
                    stopRecording(normalizedUserId, requireTrajectoryId(trajectoryId), carNumber, keeperName,
                            totalDistance, pointCount, durationSeconds, commandId);
                    break;
                case "com.videogo.map.trajectory.action.CHECK_SAVE_ELIGIBILITY":
                    checkRecordingSaveEligibility(normalizedUserId, requireTrajectoryId(trajectoryId), totalDistance, pointCount,
                            durationSeconds, commandId);
                    break;
                case "com.videogo.map.trajectory.action.AUTH_WILL_CHANGE":
                    prepareForAuthChange(normalizedUserId, commandId);
                    break;
                case "com.videogo.map.trajectory.action.CREATE_MARK_POINT":
                    createMarkPointAtCurrentLocation(normalizedUserId, requireTrajectoryId(trajectoryId), markType,
                            markName, markNote, markApiId, markExtraInfo, markProperties, markLatitude,
                            markLongitude, markAltitude, markCallerLocationFallback, commandId);
                    break;
                default:
                    throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "Unknown trajectory command");
            }
        } catch (Throwable error) {
            TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(error);
            String eventTrajectoryId = eventTrajectoryId(trajectoryId);
            LogUtil.w("TrajectoryLocationService", "[trajLifecycle] cmd failed action=" + action
                    + " commandId=" + commandId
                    + " trajectoryId=" + eventTrajectoryId
                    + " code=" + exception.getCode() + " pendingPoints=" + pendingPoints.size()
                    + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                    + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                    + " msg=" + exception.getMessage());
            // The order of these checks matters. A DB error that leaves buffered points halts the
            // service before the halted, stale-settlement and auth-loss paths are tried. Only the
            // stale path clears that stale state. Only the final fallback calls clearFailedState.
            if ("DB_ERROR".equals(exception.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(exception);
                TrajectorySDK.completeCommand(commandId, null, exception);
                return;
            }
            if (dbFlushHalted) {
                suspendAcceptance();
                completeError(commandId, eventTrajectoryId, exception);
                return;
            }
            if (staleSettlementSession != null) {
                suspendAcceptance();
                clearStaleSettlement();
                completeError(commandId, eventTrajectoryId, exception);
                return;
            }
            if ("AUTH_LOST".equals(exception.getCode())) {
                haltForAuthLoss(exception, eventTrajectoryId);
                TrajectorySDK.completeCommand(commandId, null, exception);
                return;
            }
            clearFailedState();
            completeError(commandId, eventTrajectoryId, exception);
        }
    }

    private void publishFlushIfPresent(@Nullable String trajectoryId) {
        // A null or empty id publishes nothing.
        if (!TextUtils.isEmpty(trajectoryId)) {
            TrajectorySDK.publishFlush(trajectoryId);
        }
    }

    private void publishInterruptedIfNeeded(@NonNull TrajectorySessionInfo info) {
        // Only record status 3 publishes the interrupted event.
        if (info.getRecordStatus() == 3) {
            TrajectorySDK.publishState("trajectory.interrupted", info);
        }
    }

    private void publishRejection(@NonNull TrajectoryFilterResult filterResult) {
        publishRejection(filterResult.getRejectionReason(), filterResult.getDiagnostics());
    }

    private void publishStateAndComplete(@Nullable String commandId, @NonNull String event,
            @NonNull TrajectorySessionInfo info) {
        LogUtil.i("TrajectoryLocationService", "command ok: event=" + event + " trajectoryId=" + info.getId()
                + " recordStatus=" + info.getRecordStatus());
        // The state is published before the command is completed.
        TrajectorySDK.publishState(event, info);
        TrajectorySDK.completeCommand(commandId, info, null);
    }
}
