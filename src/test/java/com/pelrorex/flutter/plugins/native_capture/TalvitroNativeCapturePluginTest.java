package com.pelrorex.flutter.plugins.native_capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart opens the app's capture page through the host's native capture channel and gets the taken
 * file in its own folder. The camera is a device: the page's result (the file it wrote in the stage
 * folder it was given, and its extras) stands for the shot.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TalvitroNativeCapturePluginTest {
    private OblatixFlutterWithEngineGroupActivity host;
    private MethodChannel dart;
    private File outputDir;

    @Before
    public void openHost() {
        FlutterChannelSupport.startProgram();
        host = FlutterChannelSupport.openHostActivity("/route_follow/mark_point");
        dart = FlutterChannelSupport.dart(host.getFlutterEngine(), "ez_talvitro/native_capture");
        outputDir = new File(host.getFilesDir(), "mark_point_media");
    }

    private FlutterChannelSupport.Reply open(String mode, int maxDurationSec, long maxFileSizeBytes) {
        Map<String, Object> args = new HashMap<>();
        args.put("mode", mode);
        args.put("outputDir", outputDir.getAbsolutePath());
        args.put("maxDurationSec", maxDurationSec);
        args.put("maxFileSizeBytes", maxFileSizeBytes);
        FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(dart, "openCapture", args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** The capture page that the host started wrote a file of this size and finished with these extras. */
    private File pageFinishes(String type, int bytes, long durationMs) throws Exception {
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(HikCaptureActivity.class.getName(), page.getComponent().getClassName());
        File shot = new File(page.getStringExtra("extra_output_dir"), "capture_1" + (type.equals("video") ? ".mp4" : ".jpg"));
        Files.write(shot.toPath(), new byte[bytes]);
        shadowOf(host).receiveResult(page, Activity.RESULT_OK, new Intent()
                .putExtra(HikCaptureActivity.EXTRA_RESULT_PATH, shot.getAbsolutePath())
                .putExtra(HikCaptureActivity.EXTRA_RESULT_TYPE, type)
                .putExtra(HikCaptureActivity.EXTRA_RESULT_DURATION_MS, durationMs)
                .putExtra(HikCaptureActivity.EXTRA_RESULT_HAS_AUDIO, type.equals("video")));
        return shot;
    }

    @Test
    public void aPhotoTakenOnTheCapturePageIsMovedToDartsFolder() throws Exception {
        assertEquals(true, FlutterChannelSupport.call(dart, "isAvailable", null));
        FlutterChannelSupport.Reply reply = open("photo", 0, 0);
        File shot = pageFinishes("photo", 2048, 0);

        Map<?, ?> result = (Map<?, ?>) reply.await();
        assertEquals("success", result.get("status"));
        assertEquals("photo", result.get("type"));
        File delivered = new File((String) result.get("filePath"));
        assertEquals(outputDir, delivered.getParentFile());
        assertEquals(2048, delivered.length());
        assertFalse(shot.exists());
    }

    @Test
    public void aVideoIsHeldToItsLongestTimeAndSizeAndOneCaptureRunsAtATime() throws Exception {
        // a little over the longest time is taken, and its time is given as the longest
        FlutterChannelSupport.Reply reply = open("video", 15, 0);
        assertTrue(((String) FlutterChannelSupport.call(dart, "openCapture", java.util.Collections.singletonMap(
                "outputDir", outputDir.getAbsolutePath()))).startsWith("already_running"));
        pageFinishes("video", 4096, 16_200);
        Map<?, ?> result = (Map<?, ?>) reply.await();
        assertEquals("success", result.get("status"));
        assertEquals(15_000L, result.get("durationMs"));
        assertEquals(true, result.get("hasAudio"));

        // past the tolerance it is thrown away
        reply = open("video", 15, 0);
        File shot = pageFinishes("video", 4096, 16_600);
        assertEquals("tooLong", ((Map<?, ?>) reply.await()).get("status"));
        assertFalse(shot.exists());

        // too large
        reply = open("video", 0, 1000);
        shot = pageFinishes("video", 4096, 3_000);
        result = (Map<?, ?>) reply.await();
        assertEquals("tooLarge", result.get("status"));
        assertEquals(4096L, result.get("fileSize"));
        assertFalse(shot.exists());
    }

    @Test
    public void leavingThePageOrGivingNoFolderBringsNoFile() throws Exception {
        FlutterChannelSupport.Reply reply = open("photo", 0, 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", ((Map<?, ?>) reply.await()).get("status"));
        assertNull(outputDir.list());

        Map<?, ?> noFolder = (Map<?, ?>) FlutterChannelSupport.call(dart, "openCapture",
                java.util.Collections.singletonMap("mode", "photo"));
        assertEquals("failed", noFolder.get("status"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
