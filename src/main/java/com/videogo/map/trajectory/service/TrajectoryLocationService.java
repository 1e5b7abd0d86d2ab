package com.videogo.map.trajectory.service;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.videogo.common.R;
import com.videogo.map.LocationHelper;
import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.trace.LocationTraceRuntime;
import com.videogo.map.trailnavi.adapter.TrailNaviLiveSnapshot;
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
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.map.trajectory.settlement.TrajectorySettlementEngine;
import com.videogo.performance.PerformanceService;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A foreground location service that keeps the state of at most one active trajectory session. It
 * receives location callbacks and lifecycle commands.
 *
 * Foreground service that owns one user's active trajectory: it recovers the session from local
 * storage, gates point acceptance on permissions and leases, and keeps a SharedPreferences journal
 * of points that could not be flushed.
 *
 * Foreground service that owns trajectory recording: start, resume, stop and settlement commands.
 *
 * Foreground location service for trajectory recording. Location fixes and start commands are
 * posted to handler and handled there, and the notification helper keeps the service in the
 * foreground.
 */
public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {

    /**
     * Command actions read by processCommand. The value in EXTRA_COMMAND_ID is the key under which
     * TrajectorySDK.completeCommand later reports the command's result or error.
     */
    public static final String ACTION_START = "com.videogo.map.trajectory.action.START";

    public static final String ACTION_PAUSE = "com.videogo.map.trajectory.action.PAUSE";

    public static final String ACTION_RESUME = "com.videogo.map.trajectory.action.RESUME";

    public static final String ACTION_STOP = "com.videogo.map.trajectory.action.STOP";

    /**
     * Flushes buffered points and reports a RecordingSaveEligibility for the active trajectory
     * without ending or pausing it.
     */
    public static final String ACTION_CHECK_SAVE_ELIGIBILITY =
            "com.videogo.map.trajectory.action.CHECK_SAVE_ELIGIBILITY";

    /**
     * Explicit recovery, routed to recoverActiveRecording. It may take over a session whose owner
     * lease is stale, and it is allowed while a stale settlement is pending, unlike the sticky
     * restart that arrives with a null intent.
     */
    public static final String ACTION_RECOVER_ACTIVE_RECORDING =
            "com.videogo.map.trajectory.action.RECOVER_ACTIVE_RECORDING";

    /**
     * Not a command: processCommand rejects it as unknown. The notification helper sets it on the
     * intent that opens the app when the notification is tapped.
     */
    public static final String ACTION_OPEN_ACTIVE_TRAJECTORY =
            "com.videogo.map.trajectory.action.OPEN_ACTIVE_TRAJECTORY";

    /**
     * Settles the active trajectory of the signed-in user before that user changes. It is one of
     * the two actions still accepted while the service is halted.
     */
    public static final String ACTION_AUTH_WILL_CHANGE =
            "com.videogo.map.trajectory.action.AUTH_WILL_CHANGE";

    /**
     * Creates a mark point at a location chosen from caller GPS, the live fix or stored points;
     * see createMarkPointAtCurrentLocation.
     */
    public static final String ACTION_CREATE_MARK_POINT =
            "com.videogo.map.trajectory.action.CREATE_MARK_POINT";

    public static final String EXTRA_USER_ID = "trajectory_user_id";

    public static final String EXTRA_NAME = "trajectory_name";

    public static final String EXTRA_TYPE = "trajectory_type";

    public static final String EXTRA_ROUTE_ID = "trajectory_route_id";

    public static final String EXTRA_CITY_NAME = "trajectory_city_name";

    /**
     * Read with -1.0 as the default; a negative value keeps the default minimum move distance of 5
     * m in applyFilterConfig.
     */
    public static final String EXTRA_MIN_DISTANCE = "trajectory_min_distance";

    /**
     * Read with 0 as the default; only a positive value replaces the default 30 m accuracy gate.
     */
    public static final String EXTRA_MAX_ACCURACY = "trajectory_max_accuracy";

    /**
     * Read with -1.0 as the default; only a positive value replaces the default gap of 1800 s.
     */
    public static final String EXTRA_SEGMENT_BREAK_GAP_SECONDS =
            "trajectory_segment_break_gap_seconds";

    /**
     * Retention thresholds for saving a recording, read with defaults of 50 m, 30 s and 3 points.
     * They are stored in the session's retention JSON at start and passed again by stop and
     * eligibility commands.
     */
    public static final String EXTRA_MIN_RECORDING_DISTANCE_METERS =
            "trajectory_min_recording_distance_meters";

    public static final String EXTRA_MIN_RECORDING_DURATION_SECONDS =
            "trajectory_min_recording_duration_seconds";

    public static final String EXTRA_MIN_RECORDING_POINT_COUNT =
            "trajectory_min_recording_point_count";

    /**
     * Read only when present, so an absent extra reaches startRecording as null rather than 0.
     */
    public static final String EXTRA_BODY_WEIGHT_KG = "trajectory_body_weight_kg";

    public static final String EXTRA_TRAJECTORY_ID = "trajectory_id";

    public static final String EXTRA_COMMAND_ID = "trajectory_command_id";

    /**
     * Empty or missing means "2"; any value other than "1" or "2" fails the start with
     * INVALID_ARGUMENT.
     */
    public static final String EXTRA_DATA_OWNERSHIP = "trajectory_data_ownership";

    public static final String EXTRA_MARK_ALTITUDE = "trajectory_mark_altitude";

    /**
     * When caller coordinates are present, true marks the stored point as locationInaccurate and
     * logs its anchor kind as callerFallback.
     */
    public static final String EXTRA_MARK_CALLER_LOCATION_FALLBACK = "trajectory_mark_caller_location_fallback";

    public static final String EXTRA_MARK_CATEGORY = "trajectory_mark_category";

    public static final String EXTRA_MARK_CATEGORY_ANCESTORS = "trajectory_mark_category_ancestors";

    /**
     * Latitude and longitude are read only when present. If either is missing, the mark anchor
     * falls back to the live fix and then to stored points.
     */
    public static final String EXTRA_MARK_LATITUDE = "trajectory_mark_latitude";

    public static final String EXTRA_MARK_LONGITUDE = "trajectory_mark_longitude";

    public static final String EXTRA_MARK_MEDIA_DURATION = "trajectory_mark_media_duration";

    public static final String EXTRA_MARK_MEDIA_PATH = "trajectory_mark_media_path";

    public static final String EXTRA_MARK_TEXT = "trajectory_mark_text";

    /**
     * Read with 0 as the default; 0 is a text mark and 1 to 3 need a media path.
     */
    public static final String EXTRA_MARK_TYPE = "trajectory_mark_type";

    /**
     * Sleeps between append attempts in flushPendingOrThrow: one try plus one retry per entry. A
     * failing batch can block the worker thread for 3.5 s of sleeping before the error is thrown.
     */
    public static final long[] RETRY_DELAYS_MS = {500L, 1000L, 2000L};

    /**
     * Abnormal rejection details logged in the current observability window.
     * logAbnormalRejectionDetail stops at 3 and resetCounters sets it back to zero.
     */
    public int abnormalLogCount;

    /**
     * True while stepSensorListener is registered; onStepCounterReading ignores every reading
     * while it is false.
     */
    public boolean stepSensorRegistered;

    /**
     * Set by ensureStepState when the shared location coordinator reports a replay. Step readings
     * are then ignored and duration events carry no step count.
     */
    public boolean stepDisabledByReplay;

    public boolean autoStopEnabled;

    public boolean mockFixDetected;

    public long receivedPointCount;

    /**
     * True only while flushFilterTailOrThrow stores the fix the spike guard was still holding.
     */
    public boolean persistingFilterTail;

    public long persistedPointCount;

    /**
     * Main gate for fixes: handleLocation drops each fix while it is false. Every place that sets
     * it true does so only after startTrajectoryLocation succeeded; pause, halts and settlement
     * clear it.
     */
    public boolean acceptPoints;

    public long flushCount;

    /**
     * Latched when any battery sample during the session reports charging. Once set,
     * logBatterySample leaves the drain rate as NaN.
     */
    public boolean chargedEver;

    public long flushFailureCount;

    /**
     * Every fix delivered in the current frame-stats window, including gated ones; logged as
     * delivered and zeroed by resetCounters.
     */
    public long windowDeliveredCount;

    /**
     * Elapsed-realtime ms of the first markRecordingStarted; zero means unset. startRecording
     * zeroes it, so each new recording measures sessionSec from its own start.
     */
    public long firstRecordingAt;

    public long lastStatusPublishMs;

    /**
     * Keeps scheduleHeartbeat from posting a second heartbeat; cleared when the heartbeat runs or
     * is cancelled.
     */
    public boolean heartbeatActive;

    public long lastKeepAliveMs;

    /**
     * Successful owner lease renewals; every sixth one is logged. resetSessionCounters zeroes it.
     */
    public int leaseTickCount;

    public boolean notificationsSuppressed;

    public boolean foregroundStarted;

    /**
     * Elapsed-realtime nanoseconds from which running time is added on top of baseDuration. It is
     * zero while paused, halted, settling or not recording, which freezes the displayed duration.
     */
    public long anchorNanos;

    public boolean stopRequested;

    public boolean pauseRequested;

    public boolean keepAliveActive;

    /**
     * Banked active seconds; displayDurationAt adds the whole seconds since anchorNanos to it.
     */
    public long baseDuration;

    public long lastBatterySampleMs;

    /**
     * Thread whose looper backs handler; onDestroy quits it after posting the final flush.
     */
    public HandlerThread workerThread;

    public long lastLocationTime;

    /**
     * Worker handler. Commands, fixes, location errors, step events and every delayed task run on
     * it, so these tasks do not overlap one another.
     */
    public Handler handler;

    public long accumulatedSteps;

    public LocationHelper locationHelper;

    public long lastStepAnchor;

    /**
     * Builds and refreshes the foreground notification; created in onCreate.
     */
    public TrajectoryNotificationHelper notificationHelper;

    /**
     * Fixes that passed the gate in handleLocation during the current window; logged as in.
     */
    public long windowInCount;

    /**
     * Elapsed ms of the last live altitude refresh; logLiveAltitudeStats waits RENEW_INTERVAL_MS
     * between refreshes.
     */
    public long lastFlushMs;

    public long lastCheckpointMs;

    public long lastDbWriteMs;

    /**
     * Set first in onDestroy. It is volatile because onReceiveLocation and onError check it on the
     * calling thread before posting.
     */
    public volatile boolean destroyed;

    /**
     * Elapsed ms of the last LOCATION_POINT_REJECTED event from publishThrottledPointError, which
     * sends at most one every 10 s.
     */
    public long lastPointErrorAt;

    public boolean running;

    public long lastLogMs;

    /**
     * User that owns activeSession. requireCurrentUser and checkRuntimeLocationAndUser fail with
     * AUTH_LOST once the signed-in user differs from it.
     */
    public String ownerUserId;

    public long lastHeartbeatMs;

    /**
     * Latest snapshot of the owned trajectory. It is replaced after each append, pause, resume,
     * lease renewal and settlement, and is null when nothing is owned or a settlement discarded
     * the trajectory.
     */
    public TrajectorySessionInfo activeSession;

    public long lastStateChangeMs;

    public long segmentAnchorAt;

    public volatile int locationErrorIndex;

    public long altitudeInRange;

    public volatile int locationErrorTotal;

    public long altitudeInRangeSecond;

    public volatile int locationStatus;

    public long altitudeGate2Count;

    /**
     * Last fix that passed the gate, before any filtering. It is used only as the raw point in
     * stop diagnostics and is cleared on start, resume and settlement.
     */
    @Nullable
    private TrajectoryLocation latestRawLocation;

    public volatile int satelliteCount;

    public long altitudeGate3Count;

    public boolean completing;

    public long altitudeGate4Count;

    public long recordingStartElapsedMs;

    public long altitudeAcceptedCount;

    public long pausedAtMs;

    public long pausedDurationMs;

    public long filteredPointCount;

    public long distanceGateCount;

    /**
     * Session whose owner lease was stale at recovery. While it is set, processCommand accepts
     * only stop, auth change and recovery, and a 15 s window ends in attemptStaleSettlement unless
     * a recovery claims the session.
     */
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;

    /**
     * Counter reading that corresponds to stepOffset steps; null until the first reading of a
     * session and after settleStepCount.
     */
    @Nullable
    private Long stepBaselineValue;

    /**
     * Steps reported for stepStateTrajectoryId; onStepCounterReading never lowers it, even when
     * the sensor counter resets.
     */
    @Nullable
    private Integer stepCountValue;

    /**
     * Trajectory the step fields belong to; ensureStepState reloads them from the session when the
     * active trajectory differs.
     */
    @Nullable
    private String stepStateTrajectoryId;

    /**
     * Fixes delivered since the session counters were last reset; logged in the health, battery
     * and destroy lines.
     */
    public long deliveredCount;

    public long lastStopMs;

    public int sampleCount;

    /**
     * Candidate and confirmed filters built from filterConfig; replaced whenever the config is
     * rebuilt.
     */
    public volatile TrajectoryFilterPipeline filterPipeline =
            TrajectoryFilterPipeline.createDefault();

    /**
     * Start-area guard that can defer or reject fixes near the start before it emits one. Its
     * earliest held candidate is the last fallback anchor for mark points.
     */
    public final TrajectoryStartClusterGuard startClusterGuard =
            new TrajectoryStartClusterGuard();

    /**
     * Second guard, which can defer a fix and emit it later, or reject it. finish() hands back a
     * held fix, which flushFilterTailOrThrow stores.
     */
    public final TrajectorySpikeGuard spikeGuard = new TrajectorySpikeGuard();

    /**
     * Cleans the altitude of stored points; it is reset together with the filters.
     */
    public final AltitudeSanitizer altitudeSanitizer = new AltitudeSanitizer();

    /**
     * Filter thresholds. applyFilterConfig sets them from the start extras and
     * restorePersistedConfigs from the session JSON; they are written into the session at start.
     */
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();

    /**
     * Retention thresholds used by best-effort and stale settlement; set by startRecording and
     * reloaded from the session JSON.
     */
    public double minRecordingDistanceMeters = 50.0;

    public int minRecordingDurationSeconds = 30;

    public int minRecordingPointCount = 3;

    /**
     * Runs flushPendingPoints 3 s after scheduleDeferredFlush.
     */
    public final Runnable pollRunnable;

    /**
     * Runs flushPendingPointsOrInterrupt 3 s after scheduleFlushRetry, which each halt and each
     * failed final flush request.
     */
    public final Runnable settlementRunnable;

    /**
     * Runs onHeartbeatTick, which renews the owner lease. scheduleHeartbeat and scheduleLeaseRenew
     * both post this same instance, so cancelling it stops both.
     */
    public final Runnable heartbeatRunnable;

    /**
     * Runs replayPendingJournal; posted by schedulePendingFlush and removed by
     * clearFilterTailState and cancelScheduledWork.
     */
    public final Runnable flushRunnable;

    /**
     * Runs onFirstDeferredTick, the 5 s check for a recording that waits for location.
     */
    public final Runnable delayedStartRunnable;

    /**
     * Runs onSecondDeferredTick, the 10 s check for a recording that waits for location.
     */
    public final Runnable delayedStopRunnable;

    /** 计步传感器回调：取第一个读数转交步数处理。 */
    public final SensorEventListener stepSensorListener;

    /**
     * Last raw counter value since registration; -1 means none yet. settleStepCount reads it to
     * fold in the last stretch.
     */
    public long lastStepReading = -1L;

    public long lastStepTimestampMs = -1L;

    /**
     * Horizontal accuracy of gated fixes in the current window, parallel to
     * verticalAccuracySamples; only the first 256 per window are kept.
     */
    public final double[] accuracySamples = new double[256];

    /**
     * Battery percent at the session's baseline sample; -1 until sampled or when unavailable.
     * dBattPct is measured from it.
     */
    public int batteryPercent = -1;

    /**
     * Charge counter at the baseline sample. markRecordingStarted takes a new baseline whenever
     * this is still -1, so on devices without the counter the baseline is taken again on each
     * call.
     */
    public int batteryChargeUahStart = -1;

    private static final String TAG = "TrajectoryLocationService";
    /**
     * Points per appendPoints call in flushPendingOrThrow.
     */
    private static final int MAX_BATCH_SIZE = 30;

    /**
     * Last point stored, or restored, in the current segment. It is the reference for the
     * confirmed filter, both guards, the bridge distance, pinned altitude and the live mark
     * anchor. Null makes the filters start fresh.
     */
    public volatile TrajectoryLocation lastAcceptedLocation;


    /**
     * Accepted points not yet appended. persistConfirmedLocation flushes right after adding, so it
     * is normally empty between fixes; after a failed flush it keeps the points until a replay or
     * settlement stores them. clearPendingPoints does not empty it.
     */
    @NonNull
    public final List<TrajectoryPointInfo> pendingPoints =
            new ArrayList<TrajectoryPointInfo>();


    /**
     * Every fix handled since resetFilterState. It and the three counters below are logged when a
     * mark point finds no anchor.
     */
    public volatile int receivedFrameCount;


    /**
     * Fixes rejected by the candidate filter since resetFilterState.
     */
    public volatile int gateRejectedFrameCount;


    /**
     * Fixes deferred by the start-cluster guard since resetFilterState.
     */
    public volatile int startDeferredFrameCount;


    /**
     * Fixes dropped at the gate because the service was destroyed, was not accepting points or had
     * no session.
     */
    public volatile int gatedFrameCount;

    /**
     * True while the owned session is recording; tickDuration does its work only when this and
     * acceptPoints are both set.
     */
    public boolean distanceTrackingOn;

    public long lastAltitudeMs;

    /**
     * Set by a halt after a failed flush or by a restored halt marker. processCommand then refuses
     * everything except stop and auth change until replayPendingJournal stores the points and
     * clears it.
     */
    public boolean dbFlushHalted;
    /**
     * Logged as kept in the frame-stats line and zeroed each window.
     */
    public long filteredPoints;
    public long acceptedPoints;
    /**
     * Candidate-filter rejections in the current window; logged as rejCand.
     */
    public long candidateRejectCount;
    public long altitudeInCount;
    public long altitudeGate1Count;
    public long lastCommandMs;
    public long lastFixAt;
    public long runtimeErrorCount;
    /**
     * Start-cluster rejections in the current window; logged as clusterGuard.
     */
    public long clusterRejectCount;
    /**
     * Start-cluster defers in the window, including evaluations that emit nothing.
     */
    public long clusterDeferCount;
    /**
     * Spike-guard defers in the window, including evaluations that emit nothing.
     */
    public long spikeDeferCount;
    /**
     * Filled length of both accuracy buffers, at most 256; cleared by clearSampleBuffer and
     * resetCounters.
     */
    public int accuracySampleCount;
    /**
     * Milliseconds counted while the screen was interactive. sampleScreenState adds to it and the
     * logs print it as screenOnSec.
     */
    public long lastStepSampleMs;
    /**
     * Milliseconds counted while the keyguard was locked, on top of the screen-on or screen-off
     * bucket.
     */
    public long keyguardLockedMs;
    /**
     * Elapsed ms of the battery baseline; the start of battWindowSec in the battery and health
     * lines.
     */
    public long batterySampledAt;
    public long spikeRejectCount;
    public long lastBatteryLogMs; // throttles the mid-capture battery sample
    public long lastFilterWindowMs; // open anchor of the frame-stats window
    /**
     * Start of the span that windowSec reports; it is anchored and advanced together with
     * lastFilterWindowMs.
     */
    public long lastDbWindowMs;
    /**
     * Logged as newSeg and zeroed each window.
     */
    public long newSegmentCount;
    /**
     * Set once three accuracy rejections occur with no accepted candidate in between. The next
     * accepted candidate clears it and resets the filters, guards and altitude state.
     */
    public boolean degraded;
    /** When set, accepted points are counted in the alternate counters instead of the primary ones. */
    public boolean alternateCounting;
    /**
     * Accepted points counted in the primary counters; the window* fields below are the per-window
     * versions.
     */
    public long acceptedPointCount;
    public long alternatePointCount;
    public long auxiliaryCount;
    public volatile int sampleCounter;
    public volatile int sampleCounterSecondary;
    public long windowAuxiliaryCount;
    public long windowRejectedCount;
    public long windowAcceptedCount;
    public long windowPinnedCount;
    public long windowNewSegmentCount;
    public long windowAlternateCount;
    /**
     * prepareForAuthChange passes this value, with avgSpeedWindowSize and stopStaticAnchorCount,
     * to the settlement engine in the slots where stop passes the retention thresholds.
     */
    public double horizontalAccuracyThresholdMeters = 50.0;
    public int avgSpeedWindowSize = 30;
    public int stopStaticAnchorCount = 3;
    /**
     * Business time of the last successful pause, in epoch seconds.
     */
    public long pausedAt;
    /**
     * SharedPreferences file holding the pending-point journal and the flush halt marker, both
     * stored as JSON strings.
     */
    private static final String PENDING_PREFS = "trajectory_pending_journal";
    /**
     * Marker that survives a restart and tells recovery the trajectory was halted, even when no
     * journal was written.
     */
    private static final String DB_FLUSH_HALT_MARKER_KEY = "db_flush_halt_marker";
    /**
     * Written into the journal and into the marker; a different version on restore discards the
     * record.
     */
    private static final int PENDING_JOURNAL_VERSION = 1;
    /**
     * Largest journal that restorePendingJournal accepts. persistConfirmedLocation flushes when
     * 300 points are buffered, before adding another.
     */
    private static final int PENDING_JOURNAL_MAX_POINTS = 300;
    /**
     * Consecutive accuracy rejections counted by trackLocationProviderDegradation; an accepted
     * candidate or resetFilterState sets it to zero.
     */
    public int degradedSampleCount;
    public long lastLeaseRefreshAt;
    public long lastNotificationAt;
    public volatile int rejectedPointCount;
    /**
     * Runs tickDuration, which posts it again every CLAIM_PERIOD_MS while recording.
     */
    public final Runnable claimTimeoutTask;
    /**
     * Epoch seconds of the current pause start, or -1; only used in the resume log line.
     */
    public long pauseStartEpochSec;

    private static final long CLAIM_PERIOD_MS = 1000L;
    private static final String PENDING_POINTS_KEY = "pending_points";
    /**
     * Owner lease renewal period. It is also the minimum gap between lease error events and
     * between live altitude refreshes.
     */
    private static final long RENEW_INTERVAL_MS = 10_000L;

    /**
     * True while a settlementRunnable retry is posted; keeps scheduleFlushRetry from posting
     * another.
     */
    public boolean flushRetryPending;
    /**
     * True while a pollRunnable flush is posted.
     */
    public boolean flushDeferred;
    /**
     * True while the 5 s deferred-location check is posted.
     */
    public boolean firstDeferredPending;
    public long lastRawFixAtMs;
    /**
     * True while the 10 s deferred-location check is posted.
     */
    public boolean secondDeferredPending;
    /**
     * True while a lease renewal is posted. renewOwnerLease clears it first so that it can post
     * the next one.
     */
    public boolean leaseRenewPending;
    /**
     * Elapsed ms of the last lease failure event; renewOwnerLease publishes at most one per
     * RENEW_INTERVAL_MS.
     */
    public long lastLeaseErrorPublishAt;
    // Number of upcoming location error callbacks to ignore.
    public int suppressedLocationErrors;
    // Steps carried over from before a step counter reset.
    public long stepOffset;
    /**
     * Set when the step count or baseline changes. persistStepState clears it only after a
     * successful write, so a failed write is tried again.
     */
    public boolean stepStateDirty;
    /**
     * Elapsed ms of the last step write attempt; writes that are not forced wait 10 s after it.
     */
    public long lastStepPersistAt;
    public long lastHeartbeatAt;
    public long lastRetryAtMs;
    public long lastDbFlushAtMs;

    /**
     * Equal to the 30 s limit in isStaleOwnerLease; here it is only logged.
     */
    private static final long DEFAULT_OWNER_LEASE_STALE_THRESHOLD_SECONDS = 30L;
    /**
     * Delay of the heartbeat posted by scheduleHeartbeat.
     */
    private static final long DEFAULT_HEARTBEAT_INTERVAL_MS = 10_000L;
    /**
     * Set by startDurationTicks; scheduleClaimTimeout does nothing without it. Settlement and
     * stopService clear it.
     */
    public boolean recordingStarted;
    public long lastTickElapsedMs;

    public volatile int rawFixCount;
    public volatile int acceptedFixCount;
    public volatile int droppedFixCount;
    public volatile int lastLocationErrorCode;
    /**
     * Points appended this session, added per stored batch.
     */
    public long persistedCount;
    public long tailFlushedCount;

    public long statsWindowStartMs;
    public long statsLastSampleMs;
    public long lastLocationLossLogMs;

    public long lastScreenSampleMs;
    public long batteryEndSampledAt;

    /**
     * Failed startTrajectoryLocation calls in this service instance.
     */
    public int consecutiveFailures;

    /**
     * True while the 3 s stale settlement retry is posted.
     */
    public boolean staleSettlementScheduled;
    /**
     * True while the 15 s claim window timer is posted.
     */
    public boolean staleSettlementTimeoutScheduled;
    /**
     * When set, registerStepSensor returns before registering; resetStepState clears it.
     */
    public boolean stepSensorDisabled;
    public boolean stepListenerRegisteredOnce;
    public boolean stepCountPending;
    public long lastStepEventMs;
    public long lastStepRegisterAttemptMs;
    /**
     * Both runnables run attemptStaleSettlement: this one 3 s after a failed attempt, the next one
     * when the 15 s claim window ends.
     */
    public final Runnable staleSettlementRunnable;
    public final Runnable staleSettlementTimeoutRunnable;
    /**
     * Cleared by cancelTick.
     */
    public boolean tickScheduled;
    /**
     * Elapsed ms of the last published rejection; publishRejection sends at most one every 10 s.
     */
    public long lastRejectionLogElapsedMs;
    /**
     * Set by settleStepCount after it folds the last readings into accumulatedSteps.
     */
    public boolean stepsSettled;
    public long storedTime;
    public long storedCount;
    public long storedDuration;
    public boolean timerRunning;
    /**
     * Altitude outcome counters of recordAltitudeSample. Each sample counted in this total lands
     * in exactly one of the five buckets that follow.
     */
    public long altitudeSampleCount;
    public long altitudeMissingCount;
    public long altitudeVerticalRejectedCount;
    public long altitudeHorizontalRejectedCount;
    public long altitudeInvalidCount;

    /** Second accuracy buffer (vertical accuracy), parallel to accuracySamples. */
    public final double[] verticalAccuracySamples = new double[256];

    /** Reject counts per RejectionReason ordinal for the current observability window. */
    public final long[] rejectCounts = new long[TrajectoryFilterResult.RejectionReason.values().length];


    /**
     * Builds every scheduled Runnable once, so handler.removeCallbacks can later cancel the exact
     * instances that were posted. The two stale-settlement runnables are separate instances with
     * the same target, so the 3 s retry and the 15 s window can be scheduled and cancelled
     * independently.
     */
    public TrajectoryLocationService() {
        pollRunnable = () -> flushPendingPoints();
        settlementRunnable = () -> flushPendingPointsOrInterrupt();
        heartbeatRunnable = () -> onHeartbeatTick();
        flushRunnable = () -> replayPendingJournal();
        delayedStartRunnable = () -> onFirstDeferredTick();
        delayedStopRunnable = () -> onSecondDeferredTick();
        staleSettlementRunnable = () -> attemptStaleSettlement();
        staleSettlementTimeoutRunnable = () -> attemptStaleSettlement();
        claimTimeoutTask = () -> tickDuration();
        // Sensor events arrive on the worker handler passed to registerListener, so step counting
        // takes turns with commands and fixes. The first value is the cumulative counter,
        // truncated to long.
        stepSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null) {
                    float[] values = event.values;
                    if (values != null && values.length != 0) {
                        TrajectoryLocationService.dispatchTick(TrajectoryLocationService.this, (long) values[0]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
    }

    /**
     * Rejects NaN and both infinities. Used to check journal entries and to write a NaN altitude
     * as JSON null.
     */
    public static boolean isFiniteValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** 落库待写点并发布 flush 结果；落库失败时先处理失败再发布错误。 */
    private void flushAndPublish() {
        // Runs as the last task posted by onDestroy. On failure, handleFlushFailure writes the
        // points to the journal and posts a retry before the error is published. The flush event
        // is sent in both cases when a session is still held.
        try {
            flushPendingOrThrow();
        } catch (Throwable error) {
            handleFlushFailure();
            TrajectorySDK.publishError(eventTrajectoryId(null), TrajectorySDK.mapException(error));
        }
        TrajectorySessionInfo session = activeSession;
        publishFlushIfPresent(session != null ? session.getId() : null);
    }

    /**
     * Handler target for onError.
     */
    private void dispatchLocationError(int status) {
        onLocationError(status);
    }

    /**
     * Handler target for onReceiveLocation.
     */
    private void dispatchLocation(TrajectoryLocation location) {
        handleLocation(location);
    }

    /**
     * Values pass through strictly by position, in the order onStartCommand posts them: action,
     * commandId, userId, routeId, dataOwnership, name, cityName, type, bodyWeightKg, trajectoryId,
     * then the three filter values, the three retention values and the mark values. A slot's value
     * is set by its place, not by the name it has here or in processCommand.
     */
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
     * Rounded share of count in total, in percent, or -1 when total is not positive. Example: 7 of
     * 20 gives round(35.0) = 35.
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
        int[] out = {-1, -1, -1};
        try {
            BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
            if (bm == null) {
                return out;
            }
            // Capacity and charge counter pass through positiveOrUnset, so an unsupported
            // property, reported as Integer.MIN_VALUE or zero, appears as -1.
            return new int[]{
                    positiveOrUnset(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)),
                    positiveOrUnset(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)),
                    bm.isCharging() ? 1 : 0};
        } catch (Throwable ignored) {
            return out;
        }
    }

    @NonNull
    private String buildFilterConfigJson(@NonNull TrajectoryFilterConfig config) {
        // The keys match those that restorePersistedConfigs reads after a restart. The "{}"
        // fallback makes that restore use its default for every key.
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
        // The last stored point is read as one row at offset pointCount - 1, and a failed read
        // only leaves it out of the diagnostics. The raw fix keeps its accuracy; the stored point
        // is given none.
        TrajectoryKeepAliveStopDiagnostics.PointSnapshot lastPersisted;
        TrajectoryKeepAliveStopDiagnostics.PointSnapshot raw = null;
        if (pointCount > 0) {
            try {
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
                LogUtil.w(TAG,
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
        LogUtil.i(TAG, "[settlementKeepAlive/native] stopAtMs=" + stopAtMs
                + " hasLastPersisted=" + (lastPersisted == null ? 0 : 1)
                + " lastPersistedAtMs=" + (lastPersisted == null ? -1L : lastPersisted.getTimestampMs())
                + " hasRaw=" + (raw != null ? 1 : 0)
                + " rawAtMs=" + (raw != null ? raw.getTimestampMs() : -1L)
                + " rawAccuracyM=" + (raw == null ? "-" : (Object) raw.getAccuracyMeters()));
        return new TrajectoryKeepAliveStopDiagnostics(stopAtMs, lastPersisted, raw);
    }

    @NonNull
    private String buildRetentionConfigJson() {
        // The keys match restorePersistedConfigs. On a JSON failure, "{}" makes the restore fall
        // back to 50 m, 30 s and 3 points.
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
     * Business time in epoch seconds for pause, resume, interrupt and settlement. It is the wall
     * clock raised to the latest of startedAt, the last state change and the last point, so a
     * clock set back cannot place the event before stored data. Example: now 1000 with the last
     * point at 1005 gives 1005.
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
     * Straight-line distance across the gap before a new segment, in centimetres. It is 0 without
     * a previous point, for a non-finite or non-positive distance, for a non-positive time gap, or
     * when covering the gap needs more than 150 m/s. Example: 4000 m in 60 s is under the 9000 m
     * ceiling and gives 400000; 12000 m in 60 s gives 0.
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

        double dtSeconds = (to.getTimestampMs() - from.getTimestampMs()) / 1000.0;
        if (dtSeconds <= 0) {
            return 0;
        }

        double ceilingMeters = MAX_PHYSICAL_SPEED_MPS * dtSeconds;
        if (dsMeters > ceilingMeters) {
            LogUtil.w(TAG, "skip bridge distance: ds=" + dsMeters + "m > physical ceiling "
                    + ceilingMeters + "m (gap=" + dtSeconds + "s)");
            return 0;
        }

        LogUtil.i(TAG, "bridge gap distance: ds=" + dsMeters + "m gap=" + dtSeconds
                + "s avg=" + dsMeters / dtSeconds + "m/s");
        return Math.round(dsMeters * 100);
    }

    /**
     * Answers whether the active recording could be saved now, without ending it. A service that
     * does not own this trajectory first rebuilds its runtime. Buffered points are then flushed so
     * the engine counts them, and the check runs at businessNow. A failed DB flush with buffered
     * points, and a lost user, take their halt paths.
     */
    private void checkRecordingSaveEligibility(@NonNull String userId,
                                               @NonNull String trajectoryId,
                                               double minRecordingDistanceMeters,
                                               int minRecordingDurationSeconds,
                                               int minRecordingPointCount,
                                               @Nullable String commandId) {
        boolean hadOwnedRuntime = activeSession != null;
        boolean restoredRuntime = false;
        try {
            TrajectorySessionInfo session = requireTargetActive(userId, trajectoryId);
            // A missing or different runtime session is rebuilt, which restarts location; for the
            // owned session only the owner id is refreshed.
            if (activeSession == null || !trajectoryId.equals(activeSession.getId())) {
                restoreRuntimeForEligibilityCheck(userId, session);
                restoredRuntime = true;
            } else {
                ownerUserId = userId;
            }
            // Flushed first because the engine reads distance, duration and points from storage.
            flushPendingOrThrow();
            TrajectorySessionInfo current = activeSession;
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
            LogUtil.i(TAG, "[trajLifecycle] checkSaveEligibility trajectoryId=" + trajectoryId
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
            // A lost user settles the session and stops the service, or halts it if points cannot
            // be stored.
            if ("AUTH_LOST".equals(exception.getCode())) {
                haltForAuthLoss(exception, trajectoryId);
                TrajectorySDK.completeCommand(commandId, null, exception);
                return;
            }
            // Without an owned or restored runtime nothing needs to stay in the foreground, so the
            // service stops before the error is reported.
            if (!hadOwnedRuntime && !restoredRuntime) {
                stopService();
            }
            completeError(commandId, trajectoryId, exception);
        }
    }

    /**
     * Called for each gated fix. It returns the first failing condition instead of throwing,
     * checked in this order: signed-in user equal to ownerUserId, system location on, fine
     * permission. With only coarse permission the code is LOCATION_APPROXIMATE_ONLY, with neither
     * it is LOCATION_DENIED. These two and LOCATION_OFF are the recoverable codes.
     */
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

    /**
     * Logs the failure, publishes the error event and fails the command with the same exception.
     */
    private void completeError(@Nullable String commandId,
                               @Nullable String trajectoryId,
                               @NonNull TrajectorySDK.TrajectoryException exception) {
        LogUtil.w(TAG, "command failed: code=" + exception.getCode()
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
        // Null reasons are not counted, and the bounds check keeps an ordinal outside rejectCounts
        // from throwing.
        if (reason == null) return;
        int idx = reason.ordinal();
        if (idx >= 0 && idx < rejectCounts.length) {
            rejectCounts[idx]++;
        }
    }

    /**
     * Stores a mark point on the user's active trajectory. The anchor comes from caller GPS, then
     * a fresh live fix, then the last stored point, then the start guard's earliest candidate; the
     * two fallbacks are stored as inaccurate. Each validation failure throws a
     * TrajectoryException, which processCommand reports through completeError.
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
        // The trajectory must be this user's active one, so marks cannot be added to a finished
        // trajectory.
        final TrajectorySessionInfo target = requireTargetActive(ownerUserId, trajectoryId);
        // Valid types are 0 to 3.
        if (type < 0
                || type > 3) {
            throw new TrajectorySDK.TrajectoryException("INVALID_FIELD:type",
                    "Mark point type is invalid: " + type);
        }
        if (mediaDuration < 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_FIELD:mediaDuration",
                    "mediaDuration must not be negative");
        }
        // Null becomes empty and both values are trimmed before the emptiness checks, so
        // whitespace alone fails them.
        final String validatedTextContent = textContent == null ? "" : textContent.trim();
        final String validatedMediaPath = mediaPath == null ? "" : mediaPath.trim();
        // Blank category JSON is stored as null.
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

        // Mark times, the freshness check and the anchor age all use epoch seconds.
        final long nowSec = currentEpochSeconds();

        double lat;
        double lng;
        double alt;
        long anchorTime;
        String coordSource;
        boolean inaccurate;
        final String anchorKind;


        // Read once into a local, so the freshness check and the coordinates refer to the same
        // fix.
        final TrajectoryLocation recentFix = lastAcceptedLocation;
        final boolean callerGpsPresent = callerLatitude != null && callerLongitude != null;
        if (callerGpsPresent) {
            lat = callerLatitude;
            lng = callerLongitude;
            // Out-of-range or non-finite caller coordinates fail the command instead of falling
            // back to another anchor.
            if (Double.isNaN(lat) || Double.isInfinite(lat)
                    || Double.isNaN(lng) || Double.isInfinite(lng)
                    || lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) {
                LogUtil.w(TAG, "[TrajectoryMark] mark create rejected: caller GPS invalid: trajectoryId="
                        + trajectoryId + " lat=" + lat + " lng=" + lng);
                throw new TrajectorySDK.TrajectoryException("INVALID_GPS",
                        "Caller GPS is invalid: lat=" + lat + " lng=" + lng);
            }
            // A missing or non-finite caller altitude becomes NaN.
            alt = callerAltitude != null && !Double.isNaN(callerAltitude)
                    && !Double.isInfinite(callerAltitude)
                    ? callerAltitude.doubleValue() : Double.NaN;
            anchorTime = nowSec;
            coordSource = "gps";
            // The fallback flag marks caller coordinates as inaccurate and names the anchor kind
            // callerFallback.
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

            // Without caller GPS or a usable live fix, the last stored point is preferred over the
            // first start candidate the cluster guard still holds.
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

                // When there is no anchor at all, this log records why the live fix was unusable
                // and where fixes were stopped.
                LogUtil.w(TAG, "[TrajectoryMark] mark create rejected: no anchor point available: trajectoryId="
                        + trajectoryId
                        + " pointCount=" + target.getPointCount()
                        + " recordStatus=" + target.getRecordStatus()
                        + " fixNull=" + (recentFix == null)
                        + " fixAgeSec=" + (recentFix == null ? -1L : nowSec - recentFix.getTimestamp())
                        + " fixAccuracy=" + (recentFix == null ? -1f : recentFix.getAccuracy())
                        + " accuracyGate=" + filterConfig.getMaxAccuracyMeters()
                        + " receivedFrames=" + receivedFrameCount
                        + " gatedFrames=" + gatedFrameCount
                        + " gateRejectedFrames=" + gateRejectedFrameCount
                        + " startDeferredFrames=" + startDeferredFrameCount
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
        // A zero or negative anchor time is replaced by now, which makes anchorAgeSec 0.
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

        // The mark is stored before the event and the command result are published.
        TrajectoryRepository.saveMarkPoint(ownerUserId, marker).local();

        // Clamped at 0 in case the anchor time lies ahead of now.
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
     * Logs only the length of a category JSON, not its content.
     */
    @NonNull
    private static String describeJson(@Nullable final String payload) {
        return payload == null ? "none" : "len=" + payload.length();
    }

    /**
     * Null when steps are disabled by replay or belong to another trajectory, so duration events
     * do not carry a count from another session.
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
     * Used when location is blocked by a condition the user can clear. Points stay refused, but
     * the session is neither settled nor interrupted. The error is published, and a command is
     * failed only when one exists; a sticky restart has none.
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

    private void discardUnflushablePoints(final int count, @NonNull final Throwable error) {
        // Drops the first count points, the batch the repository refused with INVALID_STATE, so
        // later points can still be stored. The loss is published at most once every 10 s.
        pendingPoints.subList(0, count).clear();
        final String message = TrajectorySDK.mapException(error).getMessage();
        LogUtil.e(TAG, "discarded " + count + " unflushable trajectory points: " + message);
        publishThrottledPointError("Discarded " + count + " unflushable points: " + message);
    }

    /**
     * Loads step state from the session when the active trajectory changes, and returns at once
     * for the same one. The stored baseline and count come back, so readings after a restart are
     * measured against the stored baseline.
     */
    private void ensureStepState(@NonNull final TrajectorySessionInfo session) {
        if (session.getId().equals(stepStateTrajectoryId)) {
            return;
        }
        accumulateDuration();
        stepStateTrajectoryId = session.getId();
        stepCountValue = session.getStepCount();
        stepBaselineValue = session.getStepCounterBaseline();
        accumulatedSteps = Math.max(0L, session.getStepAccumulated());
        mockFixDetected = false;
        lastAltitudeMs = 0L;
        notificationsSuppressed = false;
        boolean replaying = false;
        // If the replay check throws, step counting stays enabled.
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

    /**
     * The given id when it is not empty, else the owned session's id, else null.
     */
    @Nullable
    private String eventTrajectoryId(@Nullable final String trajectoryId) {
        if (!TextUtils.isEmpty(trajectoryId)) {
            return trajectoryId;
        }
        final TrajectorySessionInfo target = activeSession;
        return target == null ? null : target.getId();
    }

    /**
     * Handles a start, resume or recovery whose location could not start. The session is settled
     * right away. If that fails while points are buffered, the service halts instead; if it fails
     * otherwise, the session is marked interrupted. The command then fails with
     * LOCATION_START_FAILED and the service stops.
     */
    private void failLocationStart(@Nullable final String commandId,
                                   @NonNull final TrajectorySessionInfo target) {
        LogUtil.e(TAG, "failLocationStart, settling session: trajectoryId="
                + target.getId()
                + ", recordStatus=" + target.getRecordStatus());
        acceptPoints = false;
        resetRuntime();
        clearFilterTailState();
        // Forced, so buffered points are flushed before settling.
        final boolean startPersisted = settleCurrentBestEffort(true);
        final TrajectorySDK.TrajectoryException error =
                new TrajectorySDK.TrajectoryException("LOCATION_START_FAILED",
                        "Unable to start continuous trajectory location");
        if (!startPersisted && !pendingPoints.isEmpty()) {
            haltForDbFlushFailure(new TrajectorySDK.TrajectoryException("DB_ERROR",
                    "Unable to flush pending trajectory points after location start failure",
                    error));
            completeError(commandId, target.getId(), error);
            return;
        }
        if (!startPersisted) {
            final TrajectorySessionInfo interrupted = interruptCurrentBestEffort();
            if (interrupted != null) {
                activeSession = interrupted;
                updateNotification(interrupted);
                publishInterruptedIfNeeded(interrupted);
            }
        }
        TrajectorySDK.publishFlush(target.getId());
        completeError(commandId, target.getId(), error);
        resetFilterState();
        clearSampleBuffer();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Common end of the active stop, the interrupted stop and auth change. Every runtime, journal
     * and halt state is cleared. A saved trajectory becomes activeSession and is published as
     * completed; a discarded one is cached so a repeated stop can return the same result. The
     * service then leaves the foreground and stops.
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
        if (result.isSaved()) {
            // Logged before cleanupAfterSettlement clears the step state that the anomaly reason
            // reads.
            logSettlementStepCount("settle", result.getTrajectory());
        }
        cleanupAfterSettlement();
        resetFilterState();
        clearFilterTailState();
        clearSampleBuffer();
        clearStaleSettlement();
        clearPendingPoints();
        clearFlushHaltMarker();
        dbFlushHalted = false;
        anchorNanos = 0L;
        if (result.isSaved() && result.getTrajectory() != null) {
            final TrajectorySessionInfo saved = result.getTrajectory();
            activeSession = saved;
            baseDuration = saved.getDuration();
            updateNotification(saved);
            TrajectorySDK.publishFlush(saved.getId());
            TrajectorySDK.publishState("trajectory.completed", saved);
        } else {
            // Cached so that a later stop for this id can return it once the trajectory no longer
            // exists.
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
     * Releases what the guards still hold before pausing or settling. The start guard's finish
     * result is not stored. A fix held by the spike guard goes through persistConfirmedLocation
     * and the confirmed filter like any other fix.
     */
    private void flushFilterTailOrThrow() throws Exception {
        startClusterGuard.finish();
        final TrajectoryLocation tail = spikeGuard.finish();
        if (tail == null) {
            return;
        }
        persistingFilterTail = true;
        try {
            persistConfirmedLocation(tail);
        } finally {
            persistingFilterTail = false;
        }
    }

    /**
     * Appends pendingPoints in batches of MAX_BATCH_SIZE, oldest first. Each batch has one try and
     * up to three retries after sleeps of 500, 1000 and 2000 ms on the worker thread. A batch
     * refused with INVALID_STATE is dropped and the loop goes on; any other failure is thrown with
     * that batch and later points still buffered. Example: 65 points go out as 30, 30 and 5.
     */
    private void flushPendingOrThrow() throws Exception {
        // A queued journal replay is cancelled because this call stores the same points.
        clearFilterTailState();
        while (!pendingPoints.isEmpty()) {
            final int batchSize = Math.min(MAX_BATCH_SIZE, pendingPoints.size());
            // Copied because the sublist view is cleared after the batch is stored.
            final List<TrajectoryPointInfo> batch =
                    new ArrayList<TrajectoryPointInfo>(pendingPoints.subList(0, batchSize));
            TrajectorySessionInfo updated = null;
            Throwable error = null;
            // one first attempt plus one retry per backoff step
            for (int attempt = 0; attempt <= RETRY_DELAYS_MS.length; attempt++) {
                try {
                    if (attempt > 0) {
                        SystemClock.sleep(RETRY_DELAYS_MS[attempt - 1]);
                    }
                    // The returned session replaces activeSession once the batch is stored.
                    updated = TrajectoryRepository.appendPoints(ownerUserId,
                            activeSession.getId(),
                            batch,
                            currentDisplayDuration(),
                            225.0).local();
                    error = null;
                    break;
                } catch (Throwable throwable) {
                    error = throwable;
                    // An INVALID_STATE failure skips the remaining retries.
                    if (isUnrecoverableAppendError(error)) {
                        updated = null;
                        break;
                    }
                }
            }
            if (error != null && isUnrecoverableAppendError(error)) {
                discardUnflushablePoints(batchSize, error);
                continue;
            }
            // A null session with no error also counts as a failure.
            if (error != null || updated == null) {
                if (error instanceof Exception) {
                    throw (Exception) error;
                }
                throw new IllegalStateException("Unable to flush trajectory points", error);
            }
            // Points leave the buffer only after their batch is stored, so a throw keeps them for
            // the journal and the retry.
            pendingPoints.subList(0, batchSize).clear();
            persistedCount += batchSize;
            activeSession = updated;
            updateNotification(updated);
            for (TrajectoryPointInfo point : batch) {
                TrajectorySDK.publishPoint(updated, point);
            }
        }
        // With every point stored, the journal in SharedPreferences is removed as well.
        clearPendingPoints();
    }

    /**
     * Two decimal places for logs, or "-" for NaN and infinity. Example: 3.14159 gives 3.14.
     */
    @NonNull
    private static String fmt(final double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "-";
        }
        return String.valueOf(Math.round(value * 100.0) / 100.0);
    }

    /**
     * Follows the same order as failLocationStart. If pending points could not be flushed, it
     * hands off to the DB-flush halt and only publishes the auth error, without destroyed the
     * service.
     */
    private void haltForAuthLoss(@NonNull final TrajectorySDK.TrajectoryException exception,
                                 @Nullable final String trajectoryId) {
        acceptPoints = false;
        resetRuntime();
        clearFilterTailState();
        // Settlement still runs under ownerUserId, the user who was signed in before.
        final boolean flushed = settleCurrentBestEffort(true);
        if (!flushed && !pendingPoints.isEmpty()) {
            haltForDbFlushFailure(new TrajectorySDK.TrajectoryException("DB_ERROR",
                    "Unable to flush pending trajectory points before auth shutdown",
                    exception));
            TrajectorySDK.publishError(trajectoryId, exception);
            return;
        }
        publishFlushIfPresent(trajectoryId);
        TrajectorySDK.publishError(trajectoryId, exception);
        resetFilterState();
        clearSampleBuffer();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Stops recording without settling, and the session stays owned. Location and step counting
     * stop, the halt marker and the buffered points are written to SharedPreferences, and a retry
     * is posted 3 s later. After a restart, recovery finds the marker and journal and restores the
     * halt.
     */
    private void haltForDbFlushFailure(@NonNull final TrajectorySDK.TrajectoryException exception) {
        acceptPoints = false;
        resetRuntime();
        dbFlushHalted = true;
        clearFilterTailState();
        prepareForHalt();
        locationHelper.stopTrajectoryLocation();
        // The marker is written before the journal, so a kill between the two still leaves the
        // halt recorded.
        persistDbFlushHaltMarker();
        persistPendingPoints();
        suspendAcceptance();
        finishHalt();
        TrajectorySDK.publishError(eventTrajectoryId(null), exception);
    }

    /**
     * Runs each fix through the intake chain on the worker thread. Any stage that rejects or
     * defers the fix ends the call. Only the location a guard emits, which can be an earlier fix
     * it held, reaches persistConfirmedLocation.
     */
    private void handleLocation(@NonNull TrajectoryLocation location) {
        // These three counters tick for every delivered fix before any gating, so they include
        // fixes that arrive while nothing is recording. The frame-stats line logs
        // windowDeliveredCount as delivered; the health and battery lines log deliveredCount.
        receivedFrameCount++;
        deliveredCount++;
        windowDeliveredCount++;
        lastFixAt = SystemClock.elapsedRealtime();
        // Fixes that arrive while points are not accepted, for example while paused with location
        // running, stop here.
        if (destroyed || !acceptPoints || activeSession == null) {
            gatedFrameCount++;
            return;
        }
        // Kept before any filtering, for stop diagnostics.
        latestRawLocation = location;
        windowInCount++;
        sampleAccuracyForLog(location);
        TrajectorySDK.TrajectoryException runtimeError = checkRuntimeLocationAndUser();
        if (runtimeError != null) {
            runtimeErrorCount++;
            // Recoverable codes leave recording on and only publish a throttled error; the next
            // fix is checked again.
            interruptForFatalLocation(runtimeError);
            return;
        }

        TrajectoryFilterResult snapResult = filterPipeline.evaluateCandidate(location);
        if (!snapResult.isAccepted()) {
            gateRejectedFrameCount++;
            candidateRejectCount++;
            countRejection(snapResult.getRejectionReason());
            logAbnormalRejectionDetail("candidate", snapResult.getRejectionReason(), snapResult.getDiagnostics(), location);
            // Counts accuracy rejections toward the degraded state.
            trackLocationProviderDegradation(snapResult, location);
            publishRejection(snapResult);
            return;
        }
        // An accepted candidate ends any degraded streak; when degraded was set, the filters and
        // guards restart.
        recoverFromLocationProviderDegradation(location);
        TrajectoryStartClusterGuard.Evaluation clusterEvaluation =
                startClusterGuard.evaluate(lastAcceptedLocation, location);
        if (clusterEvaluation.isDeferred()) {
            startDeferredFrameCount++;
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

        // An evaluation that is neither deferred nor rejected can still emit nothing; that case is
        // counted as a defer.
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
            // spikeRejectCount counts spike-guard rejections here, and the frame-stats line prints
            // it as spikeGuard.
            spikeRejectCount++;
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
        try {
            persistConfirmedLocation(acceptedLocation);
        } catch (Throwable e) {
            TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(e);
            // A DB error with buffered points halts the service; any other failure takes the fatal
            // path.
            if ("DB_ERROR".equals(exception.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(exception);
            } else {
                interruptForFatalLocation(exception);
            }
        }
    }

    /**
     * Marks the owned active session interrupted in storage. When nothing active is owned or the
     * write fails, the current snapshot is returned unchanged, or null if there is none.
     */
    @Nullable
    private TrajectorySessionInfo interruptCurrentBestEffort() {
        if (activeSession == null || TextUtils.isEmpty(ownerUserId) || !TrajectoryRecordStatus.isActive(activeSession.getRecordStatus())) {
            return activeSession;
        }
        try {
            // Status 0 banks the current capture duration; other active states keep the larger banked duration.
            long activeDuration = activeSession.getRecordStatus() == TrajectoryRecordStatus.RECORDING
                    ? currentDisplayDuration()
                    : Math.max(baseDuration, activeSession.getDuration());
            return TrajectoryRepository.interruptTrajectory(
                    ownerUserId,
                    activeSession.getId(),
                    businessNow(activeSession),
                    activeDuration).local();
        } catch (Throwable ignored) {
            return activeSession;
        }
    }

    /**
     * Ends recording after a runtime or location failure. A DB error with buffered points halts
     * the service, and recoverable location codes only publish a throttled error. Anything else
     * settles the session, halting if points cannot be stored or marking it interrupted if
     * settling fails, and then stops the service.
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
        resetFilterState();
        clearFilterTailState();
        clearSampleBuffer();
        String terminalTrajectoryId = eventTrajectoryId(null);
        // The trajectory id is taken before settlement, which can set activeSession to null.
        boolean flushed = settleCurrentBestEffort(true);
        if (!flushed && !pendingPoints.isEmpty()) {
            TrajectorySDK.TrajectoryException flushException = new TrajectorySDK.TrajectoryException(
                    "DB_ERROR",
                    "Unable to flush pending trajectory points during fatal shutdown",
                    exception);
            haltForDbFlushFailure(flushException);
            TrajectorySDK.publishError(terminalTrajectoryId, exception);
            return;
        }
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
        resetFilterState();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Reasons for which logAbnormalRejectionDetail writes detail lines; other reasons, such as
     * duplicates and accuracy, are only counted.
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
     * Fresh means at most 15 s old, comparing epoch seconds as the caller passes them, with a
     * finite positive accuracy within the max accuracy gate. Example: with a 30 m gate, a fix 10 s
     * old at 12 m is fresh; at 16 s old or at 35 m it is not.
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

    /**
     * Conditions the user can clear; interruptForFatalLocation only reports these.
     */
    private static boolean isRecoverableLocationError(@Nullable String code) {
        return "LOCATION_OFF".equals(code)
                || "LOCATION_DENIED".equals(code)
                || "LOCATION_APPROXIMATE_ONLY".equals(code);
    }

    /**
     * Stale when the lease was never written or is more than 30 s old. Example: renewed at 1000,
     * it is still fresh at 1030 and stale at 1031.
     */
    private boolean isStaleOwnerLease(@NonNull TrajectorySessionInfo session, long now) {
        long lastHeartbeatAt = session.getOwnerLeaseUpdatedAt();
        return lastHeartbeatAt <= 0L || now - lastHeartbeatAt > 30L;
    }

    /**
     * INVALID_STATE from appendPoints is treated as permanent, so the batch is dropped instead of
     * retried.
     */
    private boolean isUnrecoverableAppendError(@NonNull Throwable throwable) {
        TrajectorySDK.TrajectoryException exception = TrajectorySDK.mapException(throwable);
        return "INVALID_STATE".equals(exception.getCode());
    }

    /**
     * Route verdict for PerformanceService: FALSE when the trajectory does not exist, TRUE when it
     * is completed, and null while it is still open.
     */
    private static Boolean recordingStateOf(String ownerUserId, String trajectoryId) throws Exception {
        TrajectorySessionInfo session =
                TrajectoryRepository.getTrajectory(ownerUserId, trajectoryId).local();
        if (session == null) return Boolean.FALSE;
        if (session.getRecordStatus() == TrajectoryRecordStatus.COMPLETED) return Boolean.TRUE;
        return null;
    }

    /**
     * Last stored point, read as one row at offset pointCount - 1, or null when there are no
     * points.
     */
    @Nullable
    private TrajectoryPointInfo lastPersistedPoint(@NonNull String ownerUserId, @NonNull String trajectoryId,
                                                   @NonNull TrajectorySessionInfo session) throws Exception {
        if (session.getPointCount() <= 0) return null;
        List<TrajectoryPointInfo> points = TrajectoryRepository.getTrajectoryPoints(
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
        // Capped at 3 per window; resetCounters sets the count back to zero.
        if (abnormalLogCount >= 3) {
            return;
        }
        abnormalLogCount++;
        LogUtil.w(TAG, "[trajFrameStats] abnormal"
                + " stage=" + stage
                + " reason=" + reason.name()
                + " accuracyM=" + (location == null ? "-" : fmt(location.getAccuracy()))
                + " speedMps=" + (location == null ? "-" : fmt(location.getSpeed()))
                + " tsMs=" + (location == null ? -1L : location.getTimestampMs())
                + " detail=" + (detail == null ? "-" : detail));
    }

    // Altitude-gate stats: gate counters plus horizontal/vertical accuracy distribution of the sampled fixes.
    private void logAltitudeGateLine(@NonNull String phase, @Nullable TrajectorySessionInfo session, double windowSec) {
        // accuracySamples and verticalAccuracySamples are read as parallel arrays over the first
        // accuracySampleCount entries, logged as horizontal and vertical accuracy. Copies are
        // sorted so the live buffers keep their order. The >18 and >30 counts do not depend on
        // order.
        int n = accuracySampleCount;
        double[] sample = Arrays.copyOf(accuracySamples, n);
        double[] altAcc = Arrays.copyOf(verticalAccuracySamples, n);
        long vUnknown = 0L;
        for (double v : altAcc) {
            if (!AltitudeSanitizer.hasUsableVerticalAccuracy(v)) vUnknown++;
        }
        // 18 m and 30 m are the two accuracy lines whose share of samples is logged.
        long gtGolden = countGreaterThan(sample, 18.0d);
        long gtLegacy = countGreaterThan(sample, 30.0d);
        Arrays.sort(sample);
        Arrays.sort(altAcc);
        // The mode is taken over the sorted copy, as modeOfSorted requires.
        double[] mode = modeOfSorted(sample);
        LogUtil.i(TAG, "[trajAltGate] phase=" + phase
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
        // Deltas are -1 when either end is unavailable.
        try {
            if (b == null) b = batterySampleForLog();
            long now = SystemClock.elapsedRealtime();
            long sessionSec = firstRecordingAt > 0L ? Math.max(0L, now - firstRecordingAt) / 1000L : -1L;
            long captureSec = currentDisplayDuration();
            int dUah = b[1] != -1 && batteryChargeUahStart != -1 ? b[1] - batteryChargeUahStart : -1;
            int dPct = b[0] != -1 && batteryPercent != -1 ? b[0] - batteryPercent : -1;
            long battWindowSec = batterySampledAt > 0L ? Math.max(0L, now - batterySampledAt) / 1000L : -1L;
            // Charge-counter drain rate, mAh/h (uAh / 1000 / hours). Only meaningful while the counter
            // moved down on battery; NaN when charging-influenced or no elapsed window.
            double mahPerHour = Double.NaN;
            if (dUah != -1 && dUah < 0 && !chargedEver && battWindowSec > 0L) {
                // Drain rate in mAh per hour, computed only for a falling counter with no charging
                // this session. Example: a drop of 150000 µAh over 1800 s gives 150 / 0.5 = 300
                // mAh/h.
                mahPerHour = (-dUah / 1000.0d) / (battWindowSec / 3600.0d);
            }
            // Screen-on plus screen-off time, the base for screenOnPct.
            long screenTotal = lastStepSampleMs + lastBatterySampleMs;
            LogUtil.i(TAG, "[trajBattery] phase=" + phase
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
                    + " persisted=" + persistedCount);
        } catch (Throwable ignored) {
            // Observability only; must never affect the recording/flush path.
        }
    }

    // Frame-stats window, logged at most every 30s unless terminal, followed by the
    // altitude-gate and runtime-health lines.
    private void logObservabilityWindow(@NonNull String phase, boolean terminal) {
        // Writes three lines per window and then starts a new window.
        try {
            long now = SystemClock.elapsedRealtime();
            sampleScreenState(now);
            // windowSec is measured from lastDbWindowMs, which is anchored alongside
            // lastFilterWindowMs.
            if (lastDbWindowMs <= 0L) {
                lastDbWindowMs = now;
            }
            // Unless the call is terminal, the first call only anchors the window. Example: the
            // first periodic tick anchors at t; later ticks return until t + 30 s, when the lines
            // are written and the window restarts.
            if (lastFilterWindowMs <= 0L) {
                lastFilterWindowMs = now;
                if (!terminal) {
                    return;
                }
            }
            if (!terminal && now - lastFilterWindowMs < 30000L) {
                return;
            }
            // Terminal phases log whatever span has passed, even when it is under 30 s.
            double windowSec = Math.max(0L, now - lastDbWindowMs) / 1000.0d;
            TrajectorySessionInfo session = activeSession;
            LogUtil.i(TAG, "[trajFrameStats] phase=" + phase
                    + " trajectoryId=" + (session == null ? "-" : session.getId())
                    + " windowSec=" + fmt(windowSec)
                    + " delivered=" + (windowDeliveredCount)
                    + " in=" + windowInCount
                    + " kept=" + filteredPoints
                    + " duplicate=" + windowRejectCount(TrajectoryFilterResult.RejectionReason.DUPLICATE_SAMPLE)
                    + " accuracy=" + windowRejectCount(TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE)
                    + " clusterGuard=" + clusterRejectCount
                    + " spikeGuard=" + spikeRejectCount
                    + " distanceGate=" + distanceGateCount
                    + " runtimeErr=" + runtimeErrorCount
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
            // Counters are zeroed before the anchors move, so the next window starts clean.
            resetCounters(now);
            lastFilterWindowMs = now;
            lastDbWindowMs = now;
        } catch (Throwable ignored) {
            // Observability only; must never affect the recording/flush path.
        }
    }

    /**
     * sleepMs, elapsed minus uptime, is the time the device spent in deep sleep since boot:
     * elapsed realtime counts sleep and uptime does not.
     */
    private void logRuntimeHealthLine(long now, @NonNull String phase, @Nullable TrajectorySessionInfo session) {
        long uptime = SystemClock.uptimeMillis();
        long[] pauseSplit = pauseSplitForLog(session, currentEpochSeconds());
        int[] b = batterySampleForLog();
        // A charging sample here latches chargedEver for the rest of the session.
        if (b[2] == 1) {
            chargedEver = true;
        }
        long sessionSec = firstRecordingAt > 0L ? Math.max(0L, now - firstRecordingAt) / 1000L : -1L;
        long screenTotal = lastStepSampleMs + lastBatterySampleMs;
        double screenOnPct = screenTotal > 0L ? lastStepSampleMs * 100.0d / screenTotal : Double.NaN;
        double keyguardLockedPct = screenTotal > 0L ? keyguardLockedMs * 100.0d / screenTotal : Double.NaN;
        int dBattPct = b[0] != -1 && batteryPercent != -1 ? b[0] - batteryPercent : -1;
        int dBattUah = b[1] != -1 && batteryChargeUahStart != -1 ? b[1] - batteryChargeUahStart : -1;
        long battWindowSec = batterySampledAt > 0L ? Math.max(0L, now - batterySampledAt) / 1000L : -1L;
        LogUtil.i(TAG, "[trajRuntimeHealth] phase=" + phase
                + " uptimeNow=" + uptime
                + " elapsedNow=" + now
                + " sleepMs=" + (now - uptime)
                + " session=" + (session == null ? "-" : session.getId())
                + " recordStatus=" + (session == null ? -1 : session.getRecordStatus())
                + " acceptPoints=" + (acceptPoints ? 1 : 0)
                + " sessionSec=" + sessionSec
                + " captureSec=" + currentDisplayDuration()
                + " baseDurationSec=" + baseDuration
                + " pauseSegCount=" + pauseSplit[0]
                + " pauseClosedSec=" + pauseSplit[1]
                + " pauseOpenSec=" + pauseSplit[2]
                + " pauseTotalSec=" + pauseSplit[3]
                + " delivered=" + deliveredCount
                + " persisted=" + persistedCount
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
        // 720000 ms gives a mid-session battery line at most every 12 minutes, measured from the
        // lastBatteryLogMs set at recording start.
        if (now - lastBatteryLogMs >= 720000L) {
            lastBatteryLogMs = now;
            logBatterySample("mid", session == null ? null : session.getId(), b);
        }
    }

    /**
     * A null or zero count adds the first matching reason from stepCountAnomalyReason.
     */
    private void logSettlementStepCount(@NonNull String source, @Nullable TrajectorySessionInfo info) {
        if (info == null) {
            return;
        }
        Integer stepCount = info.getStepCount();
        StringBuilder builder = new StringBuilder("[TrajectoryLocationService/steps] settle trajectoryId=")
                .append(info.getId())
                .append(" source=").append(source)
                .append(" stepCount=").append(stepCount);
        if (stepCount == null || stepCount.intValue() == 0) {
            builder.append(" reason=").append(stepCountAnomalyReason(info.getId(), stepCount));
        }
        LogUtil.i(TAG, builder.toString());
    }

    /**
     * Static bridge from the sensor listener to onStepCounterReading.
     */
    public static void dispatchTick(TrajectoryLocationService service, long value) {
        service.onStepCounterReading(value);
    }

    /**
     * Returns {mode, occurrences} of the sorted values rounded to one decimal place; NaN and infinite
     * values are skipped.
     */
    @NonNull
    private static double[] modeOfSorted(@NonNull double[] values) {
        // Runs of equal rounded values give the mode, and a tie keeps the first run, which is the
        // smaller value. Example: 3.01, 3.04 and 4.2 round to 3.0, 3.0 and 4.2, giving {3.0, 2}.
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
            // Rounded to 0.1 m, so near-equal readings fall into one run.
            double rounded = Math.round(value * 10.0) / 10.0;
            if (runCount > 0L && Double.compare(rounded, runValue) == 0) {
                runCount++;
            } else {
                runValue = rounded;
                runCount = 1L;
            }
            if (runCount > modeCount) {
                mode = runValue;
                modeCount = runCount;
            }
        }
        return new double[]{mode, modeCount};
    }

    /**
     * Missing ownership defaults to "2"; only "1" and "2" are accepted.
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

    private String normalizeOptionalText(String value) {
        // Null becomes empty; other text is trimmed.
        return value == null ? "" : value.trim();
    }

    /**
     * Pauses the active recording. Guard-held and buffered points are stored first, and location
     * is started again. Fixes then still arrive, but handleLocation drops them because
     * acceptPoints is false. If location cannot start, the session is settled through
     * failLocationStart.
     */
    private void pauseRecording(@NonNull String userId, @NonNull String trajectoryId, @Nullable String commandId)
            throws Exception {
        setOwnedSession(userId, requireTargetActive(userId, trajectoryId));
        suspendAcceptance();
        acceptPoints = false;
        haltPointIntake();
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        TrajectorySessionInfo current = activeSession;
        if (!startTrajectoryLocation()) {
            failLocationStart(commandId, current);
            return;
        }
        if (current.getRecordStatus() == TrajectoryRecordStatus.PAUSED) {
            // Already paused: only re-derive the base duration and republish the paused state.
            clearDurationAnchor();
            // This path recomputes the duration from the start time and stored pauses, since the
            // running clock has just been cleared.
            baseDuration = recoverBaseDuration(current, currentEpochSeconds());
            anchorNanos = 0L;
            LogUtil.i(TAG, "[trajLifecycle] pause idempotent (already PAUSED) trajectoryId="
                    + current.getId() + " baseDurationSec=" + baseDuration
                    + " anchorNanos=zeroed acceptPoints=0 pointCount=" + current.getPointCount());
            logObservabilityWindow("pauseIdempotent", true);
            updateNotification(current);
            TrajectorySDK.publishFlush(current.getId());
            publishStateAndComplete(commandId, "trajectory.paused", current);
            return;
        }
        // Only a recording trajectory can pause; other states throw INVALID_STATE.
        if (current.getRecordStatus() != TrajectoryRecordStatus.RECORDING) {
            throw new TrajectorySDK.TrajectoryException("INVALID_STATE", "Only a recording trajectory can be paused");
        }
        // The banked duration is the larger of the running clock and the value rebuilt from stored
        // pauses.
        long duration = Math.max(currentDisplayDuration(), recoverBaseDuration(current, currentEpochSeconds()));
        long pauseAt = businessNow(current);
        // Freezes the clock and stops the tick before the repository call.
        captureDurationAnchor();
        int statusBefore = current.getRecordStatus();
        TrajectorySessionInfo paused = TrajectoryRepository.pauseTrajectory(userId, trajectoryId, pauseAt, duration)
                .local();
        activeSession = paused;
        baseDuration = paused.getDuration();
        // Zeroing the anchor here means that, while paused, baseDuration alone carries the
        // elapsed time.
        anchorNanos = 0L;
        pausedAt = pauseAt;
        LogUtil.i(TAG, "[trajLifecycle] pause ok trajectoryId=" + paused.getId()
                + " statusBefore=" + statusBefore + " statusAfter=" + paused.getRecordStatus()
                + " pauseAtEpochSec=" + pauseAt + " durationSec=" + duration
                + " baseDurationSec=" + baseDuration + " anchorNanos=zeroed acceptPoints=0 pointCount="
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
        // Pauses that began before the start count from startedAt; an open pause counts up to now.
        // Example: start 1000, now 1500, pauses 900 to 1100 and open from 1400 give {2, 100, 100,
        // 200}.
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
                long effectivePauseStart = Math.max(pause.getStartTime(), info.getStartedAt());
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
        // Nearest rank: index ceil(fraction * n) - 1, clamped to the array. Example: n = 10 gives
        // the 5th value for 0.5 and the 9th for 0.9.
        if (sorted.length == 0) {
            return Double.NaN;
        }
        int index = (int) Math.ceil(fraction * sorted.length) - 1;
        return sorted[Math.max(0, Math.min(sorted.length - 1, index))];
    }

    /**
     * Final filter and buffering for a fix the guards emitted. A new segment first flushes older
     * points and opens the segment in storage with the bridge distance. A pinned result stores the
     * anchor's coordinates with the previous point's altitude. The point is then buffered, becomes
     * lastAcceptedLocation and is flushed at once.
     */
    private void persistConfirmedLocation(@NonNull TrajectoryLocation location) throws Exception {
        TrajectoryFilterResult filterResult = filterPipeline.evaluateConfirmed(lastAcceptedLocation, location);
        if (!filterResult.isAccepted()) {
            windowRejectedCount++;
            countRejection(filterResult.getRejectionReason());
            logAbnormalRejectionDetail("distanceGate", filterResult.getRejectionReason(),
                    filterResult.getDiagnostics(), location);
            publishRejection(filterResult);
            return;
        }
        if (filterResult.getDiagnostics() != null) {
            LogUtil.w(TAG, "filter recovery accepted: newSegment="
                    + filterResult.isNewSegment() + ", " + filterResult.getDiagnostics());
        }
        if (filterResult.isNewSegment()) {
            // Measured before flushing, from the last point of the old segment.
            long bridgeDistanceCm = calculateBridgeDistanceCm(lastAcceptedLocation, location);
            flushPendingOrThrow();
            // The returned session carries the new segment index, which toPoint reads below.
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
        if (filterResult.isPinned() && anchor != null) {
            latitude = anchor.getLatitude();
            longitude = anchor.getLongitude();
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        double altitude;
        if (filterResult.isPinned() && anchor != null) {
            // Pinned points reuse the previous altitude, or NaN when there is no previous point.
            altitude = lastAcceptedLocation == null ? Double.NaN : lastAcceptedLocation.getAltitude();
        } else {
            // The last argument is true when there is no previous point.
            altitude = altitudeSanitizer.sanitize(location.getAltitude(), location.getVerticalAccuracy(),
                    location.getAccuracy(), lastAcceptedLocation == null);
            recordAltitudeSample(location.getAltitude(), location.getVerticalAccuracy(),
                    location.getAccuracy(), altitude);
        }
        TrajectoryLocation accepted = new TrajectoryLocation(latitude, longitude, altitude, location.getAccuracy(),
                location.getVerticalAccuracy(), location.getSpeed(), location.getBearing(),
                location.getTimestamp(), location.getTimestampMs(), location.getElapsedRealtimeNanos(),
                location.getLocationType(), location.getCoordinateType());
        // Flushes before the buffer passes 300 points, the most a restored journal may hold.
        if (pendingPoints.size() >= 300) {
            flushPendingOrThrow();
        }
        pendingPoints.add(toPoint(accepted));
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
        lastAcceptedLocation = accepted;
        flushPendingOrThrow();
    }

    /**
     * Settles the active trajectory before the signed-in user changes. With no active trajectory,
     * every runtime resource is released and the service stops. Otherwise guard-held and buffered
     * points are stored, scheduled work and location stop, and settlement goes through
     * finishSettlement.
     */
    private void prepareForAuthChange(@NonNull String userId, @Nullable String commandId) throws Exception {
        TrajectorySessionInfo active = TrajectoryRepository.getActiveTrajectory(userId).local();
        LogUtil.i(TAG, "[trajLifecycle] authChange enter hasActive=" + (active == null ? 0 : 1)
                + " trajectoryId=" + (active == null ? "-" : active.getId())
                + " recordStatus=" + (active == null ? -1 : active.getRecordStatus())
                + " pendingPoints=" + pendingPoints.size());
        if (active == null) {
            // Nothing to settle: tear everything down and stop the service.
            acceptPoints = false;
            clearSession();
            cancelScheduledWork();
            haltPointIntake();
            releaseRecordingResources();
            resetFilterState();
            clearPendingPoints();
            clearFlushHaltMarker();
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
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        TrajectorySessionInfo current = activeSession;
        restorePersistedConfigs(current);
        cancelScheduledWork();
        releaseRecordingResources();
        locationHelper.stopTrajectoryLocation();
        captureDurationAnchor();
        logObservabilityWindow("authChange", true);
        long nowMillis = System.currentTimeMillis();
        TrajectoryKeepAliveStopDiagnostics diagnostics = buildKeepAliveStopDiagnostics(userId, current.getId(),
                current.getPointCount(), latestRawLocation, nowMillis);
        // The three numeric thresholds come from horizontalAccuracyThresholdMeters,
        // avgSpeedWindowSize and stopStaticAnchorCount, which start at 50.0, 30 and 3.
        TrajectoryStopResult result = TrajectorySettlementEngine.settle(userId, current.getId(), businessNow(current),
                horizontalAccuracyThresholdMeters, avgSpeedWindowSize, stopStaticAnchorCount)
                .withKeepAliveStopDiagnostics(diagnostics);
        finishSettlement(userId, current.getId(), commandId, result);
    }

    /**
     * Single entry for posted commands, on the worker thread. It refuses work once destroyed,
     * checks the signed-in user, may restore a halted owner from storage, and applies the halt and
     * stale-settlement gates before running the action. Failures go through the ordered catch
     * below.
     */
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
        LogUtil.i(TAG, "[trajLifecycle] cmd action=" + action + " commandId=" + commandId
                + " trajectoryId=" + trajectoryId + " destroyed=" + (destroyed ? 1 : 0)
                + " hasSession=" + (activeSession != null ? 1 : 0)
                + " recordStatus=" + (activeSession == null ? -1 : activeSession.getRecordStatus())
                + " acceptPoints=" + (acceptPoints ? 1 : 0)
                + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                + " pendingPoints=" + pendingPoints.size()
                + " locationRunning="
                + (locationHelper != null && locationHelper.isTrajectoryLocationRunning() ? 1 : 0));
        if (destroyed) {
            TrajectorySDK.completeCommand(commandId, null,
                    new TrajectorySDK.TrajectoryException("INVALID_STATE", "Trajectory service is shutting down"));
            return;
        }
        try {
            // Fails with AUTH_LOST or UNAUTHORIZED before any state changes.
            String normalizedUserId = requireCurrentUser(userId);
            // A cold service with a stored journal or halt marker for the active trajectory
            // re-enters the halted state before the gates below are checked.
            restorePersistentHaltedOwnerForCommand(normalizedUserId);
            boolean settlementAction = ACTION_STOP.equals(action)
                    || ACTION_AUTH_WILL_CHANGE.equals(action);
            boolean recoveryAction = ACTION_RECOVER_ACTIVE_RECORDING.equals(action);
            if (dbFlushHalted && !settlementAction) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Trajectory is halted until pending points are flushed; only stop or auth change is allowed");
            }
            if (staleSettlementSession != null && !settlementAction && !recoveryAction) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Stale trajectory settlement is pending; only stop or auth change is allowed");
            }
            LogUtil.i(TAG, "command=" + action + " trajectoryId=" + trajectoryId
                    + " commandId=" + commandId + " markCallerLocationFallback=" + markCallerLocationFallback);
            switch (action == null ? "" : action) {
                case ACTION_START:
                    // For start, the slots named seedAccuracy, seedLatitude and seedLongitude
                    // carry the max accuracy, minimum distance and segment gap extras.
                    applyFilterConfig(seedAccuracy, seedLatitude, seedLongitude);
                    // The slots named name, carNumber, keeperName, driverName and plateColor carry
                    // the route id, name, city name, type and body weight. totalDistance,
                    // pointCount and durationSeconds carry the retention distance, duration and
                    // point count here and in stop and eligibility.
                    startRecording(normalizedUserId, name, normalizeDataOwnership(dataOwnership), carNumber, keeperName,
                            driverName, plateColor, totalDistance, pointCount, durationSeconds, commandId);
                    break;
                case ACTION_PAUSE:
                    pauseRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case ACTION_RESUME:
                    resumeRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case ACTION_RECOVER_ACTIVE_RECORDING:
                    recoverActiveRecording(normalizedUserId, requireTrajectoryId(trajectoryId), commandId);
                    break;
                case ACTION_STOP:
                    // carNumber and driverName carry the name and type given at stop.
                    stopRecording(normalizedUserId, requireTrajectoryId(trajectoryId), carNumber, driverName,
                            totalDistance, pointCount, durationSeconds, commandId);
                    break;
                case ACTION_CHECK_SAVE_ELIGIBILITY:
                    checkRecordingSaveEligibility(normalizedUserId, requireTrajectoryId(trajectoryId), totalDistance, pointCount,
                            durationSeconds, commandId);
                    break;
                case ACTION_AUTH_WILL_CHANGE:
                    prepareForAuthChange(normalizedUserId, commandId);
                    break;
                case ACTION_CREATE_MARK_POINT:
                    // markName, markNote, markApiId, markExtraInfo and markProperties carry the
                    // text, media path, media duration, category and category ancestors.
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
            LogUtil.w(TAG, "[trajLifecycle] cmd failed action=" + action
                    + " commandId=" + commandId
                    + " trajectoryId=" + eventTrajectoryId
                    + " code=" + exception.getCode() + " pendingPoints=" + pendingPoints.size()
                    + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                    + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                    + " msg=" + exception.getMessage());
            // The order of these checks matters. A DB error that leaves buffered points halts the
            // service before the halted, stale-settlement and auth-loss paths are tried. Only the
            // stale path clears that stale state. Only the final fallback calls restoreActiveSession.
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
            // Any other failure re-reads the stored active session and restarts location and ticks
            // as its state needs, so a failed command does not leave a recording stopped.
            restoreActiveSession();
            completeError(commandId, eventTrajectoryId, exception);
        }
    }

    /**
     * Skips the event when there is no id.
     */
    private void publishFlushIfPresent(@Nullable String trajectoryId) {
        if (!TextUtils.isEmpty(trajectoryId)) {
            TrajectorySDK.publishFlush(trajectoryId);
        }
    }

    /**
     * Publishes only for the interrupted status; other statuses produce no state event here.
     */
    private void publishInterruptedIfNeeded(@NonNull TrajectorySessionInfo info) {
        if (info.getRecordStatus() == TrajectoryRecordStatus.INTERRUPTED) {
            TrajectorySDK.publishState("trajectory.interrupted", info);
        }
    }

    private void publishRejection(@NonNull TrajectoryFilterResult filterResult) {
        publishRejection(filterResult.getRejectionReason(), filterResult.getDiagnostics());
    }

    /**
     * Logs the result, publishes the state event and completes the command with the session.
     */
    private void publishStateAndComplete(@Nullable String commandId, @NonNull String event,
            @NonNull TrajectorySessionInfo info) {
        LogUtil.i(TAG, "command ok: event=" + event + " trajectoryId=" + info.getId()
                + " recordStatus=" + info.getRecordStatus());
        TrajectorySDK.publishState(event, info);
        TrajectorySDK.completeCommand(commandId, info, null);
    }

    /**
     * Explicit recovery. If a stale settlement waits for the same trajectory, its window is
     * cancelled and the runtime is cleared so recovery can take the session over; a different id
     * fails. Recovery then runs with stale leases allowed.
     */
    private void recoverActiveRecording(@NonNull String userId, @NonNull String trajectoryId,
                                        @Nullable String commandId) {
        if (staleSettlementSession != null) {
            if (!trajectoryId.equals(staleSettlementSession.getId())) {
                LogUtil.w(TAG, "[trajLease] claim mismatch expectedTrajectoryId=" + trajectoryId
                        + " staleSettlementId=" + staleSettlementSession.getId());
                completeError(commandId, trajectoryId, new TrajectorySDK.TrajectoryException(
                        "INVALID_STATE", "Stale settlement does not match the requested recovery session"));
                return;
            }
            LogUtil.i(TAG, "[trajLease] claim takeover trajectoryId=" + trajectoryId
                    + " fromStaleSettlement=1 claimWindowMs=15000"
                    + " nowEpochSec=" + currentEpochSeconds());
            clearStaleSettlement();
            resetFilterState();
            acceptPoints = false;
            distanceTrackingOn = false;
            lastAcceptedLocation = null;
            resetRuntime();
            anchorNanos = 0L;
            if (handler != null) handler.removeCallbacks(claimTimeoutTask);
            locationHelper.stopTrajectoryLocation();
            ownerUserId = null;
            activeSession = null;
        }
        recoverRecording(userId, trajectoryId, commandId, true);
    }

    /**
     * Active seconds rebuilt from storage: time since start minus the part of each pause after the
     * start, with open pauses running to now. The stored duration is a floor. Example: start 1000,
     * now 1600, pauses 1100 to 1200 and open from 1500 give 600 - 200 = 400, or the stored
     * duration if that is larger.
     */
    private long recoverBaseDuration(@NonNull TrajectorySessionInfo session, long nowEpochSec) throws Exception {
        long total = Math.max(0L, nowEpochSec - session.getStartedAt());
        List<TrajectoryPauseSegmentInfo> pauses =
                TrajectoryRepository.getTrajectoryPauses(session.getUserId(), session.getId()).local();
        long paused = 0L;
        for (TrajectoryPauseSegmentInfo pause : pauses == null ? Collections.<TrajectoryPauseSegmentInfo>emptyList() : pauses) {
            long pauseStart = Math.max(pause.getStartTime(), session.getStartedAt());
            long pauseEnd = pause.getEndTime() == null ? nowEpochSec : pause.getEndTime();
            if (pauseEnd > pauseStart) {
                long pauseDuration = pauseEnd - pauseStart;
                // Saturates at Long.MAX_VALUE instead of overflowing.
                paused = Long.MAX_VALUE - paused < pauseDuration
                        ? Long.MAX_VALUE
                        : paused + pauseDuration;
            }
        }
        return Math.max(session.getDuration(), Math.max(0L, total - paused));
    }

    /**
     * Called for each accepted candidate. Outside the degraded state it just clears the streak.
     * Leaving the degraded state resets the filters, guards and altitude state, while
     * lastAcceptedLocation stays for gap bridging.
     */
    private void recoverFromLocationProviderDegradation(@NonNull TrajectoryLocation accepted) {
        if (!degraded) {
            degradedSampleCount = 0;
            return;
        }
        degraded = false;
        degradedSampleCount = 0;
        LogUtil.w(TAG, "location provider recovered: accuracy=" + accepted.getAccuracy()
                + ", reset kinematic anchors (previousAcceptedPoint kept for gap bridging)");
        filterPipeline.reset();
        resetRuntime();
        altitudeSanitizer.reset();
    }

    /**
     * Rebuilds the runtime for the user's stored active trajectory after a sticky restart, a
     * deferred-location check or an explicit recovery. With none active, the service stops. The
     * same session with location running returns early, and a journal or halt marker restores the
     * halt. A stale lease without permission to take over arms the stale settlement; paused and
     * recording sessions restart location.
     */
    private void recoverRecording(@Nullable String expectedUserId,
                                  @Nullable String expectedTrajectoryId,
                                  @Nullable String commandId,
                                  boolean allowStaleOwnerLease) {
        if (destroyed) {
            TrajectorySDK.completeCommand(commandId, null, new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE", "Trajectory service is shutting down"));
            return;
        }
        LogUtil.i(TAG, "recoverRecording enter: expectedTrajectoryId=" + expectedTrajectoryId
                + ", allowStaleOwnerLease=" + allowStaleOwnerLease
                + ", stickyRestart=" + (expectedUserId == null && commandId == null));
        try {
            String currentUserId = requireCurrentUser(expectedUserId);
            TrajectorySessionInfo session = TrajectoryRepository.getActiveTrajectory(currentUserId).local();
            if (session == null) {
                LogUtil.i(TAG, "recoverRecording: no active trajectory, stop self");
                LogUtil.i(TAG, "[trajLease] recover branch=noActive expectedTrajectoryId=" + expectedTrajectoryId
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0));
                resetRuntime();
                clearPendingPoints();
                clearFlushHaltMarker();
                resetFilterState();
                TrajectorySDK.completeCommand(commandId, null, null);
                stopForeground(true);
                stopSelf();
                return;
            }
            LogUtil.i(TAG, "recoverRecording: active=" + session.getId()
                    + ", recordStatus=" + session.getRecordStatus()
                    + ", ownerLeaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                    + ", now=" + currentEpochSeconds());
            if (!TextUtils.isEmpty(expectedTrajectoryId)
                    && !expectedTrajectoryId.equals(session.getId())) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Active trajectory does not match the requested recovery session");
            }
            // Same session with location still running: only ownership and the notification are
            // refreshed.
            if (activeSession != null && session.getId().equals(activeSession.getId()) && locationHelper.isTrajectoryLocationRunning()) {
                LogUtil.i(TAG, "[trajLease] recover branch=earlyReturnSameSession trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " locationRunning=1 acceptPoints=" + (acceptPoints ? 1 : 0)
                        + " locationStarted=0");
                setOwnedSession(currentUserId, session);
                updateNotification(session);
                TrajectorySDK.completeCommand(commandId, session, null);
                return;
            }

            setOwnedSession(currentUserId, session);
            restorePersistedConfigs(session);
            boolean hasPendingJournal = restorePendingJournal(currentUserId, session.getId());
            // Checked even when a journal was found, so a mismatched marker is removed.
            boolean hasHaltMarker = restoreDbFlushHaltMarker(currentUserId, session.getId());
            if (hasPendingJournal || hasHaltMarker) {
                LogUtil.w(TAG, "[trajLease] recover branch=halted trajectoryId=" + session.getId()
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
                    // A replay is posted 3 s later only when points were restored. A marker alone
                    // keeps the halt until stop or auth change.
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
            long leaseAge = session.getOwnerLeaseUpdatedAt() <= 0L ? -1L : now - session.getOwnerLeaseUpdatedAt();
            boolean stale = isStaleOwnerLease(session, now);
            LogUtil.i(TAG, "[trajLease] staleCheck trajectoryId=" + session.getId()
                    + " leaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                    + " nowEpochSec=" + now
                    + " ageSec=" + leaseAge
                    + " thresholdSec=" + 30L
                    + " stale=" + (stale ? 1 : 0)
                    + " allowStale=" + (allowStaleOwnerLease ? 1 : 0));
            // Sticky restarts and deferred checks pass false, so a lease left untouched for over
            // 30 s is settled rather than resumed; explicit recovery passes true.
            if (!allowStaleOwnerLease && isStaleOwnerLease(session, currentEpochSeconds())) {
                settleRecoveredStale(session);
                return;
            }
            suspendAcceptance();
            // The duration is rebuilt from stored pauses before either branch.
            baseDuration = recoverBaseDuration(session, currentEpochSeconds());
            // record status 1: paused
            if (session.getRecordStatus() == TrajectoryRecordStatus.PAUSED) {
                acceptPoints = false;
                anchorNanos = 0L;
                // Location runs while paused, but acceptPoints stays false.
                if (!startTrajectoryLocation()) {
                    String blockerCode = recoverableLocationBlockerCode();
                    if (blockerCode != null) {
                        LogUtil.w(TAG, "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                                + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                                + " baseDurationSec=" + baseDuration
                                + " locationStarted=0 acceptPoints=0 deferred=1 blocker=" + blockerCode);
                        deferRecoveryForRecoverableLocation(commandId, session, blockerCode);
                        return;
                    }
                    LogUtil.w(TAG, "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                            + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                            + " baseDurationSec=" + baseDuration
                            + " locationStarted=0 acceptPoints=0 deferred=0");
                    failLocationStart(commandId, session);
                    return;
                }
                LogUtil.i(TAG, "[trajLease] recover branch=PAUSED trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " baseDurationSec=" + baseDuration
                        + " locationStarted=1 acceptPoints=0");
                updateNotification(session);
                publishStateAndComplete(commandId, "trajectory.paused", session);
                return;
            }
            // record status 0: recording
            if (session.getRecordStatus() != TrajectoryRecordStatus.RECORDING) {
                throw new TrajectorySDK.TrajectoryException("INVALID_STATE",
                        "Only a recording or paused trajectory can be recovered");
            }
            // Reseeds the filters from the last stored point of the current segment.
            restorePreviousPoint(session);
            distanceTrackingOn = true;
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            // Points stay refused until startTrajectoryLocation confirms location is running.
            acceptPoints = false;
            if (!startTrajectoryLocation()) {
                String blockerCode = recoverableLocationBlockerCode();
                if (blockerCode != null) {
                    LogUtil.w(TAG, "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                            + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                            + " baseDurationSec=" + baseDuration
                            + " locationStarted=0 acceptPoints=0 deferred=1 blocker=" + blockerCode);
                    deferRecoveryForRecoverableLocation(commandId, session, blockerCode);
                    // Even when deferred, the ticks, lease renewal and the 5 s location checks
                    // start, so recording resumes once the blocker clears.
                    onRecordingActivated();
                    return;
                }
                LogUtil.w(TAG, "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                        + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                        + " baseDurationSec=" + baseDuration
                        + " locationStarted=0 acceptPoints=0 deferred=0");
                failLocationStart(commandId, session);
                return;
            }
            acceptPoints = true;
            LogUtil.i(TAG, "[trajLease] recover branch=RECORDING trajectoryId=" + session.getId()
                    + " allowStale=" + (allowStaleOwnerLease ? 1 : 0)
                    + " baseDurationSec=" + baseDuration
                    + " segmentIndex=" + session.getCurrentSegmentIndex()
                    + " pointCount=" + session.getPointCount()
                    + " locationStarted=1 acceptPoints=1");
            markRecordingStarted(true);
            updateNotification(session);
            publishStateAndComplete(commandId, "trajectory.resumed", session);
            onRecordingActivated();
        } catch (Throwable throwable) {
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
     * Returns the code of a blocker the user can clear, or null when location is on and fine
     * permission is granted.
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

    /**
     * Returns the signed-in user. With no user the code is UNAUTHORIZED when nothing was expected,
     * else AUTH_LOST. A user different from the expected one or from ownerUserId also gives
     * AUTH_LOST.
     */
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

    /**
     * The trajectory must be this user's active one: NOT_FOUND when there is no active trajectory,
     * INVALID_STATE for a different id.
     */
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
     * True only for a marker with the current version, user and trajectory; any other or
     * unreadable marker is removed.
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
     * All or nothing. A journal for another version, user or trajectory, an empty one, one with
     * more than 300 points, or one with any invalid point is deleted and nothing is restored.
     * Example: 301 entries, or a single latitude of 91, clears it.
     */
    private boolean restorePendingJournal(@NonNull String currentUserId,
                                          @NonNull String trajectoryId) {
        String json = getSharedPreferences(PENDING_PREFS, MODE_PRIVATE)
                .getString(PENDING_POINTS_KEY, null);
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
                // A null altitude, written for a non-finite one, comes back as NaN.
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
            // Restored points replace the buffer in their stored order.
            pendingPoints.clear();
            pendingPoints.addAll(restored);
            return true;
        } catch (Throwable throwable) {
            clearPendingPoints();
            return false;
        }
    }

    /**
     * Reloads the filter and retention settings stored in the session, so a restart filters with
     * the values the recording began with. Missing keys use their defaults, unreadable JSON falls
     * back to the default config or retention values, and filter state is reset at the end.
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
        resetFilterState();
    }

    /**
     * Sends at most one LOCATION_POINT_REJECTED event every 10 s from this path.
     */
    private void publishThrottledPointError(@NonNull String code) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPointErrorAt < 10_000L) return;
        lastPointErrorAt = now;
        TrajectorySDK.publishError(eventTrajectoryId(null),
                new TrajectorySDK.TrajectoryException("LOCATION_POINT_REJECTED", code));
    }

    /**
     * For a cold service only. When the user's active trajectory has a stored journal or halt
     * marker, the service takes ownership in the halted state before processCommand's gates run.
     */
    private void restorePersistentHaltedOwnerForCommand(@NonNull String userId) throws Exception {
        if (activeSession != null) {
            return;
        }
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
        if (!hasJournal && !hasFlushHaltMarker) {
            return;
        }
        setOwnedSession(userId, persistedActive);
        restorePersistedConfigs(persistedActive);
        acceptPoints = false;
        dbFlushHalted = true;
        baseDuration = persistedActive.getDuration();
        anchorNanos = 0L;
        locationHelper.stopTrajectoryLocation();
        persistDbFlushHaltMarker();
        suspendAcceptance();
        if (hasJournal) {
            // Replayed at once, so when the repository accepts the points now, the halt is lifted
            // before processCommand checks dbFlushHalted.
            replayPendingJournal();
        }
        updateNotification(persistedActive);
    }

    /**
     * Reseeds lastAcceptedLocation from the last stored point so filtering and distance continue
     * from it, but only when that point is in the current segment; otherwise the first new fix
     * starts fresh.
     */
    private void restorePreviousPoint(@NonNull TrajectorySessionInfo session) throws Exception {
        lastAcceptedLocation = null;
        if (session.getPointCount() <= 0) {
            return;
        }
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
        if (point.getSegmentIndex() != session.getCurrentSegmentIndex()) {
            return;
        }
        // Stored points carry no elapsed-realtime stamp, so 0 is passed for it.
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

    /**
     * Rebuilds just enough runtime for an eligibility check on a cold service. A paused session
     * restarts location with points refused. A recording one reseeds the filters, restarts
     * location, accepts points and starts the ticks. Any other state, or a failed location start,
     * throws.
     */
    private void restoreRuntimeForEligibilityCheck(@NonNull String userId,
                                                   @NonNull TrajectorySessionInfo session) throws Exception {
        setOwnedSession(userId, session);
        restorePersistedConfigs(session);
        acceptPoints = false;
        baseDuration = recoverBaseDuration(session, currentEpochSeconds());
        // 1 = paused
        if (session.getRecordStatus() == TrajectoryRecordStatus.PAUSED) {
            lastAcceptedLocation = null;
            anchorNanos = 0L;
            if (!startTrajectoryLocation()) {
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
        if (session.getRecordStatus() == TrajectoryRecordStatus.RECORDING) {
            restorePreviousPoint(session);
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            if (!startTrajectoryLocation()) {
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
        throw new TrajectorySDK.TrajectoryException(
                "INVALID_STATE",
                "Only a recording or paused trajectory can check save eligibility"
        );
    }

    /**
     * Resumes a paused recording, or re-arms one that is already recording. The paused path starts
     * location before the repository resume and clears lastAcceptedLocation, so filtering starts
     * fresh after the pause. If the repository resume fails, points are turned off again before
     * the exception is rethrown.
     */
    private void resumeRecording(@NonNull String userId,
                                 @NonNull String trajectoryId,
                                 @Nullable String commandId) throws Exception {
        TrajectorySessionInfo target = requireTargetActive(userId, trajectoryId);
        setOwnedSession(userId, target);
        suspendAcceptance();
        // Already recording: the filters are reseeded from the stored tail and the ticks restart
        // without a repository call.
        if (target.getRecordStatus() == TrajectoryRecordStatus.RECORDING) {
            restorePreviousPoint(target);
            resetFilterState();
            baseDuration = recoverBaseDuration(target, currentEpochSeconds());
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            acceptPoints = false;
            if (!startTrajectoryLocation()) {
                failLocationStart(commandId, target);
                return;
            }
            acceptPoints = true;
            LogUtil.i(TAG, "[trajLifecycle] resume idempotent (already RECORDING)"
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
        if (target.getRecordStatus() != TrajectoryRecordStatus.PAUSED) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Only a paused trajectory can be resumed"
            );
        }
        acceptPoints = false;
        baseDuration = recoverBaseDuration(target, currentEpochSeconds());
        anchorNanos = 0L;
        // A failed location start here leaves the session paused and only fails the command;
        // unlike the recording branch, nothing is settled.
        if (!startTrajectoryLocation()) {
            updateNotification(target);
            completeError(commandId, target.getId(), new TrajectorySDK.TrajectoryException(
                    "LOCATION_START_FAILED",
                    "Unable to start continuous trajectory location"
            ));
            return;
        }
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
            lastAcceptedLocation = null;
            latestRawLocation = null;
            resetFilterState();
            baseDuration = resumed.getDuration();
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            acceptPoints = true;
            LogUtil.i(TAG, "[trajLifecycle] resume ok trajectoryId=" + resumed.getId()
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
            acceptPoints = false;
            // processCommand's catch then restores the stored session.
            throw e;
        }
    }

    /**
     * Keeps at most 256 samples per window; later fixes are not sampled until resetCounters or
     * clearSampleBuffer runs.
     */
    private void sampleAccuracyForLog(@NonNull TrajectoryLocation point) {
        if (accuracySampleCount >= 256) {
            return;
        }
        accuracySamples[accuracySampleCount] = point.getAccuracy();
        verticalAccuracySamples[accuracySampleCount] = point.getVerticalAccuracy();
        accuracySampleCount++;
    }

    /**
     * Takes ownership of a session: sets the owner, the snapshot and the distance flag, and tells
     * the trace runtime when the session is active.
     */
    private void setOwnedSession(@NonNull String userId, @NonNull TrajectorySessionInfo session) {
        PerformanceService.routeRecordingStarted(session.getId(), false);
        ownerUserId = userId;
        activeSession = session;
        distanceTrackingOn = session.getRecordStatus() == TrajectoryRecordStatus.RECORDING;
        if (TrajectoryRecordStatus.isActive(session.getRecordStatus())
                && session.getId() != null && !session.getId().isEmpty()) {
            LocationTraceRuntime.get(getApplicationContext())
                    .onTrajectoryRecordingStarted(session.getId());
        }
    }

    /**
     * Arms the stale settlement window instead of resuming. The session stays owned, the heartbeat
     * runs, and attemptStaleSettlement fires after 15 s unless a recovery claims the session
     * first.
     */
    private void settleRecoveredStale(@NonNull TrajectorySessionInfo session) {
        LogUtil.w(TAG, "stale owner lease, arm settlement claim window:"
                + " trajectoryId=" + session.getId()
                + ", leaseUpdatedAt=" + session.getOwnerLeaseUpdatedAt()
                + ", windowMs=" + 15000L
                + ", nowEpochSec=" + currentEpochSeconds()
                + ", ageSec=" + (session.getOwnerLeaseUpdatedAt() <= 0L ? -1L
                : (currentEpochSeconds() - session.getOwnerLeaseUpdatedAt()))
                + ", thresholdSec=" + 30L
                + ", recordStatus=" + session.getRecordStatus());
        resetFilterState();
        staleSettlementSession = session;
        armStaleSettlementWindow();
    }

    /**
     * Starts a new recording. It fails with ALREADY_RECORDING when the user has an active
     * trajectory. Otherwise it clears leftovers, creates the session with the current filter and
     * retention JSON, starts location, and only then accepts points.
     */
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
        TrajectorySessionInfo active = TrajectoryRepository.getActiveTrajectory(userId).local();
        if (active != null) {
            throw new TrajectorySDK.TrajectoryException(
                    "ALREADY_RECORDING",
                    "An active trajectory already exists: " + active.getId()
            );
        }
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

        // The row returned may not be the candidate; the route flag below is true only when it is.
        TrajectorySessionInfo session = TrajectoryRepository.createOrGetActiveTrajectory(candidate).local();
        setOwnedSession(userId, session);
        suspendAcceptance();
        restorePreviousPoint(session);
        baseDuration = recoverBaseDuration(session, currentEpochSeconds());
        anchorNanos = SystemClock.elapsedRealtimeNanos();
        distanceTrackingOn = true;
        // Points stay refused until location has started.
        acceptPoints = false;
        if (!startTrajectoryLocation()) {
            failLocationStart(commandId, session);
            return;
        }
        acceptPoints = true;
        // Zeroed so markRecordingStarted anchors sessionSec at this recording.
        firstRecordingAt = 0L;
        pauseStartEpochSec = -1L;
        markRecordingStarted(false);
        LogUtil.i(TAG, "[trajLifecycle] start ok trajectoryId=" + session.getId()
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
        LogUtil.i(TAG, "[trajDevice]"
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
        // Checks run in order and the first match wins: replay, activity permission on Android 10
        // and later, a missing sensor, another trajectory owning the step state, no registration,
        // no reading, and finally a real zero.
        boolean owner = trajectoryId.equals(stepStateTrajectoryId);
        if (owner && stepDisabledByReplay) return "replay_disabled";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED) return "activity_recognition_not_granted";
        if (!hasStepSensor()) return "no_step_counter_sensor(or_blocked_by_privacy_asm)";
        if (!owner) return "sensor_not_running_in_this_process(last_persisted_value)";
        if (!stepSensorRegistered) return "sensor_never_registered";
        if (latest == null) return "no_sensor_reading(registered_but_first_reading_not_delivered; short_or_idle_recording_or_batch_latency)";
        return "sensor_reported_zero(no_step_increments_since_baseline)";
    }

    /**
     * Stops a trajectory and settles it. The paths are the discarded-result tombstone, an already
     * completed trajectory returned as saved, an interrupted trajectory settled at its end time,
     * and the active trajectory settled after all held and buffered points are stored. Each
     * successful path clears runtime state and stops the service.
     */
    private void stopRecording(@NonNull String userId,
                               @NonNull String trajectoryId,
                               @Nullable String name,
                               @Nullable String type,
                               double minRecordingDistanceMeters,
                               int minRecordingDurationSeconds,
                               int minRecordingPointCount,
                               @Nullable String commandId) throws Exception {
        LogUtil.i(TAG, "[trajLifecycle] stop enter trajectoryId=" + trajectoryId
                + " hasSession=" + (activeSession != null ? 1 : 0)
                + " recordStatus=" + (activeSession == null ? -1 : activeSession.getRecordStatus())
                + " pendingPoints=" + pendingPoints.size()
                + " dbFlushHalted=" + (dbFlushHalted ? 1 : 0)
                + " staleSettlement=" + (staleSettlementSession != null ? 1 : 0)
                + " minKeepDistanceM=" + fmt(minRecordingDistanceMeters)
                + " minKeepDurationSec=" + minRecordingDurationSeconds
                + " minKeepPoints=" + minRecordingPointCount);
        // A blank name or type becomes null.
        String cleanName = name == null ? null : name.trim();
        if (TextUtils.isEmpty(cleanName)) {
            cleanName = null;
        }
        String cleanType = type == null ? null : type.trim();
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = null;
        }
        // While a stale settlement is pending, only its trajectory can be stopped.
        if (staleSettlementSession != null && !trajectoryId.equals(staleSettlementSession.getId())) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Stop trajectoryId does not match the pending stale settlement"
            );
        }
        TrajectorySessionInfo persistedActive =
                TrajectoryRepository.getActiveTrajectory(userId).local();
        // A different active trajectory is not stopped; the command fails instead.
        if (persistedActive != null && !trajectoryId.equals(persistedActive.getId())) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    "Another trajectory is active; refusing to stop it"
            );
        }
        if (persistedActive == null) {
            TrajectorySessionInfo existing = TrajectoryRepository.getTrajectory(userId, trajectoryId).local();
            if (existing == null) {
                // A missing trajectory with a cached discarded result is answered from that result
                // once, and the cache entry is cleared.
                TrajectoryStopResult discardedResult =
                        TrajectorySDK.getDiscardedStopResult(userId, trajectoryId);
                if (discardedResult != null) {
                    LogUtil.i(TAG, "[trajLifecycle] stop exit path=tombstone trajectoryId=" + trajectoryId
                            + " saved=" + (discardedResult.isSaved() ? 1 : 0)
                            + " errorCode=" + discardedResult.getErrorCode()
                            + " durationSec=" + discardedResult.getDuration()
                            + " totalDistanceM=" + fmt(discardedResult.getTotalDistance()));
                    TrajectorySDK.clearDiscardedStopResult(userId, trajectoryId);
                    resetRuntime();
                    resetFilterState();
                    clearFilterTailState();
                    clearSampleBuffer();
                    clearStaleSettlement();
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
            if (existing.getRecordStatus() == TrajectoryRecordStatus.COMPLETED) {
                LogUtil.i(TAG, "[trajLifecycle] stop exit path=completedIdempotent trajectoryId=" + trajectoryId
                        + " durationSec=" + existing.getDuration()
                        + " pointCount=" + existing.getPointCount()
                        + " totalDistanceM=" + fmt(existing.getTotalDistance()));
                setOwnedSession(userId, existing);
                acceptPoints = false;
                resetRuntime();
                resetFilterState();
                clearFilterTailState();
                clearSampleBuffer();
                clearStaleSettlement();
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
            if (existing.getRecordStatus() != TrajectoryRecordStatus.INTERRUPTED) {
                throw new TrajectorySDK.TrajectoryException(
                        "INVALID_STATE",
                        "Target trajectory is not active, interrupted, or completed"
                );
            }
            setOwnedSession(userId, existing);
            restorePersistedConfigs(existing);
            acceptPoints = false;
            resetFilterState();
            clearFilterTailState();
            clearSampleBuffer();
            locationHelper.stopTrajectoryLocation();
            // A stored end time is kept; otherwise business now is used.
            long endedAt = existing.getEndedAt() == null
                    ? businessNow(existing)
                    : existing.getEndedAt();
            LogUtil.i(TAG, "[trajLifecycle] stop exit path=interruptedSettle trajectoryId=" + trajectoryId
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
        clearFilterTailState();
        // Buffered points must reach the database before settlement reads them.
        flushFilterTailOrThrow();
        flushPendingOrThrow();
        TrajectorySessionInfo session = activeSession;
        restorePersistedConfigs(session);
        resetFilterState();
        clearSampleBuffer();
        locationHelper.stopTrajectoryLocation();
        // Banks the running time before settlement reads the duration.
        captureDurationAnchor();
        logObservabilityWindow("stop", true);
        long stopAt = System.currentTimeMillis();
        TrajectoryKeepAliveStopDiagnostics stopKeepAliveDiagnostics = buildKeepAliveStopDiagnostics(
                userId, session.getId(), session.getPointCount(), latestRawLocation, stopAt);
        long endedAt = businessNow(session);
        LogUtil.i(TAG, "[trajLifecycle] stop exit path=activeSettle trajectoryId=" + trajectoryId
                + " recordStatus=" + session.getRecordStatus()
                + " endedAtEpochSec=" + endedAt
                + " pointCount=" + session.getPointCount()
                + " totalDistanceM=" + fmt(session.getTotalDistance()));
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

    /**
     * Converts a fix into a stored point with a new client request id and the session's current
     * segment index, or 0 without a session.
     */
    @NonNull
    private TrajectoryPointInfo toPoint(@NonNull TrajectoryLocation location) {
        TrajectoryPointInfo point = new TrajectoryPointInfo();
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

    /**
     * Up to three reasons with the highest non-zero counts, highest first; ties keep the lower
     * ordinal. Example: "ACCURACY_OUT_OF_RANGE:12,DUPLICATE_SAMPLE:4", or "-" when nothing was
     * rejected.
     */
    @NonNull
    private String topRejectReasonsForLog() {
        StringBuilder out = new StringBuilder();
        TrajectoryFilterResult.RejectionReason[] reasons = TrajectoryFilterResult.RejectionReason.values();
        boolean[] used = new boolean[reasons.length];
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
        return out.length() == 0 ? "-" : out.toString();
    }

    /**
     * Counts ACCURACY_OUT_OF_RANGE candidate rejections; other reasons leave the streak alone. The
     * third such rejection sets degraded and logs it once.
     */
    private void trackLocationProviderDegradation(@NonNull TrajectoryFilterResult rejected,
            @NonNull TrajectoryLocation location) {
        if (rejected.getRejectionReason() != TrajectoryFilterResult.RejectionReason.ACCURACY_OUT_OF_RANGE) {
            return;
        }
        degradedSampleCount++;
        if (!degraded && degradedSampleCount >= 3) {
            degraded = true;
            LogUtil.w(TAG, "location provider degraded: accuracy=" + location.getAccuracy()
                    + " maxAccuracy=" + filterConfig.getMaxAccuracyMeters() + " streak=" + degradedSampleCount);
        }
    }

    /**
     * A recording session shows the running clock; other states show the stored duration.
     */
    private void updateNotification(@NonNull TrajectorySessionInfo session) {
        if (notificationHelper != null) {
            // Status 0 is live recording: show the running duration.
            long duration = session.getRecordStatus() == TrajectoryRecordStatus.RECORDING
                    ? currentDisplayDuration() : session.getDuration();
            notificationHelper.update(session, duration);
        }
    }

    /**
     * Out-of-range ordinals count as 0.
     */
    private long windowRejectCount(@NonNull TrajectoryFilterResult.RejectionReason reason) {
        int idx = reason.ordinal();
        return (idx < 0 || idx >= rejectCounts.length) ? 0L : rejectCounts[idx];
    }

    /**
     * Runs from pollRunnable and replayPendingJournal. Any failure, whatever its code, is
     * published as DB_ERROR and halts recording.
     */
    public final void flushPendingPoints() {
        flushDeferred = false;
        if (destroyed || pendingPoints.isEmpty()) {
            return;
        }
        try {
            flushPendingOrThrow();
        } catch (Throwable t) {
            TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
            if (!"DB_ERROR".equals(error.getCode())) {
                error = new TrajectorySDK.TrajectoryException(
                        "DB_ERROR", "Unable to flush pending trajectory points", error);
            }
            haltForDbFlushFailure(error);
        }
    }

    /** Once-per-second tick while recording: publishes duration, steps and notification. */
    public final void tickDuration() {
        // Once per second while recording: steps, the duration event, the notification, live
        // altitude and the observability window.
        Handler h = handler;
        if (h != null && !destroyed && distanceTrackingOn && acceptPoints) {
            TrajectorySessionInfo session = this.activeSession;
            if (session != null && session.getRecordStatus() == TrajectoryRecordStatus.RECORDING && anchorNanos > 0L) {
                long duration = currentDisplayDuration();
                registerStepSensor();
                persistStepState(false);
                TrajectorySDK.publishDuration(activeSession, duration, currentStepCountForEvent());
                updateNotification(activeSession);
                logLiveAltitudeStats();
                logObservabilityWindow("periodic", false);
                // Reposted only inside the checks, so the chain ends once recording stops;
                // scheduleClaimTimeout starts it again.
                h.postDelayed(claimTimeoutTask, CLAIM_PERIOD_MS);
            }
        }
    }

    /**
     * Error 2 maps to LOCATION_DENIED and 5 to LOCATION_OFF. Both are recoverable, so
     * interruptForFatalLocation only publishes a throttled error and recording stays on. Other
     * codes also publish a throttled error.
     */
    public final void onLocationError(int errorCode) {
        if (destroyed) {
            return;
        }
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

    /**
     * Renews the owner lease every RENEW_INTERVAL_MS while an active session is owned. AUTH_LOST
     * tears recording down and stops the service. Other failures are published at most once per
     * interval as DB_ERROR, and renewal goes on.
     */
    public final void renewOwnerLease() {
        leaseRenewPending = false;
        if (!destroyed && this.activeSession != null && !TextUtils.isEmpty(ownerUserId)
                && TrajectoryRecordStatus.isActive(this.activeSession.getRecordStatus())) {
            try {
                this.activeSession = TrajectoryRepository.renewOwnerLease(ownerUserId,
                        this.activeSession.getId(), currentEpochSeconds()).local();
                // Log only every sixth successful renewal.
                if (++leaseTickCount % 6 == 0) {
                    TrajectorySessionInfo session = this.activeSession;
                    LogUtil.i(TAG, "[trajLease] renew ok trajectoryId=" + (session == null ? "-" : session.getId())
                            + " nowEpochSec=" + currentEpochSeconds()
                            + " leaseUpdatedAt=" + (session == null ? -1L : session.getOwnerLeaseUpdatedAt())
                            + " tickCount=" + leaseTickCount + " intervalMs=" + RENEW_INTERVAL_MS);
                }
            } catch (Throwable t) {
                TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
                TrajectorySessionInfo session = this.activeSession;
                LogUtil.w(TAG, "[trajLease] renew failed trajectoryId=" + (session != null ? session.getId() : "-")
                        + " code=" + error.getCode() + " nowEpochSec=" + currentEpochSeconds()
                        + " tickCount=" + leaseTickCount + " msg=" + error.getMessage());
                // This teardown does not settle the trajectory.
                if ("AUTH_LOST".equals(error.getCode())) {
                    acceptPoints = false;
                    resetRuntime();
                    cancelScheduledWork();
                    releaseRecordingResources();
                    clearPendingPoints();
                    locationHelper.stopTrajectoryLocation();
                    TrajectorySDK.publishError(eventTrajectoryId(null), error);
                    stopForeground(true);
                    stopSelf();
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                if (now - lastLeaseErrorPublishAt >= RENEW_INTERVAL_MS) {
                    lastLeaseErrorPublishAt = now;
                    TrajectorySDK.TrajectoryException published = !"DB_ERROR".equals(error.getCode())
                            ? new TrajectorySDK.TrajectoryException("DB_ERROR",
                            "Unable to renew trajectory owner lease", error) : error;
                    TrajectorySDK.publishError(eventTrajectoryId(null), published);
                }
            }
            // Posts the next renewal even after a failed one.
            scheduleLeaseRenew();
        }
    }

    /**
     * Runs from settlementRunnable. A DB failure with points still buffered halts again, which
     * posts the next retry 3 s later; other failures take the fatal path.
     */
    public final void flushPendingPointsOrInterrupt() {
        flushRetryPending = false;
        if (destroyed || pendingPoints.isEmpty()) {
            return;
        }
        try {
            flushPendingOrThrow();
        } catch (Throwable t) {
            TrajectorySDK.TrajectoryException error = TrajectorySDK.mapException(t);
            if ("DB_ERROR".equals(error.getCode()) && !pendingPoints.isEmpty()) {
                haltForDbFlushFailure(error);
            } else {
                interruptForFatalLocation(error);
            }
        }
    }

    /**
     * Clears its flag first, so rescheduleDeferredWork can post it again.
     */
    public final void onFirstDeferredTick() {
        firstDeferredPending = false;
        rescheduleDeferredWork();
    }

    public final void onSecondDeferredTick() {
        secondDeferredPending = false;
        rescheduleDeferredWork();
    }

    /**
     * Counts steps for the recording trajectory from the cumulative counter. The first reading
     * becomes the baseline. A reading below the baseline is treated as a counter reset, and the
     * steps so far move into stepOffset.
     */
    public final void onStepCounterReading(long reading) {
        TrajectorySessionInfo session = this.activeSession;
        if (stepSensorRegistered && !stepDisabledByReplay && session != null
                && session.getId().equals(stepStateTrajectoryId) && session.getRecordStatus() == TrajectoryRecordStatus.RECORDING) {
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
                    Integer count = this.stepCountValue;
                    // Keeps what was counted before the reset.
                    stepOffset = Math.max(stepOffset, count == null ? 0L : count.intValue());
                    this.stepBaselineValue = reading;
                    baselineChanged = true;
                }
                boolean firstReading = this.stepCountValue == null;
                lastStepReading = reading;
                // Example: baseline 1000 and reading 1250 give 250. After a reset, reading 30
                // becomes the baseline with offset 250, and reading 80 then gives 300.
                long total = stepOffset + (reading - this.stepBaselineValue);
                Integer previous = this.stepCountValue;
                // The count never goes down and is capped at Integer.MAX_VALUE.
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
                // Baseline changes are written at once; count changes wait for the 10 s throttle.
                persistStepState(baselineChanged);
            }
        }
    }

    /**
     * The sensor lookup goes through PrivacyMethod, and a runtime failure counts as no sensor.
     */
    public final boolean hasStepSensor() {
        try {
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            return sm != null
                    && PrivacyMethod.getDefaultSensor(sm, Sensor.TYPE_STEP_COUNTER) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * commit() writes synchronously, so the marker is on disk when this call returns.
     */
    public final void persistDbFlushHaltMarker() {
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
                    .putString(DB_FLUSH_HALT_MARKER_KEY, root.toString())
                    .commit();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Serializes every buffered point with the owner and trajectory, so restorePendingJournal can
     * rebuild them after a restart. A failed commit or serialization removes any stored journal.
     */
    public final void persistPendingPoints() {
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
            // The time is stamped before the attempt. A failed write keeps the dirty flag, so a
            // later call tries again.
            if (!force && lastStepPersistAt > 0L && now - lastStepPersistAt < 10000L) {
                return;
            }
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

    /**
     * Recovers after a failed command by re-reading the user's active trajectory. With none, the
     * service stops, and a paused trajectory restarts location. A recording one restarts location,
     * points, ticks and a deferred flush of leftover points; if location fails, it is marked
     * interrupted and the service stops.
     */
    public final void restoreActiveSession() {
        try {
            String userId = requireCurrentUser(this.ownerUserId);
            TrajectorySessionInfo session =
                    TrajectoryRepository.getActiveTrajectory(userId).local();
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
            if (session.getRecordStatus() == TrajectoryRecordStatus.PAUSED) {
                acceptPoints = false;
                if (!startTrajectoryLocation()) {
                    failLocationStart(null, session);
                    return;
                }
                baseDuration = recoverBaseDuration(session, currentEpochSeconds());
                anchorNanos = 0L;
                updateNotification(session);
                return;
            }
            acceptPoints = false;
            // Keeps the larger of the running clock and the rebuilt duration.
            baseDuration = Math.max(currentDisplayDuration(), recoverBaseDuration(session, currentEpochSeconds()));
            anchorNanos = SystemClock.elapsedRealtimeNanos();
            if (lastAcceptedLocation == null && session.getPointCount() > 0) {
                restorePreviousPoint(session);
            }
            if (startTrajectoryLocation()) {
                acceptPoints = true;
                updateNotification(session);
                if (!pendingPoints.isEmpty()) {
                    scheduleDeferredFlush();
                }
                startDurationTicks();
                return;
            }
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
            TrajectorySessionInfo session = this.activeSession;
            if (session != null && session.getRecordStatus() == TrajectoryRecordStatus.RECORDING) {
                String userId = this.ownerUserId;
                if (userId != null && userId.equals(TrajectorySDK.currentUserId()) && startTrajectoryLocation()) {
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

    /**
     * Sticky restart and deferred checks pass no user, trajectory or command, and stale leases are
     * not taken over.
     */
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
        if (lastFlushMs > 0L && nowMs - lastFlushMs < RENEW_INTERVAL_MS) {
            return;
        }
        lastFlushMs = nowMs;
        try {
            // The refreshed snapshot is only logged; activeSession stays as it is.
            TrajectorySessionInfo stats =
                    TrajectoryRepository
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

    /**
     * Resets the filters, both guards, the altitude sanitizer, the degraded streak and the frame
     * counters; lastAcceptedLocation and pendingPoints are kept.
     */
    public final void resetFilterState() {
        filterPipeline.reset();
        altitudeSanitizer.reset();
        resetRuntime();
        degradedSampleCount = 0;
        degraded = false;
        receivedFrameCount = 0;
        gatedFrameCount = 0;
        gateRejectedFrameCount = 0;
        startDeferredFrameCount = 0;
    }

    /**
     * Resets the two guards; fixes they were holding are dropped, not stored.
     */
    public final void resetRuntime() {
        startClusterGuard.reset();
        spikeGuard.reset();
    }

    /**
     * Stamps recording start for the logs. A fresh start (false) zeroes the session counters;
     * resume and recovery (true) keep them.
     */
    public final void markRecordingStarted(boolean claimedState) {
        if (!claimedState) {
            resetSessionCounters();
        }
        long now = SystemClock.elapsedRealtime();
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
        if (batteryChargeUahStart == -1) {
            // The first sample anchors the battery baseline for the whole session.
            batteryPercent = sample[0];
            batteryChargeUahStart = sample[1];
            batterySampledAt = now;
        }
        if (sample[2] == 1) {
            chargedEver = true;
        }
    }

    /**
     * Ends an observability window: the window counters, the accuracy buffers, the abnormal log
     * cap and the reject counts go back to zero.
     */
    public final void resetCounters(long now) {
        int i;
        statsWindowStartMs = now;
        statsLastSampleMs = now;
        windowDeliveredCount = 0;
        lastStopMs = 0;
        windowInCount = 0;
        candidateRejectCount = 0;
        clusterDeferCount = 0;
        clusterRejectCount = 0;
        lastLocationLossLogMs = 0;
        spikeRejectCount = 0;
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
     * Zeroes the whole-session counters and the battery baseline, then the window counters.
     */
    public final void resetSessionCounters() {
        deliveredCount = 0;
        persistedCount = 0;
        tailFlushedCount = 0;
        lastCheckpointMs = 0;
        lastStepSampleMs = 0;
        lastBatterySampleMs = 0;
        keyguardLockedMs = 0;
        chargedEver = false;
        batteryPercent = -1;
        batteryChargeUahStart = -1;
        batterySampledAt = 0;
        batteryEndSampledAt = 0;
        leaseTickCount = 0;
        resetCounters(SystemClock.elapsedRealtime());
    }

    /**
     * Forgets the step state and unregisters the sensor, so the next session loads its own state.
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
     * Drops ownership and stops the service without settling or touching storage.
     */
    public final void stopService() {
        acceptPoints = false;
        recordingStarted = false;
        lastAcceptedLocation = null;
        resetRuntime();
        baseDuration = 0;
        anchorNanos = 0;
        resetFilterState();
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
        try {
            long last = lastScreenSampleMs;
            if (last <= 0) {
                lastScreenSampleMs = now;
                return;
            }
            long elapsedMs = now - last;
            // Spans under 5 s wait for a later call, so short gaps are counted in the next sample.
            if (elapsedMs < 5000) {
                return;
            }
            lastScreenSampleMs = now;
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean screenShowing = pm != null && pm.isInteractive();
            if (screenShowing) {
                lastStepSampleMs += elapsedMs;
            } else {
                lastBatterySampleMs += elapsedMs;
            }
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (km != null && km.isKeyguardLocked()) {
                keyguardLockedMs += elapsedMs;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * At most one deferred flush is pending, and nothing is posted when no points are buffered.
     */
    public final void scheduleDeferredFlush() {
        if (handler == null || destroyed || pendingPoints.isEmpty() || flushDeferred) {
            return;
        }
        flushDeferred = true;
        handler.postDelayed(pollRunnable, 3000L);
    }

    /**
     * At most one retry is pending, and nothing is posted when no points are buffered.
     */
    public final void scheduleFlushRetry() {
        if (handler == null || pendingPoints.isEmpty() || flushRetryPending) {
            return;
        }
        flushRetryPending = true;
        handler.postDelayed(settlementRunnable, 3000L);
    }

    /**
     * 3 s retry of a failed stale settlement; at most one is pending.
     */
    public final void scheduleStaleSettlement() {
        if (handler == null || destroyed || staleSettlementSession == null || staleSettlementScheduled) {
            return;
        }
        staleSettlementScheduled = true;
        handler.postDelayed(staleSettlementRunnable, 3000L);
    }

    /**
     * End of the 15 s claim window; at most one is pending.
     */
    public final void scheduleStaleSettlementTimeout() {
        if (handler == null || destroyed || staleSettlementSession == null || staleSettlementTimeoutScheduled) {
            return;
        }
        staleSettlementTimeoutScheduled = true;
        handler.postDelayed(staleSettlementTimeoutRunnable, 15000L);
    }

    /**
     * Settles the owned active session now. Without force it refuses while points are buffered. It
     * returns true when the engine produced a result, saved or discarded, and false when nothing
     * active is owned or any step failed; in each case past the first check, location is stopped.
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
            resetFilterState();
            clearSampleBuffer();
            clearPendingPoints();
            anchorNanos = 0;
            // A discarded result is cached for a later stop and leaves activeSession null; no
            // completed event is sent.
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
     * Restarts the per-second tick and clears the registration throttle, so the step sensor is
     * tried again at once.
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
     * Starts the shared trajectory location request with this service as listener, and logs the
     * result together with the current blocker.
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
     * Posts one heartbeat at a time, and only for an active session.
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
     * Registers the step counter for a recording session, with attempts throttled to one every 10
     * s. Without ACTIVITY_RECOGNITION on Android 10 and later, or without a sensor, it returns,
     * and the next tick tries again.
     */
    public final void registerStepSensor() {
        TrajectorySessionInfo session = activeSession;
        Handler handler = this.handler;
        if (session == null || handler == null || destroyed
                || session.getRecordStatus() != TrajectoryRecordStatus.RECORDING) {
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
        lastStepRegisterAttemptMs = now;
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
            // Events are delivered on the worker handler with up to 10 s of batching (10,000,000
            // µs).
            stepSensorRegistered = sensorManager.registerListener(
                    stepSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 10_000_000, handler);
            if (stepSensorRegistered) {
                stepListenerRegisteredOnce = true;
            }
            // Resets the last reading, so settleStepCount does not use a value from before this
            // registration.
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
     * Builds the filter config from the start extras. A non-positive accuracy, negative distance
     * or non-positive gap keeps 30 m, 5 m or 1800 s; with all three missing, the default config is
     * used. Example: only a max accuracy of 20 gives 20 m, 5 m and 1800 s. A config the
     * constructor rejects falls back to the defaults.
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

    /**
     * Cancels both stale settlement timers and clears their flags.
     */
    public final void cancelStaleSettlementCallbacks() {
        staleSettlementScheduled = false;
        staleSettlementTimeoutScheduled = false;
        if (handler != null) {
            handler.removeCallbacks(staleSettlementRunnable);
            handler.removeCallbacks(staleSettlementTimeoutRunnable);
        }
    }

    /**
     * Settles a stale session at its latest known activity rather than at now. With buffered
     * points it halts instead. A failed settlement is published and tried again in 3 s, with the
     * heartbeat running.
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
            // ownerUserId was set by setOwnedSession during recovery.
            TrajectoryKeepAliveStopDiagnostics diagnostics = buildKeepAliveStopDiagnostics(ownerUserId,
                    staleSession.getId(), staleSession.getPointCount(), null, now);
            TrajectoryStopResult result = TrajectorySettlementEngine.settle(ownerUserId, staleSession.getId(),
                    settleAt, minRecordingDistanceMeters, minRecordingDurationSeconds, minRecordingPointCount)
                    .withKeepAliveStopDiagnostics(diagnostics);
            resetFilterState();
            clearStaleSettlement();
            clearPendingPoints();
            clearFlushHaltMarker();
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
            // The service stops after both saved and discarded outcomes.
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
     * Does nothing when the sensor is not registered.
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
     * Enters the foreground before any command is handled, and starts the worker thread that
     * commands, fixes and timers use.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Lets PerformanceService ask for a trajectory's stored state through recordingStateOf.
        PerformanceService.setRouteVerdictResolver((key, value) -> recordingStateOf(key, value));
        TrajectorySDK.initialize(this);
        notificationHelper = new TrajectoryNotificationHelper(this);
        notificationHelper.startForeground();
        locationHelper = LocationHelper.getInstance();
        workerThread = new HandlerThread("trajectory-location-owner");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        LogUtil.i(TAG, "[trajLifecycle] onCreate done uptimeNow="
                + SystemClock.uptimeMillis()
                + " elapsedNow=" + SystemClock.elapsedRealtime()
                + " sleepMs=" + (SystemClock.elapsedRealtime()
                        - SystemClock.uptimeMillis()));
    }

    /**
     * Stops intake, sensors and timers, then posts one final flush of buffered points before the
     * worker thread quits.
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
        // Set first, so tasks still queued see the shutdown.
        destroyed = true;
        acceptPoints = false;
        resetRuntime();
        unregisterStepSensor();
        resetFilterState();
        clearSampleBuffer();
        clearStaleSettlement();
        clearFilterTailState();
        if (locationHelper != null) {
            locationHelper.stopTrajectoryLocation();
        }
        if (handler != null) {
            handler.removeCallbacks(claimTimeoutTask);
            // quitSafely, called right after, still delivers messages that are already due, so
            // this flush runs; delayed tasks are dropped.
            handler.post(() -> flushAndPublish());
        }
        if (workerThread != null) {
            workerThread.quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Posted so location errors are handled in order with fixes and commands.
     */
    @Override
    public void onError(int errorCode) {
        if (handler == null || destroyed) {
            return;
        }
        handler.post(() -> dispatchLocationError(errorCode));
    }

    /**
     * Posted so filtering and storage run on the worker thread; fixes that arrive after destroy
     * are dropped here.
     */
    @Override
    public void onReceiveLocation(@NonNull TrajectoryLocation location) {
        Handler handler = this.handler;
        if (handler != null && !destroyed) {
            handler.post(() -> handleLocation(location));
        }
    }

    /**
     * Keeps the foreground notification current and turns the intent into a posted command. Extras
     * are read on the calling thread. Absent optional numbers become null, or the defaults that
     * applyFilterConfig and the retention checks treat as unset.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        TrajectoryNotificationHelper helper = notificationHelper;
        if (helper != null) {
            try {
                // A foreground failure is logged, and the command still runs.
                helper.ensureForeground();
            } catch (Throwable e) {
                LogUtil.e(TAG, "[trajLifecycle] ensureForeground failed: " + e);
            }
        } else {
            LogUtil.w(TAG,
                    "[trajLifecycle] ensureForeground skipped, notificationHelper is null");
        }
        Handler handler = this.handler;
        if (handler != null) {
            if (intent == null) {
                // Restarted by the system without a command
                handler.post(() -> recoverCurrentRecording());
            } else {
                String action = intent.getAction();
                String commandId = intent.getStringExtra(EXTRA_COMMAND_ID);
                String userId = intent.getStringExtra(EXTRA_USER_ID);
                String routeId = intent.getStringExtra(EXTRA_ROUTE_ID);
                String dataOwnership = intent.getStringExtra(EXTRA_DATA_OWNERSHIP);
                String name = intent.getStringExtra(EXTRA_NAME);
                String cityName = intent.getStringExtra(EXTRA_CITY_NAME);
                String type = intent.getStringExtra(EXTRA_TYPE);
                Double bodyWeightKg = intent.hasExtra(EXTRA_BODY_WEIGHT_KG)
                        ? Double.valueOf(intent.getDoubleExtra(EXTRA_BODY_WEIGHT_KG, 0.0)) : null;
                String trajectoryId = intent.getStringExtra(EXTRA_TRAJECTORY_ID);
                int markType = intent.getIntExtra(EXTRA_MARK_TYPE, 0);
                String markText = intent.getStringExtra(EXTRA_MARK_TEXT);
                String markMediaPath = intent.getStringExtra(EXTRA_MARK_MEDIA_PATH);
                long markMediaDuration = intent.getLongExtra(EXTRA_MARK_MEDIA_DURATION, 0L);
                String markCategory = intent.getStringExtra(EXTRA_MARK_CATEGORY);
                String markCategoryAncestors = intent.getStringExtra(EXTRA_MARK_CATEGORY_ANCESTORS);
                Double markLatitude = intent.hasExtra(EXTRA_MARK_LATITUDE)
                        ? Double.valueOf(intent.getDoubleExtra(EXTRA_MARK_LATITUDE, Double.NaN)) : null;
                Double markLongitude = intent.hasExtra(EXTRA_MARK_LONGITUDE)
                        ? Double.valueOf(intent.getDoubleExtra(EXTRA_MARK_LONGITUDE, Double.NaN)) : null;
                Double markAltitude = intent.hasExtra(EXTRA_MARK_ALTITUDE)
                        ? Double.valueOf(intent.getDoubleExtra(EXTRA_MARK_ALTITUDE, Double.NaN)) : null;
                boolean markCallerLocationFallback =
                        intent.getBooleanExtra(EXTRA_MARK_CALLER_LOCATION_FALLBACK, false);
                // The defaults 0, -1 and -1 mean no custom filter value.
                float maxAccuracyMeters = intent.getFloatExtra(EXTRA_MAX_ACCURACY, 0.0F);
                double minDisplayDistanceMeters = intent.getDoubleExtra(EXTRA_MIN_DISTANCE, -1.0);
                double segmentBreakGapSeconds = intent.getDoubleExtra(EXTRA_SEGMENT_BREAK_GAP_SECONDS, -1.0);
                double minRecordingDistanceMeters =
                        intent.getDoubleExtra(EXTRA_MIN_RECORDING_DISTANCE_METERS, 50.0);
                int minRecordingDurationSeconds = intent.getIntExtra(EXTRA_MIN_RECORDING_DURATION_SECONDS, 30);
                int minRecordingPointCount = intent.getIntExtra(EXTRA_MIN_RECORDING_POINT_COUNT, 3);
                handler.post(() -> dispatchCommand(action, commandId, userId, routeId, dataOwnership, name,
                        cityName, type, bodyWeightKg, trajectoryId, maxAccuracyMeters, minDisplayDistanceMeters,
                        segmentBreakGapSeconds, minRecordingDistanceMeters, minRecordingDurationSeconds,
                        minRecordingPointCount, markType, markText, markMediaPath, markMediaDuration,
                        markCategory, markCategoryAncestors, markLatitude, markLongitude, markAltitude,
                        markCallerLocationFallback));
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. It then calls this
        // method with a null intent, which takes the recoverCurrentRecording branch.
        return START_STICKY;
    }

    /**
     * Clears the flag even when this.handler is null, so a later schedule is not skipped.
     */
    public final void cancelDelayedCheck() {
        firstDeferredPending = false;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(delayedStartRunnable);
        }
    }

    /**
     * Stops the heartbeat, which also stops lease renewal because both use heartbeatRunnable.
     */
    public final void cancelLeaseHeartbeat() {
        if (heartbeatActive) {
            TrajectorySessionInfo session = this.activeSession;
            LogUtil.i(TAG,
                    "[trajLease] heartbeat cancelled trajectoryId=" + (session == null ? "-" : session.getId())
                            + " renewTickCount=" + leaseTickCount);
        }
        heartbeatActive = false;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    /**
     * Stops the per-second duration tick.
     */
    public final void cancelTick() {
        tickScheduled = false;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(claimTimeoutTask);
        }
    }

    /**
     * Cancels the window and forgets the stale session.
     */
    public final void clearStaleSettlement() {
        cancelStaleSettlementCallbacks();
        staleSettlementSession = null;
    }

    /**
     * Removes the stored halt marker synchronously.
     */
    public final void clearFlushHaltMarker() {
        getSharedPreferences(PENDING_PREFS, MODE_PRIVATE).edit().remove(DB_FLUSH_HALT_MARKER_KEY).commit();
    }

    /**
     * Removes only the stored journal; the in-memory pendingPoints list is left as it is.
     */
    public final void clearPendingPoints() {
        getSharedPreferences(PENDING_PREFS, MODE_PRIVATE).edit().remove(PENDING_POINTS_KEY).commit();
    }

    /**
     * Folds the steps counted since the baseline into the accumulated count of the current session.
     */
    public final void settleStepCount() {
        TrajectorySessionInfo session = this.activeSession;
        if (session != null && session.getId().equals(stepStateTrajectoryId)) {
            Long stepBaselineValue = this.stepBaselineValue;
            if (stepBaselineValue != null) {
                long latest = lastStepReading;
                // A reading below the baseline adds nothing here.
                if (latest >= 0L && latest >= stepBaselineValue) {
                    accumulatedSteps += lastStepReading - this.stepBaselineValue;
                }
            }
            Integer stepCountValue = this.stepCountValue;
            if (stepCountValue != null) {
                // The folded total never falls below the reported count.
                accumulatedSteps = Math.max(accumulatedSteps, stepCountValue.intValue());
                this.stepCountValue = (int) Math.min(2147483647L, accumulatedSteps);
            }
            this.stepBaselineValue = null;
            stepsSettled = true;
            persistStepState(true);
            unregisterStepSensor();
            return;
        }
        unregisterStepSensor();
    }

    /**
     * Sorts one altitude sample into a bucket, checked in this order: missing, vertical accuracy
     * rejected, horizontal proxy rejected, accepted with a finite sanitized value, and otherwise
     * invalid.
     */
    public final void recordAltitudeSample(double altitude, double verticalAccuracy, double horizontalAccuracy,
            double sanitizedAltitude) {
        altitudeSampleCount += 1L;
        if (!AltitudeSanitizer.isAltitudePresent(altitude)) {
            altitudeMissingCount += 1L;
            return;
        }
        if (AltitudeSanitizer.isVerticalAccuracyRejected(verticalAccuracy)) {
            altitudeVerticalRejectedCount += 1L;
            return;
        }
        if (AltitudeSanitizer.isHorizontalProxyRejected(verticalAccuracy, horizontalAccuracy)) {
            altitudeHorizontalRejectedCount += 1L;
            return;
        }
        if (!Double.isNaN(sanitizedAltitude) && !Double.isInfinite(sanitizedAltitude)) {
            altitudeAcceptedCount += 1L;
            return;
        }
        altitudeInvalidCount += 1L;
    }

    /**
     * Active seconds as of now.
     */
    public final long currentDisplayDuration() {
        return displayDurationAt(SystemClock.elapsedRealtimeNanos());
    }

    public final long currentEpochSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Active duration in seconds, including the running stretch since {@link #anchorNanos}.
     */
    public final long displayDurationAt(long nowElapsedNanos) {
        long seconds = this.baseDuration;
        long activeSince = this.anchorNanos;
        if (activeSince > 0L && nowElapsedNanos > activeSince) {
            // Example: a base of 120 s with the anchor 2.7 s ago gives 122. The stored session
            // duration is a floor.
            seconds += (nowElapsedNanos - activeSince) / 1000000000L;
        }
        TrajectorySessionInfo session = this.activeSession;
        return session == null ? Math.max(0L, seconds) : Math.max(session.getDuration(), seconds);
    }

    /**
     * The message is built before the 10 s throttle, and rejections inside the throttle are
     * neither logged nor published.
     */
    private void publishRejection(@Nullable TrajectoryFilterResult.RejectionReason reason, @Nullable String detail) {
        String reasonName;
        if (reason == null) {
            reasonName = "UNKNOWN";
        } else {
            reasonName = reason.name();
        }
        String message;
        if (detail == null) {
            message = "Rejected location: " + reasonName;
        } else {
            message = "Rejected location: " + reasonName + " | " + detail;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Report at most once every 10 seconds
        if (elapsedRealtime - lastRejectionLogElapsedMs < 10000L) {
            return;
        }
        lastRejectionLogElapsedMs = elapsedRealtime;
        LogUtil.w(TAG, message);
        TrajectorySDK.publishError(eventTrajectoryId(null),
                new TrajectorySDK.TrajectoryException("LOCATION_POINT_REJECTED", message));
    }

    /**
     * Integer.MIN_VALUE, zero and negative values become -1.
     */
    public static int positiveOrUnset(int value) {
        return value == Integer.MIN_VALUE || value <= 0 ? -1 : value;
    }

    /**
     * Started-only service; binding returns null.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Entry of the posted start command (the task that onStartCommand builds): the values reach
     * dispatchCommand in the order in which they were captured.
     */
    public static void c(TrajectoryLocationService service, String action, String commandId, String userId,
            String routeId, String dataOwnership, String name, String cityName, String type, Double bodyWeightKg,
            String trajectoryId, float maxAccuracy, double minDistance, double segmentBreakGapSeconds,
            double minRecordingDistance, int minRecordingDuration, int minRecordingPoints, int markType,
            String markText, String markMediaPath, long markMediaDuration, String markCategory,
            String markCategoryAncestors, Double markLatitude, Double markLongitude, Double markAltitude,
            boolean markCallerLocationFallback) {
        service.dispatchCommand(action, commandId, userId, routeId, dataOwnership, name, cityName, type,
                bodyWeightKg, trajectoryId, maxAccuracy, minDistance, segmentBreakGapSeconds, minRecordingDistance,
                minRecordingDuration, minRecordingPoints, markType, markText, markMediaPath, markMediaDuration,
                markCategory, markCategoryAncestors, markLatitude, markLongitude, markAltitude,
                markCallerLocationFallback);
    }

    /** Folds the whole seconds of the running stretch into baseDuration and moves the anchor on. */
    private void accumulateDuration() {
        if (anchorNanos <= 0L) {
            return;
        }
        // Example: 3.4 s of running time adds 3 s and moves the anchor 3 s forward, so 0.4 s
        // carries into the next fold.
        long elapsedSeconds = Math.max(0L, SystemClock.elapsedRealtimeNanos() - anchorNanos) / 1000000000L;
        baseDuration += elapsedSeconds;
        anchorNanos += elapsedSeconds * 1000000000L;
    }

    /** Freezes the duration clock: the running stretch goes into baseDuration and ticks stop. */
    private void captureDurationAnchor() {
        accumulateDuration();
        anchorNanos = 0L;
        cancelTick();
    }

    /**
     * Unlike captureDurationAnchor, this drops the running stretch without banking it; the paused
     * path recomputes baseDuration right after.
     */
    private void clearDurationAnchor() {
        cancelTick();
        anchorNanos = 0L;
    }

    /** Starts the claim window of a stale session: it is settled when the window ends unclaimed. */
    private void armStaleSettlementWindow() {
        scheduleHeartbeat();
        scheduleStaleSettlementTimeout();
    }

    /** Removes every posted task of this service and clears their flags. */
    private void cancelScheduledWork() {
        cancelTick();
        cancelLeaseHeartbeat();
        cancelDelayedCheck();
        cancelStaleSettlementCallbacks();
        // The flags are cleared here because their runnables are removed below, so those runnables
        // will not clear the flags themselves.
        leaseRenewPending = false;
        flushDeferred = false;
        flushRetryPending = false;
        secondDeferredPending = false;
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler.removeCallbacks(settlementRunnable);
            handler.removeCallbacks(flushRunnable);
            handler.removeCallbacks(delayedStopRunnable);
        }
    }

    /** Cancels a scheduled journal flush; the guards' own tail is left for flushFilterTailOrThrow. */
    private void clearFilterTailState() {
        if (handler != null) {
            handler.removeCallbacks(flushRunnable);
        }
    }

    /**
     * Empties both accuracy buffers by resetting their length.
     */
    private void clearSampleBuffer() {
        accuracySampleCount = 0;
    }

    /**
     * Forgets ownership and durations without touching storage.
     */
    private void clearSession() {
        ownerUserId = null;
        activeSession = null;
        lastAcceptedLocation = null;
        latestRawLocation = null;
        baseDuration = 0L;
        anchorNanos = 0L;
    }

    /** Stops the duration ticks; the lease heartbeat goes on while the session is owned. */
    private void suspendAcceptance() {
        cancelTick();
        cancelDelayedCheck();
    }

    /** Stops step counting, with the count reached so far written. */
    private void haltPointIntake() {
        persistStepState(true);
        unregisterStepSensor();
    }

    /**
     * Step state is written before the sensor is unregistered.
     */
    private void prepareForHalt() {
        cancelTick();
        haltPointIntake();
    }

    /**
     * Refreshes the notification and posts the 3 s flush retry.
     */
    private void finishHalt() {
        if (activeSession != null) {
            updateNotification(activeSession);
        }
        scheduleFlushRetry();
    }

    /** A failed flush keeps the points in the journal and tries again later. */
    private void handleFlushFailure() {
        persistPendingPoints();
        scheduleFlushRetry();
    }

    /**
     * Cancels every posted task and unregisters the step sensor.
     */
    private void releaseRecordingResources() {
        cancelScheduledWork();
        unregisterStepSensor();
    }

    /** Writes the journal's points; once none is left the halt is lifted. */
    private void replayPendingJournal() {
        flushPendingPoints();
        // The halt lifts only after every buffered point is stored; otherwise it stays.
        if (!destroyed && pendingPoints.isEmpty() && dbFlushHalted) {
            clearPendingPoints();
            clearFlushHaltMarker();
            dbFlushHalted = false;
            if (activeSession != null) {
                TrajectorySDK.publishFlush(activeSession.getId());
            }
        }
    }

    /**
     * Replaces any pending replay with one 3 s from now.
     */
    private void schedulePendingFlush() {
        if (handler == null || destroyed) {
            return;
        }
        handler.removeCallbacks(flushRunnable);
        handler.postDelayed(flushRunnable, 3000L);
    }

    /**
     * Posts one renewal at a time; it shares heartbeatRunnable with scheduleHeartbeat.
     */
    private void scheduleLeaseRenew() {
        if (handler == null || destroyed || leaseRenewPending) {
            return;
        }
        leaseRenewPending = true;
        handler.postDelayed(heartbeatRunnable, RENEW_INTERVAL_MS);
    }

    /**
     * Clears the heartbeat flag before renewing, so the next heartbeat can be scheduled.
     */
    private void onHeartbeatTick() {
        heartbeatActive = false;
        renewOwnerLease();
    }

    /**
     * Marks the recording started and starts the per-second tick.
     */
    private void startDurationTicks() {
        recordingStarted = true;
        scheduleClaimTimeout();
    }

    /** Runs once a session records (or waits for location): duration ticks, steps and the lease. */
    private void onRecordingActivated() {
        startDurationTicks();
        scheduleLeaseRenew();
        if (!acceptPoints) {
            rescheduleDeferredWork();
        }
    }

    /**
     * While a recording waits for location (recovery deferred), checks again every few seconds
     * and recovers it once nothing blocks location.
     */
    private void rescheduleDeferredWork() {
        TrajectorySessionInfo session = activeSession;
        if (handler == null || destroyed || session == null || acceptPoints || dbFlushHalted
                || staleSettlementSession != null || session.getRecordStatus() != TrajectoryRecordStatus.RECORDING) {
            return;
        }
        if (recoverableLocationBlockerCode() == null) {
            recoverCurrentRecording();
            return;
        }
        // Up to two checks can be pending, at 5 s and at 10 s. Each clears its flag and calls back
        // here, so checks continue every few seconds while location stays blocked and the session
        // records.
        if (!firstDeferredPending) {
            firstDeferredPending = true;
            handler.postDelayed(delayedStartRunnable, 5000L);
        } else if (!secondDeferredPending) {
            secondDeferredPending = true;
            handler.postDelayed(delayedStopRunnable, 10000L);
        }
    }

    /** Ends what the settled recording held: posted tasks, step counting and location. */
    private void cleanupAfterSettlement() {
        releaseRecordingResources();
        resetStepState();
        recordingStarted = false;
        locationHelper.stopTrajectoryLocation();
    }


    /**
     * Builds the foreground notification and refreshes its title and its distance and duration
     * text. One builder is reused, so each update rewrites the same notification id.
     */
    public static final class TrajectoryNotificationHelper {
        private static final String CHANNEL_ID = "trajectory_location";
        /**
         * The same id is used for startForeground and notify, so updates replace the foreground
         * notification.
         */
        private static final int NOTIFICATION_ID = 1953653098;
        /**
         * Passed as the foreground service type on Android 10 and later.
         */
        private static final int FOREGROUND_SERVICE_TYPE_LOCATION = 8;
        public final TrajectoryLocationService service;
        @Nullable
        private final NotificationManager manager;
        public final NotificationCompat.Builder builder;

        /**
         * Creates a low-importance channel on Android 8 and later. The tap intent opens the app's
         * LauncherActivity with ACTION_OPEN_ACTIVE_TRAJECTORY, or the package's launch intent when
         * that activity cannot be resolved.
         */
        private TrajectoryNotificationHelper(@NonNull TrajectoryLocationService service) {
            this.service = service;
            this.manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        "轨迹定位",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("户外轨迹录制定位服务");
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                    .setSmallIcon(R.drawable.push_small)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
            String packageName = service.getPackageName();
            Intent intent = new Intent()
                    .setClassName(packageName, packageName + ".LauncherActivity")
                    .setAction(ACTION_OPEN_ACTIVE_TRAJECTORY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (PrivacyMethod.resolveActivity(intent, service.getPackageManager()) == null) {
                intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
            }
            if (intent != null) {
                // Uses request code NOTIFICATION_ID + 1; the immutable flag is added on Android 6
                // and later.
                builder.setContentIntent(PendingIntent.getActivity(
                        service,
                        NOTIFICATION_ID + 1,
                        intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }

        private void applyContent(@NonNull String title, @NonNull String contentText) {
            builder.setContentTitle(title).setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        }

        /**
         * First foreground start, with zero distance and zero duration.
         */
        public final void startForeground() {
            applyContent("轨迹导航中", buildContentText(0, 0));
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                service.startForeground(NOTIFICATION_ID, notification);
            }
            LogUtil.i(TAG, "[trajLifecycle] startForeground notificationId=" + NOTIFICATION_ID
                    + " foregroundServiceType=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? FOREGROUND_SERVICE_TYPE_LOCATION
                            : 0)
                    + " channelId=" + CHANNEL_ID
                    + " sdk=" + Build.VERSION.SDK_INT);
        }

        /**
         * Re-enters the foreground with the current notification on each start command.
         */
        public final void ensureForeground() {
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                service.startForeground(NOTIFICATION_ID, notification);
            }
            LogUtil.i(TAG, "[trajLifecycle] ensureForeground notificationId=" + NOTIFICATION_ID
                    + " foregroundServiceType=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? FOREGROUND_SERVICE_TYPE_LOCATION
                            : 0)
                    + " channelId=" + CHANNEL_ID
                    + " sdk=" + Build.VERSION.SDK_INT);
        }

        /**
         * 刷新前台通知的标题与文案，并重新 notify。
         */
        private void update(@NonNull TrajectorySessionInfo session, long displayDuration) {
            String title = titleFor(session.getRecordStatus());
            String contentText = buildContentText(session.getTotalDistance(), displayDuration);
            applyContent(title, contentText);
            NotificationManager manager = this.manager;
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, builder.build());
            }
        }

        @NonNull
        private static String titleFor(int status) {
            if (status == 1) {
                return "轨迹录制已暂停";
            }
            if (status == 2) {
                return "轨迹录制已完成";
            }
            if (status == 3) {
                return "轨迹录制已中断";
            }
            return "轨迹导航中";
        }

        @NonNull
        private static String buildContentText(double totalDistanceMeters, long displayDuration) {
            double completedDistanceKm = Math.max(0, totalDistanceMeters) / 1000.0d;
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.getDefault(), "已走距离%.2f公里", completedDistanceKm));
            if (TrailNaviLiveSnapshot.isNavigating()) {
                double remainingMeters = TrailNaviLiveSnapshot.remainDistanceMeters();
                long remainingSeconds = TrailNaviLiveSnapshot.remainSeconds();
                builder.append("，剩余距离")
                        .append(Double.isFinite(remainingMeters)
                                ? String.format(Locale.getDefault(), "%.2f", remainingMeters / 1000.0d)
                                : "--")
                        .append("公里")
                        .append("，运动时长").append(formatExerciseDuration(displayDuration))
                        .append("，剩余时长").append(formatRemainingDuration(remainingSeconds));
            } else {
                builder.append("，运动时长").append(formatExerciseDuration(displayDuration));
            }
            return builder.toString();
        }

        @NonNull
        private static String formatExerciseDuration(long sec) {
            long safe = Math.max(0, sec);
            if (safe < 3600) {
                long minutes = safe < 60 ? 1 : safe / 60;
                return String.format(Locale.getDefault(), "%d分钟", minutes);
            }
            return formatHoursMinutesSeconds(safe);
        }

        @NonNull
        private static String formatHoursMinutesSeconds(long sec) {
            long safe = Math.max(0, sec);
            long h = safe / 3600;
            long m = (safe % 3600) / 60;
            long s = safe % 60;
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }

        @NonNull
        private static String formatRemainingDuration(long sec) {
            if (sec < 0) {
                return "--:--:--";
            }
            if (sec < 3600) {
                return String.format(Locale.getDefault(), "%d分钟", sec / 60);
            }
            return formatHoursMinutesSeconds(sec);
        }
    }
}
