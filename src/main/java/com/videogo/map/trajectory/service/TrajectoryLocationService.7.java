package com.videogo.map.trajectory.service;
import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.LocationHelper;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.filter.TrajectoryFilterResult;
import com.videogo.map.trajectory.filter.TrajectorySpikeGuard;
import com.videogo.map.trajectory.filter.TrajectoryStartClusterGuard;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    private static final String TAG = "TrajectoryLocationService";

    /**
     * Period between duration ticks; claimTimeoutTask is reposted with it.
     */
    private static final long CLAIM_PERIOD_MS = 1000L;
    private static final String PENDING_PREFS = "trajectory_pending_journal";
    private static final String PENDING_POINTS_KEY = "pending_points";
    private static final String DB_HALT_MARKER_KEY = "db_flush_halt_marker";
    /**
     * Written into both the pending-points journal and the halt marker.
     */
    private static final int PENDING_JOURNAL_VERSION = 1;
    /**
     * Also throttles lease error events and the live altitude log.
     */
    private static final long RENEW_INTERVAL_MS = 10_000L;

    public boolean flushRetryPending;
    public boolean flushDeferred;
    public boolean firstDeferredPending;
    public long lastRawFixAtMs;
    public boolean secondDeferredPending;
    public boolean leaseRenewPending;
    public long lastLeaseErrorPublishAt;
    public int degradedSampleCount;
    public long batterySampledAt;
    public boolean degraded;
    public long lastBatteryLogMs;
    // Number of upcoming location error callbacks to ignore.
    public int suppressedLocationErrors;
    public boolean chargedEver;
    public boolean stepCountingEnabled;
    // Steps carried over from before a step counter reset.
    public long stepOffset;
    public boolean stepUpdatesSuspended;
    public boolean stepStateDirty;
    public long lastStepPersistAt;
    public HandlerThread workerThread;
    public long lastHeartbeatAt;
    public Handler handler;
    public long lastRetryAtMs;
    public LocationHelper locationHelper;
    public long firstRecordingAt;
    public TrajectoryNotificationHelper notificationHelper;
    public int leaseTickCount;
    public volatile boolean destroyed;
    public long lastNotifiedAt;
    public boolean acceptPoints;
    public String ownerUserId;
    public TrajectorySessionInfo activeSession;
    public volatile TrajectoryLocation lastAcceptedLocation;
    public long lastAltitudeMs;
    public volatile int droppedPointCount;
    public volatile int gapCount;
    public volatile int clusterRejectCount2;
    public long lastDbFlushAtMs;
    public volatile int altitudeRejectCount;
    public boolean distanceTrackingOn;
    public long baseDuration;
    public long lastFlushMs;
    public long anchorNanos;
    /**
     * Null until the first step reading of the session.
     */
    @Nullable
    private Long stepBaselineValue;
    @Nullable
    private Integer stepCountValue;
    @Nullable
    private String stepStateTrajectoryId;
    public volatile TrajectoryFilterPipeline filterPipeline = TrajectoryFilterPipeline.createDefault();
    public final TrajectoryStartClusterGuard startClusterGuard = new TrajectoryStartClusterGuard();
    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();
    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();
    public final Runnable claimTimeoutTask;
    public long lastStepReading;
    // Reject counts per RejectionReason ordinal for the current observability window.
    public final long[] rejectCounts;
    public int batteryPercent;
    public int batteryChargeUahStart;

    @NonNull
    private TrajectoryPointInfo toPoint(@NonNull TrajectoryLocation location) {
        TrajectoryPointInfo point = new TrajectoryPointInfo();
        // Every point gets a fresh request id. A point made without a session goes into segment 0.
        point.setClientRequestId(UUID.randomUUID().toString());
        TrajectorySessionInfo session = this.activeSession;
        point.setSegmentIndex(session == null ? 0 : session.getCurrentSegmentIndex());
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        point.setAltitude(location.getAltitude());
        point.setAccuracy(location.getAccuracy());
        point.setSpeed(location.getSpeed());
        point.setBearing(location.getBearing());
        point.setTimestamp(location.getTimestamp());
        point.setTimestampMs(location.getTimestampMs());
        point.setCoordinateType(location.getCoordinateType());
        point.setLocationType(location.getLocationType());
        return point;
    }

    @NonNull
    private String topRejectReasonsForLog() {
        StringBuilder out = new StringBuilder();
        TrajectoryFilterResult.RejectionReason[] reasons = TrajectoryFilterResult.RejectionReason.values();
        boolean[] used = new boolean[reasons.length];
        // Picks at most three reasons by descending count. Zero counts are never picked, and ties
        // keep the lower ordinal because the comparison is strict. Example: counts 5, 0, 7, 5 give
        // "third:7,first:5,fourth:5".
        for (int pick = 0; pick < 3; pick++) {
            int bestIdx = -1;
            long bestValue = 0L;
            for (int i = 0; i < reasons.length; i++) {
                if (!used[i] && rejectCounts[i] > bestValue) {
                    bestValue = rejectCounts[i];
                    bestIdx = i;
                }
            }
            if (bestIdx < 0) {
                break;
            }
            used[bestIdx] = true;
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(reasons[bestIdx].name()).append(':').append(bestValue);
        }
        // A dash is returned when no reason has been counted.
        return out.length() == 0 ? "-" : out.toString();
    }

    private void trackLocationProviderDegradation(@NonNull TrajectoryFilterResult rejected,
            @NonNull TrajectoryLocation location) {
        // Only accuracy rejections add to the streak. Other results leave it unchanged, and only
        // resetFilterState clears it.
        if (rejected.getRejectionReason() != TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE) {
            return;
        }
        degradedSampleCount++;
        // The degraded flag is raised once, on the third accuracy rejection, so the warning is
        // logged once per reset.
        if (!degraded && degradedSampleCount >= 3) {
            degraded = true;
            LogUtil.w(TAG, "location provider degraded: accuracy=" + location.getAccuracy()
                    + " maxAccuracy=" + filterConfig.getMaxAccuracyMeters() + " streak=" + degradedSampleCount);
        }
    }

    private void updateNotification(@NonNull TrajectorySessionInfo session) {
        if (notificationHelper != null) {
            // Status 0 is live recording: show the running duration.
            long duration = session.getRecordStatus() == 0
                    ? currentDuration() : session.getDuration();
            TrajectoryNotificationHelper.updateNotificationFor(notificationHelper, session, duration);
        }
    }

    private long windowRejectCount(@NonNull TrajectoryFilterResult.RejectionReason reason) {
        int idx = reason.ordinal();
        // Guards against an ordinal outside the array, which then counts as zero.
        return (idx < 0 || idx >= rejectCounts.length) ? 0L : rejectCounts[idx];
    }

    public final void flushPendingPoints() {
        // Cleared before the early return, so a later deferral can be scheduled again.
        flushDeferred = false;
        if (destroyed || pendingPoints.isEmpty()) {
            return;
        }
        try {
            flushPendingOrThrow();
        } catch (Throwable t) {
            TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
            // Every failure is reported as DB_ERROR, and the mapped error is kept as the cause, so
            // the halt path sees one code.
            if (!"DB_ERROR".equals(error.getCode())) {
                error = new TrajectorySDK.TrajectoryException(
                        "DB_ERROR", "Unable to flush pending trajectory points", error);
            }
            haltForDbFlushFailure(error);
        }
    }

    /** Once-per-second tick while recording: publishes duration, steps and notification. */
    public final void tickDuration() {
        Handler h = handler;
        // The tick reposts itself only while all these conditions hold. Once one fails, the chain
        // stops and needs startDurationTicks to run again.
        if (h != null && !destroyed && distanceTrackingOn && acceptPoints) {
            TrajectorySessionInfo session = this.activeSession;
            if (session != null && session.getRecordStatus() == 0 && anchorNanos > 0L) {
                long duration = currentDuration();
                // The step counter is refreshed before publishing, so the event carries the
                // current count.
                refreshStepCounter();
                persistStepState(false);
                TrajectorySDK.publishDuration(activeSession, duration, currentStepCountForEvent());
                updateNotification(activeSession);
                logLiveAltitudeStats();
                logObservabilityWindow("periodic", false);
                h.postDelayed(claimTimeoutTask, CLAIM_PERIOD_MS);
            }
        }
    }

    public final void onLocationError(int errorCode) {
        if (destroyed) {
            return;
        }
        // Suppression is used up before the code is checked, so even the fatal codes 2 and 5 are
        // swallowed while the counter is above zero.
        if (suppressedLocationErrors > 0) {
            suppressedLocationErrors--;
            return;
        }
        if (errorCode == 2) {
            interruptForFatalLocation(new TrajectorySDK.TrajectoryException("LOCATION_DENIED",
                    "Location permission was revoked while recording"));
        } else if (errorCode == 5) {
            interruptForFatalLocation(new TrajectorySDK.TrajectoryException("LOCATION_OFF",
                    "System location was disabled while recording"));
        } else {
            publishThrottledPointError("Location callback error: " + errorCode);
        }
    }

    public final void renewOwnerLease() {
        // Cleared first, so a later scheduleLeaseRenew can post again even when this call does
        // nothing.
        leaseRenewPending = false;
        if (!destroyed && this.activeSession != null && !TextUtils.isEmpty(ownerUserId)
                && TrajectoryRecordStatus.isActive(this.activeSession.getRecordStatus())) {
            try {
                this.activeSession = (TrajectorySessionInfo) TrajectoryRepository.renewOwnerLease(ownerUserId,
                        this.activeSession.getId(), nowEpochSeconds()).local();
                // Log only every sixth successful renewal.
                if (++leaseTickCount % 6 == 0) {
                    TrajectorySessionInfo session = this.activeSession;
                    LogUtil.i(TAG, "[trajLease] renew ok trajectoryId=" + (session == null ? "-" : session.getId())
                            + " nowEpochSec=" + nowEpochSeconds()
                            + " leaseUpdatedAt=" + (session == null ? -1L : session.getOwnerLeaseUpdatedAt())
                            + " tickCount=" + leaseTickCount + " intervalMs=" + RENEW_INTERVAL_MS);
                }
            } catch (Throwable t) {
                TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
                TrajectorySessionInfo session = this.activeSession;
                LogUtil.w(TAG, "[trajLease] renew failed trajectoryId=" + (session != null ? session.getId() : "-")
                        + " code=" + error.getCode() + " nowEpochSec=" + nowEpochSeconds()
                        + " tickCount=" + leaseTickCount + " msg=" + error.getMessage());
                // Losing auth ends recording without rescheduling the renewal. Points stop being
                // accepted before location stops, so late fixes are dropped, and the pending
                // journal is discarded rather than kept for the lost user.
                if ("AUTH_LOST".equals(error.getCode())) {
                    acceptPoints = false;
                    resetRuntime();
                    cancelScheduledWork();
                    releaseRecordingResources();
                    discardPendingJournal();
                    locationHelper.stopTrajectoryLocation();
                    TrajectorySDK.publishError(eventTrajectoryId(null), error);
                    stopForeground(true);
                    stopSelf();
                    return;
                }
                // Other failures are published at most once per RENEW_INTERVAL_MS, always under
                // the DB_ERROR code. The renewal is still rescheduled below.
                long now = SystemClock.elapsedRealtime();
                if (now - lastLeaseErrorPublishAt >= RENEW_INTERVAL_MS) {
                    lastLeaseErrorPublishAt = now;
                    TrajectorySDK.TrajectoryException published = !"DB_ERROR".equals(error.getCode())
                            ? new TrajectorySDK.TrajectoryException("DB_ERROR",
                            "Unable to renew trajectory owner lease", error) : error;
                    TrajectorySDK.publishError(eventTrajectoryId(null), published);
                }
            }
            scheduleLeaseRenew();
        }
    }

    public final void flushPendingPointsOrInterrupt() {
        flushRetryPending = false;
        if (destroyed || pendingPoints.isEmpty()) {
            return;
        }
        try {
            flushPendingOrThrow();
        } catch (Throwable t) {
            TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
            // Only a DB error that leaves points buffered halts for a flush failure. Any other
            // failure, or an empty buffer, interrupts recording instead.
            if ("DB_ERROR".equals(error.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(error);
            } else {
                interruptForFatalLocation(error);
            }
        }
    }

    public final void onFirstDeferredTick() {
        firstDeferredPending = false;
        rescheduleDeferredWork();
    }

    public final void onSecondDeferredTick() {
        secondDeferredPending = false;
        rescheduleDeferredWork();
    }

    public final void onStepCounterReading(long reading) {
        TrajectorySessionInfo session = this.activeSession;
        // Readings count only for a live session (status 0) whose id matches the step state's
        // trajectory, and only while step updates are not suspended.
        if (stepCountingEnabled && !stepUpdatesSuspended && session != null
                && session.getId().equals(stepStateTrajectoryId) && session.getRecordStatus() == 0) {
            // Negative readings are ignored and change no state.
            if (reading >= 0L) {
                boolean baselineChanged;
                if (this.stepBaselineValue == null) {
                    this.stepBaselineValue = reading;
                    baselineChanged = true;
                } else if (reading >= this.stepBaselineValue) {
                    baselineChanged = false;
                } else {
                    // The sensor counter went backwards (e.g. reboot): keep the steps counted so far.
                    LogUtil.w(TAG, "[TrajectoryLocationService/steps] counterReset=true trajectoryId=" + session.getId()
                            + " baseline=" + this.stepBaselineValue + " reading=" + reading);
                    // The offset becomes the larger of itself and the current count. Example:
                    // baseline 1000, count 250, reading 40 gives offset 250 and baseline 40.
                    Integer count = this.stepCountValue;
                    stepOffset = Math.max(stepOffset, count == null ? 0L : count.intValue());
                    this.stepBaselineValue = reading;
                    baselineChanged = true;
                }
                boolean firstReading = this.stepCountValue == null;
                lastStepReading = reading;
                // Steps are the carried-over offset plus the rise since the baseline. Example:
                // offset 250, baseline 40, reading 60 gives 270.
                long total = stepOffset + (reading - this.stepBaselineValue);
                Integer previous = this.stepCountValue;
                // The published count never goes down and is capped at Integer.MAX_VALUE, so a
                // lower total keeps the previous value.
                int stepCount = (int) Math.min(2147483647L,
                        Math.max(total, previous != null ? previous.intValue() : 0L));
                Integer current = this.stepCountValue;
                if (current == null || stepCount != current.intValue()) {
                    this.stepCountValue = stepCount;
                    stepStateDirty = true;
                }
                if (baselineChanged) {
                    stepStateDirty = true;
                }
                if (firstReading) {
                    LogUtil.i(TAG, "[TrajectoryLocationService/steps] firstReading=true trajectoryId=" + session.getId()
                            + " stepCount=" + this.stepCountValue);
                }
                // A new baseline forces an immediate write, because later totals depend on it;
                // plain count changes stay throttled.
                persistStepState(baselineChanged);
            }
        }
    }

    public final boolean hasStepSensor() {
        try {
            // Any runtime failure while looking up the sensor counts as having no step counter.
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            return sm != null
                    && PrivacyMethod.getDefaultSensor(sm, Sensor.TYPE_STEP_COUNTER) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public final void persistDbFlushHaltMarker() {
        // The marker is tied to an owner and a trajectory, so without either nothing is written.
        // Write failures are ignored.
        if (TextUtils.isEmpty(ownerUserId) || activeSession == null
                || TextUtils.isEmpty(activeSession.getId())) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put("version", PENDING_JOURNAL_VERSION);
            root.put("userId", ownerUserId);
            root.put("trajectoryId", activeSession.getId());
            getSharedPreferences(PENDING_PREFS, MODE_PRIVATE).edit()
                    .putString(DB_HALT_MARKER_KEY, root.toString())
                    .commit();
        } catch (Throwable ignored) {
        }
    }

    public final void persistPendingPoints() {
        // Nothing is written without points, an owner and a session id. A previously saved journal
        // is then left as it was.
        if (pendingPoints.isEmpty() || TextUtils.isEmpty(ownerUserId) || activeSession == null
                || TextUtils.isEmpty(activeSession.getId())) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put("version", PENDING_JOURNAL_VERSION);
            root.put("userId", ownerUserId);
            root.put("trajectoryId", activeSession.getId());
            JSONArray points = new JSONArray();
            for (TrajectoryPointInfo point : pendingPoints) {
                JSONObject item = new JSONObject();
                item.put("clientRequestId", point.getClientRequestId());
                item.put("segmentIndex", point.getSegmentIndex());
                item.put("latitude", point.getLatitude());
                item.put("longitude", point.getLongitude());
                // Non-finite altitudes are stored as JSON null, because org.json rejects NaN and
                // infinite numbers. Any other failure to encode lands in the catch below.
                item.put("altitude", isFiniteValue(point.getAltitude())
                        ? Double.valueOf(point.getAltitude()) : JSONObject.NULL);
                item.put("accuracy", point.getAccuracy());
                item.put("speed", point.getSpeed());
                item.put("bearing", point.getBearing());
                item.put("timestamp", point.getTimestamp());
                item.put("timestampMs", point.getTimestampMs());
                item.put("coordinateType", point.getCoordinateType() == null
                        ? JSONObject.NULL : point.getCoordinateType());
                item.put("locationType", point.getLocationType());
                points.put(item);
            }
            root.put("points", points);
            // The whole buffer is rewritten under one key with a synchronous commit, so the
            // journal always holds a full snapshot. A failed commit or any exception falls back to
            // clearPendingPoints.
            boolean committed = getSharedPreferences(PENDING_PREFS, MODE_PRIVATE).edit()
                    .putString(PENDING_POINTS_KEY, root.toString())
                    .commit();
            if (!committed) {
                clearPendingPoints();
            }
        } catch (Throwable t) {
            clearPendingPoints();
        }
    }

    /** Persists step state; unless forced, writes at most once every 10 s. */
    public final void persistStepState(boolean force) {
        if (stepStateDirty && !TextUtils.isEmpty(ownerUserId) && stepStateTrajectoryId != null) {
            long now = SystemClock.elapsedRealtime();
            if (!force && lastStepPersistAt > 0L && now - lastStepPersistAt < 10000L) {
                return;
            }
            // The stamp moves before the write, so a failed write also waits 10 s unless forced.
            // The dirty flag stays set, so the next call retries.
            lastStepPersistAt = now;
            try {
                TrajectoryRepository.updateStepCounterState(ownerUserId, stepStateTrajectoryId, stepCountValue,
                        stepBaselineValue, stepOffset).local();
                stepStateDirty = false;
            } catch (Throwable t) {
                LogUtil.w(TAG, "[TrajectoryLocationService/steps] persistFailed=true error=" + t);
            }
        }
    }

    public final void restoreActiveSession() {
        try {
            String userId = requireCurrentUser(this.ownerUserId);
            TrajectorySessionInfo session =
                    (TrajectorySessionInfo) TrajectoryRepository.getActiveTrajectory(userId).local();
            // No active trajectory for the user means there is nothing to restore, so the service
            // stops itself.
            if (session == null) {
                acceptPoints = false;
                resetRuntime();
                cancelScheduledWork();
                locationHelper.stopTrajectoryLocation();
                stopForeground(true);
                stopSelf();
                return;
            }
            setOwnedSession(userId, session);
            restorePersistedConfigs(session);
            scheduleLeaseRenew();
            // Status 1 restarts location but keeps points rejected. anchorNanos stays 0, so the
            // duration clock is frozen and tickDuration will not repost.
            if (session.getRecordStatus() == 1) {
                acceptPoints = false;
                if (!startLocationUpdates()) {
                    failLocationStart(null, session);
                    return;
                }
                baseDuration = recoverBaseDuration(session, nowEpochSeconds());
                anchorNanos = 0L;
                updateNotification(session);
                return;
            }
            // Points stay rejected until location updates have actually started.
            acceptPoints = false;
            // The larger value is taken so a restore never makes the shown duration go backwards.
            baseDuration = Math.max(currentDuration(), recoverBaseDuration(session, nowEpochSeconds()));
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            // The previous point is restored only when none is held in memory and the session
            // already has points.
            if (lastAcceptedLocation == null && session.getPointCount() > 0) {
                restorePreviousPoint(session);
            }
            if (startLocationUpdates()) {
                acceptPoints = true;
                updateNotification(session);
                if (!pendingPoints.isEmpty()) {
                    schedulePointFlush();
                }
                startDurationTicks();
                return;
            }
            // If location cannot restart, the session is interrupted on a best-effort basis, flush
            // and error are published, and the service stops.
            TrajectorySessionInfo interrupted = interruptCurrentBestEffort();
            if (interrupted != null) {
                this.activeSession = interrupted;
                updateNotification(interrupted);
                publishInterruptedIfNeeded(interrupted);
            }
            TrajectorySDK.publishFlush(session.getId());
            TrajectorySDK.publishError(session.getId(),
                    new TrajectorySDK.TrajectoryException("LOCATION_START_FAILED",
                    "Unable to restore location after command failure"));
            resetRuntime();
            cancelScheduledWork();
            releaseRecordingResources();
            stopForeground(true);
            stopSelf();
        } catch (Throwable t) {
            // If a live session is already held for the current user, recording resumes with it.
            // Otherwise everything is torn down.
            TrajectorySessionInfo session = this.activeSession;
            if (session != null && session.getRecordStatus() == 0) {
                String userId = this.ownerUserId;
                if (userId != null && userId.equals(TrajectorySDK.currentUserId()) && startLocationUpdates()) {
                    acceptPoints = true;
                    updateNotification(this.activeSession);
                    startDurationTicks();
                    return;
                }
            }
            acceptPoints = false;
            resetRuntime();
            cancelScheduledWork();
            releaseRecordingResources();
            locationHelper.stopTrajectoryLocation();
            stopForeground(true);
            stopSelf();
        }
    }

    public final void recoverCurrentRecording() {
        recoverRecording(null, null, null, false);
    }

    /** Logs the live altitude stats of the active trajectory, at most once every 10 s. */
    public final void logLiveAltitudeStats() {
        TrajectorySessionInfo active = activeSession;
        if (active == null || TextUtils.isEmpty(ownerUserId)) {
            return;
        }
        long nowMs = SystemClock.elapsedRealtime();
        // lastFlushMs serves as this log's throttle stamp. It is set before the query, so a failed
        // query also waits a full interval.
        if (lastFlushMs > 0L && nowMs - lastFlushMs < RENEW_INTERVAL_MS) {
            return;
        }
        lastFlushMs = nowMs;
        try {
            TrajectorySessionInfo stats =
                    (TrajectorySessionInfo) TrajectoryRepository
                            .refreshLiveAltitudeStats(ownerUserId, active.getId())
                            .local();
            if (stats != null) {
                LogUtil.i(TAG, "[trajSettle] live trajectoryId=" + stats.getId()
                        + " highest=" + stats.getHighestAltitude()
                        + " lowest=" + stats.getLowestAltitude()
                        + " climb=" + fmt(stats.getClimbHeight())
                        + " decline=" + fmt(stats.getDeclineHeight())
                        + " pointCount=" + stats.getPointCount()
                        + " totalDistanceM=" + fmt(stats.getTotalDistance())
                        + " intervalMs=" + RENEW_INTERVAL_MS);
            }
        } catch (Throwable t) {
            LogUtil.w(TAG, "refreshLiveAltitudeStats failed: " + t);
        }
    }

    public final void resetFilterState() {
        filterPipeline.reset();
        altitudeSanitizer.reset();
        resetRuntime();
        degradedSampleCount = 0;
        degraded = false;
        droppedPointCount = 0;
        gapCount = 0;
        clusterRejectCount2 = 0;
        altitudeRejectCount = 0;
    }

    /**
     * Clears only the start-cluster and spike guards. resetFilterState also resets the pipeline,
     * the altitude sanitizer and all counters.
     */
    public final void resetRuntime() {
        startClusterGuard.reset();
        spikeGuard.reset();
    }

    public final void markRecordingStarted(boolean claimedState) {
        // A claimed state keeps the existing session clock. Only a fresh start resets it.
        if (!claimedState) {
            resetSessionClock();
        }
        long now = SystemClock.elapsedRealtime();
        // firstRecordingAt and lastBatteryLogMs are set only once, while still unset. The fix,
        // retry and heartbeat stamps restart on every call.
        if (firstRecordingAt <= 0L) {
            firstRecordingAt = now;
        }
        lastRawFixAtMs = now;
        lastRetryAtMs = now;
        lastHeartbeatAt = now;
        if (lastBatteryLogMs <= 0L) {
            lastBatteryLogMs = now;
        }
        int[] sample = batterySampleForLog();
        // -1 marks that no battery baseline has been taken yet.
        if (batteryChargeUahStart == -1) {
            // The first sample anchors the battery baseline for the whole session.
            batteryPercent = sample[0];
            batteryChargeUahStart = sample[1];
            batterySampledAt = now;
        }
        // A third sample value of 1 marks charging. chargedEver is never cleared here once it is
        // set.
        if (sample[2] == 1) {
            chargedEver = true;
        }
    }
}
