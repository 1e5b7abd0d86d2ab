package com.veltatix.video.business.assets;

import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.logic.utils.NvsServerClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The editor's asset server on this machine, which NvsServerClient is pointed at: 25 assets of
 * the given type and name (name0..name24, packages P0..P24), 20 a page, and each package's file.
 */
public final class AssetServerSupport implements AutoCloseable {
    private final HttpServer server;
    private final String base;

    private AssetServerSupport(int type, String name) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8");
            StringBuilder body = new StringBuilder();
            if (path.endsWith(".zip")) {
                body.append("package");
            } else {
                int page = query.contains("pageNum=2") ? 2 : 1;
                int count = page == 1 ? 20 : 5;
                body.append("{\"code\":0,\"data\":{\"total\":25,\"elements\":[");
                for (int i = 0; i < count; i++) {
                    int n = (page - 1) * 20 + i;
                    body.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(n).append("\",\"packageId\":\"P").append(n)
                            .append("\",\"type\":").append(type).append(",\"name\":\"").append(name).append(n)
                            .append("\",\"packageUrl\":\"").append(base).append("pkg/P").append(n).append(".zip\"}");
                }
                body.append("]}}");
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        NvsServerClient.get().initConfig(RuntimeEnvironment.getApplication(), base);
    }

    public static AssetServerSupport start(int type, String name) throws IOException {
        return new AssetServerSupport(type, name);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
