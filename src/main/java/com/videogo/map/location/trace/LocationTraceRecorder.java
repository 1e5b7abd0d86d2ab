/*
 * Writes live location fixes into one JSON-lines trace file per recording session, doing the file
 * work on a single background thread so queued header, fix and link lines keep their order. A
 * session opens when consumers activate, or when recording is switched on in the foreground. Its
 * first line is the trace metadata, followed by fix lines and trajectory link lines. Finishing
 * renames the file with its counts, or deletes it when no fix was delivered. The enable flag,
 * current session, active trajectory id and replay source id are shared across threads under one
 * lock, and fixes that arrive with no open session are dropped.
 */
package com.videogo.map.location.trace;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.shared.SharedLocationFix;
import com.videogo.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocationTraceRecorder {

    /**
     * Mutable state of one open trace file. Writes happen on the recorder thread, but statusMap
     * reads the counters and link set from other threads, so those updates are made under
     * stateLock.
     */
    public static final class Session {
        @NonNull public final LocationTraceModels.Meta meta;
        @NonNull public final File file;
        @NonNull public final BufferedWriter writer;
        /**
         * Trajectory ids already written as link lines in this file; appendLinkInternal adds an id
         * only after its line is flushed, so one session never writes the same link twice.
         */
        @NonNull public final Set<String> linkedTrajectoryIds = new HashSet<>();
        /**
         * Per-fix sequence number, taken and then incremented before the write, so a failed write
         * still uses up a number.
         */
        public long sequence;
        /**
         * Count of fix lines written successfully; its value before the increment becomes the
         * fix's index, so indices run 0, 1, 2 and so on.
         */
        public int fixCount;
        public int deliveredCount;
        /**
         * Timestamp of the session's first fix; -1 means no fix has arrived yet, and every later
         * elapsed value is measured from it.
         */
        public long firstTimestampMillis = -1L;
        /**
         * Largest elapsed offset seen, in milliseconds; finishSession turns it into whole seconds
         * for the file name.
         */
        public long maxElapsedMillis;
        public Session(@NonNull LocationTraceModels.Meta meta, @NonNull File file, @NonNull BufferedWriter writer) {
            this.meta = meta;
            this.file = file;
            this.writer = writer;
        }
    }

    /**
     * One worker thread, so queued session starts, fix writes, link writes and finishes run one at
     * a time in submission order.
     */
    @NonNull private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(LocationTraceRecorder::newRecorderThread);
    @NonNull private final SharedPreferences preferences;
    @NonNull private final LocationTraceStore store;
    @NonNull private final Object stateLock = new Object();
    /**
     * Open session, or null when none; read and swapped only under stateLock.
     */
    @Nullable private Session session;
    /**
     * Whether new sessions may start; loaded from preferences and true when nothing has been
     * stored yet.
     */
    public boolean recordingEnabled;
    /**
     * Trajectory to link; it stays set after linking, so a session that starts later writes it as
     * its first link.
     */
    @Nullable private String activeTrajectoryId;
    /**
     * Trace being replayed; links made while no live session exists are appended to this trace
     * through the store.
     */
    @Nullable private String replaySourceTraceId;

    public LocationTraceRecorder(@NonNull Context context, @NonNull LocationTraceStore store) {
        this.store = store;
        // Uses the application context when available, falling back to the given context if that
        // returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.preferences = appContext.getSharedPreferences("talvitro_location_trace", Context.MODE_PRIVATE);
        this.recordingEnabled = preferences.getBoolean("com.talvitro.location.trace-recording-enabled", true);
    }

    public static Thread newRecorderThread(Runnable runnable) {
        return new Thread(runnable, "location-trace-recorder");
    }

    public boolean isEnabled() {
        synchronized (stateLock) {
            return recordingEnabled;
        }
    }

    /**
     * Updates the in-memory flag first, so a session start already running on the worker sees the
     * change at its re-check. It then persists the flag synchronously and runs applyRecordingState
     * on the worker, blocking until that task ends, so the caller returns with the session already
     * closed or opened.
     */
    public void setEnabledAndWait(
            boolean enabled,
            @NonNull List<String> consumers,
            int effectiveBackgroundPriority,
            boolean foreground
    ) throws Exception {
        synchronized (stateLock) {
            recordingEnabled = enabled;
        }
        // commit is synchronous, so a failed write surfaces here as an exception before any
        // session change is queued.
        if (!preferences.edit()
                .putBoolean("com.talvitro.location.trace-recording-enabled", enabled)
                .commit()) {
            throw new IllegalStateException("Unable to persist recording preference");
        }
        ioExecutor.submit(() -> applyRecordingState(
                enabled,
                foreground,
                consumers,
                effectiveBackgroundPriority
        )).get();
    }

    /**
     * Disabling finishes the current session. Enabling starts one only in the foreground;
     * otherwise the next consumer activation starts it.
     */
    private void applyRecordingState(
            boolean enabled,
            boolean foreground,
            @NonNull List<String> consumers,
            int effectiveBackgroundPriority
    ) {
        if (!enabled) {
            finishSession();
            return;
        }
        if (foreground) {
            beginInternal(consumers, effectiveBackgroundPriority);
        }
    }

    public void onConsumersActivated(@NonNull List<String> consumers, int effectiveBackgroundPriority) {
        // Copied because the worker reads the list later, after the caller may have changed it.
        ArrayList<String> consumerCopy = new ArrayList<>(consumers);
        ioExecutor.execute(() -> beginAsync(consumerCopy, effectiveBackgroundPriority));
    }

    private void beginAsync(List<String> consumers, int effectiveBackgroundPriority) {
        beginInternal(consumers, effectiveBackgroundPriority);
    }

    /**
     * Opens a new session unless recording is disabled or one is already open. The slow file
     * creation runs outside the lock, and both conditions are checked again before the session is
     * published. Any failure clears the store's recording id and is logged, leaving no session.
     */
    private void beginInternal(List<String> consumers, int effectiveBackgroundPriority) {
        synchronized (stateLock) {
            if (!recordingEnabled || session != null) {
                return;
            }
        }
        try {
            // Old traces are trimmed before a new file is added to the directory.
            store.trimExcessTraces();
            long startedAt = System.currentTimeMillis();
            String traceId = UUID.randomUUID().toString();
            String userKey = store.currentUserKey();
            LocationTraceModels.Meta meta = new LocationTraceModels.Meta(
                    traceId,
                    startedAt,
                    userKey,
                    consumers,
                    effectiveBackgroundPriority
            );
            // The store learns the trace id before the file exists; every failure path below
            // resets it to null.
            store.setRecordingTraceId(traceId);
            File directory = store.currentDirectory();
            // First eight hex digits of the UUID with its dashes removed; a UUID string always has
            // 32 hex digits, so the substring is in range.
            String shortTraceId = traceId.replace("-", "").substring(0, 8);
            // The .recording suffix marks an unfinished file; finishSession renames it to a .jsonl
            // name that carries the counts.
            File recordingFile = new File(
                    directory,
                    String.format(Locale.US, "location-%d-u%s-%s.jsonl.recording", startedAt, userKey, shortTraceId)
            );
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(recordingFile), StandardCharsets.UTF_8)
            );
            // The metadata header must be the first line. If it cannot be written, the file is
            // closed and deleted and the error is rethrown to the outer handler.
            try {
                writer.write(meta.toJson().toString());
                writer.newLine();
                writer.flush();
            } catch (Exception writeError) {
                try {
                    writer.close();
                } catch (Exception closeError) {
                    LogUtil.e("LocationTraceRecorder", "close trace writer error=" + closeError);
                }
                if (!recordingFile.delete()) {
                    LogUtil.w("LocationTraceRecorder", "failed to discard unused trace file=" + recordingFile.getName());
                }
                throw writeError;
            }
            Session newSession = new Session(meta, recordingFile, writer);
            synchronized (stateLock) {
                // Recording was disabled or another session started while the file was being created.
                if (!recordingEnabled || session != null) {
                    writer.close();
                    if (!recordingFile.delete()) {
                        LogUtil.w("LocationTraceRecorder", "failed to discard unused trace file=" + recordingFile.getName());
                    }
                    store.setRecordingTraceId(null);
                    return;
                }
                session = newSession;
            }
            LogUtil.d("LocationTraceRecorder", "trace recording started traceId=" + traceId);
            // A trajectory linked before this session existed is written now, tying the new trace
            // to it.
            String activeTrajectory;
            synchronized (stateLock) {
                activeTrajectory = activeTrajectoryId;
            }
            if (activeTrajectory != null) {
                appendLinkInternal(activeTrajectory);
            }
        } catch (Exception e) {
            store.setRecordingTraceId(null);
            LogUtil.e("LocationTraceRecorder", "start trace recording error=" + e);
        }
    }

    /**
     * Queued behind any pending session start, so fixes are written in arrival order; a fix
     * processed while no session is open is dropped.
     */
    public void appendLiveFix(@NonNull SharedLocationFix fix, boolean delivered) {
        ioExecutor.execute(() -> appendFixAsync(fix, delivered));
    }

    private void appendFixAsync(SharedLocationFix fix, boolean delivered) {
        appendInternal(fix, delivered);
    }

    /**
     * Builds a trace fix with its offset from the session's first fix and appends it as one
     * flushed line. Example: a first fix at 10000 ms and this one at 13500 ms give an elapsed
     * value of 3500; a fix older than the first gives 0. A write failure ends the session.
     */
    private void appendInternal(@NonNull SharedLocationFix fix, boolean delivered) {
        Session activeSession;
        synchronized (stateLock) {
            activeSession = session;
        }
        if (activeSession == null) {
            return;
        }
        try {
            if (activeSession.firstTimestampMillis < 0L) {
                activeSession.firstTimestampMillis = fix.getTimestampMillis();
            }
            long elapsed = Math.max(0L, fix.getTimestampMillis() - activeSession.firstTimestampMillis);
            LocationTraceModels.Fix traceFix = new LocationTraceModels.Fix(
                    activeSession.fixCount,
                    activeSession.sequence++,
                    0,
                    delivered,
                    elapsed,
                    fix.getLatitude(),
                    fix.getLongitude(),
                    fix.getAccuracy(),
                    fix.getVerticalAccuracy(),
                    fix.getAltitude(),
                    fix.getSpeed(),
                    -1D,
                    fix.getBearing(),
                    -1D
            );
            // Flushed per fix, so each line reaches the file at once instead of waiting in the
            // buffer.
            activeSession.writer.write(traceFix.toJson().toString());
            activeSession.writer.newLine();
            activeSession.writer.flush();
            // Counters change only after a successful write, and under the lock because statusMap
            // reads them from other threads.
            synchronized (stateLock) {
                activeSession.fixCount += 1;
                if (delivered) {
                    activeSession.deliveredCount += 1;
                }
                activeSession.maxElapsedMillis = Math.max(activeSession.maxElapsedMillis, elapsed);
            }
        } catch (Exception e) {
            LogUtil.e("LocationTraceRecorder", "append trace fix error traceId=" + activeSession.meta.traceId + ", error=" + e);
            // Ends the session after a failed write; finishSession then renames or deletes what
            // was already written.
            finishSession();
        }
    }

    public void onConsumersDeactivated() {
        ioExecutor.execute(this::finishSession);
    }

    /**
     * Detaches the session under the lock first, so no new fix or link goes to it, then flushes
     * and closes the file outside the lock. The finally block clears the store's recording id on
     * every path, including the early return for an empty trace and a failed rename.
     */
    public final void finishSession() {
        Session activeSession;
        synchronized (stateLock) {
            activeSession = session;
            session = null;
        }
        if (activeSession == null) {
            return;
        }
        try {
            activeSession.writer.flush();
            activeSession.writer.close();
            // Traces without any delivered fix are discarded.
            if (activeSession.deliveredCount == 0) {
                if (!activeSession.file.delete()) {
                    LogUtil.w("LocationTraceRecorder", "failed to delete empty trace traceId=" + activeSession.meta.traceId);
                }
                return;
            }
            // Example: 42 fixes, 40 delivered and a maximum elapsed of 125400 ms give a name
            // ending in -c42-p40-d125.jsonl; seconds are truncated.
            String shortTraceId = activeSession.meta.traceId.replace("-", "").substring(0, 8);
            File completedFile = new File(
                    activeSession.file.getParentFile(),
                    String.format(
                            Locale.US,
                            "location-%d-u%s-%s-c%d-p%d-d%d.jsonl",
                            activeSession.meta.startedAtMs,
                            activeSession.meta.userKey,
                            shortTraceId,
                            activeSession.fixCount,
                            activeSession.deliveredCount,
                            activeSession.maxElapsedMillis / 1000L
                    )
            );
            // If the rename fails, the file keeps its .recording name and the failure is only
            // logged.
            if (!activeSession.file.renameTo(completedFile)) {
                LogUtil.e("LocationTraceRecorder", "complete trace rename failed traceId=" + activeSession.meta.traceId);
                return;
            }
            LogUtil.d(
                    "LocationTraceRecorder",
                    "trace recording finished traceId=" + activeSession.meta.traceId
                            + ", fixes=" + activeSession.fixCount
                            + ", delivered=" + activeSession.deliveredCount
            );
        } catch (Exception e) {
            LogUtil.e("LocationTraceRecorder", "finish trace recording error traceId=" + activeSession.meta.traceId + ", error=" + e);
            try {
                // Closes again so the file handle is released when flushing or renaming threw.
                activeSession.writer.close();
            } catch (Exception closeError) {
                LogUtil.e("LocationTraceRecorder", "close trace writer error=" + closeError);
            }
        } finally {
            store.setRecordingTraceId(null);
        }
    }

    @Nullable
    public String activeTraceId() {
        synchronized (stateLock) {
            return session == null ? null : session.meta.traceId;
        }
    }

    /**
     * Blank ids are ignored. The id is stored before the link is queued, so it is written to the
     * session open at that time or, unless cleared first, to the next one that begins.
     */
    public void linkTrajectory(@NonNull String trajectoryId) {
        if (trajectoryId.trim().isEmpty()) {
            return;
        }
        synchronized (stateLock) {
            activeTrajectoryId = trajectoryId;
        }
        ioExecutor.execute(() -> appendLinkAsync(trajectoryId));
    }

    /**
     * Only stops later sessions from linking this trajectory; links already written stay in their
     * files.
     */
    public void clearActiveTrajectory() {
        synchronized (stateLock) {
            activeTrajectoryId = null;
        }
    }

    /**
     * Blank ids are ignored.
     */
    public void setReplaySourceTrace(@NonNull String traceId) {
        if (traceId.trim().isEmpty()) {
            return;
        }
        synchronized (stateLock) {
            replaySourceTraceId = traceId;
        }
    }

    public void clearReplaySource() {
        synchronized (stateLock) {
            replaySourceTraceId = null;
        }
    }

    private void appendLinkAsync(String trajectoryId) {
        appendLinkInternal(trajectoryId);
    }

    /**
     * Writes a link line to the live session and skips trajectories it already holds. With no
     * session, the link goes to the replay source trace through the store; otherwise only a
     * warning is logged, and the id waits in activeTrajectoryId for the next session.
     */
    private void appendLinkInternal(@NonNull String trajectoryId) {
        Session activeSession;
        String traceId;
        synchronized (stateLock) {
            activeSession = session;
            traceId = replaySourceTraceId;
            if (activeSession != null && activeSession.linkedTrajectoryIds.contains(trajectoryId)) {
                return;
            }
        }
        if (activeSession == null) {
            // Without a live session the link goes to the trace being replayed, if any.
            if (traceId != null) {
                store.appendLink(traceId, trajectoryId);
            } else {
                LogUtil.w(
                        "LocationTraceRecorder",
                        "trace link has no target trajectoryId=" + trajectoryId
                                + ", enabled=" + isEnabled()
                                + ", pendingForNextTrace=true"
                );
            }
            return;
        }
        try {
            activeSession.writer.write(LocationTraceModels.linkJson(
                    trajectoryId,
                    System.currentTimeMillis()
            ).toString());
            activeSession.writer.newLine();
            activeSession.writer.flush();
            synchronized (stateLock) {
                // Added only after the flush succeeds, so a link whose write failed is tried again
                // on a later call.
                activeSession.linkedTrajectoryIds.add(trajectoryId);
            }
            LogUtil.i("LocationTraceRecorder", "trace linked traceId=" + activeSession.meta.traceId + ", trajectoryId=" + trajectoryId);
        } catch (Exception e) {
            LogUtil.e("LocationTraceRecorder", "append trace link error traceId=" + activeSession.meta.traceId + ", error=" + e);
        }
    }

    /**
     * Copies every value under the lock, then sorts and builds the map outside it. With no
     * session, the trace id is null, the counts are zero, the list is empty and the user key comes
     * from the store.
     */
    @NonNull
    public Map<String, Object> statusMap() {
        boolean enabled;
        boolean recording;
        String traceId;
        String userKey;
        int fixCount;
        int deliveredCount;
        List<String> linkedTrajectoryIds;
        String linkedTrajectoryId;
        synchronized (stateLock) {
            enabled = recordingEnabled;
            Session activeSession = session;
            recording = activeSession != null;
            traceId = activeSession == null ? null : activeSession.meta.traceId;
            userKey = activeSession == null ? store.currentUserKey() : activeSession.meta.userKey;
            fixCount = activeSession == null ? 0 : activeSession.fixCount;
            deliveredCount = activeSession == null ? 0 : activeSession.deliveredCount;
            linkedTrajectoryIds = activeSession == null
                    ? new ArrayList<>()
                    : new ArrayList<>(activeSession.linkedTrajectoryIds);
            linkedTrajectoryId = activeTrajectoryId;
        }
        Collections.sort(linkedTrajectoryIds);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("enabled", enabled);
        map.put("isRecording", recording);
        map.put("traceId", traceId);
        map.put("userKey", userKey);
        map.put("fixCount", fixCount);
        map.put("deliveredFixCount", deliveredCount);
        map.put("directory", store.currentDirectory().getAbsolutePath());
        map.put("linkedTrajectoryIds", linkedTrajectoryIds);
        // No active trajectory is reported as an empty string rather than null.
        map.put("activeTrajectoryId", linkedTrajectoryId == null ? "" : linkedTrajectoryId);
        return map;
    }
}
