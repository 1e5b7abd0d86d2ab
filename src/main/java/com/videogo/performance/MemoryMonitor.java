/*
 * Measures how much the app's total PSS grows during one visit to a screen and reports it as a
 * pair of events. beginVisit takes a baseline reading on the executor, and onBaselineRead stores
 * it on the handler thread and hands the visit id to the caller. onVisitResumed, called 10 to 11
 * seconds later with that id, takes a second reading; submitRecord sends its total and its
 * difference from the baseline. Only one visit is held in currentVisit, and readerBusy lets one
 * reading run at a time. A visit that gets no second reading is dropped after 12 seconds.
 */
package com.videogo.performance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

final class MemoryMonitor {
    /**
     * Called only for baseline readings, with the visit id once the baseline is stored, or with
     * null when the visit is rejected before or after the read.
     */
    public interface Completion {
        void complete(String visitId);
    }

    /**
     * Weak references let the activity and host be collected while a reading is pending, and later
     * checks then see null. baselineBytes and readElapsedMs are set only once the baseline is
     * accepted. scheduled marks that the follow-up reading was dispatched.
     */
    public static final class Visit {
        public final String visitId = UUID.randomUUID().toString();
        public final WeakReference<Activity> activityRef;
        public final WeakReference<Object> hostRef;
        public final MemorySceneConfiguration configuration;
        public long baselineBytes;
        public long readElapsedMs;
        public boolean scheduled;

        public Visit(Activity activity, Object host, MemorySceneConfiguration configuration) {
            activityRef = new WeakReference<>(activity);
            hostRef = new WeakReference<>(host);
            this.configuration = configuration;
        }
    }

    public final PerformanceService service;
    public final Handler handler;
    public final ExecutorService executor = ProcessMetrics.metricsExecutor;
    /**
     * Claimed by whoever starts a reading and released by sampleMemory once the reads finish, so a
     * begin or resume during a running reading is refused.
     */
    public final AtomicBoolean readerBusy = new AtomicBoolean();
    /**
     * Replacing or nulling this makes any pending result for the old visit be ignored, because
     * results are matched to it by identity.
     */
    public Visit currentVisit;

    public MemoryMonitor(PerformanceService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * Only the five pages accepted by forHomeScene yield a configuration; any other page makes
     * beginVisit reject with a null completion.
     */
    public void beginVisitByScene(Activity activity, Object host, String page, Completion completion) {
        beginVisit(activity, host, MemorySceneConfiguration.forHomeScene(page), completion);
    }

    public void beginVisit(Activity activity, Object host,
                            MemorySceneConfiguration configuration, Completion completion) {
        // These rejections leave any existing visit untouched.
        if (configuration == null || !service.isVisible(activity)
                || !service.isPrivacyAgreed()) {
            Log.i("[Memory/Monitor]",
                    "begin rejected=configuration-or-visibility-or-consent");
            completion.complete(null);
            return;
        }
        // Clears before the busy check, so a begin that loses to a running reading still drops the
        // previous visit.
        clearVisit();
        if (!readerBusy.compareAndSet(false, true)) {
            Log.i("[Memory/Monitor]", "begin rejected=reader-busy");
            completion.complete(null);
            return;
        }
        Visit visit = new Visit(activity, host, configuration);
        currentVisit = visit;
        dispatchRead(visit, true, completion);
    }

    public void onVisitResumed(Activity activity, Object host, String visitId) {
        Visit visit = findVisit(activity, host, visitId);
        // scheduled stops a second resume from dispatching another follow-up for the same visit.
        if (visit == null || visit.scheduled) return;
        long now = SystemClock.elapsedRealtime();
        // The window is measured from the end of the baseline read, e.g. baseline finished at 5000
        // ms and resume at 15500 ms gives 10500, inside 10000 to 11000. The reader is claimed
        // last, so it is taken only when every other check passed, and any failure here ends the
        // visit.
        if (!service.isPrivacyAgreed() || !service.isVisible(activity)
                || !MemoryWindow.isWithinWindow(visit.readElapsedMs, now)
                || !readerBusy.compareAndSet(false, true)) {
            Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                    + " rejected=window-or-visibility");
            clearVisit();
            return;
        }
        visit.scheduled = true;
        // onBaselineRead calls the completion only for baseline readings, so this one is not
        // invoked.
        dispatchRead(visit, false, MemoryMonitor::discard);
    }

    public void endVisit(Activity activity, Object host, String visitId) {
        // All three must match, so a stale id from an earlier visit cannot end a newer one.
        if (findVisit(activity, host, visitId) != null) clearVisit();
    }

    public void clearVisit() {
        currentVisit = null;
    }

    public void clearVisitFor(Activity activity, Object host) {
        // Unlike endVisit, this matches on activity and host alone, ignoring the visit id.
        if (currentVisit != null
                && currentVisit.activityRef.get() == activity
                && currentVisit.hostRef.get() == host) {
            clearVisit();
        }
    }

    public final Visit findVisit(Activity activity, Object host, String visitId) {
        Visit visit = currentVisit;
        // Activity and host are compared by identity against what the weak references still hold.
        return visit == null || visit.activityRef.get() != activity
                || visit.hostRef.get() != host || !visit.visitId.equals(visitId)
                ? null : visit;
    }

    /**
     * The caller must already hold readerBusy; sampleMemory releases it.
     */
    public final void dispatchRead(Visit visit, boolean isBaseline, Completion completion) {
        executor.execute(() -> sampleMemory(isBaseline, visit, completion));
    }

    public static void discard(String visitId) {
    }

    // Runs on the executor; results are handed back to the handler thread.
    private void sampleMemory(boolean isBaseline, Visit visit, Completion completion) {
        // These timestamps bracket both reads, so the logged read_ms covers the whole sampling.
        long readStartedMs = SystemClock.elapsedRealtime();
        // -1 marks a failed reading, which onBaselineRead rejects.
        long baselineBytes = -1L;
        try {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            Debug.getMemoryInfo(info);
            // getTotalPss reports kilobytes; multiplying by the long 1024L keeps large values from
            // overflowing int, e.g. 350000 kB gives 358400000 bytes.
            int totalPssKb = info.getTotalPss();
            if (totalPssKb >= 0) {
                baselineBytes = totalPssKb * 1024L;
            }
        } catch (RuntimeException exception) {
            baselineBytes = -1L;
        }
        long availableBytes = -1L;
        // System available memory is read only for follow-up readings of media or route scenes
        // whose PSS read succeeded, and ends up in the events' code field.
        if (!isBaseline && baselineBytes >= 0L
                && (visit.configuration.isMedia()
                || visit.configuration.isRouteTrajectory())) {
            Activity activity = visit.activityRef.get();
            try {
                // A collected activity leaves availableBytes at -1 instead of failing the reading.
                ActivityManager manager =
                        activity == null ? null : (ActivityManager) activity.getSystemService(
                                Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                if (manager != null) {
                    manager.getMemoryInfo(info);
                    if (info.availMem >= 0L) availableBytes = info.availMem;
                }
            } catch (RuntimeException exception) {
                availableBytes = -1L;
            }
        }
        long readFinishedMs = SystemClock.elapsedRealtime();
        long finalBaselineBytes = baselineBytes;
        long finalAvailableBytes = availableBytes;
        // Released before the result reaches the handler, so a new reading may start while this
        // result is still queued.
        readerBusy.set(false);
        // Visit state is changed only on the handler thread, so the result is posted back instead
        // of applied here.
        handler.post(() -> onBaselineRead(visit, finalBaselineBytes,
                isBaseline, completion, readFinishedMs, readStartedMs,
                finalAvailableBytes));
    }

    private void onBaselineRead(Visit visit, long baselineBytes,
                                        boolean isBaseline, Completion completion,
                                        long readFinishedMs, long readStartedMs,
                                        long availableBytes) {
        // A result counts only if its visit is still current, the read succeeded, the host is
        // reachable, consent still holds and the activity is visible.
        boolean accepted = currentVisit == visit && baselineBytes >= 0L
                && visit.hostRef.get() != null && service.isPrivacyAgreed()
                && service.isVisible(visit.activityRef.get());
        if (!accepted) {
            // A result for a visit that was already replaced is dropped without clearing the newer
            // visit.
            if (currentVisit == visit) {
                Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                        + " rejected=read-or-visibility");
                clearVisit();
            }
            if (isBaseline) {
                completion.complete(null);
            }
            return;
        }
        if (isBaseline) {
            visit.baselineBytes = baselineBytes;
            // The finish time of the read anchors the 10 to 11 second window for the follow-up.
            visit.readElapsedMs = readFinishedMs;
            Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                    + " scene=" + visit.configuration.scene
                    + " mode=" + visit.configuration.mode
                    + " plan=" + visit.configuration.samplingPlan
                    + " baseline_mib="
                    + MemoryWindow.toMiB(baselineBytes)
                    + " read_ms=" + (readFinishedMs - readStartedMs));
            // The caller gets the id only now and must pass it back to onVisitResumed and
            // endVisit.
            completion.complete(visit.visitId);
            // Drop the visit if no follow-up sample arrives in time.
            handler.postDelayed(() -> clearIfCurrent(visit), 12000L);
            return;
        }
        // A follow-up ends the visit whatever follows, so each visit reports at most once.
        clearVisit();
        // Checked again with the finish time of the second read, since executor delay can push it
        // past 11000 ms even when the resume fell inside the window.
        if (!MemoryWindow.isWithinWindow(visit.readElapsedMs, readFinishedMs)) {
            Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                    + " rejected=completed-window");
            return;
        }
        MemorySceneConfiguration configuration = visit.configuration;
        // The base event carries the absolute PSS in MiB as cost under busTypeMetrics; a null from
        // buildEvent, without consent or on failure, skips the report.
        JSONObject event = service.eventContext.buildEvent(
                configuration.busTypeMetrics, MemoryWindow.toMiB(baselineBytes),
                configuration.page, true);
        if (event == null) {
            return;
        }
        executor.execute(() -> submitRecord(configuration, baselineBytes, visit, event,
                availableBytes, readFinishedMs));
    }

    private void submitRecord(MemorySceneConfiguration configuration,
                                      long totalPssBytes, Visit visit,
                                      JSONObject baseEvent, long availableBytes,
                                      long sampleElapsedMs) {
        // Media and route scenes round each value down to MiB before subtracting, e.g. 200.9 and
        // 210.1 MiB give 210 - 200 = 10; home scenes subtract bytes first, so the same values give
        // 9.
        long costMiB = configuration.isMedia()
                || configuration.isRouteTrajectory()
                ? (MemoryWindow.toMiB(totalPssBytes)
                - MemoryWindow.toMiB(visit.baselineBytes))
                : MemoryWindow.deltaMiB(visit.baselineBytes, totalPssBytes);
        // Media visits whose memory shrank send nothing; route and home visits still report a
        // negative cost.
        if (configuration.isMedia() && costMiB < 0L) {
            Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                    + " omitted reason=compatible-negative-media-delta");
            return;
        }
        try {
            // The second event is a copy of the base made through its JSON text, then given its
            // own g_uuid, busTypeItems and the delta as cost; lid, timestamps and page stay
            // shared.
            JSONObject fpsEvent = new JSONObject(baseEvent.toString());
            fpsEvent.put("g_uuid", UUID.randomUUID().toString());
            fpsEvent.put("busType", configuration.busTypeItems);
            fpsEvent.put("cost", costMiB);
            for (JSONObject memoryEvent : new JSONObject[]{baseEvent, fpsEvent}) {
                if (configuration.isMedia()
                        || configuration.isRouteTrajectory()) {
                    // Available memory in MiB, or -1 when it could not be read, replaces the code
                    // of 0 set by buildEvent.
                    memoryEvent.put("code",
                            availableBytes < 0L ? -1L
                                    : MemoryWindow.toMiB(availableBytes));
                }
                // Media configurations with a null mode are live_preview and video_playback; they
                // always get clarity_source, and msg only when a clarity code was given.
                if (configuration.isMedia()
                        && configuration.mode == null) {
                    if (configuration.clarityCode != null) {
                        memoryEvent.put("msg", configuration.clarityCode);
                        memoryEvent.put("clarity_source", "player_enum");
                    } else {
                        memoryEvent.put("clarity_source", "not_exposed");
                    }
                }
                memoryEvent.put("scene_visit_id", visit.visitId);
                memoryEvent.put("baseline_scope", "visible_entry");
                memoryEvent.put("memory_kind", "total_pss");
                memoryEvent.put("sampling_plan", configuration.samplingPlan);
                // Offset from the baseline read, e.g. 10400 ms; PerformanceEventContract accepts
                // only 10000 to 11000.
                memoryEvent.put("sample_elapsed_ms", sampleElapsedMs - visit.readElapsedMs);
            }
            service.eventPipeline.submitEvents(baseEvent, fpsEvent);
            Log.i("[Memory/Monitor]", "visit=" + visit.visitId
                    + " scene=" + configuration.scene + " submitted totalMiB="
                    + MemoryWindow.toMiB(totalPssBytes) + " deltaMiB="
                    + costMiB);
        } catch (Exception exception) {
        }
    }

    /**
     * Run by the 12-second timer; a visit already replaced or ended is left alone.
     */
    private void clearIfCurrent(Visit visit) {
        if (currentVisit == visit) clearVisit();
    }
}
