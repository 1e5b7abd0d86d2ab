package com.videogo.restful;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.videogo.util.CommonUtils;
import com.videogo.util.NetworkUtil;

/**
 * The client's common request parameters (client type, system and app versions, network type,
 * channel, device name), read once at start by {@link #init}; the network type follows the
 * connectivity changes.
 */
public class RestfulBaseInfo {

    /** The client type of the Android app. */
    public static final String CLIENT_TYPE = "1";

    private static final RestfulBaseInfo INSTANCE = new RestfulBaseInfo();

    private String clientVersion = "";

    private String netType = "";

    private String umengChannel = "";

    public static RestfulBaseInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        clientVersion = CommonUtils.getVersionName(context);
        netType = NetworkUtil.getNetTypeName(context);
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                umengChannel = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no channel
        }
    }

    public String getClientType() {
        return CLIENT_TYPE;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /** The distribution channel, sent as the client number. */
    public String getUmengChannel() {
        return umengChannel;
    }

    public String getClientName() {
        return Build.MODEL;
    }
}
