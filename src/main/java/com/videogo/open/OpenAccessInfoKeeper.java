package com.videogo.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the last third-party sign-in of each platform (its token and user) until the account is
 * bound or registered.
 */
public class OpenAccessInfoKeeper {
    private static final String PREF_NAME = "open_access_info";

    public static void write(Context context, OpenAccessInfo info) {
        if (info == null || info.getAuthType() == null) {
            return;
        }
        prefs(context).edit().putString(info.getAuthType(), new Gson().toJson(info)).apply();
    }

    /** The stored sign-in of authType, or an empty one. */
    public static OpenAccessInfo read(Context context, String authType) {
        String json = authType == null ? null : prefs(context).getString(authType, null);
        if (json != null) {
            try {
                OpenAccessInfo info = new Gson().fromJson(json, OpenAccessInfo.class);
                if (info != null) {
                    return info;
                }
            } catch (RuntimeException e) {
                // a damaged entry reads as none
            }
        }
        return new OpenAccessInfo(authType);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
