/*
 * Handles system broadcasts. A connectivity change is handled on a short-pool thread after the
 * application-init check. Any other action starts the push service again unless the user has
 * logged out. A network change updates AppManager's availability, Wi-Fi name and stored Wi-Fi MAC.
 * For a logged-in user it also refreshes network, user and system data, then controls the React
 * Native bundle check and posts a NetworkChangeEvent. lastRefreshTime is shared static state that
 * limits how often system configuration is fetched.
 */
package com.videogo.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oblatix.xrouter.XRouter;
import com.videogo.androidpn.PushServiceUtils;
import com.videogo.constant.Config;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.NetworkChangeEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.log.xlog.LogFileUtil;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ShortcutUtils;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.ServiceNavigator;

import org.greenrobot.eventbus.EventBus;

@Keep
public class MainBroadcastReceiver extends BroadcastReceiver {

    private final static String TAG = "MainBroadcastReceiver";

    /**
     * Starts at zero, so the first logged-in network change after process start always fetches
     * system configuration.
     */
    private static long lastRefreshTime = 0;

    /**
     * User info is fetched from the server only when none is cached locally, and then the user
     * type and its shortcut are updated; network errors are printed and dropped.
     */
    private static void checkUserInfo() {
        ThreadManager.getLongPool().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = UserRepository.getUserInfo().local();
                    if (userInfo == null) {
                        userInfo = UserRepository.getUserInfo().remote();
                        if (userInfo != null) {
                            LocalInfo.getInstance().setUserMicroportalType(userInfo.getUserType());
                            ShortcutUtils.updateUserMicroportalShortcut();
                        }
                    }
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the system configuration fetch on the long pool; failures are printed and dropped.
     */
    private static void getSystemConfig() {
        ThreadManager.getLongPool().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemConfigRepository.getSystemConfig().get();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void handleNetworkStateChanged(final Context context) {
        final AppManager appManager = AppManager.getInstance();

        final boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        appManager.setNetworkAvailable(isNetworkAvailable);

        LocalInfo mLocalInfo = LocalInfo.getInstance();
        boolean isLoginSuccess = mLocalInfo.getIsLogin() && !mLocalInfo.isLogout();

        LogUtil.debugLog(TAG, "handleNetworkStateChanged isNetworkAvailable " + isNetworkAvailable);
        boolean isNotifyNetworkChange = true;
        if (isNetworkAvailable) {
            PushServiceUtils.startPushServer(context, 3);
            //更新appmanager的wifi ssid
            WifiInfo wifiInfo = NetworkUtil.getWifiInfo(context);
            String curMac = NetworkUtil.getWifiMacAddress(wifiInfo);
            String ssid = NetworkUtil.getWifiSSID(wifiInfo);
            appManager.setWifiSsid(ssid);

            //判断wifi是否改变
            boolean isWifiChanged = !TextUtils.equals(curMac, appManager.getWifiMacAddress());
            LogUtil.debugLog(TAG, "isWifiChanged:" + isWifiChanged);
            if (isLoginSuccess) {
                if (isWifiChanged) {
                    // For a logged-in user on changed Wi-Fi, the background task posts
                    // NetworkChangeEvent(true) after refreshing. The plain event at the end is
                    // skipped so that only one event is sent.
                    isNotifyNetworkChange = false;
                    appManager.setWifiMacAddress(curMac);
                    ThreadManager.getLongPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.debugLog(TAG, "onReceive start refreshNetInfo");
                            appManager.refreshNetInfo();
                            EventBus.getDefault().post(new NetworkChangeEvent(true));
                            LogFileUtil.uploadLogFile();
                        }
                    });
                }

                checkUserInfo();

                // At most one fetch every 30 minutes (1,800,000 ms); e.g. a change 1,000,000 ms
                // after the last fetch skips it.
                if (System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    getSystemConfig();
                }
            } else {
                if (isWifiChanged) {
                    appManager.setWifiMacAddress(curMac);
                }
            }

            // The bundle check starts only while the app is in the foreground.
            if (!GlobalVariable.APP_IS_BACKGROUND.get()) {
                //检测rn包
                ServiceNavigator serviceNavigator = XRouter.getRouter().create(ServiceNavigator.class);
                serviceNavigator.getReactNativeProvider().startCheckBundleInfo();
            }

            //netType
            RestfulBaseInfo.getInstance().setNetType(NetworkUtil.getNetTypeName(context));

        } else {
            //清除wifi ssid
            PrivacyMethod.clearWifiInfo();
            appManager.setWifiSsid(null);

            //停止rn检测
            BundleManager.stopCheckBundleInfo();

            if (Config.MONKEY) {
                NetworkUtil.openWifi(context);
            }
        }
        //登录且wifi改变时由后台任务发送事件
        if (isNotifyNetworkChange) {
            EventBus.getDefault().post(new NetworkChangeEvent());
        }
    }

    /**
     * Acts only while no Wi-Fi MAC is stored. It records the current SSID and MAC and refreshes
     * AppManager's network info in the background, so later calls do nothing until the stored MAC
     * is empty again.
     */
    public static void refreshNetInfo(final Context context) {
        final AppManager appManager = AppManager.getInstance();
        if (TextUtils.isEmpty(appManager.getWifiMacAddress())) {
            //更新appmanager的wifi ssid
            WifiInfo wifiInfo = NetworkUtil.getWifiInfo(context);
            String curMac = NetworkUtil.getWifiMacAddress(wifiInfo);
            String ssid = NetworkUtil.getWifiSSID(wifiInfo);
            appManager.setWifiSsid(ssid);
            appManager.setWifiMacAddress(curMac);
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    appManager.refreshNetInfo();
                }
            });
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without an action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.debugLog(TAG, "onReceive action=" + action);
        LocalInfo mLocalInfo = LocalInfo.getInstance();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    // 检测应用是否初始化完毕
                    ApplicationInitializer.getInstance().checkApplicationInit();
                    handleNetworkStateChanged(context);
                }
            });
        } else {
            // For any other action, the push server is started only when LocalInfo exists and the
            // user has not logged out.
            if (mLocalInfo != null && mLocalInfo.isLogout()) {
                return;
            }
            PushServiceUtils.startPushServer(context);
        }
    }
}
