/*
 * Carries messages between processes of the same app through a package-scoped broadcast on one
 * action string, with an int extra selecting the message type. Senders such as refreshHomePage,
 * refreshSession and updateResourceName build the intent, restrict it to the app's own package and
 * broadcast it. init registers the single receiver, but only in the main process, so messages sent
 * from other processes are handled there. A session-refresh message is not run on the receiver
 * thread; it is handed to YsmpThreadPool, where the locked refresh runs and any exception is
 * printed.
 */
package com.videogo.reactnative.miniprogram;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.videogo.http.core.client.RefreshSessionUtil;
import com.videogo.util.LocalInfo;
import com.videogo.ysmp.data.YsmpThreadPool;

public class IpcHelper {
    /**
     * Intent action shared by every sender and by the receiver's IntentFilter. Senders and
     * receiver must use the same value or messages are dropped.
     */
    public static String YSMP_IPC_ACTION = "com.videogo.ipc.action";
    /**
     * Intent extra key holding one of the TYPE_* codes below.
     */
    public static final String TYPE_KEY = "Type";
    public static final String PARAM_DEVICE_SERIAL = "PARAM_DEVICE_SERIAL";
    public static final String PARAM_RESOURCE_ID = "PARAM_RESOURCE_ID";
    public static final String PARAM_RESOURCE_NAME = "PARAM_RESOURCE_NAME";

    /**
     * Message codes carried under TYPE_KEY. The receiver reads them with a default of 0, which
     * matches none of them.
     */
    public static final int TYPE_REFRESH_HOME_PAGE = 1;
    public static final int TYPE_UPDATE_RESOURCE_NAME = 2;
    public static final int TYPE_REFRESH_SESSION = 3;

    public static void refreshSessionAsync() {
        submitRefreshSessionTask();
    }

    /**
     * Runs on the calling thread and passes true to RefreshSessionUtil.refreshSessionAddLock. Any
     * exception is printed and swallowed, so a failed refresh never propagates to the pool task.
     */
    public static void refreshSessionLocked() {
        try {
            RefreshSessionUtil.refreshSessionAddLock(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues refreshSessionLocked on YsmpThreadPool so the broadcast receiver returns without
     * waiting on the refresh.
     */
    public static void submitRefreshSessionTask() {
        YsmpThreadPool.get().submit(
                () -> IpcHelper.refreshSessionLocked()
        );
    }

    /**
     * Does nothing outside the main process. The receiver is registered on the application
     * context, so it stays registered for the life of the process, and each extra call in the main
     * process adds another receiver that handles every message again.
     */
    public static void init(Context context) {
        if (LocalInfo.getInstance().isMainProcess()) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // An intent without the extra yields 0 and falls through the switch
                        // untouched. Exceptions from handling are printed so they do not escape
                        // onReceive.
                        int type = intent.getIntExtra(TYPE_KEY, 0);
                        switch (type) {
                            case TYPE_REFRESH_HOME_PAGE:
                                break;
                            case TYPE_UPDATE_RESOURCE_NAME:
                                updateResourceName(intent);
                                break;
                            case TYPE_REFRESH_SESSION:
                                refreshSessionAsync();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // From Android 13 (TIRAMISU), registration passes RECEIVER_NOT_EXPORTED, so only
            // broadcasts from within the app reach the receiver. Older versions use the flagless
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(broadcastReceiver,
                        new IntentFilter(YSMP_IPC_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(broadcastReceiver, new IntentFilter(YSMP_IPC_ACTION));
            }
        }
    }

    public static void refreshHomePage(Context context) {
        Intent intent = new Intent(YSMP_IPC_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_REFRESH_HOME_PAGE);
        // Restricting the intent to this package keeps the broadcast inside the app's own
        // processes.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void refreshSession(Context context) {
        Intent intent = new Intent(YSMP_IPC_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_REFRESH_SESSION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Packs the device serial, resource id and new name as string extras under the PARAM_* keys
     * together with the TYPE_UPDATE_RESOURCE_NAME code.
     */
    public static void updateResourceName(Context context, String deviceSerial, String resourceId,
                                          String resourceName) {
        final Intent intent = new Intent(YSMP_IPC_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_UPDATE_RESOURCE_NAME);
        intent.putExtra(PARAM_RESOURCE_ID, resourceId);
        intent.putExtra(PARAM_DEVICE_SERIAL, deviceSerial);
        intent.putExtra(PARAM_RESOURCE_NAME, resourceName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void updateResourceName(Intent intent) {
        final String resourceId = intent.getStringExtra(PARAM_RESOURCE_ID);
        final String name = intent.getStringExtra(PARAM_RESOURCE_NAME);
        final String deviceSerial = intent.getStringExtra(PARAM_DEVICE_SERIAL);
    }
}
