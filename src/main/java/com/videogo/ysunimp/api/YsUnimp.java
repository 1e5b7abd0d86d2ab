package com.videogo.ysunimp.api;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.videogo.ysunimp.YsUniActivityUtils;
import com.videogo.ysunimp.core.YsUnimpManager;
import com.videogo.ysunimp.loader.LoadManager;
import com.ys7.sdk.downloader.ResManager;

import io.dcloud.feature.sdk.Interface.IUniMP;

/**
 * The uni mini-programs' entry: starts their loader and opens one by biz (and entry page) through
 * the loading screen.
 */
public class YsUnimp {

    /**
     * Sets up the resource downloader that fetches the bundles, the loader and the loading service,
     * so that the first open is quick.
     */
    public static void preload(Application application) {
        ResManager.init(application, ResManager.threadCount, YsUnimpConfig.getInstance().isDebug(), YsUnimpConfig.getInstance());
        LoadManager.init(application, YsUnimpConfig.getInstance());
        YsUnimpManager.getInstance().initService(application);
    }

    public static void navigateTo(String biz, String entry, Bundle params) {
        Bundle bundle = params != null ? new Bundle(params) : new Bundle();
        bundle.putString("biz", biz);
        if (!TextUtils.isEmpty(entry)) {
            bundle.putString("entry", entry);
        }
        YsUniActivityUtils.startUni(YsUnimpConfig.getInstance().getApplication(), bundle);
    }

    /** Opens the mini-program that url names by its query: biz, entry and the page's parameters. */
    public static void navigateTo(String url) {
        Uri uri = Uri.parse(url);
        Bundle params = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            params.putString(key, uri.getQueryParameter(key));
        }
        String biz = params.getString("biz");
        if (TextUtils.isEmpty(biz)) {
            throw new IllegalArgumentException("no biz in " + url);
        }
        navigateTo(biz, params.getString("entry"), params);
    }

    public static IUniMP getCurrentUniMP() {
        return LoadManager.getCurrentUniMP();
    }
}
