/*
 * Module application hook that sets up the X5 web engine and keeps web cookies and OblatixLog
 * sessions in step with login state. attachBaseContext records the running process name, and
 * onCreate uses it to do all setup only in the com.oblatix.talvitro:hybrid process, so
 * attachBaseContext must run first or nothing is initialized. In that process it configures QbSdk
 * and then registers on the greenrobot EventBus, where login, logout and set-cookie events are
 * handled on the main thread.
 */
package com.videogo.hybrid.applicationlike;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.videogo.applicationlike.IApplicationLike;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.eventbus.reactnative.SetCookieEvent;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.WebUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HybridApplication extends Application implements IApplicationLike {

    private static final String TAG = HybridApplication.class.getSimpleName();

    private String processName;

    /**
     * Does nothing unless the X5WEBVIEW_ENABLE flag is set; the settings, listener and
     * initX5Environment are applied in that order, and the callbacks only log progress and whether
     * the X5 engine was loaded.
     */
    private void initQbSdk() {
        if (GlobalVariable.X5WEBVIEW_ENABLE.get()) {
            // 在调用TBS初始化、创建WebView之前进行如下配置
            Context appContext = LocalInfo.getInstance().getContext();
            // These settings are passed to initTbsSettings before initX5Environment is called, as
            // the comment above requires.
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            // 非wifi环境下允许下载X5内核
            QbSdk.setDownloadWithoutWifi(true);
            // x5内核下载监听
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Log.i(TAG, "onDownloadFinished: " + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    Log.i(TAG, "onInstallFinished: " + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    Log.i(TAG, "Core Downloading: " + i);
                }
            });
            // 初始化X5内核环境
            QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Log.i(TAG, "onViewInitFinished: " + isX5);
                }
            });
        }
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public void onApplicationInit() {

    }

    @Override
    public void attachBaseContext(Context base) {
        // Only records the process name; onCreate compares against it to decide whether this
        // process does any setup.
        processName = LocalInfo.getInstance().getRunningProcessName();
        LogUtil.i(TAG, "attachBaseContext:" + processName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debugLog(TAG, "onCreate");
        // Processes other than the hybrid one skip engine setup and never subscribe, so they
        // receive none of the events below.
        if (TextUtils.equals(processName, "com.oblatix.talvitro:hybrid")) {
            initQbSdk();
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.debugLog(TAG, "onTerminate");
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        LogUtil.debugLog(TAG, "EventBus LoginEvent");
        // Refreshes the WebView cookies for the new session and starts an OblatixLog session with
        // the current user and session ids.
        WebUtil.updateCookie();
        OblatixLog.login(LocalInfo.getInstance().getUserID(), LocalInfo.getInstance().getSessionID());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent logoutEvent) {
        LogUtil.debugLog(TAG, "EventBus LogoutEvent");
        // Clears the cookies and ends the OblatixLog session, mirroring the login handler.
        WebUtil.clearCookie();
        OblatixLog.logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetCookieEvent event) {
        LogUtil.debugLog(TAG, "EventBus SetCookieEvent");
        // Writes the single cookie carried by the event, as a key and value pair.
        WebUtil.setCookie(event.key, event.value);
    }

}
