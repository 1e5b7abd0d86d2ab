package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's cloud (the "v3" REST API, the legacy "/api" restful API and the other
 * paths on the same host), which can't be had here: a small working HTTP server on loopback,
 * written from the app's Retrofit interfaces, request and response beans and their callers.
 * It keeps accounts with hashed passwords, sessions and their refresh, SMS and e-mail codes,
 * terminals, devices and their binding, family members, health and sport records, configuration,
 * messages and files in a {@link CloudStore} (memory, files under target/cloud-api).
 *
 * The app finds it through the setting {@link #ADDRESS_PROPERTY}, which {@link #start} sets to
 * "http://127.0.0.1:PORT/cloud/"; {@link #PORT_PROPERTY} picks the port (default: any free one).
 * Paths are served with and without the "/cloud" base: the app joins its server address and
 * paths such as "/api/..." with a doubled slash, which the JDK's server refuses at the start of a
 * path ("//api" reads as a host) but takes after the base.
 *
 * The few calls that the app makes over https (a feedback's log upload, at the address and port that
 * the cloud's answer gives) reach the same routes on a second, TLS port ({@link #httpsPort}), opened on
 * first use with a certificate for 127.0.0.1 made then (the JDK's keytool); this JVM's https connections
 * trust it.
 */
public final class CloudApiServer {
    public static final String ADDRESS_PROPERTY = "talvitro.cloud.address";
    public static final String PORT_PROPERTY = "talvitro.cloud.port";
    /** The path the server's address ends in; requests may name it or leave it out. */
    static final String BASE = "/cloud";

    private static CloudApiServer shared;

    private final HttpServer server;
    private final Executor executor;
    private HttpsServer https;
    private final CloudStore store;
    private final List<Route> routes = new ArrayList<>();

    /** One endpoint: method, path pattern ("{name}" matches one segment) and whether it needs a session. */
    private static final class Route {
        final String method;
        final String[] segments;
        final boolean session;
        final Handler handler;

        Route(String method, String pattern, boolean session, Handler handler) {
            this.method = method;
            this.segments = CloudCall.normalize(pattern).substring(1).split("/");
            this.session = session;
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] parts = path.substring(1).split("/");
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), CloudCall.decode(parts[i]));
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** Handles one call; returns the fields that go beside "meta" (or beside "resultCode" on /api paths). */
    public interface Handler {
        JsonObject handle(CloudCall call) throws CloudError;
    }

    private CloudApiServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new CloudStore(dataDir);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "cloud-api");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        AccountRoutes.register(this);
        ConfigRoutes.register(this);
        DeviceRoutes.register(this);
        HealthRoutes.register(this);
        FileRoutes.register(this);
        EditorRoutes.register(this);
        LegacyRoutes.register(this);
        SpeechRoutes.register(this);
    }

    /**
     * Starts a server on loopback and points the app at it (the setting {@link #ADDRESS_PROPERTY}).
     * Its store keeps files in target/cloud-api.
     */
    public static CloudApiServer start() throws IOException {
        CloudApiServer cloud = new CloudApiServer(Integer.getInteger(PORT_PROPERTY, 0),
                new File("target/cloud-api"));
        cloud.server.start();
        System.setProperty(ADDRESS_PROPERTY, cloud.address());
        return cloud;
    }

    /** The server of this JVM (class loader), started on first use. */
    public static synchronized CloudApiServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE + "/";
    }

    /** The TLS port serving the same routes; opened on first use, and this JVM's https connections trust it. */
    public synchronized int httpsPort() throws IOException {
        if (https == null) {
            SSLContext tls = tls();
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(executor);
            https.createContext("/", this::serve);
            https.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
        return https.getAddress().getPort();
    }

    /** A key pair and certificate for 127.0.0.1, made by the JDK's keytool, as server key and as the only trusted one. */
    private SSLContext tls() throws IOException {
        File dir = store.dataDir;
        dir.mkdirs();
        File file = File.createTempFile("tls", ".p12", dir);
        file.delete();
        char[] pass = "cloud-api".toCharArray();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "cloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", new String(pass), "-keypass", new String(pass))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(file)) {
                keys.load(in, pass);
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    public CloudStore store() {
        return store;
    }

    public synchronized void stop() {
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    void on(String method, String pattern, boolean session, Handler handler) {
        routes.add(new Route(method, pattern, session, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        CloudCall call = null;
        boolean legacy = false;
        try {
            call = new CloudCall(exchange, store, address());
            legacy = call.path.startsWith("/api/");
            Route route = null;
            for (Route candidate : routes) {
                Map<String, String> vars = candidate.match(call.method, call.path);
                if (vars != null) {
                    route = candidate;
                    call.vars.putAll(vars);
                    break;
                }
            }
            if (route == null) {
                throw new CloudError(404, 404, "no such endpoint: " + call.method + " " + call.path);
            }
            JsonObject fields;
            synchronized (store) {
                if (route.session) {
                    call.requireSession();
                }
                fields = route.handler.handle(call);
            }
            if (call.rawReply != null) {
                send(exchange, 200, call.rawType, call.rawReply);
                return;
            }
            reply = legacy ? legacyMeta(0, "ok") : meta(200, "操作成功");
            if (fields != null) {
                for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (CloudError e) {
            status = e.httpStatus;
            reply = legacy ? legacyMeta(e.code, e.getMessage()) : meta(e.code, e.getMessage());
            if (e.extra != null) {
                for (Map.Entry<String, JsonElement> entry : e.extra.entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = meta(500, "server error: " + e);
            e.printStackTrace();
        }
        send(exchange, status, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject meta(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        return reply;
    }

    private static JsonObject legacyMeta(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultDes", message);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
