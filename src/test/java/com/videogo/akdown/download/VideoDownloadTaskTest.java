package com.videogo.akdown.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.videogo.akdown.model.VideoSegInfo;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A video's segments are downloaded in order into numbered files, with progress up to the whole;
 * a segment that can't be had fails the download.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoDownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer camera;
    private String base;

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        // the camera's recordings over its local link
        camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.startsWith("/rec/") ? ("segment " + path.substring(5)).getBytes("UTF-8") : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        camera.start();
        base = "http://127.0.0.1:" + camera.getAddress().getPort();
    }

    @After
    public void tearDown() {
        camera.stop(0);
    }

    private static final class Outcome implements VideoDownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Float> progress = new ArrayList<>();
        List<? extends File> files;
        boolean failed;

        @Override
        public synchronized void onDownloadProgress(float value) {
            progress.add(value);
        }

        @Override
        public void onDownloadComplete(List<? extends File> downloaded) {
            files = downloaded;
            done.countDown();
        }

        @Override
        public void onDownloadFailed() {
            failed = true;
            done.countDown();
        }

        @Override
        public void onCancelled() {
            done.countDown();
        }
    }

    private Outcome download(List<VideoSegInfo> segments, File dir) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Outcome outcome = new Outcome();
        new VideoDownloadTask(app, segments, dir, "VID_0001", outcome, 0L, false, "").start();
        assertTrue(outcome.done.await(30, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void theSegmentsOfAVideoAreDownloadedInOrder() throws Exception {
        File dir = new File(folder.getRoot(), "download");
        Outcome outcome = download(Arrays.asList(
                new VideoSegInfo(0, 10, 10, base + "/rec/a.mp4", "", false, false),
                new VideoSegInfo(10, 20, 10, base + "/rec/b.mp4", "", false, false)), dir);

        assertEquals(2, outcome.files.size());
        assertEquals(new File(dir, "VID_0001_0.mp4"), outcome.files.get(0));
        assertArrayEquals("segment a.mp4".getBytes("UTF-8"), Files.readAllBytes(outcome.files.get(0).toPath()));
        assertArrayEquals("segment b.mp4".getBytes("UTF-8"), Files.readAllBytes(outcome.files.get(1).toPath()));
        assertEquals(1f, outcome.progress.get(outcome.progress.size() - 1), 0f);
    }

    @Test
    public void aSegmentThatCannotBeHadFailsTheDownload() throws Exception {
        Outcome outcome = download(Arrays.asList(
                new VideoSegInfo(0, 10, 10, base + "/rec/a.mp4", "", false, false),
                new VideoSegInfo(10, 20, 10, base + "/missing.mp4", "", false, false)),
                new File(folder.getRoot(), "download"));

        assertTrue(outcome.failed);
        assertEquals(null, outcome.files);
    }
}
