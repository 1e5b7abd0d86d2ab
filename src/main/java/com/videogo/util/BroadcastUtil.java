/*
 * Sends broadcasts to one receiver class: each overload builds an explicit Intent whose component
 * is that class in the caller's package, then logs the action.
 */
package com.videogo.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {

    public static String TAG = "BroadcastUtil";

    public static void sendBroadcast(Context context, String action,
                                     Class<?> cls) {
        sendBroadcast(context, new Intent(action), cls);
    }

    public static void sendBroadcast(Context context, String action,
                                     String cls) {
        sendBroadcast(context, new Intent(action), cls);
    }

    public static void sendBroadcast(Context context, Intent intent,
                                     Class<?> cls) {
        sendBroadcast(context, intent, cls.getName());
    }

    public static void sendBroadcast(Context context, Intent intent,
                                     String cls) {
        // ComponentName takes its package from context, so the receiver must live in that package;
        // setting the component also changes the caller's own Intent.
        ComponentName cmp = new ComponentName(context, cls);
        intent.setComponent(cmp);
        context.sendBroadcast(intent);
        LogUtil.d(TAG, "sendBroadcast action: " + intent.getAction() + " cls: " + cls);
    }
}
