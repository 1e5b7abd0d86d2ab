package com.videogo.map.trajectory.service;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.videogo.common.R;
import com.videogo.map.trailnavi.adapter.TrailNaviLiveSnapshot;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.filter.AltitudeSanitizer;
import com.videogo.map.trajectory.filter.TrajectoryFilterConfig;
import com.videogo.map.trajectory.filter.TrajectoryFilterResult;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;
import java.util.Locale;

/**
 * Foreground location service for trajectory recording. Location fixes and start commands are
 * posted to workHandler and handled there, and the notification helper keeps the service in the
 * foreground.
 */
public final class TrajectoryLocationService extends Service implements OnTrajectoryLocationListener {
    public boolean tickScheduled;
    public boolean delayedCheckScheduled;
    public boolean leaseHeartbeatScheduled;
    public long lastRejectionLogElapsedMs;
    public long accumulatedSteps;
    public boolean stepsSettled;
    public Handler workHandler;
    public TrajectoryNotificationHelper notificationHelper;
    public int leaseRenewTickCount;
    public long storedTime;
    /**
     * Volatile because onReceiveLocation reads it on the caller's thread, outside workHandler.
     */
    public volatile boolean stopping;
    public TrajectorySessionInfo currentSession;
    public long storedCount;
    public long storedDuration;
    public boolean timerRunning;
    public long accumulatedActiveSeconds;
    public long activeSinceElapsedNanos;
    public long altitudeSampleCount;
    public long altitudeMissingCount;
    @Nullable
    private TrajectorySessionInfo staleSettlementSession;
    @Nullable
    private Long stepBaselineValue;
    @Nullable
    private Integer stepCountValue;
    @Nullable
    private String stepStateTrajectoryId;
    public long altitudeVerticalRejectedCount;
    public long altitudeHorizontalRejectedCount;
    public long altitudeInvalidCount;
    public long altitudeAcceptedCount;
    public TrajectoryFilterConfig filterConfig = TrajectoryFilterConfig.defaultConfig();
    public final Runnable tickRunnable;
    public final Runnable delayedCheckRunnable;
    public final Runnable leaseHeartbeatRunnable;
    public long latestStepSensorValue;

    @Override
    public void onReceiveLocation(@NonNull TrajectoryLocation location) {
        Handler handler = workHandler;
        if (handler != null && !stopping) {
            handler.post(() -> handleLocation(location));
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        TrajectoryNotificationHelper helper = notificationHelper;
        if (helper != null) {
            try {
                helper.ensureForeground();
            } catch (Throwable e) {
                LogUtil.e("TrajectoryLocationService", "[trajLifecycle] ensureForeground failed: " + e);
            }
        } else {
            LogUtil.w("TrajectoryLocationService",
                    "[trajLifecycle] ensureForeground skipped, notificationHelper is null");
        }
        Handler handler = workHandler;
        if (handler != null) {
            if (intent == null) {
                // Restarted by the system without a command
                handler.post(() -> restoreAfterRestart());
            } else {
                // Extras are read here on the calling thread, and only plain values are passed to
                // the work thread.
                String action = intent.getAction();
                String commandId = intent.getStringExtra("trajectory_command_id");
                String userId = intent.getStringExtra("trajectory_user_id");
                String routeId = intent.getStringExtra("trajectory_route_id");
                String dataOwnership = intent.getStringExtra("trajectory_data_ownership");
                String name = intent.getStringExtra("trajectory_name");
                String cityName = intent.getStringExtra("trajectory_city_name");
                String type = intent.getStringExtra("trajectory_type");
                // hasExtra separates "not sent" (null) from a real value, so a weight or
                // coordinate of 0.0 still counts as given.
                Double bodyWeightKg = intent.hasExtra("trajectory_body_weight_kg")
                        ? Double.valueOf(intent.getDoubleExtra("trajectory_body_weight_kg", 0.0)) : null;
                String trajectoryId = intent.getStringExtra("trajectory_id");
                int markType = intent.getIntExtra("trajectory_mark_type", 0);
                String markText = intent.getStringExtra("trajectory_mark_text");
                String markMediaPath = intent.getStringExtra("trajectory_mark_media_path");
                long markMediaDuration = intent.getLongExtra("trajectory_mark_media_duration", 0L);
                String markCategory = intent.getStringExtra("trajectory_mark_category");
                String markCategoryAncestors = intent.getStringExtra("trajectory_mark_category_ancestors");
                Double markLatitude = intent.hasExtra("trajectory_mark_latitude")
                        ? Double.valueOf(intent.getDoubleExtra("trajectory_mark_latitude", Double.NaN)) : null;
                Double markLongitude = intent.hasExtra("trajectory_mark_longitude")
                        ? Double.valueOf(intent.getDoubleExtra("trajectory_mark_longitude", Double.NaN)) : null;
                Double markAltitude = intent.hasExtra("trajectory_mark_altitude")
                        ? Double.valueOf(intent.getDoubleExtra("trajectory_mark_altitude", Double.NaN)) : null;
                boolean markCallerLocationFallback =
                        intent.getBooleanExtra("trajectory_mark_caller_location_fallback", false);
                float maxAccuracyMeters = intent.getFloatExtra("trajectory_max_accuracy", 0.0F);
                // -1.0 is the "not sent" value for the display distance and segment gap. The
                // recording minimums fall back to 50 m, 30 s and 3 points.
                double minDisplayDistanceMeters = intent.getDoubleExtra("trajectory_min_distance", -1.0);
                double segmentBreakGapSeconds = intent.getDoubleExtra("trajectory_segment_break_gap_seconds", -1.0);
                double minRecordingDistanceMeters =
                        intent.getDoubleExtra("trajectory_min_recording_distance_meters", 50.0);
                int minRecordingDurationSeconds = intent.getIntExtra("trajectory_min_recording_duration_seconds", 30);
                int minRecordingPointCount = intent.getIntExtra("trajectory_min_recording_point_count", 3);
                handler.post(() -> handleCommand(action, commandId, userId, routeId, dataOwnership, name,
                        cityName, type, bodyWeightKg, trajectoryId, maxAccuracyMeters, minDisplayDistanceMeters,
                        segmentBreakGapSeconds, minRecordingDistanceMeters, minRecordingDurationSeconds,
                        minRecordingPointCount, markType, markText, markMediaPath, markMediaDuration,
                        markCategory, markCategoryAncestors, markLatitude, markLongitude, markAltitude,
                        markCallerLocationFallback));
            }
        }
        // START_STICKY lets the system recreate the service after it is killed. It then calls this
        // method with a null intent, which takes the restoreAfterRestart branch.
        return START_STICKY;
    }

    /**
     * Clears the flag even when workHandler is null, so a later schedule is not skipped.
     */
    public final void cancelDelayedCheck() {
        delayedCheckScheduled = false;
        Handler handler = workHandler;
        if (handler != null) {
            handler.removeCallbacks(delayedCheckRunnable);
        }
    }

    public final void cancelLeaseHeartbeat() {
        // Logs only when a heartbeat was actually pending.
        if (leaseHeartbeatScheduled) {
            TrajectorySessionInfo session = this.currentSession;
            LogUtil.i("TrajectoryLocationService",
                    "[trajLease] heartbeat cancelled trajectoryId=" + (session == null ? "-" : session.getId())
                            + " renewTickCount=" + leaseRenewTickCount);
        }
        leaseHeartbeatScheduled = false;
        Handler handler = workHandler;
        if (handler != null) {
            handler.removeCallbacks(leaseHeartbeatRunnable);
        }
    }

    public final void cancelTick() {
        tickScheduled = false;
        Handler handler = workHandler;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    public final void clearStaleSettlement() {
        clearStaleSettlementMarker();
        staleSettlementSession = null;
    }

    public final void clearFlushHaltMarker() {
        // commit() writes synchronously, so the marker is gone from disk before this returns.
        getSharedPreferences("trajectory_pending_journal", 0).edit().remove("db_flush_halt_marker").commit();
    }

    public final void clearPendingPoints() {
        getSharedPreferences("trajectory_pending_journal", 0).edit().remove("pending_points").commit();
    }

    /**
     * Folds the steps counted since the baseline into the accumulated count of the current session.
     */
    public final void settleStepCount() {
        // Steps are only folded in when the saved step state belongs to the current session.
        // Otherwise tracking just stops and nothing is saved.
        TrajectorySessionInfo session = this.currentSession;
        if (session != null && session.getId().equals(stepStateTrajectoryId)) {
            Long stepBaselineValue = this.stepBaselineValue;
            if (stepBaselineValue != null) {
                long latest = latestStepSensorValue;
                // Adds nothing when the sensor value is unset (negative) or below the baseline.
                // For example, baseline 1000 and latest 1250 adds 250.
                if (latest >= 0L && latest >= stepBaselineValue) {
                    accumulatedSteps += latestStepSensorValue - this.stepBaselineValue;
                }
            }
            Integer stepCountValue = this.stepCountValue;
            if (stepCountValue != null) {
                // The stored step count works as a floor. The result is then capped at
                // Integer.MAX_VALUE so it fits the Integer field.
                accumulatedSteps = Math.max(accumulatedSteps, stepCountValue.intValue());
                this.stepCountValue = (int) Math.min(2147483647L, accumulatedSteps);
            }
            // Clearing the baseline stops a second settle from adding the same delta again.
            this.stepBaselineValue = null;
            stepsSettled = true;
            saveStepState(true);
            stopStepTracking();
            return;
        }
        stopStepTracking();
    }

    /**
     * Every sample increments altitudeSampleCount and exactly one outcome counter, so the outcome
     * counters always add up to the sample count. The order of the checks decides which counter a
     * sample lands in.
     */
    public final void recordAltitudeSample(double altitude, double verticalAccuracy, double horizontalAccuracy,
            double sanitizedAltitude) {
        altitudeSampleCount += 1L;
        if (!AltitudeSanitizer.isAltitudePresent(altitude)) {
            altitudeMissingCount += 1L;
            return;
        }
        if (AltitudeSanitizer.isVerticalAccuracyRejected(verticalAccuracy)) {
            altitudeVerticalRejectedCount += 1L;
            return;
        }
        if (AltitudeSanitizer.isHorizontalProxyRejected(verticalAccuracy, horizontalAccuracy)) {
            altitudeHorizontalRejectedCount += 1L;
            return;
        }
        if (!Double.isNaN(sanitizedAltitude) && !Double.isInfinite(sanitizedAltitude)) {
            altitudeAcceptedCount += 1L;
            return;
        }
        altitudeInvalidCount += 1L;
    }

    public final long currentDisplayDuration() {
        return displayDurationAt(SystemClock.elapsedRealtimeNanos());
    }

    public final long nowEpochSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Active duration in seconds, including the running stretch since {@link #activeSinceElapsedNanos}.
     */
    public final long displayDurationAt(long nowElapsedNanos) {
        long seconds = this.accumulatedActiveSeconds;
        long activeSince = this.activeSinceElapsedNanos;
        if (activeSince > 0L && nowElapsedNanos > activeSince) {
            seconds += (nowElapsedNanos - activeSince) / 1000000000L;
        }
        TrajectorySessionInfo session = this.currentSession;
        return session == null ? Math.max(0L, seconds) : Math.max(session.getDuration(), seconds);
    }

    /**
     * The message is built on every call, but rejections inside the 10 s window are neither logged
     * nor published.
     */
    private void publishRejection(@Nullable TrajectoryFilterResult.RejectionReason reason, @Nullable String detail) {
        String reasonName;
        if (reason == null) {
            reasonName = "UNKNOWN";
        } else {
            reasonName = reason.name();
        }
        String message;
        if (detail == null) {
            message = "Rejected location: " + reasonName;
        } else {
            message = "Rejected location: " + reasonName + " | " + detail;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Report at most once every 10 seconds
        if (elapsedRealtime - lastRejectionLogElapsedMs < 10000L) {
            return;
        }
        lastRejectionLogElapsedMs = elapsedRealtime;
        LogUtil.w("TrajectoryLocationService", message);
        TrajectorySDK.publishError(eventTrajectoryId(null),
                new TrajectorySDK.TrajectoryException("LOCATION_POINT_REJECTED", message));
    }

    /**
     * Any non-positive value becomes -1. For example, 0 gives -1 and 5 gives 5.
     */
    public static int positiveOrUnset(int value) {
        return value == Integer.MIN_VALUE || value <= 0 ? -1 : value;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Owns the single ongoing notification. startForeground and notify share one ID, so each
     * update replaces the notification the service is promoted with.
     */
    public static final class TrajectoryNotificationHelper {
        private static final String CHANNEL_ID = "trajectory_location";
        private static final int NOTIFICATION_ID = 1953653098;
        /**
         * Same value as the platform's location foreground service type, which is passed only on Q
         * and later.
         */
        private static final int FOREGROUND_SERVICE_TYPE_LOCATION = 8;
        public final TrajectoryLocationService service;
        @Nullable
        private final NotificationManager manager;
        public final NotificationCompat.Builder builder;

        private TrajectoryNotificationHelper(@NonNull TrajectoryLocationService service) {
            this.service = service;
            this.manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only on O and later. Creating one again with the same ID keeps the
            // user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        "轨迹定位",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("户外轨迹录制定位服务");
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                    .setSmallIcon(R.drawable.push_small)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
            String packageName = service.getPackageName();
            // Prefers the launcher activity with the open-active-trajectory action. If that cannot
            // be resolved it falls back to the package's launch intent. When neither exists,
            // tapping the notification does nothing.
            Intent intent = new Intent()
                    .setClassName(packageName, packageName + ".LauncherActivity")
                    .setAction("com.videogo.map.trajectory.action.OPEN_ACTIVE_TRAJECTORY")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (PrivacyMethod.resolveActivity(intent, service.getPackageManager()) == null) {
                intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
            }
            if (intent != null) {
                builder.setContentIntent(PendingIntent.getActivity(
                        service,
                        NOTIFICATION_ID + 1,
                        intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }

        private void applyContent(@NonNull String title, @NonNull String contentText) {
            builder.setContentTitle(title).setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        }

        /**
         * Resets the content to zero distance and duration. ensureForeground rebuilds from the
         * builder's current content, so re-promoting keeps the progress already shown.
         */
        public final void startForeground() {
            applyContent("轨迹导航中", buildContentText(0, 0));
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                service.startForeground(NOTIFICATION_ID, notification);
            }
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] startForeground notificationId=" + NOTIFICATION_ID
                    + " foregroundServiceType=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? FOREGROUND_SERVICE_TYPE_LOCATION
                            : 0)
                    + " channelId=" + CHANNEL_ID
                    + " sdk=" + Build.VERSION.SDK_INT);
        }

        public final void ensureForeground() {
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                service.startForeground(NOTIFICATION_ID, notification);
            }
            LogUtil.i("TrajectoryLocationService", "[trajLifecycle] ensureForeground notificationId=" + NOTIFICATION_ID
                    + " foregroundServiceType=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? FOREGROUND_SERVICE_TYPE_LOCATION
                            : 0)
                    + " channelId=" + CHANNEL_ID
                    + " sdk=" + Build.VERSION.SDK_INT);
        }

        /**
         * 刷新前台通知的标题与文案，并重新 notify。
         */
        private void update(@NonNull TrajectorySessionInfo session, long displayDuration) {
            String title = titleFor(session.getRecordStatus());
            String contentText = buildContentText(session.getTotalDistance(), displayDuration);
            applyContent(title, contentText);
            NotificationManager manager = this.manager;
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, builder.build());
            }
        }

        @NonNull
        private static String titleFor(int status) {
            if (status == 1) {
                return "轨迹录制已暂停";
            }
            if (status == 2) {
                return "轨迹录制已完成";
            }
            if (status == 3) {
                return "轨迹录制已中断";
            }
            return "轨迹导航中";
        }

        @NonNull
        private static String buildContentText(double totalDistanceMeters, long displayDuration) {
            // Negative distances show as 0. For example, 1234.5 m is shown as 1.23 km.
            double completedDistanceKm = Math.max(0, totalDistanceMeters) / 1000.0d;
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.getDefault(), "已走距离%.2f公里", completedDistanceKm));
            if (TrailNaviLiveSnapshot.isNavigating()) {
                double remainingMeters = TrailNaviLiveSnapshot.remainDistanceMeters();
                long remainingSeconds = TrailNaviLiveSnapshot.remainSeconds();
                builder.append("，剩余距离")
                        .append(Double.isFinite(remainingMeters)
                                ? String.format(Locale.getDefault(), "%.2f", remainingMeters / 1000.0d)
                                : "--")
                        .append("公里")
                        .append("，运动时长").append(formatExerciseDuration(displayDuration))
                        .append("，剩余时长").append(formatRemainingDuration(remainingSeconds));
            } else {
                builder.append("，运动时长").append(formatExerciseDuration(displayDuration));
            }
            return builder.toString();
        }

        @NonNull
        private static String formatExerciseDuration(long sec) {
            long safe = Math.max(0, sec);
            if (safe < 3600) {
                long minutes = safe < 60 ? 1 : safe / 60;
                return String.format(Locale.getDefault(), "%d分钟", minutes);
            }
            return formatHoursMinutesSeconds(safe);
        }

        @NonNull
        private static String formatHoursMinutesSeconds(long sec) {
            long safe = Math.max(0, sec);
            long h = safe / 3600;
            long m = (safe % 3600) / 60;
            long s = safe % 60;
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }

        @NonNull
        private static String formatRemainingDuration(long sec) {
            if (sec < 0) {
                return "--:--:--";
            }
            if (sec < 3600) {
                return String.format(Locale.getDefault(), "%d分钟", sec / 60);
            }
            return formatHoursMinutesSeconds(sec);
        }
    }
}
