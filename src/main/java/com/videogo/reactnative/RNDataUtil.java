package com.videogo.reactnative;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the maps and arrays that React Native hands to the native modules into plain Java values.
 */
public class RNDataUtil {

    /** The map's entries as Java values (nested maps and arrays included); null for null. */
    public static Map<String, Object> toHashMap(ReadableMap map) {
        if (map == null) {
            return null;
        }
        return new HashMap<>(map.toHashMap());
    }

    /** The array's items as strings (numbers and booleans as their text, null as null). */
    public static String[] rnArrayToNative(ReadableArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] items = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    items[i] = null;
                    break;
                case Number:
                    double d = array.getDouble(i);
                    items[i] = d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
                    break;
                case Boolean:
                    items[i] = String.valueOf(array.getBoolean(i));
                    break;
                case String:
                    items[i] = array.getString(i);
                    break;
                default:
                    items[i] = String.valueOf(array.toArrayList().get(i));
                    break;
            }
        }
        return items;
    }

    /** The array under key as strings; empty when the map has no array there. */
    public static String[] getArrayFromRnMap(ReadableMap map, String key) {
        if (map == null || !map.hasKey(key) || map.isNull(key)) {
            return new String[0];
        }
        return rnArrayToNative(map.getArray(key));
    }
}
