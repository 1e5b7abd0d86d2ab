package com.videogo.map.trailnavi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.videogo.common.R;
import com.videogo.map.trailnavi.runtime.TrailNavigationRuntime;

/**
 * Foreground service that keeps trail navigation running while the app is in the background. The
 * runtime starts and stops it; a destroy it did not ask for is reported to the runtime.
 */
public final class TrailNavigationService extends Service {
    private static final String CHANNEL_ID = "trail_navigation";
    private static final int NOTIFICATION_ID = 1953653099;
    private static final int FOREGROUND_SERVICE_TYPE_LOCATION = 8;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "轨迹导航",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle("轨迹导航中")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        TrailNavigationRuntime.getInstance(this).onServiceDestroyed();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
