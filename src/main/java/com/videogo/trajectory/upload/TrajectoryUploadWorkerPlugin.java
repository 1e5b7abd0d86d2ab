/*
 * Bridges the Dart side of each attached engine to the scheduler: "schedule" validates the ids,
 * clamps the delay to zero or more and enqueues the work, while "cancelAll" cancels every tagged
 * request. Each attachment adds its channel to a shared concurrent set and removes it on detach,
 * and notifyWorkCompleted walks that set on the main thread to tell every engine that a task has
 * finished. The worker's headless engine uses the same channel name for its completion calls.
 */
package com.videogo.trajectory.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Main-engine bridge used by Dart to schedule and cancel upload WorkManager requests. */
public final class TrajectoryUploadWorkerPlugin
    implements FlutterPlugin, MethodChannel.MethodCallHandler {
  public static final String CHANNEL_NAME = "ez_talvitro/trajectory_upload_worker";
  /**
   * Backed by a ConcurrentHashMap, so iterating it while channels are added or removed does not
   * throw ConcurrentModificationException.
   */
  public static final Set<MethodChannel> activeChannels =
      Collections.newSetFromMap(new ConcurrentHashMap<MethodChannel, Boolean>());

  public Context context;
  public MethodChannel channel;

  public static Set<MethodChannel> getActiveChannels() {
    return activeChannels;
  }

  /**
   * Posts to the main looper because invokeMethod must run on the platform thread, and the worker
   * calls this from its background thread.
   */
  public static void notifyWorkCompleted(@NonNull String taskId) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("taskId", taskId);
        // Notify every attached engine.
        for (MethodChannel target : getActiveChannels()) {
          target.invokeMethod("uploadWorkCompleted", arguments);
        }
      }
    });
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    // Held until detach; onMethodCall treats a null context as detached.
    context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
    channel.setMethodCallHandler(this);
    activeChannels.add(channel);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // The channel leaves the shared set before its handler is cleared, so notifications stop
    // reaching an engine that is going away.
    if (channel != null) {
      activeChannels.remove(channel);
      channel.setMethodCallHandler(null);
    }
    channel = null;
    context = null;
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Read once into a local, so a detach during the call cannot null it between the check and its
    // use.
    Context applicationContext = context;
    if (applicationContext == null) {
      result.error("UNAVAILABLE", "Upload scheduler plugin is detached", null);
      return;
    }
    try {
      if ("schedule".equals(call.method)) {
        String userId = call.argument("userId");
        String taskId = call.argument("taskId");
        // Dart integers may arrive as Integer or Long depending on size, so the delay is read as
        // Number.
        Number delaySeconds = call.<Number>argument("delaySeconds");
        if (userId == null || taskId == null || userId.isEmpty() || taskId.isEmpty()) {
          result.error("INVALID_ARGUMENT", "userId and taskId are required", null);
          return;
        }
        // A missing delay means no delay, and negative values clamp to zero; for example, -5
        // becomes 0.
        TrajectoryUploadWorkScheduler.schedule(
            applicationContext,
            userId,
            taskId,
            delaySeconds == null ? 0 : Math.max(0, delaySeconds.longValue()));
        result.success(null);
      } else if ("cancelAll".equals(call.method)) {
        TrajectoryUploadWorkScheduler.cancelAll(applicationContext);
        result.success(null);
      } else {
        result.notImplemented();
      }
    } catch (RuntimeException error) {
      // Reports only the exception's simple class name to Dart, for example
      // IllegalArgumentException.
      result.error("SCHEDULE_FAILED", error.getClass().getSimpleName(), null);
    }
  }
}
