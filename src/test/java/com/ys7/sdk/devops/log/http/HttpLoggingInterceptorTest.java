package com.ys7.sdk.devops.log.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.floating.WeakNetworkFloatingManager;
import com.ys7.sdk.devops.log.LogDispatcher;
import com.ys7.sdk.devops.log.data.DbLogItem;
import com.ys7.sdk.devops.log.http.mock.HttpMockDataManager;
import com.ys7.sdk.devops.log.http.mock.HttpMockDbInfo;
import com.ys7.sdk.devops.log.http.okhttp.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP log: each call through the toolbox's interceptor is logged as an XHttpInfo; a mock
 * saved from a logged call answers the next one in place of the server; the weak-network setting
 * fails calls, and the failure is logged too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpLoggingInterceptorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<DbLogItem> heard = new ArrayList<>();
    private final LogDispatcher.LogListener listener = item -> {
        if (HttpLogItem.TYPE.equals(item.type)) {
            heard.add(item);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/user", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"name\":\"server\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setHttpLogEnable(true)
                .setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        LogDispatcher.getInstance().setEnableRelease(true);
        LogDispatcher.getInstance().registerLogListener(listener);
    }

    @After
    public void tearDown() {
        LogDispatcher.getInstance().unregisterLogListener(listener);
        LogDispatcher.getInstance().setEnableRelease(false);
        HttpLogManager.getInstance().setEnable(false);
        WeakNetworkFloatingManager.get().setMode(WeakNetworkFloatingManager.MODE_OFF, 0);
        HttpMockDataManager.get().deleteAll();
        server.stop(0);
    }

    private XHttpInfo lastCall() {
        return new HttpLogItem(heard.get(heard.size() - 1)).getHttpInfo();
    }

    @Test
    public void callsAreLoggedMockedAndBrokenByTheWeakNetwork() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor.getInstance()).build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/user";
        Request request = new Request.Builder().url(url).build();

        try (Response response = client.newCall(request).execute()) {
            assertEquals("{\"name\":\"server\"}", response.body().string());
        }
        XHttpInfo logged = lastCall();
        assertEquals(url, logged.request.url);
        assertEquals(200, logged.response.code);
        assertEquals("{\"name\":\"server\"}", logged.responseObject);
        assertFalse(logged.isMock);

        logged.response.code = 201;
        logged.responseObject = "{\"name\":\"mock\"}";
        assertTrue(HttpMockDataManager.get().saveMockXHttpInfo(new HttpMockDbInfo(logged)));
        try (Response response = client.newCall(request).execute()) {
            assertEquals(201, response.code());
            assertEquals("{\"name\":\"mock\"}", response.body().string());
        }
        assertEquals(1, hits.get());
        assertTrue(lastCall().isMock);

        HttpMockDataManager.get().deleteAll();
        WeakNetworkFloatingManager.get().setMode(WeakNetworkFloatingManager.MODE_TIMEOUT, 0);
        try {
            client.newCall(request).execute().close();
            fail("the weak network lets the call through");
        } catch (SocketTimeoutException expected) {
        }
        assertEquals(1, hits.get());
        assertTrue(lastCall().error, lastCall().error.contains("timeout"));
        assertEquals(3, heard.size());
    }
}
