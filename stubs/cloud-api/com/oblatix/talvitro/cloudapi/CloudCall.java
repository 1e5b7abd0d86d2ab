package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request to the cloud stand-in: path, headers, query, form or multipart fields, body, session. */
public final class CloudCall {
    public final String method;
    public final String path;
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final byte[] body;
    public final CloudStore store;
    /** The server's own address ("http://127.0.0.1:PORT/"). */
    public final String address;
    private final HttpExchange exchange;
    private JsonElement json;
    public CloudStore.Session session;
    byte[] rawReply;
    String rawType;

    CloudCall(HttpExchange exchange, CloudStore store, String address) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.address = address;
        this.method = exchange.getRequestMethod();
        String path = normalize(exchange.getRequestURI().getRawPath());
        this.path = path.startsWith(CloudApiServer.BASE + "/") ? path.substring(CloudApiServer.BASE.length()) : path;
        parseQuery(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** Leading "/", no repeated or trailing "/". */
    static String normalize(String path) {
        String out = ("/" + path).replaceAll("/+", "/");
        return out.length() > 1 && out.endsWith("/") ? out.substring(0, out.length() - 1) : out;
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // a field sent twice (a list) is kept joined by commas
            params.merge(name, value, (a, b) -> a + "," + b);
        }
    }

    private void parseMultipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The address the call came from. */
    public String remoteIp() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query, form or multipart field, else a top-level field of a JSON body; null if absent. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null && json() instanceof JsonObject) {
            JsonElement element = ((JsonObject) json()).get(name);
            if (element != null && !element.isJsonNull()) {
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        }
        return value;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public String required(String name) throws CloudError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) throws CloudError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw CloudError.of(CloudError.PARAM_ERROR, "not a number: " + name);
        }
    }

    /** The body parsed as JSON, or null when it is empty or not JSON. */
    public JsonElement json() {
        if (json == null && body.length > 0) {
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                json = new JsonObject();
            }
        }
        return json;
    }

    public JsonObject jsonObject() throws CloudError {
        JsonElement element = json();
        if (element == null || !element.isJsonObject()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "a JSON object body is needed");
        }
        return element.getAsJsonObject();
    }

    public JsonArray jsonArray() throws CloudError {
        JsonElement element = json();
        if (element == null || !element.isJsonArray()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "a JSON array body is needed");
        }
        return element.getAsJsonArray();
    }

    /** The session named by the "sessionId" header or field; HTTP 401 when it is missing, unknown or expired. */
    public CloudStore.Session requireSession() throws CloudError {
        if (session == null) {
            String id = header("sessionId");
            if (id == null || id.isEmpty()) {
                id = params.get("sessionId");
            }
            session = store.session(id);
        }
        return session;
    }

    public CloudStore.Account account() throws CloudError {
        return requireSession().account;
    }

    /** Answers with these bytes instead of a JSON reply. */
    public void replyRaw(String type, byte[] bytes) {
        rawType = type;
        rawReply = bytes;
    }
}
