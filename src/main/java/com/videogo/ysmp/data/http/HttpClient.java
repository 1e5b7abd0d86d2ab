package com.videogo.ysmp.data.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.videogo.ysmp.api.MpPubParams;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The mini-program SDK's requests to the cloud: each carries the app's session and client
 * parameters as headers; the reply {"meta": {"code", "message"}, "data"} is read into a
 * DataWrapper of the type that the callback names, and handed to the callback on the main thread:
 * onSuccess for code 200, onFail for any other code or when no reply came.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final Gson GSON = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> {
                MpPubParams params = YsmpConfig.getInstance().getPubParams();
                Request.Builder request = chain.request().newBuilder();
                if (params != null) {
                    request.header("sessionId", String.valueOf(params.getSessionId()))
                            .header("clientType", String.valueOf(params.getClientType()))
                            .header("clientVersion", String.valueOf(params.getClientVersion()))
                            .header("netType", String.valueOf(params.getNetType()))
                            .header("featureCode", String.valueOf(params.getHardCode()));
                }
                return chain.proceed(request.build());
            });
            Interceptor[] interceptors = YsmpConfig.getInstance().getNetworkInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            client = builder.build();
        }
        return client;
    }

    public static <T> void execute(Request request, final Callback<DataWrapper<T>> callback) {
        final Type type = wrapperType(callback);
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, request.url() + " failed: " + e);
                DataWrapper<T> wrapper = new DataWrapper<>();
                wrapper.meta = new DataWrapper.Meta();
                wrapper.meta.code = -1;
                wrapper.meta.message = String.valueOf(e.getMessage());
                mainHandler.post(() -> callback.onFail(wrapper));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String raw = body != null ? body.string() : "";
                DataWrapper<T> wrapper = null;
                try {
                    wrapper = GSON.fromJson(raw, type);
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, request.url() + " unreadable reply: " + e);
                }
                if (wrapper == null) {
                    wrapper = new DataWrapper<>();
                }
                if (wrapper.meta == null) {
                    wrapper.meta = new DataWrapper.Meta();
                    wrapper.meta.code = response.code();
                    wrapper.meta.message = response.message();
                }
                wrapper.raw = raw;
                final DataWrapper<T> result = wrapper;
                mainHandler.post(() -> {
                    if (result.meta.code == 200) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(result);
                    }
                });
            }
        });
    }

    /** The DataWrapper type that the callback's class declares (DataWrapper<Object> when it names none). */
    private static Type wrapperType(Object callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == Callback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return DataWrapper.class;
    }
}
