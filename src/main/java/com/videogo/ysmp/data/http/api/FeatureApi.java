package com.videogo.ysmp.data.http.api;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.model.DataWrapper;

import okhttp3.Request;

/**
 * A device's properties as the cloud keeps them.
 */
public class FeatureApi {

    /** The path of one property (or action) of a device's resource. */
    public static String path(String kind, String deviceSerial, String resourceId, String localIndex, String domain, String identifier) {
        return YsmpConfig.getInstance().getPubParams().getHost() + "/v3/iot-feature/" + kind + "/" + deviceSerial
                + "/" + resourceId + "/" + localIndex + "/" + domain + "/" + identifier;
    }

    public static void getFeature(String deviceSerial, String resourceId, String localIndex, String domain, String identifier,
                                  Callback<DataWrapper<Object>> callback) {
        Request request = new Request.Builder()
                .get()
                .url(path("feature", deviceSerial, resourceId, localIndex, domain, identifier))
                .build();
        HttpClient.execute(request, callback);
    }
}
