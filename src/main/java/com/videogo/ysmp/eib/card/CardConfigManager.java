/*
 * Loads a product's card configuration in three tiers: an in-memory map held by a soft reference,
 * then a file under the app's files directory, then a network fetch through ConfigTaskManager. The
 * memory and file copies share the key productKey + eibKey. A network result is written to both
 * before the callback sees it. Results reach the caller as onSuccess with an object holding an
 * optional linkage and a cardConfig, or as onFail(null).
 */
package com.videogo.ysmp.eib.card;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.config.CacheFileUtil;
import com.videogo.ysmp.data.http.config.ConfigTaskManager;
import com.videogo.ysmp.util.LogUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class CardConfigManager {
    public static final String TAG = "CardConfigManager";
    /**
     * The soft reference may be cleared under memory pressure; getCache then installs a new empty
     * map.
     */
    public static SoftReference<HashMap<String, JSONObject>> cache = new SoftReference<>(new HashMap<>());

    public static HashMap<String, JSONObject> getCache() {
        HashMap<String, JSONObject> ret = cache.get();
        if (ret == null) {
            ret = new HashMap<>();
            cache = new SoftReference<>(ret);
        }
        return ret;
    }

    /**
     * For example, key "P1E2" maps to <filesDir>/eib-cards/P1E2.
     */
    public static File getCacheFile(String key) {
        File parent = YsmpConfig.getInstance().getApplication().getFilesDir();
        return new File(parent.getPath() + "/eib-cards/" + key);
    }

    public static void getCardConfig(String productKey, String eibKey, String eibGroup, String eibVersion, Callback<JSONObject> callback) {
        // For example, "P1" and "E2" give "P1E2"; eibGroup and eibVersion are used only for the
        // network fetch, not in the key.
        String cacheKey = productKey + eibKey;
        JSONObject cached = getCache().get(cacheKey);
        if (cached != null) {
            // A memory hit calls back on the caller's thread before this method returns.
            callback.onSuccess(cached);
        } else {
            File cacheFile = getCacheFile(cacheKey);
            if (cacheFile.exists()) {
                try {
                    // A file that fails to read or parse is deleted, and the lookup falls through
                    // to the network.
                    cached = new JSONObject(CacheFileUtil.getStringFromFile(cacheFile));
                    getCache().put(cacheKey, cached);
                    callback.onSuccess(cached);
                    return;
                } catch (Exception err) {
                    // 出错时删除文件
                    cacheFile.delete();
                }
            }
            try {
                ConfigTaskManager.getInstance().getConfig(eibGroup, eibVersion, new Callback<String>() {
                    @Override
                    public void onFail(String info) {
                        LogUtil.e(TAG, info);
                        callback.onFail(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject returnValue = new JSONObject();
                            JSONObject jsonObject = new JSONObject(result);
                            // Responses that have packageInfo hold the EIB data under eibData; all
                            // others are used as they are.
                            if (jsonObject.has("packageInfo")) {
                                jsonObject = jsonObject.getJSONObject("eibData");
                            }
                            if (!jsonObject.isNull("EIBDataCenter")) {
                                JSONObject eibDataObject = jsonObject.getJSONObject("EIBDataCenter");
                                if (!eibDataObject.isNull("linkage")) {
                                    returnValue.put("linkage", eibDataObject.getJSONObject("linkage"));
                                }
                            }
                            // A missing eibKey entry or cardConfig throws and ends in onFail,
                            // while linkage is optional.
                            returnValue.put("cardConfig", jsonObject.getJSONObject(eibKey).getJSONObject("cardConfig"));
                            getCache().put(cacheKey, returnValue);
                            CacheFileUtil.saveStringToFile(returnValue.toString(), cacheFile);
                            callback.onSuccess(returnValue);
                        } catch (Exception err) {
                            callback.onFail(null);
                            LogUtil.e(TAG, err);
                        }
                    }
                });
            } catch (Exception err) {
                LogUtil.e(TAG, err);
                callback.onFail(null);
            }

        }

    }
}
