package com.videogo.map.trajectory.service;
import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.videogo.map.LocationHelper;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Foreground service that owns one user's active trajectory: it recovers the session from local
 * storage, gates point acceptance on permissions and leases, and keeps a SharedPreferences journal
 * of points that could not be flushed.
 */
public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {
    private static final String PENDING_PREFS = "trajectory_pending_journal";
    private static final String PENDING_KEY = "pending_points";
    private static final String DB_FLUSH_HALT_MARKER_KEY = "db_flush_halt_marker";
    private static final int PENDING_JOURNAL_VERSION = 1;
    /**
     * A journal holding more points than this is discarded on restore.
     */
    private static final int PENDING_JOURNAL_MAX_POINTS = 300;

    public boolean dbFlushHalted;
    public long lastPointErrorAt;
    public int degradedSampleCount;
    public boolean degraded;
    public HandlerThread handlerThread;
    public Handler handler;
    public LocationHelper locationHelper;
    public long lastLeaseRefreshAt;
    public volatile boolean destroyed;
    public long lastNotificationAt;
    public boolean acceptPoints;
    public String ownerUserId;
    public TrajectorySessionInfo activeSession;
    public volatile TrajectoryLocation lastAcceptedLocation;
    public volatile int acceptedPointCount;
    public volatile int rejectedPointCount;
    public volatile int droppedPointCount;
    public boolean distanceTrackingOn;
    public long baseDuration;
    public long anchorNanos;
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;
    public volatile TrajectoryFilterPipeline filterPipeline = TrajectoryFilterPipeline.createDefault();
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();
    public double minRecordingDistanceMeters = 50.0;
    public int minRecordingDurationSeconds = 30;
    public int minRecordingPointCount = 3;
    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();
    public final Runnable claimTimeoutTask;

    /**
     * An explicit claim path. A held stale-settlement session must be the one being claimed, or
     * the command fails. Otherwise all runtime state for it is torn down before recovery runs with
     * allowStaleOwnerLease set.
     */
    private void recoverActiveRecording(@NonNull String userId, @NonNull String trajectoryId,
                                        @Nullable String commandId) {
        if (staleSettlementSession != null) {
            if (!trajectoryId.equals(staleSettlementSession.getId())) {
                LogUtil.w("TrajectoryLocationService", "[trajLease] claim mismatch expectedTrajectoryId=" + trajectoryId
                        + " staleSettlementId=" + staleSettlementSession.getId());
                completeError(commandId, trajectoryId, new TrajectorySDK.TrajectoryException(
                        "INVALID_STATE", "Stale settlement does not match the requested recovery session"));
                return;
            }
            LogUtil.i("TrajectoryLocationService", "[trajLease] claim takeover trajectoryId=" + trajectoryId
                    + " fromStaleSettlement=1 claimWindowMs=15000"
                    + " nowEpochSec=" + currentEpochSeconds());
            clearPendingSettlement();
            clearFilterState();
            acceptPoints = false;
            distanceTrackingOn = false;
            lastAcceptedLocation = null;
            resetRuntime();
            anchorNanos = 0L;
            if (handler != null) handler.removeCallbacks(claimTimeoutTask);
            // Location is stopped before ownership and the session are cleared, so no late fix is
            // attributed to a session with no owner.
            locationHelper.stopTrajectoryLocation();
            ownerUserId = null;
            activeSession = null;
        }
        recoverRecording(userId, trajectoryId, commandId, true);
    }

    /**
     * Active time is wall-clock time since start minus pause time. For example, with start 1000,
     * now 1600, a closed pause 1100–1200 and an open pause from 1500, the total is 600 and paused
     * is 200, so 400 is returned. If the stored duration is 450, 450 is returned instead.
     */
    private long recoverBaseDuration(@NonNull TrajectorySessionInfo session, long nowEpochSec) throws Exception {
        long total = Math.max(0L, nowEpochSec - session.getStartedAt());
        List<TrajectoryPauseSegmentInfo> pauses =
                TrajectoryRepository.getTrajectoryPauses(session.getUserId(), session.getId()).local();
        long paused = 0L;
        for (TrajectoryPauseSegmentInfo pause : pauses == null ? Collections.<TrajectoryPauseSegmentInfo>emptyList() : pauses) {
            // A pause that began before the session start is clipped to the start, so it cannot
            // remove time the session never had.
            long pauseStart = Math.max(pause.getStartTime(), session.getStartedAt());
            // An open pause (null end) counts up to now.
            long pauseEnd = pause.getEndTime() == null ? nowEpochSec : pause.getEndTime();
            if (pauseEnd > pauseStart) {
                long pauseDuration = pauseEnd - pauseStart;
                // This is a saturating add. Wrapping past Long.MAX_VALUE would make paused
                // negative and inflate the result.
                paused = Long.MAX_VALUE - paused < pauseDuration
                        ? Long.MAX_VALUE
                        : paused + pauseDuration;
            }
        }
        // The result never goes below the persisted duration and never below zero.
        return Math.max(session.getDuration(), Math.max(0L, total - paused));
    }

    /**
     * When the provider was not degraded, only the sample counter is reset. On recovery, filter,
     * runtime and altitude state restart, but lastAcceptedLocation is not touched here.
     */
    private void recoverFromLocationProviderDegradation(@NonNull TrajectoryLocation accepted) {
        if (!degraded) {
            degradedSampleCount = 0;
            return;
        }
        degraded = false;
        degradedSampleCount = 0;
        LogUtil.w("TrajectoryLocationService", "location provider recovered: accuracy=" + accepted.getAccuracy()
                + ", reset kinematic anchors (previousAcceptedPoint kept for gap bridging)");
        filterPipeline.reset();
        resetRuntime();
        altitudeSanitizer.reset();
    }

    /**
     * Recovers the locally active trajectory. Null expectedUserId and commandId together mean a
     * sticky restart with no caller waiting. Every failure is routed through the catch, which maps
     * it and completes the command.
     */
    private void recoverRecording(@Nullable String expectedUserId,
                                  @Nullable String expectedTrajectoryId,
                                  @Nullable String commandId,
                                  boolean allowStaleOwnerLease) {
        // After destruction, recovery only fails the command and touches no state.
        if (destroyed) {
            TrajectorySDK.completeCommand(commandId, null, new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE", "Trajectory service is shutting down"));
            return;
        }
        LogUtil.i("TrajectoryLocationService", "recoverRecording enter: expectedTrajectoryId=" + expectedTrajectoryId
                + ", allowStaleOwnerLease=" + allowStaleOwnerLease
                + ", stickyRestart=" + (expectedUserId == null && commandId == null));
        try {
            String currentUserId = requireCurrentUser(expectedUserId);
            TrajectorySessionInfo session = TrajectoryRepository.getActiveTrajectory(currentUserId).local();
            // With nothing to recover, all journals and filter state are cleared and the service
            // stops, and the command still succeeds with a null session.
            if (session == null) {
                LogUtil.i("TrajectoryLocationService", "recoverRecording: no active trajectory, stop self");
                LogUtil.i("TrajectoryLocationService", "[trajLease] recover branch=noActive expectedTrajectoryId=" + expectedTrajectoryId
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0));
                resetRuntime();
                clearPendingPoints();
                clearFlushHaltMarker();
                clearFilterState();
                TrajectorySDK.completeCommand(commandId, null, null);
                stopForeground(true);
                stopSelf();
                return;
            }
            LogUtil.i("TrajectoryLocationService", "recoverRecording: active=" + session.getId()
                    + ", recordStatus=" + session.getRecordStatus()
                    + ", ownerLeaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                    + ", now=" + currentEpochSeconds());
            if (!TextUtils.isEmpty(expectedTrajectoryId)
                    && !expectedTrajectoryId.equals(session.getId())) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Active trajectory does not match the requested recovery session");
            }
            // If this session is already owned and location is running, ownership and the
            // notification are refreshed without reloading configs or journals or restarting
            // location.
            if (activeSession != null && session.getId().equals(activeSession.getId()) && locationHelper.isTrajectoryLocationRunning()) {
                LogUtil.i("TrajectoryLocationService", "[trajLease] recover branch=earlyReturnSameSession trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " locationRunning=1 acceptPoints=" + (acceptPoints ? 1 : 0)
                        + " locationStarted=0");
                setOwnedSession(currentUserId, session);
                updateNotification(session);
                TrajectorySDK.completeCommand(commandId, session, null);
                return;
            }

            // Ownership and the session's own filter and retention configs are set before any
            // branch, including the halted one.
            setOwnedSession(currentUserId, session);
            restorePersistedConfigs(session);
            boolean hasPendingJournal = restorePendingJournal(currentUserId, session.getId());
            boolean hasHaltMarker = restoreDbFlushHaltMarker(currentUserId, session.getId());
            // A leftover journal or halt marker means earlier points never reached the database.
            // Location stays off and acceptance stays off until the flush completes. The marker is
            // written again so the halt survives another restart. A flush is scheduled only when
            // journal points exist. With no commandId (sticky restart), no command is completed
            // here.
            if (hasPendingJournal || hasHaltMarker) {
                LogUtil.w("TrajectoryLocationService", "[trajLease] recover branch=halted trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " hasPendingJournal=" + (hasPendingJournal ? 1 : 0)
                        + " hasHaltMarker=" + (hasHaltMarker ? 1 : 0)
                        + " pendingPoints=" + pendingPoints.size()
                        + " locationStarted=0 acceptPoints=0");
                acceptPoints = false;
                dbFlushHalted = true;
                baseDuration = session.getDuration();
                anchorNanos = 0L;
                locationHelper.stopTrajectoryLocation();
                persistDbFlushHaltMarker();
                suspendAcceptance();
                if (hasPendingJournal) {
                    schedulePendingFlush();
                }
                updateNotification(session);
                if (commandId != null) {
                    completeError(commandId, session.getId(), new TrajectorySDK.TrajectoryException("INVALID_STATE",
                            "Trajectory is halted until pending points are flushed"));
                }
                return;
            }
            long now = currentEpochSeconds();
            // -1 marks a lease that was never written. This value and the threshold of 30 are used
            // only for the log line.
            long leaseAge = session.getOwnerLeaseUpdatedAt() <= 0L ? -1L : now - session.getOwnerLeaseUpdatedAt();
            boolean stale = isStaleOwnerLease(session, now);
            LogUtil.i("TrajectoryLocationService", "[trajLease] staleCheck trajectoryId=" + session.getId()
                    + " leaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                    + " nowEpochSec=" + now
                    + " ageSec=" + leaseAge
                    + " thresholdSec=" + 30L
                    + " stale=" + (stale ? 1 : 0)
                    + " allowStale=" + (allowStaleOwnerLease ? 1 : 0));
            // Only the claim path may adopt a stale lease. Any other caller hands the session to
            // settlement instead.
            if (!allowStaleOwnerLease && isStaleOwnerLease(session, currentEpochSeconds())) {
                settleRecoveredStale(session);
                return;
            }
            suspendAcceptance();
            baseDuration = recoverBaseDuration(session, currentEpochSeconds());
            // record status 1: paused
            if (session.getRecordStatus() == 1) {
                acceptPoints = false;
                anchorNanos = 0L;
                if (!isSessionLive()) {
                    String blockerCode = recoverableLocationBlockerCode();
                    if (blockerCode != null) {
                        LogUtil.w("TrajectoryLocationService", "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                                + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                                + " baseDurationSec=" + baseDuration
                                + " locationStarted=0 acceptPoints=0 deferred=1 blocker=" + blockerCode);
                        deferRecoveryForRecoverableLocation(commandId, session, blockerCode);
                        return;
                    }
                    LogUtil.w("TrajectoryLocationService", "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                            + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                            + " baseDurationSec=" + baseDuration
                            + " locationStarted=0 acceptPoints=0 deferred=0");
                    failLocationStart(commandId, session);
                    return;
                }
                LogUtil.i("TrajectoryLocationService", "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " baseDurationSec=" + baseDuration
                        + " locationStarted=1 acceptPoints=0");
                updateNotification(session);
                publishStateAndComplete(commandId, "trajectory.paused", session);
                return;
            }
            // record status 0: recording
            if (session.getRecordStatus() != 0) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Only a recording or paused trajectory can be recovered");
            }
            restorePreviousPoint(session);
            distanceTrackingOn = true;
            // elapsedRealtimeNanos is monotonic and keeps counting through deep sleep, so
            // wall-clock changes do not shift it.
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            // Points stay refused until isSessionLive confirms location is running.
            acceptPoints = false;
            if (!isSessionLive()) {
                String blockerCode = recoverableLocationBlockerCode();
                if (blockerCode != null) {
                    LogUtil.w("TrajectoryLocationService", "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                            + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                            + " baseDurationSec=" + baseDuration
                            + " locationStarted=0 acceptPoints=0 deferred=1 blocker=" + blockerCode);
                    deferRecoveryForRecoverableLocation(commandId, session, blockerCode);
                    // Unlike the paused branch, a deferred recording still reports the recording
                    // as recovered.
                    onRecordingRecovered();
                    return;
                }
                LogUtil.w("TrajectoryLocationService", "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " baseDurationSec=" + baseDuration
                        + " locationStarted=0 acceptPoints=0 deferred=0");
                failLocationStart(commandId, session);
                return;
            }
            acceptPoints = true;
            LogUtil.i("TrajectoryLocationService", "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                    + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                    + " baseDurationSec=" + baseDuration
                    + " segmentIndex=" + session.getCurrentSegmentIndex()
                    + " pointCount=" + session.getPointCount()
                    + " locationStarted=1 acceptPoints=1");
            markRecordingStarted(true);
            updateNotification(session);
            publishStateAndComplete(commandId, "trajectory.resumed", session);
            onRecordingRecovered();
        } catch (Throwable throwable) {
            // AUTH_LOST halts recording instead of only publishing the error. Either way the
            // command completes with a null session.
            TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(throwable);
            String eventId = eventTrajectoryId(expectedTrajectoryId);
            if ("AUTH_LOST".equals(exception.getCode())) {
                haltForAuthLoss(exception, eventId);
            } else {
                TrajectorySDK.publishError(eventId, exception);
            }
            TrajectorySDK.completeCommand(commandId, null, exception);
        }
    }

    /**
     * Order matters. Location off is reported first. Fine permission returns null, which means
     * nothing recoverable is blocking, so callers treat a session that is not live as a hard
     * failure. Coarse-only and no permission get distinct codes.
     */
    @Nullable
    private String recoverableLocationBlockerCode() {
        if (!LocationUtil.isEnabled(this)) {
            return "LOCATION_OFF";
        }
        boolean hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (hasFine) {
            return null;
        }
        boolean hasCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        return hasCoarse ? "LOCATION_APPROXIMATE_ONLY" : "LOCATION_DENIED";
    }

    @NonNull
    private String requireCurrentUser(@Nullable String expectedUserId) throws TrajectorySDK.TrajectoryException {
        String currentUserId = TrajectorySDK.currentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            throw new TrajectorySDK.TrajectoryException(TextUtils.isEmpty(expectedUserId)
                    ? "UNAUTHORIZED" : "AUTH_LOST", "No authenticated user");
        }
        if (!TextUtils.isEmpty(expectedUserId) && !expectedUserId.equals(currentUserId)) {
            throw new TrajectorySDK.TrajectoryException("AUTH_LOST", "Authenticated user changed before command execution");
        }
        if (!TextUtils.isEmpty(ownerUserId) && !ownerUserId.equals(currentUserId)) {
            throw new TrajectorySDK.TrajectoryException("AUTH_LOST", "Authenticated user changed while recording");
        }
        return currentUserId;
    }

    @NonNull
    private TrajectorySessionInfo requireTargetActive(@NonNull String userId, @NonNull String trajectoryId)
            throws Exception {
        TrajectorySessionInfo active = TrajectoryRepository.getActiveTrajectory(userId).local();
        if (active == null) {
            throw new TrajectorySDK.TrajectoryException("NOT_FOUND", "No active trajectory for current user");
        }
        if (!trajectoryId.equals(active.getId())) {
            throw new TrajectorySDK.TrajectoryException("INVALID_STATE", "Command trajectoryId does not match the active trajectory");
        }
        return active;
    }

    @NonNull
    private String requireTrajectoryId(@Nullable String trajectoryId)
            throws TrajectorySDK.TrajectoryException {
        if (TextUtils.isEmpty(trajectoryId)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "trajectoryId must not be empty");
        }
        return trajectoryId;
    }

    /**
     * A marker written for another version, user or trajectory, or one that cannot be parsed, is
     * deleted and treated as absent.
     */
    private boolean restoreDbFlushHaltMarker(@NonNull String currentUserId,
                                             @NonNull String trajectoryId) {
        String json = getSharedPreferences(PENDING_PREFS, MODE_PRIVATE)
                .getString(DB_FLUSH_HALT_MARKER_KEY, null);
        if (TextUtils.isEmpty(json)) return false;
        try {
            JSONObject marker = new JSONObject(json);
            if (marker.getInt("version") != PENDING_JOURNAL_VERSION
                    || !currentUserId.equals(marker.getString("userId"))
                    || !trajectoryId.equals(marker.getString("trajectoryId"))) {
                clearFlushHaltMarker();
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            clearFlushHaltMarker();
            return false;
        }
    }

    /**
     * The journal is all-or-nothing. A wrong version, user or trajectory, a count outside 1..300,
     * a missing key, a non-finite value, or coordinates out of range discard the whole journal and
     * return false.
     */
    private boolean restorePendingJournal(@NonNull String currentUserId,
                                          @NonNull String trajectoryId) {
        String json = getSharedPreferences(PENDING_PREFS, MODE_PRIVATE)
                .getString(PENDING_KEY, null);
        if (TextUtils.isEmpty(json)) return false;
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("version") != PENDING_JOURNAL_VERSION
                    || !currentUserId.equals(object.getString("userId"))
                    || !trajectoryId.equals(object.getString("trajectoryId"))) {
                clearPendingPoints();
                return false;
            }
            JSONArray array = object.getJSONArray("points");
            if (array.length() <= 0 || array.length() > PENDING_JOURNAL_MAX_POINTS) {
                clearPendingPoints();
                return false;
            }
            List<TrajectoryPointInfo> restored = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String clientRequestId = item.getString("clientRequestId");
                double latitude = item.getDouble("latitude");
                double longitude = item.getDouble("longitude");
                // Altitude may be null and becomes NaN. Unlike the other numbers, it is not
                // checked for finiteness.
                double altitude = item.isNull("altitude") ? Double.NaN : item.getDouble("altitude");
                double accuracy = item.getDouble("accuracy");
                double speed = item.getDouble("speed");
                double bearing = item.getDouble("bearing");
                if (TextUtils.isEmpty(clientRequestId)
                        || !isFiniteValue(latitude)
                        || !isFiniteValue(longitude)
                        || !isFiniteValue(accuracy)
                        || !isFiniteValue(speed)
                        || !isFiniteValue(bearing)
                        || latitude < -90 || latitude > 90
                        || longitude < -180 || longitude > 180) {
                    clearPendingPoints();
                    return false;
                }
                TrajectoryPointInfo p = new TrajectoryPointInfo();
                p.setClientRequestId(clientRequestId);
                p.setSegmentIndex(item.getInt("segmentIndex"));
                p.setLatitude(latitude);
                p.setLongitude(longitude);
                p.setAltitude(altitude);
                p.setAccuracy((float) accuracy);
                p.setSpeed((float) speed);
                p.setBearing((float) bearing);
                p.setTimestamp(item.getLong("timestamp"));
                p.setTimestampMs(item.getLong("timestampMs"));
                p.setCoordinateType(item.isNull("coordinateType") ? null : item.getString("coordinateType"));
                p.setLocationType(item.getInt("locationType"));
                restored.add(p);
            }
            // pendingPoints is replaced only after every entry parsed, so a bad journal leaves it
            // untouched.
            pendingPoints.clear();
            pendingPoints.addAll(restored);
            return true;
        } catch (Throwable throwable) {
            clearPendingPoints();
            return false;
        }
    }

    /**
     * Missing keys take their defaults. A parse error resets that whole group to defaults. An
     * empty filter JSON leaves the current filterConfig and pipeline in place.
     */
    private void restorePersistedConfigs(@NonNull TrajectorySessionInfo session) {
        try {
            if (!TextUtils.isEmpty(session.getFilterConfigJson())) {
                JSONObject json = new JSONObject(session.getFilterConfigJson());
                filterConfig = new TrajectoryFilterConfig(
                        (float) json.optDouble("maxAccuracyMeters", 30d),
                        json.optDouble("minDistanceMeters", 5d),
                        json.optDouble("accuracyFactor", 0.5d),
                        json.optDouble("minIntervalSeconds", 1d),
                        json.optDouble("maxIntervalSeconds", 10d),
                        json.optDouble("extremeSpeedMps", 150d),
                        json.optDouble("minTurnDegrees", 25d),
                        json.optDouble("stationarySpeedMps", 0.35d),
                        json.optDouble("strongMoveSpeedMps", 2d),
                        json.optDouble("maxDirectionDeltaDegrees", 60d),
                        json.optDouble("maxRadialFallbackMeters", 3d),
                        json.optDouble("segmentBreakGapSeconds", 1800d));
                filterPipeline = new TrajectoryFilterPipeline(filterConfig);
            }
        } catch (Throwable throwable) {
            filterConfig = TrajectoryFilterConfig.defaultConfig();
            filterPipeline = new TrajectoryFilterPipeline(filterConfig);
        }
        try {
            if (!TextUtils.isEmpty(session.getRetentionConfigJson())) {
                JSONObject json = new JSONObject(session.getRetentionConfigJson());
                minRecordingDistanceMeters = json.optDouble("minRecordingDistanceMeters", 50d);
                minRecordingDurationSeconds = json.optInt("minRecordingDurationSeconds", 30);
                minRecordingPointCount = json.optInt("minRecordingPointCount", 3);
            }
        } catch (Throwable throwable) {
            minRecordingDistanceMeters = 50d;
            minRecordingDurationSeconds = 30;
            minRecordingPointCount = 3;
        }
        // Filter state is reset after both configs are applied, so it never mixes settings from
        // two sessions.
        resetFilterState();
    }

    /**
     * At most one rejection error is published per 10 seconds. elapsedRealtime is used so
     * wall-clock changes cannot reopen or stretch the window.
     */
    private void publishThrottledPointError(@NonNull String code) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPointErrorAt < 10_000L) return;
        lastPointErrorAt = now;
        TrajectorySDK.publishError(eventTrajectoryId(null),
                new TrajectorySDK.TrajectoryException("LOCATION_POINT_REJECTED", code));
    }

}
