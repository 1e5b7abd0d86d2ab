package com.videogo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads into the given file, through a temporary file that a failure leaves no trace of; the watch faces'
 * download (DorreLixDownloadUtils, through the app's Retrofit client) writes its file and reports its progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        dir = new File(app.getCacheDir(), "bundles");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            byte[] body = "bundle".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    @Test
    public void aFileIsDownloadedIntoItsPath() throws Exception {
        File target = new File(dir, "bundle.zip");

        String path = FileDownloader.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/bundle.zip", target);

        assertEquals(target.getAbsolutePath(), path);
        assertArrayEquals("bundle".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(target.toPath()));
        assertEquals(1, dir.list().length);
    }

    @Test
    public void aFailedDownloadLeavesNothing() {
        File target = new File(dir, "missing.zip");

        assertEquals("", FileDownloader.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.zip", target));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aFailedDownloadDoesNotHandBackTheEarlierFile() throws Exception {
        File target = new File(dir, "missing.zip");
        dir.mkdirs();
        Files.write(target.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        assertEquals("", FileDownloader.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.zip", target));
    }

    @Test
    public void aWatchFaceIsDownloadedWithItsProgressIntoItsPath() throws Exception {
        File target = new File(dir, "dial.bin");
        List<Integer> progress = new ArrayList<>();
        String[] finished = new String[1];
        CountDownLatch done = new CountDownLatch(1);

        DorreLixDownloadUtils.download("http://127.0.0.1:" + server.getAddress().getPort() + "/bundle.zip",
                target.getAbsolutePath(), new DorreLixDownloadUtils.DownloadListener() {
                    @Override public void onStart() { }
                    @Override public void onProgress(int percent) { progress.add(percent); }
                    @Override public void onFinish(String path) { finished[0] = path; done.countDown(); }
                    @Override public void onFail(String errorInfo) { done.countDown(); }
                });

        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(target.getAbsolutePath(), finished[0]);
        assertEquals(List.of(100), progress);
        assertArrayEquals("bundle".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(target.toPath()));
    }
}
