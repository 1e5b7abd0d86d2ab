/*
 * Turns jump-rope feature values from a JSONObject into a JSON string with a fixed key order by
 * filling placeholder words in a template. Only the two jump-rope codes are rewritten. Any other
 * code, or any value that is not a JSONObject, is returned as given.
 */
package com.videogo.ysmp.core.module;

import android.util.Log;

import org.json.JSONObject;

public class BleDeviceJumpPatch {

    public static final String TAG = "BleDeviceJumpPatch";

    public static final String GLOBAL_JUMP_ROPE_DETECTION_JUMP_ROPE_STATUS = "global#JumpRopeDetection#JumpRopeStatus";
    public static final String GLOBAL_JUMP_ROPE_DETECTION_JUMP_ROPE_TARGET = "global#JumpRopeDetection#JumpRopeTarget";
    public static final String FEATURE_STATUS = "{\"mode\":\"modeValue\",\"count\":countValue,\"calorie\":calorieValue,\"time\":timeValue,\"jumping\":jumpingValue,\"speed\":speedValue}";
    public static final String FEATURE_TARGET = "{\"duration\":durationValue,\"jumpNumber\":numberValue}";

    /**
     * The return type changes with the input: the two known codes yield a String, and everything
     * else yields the original object. For example, {"count":5,"mode":"free"} under the status
     * code becomes
     * {"mode":"free","count":5,"calorie":null,"time":null,"jumping":null,"speed":null}. The mode
     * text goes through JSONObject.quote, so quotes and backslashes inside it are escaped. Numeric
     * fields are inserted as their raw text. The target template always writes duration before
     * jumpNumber, whatever order the input had.
     */
    public static Object modifyKeyOrderIfNecessary(String featureCode, Object value) {
        if (!(value instanceof JSONObject)) {
            return value;
        }

        JSONObject jsonObject = (JSONObject) value;

        switch (featureCode) {
            case GLOBAL_JUMP_ROPE_DETECTION_JUMP_ROPE_STATUS:
                Log.e(TAG, "功能点的值被布丁逻辑修改，注意引入风险" + featureCode);
                return FEATURE_STATUS.replace("countValue", numberText(jsonObject, "count"))
                        .replace("calorieValue", numberText(jsonObject, "calorie")).replace("timeValue", numberText(jsonObject, "time"))
                        .replace("jumpingValue", numberText(jsonObject, "jumping")).replace("speedValue", numberText(jsonObject, "speed"))
                        .replace("\"modeValue\"", JSONObject.quote(jsonObject.optString("mode")));
            case GLOBAL_JUMP_ROPE_DETECTION_JUMP_ROPE_TARGET:
                Log.e(TAG, "功能点的值被布丁逻辑修改，注意引入风险" + featureCode);
                return FEATURE_TARGET.replace("numberValue", numberText(jsonObject, "jumpNumber")).replace("durationValue", numberText(jsonObject, "duration"));
            default:
                return value;
        }
    }

    private static String numberText(JSONObject jsonObject, String key) {
        String text = jsonObject.optString(key);
        // optString returns an empty string for a missing key. Mapping that to the literal null
        // keeps the filled template valid JSON.
        return text.isEmpty() ? "null" : text;
    }

}
