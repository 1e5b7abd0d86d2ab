package com.veltatix.myvideoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Feedback from the editor shell's settings: the settings' feedback entry opens the feedback
 * screen, whose "submit" sends the problem, the contact and the editing SDK's version to the
 * server's feedback address and closes the screen once the server took them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackActivityTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback/index.php", exchange -> {
            synchronized (received) {
                received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] bytes = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void sendsTheFeedbackToTheServer() throws InterruptedException {
        // as the program's start does (ApplicationInitializer)
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferencesManager.get().init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        NvsServerClient.get().initConfig(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the device has been up a while: the entry's guard against quick taps lets the first one by
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.tv_feed_back).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feed_back_content)).setText(" The export stops at 50% ");
        ((EditText) feedback.findViewById(R.id.et_contact_way)).setText("user@example.com");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitFor(feedback::isFinishing);

        assertEquals(1, received.size());
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        assertEquals("The export stops at 50%", sent.get("content").getAsString());
        assertEquals("user@example.com", sent.get("contact").getAsString());
        assertTrue(sent.get("sdkVersion").getAsString().matches("\\d+\\.\\d+\\.\\d+"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }
}
