/*
 * Service that takes a Throwable from the serializable extra "crashInfo" of its start intent and
 * hands it to the current default uncaught-exception handler as though it had been thrown on the
 * main thread.
 */
package com.videogo.stable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

public class CrashReportService extends Service {

    private static final String TAG = "CrashReportService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.d(TAG, "onStartCommand");
            // A null intent or an extra that is not a Throwable throws here and ends in the catch
            // below.
            Throwable throwable = (Throwable) intent.getSerializableExtra("crashInfo");
            if (throwable != null && Thread.getDefaultUncaughtExceptionHandler() != null) {
                throwable.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), throwable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "onStartCommand error");
        }

        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start intents.
        return null;
    }
}
