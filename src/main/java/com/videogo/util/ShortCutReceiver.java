/*
 * Broadcast receiver that only logs each intent it receives at debug level and takes no other
 * action.
 */
package com.videogo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortCutReceiver extends BroadcastReceiver {
    public static String TAG = "ShortCutReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "onReceive: " + intent.toString());
    }
}
