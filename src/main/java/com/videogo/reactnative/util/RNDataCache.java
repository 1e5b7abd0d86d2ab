/*
 * Supplies LocalVariable with the storage used by this module: one MMKV store in multi-process
 * mode, a SecuritySpace, an in-memory SparseArray of values and a SHA-256 seed. These backends
 * live in static fields shared by every instance, so init must run before any entry is read or
 * written, and it acts only on its first call. Each static entry is a typed key with its own
 * integer id, cache policy and default value.
 */
package com.videogo.reactnative.util;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.videogo.security.SecuritySpace;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalVariable;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RNDataCache<T> extends LocalVariable<T> {

    /**
     * Id 1 holds an Integer defaulting to 0 under IPC_CACHE; id 2 holds a string-to-integer map,
     * empty by default, whose TypeToken keeps the generic type for deserialisation.
     */
    public static final RNDataCache<Integer> DEBUG_RN_BUNDLE_SERVER =
            new RNDataCache<>(1, LocalCachePolicy.IPC_CACHE,
                    Integer.class, 0);
    public static final RNDataCache<HashMap<String, Integer>> PDF_FILE_SIZE =
            new RNDataCache<>(2, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Integer>>() {}.getType(), new HashMap<>());

    /**
     * Null until createPreferences runs; returned by both getSharedPreferences and getPreferences.
     */
    public static MMKV preferences = null;
    public static SecuritySpace securitySpace = null;
    public static SparseArray<Object> values = null;
    /**
     * Guards init so a second call keeps the existing value cache instead of replacing it.
     */
    public static boolean initialized = false;

    public static void createPreferences(Context context) {
        // Can be called alone or from init; either way the store is opened only once.
        if (preferences != null){
            return;
        }
        // 保存一份SharePreferences
        preferences = MMKV.mmkvWithID("RN_MODULE_PREFERENCE_NAME", MMKV.MULTI_PROCESS_MODE);
    }

    public static MMKV getSharedPreferences() {
        return preferences;
    }

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        // 缓存值
        values = new SparseArray<>();
        // 保存一份SecuritySpace
        securitySpace = SecuritySpace.getInstance(context, "RN_MODULE_PREFERENCE_NAME");
        // 保存一份SharePreferences
        createPreferences(context);
    }

    public RNDataCache(int id, Class<T> clazz, T defaultValue) {
        super(id, clazz, defaultValue);
    }

    public RNDataCache(int id, LocalCachePolicy type, Type classType,
                         T defaultValue) {
        super(id, type, classType, defaultValue);
    }

    @Override
    public MMKV getPreferences() {
        return preferences;
    }

    @Override
    public SecuritySpace getSecuritySpace() {
        return securitySpace;
    }

    @Override
    public String getSeed(LocalCachePolicy cachePolicy) {
        // Non-user policies derive the seed from the app UUID alone, while USER_ENCRYPT and
        // SECURITY_USER_ENCRYPT prepend the user id, so their seeds differ per user.
        if (cachePolicy != LocalCachePolicy.USER_ENCRYPT
                && cachePolicy != LocalCachePolicy.SECURITY_USER_ENCRYPT) {
            return EncryptUtils.SHA256.digest(GlobalVariable.APP_UUID.get());
        }
        return EncryptUtils.SHA256.digest(GlobalVariable.USER_ID.get() + GlobalVariable.APP_UUID.get());
    }

    @Override
    public SparseArray<Object> getValues() {
        return values;
    }
}
