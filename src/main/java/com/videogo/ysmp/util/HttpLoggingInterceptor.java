/*
 * Records each OkHttp call as a JSON entry with a request part (decoded URL, headers, body) and a
 * response part (status code, headers, body), then hands it to LogDataManager with a success flag
 * and the call's start time. intercept builds the entry around chain.proceed, and saveLog stores
 * it only when Ysmp.isYsmpProcess accepts the application, tagged with a device serial from the
 * current activity's intent if there is one. A call counts as successful only when the HTTP code
 * is 200 and, for a JSON body carrying meta.code, that code is also 200. Any exception is logged
 * as a failure and rethrown as an IOException.
 */
package com.videogo.ysmp.util;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.debug.LogDataManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Default charset for request and response bodies whose content type names none.
     */
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Only HTTP_1_0 maps to "HTTP/1.0"; every other protocol, including HTTP/2, is reported as
     * "HTTP/1.1".
     */
    public static String protocolName(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    /**
     * Maps success to status 0 and failure to 1 and stores the serialized entry under the "api"
     * category; startTime is the wall-clock milliseconds taken in intercept.
     */
    public final void saveLog(JSONObject msg, boolean success, long startTime) {
        Application application = YsmpConfig.getInstance().getApplication();
        boolean isMainProcess = Ysmp.isYsmpProcess(application);
        if (isMainProcess) {
            String deviceSerial = null;
            // Without a current activity the serial stays null and the entry is saved without one.
            if (YsmpConfig.getInstance().getCurrentActivity() != null) {
                Intent intent = YsmpConfig.getInstance().getCurrentActivity().getIntent();
                deviceSerial = intent.getStringExtra("deviceSerial");
            }
            LogDataManager.saveLog("api", deviceSerial, success ? 0 : 1, startTime, msg.toString());
        }
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        // Created before the try so the catch block can still save whatever was filled in before a
        // step failed.
        JSONObject msg = new JSONObject();
        long startTime = System.currentTimeMillis();
        okhttp3.Response httpResponse = null;
        try{
            JSONObject request = new JSONObject();
            JSONObject response = new JSONObject();
            // Both nested objects are attached first and filled in later, so a partial entry still
            // has both keys.
            msg.put("request", request);
            msg.put("response", response);

            Request httpRequest = chain.request();

            String url = httpRequest.url().toString();
            // Calls to this preview endpoint, and requests with an image Content-Type below, are
            // passed straight through and produce no log entry.
            if(url.contains("/v3/iot-feature/product/configs/preview?type=PREVIEW")){
                return chain.proceed(httpRequest);
            }
            if(httpRequest.header("Content-Type") !=null) {
                if (httpRequest.header("Content-Type").contains("image")) {
                    return chain.proceed(httpRequest);
                }
            }

            // Percent-escapes are decoded, so a query containing name%20x is logged as name x.
            request.put("url", Uri.decode(httpRequest.url().url().toString()));
            RequestBody requestBody = httpRequest.body();
            boolean hasRequestBody = requestBody != null;
            Connection connection = chain.connection();
            // When the chain supplies no connection, HTTP/1.1 is assumed.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            String requestStartMessage = "Request: " + protocolName(protocol) + ' ' + httpRequest.method() + ' ' + httpRequest.url();
            if (hasRequestBody) {
                requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
            }

            if (hasRequestBody) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    mediaType.toString();
                }
                if (requestBody.contentLength() != -1) {
                    requestBody.contentLength();
                }
            }

            Headers headers = httpRequest.headers();
            JSONObject requestHeaderJson = new JSONObject();
            request.put("header", requestHeaderJson);
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Content-Type and Content-Length are left out of the logged headers.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    String value = headers.value(i);
                    requestHeaderJson.put(name, headers.value(i));
                }
            }

            if (hasRequestBody) {
                String contentType;
                MediaType mediaType = requestBody.contentType();
                if (mediaType == null) {
                    contentType = null;
                }else{
                    contentType = mediaType.type();
                }
                // Multipart bodies are not read and a fixed placeholder text is logged instead;
                // other bodies are written into a separate buffer and decoded with the media
                // type's charset, falling back to UTF-8.
                if (!"multipart".equals(contentType)) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);

                    Charset charset = utf8Charset;
                    if (mediaType != null) {
                        charset = mediaType.charset(charset);
                    }
                    String body = buffer.readString(charset);
                    request.put("body", body);
                }else{
                    request.put("body", "请求表单内容请求Body不展示");
                }
            }

            long startNs = System.nanoTime();
            httpResponse = chain.proceed(httpRequest);
            // Only exactly 200 counts as success at the HTTP level, so a 204 or 304 is logged as a
            // failure.
            boolean isSuccessful = httpResponse.code() == 200;
            response.put("code", httpResponse.code());

            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            ResponseBody responseBody = httpResponse.body();
            long contentLength = responseBody.contentLength();
            httpResponse.code();
            httpResponse.message();

            Headers responseHeaders = httpResponse.headers();
            JSONObject responseHeaderJson = new JSONObject();
            response.put("header", responseHeaderJson);
            for (int i = 0, count = responseHeaders.size(); i < count; i++) {
                String name = responseHeaders.name(i);
                String value = responseHeaders.value(i);
                responseHeaderJson.put(name, responseHeaders.value(i));
            }

            // An unknown length of -1 still enters the block; only a declared length of zero skips
            // body logging.
            long bodyBytes = responseBody.contentLength();

            if (bodyBytes != 0) {
                BufferedSource source = responseBody.source();
                // The clone below is what gets read, so the original buffer is not consumed and
                // the caller still receives the full body from httpResponse.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = utf8Charset;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                if (contentLength!= 0) {
                    // Gzip bodies are inflated and read line by line; readLine drops line breaks,
                    // so "a\nb" is logged as "ab".
                    boolean gzip = "gzip".equalsIgnoreCase(httpResponse.header("Content-Encoding"));
                    Buffer cloneBuffer = buffer.clone();
                    String body ;
                    if(gzip) {
                        ByteArrayInputStream is = new ByteArrayInputStream(cloneBuffer.readByteArray());
                        GZIPInputStream zis = new GZIPInputStream(is);
                        BufferedReader br = new BufferedReader(new InputStreamReader(zis, charset));
                        String line = br.readLine();
                        StringBuilder sb = new StringBuilder();
                        while (line != null) {
                            sb.append(line);
                            line = br.readLine();
                        }
                        body = sb.toString();
                        response.put("body", body);
                    }else{
                        body = cloneBuffer.readString(charset);
                        // Only text that starts with { and ends with } is parsed as JSON; a parse
                        // failure throws into the catch block, so the call is then logged as
                        // failed and surfaces as an IOException.
                        if(body.startsWith("{")&&body.endsWith("}")){
                            JSONObject jo = new JSONObject(body);
                            if(isSuccessful && !jo.isNull("meta")){
                                JSONObject meta = jo.getJSONObject("meta");
                                if(!meta.isNull("code")){
                                    // String.valueOf makes numeric and string codes compare alike:
                                    // meta.code 200 or "200" keeps success, while 401 turns it
                                    // false even though the HTTP code was 200.
                                    isSuccessful = "200".equals(String.valueOf(meta.opt("code")));
                                }
                            }
                            response.put("body", jo);
                        }else{
                            response.put("body", body);
                        }
                    }
                }
            }
            saveLog(msg, isSuccessful, startTime);
            return httpResponse;
        }catch (Exception e){
            saveLog(msg, false, startTime);
            e.printStackTrace();
            if (httpResponse != null) {
                httpResponse.close();
            }
            throw new IOException(e);
        }

    }
}
