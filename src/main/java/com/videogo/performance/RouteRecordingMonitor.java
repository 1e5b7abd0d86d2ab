/*
 * Records battery data for each app route as a JSON file in the app's no-backup storage and later
 * reports finished, saved routes as performance events. The async entry points and the battery
 * receiver all post onto one dedicated HandlerThread, so those paths read and change activeRoute
 * and receiverRegistered in posting order. A route is started or resumed by startRoute, which
 * registers the battery receiver. Battery broadcasts and last-seen updates then adjust flags on
 * the record. endRoute stamps the end, and markRouteSaved or resolveSavedState decides "saved".
 * reportRoute submits the event and deletes the file, while restoreRecordings sweeps files left
 * from earlier runs.
 */
package com.videogo.performance;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AtomicFile;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class RouteRecordingMonitor {

    private static final String RECORDING_DIR = "akt-performance/recordings";
    /**
     * Seven days in milliseconds, 604,800,000; files last modified longer ago are deleted by
     * restoreRecordings.
     */
    private static final long MAX_RECORDING_AGE = 7L * 24 * 60 * 60 * 1000;
    /**
     * Cap on files handled in one restore pass; the counter counts every file except the active
     * route's, so the 129th and later files are deleted.
     */
    private static final long MAX_PENDING_ROUTES = 128;
    /**
     * Files over 65,536 bytes are never parsed: readRecord returns null for them and
     * restoreRecordings deletes them.
     */
    private static final long MAX_RECORD_BYTES = 64 * 1024;
    /**
     * A battery percentage is read only when the given elapsed-realtime stamp is at most 1500 ms
     * old when the handler runs; otherwise -1 is stored.
     */
    private static final long WALL_BATTERY_MAX_AGE_MS = 1500;

    public final Application app;
    public final PerformanceService performanceService;
    public final File recordingsDir;
    public final Handler handler;
    /**
     * In-memory copy of the route being tracked, rewritten to <id>.json by writeRecord after each
     * change; null when no route is tracked.
     */
    public JSONObject activeRoute;
    /**
     * Keeps the battery receiver from being registered or unregistered twice.
     */
    public boolean receiverRegistered;

    public RouteRecordingMonitor(Application application, PerformanceService performanceService) {
        this.app = application;
        this.performanceService = performanceService;
        recordingsDir = new File(application.getNoBackupFilesDir(), RECORDING_DIR);
        HandlerThread thread = new HandlerThread("akt-route-performance");
        thread.start();
        // All record and receiver work runs on this thread's looper.
        handler = new Handler(thread.getLooper());
    }

    /**
     * Timestamps passed here, to endRouteAsync and to updateLastSeenAsync are compared against
     * SystemClock.elapsedRealtime, so they must come from that clock.
     */
    public void startRoute(String routeId, boolean recallCompleted, long currentTime) {
        handler.post(() -> beginRoute(routeId, recallCompleted, currentTime));
    }

    public void markRouteSavedAsync(String routeId, boolean saved) {
        handler.post(() -> markRouteSaved(routeId, saved));
    }

    /**
     * wallTime is stored as "wall" and later reported as both lt and et.
     */
    public void endRouteAsync(String routeId, long timeMs, long wallTime) {
        handler.post(() -> endRoute(routeId, timeMs, wallTime));
    }

    public void resetRouteAsync(String routeId) {
        handler.post(() -> resetRoute(routeId));
    }

    public void updateLastSeenAsync(boolean backgrounded, long timeMs) {
        handler.post(() -> updateLastSeen(timeMs, backgrounded));
    }

    public void restoreRecordingsAsync() {
        handler.post(this::restoreRecordings);
    }

    private void beginRoute(String routeId, boolean recallCompleted, long time) {
        // The id becomes the file name, so it is limited to 1 to 128 letters, digits, underscores
        // or hyphens, which keeps it a single path segment.
        if (!performanceService.isPrivacyAgreed() || routeId == null || !routeId.matches("[A-Za-z0-9_-]{1,128}")) {
            return;
        }
        // Starting the route already being tracked again changes nothing.
        if (activeRoute != null && routeId.equals(activeRoute.optString("id"))) {
            return;
        }
        // The previous route stops getting battery updates, even if this call returns early below,
        // so its charging continuity is lost.
        unregisterBatteryReceiver();
        // An unfinished previous route loses battery coverage here, so it is marked incomplete and
        // saved before being replaced.
        if (activeRoute != null && !activeRoute.has("ended")) {
            try {
                activeRoute.put("charge_complete", false);
                writeRecord(activeRoute);
            } catch (Exception ignored) {
            }
        }
        JSONObject existingRecord = readRecord(routeId);
        // A new record is created only when recallCompleted is true; an existing record may be
        // resumed either way.
        if (existingRecord == null && !recallCompleted) {
            return;
        }
        try {
            long elapsed = SystemClock.elapsedRealtime();
            if (existingRecord != null) {
                // An already ended record is handed to reportRoute instead of being resumed; it is
                // submitted only if also saved.
                if (existingRecord.has("ended")) {
                    reportRoute(existingRecord);
                    return;
                }
                // Only resume a recording from the same boot and the same user
                if (existingRecord.optInt("boot", -1) != getBootCount() || getBootCount() < 0 || elapsed < existingRecord.getLong("last")) {
                    return;
                }
                // A fresh context event supplies the current uid; a null event aborts the resume.
                JSONObject currentEvent = performanceService.eventContext.buildEvent("rtbu", 0L, null, false);
                if (currentEvent == null || !currentEvent.optString("uid").equals(existingRecord.getJSONObject("event").optString("uid"))) {
                    return;
                }
                existingRecord.put("last", elapsed);
                // The gap since the record was last written is not covered, so charge_complete is
                // cleared.
                existingRecord.put("charge_complete", false);
            } else {
                JSONObject currentEvent = performanceService.eventContext.buildEvent("rtbu", 0L, null, false);
                if (currentEvent == null) {
                    return;
                }
                existingRecord = new JSONObject();
                existingRecord.put("id", routeId);
                existingRecord.put("event", currentEvent);
                existingRecord.put("start", time);
                existingRecord.put("last", time);
                existingRecord.put("boot", getBootCount());
                // Example: time 10,000 and elapsed 10,900 gives an age of 900 ms, which is within
                // 1500, so the battery is read; elapsed 12,000 stores -1.
                existingRecord.put("begin", elapsed >= time && elapsed - time <= WALL_BATTERY_MAX_AGE_MS ? ProcessMetrics.readBatteryPercent(app) : -1);
                // A new route starts with full coverage; any later gap or unknown battery status
                // clears this flag.
                existingRecord.put("charge_complete", true);
            }
            // activeRoute must be set before registering, because registerBatteryReceiver
            // immediately calls onBatteryChanged, which does nothing when activeRoute is null.
            activeRoute = existingRecord;
            registerBatteryReceiver();
            writeRecord(existingRecord);
        } catch (Exception exception) {
            // Any failure stops tracking, though a file already written for the route stays on
            // disk.
            activeRoute = null;
        }
    }

    private void markRouteSaved(String routeId, boolean saved) {
        // The in-memory record is preferred so the change lands on the object the handler keeps
        // tracking; otherwise the saved file is used.
        JSONObject route = activeRoute != null && routeId.equals(activeRoute.optString("id")) ? activeRoute : readRecord(routeId);
        if (route == null) {
            return;
        }
        try {
            // The verdict is persisted first; false deletes the file, while true reports it, which
            // submits only once the route has ended.
            route.put("saved", saved);
            writeRecord(route);
            if (!saved) {
                deleteRecord(route);
            } else {
                reportRoute(route);
            }
        } catch (Exception ignored) {
        }
    }

    private void endRoute(String routeId, long endTime, long wallTime) {
        if (activeRoute == null || !routeId.equals(activeRoute.optString("id")) || activeRoute.has("ended")) {
            return;
        }
        try {
            // An end stamp earlier than the start is ignored, leaving the route open.
            if (endTime < activeRoute.getLong("start")) {
                return;
            }
            try {
                // Registering a null receiver returns the last sticky battery broadcast, giving
                // one final charging check; this must run before "ended" is set, since
                // onBatteryChanged ignores ended routes.
                onBatteryChanged(app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
            } catch (RuntimeException exception) {
                activeRoute.put("charge_complete", false);
            }
            activeRoute.put("ended", endTime);
            activeRoute.put("wall", wallTime);
            // Example: with endTime 50,000 and elapsed 50,400 the age is 400 ms, so the end
            // percentage is read; with elapsed 52,000 it is -1.
            long age = SystemClock.elapsedRealtime() - endTime;
            activeRoute.put("end", age >= 0 && age <= WALL_BATTERY_MAX_AGE_MS ? ProcessMetrics.readBatteryPercent(app) : -1);
            unregisterBatteryReceiver();
            writeRecord(activeRoute);
            // If the record is saved, reportRoute deletes it and clears activeRoute, since it is
            // the same object.
            reportRoute(activeRoute);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reopens an ended route for tracking by removing its end data, verdict and ready event; the
     * time while it was closed is uncovered, so coverage is marked incomplete.
     */
    private void resetRoute(String routeId) {
        if (activeRoute == null || !routeId.equals(activeRoute.optString("id"))) {
            return;
        }
        activeRoute.remove("ended");
        activeRoute.remove("end");
        activeRoute.remove("wall");
        activeRoute.remove("saved");
        try {
            activeRoute.remove("ready");
            activeRoute.put("charge_complete", false);
            registerBatteryReceiver();
            writeRecord(activeRoute);
        } catch (Exception ignored) {
        }
    }

    private void updateLastSeen(long time, boolean backgrounded) {
        if (activeRoute == null || activeRoute.has("ended")) {
            return;
        }
        try {
            activeRoute.put("last", time);
            // A foreground update clears charge_complete; background updates keep it.
            if (!backgrounded) {
                activeRoute.put("charge_complete", false);
            }
            writeRecord(activeRoute);
        } catch (Exception ignored) {
        }
    }

    private void restoreRecordings() {
        // Without privacy consent, tracking stops and every recording file is deleted.
        if (!performanceService.isPrivacyAgreed()) {
            unregisterBatteryReceiver();
            activeRoute = null;
            File[] files = PerformanceEventPipeline.listEventFiles(recordingsDir);
            if (files != null) {
                for (File file : files) {
                    new AtomicFile(file).delete();
                }
            }
            return;
        }
        File[] files = PerformanceEventPipeline.listEventFiles(recordingsDir);
        if (files != null) {
            int restoredRecords = 0;
            for (File file : files) {
                try {
                    // The active route's file is left to the in-memory record so it is not
                    // reported or deleted twice.
                    if (activeRoute != null && file.getName().equals(activeRoute.optString("id") + ".json")) {
                        continue;
                    }
                    // The counter is incremented before the other checks, so files deleted for
                    // size or age still use up slots.
                    if (++restoredRecords > MAX_PENDING_ROUTES || file.length() > MAX_RECORD_BYTES || System.currentTimeMillis() - file.lastModified() > MAX_RECORDING_AGE) {
                        new AtomicFile(file).delete();
                        continue;
                    }
                    JSONObject record = new JSONObject(new String(new AtomicFile(file).readFully(), StandardCharsets.UTF_8));
                    resolveSavedState(record);
                    // reportRoute itself still requires "ended" and "saved", so a record with only
                    // "ready" is not submitted.
                    if (record.has("ready") || (record.has("ended") && record.optBoolean("saved"))) {
                        reportRoute(record);
                    } else if (System.currentTimeMillis() - file.lastModified() > MAX_RECORDING_AGE) {
                        new AtomicFile(file).delete();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // An ended active route gets its verdict resolved and is reported after the sweep.
        if (activeRoute != null && activeRoute.has("ended")) {
            JSONObject route = activeRoute;
            resolveSavedState(route);
            reportRoute(route);
        }
    }

    /**
     * A missing intent or missing status extra gives -1, which clears charge_complete just as an
     * unknown status does; discharging and not-charging states change nothing.
     */
    public final void onBatteryChanged(Intent intent) {
        if (activeRoute == null || activeRoute.has("ended")) {
            return;
        }
        try {
            int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugType = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Charging, or full while still plugged in, marks the route as charged
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || (status == BatteryManager.BATTERY_STATUS_FULL && plugType > 0)) {
                // The file is rewritten only on the first transition to charged.
                if (!activeRoute.optBoolean("charged")) {
                    activeRoute.put("charged", true);
                    writeRecord(activeRoute);
                }
            } else if (status == -1 || status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                activeRoute.put("charge_complete", false);
                writeRecord(activeRoute);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only ended, saved routes with privacy consent are submitted. The event is copied from the
     * "ready" event when present, otherwise from the stored context event, then stripped of metric
     * keys and refilled with this route's battery fields.
     */
    public final void reportRoute(JSONObject record) {
        if (!performanceService.isPrivacyAgreed() || !record.has("ended") || !record.optBoolean("saved")) {
            return;
        }
        try {
            if (record.getLong("ended") < record.getLong("start")) {
                return;
            }
            JSONObject ready = record.optJSONObject("ready");
            // The toString round trip makes a separate copy, so the stored event is not changed.
            JSONObject event = new JSONObject((ready == null ? record.getJSONObject("event") : ready).toString());
            for (String key : new String[]{"begin", "end", "charged", "sample_id", "t_cost", "duration_ms", "background_ms", "cpu_avg", "cpu_peak", "mem_avg", "mem_peak", "thermal_state", "max_thermal_state"}) {
                event.remove(key);
            }
            int begin = record.optInt("begin", -1);
            int end = record.optInt("end", -1);
            event.put("code", record.getString("id"));
            event.put("ex", Integer.toString(begin));
            event.put("ex1", Integer.toString(end));
            // Battery drop over the route, -1 when either reading is missing
            event.put("cost", begin < 0 || end < 0 ? -1 : begin - end);
            event.remove("msg");
            // msg is "true" if charging was seen, "false" if it was not and coverage was complete,
            // and absent when coverage is unknown.
            if (record.optBoolean("charged")) {
                event.put("msg", "true");
            } else if (record.optBoolean("charge_complete")) {
                event.put("msg", "false");
            }
            event.put("lt", record.getLong("wall"));
            event.put("et", record.getLong("wall"));
            performanceService.eventPipeline.submitEvents(event);
            // The file is deleted once submitted, which also clears activeRoute when this is that
            // object.
            deleteRecord(record);
        } catch (Exception ignored) {
        }
    }

    public final void registerBatteryReceiver() {
        if (receiverRegistered) {
            return;
        }
        try {
            // The return value is the current sticky battery intent, processed immediately so the
            // route's charging state starts out correct.
            Intent initialIntent = app.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
            onBatteryChanged(initialIntent);
        } catch (RuntimeException exception) {
            // If registration fails, charging cannot be observed, so coverage is marked
            // incomplete.
            try {
                if (activeRoute != null) {
                    activeRoute.put("charge_complete", false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void unregisterBatteryReceiver() {
        if (receiverRegistered) {
            try {
                app.unregisterReceiver(batteryReceiver);
            } catch (RuntimeException ignored) {
            }
        }
        // The flag is cleared even if unregistering threw.
        receiverRegistered = false;
    }

    /**
     * Returns false when the directory cannot be created or the write fails; the callers shown
     * ignore the result.
     */
    public final boolean writeRecord(JSONObject record) {
        try {
            if (recordingsDir.isDirectory() || recordingsDir.mkdirs()) {
                PerformanceEventPipeline.write(recordingFile(record.getString("id")), record.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns null for a missing, oversized or unparsable file.
     */
    public final JSONObject readRecord(String routeId) {
        try {
            File file = recordingFile(routeId);
            if (file.length() > MAX_RECORD_BYTES) {
                return null;
            }
            return new JSONObject(new String(new AtomicFile(file).readFully(), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            return null;
        }
    }

    public final void deleteRecord(JSONObject record) {
        new AtomicFile(recordingFile(record.optString("id"))).delete();
        // Reference comparison: a copy of the active route read from disk, even with the same id,
        // does not clear tracking.
        if (record == activeRoute) {
            activeRoute = null;
            unregisterBatteryReceiver();
        }
    }

    public final File recordingFile(String routeId) {
        return new File(recordingsDir, routeId + ".json");
    }

    /**
     * Only ended records without a verdict are asked about; a null answer leaves them undecided
     * for a later pass.
     */
    public final void resolveSavedState(JSONObject record) {
        if (record.has("ended") && !record.has("saved") && PerformanceService.routeVerdictResolver != null) {
            try {
                Boolean saved = PerformanceService.routeVerdictResolver.saved(record.getJSONObject("event").optString("uid"), record.getString("id"));
                if (saved != null) {
                    record.put("saved", saved);
                    writeRecord(record);
                    if (!saved) {
                        deleteRecord(record);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns -1 on failure, and beginRoute then refuses to resume any record.
     */
    public final int getBootCount() {
        try {
            return PrivacyMethod.getGlobalInt(app.getContentResolver(), "boot_count");
        } catch (Exception ignored) {
            return -1;
        }
    }

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are handled on the handler thread so they run in order with the other
            // route work.
            handler.post(() -> onBatteryChanged(intent));
        }
    };
}
