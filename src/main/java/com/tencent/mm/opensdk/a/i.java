package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

// The pay sessions started and not yet answered, by prepay id, kept until WeChat's response.
final class i {
    private static final String PREF_NAME = "opensdk_pay_status";

    // Hears the stored session of a prepay id (null when none).
    interface a_2 {
        void a(b info);
    }

    // A stored pay session: its id, start time and partner.
    static final class b {
        String J;
        long aq;
        String partnerId;
    }

    static void a(Context context, String prepayId, String sid, long initTime, String partnerId) {
        if (context == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("sid", sid);
            json.put("init", initTime);
            json.putOpt("partner", partnerId);
            prefs(context).edit().putString(prepayId, json.toString()).apply();
        } catch (Throwable ignored) {
        }
    }

    static void a(Context context, String prepayId, String sid) {
        if (context != null) {
            prefs(context).edit().remove(prepayId).apply();
        }
    }

    static void a(Context context, String prepayId, a_2 callback) {
        b info = null;
        if (context != null && prepayId != null) {
            String stored = prefs(context).getString(prepayId, null);
            if (stored != null) {
                try {
                    JSONObject json = new JSONObject(stored);
                    info = new b();
                    info.J = json.optString("sid");
                    info.aq = json.optLong("init");
                    info.partnerId = json.optString("partner", null);
                } catch (Throwable ignored) {
                    info = null;
                }
                prefs(context).edit().remove(prepayId).apply();
            }
        }
        callback.a(info);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
