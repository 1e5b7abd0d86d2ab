/*
 * Tracks frame delivery for one preview request on one or two rails: index 0 is the camera texture
 * and index 1 an optional decrypt texture. beginRequest resets everything and arms tracking for a
 * generation. consumed counts each new frame timestamp per rail and records the largest gap seen
 * since the current window opened. beginWindow opens a window and returns a Snapshot of the
 * counts. qualifiesAfter then checks that the snapshot is still current, that decoded was
 * signalled, and that every rail kept advancing without stalling. The invalidate methods bump the
 * window so outstanding snapshots fail, and they run the listener outside the lock.
 */
package com.pelrorex.flutter.plugins.performance;

import java.util.Arrays;
import java.util.List;

public final class PreviewFrameEvidence {
    /**
     * Injected time source; differences between its readings are compared against STALL_MS.
     */
    public interface Clock {
        long now();
    }

    /**
     * Captures generation and window at creation, plus a copy of the counts sized to the caller's
     * rail count, so later counting does not change it.
     */
    public static final class Snapshot {
        public final long generation;
        public final long window;
        public final long[] counts;

        private Snapshot(long generation, long window, long[] counts) {
            this.generation = generation;
            this.window = window;
            this.counts = counts;
        }
    }

    private static final long STALL_MS = 2_000L;

    private final Clock clock;
    /**
     * A value of -1 marks a rail as unused; a second entry of -1 makes matches expect a
     * single-texture list.
     */
    private final long[] textureIDs = new long[]{-1, -1};
    private final long[] counts = new long[2];
    private final long[] timestamps = new long[2];
    private final long[] lastFrames = new long[2];
    private final long[] maxGaps = new long[2];

    /**
     * Incremented by every reset and new window, so a Snapshot taken earlier no longer equals it
     * and is rejected.
     */
    private long generation;
    private long window;
    private long trackingStart;
    private boolean active;
    private boolean decoded;
    private Runnable invalidated;

    public PreviewFrameEvidence(Clock clock) {
        this.clock = clock;
    }

    public void beginRequest(long requestGeneration, long cameraTextureID,
                             Long decryptTextureID) {
        // Called before taking the lock so that the listener runs outside this object's monitor;
        // it also bumps the window and clears active.
        invalidate();
        synchronized (this) {
            generation = requestGeneration;
            ++window;
            active = false;
            decoded = false;
            trackingStart = 0;
            textureIDs[0] = -1;
            textureIDs[1] = -1;
            Arrays.fill(counts, 0);
            Arrays.fill(timestamps, 0);
            Arrays.fill(lastFrames, 0);
            Arrays.fill(maxGaps, 0);
            // Rejects a negative camera id, a negative decrypt id, or a decrypt id equal to the
            // camera id. In those cases active stays false and every later call is ignored.
            if (cameraTextureID < 0
                    || decryptTextureID != null
                    && (decryptTextureID < 0 || decryptTextureID == cameraTextureID)) {
                return;
            }
            active = true;
            textureIDs[0] = cameraTextureID;
            textureIDs[1] = decryptTextureID == null ? -1 : decryptTextureID;
        }
    }

    public synchronized Snapshot beginWindow(List<Long> textureIDs) {
        if (!matches(textureIDs)) {
            return null;
        }
        trackingStart = clock.now();
        ++window;
        // Counts are kept, so qualifiesAfter measures growth against the returned copy; only gaps
        // inside the new window are tracked.
        Arrays.fill(maxGaps, 0);
        return new Snapshot(generation, window, Arrays.copyOf(counts, textureIDs.size()));
    }

    public synchronized void decoded(long requestGeneration) {
        if (active && requestGeneration == generation) {
            decoded = true;
        }
    }

    /**
     * Frames for other generations, unknown rails, non-positive timestamps or a repeat of the last
     * timestamp are dropped.
     */
    public synchronized void consumed(long requestGeneration, int rail, long timestamp) {
        if (!active
                || requestGeneration != generation
                || rail < 0
                || rail > 1
                || textureIDs[rail] < 0
                || timestamp <= 0
                || timestamp == timestamps[rail]) {
            return;
        }
        long now = clock.now();
        // The gap is measured from the later of the previous frame and the window start. With
        // trackingStart 1000, no prior frame and now 1500, the gap is 500. A previous frame at
        // 2000 and now 4500 gives 2500, which exceeds STALL_MS.
        long baseline = Math.max(lastFrames[rail], trackingStart);
        if (trackingStart > 0 && baseline > 0) {
            maxGaps[rail] = Math.max(maxGaps[rail], now - baseline);
        }
        timestamps[rail] = timestamp;
        lastFrames[rail] = now;
        ++counts[rail];
    }

    public synchronized boolean qualifiesAfter(Snapshot snapshot, List<Long> textureIDs) {
        if (snapshot == null
                || !matches(textureIDs)
                || !decoded
                || snapshot.generation != generation
                || snapshot.window != window
                || snapshot.counts.length != textureIDs.size()) {
            return false;
        }
        long now = clock.now();
        for (int rail = 0; rail < textureIDs.size(); ++rail) {
            // A rail fails if its last frame is older than STALL_MS, it has fewer than two frames,
            // it did not grow past the snapshot, the clock went backwards, or any in-window gap
            // exceeded STALL_MS.
            if (now - lastFrames[rail] > STALL_MS
                    || counts[rail] < 2
                    || counts[rail] <= snapshot.counts[rail]
                    || now - lastFrames[rail] < 0
                    || maxGaps[rail] > STALL_MS) {
                return false;
            }
        }
        return true;
    }

    public synchronized Snapshot snapshot(List<Long> textureIDs) {
        return matches(textureIDs)
                ? new Snapshot(generation, window, Arrays.copyOf(counts, textureIDs.size()))
                : null;
    }

    public void invalidate() {
        Runnable notice;
        synchronized (this) {
            // Deactivates until the next beginRequest, so consumed and matches ignore everything
            // in between.
            ++window;
            active = false;
            decoded = false;
            trackingStart = 0;
            notice = invalidated;
        }
        if (notice != null) {
            notice.run();
        }
    }

    /**
     * Keeps the request, counts and timestamps, and only voids the current window and the decoded
     * flag.
     */
    public void invalidateWindow() {
        Runnable notice;
        synchronized (this) {
            ++window;
            trackingStart = 0;
            decoded = false;
            notice = invalidated;
        }
        if (notice != null) {
            notice.run();
        }
    }

    public synchronized void setInvalidationListener(Runnable listener) {
        invalidated = listener;
    }

    private boolean matches(List<Long> textureIDs) {
        // The rail count comes from whether a decrypt texture was accepted; comparing a Long
        // against a long unboxes it, so ids compare by value.
        int rails = this.textureIDs[1] < 0 ? 1 : 2;
        if (!active || textureIDs == null || textureIDs.size() != rails) {
            return false;
        }
        for (int rail = 0; rail < rails; ++rail) {
            Long current = textureIDs.get(rail);
            if (current == null || current != this.textureIDs[rail]) {
                return false;
            }
        }
        return true;
    }
}
