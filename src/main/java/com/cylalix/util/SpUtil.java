/*
 * Wraps one private SharedPreferences file, "ty_data_conf", with typed get and set helpers keyed
 * by string. Every method reopens that file through the static appContext, so a value written by a
 * setter is seen by the matching getter. Getters without a default parameter fall back to an empty
 * string, 0 or false when the key is absent.
 */
package com.cylalix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这里可以添加一些关于SP(SharedPreference)的操作
 */
public class SpUtil {

    /**
     * Resolved once when the class loads; every method needs it to be non-null.
     */
    public static Context appContext = Utils.getApp();

    public static void setString(String key, String value) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored; setLongValue does the same.
        editor.commit();
    }

    public static void setIntValue(String key, int value) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, as
        // setBoolean also does, so a getter called right afterwards still sees the new value.
        editor.apply();
    }

    public static void setLongValue(String key, long value) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static String getString(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static int getIntValue(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        // A key stored under another type, for example through setLongValue, makes this throw
        // ClassCastException.
        return sharedPreferences.getInt(key, 0);
    }

    public static long getLongValue(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }


    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Unlike getString(key), this can return null when null is passed as defValue and the key is
     * absent.
     */
    public static String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("ty_data_conf", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

}
