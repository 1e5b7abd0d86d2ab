package com.videogo.map.trajectory.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.videogo.map.LocationHelper;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.filter.TrajectorySpikeGuard;
import com.videogo.map.trajectory.filter.TrajectoryStartClusterGuard;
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

public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    private static final String TAG = "TrajectoryLocationService";

    /**
     * The lease is considered stale after 30 s without an update, which is three missed
     * heartbeats.
     */
    private static final long DEFAULT_OWNER_LEASE_STALE_THRESHOLD_SECONDS = 30L;
    private static final long DEFAULT_HEARTBEAT_INTERVAL_MS = 10_000L;

    public HandlerThread workerThread;
    public Handler handler;

    public LocationHelper locationHelper;

    public String ownerUserId;
    public TrajectorySessionInfo activeSession;

    public final TrajectoryStartClusterGuard startClusterGuard = new TrajectoryStartClusterGuard();
    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();
    public volatile TrajectoryFilterPipeline filterPipeline = TrajectoryFilterPipeline.createDefault();
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();
    /**
     * These minimums are passed to every settlement. A recording below them is discarded rather
     * than saved.
     */
    public double minRecordingDistanceMeters = 50.0;
    public int minRecordingDurationSeconds = 30;
    public int minRecordingPointCount = 3;

    public volatile TrajectoryLocation lastAcceptedLocation;
    public TrajectoryNotificationHelper notificationHelper;

    public volatile boolean destroyed;
    public boolean acceptPoints;
    public boolean recordingStarted;
    public long baseDuration;
    public long lastTickElapsedMs;
    public long recordingAnchor;

    public volatile int rawFixCount;
    public volatile int acceptedFixCount;
    public volatile int droppedFixCount;
    public volatile int lastLocationErrorCode;

    public long deliveredCount;
    public long persistedCount;
    public long tailFlushedCount;

    public final long[] rejectCounts;

    public long statsWindowStartMs;
    public long statsLastSampleMs;

    public long altitudeInCount;
    public long altitudeGate1Count;
    public long altitudeGate2Count;
    public long altitudeGate3Count;
    public long altitudeGate4Count;
    public long altitudeAcceptedCount;

    public long lastFilterMs;
    public long lastNotifiedAt;
    public long lastStopMs;
    public long newSegmentCount;
    public long candidateRejectCount;
    public long clusterRejectCount;
    public long clusterDeferCount;
    public long distanceGateCount;
    public long lastLocationLossLogMs;
    public long lastBatteryLogMs;
    public long lastDbWriteMs;
    public long lastCommandMs;
    public long filteredPoints;

    public long lastScreenSampleMs;
    public long interactiveMs;
    public long nonInteractiveMs;
    public long keyguardLockedMs;
    public int batteryLevelStart;
    public int chargeCounterStart;
    public long batterySampledAt;
    public long batteryEndSampledAt;
    public boolean chargingStateSeen;

    @Nullable
    private TrajectoryLocation latestRawLocation;

    public int consecutiveFailures;
    public int accuracySampleCount;
    public int abnormalLogCount;

    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;

    public boolean staleSettlementScheduled;
    public boolean staleSettlementTimeoutScheduled;
    public boolean flushRetryPending;
    public boolean flushDeferred;
    public boolean dbFlushHalted;
    public int leaseTickCount;
    public long lastCheckpointMs;

    @Nullable
    private String stepStateTrajectoryId;
    @Nullable
    private Long stepBaselineValue;
    @Nullable
    private Integer stepCountValue;
    public long accumulatedSteps;
    public boolean stepSensorRegistered;
    public long lastStepReading;
    public boolean stepSensorDisabled;
    public boolean stepListenerRegisteredOnce;
    public boolean stepCountPending;
    public long lastStepEventMs;
    public long lastStepRegisterAttemptMs;
    public final SensorEventListener stepSensorListener;

    public boolean heartbeatActive;

    public final Runnable settlementRunnable;
    public final Runnable pollRunnable;
    public final Runnable staleSettlementRunnable;
    public final Runnable staleSettlementTimeoutRunnable;
    public final Runnable claimTimeoutTask;
    public final Runnable heartbeatRunnable;

    /**
     * Starts a new statistics window at now. rejectCounts is final, so it is zeroed in place
     * rather than replaced.
     */
    public final void resetCounters(long now) {
        int i;
        statsWindowStartMs = now;
        statsLastSampleMs = now;
        lastNotifiedAt = 0;
        lastStopMs = 0;
        lastFilterMs = 0;
        candidateRejectCount = 0;
        clusterDeferCount = 0;
        clusterRejectCount = 0;
        lastLocationLossLogMs = 0;
        lastBatteryLogMs = 0;
        distanceGateCount = 0;
        filteredPoints = 0;
        lastCommandMs = 0;
        newSegmentCount = 0;
        lastDbWriteMs = 0;
        altitudeInCount = 0;
        altitudeGate1Count = 0;
        altitudeGate2Count = 0;
        altitudeGate3Count = 0;
        altitudeGate4Count = 0;
        altitudeAcceptedCount = 0;
        i = 0;
        accuracySampleCount = 0;
        abnormalLogCount = 0;
        while (i < rejectCounts.length) {
            rejectCounts[i] = 0;
            i = i + 1;
        }
    }

    /**
     * A value of -1 marks battery and charge counters as not yet sampled. The per-window counters
     * are reset last, using elapsedRealtime.
     */
    public final void resetSessionCounters() {
        deliveredCount = 0;
        persistedCount = 0;
        tailFlushedCount = 0;
        lastCheckpointMs = 0;
        interactiveMs = 0;
        nonInteractiveMs = 0;
        keyguardLockedMs = 0;
        chargingStateSeen = false;
        batteryLevelStart = -1;
        chargeCounterStart = -1;
        batterySampledAt = 0;
        batteryEndSampledAt = 0;
        leaseTickCount = 0;
        resetCounters(SystemClock.elapsedRealtime());
    }

    /**
     * The sensor is unregistered before clearing state so no step event lands on a half-reset
     * baseline.
     */
    public final void resetStepState() {
        unregisterStepSensor();
        stepStateTrajectoryId = null;
        stepCountValue = null;
        stepBaselineValue = null;
        accumulatedSteps = 0;
        stepCountPending = false;
        stepSensorDisabled = false;
        stepListenerRegisteredOnce = false;
        lastStepEventMs = 0;
        lastStepRegisterAttemptMs = 0;
    }

    /**
     * Stops recording and releases the lease owner. stopForeground runs before stopSelf so the
     * notification is removed together with the service.
     */
    public final void stopService() {
        acceptPoints = false;
        recordingStarted = false;
        lastAcceptedLocation = null;
        resetRuntime();
        baseDuration = 0;
        recordingAnchor = 0;
        clearFilterState();
        if (handler != null) {
            handler.removeCallbacks(claimTimeoutTask);
        }
        if (locationHelper != null) {
            locationHelper.stopTrajectoryLocation();
        }
        ownerUserId = null;
        activeSession = null;
        stopForeground(true);
        stopSelf();
    }

    /**
     * Accumulates interactive, non-interactive and keyguard-locked time since the last sample,
     * at most once every five seconds.
     */
    public final void sampleScreenState(long now) {
        // The first call only seeds the timestamp. Later calls at least 5 s apart charge the whole
        // gap to the state seen now. For example, last=10000 and now=17000 adds 7000 ms. Keyguard
        // time overlaps the other two buckets. Any exception is swallowed so sampling never
        // disrupts its caller.
        try {
            long last = lastScreenSampleMs;
            if (last <= 0) {
                lastScreenSampleMs = now;
                return;
            }
            long d = now - last;
            if (d < 5000) {
                return;
            }
            lastScreenSampleMs = now;
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean screenShowing = pm != null && pm.isInteractive();
            if (screenShowing) {
                interactiveMs += d;
            } else {
                nonInteractiveMs += d;
            }
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (km != null && km.isKeyguardLocked()) {
                keyguardLockedMs += d;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The flag prevents stacking polls while it is set. No poll is scheduled once destroyed or
     * when nothing is pending.
     */
    public final void scheduleDeferredFlush() {
        if (handler == null || destroyed || pendingPoints.isEmpty() || flushDeferred) {
            return;
        }
        flushDeferred = true;
        handler.postDelayed(pollRunnable, 3000L);
    }

    /**
     * Unlike the deferred flush, this does not check destroyed. It posts only while points are
     * pending and no retry is already queued.
     */
    public final void scheduleFlushRetry() {
        if (handler == null || pendingPoints.isEmpty() || flushRetryPending) {
            return;
        }
        flushRetryPending = true;
        handler.postDelayed(settlementRunnable, 3000L);
    }

    public final void scheduleStaleSettlement() {
        if (handler == null || destroyed || staleSettlementSession == null || staleSettlementScheduled) {
            return;
        }
        staleSettlementScheduled = true;
        handler.postDelayed(staleSettlementRunnable, 3000L);
    }

    public final void scheduleStaleSettlementTimeout() {
        if (handler == null || destroyed || staleSettlementSession == null || staleSettlementTimeoutScheduled) {
            return;
        }
        staleSettlementTimeoutScheduled = true;
        handler.postDelayed(staleSettlementTimeoutRunnable, 15000L);
    }

    /**
     * Without force, returns false while points are pending. With force, pending points are
     * flushed first, and a flush failure lands in the catch and returns false. Location updates
     * are stopped on every path except that first early return.
     */
    public final boolean settleCurrentBestEffort(boolean force) {
        if (!pendingPoints.isEmpty() && !force) {
            return false;
        }
        if (activeSession == null || TextUtils.isEmpty(ownerUserId)
                || !TrajectoryRecordStatus.isActive(activeSession.getRecordStatus())) {
            locationHelper.stopTrajectoryLocation();
            return false;
        }
        try {
            if (!pendingPoints.isEmpty()) {
                flushPendingOrThrow();
            }
            locationHelper.stopTrajectoryLocation();
            restorePersistedConfigs(activeSession);
            String tid = activeSession.getId();
            long now = System.currentTimeMillis();
            TrajectoryKeepAliveStopDiagnostics diagnostics = buildKeepAliveStopDiagnostics(ownerUserId,
                    tid, activeSession.getPointCount(), latestRawLocation, now);
            TrajectoryStopResult result = TrajectorySettlementEngine.settle(
                    ownerUserId, tid, businessNow(activeSession), minRecordingDistanceMeters,
                    minRecordingDurationSeconds, minRecordingPointCount)
                    .withKeepAliveStopDiagnostics(diagnostics);
            clearFilterState();
            clearSampleBuffer();
            clearPendingPoints();
            recordingAnchor = 0;
            // A saved result keeps the completed session as activeSession. A discarded one clears
            // it but keeps the settled duration in baseDuration.
            if (result.isSaved() && result.getTrajectory() != null) {
                LogUtil.i(TAG, "settleCurrentBestEffort saved: trajectoryId=" + tid
                        + ", duration=" + result.getDuration());
                logSettlementStepCount("best_effort", result.getTrajectory());
                activeSession = result.getTrajectory();
                baseDuration = activeSession.getDuration();
                updateNotification(activeSession);
                TrajectorySDK.publishState("trajectory.completed", activeSession);
            } else {
                LogUtil.w(TAG, "settleCurrentBestEffort discarded (below retention threshold, row deleted, no terminal event): trajectoryId=" + tid
                        + ", errorCode=" + result.getErrorCode()
                        + ", totalDistance=" + result.getTotalDistance()
                        + ", duration=" + result.getDuration());
                TrajectorySDK.cacheDiscardedStopResult(ownerUserId, tid, result);
                activeSession = null;
                baseDuration = result.getDuration();
            }
            return true;
        } catch (Throwable t) {
            LogUtil.e(TAG, "settleCurrentBestEffort failed: " + t);
            locationHelper.stopTrajectoryLocation();
            return false;
        }
    }

    /**
     * Removing the old task first keeps at most one claim timeout queued. Zeroing the
     * register-attempt time bypasses the ten-second throttle for this registration.
     */
    public final void scheduleClaimTimeout() {
        if (handler == null || destroyed || !recordingStarted) {
            return;
        }
        handler.removeCallbacks(claimTimeoutTask);
        lastTickElapsedMs = 0;
        lastStepRegisterAttemptMs = 0;
        registerStepSensor();
        handler.postDelayed(claimTimeoutTask, 1000L);
    }

    /**
     * A failed start only increments consecutiveFailures. It is not retried here.
     */
    public final boolean startTrajectoryLocation() {
        boolean ok = locationHelper.startTrajectoryLocation(getApplicationContext(),
                2000, this);
        if (!ok) {
            consecutiveFailures++;
        }
        LogUtil.i(TAG, "[TrajectoryMark] trajectory location start: started=" + ok
                + " consumerRegistered=" + locationHelper.isTrajectoryLocationRunning()
                + " blocker=" + recoverableLocationBlockerCode()
                + " sharedChannel=[" + locationHelper.describeSharedLocationChannel() + "]");
        return ok;
    }

    /**
     * Only one heartbeat is posted at a time, and only for an active session. A 10 s interval
     * gives three beats within the 30 s staleness threshold.
     */
    public final void scheduleHeartbeat() {
        if (handler == null || destroyed) {
            return;
        }
        TrajectorySessionInfo session = activeSession;
        if (session == null || !TrajectoryRecordStatus.isActive(session.getRecordStatus())) {
            return;
        }
        if (!heartbeatActive) {
            heartbeatActive = true;
            LogUtil.i(TAG, "[trajLease] heartbeat scheduled trajectoryId=" + activeSession.getId()
                    + " intervalMs=" + DEFAULT_HEARTBEAT_INTERVAL_MS
                    + " staleThresholdSec=" + DEFAULT_OWNER_LEASE_STALE_THRESHOLD_SECONDS
                    + " recordStatus=" + activeSession.getRecordStatus()
                    + " leaseUpdatedAt=" + activeSession.getOwnerLeaseUpdatedAt());
            handler.postDelayed(heartbeatRunnable, DEFAULT_HEARTBEAT_INTERVAL_MS);
        }
    }

    /**
     * Registers only for sessions whose recordStatus is 0 and only once per registration. Attempts
     * are throttled to one per ten seconds.
     */
    public final void registerStepSensor() {
        TrajectorySessionInfo session = activeSession;
        Handler handler = this.handler;
        if (session == null || handler == null || destroyed
                || session.getRecordStatus() != 0) {
            return;
        }
        ensureStepState(session);
        if (stepSensorDisabled) {
            return;
        }
        if (stepSensorRegistered) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Throttle registration attempts to one per ten seconds.
        if (lastStepRegisterAttemptMs > 0 && now - lastStepRegisterAttemptMs < 10000) {
            return;
        }
        // The attempt time is stamped before the permission check, so a denied permission is
        // retried at most every ten seconds.
        lastStepRegisterAttemptMs = now;
        // ACTIVITY_RECOGNITION is a runtime permission from API 29 onward. Below that it is not
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION")
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorManager == null
                    ? null
                    : PrivacyMethod.getDefaultSensor(sensorManager, Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                return;
            }
            // 10_000_000 µs lets the sensor batch events for up to ten seconds. Events are
            // delivered on the worker handler.
            stepSensorRegistered = sensorManager.registerListener(
                    stepSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 10_000_000, handler);
            if (stepSensorRegistered) {
                stepListenerRegisteredOnce = true;
            }
            // The reading is reset even when registration failed, so the next event is treated as
            // the first one.
            lastStepReading = -1;
            LogUtil.i(TAG, "[TrajectoryLocationService/steps] register="
                    + stepSensorRegistered
                    + " trajectoryId=" + session.getId()
                    + " baseline=" + stepBaselineValue
                    + " accumulated=" + accumulatedSteps
                    + " stepCount=" + stepCountValue);
        } catch (RuntimeException e) {
            stepSensorRegistered = false;
            LogUtil.w(TAG, "[TrajectoryLocationService/steps] registerFailed=true error=" + e);
        }
    }

    /**
     * A non-positive accuracy or gap, or a negative distance, means "not supplied". A distance of
     * 0 is a valid custom value. For example, (0, 10, 0) gives 30 m accuracy, 10 m distance and an
     * 1800 s gap. A constructor rejection falls back to the whole default config.
     */
    public final void applyFilterConfig(float maxAccuracyMeters, double minMoveDistanceMeters,
                                        double segmentBreakGapSeconds) {
        boolean hasCustomAccuracy = maxAccuracyMeters > 0F;
        boolean hasCustomDistance = minMoveDistanceMeters >= 0D;
        boolean hasCustomSegmentGap = segmentBreakGapSeconds > 0D;
        if (!hasCustomAccuracy && !hasCustomDistance && !hasCustomSegmentGap) {
            filterConfig = TrajectoryFilterConfig.defaultConfig();
            filterPipeline = new TrajectoryFilterPipeline(filterConfig);
            return;
        }
        float maxAccuracy = hasCustomAccuracy
                ? maxAccuracyMeters
                : 30.0F;
        double minDist = hasCustomDistance
                ? minMoveDistanceMeters
                : 5.0D;
        double segmentBreakGap = hasCustomSegmentGap
                ? segmentBreakGapSeconds
                : 1800.0D;
        try {
            filterConfig = new TrajectoryFilterConfig(
                    maxAccuracy,
                    minDist,
                    0.5D,
                    1.0D,
                    10.0D,
                    150.0D,
                    25.0D,
                    0.35D,
                    2.0D,
                    60.0D,
                    3.0D,
                    segmentBreakGap);
            // The pipeline is replaced as a whole object. Because the field is volatile, readers
            // on other threads see either the old pipeline or the new one.
            filterPipeline = new TrajectoryFilterPipeline(filterConfig);
            LogUtil.i(TAG, "apply custom trajectory filters: maxAccuracy=" + maxAccuracy
                    + ", minDistance=" + minDist
                    + ", segmentBreakGapSeconds=" + segmentBreakGap);
        } catch (IllegalArgumentException e) {
            filterConfig = TrajectoryFilterConfig.defaultConfig();
            filterPipeline = new TrajectoryFilterPipeline(filterConfig);
            LogUtil.e(TAG, "invalid trajectory filters, fallback to default: " + e);
        }
    }

    public final void cancelStaleSettlementCallbacks() {
        staleSettlementScheduled = false;
        staleSettlementTimeoutScheduled = false;
        if (handler != null) {
            handler.removeCallbacks(staleSettlementRunnable);
            handler.removeCallbacks(staleSettlementTimeoutRunnable);
        }
    }

    /**
     * Settles a session whose owner lease went stale. Both flags are cleared on entry so that the
     * retry in the catch block can post again. With points still unflushed it halts instead of
     * settling, so the settlement never runs over missing points.
     */
    public final void attemptStaleSettlement() {
        staleSettlementScheduled = false;
        staleSettlementTimeoutScheduled = false;
        if (handler != null) {
            handler.removeCallbacks(staleSettlementRunnable);
            handler.removeCallbacks(staleSettlementTimeoutRunnable);
        }
        TrajectorySessionInfo staleSession = staleSettlementSession;
        if (destroyed || staleSession == null) {
            return;
        }
        LogUtil.w(TAG, "[trajLease] attemptStaleSettlement enter trajectoryId=" + staleSession.getId()
                + " leaseUpdatedAt=" + staleSession.getOwnerLeaseUpdatedAt()
                + " nowEpochSec=" + currentEpochSeconds()
                + " ageSec=" + (staleSession.getOwnerLeaseUpdatedAt() <= 0L ? -1L
                        : currentEpochSeconds() - staleSession.getOwnerLeaseUpdatedAt())
                + " thresholdSec=" + DEFAULT_OWNER_LEASE_STALE_THRESHOLD_SECONDS
                + " recordStatus=" + staleSession.getRecordStatus()
                + " pendingPoints=" + pendingPoints.size());
        // Points are refused before location is stopped, so late fixes are not buffered.
        acceptPoints = false;
        resetRuntime();
        clearFilterTailState();
        clearSampleBuffer();
        locationHelper.stopTrajectoryLocation();
        if (!pendingPoints.isEmpty()) {
            haltForDbFlushFailure(new TrajectorySDK.TrajectoryException("DB_ERROR",
                    "Stale settlement is waiting for pending trajectory points to flush"));
            return;
        }
        try {
            // Settle at the latest known activity time of the stale session.
            long latest = Math.max(staleSession.getStartedAt(), staleSession.getLastStateChangeTime());
            long settleAt = staleSession.getLastPointTime() != null
                    ? Math.max(latest, staleSession.getLastPointTime().longValue()) : latest;
            long now = System.currentTimeMillis();
            TrajectoryKeepAliveStopDiagnostics diagnostics = buildKeepAliveStopDiagnostics(ownerUserId,
                    staleSession.getId(), staleSession.getPointCount(), null, now);
            TrajectoryStopResult result = TrajectorySettlementEngine.settle(ownerUserId, staleSession.getId(),
                    settleAt, minRecordingDistanceMeters, minRecordingDurationSeconds, minRecordingPointCount)
                    .withKeepAliveStopDiagnostics(diagnostics);
            clearFilterState();
            clearPendingSettlement();
            clearPendingPoints();
            clearFlushHaltMarker();
            // The halt from an earlier flush failure is lifted only after a settlement completes.
            dbFlushHalted = false;
            LogUtil.w(TAG, "attemptStaleSettlement done: trajectoryId=" + staleSession.getId()
                    + ", saved=" + result.isSaved()
                    + ", errorCode=" + result.getErrorCode()
                    + ", totalDistance=" + result.getTotalDistance()
                    + ", duration=" + result.getDuration());
            if (result.isSaved() && result.getTrajectory() != null) {
                logSettlementStepCount("stale", result.getTrajectory());
                activeSession = result.getTrajectory();
                baseDuration = activeSession.getDuration();
                updateNotification(activeSession);
                TrajectorySDK.publishState("trajectory.completed", activeSession);
            } else {
                TrajectorySDK.cacheDiscardedStopResult(ownerUserId, staleSession.getId(), result);
                activeSession = null;
                baseDuration = result.getDuration();
            }
            // The flush is published for both saved and discarded results before the service
            // stops.
            TrajectorySDK.publishFlush(staleSession.getId());
            stopForeground(true);
            stopSelf();
        } catch (Throwable t) {
            TrajectorySDK.publishError(staleSession.getId(), TrajectorySDK.mapException(t));
            scheduleHeartbeat();
            scheduleStaleSettlement();
        }
    }

    /**
     * The flag is cleared before calling the sensor manager, so a failed unregister still leaves
     * the service treating the listener as gone.
     */
    public final void unregisterStepSensor() {
        if (!stepSensorRegistered) {
            return;
        }
        stepSensorRegistered = false;
        lastStepReading = -1;
        try {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(stepSensorListener);
            }
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "[TrajectoryLocationService/steps] unregisterFailed=true error=" + e);
        }
    }

    /**
     * The foreground notification starts before the worker thread exists. Work is then posted to
     * the dedicated "trajectory-location-owner" looper.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        PerformanceService.setRouteVerdictResolver((key, value) -> resolveRouteVerdict(key, value));
        TrajectorySDK.initialize(this);
        notificationHelper = new TrajectoryNotificationHelper(this);
        TrajectoryNotificationHelper.startForegroundFor(notificationHelper);
        locationHelper = LocationHelper.getInstance();
        workerThread = new HandlerThread("trajectory-location-owner");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        // elapsedRealtime minus uptimeMillis is the time the device has spent in deep sleep since
        // boot.
        LogUtil.i(TAG, "[trajLifecycle] onCreate done uptimeNow="
                + SystemClock.uptimeMillis()
                + " elapsedNow=" + SystemClock.elapsedRealtime()
                + " sleepMs=" + (SystemClock.elapsedRealtime()
                        - SystemClock.uptimeMillis()));
    }

    /**
     * Setting destroyed first makes the schedule methods and onError ignore anything that arrives
     * during teardown. The flush is posted before quitSafely, which still runs messages already
     * due but drops delayed ones. So the flush runs, while pending polls, heartbeats and retries
     * are discarded.
     */
    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "[trajLifecycle] onDestroy enter session="
                + (activeSession == null ? "-" : activeSession.getId())
                + " recordStatus=" + (activeSession == null ? -1 : activeSession.getRecordStatus())
                + " acceptPoints=" + (acceptPoints ? 1 : 0)
                + " recordingStarted=" + (recordingStarted ? 1 : 0)
                + " pendingPoints=" + pendingPoints.size()
                + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                + " delivered=" + deliveredCount
                + " persisted=" + persistedCount
                + " tailFlushed=" + tailFlushedCount
                + " uptimeNow=" + SystemClock.uptimeMillis()
                + " elapsedNow=" + SystemClock.elapsedRealtime()
                + " sleepMs=" + (SystemClock.elapsedRealtime()
                        - SystemClock.uptimeMillis()));
        destroyed = true;
        acceptPoints = false;
        resetRuntime();
        unregisterStepSensor();
        clearFilterState();
        clearSampleBuffer();
        clearPendingSettlement();
        clearFilterTailState();
        if (locationHelper != null) {
            locationHelper.stopTrajectoryLocation();
        }
        if (handler != null) {
            handler.removeCallbacks(claimTimeoutTask);
            handler.post(() -> flushPendingForPublish());
        }
        if (workerThread != null) {
            workerThread.quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Errors are handed to the worker thread, and dropped once the service is destroyed.
     */
    @Override
    public void onError(int errorCode) {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(() -> dispatchCommand(errorCode));
    }
}
