package com.videogo.ysmp.data.http.api;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.model.DataWrapper;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A shared device's resource: its owner cancels the share, the user it was shared with quits it.
 */
public class ShareApi {

    public static void cancelShare(String deviceSerial, String localIndex, Callback<DataWrapper<Object>> callback) {
        post("/v3/iot-feature/share/cancel", deviceSerial, localIndex, callback);
    }

    public static void quitShare(String deviceSerial, String localIndex, Callback<DataWrapper<Object>> callback) {
        post("/v3/iot-feature/share/quit", deviceSerial, localIndex, callback);
    }

    private static void post(String path, String deviceSerial, String localIndex, Callback<DataWrapper<Object>> callback) {
        FormBody body = new FormBody.Builder()
                .add("deviceSerial", String.valueOf(deviceSerial))
                .add("localIndex", String.valueOf(localIndex))
                .build();
        Request request = new Request.Builder()
                .url(YsmpConfig.getInstance().getPubParams().getHost() + path)
                .post(body)
                .build();
        HttpClient.execute(request, callback);
    }
}
