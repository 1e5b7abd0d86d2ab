package com.ys7.sdk.devops.log.http;

import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.log.data.DbLogItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A logged HTTP call: the line's content is the XHttpInfo as JSON (HttpLoggingInterceptor writes it).
 */
public class HttpLogItem extends LogItem {

    public static final String TYPE = "HTTP";

    private XHttpInfo httpInfo;
    private boolean parsed;

    public HttpLogItem(DbLogItem dbLogItem) {
        super(dbLogItem);
    }

    /** The call, or null where the content is no XHttpInfo. */
    public XHttpInfo getHttpInfo() {
        if (!parsed) {
            parsed = true;
            try {
                httpInfo = XHttpInfo.parse(getContent());
            } catch (Exception e) {
                httpInfo = null;
            }
        }
        return httpInfo;
    }

    /** "METHOD code url tookMs" (or the raw content). */
    @Override
    public String getSimpleContent() {
        XHttpInfo info = getHttpInfo();
        if (info == null || info.request == null) {
            return getContent();
        }
        String code = info.response != null ? String.valueOf(info.response.code) : (info.error != null ? info.error : "-");
        return info.request.method + " " + code + " " + info.request.url + " " + info.tookMs + "ms";
    }

    @Override
    public String getFormatContent() {
        XHttpInfo info = getHttpInfo();
        if (info == null || info.request == null) {
            return super.getFormatContent();
        }
        StringBuilder b = new StringBuilder();
        b.append(info.request.method).append(' ').append(info.request.url).append('\n');
        b.append("took: ").append(info.tookMs).append("ms").append(info.isMock ? " (mock)" : "").append('\n');
        b.append("\n--> request headers\n");
        appendHeaders(b, info.request.headersMap);
        b.append("--> request body\n").append(info.request.body != null ? info.request.body
                : String.valueOf(info.requestContentIgnoreReason)).append('\n');
        if (info.response != null) {
            b.append("\n<-- ").append(info.response.code).append(' ').append(info.response.httpMessage).append('\n');
            appendHeaders(b, info.response.headersMap);
            b.append("<-- response body\n").append(info.responseObject != null ? info.responseObject
                    : String.valueOf(info.responseContentIgnoreReason)).append('\n');
        }
        if (info.error != null) {
            b.append("\n<-- error\n").append(info.error).append('\n');
        }
        return b.toString();
    }

    private static void appendHeaders(StringBuilder b, Map<String, List<String>> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            for (String v : e.getValue()) {
                b.append(e.getKey()).append(": ").append(v).append('\n');
            }
        }
    }

    /** The call as a Postman collection (format v2.1.0), to import it there. */
    public String getPostmanV210() {
        XHttpInfo info = getHttpInfo();
        try {
            JSONObject collection = new JSONObject();
            collection.put("info", new JSONObject()
                    .put("name", info.request.url)
                    .put("schema", "https://schema.getpostman.com/json/collection/v2.1.0/collection.json"));
            JSONObject request = new JSONObject().put("method", info.request.method);
            JSONArray header = new JSONArray();
            if (info.request.headersMap != null) {
                for (Map.Entry<String, List<String>> e : info.request.headersMap.entrySet()) {
                    for (String v : e.getValue()) {
                        header.put(new JSONObject().put("key", e.getKey()).put("value", v));
                    }
                }
            }
            request.put("header", header);
            if (info.request.body != null) {
                request.put("body", new JSONObject().put("mode", "raw").put("raw", info.request.body));
            }
            request.put("url", new JSONObject().put("raw", info.request.url));
            collection.put("item", new JSONArray().put(new JSONObject().put("name", info.request.url).put("request", request)));
            return collection.toString(2);
        } catch (Exception e) {
            return "{}";
        }
    }
}
