/*
 * Keeps key-value stores in MMKV, one cached SecuritySpace per space ID held in a static map. The
 * store opens lazily: the first getMmkv call runs loadFromFile. That opens the "sspace_<id>" MMKV
 * store and, if an AES-encrypted JSON file for the ID exists, decrypts it with createCipher,
 * copies its entries in through encodeAll and deletes it. Every getter, putter, remove, clear and
 * contains goes through getMmkv, so that move finishes before any read or write.
 */
package com.videogo.security;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SecuritySpace {
    public static final String TAG = SecuritySpace.class.getSimpleName();

    /**
     * Null until getMmkv first opens the store; once set, loadFromFile is not run again for this
     * instance.
     */
    public MMKV  mmkv;
    public String                spaceId;
    /**
     * Chooses where the encrypted file is looked for: the app's external files directory when
     * true, the internal files directory otherwise.
     */
    public boolean               external;
    public Context context;
    /**
     * Derived on the first createCipher call and reused for both encryption and decryption.
     */
    public SecretKey aesKey;

    /**
     * Keyed by space ID only; created lazily in getInstance and guarded by the class lock.
     */
    public static Map<String, SecuritySpace> instances;

    public SecuritySpace(Context context, boolean external, String spaceId) {
        this.spaceId = spaceId;
        this.external = external;
        this.context = context;
        gson = new Gson();
    }

    public static SecuritySpace getInstance(Context context) {
        // The default space uses internal storage, through the three-argument overload with
        // external false.
        return getInstance(context, "default");
    }

    /**
     * Synchronized on the instance so that two threads making the first call open and migrate the
     * store only once.
     */
    public final synchronized MMKV getMmkv() {
        if (mmkv == null) {
            loadFromFile();
        }
        return mmkv;
    }

    /**
     * Returns all.size(), which also counts entries skipped for a null key, a null value or an
     * unknown type. Gson fills an untyped map with Double for every JSON number, so numbers from
     * the file take the Double branch, where a whole number is stored as an int (a long past the
     * int range) for getInt and getLong to read.
     */
    public final int encodeAll(MMKV mmkv, HashMap<String, Object> all) {
        if (mmkv == null || all == null || all.size() <= 0) {
            return 0;
        }
        for (Map.Entry<String, Object> e : all.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (k == null || v == null) {
                continue;
            }
            if (v instanceof Boolean) {
                mmkv.encode(k, (Boolean) v);
            } else if (v instanceof Integer) {
                mmkv.encode(k, (Integer) v);
            } else if (v instanceof Long) {
                mmkv.encode(k, (Long) v);
            } else if (v instanceof Float) {
                mmkv.encode(k, (Float) v);
            } else if (v instanceof Double) {
                double d = (Double) v;
                // Cast trace: 3.0 casts to int 3, which is equal, so it is stored as int 3. 5.0E9
                // casts to Integer.MAX_VALUE, which is unequal, but its long cast 5000000000
                // matches, so it is stored as a long. 2.5 matches neither and stays a double.
                if (d == (int) d) {
                    mmkv.encode(k, (int) d);
                } else if (d == (long) d) {
                    mmkv.encode(k, (long) d);
                } else {
                    mmkv.encode(k, d);
                }
            } else if (v instanceof String) {
                mmkv.encode(k, (String) v);
            } else if (v instanceof Set) {
                mmkv.encode(k, (Set<String>) v);
            } else if (v instanceof List) {
                // A JSON array arrives as a List and is stored as a string set, so duplicates
                // collapse and order is lost.
                mmkv.encode(k, new HashSet<String>((List<String>) v));
            } else {
                System.out.println("unknown type: " + v.getClass());
            }
        }
        return all.size();
    }

    /**
     * Returns an AES/CBC/PKCS5Padding cipher in the requested mode, or null after logging a
     * warning if any step throws.
     */
    public final Cipher createCipher(boolean encrypt) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (aesKey == null) {
                // The key input is the reversed APP_UUID string followed by APP_TIMESTAMP. It is
                // hashed by EncryptUtils.SHA256 and passed to EncryptUtils.AES.getRawKey, and the
                // result is cached in aesKey.
                aesKey = EncryptUtils.AES.getRawKey(EncryptUtils.SHA256.digest(new StringBuilder(GlobalVariable.APP_UUID.get()).reverse().toString()
                        + String.valueOf(GlobalVariable.APP_TIMESTAMP.get())).getBytes());
            }
            // The IV is a new byte array one block long (16 bytes for AES), the same for every
            // cipher built here, so no IV is read from the file.
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return cipher;
        } catch (Exception e) {
            LogUtil.warnLog(TAG, e);
        }
        return null;
    }

    public void clear() {
        getMmkv().clear();
        LogUtil.debugLog(TAG, "clear");
    }

    public boolean contains(String key) {
        return getMmkv().containsKey(key);
    }

    /**
     * Used only by loadFromFile, to parse the decrypted text into an untyped HashMap.
     */
    public Gson gson;

    /**
     * Opens the MMKV store and moves the content of an existing encrypted space file into it.
     */
    public final void loadFromFile() {
        // For example, space "default" uses the MMKV ID "sspace_default".
        String name = "sspace_" + spaceId;
        LogUtil.debugLog(TAG, "MMKV name:" + name);

        // Opened before the file check so the store exists even with nothing to migrate;
        // multi-process mode lets the app's other processes share it.
        this.mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);

        CipherInputStream is = null;
        try {
            // The path is <files dir>/sspace/<spaceId>, for example files/sspace/default for the
            // default space.
            File file = new File((external ? context.getExternalFilesDir(null) : context.getFilesDir()) + File.separator + "sspace" + File.separator + spaceId);
            if (!file.exists()) {
                return;
            }
            is = new CipherInputStream(new FileInputStream(file), createCipher(false));
            // An empty file parses to null, which encodeAll turns into 0; the file is still
            // deleted after that.
            HashMap<String, Object> all = gson.fromJson(new String(IOUtil.toByteArray(is)), HashMap.class);
            int size = encodeAll(mmkv, all);
            // Reached only after every entry is written; if decryption or parsing throws, the
            // catch skips this and the file stays on disk.
            file.delete();
            LogUtil.debugLog(TAG, "loaded size:" + size);
        } catch (Exception e) {
            LogUtil.warnLog(TAG, e);
        } finally {
            IOUtil.closeQuietly(is);
        }
    }


    public static SecuritySpace getInstance(Context context, String spaceId) {
        return getInstance(context, spaceId, false);
    }

    /**
     * The context and external flag matter only when an ID is first seen. Later calls with that ID
     * return the cached instance, whatever flag they pass.
     */
    public static SecuritySpace getInstance(Context context, String spaceId, boolean external) {
        // The outer unlocked check skips the lock once the map exists; the inner check stops two
        // threads from both creating it.
        if (instances == null) {
            synchronized (SecuritySpace.class) {
                if (instances == null) {
                    instances = new HashMap<String, SecuritySpace>();
                }
            }
        }
        SecuritySpace securitySpace;
        // Lookup and insert share one lock, so concurrent callers for the same ID get the same
        // instance.
        synchronized (SecuritySpace.class) {
            securitySpace = instances.get(spaceId);
            if (securitySpace == null) {
                instances.put(spaceId, securitySpace = new SecuritySpace(context, external, spaceId));
            }
        }
        return securitySpace;
    }

    public String[] getAllKeys() {
        return getMmkv().allKeys();
    }

    public boolean getBoolean(String key, boolean def) {
        return getMmkv().getBoolean(key, def);
    }

    public float getFloat(String key, float defValue) {
        return getMmkv().getFloat(key, defValue);
    }

    public int getInt(String key, int def) {
        return getMmkv().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return getMmkv().getLong(key, def);
    }

    public String getString(String key, String def) {
        return getMmkv().getString(key, def);
    }


    public void putBoolean(String key, boolean value) {
        getMmkv().putBoolean(key, value);
        LogUtil.debugLog(TAG, "put key:" + key + ";val:" + value);
    }


    public void putFloat(String key, float value) {
        getMmkv().putFloat(key, value);
        LogUtil.debugLog(TAG, "put key:" + key + ";val:" + value);

    }

    public void putInt(String key, int value) {
        getMmkv().putInt(key, value);
        LogUtil.debugLog(TAG, "put key:" + key + ";val:" + value);
    }

    public void putLong(String key, long value) {
        getMmkv().putLong(key, value);
        LogUtil.debugLog(TAG, "put key:" + key + ";val:" + value);
    }

    /**
     * A null value removes the key instead of storing null, so a later getString returns the
     * caller's default.
     */
    public void putString(String key, String value) {
        if (value == null) {
            getMmkv().remove(key);
        } else {
            getMmkv().putString(key, value);
        }
        LogUtil.debugLog(TAG, "put key:" + key + ";val:" + value);
    }

    public void remove(String key) {
        getMmkv().remove(key);
        LogUtil.debugLog(TAG, "remove key:" + key);
    }
}
