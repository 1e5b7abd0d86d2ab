/*
 * Shows a long toast, headed by a fixed note line, only when the config has both debug mode and
 * showDebugToast enabled. When called off the main thread, it posts to the main looper and passes
 * through show again there, so the config is checked a second time.
 */
package com.videogo.ysmp.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.videogo.ysmp.api.YsmpConfig;

public class DebugToast {

    public static void showOnMainThread(String msg) {
        show(msg);
    }

    public static void show(final String msg) {
        if (!YsmpConfig.getInstance().isDebug() || !YsmpConfig.getInstance().showDebugToast()) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(
                    YsmpConfig.getInstance().getApplication(),
                    "该Toast只有Debug模式弹出" + "\n" + msg,
                    Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showOnMainThread(msg));
        }
    }


}
