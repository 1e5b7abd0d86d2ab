package com.videogo.map.trajectory.service;
import android.app.Service;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.videogo.map.LocationHelper;
import com.videogo.map.location.trace.LocationTraceRuntime;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectoryKeepAliveStopDiagnostics;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.map.trajectory.settlement.TrajectorySettlementEngine;
import com.videogo.performance.PerformanceService;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Foreground service that owns trajectory recording: start, resume, stop and settlement commands.
 */
public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    public boolean dbFlushHalted;
    public boolean stepDisabledByReplay;
    public boolean stepSensorRegistered;
    public HandlerThread workerThread;
    public Handler handler;
    public LocationHelper locationHelper;
    public long firstRecordingAt;
    public volatile boolean destroyed;
    public boolean acceptPoints;
    public String ownerUserId;
    public TrajectorySessionInfo activeSession;
    public volatile TrajectoryLocation lastAcceptedLocation;
    public volatile int droppedPointCount;
    public volatile int gapCount;
    public volatile int clusterRejectCount;
    @Nullable
    private TrajectoryLocation latestRawLocation;
    public boolean distanceTrackingOn;
    public long baseDuration;
    public long anchorNanos;
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;
    @Nullable
    private String stepStateTrajectoryId;
    /** Number of entries written to the accuracy sample arrays (capacity 256). */
    public int accuracySampleCount;
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();
    public double minRecordingDistanceMeters = 50.0;
    public int minRecordingDurationSeconds = 30;
    public int minRecordingPointCount = 3;
    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();
    public long pauseStartEpochSec;
    public final double[] accuracySamples;
    public final double[] verticalAccuracySamples;
    public int batteryPercent;
    public int batteryChargeUahStart;

    private void restorePersistentHaltedOwnerForCommand(@NonNull String userId) throws Exception {
        if (activeSession != null) {
            return;
        }
        // An existing halt or a pending stale settlement already owns the runtime, and restoring
        // over it would replace that state.
        if (dbFlushHalted || staleSettlementSession != null) {
            return;
        }
        TrajectorySessionInfo persistedActive =
                TrajectoryRepository.getActiveTrajectory(userId).local();
        if (persistedActive == null) {
            return;
        }
        boolean hasJournal = restorePendingJournal(userId, persistedActive.getId());
        boolean hasFlushHaltMarker = restoreDbFlushHaltMarker(userId, persistedActive.getId());
        // A persisted active trajectory alone is not enough. The halted state is rebuilt only when
        // a pending journal or a flush-halt marker exists for it.
        if (!hasJournal && !hasFlushHaltMarker) {
            return;
        }
        setOwnedSession(userId, persistedActive);
        restorePersistedConfigs(persistedActive);
        acceptPoints = false;
        // Writes stay halted and the marker is persisted again before the journal is replayed, so
        // a failure during replay still leaves the halt recorded.
        dbFlushHalted = true;
        baseDuration = persistedActive.getDuration();
        // A zero anchor stops live time from being added while halted, so the duration stays at
        // the persisted value.
        anchorNanos = 0L;
        locationHelper.stopTrajectoryLocation();
        persistDbFlushHaltMarker();
        suspendAcceptance();
        if (hasJournal) {
            replayPendingJournal();
        }
        updateNotification(persistedActive);
    }

    private void restorePreviousPoint(@NonNull TrajectorySessionInfo session) throws Exception {
        lastAcceptedLocation = null;
        if (session.getPointCount() <= 0) {
            return;
        }
        // Offset pointCount - 1 with a limit of 1 reads only the last stored point, so no earlier
        // history is loaded.
        List<TrajectoryPointInfo> lastPoints =
                TrajectoryRepository.getTrajectoryPoints(
                        ownerUserId,
                        session.getId(),
                        1,
                        session.getPointCount() - 1
                ).local();
        if (lastPoints == null || lastPoints.isEmpty()) {
            return;
        }
        TrajectoryPointInfo point = lastPoints.get(0);
        // A last point from an older segment is not used as the previous point, so the first new
        // fix does not add distance across a segment break.
        if (point.getSegmentIndex() != session.getCurrentSegmentIndex()) {
            return;
        }
        lastAcceptedLocation = new TrajectoryLocation(
                point.getLatitude(),
                point.getLongitude(),
                point.getAltitude(),
                point.getAccuracy(),
                point.getSpeed(),
                point.getBearing(),
                point.getTimestamp(),
                point.getTimestampMs(),
                0L,
                point.getLocationType(),
                point.getCoordinateType()
        );
    }

    private void restoreRuntimeForEligibilityCheck(@NonNull String userId,
                                                   @NonNull TrajectorySessionInfo session) throws Exception {
        setOwnedSession(userId, session);
        restorePersistedConfigs(session);
        acceptPoints = false;
        baseDuration = recoverBaseDuration(session, currentEpochSeconds());
        // 1 = paused
        if (session.getRecordStatus() == 1) {
            // While paused, no previous point is kept and the anchor is zero. Location is still
            // started so the eligibility check has live fixes.
            lastAcceptedLocation = null;
            anchorNanos = 0L;
            if (!startContinuousLocation()) {
                throw new TrajectorySDK.TrajectoryException(
                        "LOCATION_START_FAILED",
                        "Unable to restore paused trajectory location for eligibility check"
                );
            }
            suspendAcceptance();
            updateNotification(session);
            return;
        }
        // 0 = recording
        if (session.getRecordStatus() == 0) {
            restorePreviousPoint(session);
            // While recording, time is measured from now on top of the recovered baseDuration.
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            if (!startContinuousLocation()) {
                throw new TrajectorySDK.TrajectoryException(
                        "LOCATION_START_FAILED",
                        "Unable to restore recording location for eligibility check"
                );
            }
            acceptPoints = true;
            suspendAcceptance();
            updateNotification(session);
            onRecordingActivated();
            return;
        }
        // Statuses other than 0 (recording) and 1 (paused) cannot be checked for eligibility.
        throw new TrajectorySDK.TrajectoryException(
                "INVALID_STATE",
                "Only a recording or paused trajectory can check save eligibility"
        );
    }

    private void resumeRecording(@NonNull String userId,
                                 @NonNull String trajectoryId,
                                 @Nullable String commandId) throws Exception {
        TrajectorySessionInfo target = requireTargetActive(userId, trajectoryId);
        setOwnedSession(userId, target);
        suspendAcceptance();
        // Resuming a trajectory that is already recording is idempotent. The runtime is rebuilt
        // and "trajectory.resumed" is published without a repository write.
        if (target.getRecordStatus() == 0) {
            restorePreviousPoint(target);
            resetFilterState();
            baseDuration = recoverBaseDuration(target, currentEpochSeconds());
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            // Points stay refused until continuous location has actually started.
            acceptPoints = false;
            if (!startContinuousLocation()) {
                failLocationStart(commandId, target);
                return;
            }
            acceptPoints = true;
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] resume idempotent (already RECORDING)"
                    + " trajectoryId=" + target.getId()
                    + " baseDurationSec=" + baseDuration
                    + " anchorNanos=set acceptPoints=1"
                    + " segmentIndex=" + target.getCurrentSegmentIndex());
            markRecordingStarted(true);
            updateNotification(target);
            publishStateAndComplete(commandId, "trajectory.resumed", target);
            onRecordingActivated();
            return;
        }
        if (target.getRecordStatus() != 1) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Only a paused trajectory can be resumed"
            );
        }
        acceptPoints = false;
        baseDuration = recoverBaseDuration(target, currentEpochSeconds());
        // A zero anchor means no live interval is measured while paused, so the duration stays at
        // baseDuration.
        anchorNanos = 0L;
        if (!startContinuousLocation()) {
            updateNotification(target);
            completeError(commandId, target.getId(), new TrajectorySDK.TrajectoryException(
                    "LOCATION_START_FAILED",
                    "Unable to start continuous trajectory location"
            ));
            return;
        }
        // Location is started before the repository resume. If it cannot start, the trajectory
        // stays paused in storage and only an error is reported.
        try {
            long resumeAt = businessNow(target);
            int beforeStatus = target.getRecordStatus();
            TrajectorySessionInfo resumed = TrajectoryRepository.resumeTrajectory(
                    userId,
                    trajectoryId,
                    resumeAt
            ).local();
            activeSession = resumed;
            distanceTrackingOn = true;
            // The previous point is cleared so that the first fix after the pause does not count
            // the distance covered while paused.
            lastAcceptedLocation = null;
            latestRawLocation = null;
            resetFilterState();
            baseDuration = resumed.getDuration();
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            acceptPoints = true;
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] resume ok trajectoryId=" + resumed.getId()
                    + " statusBefore=" + beforeStatus
                    + " statusAfter=" + resumed.getRecordStatus()
                    + " pauseStartEpochSec=" + pauseStartEpochSec
                    + " resumeAtEpochSec=" + resumeAt
                    + " thisPauseSec=" + (pauseStartEpochSec > 0L ? Math.max(0L, resumeAt - pauseStartEpochSec) : -1L)
                    + " baseDurationSec=" + baseDuration
                    + " anchorNanos=set acceptPoints=1 previousAcceptedPoint=cleared"
                    + " segmentIndex=" + resumed.getCurrentSegmentIndex());
            pauseStartEpochSec = -1L;
            logObservabilityWindow("resume", true);
            markRecordingStarted(true);
            updateNotification(resumed);
            publishStateAndComplete(commandId, "trajectory.resumed", resumed);
            onRecordingActivated();
        } catch (Exception e) {
            // Points are refused again before the failure is rethrown, so a half-finished resume
            // never records.
            acceptPoints = false;
            throw e;
        }
    }

    private void sampleAccuracyForLog(@NonNull TrajectoryLocation point) {
        // Samples stop at 256 entries, and any later fixes are left out of the accuracy log.
        if (accuracySampleCount >= 256) {
            return;
        }
        accuracySamples[accuracySampleCount] = point.getAccuracy();
        verticalAccuracySamples[accuracySampleCount] = point.getVerticalAccuracy();
        accuracySampleCount++;
    }

    private void setOwnedSession(@NonNull String userId, @NonNull TrajectorySessionInfo session) {
        PerformanceService.routeRecordingStarted(session.getId(), false);
        ownerUserId = userId;
        activeSession = session;
        // Distance is tracked only while the status is 0 (recording), and a paused session starts
        // with it off.
        distanceTrackingOn = session.getRecordStatus() == 0;
        // The trace runtime is told only about an active session with a non-empty id.
        if (TrajectoryRecordStatus.isActive(session.getRecordStatus())
                && session.getId() != null && !session.getId().isEmpty()) {
            LocationTraceRuntime.get(getApplicationContext())
                    .onTrajectoryRecordingStarted(session.getId());
        }
    }

    private void settleRecoveredStale(@NonNull TrajectorySessionInfo session) {
        LogUtil.w("TrajectoryLocationService", "stale owner lease, arm settlement claim window:"
                + " trajectoryId=" + session.getId()
                + ", leaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                + ", windowMs=" + 15000L
                + ", nowEpochSec=" + currentEpochSeconds()
                + ", ageSec=" + (session.getOwnerLeaseUpdatedAt() <= 0L ? -1L
                : (currentEpochSeconds() - session.getOwnerLeaseUpdatedAt()))
                + ", thresholdSec=" + 30L
                + ", recordStatus=" + session.getRecordStatus());
        // Filter state is cleared before the settlement window is armed, so no half-filtered point
        // reaches the stale settlement.
        clearFilterState();
        staleSettlementSession = session;
        armStaleSettlementWindow();
    }

    private void startRecording(@NonNull String userId,
                                @Nullable String requestedRouteId,
                                @NonNull String requestedDataOwnership,
                                @Nullable String name,
                                @Nullable String cityName,
                                @Nullable String type,
                                @Nullable Double bodyWeightKg,
                                double minRecordingDistanceMeters,
                                int minRecordingDurationSeconds,
                                int minRecordingPointCount,
                                @Nullable String commandId) throws Exception {
        // Only one active trajectory per user is allowed, and starting again while one exists
        // fails instead of replacing it.
        TrajectorySessionInfo active = TrajectoryRepository.getActiveTrajectory(userId).local();
        if (active != null) {
            throw new TrajectorySDK.TrajectoryException(
                    "ALREADY_RECORDING",
                    "An active trajectory already exists: " + active.getId()
            );
        }
        // These thresholds are kept on the service for later logging and notifications. The stop
        // command carries its own values.
        this.minRecordingDistanceMeters = minRecordingDistanceMeters;
        this.minRecordingDurationSeconds = minRecordingDurationSeconds;
        this.minRecordingPointCount = minRecordingPointCount;
        // A fresh start must not inherit buffers or markers from an earlier session.
        latestRawLocation = null;
        clearPendingPoints();
        clearFlushHaltMarker();
        pendingPoints.clear();
        clearFilterTailState();
        clearSampleBuffer();
        dbFlushHalted = false;
        resetFilterState();

        TrajectorySessionInfo candidate = new TrajectorySessionInfo();
        candidate.setId(UUID.randomUUID().toString());
        candidate.setRouteId(requestedRouteId);
        candidate.setDataOwnership(requestedDataOwnership);
        candidate.setName(name == null ? "" : name);
        candidate.setType(type == null ? "" : type);
        candidate.setBodyWeightKg(bodyWeightKg);
        candidate.setFilterConfigJson(buildFilterConfigJson(filterConfig));
        candidate.setRetentionConfigJson(buildRetentionConfigJson());
        candidate.setCityName(normalizeOptionalText(cityName));
        candidate.setUserId(userId);
        candidate.setStartedAt(currentEpochSeconds());

        TrajectorySessionInfo session = TrajectoryRepository.createOrGetActiveTrajectory(candidate).local();
        setOwnedSession(userId, session);
        suspendAcceptance();
        // The session returned above may be an existing one that already has points, so its last
        // point and duration are restored rather than assumed empty.
        restorePreviousPoint(session);
        baseDuration = recoverBaseDuration(session, currentEpochSeconds());
        anchorNanos = SystemClock.elapsedRealtimeNanos();
        distanceTrackingOn = true;
        acceptPoints = false;
        if (!startContinuousLocation()) {
            failLocationStart(commandId, session);
            return;
        }
        acceptPoints = true;
        firstRecordingAt = 0L;
        pauseStartEpochSec = -1L;
        markRecordingStarted(false);
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] start ok trajectoryId=" + session.getId()
                + " segmentIndex=" + session.getCurrentSegmentIndex()
                + " startedAtEpochSec=" + session.getStartedAt()
                + " baseDurationSec=" + baseDuration
                + " anchorNanos=set acceptPoints=1"
                + " maxAccuracyM=" + fmt(filterConfig.getMaxAccuracyMeters())
                + " minDistanceM=" + fmt(filterConfig.getMinDistanceMeters())
                + " segmentBreakGapSec=" + fmt(filterConfig.getSegmentBreakGapSeconds())
                + " minKeepDistanceM=" + fmt(minRecordingDistanceMeters)
                + " minKeepDurationSec=" + minRecordingDurationSeconds
                + " minKeepPoints=" + minRecordingPointCount
                + " battPct=" + batteryPercent
                + " battUah=" + batteryChargeUahStart);
        LogUtil.i("TrajectoryLocationService", "[trajDevice]"
                + " manufacturer=" + Build.MANUFACTURER
                + " model=" + PrivacyMethod.model()
                + " release=" + Build.VERSION.RELEASE
                + " sdkInt=" + Build.VERSION.SDK_INT);
        updateNotification(session);
        com.videogo.performance.PerformanceService.routeRecordingStarted(
                session.getId(),
                candidate.getId().equals(session.getId()));
        publishStateAndComplete(commandId, "trajectory.started", session);
        onRecordingActivated();
    }

    /** Explains why the step counter reported no steps for the given trajectory. */
    @NonNull
    private String stepCountAnomalyReason(@NonNull String trajectoryId, @Nullable Integer latest) {
        // The checks run from the most specific cause to the least. Replay and missing permission
        // are reported before sensor state, and sensor registration is judged only when this
        // process owns the step state.
        boolean owner = trajectoryId.equals(stepStateTrajectoryId);
        if (owner && stepDisabledByReplay) return "replay_disabled";
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29 (Q), so older devices skip
        // this check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED) return "activity_recognition_not_granted";
        if (!hasStepSensor()) return "no_step_counter_sensor(or_blocked_by_privacy_asm)";
        if (!owner) return "sensor_not_running_in_this_process(last_persisted_value)";
        if (!stepSensorRegistered) return "sensor_never_registered";
        if (latest == null) return "no_sensor_reading(registered_but_first_reading_not_delivered; short_or_idle_recording_or_batch_latency)";
        return "sensor_reported_zero(no_step_increments_since_baseline)";
    }

    private void stopRecording(@NonNull String userId,
                               @NonNull String trajectoryId,
                               @Nullable String name,
                               @Nullable String type,
                               double minRecordingDistanceMeters,
                               int minRecordingDurationSeconds,
                               int minRecordingPointCount,
                               @Nullable String commandId) throws Exception {
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] stop enter trajectoryId=" + trajectoryId
                + " hasSession=" + (activeSession != null ? 1 : 0)
                + " recordStatus=" + (activeSession == null ? -1 : activeSession.getRecordStatus())
                + " pendingPoints=" + pendingPoints.size()
                + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                + " minKeepDistanceM=" + fmt(minRecordingDistanceMeters)
                + " minKeepDurationSec=" + minRecordingDurationSeconds
                + " minKeepPoints=" + minRecordingPointCount);
        // A blank or whitespace-only name or type becomes null, so settlement treats it as not
        // provided.
        String cleanName = name == null ? null : name.trim();
        if (TextUtils.isEmpty(cleanName)) {
            cleanName = null;
        }
        String cleanType = type == null ? null : type.trim();
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = null;
        }
        // While a stale settlement is pending, only that trajectory may be stopped.
        if (staleSettlementSession != null && !trajectoryId.equals(staleSettlementSession.getId())) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Stop trajectoryId does not match the pending stale settlement"
            );
        }
        TrajectorySessionInfo persistedActive =
                TrajectoryRepository.getActiveTrajectory(userId).local();
        // A stop never settles a different active trajectory.
        if (persistedActive != null && !trajectoryId.equals(persistedActive.getId())) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Another trajectory is active; refusing to stop it"
            );
        }
        if (persistedActive == null) {
            TrajectorySessionInfo existing = TrajectoryRepository.getTrajectory(userId, trajectoryId).local();
            if (existing == null) {
                TrajectoryStopResult discardedResult =
                        TrajectorySDK.getDiscardedStopResult(userId, trajectoryId);
                // A discarded trajectory leaves a one-shot stop result. It is cleared after use,
                // so a repeated stop for the same id gets NOT_FOUND.
                if (discardedResult != null) {
                    LogUtil.i("TrajectoryLocationService", "[trajLifecycle] stop exit path=tombstone trajectoryId=" + trajectoryId
                            + " saved=" + (discardedResult.isSaved() ? 1 : 0)
                            + " errorCode=" + discardedResult.getErrorCode()
                            + " durationSec=" + discardedResult.getDuration()
                            + " totalDistanceM=" + fmt(discardedResult.getTotalDistance()));
                    TrajectorySDK.clearDiscardedStopResult(userId, trajectoryId);
                    resetRuntime();
                    clearFilterState();
                    clearFilterTailState();
                    clearSampleBuffer();
                    clearPendingSettlement();
                    clearPendingPoints();
                    clearFlushHaltMarker();
                    dbFlushHalted = false;
                    locationHelper.stopTrajectoryLocation();
                    TrajectoryStopResult diagnosticResult = discardedResult.withKeepAliveStopDiagnostics(
                            buildKeepAliveStopDiagnostics(userId, trajectoryId, 0, null, System.currentTimeMillis()));
                    TrajectorySDK.completeCommand(commandId, diagnosticResult, null);
                    stopForeground(true);
                    stopSelf();
                    return;
                }
                throw new TrajectorySDK.TrajectoryException("NOT_FOUND", "Trajectory does not exist for current user");
            }
            // 2 = completed
            if (existing.getRecordStatus() == 2) {
                LogUtil.i("TrajectoryLocationService", "[trajLifecycle] stop exit path=completedIdempotent trajectoryId=" + trajectoryId
                        + " durationSec=" + existing.getDuration()
                        + " pointCount=" + existing.getPointCount()
                        + " totalDistanceM=" + fmt(existing.getTotalDistance()));
                setOwnedSession(userId, existing);
                acceptPoints = false;
                resetRuntime();
                clearFilterState();
                clearFilterTailState();
                clearSampleBuffer();
                clearPendingSettlement();
                clearPendingPoints();
                clearFlushHaltMarker();
                dbFlushHalted = false;
                locationHelper.stopTrajectoryLocation();
                updateNotification(existing);
                TrajectorySDK.publishFlush(existing.getId());
                long idempotentAt = System.currentTimeMillis();
                TrajectoryStopResult alreadyStopped = TrajectoryStopResult.saved(existing).withKeepAliveStopDiagnostics(
                        buildKeepAliveStopDiagnostics(userId, existing.getId(), existing.getPointCount(),
                                null, idempotentAt));
                TrajectorySDK.completeCommand(commandId, alreadyStopped, null);
                stopForeground(true);
                stopSelf();
                return;
            }
            // 3 = interrupted; settle it with its recorded end time when known.
            if (existing.getRecordStatus() != 3) {
                throw new TrajectorySDK.TrajectoryException(
                        "INVALID_STATE",
                        "Target trajectory is not active, interrupted, or completed"
                );
            }
            setOwnedSession(userId, existing);
            restorePersistedConfigs(existing);
            acceptPoints = false;
            clearFilterState();
            clearFilterTailState();
            clearSampleBuffer();
            locationHelper.stopTrajectoryLocation();
            // An interrupted trajectory is settled at its recorded end time. Business "now" is
            // used only when no end time was stored.
            long endedAt = existing.getEndedAt() == null
                    ? businessNow(existing)
                    : existing.getEndedAt();
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] stop exit path=interruptedSettle trajectoryId=" + trajectoryId
                    + " endedAtEpochSec=" + endedAt
                    + " durationSec=" + existing.getDuration()
                    + " pointCount=" + existing.getPointCount()
                    + " totalDistanceM=" + fmt(existing.getTotalDistance()));
            long inactiveStopAt = System.currentTimeMillis();
            TrajectoryKeepAliveStopDiagnostics diag = buildKeepAliveStopDiagnostics(
                    userId, existing.getId(), existing.getPointCount(), null, inactiveStopAt);
            TrajectoryStopResult result = TrajectorySettlementEngine.settle(
                    userId,
                    trajectoryId,
                    endedAt,
                    minRecordingDistanceMeters,
                    minRecordingDurationSeconds,
                    minRecordingPointCount,
                    cleanName,
                    cleanType
            ).withKeepAliveStopDiagnostics(diag);
            finishSettlement(userId, trajectoryId, commandId, result);
            return;
        }
        setOwnedSession(userId, persistedActive);
        suspendAcceptance();
        acceptPoints = false;
        // Points are refused before the buffers are flushed, so nothing new arrives between the
        // flush and settlement.
        clearFilterTailState();
        // Buffered points must reach the database before settlement reads them.
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        // The session is read again after the flushes, because flushing may have replaced
        // activeSession.
        TrajectorySessionInfo session = activeSession;
        restorePersistedConfigs(session);
        clearFilterState();
        clearSampleBuffer();
        locationHelper.stopTrajectoryLocation();
        // The anchor is captured after location stops and before endedAt, so the end time and
        // duration include the final live interval.
        captureAnchor();
        logObservabilityWindow("stop", true);
        long stopAt = System.currentTimeMillis();
        TrajectoryKeepAliveStopDiagnostics stopKeepAliveDiagnostics = buildKeepAliveStopDiagnostics(
                userId, session.getId(), session.getPointCount(), latestRawLocation, stopAt);
        long endedAt = businessNow(session);
        LogUtil.i("TrajectoryLocationService", "[trajLifecycle] stop exit path=activeSettle trajectoryId=" + trajectoryId
                + " recordStatus=" + session.getRecordStatus()
                + " endedAtEpochSec=" + endedAt
                + " pointCount=" + session.getPointCount()
                + " totalDistanceM=" + fmt(session.getTotalDistance()));
        // Settlement uses the thresholds given with this stop command, not the values stored when
        // recording started.
        TrajectoryStopResult result = TrajectorySettlementEngine.settle(
                userId,
                trajectoryId,
                endedAt,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                minRecordingPointCount,
                cleanName,
                cleanType
        ).withKeepAliveStopDiagnostics(stopKeepAliveDiagnostics);
        finishSettlement(userId, trajectoryId, commandId, result);
    }
}
