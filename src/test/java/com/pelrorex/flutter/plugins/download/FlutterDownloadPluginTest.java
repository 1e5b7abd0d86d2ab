package com.pelrorex.flutter.plugins.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart downloads a clip of the cloud disk through the host's download channel: the cloud names the
 * clip's high-resolution part, the phone fetches it, and the outcome reaches Dart on the download
 * and album notify channels.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterDownloadPluginTest {
    private CloudApiServer cloud;
    private CloudStore.Account account;
    private MethodChannel dart;
    private List<Object> downloadEvents;
    private List<Object> albumEvents;

    @Before
    public void openHost() throws Exception {
        cloud = DataTestSupport.startProgram();
        account = DataTestSupport.signIn(cloud);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FlutterEngine engine = FlutterChannelSupport.openHost("/talvitro_main/main_tab_page");
        BinaryMessenger dartSide = engine.getDartExecutor().getDartMessenger();
        dart = FlutterChannelSupport.dart(engine, "download_channel");
        downloadEvents = FlutterChannelSupport.listen(dartSide, "ez_talvitro/download_notify");
        albumEvents = FlutterChannelSupport.listen(dartSide, "ez_talvitro/album_notify");
    }

    /** A clip of the user's cloud disk; its high-resolution part (when given) is stored with the cloud. */
    private void cloudClip(String fileId, byte[] highRes) {
        JsonObject stored = new JsonObject();
        stored.addProperty("fileId", fileId);
        stored.addProperty("userId", account.userId);
        if (highRes != null) {
            JsonObject part = new JsonObject();
            part.addProperty("fileId", fileId);
            part.addProperty("duration", 10);
            part.addProperty("fileSize", highRes.length);
            part.addProperty("downloadUrl", cloud.address() + cloud.store().saveFile(fileId + ".mp4", highRes));
            stored.add("highRes", part);
        }
        cloud.store().diskFiles.add(stored);
    }

    private Object download(String fileId, String name) throws InterruptedException {
        Map<String, Object> media = new HashMap<>();
        media.put("fileId", fileId);
        media.put("name", name);
        media.put("source", 3);
        media.put("downloadStartTime", 0);
        media.put("downloadEndTime", 10);
        Map<String, Object> args = new HashMap<>();
        args.put("deviceType", 1);
        args.put("deviceSerial", "BC1234567");
        args.put("mediaList", Collections.singletonList(media));
        return FlutterChannelSupport.call(dart, "downloadVideo", args);
    }

    /** The result message that a channel sent Dart for this file. */
    private static Map<?, ?> result(List<Object> events, String name) {
        synchronized (events) {
            for (Object event : events) {
                Map<?, ?> message = (Map<?, ?>) event;
                if ("AKTAlbumDownloadResultMessage".equals(message.get("messageName")) && name.equals(message.get("fileName"))) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most 25 s of real time). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(25).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aCloudClipIsFetchedAndDartIsToldWhereItLies() throws Exception {
        byte[] clip = new byte[100_000];
        new java.util.Random(7).nextBytes(clip);
        cloudClip("disk-7", clip);

        assertEquals(true, download("disk-7", "clip_0007.mp4"));
        await(() -> result(downloadEvents, "clip_0007.mp4") != null && result(albumEvents, "clip_0007.mp4") != null);

        Map<?, ?> done = result(downloadEvents, "clip_0007.mp4");
        assertEquals(0, done.get("resultCode"));
        assertArrayEquals(clip, Files.readAllBytes(new File((String) done.get("url")).toPath()));
        assertEquals(0, result(albumEvents, "clip_0007.mp4").get("resultCode"));
        List<Object> kinds = new ArrayList<>();
        synchronized (downloadEvents) {
            for (Object event : downloadEvents) {
                kinds.add(((Map<?, ?>) event).get("messageName"));
            }
        }
        assertTrue(kinds.contains("AKTAlbumDownloadProgressMessage"));
        assertTrue(kinds.contains("AKTAlbumProcessMessage"));
    }

    @Test
    public void aClipTheCloudHasNoPartOfFailsAndAnEmptyListIsRefused() throws Exception {
        // no high-resolution part and no address of a low-rate copy to fall back on
        cloudClip("disk-8", null);
        assertEquals(true, download("disk-8", "clip_0008.mp4"));
        await(() -> result(downloadEvents, "clip_0008.mp4") != null);
        Map<?, ?> failed = result(downloadEvents, "clip_0008.mp4");
        assertNotEquals(0, failed.get("resultCode"));
        assertEquals("", failed.get("url"));

        Map<String, Object> none = new HashMap<>();
        none.put("mediaList", new ArrayList<>());
        assertEquals(false, FlutterChannelSupport.call(dart, "downloadVideo", none));
        assertEquals("notImplemented", FlutterChannelSupport.call(dart, "cancelDownload", null));
    }
}
