package com.ys7.sdk.devops.plugin.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.log.YLog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The toolbox's bug report: the plug-in packs today's xlog files, uploads them, and offers the bug's base
 * information (with the upload's address) to send to the receiver named in its note. The toolbox's upload
 * and message servers are reached through the JVM's HTTP proxy, which the test points at its own
 * loopback server standing in for both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseInfoReportPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void todaysLogsAreUploadedAndTheBugInfoIsSentToTheNotedReceiver() throws Exception {
        List<String> uploads = Collections.synchronizedList(new ArrayList<>());
        List<JSONObject> messages = Collections.synchronizedList(new ArrayList<>());
        HttpServer servers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servers.createContext("/uploadlog/uploadlog", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] answer = "{\"外网\":\"http://logs.example/bug/logs.zip\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        servers.createContext("/api/event/sendText", exchange -> {
            try {
                messages.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        servers.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.getAddress().getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            MMKV.initialize(app);
            LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
            // a device's memory (Robolectric reports none)
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = 4L << 30;
            memory.availMem = 1L << 30;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            File dir = folder.newFolder("xlog");
            YLog.getXlog().appenderClose();
            // the toolbox as a release build sets it up (a debug build's log console moves the xlog files away as it imports them)
            DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(dir.getPath())
                    .setXlogFilePrefix("main").build());
            DevOps.init(app);
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            YLog.i("YLOG", "Bug", "a line before the bug");

            new BaseInfoReportPlugin().run(app);
            SignedInProgram.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发送BUG单附带信息".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
            assertEquals(1, uploads.size());
            try (ZipFile packed = new ZipFile(new File(dir, "logs.zip"))) {
                assertTrue(packed.stream().anyMatch(entry -> entry.getName().endsWith(".xlog")));
            }

            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(offer).getView()).setText("tester");
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SignedInProgram.await(() -> !messages.isEmpty());
            assertEquals("tester", messages.get(0).getJSONArray("receiverUids").getString(0));
            assertTrue(messages.get(0).getString("content").contains("xlog:http://logs.example/bug/logs.zip"));
            assertEquals("tester", screen.getSharedPreferences(
                    "com.ys7.sdk.devops.floating.BugExtraInfoReporter", 0).getString("note", null));
        } finally {
            if (port == null) {
                System.clearProperty("http.proxyPort");
            } else {
                System.setProperty("http.proxyPort", port);
            }
            servers.stop(0);
        }
    }
}
