/*
 * Shows toasts using the configured application as context, moving to the main thread first when
 * called from any other thread.
 */
package com.videogo.ysmp.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.videogo.ysmp.api.YsmpConfig;

public class ToastUtil {

    public static void showToastInternal(String text, int duration) {
        makeToast(text, duration);
    }

    public static void makeToast(final String text, final int duration) {
        // With no application configured, the text is dropped silently.
        if (YsmpConfig.getInstance().getApplication() == null) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The posted lambda re-enters makeToast on the main thread, which then takes the
            // direct branch.
            handler.post(() -> showToastInternal(text, duration));
        } else {
            Toast.makeText(YsmpConfig.getInstance().getApplication(), text, duration).show();
        }
    }

    public static void showLongToast(String text) {
        makeToast(text, Toast.LENGTH_LONG);
    }

    public static void showToast(final String text) {
        makeToast(text, Toast.LENGTH_SHORT);
    }
}
