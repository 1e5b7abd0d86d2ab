/*
 * Binds LocalVariable entries to storage scoped to the current user. init builds a cache id from
 * the user id, then opens a matching MMKV store, SecuritySpace and in-memory SparseArray, all held
 * in static fields shared by every instance. Until init runs, the accessors return null, so it
 * must run first and again whenever the user changes.
 */
package com.videogo.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.mmkv.MMKV;
import com.videogo.security.SecuritySpace;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CommonVariable<T> extends LocalVariable<T> {

    public static String userId;
    public static String cacheId;
    public static MMKV mmkv;
    public static Map<String, SparseArray<Object>> valuesCache;
    public static SecuritySpace securitySpace;

    public static void init(Context context) {
        if (valuesCache == null) {
            valuesCache = new HashMap<>();
        }

        userId = GlobalVariable.USER_ID.get();
        String newCacheId = "COMMON_" + userId;
        // Rebuilds only when nothing is open yet or the id has changed; for example, user "42"
        // gives "COMMON_42". The put replaces any earlier in-memory values for that id.
        if (mmkv == null || !TextUtils.equals(cacheId, newCacheId)) {
            cacheId = newCacheId;
            valuesCache.put(cacheId, new SparseArray<>());

            securitySpace = SecuritySpace.getInstance(context, cacheId);
            mmkv = MMKV.mmkvWithID(cacheId, MMKV.MULTI_PROCESS_MODE);
        }
    }

    @Override
    public MMKV getPreferences() {
        return mmkv;
    }

    @Override
    public SecuritySpace getSecuritySpace() {
        return securitySpace;
    }

    @Override
    public String getSeed(LocalCachePolicy cachePolicy) {
        String seed;
        // Both user-encrypt policies mix userId into the seed, so each user gets a distinct seed;
        // other policies use only the app UUID.
        if (cachePolicy == LocalCachePolicy.SECURITY_USER_ENCRYPT || cachePolicy == LocalCachePolicy.USER_ENCRYPT) {
            seed = EncryptUtils.SHA256.digest(userId + GlobalVariable.APP_UUID.get());
        } else {
            seed = EncryptUtils.SHA256.digest(GlobalVariable.APP_UUID.get());
        }

        return seed;
    }

    @Override
    public SparseArray<Object> getValues() {
        if (valuesCache != null && cacheId != null) {
            return valuesCache.get(cacheId);
        }
        return null;
    }

    public CommonVariable(int key, LocalCachePolicy cachePolicy, Type type, T defaultValue) {
        super(key, cachePolicy, type, defaultValue);
    }

    public CommonVariable(int key, Class<T> tClass, T t) {
        super(key, tClass, t);
    }
}
