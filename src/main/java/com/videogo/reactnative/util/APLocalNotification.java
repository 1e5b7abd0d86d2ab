/*
 * Schedules a delayed local notification and posts it only while the app is not in the foreground.
 * notification() stores the context and texts in static fields, clears pending messages and
 * notifications 100 and 101, then sends message 0 to the static handler after the given number of
 * seconds. When the handler fires, it reads the static fields back and calls showNotification: id
 * 100 with title and content for message 0, id 101 with the alternate title for message 1. All
 * state is static, so each call to notification() replaces the previous schedule.
 */
package com.videogo.reactnative.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.R;
import com.videogo.util.LocalInfo;

import java.util.List;

public class APLocalNotification {
    /**
     * Used as the log tag in every log call here.
     */
    public static final String className = APLocalNotification.class.getName();
    /**
     * Null until notification() runs; the handler, the foreground check and
     * unregisterNotificationReceiver all read this stored context rather than a passed-in one.
     */
    public static Context context;
    public static String content;
    public static String title, alternateTitle;
    public static Activity activity;
    public static BroadcastReceiver receiver = null;

    public static Context getContext() {
        return context;
    }

    public static void showNotification(Context mContext, String title, String content, int id){
        APLocalNotification.buildAndShowNotification(mContext, title, content, id);
    }

    /**
     * The foreground check uses the static context, not mContext, so notification() must have set
     * it first. With a null context, isForegroundRunning throws when it calls getSystemService.
     */
    public static void buildAndShowNotification(Context mContext, String title, String content, int id) {
        Loger.errorLog(className, "showMSG,"+id +",Utils.isForegroundRunning(mContext:"+(isForegroundRunning(getContext()))+"");
        /**
         * app在前台运行不需要弹框。
         */
        if (isForegroundRunning(getContext())) {
            return;
        }
        Loger.debugLog(className, "showMSG,......................" + id);

        // 消息到达，创建通知条目。
        Notification.Builder nb = new Notification.Builder(mContext);
        Intent intent = new Intent();
        intent.setData(Uri.parse("csd1://com.example.bi/cyn?type=110"));
        intent.putExtra("", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there and no flags below it.
        int intentFlag = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_IMMUTABLE);
        // 获取PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, intentFlag);
        // 设置Notification的ContentIntent
        nb.setContentIntent(pIntent);
        nb.setSmallIcon(R.drawable.videogo_icon);// 设置Notification的小图标，在状态栏里面显示
        nb.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.videogo_icon));// 大图标

        nb.setAutoCancel(true); // 设置点击通知后自动删除通知
        nb.setContentTitle(title);
        nb.setContentText(content);
        // Priority only affects versions before O; from O the channel's IMPORTANCE_HIGH decides
        // how the notification is shown.
        nb.setPriority(Notification.PRIORITY_MAX);
        // -1 is Notification.DEFAULT_ALL, enabling the default sound, vibration and lights.
        nb.setDefaults(-1);

        NotificationManager notMg = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = LocalInfo.notificationChannel;
        // A channel is created only once per process: after the first build on O or later, the
        // cached LocalInfo.notificationChannel skips this block.
        if (channel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            /*
             * channelID 使用包名，channelNAME 使用应用名称，重要性为 IMPORTANCE_HIGH。
             */
            String channelID = mContext.getPackageName();
            Loger.debugLog(className, channelID);
            String channelNAME = mContext.getString(R.string.app_name);
            channel = new NotificationChannel(channelID, channelNAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notMg.createNotificationChannel(channel);
        }
        // The id must equal the package-name id used when the channel was created; the cached
        // channel object is not read here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nb.setChannelId(mContext.getPackageName());
        Notification notification = nb.build(); // 创建通知
        notMg.notify(id, notification);

        // Below O the channel stays null and is stored as null, so the check above keeps failing
        // on its version test.
        LocalInfo.notificationChannel = channel;
    }

    /**
     * Created with no explicit Looper, so it is bound to the Looper of the thread that first
     * initializes this class. Returning false lets Handler.handleMessage run after the callback.
     */
    public static Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                APLocalNotification.showNotification(APLocalNotification.getContext(), getAlternateTitle(), "", 101);
            } else {
                APLocalNotification.showNotification(APLocalNotification.getContext(), APLocalNotification.getTitle(), getContent(), 100);
            }

            return false;
        }
    });

    /**
     * A null context returns silently, so clearAllLocalNotification can run before notification()
     * has stored one.
     */
    public static void cancelNotification(Context context,int id){
        if(context == null) return;
        NotificationManager notMg = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notMg.cancel(id);
    }

    public static String getTitle() {
        return title;
    }


    /**
     * 获取应用程序的packageName
     */
    public static synchronized String getPackageName(Context context) {
        // Stays null when the package lookup throws, so callers must handle a null result.
        String packageName = null;
        try {
            PackageInfo packageInfo = PrivacyMethod.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }
    public static String getContent() {
        return content;
    }

    public static String getAlternateTitle() {
        return alternateTitle;
    }
    public static void handleTitle(String title) {

    }

    /**
     * Returns without scheduling when context is null or YUILocalPushSeconds is empty. The delay
     * comes only from seconds, computed in int, so 30 gives 30000 ms. Values above 2147483
     * overflow int.
     */
    public static void notification(Context context, String YUILocalPushSeconds, int seconds, String title, String content, String alternateTitle){
        if(context == null){
            return;
        }
        if(TextUtils.isEmpty(YUILocalPushSeconds)){
            return;
        }
        APLocalNotification.context = context;
        APLocalNotification.title = title;
        APLocalNotification.content = content;
        APLocalNotification.alternateTitle = alternateTitle;
        // Removing both message types and cancelling both ids makes a new call replace, rather
        // than stack on, an earlier schedule.
        handler.removeMessages(0);
        handler.removeMessages(1);
        // Any failure here is swallowed, including when no receiver is registered.
        unregisterNotificationReceiver();
        cancelNotification(APLocalNotification.context, 100);
        cancelNotification(APLocalNotification.context, 101);
        handleTitle( YUILocalPushSeconds );
        handler.sendEmptyMessageDelayed(0, seconds * 1000);
    }

    public static void clearAllLocalNotification(){
        cancelNotification(APLocalNotification.context, 100);
        cancelNotification(APLocalNotification.context, 101);
    }

    public static void unregisterNotificationReceiver() {
        try {
            // A null stored context also ends in the catch, so this never throws.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * app 是否在前台运行
     */
    public static boolean isForegroundRunning(Context context) {
        // Returns false when the manager is null, the process list is null, an exception is
        // thrown, or no process whose name contains the fixed string has IMPORTANCE_FOREGROUND.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null){
            return false;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> list = PrivacyMethod.getRunningAppProcesses(am);
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                    if (appProcess.processName.contains("com.oblatix.talvitro")
                            && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
