package com.thelittlefireman.appkillermanager.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.thelittlefireman.appkillermanager.devices.DeviceBase;

/**
 * Stand-in for AppKillerManager (not served on Maven Central). It knows no maker's own power
 * manager: after {@link #init} every device is the platform's {@link DeviceBase}, and the actions
 * open the platform's settings screens for this app.
 */
public final class KillerManager {
    private static DeviceBase device;

    private KillerManager() {
    }

    public static void init(Context context) {
        device = new DeviceBase();
    }

    /** The current device, or null before {@link #init}. */
    public static DeviceBase getDevice() {
        return device;
    }

    public static boolean doActionNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return start(context, intent);
    }

    public static boolean doActionPowerSaving(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
                return true;
            } catch (ActivityNotFoundException ignored) {
                return false;
            }
        }
    }
}
