package com.joker.api.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The settings pages where the user gives a permission by hand.
 */
public final class PermissionsPageManager {
    private PermissionsPageManager() {
    }

    /** The app's details page. */
    public static Intent getIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /** The page of one permission where it has its own, else the app's details page. */
    public static Intent getSettingIntent(Context context, String permission) {
        Uri app = Uri.fromParts("package", context.getPackageName(), null);
        if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, app);
        }
        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app);
        }
        if ("android.permission.WRITE_SETTINGS".equals(permission)) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, app);
        }
        return getIntent(context);
    }
}
