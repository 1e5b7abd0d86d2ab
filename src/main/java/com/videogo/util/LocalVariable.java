package com.videogo.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.videogo.security.SecuritySpace;

import java.lang.reflect.Type;

/**
 * A typed value kept in memory and, by its {@link LocalCachePolicy}, in a store of the subclass
 * (its MMKV, its SecuritySpace) as JSON. The subclasses give the stores, the in-memory values and
 * the encryption seed.
 */
public abstract class LocalVariable<T> {

    public enum LocalCachePolicy {
        /** memory only */
        NO_CACHE,
        /** memory and the plain store */
        CACHE,
        /** the plain store, AES-encrypted with the user's seed */
        USER_ENCRYPT,
        /** the security space */
        SECURITY_SYSTEM_ENCRYPT,
        /** the security space, AES-encrypted with the user's seed */
        SECURITY_USER_ENCRYPT,
        /** the plain store, read again each time (other processes write it too) */
        IPC_CACHE,
        /** the security space, read again each time */
        IPC_SECURITY_SYSTEM_ENCRYPT
    }

    private static final Gson GSON = new Gson();

    private final int index;
    private final String key;
    private final LocalCachePolicy cachePolicy;
    private final Type type;
    private final T defaultValue;

    public LocalVariable(int index, LocalCachePolicy cachePolicy, Type type, T defaultValue) {
        this.index = index;
        this.key = String.valueOf(index);
        this.cachePolicy = cachePolicy;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public LocalVariable(String alias, LocalCachePolicy cachePolicy, Type type, T defaultValue) {
        this.index = alias.hashCode();
        this.key = alias;
        this.cachePolicy = cachePolicy;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public LocalVariable(int index, Class<T> clazz, T defaultValue) {
        this(index, LocalCachePolicy.NO_CACHE, clazz, defaultValue);
    }

    public abstract MMKV getPreferences();

    public abstract SecuritySpace getSecuritySpace();

    public abstract String getSeed(LocalCachePolicy cachePolicy);

    public abstract SparseArray<Object> getValues();

    public int getIndex() {
        return index;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public LocalCachePolicy getCachePolicy() {
        return cachePolicy;
    }

    private static boolean isIpc(LocalCachePolicy policy) {
        return policy == LocalCachePolicy.IPC_CACHE || policy == LocalCachePolicy.IPC_SECURITY_SYSTEM_ENCRYPT;
    }

    public T get() {
        return get(cachePolicy);
    }

    /** The value; {@code multiProcess} reads the store again, since another process may have written it. */
    public T get(boolean multiProcess) {
        return multiProcess ? read(cachePolicy, false) : get();
    }

    public T get(LocalCachePolicy policy) {
        return read(policy, true);
    }

    @SuppressWarnings("unchecked")
    private T read(LocalCachePolicy policy, boolean useMemory) {
        SparseArray<Object> values = getValues();
        boolean memory = useMemory && policy == cachePolicy && !isIpc(policy) && values != null;
        // the map is shared by the threads that read and write variables: a SparseArray changed by two
        // at once mixes up its keys and values
        if (memory) {
            synchronized (values) {
                if (values.indexOfKey(index) >= 0) {
                    return (T) values.get(index);
                }
            }
        }
        if (policy == LocalCachePolicy.NO_CACHE) {
            return defaultValue;
        }
        T value = defaultValue;
        String stored = readStored(policy);
        if (stored != null) {
            try {
                T parsed = GSON.fromJson(stored, type);
                if (parsed != null) {
                    value = parsed;
                }
            } catch (RuntimeException e) {
                LogUtil.w("LocalVariable", "bad value of " + key, e);
            }
        }
        if (memory || (policy == cachePolicy && !isIpc(policy) && values != null)) {
            synchronized (values) {
                if (memory && values.indexOfKey(index) >= 0) {
                    return (T) values.get(index);
                }
                values.put(index, value);
            }
        }
        return value;
    }

    public void set(T value) {
        SparseArray<Object> values = getValues();
        if (values != null && !isIpc(cachePolicy)) {
            synchronized (values) {
                values.put(index, value);
            }
        }
        if (cachePolicy != LocalCachePolicy.NO_CACHE) {
            write(cachePolicy, value == null ? null : GSON.toJson(value, type));
        }
    }

    /** Stores a map of a variable whose type is a map class, given as a Map (the value read is stored back). */
    @SuppressWarnings("unchecked")
    public void set(java.util.Map<?, ?> value) {
        set((T) value);
    }

    public void remove() {
        remove(cachePolicy);
    }

    public void remove(LocalCachePolicy policy) {
        SparseArray<Object> values = getValues();
        if (policy == cachePolicy && values != null) {
            synchronized (values) {
                values.remove(index);
            }
        }
        if (policy != LocalCachePolicy.NO_CACHE) {
            write(policy, null);
        }
    }

    private String readStored(LocalCachePolicy policy) {
        switch (policy) {
            case SECURITY_SYSTEM_ENCRYPT:
            case IPC_SECURITY_SYSTEM_ENCRYPT:
                return getSecuritySpace().getString(key, null);
            case SECURITY_USER_ENCRYPT:
                return decrypt(policy, getSecuritySpace().getString(key, null));
            case USER_ENCRYPT:
                return decrypt(policy, getPreferences().decodeString(key, null));
            default:
                return getPreferences().decodeString(key, null);
        }
    }

    private void write(LocalCachePolicy policy, String json) {
        switch (policy) {
            case SECURITY_SYSTEM_ENCRYPT:
            case IPC_SECURITY_SYSTEM_ENCRYPT:
                getSecuritySpace().putString(key, json);
                break;
            case SECURITY_USER_ENCRYPT:
                getSecuritySpace().putString(key, json == null ? null : EncryptUtils.AES.encrypt(getSeed(policy), json));
                break;
            case USER_ENCRYPT:
                putPlain(json == null ? null : EncryptUtils.AES.encrypt(getSeed(policy), json));
                break;
            default:
                putPlain(json);
                break;
        }
    }

    private void putPlain(String text) {
        if (text == null) {
            getPreferences().removeValueForKey(key);
        } else {
            getPreferences().encode(key, text);
        }
    }

    private String decrypt(LocalCachePolicy policy, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        return EncryptUtils.AES.decrypt(getSeed(policy), encrypted);
    }
}
