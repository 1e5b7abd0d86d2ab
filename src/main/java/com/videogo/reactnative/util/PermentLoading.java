/*
 * Manages one shared, non-cancelable wait dialog and touches it only on the main thread. Calls
 * from other threads are re-posted to the main looper. Showing while a dialog is already visible
 * only changes its text, and dismiss() is the only way to close it.
 */
package com.videogo.reactnative.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videogo.ysmp.R;
import com.videogo.ysmp.widget.WaitDialog;

public class PermentLoading {
    public static WaitDialog dialog;

    public static void dismiss() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The reference is cleared only when the dialog is showing; a dialog that is not
            // showing stays referenced, and the next show replaces it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> PermentLoading.dismissOnMainThread());
        }
    }

    public static void dismissOnMainThread() {
        dismiss();
    }

    public static void showOnMainThread(Context context, String message) {
        PermentLoading.show(context, message);
    }

    public static void show(final Context context) {
        PermentLoading.show(context, null);
    }

    public static void show(final Context context, String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (dialog != null && dialog.isShowing()) {
                // Here the text is set even when message is null or empty, unlike the check for a
                // new dialog below.
                dialog.setWaitText(message);
                return;
            }
            dialog = new WaitDialog(context, R.style.YsmpLoading);
            // A null or empty message leaves WaitDialog's default text on a new dialog.
            if (message != null && !message.equals("")) {
                dialog.setWaitText(message);
            }
            dialog.setCancelable(false);
            dialog.show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> PermentLoading.showOnMainThread(context, message));
        }
    }
}
