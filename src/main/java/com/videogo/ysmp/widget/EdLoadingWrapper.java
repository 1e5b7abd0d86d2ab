/*
 * Shows and hides one shared, non-cancelable EDLoading dialog, moving calls from other threads
 * onto the main thread by posting them. The static loadingDialog holds the dialog while it is
 * showing. show creates a dialog only when none is showing, and dismiss clears the field after
 * closing it.
 */
package com.videogo.ysmp.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.oblatix.ezdesign.modal.EDLoading;

/**
 * EdLoading包装类
 */
public class EdLoadingWrapper {
    public static EDLoading loadingDialog;

    public static void dismissInternal() {
        dismiss();
    }

    public static void showInternal(Activity activity, String text) {
        show(activity, text);
    }

    public static void dismiss() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main threaad
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Cleared so the next show builds a fresh dialog.
                loadingDialog = null;
            }
        } else {
            // Reposts to the main looper, where dismissInternal re-enters dismiss and takes the
            // main-thread branch.
            new Handler(Looper.getMainLooper()).post(EdLoadingWrapper::dismissInternal);
        }
    }

    public static void show(Activity activity, String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main threaad
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new EDLoading(activity, text, EDLoading.Style.ED);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showInternal(activity, text));
        }
    }
}
