package com.videogo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

/** Downloads into the given file, through a temporary file that a failure leaves no trace of. */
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
}
