package com.videogo.http.core.client;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client per client code. The code's low four bits are the kind of common parameters
 * (CommonParamInterceptor: 0 the v2 form fields, 1 and 4 the v3 headers, 6 the session form
 * field); 16 and up are the same kinds for a custom base URL. Code 5 is the session refresh's own
 * client: it adds no parameters and does not wait for a refresh in progress.
 */
public class OblatixHttpClient {

    private static final int REFRESH_SESSION_CLIENT = 5;

    private static final SparseArray<OblatixHttpClient> sClients = new SparseArray<>();

    private final OkHttpClient mHttpClient;

    private OblatixHttpClient(int clientCode) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (clientCode != REFRESH_SESSION_CLIENT) {
            builder.addInterceptor(new CommonParamInterceptor(clientCode & 15));
        }
        mHttpClient = builder.build();
    }

    public static synchronized OblatixHttpClient getInstance(int clientCode) {
        OblatixHttpClient client = sClients.get(clientCode);
        if (client == null) {
            client = new OblatixHttpClient(clientCode);
            sClients.put(clientCode, client);
        }
        return client;
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public static synchronized void clearCache() {
        sClients.clear();
    }
}
