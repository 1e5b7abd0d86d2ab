/*
 * Bridges a public Flutter navigation API to a Dart-side navigation engine and supplies that
 * engine with native services. Calls on the external method channel are wrapped in a command
 * envelope and forwarded over the host command channel. The host's reply is checked, and a
 * successful start, pause, resume or stop then updates this object's session state, location
 * subscription and persisted recovery record before the caller is answered. The engine calls back
 * on the host service channel to publish events outward, acknowledge location frames, send
 * heartbeats and run TTS, while location fixes and execution events reach it on the host event
 * stream. A one-second health check on the main looper freezes execution when frame
 * acknowledgements stall, and a static lock lets one instance per process own the channels.
 */
package com.videogo.map.trailnavi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.shared.LocationConsumerRequest;
import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;
import com.videogo.map.trailnavi.bridge.TrailNaviParamParser;
import com.videogo.map.trailnavi.model.StartNaviRequest;
import com.videogo.map.trailnavi.recovery.TrailNavigationRecoveryStore;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Android side of the public {@code nav} plugin. One instance per process owns the
 * navigation channels; other engines get owner-conflict handlers.
 */
public final class TrailNavigationAndroidAdapterPlugin {

    /**
     * Public channel names used by the app-facing Dart code; start calls on the method channel are
     * refused until the event channel has a listener.
     */
    public static final String EXTERNAL_METHOD_CHANNEL = "nav";
    public static final String EXTERNAL_EVENT_CHANNEL = "nav/events";
    /**
     * Versioned channels between this adapter and the Dart navigation engine: commands are invoked
     * on Dart over the first, the engine calls native services on the second, and the third
     * streams location fixes and execution events to the engine.
     */
    public static final String HOST_COMMAND_CHANNEL = "ez_talvitro/trail_navigation/host_commands/v1";
    public static final String HOST_SERVICE_CHANNEL = "ez_talvitro/trail_navigation/host_services/v1";
    public static final String HOST_EVENT_CHANNEL = "ez_talvitro/trail_navigation/host_events/v1";

    private static final String LOG_TAG = "TrailNavigationAdapter";
    /**
     * Every envelope built here carries this version; compat.publish, tts.execute, tts.stopSession
     * and host.capabilities reject a schemaVersion other than 1.
     */
    private static final int SCHEMA_VERSION = 1;
    /**
     * A live fix older than this, measured on elapsedRealtime, is dropped instead of being sent as
     * a frame; replayed fixes are exempt from this limit.
     */
    private static final long MAX_PENDING_FRAME_AGE_MS = 15000L;
    /**
     * Upper bound on the age of the coordinator's cached fix for it to be replayed right after the
     * consumer registers; for example a fix 12000 ms old is skipped and one 4000 ms old is
     * replayed.
     */
    private static final long MAX_FIRST_FIX_REPLAY_AGE_MS = 10000L;
    /**
     * Minimum spacing between unforced snapshot writes; with the last write at 5000 ms elapsed, a
     * progress update at 6500 ms stays in memory only and one at 7000 ms is written.
     */
    private static final long RECOVERY_PERSIST_INTERVAL_MS = 2000L;

    /**
     * Guards processOwner; the owner check in attach and the release in detach both run under it,
     * so two engines attaching on different threads cannot both become owner.
     */
    private static final Object processLock = new Object();
    @Nullable
    private static TrailNavigationAndroidAdapterPlugin processOwner;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so removeCallbacks can find and cancel an already queued
     * check before a new one is posted.
     */
    private final Runnable healthCheckRunnable = this::checkRuntimeHealth;
    private final SharedLocationCoordinator locationCoordinator = SharedLocationCoordinator.getInstance();
    private final NavigationTtsExecutor ttsExecutor;
    private final TrailNavigationRecoveryStore recoveryStore;
    /**
     * Random per instance; it prefixes every command id and is stamped on each outgoing envelope
     * and frame.
     */
    private final String channelOwnerId = "android-" + UUID.randomUUID();
    private final String engineIdentity = "flutter-engine-" + UUID.randomUUID();
    /**
     * Counter behind commandId; the third forwarded call of this instance gets the owner id
     * followed by "-3".
     */
    private final AtomicLong commandSequence = new AtomicLong();
    /**
     * True between a successful attach and the next detach; it gates external calls and makes a
     * repeated attach or detach return without doing anything.
     */
    private final AtomicBoolean compatGatewayRegistered = new AtomicBoolean(false);

    /**
     * Session id taken from the start reply's watermark; non-null means a session is active, and
     * every frame ack, heartbeat and TTS command must name it.
     */
    @Nullable private String activeSessionId;
    /**
     * Session that reported arrival and is kept active until a TTS terminal result for it arrives
     * or the 9000 ms fallback fires.
     */
    @Nullable private String pendingArrivedTtsSessionId;
    @Nullable private MethodChannel externalMethodChannel;
    @Nullable private EventChannel externalEventChannel;
    @Nullable private MethodChannel hostCommandChannel;
    @Nullable private MethodChannel hostServiceChannel;
    @Nullable private EventChannel hostEventChannel;
    @Nullable private EventChannel.EventSink externalEventSink;
    @Nullable private EventChannel.EventSink hostEventSink;
    private boolean locationConsumerRegistered;
    /**
     * Set when frame acknowledgements stall; while set, no frames are sent or accepted, heartbeats
     * and TTS commands are rejected and the health check stops. A new start, a stop, a terminal
     * status or detach clear it.
     */
    private boolean executionFrozen;
    /**
     * Number of the last frame sent; reset to 0 on each start, so the first frame of a session is
     * 1.
     */
    private long frameSequence;
    /**
     * -1 means no frame has been acknowledged yet; heartbeat watermarks must echo this exact
     * value.
     */
    private long lastAckFrameSeq = -1L;
    private long lastHeartbeatSeq;
    /**
     * Uptime of the last accepted heartbeat or of the start; 0 disables the heartbeat stall check.
     */
    private long lastHeartbeatUptimeMs;
    private boolean heartbeatStalled;
    private boolean firstFixReceived;
    private long waitStartedAtMs;
    /**
     * Incremented each time startLocationRecovery gets past its skip check, whether or not the
     * registration then succeeds; it appears in logs and in the snapshot.
     */
    private long recoveryGeneration;
    private long acquireCount;
    private long releaseCount;
    /**
     * While set, snapshots are not persisted and a terminal status neither overwrites the stored
     * status nor clears the stored record.
     */
    private boolean recoveryStopping;
    /**
     * Set when a paused restore failed; the stopNavi issued next then leaves the stored recovery
     * record in place instead of clearing it.
     */
    private boolean recoveryClearPending;
    /**
     * Id under which the recovery record is stored; for a restored session this is the recovered
     * id, which can differ from activeSessionId.
     */
    @Nullable private String persistedRecoverySessionId;
    /**
     * Non-null while a restore is in flight; it lets the internal start pass the RECOVERY_PENDING
     * check and marks that start as a restore in applySuccessfulLifecycle.
     */
    @Nullable private String restoringRecoverySessionId;
    /**
     * elapsedRealtime of the last snapshot write, compared against RECOVERY_PERSIST_INTERVAL_MS by
     * persistRecoverySnapshot.
     */
    private long lastSnapshotPersistMs;
    /**
     * In-memory progress snapshot that is mirrored to the recovery store and reported by
     * getRecoverableNavi while a session runs.
     */
    private Map<String, Object> recoverySnapshot = pendingRecoverySnapshot();
    /**
     * Frames sent but not yet acknowledged, keyed by sequence and holding the uptime each was
     * sent; insertion order makes the first key the oldest, which is both the only one the next
     * ack may name and the one the health check times.
     */
    private final Map<Long, Long> pendingFrames = new LinkedHashMap<>();

    /**
     * Uses the application context when getApplicationContext returns one, otherwise the given
     * context; the TTS executor reports terminal results back through handleTtsTerminal.
     */
    public TrailNavigationAndroidAdapterPlugin(@NonNull Context context) {
        Context app = context.getApplicationContext();
        this.appContext = app != null ? app : context;
        this.recoveryStore = new TrailNavigationRecoveryStore(appContext);
        this.ttsExecutor = new NavigationTtsExecutor(appContext, this::handleTtsTerminal);
    }

    /**
     * Claims process ownership and registers the five channels. Returns false when another
     * instance owns them, after installing handlers that answer CHANNEL_OWNER_CONFLICT; a second
     * attach by the owner returns true without registering again. Only the external method and
     * host service channels get call handlers, while the host command channel is used only to
     * invoke methods on Dart.
     */
    public boolean attach(@NonNull BinaryMessenger messenger) {
        synchronized (processLock) {
            // The owner may attach again without rejecting itself; only a different instance is
            // refused.
            if (processOwner != null && processOwner != this) {
                LogUtil.w(LOG_TAG,
                        "channel owner conflict; adapter registration skipped");
                installOwnerConflictHandlers(messenger);
                return false;
            }
            processOwner = this;
        }
        // The flag flips only once per attach, so re-entry after ownership is confirmed does not
        // create duplicate channels.
        if (!compatGatewayRegistered.compareAndSet(false, true)) {
            return true;
        }

        externalMethodChannel = new MethodChannel(messenger, EXTERNAL_METHOD_CHANNEL);
        externalEventChannel = new EventChannel(messenger, EXTERNAL_EVENT_CHANNEL);
        hostCommandChannel = new MethodChannel(messenger, HOST_COMMAND_CHANNEL);
        hostServiceChannel = new MethodChannel(messenger, HOST_SERVICE_CHANNEL);
        hostEventChannel = new EventChannel(messenger, HOST_EVENT_CHANNEL);

        externalMethodChannel.setMethodCallHandler(this::handleExternalMethod);
        hostServiceChannel.setMethodCallHandler(this::handleHostService);
        // Event sinks are plain fields written on listen and cleared on cancel; code that sends
        // reads them into a local first.
        externalEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(@Nullable Object arguments, @NonNull EventChannel.EventSink events) {
                externalEventSink = events;
            }

            @Override
            public void onCancel(@Nullable Object arguments) {
                externalEventSink = null;
            }
        });
        hostEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(@Nullable Object arguments, @NonNull EventChannel.EventSink events) {
                hostEventSink = events;
            }

            @Override
            public void onCancel(@Nullable Object arguments) {
                hostEventSink = null;
            }
        });
        return true;
    }

    /**
     * Tears down in an order that matters: the terminated event is emitted while hostEventSink is
     * still set, since emitExecutionEvent drops events when there is no sink. recoveryStopping is
     * raised first so no snapshot is written during teardown. Ownership is released last, under
     * the process lock, and only if this instance still holds it.
     */
    public void detach() {
        if (!compatGatewayRegistered.compareAndSet(true, false)) return;

        if (activeSessionId != null) {
            recoveryStopping = true;
            emitExecutionEvent("execution.terminated",
                    executionPayload("terminated", "ENGINE_DETACHED"));
        }
        // Cancels any queued health check before the session state it reads is reset below.
        mainHandler.removeCallbacks(healthCheckRunnable);
        if (externalMethodChannel != null) externalMethodChannel.setMethodCallHandler(null);
        if (hostServiceChannel != null) hostServiceChannel.setMethodCallHandler(null);
        if (externalEventChannel != null) externalEventChannel.setStreamHandler(null);
        if (hostEventChannel != null) hostEventChannel.setStreamHandler(null);

        externalMethodChannel = null;
        externalEventChannel = null;
        hostCommandChannel = null;
        hostServiceChannel = null;
        hostEventChannel = null;
        externalEventSink = null;
        hostEventSink = null;
        // The location consumer is released before TTS is stopped and the session id cleared.
        releaseLocationRecovery();
        ttsExecutor.stopSession(activeSessionId, 0);
        ttsExecutor.release();
        activeSessionId = null;
        TrailNaviLiveSnapshot.clear();
        pendingFrames.clear();
        executionFrozen = false;
        lastHeartbeatUptimeMs = 0L;
        heartbeatStalled = false;

        synchronized (processLock) {
            if (processOwner == this) processOwner = null;
        }
    }

    /**
     * Every outcome on the external channel is returned through result.success, with failures as
     * error maps rather than result.error. An IllegalArgumentException message is passed on as
     * INVALID_PARAMETER; any other runtime exception is reported with a fixed message.
     */
    private void handleExternalMethod(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            handleExternalMethodUnsafe(call, result);
        } catch (IllegalArgumentException e) {
            result.success(externalFailure("INVALID_PARAMETER",
                    e.getMessage() == null ? "Invalid parameters." : e.getMessage()));
        } catch (RuntimeException e) {
            result.success(externalFailure("INTERNAL_ERROR",
                    "Navigation bridge failed."));
        }
    }

    /**
     * Check order: recovery methods are handled locally first, then starts are refused while a
     * stored recovery candidate exists and no restore is running, then starts are refused without
     * an nav/events listener, and only then is the call wrapped and forwarded. The recovery store
     * is read on every start attempt.
     */
    private void handleExternalMethodUnsafe(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!compatGatewayRegistered.get()) {
            result.success(externalFailure("COMPAT_GATEWAY_NOT_REGISTERED",
                    "Compat gateway is not registered."));
            return;
        }
        if ("getRecoverableNavi".equals(call.method)) {
            handleGetRecoverableNavigation(result);
            return;
        }
        if ("restoreRecoverableNavi".equals(call.method)) {
            handleRestoreRecoverableNavigation(call.arguments, result);
            return;
        }
        if ("discardRecoverableNavi".equals(call.method)) {
            handleDiscardRecoverableNavigation(call.arguments, result);
            return;
        }
        // A restore sets restoringRecoverySessionId before calling in here, which lets its own
        // internal start through even though the candidate is still stored.
        if (isStartMethod(call.method) && restoringRecoverySessionId == null
                && recoveryStore.readCandidate(currentOwnerKey()) != null) {
            result.success(externalFailure("RECOVERY_PENDING",
                    "A recoverable navigation must be restored or discarded first."));
            return;
        }
        // A start is only forwarded while nav/events has a listener.
        if (isStartMethod(call.method) && externalEventSink == null) {
            result.success(externalFailure("EVENT_STREAM_NOT_READY",
                    "nav/events must be listening before start."));
            return;
        }
        // Read into a local once; a null channel means detach has run.
        MethodChannel commandChannel = hostCommandChannel;
        if (commandChannel == null) {
            result.success(externalFailure("NOT_REGISTERED",
                    "Dart host command channel is unavailable."));
            return;
        }
        // Method names without a mapping are forwarded as compat.passthrough, with the original
        // name carried in externalMethod.
        String hostMethod = hostCommandFor(call.method);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("schemaVersion", SCHEMA_VERSION);
        envelope.put("commandId", channelOwnerId + "-" + commandSequence.incrementAndGet());
        envelope.put("externalMethod", call.method);
        // Non-map arguments throw IllegalArgumentException here, which handleExternalMethod turns
        // into an INVALID_PARAMETER reply.
        envelope.put("arguments", stringMapOrEmpty(call.arguments));
        envelope.put("routingMode", "dartAdapter");
        envelope.put("channelOwnerId", channelOwnerId);
        envelope.put("engineIdentity", engineIdentity);
        // The generation is fixed at 0 throughout this class; frames, heartbeats and TTS commands
        // with any other generation are rejected.
        envelope.put("engineGeneration", 0);
        envelope.put("requestedAtMs", System.currentTimeMillis());
        commandChannel.invokeMethod(hostMethod, envelope, new MethodChannel.Result() {
            // Ensures the caller's result is completed once even if the host reply callback fires
            // more than once.
            private final AtomicBoolean responded = new AtomicBoolean();

            @Override public void success(@Nullable Object host) {
                if (!responded.compareAndSet(false, true)) return;
                // A null reply is treated as an empty success map; any other non-map reply is an
                // envelope error.
                if (host != null && !(host instanceof Map)) {
                    result.success(externalFailure("HOST_COMMAND_ENVELOPE_INVALID",
                            "Host command response is not a map."));
                    return;
                }
                Map<String, Object> response = host == null
                        ? new LinkedHashMap<>() : stringMapOrEmpty(host);
                // An error reply skips this check and is passed through unchanged; a non-error
                // start reply must carry success true and a watermark with a session id and engine
                // generation 0.
                if (isStartMethod(call.method) && !Boolean.TRUE.equals(response.get("error"))
                        && !isValidStartResponse(response)) {
                    result.success(externalFailure(
                            "HOST_COMMAND_ENVELOPE_INVALID",
                            "Start response is missing success or watermark identity."));
                    return;
                }
                // Only a host-approved response may mutate the external lifecycle.
                if (!Boolean.TRUE.equals(response.get("error"))) {
                    applySuccessfulLifecycle(call, response);
                }
                // Lifecycle state is updated before the reply is passed on, so a call made by the
                // app on receiving it already sees the new session.
                result.success(response);
            }

            // A host error becomes an error map; a code outside externalFailure's list is reported
            // as INTERNAL_ERROR with the host code kept in details.reasonCode.
            @Override public void error(@NonNull String code, @Nullable String message, @Nullable Object details) {
                if (responded.compareAndSet(false, true)) {
                    result.success(externalFailure(code,
                            message == null ? "Host command failed." : message));
                }
            }

            @Override public void notImplemented() {
                if (responded.compareAndSet(false, true)) {
                    result.success(externalFailure("NOT_IMPLEMENTED",
                            "Dart host command is not implemented."));
                }
            }
        });
    }

    /**
     * Serves native services to the engine. Unlike the external channel, failures here go through
     * result.error with the reason code in details, and IllegalArgumentException messages are
     * passed on, so the engine sees why an ack or heartbeat was judged stale or out of order.
     */
    private void handleHostService(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            Map<String, Object> args = stringMapOrEmpty(call.arguments);
            switch (call.method) {
                case "compat.publish":
                    publishExternal(args, result);
                    break;
                // Lets the engine see whether an outward publish would currently be delivered.
                case "compat.eventStreamStatus": {
                    Map<String, Object> response = new LinkedHashMap<>();
                    response.put("schemaVersion", SCHEMA_VERSION);
                    response.put("registered", compatGatewayRegistered.get());
                    response.put("ready", externalEventSink != null);
                    result.success(response);
                    break;
                }
                case "host.capabilities":
                    result.success(capabilityResponse(args));
                    break;
                case "location.frameAck":
                    result.success(acknowledgeFrame(args));
                    break;
                case "execution.heartbeat": {
                    result.success(acknowledgeHeartbeat(args));
                    break;
                }
                case "tts.execute":
                    result.success(executeTts(args));
                    break;
                // The executor receives the session id and generation from the call without this
                // adapter comparing them against its active session.
                case "tts.stopSession": {
                    requireSchemaVersion(args);
                    String sessionId = requiredString(args, "sessionId");
                    int generation = requiredInt(args, "engineGeneration");
                    result.success(ttsExecutor.stopSession(sessionId, generation));
                    break;
                }
                // Replay methods are recognised but answered NOT_IMPLEMENTED, consistent with the
                // unsupported replay capability.
                case "replay.begin":
                case "replay.inject":
                case "replay.waitForAck":
                case "replay.end":
                    internalError(result, "NOT_IMPLEMENTED",
                            "Replay injection is not available on Android.");
                    break;
                default:
                        internalError(result, "NOT_IMPLEMENTED",
                                "Host service is not implemented.");
            }
        } catch (IllegalArgumentException e) {
            internalError(result, "INVALID_PARAMETER", e.getMessage());
        } catch (RuntimeException e) {
            internalError(result, "INTERNAL_ERROR", "Host service failed.");
        }
    }

    /**
     * Relays an engine event to nav/events. Without a sink the reply says published true and
     * delivered false; with one, the event is copied, the command's watermark map is added, the
     * send is posted to the main thread, and the reply carries published true without a delivered
     * key.
     */
    private void publishExternal(@NonNull Map<String, Object> command, @NonNull MethodChannel.Result result) {
        requireSchemaVersion(command);
        Object eventValue = command.get("event");
        if (!(eventValue instanceof Map<?, ?>)) {
            internalError(result, "COMPAT_PUBLISH_ENVELOPE_INVALID",
                    "compat.publish requires an event map.");
            return;
        }
        Map<String, Object> event = stringMapOrEmpty(eventValue);
        String type = optionalString(event.get("type"));
        if (type == null || type.isEmpty()) {
            internalError(result, "COMPAT_PUBLISH_ENVELOPE_INVALID",
                    "compat.publish requires a typed event.");
            return;
        }
        // Runs before the sink check, so progress is recorded and a terminal status ends the
        // session even when no app listener is attached.
        updateRecoveryFromExternalEvent(event);
        EventChannel.EventSink sink = externalEventSink;
        if (sink == null) {
            Map<String, Object> response = successMap();
            response.put("published", true);
            response.put("delivered", false);
            response.put("eventType", type);
            result.success(response);
            return;
        }
        Map<String, Object> delivered = new LinkedHashMap<>(event);
        if (command.get("watermark") instanceof Map<?, ?>) {
            delivered.put("watermark", command.get("watermark"));
        }
        Map<String, Object> deliveryPayload = delivered;
        runOnMain(() -> sink.success(deliveryPayload));
        Map<String, Object> response = successMap();
        response.put("published", true);
        response.put("eventType", type);
        result.success(response);
    }

    /**
     * Accepts only schema version 1 with generation 0; a missing generation, or one such as 1,
     * throws and is answered INVALID_PARAMETER. The table is fixed: location, execution, TTS and
     * foreground are supported, while replay, background and lockScreen are unsupported with a
     * reason code.
     */
    @NonNull
    private Map<String, Object> capabilityResponse(@NonNull Map<String, Object> command) {
        int schemaVersion = requiredInt(command, "schemaVersion");
        Integer generation = optionalInt(command.get("generation"));
        if (schemaVersion != SCHEMA_VERSION
                || generation == null || generation != 0) {
            throw new IllegalArgumentException("Capability request generation is invalid.");
        }
        Map<String, Object> capabilities = new LinkedHashMap<>();
        capabilities.put("location", supportedCapability());
        capabilities.put("execution", supportedCapability());
        capabilities.put("tts", supportedCapability());
        capabilities.put("replay",
                unsupportedCapability("REPLAY_NOT_IMPLEMENTED"));
        capabilities.put("foreground", supportedCapability());
        capabilities.put("background",
                unsupportedCapability("BACKGROUND_FOREGROUND_SERVICE_NOT_BOUND"));
        capabilities.put("lockScreen",
                unsupportedCapability("LOCK_SCREEN_EXECUTION_NOT_BOUND"));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("schemaVersion", SCHEMA_VERSION);
        response.put("host", "talvitro-android");
        response.put("platform", "Android");
        response.put("version", "1.0.0");
        response.put("generation", 0);
        response.put("capabilities", capabilities);
        return response;
    }

    /**
     * Called by the TTS executor when an utterance ends; a matching deferred arrival cleanup is
     * completed before the result is forwarded to the engine as tts.result.
     */
    private void handleTtsTerminal(@NonNull Map<String, Object> output) {
        String sessionId = optionalString(output.get("sessionId"));
        if (sessionId != null) finishArrivedTtsCleanup(sessionId);
        emitExecutionEvent("tts.result", output);
    }

    /**
     * The command may sit under a nested command map or be the envelope itself; either way its
     * sessionId must equal the active session and a generation, if present, must be 0. The whole
     * envelope, not the extracted command, goes to the executor.
     */
    @NonNull
    private Map<String, Object> executeTts(@NonNull Map<String, Object> envelope) {
        requireSchemaVersion(envelope);
        Map<String, Object> command = envelope.get("command") instanceof Map<?, ?>
                ? stringMapOrEmpty(envelope.get("command")) : envelope;
        String sessionId = requiredString(command, "sessionId");
        Integer generation = optionalInt(command.get("engineGeneration"));
        // Reject commands for another session, another generation or a frozen execution.
        if (!sessionId.equals(activeSessionId)
                || (generation != null && generation != 0)
                || executionFrozen) {
            throw new IllegalArgumentException("TTS command belongs to a stale session.");
        }
        return ttsExecutor.execute(envelope);
    }

    /**
     * Acknowledgements must arrive strictly in send order. Example: with frames 4 and 5 pending
     * and lastAckFrameSeq 3, an ack for 3 is a duplicate, one for 5 is out of order, and one for 4
     * whose watermark reports lastAckFrameSeq 4 is accepted, removing frame 4 and setting
     * lastAckFrameSeq to 4.
     */
    @NonNull
    private Map<String, Object> acknowledgeFrame(@NonNull Map<String, Object> envelope) {
        String sessionId = requiredString(envelope, "sessionId");
        int engineGeneration = generation(envelope);
        // The sequence may come under frameSeq or frameSequence; zero, a negative or a missing
        // value throws.
        long frameSeq = sequence(envelope, "frameSeq", "frameSequence");
        if (!sessionId.equals(activeSessionId)
                || engineGeneration != 0) {
            throw new IllegalArgumentException("Frame acknowledgement is stale.");
        }
        // The watermark is checked before the frozen state, so a frozen execution with a
        // mismatched watermark reports an inconsistent watermark.
        validateWatermark(envelope, sessionId, engineGeneration, frameSeq);
        if (executionFrozen) {
            throw new IllegalArgumentException("Execution is frozen.");
        }
        // With nothing pending, every ack above lastAckFrameSeq is out of order.
        Long expected = pendingFrames.isEmpty() ? null
                : pendingFrames.keySet().iterator().next();
        // The duplicate test runs first, so a repeated old ack is reported as duplicate rather
        // than out of order.
        if (frameSeq <= lastAckFrameSeq) {
            throw new IllegalArgumentException("Frame acknowledgement is duplicate.");
        }
        if (expected == null || frameSeq != expected) {
            throw new IllegalArgumentException("Frame acknowledgement is out of order.");
        }
        pendingFrames.remove(frameSeq);
        lastAckFrameSeq = frameSeq;
        Map<String, Object> ack = new LinkedHashMap<>();
        ack.put("schemaVersion", SCHEMA_VERSION);
        ack.put("sessionId", sessionId);
        ack.put("engineGeneration", engineGeneration);
        ack.put("frameSequence", frameSeq);
        ack.put("disposition", "accepted");
        ack.put("accepted", true);
        return ack;
    }

    /**
     * Heartbeat sequences must rise strictly within a session; they reset to 0 on start, so the
     * first must be at least 1. The watermark must echo lastAckFrameSeq exactly, for example -1
     * before any frame is acknowledged. Acceptance clears a stall flag and re-arms the health
     * check one second ahead.
     */
    @NonNull
    private Map<String, Object> acknowledgeHeartbeat(@NonNull Map<String, Object> envelope) {
        String sessionId = requiredString(envelope, "sessionId");
        int engineGeneration = generation(envelope);
        long heartbeatSequence = requiredLong(envelope, "heartbeatSeq");
        long timestampMs = requiredLong(envelope, "timestampMs");
        if (!sessionId.equals(activeSessionId)
                || engineGeneration != 0
                || heartbeatSequence <= lastHeartbeatSeq || timestampMs <= 0
                || executionFrozen) {
            throw new IllegalArgumentException("Heartbeat is stale or out of order.");
        }
        validateWatermark(envelope, sessionId, engineGeneration, lastAckFrameSeq);
        lastHeartbeatSeq = heartbeatSequence;
        // Uptime does not advance during deep sleep, so time the device spends asleep is not
        // counted as a heartbeat gap.
        final long nowUptimeMs = SystemClock.uptimeMillis();
        if (heartbeatStalled) {
            LogUtil.w(LOG_TAG, "[handleHeartbeat] heartbeat resumed uptimeStallMs="
                    + (nowUptimeMs - lastHeartbeatUptimeMs)
                    + " session=" + activeSessionId);
            heartbeatStalled = false;
        }
        lastHeartbeatUptimeMs = nowUptimeMs;
        scheduleHealthCheck();

        Map<String, Object> response = successMap();
        response.put("schemaVersion", SCHEMA_VERSION);
        response.put("accepted", true);
        response.put("engineGeneration", engineGeneration);
        response.put("timestampMs", System.currentTimeMillis());
        return response;
    }

    /**
     * Applies local effects of a host-approved call. A start whose watermark lacks a session id or
     * has a non-zero generation changes nothing. Otherwise a start resets frame, heartbeat and
     * freeze state, seeds the snapshot, saves a recovery record for a fresh start and acquires
     * location unless a paused session is being restored. Pause and resume update the snapshot
     * status, persist it and release or reacquire location; stop clears the record, location, TTS
     * and session state.
     */
    private void applySuccessfulLifecycle(@NonNull MethodCall call,
                                          @NonNull Map<String, Object> response) {
        if (isStartMethod(call.method)) {
            Object watermarkValue = response.get("watermark");
            if (!(watermarkValue instanceof Map<?, ?>)) return;
            Map<String, Object> watermark = stringMapOrEmpty(watermarkValue);
            String sessionId = optionalString(watermark.get("sessionId"));
            Integer generation = optionalInt(watermark.get("engineGeneration"));
            if (sessionId == null || generation == null
                    || generation != 0) return;
            // Ends TTS still held for an arrived session before the new id replaces
            // activeSessionId.
            if (pendingArrivedTtsSessionId != null) {
                ttsExecutor.stopSession(pendingArrivedTtsSessionId, 0);
                pendingArrivedTtsSessionId = null;
            }
            // Read before the snapshot is replaced below; during a restore the snapshot still
            // holds the recovered candidate's status.
            boolean restoredPausedSession = restoringRecoverySessionId != null
                    && "paused".equals(optionalString(recoverySnapshot.get("status")));
            activeSessionId = sessionId;
            TrailNaviLiveSnapshot.onSessionStarted(sessionId);
            boolean restoredSession = restoringRecoverySessionId != null;
            // A restore keeps storing under the recovered id, which can differ from the watermark
            // id now held in activeSessionId.
            persistedRecoverySessionId = restoredSession ? restoringRecoverySessionId : sessionId;
            recoveryStopping = false;
            recoveryClearPending = false;
            executionFrozen = false;
            pendingFrames.clear();
            lastAckFrameSeq = -1L;
            lastHeartbeatSeq = 0L;
            // Counts the start as a heartbeat, so the 15000 ms stall check measures from the
            // start.
            lastHeartbeatUptimeMs = SystemClock.uptimeMillis();
            heartbeatStalled = false;
            // A restore keeps the recovered snapshot; a new session starts from a fresh one.
            recoverySnapshot = restoredSession
                    ? deepCopyMap(recoverySnapshot) : pendingRecoverySnapshot();
            recoverySnapshot.put("hostProcessPid", android.os.Process.myPid());
            // The value recoveryGeneration will reach if startLocationRecovery below gets past its
            // skip check.
            recoverySnapshot.put("hostRecoveryGeneration", recoveryGeneration + 1L);
            recoverySnapshot.put("hostRecoveryReason", restoredSession
                    ? "PROCESS_OR_SERVICE_RECOVERY" : "NEW_SESSION");
            // Starts the persist throttle from the start time.
            lastSnapshotPersistMs = SystemClock.elapsedRealtime();
            if (!restoredSession) {
                try {
                    // A parse or save failure is only logged; the start stands and the session
                    // runs without a stored request.
                    StartNaviRequest request = TrailNaviParamParser
                            .parseStart(call.arguments);
                    recoveryStore.saveNew(currentOwnerKey(), sessionId, request,
                            call.arguments instanceof Map<?, ?>
                                    ? (Map<String, Object>) call.arguments : null,
                            recoverySnapshot);
                } catch (RuntimeException e) {
                    LogUtil.e(LOG_TAG,
                            "persist adapter recovery request failed: " + e);
                }
            }
            // Frame numbering restarts, so the next frame sent is 1, matching lastAckFrameSeq of
            // -1 set above.
            frameSequence = 0L;
            // A restored paused session does not acquire location.
            if (!restoredPausedSession) startLocationRecovery();
            scheduleHealthCheck();
            return;
        }
        // Pause keeps the session active; only the location consumer is released, so no new frames
        // are produced until resume.
        if ("pauseNavi".equals(call.method)) {
            recoverySnapshot.put("status", "paused");
            persistRecoverySnapshot(true);
            releaseLocationConsumer();
            return;
        }
        // Resume reacquires location, which resets firstFixReceived and may replay a fresh cached
        // fix at once.
        if ("resumeNavi".equals(call.method)) {
            recoverySnapshot.put("status", "waitingForLocation");
            persistRecoverySnapshot(true);
            startLocationRecovery();
            return;
        }
        // The stored record is cleared first unless a failed paused restore asked to keep it;
        // every session field then returns to its idle value and the queued health check is
        // cancelled.
        if ("stopNavi".equals(call.method)) {
            String stoppedSessionId = activeSessionId;
            String recordSessionId = persistedRecoverySessionId;
            if (!recoveryClearPending && recordSessionId != null) {
                recoveryStore.clear(currentOwnerKey(), recordSessionId);
            }
            releaseLocationRecovery();
            ttsExecutor.stopSession(stoppedSessionId, 0);
            activeSessionId = null;
            TrailNaviLiveSnapshot.clear();
            persistedRecoverySessionId = null;
            recoveryClearPending = false;
            recoveryStopping = false;
            executionFrozen = false;
            pendingFrames.clear();
            recoverySnapshot = pendingRecoverySnapshot();
            lastSnapshotPersistMs = 0L;
            mainHandler.removeCallbacks(healthCheckRunnable);
            lastAckFrameSeq = -1L;
            lastHeartbeatSeq = 0L;
            lastHeartbeatUptimeMs = 0L;
            heartbeatStalled = false;
        }
    }

    /**
     * While a session runs it is reported as active and not recoverable, with a deep copy of the
     * live snapshot so the caller's map is detached from it; otherwise the store is asked for a
     * candidate under the current owner key.
     */
    private void handleGetRecoverableNavigation(@NonNull MethodChannel.Result result) {
        Map<String, Object> response = new LinkedHashMap<>();
        if (activeSessionId != null) {
            response.put("active", true);
            response.put("recoverable", false);
            // Report the persisted recovery id when one exists.
            response.put("sessionId", persistedRecoverySessionId == null
                    ? activeSessionId : persistedRecoverySessionId);
            response.put("snapshot", deepCopyMap(recoverySnapshot));
            result.success(response);
            return;
        }
        TrailNavigationRecoveryStore.Candidate candidate =
                recoveryStore.readCandidate(currentOwnerKey());
        response.put("active", false);
        response.put("recoverable", candidate != null);
        if (candidate != null) response.put("candidate", candidate.toPublicMap());
        result.success(response);
    }

    /**
     * Restores a stored session by sending an internal startNaviByExistingRoute through the normal
     * forward path. restoringRecoverySessionId is set first so that start passes the
     * RECOVERY_PENDING check and is treated as a restore; restoreDone clears it afterwards, but
     * only if it still names this session. When the stored status is paused, a pause follows the
     * successful start before the caller is answered.
     */
    private void handleRestoreRecoverableNavigation(@Nullable Object arguments,
                                                    @NonNull MethodChannel.Result result) {
        if (activeSessionId != null || restoringRecoverySessionId != null) {
            result.success(externalFailure("ALREADY_RUNNING",
                    "Navigation is already running or restoring."));
            return;
        }
        String expectedSessionId = requiredRecoverySessionId(arguments);
        TrailNavigationRecoveryStore.Candidate candidate =
                recoveryStore.readCandidate(currentOwnerKey());
        // The caller must name the stored candidate's id; a different id gets RECOVERY_NOT_FOUND.
        if (candidate == null || !expectedSessionId.equals(candidate.getSessionId())) {
            result.success(externalFailure("RECOVERY_NOT_FOUND",
                    "Recoverable navigation was not found."));
            return;
        }
        // Taken from the stored snapshot before it is installed; it decides whether a pause
        // follows the start.
        boolean shouldPauseRestore = "paused"
                .equals(optionalString(candidate.getSnapshot().get("status")));
        Object priorPid = candidate.getSnapshot().get("hostProcessPid");
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [recovery] RESTORE_BEGIN reason=PROCESS_OR_SERVICE_RECOVERY"
                        + " recoveredSession=" + expectedSessionId
                        + " priorPid=" + (priorPid == null ? "unknown" : priorPid)
                        + " currentPid=" + android.os.Process.myPid()
                        + " paused=" + shouldPauseRestore
                        + " snapshotStatus=" + candidate.getSnapshot().get("status"));
        Runnable restoreDone = () -> {
            if (expectedSessionId.equals(restoringRecoverySessionId)) {
                restoringRecoverySessionId = null;
            }
        };
        restoringRecoverySessionId = expectedSessionId;
        persistedRecoverySessionId = expectedSessionId;
        // The restored session continues from the persisted snapshot.
        recoverySnapshot = candidate.getSnapshot();
        handleExternalMethodUnsafe(
                new MethodCall("startNaviByExistingRoute",
                        candidate.toStartArguments()),
                new MethodChannel.Result() {
                    @Override public void success(@Nullable Object value) {
                        if (isExternalFailureResponse(value)) {
                            restoreDone.run();
                            result.success(value);
                            return;
                        }
                        // A success reply is rewritten to carry the recovered id and restored
                        // true, whatever session id the host returned.
                        Map<String, Object> response =
                                recoverySuccessResponse(value, expectedSessionId);
                        if (!shouldPauseRestore) {
                            restoreDone.run();
                            result.success(response);
                            return;
                        }
                        pauseRestoredNavigation(response, restoreDone, result);
                    }

                    @Override public void error(@NonNull String code, @Nullable String message,
                                                @Nullable Object details) {
                        restoreDone.run();
                        result.error(code, message, details);
                    }

                    @Override public void notImplemented() {
                        restoreDone.run();
                        result.notImplemented();
                    }
                }
        );
    }

    /**
     * On a successful pause the caller receives the restore response, not the pause reply; any
     * pause failure instead stops the restored session and reports that failure.
     */
    private void pauseRestoredNavigation(@Nullable Object restoredResponse,
                                         @NonNull Runnable restoreDone,
                                         @NonNull MethodChannel.Result result) {
        // Re-apply the paused state recorded before the restore.
        handleExternalMethodUnsafe(new MethodCall("pauseNavi",
                Collections.emptyMap()), new MethodChannel.Result() {
            @Override public void success(@Nullable Object value) {
                if (isExternalFailureResponse(value)) {
                    stopFailedPausedRestore(value, restoreDone, result);
                    return;
                }
                restoreDone.run();
                result.success(restoredResponse);
            }

            @Override public void error(@NonNull String code, @Nullable String message,
                                        @Nullable Object details) {
                stopFailedPausedRestore(externalFailure(code, message == null
                                ? "Unable to restore paused navigation." : message),
                        restoreDone, result);
            }

            @Override public void notImplemented() {
                stopFailedPausedRestore(externalFailure(
                                "NOT_IMPLEMENTED",
                                "Pause command is not implemented during recovery."),
                        restoreDone, result);
            }
        });
    }

    /**
     * recoveryClearPending makes the stopNavi below keep the stored record, and recoveryStopping
     * blocks snapshot writes and keeps a terminal status from clearing the record meanwhile.
     * Whatever the stop returns, the caller gets the original pause failure.
     */
    private void stopFailedPausedRestore(@Nullable Object failure,
                                         @NonNull Runnable restoreDone,
                                         @NonNull MethodChannel.Result result) {
        // The paused state could not be applied, so the restored session is stopped
        // and the failure is reported.
        recoveryClearPending = true;
        recoveryStopping = true;
        handleExternalMethodUnsafe(new MethodCall("stopNavi",
                Collections.emptyMap()), new MethodChannel.Result() {
            @Override public void success(@Nullable Object value) { finish(); }

            @Override public void error(@NonNull String code, @Nullable String message,
                                        @Nullable Object details) { finish(); }

            @Override public void notImplemented() { finish(); }

            private void finish() {
                restoreDone.run();
                result.success(failure);
            }
        });
    }

    /**
     * A FALSE result from the store is reported as RECOVERY_NOT_FOUND; TRUE reports discarded
     * true, and any other result, including null, reports discarded false.
     */
    private void handleDiscardRecoverableNavigation(@Nullable Object arguments,
                                                    @NonNull MethodChannel.Result result) {
        if (activeSessionId != null) {
            result.success(externalFailure("ALREADY_RUNNING",
                    "An active navigation cannot be discarded."));
            return;
        }
        String sessionId = requiredRecoverySessionId(arguments);
        Boolean discarded = recoveryStore.discard(currentOwnerKey(), sessionId);
        if (Boolean.FALSE.equals(discarded)) {
            result.success(externalFailure("RECOVERY_NOT_FOUND",
                    "Recoverable navigation id does not match."));
            return;
        }
        Map<String, Object> response = successMap();
        response.put("discarded", Boolean.TRUE.equals(discarded));
        result.success(response);
    }

    /**
     * Matches maps built by externalFailure as well as host replies that set error true.
     */
    private static boolean isExternalFailureResponse(@Nullable Object value) {
        return value instanceof Map<?, ?>
                && Boolean.TRUE.equals(((Map<?, ?>) value).get("error"));
    }

    @NonNull
    private static Map<String, Object> recoverySuccessResponse(@Nullable Object value,
                                                               @NonNull String sessionId) {
        Map<String, Object> response = value instanceof Map<?, ?>
                ? stringMapOrEmpty(value) : new LinkedHashMap<>();
        response.put("success", true);
        response.put("sessionId", sessionId);
        response.put("restored", true);
        // Adds an empty logFilePath only when the reply has none.
        if (!response.containsKey("logFilePath")) response.put("logFilePath", "");
        return response;
    }

    @NonNull
    private static String requiredRecoverySessionId(@Nullable Object arguments) {
        return requiredString(stringMapOrEmpty(arguments), "sessionId");
    }

    /**
     * Registers this adapter with the shared location coordinator using highAccuracy(1000) and,
     * when registration succeeds, replays a fresh cached fix, asks for a current fix and tells the
     * engine execution is foreground. Skipped when already registered, with no session or while
     * frozen. Coordinator errors become an unavailable execution.changed with reason LOCATION_
     * followed by the code.
     */
    private void startLocationRecovery() {
        if (locationConsumerRegistered || activeSessionId == null || executionFrozen) {
            LogUtil.i(LOG_TAG,
                    "[TALVITRO_NAV] [locationRecovery] ACQUIRE_SKIP"
                            + " acquired=" + locationConsumerRegistered
                            + " hasSession=" + (activeSessionId != null)
                            + " executionFrozen=" + executionFrozen
                            + " pid=" + android.os.Process.myPid());
            return;
        }
        // The counters move before registration, so a failed registration still counts as an
        // attempt.
        recoveryGeneration += 1L;
        acquireCount += 1L;
        // Reset so the next frame sent logs the wait measured from waitStartedAtMs.
        firstFixReceived = false;
        waitStartedAtMs = System.currentTimeMillis();
        final boolean processRecovery = restoringRecoverySessionId != null;
        final SharedLocationCoordinator.Snapshot beforeSnapshot = locationCoordinator.getSnapshot();
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [locationRecovery] FIRST_FIX_WAIT_BEGIN"
                        + " reason=" + (processRecovery
                        ? "PROCESS_OR_SERVICE_RECOVERY" : "SESSION_START_OR_RESUME")
                        + " pid=" + android.os.Process.myPid()
                        + " session=" + activeSessionId
                        + " recoveryGeneration=" + recoveryGeneration
                        + " acquireCount=" + acquireCount
                        + " lastFixAgeMs=" + lastFixAgeMillis(beforeSnapshot)
                        + " providerRunning=" + beforeSnapshot.isUpdating()
                        + " consumers=" + beforeSnapshot.getConsumers());
        locationConsumerRegistered = locationCoordinator.registerConsumer(
                appContext,
                "trailnavigation-dart-adapter",
                LocationConsumerRequest.highAccuracy(1000),
                new SharedLocationCoordinator.Consumer() {
                    @Override
                    public void onLocation(@NonNull SharedLocationFix fix) {
                        dispatchNavigationLocation(fix);
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.w(LOG_TAG,
                                "[TALVITRO_NAV] [locationRecovery] LOCATION_ERROR"
                                        + " errorCode=" + errorCode
                                        + " pid=" + android.os.Process.myPid()
                                        + " session=" + activeSessionId
                                        + " recoveryGeneration=" + recoveryGeneration);
                        emitExecutionEvent("execution.changed",
                                executionPayload("unavailable",
                                        "LOCATION_" + errorCode));
                    }
                });
        final SharedLocationCoordinator.Snapshot registrationSnapshot = locationCoordinator.getSnapshot();
        if (!locationConsumerRegistered) {
            LogUtil.w(LOG_TAG,
                    "[TALVITRO_NAV] [locationRecovery] ACQUIRE_RESULT registered=false"
                            + " pid=" + android.os.Process.myPid()
                            + " session=" + activeSessionId
                            + " recoveryGeneration=" + recoveryGeneration
                            + " acquireCount=" + acquireCount
                            + " lastFixAgeMs=" + lastFixAgeMillis(registrationSnapshot)
                            + " providerRunning=" + registrationSnapshot.isUpdating()
                            + " consumers=" + registrationSnapshot.getConsumers());
            return;
        }
        // The replay runs after registration, so locationConsumerRegistered is already true when
        // dispatchNavigationLocation checks it.
        final boolean replayed = replayLastFixIfFresh();
        final boolean currentFixRequested = locationCoordinator.requestCurrentFix(
                "trailnavigation-dart-adapter",
                replayed ? "NAVIGATION_CONSUMER_REGISTERED_WITH_REPLAY"
                        : "NAVIGATION_CONSUMER_REGISTERED_NO_LAST_FIX");
        final SharedLocationCoordinator.Snapshot afterSnapshot = locationCoordinator.getSnapshot();
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [locationRecovery] ACQUIRE_RESULT registered=true"
                        + " replayDispatched=" + replayed
                        + " currentFixRequested=" + currentFixRequested
                        + " pid=" + android.os.Process.myPid()
                        + " session=" + activeSessionId
                        + " recoveryGeneration=" + recoveryGeneration
                        + " acquireCount=" + acquireCount
                        + " lastFixAgeMs=" + lastFixAgeMillis(afterSnapshot)
                        + " providerRunning=" + afterSnapshot.isUpdating()
                        + " consumers=" + afterSnapshot.getConsumers());
        // Reached only when registration succeeded.
        emitExecutionEvent("execution.changed",
                executionPayload("foreground", "NONE"));
    }

    /**
     * Example: a cached fix taken 4000 ms ago on elapsedRealtime is dispatched; one 11000 ms old,
     * one without an elapsed time, or one whose elapsed time lies ahead of now is skipped.
     */
    private boolean replayLastFixIfFresh() {
        SharedLocationFix lastFix = locationCoordinator.getSnapshot().getLastFix();
        if (lastFix == null) {
            LogUtil.i(LOG_TAG,
                    "[TALVITRO_NAV] [firstFix] REPLAY_SKIPPED reason=NO_LAST_FIX"
                            + " session=" + activeSessionId
                            + " recoveryGeneration=" + recoveryGeneration);
            return false;
        }
        // Converts nanoseconds to milliseconds on the elapsedRealtime base, so the age is not
        // affected by wall-clock changes.
        final long fixElapsedMs = lastFix.getElapsedRealtimeNanos() / 1_000_000L;
        final long ageMs = SystemClock.elapsedRealtime() - fixElapsedMs;
        if (fixElapsedMs <= 0L || ageMs < 0L
                || ageMs > MAX_FIRST_FIX_REPLAY_AGE_MS) {
            LogUtil.i(LOG_TAG,
                    "[TALVITRO_NAV] [firstFix] REPLAY_SKIPPED reason=STALE_LAST_FIX"
                            + " ageMs=" + ageMs
                            + " session=" + activeSessionId
                            + " recoveryGeneration=" + recoveryGeneration);
            return false;
        }
        dispatchNavigationLocation(lastFix);
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [firstFix] REPLAY_DISPATCHED ageMs=" + ageMs
                        + " ts=" + lastFix.getTimestampMillis()
                        + " coordinateSystem=" + lastFix.getCoordinateType()
                        + " session=" + activeSessionId
                        + " recoveryGeneration=" + recoveryGeneration);
        return true;
    }

    /**
     * Location callbacks may arrive on any thread; the work is reposted to the main looper so
     * state reads and the EventSink send happen there. A fix is dropped with no session, no
     * consumer, a frozen execution, no host listener, invalid coordinates, a live fix older than
     * 15000 ms, or ten frames already awaiting acknowledgement. Otherwise it gets the next frame
     * number, is recorded as pending and is sent as a location.fix event.
     */
    private void dispatchNavigationLocation(@NonNull SharedLocationFix fix) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatchNavigationLocation(fix));
            return;
        }
        final String sessionId = activeSessionId;
        // Checked again after reposting because the consumer may have been released or the session
        // ended in the meantime.
        if (!locationConsumerRegistered || sessionId == null || executionFrozen) return;
        final EventChannel.EventSink sink = hostEventSink;
        if (sink == null) {
            LogUtil.w(LOG_TAG,
                    "skip navigation location: host event stream is unavailable");
            return;
        }
        Map<String, Object> payload = navigationLocationPayload(fix);
        if (payload == null) return;
        final long fixElapsedMs =
                fix.getElapsedRealtimeNanos() / 1_000_000L;
        final long fixAgeMs = SystemClock.elapsedRealtime() - fixElapsedMs;
        // Replayed fixes skip this limit since replayLastFixIfFresh bounds them to 10000 ms; a fix
        // without an elapsed time is not aged.
        if (!fix.isReplay() && fixElapsedMs > 0L
                && fixAgeMs > MAX_PENDING_FRAME_AGE_MS) {
            LogUtil.i(LOG_TAG,
                    "[TALVITRO_NAV] [dispatchNavigationLocation] DROP_STALE_FIX"
                            + " ageMs=" + fixAgeMs
                            + " ts=" + fix.getTimestampMillis()
                            + " session=" + sessionId);
            return;
        }
        // Back-pressure: with ten frames unacknowledged, new fixes are discarded without taking a
        // sequence number.
        if (pendingFrames.size() >= 10) {
            LogUtil.w(LOG_TAG,
                    "[TALVITRO_NAV] [dispatchNavigationLocation] DROP_PENDING_FULL"
                            + " pendingFrames=" + pendingFrames.size()
                            + " lastAckFrameSeq=" + lastAckFrameSeq
                            + " ts=" + fix.getTimestampMillis()
                            + " session=" + sessionId);
            return;
        }
        // The first frame after each acquire logs the wait; waited is -1 when no start time was
        // recorded.
        if (!firstFixReceived) {
            firstFixReceived = true;
            long waited = waitStartedAtMs <= 0L ? -1L
                    : Math.max(0L, System.currentTimeMillis() - waitStartedAtMs);
            LogUtil.i(LOG_TAG,
                    "[TALVITRO_NAV] [firstFix] WAIT_END"
                            + " waitedMs=" + waited
                            + " source=" + (fix.isReplay() ? "replay" : "live")
                            + " ts=" + fix.getTimestampMillis()
                            + " lat=" + fix.getLatitude()
                            + " lng=" + fix.getLongitude()
                            + " accuracyM=" + fix.getAccuracy()
                            + " speedMps=" + fix.getSpeed()
                            + " coordinateSystem=" + fix.getCoordinateType()
                            + " session=" + sessionId
                            + " recoveryGeneration=" + recoveryGeneration);
        }
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [locationRecovery] LOCATION_CALLBACK"
                        + " pid=" + android.os.Process.myPid()
                        + " source=" + (fix.isReplay() ? "replay" : "live")
                        + " ts=" + fix.getTimestampMillis()
                        + " lat=" + fix.getLatitude()
                        + " lng=" + fix.getLongitude()
                        + " accuracyM=" + fix.getAccuracy()
                        + " speedMps=" + fix.getSpeed()
                        + " coordinateSystem=" + fix.getCoordinateType()
                        + " session=" + sessionId
                        + " recoveryGeneration=" + recoveryGeneration);
        final long sequence = ++frameSequence;
        payload.put("sessionId", sessionId);
        payload.put("engineGeneration", 0);
        payload.put("frameSeq", sequence);
        // The payload's isReplay flag carries the fix origin; WGS-84 is guaranteed here because
        // navigationLocationPayload only accepts wgs84 fixes.
        payload.put("source", "live");
        payload.put("coordinateSystem", "WGS-84");
        if (!registerNavigationFrame(sessionId, 0, sequence)) {
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("schemaVersion", SCHEMA_VERSION);
        envelope.put("event", "location.fix");
        envelope.put("payload", payload);
        envelope.put("engineGeneration", 0);
        envelope.put("channelOwnerId", channelOwnerId);
        envelope.put("timestampMs", System.currentTimeMillis());
        // If the send throws, the frame is removed from pending so it cannot trigger an
        // acknowledgement timeout; frameSequence is not rolled back, so the next frame skips that
        // number.
        try {
            sink.success(envelope);
        } catch (RuntimeException e) {
            pendingFrames.remove(sequence);
            LogUtil.w(LOG_TAG,
                    "deliver navigation location failed: " + e);
        }
    }

    /**
     * Returns null unless the fix is wgs84 with finite latitude in -90..90, longitude in -180..180
     * and a positive timestamp. ageSeconds uses wall-clock time and is clamped at 0, so a fix
     * stamped 2500 ms ago gives 2.5 and one stamped in the future gives 0.0.
     */
    @Nullable
    private Map<String, Object> navigationLocationPayload(@NonNull SharedLocationFix fix) {
        double latitude = fix.getLatitude();
        double longitude = fix.getLongitude();
        if (!"wgs84".equalsIgnoreCase(fix.getCoordinateType())
                || !Double.isFinite(latitude) || !Double.isFinite(longitude) || latitude < -90.0
                || latitude > 90.0 || longitude < -180.0 || longitude > 180.0
                || fix.getTimestampMillis() <= 0L) {
            LogUtil.w(LOG_TAG,
                    "skip invalid navigation location frame");
            return null;
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("lat", latitude);
        payload.put("lng", longitude);
        payload.put("accuracy", (double) fix.getAccuracy());
        payload.put("altitude", fix.getAltitude());
        payload.put("speedMps", (double) fix.getSpeed());
        payload.put("course", (double) fix.getBearing());
        Integer satelliteCount = fix.getSatelliteCount();
        // satelliteCount is left out of the payload, not sent as null, when the fix has none.
        if (satelliteCount != null) payload.put("satelliteCount", satelliteCount);
        payload.put("timestampMs", fix.getTimestampMillis());
        payload.put("ageSeconds",
                Math.max(0.0, (System.currentTimeMillis() - fix.getTimestampMillis()) / 1000.0));
        payload.put("isReplay", fix.isReplay());
        return payload;
    }

    /**
     * Returns at once when not registered, so pause, stop, freeze, terminal and detach paths can
     * all call it.
     */
    private void releaseLocationConsumer() {
        if (!locationConsumerRegistered) return;
        releaseCount += 1L;
        LogUtil.i(LOG_TAG,
                "[TALVITRO_NAV] [locationRecovery] RELEASE"
                        + " pid=" + android.os.Process.myPid()
                        + " session=" + activeSessionId
                        + " recoveryGeneration=" + recoveryGeneration
                        + " releaseCount=" + releaseCount
                        + " firstFixReceived=" + firstFixReceived);
        locationCoordinator.unregisterConsumer("trailnavigation-dart-adapter");
        locationConsumerRegistered = false;
    }

    private void releaseLocationRecovery() {
        releaseLocationConsumer();
    }

    /**
     * Dropped silently when the engine has no host event listener. The sink is captured now, so an
     * event posted from a background thread still goes to the listener present when it was
     * emitted.
     */
    private void emitExecutionEvent(@NonNull String event, @NonNull Map<String, Object> payload) {
        EventChannel.EventSink sink = hostEventSink;
        if (sink == null) return;
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("schemaVersion", SCHEMA_VERSION);
        envelope.put("event", event);
        envelope.put("payload", payload);
        envelope.put("engineGeneration", 0);
        envelope.put("channelOwnerId", channelOwnerId);
        envelope.put("timestampMs", System.currentTimeMillis());
        runOnMain(() -> sink.success(envelope));
    }

    /**
     * Refuses frames for a session other than the active one, a non-zero generation or a frozen
     * execution. Each accepted frame re-arms the health check one second ahead.
     */
    private boolean registerNavigationFrame(@NonNull String sessionId, int engineGeneration,
                                            long sequence) {
        if (!sessionId.equals(activeSessionId)
                || engineGeneration != 0 || executionFrozen) {
            return false;
        }
        // Dispatched frames stay pending until the engine acknowledges them.
        pendingFrames.put(sequence, SystemClock.uptimeMillis());
        scheduleHealthCheck();
        return true;
    }

    /**
     * Mirrors engine events into the recovery snapshot and the live snapshot. A naviStatus event
     * forces a write, and idle, arrived and error end the session. During a restore or a recovery
     * stop a terminal status leaves the stored status and record untouched. Progress events copy
     * finite numbers under snapshot key names and go through the 2000 ms throttle.
     */
    private void updateRecoveryFromExternalEvent(@NonNull Map<String, Object> event) {
        String sessionId = activeSessionId;
        if (sessionId == null) return;
        String type = optionalString(event.get("type"));
        Map<String, Object> payload = event.get("payload") instanceof Map<?, ?>
                ? stringMapOrEmpty(event.get("payload")) : new LinkedHashMap<>();
        // Status changes persist immediately; progress updates use the throttled path.
        boolean forcePersist = false;
        if ("naviStatus".equals(type)) {
            String status = optionalString(payload.get("status"));
            if (status != null) {
                boolean terminal = "idle".equals(status)
                        || "arrived".equals(status)
                        || "error".equals(status);
                boolean restoredStop = recoveryStopping
                        || restoringRecoverySessionId != null;
                forcePersist = true;
                // Example: arrived during a normal run is written into the snapshot; arrived while
                // recoveryStopping is set is not, and the stored status stays as it was.
                if (!terminal || !restoredStop) {
                    recoverySnapshot.put("status", status);
                }
                // The live snapshot is cleared for every terminal status, restore or not.
                if (terminal) {
                    TrailNaviLiveSnapshot.clear();
                    String stopSessionId = persistedRecoverySessionId;
                    // During a restore or a recovery stop the durable record is kept.
                    if (!restoredStop && stopSessionId != null) {
                        recoveryStore.clear(currentOwnerKey(), stopSessionId);
                    }
                    releaseLocationRecovery();
                    // Unlike idle and error, arrival leaves activeSessionId set and TTS running,
                    // so TTS commands for the session are still accepted until the deferred
                    // cleanup runs.
                    if ("arrived".equals(status)) {
                        // After arrival the session stays active briefly so TTS can finish.
                        persistedRecoverySessionId = null;
                        recoveryClearPending = false;
                        recoveryStopping = false;
                        executionFrozen = false;
                        pendingFrames.clear();
                        recoverySnapshot = pendingRecoverySnapshot();
                        lastSnapshotPersistMs = 0L;
                        mainHandler.removeCallbacks(healthCheckRunnable);
                        deferArrivedTtsCleanup(sessionId);
                        return;
                    }
                    // Idle and error end the session at once; both terminal branches return before
                    // lastUpdateTs and the persist below.
                    ttsExecutor.stopSession(sessionId, 0);
                    activeSessionId = null;
                    persistedRecoverySessionId = null;
                    recoveryClearPending = false;
                    recoveryStopping = false;
                    executionFrozen = false;
                    pendingFrames.clear();
                    recoverySnapshot = pendingRecoverySnapshot();
                    lastSnapshotPersistMs = 0L;
                    mainHandler.removeCallbacks(healthCheckRunnable);
                    return;
                }
            }
        } else if ("remainDistanceUpdate".equals(type)) {
            // The live snapshot takes any number, while the copy below skips NaN and infinite
            // values.
            Object value = payload.get("remainDistanceMeters");
            if (value instanceof Number) {
                TrailNaviLiveSnapshot.onRemainDistance(sessionId,
                        ((Number) value).doubleValue());
            }
            copyNumber(payload, "remainDistanceMeters", recoverySnapshot,
                    "remainingDistance");
            copyNumber(payload, "traveledDistanceMeters", recoverySnapshot,
                    "traveledDistance");
            // The effective total distance is stored under both keys.
            copyNumber(payload, "effectiveTotalDistanceMeters", recoverySnapshot,
                    "effectiveTotalDistance");
            copyNumber(payload, "effectiveTotalDistanceMeters", recoverySnapshot,
                    "totalDistance");
        } else if ("remainTimeUpdate".equals(type)) {
            Object value = payload.get("remainSeconds");
            if (value instanceof Number) {
                TrailNaviLiveSnapshot.onRemainTime(sessionId,
                        ((Number) value).longValue());
            }
            copyNumber(payload, "remainSeconds", recoverySnapshot, "remainingSeconds");
        } else if ("offRoute".equals(type)) {
            Object offRoute = payload.get("offRoute");
            if (offRoute instanceof Boolean) recoverySnapshot.put("offRoute", offRoute);
            copyNumber(payload, "distanceToRouteMeters", recoverySnapshot, "distanceToRoute");
        } else if ("joinedRoute".equals(type)) {
            copyNumber(payload, "joinCumDistMeters", recoverySnapshot, "joinCumDist");
            copyNumber(payload, "distanceToJoinMeters", recoverySnapshot, "distanceToJoin");
        } else if ("routeReady".equals(type)) {
            // The route total seeds both totals; a later effectiveTotalDistanceMeters in
            // remainDistanceUpdate overwrites both.
            copyNumber(payload, "totalDistanceMeters", recoverySnapshot, "totalDistance");
            copyNumber(payload, "totalDistanceMeters", recoverySnapshot,
                    "effectiveTotalDistance");
        }
        // Events without a whole-number ts are stamped with the current wall-clock time.
        Long ts = optionalLong(event.get("ts"));
        recoverySnapshot.put("lastUpdateTs",
                ts == null ? System.currentTimeMillis() : ts.longValue());
        persistRecoverySnapshot(forcePersist);
    }

    /**
     * Skipped when there is no stored record or a recovery stop is underway. Unforced writes
     * within RECOVERY_PERSIST_INTERVAL_MS of the last write are skipped and the snapshot waits in
     * memory. A failed write is logged and lastSnapshotPersistMs is left unchanged, so the next
     * update tries again.
     */
    private void persistRecoverySnapshot(boolean force) {
        String sessionId = persistedRecoverySessionId;
        if (sessionId == null || recoveryStopping) return;
        long now = SystemClock.elapsedRealtime();
        if (!force && now - lastSnapshotPersistMs < RECOVERY_PERSIST_INTERVAL_MS) return;
        try {
            recoveryStore.updateSnapshot(currentOwnerKey(), sessionId, recoverySnapshot);
            lastSnapshotPersistMs = now;
        } catch (RuntimeException e) {
            LogUtil.e(LOG_TAG,
                    "persist adapter recovery snapshot failed: " + e);
        }
    }

    /**
     * Copies only finite numbers; a missing, non-numeric, NaN or infinite value leaves the
     * target's previous value in place.
     */
    private static void copyNumber(@NonNull Map<String, Object> source, @NonNull String sourceKey,
                                   @NonNull Map<String, Object> target, @NonNull String targetKey) {
        Object value = source.get(sourceKey);
        if (value instanceof Number && Double.isFinite(((Number) value).doubleValue())) {
            target.put(targetKey, value);
        }
    }

    /**
     * Nested maps and iterables are copied, so edits on either side do not reach the other; leaf
     * values are shared.
     */
    @NonNull
    private static Map<String, Object> deepCopyMap(@NonNull Map<String, ?> value) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : value.entrySet()) {
            copy.put(entry.getKey(), deepCopyValue(entry.getValue()));
        }
        return copy;
    }

    @Nullable
    private static Object deepCopyValue(@Nullable Object value) {
        // Entries with non-string keys in nested maps are dropped rather than rejected.
        if (value instanceof Map<?, ?>) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getKey() instanceof String) {
                    copy.put((String) entry.getKey(), deepCopyValue(entry.getValue()));
                }
            }
            return copy;
        }
        // Any iterable comes back as an ArrayList, so a set is returned as a list.
        if (value instanceof Iterable<?>) {
            ArrayList<Object> copy = new ArrayList<>();
            for (Object item : (Iterable<?>) value) copy.add(deepCopyValue(item));
            return copy;
        }
        return value;
    }

    /**
     * Scopes recovery records to the signed-in user by hashing the trimmed user id with SHA-256
     * into 64 lowercase hex characters. A missing or blank id uses a fixed placeholder, so every
     * signed-out use shares one key.
     */
    @NonNull
    private static String currentOwnerKey() {
        LocalInfo info = LocalInfo.getInstance();
        String userId = info == null ? null : info.getUserID();
        String normalized = userId == null ? null : userId.trim();
        if (normalized == null || normalized.length() == 0) normalized = "<anonymous>";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(normalized.getBytes(StandardCharsets.UTF_8));
            StringBuilder value = new StringBuilder(digest.length * 2);
            for (byte item : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                value.append(String.format(Locale.US, "%02x", item & 0xff));
            }
            return value.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * Runs from a TTS terminal result or from the delayed fallback, whichever comes first; the
     * other then finds the marker cleared and returns. If a new session has replaced the arrived
     * one, only the marker is cleared and the new session is left alone.
     */
    private void finishArrivedTtsCleanup(@NonNull String sessionId) {
        if (!sessionId.equals(pendingArrivedTtsSessionId)) return;
        pendingArrivedTtsSessionId = null;
        if (!sessionId.equals(activeSessionId)) return;
        ttsExecutor.stopSession(sessionId, 0);
        activeSessionId = null;
        TrailNaviLiveSnapshot.clear();
    }

    /**
     * Fallback cleanup after 9000 ms in case no TTS terminal result arrives; the posted callback
     * is not cancelled, and it does nothing once the marker has been cleared or changed.
     */
    private void deferArrivedTtsCleanup(@NonNull String sessionId) {
        pendingArrivedTtsSessionId = sessionId;
        mainHandler.postDelayed(() -> finishArrivedTtsCleanup(sessionId),
                9000L);
    }

    /**
     * Runs about once a second on the main looper while a session is active and not frozen.
     * Example: the oldest pending frame sent at uptime 50000 and a check at 60200 give a stall of
     * 10200 ms, so execution freezes and the check stops rescheduling itself. A heartbeat gap of
     * 15000 ms or more is logged once until the next accepted heartbeat.
     */
    private void checkRuntimeHealth() {
        if (activeSessionId == null || executionFrozen) return;
        long nowUptime = SystemClock.uptimeMillis();
        if (!pendingFrames.isEmpty()) {
            long oldestSentUptime = pendingFrames.values().iterator().next();
            long stallMs = nowUptime - oldestSentUptime;
            if (stallMs >= 10000L) {
                LogUtil.w(LOG_TAG, "[checkRuntimeHealth] ack stalled uptimeStallMs="
                        + stallMs
                        + " uptimeNow=" + nowUptime
                        + " elapsedNow=" + SystemClock.elapsedRealtime()
                        + " session=" + activeSessionId);
                freezeExecution("ENGINE_ACK_TIMEOUT");
                return;
            }
        }
        if (lastHeartbeatUptimeMs > 0L
                && nowUptime - lastHeartbeatUptimeMs
                >= 15000L && !heartbeatStalled) {
            // A stalled heartbeat is only flagged and logged; execution is not frozen.
            heartbeatStalled = true;
            LogUtil.w(LOG_TAG,
                    "[checkRuntimeHealth] heartbeat stalled (not terminating) uptimeStallMs="
                            + (nowUptime - lastHeartbeatUptimeMs)
                            + " uptimeNow=" + nowUptime
                            + " elapsedNow=" + SystemClock.elapsedRealtime()
                            + " session=" + activeSessionId);
        }
        scheduleHealthCheck();
    }

    /**
     * Location is released first so no new frames are produced; the engine then receives
     * unavailable and terminated events carrying the reason. activeSessionId and the stored
     * recovery record are kept.
     */
    private void freezeExecution(@NonNull String reason) {
        executionFrozen = true;
        releaseLocationConsumer();
        emitExecutionEvent("execution.changed",
                executionPayload("unavailable", reason));
        emitExecutionEvent("execution.terminated",
                executionPayload("terminated", reason));
        LogUtil.w(LOG_TAG, "[freezeExecution] terminated"
                + " reasonCode=" + reason
                + " session=" + activeSessionId
                + " pendingFrames=" + pendingFrames.size()
                + " lastAckFrameSeq=" + lastAckFrameSeq);
    }

    /**
     * sessionId is sent as an empty string when no session is active.
     */
    @NonNull
    private Map<String, Object> executionPayload(@NonNull String state, @NonNull String reason) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("state", state);
        payload.put("sessionId", activeSessionId == null ? "" : activeSessionId);
        payload.put("engineGeneration", 0);
        payload.put("reasonCode", reason);
        payload.put("timestampMs", System.currentTimeMillis());
        return payload;
    }

    /**
     * Cancels any queued check before posting, so at most one is queued; with no session or a
     * frozen execution nothing is queued.
     */
    private void scheduleHealthCheck() {
        mainHandler.removeCallbacks(healthCheckRunnable);
        if (activeSessionId != null && !executionFrozen) {
            mainHandler.postDelayed(healthCheckRunnable, 1000L);
        }
    }

    /**
     * Returns -1 when there is no fix or the fix has no elapsed time, and clamps a future elapsed
     * time to 0.
     */
    private static long lastFixAgeMillis(@NonNull SharedLocationCoordinator.Snapshot snapshot) {
        SharedLocationFix fix = snapshot.getLastFix();
        if (fix == null) return -1L;
        long elapsedMs = fix.getElapsedRealtimeNanos() / 1_000_000L;
        return elapsedMs > 0L
                ? Math.max(0L, SystemClock.elapsedRealtime() - elapsedMs) : -1L;
    }

    /**
     * Runs inline when already on the main thread; from any other thread the action is posted to
     * the main looper.
     */
    private void runOnMain(@NonNull Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else mainHandler.post(action);
    }

    /**
     * startWalkNavi and startCycleNavi count as starts for lifecycle checks but have no mapping
     * here, so they are forwarded as compat.passthrough.
     */
    @NonNull
    private static String hostCommandFor(@NonNull String externalMethod) {
        switch (externalMethod) {
            case "initialize":
                return "compat.initialize";
            case "getLocationAuthStatus":
                return "compat.locationAuthStatus";
            case "requestLocationAuthorization":
                return "compat.requestLocationAuthorization";
            case "startNaviByExistingRoute":
                return "compat.start";
            case "pauseNavi":
                return "compat.pause";
            case "resumeNavi":
                return "compat.resume";
            case "stopNavi":
                return "compat.stop";
            case "syncState":
                return "compat.syncState";
            default:
                return "compat.passthrough";
        }
    }

    private static void requireSchemaVersion(@NonNull Map<String, Object> map) {
        Integer value = optionalInt(map.get("schemaVersion"));
        if (value == null || value != SCHEMA_VERSION) {
            throw new IllegalArgumentException("Unsupported host service schema version.");
        }
    }

    /**
     * generation is preferred over engineGeneration; a fractional value such as 0.5 counts as
     * missing.
     */
    private static int generation(@NonNull Map<String, Object> map) {
        Integer value = optionalInt(map.get("generation"));
        if (value == null) value = optionalInt(map.get("engineGeneration"));
        if (value == null) throw new IllegalArgumentException("engine generation is required");
        return value;
    }

    private static long sequence(@NonNull Map<String, Object> map,
                                 @NonNull String first, @NonNull String second) {
        Long value = optionalLong(map.get(first));
        if (value == null) value = optionalLong(map.get(second));
        // Zero is rejected together with negatives, so sequences start at 1.
        if (value == null || value <= 0L) {
            throw new IllegalArgumentException(first + " must be positive");
        }
        return value;
    }

    /**
     * Checks that the engine's view matches this adapter's: same session, a watermark generation
     * key equal to the given generation, non-negative event and snapshot sequences, and
     * lastAckFrameSeq equal to the expected value. Frame acks pass the frame being acknowledged as
     * that value; heartbeats pass the last acknowledged frame.
     */
    private static void validateWatermark(@NonNull Map<String, Object> map,
                                          @NonNull String sessionId, int generation,
                                          long lastAckFrameSeq) {
        Object value = map.get("watermark");
        if (!(value instanceof Map<?, ?>)) {
            throw new IllegalArgumentException("Runtime watermark is required.");
        }
        Map<String, Object> watermark = stringMapOrEmpty(value);
        String watermarkSessionId = requiredString(watermark, "sessionId");
        Integer watermarkGeneration = optionalInt(watermark.get("generation"));
        Long eventSequence = optionalLong(watermark.get("eventSequence"));
        Long snapshotSequence =
                optionalLong(watermark.get("snapshotEventSequence"));
        Long frameSequence = optionalLong(watermark.get("lastAckFrameSeq"));
        if (!sessionId.equals(watermarkSessionId)
                || watermarkGeneration == null || watermarkGeneration != generation
                || eventSequence == null || eventSequence < 0L
                || snapshotSequence == null || snapshotSequence < 0L
                || frameSequence == null || frameSequence != lastAckFrameSeq) {
            throw new IllegalArgumentException("Runtime watermark is inconsistent.");
        }
    }

    /**
     * Zero and negatives are allowed here, unlike requiredLong.
     */
    private static int requiredInt(@NonNull Map<String, Object> map, @NonNull String key) {
        Integer value = optionalInt(map.get(key));
        if (value == null) throw new IllegalArgumentException(key + " must be an integer");
        return value;
    }

    /**
     * Rejects zero and negatives as well as missing or fractional values.
     */
    private static long requiredLong(@NonNull Map<String, Object> map, @NonNull String key) {
        Long value = optionalLong(map.get(key));
        if (value == null || value <= 0L) {
            throw new IllegalArgumentException(key + " must be positive");
        }
        return value;
    }

    @NonNull
    private static String requiredString(@NonNull Map<String, Object> map, @NonNull String key) {
        // optionalString trims, so a whitespace-only value is rejected as empty.
        String value = optionalString(map.get(key));
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(key + " must not be empty");
        }
        return value;
    }

    @Nullable
    private static String optionalString(@Nullable Object value) {
        // Non-strings yield null rather than an error; strings come back trimmed.
        return value instanceof String ? ((String) value).trim() : null;
    }

    /**
     * Accepts any Number holding a whole value in int range, so 3.0 gives 3 while 3.5, NaN or
     * 2147483648 give null.
     */
    @Nullable
    private static Integer optionalInt(@Nullable Object value) {
        if (!(value instanceof Number)) return null;
        double number = ((Number) value).doubleValue();
        if (!Double.isFinite(number) || number != Math.rint(number)
                || number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) return null;
        return (int) number;
    }

    /**
     * The range test runs on the double, but the result comes from longValue, so a Long above 2^53
     * keeps its exact value instead of the rounded double.
     */
    @Nullable
    private static Long optionalLong(@Nullable Object value) {
        if (!(value instanceof Number)) return null;
        Number number = (Number) value;
        double rounded = number.doubleValue();
        if (!Double.isFinite(rounded) || rounded != Math.rint(rounded)
                || rounded < Long.MIN_VALUE || rounded > Long.MAX_VALUE) return null;
        return number.longValue();
    }

    /**
     * Null becomes an empty map; a non-map or any non-string key throws IllegalArgumentException,
     * which callers report as INVALID_PARAMETER. The copy is shallow.
     */
    @NonNull
    private static Map<String, Object> stringMapOrEmpty(@Nullable Object value) {
        if (value == null) return new LinkedHashMap<>();
        if (!(value instanceof Map<?, ?>)) {
            throw new IllegalArgumentException("arguments must be a map");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("map keys must be strings");
            }
            result.put((String) entry.getKey(), entry.getValue());
        }
        return result;
    }

    @NonNull
    private static Map<String, Object> successMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", true);
        return map;
    }

    @NonNull
    private static Map<String, Object> supportedCapability() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", "supported");
        map.put("version", 1);
        map.put("reasonCode", "NONE");
        return map;
    }

    @NonNull
    private static Map<String, Object> unsupportedCapability(@NonNull String reasonCode) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", "unsupported");
        map.put("reasonCode", reasonCode);
        return map;
    }

    /**
     * A new map on each call, so sessions never share one snapshot instance.
     */
    @NonNull
    private static Map<String, Object> pendingRecoverySnapshot() {
        Map<String, Object> snapshot = new LinkedHashMap<>();
        snapshot.put("status", "waitingForLocation");
        snapshot.put("remainingDistance", 0.0);
        snapshot.put("traveledDistance", 0.0);
        snapshot.put("totalDistance", 0.0);
        snapshot.put("remainingSeconds", -1L);
        snapshot.put("offRoute", false);
        snapshot.put("lastUpdateTs", System.currentTimeMillis());
        snapshot.put("joinCumDist", 0.0);
        snapshot.put("effectiveTotalDistance", 0.0);
        return snapshot;
    }

    /**
     * Answers every call with CHANNEL_OWNER_CONFLICT, whatever the method or arguments.
     */
    private static void rejectOwnerConflict(@NonNull MethodCall call,
                                            @NonNull MethodChannel.Result result) {
        result.error("CHANNEL_OWNER_CONFLICT",
                "Navigation channels are owned by another Flutter engine.", null);
    }

    /**
     * Installs method handlers under the external and host service channel names and the two event
     * channel names on the non-owner engine, so calls there get CHANNEL_OWNER_CONFLICT; the host
     * command channel is not included.
     */
    private void installOwnerConflictHandlers(@NonNull BinaryMessenger messenger) {
        MethodChannel.MethodCallHandler reject =
                TrailNavigationAndroidAdapterPlugin::rejectOwnerConflict;
        for (String channelName : new String[] {
                EXTERNAL_METHOD_CHANNEL,
                EXTERNAL_EVENT_CHANNEL,
                HOST_SERVICE_CHANNEL,
                HOST_EVENT_CHANNEL,
        }) {
            new MethodChannel(messenger, channelName).setMethodCallHandler(reject);
        }
        LogUtil.w(LOG_TAG,
                "owner conflict handlers installed on non-owner engine");
    }

    /**
     * The three start names share the recovery, listener and lifecycle checks.
     */
    private static boolean isStartMethod(@NonNull String method) {
        return "startNaviByExistingRoute".equals(method)
                || "startWalkNavi".equals(method)
                || "startCycleNavi".equals(method);
    }

    /**
     * Requires success true plus a watermark map whose sessionId is a non-null string and whose
     * engineGeneration is 0.
     */
    private static boolean isValidStartResponse(@NonNull Map<String, Object> response) {
        if (!Boolean.TRUE.equals(response.get("success"))
                || !(response.get("watermark") instanceof Map<?, ?>)) return false;
        Map<String, Object> watermark = stringMapOrEmpty(response.get("watermark"));
        String sessionId = optionalString(watermark.get("sessionId"));
        Integer generation = optionalInt(watermark.get("engineGeneration"));
        return sessionId != null && generation != null
                && generation == 0;
    }

    /**
     * Builds the error map returned on the external channel. Listed reasons keep their own code,
     * RECOVERY_QUERY_UNSUPPORTED becomes INVALID_PARAMETER and every other reason becomes
     * INTERNAL_ERROR. The reason is kept in details.reasonCode, so EVENT_STREAM_NOT_READY yields
     * code INTERNAL_ERROR with reasonCode EVENT_STREAM_NOT_READY.
     */
    @NonNull
    private static Map<String, Object> externalFailure(@NonNull String reason,
                                                       @NonNull String message) {
        String code;
        switch (reason) {
            case "RECOVERY_QUERY_UNSUPPORTED":
                code = "INVALID_PARAMETER";
                break;
            case "ALREADY_RUNNING":
            case "RECOVERY_PENDING":
            case "RECOVERY_NOT_FOUND":
            case "FIRST_LOCATION_TIMEOUT":
            case "SDK_NOT_INITIALIZED":
            case "LOCATION_DENIED":
            case "INVALID_COORDINATES":
            case "INVALID_PARAMETER":
                code = reason;
                break;
            default:
                code = "INTERNAL_ERROR";
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("error", true);
        payload.put("code", code);
        payload.put("message", message);
        payload.put("details", Collections.singletonMap("reasonCode", reason));
        return payload;
    }

    /**
     * Host service counterpart of externalFailure: reports through result.error with the reason as
     * the code and in details, turning a null message into an empty string.
     */
    private static void internalError(@NonNull MethodChannel.Result result, @NonNull String reason,
                                      @Nullable String message) {
        result.error(reason, message == null ? "" : message,
                Collections.singletonMap("reasonCode", reason));
    }
}
