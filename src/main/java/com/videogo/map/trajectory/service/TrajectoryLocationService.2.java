package com.videogo.map.trajectory.service;
import android.app.Service;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.videogo.map.LocationHelper;
import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectorySpikeGuard;
import com.videogo.map.trajectory.filter.TrajectoryStartClusterGuard;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener{

    private static final String TAG = "TrajectoryLocationService";
    private static final int MAX_BATCH_SIZE = 30;
    /**
     * Each entry is the pause before one retry, so the array length sets the retry count: three
     * entries give four append attempts and at most 3.5 s of waiting per batch.
     */
    public static final long[] retryBackoffMs = new long[]{500L, 1000L, 2000L};

    public volatile TrajectoryLocation lastAcceptedLocation;


    public boolean acceptPoints;


    /**
     * Points are removed from the head only after they are stored or discarded, so a failed flush
     * leaves them in order for the next attempt.
     */
    @NonNull
    public final List<TrajectoryPointInfo> pendingPoints =
            new ArrayList<TrajectoryPointInfo>();

    public long lastNotifiedAt;

    @Nullable
    private Integer stepCountValue;

    @Nullable
    private Long stepBaselineValue;

    public boolean notificationsSuppressed;

    public long baseDuration;

    public long anchorNanos;


    public boolean persistingFilterTail;


    public volatile int droppedPointCount;


    public volatile int clusterRejectCount2;


    public volatile int altitudeRejectCount;


    public volatile int gapCount;

    public boolean distanceTrackingOn;

    public boolean mockFixDetected;

    public long lastAltitudeMs;

    public long accumulatedSteps;

    public boolean stepDisabledByReplay;

    public LocationHelper locationHelper;

    public Handler handler;

    public boolean dbFlushHalted;

    public volatile boolean destroyed;

    public TrajectorySessionInfo activeSession;


    public String ownerUserId;


    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();

    public final TrajectoryStartClusterGuard startClusterGuard = new TrajectoryStartClusterGuard();

    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();


    @Nullable
    private String stepStateTrajectoryId;

    @Nullable
    private TrajectoryLocation latestRawLocation;

    /**
     * Validates the request, picks an anchor position, saves the mark locally, then publishes it
     * and completes the command. Any throw happens before the save, so a rejected request stores
     * and publishes nothing.
     */
    private void createMarkPointAtCurrentLocation(@NonNull final String ownerUserId,
                                                  @NonNull final String trajectoryId,
                                                  final int type,
                                                  @Nullable final String textContent,
                                                  @Nullable final String mediaPath,
                                                  final long mediaDuration,
                                                  @Nullable final String category,
                                                  @Nullable final String categoryAncestors,
                                                  @Nullable final Double callerLatitude,
                                                  @Nullable final Double callerLongitude,
                                                  @Nullable final Double callerAltitude,
                                                  final boolean hasCallerGps,
                                                  @Nullable final String commandId) throws Exception {
        LogUtil.i(TAG, "[TrajectoryMark] create executing: trajectoryId=" + trajectoryId
                + " type=" + type
                + " category=" + describeJson(category)
                + " categoryAncestors=" + describeJson(categoryAncestors));
        // The target session is resolved before field checks, so a request for an inactive
        // trajectory fails on that first.
        final TrajectorySessionInfo target = requireTargetActive(ownerUserId, trajectoryId);
        // Only types 0 to 3 are accepted.
        if (type < 0
                || type > 3) {
            throw new TrajectorySDK.TrajectoryException("INVALID_FIELD:type",
                    "Mark point type is invalid: " + type);
        }
        if (mediaDuration < 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_FIELD:mediaDuration",
                    "mediaDuration must not be negative");
        }
        // Null text and media path are stored as empty strings, and surrounding whitespace is
        // trimmed before the emptiness checks below.
        final String validatedTextContent = textContent == null ? "" : textContent.trim();
        final String validatedMediaPath = mediaPath == null ? "" : mediaPath.trim();
        final String canonicalCategory = normalizeOptionalJson(category);
        final String canonicalCategoryAncestors = normalizeOptionalJson(categoryAncestors);
        // type 0 is a text mark; every other type carries a media file
        if (type == 0) {
            if (TextUtils.isEmpty(validatedTextContent)) {
                throw new TrajectorySDK.TrajectoryException("MISSING_FIELD:textContent",
                        "textContent must not be empty when type=text");
            }
        } else if (TextUtils.isEmpty(validatedMediaPath)) {
            throw new TrajectorySDK.TrajectoryException("MISSING_FIELD:mediaPath",
                    "mediaPath must not be empty for a media mark point");
        }

        final long nowSec = currentEpochSeconds();

        double lat;
        double lng;
        double alt;
        long anchorTime;
        String coordSource;
        boolean inaccurate;
        final String anchorKind;


        // The volatile field is read once, so the freshness check and the coordinates below use
        // the same fix.
        final TrajectoryLocation recentFix = lastAcceptedLocation;
        final boolean callerGpsPresent = callerLatitude != null && callerLongitude != null;
        // Anchor priority: caller coordinates, then a fresh live fix, then the last persisted
        // point, then the earliest start-cluster candidate. If none exists the request fails with
        // NO_ANCHOR_POINT.
        if (callerGpsPresent) {
            lat = callerLatitude;
            lng = callerLongitude;
            // NaN, infinite and out-of-range caller coordinates reject the whole request. For
            // example lat=91.0 or lng=-180.5 throws INVALID_GPS.
            if (Double.isNaN(lat) || Double.isInfinite(lat)
                    || Double.isNaN(lng) || Double.isInfinite(lng)
                    || lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) {
                LogUtil.w(TAG, "[TrajectoryMark] mark create rejected: caller GPS invalid: trajectoryId="
                        + trajectoryId + " lat=" + lat + " lng=" + lng);
                throw new TrajectorySDK.TrajectoryException("INVALID_GPS",
                        "Caller GPS is invalid: lat=" + lat + " lng=" + lng);
            }
            // A missing or non-finite caller altitude does not reject the mark. It is stored as
            // NaN instead.
            alt = callerAltitude != null && !Double.isNaN(callerAltitude)
                    && !Double.isInfinite(callerAltitude)
                    ? callerAltitude.doubleValue() : Double.NaN;
            anchorTime = nowSec;
            coordSource = "gps";
            inaccurate = hasCallerGps;
            anchorKind = hasCallerGps ? "callerFallback" : "callerGps";
        } else if (isFreshAnchorFix(recentFix, nowSec)) {
            lat = recentFix.getLatitude();
            lng = recentFix.getLongitude();
            alt = recentFix.getAltitude();
            anchorTime = recentFix.getTimestamp();
            coordSource = "gps";
            inaccurate = false;
            anchorKind = "liveFix";
        } else {

            // The fallback anchors are marked inaccurate and tagged "fallback", because they may
            // be older than the mark itself.
            final TrajectoryPointInfo tail = lastPersistedPoint(
                    ownerUserId, trajectoryId, target);
            final TrajectoryLocation cached = startClusterGuard.earliestCandidate();
            if (tail != null) {
                lat = tail.getLatitude();
                lng = tail.getLongitude();
                alt = tail.getAltitude();
                anchorTime = tail.getTimestamp();
                coordSource = "fallback";
                inaccurate = true;
                anchorKind = "persistedTail";
            } else if (cached != null) {
                lat = cached.getLatitude();
                lng = cached.getLongitude();
                alt = cached.getAltitude();
                anchorTime = cached.getTimestamp();
                coordSource = "fallback";
                inaccurate = true;
                anchorKind = "startFallback";
            } else {

                LogUtil.w(TAG, "[TrajectoryMark] mark create rejected: no anchor point available: trajectoryId="
                        + trajectoryId
                        + " pointCount=" + target.getPointCount()
                        + " recordStatus=" + target.getRecordStatus()
                        + " fixNull=" + (recentFix == null)
                        + " fixAgeSec=" + (recentFix == null ? -1L : nowSec - recentFix.getTimestamp())
                        + " fixAccuracy=" + (recentFix == null ? -1f : recentFix.getAccuracy())
                        + " accuracyGate=" + filterConfig.getMaxAccuracyMeters()
                        + " receivedFrames=" + droppedPointCount
                        + " gatedFrames=" + gapCount
                        + " gateRejectedFrames=" + clusterRejectCount2
                        + " startDeferredFrames=" + altitudeRejectCount
                        + " startCandidates=" + startClusterGuard.candidateCount()
                        + " consumerRegistered=" + locationHelper.isTrajectoryLocationRunning()
                        + " acceptPoints=" + acceptPoints
                        + " destroyed=" + destroyed
                        + " sessionNull=" + (activeSession == null)
                        + " blocker=" + recoverableLocationBlockerCode()
                        + " sharedChannel=[" + locationHelper.describeSharedLocationChannel() + "]");
                throw new TrajectorySDK.TrajectoryException("NO_ANCHOR_POINT",
                        "No location fix or persisted point is available for the mark point");
            }
        }
        // A non-positive anchor timestamp is replaced with the current time, so the saved mark
        // never carries a zero or negative time.
        if (anchorTime <= 0L) {
            anchorTime = nowSec;
        }
        LogUtil.i(TAG, "[TrajectoryMark] anchor resolved: trajectoryId=" + trajectoryId
                + " source=" + coordSource
                + " kind=" + anchorKind
                + " lat=" + lat + " lng=" + lng
                + " anchorTs=" + anchorTime);

        final TrajectoryMarkPointInfo marker = new TrajectoryMarkPointInfo();
        marker.setId(UUID.randomUUID().toString());
        marker.setTrajectoryId(trajectoryId);
        marker.setUserId(ownerUserId);
        marker.setLatitude(lat);
        marker.setLongitude(lng);
        marker.setAltitude(alt);
        marker.setTimestamp(anchorTime);
        marker.setType(type);
        marker.setTextContent(validatedTextContent);
        marker.setMediaPath(validatedMediaPath);
        marker.setMediaDuration(mediaDuration);
        marker.setLabelPointTypeName("way");
        marker.setCoordinateSource(coordSource);
        marker.setLocationInaccurate(inaccurate);
        marker.setCategory(canonicalCategory);
        marker.setCategoryAncestors(canonicalCategoryAncestors);
        marker.setCreatedAt(nowSec);
        marker.setUpdatedAt(nowSec);

        // Saving comes before publishing and completing the command. If the save throws, listeners
        // never see the mark and the command is not completed here.
        TrajectoryRepository.saveMarkPoint(ownerUserId, marker).local();

        // The age is clamped at zero for anchors stamped after nowSec. For example an anchor at
        // 1000 with now at 1030 gives 30.
        final long anchorAgeSec = Math.max(0L, nowSec - anchorTime);
        LogUtil.i(TAG, "[TrajectoryMark] mark saved: trajectoryId=" + trajectoryId
                + " markId=" + marker.getId()
                + " type=" + type
                + " coordinateSource=" + coordSource
                + " locationInaccurate=" + inaccurate
                + " anchorAgeSec=" + anchorAgeSec
                + " mediaPath=" + validatedMediaPath
                + " text=" + validatedTextContent
                + " category=" + describeJson(canonicalCategory)
                + " categoryAncestors=" + describeJson(canonicalCategoryAncestors));
        TrajectorySDK.publishMarkAdded(trajectoryId, marker);
        TrajectorySDK.completeCommand(commandId,
                new TrajectorySDK.MarkPointCreated(marker, anchorAgeSec), null);
    }

    /**
     * Only the payload length is logged, never its content.
     */
    @NonNull
    private static String describeJson(@Nullable final String payload) {
        return payload == null ? "none" : "len=" + payload.length();
    }

    /**
     * Returns null while steps are disabled by replay, when no session is active, or when the step
     * state was loaded for a different trajectory.
     */
    @Nullable
    private Integer currentStepCountForEvent() {
        final TrajectorySessionInfo target = activeSession;
        if (stepDisabledByReplay || target == null
                || !target.getId().equals(stepStateTrajectoryId)) {
            return null;
        }
        return stepCountValue;
    }

    /**
     * Stops taking points but keeps the session, so recording can resume once location is
     * available again. The command is completed only when a command id was given.
     */
    private void deferRecoveryForRecoverableLocation(@Nullable final String commandId,
                                                     @NonNull final TrajectorySessionInfo target,
                                                     @NonNull final String code) {
        acceptPoints = false;
        resetRuntime();
        LogUtil.w(TAG, "defer recovery and keep session alive: trajectoryId="
                + target.getId()
                + ", recordStatus=" + target.getRecordStatus()
                + ", code=" + code);
        final TrajectorySDK.TrajectoryException error =
                new TrajectorySDK.TrajectoryException(code,
                        "Trajectory recovery is waiting for location permission");
        updateNotification(target);
        TrajectorySDK.publishError(target.getId(), error);
        if (commandId != null) {
            completeError(commandId, target.getId(), error);
        }
    }

    /**
     * Drops the first count pending points, which must be the batch that just failed. count must
     * not exceed pendingPoints.size().
     */
    private void discardUnflushablePoints(final int count, @NonNull final Throwable error) {
        pendingPoints.subList(0, count).clear();
        final String message = TrajectorySDK.mapException(error).getMessage();
        LogUtil.e(TAG, "discarded " + count + " unflushable trajectory points: " + message);
        publishThrottledPointError("Discarded " + count + " unflushable points: " + message);
    }

    /**
     * Does nothing for the trajectory already loaded, so repeated calls keep the running step and
     * duration state.
     */
    private void ensureStepState(@NonNull final TrajectorySessionInfo session) {
        if (session.getId().equals(stepStateTrajectoryId)) {
            return;
        }
        // Duration is accumulated before the step state switches to the new trajectory.
        accumulateDuration();
        stepStateTrajectoryId = session.getId();
        stepCountValue = session.getStepCount();
        stepBaselineValue = session.getStepCounterBaseline();
        accumulatedSteps = Math.max(0L, session.getStepAccumulated());
        mockFixDetected = false;
        lastAltitudeMs = 0L;
        notificationsSuppressed = false;
        boolean replaying = false;
        try {
            replaying = SharedLocationCoordinator.getInstance().getSnapshot().isReplaying();
        } catch (RuntimeException error) {
            LogUtil.w(TAG, "[TrajectoryLocationService/steps] readReplayStateFailed=true error=" + error);
        }
        stepDisabledByReplay = replaying;
        if (replaying) {
            LogUtil.i(TAG, "[TrajectoryLocationService/steps] disabledByReplay=true trajectoryId="
                    + session.getId());
        }
    }

    @Nullable
    private String eventTrajectoryId(@Nullable final String trajectoryId) {
        // Null and empty ids both fall back to the active session id, which may itself be null.
        if (!TextUtils.isEmpty(trajectoryId)) {
            return trajectoryId;
        }
        final TrajectorySessionInfo target = activeSession;
        return target == null ? null : target.getId();
    }

    /**
     * Settles the session after location could not start. Acceptance stops first, so no new point
     * races with the flush attempt.
     */
    private void failLocationStart(@Nullable final String commandId,
                                   @NonNull final TrajectorySessionInfo target) {
        LogUtil.e(TAG, "failLocationStart, settling session: trajectoryId="
                + target.getId()
                + ", recordStatus=" + target.getRecordStatus());
        acceptPoints = false;
        resetRuntime();
        clearFilterTailState();
        final boolean startPersisted = markRecordingStarted(true);
        final TrajectorySDK.TrajectoryException error =
                new TrajectorySDK.TrajectoryException("LOCATION_START_FAILED",
                        "Unable to start continuous trajectory location");
        // If the start could not be persisted and points are still pending, the service switches
        // to the DB-flush halt and returns without stopSelf, so the halt path keeps those points.
        if (!startPersisted && !pendingPoints.isEmpty()) {
            haltForDbFlushFailure(new TrajectorySDK.TrajectoryException("DB_ERROR",
                    "Unable to flush pending trajectory points after location start failure",
                    error));
            completeError(commandId, target.getId(), error);
            return;
        }
        if (!startPersisted) {
            // With nothing pending, the session is marked interrupted on a best-effort basis. A
            // null result leaves activeSession unchanged.
            final TrajectorySessionInfo interrupted = interruptCurrentBestEffort();
            if (interrupted != null) {
                activeSession = interrupted;
                updateNotification(interrupted);
                publishInterruptedIfNeeded(interrupted);
            }
        }
        TrajectorySDK.publishFlush(target.getId());
        completeError(commandId, target.getId(), error);
        clearFilterState();
        clearSampleBuffer();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Clears all runtime, filter, sample and pending state, publishes the outcome, completes the
     * command, and then stops the service.
     */
    private void finishSettlement(@NonNull final String ownerUserId,
                                  @NonNull final String trajectoryId,
                                  @Nullable final String commandId,
                                  @NonNull final TrajectoryStopResult result) {
        logObservabilityWindow("finish", true);
        final TrajectorySessionInfo returnedTrajectory = result.getTrajectory();
        LogUtil.i(TAG, "[trajSettle] finish trajectoryId=" + trajectoryId
                + " saved=" + (result.isSaved() ? 1 : 0)
                + " errorCode=" + (result.getErrorCode() == null ? "-" : result.getErrorCode())
                + " durationSec=" + result.getDuration()
                + " totalDistanceM=" + fmt(result.getTotalDistance())
                + " pointCount="
                + (returnedTrajectory == null ? -1 : returnedTrajectory.getPointCount())
                + " climbHeight="
                + (returnedTrajectory == null ? "-" : fmt(returnedTrajectory.getClimbHeight()))
                + " declineHeight="
                + (returnedTrajectory == null ? "-" : fmt(returnedTrajectory.getDeclineHeight()))
                + " highest=" + (returnedTrajectory == null ? "-" : returnedTrajectory.getHighestAltitude())
                + " lowest=" + (returnedTrajectory == null ? "-" : returnedTrajectory.getLowestAltitude()));
        logBatterySample("finish", trajectoryId, null);
        resetRuntime();
        // The step count is logged before cleanup resets the counters.
        if (result.isSaved()) {
            logSettlementStepCount("settle", result.getTrajectory());
        }
        cleanupAfterSettlement();
        clearFilterState();
        clearFilterTailState();
        clearSampleBuffer();
        clearPendingSettlement();
        clearPendingPoints();
        clearFlushHaltMarker();
        dbFlushHalted = false;
        anchorNanos = 0L;
        // A saved trajectory stays active so the final notification can show it. A discarded
        // result is cached under owner and trajectory id, and the session is cleared.
        if (result.isSaved() && result.getTrajectory() != null) {
            final TrajectorySessionInfo saved = result.getTrajectory();
            activeSession = saved;
            baseDuration = saved.getDuration();
            updateNotification(saved);
            TrajectorySDK.publishFlush(saved.getId());
            TrajectorySDK.publishState("trajectory.completed", saved);
        } else {
            TrajectorySDK.cacheDiscardedStopResult(ownerUserId, trajectoryId, result);
            activeSession = null;
            baseDuration = result.getDuration();
            TrajectorySDK.publishFlush(trajectoryId);
        }
        TrajectorySDK.completeCommand(commandId, result, null);
        latestRawLocation = null;
        stopForeground(true);
        stopSelf();
    }

    /**
     * The start-cluster guard is finished before the spike guard, and only the spike guard's final
     * location is persisted here.
     */
    private void flushFilterTailOrThrow() throws Exception {
        startClusterGuard.finish();
        final TrajectoryLocation tail = spikeGuard.finish();
        if (tail == null) {
            return;
        }
        // The flag marks a tail write while it is in progress. The finally block clears it even
        // when the write throws.
        persistingFilterTail = true;
        try {
            persistConfirmedLocation(tail);
        } finally {
            persistingFilterTail = false;
        }
    }

    /**
     * Writes pending points in batches of up to 30. For example 75 points go as 30, 30 and 15.
     */
    private void flushPendingOrThrow() throws Exception {
        clearFilterTailState();
        while (!pendingPoints.isEmpty()) {
            final int batchSize = Math.min(MAX_BATCH_SIZE, pendingPoints.size());
            // The batch is copied because the subList view becomes invalid once the head of
            // pendingPoints is cleared.
            final List<TrajectoryPointInfo> batch =
                    new ArrayList<TrajectoryPointInfo>(pendingPoints.subList(0, batchSize));
            TrajectorySessionInfo updated = null;
            Throwable error = null;
            // one first attempt plus one retry per backoff step
            for (int attempt = 0; attempt <= retryBackoffMs.length; attempt++) {
                try {
                    if (attempt > 0) {
                        // This sleeps on the calling thread between attempts.
                        SystemClock.sleep(retryBackoffMs[attempt - 1]);
                    }
                    updated = TrajectoryRepository.appendPoints(ownerUserId,
                            activeSession.getId(),
                            batch,
                            currentDuration(),
                            225.0).local();
                    error = null;
                    break;
                } catch (Throwable throwable) {
                    error = throwable;
                    // Unrecoverable errors skip the remaining retries.
                    if (isUnrecoverableAppendError(error)) {
                        updated = null;
                        break;
                    }
                }
            }
            // An unrecoverable batch is discarded and flushing continues with the next one. Later
            // points are not lost because of one bad batch.
            if (error != null && isUnrecoverableAppendError(error)) {
                discardUnflushablePoints(batchSize, error);
                continue;
            }
            // Recoverable failures that outlast the retries propagate and leave the batch pending.
            // A non-Exception throwable is wrapped so the method signature holds.
            if (error != null || updated == null) {
                if (error instanceof Exception) {
                    throw (Exception) error;
                }
                throw new IllegalStateException("Unable to flush trajectory points", error);
            }
            // The batch leaves the queue only after the append succeeded, and points are published
            // against the session returned by that append.
            pendingPoints.subList(0, batchSize).clear();
            activeSession = updated;
            updateNotification(updated);
            for (TrajectoryPointInfo point : batch) {
                TrajectorySDK.publishPoint(updated, point);
            }
        }
        clearPendingPoints();
    }

    @NonNull
    private static String fmt(final double value) {
        // Non-finite values log as "-". Otherwise the value is rounded to two decimals, for
        // example 3.14159 becomes 3.14.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "-";
        }
        return String.valueOf(Math.round(value * 100.0) / 100.0);
    }

    /**
     * Follows the same order as failLocationStart. If pending points could not be flushed, it
     * hands off to the DB-flush halt and only publishes the auth error, without stopping the
     * service.
     */
    private void haltForAuthLoss(@NonNull final TrajectorySDK.TrajectoryException exception,
                                 @Nullable final String trajectoryId) {
        acceptPoints = false;
        resetRuntime();
        clearFilterTailState();
        final boolean flushed = markRecordingStarted(true);
        if (!flushed && !pendingPoints.isEmpty()) {
            haltForDbFlushFailure(new TrajectorySDK.TrajectoryException("DB_ERROR",
                    "Unable to flush pending trajectory points before auth shutdown",
                    exception));
            TrajectorySDK.publishError(trajectoryId, exception);
            return;
        }
        publishFlushIfPresent(trajectoryId);
        TrajectorySDK.publishError(trajectoryId, exception);
        clearFilterState();
        clearSampleBuffer();
        stopForeground(true);
        stopSelf();
    }

    /**
     * dbFlushHalted is set before the halt steps run. Location updates stop before the halt marker
     * and pending points are persisted.
     */
    private void haltForDbFlushFailure(@NonNull final TrajectorySDK.TrajectoryException exception) {
        acceptPoints = false;
        resetRuntime();
        dbFlushHalted = true;
        clearFilterTailState();
        prepareForHalt();
        locationHelper.stopTrajectoryLocation();
        persistDbFlushHaltMarker();
        persistPendingPoints();
        suspendAcceptance();
        finishHalt();
        // The error is attributed to the active session id, or to null when none is active.
        TrajectorySDK.publishError(eventTrajectoryId(null), exception);
    }

}
