/*
 * Answers which UI components are turned on, from a JSON object of boolean flags held in
 * GlobalVariable.UI_COMPONENTS_REPLACE_CONFIG. The first call that finds a parsable string caches
 * the parsed object in replaceConfig, and every later flag read uses that cache. Each component
 * method asks for its key with a fixed default, which applies when the config is missing,
 * unparsable or lacks the key.
 */
package com.videogo.reactnative.miniprogram;

import android.text.TextUtils;

import com.videogo.util.GlobalVariable;
import com.videogo.ysmp.api.UiExtendConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UiReplaceConfig implements UiExtendConfig {

    /**
     * Null until a parse succeeds. While it stays null, every read tries to parse the global
     * string again. Because the field is public, outside code can replace the cached object.
     */
    public JSONObject replaceConfig = null;

    /**
     * An empty string, or JSON that throws JSONException, leaves the cache null, and the caller
     * gets defaultValue. For example, with config {"toast":false}, readBooleanConfig("toast",
     * true) returns false and readBooleanConfig("loading", true) returns true.
     */
    public final boolean readBooleanConfig(String key, boolean defaultValue) {
        if (replaceConfig == null) {
            String configString = GlobalVariable.UI_COMPONENTS_REPLACE_CONFIG.get();
            if (!TextUtils.isEmpty(configString)) {
                try {
                    replaceConfig = new JSONObject(configString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // optBoolean also accepts the strings "true" and "false". Any other type falls back to
        // defaultValue.
        return replaceConfig != null ? replaceConfig.optBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public boolean toast() {
        return readBooleanConfig("toast", true);
    }

    @Override
    public boolean loading() {
        return readBooleanConfig("loading", true);
    }

    @Override
    public boolean fullScreen() {
        // Off by default, along with floatPicker; every other component defaults to on.
        return readBooleanConfig("fullScreen", false);
    }

    @Override
    public boolean actionSheet() {
        return readBooleanConfig("actionSheet", true);
    }

    @Override
    public boolean picker() {
        return readBooleanConfig("picker", true);
    }

    @Override
    public boolean alert() {
        return readBooleanConfig("alert", true);
    }

    @Override
    public boolean timePicker() {
        return readBooleanConfig("timePicker", true);
    }

    @Override
    public boolean datePicker() {
        return readBooleanConfig("datePicker", true);
    }

    @Override
    public boolean timeRangePicker() {
        return readBooleanConfig("timeRangePicker", true);
    }

    @Override
    public boolean floatPicker() {
        return readBooleanConfig("floatPicker", false);
    }

    @Override
    public boolean input() {
        return readBooleanConfig("input", true);
    }

    @Override
    public boolean cityPicker() {
        return readBooleanConfig("cityPicker", true);
    }
}
