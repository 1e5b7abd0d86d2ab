package com.videogo.map.trajectory.service;
import android.app.Service;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    public volatile TrajectoryFilterPipeline filterPipeline = TrajectoryFilterPipeline.createDefault();
    public final TrajectoryStartClusterGuard startClusterGuard = new TrajectoryStartClusterGuard();
    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();

    public Handler handler;
    public TrajectoryNotificationHelper notificationHelper;
    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();
    public String ownerUserId;
    public TrajectorySessionInfo activeSession;
    public boolean acceptPoints;
    public volatile TrajectoryLocation lastAcceptedLocation;
    @Nullable
    private TrajectoryLocation latestRawLocation;
    public long lastNotifiedAt;
    public long deliveredCount;
    public long filteredPoints;
    public long acceptedPoints;
    public long candidateRejectCount;
    public long altitudeInCount;
    public long altitudeGate1Count;
    public long altitudeGate2Count;
    public long altitudeGate3Count;
    public long altitudeGate4Count;
    public long altitudeAcceptedCount;
    public long lastFilterMs;
    public long distanceGateCount;
    public long lastLocationTime;
    public long lastDbWriteMs;
    public long baseDuration;
    public long lastCommandMs;
    public long lastFixAt;
    public long lastRuntimeErrorMs;
    public volatile boolean destroyed;

    public volatile int droppedPointCount;
    public long clusterRejectCount;
    public volatile int clusterRejectCount2;
    public long clusterDeferCount;
    public long spikeDeferCount;
    public volatile int altitudeRejectCount;
    public volatile int gapCount;
    public final double[] accuracySamples;
    public int accuracySampleCount;
    public final double[] headingHistory;
    public long lastStepSampleMs;
    public long lastBatterySampleMs;
    public long keyguardLockedMs;
    public long firstRecordingAt;
    public int batteryPercent;
    public int batteryChargeUahStart;
    public long batterySampledAt;
    public boolean chargedEver;
    public long lastBatteryLogAt;
    public long lastBatteryLogMs; // throttles the mid-capture battery sample
    public long lastFilterWindowMs; // open anchor of the frame-stats window
    public long lastDbWindowMs;
    public long newSegmentCount;
    public boolean degraded;
    public int abnormalLogCount;

    /**
     * Each fix passes, in order, the runtime and owner check, the candidate filter, the
     * start-cluster guard and the spike guard, and only then is persisted. Any stage can return
     * early, either counting a rejection or deferring the fix.
     */
    private void handleLocation(@NonNull TrajectoryLocation location) {
        // These three counters tick for every delivered fix before any gating, so they include
        // fixes that arrive while nothing is recording. The frame-stats line logs lastNotifiedAt
        // as delivered; the health and battery lines log deliveredCount.
        droppedPointCount++;
        deliveredCount++;
        lastNotifiedAt++;
        lastFixAt = SystemClock.elapsedRealtime();
        // A fix that arrives after destroy, while points are not accepted, or with no session is
        // only counted as a gap. It reaches no filter and does not replace latestRawLocation.
        if (destroyed || !acceptPoints || activeSession == null) {
            gapCount++;
            return;
        }
        latestRawLocation = location;
        lastFilterMs++;
        sampleAccuracyForLog(location);
        // The runtime check runs before any filtering, so a fatal condition stops capture even on
        // a fix the filters would have kept.
        TrajectorySDK.TrajectoryException runtimeError = checkRuntimeLocationAndUser();
        if (runtimeError != null) {
            lastRuntimeErrorMs++;
            interruptForFatalLocation(runtimeError);
            return;
        }

        TrajectoryFilterResult snapResult = filterPipeline.evaluateCandidate(location);
        if (!snapResult.isAccepted()) {
            clusterRejectCount2++;
            candidateRejectCount++;
            countRejection(snapResult.getRejectionReason());
            logAbnormalRejectionDetail("candidate", snapResult.getRejectionReason(), snapResult.getDiagnostics(), location);
            trackLocationProviderDegradation(snapResult, location);
            publishRejection(snapResult);
            return;
        }
        recoverFromLocationProviderDegradation(location);
        // Both guards compare against lastAcceptedLocation, the last fix that got through, not the
        // previous raw fix. A deferred result is counted but not logged or published.
        TrajectoryStartClusterGuard.Evaluation clusterEvaluation =
                startClusterGuard.evaluate(lastAcceptedLocation, location);
        if (clusterEvaluation.isDeferred()) {
            altitudeRejectCount++;
            clusterDeferCount++;
            return;
        }
        if (clusterEvaluation.isRejected()) {
            clusterRejectCount++;
            countRejection(clusterEvaluation.getRejectionReason());
            logAbnormalRejectionDetail("startClusterGuard", clusterEvaluation.getRejectionReason(), null, location);
            publishRejection(clusterEvaluation.getRejectionReason(), null);
            return;
        }

        // A result that is neither deferred nor rejected may still emit no location. That case
        // counts as a defer, not a rejection.
        TrajectoryLocation clusterAccepted = clusterEvaluation.getEmittedLocation();
        if (clusterAccepted == null) {
            clusterDeferCount++;
            return;
        }
        TrajectorySpikeGuard.Evaluation spikeEvaluation =
                spikeGuard.evaluate(lastAcceptedLocation, clusterAccepted);
        if (spikeEvaluation.isDeferred()) {
            spikeDeferCount++;
            return;
        }
        if (spikeEvaluation.isRejected()) {
            // lastBatteryLogAt counts spike-guard rejections here, and the frame-stats line prints
            // it as spikeGuard.
            lastBatteryLogAt++;
            countRejection(spikeEvaluation.getRejectionReason());
            logAbnormalRejectionDetail("spikeGuard", spikeEvaluation.getRejectionReason(), null, location);
            publishRejection(spikeEvaluation.getRejectionReason(), null);
            return;
        }
        TrajectoryLocation acceptedLocation = spikeEvaluation.getEmittedLocation();
        if (acceptedLocation == null) {
            spikeDeferCount++;
            return;
        }
        // A DB_ERROR while points are still pending takes the flush-failure halt. Every other
        // failure, including a DB_ERROR with an empty buffer, goes through
        // interruptForFatalLocation.
        try {
            persistConfirmedLocation(acceptedLocation);
        } catch (Throwable e) {
            TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(e);
            if ("DB_ERROR".equals(exception.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(exception);
            } else {
                interruptForFatalLocation(exception);
            }
        }
    }

    /**
     * Marks the active session interrupted in the repository, using the banked duration. When
     * there is no owner, no session, or the session is not active, it returns activeSession
     * unchanged. If the repository call throws, it does the same. The result may be null.
     */
    @Nullable
    private TrajectorySessionInfo interruptCurrentBestEffort() {
        if (activeSession == null || TextUtils.isEmpty(ownerUserId) || !TrajectoryRecordStatus.isActive(activeSession.getRecordStatus())) {
            return activeSession;
        }
        try {
            // Status 0 banks the current capture duration; other active states keep the larger banked duration.
            long activeDuration = activeSession.getRecordStatus() == 0
                    ? currentDuration()
                    : Math.max(baseDuration, activeSession.getDuration());
            return (TrajectorySessionInfo) TrajectoryRepository.interruptTrajectory(
                    ownerUserId,
                    activeSession.getId(),
                    businessNow(activeSession),
                    activeDuration).local();
        } catch (Throwable ignored) {
            return activeSession;
        }
    }

    /**
     * Order matters here. A DB_ERROR with pending points halts first. LOCATION_OFF,
     * LOCATION_DENIED and LOCATION_APPROXIMATE_ONLY only publish a throttled error and keep the
     * session. Anything else stops accepting points, clears filter state, tries a final flush and
     * stops the service.
     */
    private void interruptForFatalLocation(@NonNull TrajectorySDK.TrajectoryException exception) {
        if ("DB_ERROR".equals(exception.getCode()) && !pendingPoints.isEmpty()) {
            haltForDbFlushFailure(exception);
            return;
        }
        if (isRecoverableLocationError(exception.getCode())) {
            publishThrottledPointError("Location temporarily unavailable: " + exception.getCode());
            return;
        }
        acceptPoints = false;
        resetRuntime();
        clearFilterState();
        clearFilterTailState();
        clearSampleBuffer();
        // The same id is used for the flush and error events published below.
        String terminalTrajectoryId = eventTrajectoryId(null);
        boolean flushed = flushPendingPoints(true);
        // A failed flush that leaves points buffered becomes a DB_ERROR halt wrapping the original
        // exception. The original is still published, and this path does not stop the service.
        if (!flushed && !pendingPoints.isEmpty()) {
            TrajectorySDK.TrajectoryException flushException = new TrajectorySDK.TrajectoryException(
                    "DB_ERROR",
                    "Unable to flush pending trajectory points during fatal shutdown",
                    exception);
            haltForDbFlushFailure(flushException);
            TrajectorySDK.publishError(terminalTrajectoryId, exception);
            return;
        }
        // The session is interrupted best-effort only when the flush reported false with an empty
        // buffer. After a successful flush this step is skipped.
        if (!flushed) {
            TrajectorySessionInfo interruptedSession = interruptCurrentBestEffort();
            if (interruptedSession != null) {
                this.activeSession = interruptedSession;
                updateNotification(interruptedSession);
                publishInterruptedIfNeeded(interruptedSession);
            }
        }
        publishFlushIfPresent(terminalTrajectoryId);
        TrajectorySDK.publishError(terminalTrajectoryId, exception);
        clearFilterState();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Only these reasons produce an abnormal detail line; any other reason, or null, is skipped.
     */
    private static boolean isAbnormalRejection(@Nullable TrajectoryFilterResult.RejectionReason reason) {
        if (reason == null) {
            return false;
        }
        switch (reason) {
            case NULL_POINT:
            case INVALID_COORDINATE_TYPE:
            case INVALID_COORDINATE:
            case INVALID_ACCURACY:
            case INVALID_TIMESTAMP:
            case NON_INCREASING_TIMESTAMP:
            case EXTREME_SPEED:
            case ZERO_SPEED_DISPLACEMENT_CONFLICT:
            case ALTITUDE_JUMP_SUSPECTED:
            case SPEED_DISPLACEMENT_INCONSISTENT:
            case SPIKE_OUTLIER:
                return true;
            default:
                return false;
        }
    }

    /**
     * A fix is a fresh anchor only if nowMs minus its timestamp is at most 15 and its accuracy is
     * finite, positive and no larger than the configured maximum. NaN, zero or negative accuracy
     * fails. A timestamp ahead of nowMs passes the age test.
     */
    private boolean isFreshAnchorFix(@Nullable TrajectoryLocation location, long nowMs) {
        if (location == null) {
            return false;
        }
        if (nowMs - location.getTimestamp() > 15L) {
            return false;
        }
        double accuracyMeters = location.getAccuracy();
        return Double.isFinite(accuracyMeters)
                && accuracyMeters > 0.0d
                && filterConfig.getMaxAccuracyMeters() >= accuracyMeters;
    }

    private static boolean isRecoverableLocationError(@Nullable String code) {
        return "LOCATION_OFF".equals(code)
                || "LOCATION_DENIED".equals(code)
                || "LOCATION_APPROXIMATE_ONLY".equals(code);
    }

    /**
     * A lease that was never written (0 or below) is stale, and so is one more than 30 older than
     * now. now must be on the same clock and unit as getOwnerLeaseUpdatedAt.
     */
    private boolean isStaleOwnerLease(@NonNull TrajectorySessionInfo session, long now) {
        long lastHeartbeatAt = session.getOwnerLeaseUpdatedAt();
        return lastHeartbeatAt <= 0L || now - lastHeartbeatAt > 30L;
    }

    /**
     * Only the mapped code INVALID_STATE returns true; every other code returns false.
     */
    private boolean isUnrecoverableAppendError(@NonNull Throwable throwable) {
        TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(throwable);
        return "INVALID_STATE".equals(exception.getCode());
    }

    /**
     * Returns one of three values: FALSE when the session is missing, TRUE when its record status
     * is 2, and null for any other status.
     */
    private static Boolean recordingStateOf(String ownerUserId, String trajectoryId) throws Exception {
        TrajectorySessionInfo session =
                (TrajectorySessionInfo) TrajectoryRepository.getTrajectory(ownerUserId, trajectoryId).local();
        if (session == null) return Boolean.FALSE;
        if (session.getRecordStatus() == 2) return Boolean.TRUE;
        return null;
    }

    /**
     * Fetches a single point at position pointCount - 1 (1 and 4 for a session of 5 points), which
     * is the last stored one. Returns null when the session has no points or the read comes back
     * empty.
     */
    @Nullable
    private TrajectoryPointInfo lastPersistedPoint(@NonNull String ownerUserId, @NonNull String trajectoryId,
                                                   @NonNull TrajectorySessionInfo session) throws Exception {
        if (session.getPointCount() <= 0) return null;
        List<TrajectoryPointInfo> points = (List<TrajectoryPointInfo>) TrajectoryRepository.getTrajectoryPoints(
                ownerUserId, trajectoryId, 1, session.getPointCount() - 1).local();
        return points == null || points.isEmpty() ? null : points.get(0);
    }

    // Rate-limited (first 3) abnormal rejection detail log; must not change control flow.
    private void logAbnormalRejectionDetail(@NonNull String stage,
                                            @Nullable TrajectoryFilterResult.RejectionReason reason,
                                            @Nullable String detail,
                                            @Nullable TrajectoryLocation location) {
        if (!isAbnormalRejection(reason)) {
            return;
        }
        // Once three abnormal lines have been written, further ones are dropped without affecting
        // the caller.
        if (abnormalLogCount >= 3) {
            return;
        }
        abnormalLogCount++;
        LogUtil.w("TrajectoryLocationService", "[trajFrameStats] abnormal"
                + " stage=" + stage
                + " reason=" + reason.name()
                + " accuracyM=" + (location == null ? "-" : fmt(location.getAccuracy()))
                + " speedMps=" + (location == null ? "-" : fmt(location.getSpeed()))
                + " tsMs=" + (location == null ? -1L : location.getTimestampMs())
                + " detail=" + (detail == null ? "-" : detail));
    }

    // Altitude-gate stats: gate counters plus horizontal/vertical accuracy distribution of the sampled fixes.
    private void logAltitudeGateLine(@NonNull String phase, @Nullable TrajectorySessionInfo session, double windowSec) {
        // accuracySamples and headingHistory are read as parallel arrays over the first
        // accuracySampleCount entries, logged as horizontal and vertical accuracy. Copies are
        // sorted so the live buffers keep their order. The >18 and >30 counts do not depend on
        // order.
        int n = accuracySampleCount;
        double[] sample = Arrays.copyOf(accuracySamples, n);
        double[] altAcc = Arrays.copyOf(headingHistory, n);
        long vUnknown = 0L;
        for (double v : altAcc) {
            if (!AltitudeSanitizer.hasUsableVerticalAccuracy(v)) vUnknown++;
        }
        long gtGolden = countGreaterThan(sample, 18.0d);
        long gtLegacy = countGreaterThan(sample, 30.0d);
        Arrays.sort(sample);
        Arrays.sort(altAcc);
        double[] mode = modeOfSorted(sample);
        LogUtil.i("TrajectoryLocationService", "[trajAltGate] phase=" + phase
                + " trajectoryId=" + (session == null ? "-" : session.getId())
                + " windowSec=" + fmt(windowSec)
                + " altIn=" + altitudeInCount
                + " altGate1=" + altitudeGate1Count
                + " altGate2=" + altitudeGate2Count
                + " altGate3=" + altitudeGate3Count
                + " altGate4=" + altitudeGate4Count
                + " altAccepted=" + altitudeAcceptedCount
                + " altPinned=" + lastCommandMs
                + " vAccUsableLineM=" + fmt(50.0d)
                + " hAccProxyLineM=" + fmt(30.0d)
                + " accSamples=" + n
                + " hAccMedianM=" + fmt(percentileOfSorted(sample, 0.5d))
                + " hAccP90M=" + fmt(percentileOfSorted(sample, 0.9d))
                + " hAccGt18Pct=" + percentOf(gtGolden, n)
                + " hAccGt30Pct=" + percentOf(gtLegacy, n)
                + " hAccModeM=" + fmt(mode[0])
                + " hAccModePct=" + percentOf((long) mode[1], n)
                + " vAccMedianM=" + fmt(percentileOfSorted(altAcc, 0.5d))
                + " vAccP90M=" + fmt(percentileOfSorted(altAcc, 0.9d))
                + " vAccUnknownPct=" + percentOf(vUnknown, n));
    }

    // Battery sample log; a fresh sample is taken when none is passed in.
    private void logBatterySample(@NonNull String phase, @Nullable String trajectoryId, @Nullable int[] b) {
        try {
            // b holds percent in [0], the charge counter in uAh in [1] and the charging flag in
            // [2]. -1 marks a value that is unknown.
            if (b == null) b = batterySampleForLog();
            long now = SystemClock.elapsedRealtime();
            // Elapsed values are elapsedRealtime milliseconds, clamped at 0 and cut to whole
            // seconds. -1 means the start anchor was never set.
            long sessionSec = firstRecordingAt > 0L ? Math.max(0L, now - firstRecordingAt) / 1000L : -1L;
            long captureSec = currentDuration();
            // A delta is computed only when both the start value and the current value are known;
            // otherwise it is -1.
            int dUah = b[1] != -1 && batteryChargeUahStart != -1 ? b[1] - batteryChargeUahStart : -1;
            int dPct = b[0] != -1 && batteryPercent != -1 ? b[0] - batteryPercent : -1;
            long battWindowSec = batterySampledAt > 0L ? Math.max(0L, now - batterySampledAt) / 1000L : -1L;
            // Charge-counter drain rate, mAh/h (uAh / 1000 / hours). Only meaningful while the counter
            // moved down on battery; NaN when charging-influenced or no elapsed window.
            double mahPerHour = Double.NaN;
            if (dUah != -1 && dUah < 0 && !chargedEver && battWindowSec > 0L) {
                // For example, dUah of -150000 over a battWindowSec of 1800 gives 150 mAh / 0.5 h
                // = 300 mAh/h.
                mahPerHour = (-dUah / 1000.0d) / (battWindowSec / 3600.0d);
            }
            // Screen-on time is kept in lastStepSampleMs and screen-off time in
            // lastBatterySampleMs. 600000 on and 1800000 off gives 25% on; the result is NaN
            // before any time is recorded.
            long screenTotal = lastStepSampleMs + lastBatterySampleMs;
            LogUtil.i("TrajectoryLocationService", "[trajBattery] phase=" + phase
                    + " trajectoryId=" + (trajectoryId == null ? "-" : trajectoryId)
                    + " sessionSec=" + sessionSec
                    + " captureSec=" + captureSec
                    + " battWindowSec=" + battWindowSec
                    + " battPctStart=" + batteryPercent
                    + " battPctEnd=" + b[0]
                    + " dBattPct=" + dPct
                    + " battUahStart=" + batteryChargeUahStart
                    + " battUahEnd=" + b[1]
                    + " dBattUah=" + dUah
                    + " mahPerHour=" + fmt(mahPerHour)
                    + " charging=" + b[2]
                    + " chargedEver=" + (chargedEver ? 1 : 0)
                    + " screenOnSec=" + (lastStepSampleMs / 1000L)
                    + " screenOffSec=" + (lastBatterySampleMs / 1000L)
                    + " screenOnPct=" + fmt(screenTotal > 0L ? lastStepSampleMs * 100.0d / screenTotal : Double.NaN)
                    + " keyguardLockedSec=" + (keyguardLockedMs / 1000L)
                    + " delivered=" + deliveredCount
                    + " persisted=" + acceptedPoints);
        } catch (Throwable ignored) {
            // Observability only; must never affect the recording/flush path.
        }
    }

    // Frame-stats window, logged at most every 30s unless terminal, followed by the
    // altitude-gate and runtime-health lines.
    private void logObservabilityWindow(@NonNull String phase, boolean terminal) {
        try {
            long now = SystemClock.elapsedRealtime();
            advanceObservabilityClock(now);
            // windowSec is measured from lastDbWindowMs, which is anchored on its own and can
            // differ from lastFilterWindowMs.
            if (lastDbWindowMs <= 0L) {
                lastDbWindowMs = now;
            }
            // The first call only anchors the window and returns, unless terminal forces a line.
            // After that, non-terminal calls log at most once per 30000 ms of elapsedRealtime.
            if (lastFilterWindowMs <= 0L) {
                lastFilterWindowMs = now;
                if (!terminal) {
                    return;
                }
            }
            if (!terminal && now - lastFilterWindowMs < 30000L) {
                return;
            }
            double windowSec = Math.max(0L, now - lastDbWindowMs) / 1000.0d;
            TrajectorySessionInfo session = activeSession;
            LogUtil.i("TrajectoryLocationService", "[trajFrameStats] phase=" + phase
                    + " trajectoryId=" + (session == null ? "-" : session.getId())
                    + " windowSec=" + fmt(windowSec)
                    + " delivered=" + (lastNotifiedAt)
                    + " in=" + lastFilterMs
                    + " kept=" + filteredPoints
                    + " duplicate=" + windowRejectCount(TrajectoryFilterResult.RejectionReason.DUPLICATE_SAMPLE)
                    + " accuracy=" + windowRejectCount(TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE)
                    + " clusterGuard=" + clusterRejectCount
                    + " spikeGuard=" + lastBatteryLogAt
                    + " distanceGate=" + distanceGateCount
                    + " runtimeErr=" + lastRuntimeErrorMs
                    + " rejCand=" + candidateRejectCount
                    + " deferClusterGuard=" + clusterDeferCount
                    + " deferSpikeGuard=" + spikeDeferCount
                    + " pinned=" + lastCommandMs
                    + " newSeg=" + newSegmentCount
                    + " tailFlush=" + lastDbWriteMs
                    + " top=" + topRejectReasonsForLog()
                    + " degraded=" + (degraded ? 1 : 0)
                    + " maxAccuracyM=" + fmt(filterConfig.getMaxAccuracyMeters())
                    + " minDistanceM=" + fmt(filterConfig.getMinDistanceMeters()));
            logAltitudeGateLine(phase, session, windowSec);
            logRuntimeHealthLine(now, phase, session);
            // The reset comes after all three lines, so they describe the same window.
            resetObservabilityWindow(now);
        } catch (Throwable ignored) {
            // Observability only; must never affect the recording/flush path.
        }
    }

    private void logRuntimeHealthLine(long now, @NonNull String phase, @Nullable TrajectorySessionInfo session) {
        long uptime = SystemClock.uptimeMillis();
        long[] pauseSplit = pauseSplitForLog(session, currentEpochSeconds());
        // Any sample that reports charging latches chargedEver. From then on the battery line's
        // drain rate stays NaN.
        int[] b = batterySampleForLog();
        if (b[2] == 1) {
            chargedEver = true;
        }
        long sessionSec = firstRecordingAt > 0L ? Math.max(0L, now - firstRecordingAt) / 1000L : -1L;
        long screenTotal = lastStepSampleMs + lastBatterySampleMs;
        double screenOnPct = screenTotal > 0L ? lastStepSampleMs * 100.0d / screenTotal : Double.NaN;
        // The keyguard percentage uses the screen-on plus screen-off total as its denominator, so
        // it is NaN until screen time is recorded.
        double keyguardLockedPct = screenTotal > 0L ? keyguardLockedMs * 100.0d / screenTotal : Double.NaN;
        int dBattPct = b[0] != -1 && batteryPercent != -1 ? b[0] - batteryPercent : -1;
        int dBattUah = b[1] != -1 && batteryChargeUahStart != -1 ? b[1] - batteryChargeUahStart : -1;
        long battWindowSec = batterySampledAt > 0L ? Math.max(0L, now - batterySampledAt) / 1000L : -1L;
        LogUtil.i("TrajectoryLocationService", "[trajRuntimeHealth] phase=" + phase
                + " uptimeNow=" + uptime
                + " elapsedNow=" + now
                + " sleepMs=" + (now - uptime)
                + " session=" + (session == null ? "-" : session.getId())
                + " recordStatus=" + (session == null ? -1 : session.getRecordStatus())
                + " acceptPoints=" + (acceptPoints ? 1 : 0)
                + " sessionSec=" + sessionSec
                + " captureSec=" + currentDuration()
                + " baseDurationSec=" + baseDuration
                + " pauseSegCount=" + pauseSplit[0]
                + " pauseClosedSec=" + pauseSplit[1]
                + " pauseOpenSec=" + pauseSplit[2]
                + " pauseTotalSec=" + pauseSplit[3]
                + " delivered=" + deliveredCount
                + " persisted=" + acceptedPoints
                + " tailFlushed=" + lastLocationTime
                + " lastFixAgeMs=" + (lastFixAt > 0L ? now - lastFixAt : -1L)
                + " pointCount=" + (session == null ? -1 : session.getPointCount())
                + " totalDistanceM=" + (session == null ? "-" : fmt(session.getTotalDistance()))
                + " pendingPoints=" + pendingPoints.size()
                + " screenOnSec=" + (lastStepSampleMs / 1000L)
                + " screenOffSec=" + (lastBatterySampleMs / 1000L)
                + " screenOnPct=" + fmt(screenOnPct)
                + " keyguardLockedSec=" + (keyguardLockedMs / 1000L)
                + " keyguardLockedPct=" + fmt(keyguardLockedPct)
                + " charging=" + b[2]
                + " chargedEver=" + (chargedEver ? 1 : 0)
                + " battPct=" + b[0]
                + " battUah=" + b[1]
                + " dBattPct=" + dBattPct
                + " dBattUah=" + dBattUah
                + " battWindowSec=" + battWindowSec);
        // The battery line reuses this sample and is written at most once per 720000 ms (12
        // minutes) of elapsedRealtime.
        if (now - lastBatteryLogMs >= 720000L) {
            lastBatteryLogMs = now;
            logBatterySample("mid", session == null ? null : session.getId(), b);
        }
    }
}
