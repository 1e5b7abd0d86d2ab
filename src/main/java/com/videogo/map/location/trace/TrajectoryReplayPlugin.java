/*
 * Bridges a Flutter method channel to the shared location-trace replay runtime. Incoming calls are
 * validated on the calling thread, then store or replay work is handed to one worker thread and
 * its result is posted back to the main looper. The constructor gets the runtime, signals engine
 * attachment and installs itself as the channel handler; detach reverses those steps once and
 * stops the worker. The volatile attached flag reaches the replay runtime through the
 * attached-check method references passed when a replay is armed.
 */
package com.videogo.map.location.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.util.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the Flutter trajectory replay methods over {@code ez_talvitro/trajectory/replay}.
 */
public final class TrajectoryReplayPlugin implements MethodChannel.MethodCallHandler {

    public static final String CHANNEL = "ez_talvitro/trajectory/replay";

    /** Marks an invalid Flutter argument payload for a {@code BAD_ARGS} reply. */
    public static final class BadArgumentsException extends Exception {
        public BadArgumentsException(@NonNull String message) {
            super(message);
        }
    }

    /**
     * Worker results are replied through this main-looper handler, so they reach Flutter on the
     * main thread whichever thread did the work.
     */
    @NonNull private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread runs queued operations one at a time in submission order, so a
     * listing never overlaps an arm or a stop.
     */
    @NonNull private final ExecutorService ioExecutor =
            Executors.newSingleThreadExecutor(TrajectoryReplayPlugin::newWorkerThread);
    @NonNull private final LocationTraceRuntime runtime;

    /**
     * Volatile because the worker thread reads it through the isAttachedFor* checks while detach
     * writes it under the monitor.
     */
    public volatile boolean attached = true;
    @Nullable private MethodChannel channel;

    public TrajectoryReplayPlugin(@NonNull Context context,
            @NonNull BinaryMessenger messenger) {
        // The runtime is told of the attachment before the handler is registered, so no call
        // reaches onMethodCall before that.
        this.runtime = LocationTraceRuntime.get(context);
        runtime.onEngineAttached();
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
    }

    /** Idempotent. Releases the channel, detaches from the runtime and shuts down the worker executor. */
    public synchronized void detach() {
        if (!attached) {
            return;
        }
        // Cleared first so a repeated detach returns early and any later attached check sees
        // false.
        attached = false;
        MethodChannel c = channel;
        channel = null;
        if (c != null) {
            c.setMethodCallHandler(null);
        }
        runtime.onEngineDetached();
        // shutdown still lets tasks already submitted run to completion; it only rejects new ones.
        ioExecutor.shutdown();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call,
            @NonNull MethodChannel.Result result) {
        // Listing, arming and stopping go through runAsync; replayStatus replies at once on the
        // calling thread; unknown names get notImplemented.
        switch (call.method) {
            case "listTraces":
                runAsync(result, TrajectoryReplayPlugin.this::listTraces);
                return;
            case "startReplayTrace":
                handleStartReplayTrace(call, result);
                return;
            case "enableReplay":
                handleEnableReplay(call, result);
                return;
            // Both method names run the same stop and reply {ok: true}.
            case "stopReplay":
            case "disableReplay":
                runAsync(result, () -> {
                    runtime.replay.stopReplay();
                    return okMap();
                });
                return;
            case "listSamples":
                runAsync(result, TrajectoryReplayPlugin.this::listSamples);
                return;
            case "replayStatus":
                result.success(runtime.replay.statusMap());
                return;
            default:
                result.notImplemented();
        }
    }

    // ---------- Handlers ----------

    private void handleEnableReplay(@NonNull MethodCall call,
            @NonNull MethodChannel.Result result) {
        try {
            // Validation throws BadArgumentsException synchronously and the catch at the end
            // replies BAD_ARGS, so no worker task is queued for a bad call.
            Map<?, ?> args = requireArguments(call.arguments);
            Object src = args.get("source");
            if (!(src instanceof String)) {
                throw new BadArgumentsException("source must be a string");
            }
            String source = ((String) src).trim();
            if ("raw".equals(source)) {
                Object raw = args.get("text");
                // Text that is blank after trimming is rejected, but the untrimmed text is what
                // gets parsed.
                if (!(raw instanceof String) || ((String) raw).trim().isEmpty()) {
                    throw new BadArgumentsException("text must be a non-empty string");
                }
                String text = (String) raw;
                runAsync(result, () -> {
                    TrajectoryDidUpdateLogParser.Result parsed =
                            TrajectoryDidUpdateLogParser.parse(text);
                    // Inline fixes are armed at speed 1.0; loadedCount and skippedCount come from
                    // the parser, totalCount and durationSeconds from the arm map.
                    Map<String, Object> arm = runtime.replay.armFromFixes(
                            parsed.fixes, 1.0, "synthetic-inline", this::isAttachedForInline);
                    Map<String, Object> reply = okMap();
                    reply.put("loadedCount", parsed.fixes.size());
                    reply.put("skippedCount", parsed.skippedCount);
                    reply.put("totalCount", arm.get("totalCount"));
                    reply.put("durationSeconds", arm.get("durationSeconds"));
                    return reply;
                });
            } else if ("embedded".equals(source)) {
                Object sample = args.get("sample");
                if (!(sample instanceof String) || ((String) sample).trim().isEmpty()) {
                    throw new BadArgumentsException("sample must be a non-empty string");
                }
                String key = ((String) sample).trim();
                runAsync(result, () -> {
                    Map<String, Object> arm = runtime.replay.arm(
                            key, 1.0, this::isAttachedForSample);
                    // Unboxing through Number accepts any numeric type; a missing durationSeconds
                    // throws here and reaches runAsync as REPLAY_UNAVAILABLE.
                    double duration = ((Number) arm.get("durationSeconds")).doubleValue();
                    Map<String, Object> reply = okMap();
                    // The embedded reply reports loadedCount as the number of loaded frames, as
                    // the raw branch does.
                    reply.put("loadedCount", arm.get("totalCount"));
                    reply.put("frameCount", arm.get("totalCount"));
                    reply.put("durationSeconds", duration);
                    return reply;
                });
            } else {
                throw new BadArgumentsException("source must be raw or embedded");
            }
        } catch (BadArgumentsException e) {
            result.error("BAD_ARGS", e.getMessage(), null);
        }
    }

    private void handleStartReplayTrace(@NonNull MethodCall call,
            @NonNull MethodChannel.Result result) {
        try {
            Map<?, ?> args = requireArguments(call.arguments);
            Object rawTraceId = args.get("traceId");
            if (!(rawTraceId instanceof String) || ((String) rawTraceId).trim().isEmpty()) {
                throw new BadArgumentsException("traceId must be a non-empty string");
            }
            // An absent speed defaults to 1.0; a present one must be a Number.
            double speed = 1.0;
            Object rawSpeed = args.get("speed");
            if (rawSpeed != null) {
                if (!(rawSpeed instanceof Number)) {
                    throw new BadArgumentsException("speed must be a number");
                }
                speed = ((Number) rawSpeed).doubleValue();
            }
            // Bounds are inclusive: 0.5 and 20.0 pass, 0.49 and 20.1 fail; NaN is tested
            // separately because every comparison with NaN is false and it would pass the range
            // test.
            if (Double.isNaN(speed) || Double.isInfinite(speed)
                    || speed < 0.5 || speed > 20.0) {
                throw new BadArgumentsException("speed must be between 0.5 and 20.0");
            }
            String traceId = ((String) rawTraceId).trim();
            // Effectively final copy for the lambda, since speed is reassigned above.
            double replaySpeed = speed;
            runAsync(result, () -> {
                Map<String, Object> arm = runtime.replay.arm(
                        traceId, replaySpeed, this::isAttachedForTrace);
                Map<String, Object> reply = okMap();
                // The reply is {ok: true} plus every entry of the arm map; an arm entry named ok
                // would replace it.
                reply.putAll(arm);
                return reply;
            });
        } catch (BadArgumentsException e) {
            result.error("BAD_ARGS", e.getMessage(), null);
        }
    }

    @NonNull
    private Map<String, Object> listTraces() {
        // Runs on the worker; each summary becomes one map, in the order the store returns them.
        List<LocationTraceModels.Summary> summaries =
                runtime.store.listAllTraces();
        List<Map<String, Object>> traces = new ArrayList<>();
        Set<String> usedNames = new HashSet<>();
        for (LocationTraceModels.Summary summary : summaries) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", summary.meta.traceId);
            // usedNames is shared across the loop so identical display names get numbered
            // suffixes.
            item.put("name", uniqueName(summary, usedNames));
            item.put("traceId", summary.meta.traceId);
            item.put("fixCount", summary.fixCount);
            item.put("deliveredFixCount", summary.deliveredFixCount);
            // Integer milliseconds become fractional seconds, e.g. 90500 gives 90.5.
            item.put("durationSeconds", summary.durationMillis / 1000.0);
            item.put("startedAtMs", summary.meta.startedAtMs);
            item.put("incomplete", summary.incomplete);
            traces.add(item);
        }

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("traces", traces);
        out.put("count", traces.size());
        out.put("userKey", runtime.store.currentUserKey());
        out.put("directory",
                runtime.store.currentDirectory().getAbsolutePath());
        out.put("maxTraceCount", 200);
        return out;
    }

    @NonNull
    private Map<String, Object> listSamples() {
        List<LocationTraceModels.Summary> summaries =
                runtime.store.listAllTraces();
        List<Map<String, Object>> samples = new ArrayList<>();
        for (LocationTraceModels.Summary summary : summaries) {
            // Traces with zero (or negative) delivered fixes are left out of the samples list.
            if (summary.deliveredFixCount <= 0) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", summary.meta.traceId);
            item.put("traceId", summary.meta.traceId);
            // frameCount is the delivered fix count, not fixCount.
            item.put("frameCount", summary.deliveredFixCount);
            item.put("durationSeconds", summary.durationMillis / 1000.0);
            item.put("startedAtMs", summary.meta.startedAtMs);
            samples.add(item);
        }

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("samples", samples);
        out.put("count", samples.size());
        return out;
    }

    // ---------- Threading ----------

    private void runAsync(@NonNull MethodChannel.Result result,
            @NonNull AsyncOperation operation) {
        ioExecutor.execute(() -> {
            try {
                // Whatever the operation returns, null included, is forwarded as the success
                // value.
                Object value = operation.run();
                mainHandler.post(() -> result.success(value));
            } catch (LocationTraceStore.TraceException e) {
                LogUtil.w("TrajectoryReplayPlugin", "replay operation failed code=" + e.code);
                mainHandler.post(() -> result.error(e.code, e.getMessage(), null));
            } catch (Exception e) {
                LogUtil.e("TrajectoryReplayPlugin", "replay operation failed error=" + e);
                mainHandler.post(() -> result.error(
                        "REPLAY_UNAVAILABLE",
                        "Trajectory replay operation failed",
                        null));
            }
        });
    }

    // ---------- Attached checks passed to replay arming ----------

    private boolean isAttachedForSample() {
        // The three checks have identical bodies, each passed to one arming path.
        return attached;
    }

    private boolean isAttachedForTrace() {
        return attached;
    }

    private boolean isAttachedForInline() {
        return attached;
    }

    // ---------- Helpers ----------

    @NonNull
    private static Map<?, ?> requireArguments(@Nullable Object arguments)
            throws BadArgumentsException {
        // null also fails instanceof, so a call sent without arguments gets BAD_ARGS.
        if (!(arguments instanceof Map)) {
            throw new BadArgumentsException("arguments must be a map");
        }
        return (Map<?, ?>) arguments;
    }

    @NonNull
    private static Map<String, Object> okMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", Boolean.TRUE);
        return m;
    }

    @NonNull
    private static String uniqueName(@NonNull LocationTraceModels.Summary summary,
            @NonNull Set<String> usedNames) {
        // A new formatter per call; Locale.US keeps the digits ASCII, and the time uses the device
        // default time zone.
        String dateTime = new SimpleDateFormat("MM-dd HH:mm", Locale.US)
                .format(new Date(summary.meta.startedAtMs));
        // Keeps the last 8 characters of the trace id, or the whole id when it is 8 or shorter; a
        // 12-character id keeps characters 5 to 12.
        String traceSuffix = summary.meta.traceId.length() <= 8
                ? summary.meta.traceId
                : summary.meta.traceId.substring(summary.meta.traceId.length() - 8);
        String base = dateTime + " · " + summary.fixCount + "帧 · " + traceSuffix;
        String candidate = base;
        int suffix = 2;
        // Set.add returns false for a taken name, so retries go base-2, base-3 and so on; the
        // third identical base becomes base-3.
        while (!usedNames.add(candidate)) {
            candidate = base + "-" + suffix;
            suffix++;
        }
        return candidate;
    }

    private static Thread newWorkerThread(Runnable r) {
        return new Thread(r, "trajectory-replay-plugin");
    }

    // ---------- AsyncOperation interface ----------

    public interface AsyncOperation {
        /**
         * Runs on the worker thread; a TraceException thrown here is replied with its own code.
         */
        @Nullable
        Object run() throws Exception;
    }
}
