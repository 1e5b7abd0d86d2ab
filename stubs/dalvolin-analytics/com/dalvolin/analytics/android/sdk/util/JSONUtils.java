package com.dalvolin.analytics.android.sdk.util;

import com.dalvolin.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the analytics SDK's JSON helpers (not served), written from the app's calls.
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    /** A copy of the object, so that later changes to the source don't reach the event. */
    public static JSONObject cloneJsonObject(JSONObject source) throws InvalidDataException {
        if (source == null) {
            return null;
        }
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            throw new InvalidDataException("can't copy " + source, e);
        }
    }

    /** Puts every key of source into dest (dest's value is replaced where both have it). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }
}
