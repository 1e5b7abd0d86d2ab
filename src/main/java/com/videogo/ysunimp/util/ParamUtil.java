package com.videogo.ysunimp.util;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the parameters a uni mini-program is opened with into its extra data.
 */
public class ParamUtil {

    /** Each entry of bundle as a JSON value, a bundle inside it as a JSON object; null gives {}. */
    public static JSONObject handleUrlQuery(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value instanceof Bundle ? handleUrlQuery((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
                LogUtil.i("handleUrlQuery " + key + ": " + e.getMessage());
            }
        }
        return json;
    }
}
