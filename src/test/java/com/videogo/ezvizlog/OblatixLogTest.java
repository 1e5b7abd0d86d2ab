package com.videogo.ezvizlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.videogo.log.PayLog;
import com.videogo.reactnative.ImplLogModule;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** An analytics event reaches the log server, after the consent, as the program sets it up (AppManager.initOblatixLog). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OblatixLogTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    /** The log server started here, and the log set up on it as the program does; gives what it receives. */
    private BlockingQueue<String> startLogServer() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/multistatistics.do", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(exchange.getRequestURI().getQuery() + " " + body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        OblatixLog.enable(true);
        OblatixLog.onCreate(app, "http://127.0.0.1:" + server.getAddress().getPort(),
                new LogOptions.Builder().dbNamePrefix("test").build());
        OblatixLog.setLogServer("http://127.0.0.1:" + server.getAddress().getPort());
        return received;
    }

    @Test
    public void anInstantEventIsPostedToTheLogServerWithItsSystemName() throws Exception {
        BlockingQueue<String> received = startLogServer();
        PayLog pay = new PayLog();
        pay.setCode(0);
        pay.setMsg("paid");

        OblatixLog.log(pay, LogType.INSTANT);

        String request = received.poll(30, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("systemName=app_pay", request.substring(0, request.indexOf(' ')));
        JSONObject event = new JSONArray(request.substring(request.indexOf(' ') + 1)).getJSONObject(0);
        assertEquals("paid", event.getString("msg"));
        assertEquals(0, event.getInt("code"));
    }

    @Test
    public void aReactNativePagesActionIsPostedToTheLogServer() throws Exception {
        BlockingQueue<String> received = startLogServer();

        // the host app's log module, as RNActivityUtils hands it to the React Native pages
        new ImplLogModule().actionDclog(1001, 1);

        String request = received.poll(30, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("systemName=app_user_action", request.substring(0, request.indexOf(' ')));
        assertEquals("1001", new JSONArray(request.substring(request.indexOf(' ') + 1)).getJSONObject(0).getString("k"));
    }
}
