/*
 * Passes a night-mode setting to the ysmp process by broadcast. registerBroadcast, run in that
 * process, registers a receiver for the action formed from the package name plus
 * UPDATE_DAY_NIGHT_MODE and hands the received mode to AppCompatDelegate.setDefaultNightMode.
 * updateYsmpDayNightMode sends that action with the mode in the "mode" extra.
 */
package com.videogo.ysmp.util.ipc;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatDelegate;

import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.util.CompatUtil;

public class DarkModeHelper {
    public static final String UPDATE_DAY_NIGHT_MODE = ":updateDayNightMode";

    public static void registerBroadcast() {
        YsmpConfig config = YsmpConfig.getInstance();
        Application application = config.getApplication();
        // Outside the ysmp process this method does nothing.
        if(Ysmp.isYsmpProcess(application)) {
            // ysmpProcess listen
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int defaultNightMode = intent.getIntExtra("mode", -1);
                    // A missing "mode" extra reads as -1 and leaves the current mode unchanged.
                    if (defaultNightMode != -1) {
                        AppCompatDelegate.setDefaultNightMode(defaultNightMode);
                    }
                }
            };
            CompatUtil.registerNotExportedReceiver(application, broadcastReceiver, new IntentFilter(application.getPackageName() + UPDATE_DAY_NIGHT_MODE));
        }
    }

    public static void updateYsmpDayNightMode(int mode) {
        Application application = YsmpConfig.getInstance().getApplication();
        // Without a configured Application nothing is sent.
        if (application != null) {
            Intent intent = new Intent(application.getPackageName() + UPDATE_DAY_NIGHT_MODE);
            intent.putExtra("mode", mode);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(application.getPackageName());
            application.sendBroadcast(intent);
        }
    }

}
