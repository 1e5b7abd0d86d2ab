package com.videogo.ysmp.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.videogo.util.LocalInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the arguments of a mini-program's call. A call of the new protocol carries "appIdentify"
 * and its real arguments under "params"; an older call holds them in the map itself.
 */
public class ParamUtil {

    public static final String KEY_APP_IDENTIFY = "appIdentify";
    public static final String KEY_PARAMS = "params";

    public static ReadableMap getParam(ReadableMap map) {
        if (map != null && map.hasKey(KEY_APP_IDENTIFY) && map.hasKey(KEY_PARAMS)
                && map.getType(KEY_PARAMS) == ReadableType.Map) {
            return map.getMap(KEY_PARAMS);
        }
        return map;
    }

    public static String getAppIdentify(ReadableMap map) {
        return getStringWithEmptyDefault(map, KEY_APP_IDENTIFY);
    }

    public static String getDeviceSerial(ReadableMap map) {
        return getStringWithEmptyDefault(getParam(map), "deviceSerial");
    }

    public static int getChannelNo(ReadableMap map) {
        return getIntWithDefaultValue(getParam(map), "channelNo", 1);
    }

    public static boolean getBoolean(ReadableMap map, String key) {
        return has(map, key, ReadableType.Boolean) && map.getBoolean(key);
    }

    public static int getIntWithDefaultValue(ReadableMap map, String key, int defaultValue) {
        return has(map, key, ReadableType.Number) ? map.getInt(key) : defaultValue;
    }

    public static String getStringWithDefaultValue(ReadableMap map, String key, String defaultValue) {
        return has(map, key, ReadableType.String) ? map.getString(key) : defaultValue;
    }

    /**
     * The string under key, else the colour resource defaultColorId as "#AARRGGBB".
     */
    public static String getStringWithDefaultValue(ReadableMap map, String key, int defaultColorId) {
        if (has(map, key, ReadableType.String)) {
            return map.getString(key);
        }
        int color = LocalInfo.getInstance().getContext().getResources().getColor(defaultColorId);
        return String.format("#%08X", color);
    }

    public static String getStringWithEmptyDefault(ReadableMap map, String key) {
        return getStringWithDefaultValue(map, key, "");
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** The color, or defaultColor (which may be null: no color) when color is empty or unreadable. */
    public static Integer parseColor(String color, Integer defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static JSONObject convertMapToJson(ReadableMap map) throws JSONException {
        return new JSONObject(map.toHashMap());
    }

    public static JSONArray convertArrayToJson(ReadableArray array) throws JSONException {
        return new JSONArray(array.toArrayList());
    }

    public static WritableMap fromJson(JSONObject json) throws JSONException {
        return Arguments.makeNativeMap(toMap(json));
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean has(ReadableMap map, String key, ReadableType type) {
        return map != null && map.hasKey(key) && map.getType(key) == type;
    }
}
