/*
 * Converts a JSONObject into an Android Bundle recursively. Scalar values go through the matching
 * typed put, and nested objects become nested Bundles. Arrays become ArrayLists stored as
 * Serializable, with each element converted by the same rules. Unsupported values, such as
 * JSONObject.NULL, are logged and dropped.
 */
package com.pelrorex.flutter.util;

import android.os.Bundle;

import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBundleUtil {
    private static String TAG = "com.pelrorex.flutter.util.JsonBundleUtil";

    public static Bundle toBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        // The raw iterator yields keys as Objects, hence the toString on each.
        Iterator it = object.keys();
        //遍历json对象中的所有key，并根据value的类型放入到Bundle中
        while (it.hasNext()) {
            String key = it.next().toString();
            Object value = object.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                // org.json parses numbers into Integer, Long or Double depending on size and form,
                // and the Bundle keeps that type. Readers must use the matching getter.
                bundle.putInt(key, (int) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (double) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (float) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                bundle.putSerializable(key, toList((JSONArray) value));
            } else {
                // The key is omitted from the Bundle, so a lookup for it returns the getter's
                // default.
                LogUtil.e(TAG, "未适配数据类型：" + value);
            }
        }
        return bundle;
    }

    private static ArrayList toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // opt returns JSONObject.NULL for a JSON null element, which reaches the else branch.
            Object value = array.opt(i);
            if (value instanceof Boolean) {
                list.add(value);
            } else if (value instanceof String) {
                list.add(value);
            } else if (value instanceof Integer) {
                list.add(value);
            } else if (value instanceof Double) {
                list.add(value);
            } else if (value instanceof Long) {
                list.add(value);
            } else if (value instanceof Float) {
                list.add(value);
            } else if (value instanceof JSONObject) {
                list.add(toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                list.add(toList((JSONArray) value));
            } else {
                // Skipped elements shrink the list and shift later indices; [1, null, 2] becomes
                // [1, 2].
                LogUtil.e(TAG, "未适配数据类型：" + value);
            }
        }
        return list;
    }
}
