package com.pelrorex.flutter.plugins.ezlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart starts the local proxy over the host's "ez_link_channel" (the camera's hotspot has no internet: requests
 * go out through the proxy); a plain HTTP request through it reaches its server in origin form and the answer
 * comes back; Dart stops it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CellularProxyServerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        CellularProxyServer.Companion.getInstance().stop();
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void dartsProxyForwardsARequestToItsServerAndStops() throws Exception {
        FlutterChannelSupport.startProgram();
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), "ez_link_channel");
        AtomicReference<String> seen = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/ping", exchange -> {
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " proxy-connection="
                    + exchange.getRequestHeaders().getFirst("Proxy-Connection"));
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        Map<?, ?> started = (Map<?, ?>) FlutterChannelSupport.call(dart, "startCellularProxy", null);
        assertEquals(true, started.get("running"));
        int proxyPort = (Integer) started.get("port");
        String target = "127.0.0.1:" + server.getAddress().getPort();
        String answer;
        try (Socket client = new Socket("127.0.0.1", proxyPort)) {
            client.setSoTimeout(30_000);
            client.getOutputStream().write(("GET http://" + target + "/v3/ping?n=1 HTTP/1.1\r\nHost: " + target
                    + "\r\nProxy-Connection: keep-alive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            answer = readAll(client.getInputStream());
        }
        assertEquals("GET /v3/ping?n=1 proxy-connection=null", seen.get());
        assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.endsWith("pong"));

        assertEquals(false, ((Map<?, ?>) FlutterChannelSupport.call(dart, "stopCellularProxy", null)).get("running"));
        assertEquals(false, ((Map<?, ?>) FlutterChannelSupport.call(dart, "getCellularProxyStatus", null)).get("running"));
    }

    /** A download through a CONNECT tunnel goes on to its end while the client sends nothing for longer than 30 s. */
    @Test
    public void aTunnelKeepsADownloadGoingWhileItsClientSendsNothing() throws Exception {
        FlutterChannelSupport.startProgram();
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), "ez_link_channel");
        try (ServerSocket origin = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread download = new Thread(() -> {
                try (Socket socket = origin.accept()) {
                    for (int second = 0; second < 33; second++) {
                        socket.getOutputStream().write('.');
                        Thread.sleep(1_000);
                    }
                    socket.getOutputStream().write("end".getBytes(StandardCharsets.UTF_8));
                    Thread.sleep(1_000);
                } catch (Exception ignored) {
                }
            });
            download.start();
            int proxyPort = (Integer) ((Map<?, ?>) FlutterChannelSupport.call(dart, "startCellularProxy", null)).get("port");
            StringBuilder answer = new StringBuilder();
            try (Socket client = new Socket("127.0.0.1", proxyPort)) {
                client.setSoTimeout(60_000);
                client.getOutputStream().write(("CONNECT 127.0.0.1:" + origin.getLocalPort() + " HTTP/1.1\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                InputStream in = client.getInputStream();
                for (int c; !answer.toString().endsWith("end") && (c = in.read()) != -1; ) {
                    answer.append((char) c);
                }
            }
            download.join();
            assertTrue(answer.toString(), answer.toString().startsWith("HTTP/1.1 200 Connection Established\r\n\r\n")
                    && answer.toString().endsWith("end"));
        }
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
