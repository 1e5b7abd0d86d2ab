package com.videogo.ezlink.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ezlink 本地数据（已配对设备列表、分组、本机标识），保存在独立的 SharedPreferences 中
 */
public class EzlinkDataCache {
    private static final String PREF_NAME = "ezlink_data_cache";

    private static volatile EzlinkDataCache instance;

    private SharedPreferences preferences;

    public static EzlinkDataCache getInstance() {
        if (instance == null) {
            synchronized (EzlinkDataCache.class) {
                if (instance == null) {
                    instance = new EzlinkDataCache();
                }
            }
        }
        return instance;
    }

    public boolean hasNotInit() {
        return preferences == null;
    }

    public void initDataCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
