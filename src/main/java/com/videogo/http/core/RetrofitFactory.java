/*
 * Builds Retrofit instances for numbered client codes and caches each one under a key packed from
 * that code and the resolved URL type. Every entry point funnels into createRetrofit. It picks the
 * base URL from the caller's custom URL or from LocalInfo, depending on login state and the stored
 * domain. The cache map and the builder are static and shared, so builder settings and clearCache
 * affect all callers.
 */
package com.videogo.http.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.videogo.http.core.adapter.call.OblatixCallAdapterFactory;
import com.videogo.http.core.adapter.converter.EzvizGsonConverterFactory;
import com.videogo.http.core.adapter.rxjava.EzvizRxJava2CallAdapterFactory;
import com.videogo.http.core.client.OblatixHttpClient;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Builds Retrofit instances and caches them per client code and URL type; a CUSTOM base URL other
 * than the cached instance's builds a new instance in its place. All of them share one
 * builder, so any setting put on the builder carries over to every instance built afterwards.
 */
public class RetrofitFactory {
    /**
     * Keyed by (clientCode << 4) | urlType.ordinal(); every read and write in createRetrofit
     * happens under the RetrofitFactory class lock.
     */
    public static SparseArray<Retrofit> retrofitCache = new SparseArray<>();
    public static LocalInfo localInfo = LocalInfo.getInstance();
    /**
     * Shared by every instance; each build reuses it after swapping in a new client and base URL,
     * so other settings stay on it.
     */
    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(EzvizGsonConverterFactory.create())
            .addCallAdapterFactory(OblatixCallAdapterFactory.INSTANCE)
            .addCallAdapterFactory(EzvizRxJava2CallAdapterFactory.create());

    public enum BaseUrlType {
        DEFAULT, BY_DOMAIN, CUSTOM
    }

    public static Retrofit create() {
        return create(0, BaseUrlType.BY_DOMAIN);
    }

    public static Retrofit createV3() {
        return create(1);
    }

    public static Retrofit createNews() {
        return create(2);
    }

    /**
     * 店铺API
     * @return 店铺Retrofit实例
     */
    public static Retrofit createStore(){
        return create(3);
    }

    /**
     * 商城API
     * @return 商城Retrofit实例
     */
    public static Retrofit createMall() {
        return create(4);
    }

    public static Retrofit createCallbackExecute() {
        // This sets a new single-thread executor on the shared builder, so every instance built
        // afterwards uses it. An instance already in the cache under key 17 is returned as is,
        // without the executor.
        retrofitBuilder.callbackExecutor(Executors.newSingleThreadExecutor());
        return create();
    }

    public static Retrofit create(int clientCode) {
        return create(clientCode, BaseUrlType.BY_DOMAIN);
    }

    public static Retrofit create(String baseUrl) {
        // Code 16 with CUSTOM packs to key (16 << 4) | 2 = 258.
        return create(16, BaseUrlType.CUSTOM, baseUrl);
    }

    public static Retrofit createV3(String baseUrl) {
        return create(17, BaseUrlType.CUSTOM, baseUrl);
    }

    public static Retrofit createV3(int clientType) {
        // Forces the low bit on, so 4 becomes 5 and 16 becomes 17.
        return create(clientType | 1);
    }

    public static Retrofit createSingle(int clientType, String baseUrl) {
        // Never read from or written to the cache, so every call builds a fresh instance.
        return createRetrofit(clientType, BaseUrlType.CUSTOM, baseUrl, false);
    }

    public static Retrofit create(int clientCode, BaseUrlType type) {
        return create(clientCode, type, null);
    }

    public static Retrofit create(int clientCode, String baseUrl) {
        return create(clientCode, BaseUrlType.CUSTOM, baseUrl);
    }

    public static Retrofit create(int clientCode, BaseUrlType urlType, String baseUrl) {
        return createRetrofit(clientCode, urlType, baseUrl, true);
    }

    public static Retrofit createRetrofit(int clientCode, BaseUrlType urlType, String baseUrl, boolean cache) {
        // A non-CUSTOM request falls back to DEFAULT when the user is logged out, or when the
        // stored domain is empty or the literal text "null".
        if (urlType != BaseUrlType.CUSTOM) {
            if (!localInfo.getIsLogin()) {
                urlType = BaseUrlType.DEFAULT;
            }
            if (TextUtils.isEmpty(localInfo.getDomain()) || localInfo.getDomain().equals("null")) {
                urlType = BaseUrlType.DEFAULT;
            }
        }

        // key值，将clientCode和urlType填充成一个唯一值
        final int cacheKey = (clientCode << 4) | urlType.ordinal();

        // The lookup, build and put are done as one step under the lock, so concurrent callers get
        // one cached instance per key.
        synchronized (RetrofitFactory.class) {
            Retrofit retrofit = retrofitCache.get(cacheKey);
            // Rebuild when there is no cached instance, when caching is off, or when a CUSTOM URL
            // differs from the cached one. HttpUrl.parse returns null for an unparseable URL,
            // which never equals and so always rebuilds.
            if (retrofit == null || !cache || (urlType == BaseUrlType.CUSTOM && !TextUtils.isEmpty(baseUrl)
                    && !retrofit.baseUrl().equals(HttpUrl.parse(baseUrl)))) {
                // A URL passed with a non-CUSTOM type is ignored.
                if (urlType != BaseUrlType.CUSTOM || TextUtils.isEmpty(baseUrl)) {
                    baseUrl = null;
                }
                if (TextUtils.isEmpty(baseUrl) || !(baseUrl.startsWith("http:") || baseUrl.startsWith("https:"))){
                    if (urlType == BaseUrlType.DEFAULT) {
                        // The second argument is true only when the low three bits equal 1. For
                        // example, code 1 or 17 gives true, while 5 or 16 gives false.
                        baseUrl = localInfo.getServAddr(true, (clientCode & 7) == 1);
                    } else {
                        baseUrl = localInfo.getServAddr();
                    }
                }
                LogUtil.d("RetrofitFactory", cacheKey + " Retrofit baseUrl:" + baseUrl + ", cache:" + cache);
                retrofit = retrofitBuilder
                        .client(OblatixHttpClient.getInstance(clientCode).getHttpClient())
                        .baseUrl(baseUrl)
                        .build();
                if (cache) {
                    retrofitCache.put(cacheKey, retrofit);
                }
            }
            return retrofit;
        }
    }

    /**
     * Drops both the Retrofit and HTTP client caches, so the next create builds new clients.
     * OblatixResponseCallBack calls this after certificate failures.
     */
    public static void clearCache() {
        retrofitCache.clear();
        OblatixHttpClient.clearCache();
    }
}
