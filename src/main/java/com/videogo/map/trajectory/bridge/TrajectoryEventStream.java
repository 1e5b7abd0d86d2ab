/*
 * Receives trajectory SDK callbacks on any thread, moves each one to the main thread, and turns it
 * into a map sent through the Flutter event sink. Point updates are buffered for one trajectory at
 * a time and sent as a single batch when 20 points collect, 2 seconds pass after the first
 * buffered point, the SDK asks for a flush, or a point for another trajectory arrives. State,
 * duration, error and mark events are sent at once. Inside this class, the sink and buffer fields
 * are read and written only from main-thread code reached through runOnMain. Registration with
 * TrajectorySDK follows the Flutter stream: attachSink adds the listener once, and release removes
 * it.
 */
package com.videogo.map.trajectory.bridge;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Streams native trajectory events into Flutter with a small main-thread buffer. */
public final class TrajectoryEventStream implements EventChannel.StreamHandler, TrajectorySDK.EventListener {
    private static final String TAG = "TrajectoryEventStream";
    /**
     * The timer starts when the first point enters an empty buffer, so a batch waits at most 2 s
     * measured from its oldest point, not from its newest.
     */
    private static final long BATCH_WINDOW_MS = 2_000L;
    /**
     * Reaching this count flushes at once, even before the batch window ends.
     */
    private static final int BATCH_POINT_COUNT = 20;

    /**
     * Serves both to move callbacks onto the main thread and to schedule the delayed flush.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is kept so removeCallbacks can find and cancel the timer; a new lambda on
     * each post would not match.
     */
    public final Runnable flushRunnable = this::flushBuffer;
    /**
     * Wire maps of points not yet sent, all belonging to bufferedTrajectoryId.
     */
    public final List<Map<String, Object>> pendingPoints = new ArrayList<>();
    @Nullable
    private EventChannel.EventSink eventSink;
    /**
     * True while this object is registered with TrajectorySDK; it keeps the listener from being
     * added or removed twice.
     */
    public boolean listening;
    @Nullable
    private String bufferedTrajectoryId;
    /**
     * The latest session and point received for the buffered trajectory; flushBuffer builds the
     * batch header from them.
     */
    @Nullable
    private TrajectorySessionInfo bufferedSession;
    @Nullable
    private TrajectoryPointInfo bufferedLatestPoint;

    @Override
    public void onListen(Object arguments, @NonNull EventChannel.EventSink events) {
        runOnMain(() -> attachSink(events));
    }

    @Override
    public void onCancel(Object arguments) {
        detach();
    }

    /**
     * Public so the plugin can end the stream when the engine detaches; it has the same effect as
     * a Flutter cancel.
     */
    public void detach() {
        runOnMain(this::release);
    }

    /**
     * Callbacks already posted before this runs find a null sink afterwards and drop their events,
     * so nothing is buffered again.
     */
    private void release() {
        if (listening) {
            listening = false;
            TrajectorySDK.removeEventListener(this);
        }
        eventSink = null;
        clearBuffer();
    }

    @Override
    public void onStateChanged(@NonNull String state, @NonNull TrajectorySessionInfo session) {
        runOnMain(() -> dispatchState(state, session));
    }

    @Override
    public void onPoint(@NonNull TrajectorySessionInfo session, @NonNull TrajectoryPointInfo point) {
        runOnMain(() -> bufferPoint(session, point));
    }

    @Override
    public void onDuration(@NonNull TrajectorySessionInfo session, long durationSeconds) {
        // The overload without steps delegates with null, so the event still carries a "steps" key
        // whose value is null.
        onDuration(session, durationSeconds, null);
    }

    @Override
    public void onDuration(
            @NonNull TrajectorySessionInfo session,
            long durationSeconds,
            @Nullable Integer steps
    ) {
        runOnMain(() -> {
            EventChannel.EventSink sink = eventSink;
            if (sink == null) {
                return;
            }
            Map<String, Object> event = baseEvent("trajectory.duration", session.getId());
            event.put("duration", durationSeconds);
            event.put("durationFormatted", TrajectoryWireMapper.formatDuration(durationSeconds));
            event.put("steps", steps);
            safeSuccess(sink, event);
        });
    }

    @Override
    public void onFlush(@NonNull String trajectoryId) {
        // Only a flush request for the trajectory now in the buffer sends anything; a request for
        // another id is ignored.
        runOnMain(() -> flushIfBuffered(trajectoryId));
    }

    @Override
    public void onError(@Nullable String trajectoryId, @NonNull TrajectorySDK.TrajectoryException exception) {
        runOnMain(() -> dispatchError(trajectoryId, exception));
    }

    @Override
    public void onMarkAdded(@NonNull String trajectoryId, @NonNull TrajectoryMarkPointInfo mark) {
        // Mark events skip the point buffer and go out as soon as they reach the main thread.
        emitMarkEvent("mark.added", trajectoryId, mark, null);
    }

    @Override
    public void onMarkUpdated(@NonNull String trajectoryId, @NonNull TrajectoryMarkPointInfo mark) {
        emitMarkEvent("mark.updated", trajectoryId, mark, null);
    }

    @Override
    public void onMarkDeleted(@NonNull String trajectoryId, @NonNull String markId) {
        emitMarkEvent("mark.deleted", trajectoryId, null, markId);
    }

    /** Forwards mark events immediately, without batching. */
    private void emitMarkEvent(
            @NonNull String type,
            @NonNull String trajectoryId,
            @Nullable TrajectoryMarkPointInfo mark,
            @Nullable String markId
    ) {
        runOnMain(() -> dispatchMarkEvent(type, trajectoryId, mark, markId));
    }

    private void dispatchMarkEvent(
            String type,
            String trajectoryId,
            @Nullable TrajectoryMarkPointInfo mark,
            @Nullable String markId
    ) {
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            // Unlike the other dispatchers, a dropped mark event is logged.
            LogUtil.w(TAG, "[TrajectoryMark] event dropped, no Flutter sink attached: " + type + " trajectoryId=" + trajectoryId);
            return;
        }
        Map<String, Object> event = baseEvent(type, trajectoryId);
        // Added and updated events carry the full mark map; deleted events carry only markId.
        if (mark != null) {
            event.put("mark", TrajectoryWireMapper.toMarkPointMap(mark));
        }
        if (markId != null) {
            event.put("markId", markId);
        }
        LogUtil.i(TAG, "[TrajectoryMark] event -> Flutter: " + type + " trajectoryId=" + trajectoryId
                + " markId=" + (mark != null ? mark.getId() : markId));
        safeSuccess(sink, event);
    }

    private void dispatchError(String trajectoryId, TrajectorySDK.TrajectoryException exception) {
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            return;
        }
        // trajectoryId may be null, and then baseEvent leaves out the trajectoryId key.
        Map<String, Object> event = baseEvent("error", trajectoryId);
        event.put("code", exception.getCode());
        event.put("message", exception.getMessage());
        safeSuccess(sink, event);
    }

    private void flushIfBuffered(String trajectoryId) {
        if (trajectoryId.equals(bufferedTrajectoryId)) {
            flushBuffer();
        }
    }

    private void attachSink(EventChannel.EventSink events) {
        // Discards any batch left from an earlier sink and cancels its timer before the new sink
        // takes over.
        clearBuffer();
        eventSink = events;
        if (!listening) {
            listening = true;
            TrajectorySDK.addEventListener(this);
        }
    }

    private void bufferPoint(TrajectorySessionInfo session, TrajectoryPointInfo point) {
        EventChannel.EventSink sink = eventSink;
        // With no listener, points are dropped rather than kept for later.
        if (sink == null) {
            return;
        }
        // Example: the buffer holds 5 points of trajectory "A" and a point for "B" arrives; the 5
        // "A" points go out as one batch, then "B" starts a new buffer.
        if (bufferedTrajectoryId != null && !bufferedTrajectoryId.equals(session.getId())) {
            flushBuffer();
        }
        bufferedTrajectoryId = session.getId();
        bufferedSession = session;
        bufferedLatestPoint = point;
        pendingPoints.add(TrajectoryWireMapper.toPointMap(point));
        // A size of 1 means the buffer was empty, and every flush or clear empties it and cancels
        // the timer, so the timer is armed once per batch.
        if (pendingPoints.size() == 1) {
            mainHandler.postDelayed(flushRunnable, BATCH_WINDOW_MS);
        }
        // Example: the 19th point keeps waiting for the timer; the 20th sends the batch now, and
        // flushBuffer cancels the pending timer.
        if (pendingPoints.size() >= BATCH_POINT_COUNT) {
            flushBuffer();
        }
    }

    private void runOnMain(@NonNull Runnable runnable) {
        // On the main thread the work runs right away; from other threads it is posted without
        // delay, so posts from one thread run in the order they arrived.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void dispatchState(String state, TrajectorySessionInfo session) {
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            return;
        }
        // The SDK state string is used as the event type.
        Map<String, Object> event = baseEvent(state, session.getId());
        // State events send the session without a latest point.
        event.put("trajectory", TrajectoryWireMapper.toTrajectoryMap(session, null));
        safeSuccess(sink, event);
    }

    public final void flushBuffer() {
        // Cancels the timer first so a timed flush does not fire later for a batch that has
        // already been sent.
        mainHandler.removeCallbacks(flushRunnable);
        EventChannel.EventSink sink = eventSink;
        TrajectorySessionInfo session = bufferedSession;
        String trajectoryId = bufferedTrajectoryId;
        // If anything needed for a batch is missing, nothing is sent, but the buffer is still
        // reset so its fields stay consistent.
        if (sink == null || session == null || trajectoryId == null || pendingPoints.isEmpty()) {
            clearBuffer();
            return;
        }

        // Send a snapshot so clearBuffer() does not mutate the event object currently crossing the channel.
        List<Map<String, Object>> points = new ArrayList<>(pendingPoints);
        Map<String, Object> event = baseEvent("trajectory.point", trajectoryId);
        // Totals and duration are read from the latest buffered session at the moment of sending.
        event.put("trajectory", TrajectoryWireMapper.toTrajectoryMap(session, bufferedLatestPoint));
        event.put("totalDistanceCm", session.getTotalDistanceCm());
        event.put("totalDistance", session.getTotalDistance());
        event.put("duration", session.getDuration());
        event.put("coordinateType", session.getCoordinateType());
        event.put("points", points);
        clearBuffer();
        safeSuccess(sink, event);
    }

    public final void clearBuffer() {
        mainHandler.removeCallbacks(flushRunnable);
        pendingPoints.clear();
        bufferedTrajectoryId = null;
        bufferedSession = null;
        bufferedLatestPoint = null;
    }

    @NonNull
    private Map<String, Object> baseEvent(@NonNull String type, @Nullable String trajectoryId) {
        Map<String, Object> event = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so every event begins with protocolVersion, then
        // type, then the optional trajectoryId.
        event.put("protocolVersion", 7);
        event.put("type", type);
        if (trajectoryId != null) {
            event.put("trajectoryId", trajectoryId);
        }
        return event;
    }

    private void safeSuccess(@NonNull EventChannel.EventSink sink, @NonNull Map<String, Object> event) {
        // Exceptions thrown by the sink are swallowed, so a failed send does not reach the SDK
        // callback or the main looper.
        try {
            sink.success(event);
        } catch (RuntimeException ignored) {
        }
    }
}
