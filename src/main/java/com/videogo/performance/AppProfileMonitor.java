/*
 * Records each app run on disk so that a later launch can report whether the previous run ended in
 * a fatal exit. beginRun builds a startup snapshot, and prepareRun, on the pipeline's I/O
 * executor, saves it as <logId>.json beside a 32-byte <logId>.fatal marker. markSession and
 * flushExitMarker overwrite that marker with the latest lifecycle state, and reportCrash folds
 * page context into the saved run. recoverRuns scans the run directory, prunes old or excess runs,
 * and passes each one through handoff. There its startup event is persisted first; a previous run
 * whose marker and exit evidence confirm a fatal end then gets a crash report, after which its
 * files are deleted.
 */
package com.videogo.performance;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.AtomicFile;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.videogo.ezvizlog.OblatixLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppProfileMonitor {
    public final Application application;
    public final PerformanceService service;
    public final File runDir;
    /**
     * Guards markerBuffer: a writeMarker call that finds another write in progress returns without
     * writing, so two threads never fill the shared buffer at once.
     */
    public final AtomicBoolean markerWriting = new AtomicBoolean();
    /**
     * Holds exactly one marker record, 4+4+8+4+4+8 = 32 bytes, matching the length openMarker sets
     * and readExitTimestamp requires.
     */
    public final ByteBuffer markerBuffer = ByteBuffer.allocate(32);
    /**
     * Log ids currently inside the handoff chain; handoff skips an id already present, and the
     * failure and completion paths remove it so a later recovery can retry.
     */
    public final Set<String> pendingRuns = new HashSet<>();
    /**
     * Set once a startup snapshot has been built; a later beginRun is then recorded as crash
     * context instead of starting a new run.
     */
    public boolean sessionActive;
    /**
     * In-memory copy of the current run's JSON, set by prepareRun and written to <logId>.json by
     * save after each change.
     */
    public JSONObject runState;
    /**
     * Set by a background transition in markSession; only then does flushExitMarker write state 3.
     */
    public volatile boolean pendingExit;
    /**
     * Published by openMarker; writeMarker does nothing while markerFile is null.
     */
    public volatile RandomAccessFile markerFile;
    public volatile FileChannel markerChannel;

    public AppProfileMonitor(Application application, PerformanceService service) {
        this.application = application;
        this.service = service;
        // No-backup storage keeps run records and markers out of device backups.
        this.runDir = new File(application.getNoBackupFilesDir(),
                "akt-performance/runs");
    }

    /**
     * Writes state 3 only after markSession has seen a background transition and while consent
     * holds; readExitTimestamp accepts a valid state-3 marker as a fatal-exit time without further
     * evidence.
     */
    public void flushExitMarker() {
        if (pendingExit && service.isPrivacyAgreed()) {
            writeMarker(3);
        }
    }

    /**
     * Starts a run once per session: builds the startup event, captures pid, start time and a
     * fresh crash_uuid, and defers disk work to prepareRun on the I/O executor. A second call
     * while a session is active only records runAction as the foreground page through reportCrash.
     * A null startup event records nothing, and an exception while building the state clears
     * sessionActive so a later call can retry.
     */
    public void beginRun(String runAction) {
        if (!service.isPrivacyAgreed()) return;
        if (sessionActive) {
            reportCrash(runAction, true);
            return;
        }
        final JSONObject startup = service.eventContext.buildEvent(
                "st", 0L, null, true);
        if (startup == null) return;
        sessionActive = true;
        try {
            final JSONObject state = new JSONObject();
            state.put("st", startup);
            state.put("page", runAction);
            state.put("crash_uuid", UUID.randomUUID().toString());
            state.put("pid", Process.myPid());
            // Lower bound that readExitTimestamp applies to the marker time and to system exit
            // records.
            state.put("started", service.wallClockBase);
            state.put("foreground", true);
            state.put("umid", UMConfigure.getUMIDString(application));
            service.eventPipeline.ioExecutor.execute(
                    () -> prepareRun(state));
        } catch (Exception e) {
            sessionActive = false;
        }
    }

    /**
     * Overwrites the marker with state 2 for foreground and 1 for background; readExitTimestamp
     * needs different exit evidence for each. Until prepareRun opens the marker these writes are
     * dropped.
     */
    public void markSession(boolean foreground) {
        if (!service.isPrivacyAgreed()) return;
        if (!foreground) pendingExit = true;
        writeMarker(foreground ? 2 : 1);
    }

    /**
     * Builds the context snapshot on the caller's thread and merges it into the saved run on the
     * I/O executor; nothing happens before beginRun has started a session.
     */
    public void reportCrash(String crashPage, boolean foreground) {
        if (sessionActive && service.isPrivacyAgreed()) {
            final JSONObject snapshot = service.eventContext.buildEvent(
                    "crash", 0L, crashPage, foreground);
            if (snapshot == null) return;
            service.eventPipeline.ioExecutor.execute(
                    () -> writeContext(crashPage, foreground, snapshot));
        }
    }

    public void scheduleRecovery() {
        if (!service.isPrivacyAgreed()) return;
        // Recovery runs on the same executor as the rest of the run bookkeeping, so pendingRuns
        // and runState are used from it.
        service.eventPipeline.ioExecutor.execute(this::recoverRuns);
    }

    /**
     * Creates or opens the current run's marker at a fixed 32-byte length; a second call returns
     * at once. The channel is assigned before the volatile markerFile, so writeMarker, which
     * checks markerFile first, never sees a file without its channel.
     */
    private void openMarker() throws Exception {
        if (markerFile != null) return;
        final RandomAccessFile file = new RandomAccessFile(
                fatalMarkerFile(service.eventContext.logId), "rw");
        file.setLength(32L);
        markerChannel = file.getChannel();
        markerFile = file;
    }

    /**
     * Replaces the single record at offset 0 with magic, state, wall-clock time, pid, version 1
     * and a checksum that XORs time, pid, state and magic. Positional writes loop until all 32
     * bytes are out or a write makes no progress, and any failure is ignored.
     */
    public final void writeMarker(int state) {
        final RandomAccessFile file = markerFile;
        if (file == null || !markerWriting.compareAndSet(false, true)) return;
        try {
            final long now = System.currentTimeMillis();
            final int pid = Process.myPid();
            markerBuffer.clear();
            // Layout: magic, state, time, pid, version, checksum
            markerBuffer.putInt(1095455793)
                    .putInt(state).putLong(now).putInt(pid).putInt(1)
                    .putLong(now ^ pid ^ state ^ 1095455793L);
            // flip limits the write to the 32 bytes just put after clear reset the buffer for
            // reuse.
            markerBuffer.flip();
            long offset = 0L;
            while (markerBuffer.hasRemaining()) {
                final int written = markerChannel.write(markerBuffer, offset);
                if (written <= 0) break;
                offset += written;
            }
        } catch (Exception ignored) {
        } finally {
            markerWriting.set(false);
        }
    }

    /**
     * Publishes the state as runState, writes the run file, opens the marker and hands the current
     * run off with no exit time, which only persists its startup event. If the directory cannot be
     * created, runState is still set so recoverRuns can retry save and openMarker.
     */
    private void prepareRun(JSONObject state) {
        if (!service.isPrivacyAgreed()) return;
        runState = state;
        try {
            if (!runDir.isDirectory() && !runDir.mkdirs()) return;
            save();
            openMarker();
            handoff(state, service.eventContext.logId, null);
            Log.i("[Profile/Monitor]",
                    "run-prepared lid=" + service.eventContext.logId);
        } catch (Exception e) {
            Log.w("[Profile/Monitor]", "run-prepare-failed");
        }
    }

    /**
     * Overlays crash page, foreground flag and context snapshot on runState and rewrites the run
     * file, so a report built after a fatal exit uses the latest context. umid is replaced only by
     * a non-empty value read now; otherwise the one captured at start stays.
     */
    private void writeContext(String crashPage, boolean foreground,
            JSONObject context) {
        if (runState == null || !service.isPrivacyAgreed()) return;
        try {
            runState.put("page", crashPage);
            runState.put("foreground", foreground);
            runState.put("crash_context", context);
            final String umid = UMConfigure.getUMIDString(application);
            if (umid != null && !umid.isEmpty()) runState.put("umid", umid);
            save();
        } catch (Exception e) {
            Log.w("[Profile/Monitor]", "context-write-failed");
        }
    }

    /**
     * Writes the current log id's file from runState, so callers must have set runState first.
     */
    private void save() throws Exception {
        PerformanceEventPipeline.write(
                new File(runDir, service.eventContext.logId + ".json"),
                runState.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void recoverRuns() {
        if (!service.isPrivacyAgreed()) return;
        try {
            // Retries the setup prepareRun could not finish, so the current run still gets its
            // file and marker.
            if (runState != null && markerFile == null) {
                save();
                openMarker();
            }
        } catch (Exception e) {
            Log.w("[Profile/Monitor]", "marker-prepare-retry");
        }
        final File[] files = PerformanceEventPipeline.listEventFiles(runDir);
        if (files == null) return;
        // Oldest first, so count pruning removes the oldest runs: with 130 eligible files the
        // first two deletions bring remaining to 128 and the rest are kept.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        int remaining = files.length;
        for (File file : files) {
            final String lid = file.getName().replace(".json", "");
            // Only names shaped like a 36-character id count as runs; other files are skipped but
            // still count toward remaining.
            if (!lid.matches("[a-fA-F0-9-]{36}")) continue;
            // A previous run is deleted with its marker when older than 7 days (604800000 ms) or
            // while more than 128 files remain; the current run is never pruned here.
            if (!lid.equals(service.eventContext.logId)
                    && (System.currentTimeMillis() - file.lastModified()
                    > 604800000L || remaining > 128)) {
                new AtomicFile(file).delete();
                fatalMarkerFile(lid).delete();
                remaining--;
                continue;
            }
            try {
                // Files over 64 KiB are skipped, and the length of the bytes actually read is
                // checked again.
                if (file.length() > 65536L) continue;
                final byte[] data = new AtomicFile(file).readFully();
                if (data.length > 65536) continue;
                final JSONObject state = new JSONObject(
                        new String(data, StandardCharsets.UTF_8));
                // The current run gets no exit time, which only queues its startup event; a
                // previous run gets the time its marker proves, -1, or null.
                handoff(state, lid,
                        lid.equals(service.eventContext.logId)
                                ? null
                                : readExitTimestamp(state,
                                fatalMarkerFile(lid)));
            } catch (Exception e) {
                Log.w("[Profile/Monitor]", "run-recovery-failed");
            }
        }
    }

    /**
     * Entry point of the per-run chain; returns at once if the id is already in flight. A run
     * whose startup event was already queued goes straight to sendCrashReport; otherwise the
     * startup event is persisted and its acknowledgement continues in finalizeRun.
     */
    private void handoff(JSONObject state, String lid, Long exitStartMs)
            throws Exception {
        if (!pendingRuns.add(lid)) return;
        final JSONObject startup = state.getJSONObject("st");
        if (state.optBoolean("st_queued")) {
            sendCrashReport(state, lid, exitStartMs);
            return;
        }
        persistEvent(startup, success ->
                postFinalize(lid, state, exitStartMs, success));
    }

    private void postFinalize(String lid, JSONObject state,
            Long exitStartMs, boolean success) {
        // Runs finalizeRun on the I/O executor instead of the acknowledgement's calling thread.
        service.eventPipeline.ioExecutor.execute(
                () -> finalizeRun(success, lid, state, exitStartMs));
    }

    /**
     * A failed persist or revoked consent releases the id so a later recovery retries from the
     * startup event. Otherwise st_queued is stored on disk before the crash step, so a retry skips
     * straight to sendCrashReport.
     */
    private void finalizeRun(boolean success, String lid, JSONObject state,
            Long exitStartMs) {
        if (!success || !service.isPrivacyAgreed()) {
            pendingRuns.remove(lid);
            return;
        }
        try {
            state.put("st_queued", true);
            // The current run is saved through runState so the flag survives when writeContext
            // later rewrites the file from runState.
            if (lid.equals(service.eventContext.logId) && runState != null) {
                runState.put("st_queued", true);
                save();
            } else {
                PerformanceEventPipeline.write(
                        new File(runDir, lid + ".json"),
                        state.toString().getBytes(StandardCharsets.UTF_8));
            }
            sendCrashReport(state, lid, exitStartMs);
        } catch (Exception e) {
            pendingRuns.remove(lid);
        }
    }

    /**
     * Decides the outcome from exitStartMs: for the current run or -1 the files stay and the id is
     * released; null deletes the run; a timestamp builds a crash report from the saved crash
     * context, or from the startup event when none was saved.
     */
    public final void sendCrashReport(JSONObject state, String lid,
            Long exitStartMs) {
        if (lid.equals(service.eventContext.logId) ||
                (exitStartMs != null && exitStartMs < 0L)) {
            pendingRuns.remove(lid);
            return;
        }
        if (exitStartMs == null) {
            discardRun(lid);
            pendingRuns.remove(lid);
            return;
        }
        try {
            final JSONObject startup = state.getJSONObject("st");
            final JSONObject details = state.optJSONObject("crash_context");
            final JSONObject report =
                    new JSONObject((details == null ? startup : details)
                    .toString());
            report.put("busType", "crash");
            report.put("g_uuid", state.getString("crash_uuid"));
            report.put("lt", exitStartMs);
            report.put("et", exitStartMs);
            report.put("page", state.optString("page", "launch"));
            // Joins a foreground flag (0 foreground, 1 background), the exit time in whole seconds
            // and the client version: foreground with exitStartMs 12345678 gives
            // 0-12345-<clientVer>.
            report.put("error", (state.optBoolean("foreground") ? "0" : "1")
                    + "-" + (exitStartMs / 1000L) + "-"
                    + startup.getString("clientVer"));
            String umid = state.optString("umid", "");
            if (umid.isEmpty()) umid = UMConfigure.getUMIDString(application);
            // Without any umid the report is not sent and the run files stay, so a later recovery
            // can try again.
            if (umid == null || umid.isEmpty()) {
                pendingRuns.remove(lid);
                return;
            }
            report.put("msg", umid);
            persistEvent(report, success -> scheduleCompletion(lid, success));
        } catch (Exception e) {
            pendingRuns.remove(lid);
            Log.w("[Profile/Monitor]", "fatal-handoff-failed");
        }
    }

    public final void persistEvent(JSONObject event, OblatixLog.PerformanceAck ack) {
        // The single event is wrapped in an array for the log library, and the ack reports whether
        // it was stored.
        OblatixLog.persistPerformanceEvents(new JSONArray().put(event), ack);
    }

    private void scheduleCompletion(String lid, boolean success) {
        service.eventPipeline.ioExecutor.execute(
                () -> completeRun(success, lid));
    }

    /**
     * The run is deleted only after a successful persist; either way the id is released, so a
     * failed report is retried by a later recovery.
     */
    private void completeRun(boolean success, String lid) {
        if (success) discardRun(lid);
        pendingRuns.remove(lid);
    }

    public final void discardRun(String lid) {
        // AtomicFile.delete also removes its backup file.
        new AtomicFile(new File(runDir, lid + ".json")).delete();
        fatalMarkerFile(lid).delete();
        Log.i("[Profile/Monitor]", "run-delivered lid=" + lid);
    }

    // Returns null for a missing or invalid marker, -1 when no fatal exit is confirmed.
    public final Long readExitTimestamp(JSONObject state, File marker) {
        // Header, version and checksum checks reject a torn or foreign file; pid and start-time
        // checks reject a marker from a process other than the one recorded. Any of these, or a
        // missing key in state, returns null.
        try (RandomAccessFile file = new RandomAccessFile(marker, "r")) {
            if (file.length() != 32L || file.readInt() != 1095455793) {
                return null;
            }
            final int evidenceState = file.readInt();
            final long timestamp = file.readLong();
            final int pid = file.readInt();
            if (file.readInt() != 1 || file.readLong() !=
                    (evidenceState ^ timestamp ^ pid ^ 1095455793L)) {
                return null;
            }
            if (pid != state.getInt("pid")
                    || timestamp < state.getLong("started")
                    || evidenceState < 1 || evidenceState > 3) {
                return null;
            }
            if (evidenceState == 3) return timestamp;
            // From Android 11, states 1 and 2 need a matching system exit record: a state-1 marker
            // at time T matches a REASON_CRASH record at T+20 s but not one at T+40 s. No match,
            // or a failed query, gives -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final long started = state.getLong("started");
                try {
                    // Takes up to 16 exit records for the recorded pid. It accepts only one for
                    // the main process, after the run start and within 30 s of the marker time,
                    // whose reason matches the marker state: REASON_CRASH for 1,
                    // REASON_CRASH or REASON_CRASH_NATIVE for 2.
                    for (ApplicationExitInfo info : ((ActivityManager)
                            application.getSystemService(
                                    Context.ACTIVITY_SERVICE))
                            .getHistoricalProcessExitReasons(
                                    application.getPackageName(), pid, 16)) {
                        final int reason = info.getReason();
                        if (application.getPackageName()
                                .equals(info.getProcessName()) &&
                                info.getTimestamp() >= started &&
                                Math.abs(info.getTimestamp() - timestamp)
                                        <= 30000L &&
                                ((evidenceState == 1 &&
                                        reason == ApplicationExitInfo
                                                .REASON_CRASH) ||
                                        (evidenceState == 2 &&
                                                (reason == ApplicationExitInfo
                                                        .REASON_CRASH ||
                                                reason == ApplicationExitInfo
                                                        .REASON_CRASH_NATIVE)))) {
                            return timestamp;
                        }
                    }
                } catch (Exception ignored) {
                    Log.w("[Profile/Monitor]", "exit-evidence-unavailable");
                }
            } else if (evidenceState == 2) {
                return timestamp;
            }
            return -1L;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final File fatalMarkerFile(String lid) {
        // Marker path for a log id, beside its <lid>.json in runDir.
        return new File(runDir, lid + ".fatal");
    }
}
