/*
 * Turns a user and task pair into a one-time WorkManager request for TrajectoryUploadWorker that
 * needs a network connection and backs off exponentially, with both ids passed as input data. Each
 * request is enqueued under a unique name built from the tag plus a SHA-256 hex digest of
 * "userId:taskId". Every request carries the shared tag, so cancelAll removes them all in one
 * call, and token gives a short task prefix for log lines.
 */
package com.videogo.trajectory.upload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Schedules WorkManager requests for trajectory uploads. */
public final class TrajectoryUploadWorkScheduler {
  /**
   * Shared tag on every request and the prefix of each unique work name; cancelAll matches on it.
   */
  public static final String WORK_TAG = "trajectory-upload-v1";

  /**
   * Enqueues one unique upload request per user and task.
   *
   * @param initialDelaySeconds delay before the work may run; ignored unless positive.
   */
  public static void schedule(
      @NonNull Context context,
      @NonNull String userId,
      @NonNull String taskId,
      long initialDelaySeconds) {
    // Empty ids are refused here, before any work exists; the worker would otherwise read them and
    // fail at once.
    if (userId.isEmpty() || taskId.isEmpty()) {
      throw new IllegalArgumentException("userId and taskId must not be empty");
    }
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build();
    Data input = new Data.Builder()
        .putString("userId", userId)
        .putString("taskId", taskId)
        .build();
    // Retries start at a 30-second backoff that grows exponentially with each retry result.
    OneTimeWorkRequest.Builder request =
        new OneTimeWorkRequest.Builder(TrajectoryUploadWorker.class)
            .setConstraints(constraints)
            .setInputData(input)
            .addTag(WORK_TAG)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
    // Zero or negative delays leave the request free to run as soon as the network constraint is
    // met.
    if (initialDelaySeconds > 0) {
      request.setInitialDelay(initialDelaySeconds, TimeUnit.SECONDS);
    }

    // With KEEP, a second schedule for the same pair while one is pending or running is dropped,
    // new delay included; the digest gives a fixed-length name whatever characters the ids
    // contain.
    WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork(
        WORK_TAG + ":" + digest(userId + ":" + taskId),
        ExistingWorkPolicy.KEEP,
        request.build());
  }

  public static void cancelAll(@NonNull Context context) {
    WorkManager.getInstance(context.getApplicationContext()).cancelAllWorkByTag(WORK_TAG);
  }

  @NonNull
  public static String token(@NonNull String taskId) {
    // Returns the first 12 characters, or the whole id if it is shorter; for example, a
    // 5-character id comes back unchanged.
    return taskId.substring(0, Math.min(taskId.length(), 12));
  }

  @NonNull
  private static String digest(@NonNull String value) {
    try {
      byte[] bytes = MessageDigest.getInstance("SHA-256")
          .digest(value.getBytes(StandardCharsets.UTF_8));
      StringBuilder output = new StringBuilder(bytes.length * 2);
      for (byte item : bytes) {
        // Masking with 0xff stops negative bytes from sign-extending, so each byte gives exactly
        // two hex digits and the 32 digest bytes yield 64 characters.
        output.append(String.format(Locale.US, "%02x", item & 0xff));
      }
      return output.toString();
    } catch (NoSuchAlgorithmException error) {
      throw new IllegalStateException("SHA-256 is unavailable", error);
    }
  }
}
