/*
 * Reads the selected debug header template from private SharedPreferences and returns its headers
 * as an insertion-ordered map. Templates are stored as a JSON array of objects with a string "id"
 * and a "headers" object, and the active id key selects one of them. Validation is all-or-nothing:
 * any bad header, bad JSON or missing selection yields an empty map.
 */
package com.pelrorex.flutter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TalvitroExtraHeaderReader {

    private static final String PREFERENCES_NAME = "com.oblatix.talvitro.debug.extraHeader";
    private static final String TEMPLATES_KEY = PREFERENCES_NAME + ".templates";
    private static final String ACTIVE_TEMPLATE_ID_KEY = PREFERENCES_NAME + ".activeTemplateId";

    private TalvitroExtraHeaderReader() {
    }

    @NonNull
    public static Map<String, String> readActive(@NonNull Context context) {
        Map<String, String> empty = new LinkedHashMap<>();
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String activeID = preferences.getString(ACTIVE_TEMPLATE_ID_KEY, null);
        // The "[]" default means an absent template list parses to an empty array and returns
        // empty.
        String templatesJSON = preferences.getString(TEMPLATES_KEY, "[]");
        if (TextUtils.isEmpty(activeID) || TextUtils.isEmpty(templatesJSON)) {
            return empty;
        }

        try {
            JSONArray templates = new JSONArray(templatesJSON);
            for (int i = 0; i < templates.length(); i++) {
                JSONObject item = templates.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Object id = item.opt("id");
                // The id must be a JSON string. optString would turn a numeric 5 into "5", so the
                // instanceof check prevents numeric ids from matching.
                if (!(id instanceof String) || !activeID.equals(item.optString("id"))) {
                    continue;
                }
                JSONObject headers = item.optJSONObject("headers");
                // The first entry with the active id decides the result; later entries with the
                // same id are never examined.
                if (headers == null || headers.length() == 0) {
                    return empty;
                }
                Map<String, String> out = new LinkedHashMap<>();
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String rawName = keys.next();
                    Object rawValue = headers.opt(rawName);
                    // A single non-string value, such as a number or a nested object, rejects the
                    // whole template.
                    if (!(rawValue instanceof String)) {
                        return empty;
                    }
                    String name = rawName == null ? "" : rawName.trim();
                    String value = ((String) rawValue).trim();
                    // Names and values are checked after trimming. A carriage return or line feed
                    // is refused because neither can appear inside a single header line.
                    if (TextUtils.isEmpty(name)
                            || TextUtils.isEmpty(value)
                            || name.contains("\n")
                            || name.contains("\r")
                            || value.contains("\n")
                            || value.contains("\r")) {
                        return empty;
                    }
                    // Two raw names that trim to the same name, such as "X-A" and " X-A ",
                    // collapse into one entry here.
                    out.put(name, value);
                }
                // A collapsed duplicate leaves out smaller than headers, which turns the result
                // into empty.
                return out.size() == headers.length() ? out : empty;
            }
        } catch (JSONException ignored) {
        }
        // Reached when no entry has the active id or the stored JSON fails to parse.
        return empty;
    }
}
