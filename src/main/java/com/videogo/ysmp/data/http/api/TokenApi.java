package com.videogo.ysmp.data.http.api;

import android.text.TextUtils;

import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.model.DataWrapper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The mini-programs' access tokens: the cloud answers a map from each asked app id to its token.
 */
public class TokenApi {

    public static void getAccessToken(Callback<DataWrapper<HashMap<String, String>>> callback, List<String> appIds) {
        Request request = new Request.Builder()
                .url(YsmpConfig.getInstance().getPubParams().getHost() + "/v3/iot-feature/miniapp/tokens")
                .post(new FormBody.Builder().add("appIds", TextUtils.join(",", appIds)).build())
                .build();
        HttpClient.execute(request, callback);
    }
}
