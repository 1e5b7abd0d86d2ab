/*
 * Parses a JSON notification string from the JS side and reads its biz and action fields. For biz
 * ServiceCloud it walks data.cloud_serials and reads each entry's deviceSerial and its channelNo,
 * which defaults to 1. Malformed JSON is caught and printed.
 */
package com.videogo.reactnative;

import android.text.TextUtils;

import com.videogo.ezhybridnativesdk.nativemodules.interfaces.NotificationModuleInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImplNotificationModule implements NotificationModuleInterface {

    @Override
    public void notificationHandler(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String biz = jsonObject.optString("biz");
            String action = jsonObject.optString("action");

            if (TextUtils.equals(biz, "ServiceCloud")) {
                JSONArray deviceSerials = jsonObject.optJSONObject("data").optJSONArray("cloud_serials");
                for (int i = 0; i < deviceSerials.length(); i++) {
                    JSONObject tempObject = deviceSerials.optJSONObject(i);
                    // optJSONObject returns null for array items that are not objects, and those
                    // items are skipped.
                    if (null != tempObject) {
                        tempObject.optString("deviceSerial");// 设备序列号
                        tempObject.optInt("channelNo", 1);// 通道号
                    }
                }
            }

            if ("updateDeviceInfo".equals(action)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
