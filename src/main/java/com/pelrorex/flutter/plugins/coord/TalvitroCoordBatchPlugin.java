/*
 * Serves one method, transformBatch, over a method channel. It validates a flat lat/lng double
 * array and a CoordType ordinal, converts every point on one named worker thread with
 * CoordinateConverter, and posts the reply back to the main looper. Attach creates the handler,
 * the worker and the channel. Detach sets the volatile detached flag, clears those fields and
 * interrupts the worker, and each later stage checks that flag before replying.
 */
package com.pelrorex.flutter.plugins.coord;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 百度坐标批量转换插件（基于{@link CoordinateConverter}）。
 * <p>
 * 入参 coords 为 lat/lng 交替排列的数组，fromType 为 {@link CoordinateConverter.CoordType} 的序号。
 * 单次最多 {@value #MAX_POINTS} 点，超出会被拒绝。
 * <p>并发模型：单 worker 线程串行调用百度SDK 的坐标转换方法，结果回到主线程返回。</p>
 */
public final class TalvitroCoordBatchPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String TAG = "TalvitroCoordBatchPlugin";
    public static final String CHANNEL_NAME = "ez_talvitro/coord_batch";
    private static final String METHOD_TRANSFORM_BATCH = "transformBatch";
    /**
     * 单次转换允许的最大点数
     */
    private static final int MAX_POINTS = 100_000;

    @Nullable
    private MethodChannel channel;
    @Nullable
    private ExecutorService worker;
    @Nullable
    private Handler mainHandler;
    /**
     * Written on attach and detach and read from both the worker and the main thread, so it is
     * volatile.
     */
    private volatile boolean detached;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Reset first so that an instance attached again after a detach accepts calls.
        detached = false;
        mainHandler = new Handler(Looper.getMainLooper());
        // A single thread runs batches one at a time in submission order, so conversions never run
        // concurrently.
        worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "talvitro-coord-batch");
            }
        });
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        LogUtil.i(TAG, "attached, channel=" + CHANNEL_NAME);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Set before the fields are cleared so that work already queued, which holds its own
        // references, sees the flag and stops replying.
        detached = true;
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        if (worker != null) {
            // shutdownNow drops queued batches and interrupts the running one; convertAll itself
            // does not poll the interrupt flag.
            worker.shutdownNow();
            worker = null;
        }
        mainHandler = null;
        LogUtil.i(TAG, "detached");
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result pendingResult) {
        if (!METHOD_TRANSFORM_BATCH.equals(call.method)) {
            pendingResult.notImplemented();
            return;
        }
        if (detached) {
            pendingResult.error("detached", "插件已与引擎分离", null);
            return;
        }

        final Object argsObj = call.arguments;
        if (!(argsObj instanceof Map)) {
            pendingResult.error("badArguments", "参数必须是 Map", null);
            return;
        }
        final Map<?, ?> args = (Map<?, ?>) argsObj;

        Object coordsObj = args.get("coords");
        // The standard codec delivers a Dart Float64List as double[], so any other list type fails
        // here.
        if (!(coordsObj instanceof double[])) {
            pendingResult.error("badCoords", "coords 必须是 Float64List", null);
            return;
        }
        final double[] input = (double[]) coordsObj;
        // An empty array is answered at once, before the fromType check and without using the
        // worker, so fromType may be absent in this case.
        if (input.length == 0) {
            pendingResult.success(new double[0]);
            return;
        }
        // An odd length leaves a latitude without a longitude; for example, a length of 5 fails
        // because 5 & 1 is 1.
        if ((input.length & 1) != 0) {
            pendingResult.error("badCoords", "coords 长度必须为偶数（lat/lng 交替）", null);
            return;
        }
        // The cap counts pairs: 6 values make 3 points, so up to 200,000 doubles are accepted.
        final int points = input.length >> 1;
        if (points > MAX_POINTS) {
            pendingResult.error("tooManyPoints", "单次最多 " + MAX_POINTS + " 点，收到 " + points, null);
            return;
        }

        Object fromTypeObj = args.get("fromType");
        if (!(fromTypeObj instanceof Integer)) {
            pendingResult.error("badFromType", "fromType 必须是 int", null);
            return;
        }
        final int fromTypeOrdinal = (Integer) fromTypeObj;
        final CoordType[] types = CoordType.values();
        // The ordinal indexes CoordType.values(), so its meaning follows the enum's declaration
        // order; with n constants the valid range is 0 to n-1.
        if (fromTypeOrdinal < 0 || fromTypeOrdinal >= types.length) {
            pendingResult.error("unsupportedFromType",
                    "fromType=" + fromTypeOrdinal + " 超出 CoordType 范围(" + types.length + ")", null);
            return;
        }
        final CoordType from = types[fromTypeOrdinal];

        // Local copies keep detach from nulling the fields between this check and their use; if
        // either copy is already null, the call fails as detached.
        final ExecutorService worker = this.worker;
        final Handler handler = mainHandler;
        if (worker == null || handler == null) {
            pendingResult.error("detached", "插件已与引擎分离", null);
            return;
        }

        worker.execute(new Runnable() {
            @Override
            public void run() {
                final double[] converted;
                try {
                    // Any Throwable, including the null-result exception from convertAll, is
                    // logged and turned into a convertFailed error.
                    converted = convertAll(input, points, from);
                } catch (Throwable t) {
                    LogUtil.e(TAG, "batch convert failed: points=" + points + " from=" + from + " " + t);
                    replyError(handler, pendingResult, "convertFailed", String.valueOf(t));
                    return;
                }
                // Checked on the worker to skip posting, and checked again on the main thread
                // because detach can happen while the post is waiting in the queue.
                if (detached) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detached) {
                            return;
                        }
                        pendingResult.success(converted);
                    }
                });
            }
        });
    }

    @NonNull
    private static double[] convertAll(@NonNull double[] input, int points, @NonNull CoordType from) {
        // The output keeps the input's interleaved layout, with latitude at 2p and longitude at
        // 2p+1; point 2 reads and writes indices 4 and 5.
        final double[] out = new double[input.length];
        for (int p = 0; p < points; p++) {
            final int i = p << 1;
            // Each point gets its own converter, set with coord and then from before convert, and
            // every point uses the same from type.
            final CoordinateConverter converter = new CoordinateConverter();
            converter.coord(new LatLng(input[i], input[i + 1]));
            converter.from(from);
            final LatLng result = converter.convert();
            // A single null result aborts the whole batch, so no partial array is returned.
            if (result == null) {
                throw new IllegalStateException("官方转换在第 " + p + " 点返回 null（共 " + points + " 点）");
            }
            out[i] = result.latitude;
            out[i + 1] = result.longitude;
        }
        return out;
    }

    /**
     * Follows the success path: the error is dropped if detach is seen either before posting or
     * when the posted task runs.
     */
    private void replyError(@NonNull Handler handler, @NonNull final MethodChannel.Result result,
                            @NonNull final String code, @NonNull final String msg) {
        if (detached) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (detached) {
                    return;
                }
                result.error(code, msg, null);
            }
        });
    }
}
