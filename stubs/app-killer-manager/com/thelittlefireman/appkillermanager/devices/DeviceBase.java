package com.thelittlefireman.appkillermanager.devices;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Stand-in for AppKillerManager's device (the library is not served on Maven Central): the answers
 * of the platform's own notification and battery-optimisation settings for this app.
 */
public class DeviceBase {
    public boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    /** True when the app is already exempt from battery optimisation, so no doze action is needed. */
    public boolean isActionDozeModeNotNecessary(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
