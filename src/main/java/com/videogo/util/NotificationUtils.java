/*
 * Creates, caches and deletes two notification channels kept in static fields, and builds the
 * notification used for a foreground service. The create methods build a channel only when its
 * field is null and otherwise return the cached one, so later arguments are ignored. The clear
 * methods delete the channel from the system and null the field, which lets the next create call
 * register it again. Every channel method requires Android O or later.
 */
package com.videogo.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.videogo.common.R;

public class NotificationUtils {

    public static NotificationChannel serviceNotificationChannel;
    public static NotificationChannel pushNotificationChannel;

    /**
     * Deletion failures, including a null NotificationManager, are printed and ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void clearNotificationChannel(Context context, String channelId) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no service channel has been created in this process, and it nulls the
     * field after deletion.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void clearServiceNotificationChannel(Context context) {
        if (serviceNotificationChannel != null) {
            clearNotificationChannel(context, serviceNotificationChannel.getId());
            serviceNotificationChannel = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void clearPushNotificationChannel(Context context) {
        if (pushNotificationChannel != null){
            clearNotificationChannel(context,pushNotificationChannel.getId());
            pushNotificationChannel = null;
        }
    }

    /**
     * Registers a high-importance channel with green lights, vibration, a badge and the given
     * sound. VISIBILITY_SECRET keeps its notifications off the lock screen. The app cannot change
     * these settings on an existing channel id, so edits here take effect only for a new id or
     * after the channel is deleted. The channel is returned even when no NotificationManager is
     * available.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel(Context context, String channelId, String channelName, Uri uri) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setSound(uri,Notification.AUDIO_ATTRIBUTES_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return notificationChannel;
    }

    /**
     * Only the first call's id, name and sound are used. A second call with a different id still
     * returns the first channel until clearPushNotificationChannel runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createPushNotificationChannel(Context context, String channelId, String channelName, Uri uri) {
        if (pushNotificationChannel == null) {
            pushNotificationChannel = createNotificationChannel(context, channelId, channelName, uri);
        }
        return pushNotificationChannel;
    }

    /**
     * Uses a fixed id, the app name as channel name and the system default notification sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createServiceNotificationChannel(Context context) {
        if(serviceNotificationChannel == null) {
            serviceNotificationChannel = createNotificationChannel(context,
                    "com.oblatix.talvitro.service",context.getString(R.string.app_name),
                    Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        return serviceNotificationChannel;
    }

    /**
     * Creates the service channel on first use, then builds a notification on it titled with the
     * app name and with empty text.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification getServiceNotification(Context context){
        String msg = context.getString(R.string.app_name);
        NotificationChannel channel = createServiceNotificationChannel(context);
        return new NotificationCompat.Builder(context, channel.getId())
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.videogo_icon))
                .setContentTitle(msg)
                .setContentText("")
                .build();
    }
}
