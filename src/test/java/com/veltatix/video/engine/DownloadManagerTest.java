package com.veltatix.video.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.engine.observer.DownLoadObserver;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Cloud assets: the editor's download manager and its server client, against a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DownloadManagerTest {
    private static final byte[] PACKAGE = "asset package bytes".getBytes(StandardCharsets.UTF_8);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.endsWith(".zip")) {
                body = PACKAGE;
                status = path.contains("missing") ? 404 : 200;
            } else if ("id=job7".equals(exchange.getRequestURI().getQuery()) && "t1".equals(exchange.getRequestHeaders().getFirst("token"))) {
                body = "{\"code\":0,\"data\":{\"jobId\":\"job7\",\"progress\":40}}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{\"meta\":{\"code\":401,\"message\":\"no session\"}}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NvsServerClient.get().initConfig(RuntimeEnvironment.getApplication(), base);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }

    @Test
    public void downloadsEveryFileOfATaskThenReportsItDone() throws Exception {
        File dir = folder.newFolder("assets");
        DownloadManager.DownloadParam<String> param = new DownloadManager.DownloadParam<>("task1");
        param.appendParam(new DownloadManager.Param(base + "a/one.zip", dir.getAbsolutePath()));
        param.appendParam(new DownloadManager.Param(base + "b/two.zip", dir.getAbsolutePath()));
        List<String> done = new ArrayList<>();
        new DownloadManager().downloadFile(param, 100, new DownLoadObserver<String>() {
            @Override
            public void onSuccess(String tag, DownloadManager.DownloadParam<String> p, DownloadManager.Param baseParam) {
                done.add(baseParam == null ? "all" : new File(baseParam.dstFile).getName());
            }
        });
        waitFor(() -> done.contains("all"));
        assertEquals(3, done.size());
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(dir, "one.zip").toPath()));
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(dir, "two.zip").toPath()));

        // Downloaded files are not fetched again: the task is done at once.
        List<String> again = new ArrayList<>();
        DownloadManager.DownloadParam<String> repeat = new DownloadManager.DownloadParam<>("task2");
        repeat.appendParam(new DownloadManager.Param(base + "a/one.zip", dir.getAbsolutePath()));
        new DownloadManager().downloadFile(repeat, 100, new DownLoadObserver<String>() {
            @Override
            public void onSuccess(String tag, DownloadManager.DownloadParam<String> p, DownloadManager.Param baseParam) {
                again.add(baseParam == null ? "all" : "file");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.size());
        assertEquals("all", again.get(0));
    }

    @Test
    public void aFileThatFailsFailsTheTask() throws Exception {
        File dir = folder.newFolder("failing");
        DownloadManager.DownloadParam<String> param = new DownloadManager.DownloadParam<>("task3");
        param.appendParam(new DownloadManager.Param(base + "missing/pack.zip", dir.getAbsolutePath()));
        List<String> failed = new ArrayList<>();
        new DownloadManager().downloadFile(param, 100, new DownLoadObserver<String>() {
            @Override
            public void onFailed(String tag, DownloadManager.Param baseParam) {
                failed.add(tag);
            }
        });
        waitFor(() -> !failed.isEmpty());
        assertEquals("task3", failed.get(0));
    }

    @Test
    public void answersAreReadAsTheCallbacksTypeAndErrorsKeepTheServersCode() throws Exception {
        List<BaseResponse<Map<String, Object>>> ok = new ArrayList<>();
        List<BaseResponse<Map<String, Object>>> errors = new ArrayList<>();
        RequestCallback<Map<String, Object>> callback = new RequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> response) {
                ok.add(response);
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> response) {
                errors.add(response);
            }
        };
        EngineNetApi.getJobInfo("t1", "job7", callback);
        waitFor(() -> ok.size() == 1);
        assertEquals("job7", ok.get(0).getData().get("jobId"));
        assertEquals(40.0, ok.get(0).getData().get("progress"));

        EngineNetApi.getJobInfo("expired", "job7", callback);
        waitFor(() -> errors.size() == 1);
        assertEquals(401, errors.get(0).getCode());
        assertEquals("no session", errors.get(0).getMessage());
        assertNull(errors.get(0).getData());
    }
}
