package com.videogo.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.umeng.commonsdk.UMConfigure;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.ezvizlog.LogOptions;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.util.FilePathUtil;
import com.videogo.util.NetworkUtil;

/**
 * The app's network state (availability, Wi-Fi, public address), which MainBroadcastReceiver keeps
 * up to date, and the start of the logging and statistics libraries.
 */
public class AppManager {
    private static volatile AppManager instance;
    /** The phone's model, read once the privacy policy is agreed. */
    public static String deviceModel;

    private Context context;
    private volatile boolean networkAvailable = true;
    private volatile String wifiSsid;
    private volatile String wifiMacAddress;
    private volatile String netIP;
    private volatile String ispLocation;

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Application application) {
        context = application;
    }

    /** The first network state, before any connectivity broadcast. */
    public void initNetInfo(Application application) {
        context = application;
        networkAvailable = NetworkUtil.isNetworkAvailable(application);
        if (networkAvailable) {
            MainBroadcastReceiver.refreshNetInfo(application);
        }
    }

    /** Looks up the public address; network work, off the main thread. */
    public void refreshNetInfo() {
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        netIP = NetworkUtil.getNetworkIp(UrlManager.getInstance().getUrl(UrlManager.URL_NET_IP));
    }

    public void terminate() {
        netIP = null;
        wifiSsid = null;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getNetIP() {
        return netIP;
    }

    /** Where the public address is, as far as it is known; null before it is. */
    public String getISPLocation() {
        return ispLocation;
    }

    public static void setDeviceModel(Application application) {
        deviceModel = Build.MODEL;
    }

    /** Xlog's files, one set per process. */
    public static void initMarsXlog(Application application, String processName) {
        String prefix = TextUtils.isEmpty(processName) ? "main" : processName.replace(':', '_');
        Log.setLogImp(new Xlog());
        Log.appenderOpen(Config.LOGGING ? Xlog.LEVEL_DEBUG : Xlog.LEVEL_INFO, Xlog.AppednerModeAsync,
                application.getCacheDir().getAbsolutePath() + "/xlog", FilePathUtil.PATH_XLOG, prefix, 7);
    }

    /** The event log of the process, reported to the log server. */
    public static void initOblatixLog(Application application, String processName, long launchTime) {
        OblatixLog.enable(true);
        LogOptions options = new LogOptions.Builder()
                .dbNamePrefix(processName)
                .launchTime(launchTime)
                .build();
        OblatixLog.onCreate(application, UrlManager.getInstance().getUrl(UrlManager.URL_DCLOG), options);
    }

    public static void initUMeng(Application application, String processName) {
        UMConfigure.setLogEnabled(Config.LOGGING);
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
