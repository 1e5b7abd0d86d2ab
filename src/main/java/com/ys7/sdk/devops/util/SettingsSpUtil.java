package com.ys7.sdk.devops.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ys7.sdk.devops.DevOps;

/**
 * The toolbox's own settings (SharedPreferences "mdp_settings").
 */
public class SettingsSpUtil {

    private static final String KEY_LAST_OPEN_ACTIVITY = "lastOpenActivity";

    private static SharedPreferences preferences() {
        return DevOps.getContext().getSharedPreferences("mdp_settings", Context.MODE_PRIVATE);
    }

    public static String getLastOpenActivity() {
        return preferences().getString(KEY_LAST_OPEN_ACTIVITY, "");
    }

    public static void setLastOpenActivity(String className) {
        preferences().edit().putString(KEY_LAST_OPEN_ACTIVITY, className).apply();
    }
}
