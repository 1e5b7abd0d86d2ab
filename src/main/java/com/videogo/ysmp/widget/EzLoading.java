/*
 * Keeps one shared, non-cancelable WaitDialog styled with YsmpLoading, creating it only when none
 * is showing and clearing the static field after dismissing it. Calls from background threads are
 * posted to the main looper and re-enter show or dismiss there.
 */
package com.videogo.ysmp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videogo.ysmp.R;

@SuppressLint({"SimpleDateFormat", "ToastUse"})
public class EzLoading {
    public static WaitDialog waitDialog;

    public static void dismissInternal() {
        dismiss();
    }

    public static void showInternal(Context context, String text) {
        show(context, text);
    }

    public static void dismiss() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main threaad
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
        } else {
            new Handler(Looper.getMainLooper()).post(EzLoading::dismissInternal);
        }
    }

    // Passes null text, so setWaitText is never called.
    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main threaad
            if (waitDialog == null || !waitDialog.isShowing()) {
                waitDialog = new WaitDialog(context, R.style.YsmpLoading);
                // Null or empty text skips setWaitText.
                if (text != null && !text.equals("")) {
                    waitDialog.setWaitText(text);
                }
                waitDialog.setCancelable(false);
                waitDialog.show();
            }
        } else {
            // context and text are captured and used later on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> showInternal(context, text));
        }
    }
}
