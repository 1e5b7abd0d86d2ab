package com.dorrelix.ble.utils;

import com.google.gson.reflect.TypeToken;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalVariable;

import java.util.HashMap;

/** The BLE library's stored settings. */
public final class DorreLixBleGlobalVariable {
    /**
     * The session keys (hex) of the local authentication, by device serial + the phone's unique id:
     * a device that knows this phone proves it with the phone's UUID encrypted under this key.
     */
    public static final GlobalVariable<HashMap<String, Object>> SESSION_KEY_MAP = new GlobalVariable<>(
            "dorrelix_ble_session_key_map", LocalVariable.LocalCachePolicy.CACHE,
            new TypeToken<HashMap<String, Object>>() { }.getType(), new HashMap<>());

    private DorreLixBleGlobalVariable() {
    }
}
