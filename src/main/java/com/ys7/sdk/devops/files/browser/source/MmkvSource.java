package com.ys7.sdk.devops.files.browser.source;

import com.tencent.mmkv.MMKV;
import com.ys7.sdk.devops.log.YLog;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Exposes an MMKV file (files/mmkv/&lt;id&gt;) as one JSON line per key, {"key":..,"value":..}, in key
 * order; an edited line is written back under its key with the type of the value it replaces.
 */
public class MmkvSource extends BaseSource {

    public static final String TAG = "MmkvSource";
    public static MmkvSource instance;
    public MMKV mmkv;

    public static MmkvSource getInstance() {
        if (null == instance) {
            instance = new MmkvSource();
        }
        return instance;
    }

    @Override
    public void setupFile(File dbFile, boolean isMainFile) {
        super.setupFile(dbFile, isMainFile);
        mmkv = MMKV.mmkvWithID(dbFile.getName());
    }

    /** The lines shown for the file, one a key. */
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, ?> e : new TreeMap<>(mmkv.getAll()).entrySet()) {
            JSONObject line = new JSONObject();
            try {
                line.put("key", e.getKey());
                line.put("value", e.getValue() == null ? JSONObject.NULL : e.getValue().toString());
            } catch (Exception ex) {
                YLog.w("YLOG", TAG, ex);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public int updateContent(int line, String original, String newValue) {
        try {
            JSONObject json = new JSONObject(newValue);
            String key = json.getString("key");
            String value = json.getString("value");
            Object old = mmkv.getAll().get(key);
            if (old instanceof Boolean) {
                mmkv.encode(key, Boolean.parseBoolean(value));
            } else if (old instanceof Integer) {
                mmkv.encode(key, Integer.parseInt(value));
            } else if (old instanceof Long) {
                mmkv.encode(key, Long.parseLong(value));
            } else if (old instanceof Float) {
                mmkv.encode(key, Float.parseFloat(value));
            } else if (old instanceof Double) {
                mmkv.encode(key, Double.parseDouble(value));
            } else {
                mmkv.encode(key, value);
            }
            return old == null ? 2 : 1;
        } catch (Exception e) {
            YLog.w("YLOG", TAG, e);
            return -1;
        }
    }
}
