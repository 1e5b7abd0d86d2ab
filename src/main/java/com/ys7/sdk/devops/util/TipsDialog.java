package com.ys7.sdk.devops.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ys7.sdk.devops.DevOps;

/**
 * The toolbox's hint dialogs, shown over the current activity. A one-time hint is shown once, a
 * triple-times hint three times (counted per title in SharedPreferences "mdp_tips").
 */
public class TipsDialog {

    public interface Callback {
        void onConfirm();
    }

    public static void showTipsDialog(String title, String message) {
        showTipsDialog(title, message, null);
    }

    public static void showTipsDialog(String title, String message, Callback callback) {
        Activity activity = DevOps.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onConfirm();
            }
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", (dialog, which) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .show());
    }

    public static void showOneTimeTipsDialog(String title, String message) {
        showLimitedTimesTipsDialog(title, message, 1);
    }

    public static void showTripleTimesTipsDialog(String title, String message) {
        showLimitedTimesTipsDialog(title, message, 3);
    }

    private static void showLimitedTimesTipsDialog(String title, String message, int times) {
        SharedPreferences sp = DevOps.getContext().getSharedPreferences("mdp_tips", Context.MODE_PRIVATE);
        String key = title + ":" + message;
        int shown = sp.getInt(key, 0);
        if (shown >= times || DevOps.getCurrentActivity() == null) {
            return;
        }
        sp.edit().putInt(key, shown + 1).apply();
        showTipsDialog(title, message);
    }
}
