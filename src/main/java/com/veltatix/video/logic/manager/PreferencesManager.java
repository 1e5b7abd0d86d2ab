package com.veltatix.video.logic.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's stored preferences: its settings (as JSON) and the SDK licence that the server
 * gave (file and end time). init must run first, from the Application.
 */
public class PreferencesManager {
    private static final String PREFERENCES_NAME = "veltatix_editor_preferences";
    private static final String KEY_SETTING_PARAMS = "setting_params";
    private static final String KEY_AUTHOR_FILE_PATH = "author_file_path";
    private static final String KEY_AUTHOR_END_TIME = "author_end_time";
    /**
     * Unset settings read as an empty object, so they always parse to a SettingParameter with its
     * defaults.
     */
    private static final String DEFAULT_SETTING_PARAMS = "{}";
    private static final PreferencesManager INSTANCE = new PreferencesManager();
    private SharedPreferences mPreferences;

    private PreferencesManager() {
    }

    public static PreferencesManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getSettingParams() {
        return mPreferences.getString(KEY_SETTING_PARAMS, DEFAULT_SETTING_PARAMS);
    }

    public void setSettingParams(String settingParams) {
        mPreferences.edit().putString(KEY_SETTING_PARAMS, settingParams).apply();
    }

    public void setAuthorFilePath(String filePath) {
        mPreferences.edit().putString(KEY_AUTHOR_FILE_PATH, filePath).apply();
    }

    public void setAuthorEndTime(long endTime) {
        mPreferences.edit().putLong(KEY_AUTHOR_END_TIME, endTime).apply();
    }
}
