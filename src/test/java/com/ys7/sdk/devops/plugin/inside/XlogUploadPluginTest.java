package com.ys7.sdk.devops.plugin.inside;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.util.xlog.LogFileUtil;
import com.ys7.sdk.devops.util.xlog.UploadXlogService;

import org.junit.After;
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

/**
 * The toolbox's xlog upload: the plug-in asks which logs, the upload service flushes the log,
 * sends today's xlog files to the configured upload address and tells the result; an upload the
 * server refuses is offered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XlogUploadPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File startWith(int status, String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/uploadDump", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("xlog");
        MMKV.initialize(app);
        GlobalVariable.init(app);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        YLog.getXlog().appenderClose();
        // a host app's toolbox config with the upload address and the signed-in account
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(dir.getPath()).setXlogFilePrefix("main")
                .setXlogUploadParam(new LogFileUtil.XlogUploadParam() {
                    @Override
                    public String getUploadUrl() {
                        return address;
                    }

                    @Override
                    public String getPhoneOrUid() {
                        return "13900001111";
                    }

                    @Override
                    public String getAuthType() {
                        return "MDP";
                    }
                }).build());
        DevOps.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        YLog.i("YLOG", "Upload", "a line to upload");

        // the panel runs the plug-in, which asks which logs: today's
        new XlogUploadPlugin().run(app);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadXlogService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadXlogService.class, upload).create().get().onHandleIntent(upload);
        return new File(dir.getParentFile(), "backup2");
    }

    @Test
    public void todaysLogIsUploadedToTheConfiguredAddress() throws Exception {
        File uploaded = startWith(200, "upload file main.xlog success!");
        await(() -> !UploadXlogService.isUploading && !uploads.isEmpty());

        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).contains("filename=\"13900001111_"));
        assertEquals(1, uploaded.listFiles((d, name) -> name.endsWith(".xlog")).length);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("上传成功"));
    }

    @Test
    public void aRefusedUploadIsOfferedAgain() throws Exception {
        File uploaded = startWith(500, "busy");
        await(() -> !UploadXlogService.isUploading && !uploads.isEmpty());

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传失败，请重试", shadowOf(result).getMessage().toString());
        assertNotNull(result.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, uploaded.listFiles((d, name) -> name.endsWith(".xlog")).length);
    }
}
