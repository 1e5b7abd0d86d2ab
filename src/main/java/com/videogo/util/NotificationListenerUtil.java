/*
 * Checks whether this app is among the enabled notification listeners and opens the system screen
 * where the user grants that access. Once access exists, it can cycle a listener component off and
 * on. getAppLaunchIntent builds a tap action that starts the app's launcher activity.
 */
package com.videogo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public class NotificationListenerUtil {

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
     * refresh its extras. FLAG_IMMUTABLE stops receivers from altering the intent.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static PendingIntent getAppLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Matches the package name exactly against the set of enabled listener packages, logging each
     * one it checks.
     */
    public static boolean isListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        final Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
        for (String name : enabledPackages) {
            LogUtil.d(NotificationListenerUtil.class.getSimpleName(), "enabled pkg: " + name);
            if (name.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    //调到相关的系统授权界面
    public static void requestListener(Activity activity) {
        // The result of the settings screen comes back to onActivityResult with request code 4014.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        activity.startActivityForResult(intent, 4014);
    }

    /**
     * Disabling and then re-enabling the listener component with DONT_KILL_APP changes its state
     * without stopping the process. The cycle is skipped, with a log line, while listener access
     * is not granted.
     */
    public static void wakeUpNotificationListener(Context context, Class<?> clazz) {
        if (!NotificationListenerUtil.isListenerEnabled(context)) {
            LogUtil.i(NotificationListenerUtil.class.getSimpleName(), "notification listener is not enabled");
            return;
        }
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, clazz);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        LogUtil.d(NotificationListenerUtil.class.getSimpleName(), "wakeUpNotificationListener end");
    }
}
