package com.videogo.ysmp.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.core.PreviewManager;
import com.videogo.ysmp.core.YsmpImpl;
import com.videogo.ysmp.core.YsmpReactActivity;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.config.ConfigTaskManager;
import com.videogo.ysmp.data.http.model.ConfigRequestParamModel;
import com.videogo.ysmp.util.ipc.DarkModeHelper;

import java.util.List;

/**
 * The mini-program SDK as the app calls it: opening mini-programs, their configs, messages and
 * events to the running pages, the account and the day/night mode.
 */
public class Ysmp {

    /** The scheme of a mini-program link: ysmp://biz/entry?key=value. */
    public static final String SCHEME = "ysmp";
    /** The mini-program that shows a product's detail page (the EIB detail). */
    public static final String DETAIL_BIZ = "MiniRepertory";
    public static final String DETAIL_ENTRY = "EIBDetailMain";

    public static void dispatchMsg(String type, String targetBiz, String content) {
        YsmpImpl.dispatchMsg(type, targetBiz, content);
    }

    public static void sendEvent(String eventType, String params) {
        YsmpImpl.sendEvent(eventType, params);
    }

    /** An event for every running mini-program page; params is passed on as its text. */
    public static void sendGlobalEvent(String eventName, String params) {
        YsmpImpl.sendEvent(eventName, params);
    }

    public static void updateAccountInfo(String userName, String userId, String ysCode, String areaDomain) {
        YsmpImpl.updateAccountInfo(userName, userId, ysCode, areaDomain);
    }

    public static void resolveMiniProgramConfigs(List<ConfigRequestParamModel> modelList) {
        YsmpImpl.resolveMiniProgramConfigs(modelList);
    }

    /** The cached config whose md5 is given; null when none is cached. */
    public static String getConfig(String md5) {
        return ConfigTaskManager.getInstance().getConfig(md5);
    }

    /** The EIB config of a device type and version. */
    public static void getConfig(String deviceType, String deviceVersion, Callback<String> callback) {
        YsmpImpl.getConfig(deviceType, deviceVersion, callback);
    }

    /** The config of the given type ("EIB", "LANG") of a device type and version. */
    public static void getConfig(String deviceType, String deviceVersion, String type, Callback<String> callback) {
        ConfigTaskManager.getInstance().getConfig(deviceType, deviceVersion, type, callback);
    }

    /**
     * The mini-program runs in the app's main process: true there, false in the app's other
     * processes.
     */
    public static boolean isYsmpProcess(Application application) {
        String processName = Application.getProcessName();
        return TextUtils.isEmpty(processName) || processName.equals(application.getPackageName());
    }

    public static void updateDayNightMode(int dayNightMode) {
        DarkModeHelper.updateYsmpDayNightMode(dayNightMode);
    }

    /** Opens the mini-program page that extras name ("biz", "entry" and its launch options). */
    public static void navigateTo(Bundle extras) {
        Activity current = YsmpConfig.getInstance().getCurrentActivity();
        Context context = current != null ? current : YsmpConfig.getInstance().getApplication();
        Intent intent = YsmpReactActivity.newIntent(context);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void navigateTo(ReadableMap params) {
        navigateTo(Arguments.toBundle(params));
    }

    /**
     * A mini-program link (ysmp://biz/entry?key=value) opens that page, its query as launch
     * options; any other link goes to the app's navigator.
     */
    public static void navigateTo(Uri uri) {
        if (!navigateToAfter(uri.toString())) {
            YsmpConfig.getInstance().getNavigator().navigateTo(uri.toString());
        }
    }

    /** Opens url when it is a mini-program link; false, and nothing opens, when it is not. */
    public static boolean navigateToAfter(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        Bundle extras = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            extras.putString(key, uri.getQueryParameter(key));
        }
        extras.putString("biz", uri.getHost());
        List<String> paths = uri.getPathSegments();
        extras.putString("entry", paths.isEmpty() ? "" : paths.get(0));
        navigateTo(extras);
        return true;
    }

    /** Opens a product's detail page for a device. */
    public static void navigateToDetail(String productId, String deviceSerial, String time, int backAppPageType) {
        Bundle extras = new Bundle();
        extras.putString("time", time);
        navigateToDetail(productId, null, deviceSerial, backAppPageType, extras);
    }

    public static void navigateToDetail(String productId, String productName, String deviceSerial, int backAppPageType, Bundle bundle) {
        Bundle extras = new Bundle(bundle);
        extras.putString("biz", DETAIL_BIZ);
        extras.putString("entry", DETAIL_ENTRY);
        extras.putString("productId", productId);
        if (productName != null) {
            extras.putString("productName", productName);
        }
        extras.putString("deviceSerial", deviceSerial);
        extras.putInt("backAppPageType", backAppPageType);
        navigateTo(extras);
    }

    /** Opens the EIB preview of a panel version for a device's resource. */
    public static void startPreviewEib(String deviceSerial, String localIndex, String panelId, String panelVersion, String from, String channelIndex) {
        PreviewManager.startPreview(deviceSerial, localIndex, panelId, panelVersion, from, channelIndex);
    }
}
