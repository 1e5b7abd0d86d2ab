/*
 * Declares a service with no behaviour: onCreate only calls super and onBind returns null, so
 * binding yields no interface.
 */
package com.videogo.hybrid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * 空实现的service
 */
public class HybridEmptyService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
