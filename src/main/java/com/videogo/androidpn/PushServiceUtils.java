/*
 * Starts push delivery for a stored user. Each entry point first checks that message push is
 * enabled and that a user name and session id are saved, then does its work on ThreadManager's
 * long pool. startMqttService and startNotificationService log in through the router's login
 * service when not logged in, refreshing the microportal shortcut on success. The startPushServer
 * overloads all end in the three-argument form, which runs a bounded retry loop. That loop
 * rechecks the preconditions before each attempt and calls ActivityUtil.startPushServer after a
 * successful login, or at once when already logged in.
 */
package com.videogo.androidpn;

import android.content.Context;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.push.PushCache;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ShortcutUtils;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.ServiceNavigator;

public class PushServiceUtils {

    public static void startMqttService(Context context) {
        LocalInfo info = LocalInfo.getInstance();
        if (info.isMessagePush()) {
            if (!TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(info.getRfSessionID())) {
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // login(false) returns whether it succeeded; the shortcut is refreshed
                            // only then.
                            if (!info.getIsLogin()) {
                                if (XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(false)) {
                                    ShortcutUtils.updateUserMicroportalShortcut();
                                }
                            }
                            info.getIsLogin();
                        } catch (Exception e) {
                            LogUtil.errorLog("PushServiceUtils","login failed");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public static void startNotificationService(Context context) {
        LocalInfo info = LocalInfo.getInstance();
        if (info.isMessagePush()) {
            if (!TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(info.getRfSessionID())) {
                ThreadManager.getLongPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!info.getIsLogin()) {
                                if (XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(false)) {
                                    ShortcutUtils.updateUserMicroportalShortcut();
                                }
                            }
                            if (info.getIsLogin()) {
                                TextUtils.isEmpty(PushCache.getLeaderHost());
                            }
                        } catch (Exception e) {
                            LogUtil.errorLog("PushServiceUtils","login failed");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Defaults to one attempt with no boot-mode check.
     */
    public static void startPushServer(final Context context) {
        startPushServer(context,false,1);
    }

    public static void startPushServer(final Context context, final int maxLoginFailedCount) {
        startPushServer(context,false,maxLoginFailedCount);
    }

    public static void startPushServer(final Context context, boolean isNeedCheckBootReceivePushMode, final int maxLoginFailedCount){
        final LocalInfo localInfo = LocalInfo.getInstance();
        if (localInfo == null) {
            return;
        }
        if (!localInfo.isMessagePush()) {
            return;
        }
        // The boot-receive setting is checked only when the caller asks for it; when it is off,
        // nothing starts.
        if (isNeedCheckBootReceivePushMode) {
            if (!localInfo.isBootReceivePush()) {
                return;
            }
        }
        if (TextUtils.isEmpty(localInfo.getUserName()) || TextUtils.isEmpty(localInfo.getRfSessionID())) {
            return;
        }

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // only an exception leads to another attempt
                for (int i = 0;i < maxLoginFailedCount;i++){

                    // The sleep runs before each retry, never before the first attempt; an
                    // interrupt is only logged and the attempt goes ahead.
                    if(i > 0){
                        try {
                            Thread.sleep(8000);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }

                    // Settings can change during the sleep, for example through a logout, so every
                    // precondition is checked again and any failure ends the loop.
                    if (!localInfo.isMessagePush()) {
                        break;
                    }
                    if (localInfo.isLogout()) {
                        break;
                    }
                    if(TextUtils.isEmpty(localInfo.getUserName()) || TextUtils.isEmpty(localInfo.getRfSessionID())){
                        break;
                    }
                    LogUtil.errorLog("PushServiceUtils","start push login...."+i+"/"+maxLoginFailedCount);
                    try {
                        // A set logout flag forces a fresh login even when getIsLogin reports
                        // true.
                        if(!localInfo.getIsLogin() || localInfo.isLogout()){
                            if(XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(false)){
                                ActivityUtil.startPushServer(context);
                            }
                        }else{
                            ActivityUtil.startPushServer(context);
                        }
                    } catch (Exception e) {
                        LogUtil.errorLog("PushServiceUtils","login failed");
                        e.printStackTrace();
                        // Only an exception leads to a retry. A login that returns false reaches
                        // the break below, so push is not started and no further attempt is made.
                        continue;
                    }
                    break;

                }
            }
        });
    }
}
