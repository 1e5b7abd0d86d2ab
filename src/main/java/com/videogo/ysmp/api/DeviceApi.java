package com.videogo.ysmp.api;

import com.google.gson.Gson;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.api.FeatureApi;
import com.videogo.ysmp.data.http.model.DataWrapper;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sets a device's property or starts one of its actions through the cloud; the value goes as the
 * request's JSON body.
 */
public class DeviceApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putFeature(String deviceSerial, String resourceId, String localIndex, String domain, String identifier,
                                  Object value, Callback<DataWrapper> callback) {
        put("feature", deviceSerial, resourceId, localIndex, domain, identifier, value, (Callback) callback);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setAction(String deviceSerial, String resourceId, String localIndex, String domain, String identifier,
                                 Object value, Callback<DataWrapper> callback) {
        put("action", deviceSerial, resourceId, localIndex, domain, identifier, value, (Callback) callback);
    }

    private static void put(String kind, String deviceSerial, String resourceId, String localIndex, String domain,
                            String identifier, Object value, Callback<DataWrapper<Object>> callback) {
        String body = value instanceof String || value instanceof org.json.JSONObject || value instanceof org.json.JSONArray
                ? value.toString() : new Gson().toJson(value);
        Request request = new Request.Builder()
                .put(RequestBody.create(JSON, body))
                .url(FeatureApi.path(kind, deviceSerial, resourceId, localIndex, domain, identifier))
                .build();
        HttpClient.execute(request, callback);
    }
}
