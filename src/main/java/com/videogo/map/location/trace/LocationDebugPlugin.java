/*
 * Per-engine Flutter method-channel handler for location-trace debugging: recording control, trace
 * listing and deletion, and replay. The constructor gets the shared LocationTraceRuntime, calls
 * onEngineAttached and registers itself on the channel; detach reverses this once. onMethodCall
 * dispatches by method name, and argument checks run on the calling thread, failing with BAD_ARGS
 * before any work is queued. Store and recorder work then runs on a single background thread, and
 * every reply is posted back through the main-looper Handler. The volatile attached flag is shared
 * with the replay runtime through isAttached so replay can see when the engine goes away.
 */
package com.videogo.map.location.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Per-FlutterEngine debug method channel.
 */
public final class LocationDebugPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Channel name that the Dart side must use for calls to reach this handler.
     */
    public static final String CHANNEL = "ez_talvitro/location/debug";

    /**
     * Unit of background work; its return value is sent through result.success, so it must be
     * something the channel's standard codec can encode, such as a Map, List, String, number,
     * Boolean or null.
     */
    public interface AsyncOperation {
        @Nullable
        Object run() throws Exception;
    }

    /**
     * Thrown only by the argument checks before work is queued; each handler catches it and
     * replies BAD_ARGS with its message.
     */
    public static final class BadArgumentsException extends Exception {
        public BadArgumentsException(@NonNull String message) {
            super(message);
        }
    }

    @NonNull
    private final LocationTraceRuntime runtime;
    @NonNull
    private final SharedLocationCoordinator coordinator;
    /**
     * Replies are posted here so MethodChannel.Result is answered on the main thread rather than
     * the worker thread.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker means queued operations run one at a time in the order they arrive, so a
     * slow delete or listing delays every later call.
     */
    @NonNull
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(
        runnable -> new Thread(runnable, "location-debug-plugin"));
    /**
     * Volatile because the worker thread reads it through isAttached while detach writes it from
     * another thread; it goes from true to false only once.
     */
    public volatile boolean attached = true;
    @Nullable
    private MethodChannel channel;

    /**
     * Registers with the runtime before installing the handler, so the runtime already counts this
     * engine when the first call can arrive.
     */
    public LocationDebugPlugin(@NonNull Context context, @NonNull BinaryMessenger messenger) {
        this.runtime = LocationTraceRuntime.get(context);
        this.runtime.onEngineAttached();
        this.coordinator = SharedLocationCoordinator.getInstance();
        this.channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Method names must match the Dart side exactly; any other name is answered with
        // notImplemented.
        switch (call.method) {
            case "setRecordingEnabled":
                handleSetRecordingEnabled(call, result);
                break;
            case "recordingStatus":
                runAsync(result, runtime.recorder::statusMap);
                break;
            case "listTraces":
                runAsync(result, () -> {
                    // Lists every stored trace and wraps the rows with their count plus the
                    // store's current user key and directory.
                    List<LocationTraceModels.Summary> summaries = runtime.store.listAllTraces();
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (LocationTraceModels.Summary summary : summaries) {
                        rows.add(summary.toMap());
                    }
                    Map<String, Object> response = new LinkedHashMap<>();
                    response.put("traces", rows);
                    response.put("count", rows.size());
                    response.put("userKey", runtime.store.currentUserKey());
                    response.put("directory", runtime.store.currentDirectory().getAbsolutePath());
                    // A fixed 200 is reported, not a value read from the store.
                    response.put("maxTraceCount", 200);
                    return response;
                });
                break;
            case "findTracesForTrajectory":
                handleFindTracesForTrajectory(call, result);
                break;
            case "deleteTrace":
                handleDeleteTrace(call, result);
                break;
            case "deleteAllTraces":
                runAsync(result, () -> {
                    int deleted = runtime.store.deleteAll();
                    Map<String, Object> response = okMap();
                    response.put("deletedCount", deleted);
                    return response;
                });
                break;
            case "armReplay":
                handleArmReplay(call, result);
                break;
            // Answered directly on the calling thread without going through the worker queue.
            case "replayStatus":
                result.success(runtime.replay.statusMap());
                break;
            case "stopReplay":
                runAsync(result, () -> {
                    runtime.replay.stopReplay();
                    return okMap();
                });
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * synchronized plus the attached check make repeat calls no-ops. The handler is cleared first
     * so no new calls are dispatched, and shutdown lets already queued operations finish and post
     * their replies.
     */
    public synchronized void detach() {
        if (!attached) {
            return;
        }
        attached = false;
        MethodChannel channel = this.channel;
        this.channel = null;
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        runtime.onEngineDetached();
        ioExecutor.shutdown();
    }

    /**
     * Requires an "enabled" entry that is a real Boolean; a string or a number is rejected with
     * BAD_ARGS.
     */
    private void handleSetRecordingEnabled(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            Map<?, ?> arguments = requireArguments(call.arguments);
            Object enabledValue = arguments.get("enabled");
            if (!(enabledValue instanceof Boolean)) {
                throw new BadArgumentsException("enabled must be a boolean");
            }
            boolean enabled = (Boolean) enabledValue;
            runAsync(result, () -> {
                // The coordinator snapshot is taken when the worker runs the task, not when the
                // call arrives, so it reflects state after earlier queued work.
                SharedLocationCoordinator.Snapshot snapshot = coordinator.getSnapshot();
                // The last argument is true only when the coordinator is active and not replaying;
                // for example, active and replaying gives false.
                runtime.recorder.setEnabledAndWait(enabled, snapshot.getConsumers(), snapshot.getEffectiveMode(),
                    snapshot.isActive() && !snapshot.isReplaying());
                return runtime.recorder.statusMap();
            });
        } catch (BadArgumentsException error) {
            result.error("BAD_ARGS", error.getMessage(), null);
        }
    }

    /**
     * Whitespace-only ids are rejected and a valid id is trimmed, so "  abc " searches for "abc";
     * the response has the same shape as the listTraces response.
     */
    private void handleFindTracesForTrajectory(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            Object value = requireArguments(call.arguments).get("trajectoryId");
            if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
                throw new BadArgumentsException("trajectoryId must be a non-empty string");
            }
            String trajectoryId = ((String) value).trim();
            runAsync(result, () -> {
                List<LocationTraceModels.Summary> summaries = runtime.store.findTraces(trajectoryId);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (LocationTraceModels.Summary summary : summaries) {
                    rows.add(summary.toMap());
                }
                Map<String, Object> response = new LinkedHashMap<>();
                response.put("traces", rows);
                response.put("count", rows.size());
                response.put("userKey", runtime.store.currentUserKey());
                response.put("directory", runtime.store.currentDirectory().getAbsolutePath());
                response.put("maxTraceCount", 200);
                return response;
            });
        } catch (BadArgumentsException error) {
            result.error("BAD_ARGS", error.getMessage(), null);
        }
    }

    /**
     * The trimmed id is echoed back beside ok; store failures raised as TraceException reach Dart
     * with their own code through runOperation.
     */
    private void handleDeleteTrace(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            Object value = requireArguments(call.arguments).get("traceId");
            if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
                throw new BadArgumentsException("traceId must be a non-empty string");
            }
            String traceId = ((String) value).trim();
            runAsync(result, () -> {
                runtime.store.deleteTrace(traceId);
                Map<String, Object> response = okMap();
                response.put("traceId", traceId);
                return response;
            });
        } catch (BadArgumentsException error) {
            result.error("BAD_ARGS", error.getMessage(), null);
        }
    }

    /**
     * Checks traceId, then speed; a missing or null speed defaults to 1.0 and any Number is
     * widened to double, so 2 becomes 2.0.
     */
    private void handleArmReplay(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            Map<?, ?> arguments = requireArguments(call.arguments);
            Object traceIdValue = arguments.get("traceId");
            if (!(traceIdValue instanceof String) || ((String) traceIdValue).trim().isEmpty()) {
                throw new BadArgumentsException("traceId must be a non-empty string");
            }
            Object speedValue = arguments.get("speed");
            double speed = 1.0;
            if (speedValue != null) {
                if (!(speedValue instanceof Number)) {
                    throw new BadArgumentsException("speed must be a number");
                }
                speed = ((Number) speedValue).doubleValue();
            }
            // NaN is tested explicitly because NaN fails both comparisons and would otherwise pass
            // the range test; for example, 25 or 0.4 gives BAD_ARGS.
            if (Double.isNaN(speed) || Double.isInfinite(speed) || speed < 0.5 || speed > 20.0) {
                throw new BadArgumentsException("speed must be between 0.5 and 20.0");
            }
            String traceId = ((String) traceIdValue).trim();
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned speed.
            double finalSpeed = speed;
            // Passes a method reference rather than the current value, so replay reads the live
            // attached flag each time it asks.
            runAsync(result, () -> runtime.replay.arm(traceId, finalSpeed, this::isAttached));
        } catch (BadArgumentsException error) {
            result.error("BAD_ARGS", error.getMessage(), null);
        }
    }

    /**
     * Only queues the work; the reply is sent later from runOperation.
     */
    private void runAsync(@NonNull MethodChannel.Result result, @NonNull AsyncOperation operation) {
        ioExecutor.execute(() -> runOperation(operation, result));
    }

    /**
     * Three outcomes, each posted to the main thread: success with the returned value, a
     * TraceException reported with its own code, or any other Exception reported as the generic
     * TRACE_UNAVAILABLE error.
     */
    private void runOperation(@NonNull AsyncOperation operation, @NonNull MethodChannel.Result result) {
        try {
            Object value = operation.run();
            mainHandler.post(() -> replySuccess(result, value));
        } catch (LocationTraceStore.TraceException error) {
            LogUtil.w("LocationDebugPlugin", "trace operation failed code=" + error.code);
            mainHandler.post(() -> replyTraceError(result, error));
        } catch (Exception error) {
            LogUtil.e("LocationDebugPlugin", "trace operation failed error=" + error);
            mainHandler.post(() -> replyUnavailable(result));
        }
    }

    private boolean isAttached() {
        return attached;
    }

    @NonNull
    private static Map<?, ?> requireArguments(@Nullable Object value) throws BadArgumentsException {
        if (!(value instanceof Map)) {
            throw new BadArgumentsException("arguments must be a map");
        }
        return (Map<?, ?>) value;
    }

    @NonNull
    private static Map<String, Object> okMap() {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("ok", Boolean.TRUE);
        return response;
    }

    private static void replyTraceError(@NonNull MethodChannel.Result result,
        @NonNull LocationTraceStore.TraceException error) {
        // The store's error code becomes the Flutter error code, so Dart can tell store failures
        // apart.
        result.error(error.code, error.getMessage(), null);
    }

    private static void replySuccess(@NonNull MethodChannel.Result result, @Nullable Object value) {
        result.success(value);
    }

    private static void replyUnavailable(@NonNull MethodChannel.Result result) {
        result.error("TRACE_UNAVAILABLE", "Location trace operation failed", null);
    }
}
