/*
 * Builds a single OkHttpClient from React Native's default builder and installs a factory that
 * returns that same client every time React Native asks for one. Interceptors are added in order:
 * a logging interceptor in debug mode, then each interceptor configured in YsmpConfig, then a
 * pass-through interceptor.
 */
package com.videogo.ysmp.core;

import androidx.annotation.NonNull;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.util.HttpLoggingInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class YsmpHttpRequestController {

    /**
     * Forwards the request unchanged and returns the response as is; added last, it runs after the
     * other application interceptors listed here.
     */
    public static Interceptor passThroughInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };

    public static void setup() {
        OkHttpClient.Builder builder = OkHttpClientProvider.createClientBuilder();
        if (YsmpConfig.getInstance().isDebug()) {
            builder.addInterceptor(new HttpLoggingInterceptor());
        }
        if (YsmpConfig.getInstance().getNetworkInterceptors() != null) {
            for (Interceptor interceptor : YsmpConfig.getInstance().getNetworkInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // read-only interceptor, not affecting any content
        builder.addInterceptor(passThroughInterceptor);
        final OkHttpClient client = builder.build();
        // The client is built once here, so interceptors added to YsmpConfig after setup have no
        // effect unless setup runs again.
        OkHttpClientProvider.setOkHttpClientFactory(() -> provideClient(client));
    }

    @NonNull
    public static OkHttpClient provideClient(@NonNull OkHttpClient singleton) {
        return singleton;
    }

}
