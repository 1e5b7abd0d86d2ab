package com.ys7.sdk.devops.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A waiting dialog per activity, shown while the toolbox works in the background.
 */
public class LoadingDialog {

    private static final WeakHashMap<Activity, WeakReference<ProgressDialog>> dialogs = new WeakHashMap<>();

    public static void showWaitingDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || dialogs.containsKey(activity)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(false);
        dialog.show();
        dialogs.put(activity, new WeakReference<>(dialog));
    }

    public static void dismissWaitingDialog(Activity activity) {
        WeakReference<ProgressDialog> ref = dialogs.remove(activity);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
