/*
 * Builds and posts push notifications. notifyNotification reads title, message and type from the
 * click intent and sets a title, falling back to a generated one when it is empty. It wraps the
 * intent in a PendingIntent whose flags depend on the type, and passes the builder to
 * showNotification. That method posts on a fixed channel id and the app name through
 * showNotificationOnChannel, which creates the channel on Android O and later before calling
 * notify. The request code derived from uptime doubles as the notification id, so each call posts
 * a separate notification instead of replacing the previous one.
 */
package com.videogo.androidpn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.videogo.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pushui.androidpn.PushUiUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.NotificationUtils;

public class PushNotification {
    public static void showNotification(Context context,
                                        NotificationCompat.Builder notificationBuilder,
                                        Uri soundUri,
                                        int nNotificationId) {
        // Uses the same fixed channel id that notifyNotification passes to the builder on O and
        // later, so both agree.
        showNotificationOnChannel(context,
                "com.oblatix.talvitro",
                context.getString(R.string.app_name),
                notificationBuilder,
                soundUri,
                nNotificationId);
    }

    public static void showNotificationOnChannel(Context context,
                                                 String strChannelId,
                                                 String strChannelName,
                                                 NotificationCompat.Builder notificationBuilder,
                                                 Uri soundUri,
                                                 int nNotificationId) {
        NotificationManager myNM = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (myNM != null) {
            try {
                // Channels exist only from Android O; creating a channel whose id already exists
                // is allowed and only updates its name, so this runs on every post.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = NotificationUtils.createPushNotificationChannel(
                            context,
                            strChannelId,
                            strChannelName,
                            soundUri);
                    myNM.createNotificationChannel(channel);
                    notificationBuilder.setChannelId(strChannelId);
                    LogUtil.d("PushNotification", "showNotification channel prepared channelId=" + strChannelId
                            + " channelName=" + strChannelName);
                }
                myNM.notify(nNotificationId, notificationBuilder.build());
                LogUtil.i("PushNotification", "showNotification notify success requestCode=" + nNotificationId
                        + " channelId=" + strChannelId);
            } catch (Throwable e) {
                LogUtil.e("PushNotification", "showNotification notify failed requestCode=" + nNotificationId
                        + " channelId=" + strChannelId, e);
            }
        } else {
            LogUtil.e("PushNotification", "showNotification notificationManager is null requestCode=" + nNotificationId);
        }
    }

    /**
     * Null or empty input yields "". Otherwise, for example "abcdefghijkl" with maxLength 10
     * becomes "abcdefghij…", 11 characters, while text of 10 or fewer characters is returned
     * unchanged.
     */
    public static String truncateWithEllipsis(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) + "…" : text;
    }

    public static void notifyNotification(Context context, Intent clickIntent, AlarmLogInfoEx alarmLogInfoEx) {
        if (clickIntent == null) {
            LogUtil.e("PushNotification", "notifyNotification intent is null");
            return;
        }

        /*
         * 构建通知内容
         */
        int messageType = clickIntent.getIntExtra("NOTIFICATION_TYPE", 0);
        String strMessageContent = clickIntent.getStringExtra("NOTIFICATION_MESSAGE");

        int osVersion = Build.VERSION.SDK_INT;
        LogUtil.i("PushNotification", "notifyNotification start sdk=" + osVersion
                + " messageType=" + messageType
                + " requestIntent=" + clickIntent.toUri(0)
                + " pushId=" + clickIntent.getStringExtra("NOTIFICATION_ID")
                + " title=" + clickIntent.getStringExtra("NOTIFICATION_TITLE"));

        if (alarmLogInfoEx != null && alarmLogInfoEx.getAlarmMessage() != null && !TextUtils.isEmpty(alarmLogInfoEx.getAlarmMessage().getAlarmName())) {
            context.getString(R.string.from_alarm_name,
                    truncateWithEllipsis(alarmLogInfoEx.getUsername(), 10));
        }

        NotificationCompat.Builder notificationBuilder;
        if (osVersion >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(
                    context, "com.oblatix.talvitro");
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        notificationBuilder.setSmallIcon(R.drawable.videogo_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.videogo_icon));

        String strNotificationTitle = clickIntent.getStringExtra("NOTIFICATION_TITLE");
        // A non-empty title from the intent wins. Otherwise location-share, guard and AI-cut
        // alarms get the generic "新提醒", and every other alarm gets a sentence naming the sender,
        // cut to 10 characters plus "…".
        strNotificationTitle = TextUtils.isEmpty(strNotificationTitle)
                ? (PushUiUtil.isLocationShare(alarmLogInfoEx) || PushUiUtil.isGuard(alarmLogInfoEx) || PushUiUtil.isAICut(alarmLogInfoEx)
                ? "新提醒" : "收到1条来自" + truncateWithEllipsis(alarmLogInfoEx.getUsername(), 10) + "的新消息")
                : strNotificationTitle;
        notificationBuilder.setContentTitle(strNotificationTitle);

        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);

        // 系统默认声音
        Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;

        // Casting uptime keeps the low 32 bits, so after about 24.8 days of uptime the value wraps
        // and can be negative, which is still a valid id. Two calls in the same millisecond would
        // share an id, and the second would replace the first.
        int requestCode = (int) SystemClock.uptimeMillis();
        LogUtil.d("PushNotification", "notifyNotification requestCode=" + requestCode + " sound=" + soundUri);

        // Types 3, 14, 10, 11 and 22 get a one-shot PendingIntent that can be sent only once; all
        // other types fall to the update-current branch below.
        if ((messageType == 3) || (messageType == 14)
                || (messageType == 10)
                || (messageType == 11)
                || (messageType == 22)) {
            PendingIntent pendingIntent;
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is part of the flags passed in both branches.
            int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            if (osVersion >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, requestCode, clickIntent, flag);
                LogUtil.i("PushNotification", "notifyNotification contentIntent=getActivity(oneShot, immutable) for type=" + messageType);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, clickIntent, flag);
                LogUtil.i("PushNotification", "notifyNotification contentIntent=getActivity(oneShot, immutable) for type=" + messageType);
            }
            notificationBuilder.setContentText((strMessageContent != null) ? strMessageContent : "");
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            if (14 == messageType) {
                // Only type 14 also broadcasts the delete action when the user dismisses the
                // notification. Request code 0 makes all such delete PendingIntents match one
                // another, and below S only FLAG_ONE_SHOT is used.
                PendingIntent pendingIntentDele = PendingIntent.getBroadcast(context, 0,
                        new Intent("com.oblatix.talvitro.androidpn.NOTIFICATION_DELETE_ACTION"),
                        (osVersion < Build.VERSION_CODES.S) ? PendingIntent.FLAG_ONE_SHOT : flag);
                notificationBuilder.setDeleteIntent(pendingIntentDele);
            }

            showNotification(context, notificationBuilder, soundUri, requestCode);
        } else {
            PendingIntent pendingIntent;
            if (osVersion >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, requestCode, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                LogUtil.i("PushNotification", "notifyNotification 222 contentIntent=getActivity(updateCurrent, immutable) for type=" + messageType);
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                LogUtil.i("PushNotification", "notifyNotification 222 contentIntent=getActivity(updateCurrent, immutable) for type=" + messageType);
            }

            notificationBuilder.setContentText((strMessageContent != null) ? strMessageContent : "");
            notificationBuilder.setContentIntent(pendingIntent);

            clickIntent.getStringExtra("NOTIFICATION_SOUND");
            clickIntent.getIntExtra("NOTIFICATION_SOUND_TYPE", -1);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            showNotification(context, notificationBuilder, soundUri, requestCode);
        }
    }
}
