/*
 * Sends performance events through OblatixLog and recovers event files from a no-backup directory.
 * Callers hand JSON events to submitEvents, which snapshots them as strings and passes them to one
 * IO thread; that thread queues them in memory and flushes. The flush returns early until privacy
 * is agreed and OblatixLog has a context. Once it runs, it sends the in-memory queue, trims the
 * directory to its age, count and size budget, then sends each remaining file. Files go through
 * migrateMemorySource first and are deleted only after a send succeeds.
 */
package com.videogo.performance;

import android.app.Application;
import android.util.AtomicFile;
import android.util.Log;

import com.videogo.ezvizlog.OblatixLog;
import com.videogo.ezvizlog.SnapshotEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batches events in memory and sends them through OblatixLog. It also sends event files left in
 * eventsDir, then deletes each file once it is sent.
 */
final class PerformanceEventPipeline {
    private static final String TAG = "[Performance/Pipeline]";
    public final PerformanceService performanceService;
    /**
     * A single thread runs every task posted through submitEvents and flushAsync in order, so
     * those tasks never touch pendingBatches at the same time.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(runnable ->
            newIoThread(runnable));
    /**
     * Each element is one submitEvents call; an ArrayDeque is not synchronized, so this should
     * only be touched from the IO thread.
     */
    public final ArrayDeque<JSONArray> pendingBatches = new ArrayDeque<>();
    public final File eventsDir;

    public PerformanceEventPipeline(Application application, PerformanceService service) {
        this.performanceService = service;
        // Resolves to akt-performance/events under the app's no-backup files directory; the
        // directory is only listed here, never created.
        eventsDir = new File(application.getNoBackupFilesDir(),
                "akt-performance/events");
    }

    /**
     * Each event is turned into a string on the caller's thread, so later changes the caller makes
     * to the JSONObject do not reach the queued copy. A null or empty array, or a null element at
     * any position, drops the whole call with nothing queued.
     */
    public void submitEvents(JSONObject... events) {
        if (events == null || events.length == 0) return;
        final String[] payloads = new String[events.length];
        for (int index = 0; index < events.length; index++) {
            if (events[index] == null) return;
            payloads[index] = events[index].toString();
        }
        ioExecutor.execute(() -> enqueueEvents(payloads));
    }

    public void flushAsync() {
        ioExecutor.execute(this::flushPending);
    }

    /**
     * The strings are parsed back into a fresh JSONArray; any parse or queue failure is logged and
     * that batch is lost.
     */
    private void enqueueEvents(String[] snapshots) {
        if (!performanceService.isPrivacyAgreed()) return;
        try {
            JSONArray batch = new JSONArray();
            for (String snapshot : snapshots) {
                batch.put(new JSONObject(snapshot));
            }
            // Keeps at most 128 batches and drops the oldest. The queue only grows while
            // flushPending returns early because OblatixLog has no context yet.
            if (pendingBatches.size() >= 128) {
                // With 128 batches already queued, a new one pushes out the oldest, so memory use
                // stays bounded while sending is blocked.
                pendingBatches.removeFirst();
                Log.w(TAG, "pending-budget-eviction");
            }
            pendingBatches.addLast(batch);
            // Flushes right away, so when sending is possible a batch leaves the queue in the same
            // task that added it.
            flushPending();
        } catch (Exception e) {
            Log.w(TAG, "enqueue-failed");
        }
    }

    /**
     * Order matters: the memory queue is sent first, then enforceBudget runs before files are
     * listed, so expired or over-budget files are deleted rather than sent.
     */
    public void flushPending() {
        if (!performanceService.isPrivacyAgreed()) return;
        // Without an OblatixLog context, batches stay queued for a later flush.
        if (OblatixLog.getContext() == null) return;
        while (!pendingBatches.isEmpty()) {
            // The batch is removed before sending and is not put back when sendBatch returns
            // false.
            sendBatch(pendingBatches.removeFirst());
        }

        // Returns without doing anything when listEventFiles gives null, for example when the
        // directory does not exist.
        enforceBudget();
        File[] sources = listEventFiles(eventsDir);
        if (sources == null) return;
        for (File source : sources) {
            try {
                // Size is checked before reading to skip large files cheaply, and checked again on
                // the bytes actually read; both limits are 65,536 bytes. Skipped files stay on
                // disk until enforceBudget removes them.
                if (source.length() > 64 * 1024) continue;
                byte[] data = new AtomicFile(source).readFully();
                if (data.length > 64 * 1024) continue;
                JSONArray batch = migrateMemorySource(new JSONArray(
                        new String(data, StandardCharsets.UTF_8)));
                // The file is deleted only after a successful send, so a failed batch is tried
                // again on the next flush.
                if (sendBatch(batch)) new AtomicFile(source).delete();
            } catch (Exception e) {
                Log.w(TAG, "source-recovery-failed");
            }
        }
    }

    /**
     * Every event is checked against PerformanceEventContract before any of them is logged, so one
     * invalid event rejects the whole batch and nothing from it is sent.
     */
    public final boolean sendBatch(JSONArray batch) {
        try {
            for (int index = 0; index < batch.length(); index++) {
                if (!PerformanceEventContract.isValidEvent(batch.getJSONObject(index))) {
                    Log.w(TAG, "event-omitted invalid-contract");
                    return false;
                }
            }
            for (int index = 0; index < batch.length(); index++) {
                OblatixLog.logSH(new SnapshotEvent(batch.getJSONObject(index)));
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "ordinary-submit-failed");
            return false;
        }
    }

    /**
     * Files are visited oldest first by lastModified, so count and size eviction always removes
     * the oldest files. A file is deleted when it is older than seven days (604,800,000 ms), or
     * while more than 2,048 files or more than 8 MiB (8,388,608 bytes) remain. For example, with
     * 2,050 recent files, the two oldest are deleted and the count rule then stops applying.
     */
    public final void enforceBudget() {
        File[] sources = listEventFiles(eventsDir);
        if (sources == null) return;
        java.util.Arrays.sort(sources, java.util.Comparator.comparingLong(File::lastModified));
        long totalBytes = 0;
        for (File source : sources) totalBytes += source.length();
        int retainedFiles = sources.length;
        for (File source : sources) {
            boolean expired = System.currentTimeMillis() - source.lastModified() > 7L * 24 * 60 * 60 * 1000;
            if (expired || retainedFiles > 2048 || totalBytes > 8 * 1024 * 1024) {
                totalBytes -= source.length();
                retainedFiles--;
                new AtomicFile(source).delete();
                Log.w(TAG, "source-budget-eviction");
            }
        }
    }

    /**
     * Lists files by their logical name: a name.json.bak entry is mapped to name.json, and the
     * LinkedHashSet keeps one entry per logical file in listing order. A backup and its base file
     * are therefore counted and sent once. Returns null when listFiles does.
     */
    public static File[] listEventFiles(File directory) {
        File[] files = directory.listFiles((dir, name) -> isEventFile(dir, name));
        if (files == null) return null;
        java.util.LinkedHashSet<File> deduplicated = new java.util.LinkedHashSet<>();
        for (File file : files) {
            File logicalFile = file;
            if (file.getName().endsWith(".bak")) {
                logicalFile = new File(directory, file.getName().substring(
                        0, file.getName().length() - ".bak".length()));
            }
            // Opening for read lets AtomicFile restore a leftover backup.
            if (new File(logicalFile.getPath() + ".bak").exists()) {
                try {
                    // AtomicFile.openRead replaces the base file with its backup when a backup
                    // exists, so afterwards the logical file holds the recovered content.
                    java.io.FileInputStream input = new AtomicFile(logicalFile).openRead();
                    if (input != null) input.close();
                } catch (java.io.IOException e) {
                    // Ignored; the file is still listed.
                }
            }
            deduplicated.add(logicalFile);
        }
        return deduplicated.toArray(new File[0]);
    }

    /**
     * Matches only on the name suffix; either .json or .json.bak is accepted.
     */
    public static boolean isEventFile(File directory, String name) {
        return name.endsWith(".json") || name.endsWith(".json.bak");
    }

    /**
     * Works on a deep copy made through toString, so the caller's array is never changed. A single
     * event is always migrated. A pair is migrated only when both events agree on every key except
     * busType, cost and g_uuid. Arrays of any other length are returned as an unchanged copy.
     */
    public static JSONArray migrateMemorySource(JSONArray source) throws JSONException {
        JSONArray migrated = new JSONArray(source.toString());
        if (migrated.length() == 1) {
            migrateMemoryEvent(migrated.getJSONObject(0));
            return migrated;
        }
        if (migrated.length() != 2) return migrated;
        JSONObject begin = migrated.getJSONObject(0);
        JSONObject end = migrated.getJSONObject(1);
        java.util.Set<String> keys = new java.util.HashSet<>();
        for (java.util.Iterator<String> iterator = begin.keys(); iterator.hasNext(); ) {
            keys.add(iterator.next());
        }
        for (java.util.Iterator<String> iterator = end.keys(); iterator.hasNext(); ) {
            keys.add(iterator.next());
        }
        keys.removeAll(java.util.Arrays.asList("busType", "cost", "g_uuid"));
        for (String key : keys) {
            // One differing shared field, for example a different scene, leaves both events
            // unmigrated.
            if (!Objects.equals(begin.opt(key), end.opt(key))) return migrated;
        }
        for (int index = 0; index < migrated.length(); index++) {
            migrateMemoryEvent(migrated.getJSONObject(index));
        }
        return migrated;
    }

    /**
     * Only app_profile_monitor events are changed, and matches() tests the whole string against
     * each alternation. An rtbu event without ex or ex1 has a numeric begin and end moved to
     * string ex and ex1; for example begin 100 and end 250 become ex "100" and ex1 "250". Because
     * the branch needs ex and ex1 to be absent, running it a second time changes nothing.
     */
    private static void migrateMemoryEvent(JSONObject event) throws JSONException {
        if (!"app_profile_monitor".equals(event.optString("systemName"))) return;
        String busType = event.optString("busType");
        String page = event.optString("scene");
        if ("rtbu".equals(busType) && !event.has("ex") && !event.has("ex1")) {
            if (event.opt("begin") instanceof Number && event.opt("end") instanceof Number) {
                event.put("ex", event.get("begin").toString());
                event.put("ex1", event.get("end").toString());
                String charged = event.optString("charged");
                // charged is copied to msg only when its string form is exactly true or false.
                if (charged.matches("true|false")) event.put("msg", event.get("charged"));
                for (String key : new String[]{"begin", "end", "charged", "sample_id", "t_cost",
                        "duration_ms", "background_ms", "cpu_avg", "cpu_peak", "mem_avg",
                        "mem_peak", "thermal_state", "max_thermal_state"}) {
                    event.remove(key);
                }
            }
            return;
        }
        // Route trajectory events already tagged with page flutter only lose their scene key.
        if (busType.matches("rtm|rtim") && "route_trajectory".equals(page)
                && "flutter".equals(event.optString("page"))) {
            event.remove("scene");
            return;
        }
        // In the branches that reach the final writes, page starts as the scene value and may be
        // replaced by home_tab or editor_mode. Home events use the tab as page only when no page
        // key exists; native or flutter events are rewritten only for the edit and playback cases.
        if (busType.matches("hbm|hbim") && "home".equals(page) && !event.has("page")
                && event.optString("home_tab").matches("image|health|route|device|mine")) {
            page = event.getString("home_tab");
        } else if (event.optString("page").matches("native|flutter")) {
            if ("playback_residency_v2".equals(event.optString("sampling_plan"))
                    && !"native".equals(event.optString("page"))) return;
            if (busType.matches("vem|veim") && "video_edit".equals(page)
                    && event.optString("editor_mode").matches("free|template")) {
                page = event.getString("editor_mode");
            } else if (busType.matches("vpm|vpim") && page.matches("live_preview|video_playback")) {
                if ("video_playback".equals(page)) {
                    // Playback events get a distinct busType: vpm becomes vpbm and vpim becomes
                    // vpbim. For example, busType vpm, scene video_playback and page native become
                    // busType vpbm and page video_playback.
                    busType = "vpm".equals(busType) ? "vpbm" : "vpbim";
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // The native or flutter value previously held in page is overwritten here with the
        // scene-derived page.
        event.put("busType", busType);
        event.put("page", page);
        event.remove("scene");
        event.remove("home_tab");
        event.remove("editor_mode");
    }

    /**
     * The bytes go through AtomicFile, so an existing file keeps its old content until finishWrite
     * succeeds. On an IOException the partial write is abandoned and the exception is rethrown to
     * the caller.
     */
    public static void write(File file, byte[] bytes) throws java.io.IOException {
        AtomicFile atomicFile = new AtomicFile(file);
        java.io.FileOutputStream output = null;
        try {
            output = atomicFile.startWrite();
            output.write(bytes);
            atomicFile.finishWrite(output);
        } catch (java.io.IOException e) {
            atomicFile.failWrite(output);
            throw e;
        }
    }

    public static Thread newIoThread(Runnable runnable) {
        return new Thread(runnable, "akt-performance-io");
    }

}
