/*
 * Keeps mini-app access tokens in the private "token.xml" SharedPreferences, keyed by app id.
 * updateTokens clears the store and refills it with tokens fetched by TokenApi for every bundle
 * whose entry name ends with "?miniapp". The callback form of getToken returns a cached token, or
 * fetches and caches only the one requested.
 */
package com.videogo.ysmp.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.api.TokenApi;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.util.DebugToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the access tokens of mini apps, cached in SharedPreferences.
 */
public class TokenManager {

    public static SharedPreferences openTokenPreferences() {
        return YsmpConfig.getInstance().getApplication().getSharedPreferences("token.xml", Context.MODE_PRIVATE);
    }

    /**
     * Synchronous lookup that returns null when no token is stored for appId.
     */
    public static String getToken(String appId) {
        SharedPreferences preferences = openTokenPreferences();
        return preferences.getString(appId, null);
    }

    public static SharedPreferences tokenPreferences() {
        return openTokenPreferences();
    }

    /**
     * Walks BundleManager's bundle map and collects the keys whose entry name ends with
     * "?miniapp", in the map's iteration order.
     */
    public static LinkedList<String> getMiniAppBundleIds() {
        LinkedList<String> miniAppBundleIds = new LinkedList<>();
        Map<String, BundleInfo> infoMap = BundleManager.getBundleInfoMap();
        Set<Map.Entry<String, BundleInfo>> entries = infoMap.entrySet();
        for (Map.Entry<String, BundleInfo> entry : entries) {
            BundleInfo info = entry.getValue();
            if (info.entryName.endsWith("?miniapp")) {
                miniAppBundleIds.add(entry.getKey());
            }
        }
        return miniAppBundleIds;
    }

    public static void updateTokens() {
        // The clear is applied at once, so until the request succeeds no cached tokens exist and
        // getToken with a callback fetches per app. On failure the store stays empty and only a
        // debug toast is shown.
        SharedPreferences.Editor editor = openTokenPreferences().edit();
        // 先清理
        editor.clear().apply();
        LinkedList<String> miniAppBundleIds = getMiniAppBundleIds();
        TokenApi.getAccessToken(new Callback<DataWrapper<HashMap<String, String>>>() {
            @Override
            public void onSuccess(DataWrapper<HashMap<String, String>> response) {
                // Every returned entry is stored, including ones that were not requested; null
                // data leaves the store empty.
                if (response.data != null) {
                    for (Map.Entry<String, String> entry : response.data.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }
                    editor.apply();
                }
            }

            @Override
            public void onFail(DataWrapper<HashMap<String, String>> data) {
                DebugToast.show(data.meta.message);
            }
        }, miniAppBundleIds);
    }

    /**
     * A missing or empty cached token triggers a request for this appId alone; a cached token is
     * passed to the callback synchronously.
     */
    public static void getToken(final String appId, final Callback<String> callback) {
        SharedPreferences preference = openTokenPreferences();
        String newToken = preference.getString(appId, null);
        if (TextUtils.isEmpty(newToken)) {
            List<String> list = new ArrayList<>(1);
            list.add(appId);
            TokenApi.getAccessToken(new Callback<DataWrapper<HashMap<String, String>>>() {
                @Override
                public void onSuccess(DataWrapper<HashMap<String, String>> response) {
                    // A non-empty map that lacks this appId still counts as success, and null is
                    // then cached and passed to the callback.
                    if (response != null && response.data != null && response.data.size() != 0) {
                        String token = response.data.get(appId);
                        // 更新缓存
                        tokenPreferences().edit()
                                .putString(appId, token)
                                .apply();
                        callback.onSuccess(token);
                    } else {
                        callback.onFail("unknown error");
                    }
                }

                @Override
                public void onFail(DataWrapper<HashMap<String, String>> data) {
                    callback.onFail(data.meta.message);
                }
            }, list);
        } else {
            callback.onSuccess(newToken);
        }
    }
}
