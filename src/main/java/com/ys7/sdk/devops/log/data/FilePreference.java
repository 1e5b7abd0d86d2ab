package com.ys7.sdk.devops.log.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The toolbox's own settings file: the log console's and the log floating window's filters (lists
 * kept as JSON), the device id used for log uploads and the launcher icon switch. getPreferences
 * gives the file itself for the flags the screens keep by name.
 */
public class FilePreference {

    private static final String NAME = "devops_file_preference";
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();
    private static final Type INTEGER_LIST = new TypeToken<List<Integer>>() {
    }.getType();

    private static volatile FilePreference instance;

    private final SharedPreferences preferences;

    private FilePreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static FilePreference getInstance() {
        if (instance == null) {
            synchronized (FilePreference.class) {
                if (instance == null) {
                    instance = new FilePreference(DevOps.getContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public List<String> getFilterProcessNames() {
        return getList("filter_process_names", STRING_LIST);
    }

    public List<String> getFilterTypes() {
        return getList("filter_types", STRING_LIST);
    }

    public List<String> getFilterTags() {
        return getList("filter_tags", STRING_LIST);
    }

    public List<Integer> getFilterLevels() {
        return getList("filter_levels", INTEGER_LIST);
    }

    public String getFilterKeyWords() {
        return preferences.getString("filter_key_words", "");
    }

    public void saveFilterProcessNames(List<String> processNames) {
        putList("filter_process_names", processNames);
    }

    public void saveFilterTypes(List<String> types) {
        putList("filter_types", types);
    }

    public void saveFilterTags(List<String> tags) {
        putList("filter_tags", tags);
    }

    public void saveFilterLevels(List<Integer> levels) {
        putList("filter_levels", levels);
    }

    public void setFilterKeyWords(String keyWords) {
        preferences.edit().putString("filter_key_words", keyWords).apply();
    }

    public List<String> getFloatingFilterTypes() {
        return getList("floating_filter_types", STRING_LIST);
    }

    public List<String> getFloatingFilterTags() {
        return getList("floating_filter_tags", STRING_LIST);
    }

    public List<Integer> getFloatingFilterLevels() {
        return getList("floating_filter_levels", INTEGER_LIST);
    }

    public String getFloatingFilterKeyWords() {
        return preferences.getString("floating_filter_key_words", "");
    }

    public void saveFloatingFilterTypes(List<String> types) {
        putList("floating_filter_types", types);
    }

    public void saveFloatingFilterTags(List<String> tags) {
        putList("floating_filter_tags", tags);
    }

    public void saveFloatingFilterLevels(List<Integer> levels) {
        putList("floating_filter_levels", levels);
    }

    public void setFloatingFilterKeyWords(String keyWords) {
        preferences.edit().putString("floating_filter_key_words", keyWords).apply();
    }

    /** Null until saveDeviceId has stored one. */
    public String getDeviceId() {
        return preferences.getString("device_id", null);
    }

    public void saveDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }

    public boolean getMdpIconLauncherEnable() {
        return preferences.getBoolean("mdp_icon_launcher_enable", false);
    }

    public void saveMdpIconLauncherEnable(boolean enable) {
        preferences.edit().putBoolean("mdp_icon_launcher_enable", enable).apply();
    }

    private <T> List<T> getList(String key, Type type) {
        String json = preferences.getString(key, null);
        List<T> list = json == null ? null : GsonUtil.getCompatGson().fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }

    private void putList(String key, List<?> list) {
        preferences.edit().putString(key, GsonUtil.getCompatGson().toJson(list)).apply();
    }
}
