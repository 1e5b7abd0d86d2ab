/*
 * Receives push broadcasts, parses each notification in the background and decides how to surface
 * it. onReceive ignores every action while logged out and dispatches by action. Received
 * notifications go to a worker pool, where handleNotification parses the extras through
 * AnalyzePushMessageManager, stores the record, and then either raises an in-app dialog or event
 * in the foreground or posts a system notification in the background. AI-cut results appear as a
 * dialog posted to the main thread; that dialog, its pending runnable and the outside-message flag
 * are static state shared across receiver instances and threads.
 */
package com.videogo.androidpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrorex.flutter.plugins.sport_camera.event.MsgNotifyEvent;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.common.ActivityStack;
import com.videogo.eventbus.talvitro.MessageUpdateAICutEvent;
import com.videogo.eventbus.msg.GotoAcceptAlertEvent;
import com.videogo.eventbus.msg.RefreshAITaskEvent;
import com.videogo.ezhybridnativesdk.EZReactActivity;
import com.videogo.login.LoadingActivity;
import com.videogo.main.MainTabActivity;
import com.videogo.main.RootActivity;
import com.videogo.main.RootActivityGroup;
import com.videogo.push.PushUtils;
import com.videogo.pushui.androidpn.EDAICutDoneDialog;
import com.videogo.pushui.androidpn.NotifierActivity;
import com.videogo.pushui.androidpn.NotifierUiManager;
import com.videogo.pushui.androidpn.PushUiUtil;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CustomNetUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.RingtoneAndVibrateUtil;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.service.PushNotificationService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/** Broadcast receiver that handles broadcast intents for the Androidpn client.
 *
 */
@Route(path = "/main/PushNotificationService", extras = 9)
public class AndroidpnReceiver extends BroadcastReceiver implements PushNotificationService {

    /**
     * Handler bound to the main looper, so the worker thread that parses pushes can hand the
     * AI-cut dialog to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The last AI-cut runnable posted to mainHandler; it is kept so a newer push can cancel it
     * before it runs.
     */
    public static Runnable pendingAICutRunnable;
    /**
     * The dialog currently or most recently shown for an AI-cut result; null when none is tracked.
     */
    public static EDAICutDoneDialog aiCutDialog;

    /**
     * The finally block clears the reference even if isShowing or dismiss throws, so a stale
     * dialog cannot block later ones.
     */
    public static void dismissAICutDialogIfNeeded() {
        if (aiCutDialog == null) {
            return;
        }
        try {
            if (aiCutDialog.isShowing()) {
                aiCutDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e("AndroidpnReceiver", "dismissAICutDialogIfNeeded error", e);
        } finally {
            aiCutDialog = null;
        }
    }

    /**
     * Runs on the main thread through scheduleAICutInSideMessage. A visible dialog makes this call
     * a no-op, while a stored but hidden one is cleared first. RefreshAITaskEvent is posted before
     * show, so subscribers are notified at the same moment the dialog appears.
     */
    public static void showAICutInSideMessage(String taskName, long taskId) {
        if (aiCutDialog != null && aiCutDialog.isShowing()) {
            LogUtil.debugLog("AndroidpnReceiver", "showAICutInSideMessage skip, dialog already showing");
            return;
        }

        // Without a current activity there is nothing to attach the dialog to, so nothing is
        // shown.
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        dismissAICutDialogIfNeeded();
        EDAICutDoneDialog dialog = aiCutDialog = new EDAICutDoneDialog(currentActivity, taskName, new AICutDialogListener(taskId, taskName));
        EventBus.getDefault().post(new RefreshAITaskEvent());
        dialog.show();
    }

    public AndroidpnReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalInfo instance = LocalInfo.getInstance();
        // While the user is logged out, every action returns here, including wake-ups and deletes;
        // a null LocalInfo does not block processing.
        if (instance != null && instance.isLogout()) return;
        String action = intent.getAction();
        LogUtil.debugLog("AndroidpnReceiver", "onReceive action=" + action);
        // Deleting the notification stops any ringtone or vibration that is playing.
        if ("com.oblatix.talvitro.androidpn.NOTIFICATION_DELETE_ACTION".equals(action)) {
            RingtoneAndVibrateUtil.getInstance().stopRingtoneAndVibrate();
        } else if ("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION".equals(action)) {
            receiveNotification(context, intent);
        } else if ("com.oblatix.talvitro.androidpn.NOTIFICATION_WAKEUP_ACTION".equals(action)) {
            PushServiceUtils.startNotificationService(context);
        } else if ("com.oblatix.talvitro.mqtt.MQTT_WAKEUP_ACTION".equals(action)) {
            PushServiceUtils.startMqttService(context);
        } else if ("com.oblatix.talvitro.androidpn.NOTIFICATION_USELTE_ACTION".equals(action)) {
            CustomNetUtils.useLteInMainProcess();
        } else if ("com.oblatix.talvitro.androidpn.PUSH_RESTART_ACTION".equals(action)) {
            PushServiceUtils.startPushServer(context);
        }
    }

    @Override
    public void receiveNotification(final Context mContext, final Intent intent) {

        // Parsing and storage run on the long pool rather than in onReceive; any Throwable is
        // caught, so a bad payload only prints a stack trace.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleNotification(mContext, intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The steps run in this order: parse the payload, fill in the username, handle status records,
     * announce AI-cut results, then branch on foreground state. The push time defaults to -1 when
     * the extra is absent.
     */
    private static void handleNotification(Context mContext, Intent intent) throws JSONException {
        String notificationId = intent.getStringExtra("NOTIFICATION_ID");
        String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
        String notificationExt = intent.getStringExtra("NOTIFICATION_EXT");
        String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        long notificationPushTime = intent.getLongExtra("NOTIFICATION_T", -1);
        String notificationSound = intent.getStringExtra("NOTIFICATION_SOUND");
        int notificationSoundType = intent.getIntExtra("NOTIFICATION_SOUND_TYPE", -1);
        String notificationName = intent.getStringExtra("NOTIFICATION_USER_NAME");
        LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "\n" + "id = " + notificationId + " title = " + notificationTitle + " username = " + notificationName);
        LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "\n" + "notificationExt = " + notificationExt + ";" + "\n" + "notificationMessage = " + notificationMessage + "\n");
        AlarmLogInfoEx alarmLogInfo = AnalyzePushMessageManager.getAlarmLogInfoFromPushMsg(notificationMessage, notificationExt, notificationPushTime);
        if (alarmLogInfo == null) {
            return;
        }
        // A sender name decoded from the payload wins; the intent's user name only fills an empty
        // one.
        if (TextUtils.isEmpty(alarmLogInfo.getUsername())) {
            alarmLogInfo.setUsername(notificationName);
        }
        LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "\n" + "alarmLogInfo = " + alarmLogInfo);
        // Status records (notify type 1001) are not stored or shown. Only the CustomizeLocation
        // domain produces an event, which carries the raw ext string.
        if (alarmLogInfo.getNotifyType() == 1001) {
            String domain = alarmLogInfo.getDomain();
            if ("CustomizeLocation".equals(domain)) {
                MsgNotifyEvent msgNotifyEvent = new MsgNotifyEvent();
                msgNotifyEvent.setExt(notificationExt);
                org.greenrobot.eventbus.EventBus.getDefault().post(msgNotifyEvent);
            }
            return;
        }

        // The AI-cut update event is posted whether the app is in the foreground or the
        // background.
        boolean isAICut = PushUiUtil.isAICut(alarmLogInfo);
        if (isAICut) {
            // 发送MessageUpdateAICutEvent 事件
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageUpdateAICutEvent());
            LogUtil.debugLog("AndroidpnReceiver", "push recieve " + "MessageUpdateAICutEvent");
        }

        // A false APP_IS_BACKGROUND means foreground, and results go to in-app UI; otherwise a
        // system notification is posted.
        if (!GlobalVariable.APP_IS_BACKGROUND.get().booleanValue()) {
            LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "" + "!APP_IS_BACKGROUND");
            if (isAICut) {
                // Foreground AI-cut results are neither stored nor broadcast, because the early
                // return skips the local broadcast below.
                scheduleAICutInSideMessage(alarmLogInfo);
                return;
            } else {
                // The flag must be set before saveReceivedMessage, which reads it to choose
                // between the inside and outside lists.
                PushUtils.hasOutSideMessage = false;
                saveReceivedMessage(mContext, alarmLogInfo);
                // A guard-type push posts an accept event instead of showing the dialog.
                if (!gotoAcceptAlert(mContext, alarmLogInfo)) {
                    LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "" + "showInSideMessage111");
                    showInSideMessage(mContext, alarmLogInfo, intent);
                }
            }
            // This local broadcast reaches only receivers registered in this process; it is sent
            // for every foreground push that is not an AI-cut result.
            Intent intent1 = new Intent();
            intent1.setAction("com.videogo.action.ALARM_RECEIVER_MESSAGE_ACTION");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
        } else {
            // Set before saving for the same reason as in the foreground branch, so the record
            // goes to the outside list.
            PushUtils.hasOutSideMessage = true;
            saveReceivedMessage(mContext, alarmLogInfo);
            LogUtil.debugLog("AndroidpnReceiver", "push recieve message:" + "" + "showOutSideMessage222");
            showOutSideMessage(mContext, intent, alarmLogInfo);
        }
    }

    /**
     * Called on the worker thread. The task id and name come from the map parsed from the record's
     * first web URL. For example, a taskId entry of "42" gives 42, while a missing value, "abc" or
     * "-5" leaves the id below zero, so nothing is scheduled.
     */
    public static void scheduleAICutInSideMessage(AlarmLogInfoEx alarmLogInfoEx) {
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        Map<String, String> params = PushUiUtil.parseAIQuickCutParamsFromUrl(alarmLogInfoEx.getWebUrl1());
        String taskIdStr = params.getOrDefault("taskId", "");
        long taskId = -1;
        if (!TextUtils.isEmpty(taskIdStr)) {
            try {
                taskId = Long.parseLong(taskIdStr);
            } catch (NumberFormatException e) {
                LogUtil.e("AndroidpnReceiver", "showAICutInSideMessage invalid taskId: " + taskIdStr, e);
            }
        }
        String taskName = params.getOrDefault("taskName", "");
        LogUtil.i("AndroidpnReceiver", "showAICutInSideMessage actvity " +
                currentActivity.getClass().getName() +
                " taskId " +
                taskId + " taskName " + taskName);
        if (taskId < 0) {
            return;
        }

        // If two pushes arrive before the main thread runs either, removing the earlier runnable
        // leaves only the latest dialog request.
        if (pendingAICutRunnable != null) {
            mainHandler.removeCallbacks(pendingAICutRunnable);
        }

        // Copied into an effectively final local because the lambda cannot capture taskId, which
        // is reassigned above.
        long finalTaskId = taskId;
        pendingAICutRunnable = () -> {
            showAICutInSideMessage(taskName, finalTaskId);
        };

        mainHandler.post(pendingAICutRunnable);
    }

    /**
     * The allowed types depend on the outside flag: 1, 2, 10 and 14 when outside, and 1, 2, 3, 4,
     * 10, 11 and 22 when inside. insertNewAlarmLogInfo then keeps only 1, 4 and 10, so outside
     * records of type 1 or 10 are stored, and inside records of type 1, 4 or 10.
     */
    public static void saveReceivedMessage(Context context, AlarmLogInfoEx alarmLogInfo) {
        int notifyType = alarmLogInfo.getNotifyType();
        LogUtil.d("COMMON", "AndroidpnReceiver", "saveReceivedMessage:" + notifyType);
        if (PushUtils.hasOutSideMessage) {
            if (notifyType == 1 || notifyType == 2 || notifyType == 10 || notifyType == 14) {
                AnalyzePushMessageManager.insertNewAlarmLogInfo(context, alarmLogInfo, false);
            }
        } else {
            if (notifyType == 1
                    || notifyType == 2
                    || notifyType == 3
                    || notifyType == 4
                    || notifyType == 10
                    || notifyType == 11
                    || notifyType == 22) {
                AnalyzePushMessageManager.insertNewAlarmLogInfo(context, alarmLogInfo, true);
            }
        }
    }

    /**
     * 应用在前台，弹出对话框出来
     *
     * @param context
     * @param intent
     */
    public static void showInSideMessage(Context context, AlarmLogInfoEx mAlarmLogInfoEx, Intent intent) {
        // Same type list as the inside branch of saveReceivedMessage; other types show nothing.
        int notifyType = mAlarmLogInfoEx.getNotifyType();
        if (notifyType == 1
                || notifyType == 2
                || notifyType == 3
                || notifyType == 4
                || notifyType == 10
                || notifyType == 11
                || notifyType == 22) {

            EZReactActivity.disableSendOnPause = true;

            Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
            boolean isActivityStopped = false;
            // The stopped state is checked only while the main tab activity is not resumed; if it
            // is resumed, isActivityStopped stays false and the current activity hosts the dialog.
            if (!((MainTabActivity) ActivityUtil.getMainTabActivity()).mIsOnResumed) {
                if (currentActivity instanceof RootActivity) {
                    isActivityStopped = ((RootActivity) currentActivity).isStoped();
                }
                if (currentActivity instanceof RootActivityGroup) {
                    isActivityStopped = ((RootActivityGroup) currentActivity).isStoped();
                }
            }
            // When the current activity is stopped, a dedicated NotifierActivity is started
            // instead. FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an
            // activity.
            if (isActivityStopped) {
                // 通过启动的Activity弹出来
                Intent mIntent = new Intent(context, NotifierActivity.class);
                mIntent.putExtras(intent.getExtras());
                mIntent.putExtra("NOTIFICATION_TYPE", notifyType);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotifierUiManager.getInstance().showNotiferWithActivity(context, mIntent);
            } else {
                // 通过当前前台的Activity弹出来
                Intent mIntent = new Intent();
                mIntent.putExtras(intent.getExtras());
                mIntent.putExtra("NOTIFICATION_TYPE", notifyType);
                try {
                    // No dialog is shown over the loading screen, and exceptions while showing are
                    // only printed.
                    if (!(currentActivity instanceof LoadingActivity)) {
                        NotifierUiManager.getInstance().showNotifier(currentActivity, mIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 应用在前台接受推送
     *
     * @param context
     * @param mAlarmLogInfoEx
     * @return 是否已发出接受事件
     */
    public static boolean gotoAcceptAlert(Context context, AlarmLogInfoEx mAlarmLogInfoEx) {
        // Returns true only for notify type 4 records that PushUiUtil treats as guard records. The
        // event carries the username and business data, and the caller then skips the dialog.
        if (mAlarmLogInfoEx == null) return false;
        int notifyType = mAlarmLogInfoEx.getNotifyType();

        if (notifyType == 4 && PushUiUtil.isGuard(mAlarmLogInfoEx)) {
            GotoAcceptAlertEvent event = new GotoAcceptAlertEvent();
            event.setUserName(mAlarmLogInfoEx.getUsername());
            event.setExt(mAlarmLogInfoEx.getBizData());
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            return true;
        }
        return false;
    }

    /**
     * Builds the system notification for a background push. Every branch, logged in or not, ends
     * with an intent for LoadingActivity, so the login checks only decide where it is created. The
     * intent carries the type, fixed sub-type and id values, and the copied push extras.
     */
    public static void showOutSideMessage(Context context, Intent intent, AlarmLogInfoEx alarmLogInfo) {

        LocalInfo mLocalInfo = LocalInfo.getInstance();
        int notifyType = alarmLogInfo.getNotifyType();
        Intent mIntent = null;
        if (!mLocalInfo.getIsLogin()
                && notifyType != 4
                && notifyType != 11) {
            mIntent = new Intent(context, LoadingActivity.class);
        } else {
            if (notifyType == 1) {
                if (!mLocalInfo.getIsLogin()) {
                    mIntent = new Intent(context, LoadingActivity.class);
                }
            }
        }
        if (mIntent == null) {
            mIntent = new Intent(context, LoadingActivity.class);
        }

        // ALARM_TYPE carries the notify type too, not the alarm message's alarm type.
        mIntent.putExtra("NOTIFICATION_TYPE", notifyType);
        mIntent.putExtra("ALARM_TYPE", alarmLogInfo.getNotifyType());
        mIntent.putExtra("MSG_SUB_TYPE", "11443");
        mIntent.putExtra("MSG_ID", "0");
        mIntent.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
        mIntent.putExtra("NOTIFICATION_MESSAGE", intent.getStringExtra("NOTIFICATION_MESSAGE"));
        mIntent.putExtra("NOTIFICATION_EXT", intent.getStringExtra("NOTIFICATION_EXT"));
        mIntent.putExtra("NOTIFICATION_T", intent.getLongExtra("NOTIFICATION_T", -1));
        mIntent.putExtra("PROTO_TYPE", intent.getIntExtra("PROTO_TYPE", -1));
        mIntent.putExtra("NOTIFICATION_TITLE", intent.getStringExtra("NOTIFICATION_TITLE"));
        mIntent.putExtra("NOTIFICATION_SOUND", intent.getStringExtra("NOTIFICATION_SOUND"));
        mIntent.putExtra("NOTIFICATION_SOUND_TYPE", intent.getIntExtra("NOTIFICATION_SOUND_TYPE", -1));

        // putExtras copies every original extra after the explicit puts, so an original extra with
        // the same key overwrites the value set above.
        mIntent.putExtras(intent.getExtras());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from posting the notification is caught and discarded.
        try {
            PushNotification.notifyNotification(context, mIntent, alarmLogInfo);

        } catch (Exception e) {
        }
    }

    /**
     * Required by PushNotificationService; the body is empty.
     */
    @Override
    public void init(Context context) {
    }
}
