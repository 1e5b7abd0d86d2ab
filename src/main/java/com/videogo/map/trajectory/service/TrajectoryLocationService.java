package com.videogo.map.trajectory.service;
import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.videogo.map.LocationHelper;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.DistanceFilter;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectoryFilterPipeline;
import com.videogo.map.trajectory.filter.TrajectoryFilterResult;
import com.videogo.map.trajectory.filter.TrajectorySpikeGuard;
import com.videogo.map.trajectory.filter.TrajectoryStartClusterGuard;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.RecordingSaveEligibility;
import com.videogo.map.trajectory.model.TrajectoryKeepAliveStopDiagnostics;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.settlement.TrajectorySettlementEngine;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    public static final String ACTION_START = "com.videogo.map.trajectory.action.START";

    public static final String ACTION_PAUSE = "com.videogo.map.trajectory.action.PAUSE";

    public static final String ACTION_RESUME = "com.videogo.map.trajectory.action.RESUME";

    public static final String ACTION_STOP = "com.videogo.map.trajectory.action.STOP";

    public static final String ACTION_CHECK_SAVE_ELIGIBILITY =
            "com.videogo.map.trajectory.action.CHECK_SAVE_ELIGIBILITY";

    public static final String ACTION_RECOVER_ACTIVE_RECORDING =
            "com.videogo.map.trajectory.action.RECOVER_ACTIVE_RECORDING";

    public static final String ACTION_OPEN_ACTIVE_TRAJECTORY =
            "com.videogo.map.trajectory.action.OPEN_ACTIVE_TRAJECTORY";

    public static final String ACTION_AUTH_WILL_CHANGE =
            "com.videogo.map.trajectory.action.AUTH_WILL_CHANGE";

    public static final String ACTION_CREATE_MARK_POINT =
            "com.videogo.map.trajectory.action.CREATE_MARK_POINT";

    public static final String EXTRA_USER_ID = "trajectory_user_id";

    public static final String EXTRA_NAME = "trajectory_name";

    public static final String EXTRA_TYPE = "trajectory_type";

    public static final String EXTRA_ROUTE_ID = "trajectory_route_id";

    public static final String EXTRA_CITY_NAME = "trajectory_city_name";

    public static final String EXTRA_MIN_DISTANCE = "trajectory_min_distance";

    public static final String EXTRA_MAX_ACCURACY = "trajectory_max_accuracy";

    public static final String EXTRA_SEGMENT_BREAK_GAP_SECONDS =
            "trajectory_segment_break_gap_seconds";

    public static final String EXTRA_MIN_RECORDING_DISTANCE_METERS =
            "trajectory_min_recording_distance_meters";

    public static final String EXTRA_MIN_RECORDING_DURATION_SECONDS =
            "trajectory_min_recording_duration_seconds";

    public static final String EXTRA_MIN_RECORDING_POINT_COUNT =
            "trajectory_min_recording_point_count";

    public static final String EXTRA_BODY_WEIGHT_KG = "trajectory_body_weight_kg";

    public static final String EXTRA_TRAJECTORY_ID = "trajectory_id";

    public static final String EXTRA_COMMAND_ID = "trajectory_command_id";

    public static final String EXTRA_DATA_OWNERSHIP = "trajectory_data_ownership";

    public static final String EXTRA_MARK_ALTITUDE = "trajectory_mark_altitude";

    public static final String EXTRA_MARK_CALLER_LOCATION_FALLBACK = "trajectory_mark_caller_location_fallback";

    public static final String EXTRA_MARK_CATEGORY = "trajectory_mark_category";

    public static final String EXTRA_MARK_CATEGORY_ANCESTORS = "trajectory_mark_category_ancestors";

    public static final String EXTRA_MARK_LATITUDE = "trajectory_mark_latitude";

    public static final String EXTRA_MARK_LONGITUDE = "trajectory_mark_longitude";

    public static final String EXTRA_MARK_MEDIA_DURATION = "trajectory_mark_media_duration";

    public static final String EXTRA_MARK_MEDIA_PATH = "trajectory_mark_media_path";

    public static final String EXTRA_MARK_TEXT = "trajectory_mark_text";

    public static final String EXTRA_MARK_TYPE = "trajectory_mark_type";

    /**
     * Three retry delays, each double the one before: 500, 1000 and 2000 ms, 3500 ms in all.
     */
    public static final long[] RETRY_DELAYS_MS = {500L, 1000L, 2000L};

    public int abnormalLogCount;

    public boolean stepSensorRegistered;

    public boolean stepDisabledByReplay;

    public boolean autoStopEnabled;

    public boolean mockFixDetected;

    public long receivedPointCount;

    public boolean persistingFilterTail;

    public long persistedPointCount;

    public boolean acceptPoints;

    public long flushCount;

    public boolean chargedEver;

    public long flushFailureCount;

    public long lastNotifiedAt;

    public long firstRecordingAt;

    public int newSegmentCount;

    public long lastStatusPublishMs;

    public boolean heartbeatActive;

    public long lastKeepAliveMs;

    public int leaseTickCount;

    public boolean notificationsSuppressed;

    public boolean foregroundStarted;

    public long anchorNanos;

    public boolean stopRequested;

    public boolean pauseRequested;

    public boolean keepAliveActive;

    public long baseDuration;

    public long lastBatterySampleMs;

    public HandlerThread workerThread;

    public long lastLocationTime;

    public Handler handler;

    public long accumulatedSteps;

    public LocationHelper locationHelper;

    public long lastStepAnchor;

    public TrajectoryNotificationHelper notificationHelper;

    public int acceptedPoints;

    public long lastFilterMs;

    public long lastFlushMs;

    public long lastCheckpointMs;

    public long lastDbWriteMs;

    /**
     * Volatile so a write on one thread is seen by reads on other threads without locking.
     */
    public volatile boolean destroyed;

    public long lastPointErrorAt;

    public boolean running;

    public long lastLogMs;

    public String ownerUserId;

    public long lastHeartbeatMs;

    public TrajectorySessionInfo activeSession;

    public long lastStateChangeMs;

    public volatile TrajectoryLocation latestLocation;

    public long segmentAnchorAt;

    public volatile int locationErrorIndex;

    public long altitudeInRange;

    public volatile int locationErrorTotal;

    public long altitudeInRangeSecond;

    public volatile int locationStatus;

    public long altitudeGate2Count;

    @Nullable
    private TrajectoryLocation latestRawLocation;

    public volatile int satelliteCount;

    public long altitudeGate3Count;

    public boolean completing;

    public long altitudeGate4Count;

    public long recordingStartElapsedMs;

    public long altitudeAcceptedCount;

    public long pausedAtMs;

    public long droppedPointCount;

    public long pausedDurationMs;

    public long filteredPointCount;

    public long clusterRejectCount;

    public long distanceGateCount;

    @Nullable
    private TrajectorySessionInfo staleSettlementSession;

    @Nullable
    private Long stepBaselineValue;

    @Nullable
    private Integer stepCountValue;

    @Nullable
    private String stepStateTrajectoryId;

    public long gapCount;

    public long deliveredCount;

    public long rejectedPointCount;

    public long lastStopMs;

    public int sampleCount;

    /**
     * Volatile because the pipeline reference can be swapped while other threads read it. Readers
     * should take one local copy per use.
     */
    public volatile TrajectoryFilterPipeline filterPipeline =
            TrajectoryFilterPipeline.createDefault();

    public final TrajectoryStartClusterGuard startClusterGuard =
            new TrajectoryStartClusterGuard();

    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();

    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();

    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();

    public double minRecordingDistanceMeters = 50.0;

    public int minRecordingDurationSeconds = 30;

    public int minRecordingPointCount = 3;

    public final List<TrajectoryPointInfo> pendingPoints = new ArrayList<>();

    public final Runnable pollRunnable;

    public final Runnable settlementRunnable;

    public final Runnable heartbeatRunnable;

    public final Runnable flushRunnable;

    public final Runnable delayedStartRunnable;

    public final Runnable delayedStopRunnable;

    /** 计步传感器回调：取第一个读数转交步数处理。 */
    public final SensorEventListener stepSensorListener;

    public long lastStepReading = -1L;

    public long lastStepTimestampMs = -1L;

    /**
     * Fixed 256-slot buffers. countGreaterThan scans every slot, not just a filled prefix.
     */
    public final double[] accuracySamples = new double[256];

    public final double[] headingSamples = new double[256];

    /**
     * One counter per RejectionReason, indexed by ordinal. Adding or reordering enum constants
     * changes which slot each reason uses.
     */
    public final long[] rejectCountsArray = new long[TrajectoryFilterResult.RejectionReason.values().length];

    public int batteryPercent = -1;

    public int batteryChargeUahStart = -1;

    /**
     * Each runnable is created once and kept in a final field. The same instance can then be
     * passed to Handler.removeCallbacks to cancel a pending post.
     */
    public TrajectoryLocationService() {
        pollRunnable = () -> onPollTick();
        settlementRunnable = () -> onSettlementTick();
        heartbeatRunnable = () -> onHeartbeatTick();
        flushRunnable = () -> onFlushTick();
        delayedStartRunnable = () -> onDelayedStartElapsed();
        delayedStopRunnable = () -> onDelayedStopElapsed();
        stepSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null) {
                    float[] values = event.values;
                    if (values != null && values.length != 0) {
                        // Only the first value is used. The cast truncates the float toward zero,
                        // so a reading of 1234.9 becomes 1234 steps.
                        TrajectoryLocationService.dispatchStepCounter(TrajectoryLocationService.this, (long) values[0]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
    }

    public static boolean isFiniteValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** 落库待写点并发布 flush 结果；落库失败时先处理失败再发布错误。 */
    private void flushAndPublish() {
        try {
            flushPendingOrThrow();
        } catch (Throwable error) {
            handleFlushFailure();
            TrajectorySDK.publishError(eventTrajectoryId(null), TrajectorySDK.mapException(error));
        }
        TrajectorySessionInfo session = activeSession;
        publishFlushIfPresent(session != null ? session.getId() : null);
    }

    private void dispatchLocationError(int status) {
        onLocationError(status);
    }

    private void dispatchLocation(TrajectoryLocation location) {
        handleLocation(location);
    }

    private void dispatchCommand(String action, String userId, String trajectoryId, String commandId, String name,
            String type, String routeId, String cityName, Double bodyWeightKg, String dataOwnership,
            float maxAccuracy, double minDistance, double segmentBreakGapSeconds, double minRecordingDistance,
            int minRecordingDuration, int minRecordingPoints, int markType, String markText, String markMediaPath,
            long markMediaDuration, String markCategory, String markCategoryAncestors, Double markLatitude,
            Double markLongitude, Double markAltitude, boolean markCallerLocationFallback) {
        processCommand(action, userId, trajectoryId, commandId, name, type, routeId, cityName, bodyWeightKg,
                dataOwnership, maxAccuracy, minDistance, segmentBreakGapSeconds, minRecordingDistance,
                minRecordingDuration, minRecordingPoints, markType, markText, markMediaPath, markMediaDuration,
                markCategory, markCategoryAncestors, markLatitude, markLongitude, markAltitude,
                markCallerLocationFallback);
    }

    /**
     * Returns -1 when total is zero or negative, which avoids dividing by zero. Otherwise it
     * rounds half up: 1 of 3 gives 33, 2 of 3 gives 67.
     */
    public static long percentOf(long count, int total) {
        if (total <= 0) {
            return -1L;
        }
        return Math.round(count * 100.0 / total);
    }

    /**
     * 仅取电池状态快照，供日志诊断使用。
     *
     * @return int[3] {电池百分比(0-100, -1=不可用), 电量计数(microampere-hour, -1=不可用), 是否充电(0=否/1=是, -1=不可用)}
     */
    @NonNull
    private int[] batterySampleForLog() {
        // Every slot defaults to -1, meaning unavailable. A missing BatteryManager or any
        // exception returns this array unchanged, so logging never fails.
        int[] out = {-1, -1, -1};
        try {
            BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
            if (bm == null) {
                return out;
            }
            return new int[]{
                    normalizePositive(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)),
                    normalizePositive(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)),
                    bm.isCharging() ? 1 : 0};
        } catch (Throwable ignored) {
            return out;
        }
    }

    @NonNull
    private String buildFilterConfigJson(@NonNull TrajectoryFilterConfig config) {
        try {
            JSONObject json = new JSONObject();
            json.put("maxAccuracyMeters", config.getMaxAccuracyMeters());
            json.put("minDistanceMeters", config.getMinDistanceMeters());
            json.put("accuracyFactor", config.getAccuracyFactor());
            json.put("minIntervalSeconds", config.getMinIntervalSeconds());
            json.put("maxIntervalSeconds", config.getMaxIntervalSeconds());
            json.put("extremeSpeedMps", config.getExtremeSpeedMps());
            json.put("minTurnDegrees", config.getMinTurnDegrees());
            json.put("stationarySpeedMps", config.getStationarySpeedMps());
            json.put("strongMoveSpeedMps", config.getStrongMoveSpeedMps());
            json.put("maxDirectionDeltaDegrees", config.getMaxDirectionDeltaDegrees());
            json.put("maxRadialFallbackMeters", config.getMaxRadialFallbackMeters());
            json.put("segmentBreakGapSeconds", config.getSegmentBreakGapSeconds());
            return json.toString();
        } catch (Throwable ignored) {
            return "{}";
        }
    }

    /** 汇总停止时刻、最后一个已落库点与最近原始定位，生成保活停止诊断。 */
    @NonNull
    private TrajectoryKeepAliveStopDiagnostics buildKeepAliveStopDiagnostics(@NonNull String userId,
            @NonNull String trajectoryId, int pointCount, @Nullable TrajectoryLocation rawLocation, long stopAtMs) {
        TrajectoryKeepAliveStopDiagnostics.PointSnapshot lastPersisted;
        // Only the raw snapshot carries an accuracy. The persisted snapshot always passes null for
        // it.
        TrajectoryKeepAliveStopDiagnostics.PointSnapshot raw = null;
        // A point count of zero or less skips the repository read, and lastPersisted stays null.
        if (pointCount > 0) {
            try {
                // Only the first element returned is used as the last persisted point. A read
                // failure is logged and treated as no point, so diagnostics still get built.
                List<TrajectoryPointInfo> points =
                        (List) TrajectoryRepository.getTrajectoryPoints(userId, trajectoryId, 1, pointCount - 1).local();
                if (points != null && !points.isEmpty()) {
                    TrajectoryPointInfo point = points.get(0);
                    lastPersisted = new TrajectoryKeepAliveStopDiagnostics.PointSnapshot(point.getLatitude(),
                            point.getLongitude(), point.getTimestampMs(), null);
                } else {
                    lastPersisted = null;
                }
            } catch (Throwable error) {
                LogUtil.w("TrajectoryLocationService",
                        "[settlementKeepAlive/native] last persisted point unavailable: "
                                + error.getClass().getSimpleName());
                lastPersisted = null;
            }
        } else {
            lastPersisted = null;
        }
        if (rawLocation != null) {
            raw = new TrajectoryKeepAliveStopDiagnostics.PointSnapshot(rawLocation.getLatitude(),
                    rawLocation.getLongitude(), rawLocation.getTimestampMs(), rawLocation.getAccuracy());
        }
        LogUtil.i("TrajectoryLocationService", "[settlementKeepAlive/native] stopAtMs=" + stopAtMs
                + " hasLastPersisted=" + (lastPersisted == null ? 0 : 1)
                + " lastPersistedAtMs=" + (lastPersisted == null ? -1L : lastPersisted.getTimestampMs())
                + " hasRaw=" + (raw != null ? 1 : 0)
                + " rawAtMs=" + (raw != null ? raw.getTimestampMs() : -1L)
                + " rawAccuracyM=" + (raw == null ? "-" : (Object) raw.getAccuracyMeters()));
        return new TrajectoryKeepAliveStopDiagnostics(stopAtMs, lastPersisted, raw);
    }

    @NonNull
    private String buildRetentionConfigJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("minRecordingDistanceMeters", minRecordingDistanceMeters);
            json.put("minRecordingDurationSeconds", minRecordingDurationSeconds);
            json.put("minRecordingPointCount", minRecordingPointCount);
            return json.toString();
        } catch (Throwable ignored) {
            return "{}";
        }
    }

    /**
     * Never returns a time earlier than the session's start, last state change or last point. A
     * device clock that moved backwards cannot shorten the duration. Example: now 1000, startedAt
     * 900, lastStateChangeTime 1005, lastPointTime 1010 gives 1010.
     */
    private long businessNow(@NonNull TrajectorySessionInfo session) {
        long now = Math.max(
                Math.max(currentEpochSeconds(), session.getStartedAt()),
                session.getLastStateChangeTime()
        );
        if (session.getLastPointTime() != null) {
            now = Math.max(now, session.getLastPointTime().longValue());
        }
        return now;
    }

    /**
     * Returns a distance in centimeters, or 0 whenever the gap cannot be bridged. That covers no
     * previous fix, a non-finite or non-positive distance, a non-increasing timestamp, and a jump
     * faster than 150 m/s.
     */
    private long calculateBridgeDistanceCm(@Nullable TrajectoryLocation from,
                                           @NonNull TrajectoryLocation to) {
        final double MAX_PHYSICAL_SPEED_MPS = 150.0;
        if (from == null) {
            return 0;
        }

        double dsMeters = DistanceFilter.calculateDistanceMeters(from, to);
        if (Double.isNaN(dsMeters) || Double.isInfinite(dsMeters) || dsMeters <= 0) {
            return 0;
        }

        // Timestamps are in milliseconds, so dtSeconds is 2.5 for fixes 2500 ms apart.
        double dtSeconds = (to.getTimestampMs() - from.getTimestampMs()) / 1000.0;
        if (dtSeconds <= 0) {
            return 0;
        }

        // Example: a 10 s gap allows at most 1500 m. A 2000 m jump is logged and contributes 0.
        double ceilingMeters = MAX_PHYSICAL_SPEED_MPS * dtSeconds;
        if (dsMeters > ceilingMeters) {
            LogUtil.w("TrajectoryLocationService", "skip bridge distance: ds=" + dsMeters + "m > physical ceiling "
                    + ceilingMeters + "m (gap=" + dtSeconds + "s)");
            return 0;
        }

        LogUtil.i("TrajectoryLocationService", "bridge gap distance: ds=" + dsMeters + "m gap=" + dtSeconds
                + "s avg=" + dsMeters / dtSeconds + "m/s");
        // Meters become rounded centimeters: 12.345 m gives 1235.
        return Math.round(dsMeters * 100);
    }

    private void checkRecordingSaveEligibility(@NonNull String userId,
                                               @NonNull String trajectoryId,
                                               double minRecordingDistanceMeters,
                                               int minRecordingDurationSeconds,
                                               int minRecordingPointCount,
                                               @Nullable String commandId) {
        // Captured before any restore, so the error path can tell whether this call created the
        // runtime.
        boolean hadOwnedRuntime = activeSession != null;
        boolean restoredRuntime = false;
        try {
            TrajectorySessionInfo session = requireTargetActive(userId, trajectoryId);
            // A different or missing active session is cold-restored for the check. The current
            // one is reused, with only the owner updated.
            if (activeSession == null || !trajectoryId.equals(activeSession.getId())) {
                restoreRuntimeForEligibilityCheck(userId, session);
                restoredRuntime = true;
            } else {
                ownerUserId = userId;
            }
            // Pending points are flushed before the check so they count toward distance, duration
            // and point totals.
            flushPendingOrThrow();
            TrajectorySessionInfo current = activeSession;
            // A null session here means the flush left no runtime. This is reported as
            // INVALID_STATE rather than checked against nothing.
            if (current == null) {
                throw new TrajectorySDK.TrajectoryException(
                        "INVALID_STATE",
                        "Active trajectory snapshot is unavailable after flushing pending points");
            }
            RecordingSaveEligibility eligibility = TrajectorySettlementEngine.checkSaveEligibility(
                    userId,
                    trajectoryId,
                    businessNow(current),
                    minRecordingDistanceMeters,
                    minRecordingDurationSeconds,
                    minRecordingPointCount
            );
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] checkSaveEligibility trajectoryId=" + trajectoryId
                    + " hadOwnedSession=" + (hadOwnedRuntime ? 1 : 0)
                    + " coldRuntimeRestored=" + (restoredRuntime ? 1 : 0)
                    + " recordStatus=" + current.getRecordStatus()
                    + " canSave=" + (eligibility.canSave() ? 1 : 0)
                    + " totalDistanceM=" + fmt(eligibility.getTotalDistanceMeters())
                    + " durationSec=" + eligibility.getDuration()
                    + " pointCount=" + eligibility.getPointCount()
                    + " remainDistanceM=" + fmt(eligibility.getRemainingDistanceMeters())
                    + " remainDurationSec=" + eligibility.getRemainingDurationSeconds()
                    + " remainPoints=" + eligibility.getRemainingPointCount());
            TrajectorySDK.completeCommand(commandId, eligibility, null);
        } catch (Throwable error) {
            TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(error);
            // flush 失败且仍有待落库点时，停下 runtime 而不是直接清理。
            if ("DB_ERROR".equals(exception.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(exception);
                TrajectorySDK.completeCommand(commandId, null, exception);
                return;
            }
            if ("AUTH_LOST".equals(exception.getCode())) {
                haltForAuthLoss(exception, trajectoryId);
                TrajectorySDK.completeCommand(commandId, null, exception);
                return;
            }
            // The session is released only when this call neither found an owned runtime nor
            // finished restoring one. A runtime that was already active, or was restored
            // successfully, is left in place.
            if (!hadOwnedRuntime && !restoredRuntime) {
                releaseSession();
            }
            completeError(commandId, trajectoryId, exception);
        }
    }

    @Nullable
    private TrajectorySDK.TrajectoryException checkRuntimeLocationAndUser() {
        String currentUserId = TrajectorySDK.currentUserId();
        if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(ownerUserId)) {
            return new TrajectorySDK.TrajectoryException(
                    "AUTH_LOST",
                    "Authenticated user changed while recording");
        }
        if (!LocationUtil.isEnabled(this)) {
            return new TrajectorySDK.TrajectoryException(
                    "LOCATION_OFF",
                    "System location was disabled while recording");
        }
        boolean haveFine = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Without fine permission the code is APPROXIMATE_ONLY when coarse is still granted, and
        // DENIED when neither is granted.
        if (!haveFine) {
            boolean haveCoarse = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            return new TrajectorySDK.TrajectoryException(
                    haveCoarse
                            ? "LOCATION_APPROXIMATE_ONLY"
                            : "LOCATION_DENIED",
                    "Precise location permission was revoked while recording");
        }
        return null;
    }

    private void completeError(@Nullable String commandId,
                               @Nullable String trajectoryId,
                               @NonNull TrajectorySDK.TrajectoryException exception) {
        LogUtil.w("TrajectoryLocationService", "command failed: code=" + exception.getCode()
                + " message=" + exception.getMessage() + " trajectoryId=" + trajectoryId);
        TrajectorySDK.publishError(trajectoryId, exception);
        TrajectorySDK.completeCommand(commandId, null, exception);
    }

    /**
     * 对一段 double 数组计数 > threshold 的样本。NaN/Infinity 视为脏数据直接跳过。
     */
    private static long countGreaterThan(@NonNull double[] values, double threshold) {
        long n = 0L;
        for (double v : values) {
            if (!isFiniteValue(v)) continue;
            if (v > threshold) n++;
        }
        return n;
    }

    /**
     * 按拒绝原因累加计数。
     */
    private void countRejection(@Nullable TrajectoryFilterResult.RejectionReason reason) {
        // A null reason is ignored. The bounds check keeps an out-of-range ordinal from throwing
        // ArrayIndexOutOfBoundsException.
        if (reason == null) return;
        int idx = reason.ordinal();
        if (idx >= 0 && idx < rejectCountsArray.length) {
            rejectCountsArray[idx]++;
        }
    }
}
