package com.videogo.ysmp.data.http.config;

import android.text.TextUtils;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.model.ConfigRequestParamModel;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.util.LogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * The products' mini-program configs (the EIB card and page description, the language texts): the
 * cloud serves each by product, version and type, with its md5; a fetched config is cached as a
 * file named by its md5, and the md5 that the app's device list names for a product selects the
 * cached one.
 */
public class ConfigTaskManager {
    private static final String TAG = "ConfigTaskManager";
    /** The config types, indexed by ConfigRequestParamModel.type. */
    public static final String[] TYPES = {"EIB", "LANG"};

    private static ConfigTaskManager instance;

    /** product/version/type -> the md5 of its current config. */
    private final Map<String, String> md5s = new ConcurrentHashMap<>();

    public static synchronized ConfigTaskManager getInstance() {
        if (instance == null) {
            instance = new ConfigTaskManager();
        }
        return instance;
    }

    public static String typeName(int type) {
        return type >= 0 && type < TYPES.length ? TYPES[type] : TYPES[0];
    }

    private static String key(String productId, String version, String type) {
        return productId + "/" + version + "/" + type;
    }

    public File getConfigFile(String md5) {
        return new File(YsmpConfig.getInstance().getApplication().getFilesDir(), "ysmp-configs/" + md5);
    }

    /** The cached config whose md5 is given; null when none is cached. */
    public String getConfig(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        File file = getConfigFile(md5);
        try {
            return file.exists() ? CacheFileUtil.getStringFromFile(file) : null;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /** The EIB config of a product and version. */
    public void getConfig(String productId, String version, Callback<String> callback) {
        getConfig(productId, version, TYPES[0], callback);
    }

    /** The cached config of the product's current md5, else the cloud's (then cached). */
    public void getConfig(String productId, String version, String type, Callback<String> callback) {
        String cached = getConfig(md5s.get(key(productId, version, type)));
        if (cached != null) {
            callback.onSuccess(cached);
        } else {
            fetch(productId, version, type, callback);
        }
    }

    public void updateMd5(List<ConfigRequestParamModel> modelList) {
        for (ConfigRequestParamModel model : modelList) {
            if (model.md5 != null) {
                md5s.put(key(model.productId, model.version, typeName(model.type)), model.md5);
            }
        }
    }

    /** Fetches and caches each config whose md5 is not cached yet. */
    public void resolveMiniProgramConfigs(List<ConfigRequestParamModel> modelList) {
        for (ConfigRequestParamModel model : modelList) {
            if (getConfig(model.md5) == null) {
                fetch(model.productId, model.version, typeName(model.type), new Callback<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.w(TAG, "resolve " + model.productId + " failed: " + msg);
                    }
                });
            }
        }
    }

    /** Drops the cached config of a product with this md5; the next open fetches it again. */
    public void deleteFile(String productId, String md5) {
        getConfigFile(md5).delete();
        for (Iterator<Map.Entry<String, String>> it = md5s.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getKey().startsWith(productId + "/") && entry.getValue().equals(md5)) {
                it.remove();
            }
        }
    }

    /** The reply's data holds the type's entry: {"EIB": {"value": "...", "md5": "..."}}. */
    public void fetch(String productId, String version, String type, Callback<String> callback) {
        String url = YsmpConfig.getInstance().getPubParams().getHost() + "/v3/iot-feature/product/configs?type=" + type
                + "&pkey=" + productId
                + "&version=" + version;
        HttpClient.execute(new Request.Builder().get().url(url).build(), new Callback<DataWrapper<Map>>() {
            @Override
            public void onSuccess(DataWrapper<Map> response) {
                Object entry = response.data == null ? null : response.data.get(type);
                Object value = entry instanceof Map ? ((Map) entry).get("value") : null;
                if (!(value instanceof String)) {
                    callback.onFail("no " + type + " config for " + productId + " " + version);
                    return;
                }
                Object md5 = ((Map) entry).get("md5");
                if (md5 instanceof String) {
                    CacheFileUtil.saveStringToFile((String) value, getConfigFile((String) md5));
                    md5s.put(key(productId, version, type), (String) md5);
                }
                callback.onSuccess((String) value);
            }

            @Override
            public void onFail(DataWrapper<Map> data) {
                callback.onFail(data.meta.message);
            }
        });
    }
}
