/*
 * Turns start-up timestamps into durations emitted through Result: "bt" from startNanos to a ready
 * time, "hbt" from handleTime to the first visible draw, and "rbt" from a background resume to the
 * next draw. bt and hbt are each emitted at most once per instance, and a negative difference is
 * dropped. onResume must come before onFirstDraw; reset disables the boot metrics and rearms
 * onResume.
 */
package com.videogo.performance;

final class StartupState {

    public interface Result {
        void emit(String eventCode, long duration, String token);
    }

    public final long startNanos;
    public final long handleTime;
    public final Result result;
    public boolean enabled;
    public boolean bootTimeReported;
    public boolean handleTimeReported;
    public boolean started;
    public boolean seenStart;
    public boolean resumeFromBackground;
    public long pendingResumeTime = -1;

    public StartupState(long startNanos, long handleTime, boolean enabled, Result result) {
        this.startNanos = startNanos;
        this.handleTime = handleTime;
        this.enabled = enabled;
        this.result = result;
    }

    /**
     * The reported flags stay set, so bt and hbt cannot fire again after a reset.
     */
    public void reset() {
        started = false;
        enabled = false;
        pendingResumeTime = -1;
    }

    public void reportBootTime(long readyTime, String event) {
        if (!enabled || bootTimeReported) {
            return;
        }
        bootTimeReported = true;
        if (readyTime >= startNanos) {
            result.emit("bt", readyTime - startNanos, event);
        }
    }

    public void onResume(long nanos, boolean fromBackground) {
        // Only the first resume after construction or reset is recorded.
        if (started) {
            return;
        }
        started = true;
        // The first start of an enabled cold boot is not measured as a resume
        if (!seenStart) {
            seenStart = true;
            if (enabled) {
                return;
            }
        }
        pendingResumeTime = nanos;
        resumeFromBackground = fromBackground;
    }

    public void onFirstDraw(long drawTime, String event, boolean visible) {
        if (!started) {
            return;
        }
        if (enabled && visible && !handleTimeReported) {
            handleTimeReported = true;
            if (drawTime >= handleTime) {
                result.emit("hbt", drawTime - handleTime, event);
            }
        }
        if (pendingResumeTime >= 0) {
            long resumeTime = pendingResumeTime;
            // The pending resume is consumed even when no duration is emitted.
            pendingResumeTime = -1;
            if (resumeFromBackground && drawTime >= resumeTime) {
                result.emit("rbt", drawTime - resumeTime, event);
            }
        }
    }
}
