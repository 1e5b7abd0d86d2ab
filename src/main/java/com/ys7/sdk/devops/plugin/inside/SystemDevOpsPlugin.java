/*
 * Takes the user to the system developer options page. When developer mode is on, it tries three
 * different intents in turn and moves to the next one only if starting the previous one throws.
 * When developer mode is off, it shows a toast and, one second later, opens the device info page.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.ys7.sdk.devops.R;

/**
 * 跳转到Android手机开发者选项页面
 */
public class SystemDevOpsPlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_dev;
    }

    @Override
    public void run(final Application application) {
        // Reads the development settings flag and treats a missing value as 0, which means off.
        boolean show = Settings.Secure.getInt(
                application.getContentResolver(),Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0
        ) != 0;
        if (show) {
            try {
                Intent intent = new Intent(
                        "android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                // NEW_TASK is needed because the context is the Application, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e1) {
                try {
                    // Second attempt: name the settings activity directly by its package and
                    // class.
                    ComponentName cn = new ComponentName("com.android.settings",
                            "com.android.settings.DevelopmentSettings");
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    intent.setAction("android.intent.action.View");
                    application.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(
                                "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    } catch (Exception e2) {
                        // If all three attempts fail, the error is only printed and the user sees
                        // nothing.
                        e2.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(application, "请先开启开发者模式，将为您跳转开启页面", Toast.LENGTH_SHORT).show();
            // Posting to the main looper with a 1000 ms delay lets the toast appear before the
            // settings page covers it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    public String name() {
        return "开发者选项";
    }

    @Override
    public int energy() {
        return 20;
    }

    @Override
    public String pluginType() {
        return "mdp_ev_opts";
    }

    @Override
    public String description() {
        return "跳转到Android手机开发者选项页面";
    }
}
