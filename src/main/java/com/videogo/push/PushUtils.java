/*
 * Routes push registrations and incoming push payloads for the app. registerThridPush checks the
 * push-enable flags and cached registration in PushCache, then runs the account registration on a
 * single-thread pool with up to three attempts and growing delays. transmitNotification unpacks a
 * JSON payload and passes it to sendNotificationBroadcast. That method delivers the notification
 * intent directly to the main navigator's notification service when running in the main process,
 * and as a broadcast otherwise.
 */
package com.videogo.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.util.BroadcastUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.MainNavigator;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 推送工具类
 */
public class PushUtils {

    public static String TAG="PushUtils";

    public static IPushClient pushClient;

    public static String MainMenuMORE = "MainMenuMORE";

    public static String isShowMainTab = "";

    public static volatile int callingType = -1;

    public static volatile boolean hasDoorAndCateEyeMessage;

    public static volatile boolean isRobot;

    public static boolean hasOutSideMessage;

    /**
     * A single shared generator, used to add random jitter to the first retry delay.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    public static SecureRandom getSecureRandom(){
        return secureRandom;
    }

    public static String getTag(){
        return TAG;
    }

    /**
     * 发送Notification的广播
     */
    public static void sendNotificationBroadcast(Context context ,
                                                 final String id, final String message,
                                                 final String ext, final long t , final int type,String sound,int soundType) {
        Intent intent = new Intent("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION");
        intent.putExtra("NOTIFICATION_ID", id);
        intent.putExtra("NOTIFICATION_MESSAGE", message);
        intent.putExtra("NOTIFICATION_EXT", ext);
        intent.putExtra("NOTIFICATION_T", t);
        intent.putExtra("PROTO_TYPE", type);
        intent.putExtra("NOTIFICATION_SOUND", sound);
        intent.putExtra("NOTIFICATION_SOUND_TYPE", soundType);
        final String processName = LocalInfo.getInstance().getRunningProcessName();
        // In the main process the intent goes straight to the notification service with no
        // broadcast. Other processes hand it to BroadcastUtil together with the receiver string.
        if (TextUtils.equals(processName, "com.oblatix.talvitro")) {
            XRouter.getRouter().create(MainNavigator.class).getPushNotificationService()
                    .receiveNotification(context, intent);
        } else {
            BroadcastUtil.sendBroadcast(context, intent, "com.videogo.androidpn.AndroidpnReceiver");
        }
    }

    /**
     * 是否能否连接消息推送服务器
     *
     * @return
     */
    public static boolean isPushServerEnabled() {
        // True only when a client instance has been set and PushCache reports a registration.
        return  pushClient != null && PushCache.isRegistered();
    }

    /**
     * 是否注册了第三方推送
     * 未注册时需要调用该方法设置需要推送的类型和clientid
     */
    public static void registerThridPush(final Context context, final int pushType, final String clientid) {

        // Type 12 is gated by the Getui flag, and the types in isRomPush are gated by the ROM-push
        // flag. An empty client id, or a pair already registered in PushCache, is skipped.
        if(pushType == 12 && !PushCache.getGetuiPushEnable()){
            return;
        }

        if(isRomPush(pushType) && !PushCache.getRomPushEnable()){
            return;
        }

        if (TextUtils.isEmpty(clientid)|| PushCache.isRegistered(pushType,clientid)) {
            return;
        }

        LogUtil.i("COMMON", TAG,pushType+" registerThridPush clientid:"+clientid);
        ThreadManager.getSinglePool(TAG).execute(new Runnable() {
            @Override
            public void run() {
                // The same checks are repeated on the pool thread, because the flags or
                // registration state may change while the task waits in the queue.
                if(pushType == 12 && !PushCache.getGetuiPushEnable()){
                    return;
                }

                if(isRomPush(pushType) && !PushCache.getRomPushEnable()){
                    return;
                }

                if (TextUtils.isEmpty(clientid)|| PushCache.isRegistered(pushType,clientid)) {
                    return;
                }

                // 初始重试间隔 2000~2999 毫秒，每次失败后翻倍
                long millis = 2000 + getSecureRandom().nextInt(1000);

                for (int count = 1; count <= 3; count++) {

                    // A logout, checked before each attempt, ends the task silently.
                    if(LocalInfo.getInstance().isLogout()){
                        return;
                    }

                    try {
                        // A type that is neither 12 nor a ROM push makes no call and throws
                        // nothing, so it runs all three iterations without sleeping and ends at
                        // the failure log.
                        if (pushType == 12) {
                            PushAccount.registerGetuiPush(clientid);

                            LogUtil.i("COMMON", getTag(),"registerGetuiPush success");

                            return;
                        } else if (isRomPush(pushType)) {
                            PushAccount.registerThridPush(clientid, pushType);

                            LogUtil.i("COMMON", getTag(),"registerThridPush success");

                            return;
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                        if (count == 3) {
                            break;
                        }

                        try {
                            LogUtil.d("COMMON", getTag(),"Sleeping for " + millis + " ms before retry");
                            Thread.sleep(millis);
                            millis = millis * 2;
                        } catch (InterruptedException ex) {
                            LogUtil.d("COMMON", getTag(),"Thread interrupted: abort remaining retries!");
                            // The interrupt flag is restored before returning, so the pool thread
                            // still sees the interruption.
                            Thread.currentThread().interrupt();

                            return;
                        }
                    }
                }


                LogUtil.i("COMMON", getTag(),"registerThridPush fail");
            }
        });
    }

    /**
     * These are the types registered through PushAccount.registerThridPush and gated by the
     * ROM-push flag.
     */
    public static boolean isRomPush(int pushType){
        return pushType == 10
                || pushType == 11
                || pushType == 13
                || pushType == 14
                || pushType == 15;
    }

    /**
     * 程序启动时启动消息推送服务
     */
    public static void startPushServer(Context context) {
    }

    /**
     * 停止消息推送服务
     */
    public static void stopPushServer(Context context) {
        LogUtil.d("COMMON", TAG, "push stopPushServer() ");
    }

    public static void transmitNotification(Context context, String jsonStr ,int type) {

        // An empty payload, or a type whose push channel is disabled in PushCache, is dropped
        // before any parsing.
        if(TextUtils.isEmpty(jsonStr)){
            return;
        }

        if(type == 12 && !PushCache.getGetuiPushEnable()){
            return;
        }

        if(isRomPush(type) && !PushCache.getRomPushEnable()){
            return;
        }

        try {
            JSONObject object = new JSONObject(jsonStr);
            // The id, ext and message keys are all required, and a payload missing any of them is
            // ignored silently. When absent, t defaults to -1, sound to "" and soundType to -1,
            // and the type is forwarded as PROTO_TYPE.
            if (object.has("id") && object.has("ext") && object.has("message")) {
                String id = object.getString("id");
                long t = object.optLong("t", -1);
                String ext = object.getString("ext");
                String message = object.getString("message");
                String sound = object.optString("sound", "");
                int soundType = object.optInt("soundType", -1);
                PushUtils.sendNotificationBroadcast(context, id, message, ext, t, type, sound, soundType);
            }
        } catch (Exception e) {
            // Malformed JSON is only printed, so the caller never sees a parse failure.
            e.printStackTrace();
        }
    }

    /**
     * 反注册消息
     */
    public static void unregisterPushAccount(Context context) throws Exception {
        stopPushServer(context);
    }
}
