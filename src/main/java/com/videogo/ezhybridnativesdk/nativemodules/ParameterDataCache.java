package com.videogo.ezhybridnativesdk.nativemodules;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parameters too large or too many for an Intent: a page's opener adds them here and passes only
 * the key (extra {@code DATA_CACHE_KEY}); the page takes them back once.
 */
public class ParameterDataCache {
    public static final String DATA_CACHE_KEY = "DATA_CACHE_KEY";

    private static final ParameterDataCache INSTANCE = new ParameterDataCache();

    private final Map<String, Map<String, String>> cache = new ConcurrentHashMap<>();

    public static ParameterDataCache getInstance() {
        return INSTANCE;
    }

    public String add(Map<String, String> data) {
        String key = UUID.randomUUID().toString();
        cache.put(key, data);
        return key;
    }

    /** The parameters under the key, removed from the cache; null for an unknown key. */
    public Map<String, String> take(String key) {
        return key == null ? null : cache.remove(key);
    }
}
