package com.ys7.sdk.devops.log.http.okhttp;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.floating.WeakNetworkFloatingManager;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.log.http.HttpLogManager;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.XRequestInfo;
import com.ys7.sdk.devops.log.http.XResponseInfo;
import com.ys7.sdk.devops.log.http.mock.HttpHelper;
import com.ys7.sdk.devops.log.http.mock.HttpMockDataManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * The toolbox's OkHttp interceptor. While HTTP logging is on (HttpLogManager) it answers calls that
 * have a mock switched on (HttpMockDataManager) with the mock, lets the weak-network setting slow or
 * break the others, and logs each call as an XHttpInfo (YLog type "HTTP", the tag from the config's
 * HttpLogTagAdapter), unless its url is on the black list.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /** Bodies above this size are not logged. */
    public static final long MAX_BODY_LENGTH = 256 * 1024;

    private static final HttpLoggingInterceptor instance = new HttpLoggingInterceptor();

    public static HttpLoggingInterceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!HttpLogManager.getInstance().isEnable() || DevOps.getContext() == null) {
            return chain.proceed(request);
        }
        String url = request.url().toString();
        XHttpInfo info = new XHttpInfo();
        info.collectTime = System.currentTimeMillis();
        info.request = requestInfo(request, info);
        long start = System.nanoTime();
        Response response;
        try {
            XHttpInfo mock = HttpMockDataManager.get().mockEnable(request.method(), url)
                    ? HttpMockDataManager.get().queryXHttpInfo(request.method(), url) : null;
            if (mock != null && mock.response != null) {
                info.isMock = true;
                response = HttpHelper.buildResponse(request, mock);
            } else {
                WeakNetworkFloatingManager.get().simulate(request);
                response = chain.proceed(request);
            }
        } catch (IOException e) {
            info.tookMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            info.error = e.toString();
            write(url, info);
            throw e;
        }
        info.tookMs = (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        XResponseInfo responseInfo = new XResponseInfo();
        responseInfo.code = response.code();
        responseInfo.httpMessage = response.message();
        responseInfo.headersMap = response.headers().toMultimap();
        info.response = responseInfo;
        if (response.body() != null && isText(response.body().contentType())) {
            info.responseObject = response.peekBody(MAX_BODY_LENGTH).string();
        } else {
            info.responseContentIgnoreReason = "binary or empty body";
        }
        write(url, info);
        return response;
    }

    private static XRequestInfo requestInfo(Request request, XHttpInfo info) {
        XRequestInfo requestInfo = new XRequestInfo();
        requestInfo.url = request.url().toString();
        requestInfo.method = request.method();
        Headers headers = request.headers();
        Map<String, List<String>> headersMap = headers.toMultimap();
        RequestBody body = request.body();
        if (body != null && body.contentType() != null && headers.get("Content-Type") == null) {
            headersMap.put("Content-Type", java.util.Collections.singletonList(body.contentType().toString()));
        }
        requestInfo.headersMap = headersMap;
        try {
            if (body == null) {
                info.requestContentIgnoreReason = "no body";
            } else if (!isText(body.contentType()) || body.contentLength() > MAX_BODY_LENGTH) {
                info.requestContentIgnoreReason = "binary or large body";
            } else {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                requestInfo.body = buffer.readString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            info.requestContentIgnoreReason = e.toString();
        }
        return requestInfo;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("javascript");
    }

    private static void write(String url, XHttpInfo info) {
        if (HttpLogManager.getInstance().isBlackUrl(url)) {
            return;
        }
        String tag = DevOps.getConfig() != null ? DevOps.getConfig().getTagForUrl(url) : null;
        YLog.i(HttpLogItem.TYPE, tag == null ? "NONE" : tag, info.toJson());
    }
}
