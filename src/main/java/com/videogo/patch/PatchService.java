/*
 * Checks for an app patch once the privacy policy is accepted, and restarts the app after
 * patching. Both entry points build the same manifest URL: the custom server in logging builds
 * when one is set, else the default host, followed by "/patches/", the version name,
 * "/update.txt?" and a random UUID. getUpdatePatchSpec hands that URL to PatchWorker.getPatchSpec,
 * while startPatch runs a new PatchWorker with the activity. The public static fields are shared
 * state that gate repeat runs.
 */
package com.videogo.patch;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.constant.Config;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.service.UpdateService;

import java.util.UUID;

@Route(path = "/update/UpdateService",
       name = "PatchService",
       extras = 9)
public class PatchService implements UpdateService {
    /**
     * While this is non-null, startPatch starts no new worker.
     */
    public static AlertDialog patchDialog = null;
    public static boolean patchResult = false;
    public static boolean showResult = false;
    public static String patchVersion = "";
    private static String TAG = "PatchService";

    public static PatchSpec getUpdatePatchSpec() {
        // Until the privacy policy is agreed, no URL is built and callers get null.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return null;
        }
        LocalInfo localInfo = LocalInfo.getInstance();
        // Both conditions must hold, so a non-empty custom URL is ignored outside logging builds.
        boolean custom = Config.LOGGING && !TextUtils.isEmpty(LocalInfo.getCustomServerUrl());
        String serverUrl = custom ? LocalInfo.getCustomServerUrl() : "https://appdownload.example";

        StringBuilder updateUrl = new StringBuilder();
        // The trailing UUID makes each URL unique, e.g. ".../patches/<version>/update.txt?<uuid>",
        // so no two requests share a URL.
        updateUrl.append(serverUrl)
                .append("/patches/")
                .append(localInfo.getVersionName())
                .append("/update.txt?")
                .append(UUID.randomUUID().toString());

        return PatchWorker.getPatchSpec(updateUrl.toString());
    }

    /**
     * Both alarms fire about one second after now, while CommonUtils.killProcess runs at once.
     * With a null context nothing is scheduled, but the process is still killed.
     */
    public static void restartApplication(Context context) {
        LogUtil.i(TAG, "restartApplication");
        if (context != null) {
            try {
                Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // FLAG_CANCEL_CURRENT replaces any pending launch intent left from an earlier
                // call.
                PendingIntent launchIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also schedule a restart broadcast for the push receiver
            try {
                Intent intent = new Intent();
                intent.setAction("com.oblatix.talvitro.androidpn.PUSH_RESTART_ACTION");
                ComponentName cn = new ComponentName(context, "com.videogo.androidpn.AndroidpnReceiver");
                intent.setComponent(cn);
                PendingIntent receiverIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, receiverIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CommonUtils.killProcess(context);
    }

    public static void startPatchWorker(Activity activity) {
        new PatchService().startPatch(activity);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void startPatch(Activity activity) {
        // An earlier success or an open dialog makes later calls return without fetching.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            return;
        }
        if (patchResult || patchDialog != null) {
            return;
        }
        // Cleared before each run so a result flag from a previous check does not carry over.
        showResult = false;
        LocalInfo localInfo = LocalInfo.getInstance();
        boolean custom = Config.LOGGING && !TextUtils.isEmpty(LocalInfo.getCustomServerUrl());
        String serverUrl = custom ? LocalInfo.getCustomServerUrl() : "https://appdownload.example";
        StringBuilder updateUrl = new StringBuilder();
        updateUrl.append(serverUrl)
                .append("/patches/")
                .append(localInfo.getVersionName())
                .append("/update.txt?")
                .append(UUID.randomUUID().toString());
        new PatchWorker(activity, updateUrl.toString()).execute();
    }
}
