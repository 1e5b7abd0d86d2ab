/*
 * Runs at most one trail navigation session at a time. Commands that read or change the session
 * are posted to a dedicated owner HandlerThread, and each command answers its caller once, on the
 * main thread. Starting or restoring a session saves a recovery record keyed by a SHA-256 hash of
 * the current user id, starts a foreground service, builds the engine and optional TTS, registers
 * a shared location consumer and arms a first-fix watchdog. Location fixes and errors are posted
 * back to the owner thread and fed to the engine. Engine events refresh the published snapshot,
 * the recovery record, TTS and listeners, and a terminal error tears the session down. Stop, auth
 * change and service destruction all end in cleanupOnOwner.
 */
package com.videogo.map.trailnavi.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videogo.map.location.shared.LocationConsumerRequest;
import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;
import com.videogo.map.trailnavi.engine.EngineException;
import com.videogo.map.trailnavi.engine.NavigationEvent;
import com.videogo.map.trailnavi.engine.TrailNavigationEngine;
import com.videogo.map.trailnavi.model.LocationSample;
import com.videogo.map.trailnavi.model.NaviStatus;
import com.videogo.map.trailnavi.model.StartNaviRequest;
import com.videogo.map.trailnavi.recovery.TrailNavigationRecoveryStore;
import com.videogo.map.trailnavi.service.TrailNavigationService;
import com.videogo.map.trailnavi.tts.NavigationTtsController;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide navigation coordinator. Public commands return immediately and report through a
 * CommandCallback. Session state is only inspected after the command has been queued on the owner
 * thread, which keeps commands in the order they were posted.
 */
public final class TrailNavigationRuntime {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built runtime.
     */
    private static volatile TrailNavigationRuntime instance;

    /**
     * Each call receives its own deep copy of the event map, so a listener may keep or change it
     * freely.
     */
    public interface EventListener { void onEvent(@NonNull Map<String, Object> event); }
    /**
     * Each command ends in exactly one of these two calls, posted to the main thread through
     * ExactlyOnceCallback.
     */
    public interface CommandCallback {
        void success(@NonNull Map<String, Object> data);
        void error(@NonNull String code, @NonNull String message);
    }

    private final Context context;
    /**
     * All session checks and changes run on this thread's looper, so commands and engine callbacks
     * see session fields in one order.
     */
    private final HandlerThread ownerThread;
    private final Handler ownerHandler;
    /**
     * Used only to deliver command results to callers on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SharedLocationCoordinator locationCoordinator;
    private final TrailNavigationRecoveryStore recoveryStore;
    /**
     * Copy-on-write, so listeners can be added or removed while an event is being dispatched
     * without disturbing that loop.
     */
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Non-null from the compareAndSet in beginStartOnOwner until cleanupOnOwner or a start
     * rollback clears it; compareAndSet with the expected session keeps a stale session from
     * clearing a newer one.
     */
    private final AtomicReference<Session> activeSession = new AtomicReference<>();
    /**
     * True while the runtime has asked the service to stop itself. It lets onServiceDestroyed
     * ignore that expected destroy, and it makes start and restore fail with ALREADY_RUNNING until
     * the destroy arrives.
     */
    private final AtomicBoolean serviceStopping = new AtomicBoolean(false);
    /**
     * Last engine snapshot, replaced as a whole map and never edited in place; it starts as the
     * idle snapshot.
     */
    private volatile Map<String, Object> snapshot = idleSnapshot();
    @Nullable
    private volatile Map<String, Object> terminalSnapshot;

    private TrailNavigationRuntime(@NonNull Context context) {
        Context app = context.getApplicationContext();
        // Keeps the application context when there is one, because the singleton outlives any
        // single caller.
        this.context = app != null ? app : context;
        locationCoordinator = SharedLocationCoordinator.getInstance();
        recoveryStore = new TrailNavigationRecoveryStore(this.context);
        ownerThread = new HandlerThread("trail-navigation-owner");
        // The thread must be started before its looper exists for the Handler below.
        ownerThread.start();
        ownerHandler = new Handler(ownerThread.getLooper());
    }

    @NonNull
    public static TrailNavigationRuntime getInstance(@NonNull Context context) {
        // Double-checked locking: only the first caller's context is used, and contexts passed
        // later are ignored.
        if (instance == null) {
            synchronized (TrailNavigationRuntime.class) {
                if (instance == null) instance = new TrailNavigationRuntime(context);
            }
        }
        return instance;
    }

    public void start(@NonNull StartNaviRequest request, @NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            // ALREADY_RUNNING covers both a live session and a service still stopping from the
            // previous one.
            if (activeSession.get() != null || serviceStopping.get()) {
                once.error("ALREADY_RUNNING", "Navigation is already running or stopping");
                return;
            }
            String ownerKey = currentOwnerKey();
            // A pending candidate for this user must be restored or discarded first, so a fresh
            // start cannot collide with it.
            if (recoveryStore.readCandidate(ownerKey) != null) {
                once.error("RECOVERY_PENDING", "A recoverable navigation must be restored or discarded first");
                return;
            }
            // New sessions get a random id; a restore reuses the id stored in the candidate
            // instead.
            String sessionId = UUID.randomUUID().toString();
            beginStartOnOwner(request, ownerKey, sessionId, false, once);
        });
    }

    public void getRecoverableNavigation(@NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Session session = activeSession.get();
            // A session that is already cleaned up but not yet cleared falls through to the
            // candidate check below.
            if (session != null && !session.cleanedUp) {
                data.put("active", true);
                data.put("recoverable", false);
                data.put("sessionId", session.sessionId);
                data.put("snapshot", deepCopyMap(snapshot));
                once.success(data);
                return;
            }
            TrailNavigationRecoveryStore.Candidate candidate = recoveryStore.readCandidate(currentOwnerKey());
            data.put("active", false);
            data.put("recoverable", candidate != null);
            if (candidate != null) data.put("candidate", candidate.toPublicMap());
            once.success(data);
        });
    }

    public void restoreRecoverableNavigation(@NonNull String sessionId, @NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            if (activeSession.get() != null || serviceStopping.get()) {
                once.error("ALREADY_RUNNING", "Navigation is already running or stopping");
                return;
            }
            String ownerKey = currentOwnerKey();
            TrailNavigationRecoveryStore.Candidate candidate = recoveryStore.readCandidate(ownerKey);
            // The caller must name the exact stored id; a stale or mismatched id gets
            // RECOVERY_NOT_FOUND.
            if (candidate == null || !sessionId.equals(candidate.getSessionId())) {
                once.error("RECOVERY_NOT_FOUND", "Recoverable navigation was not found");
                return;
            }
            // Passing restored=true skips writing a new record, and start failures then keep the
            // candidate for a later attempt.
            beginStartOnOwner(candidate.getRequest(), ownerKey, sessionId, true, once);
        });
    }

    public void discardRecoverableNavigation(@NonNull String sessionId, @NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            if (activeSession.get() != null) {
                once.error("ALREADY_RUNNING", "An active navigation cannot be discarded");
                return;
            }
            // Tri-state result. FALSE means the id did not match and is an error. TRUE and null
            // both count as success, but only TRUE reports discarded=true; for example, null gives
            // {success:true, discarded:false}.
            Boolean discarded = recoveryStore.discard(currentOwnerKey(), sessionId);
            if (Boolean.FALSE.equals(discarded)) {
                once.error("RECOVERY_NOT_FOUND", "Recoverable navigation id does not match");
                return;
            }
            Map<String, Object> result = successMap();
            result.put("discarded", Boolean.TRUE.equals(discarded));
            once.success(result);
        });
    }

    public void prepareForAuthChange(@NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        // The key is computed on the caller's thread at call time, so the session and candidate
        // handled are those of the user signed in when the call was made, even if the user changes
        // before the task runs.
        String ownerKey = currentOwnerKey();
        ownerHandler.post(() -> {
            try {
                Session session = activeSession.get();
                // Only a session owned by that same user is ended; a session of another key is
                // left running.
                if (session != null && !session.cleanedUp && ownerKey.equals(session.ownerKey)) {
                    cancelWatchdog(session);
                    if (session.engine != null) session.engine.stop();
                    recoveryStore.clear(session.ownerKey, session.sessionId);
                    // Passing false makes cleanup stop the foreground service itself and set
                    // serviceStopping.
                    cleanupOnOwner(session, false);
                }
                TrailNavigationRecoveryStore.Candidate oldCandidate = recoveryStore.readCandidate(ownerKey);
                // Any leftover recoverable record for the user is discarded too, so nothing is
                // offered for restore after the auth change.
                if (oldCandidate != null) recoveryStore.discard(ownerKey, oldCandidate.getSessionId());
                once.success(successMap());
            } catch (Throwable t) {
                LogUtil.e("TrailNavigationRuntime", "prepare navigation for auth change failed: " + t);
                once.error("INTERNAL_ERROR", safeMessage(t));
            }
        });
    }

    public void stop(@NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            Session session = activeSession.get();
            // Stopping with no live session is a no-op that still reports success.
            if (session == null || session.cleanedUp) {
                once.success(successMap());
                return;
            }
            // Order: disarm the watchdog, stop the engine, drop the recovery record so the run is
            // not offered for restore, then release location, TTS and the service.
            cancelWatchdog(session);
            if (session.engine != null) session.engine.stop();
            recoveryStore.clear(session.ownerKey, session.sessionId);
            cleanupOnOwner(session, false);
            once.success(successMap());
        });
    }

    public void pause(@NonNull CommandCallback callback) {
        runEngineCommand(callback, session -> {
            // Pause also pauses TTS, but resume below only resumes the engine.
            session.engine.pause();
            if (session.tts != null) session.tts.pause();
        });
    }

    public void resume(@NonNull CommandCallback callback) {
        runEngineCommand(callback, session -> session.engine.resume());
    }

    public void syncState(@NonNull CommandCallback callback) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        // Posted rather than read directly, so the answer reflects every command queued before it.
        ownerHandler.post(() -> once.success(deepCopyMap(snapshot)));
    }

    public void addListener(@NonNull EventListener listener) { listeners.add(listener); }
    public void removeListener(@NonNull EventListener listener) { listeners.remove(listener); }
    /**
     * Read directly from the atomic, so it can differ from what a command queued at the same
     * moment will see.
     */
    public boolean isActive() { return activeSession.get() != null; }

    public void onServiceDestroyed() {
        // If the runtime stopped the service itself, this destroy was expected: the flag is
        // consumed and nothing else happens.
        if (serviceStopping.getAndSet(false)) return;
        Session session = activeSession.get();
        if (session == null) return;
        ownerHandler.post(() -> {
            // Checked again on the owner thread because the session may have ended or been
            // replaced between the post and this run.
            if (activeSession.get() != session || session.cleanedUp) return;
            session.serviceStopRequested = true;
            // serviceDestroyed makes handleEngineEvent keep the recovery record if this failure
            // produces a terminal event, so the run can be restored later.
            session.serviceDestroyed = true;
            if (session.engine != null) {
                session.engine.fail("INTERNAL_ERROR", "Navigation foreground service was destroyed");
            }
            // Passing true skips stopService because the service is already gone.
            cleanupOnOwner(session, true);
        });
    }

    private void beginStartOnOwner(@NonNull StartNaviRequest request, @NonNull String ownerKey,
                                   @NonNull String sessionId, boolean restored, @NonNull ExactlyOnceCallback callback) {
        Session session = new Session(request, ownerKey, sessionId, restored);
        // Claims the single session slot atomically; a lost race reports ALREADY_RUNNING.
        if (!activeSession.compareAndSet(null, session)) {
            callback.error("ALREADY_RUNNING", "Navigation is already running");
            return;
        }
        terminalSnapshot = null;
        if (!restored) {
            // Only new sessions write a record, seeded with a WAITING_FOR_LOCATION snapshot; a
            // failed write releases the slot and aborts.
            try { recoveryStore.saveNew(ownerKey, sessionId, request, pendingRecoverySnapshot()); }
            catch (RuntimeException e) {
                activeSession.compareAndSet(session, null);
                callback.error("INTERNAL_ERROR", "Unable to persist recoverable navigation");
                LogUtil.e("TrailNavigationRuntime", "persist recovery request failed: " + e);
                return;
            }
        }
        try {
            Intent intent = new Intent(context, TrailNavigationService.class);
            ContextCompat.startForegroundService(context, intent);
        } catch (RuntimeException e) {
            activeSession.compareAndSet(session, null);
            // Rolling back after a service failure removes the record only for a new session; a
            // restored candidate stays available.
            if (!restored) recoveryStore.clear(ownerKey, sessionId);
            callback.error("INTERNAL_ERROR", "Unable to start navigation foreground service");
            LogUtil.e("TrailNavigationRuntime", "start foreground service failed: " + e);
            return;
        }
        // Called directly on the owner thread, right after the service start request.
        startOnOwner(session, callback);
    }

    private void startOnOwner(@NonNull Session session, @NonNull ExactlyOnceCallback callback) {
        // Guards against the session being ended between claiming the slot and this call.
        if (activeSession.get() != session || session.cleanedUp) {
            callback.error("INTERNAL_ERROR", "Navigation start was cancelled");
            return;
        }
        try {
            if (session.request.getOptions().isTtsEnabled()) {
                session.tts = new NavigationTtsController(context);
            }
            // Every engine event is routed to handleEngineEvent along with this session, so the
            // events can be told apart from a later session's.
            session.engine = new TrailNavigationEngine(new TrailNavigationEngine.Listener() {
                @Override public void onEvent(@NonNull NavigationEvent event) {
                    handleEngineEvent(session, event);
                }
            });
            // May throw EngineException, which the catch below turns into the engine's own error
            // code.
            session.engine.start(session.request);
            session.locationConsumer = new SharedLocationCoordinator.Consumer() {
                @Override public void onLocation(@NonNull SharedLocationFix fix) {
                    // Fixes and errors are posted back to the owner thread and then checked
                    // against the active session there.
                    ownerHandler.post(() -> onSharedFix(session, fix));
                }
                @Override public void onError(int errorCode) {
                    ownerHandler.post(() -> onSharedError(session, errorCode));
                }
            };
            // Registers under the fixed tag "trailnavi" and passes 2000 to highAccuracy.
            if (!locationCoordinator.registerConsumer(context, "trailnavi",
                    LocationConsumerRequest.highAccuracy(2000), session.locationConsumer)) {
                // On failure the engine is failed before cleanup, so listeners still see an error
                // status. A new session's record is cleared; a restored one keeps its candidate.
                session.engine.fail("INTERNAL_ERROR", "Unable to start shared location");
                cleanupOnOwner(session, false);
                if (!session.restored) recoveryStore.clear(session.ownerKey, session.sessionId);
                callback.error("INTERNAL_ERROR", "Unable to start shared location");
                return;
            }
            session.consumerRegistered = true;
            // If no CALCULATING status arrives within 25 s of start, the engine is told the first
            // fix timed out; the check skips a session that has ended or been replaced.
            session.watchdog = () -> {
                if (activeSession.get() == session && !session.cleanedUp && session.engine != null) {
                    session.engine.onFirstFixTimeout();
                }
            };
            ownerHandler.postDelayed(session.watchdog, 25_000L);
            Map<String, Object> result = successMap();
            // The log path is always reported as an empty string.
            result.put("logFilePath", "");
            result.put("sessionId", session.sessionId);
            result.put("restored", session.restored);
            callback.success(result);
        } catch (EngineException e) {
            cleanupOnOwner(session, false);
            if (!session.restored) recoveryStore.clear(session.ownerKey, session.sessionId);
            callback.error(e.getCode(), safeMessage(e));
        } catch (RuntimeException e) {
            LogUtil.e("TrailNavigationRuntime", "start navigation failed: " + e);
            // The engine is only failed when it got past IDLE, for example when the exception came
            // after engine.start.
            if (session.engine != null && session.engine.getStatus() != NaviStatus.IDLE) {
                session.engine.fail("INTERNAL_ERROR", "Unable to start navigation");
            }
            cleanupOnOwner(session, false);
            if (!session.restored) recoveryStore.clear(session.ownerKey, session.sessionId);
            callback.error("INTERNAL_ERROR", "Unable to start navigation");
        }
    }

    private void runEngineCommand(@NonNull CommandCallback callback, @NonNull EngineCommand command) {
        ExactlyOnceCallback once = new ExactlyOnceCallback(callback);
        ownerHandler.post(() -> {
            Session session = activeSession.get();
            // A missing, cleaned-up or engine-less session is answered with INVALID_PARAMETER, not
            // INTERNAL_ERROR.
            if (session == null || session.cleanedUp || session.engine == null) {
                once.error("INVALID_PARAMETER", "No active navigation session");
                return;
            }
            try {
                command.run(session);
                once.success(successMap());
            } catch (RuntimeException e) {
                once.error("INTERNAL_ERROR", safeMessage(e));
            }
        });
    }

    private void onSharedFix(@NonNull Session session, @NonNull SharedLocationFix fix) {
        // Drops fixes still queued for a session that has ended or been replaced.
        if (activeSession.get() != session || session.cleanedUp || session.engine == null) return;
        try {
            // Copies every fix field into the engine's own LocationSample type, keeping both the
            // wall-clock time and the elapsed-realtime time.
            session.engine.onLocation(new LocationSample(fix.getLatitude(), fix.getLongitude(),
                    fix.getAltitude(), fix.getAccuracy(), fix.getSpeed(), fix.getBearing(),
                    fix.getTimestampMillis(), fix.getElapsedRealtimeNanos()));
        } catch (RuntimeException e) {
            LogUtil.e("TrailNavigationRuntime", "consume shared location failed: " + e);
            // A fix that cannot be processed fails the whole navigation rather than being skipped.
            session.engine.fail("INTERNAL_ERROR", "Unable to process shared location");
        }
    }

    private void onSharedError(@NonNull Session session, int errorCode) {
        if (activeSession.get() != session || session.cleanedUp || session.engine == null) return;
        // Only error codes 2 and 5 are fatal; anything else is treated as transient
        if (errorCode == 2 || errorCode == 5) {
            // Fatal codes become a LOCATION_DENIED failure on the engine; any other code is only
            // logged.
            session.engine.fail("LOCATION_DENIED", "Location permission or service is unavailable");
        } else {
            LogUtil.w("TrailNavigationRuntime", "transient shared location error: " + errorCode);
        }
    }

    private void handleEngineEvent(@NonNull Session session, @NonNull NavigationEvent raw) {
        if (session.engine == null) return;
        // The engine snapshot is copied first and then published, so readers of the field never
        // share the engine's maps.
        Map<String, Object> currentSnapshot = deepCopyMap(session.engine.snapshot().toMap());
        snapshot = currentSnapshot;
        Map<String, Object> event = deepCopyMap(raw.toMap());
        // Terminal means a naviStatus event whose status equals the ERROR wire value.
        boolean terminalError = "naviStatus".equals(raw.getType())
                && NaviStatus.ERROR.wireValue().equals(raw.getPayload().get("status"));
        // The record is kept after a terminal error when the service was destroyed, or when a
        // restored session failed before its location consumer was registered. Both cases leave
        // the run restorable.
        boolean retainHandoffRecord = terminalError
                && (session.serviceDestroyed || (session.restored && !session.consumerRegistered));
        // The record is updated before listeners run, so it is already stored when they receive
        // the event.
        persistRecoverySnapshot(session, raw, currentSnapshot, retainHandoffRecord);
        if ("naviStatus".equals(raw.getType())
                && NaviStatus.CALCULATING.wireValue().equals(raw.getPayload().get("status"))) {
            cancelWatchdog(session);
        }
        if ("degradedFirstFix".equals(raw.getType())) {
            // After a degraded first fix, wrong-direction prompts stay silent for 60 s; see
            // dispatchTts.
            session.firstFixDeadline = SystemClock.elapsedRealtime() + 60_000L;
        }
        dispatchTts(session, raw);
        for (EventListener listener : listeners) {
            // Each listener gets its own copy, and a failing listener is logged without stopping
            // the others or the teardown below.
            try { listener.onEvent(deepCopyMap(event)); }
            catch (RuntimeException e) {
                LogUtil.e("TrailNavigationRuntime", "navigation event listener failed: " + e);
            }
        }
        if (terminalError) {
            terminalSnapshot = deepCopyMap(currentSnapshot);
            if (!retainHandoffRecord) {
                recoveryStore.clear(session.ownerKey, session.sessionId);
            }
            // serviceStopRequested is true only after onServiceDestroyed, and in that case cleanup
            // must not call stopService.
            cleanupOnOwner(session, session.serviceStopRequested);
        }
    }

    private void persistRecoverySnapshot(@NonNull Session session, @NonNull NavigationEvent raw,
            @NonNull Map<String, Object> visibleSnapshot, boolean terminalRecordRetained) {
        // When the record is being kept for a handoff, it stays at its last stored state.
        if (terminalRecordRetained) return;
        long now = SystemClock.elapsedRealtime();
        // naviStatus events are always written, while other events are written at most once per 2
        // s. Example: guidance written at 10,000 ms, one at 11,500 skipped, one at 12,000 written,
        // since 2,000 is not below 2,000.
        if (!"naviStatus".equals(raw.getType()) && now - session.lastPersistTime < 2_000L) return;
        try {
            recoveryStore.updateSnapshot(session.ownerKey, session.sessionId, visibleSnapshot);
            session.lastPersistTime = now;
        } catch (RuntimeException e) {
            // A failed write leaves lastPersistTime unchanged, so the next event tries again.
            LogUtil.e("TrailNavigationRuntime", "persist recovery state failed: " + e);
        }
    }

    private void dispatchTts(@NonNull Session session, @NonNull NavigationEvent event) {
        NavigationTtsController tts = session.tts;
        if (tts == null) return;
        Object value = event.getPayload().get("instruction");
        // A missing or non-string instruction becomes "", so the branches below never speak null.
        String instruction = value instanceof String ? (String) value : "";
        if ("offRoute".equals(event.getType())) {
            // Speaks a fixed phrase, and only when the payload's offRoute flag is TRUE.
            if (Boolean.TRUE.equals(event.getPayload().get("offRoute"))) tts.speak("您已偏离路线", 3);
        } else if ("wrongDirection".equals(event.getType())) {
            // firstFixDeadline starts at 0, so wrong-direction prompts are spoken unless a
            // degradedFirstFix event pushed the deadline into the future.
            if (SystemClock.elapsedRealtime() >= session.firstFixDeadline) tts.speak(instruction, 3);
        } else if ("guidance".equals(event.getType()) || "joinedRoute".equals(event.getType())
                || "arrived".equals(event.getType())) {
            // An arrival with an empty instruction falls back to a fixed phrase; other types speak
            // the instruction as it is, even when empty.
            String spoken = "arrived".equals(event.getType()) && instruction.length() == 0
                    ? "已到达终点" : instruction;
            tts.speak(spoken, 2);
        } else if ("markPointAhead".equals(event.getType())) {
            // Event types not matched above produce no speech.
            tts.speak(instruction, 1);
        }
    }

    private void cleanupOnOwner(@NonNull Session session, boolean unbindingStartedService) {
        // Idempotent: the first call does the teardown, and later calls for the same session
        // return at once.
        if (session.cleanedUp) return;
        session.cleanedUp = true;
        cancelWatchdog(session);
        if (session.consumerRegistered
                || locationCoordinator.isConsumerRegistered("trailnavi")) {
            locationCoordinator.unregisterConsumer("trailnavi");
        }
        session.consumerRegistered = false;
        if (session.tts != null) { session.tts.shutdown(); session.tts = null; }
        // The flag is raised before the slot is cleared, so a start queued afterwards is still
        // refused until the service destroy arrives.
        if (!unbindingStartedService) serviceStopping.set(true);
        activeSession.compareAndSet(session, null);
        if (!unbindingStartedService) {
            try {
                boolean stopped = context.stopService(new Intent(context, TrailNavigationService.class));
                // false means no service was running, so no destroy callback will come and the
                // flag is dropped right away; an exception does the same.
                if (!stopped) serviceStopping.set(false);
            } catch (RuntimeException e) {
                serviceStopping.set(false);
                LogUtil.e("TrailNavigationRuntime", "stop navigation service failed: " + e);
            }
        }
    }

    /**
     * Removes the pending runnable and forgets it, so calling this again does nothing.
     */
    private void cancelWatchdog(@NonNull Session session) {
        if (session.watchdog != null) {
            ownerHandler.removeCallbacks(session.watchdog);
            session.watchdog = null;
        }
    }

    @NonNull
    private static LinkedHashMap<String, Object> successMap() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("success", Boolean.TRUE);
        return result;
    }

    @NonNull
    private static Map<String, Object> pendingRecoverySnapshot() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("status", NaviStatus.WAITING_FOR_LOCATION.wireValue());
        result.put("remainingDistance", 0D);
        result.put("traveledDistance", 0D);
        result.put("totalDistance", 0D);
        result.put("remainingSeconds", -1L);
        result.put("offRoute", false);
        result.put("distanceToRoute", 0D);
        result.put("lastUpdateTs", System.currentTimeMillis());
        result.put("joinCumDist", 0D);
        result.put("effectiveTotalDistance", 0D);
        result.put("distanceToJoin", 0D);
        return result;
    }

    @NonNull
    private static String safeMessage(@NonNull Throwable error) {
        String message = error.getMessage();
        return message == null ? "Navigation command failed" : message;
    }

    @NonNull
    private static Map<String, Object> idleSnapshot() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("status", NaviStatus.IDLE.wireValue());
        result.put("remainingDistance", 0D);
        result.put("traveledDistance", 0D);
        result.put("totalDistance", 0D);
        result.put("remainingSeconds", -1L);
        result.put("offRoute", false);
        result.put("distanceToRoute", 0D);
        result.put("lastUpdateTs", 0L);
        result.put("joinCumDist", 0D);
        result.put("effectiveTotalDistance", 0D);
        result.put("distanceToJoin", 0D);
        LinkedHashMap<String, Object> nextTurn = new LinkedHashMap<>();
        nextTurn.put("direction", "");
        nextTurn.put("distance", 0D);
        result.put("nextTurn", nextTurn);
        return result;
    }

    @NonNull
    private static String currentOwnerKey() {
        LocalInfo info = LocalInfo.getInstance();
        String userId = info == null ? null : info.getUserID();
        if (userId == null || userId.trim().length() == 0) userId = "<anonymous>";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(userId.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder(bytes.length * 2);
            // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters.
            // The mask turns a signed byte such as -1 into 255, written "ff".
            for (byte current : bytes) out.append(String.format(Locale.US, "%02x", current & 0xff));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    @NonNull
    public static Map<String, Object> deepCopyMap(@NonNull Map<String, ?> source) {
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : source.entrySet()) copy.put(entry.getKey(), deepCopyValue(entry.getValue()));
        return copy;
    }

    @Nullable
    private static Object deepCopyValue(@Nullable Object value) {
        if (value instanceof Map) {
            LinkedHashMap<String, Object> mapCopy = new LinkedHashMap<>();
            for (Object rawEntry : ((Map<?, ?>) value).entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) rawEntry;
                if (entry.getKey() instanceof String) {
                    mapCopy.put((String) entry.getKey(), deepCopyValue(entry.getValue()));
                }
            }
            return mapCopy;
        }
        if (value instanceof List) {
            ArrayList<Object> listCopy = new ArrayList<>();
            for (Object item : (List<?>) value) listCopy.add(deepCopyValue(item));
            return listCopy;
        }
        return value;
    }

    /**
     * Runs on the owner thread against a live session whose engine is known to be non-null.
     */
    public interface EngineCommand { void run(@NonNull Session session); }

    /**
     * State of one navigation run. The immutable request, owner key, id and restored flag are
     * fixed at creation; the parts below are filled in by startOnOwner and released by
     * cleanupOnOwner.
     */
    public static final class Session {
        @NonNull final StartNaviRequest request;
        @NonNull final String ownerKey;
        @NonNull final String sessionId;
        final boolean restored;
        @Nullable
        TrailNavigationEngine engine;
        @Nullable
        SharedLocationCoordinator.Consumer locationConsumer;
        @Nullable
        NavigationTtsController tts;
        @Nullable
        Runnable watchdog;
        /**
         * Set only after registerConsumer succeeds; handleEngineEvent also uses it to tell an
         * early restored failure apart.
         */
        boolean consumerRegistered;
        /**
         * Once true, every handler ignores the session, and cleanup does not run again.
         */
        boolean cleanedUp;
        /**
         * Set only by onServiceDestroyed; it makes a terminal error skip stopService.
         */
        boolean serviceStopRequested;
        boolean serviceDestroyed;
        /**
         * Elapsed-realtime time before which wrong-direction prompts stay silent; 0 until a
         * degradedFirstFix event arrives.
         */
        long firstFixDeadline;
        /**
         * Elapsed-realtime time of the last successful record write, used for the 2 s throttle.
         */
        long lastPersistTime;

        private Session(@NonNull StartNaviRequest request, @NonNull String ownerKey,
                        @NonNull String sessionId, boolean restored) {
            this.request = request;
            this.ownerKey = ownerKey;
            this.sessionId = sessionId;
            this.restored = restored;
        }
    }

    /**
     * Wraps a caller callback so only the first success or error goes through; any later call is
     * dropped. Delivery is posted to the main thread, and success sends a further copy of the
     * result.
     */
    public final class ExactlyOnceCallback {
        private final CommandCallback callback;
        private final AtomicBoolean done = new AtomicBoolean(false);

        private ExactlyOnceCallback(CommandCallback callback) { this.callback = callback; }

        private void success(@NonNull final Map<String, Object> result) {
            if (!done.compareAndSet(false, true)) return;
            mainHandler.post(() -> callback.success(deepCopyMap(result)));
        }

        private void error(@NonNull final String code, @NonNull final String message) {
            if (!done.compareAndSet(false, true)) return;
            mainHandler.post(() -> callback.error(code, message));
        }
    }
}
