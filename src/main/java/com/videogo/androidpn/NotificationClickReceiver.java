/*
 * Turns a tapped-notification broadcast into an activity launch. It rebuilds the intent stored as
 * a URI string in the "URI" extra, keeps it inside the app's own package and removes URI-grant
 * flags. It then parses the payload extras into an AlarmLogInfoEx through
 * AnalyzePushMessageManager, whose result is only logged here, and starts the activity in a new
 * task. Every failure after the null checks is caught and logged, so the receiver itself never
 * throws.
 */
package com.videogo.androidpn;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.util.LogUtil;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("NotificationClickReceiver", "onReceive start context=" + (context == null ? "null" : context.getClass().getName())
                + " intent=" + (intent == null ? "null" : intent.toUri(0))
                + " thread=" + Thread.currentThread().getName());
        if (intent==null){
            LogUtil.e("NotificationClickReceiver", "onReceive intent is null, skip");
            return;
        }
        // The extra is a string in Intent.toUri form; without it there is nothing to rebuild, so
        // the broadcast is dropped.
        String uri = intent.getStringExtra("URI");
        LogUtil.d("NotificationClickReceiver", "onReceive click uri extra=" + uri);
        if (uri == null) {
            LogUtil.e("NotificationClickReceiver", "onReceive uri extra is null, skip");
            return;
        }
        try {
            Intent newIntent = Intent.parseUri(uri, 0);
            String ownPackage = context.getPackageName();
            ComponentName target = newIntent.getComponent();
            // An explicit component in another package is refused outright; a null component
            // passes here and is then limited to the own package by setPackage below.
            if (target != null && !ownPackage.equals(target.getPackageName())) {
                LogUtil.e("NotificationClickReceiver", "onReceive component outside app package, skip component=" + target);
                return;
            }
            // A selector would be resolved instead of the intent itself, so it is cleared before
            // the package is pinned; setPackage limits implicit resolution to this app's
            // components.
            newIntent.setSelector(null);
            newIntent.setPackage(ownPackage);
            // The parsed string can carry URI-grant flags; removing them means the launched
            // activity gets no read or write access to content URIs through this intent.
            newIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            LogUtil.i("NotificationClickReceiver", "parseUri success newIntent=" + newIntent.toUri(0)
                    + " action=" + newIntent.getAction()
                    + " component=" + newIntent.getComponent()
                    + " flags=" + newIntent.getFlags());
            String pushMsg = newIntent.getStringExtra("NOTIFICATION_MESSAGE");
            String extJson = newIntent.getStringExtra("NOTIFICATION_EXT");
            // The -1 defaults mark a missing time or type; the values are passed or logged as they
            // are, with no check.
            long time = newIntent.getLongExtra("NOTIFICATION_T", -1);
            int notifyType = newIntent.getIntExtra("NOTIFICATION_TYPE", -1);
            LogUtil.d("NotificationClickReceiver", "newIntent payload notifyType=" + notifyType
                    + " t=" + time
                    + " msgEmpty=" + (pushMsg == null || pushMsg.length() == 0)
                    + " extEmpty=" + (extJson == null || extJson.length() == 0));
            AlarmLogInfoEx alarmLogInfo = AnalyzePushMessageManager.getAlarmLogInfoFromPushMsg(pushMsg, extJson, time);
            if (alarmLogInfo == null) {
                LogUtil.e("NotificationClickReceiver", "alarmLogInfo parse result is null");
            } else {
                LogUtil.i("NotificationClickReceiver", "alarmLogInfo parsed notifyType=" + alarmLogInfo.getNotifyType()
                        + " username=" + alarmLogInfo.getUsername());
            }

            // A receiver's context is not an activity, and starting an activity from it without
            // FLAG_ACTIVITY_NEW_TASK throws at runtime.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.i("NotificationClickReceiver", "startActivity begin intent=" + newIntent.toUri(0));
            context.startActivity(newIntent);
            LogUtil.i("NotificationClickReceiver", "startActivity success");
        } catch (Exception exception) {
            LogUtil.e("NotificationClickReceiver", "onReceive failed", exception);
        }
    }
}
