/*
 * Turns a captured XHttpInfo into an OkHttp request and executes it, and can also build a
 * synthetic OkHttp response from captured response data. buildRequest dispatches on the method
 * name to one builder per verb. All of them share toHeaders, and every verb except GET takes its
 * body from buildRequestBody. That method picks a media type by checking the first and last
 * characters of the body text. execute builds a new client with the logging interceptor for each
 * call and runs it synchronously, so callers must stay off the main thread.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.okhttp.HttpLoggingInterceptor;
import com.ys7.sdk.devops.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHelper {

    /**
     * Used only by toBodyString, to serialize Map response objects into JSON text.
     */
    public static Gson gson;

    static {
        gson = GsonUtil.getCompatGson();
    }


    public static Request buildGetRequest(XHttpInfo info) {
        Request request = new Request.Builder()
                .url(info.request.url)
                .headers(toHeaders(info.request.headersMap))
                .get()
                .build();
        return request;
    }


    /**
     * Each value in a list becomes its own header line under the same name, so a key with
     * ["a","b"] yields two headers. A null map yields no headers.
     */
    public static Headers toHeaders(Map<String, List<String>> headersMap) {
        Headers.Builder builder = new Headers.Builder();
        if (headersMap != null) {
            for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
                List<String> values = entry.getValue();
                String key = entry.getKey();
                for (String value : values) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }


    public static RequestBody buildRequestBody(XHttpInfo info) {
        String requestContent = info.request.body;
        RequestBody requestBody;
        // For an empty body, the media type comes from the first captured response content-type
        // value (looked up by the lowercase key), else JSON, and an empty body is sent.
        if (TextUtils.isEmpty(requestContent)) {
            String mediaType = "application/json; charset=utf-8";
            if (info.response != null && info.response.headersMap != null) {
                List<String> contentType = info.response.headersMap.get("content-type");
                if (contentType != null && contentType.size() > 0) {
                    mediaType = contentType.get(0);
                }
            }
            requestBody = RequestBody.create(MediaType.parse(mediaType), "");
        } else if (isJson(requestContent)) {
            String mediaType = "application/json; charset=utf-8";
            requestBody = RequestBody.create(MediaType.parse(mediaType), requestContent);
        } else if (isXml(requestContent)) {
            String mediaType = "application/xml; charset=utf-8";
            requestBody = RequestBody.create(MediaType.parse(mediaType), requestContent);
        } else {
            // Any other text is treated as form data. addEncoded sends keys and values as they
            // are, assuming they are already percent-encoded.
            Map<String, String> map = parseFormBody(requestContent);
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addEncoded(entry.getKey(), entry.getValue());
            }
            requestBody = builder.build();
        }
        return requestBody;
    }

    public static Map<String, String> parseFormBody(String requestContent) {
        // Trace of "a=1&b=&c=x=y&d": only a=1 is kept. "b=" splits to ["b"] because trailing empty
        // parts are dropped, "c=x=y" has three parts, and "d" has no '='. A repeated key keeps its
        // last value, and HashMap order is not preserved.
        String[] keyValues = requestContent.split("&");
        Map<String, String> map = new HashMap<>();
        try {
            for (String keyValue : keyValues) {
                if (!keyValue.contains("=")) {
                    continue;
                }
                String[] splits = keyValue.split("=");
                if (splits.length == 2) {
                    map.put(splits[0], splits[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    public static boolean isJson(String value) {
        if (value == null) {
            return false;
        }
        // Only the outer brackets are checked: "{x}" counts as JSON, but " {}" with a leading
        // space does not.
        if (value.startsWith("{") && value.endsWith("}")) {
            return true;
        } else if (value.startsWith("[") && value.endsWith("]")) {
            return true;
        }
        return false;
    }


    public static boolean isXml(String value) {
        if (value == null) {
            return false;
        }
        if (value.startsWith("<") && value.endsWith(">")) {
            return true;
        }
        return false;
    }


    public static Request buildPostRequest(XHttpInfo info) {
        Request request = new Request.Builder()
                .url(info.request.url)
                .headers(toHeaders(info.request.headersMap))
                .post(buildRequestBody(info))
                .build();
        return request;
    }

    public static Request buildDeleteRequest(XHttpInfo info) {
        Request request = new Request.Builder()
                .url(info.request.url)
                .headers(toHeaders(info.request.headersMap))
                .delete(buildRequestBody(info))
                .build();
        return request;
    }

    public static Request buildPatchRequest(XHttpInfo info) {
        Request request = new Request.Builder()
                .url(info.request.url)
                .headers(toHeaders(info.request.headersMap))
                .patch(buildRequestBody(info))
                .build();
        return request;
    }

    public static Request buildPutRequest(XHttpInfo info) {
        Request request = new Request.Builder()
                .url(info.request.url)
                .headers(toHeaders(info.request.headersMap))
                .put(buildRequestBody(info))
                .build();
        return request;
    }

    public static Request buildRequest(XHttpInfo info) {
        try {
            // Method names match case-insensitively. Other verbs fall through to null, as does any
            // exception while building, such as an invalid URL; those exceptions are logged first.
            if (info.request.method.equalsIgnoreCase("GET")) {
                return buildGetRequest(info);
            } else if (info.request.method.equalsIgnoreCase("POST")) {
                return buildPostRequest(info);
            } else if (info.request.method.equalsIgnoreCase("PUT")) {
                return buildPutRequest(info);
            } else if (info.request.method.equalsIgnoreCase("DELETE")) {
                return buildDeleteRequest(info);
            } else if (info.request.method.equalsIgnoreCase("PATCH")) {
                return buildPatchRequest(info);
            }
        } catch (Exception e) {
            YLog.e("HttpRetryController", "buildRequest", e);
        }
        return null;
    }

    public static Response execute(XHttpInfo info) throws Exception {
        // A new client is built per call; the shared logging interceptor sees each request sent
        // this way.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor.getInstance())
                .build();
        Request request = buildRequest(info);
        if (request == null) {
            // Turns a null request into an exception, so callers handle unsupported methods
            // through their normal failure path.
            throw new Exception("not support");
        }
        return okHttpClient.newCall(request).execute();
    }

    public static Response buildResponse(Request request, XHttpInfo info) {
        // Requires info.response to be non-null; its header map becomes the response headers
        // through the same conversion used for requests.
        Headers headers = toHeaders(info.response.headersMap);
        String message = info.response.httpMessage;
        if (message == null) {
            message = "";
        }
        // OkHttp header lookup ignores case, so any capitalization of Content-Type in the capture
        // is found.
        String contentType = headers.get("Content-Type");
        String responseBody = toBodyString(info.responseObject);
        MediaType mediaType;
        if (TextUtils.isEmpty(contentType)) {
            if (isJson(responseBody)) {
                mediaType = MediaType.parse("application/json; charset=utf-8");
            } else if (isXml(responseBody)) {
                mediaType = MediaType.parse("application/xml; charset=utf-8");
            } else {
                mediaType = MediaType.get("*/*");
            }
        } else {
            mediaType = MediaType.parse(contentType);
        }
        // The status code comes straight from the capture, while the protocol is fixed at HTTP/1.0
        // for the synthetic response.
        Response response = new Response.Builder().code(info.response.code).message(message).request(request)
                .protocol(Protocol.HTTP_1_0).headers(headers).body(ResponseBody.create(mediaType, responseBody))
                .build();
        return response;
    }

    /**
     * Maps become JSON through the shared Gson, null becomes an empty body, and anything else uses
     * String.valueOf.
     */
    public static String toBodyString(Object object){
        if(object == null){
            return "";
        }
        if(object instanceof Map){
            return gson.toJson(object);
        }
        return String.valueOf(object);
    }
}
