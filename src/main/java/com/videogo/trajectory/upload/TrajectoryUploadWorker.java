/*
 * Runs one upload by starting a headless Flutter engine on the main thread, registering plugins,
 * opening a method channel and launching a Dart entrypoint with the user and task ids, while the
 * worker thread blocks on a latch. The run ends when Dart calls "complete" with an outcome or when
 * setup throws, and dispatchClosed lets only the first of these count. After the wait, cancelled
 * is set under teardownLock so no launch can start later, and the teardown of the channel and
 * engine is posted back to the main thread. The recorded outcome string then maps to a WorkManager
 * success or retry.
 */
package com.videogo.trajectory.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelrorex.flutter.plugins.base.OblatixFlutterPlugin;
import com.videogo.map.trajectory.bridge.TrajectoryFlutterPlugin;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** WorkManager worker that runs the Dart upload entrypoint in a headless Flutter engine. */
public final class TrajectoryUploadWorker extends Worker {
  public TrajectoryUploadWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
    super(context, parameters);
  }

  @NonNull
  @Override
  public Result doWork() {
    String userId = getInputData().getString("userId");
    String taskId = getInputData().getString("taskId");
    // Missing or empty ids return failure rather than retry, because rerunning the same input
    // cannot succeed.
    if (userId == null || userId.isEmpty() || taskId == null || taskId.isEmpty()) {
      Log.w("TrajectoryUploadWorker", "invalid worker input");
      return Result.failure();
    }

    CountDownLatch finished = new CountDownLatch(1);
    // Starts as "retry", so a completion call with no outcome entry still maps to a retry.
    AtomicReference<String> outcome = new AtomicReference<>("retry");
    AtomicReference<FlutterEngine> engineReference = new AtomicReference<>();
    AtomicReference<MethodChannel> channelReference = new AtomicReference<>();
    AtomicReference<Throwable> startupError = new AtomicReference<>();
    // Set once the waiting thread is done; setup on the main thread checks it at several points
    // and backs out, destroying any engine it has already built.
    AtomicBoolean cancelled = new AtomicBoolean(false);
    AtomicBoolean timedOut = new AtomicBoolean(false);
    // Guards the latch so that only the first of a completion call, a startup error or the
    // teardown records a result.
    AtomicBoolean dispatchClosed = new AtomicBoolean(false);
    // Held both by the launch step and by the teardown that sets cancelled, so the entrypoint
    // either starts before cancellation or never starts.
    Object teardownLock = new Object();
    Context applicationContext = getApplicationContext();
    Handler main = new Handler(Looper.getMainLooper());

    // Engine creation and the Dart launch run on the main looper; this thread only waits.
    main.post(new Runnable() {
      @Override
      public void run() {
        if (cancelled.get()) {
          return;
        }
        try {
          FlutterLoader loader = FlutterInjector.instance().flutterLoader();
          loader.startInitialization(applicationContext);
          // Blocks until the Flutter native library and assets are loaded, which must happen
          // before findAppBundlePath and engine creation.
          loader.ensureInitializationComplete(applicationContext, null);
          if (cancelled.get()) {
            return;
          }
          FlutterEngine engine =
              new FlutterEngine(applicationContext, null, /* automaticallyRegisterPlugins= */ false);
          engineReference.set(engine);
          if (cancelled.get()) {
            // compareAndSet clears the slot only if it still holds this engine, so the posted
            // teardown will not destroy it a second time.
            engineReference.compareAndSet(engine, null);
            engine.destroy();
            return;
          }
          GeneratedPluginRegistrant.registerWith(engine);
          engine.getPlugins().add(new OblatixFlutterPlugin());
          engine.getPlugins().add(new TrajectoryFlutterPlugin(false));
          MethodChannel channel = new MethodChannel(
              engine.getDartExecutor().getBinaryMessenger(),
              "ez_talvitro/trajectory_upload_worker");
          channelReference.set(channel);
          channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(
                @NonNull MethodCall call, @NonNull MethodChannel.Result result) {
              if (!"complete".equals(call.method)) {
                result.notImplemented();
                return;
              }
              // Later completion calls still get a success reply but cannot change the outcome or
              // count the latch down again.
              if (dispatchClosed.compareAndSet(false, true)) {
                Object rawOutcome = call.arguments instanceof Map
                    ? ((Map<?, ?>) call.arguments).get("outcome")
                    : null;
                if (rawOutcome != null) {
                  outcome.set(rawOutcome.toString());
                }
                finished.countDown();
              }
              result.success(null);
            }
          });
          // Names the Dart function trajectoryUploadWorkerMain in the app bundle; it receives
          // userId and taskId as its string argument list.
          DartExecutor.DartEntrypoint entrypoint = new DartExecutor.DartEntrypoint(
              loader.findAppBundlePath(), "trajectoryUploadWorkerMain");
          synchronized (teardownLock) {
            if (cancelled.get()) {
              channelReference.compareAndSet(channel, null);
              channel.setMethodCallHandler(null);
              engineReference.compareAndSet(engine, null);
              engine.destroy();
              return;
            }
            // Checked under the lock so teardown cannot be flagged between the check and the launch.
            engine.getDartExecutor().executeDartEntrypoint(entrypoint, Arrays.asList(userId, taskId));
          }
        } catch (Throwable error) {
          // A setup exception counts only if nothing closed dispatch first; otherwise a completion
          // call or the teardown has already won.
          if (dispatchClosed.compareAndSet(false, true)) {
            startupError.set(error);
            finished.countDown();
          }
        }
      }
    });

    boolean completed;
    try {
      // Wait up to eight minutes for the Dart side to report completion.
      completed = finished.await(8, TimeUnit.MINUTES);
      // timedOut separates an eight-minute expiry from an interrupt when the log reason is chosen.
      if (!completed) {
        timedOut.set(true);
      }
    } catch (InterruptedException error) {
      completed = false;
      // Restores the interrupt flag that await cleared, so callers further up the stack can still
      // see it.
      Thread.currentThread().interrupt();
    } finally {
      // Setting cancelled under the lock stops any launch not yet started, and closing dispatch
      // keeps a late complete call from recording an outcome.
      synchronized (teardownLock) {
        cancelled.set(true);
        dispatchClosed.compareAndSet(false, true);
      }
      // Teardown runs on the main thread, as creation does; because of getAndSet(null), whichever
      // of setup or this step runs later finds the slots empty and skips them.
      main.post(new Runnable() {
        @Override
        public void run() {
          MethodChannel channel = channelReference.getAndSet(null);
          FlutterEngine engine = engineReference.getAndSet(null);
          if (channel != null) {
            channel.setMethodCallHandler(null);
          }
          if (engine != null) {
            engine.destroy();
          }
        }
      });
    }

    // Timeouts, interrupts and startup errors all retry; the logged reason prefers a startup
    // error, then a timeout, and otherwise reports an interrupt.
    if (!completed || startupError.get() != null) {
      String reason = startupError.get() != null ? "startup" : timedOut.get() ? "timeout" : "interrupted";
      Log.w("TrajectoryUploadWorker",
          "worker retry task=" + TrajectoryUploadWorkScheduler.token(taskId) + " reason=" + reason);
      return Result.retry();
    }

    String finalOutcome = outcome.get();
    Log.i("TrajectoryUploadWorker",
        "worker complete task=" + TrajectoryUploadWorkScheduler.token(taskId) + " outcome=" + finalOutcome);
    // Only "success" notifies attached engines through the plugin; "permanent" and "cancelled"
    // finish without a retry, and any other outcome, the default included, retries.
    if ("success".equals(finalOutcome)) {
      TrajectoryUploadWorkerPlugin.notifyWorkCompleted(taskId);
      return Result.success();
    }
    if ("permanent".equals(finalOutcome) || "cancelled".equals(finalOutcome)) {
      return Result.success();
    }
    return Result.retry();
  }
}
