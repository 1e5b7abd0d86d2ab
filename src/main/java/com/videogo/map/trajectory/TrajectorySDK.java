/*
 * Static entry point for recording location trajectories on Android and for reading what was
 * recorded. Recording commands become Intents to TrajectoryLocationService, each carrying a random
 * command id; these are start, pause, resume, stop, save check, mark creation and auth change. The
 * callback for that id waits in pendingCommands until completeCommand or a 30-second timeout
 * removes it on the main thread. Reads and edits run one at a time on a daemon executor through
 * TrajectoryRepository and TrajectoryMediaStore, and the login user is checked before, after and
 * at delivery. The publish methods fan events out to registered listeners on the main thread.
 * Discarded stop results are kept for 24 hours in memory and in SharedPreferences. initialize must
 * run first and a user must be logged in, or calls fail with INVALID_STATE or UNAUTHORIZED.
 */
package com.videogo.map.trajectory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videogo.map.trajectory.data.TrajectoryDataException;
import com.videogo.map.trajectory.data.TrajectoryRepository;
import com.videogo.map.trajectory.media.TrajectoryMediaStore;
import com.videogo.map.trajectory.model.RecordingSaveEligibility;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.map.trajectory.service.TrajectoryLocationService;
import com.videogo.util.LocalInfo;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Every member is static. Apart from the small helpers that return a value, callers get results
 * only through a Callback, and every path in this class invokes that callback on the main thread.
 */
public final class TrajectorySDK {

    /**
     * Event name strings for EventListener.onStateChanged. publishState forwards its event
     * argument unchanged and does not check it against this list.
     */
    public static final String EVENT_STARTED = "trajectory.started";
    public static final String EVENT_PAUSED = "trajectory.paused";
    public static final String EVENT_RESUMED = "trajectory.resumed";
    public static final String EVENT_COMPLETED = "trajectory.completed";
    public static final String EVENT_INTERRUPTED = "trajectory.interrupted";
    public static final String EVENT_MARK_ADDED = "mark.added";
    public static final String EVENT_MARK_UPDATED = "mark.updated";
    public static final String EVENT_MARK_DELETED = "mark.deleted";

    /**
     * Error codes returned by TrajectoryException.getCode(). INVALID_FIELD and MISSING_FIELD are
     * also used as prefixes joined with ':' and a field name, such as INVALID_FIELD:type, so match
     * them with startsWith rather than equals.
     */
    public static final String NO_ACTIVE_TRAJECTORY = "NO_ACTIVE_TRAJECTORY";
    public static final String NO_ANCHOR_POINT = "NO_ANCHOR_POINT";
    public static final String UNAUTHORIZED = "UNAUTHORIZED";
    public static final String AUTH_LOST = "AUTH_LOST";
    public static final String INVALID_ARGUMENT = "INVALID_ARGUMENT";
    public static final String INVALID_FIELD = "INVALID_FIELD";
    public static final String MISSING_FIELD = "MISSING_FIELD";
    public static final String INVALID_STATE = "INVALID_STATE";
    public static final String LOCATION_OFF = "LOCATION_OFF";
    public static final String LOCATION_DENIED = "LOCATION_DENIED";
    public static final String LOCATION_APPROXIMATE_ONLY = "LOCATION_APPROXIMATE_ONLY";
    public static final String LOCATION_BACKGROUND_DENIED = "LOCATION_BACKGROUND_DENIED";
    public static final String LOCATION_START_FAILED = "LOCATION_START_FAILED";
    public static final String LOCATION_POINT_REJECTED = "LOCATION_POINT_REJECTED";
    public static final String NOT_FOUND = "NOT_FOUND";
    public static final String DB_ERROR = "DB_ERROR";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String INVALID_GPS = "INVALID_GPS";
    public static final String ALREADY_RECORDING = "ALREADY_RECORDING";
    public static final String TRAJECTORY_IMMUTABLE = "TRAJECTORY_IMMUTABLE";

    /**
     * These default save thresholds are sent in the intent extras whenever a caller supplies none:
     * 50 metres, 30 seconds and 3 points. The short startRecording and stopRecording overloads and
     * the mark and auth commands use them.
     */
    public static final double DEFAULT_MIN_RECORDING_DISTANCE_METERS = 50.0;
    public static final int DEFAULT_MIN_RECORDING_DURATION_SECONDS = 30;
    public static final int DEFAULT_MIN_RECORDING_POINT_COUNT = 3;

    /**
     * A single background thread runs every repository query in submission order, so two reads or
     * edits never overlap; its threads come from newQueryThread.
     */
    public static final ExecutorService commandExecutor =
            Executors.newSingleThreadExecutor(TrajectorySDK::newQueryThread);
    /**
     * Maps the UUID of each command sent to the service to its callback. An entry leaves the map
     * exactly once, through completeCommand or onCommandTimeout, and whichever removes it is the
     * one that delivers.
     */
    public static final ConcurrentHashMap<String, PendingCommand<?>> pendingCommands =
            new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets the publish methods iterate on the main thread while listeners are added
     * or removed from any thread. Set semantics drop a second registration of the same listener.
     */
    public static final CopyOnWriteArraySet<EventListener> eventListeners =
            new CopyOnWriteArraySet<>();
    /**
     * In-memory discarded stop results keyed by discardedStopKey. Each entry mirrors a
     * SharedPreferences marker and is dropped by the purge once its expiresAt has passed.
     */
    public static final ConcurrentHashMap<String, DiscardedStopTombstone>
            discardedStopTombstones = new ConcurrentHashMap<>();
    public static final String MARK_LOG_PREFIX = "[TrajectoryMark] ";
    /**
     * Application context stored by initialize. It is null until then, and every command and query
     * fails with INVALID_STATE while it is null.
     */
    public static volatile Context appContext;

    /**
     * Receives exactly one result per request. onSuccess may receive null, both for Void results
     * and for reads that find nothing.
     */
    public interface Callback<T> {
        void onSuccess(@Nullable T value);
        void onError(@NonNull TrajectoryException error);
    }

    /**
     * The publish methods call every listener method on the main thread and swallow any exception,
     * so a failing listener does not keep the others from running.
     */
    public interface EventListener {
        void onPoint(
                @NonNull TrajectorySessionInfo trajectory,
                @NonNull TrajectoryPointInfo point
        );

        default void onDuration(
                @NonNull TrajectorySessionInfo trajectory,
                long durationMs
        ) {}

        /**
         * publishDuration always calls this three-argument form. The default forwards to the
         * two-argument form and drops the speed, so a listener that overrides only the older
         * method still receives durations.
         */
        default void onDuration(
                @NonNull TrajectorySessionInfo trajectory,
                long durationMs,
                @Nullable Integer currentSpeedKmh
        ) {
            onDuration(trajectory, durationMs);
        }

        void onStateChanged(
                @NonNull String event,
                @NonNull TrajectorySessionInfo trajectory
        );

        void onFlush(@NonNull String trajectoryId);
        void onError(@Nullable String trajectoryId, @NonNull TrajectoryException error);

        /** 标注点已创建。 */
        default void onMarkAdded(
                @NonNull String trajectoryId,
                @NonNull TrajectoryMarkPointInfo mark
        ) {}

        /** 标注点已更新。 */
        default void onMarkUpdated(
                @NonNull String trajectoryId,
                @NonNull TrajectoryMarkPointInfo mark
        ) {}

        /** 标注点已删除。 */
        default void onMarkDeleted(
                @NonNull String trajectoryId,
                @NonNull String markId
        ) {}
    }

    /**
     * Checked exception whose code is one of the constants above, possibly with a ':field' suffix.
     * mapException turns any other throwable into this type before it reaches a callback.
     */
    public static final class TrajectoryException extends Exception {
        @NonNull private final String code;

        public TrajectoryException(@NonNull String code, @NonNull String message) {
            this(code, message, null);
        }

        public TrajectoryException(
                @NonNull String code,
                @NonNull String message,
                @Nullable Throwable cause
        ) {
            super(message, cause);
            this.code = code;
        }

        @NonNull public String getCode() {
            return code;
        }
    }

    /**
     * Work run on the query thread with the user id captured when the query was submitted. Any
     * exception it throws is converted by mapException and sent to onError.
     */
    public interface Query<T> {
        T run(@NonNull String userId) throws Exception;
    }

    /**
     * Holds the callback of a service command until its result or its timeout arrives. A null
     * callback makes both success and error no-ops.
     */
    public static final class PendingCommand<T> {
        @Nullable private final Callback<T> callback;

        private PendingCommand(@Nullable Callback<T> callback) {
            this.callback = callback;
        }

        /**
         * Because of erasure the cast checks nothing here. The object passed to completeCommand
         * must match the type argument of the caller's Callback, otherwise a ClassCastException is
         * raised when the callback runs.
         */
        @SuppressWarnings("unchecked")
        private void success(@Nullable Object value) {
            if (callback != null) {
                callback.onSuccess((T) value);
            }
        }

        private void error(@NonNull TrajectoryException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * A discarded stop result together with its absolute expiry in epoch milliseconds. An entry
     * counts as live only while expiresAt is greater than the current time.
     */
    public static final class DiscardedStopTombstone {
        @NonNull private final TrajectoryStopResult result;
        public final long expiresAt;

        private DiscardedStopTombstone(@NonNull TrajectoryStopResult result, long expiresAt) {
            this.result = result;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Handler on the main looper that carries callbacks, listener events and the 30-second command
     * timeouts. All of these therefore run one after another on the UI thread.
     */
    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    /**
     * Only the first successful call stores a context; later calls return early, even when given a
     * different context. The volatile read outside the lock keeps the already-initialized case
     * lock-free. The second null check inside the lock stops two racing threads from both
     * assigning.
     */
    public static void initialize(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (appContext != null) {
            return;
        }
        synchronized (TrajectorySDK.class) {
            if (appContext == null) {
                // The application context is kept rather than the passed one, so an Activity given
                // here is not held for the lifetime of the process.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    throw new IllegalArgumentException(
                            "Application context is unavailable"
                    );
                }
                appContext = applicationContext;
            }
        }
    }

    /**
     * Null is ignored. Adding the same listener twice keeps a single registration, so one
     * removeEventListener call is enough to detach it.
     */
    public static void addEventListener(@Nullable EventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public static void removeEventListener(@Nullable EventListener listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Shortest form. It passes accuracy 0f and minimum distance -1d through, and the chain of
     * overloads below fills in everything else with defaults.
     */
    public static void startRecording(@Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        startRecording(routeId, dataOwnership, 0f, -1d, callback);
    }

    public static void startRecording(@Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      float maxAcceptedAccuracyMeters,
                                      double minDistanceMeters,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        startRecording(routeId, dataOwnership, null, null,
                null, maxAcceptedAccuracyMeters, minDistanceMeters, callback);
    }

    /**
     * Adds a null city name and the default save thresholds of 50 m, 30 s and 3 points, then
     * delegates.
     */
    public static void startRecording(@Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      @Nullable String name,
                                      @Nullable String type,
                                      @Nullable Double bodyWeightKg,
                                      float maxAcceptedAccuracyMeters,
                                      double minDistanceMeters,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        startRecording(routeId, dataOwnership, name, type, null, bodyWeightKg,
                maxAcceptedAccuracyMeters, minDistanceMeters,
                DEFAULT_MIN_RECORDING_DISTANCE_METERS,
                DEFAULT_MIN_RECORDING_DURATION_SECONDS,
                DEFAULT_MIN_RECORDING_POINT_COUNT, callback);
    }

    /**
     * Supplies 1800.0 as the segment break gap before delegating to the full form; every other
     * argument passes through unchanged.
     */
    public static void startRecording(@Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      @Nullable String name,
                                      @Nullable String type,
                                      @Nullable String cityName,
                                      @Nullable Double bodyWeightKg,
                                      float maxAcceptedAccuracyMeters,
                                      double minDistanceMeters,
                                      double minRecordingDistanceMeters,
                                      int minRecordingDurationSeconds,
                                      int minRecordingPointCount,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        startRecording(routeId, dataOwnership, name, type, cityName, bodyWeightKg,
                maxAcceptedAccuracyMeters, minDistanceMeters,
                1800.0, minRecordingDistanceMeters,
                minRecordingDurationSeconds, minRecordingPointCount, callback);
    }

    /**
     * 开始录制，兼具段间断点阈值和归档资质阈值。
     */
    public static void startRecording(@Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      @Nullable String name,
                                      @Nullable String type,
                                      @Nullable String cityName,
                                      @Nullable Double bodyWeightKg,
                                      float maxAcceptedAccuracyMeters,
                                      double minDistanceMeters,
                                      double segmentBreakGapSeconds,
                                      double minRecordingDistanceMeters,
                                      int minRecordingDurationSeconds,
                                      int minRecordingPointCount,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        // A null or empty ownership defaults to "2". Any value other than exactly "1" or "2" is
        // rejected, so "" becomes "2" but " 1" fails.
        String ownership = TextUtils.isEmpty(dataOwnership)
                ? "2"
                : dataOwnership;
        if (!"1".equals(ownership)
                && !"2".equals(ownership)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "dataOwnership must be \"1\" or \"2\""
            ));
            return;
        }
        // Checks run in order and stop at the first failure, so only one error reaches the
        // callback. A null weight skips this check, while 0.0, negative values, NaN and infinities
        // are all rejected.
        if (bodyWeightKg != null
                && (Double.isNaN(bodyWeightKg)
                || Double.isInfinite(bodyWeightKg)
                || bodyWeightKg <= 0)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "bodyWeightKg must be finite and greater than 0"
            ));
            return;
        }
        // Zero is allowed for all three save thresholds; only negative, NaN or infinite values
        // fail. maxAcceptedAccuracyMeters, minDistanceMeters and segmentBreakGapSeconds are not
        // validated here and reach the service as given.
        if (Double.isNaN(minRecordingDistanceMeters)
                || Double.isInfinite(minRecordingDistanceMeters)
                || minRecordingDistanceMeters < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "minRecordingDistanceMeters must be finite and not negative"
            ));
            return;
        }
        if (minRecordingDurationSeconds < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "minRecordingDurationSeconds must not be negative"
            ));
            return;
        }
        if (minRecordingPointCount < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "minRecordingPointCount must not be negative"
            ));
            return;
        }
        // START is sent without a trajectory id and is one of the two commands that request the
        // location checks. Mark fields carry neutral values: type 0, no text or media, duration 0
        // and no caller location.
        submitCommand(
                "com.videogo.map.trajectory.action.START",
                true,
                routeId,
                ownership,
                name,
                cityName,
                type,
                bodyWeightKg,
                null,
                maxAcceptedAccuracyMeters,
                minDistanceMeters,
                segmentBreakGapSeconds,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                minRecordingPointCount,
                0,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                null,
                false,
                callback
        );
    }

    /**
     * Sends RECOVER_ACTIVE_RECORDING for the given id without the location precondition check,
     * which only START and RESUME request.
     */
    public static void recoverActiveRecording(
            @Nullable String trajectoryId,
            @Nullable Callback<TrajectorySessionInfo> callback
    ) {
        submitTrajectoryCommand(
                "com.videogo.map.trajectory.action.RECOVER_ACTIVE_RECORDING",
                trajectoryId,
                false,
                callback
        );
    }

    public static void pauseRecording(@Nullable String trajectoryId,
                                      @Nullable Callback<TrajectorySessionInfo> callback) {
        submitTrajectoryCommand(
                "com.videogo.map.trajectory.action.PAUSE",
                trajectoryId,
                false,
                callback
        );
    }

    /**
     * RESUME, like START, fails early with LOCATION_OFF, LOCATION_APPROXIMATE_ONLY or
     * LOCATION_DENIED on the caller's thread when the checks do not pass. PAUSE skips them.
     */
    public static void resumeRecording(@Nullable String trajectoryId,
                                       @Nullable Callback<TrajectorySessionInfo> callback) {
        submitTrajectoryCommand(
                "com.videogo.map.trajectory.action.RESUME",
                trajectoryId,
                true,
                callback
        );
    }

    /**
     * Uses the default distance and duration thresholds and sends no new name or city. In both
     * stop overloads the point-count threshold sent with STOP is always the default of 3.
     */
    public static void stopRecording(@Nullable String trajectoryId,
                                     @Nullable Callback<TrajectoryStopResult> callback) {
        stopRecording(
                trajectoryId,
                null,
                null,
                DEFAULT_MIN_RECORDING_DISTANCE_METERS,
                DEFAULT_MIN_RECORDING_DURATION_SECONDS,
                callback
        );
    }

    /** 完成录制并使用指定归档资质阈值做最终判定。 */
    public static void stopRecording(@Nullable String trajectoryId,
                                     @Nullable String name,
                                     @Nullable String cityName,
                                     double minRecordingDistanceMeters,
                                     int minRecordingDurationSeconds,
                                     @Nullable Callback<TrajectoryStopResult> callback) {
        // Thresholds are checked on the caller's thread. An invalid value therefore reaches the
        // callback through postError and no intent is sent.
        if (!validateSaveThresholds(
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                callback
        )) {
            return;
        }
        submitTrajectoryCommand(
                "com.videogo.map.trajectory.action.STOP",
                trajectoryId,
                false,
                name,
                cityName,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                DEFAULT_MIN_RECORDING_POINT_COUNT,
                callback
        );
    }

    /** 按指定阈值检查当前录制的归档资质。 */
    public static void checkRecordingSaveEligibility(
            @Nullable String trajectoryId,
            double minRecordingDistanceMeters,
            int minRecordingDurationSeconds,
            @Nullable Callback<RecordingSaveEligibility> callback
    ) {
        if (!validateSaveThresholds(
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                callback
        )) {
            return;
        }
        // Sends the same extras as STOP, except that name and city are null. The callback expects
        // a RecordingSaveEligibility rather than a stop result.
        submitTrajectoryCommand(
                "com.videogo.map.trajectory.action.CHECK_SAVE_ELIGIBILITY",
                trajectoryId,
                false,
                null,
                null,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                DEFAULT_MIN_RECORDING_POINT_COUNT,
                callback
        );
    }

    /**
     * 在认证切换前通知录制服务。
     */
    public static void prepareForAuthChange(
            @Nullable Callback<TrajectoryStopResult> callback
    ) {
        // Sent with no trajectory id and without location checks. It still needs an initialized
        // SDK and a logged-in user, because submitCommand checks both before sending.
        submitCommand(
                "com.videogo.map.trajectory.action.AUTH_WILL_CHANGE",
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0f,
                -1d,
                1800.0,
                DEFAULT_MIN_RECORDING_DISTANCE_METERS,
                DEFAULT_MIN_RECORDING_DURATION_SECONDS,
                DEFAULT_MIN_RECORDING_POINT_COUNT,
                0,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                null,
                false,
                callback
        );
    }

    /**
     * 读取同一用户对该轨迹最近的丢弃结果。内存缓存缺失时回读持久化的
     * tombstone；读路径会清理过期项。
     */
    @Nullable
    public static TrajectoryStopResult getDiscardedStopResult(
            @NonNull String userId,
            @NonNull String trajectoryId
    ) {
        // The purge runs first so an expired entry is never returned. It also scans and prunes the
        // persisted markers on every call.
        long now = System.currentTimeMillis();
        purgeExpiredDiscardedStops(now);
        String key = discardedStopKey(userId, trajectoryId);
        DiscardedStopTombstone cached = discardedStopTombstones.get(key);
        // A live in-memory entry wins. An expired one is removed with remove(key, value), which
        // leaves the key alone if another thread has just put a fresh entry under it.
        if (cached != null && cached.expiresAt > now) {
            return cached.result;
        }
        if (cached != null) {
            discardedStopTombstones.remove(key, cached);
        }
        // On a memory miss, such as after the process was recreated, the persisted marker is read
        // and validated. It is then cached so the next call skips SharedPreferences.
        DiscardedStopTombstone restored = restoreDiscardedStopTombstone(
                userId,
                trajectoryId,
                now
        );
        if (restored == null) {
            return null;
        }
        discardedStopTombstones.put(key, restored);
        return restored.result;
    }

    /** 清除对应的进程内和持久 tombstone。 */
    public static void clearDiscardedStopResult(
            @NonNull String userId,
            @NonNull String trajectoryId
    ) {
        // The memory entry goes first, then the persisted marker. commit writes synchronously, so
        // once this returns a later getDiscardedStopResult cannot restore the cleared result.
        discardedStopTombstones.remove(discardedStopKey(userId, trajectoryId));
        SharedPreferences preferences = discardedStopPreferences();
        if (preferences == null) {
            return;
        }
        preferences.edit()
                .remove(discardedStopMarkerKey(userId, trajectoryId))
                .commit();
    }

    /**
     * Reads the login user on every call rather than caching it. This is what lets the query paths
     * notice a user change between submission, execution and delivery.
     */
    @Nullable
    public static String currentUserId() {
        LocalInfo localInfo = LocalInfo.getInstance();
        return localInfo == null ? null : localInfo.getUserID();
    }

    public static void getTrajectory(@Nullable String trajectoryId,
                                     @Nullable Callback<TrajectorySessionInfo> callback) {
        // Empty ids are rejected on the caller's thread. The read runs on the query thread and
        // delivers whatever local() yields, null included, which other methods here treat as a
        // missing trajectory.
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId ->
                TrajectoryRepository.getTrajectory(userId, trajectoryId).local()
        );
    }

    @SuppressWarnings("unchecked")
    public static void listTrajectories(
            @Nullable Callback<List<TrajectorySessionInfo>> callback
    ) {
        // Reads every trajectory of the current user in one call, with null as the second
        // argument, limit Integer.MAX_VALUE and offset 0.
        executeQuery(callback, userId ->
                TrajectoryRepository.listTrajectories(
                        userId,
                        null,
                        Integer.MAX_VALUE,
                        0
                ).local()
        );
    }

    @SuppressWarnings("unchecked")
    public static void getTrajectorySegments(
            @Nullable String trajectoryId,
            @Nullable Callback<List<List<TrajectoryPointInfo>>> callback
    ) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            List<TrajectoryPointInfo> points =
                    TrajectoryRepository.getTrajectoryPoints(
                            userId,
                            trajectoryId,
                            Integer.MAX_VALUE,
                            0
                    ).local();
            List<List<TrajectoryPointInfo>> segments = new ArrayList<>();
            List<TrajectoryPointInfo> current = null;
            int segmentIndex = -1;
            if (points != null && !points.isEmpty()) {
                for (TrajectoryPointInfo point : points) {
                    int pointSegmentIndex = point.getSegmentIndex();
                    // Segment indexes must never be negative and must never go down. A violation
                    // throws, and mapException reports it as DB_ERROR carrying this message.
                    if (pointSegmentIndex < 0
                            || pointSegmentIndex < segmentIndex) {
                        throw new IllegalStateException(
                                "Trajectory point segmentIndex is invalid or out of order"
                        );
                    }
                    // A new inner list starts whenever the index changes, and gaps are allowed.
                    // Indexes 0,0,1,1,1,3 give three segments of 2, 3 and 1 points. A null or
                    // empty point list gives an empty outer list.
                    if (current == null || pointSegmentIndex != segmentIndex) {
                        current = new ArrayList<>();
                        segments.add(current);
                        segmentIndex = pointSegmentIndex;
                    }
                    current.add(point);
                }
            }
            return segments;
        });
    }

    @SuppressWarnings("unchecked")
    public static void getTrajectoryPoints(@Nullable String trajectoryId,
                                           int limit,
                                           int offset,
                                           @Nullable Callback<List<TrajectoryPointInfo>> callback) {
        // limit must be at least 1 and offset at least 0. Offset counts points, so offset 100 with
        // limit 50 asks for the 101st to the 150th point.
        if (TextUtils.isEmpty(trajectoryId) || limit <= 0 || offset < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty, limit must be positive and offset non-negative"
            ));
            return;
        }
        executeQuery(callback, userId ->
                TrajectoryRepository.getTrajectoryPoints(
                        userId,
                        trajectoryId,
                        limit,
                        offset
                ).local()
        );
    }

    @SuppressWarnings("unchecked")
    public static void getLatestPoint(@Nullable String trajectoryId,
                                      @Nullable Callback<TrajectoryPointInfo> callback) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        // Makes two reads: the session supplies pointCount, then one point is fetched at offset
        // pointCount - 1. With pointCount 5 it reads offset 4, the last point. A missing session
        // or a count of 0 yields null without the second read.
        executeQuery(callback, userId -> {
            TrajectorySessionInfo trajectory =
                    TrajectoryRepository.getTrajectory(userId, trajectoryId).local();
            if (trajectory == null || trajectory.getPointCount() <= 0) {
                return null;
            }
            List<TrajectoryPointInfo> points =
                    TrajectoryRepository.getTrajectoryPoints(
                            userId,
                            trajectoryId,
                            1,
                            trajectory.getPointCount() - 1
                    ).local();
            return points == null || points.isEmpty() ? null : points.get(0);
        });
    }

    public static void markTrajectoryUploadSucceeded(
            @Nullable String trajectoryId,
            @Nullable String userId,
            @Nullable String serverTrajectoryId,
            int attemptCount,
            @Nullable Callback<TrajectorySessionInfo> callback
    ) {
        // isBlank trims, so an id of only spaces is rejected here, unlike the TextUtils.isEmpty
        // checks used elsewhere. userId names the account the change is for.
        if (isBlank(trajectoryId) || isBlank(userId)
                || isBlank(serverTrajectoryId) || attemptCount < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId, userId and serverId must not be empty, "
                            + "and attemptCount must not be negative"
            ));
            return;
        }
        executeQuery(callback, currentUserId -> {
            // Runs on the query thread after runQuery's first check. A userId that is not the
            // current login fails with AUTH_LOST before the repository is touched.
            requireExpectedUser(currentUserId, userId);
            return TrajectoryRepository.markTrajectoryUploadSucceeded(
                    currentUserId,
                    trajectoryId,
                    serverTrajectoryId,
                    attemptCount
            ).local();
        });
    }

    public static void markTrajectoryUploadFailed(
            @Nullable String trajectoryId,
            @Nullable String userId,
            @Nullable String errorCode,
            int attemptCount,
            @Nullable Callback<TrajectorySessionInfo> callback
    ) {
        // Follows the same rules as the success variant. errorCode takes the place of the server
        // id and is passed to the repository unchanged.
        if (isBlank(trajectoryId) || isBlank(userId)
                || isBlank(errorCode) || attemptCount < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId, userId and errorCode must not be empty, "
                            + "and attemptCount must not be negative"
            ));
            return;
        }
        executeQuery(callback, currentUserId -> {
            requireExpectedUser(currentUserId, userId);
            return TrajectoryRepository.markTrajectoryUploadFailed(
                    currentUserId,
                    trajectoryId,
                    errorCode,
                    attemptCount
            ).local();
        });
    }

    public static void deleteTrajectory(
            @Nullable String trajectoryId,
            @Nullable String userId,
            @Nullable Callback<Void> callback
    ) {
        // This method itself calls no TrajectoryMediaStore method. On success the callback
        // receives null.
        if (isBlank(trajectoryId) || isBlank(userId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId and userId must not be empty"
            ));
            return;
        }
        executeQuery(callback, currentUserId -> {
            requireExpectedUser(currentUserId, userId);
            TrajectoryRepository.deleteTrajectory(currentUserId, trajectoryId).local();
            return null;
        });
    }

    public static void releaseTrajectoryMedia(
            @Nullable String trajectoryId,
            @Nullable String userId,
            @Nullable Callback<Boolean> callback
    ) {
        if (isBlank(trajectoryId) || isBlank(userId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId and userId must not be empty"
            ));
            return;
        }
        executeQuery(callback, currentUserId -> {
            requireExpectedUser(currentUserId, userId);
            TrajectorySessionInfo trajectory =
                    TrajectoryRepository.getTrajectory(currentUserId, trajectoryId).local();
            // A missing trajectory is not an error here: the callback receives false and only a
            // log line records the case.
            if (trajectory == null) {
                LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX +
                        "releaseTrajectoryMedia: trajectoryId=" + trajectoryId
                        + " released=false reason=not_found");
                return Boolean.FALSE;
            }
            // 4 = 已上传
            if (trajectory.getUploadStatus() != 4) {
                throw new TrajectoryException(
                        INVALID_STATE,
                        "Only an uploaded trajectory can release its media"
                );
            }
            // The flag from deleteTrajectoryMediaDir only says whether a directory existed, and it
            // is logged as dirExisted. The callback still gets true when nothing was on disk.
            boolean deleted = TrajectoryMediaStore.deleteTrajectoryMediaDir(
                    appContext,
                    trajectoryId
            );
            LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX +
                    "releaseTrajectoryMedia: trajectoryId=" + trajectoryId
                    + " released=true dirExisted=" + deleted);
            return Boolean.TRUE;
        });
    }

    public static void getCurrentRecording(
            @Nullable Callback<TrajectorySessionInfo> callback
    ) {
        // The repository's active session for the current user is delivered unchanged, null
        // included.
        executeQuery(callback, userId ->
                TrajectoryRepository.getActiveTrajectory(userId).local()
        );
    }

    /**
     * Result of CREATE_MARK_POINT, holding the stored mark and anchorAgeSeconds. No code in this
     * class constructs it; the object arrives through completeCommand.
     */
    public static final class MarkPointCreated {
        @NonNull private final TrajectoryMarkPointInfo mark;
        public final long anchorAgeSeconds;

        public MarkPointCreated(
                @NonNull TrajectoryMarkPointInfo mark,
                long anchorAgeSeconds
        ) {
            this.mark = mark;
            this.anchorAgeSeconds = anchorAgeSeconds;
        }

        @NonNull
        public TrajectoryMarkPointInfo getMark() {
            return mark;
        }

        public long getAnchorAgeSeconds() {
            return anchorAgeSeconds;
        }
    }

    public static void createMarkPointAtCurrentLocation(
            @Nullable String trajectoryId,
            int type,
            @Nullable String text,
            @Nullable String mediaPath,
            long mediaDurationSeconds,
            @Nullable String category,
            @Nullable String categoryAncestors,
            @Nullable Double callerLatitude,
            @Nullable Double callerLongitude,
            @Nullable Double callerAltitude,
            boolean allowCallerLocationFallback,
            @Nullable Callback<MarkPointCreated> callback
    ) {
        // The request is logged before validation, so rejected requests also appear. Category and
        // ancestor JSON are logged only as lengths, through describeJson.
        LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX + "create requested: trajectoryId=" + trajectoryId
                + " type=" + type + " mediaPath=" + mediaPath
                + " category=" + describeJson(category)
                + " categoryAncestors=" + describeJson(categoryAncestors));
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        // Types 0 to 3 are accepted, so 4 fails with code INVALID_FIELD:type. A media duration of
        // zero is allowed.
        if (type < 0
                || type > 3) {
            postError(callback, new TrajectoryException(
                    INVALID_FIELD + ":type",
                    "Mark point type is invalid: " + type
            ));
            return;
        }
        if (mediaDurationSeconds < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_FIELD + ":mediaDuration",
                    "mediaDuration must not be negative"
            ));
            return;
        }
        // The mark fields travel in the same intent shape as the recording commands. Save
        // thresholds get their defaults, and the location precondition check is skipped here.
        submitCommand(
                "com.videogo.map.trajectory.action.CREATE_MARK_POINT",
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                trajectoryId,
                0f,
                -1d,
                1800.0,
                DEFAULT_MIN_RECORDING_DISTANCE_METERS,
                DEFAULT_MIN_RECORDING_DURATION_SECONDS,
                DEFAULT_MIN_RECORDING_POINT_COUNT,
                type,
                text,
                mediaPath,
                mediaDurationSeconds,
                category,
                categoryAncestors,
                callerLatitude,
                callerLongitude,
                callerAltitude,
                allowCallerLocationFallback,
                callback
        );
    }

    /**
     * 从文件保存媒体文件
     */
    public static void saveMediaFromFile(
            @Nullable String trajectoryId,
            int type,
            @Nullable String sourcePath,
            @Nullable Callback<TrajectoryMediaStore.SavedMedia> callback
    ) {
        // Delegates with deleteSourceAfterCopy set to true.
        saveMediaFromFile(trajectoryId, type, sourcePath, true, callback);
    }

    public static void saveMediaFromFile(
            @Nullable String trajectoryId,
            int type,
            @Nullable String sourcePath,
            boolean deleteSourceAfterCopy,
            @Nullable Callback<TrajectoryMediaStore.SavedMedia> callback
    ) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        // A missing path reports MISSING_FIELD:sourcePath rather than INVALID_ARGUMENT, so callers
        // can tell which field failed.
        if (TextUtils.isEmpty(sourcePath)) {
            postError(callback, new TrajectoryException(
                    MISSING_FIELD + ":sourcePath",
                    "sourcePath must not be empty"
            ));
            return;
        }

        // The trajectory must exist for the current user before the copy starts; otherwise
        // NOT_FOUND is reported and TrajectoryMediaStore is never called. No check is made that
        // the trajectory is still recording.
        executeQuery(callback, userId -> {
            TrajectorySessionInfo trajectory =
                    TrajectoryRepository.getTrajectory(userId, trajectoryId).local();
            if (trajectory == null) {
                throw new TrajectoryException(
                        NOT_FOUND,
                        "Trajectory was not found"
                );
            }

            return TrajectoryMediaStore.saveFromFile(appContext, trajectoryId, type, sourcePath, deleteSourceAfterCopy);
        });
    }

    /**
     * Calls getTrajectoryMarkPoints on the repository. Unlike listMarkPoints, it writes no log
     * line.
     */
    @SuppressWarnings("unchecked")
    public static void getTrajectoryMarkPoints(@Nullable String trajectoryId,
                                               @Nullable Callback<List<TrajectoryMarkPointInfo>> callback) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId ->
                TrajectoryRepository.getTrajectoryMarkPoints(
                        userId,
                        trajectoryId
                ).local()
        );
    }

    /**
     * Pause segments of one trajectory, delivered exactly as the repository returns them.
     */
    @SuppressWarnings("unchecked")
    public static void getTrajectoryPauses(
            @Nullable String trajectoryId,
            @Nullable Callback<List<TrajectoryPauseSegmentInfo>> callback
    ) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId ->
                TrajectoryRepository.getTrajectoryPauses(
                        userId,
                        trajectoryId
                ).local()
        );
    }

    @SuppressWarnings("unchecked")
    public static void listMarkPoints(
            @Nullable String trajectoryId,
            @Nullable Callback<List<TrajectoryMarkPointInfo>> callback
    ) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            List<TrajectoryMarkPointInfo> marks =
                    TrajectoryRepository.listMarkPoints(
                            userId,
                            trajectoryId
                    ).local();
            // Logs the count, treating a null list as 0. The list itself is passed on unchanged,
            // null included.
            LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX + "list read: trajectoryId=" + trajectoryId
                    + " count=" + (marks == null ? 0 : marks.size()));
            return marks;
        });
    }

    /** The media file of a mark point of the trajectory: its absolute path, size, extension and cover. */
    public static void getMediaFile(
            @Nullable String trajectoryId,
            @Nullable String markPointId,
            @Nullable Callback<TrajectoryMediaStore.MediaFileInfo> callback
    ) {
        // Both ids are required because the mark is read by its own id and then matched against
        // the trajectory.
        if (TextUtils.isEmpty(trajectoryId) || TextUtils.isEmpty(markPointId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId and markId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            // Confirms first that the trajectory exists for this user, so an unknown trajectory
            // reports NOT_FOUND before the mark is read.
            requireTrajectoryOwned(userId, trajectoryId);
            TrajectoryMarkPointInfo mark =
                    TrajectoryRepository.getMarkPoint(userId, markPointId).local();
            // A mark of another trajectory reads as missing, like one that does not exist.
            if (mark == null || !trajectoryId.equals(mark.getTrajectoryId())) {
                throw new TrajectoryException(NOT_FOUND, "Mark point was not found");
            }
            return TrajectoryMediaStore.resolve(appContext, mark);
        });
    }

    public static void deleteMedia(
            @Nullable String trajectoryId,
            @Nullable String mediaPath,
            @Nullable Callback<Boolean> callback
    ) {
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        if (TextUtils.isEmpty(mediaPath)) {
            postError(callback, new TrajectoryException(
                    MISSING_FIELD + ":mediaPath",
                    "mediaPath must not be empty"
            ));
            return;
        }
        // The path is checked against the trajectory's media directory on the caller's thread,
        // before any file work. A path outside it is refused with INVALID_FIELD:mediaPath and a
        // warning log.
        if (!TrajectoryMediaStore.isMediaPathOfTrajectory(
                trajectoryId,
                mediaPath
        )) {
            LogUtil.w("TrajectorySDK", MARK_LOG_PREFIX +
                    "media delete rejected: mediaPath is outside the trajectory media directory: "
                            + "trajectoryId=" + trajectoryId
                            + " mediaPath=" + mediaPath);
            postError(callback, new TrajectoryException(
                    INVALID_FIELD + ":mediaPath",
                    "mediaPath must be inside TrajectoryMedia/" + trajectoryId + "/"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            // Ownership is checked on the query thread. The callback receives whether the media
            // file existed, so false means it was already gone.
            requireTrajectoryOwned(userId, trajectoryId);
            TrajectoryMediaStore.DeletedMedia deletedMedia =
                    TrajectoryMediaStore.deleteMediaFiles(appContext, mediaPath);
            LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX
                    + "media rollback: trajectoryId=" + trajectoryId
                    + " mediaPath=" + mediaPath
                    + " deleted=" + deletedMedia.mediaExisted);
            return deletedMedia.mediaExisted;
        });
    }

    public static void updateMarkPoint(@Nullable String markPointId,
                                       @Nullable TrajectoryMarkPointInfo input,
                                       @Nullable Callback<TrajectoryMarkPointInfo> callback) {
        if (TextUtils.isEmpty(markPointId) || input == null) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "markId and input must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            TrajectoryMarkPointInfo existing =
                    TrajectoryRepository.getMarkPoint(userId, markPointId).local();
            if (existing == null) {
                throw new TrajectoryException(NOT_FOUND, "Mark point was not found");
            }
            // The caller's input object is changed in place. Id, trajectory, coordinate source and
            // inaccuracy flag are copied from the stored mark, so an update never moves a mark to
            // another trajectory or changes where its coordinates came from.
            input.setId(markPointId);
            input.setTrajectoryId(existing.getTrajectoryId());
            input.setCoordinateSource(existing.getCoordinateSource());
            input.setLocationInaccurate(existing.isLocationInaccurate());
            String oldMediaPath = existing.getMediaPath();
            TrajectoryMarkPointInfo mark =
                    TrajectoryRepository.updateMarkPoint(userId, input).local();
            if (mark == null) {
                throw new TrajectoryException(NOT_FOUND, "Mark point was not found");
            }
            // Old media is deleted only when there was a path and it differs from the saved one.
            // a.jpg to b.jpg deletes a.jpg, and a.jpg to null also deletes it; null to b.jpg
            // deletes nothing.
            boolean mediaReplaced = !TextUtils.isEmpty(oldMediaPath)
                    && !oldMediaPath.equals(mark.getMediaPath());
            if (mediaReplaced) {
                TrajectoryMediaStore.deleteMediaFiles(appContext, oldMediaPath);
            }
            // 原媒体已被删除，再通知页面用新 mark 覆盖。
            publishMarkUpdated(mark.getTrajectoryId(), mark);
            LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX + "update OK: markId=" + markPointId
                    + " trajectoryId=" + mark.getTrajectoryId() + " type=" + mark.getType()
                    + " mediaPath=" + oldMediaPath + " -> " + mark.getMediaPath()
                    + " oldMediaCleaned=" + mediaReplaced
                    + " coordinateSource=" + mark.getCoordinateSource());
            // publishMarkUpdated was posted to the main handler before runQuery posts this result,
            // so listeners see the update before the caller's onSuccess runs.
            return mark;
        });
    }

    public static void deleteMarkPoint(@Nullable String markPointId,
                                       @Nullable Callback<Void> callback) {
        if (TextUtils.isEmpty(markPointId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "markId must not be empty"
            ));
            return;
        }
        executeQuery(callback, userId -> {
            TrajectoryMarkPointInfo mark =
                    TrajectoryRepository.getMarkPoint(userId, markPointId).local();
            if (mark == null) {
                throw new TrajectoryException(NOT_FOUND, "Mark point was not found");
            }
            // The row is removed before its media, and the event is posted only after both steps.
            // If the repository delete throws, the files and the listeners are left untouched.
            TrajectoryRepository.deleteMarkPoint(userId, markPointId).local();
            TrajectoryMediaStore.deleteMediaFiles(appContext, mark.getMediaPath());
            publishMarkDeleted(mark.getTrajectoryId(), markPointId);
            LogUtil.i("TrajectorySDK", MARK_LOG_PREFIX + "delete OK: markId=" + markPointId
                    + " trajectoryId=" + mark.getTrajectoryId()
                    + " mediaPath=" + mark.getMediaPath());
            return null;
        });
    }

    @NonNull
    private static String describeJson(@Nullable String json) {
        // Only lengths are logged, so the JSON contents stay out of the log.
        return json == null ? "none" : "len=" + json.length();
    }

    /**
     * Checks initialization and login on the caller's thread, then captures the user id. The query
     * and both later checks all work against the account that was logged in at submission time.
     */
    private static <T> void executeQuery(
            @Nullable Callback<T> callback,
            @NonNull Query<T> query
    ) {
        if (appContext == null) {
            postError(callback, new TrajectoryException(
                    INVALID_STATE,
                    "TrajectorySDK is not initialized"
            ));
            return;
        }
        String userId = currentUserId();
        if (TextUtils.isEmpty(userId)) {
            postError(callback, new TrajectoryException(
                    UNAUTHORIZED,
                    "No authenticated user"
            ));
            return;
        }
        commandExecutor.execute(() -> runQuery(userId, query, callback));
    }

    /**
     * 在查询线程上执行，执行前后都校验登录用户未发生变化。
     */
    public static <T> void runQuery(
            @NonNull String userId,
            @NonNull Query<T> query,
            @Nullable Callback<T> callback
    ) {
        // The first check catches a logout or account switch that happened while the task waited
        // in the queue. The second check catches one that happened during query.run.
        try {
            if (!userId.equals(currentUserId())) {
                throw new TrajectoryException(
                        AUTH_LOST,
                        "Authenticated user changed"
                );
            }
            T value = query.run(userId);
            if (!userId.equals(currentUserId())) {
                throw new TrajectoryException(
                        AUTH_LOST,
                        "Authenticated user changed"
                );
            }
            // postQuerySuccess adds a third check, made at delivery on the main thread.
            postQuerySuccess(callback, userId, value);
        } catch (Throwable error) {
            // Throwable is caught, not just Exception, so any failure of the query ends up in the
            // callback as a mapped TrajectoryException instead of escaping the task.
            postError(callback, mapException(error));
        }
    }

    private static void requireExpectedUser(
            @NonNull String currentUserId,
            @Nullable String expectedUserId
    ) throws TrajectoryException {
        // A null expected user skips the check. Every public caller has already rejected blank
        // ids, so for them the match is always enforced.
        if (expectedUserId != null
                && !currentUserId.equals(expectedUserId)) {
            throw new TrajectoryException(
                    AUTH_LOST,
                    "Requested user does not match the current login account"
            );
        }
    }

    private static void requireTrajectoryOwned(
            @NonNull String userId,
            @NonNull String trajectoryId
    ) throws TrajectoryException {
        // Tests only that getTrajectory finds the trajectory for this user id; the session itself
        // is discarded.
        TrajectorySessionInfo trajectory =
                TrajectoryRepository.getTrajectory(userId, trajectoryId).local();
        if (trajectory == null) {
            throw new TrajectoryException(
                    NOT_FOUND,
                    "Trajectory was not found"
            );
        }
    }

    /**
     * Fills in the default save thresholds and sends no name or city.
     */
    private static void submitTrajectoryCommand(
            @NonNull String action,
            @Nullable String trajectoryId,
            boolean verifyLocationServicesOnMainThread,
            @Nullable Callback<?> callback
    ) {
        submitTrajectoryCommand(
                action,
                trajectoryId,
                verifyLocationServicesOnMainThread,
                null,
                null,
                DEFAULT_MIN_RECORDING_DISTANCE_METERS,
                DEFAULT_MIN_RECORDING_DURATION_SECONDS,
                DEFAULT_MIN_RECORDING_POINT_COUNT,
                callback
        );
    }

    private static void submitTrajectoryCommand(
            @NonNull String action,
            @Nullable String trajectoryId,
            boolean verifyLocationServicesOnMainThread,
            @Nullable String name,
            @Nullable String cityName,
            double minRecordingDistanceMeters,
            int minRecordingDurationSeconds,
            int minRecordingPointCount,
            @Nullable Callback<?> callback
    ) {
        // Every command that names a trajectory needs a non-empty id. START, the auth command and
        // the mark command call submitCommand directly instead.
        if (TextUtils.isEmpty(trajectoryId)) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "trajectoryId must not be empty"
            ));
            return;
        }
        // Recording fields that do not apply here get neutral values: accuracy 0f, minimum
        // distance -1d, gap 1800.0, mark type 0 and no caller location.
        submitCommand(
                action,
                verifyLocationServicesOnMainThread,
                null,
                null,
                name,
                cityName,
                null,
                null,
                trajectoryId,
                0f,
                -1d,
                1800.0,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                minRecordingPointCount,
                0,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                null,
                false,
                callback
        );
    }

    /**
     * Shared by stopRecording and checkRecordingSaveEligibility. It returns false after posting
     * the error, so callers only need to return. Zero passes, while NaN, infinity and negative
     * values fail.
     */
    private static boolean validateSaveThresholds(
            double minRecordingDistanceMeters,
            int minRecordingDurationSeconds,
            @Nullable Callback<?> callback
    ) {
        if (Double.isNaN(minRecordingDistanceMeters)
                || Double.isInfinite(minRecordingDistanceMeters)
                || minRecordingDistanceMeters < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "minDistanceMeters must be finite and not negative"
            ));
            return false;
        }
        if (minRecordingDurationSeconds < 0) {
            postError(callback, new TrajectoryException(
                    INVALID_ARGUMENT,
                    "minDurationSeconds must not be negative"
            ));
            return false;
        }
        return true;
    }

    private static void submitCommand(@NonNull String action,
                                      boolean verifyLocationServicesOnMainThread,
                                      @Nullable String routeId,
                                      @Nullable String dataOwnership,
                                      @Nullable String name,
                                      @Nullable String cityName,
                                      @Nullable String type,
                                      @Nullable Double bodyWeightKg,
                                      @Nullable String trajectoryId,
                                      float maxAcceptedAccuracyMeters,
                                      double minDistanceMeters,
                                      double segmentBreakGapSeconds,
                                      double minRecordingDistanceMeters,
                                      int minRecordingDurationSeconds,
                                      int minRecordingPointCount,
                                      int cmdType,
                                      @Nullable String text,
                                      @Nullable String mediaPath,
                                      long mediaDuration,
                                      @Nullable String category,
                                      @Nullable String categoryAncestors,
                                      @Nullable Double callerLatitude,
                                      @Nullable Double callerLongitude,
                                      @Nullable Double callerAltitude,
                                      boolean allowCallerLocationFallback,
                                      @Nullable Callback<?> callback) {
        // appContext is read once into a local, so one value is used for the check and for
        // building the intent.
        Context context = appContext;
        if (context == null) {
            postError(callback, new TrajectoryException(
                    INVALID_STATE,
                    "TrajectorySDK is not initialized"
            ));
            return;
        }
        String userId = currentUserId();
        if (TextUtils.isEmpty(userId)) {
            postError(callback, new TrajectoryException(
                    UNAUTHORIZED,
                    "No authenticated user"
            ));
            return;
        }

        // Location checks run synchronously on the calling thread before the command is
        // registered. A failing check therefore leaves no pending entry and no timeout behind.
        if (verifyLocationServicesOnMainThread) {
            TrajectoryException preconditionError = checkLocationPreconditions(context);
            if (preconditionError != null) {
                postError(callback, preconditionError);
                return;
            }
        }

        // The command is registered and its 30-second timeout scheduled before the service starts,
        // so a completion that arrives quickly still finds its entry. The timeout is never
        // cancelled; after a completion it finds no entry and does nothing.
        String commandId = UUID.randomUUID().toString();
        PendingCommand<?> pending = new PendingCommand<>(callback);
        pendingCommands.put(commandId, pending);
        mainHandler.postDelayed(
                () -> onCommandTimeout(commandId),
                30000L
        );
        // The command id and the user id travel as extras. completeCommand must later be called
        // with this same id to resolve the callback.
        Intent intent = new Intent(context, TrajectoryLocationService.class)
                .setAction(action)
                .putExtra("trajectory_command_id", commandId)
                .putExtra("trajectory_user_id", userId)
                .putExtra("trajectory_route_id", routeId)
                .putExtra("trajectory_data_ownership", dataOwnership)
                .putExtra("trajectory_id", trajectoryId)
                .putExtra(
                        "trajectory_max_accuracy",
                        maxAcceptedAccuracyMeters)
                .putExtra(
                        "trajectory_min_distance",
                        minDistanceMeters
                )
                .putExtra(
                        "trajectory_segment_break_gap_seconds",
                        segmentBreakGapSeconds
                )
                .putExtra(
                        "trajectory_min_recording_distance_meters",
                        minRecordingDistanceMeters
                )
                .putExtra(
                        "trajectory_min_recording_duration_seconds",
                        minRecordingDurationSeconds
                )
                .putExtra(
                        "trajectory_min_recording_point_count",
                        minRecordingPointCount
                );
        // Optional strings are put only when non-null, so the receiver can tell an absent value
        // from an empty one.
        if (name != null) {
            intent.putExtra("trajectory_name", name);
        }
        if (cityName != null) {
            intent.putExtra("trajectory_city_name", cityName);
        }
        if (type != null) {
            intent.putExtra("trajectory_type", type);
        }
        if (bodyWeightKg != null) {
            intent.putExtra(
                    "trajectory_body_weight_kg",
                    bodyWeightKg.doubleValue()
            );
        }
        // 打点字段：类型与时长总是写入，其余仅在有值时写入。
        intent.putExtra("trajectory_mark_type", cmdType);
        intent.putExtra("trajectory_mark_media_duration", mediaDuration);
        if (text != null) {
            intent.putExtra("trajectory_mark_text", text);
        }
        if (mediaPath != null) {
            intent.putExtra("trajectory_mark_media_path", mediaPath);
        }
        if (category != null) {
            intent.putExtra("trajectory_mark_category", category);
        }
        if (categoryAncestors != null) {
            intent.putExtra("trajectory_mark_category_ancestors", categoryAncestors);
        }
        // Caller coordinates are sent only as a pair, so a latitude without a longitude sends
        // neither. Altitude and the fallback flag are sent only together with the pair.
        if (callerLatitude != null && callerLongitude != null) {
            intent.putExtra("trajectory_mark_latitude", callerLatitude.doubleValue());
            intent.putExtra("trajectory_mark_longitude", callerLongitude.doubleValue());
            if (callerAltitude != null) {
                intent.putExtra("trajectory_mark_altitude", callerAltitude.doubleValue());
            }
            intent.putExtra(
                    "trajectory_mark_caller_location_fallback",
                    allowCallerLocationFallback
            );
        }

        try {
            // From Android O the service has to be started with startForegroundService; earlier
            // releases use startService. A RuntimeException from either call completes the command
            // immediately with LOCATION_START_FAILED. One example is an IllegalStateException when
            // the system refuses the start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            completeCommand(
                    commandId,
                    null,
                    new TrajectoryException(
                            LOCATION_START_FAILED,
                            "Unable to submit trajectory command to foreground service",
                            e
                    )
            );
        }
    }

    /**
     * Finishes a command by its intent id; a null or empty id is ignored. The work is posted to
     * the main thread, where remove-then-deliver ensures that only one of completeCommand and
     * onCommandTimeout reaches the callback. A second completion for the same id does nothing.
     */
    public static void completeCommand(
            @Nullable String commandId,
            @Nullable Object trajectory,
            @Nullable TrajectoryException error
    ) {
        if (TextUtils.isEmpty(commandId)) {
            return;
        }
        mainHandler.post(() -> {
            PendingCommand<?> pending = pendingCommands.remove(commandId);
            if (pending == null) {
                return;
            }
            if (error == null) {
                pending.success(trajectory);
            } else {
                pending.error(error);
            }
        });
    }

    /**
     * Runs on the main thread from the delayed post. It delivers TIMEOUT only when the entry is
     * still present, that is, when no completion got there first.
     */
    public static void onCommandTimeout(@NonNull String commandId) {
        PendingCommand<?> pending = pendingCommands.remove(commandId);
        if (pending != null) {
            pending.error(new TrajectoryException(
                    TIMEOUT,
                    "Trajectory command timed out after 30 seconds"
            ));
        }
    }

    /**
     * The NUL separator keeps user "ab" with trajectory "c" apart from user "a" with trajectory
     * "bc" in the memory map.
     */
    @NonNull
    private static String discardedStopKey(
            @NonNull String userId,
            @NonNull String trajectoryId
    ) {
        return userId + '\0' + trajectoryId;
    }

    /**
     * Key in the preferences file. purgePersistedTombstones uses the "tombstone:" prefix to pick
     * out these entries.
     */
    @NonNull
    private static String discardedStopMarkerKey(
            @NonNull String userId,
            @NonNull String trajectoryId
    ) {
        return "tombstone:" + userId + ":" + trajectoryId;
    }

    /**
     * Returns null when the SDK is not initialized or opening the file throws. Every persistence
     * helper then silently skips its work.
     */
    @Nullable
    private static SharedPreferences discardedStopPreferences() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(
                    "trajectory_discarded_stop",
                    Context.MODE_PRIVATE
            );
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Saved results are ignored. A discarded result is kept in memory and in preferences until 24
     * hours after now. A second call for the same pair replaces both copies and restarts the 24
     * hours.
     */
    public static void cacheDiscardedStopResult(
            @NonNull String userId,
            @NonNull String trajectoryId,
            @NonNull TrajectoryStopResult result
    ) {
        if (result.isSaved()) {
            return;
        }
        long now = System.currentTimeMillis();
        purgeExpiredDiscardedStops(now);
        // 24 × 60 × 60 × 1000 gives 86,400,000 ms. saturatedAdd keeps the sum from wrapping to a
        // negative value.
        long expiresAt = saturatedAdd(now, 24L * 60L * 60L * 1000L);
        discardedStopTombstones.put(
                discardedStopKey(userId, trajectoryId),
                new DiscardedStopTombstone(result, expiresAt)
        );
        // 同步持久化，进程重建后仍可读回同一条短期记录。
        persistDiscardedStopTombstone(
                userId,
                trajectoryId,
                result,
                expiresAt
        );
    }

    /**
     * Writes one JSON marker per user and trajectory. Any failure, including a missing preferences
     * file, leaves only the memory entry.
     */
    private static void persistDiscardedStopTombstone(
            @NonNull String userId,
            @NonNull String trajectoryId,
            @NonNull TrajectoryStopResult result,
            long expiresAt
    ) {
        SharedPreferences preferences = discardedStopPreferences();
        if (preferences == null) {
            return;
        }
        try {
            // Only scalar fields are stored, with version 1 so that restore can reject other
            // layouts. org.json's put with a null value removes the key, and restore then treats
            // that field as missing and uses its default.
            JSONObject payload = new JSONObject();
            payload.put("version", 1);
            payload.put("userId", userId);
            payload.put("trajectoryId", trajectoryId);
            payload.put("errorCode", result.getErrorCode());
            payload.put("errorMessage", result.getErrorMessage());
            payload.put("totalDistance", result.getTotalDistance());
            payload.put("duration", result.getDuration());
            payload.put("expiresAt", expiresAt);
            // commit writes synchronously on the calling thread, so the marker is on disk before
            // cacheDiscardedStopResult returns.
            preferences.edit()
                    .putString(
                            discardedStopMarkerKey(userId, trajectoryId),
                            payload.toString()
                    )
                    .commit();
        } catch (Throwable ignored) {
            // Best-effort tombstone.
        }
    }

    @Nullable
    private static DiscardedStopTombstone restoreDiscardedStopTombstone(
            @NonNull String userId,
            @NonNull String trajectoryId,
            long now
    ) {
        SharedPreferences preferences = discardedStopPreferences();
        if (preferences == null) {
            return null;
        }
        String key = discardedStopMarkerKey(userId, trajectoryId);
        String encoded = preferences.getString(key, null);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(encoded);
            // A marker is accepted only with version 1, matching user and trajectory ids and an
            // expiry in the future; otherwise it is deleted. A missing expiresAt reads as 0, which
            // counts as expired for any positive now.
            long expiresAt = payload.optLong("expiresAt", 0);
            if (
                    payload.optInt("version", -1) != 1
                            || !userId.equals(payload.optString("userId"))
                            || !trajectoryId.equals(
                            payload.optString("trajectoryId")
                    )
                            || expiresAt <= now
            ) {
                preferences.edit().remove(key).commit();
                return null;
            }
            // Null or missing message fields fall back to TOO_SHORT and the default text, and
            // distance and duration default to 0.
            TrajectoryStopResult result = TrajectoryStopResult.discarded(
                    trajectoryId,
                    payload.isNull("errorCode")
                            ? "TOO_SHORT"
                            : payload.optString("errorCode", "TOO_SHORT"),
                    payload.isNull("errorMessage")
                            ? "Trajectory was discarded below the retention threshold"
                            : payload.optString(
                            "errorMessage",
                            "Trajectory was discarded below the retention threshold"
                    ),
                    payload.optDouble("totalDistance", 0d),
                    payload.optLong("duration", 0L)
            );
            return new DiscardedStopTombstone(result, expiresAt);
        } catch (Throwable ignored) {
            // A marker that cannot be parsed is deleted too, so a corrupt entry is not parsed
            // again on every read.
            preferences.edit().remove(key).commit();
            return null;
        }
    }

    /**
     * Expired memory entries are removed with remove(key, value), so a fresh entry put under the
     * same key in the meantime survives. Iterating a ConcurrentHashMap key set while removing is
     * allowed and never throws.
     */
    public static void purgeExpiredDiscardedStops(long now) {
        for (String key : discardedStopTombstones.keySet()) {
            DiscardedStopTombstone tombstone =
                    discardedStopTombstones.get(key);
            if (tombstone != null && tombstone.expiresAt <= now) {
                discardedStopTombstones.remove(key, tombstone);
            }
        }
        purgePersistedTombstones(now);
    }

    /**
     * Removes persisted markers that are expired or unreadable. Other keys in the file are never
     * touched.
     */
    public static void purgePersistedTombstones(long now) {
        SharedPreferences preferences = discardedStopPreferences();
        if (preferences == null) {
            return;
        }
        try {
            Map<String, ?> all = preferences.getAll();
            if (all == null || all.isEmpty()) {
                return;
            }
            SharedPreferences.Editor editor = null;
            // 清理全部已过期或无法解析的 marker。
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                String key = entry.getKey();
                if (key == null || !key.startsWith("tombstone:")) {
                    continue;
                }
                Object value = entry.getValue();
                // A value that is not a string, cannot be parsed or lacks expiresAt keeps 0 and is
                // removed along with the expired ones. The editor is created only on the first
                // removal and applied asynchronously, unlike the commit used elsewhere.
                long expiresAt = 0L;
                if (value instanceof String) {
                    try {
                        expiresAt = new JSONObject((String) value)
                                .optLong("expiresAt", 0L);
                    } catch (Throwable ignored) {
                    }
                }
                if (expiresAt <= now) {
                    if (editor == null) {
                        editor = preferences.edit();
                    }
                    editor.remove(key);
                }
            }
            if (editor != null) {
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns base + increment, or Long.MAX_VALUE when the sum would overflow. For example, base
     * Long.MAX_VALUE - 10 with increment 86,400,000 gives Long.MAX_VALUE.
     */
    public static long saturatedAdd(long base, long increment) {
        return Long.MAX_VALUE - base < increment ? Long.MAX_VALUE : base + increment;
    }

    /**
     * Returns the first failing check, or null if all pass. Location off is checked first, then
     * precise permission. Without fine permission the code is LOCATION_APPROXIMATE_ONLY when
     * coarse is granted and LOCATION_DENIED otherwise.
     */
    @Nullable
    private static TrajectoryException checkLocationPreconditions(
            @NonNull Context context
    ) {
        if (!LocationUtil.isEnabled(context)) {
            return new TrajectoryException(
                    LOCATION_OFF,
                    "System location is disabled"
            );
        }

        boolean fine = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
        if (!fine) {
            boolean coarse = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;
            return new TrajectoryException(
                    coarse
                            ? LOCATION_APPROXIMATE_ONLY
                            : LOCATION_DENIED,
                    coarse
                            ? "Precise location permission is required"
                            : "Location permission is denied"
            );
        }
        return null;
    }

    /**
     * Each publish method posts one task to the main handler. Events therefore keep the order in
     * which they were published and run after any task already queued there.
     */
    public static void publishPoint(
            @NonNull TrajectorySessionInfo trajectory,
            @NonNull TrajectoryPointInfo point
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onPoint(trajectory, point);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    public static void publishDuration(
            @NonNull TrajectorySessionInfo trajectory,
            long durationMs
    ) {
        publishDuration(trajectory, durationMs, null);
    }

    public static void publishDuration(
            @NonNull TrajectorySessionInfo trajectory,
            long durationMs,
            @Nullable Integer speedKmh
    ) {
        mainHandler.post(() -> {
            // Negative durations are clamped to 0 before delivery. The speed is passed through
            // unchanged and may be null.
            long safeDurationMs = Math.max(0, durationMs);
            for (EventListener listener : eventListeners) {
                try {
                    listener.onDuration(trajectory, safeDurationMs, speedKmh);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    public static void publishState(
            @NonNull String event,
            @NonNull TrajectorySessionInfo trajectory
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onStateChanged(event, trajectory);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    public static void publishFlush(@NonNull String trajectoryId) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onFlush(trajectoryId);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    /**
     * trajectoryId may be null and is passed to listeners unchanged.
     */
    public static void publishError(
            @Nullable String trajectoryId,
            @NonNull TrajectoryException error
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onError(trajectoryId, error);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    /** 在主线程派发标注点新增事件。 */
    public static void publishMarkAdded(
            @NonNull String trajectoryId,
            @NonNull TrajectoryMarkPointInfo mark
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onMarkAdded(trajectoryId, mark);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    /** 在主线程派发标注点更新事件。 */
    public static void publishMarkUpdated(
            @NonNull String trajectoryId,
            @NonNull TrajectoryMarkPointInfo mark
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onMarkUpdated(trajectoryId, mark);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    /** 在主线程派发标注点删除事件。 */
    public static void publishMarkDeleted(
            @NonNull String trajectoryId,
            @NonNull String markId
    ) {
        mainHandler.post(() -> {
            for (EventListener listener : eventListeners) {
                try {
                    listener.onMarkDeleted(trajectoryId, markId);
                } catch (Throwable ignored) {
                    // A third-party listener must not stop other listeners.
                }
            }
        });
    }

    /**
     * An existing TrajectoryException passes through unchanged. Otherwise the cause chain is
     * searched for the first TrajectoryDataException and its code is translated. A wrapper around
     * one with DATA_CONFLICT becomes INVALID_STATE, and an unlisted code becomes DB_ERROR.
     */
    @NonNull
    public static TrajectoryException mapException(@Nullable Throwable error) {
        if (error instanceof TrajectoryException) {
            return (TrajectoryException) error;
        }
        TrajectoryDataException dataException = null;
        Throwable current = error;
        while (current != null) {
            if (current instanceof TrajectoryDataException) {
                dataException = (TrajectoryDataException) current;
                break;
            }
            current = current.getCause();
        }
        if (dataException != null) {
            String sdkCode;
            switch (dataException.getCode()) {
                case "USER_MISMATCH":
                    sdkCode = AUTH_LOST;
                    break;
                case "SESSION_NOT_FOUND":
                case "MARK_POINT_NOT_FOUND":
                    sdkCode = NOT_FOUND;
                    break;
                case "INVALID_STATE":
                case "DATA_CONFLICT":
                    sdkCode = INVALID_STATE;
                    break;
                case "INVALID_ARGUMENT":
                    sdkCode = INVALID_ARGUMENT;
                    break;
                case "TRAJECTORY_IMMUTABLE":
                    sdkCode = TRAJECTORY_IMMUTABLE;
                    break;
                case "NO_ACTIVE_TRAJECTORY":
                    sdkCode = NO_ACTIVE_TRAJECTORY;
                    break;
                case "NO_ANCHOR_POINT":
                    sdkCode = NO_ANCHOR_POINT;
                    break;
                default:
                    sdkCode = DB_ERROR;
                    break;
            }
            return new TrajectoryException(sdkCode, dataException.getMessage(), dataException);
        }
        // A SecurityException from a location call maps to LOCATION_DENIED. Anything else, null
        // included, becomes DB_ERROR, using its own message when it has a non-empty one.
        if (error instanceof SecurityException) {
            return new TrajectoryException(
                    LOCATION_DENIED,
                    "Location permission is denied",
                    error
            );
        }
        String message = error == null || TextUtils.isEmpty(error.getMessage())
                ? "Trajectory database operation failed"
                : error.getMessage();
        return new TrajectoryException(DB_ERROR, message, error);
    }

    private static boolean isBlank(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Logs every failure, even when there is no callback. Delivery is then posted to the main
     * thread, so validation errors arrive asynchronously, just as query results do.
     */
    private static void postError(
            @Nullable Callback<?> callback,
            @NonNull TrajectoryException error
    ) {
        LogUtil.w("TrajectorySDK", "call failed: code=" + error.getCode()
                + " message=" + error.getMessage());
        if (callback != null) {
            mainHandler.post(() -> deliverError(callback, error));
        }
    }

    /**
     * Casting to Callback<Object> lets an error reach a callback of any type argument, since
     * onError does not depend on the type.
     */
    @SuppressWarnings("unchecked")
    public static void deliverError(
            @NonNull Callback<?> callback,
            @NonNull TrajectoryException error
    ) {
        ((Callback<Object>) callback).onError(error);
    }

    /**
     * A null callback drops the result after the query has already run.
     */
    private static <T> void postQuerySuccess(
            @Nullable Callback<T> callback,
            @NonNull String expectedUserId,
            @Nullable T value
    ) {
        if (callback != null) {
            mainHandler.post(
                    () -> deliverSuccess(expectedUserId, callback, value)
            );
        }
    }

    /**
     * Runs on the main thread. If the login changed after the query finished, the result is
     * withheld and AUTH_LOST is sent instead.
     */
    public static <T> void deliverSuccess(
            @NonNull String expectedUserId,
            @NonNull Callback<T> callback,
            @Nullable T value
    ) {
        if (expectedUserId.equals(currentUserId())) {
            callback.onSuccess(value);
        } else {
            callback.onError(new TrajectoryException(
                    AUTH_LOST,
                    "Authenticated user changed before result delivery"
            ));
        }
    }

    /**
     * Creates a daemon thread named trajectory-query, so a pending query does not keep the JVM
     * from exiting.
     */
    @NonNull
    public static Thread newQueryThread(@NonNull Runnable task) {
        Thread thread = new Thread(task, "trajectory-query");
        thread.setDaemon(true);
        return thread;
    }
}
