package com.pelrorex.flutter.plugins.sport_camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.ezlink.EzLinkNotifyPlugin;
import com.videogo.ezlink.EzLinkNetworkStandIn;

import org.MediaPlayer.PlayM4.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's preview and playback of the sport camera on "oblatix_sport/opengl_texture", the camera on the
 * local link a stand-in: a linked camera's preview plays on a texture, is captured from its header and
 * stops; a camera not linked gives none; a camera switched off mid-preview is reported stopped; a
 * recording plays back into the player until Dart stops it, from the camera or from its copy on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterPreviewPluginTest {
    private static final String SERIAL = "BC7720001";
    private static final String IP = "192.168.8.1";
    private Application app;
    private FlutterEngine host;
    private MethodChannel dart;
    private List<Object> heard;

    @Before
    public void openHost() {
        app = FlutterChannelSupport.startProgram();
        EzLinkNetworkStandIn.network.put(EzLinkNetworkStandIn.device(SERIAL, IP, "CS-X1"), "ABC123");
        host = FlutterChannelSupport.openHost("/sport");
        heard = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), EzLinkNotifyPlugin.CHANNEL_NAME);
        dart = FlutterChannelSupport.dart(host, "oblatix_sport/opengl_texture");
    }

    @After
    public void resetCamera() {
        EzLinkNetworkStandIn.reset();
    }

    /** The phone links to the camera and pairs over the link, as Dart's connectEzLink ends. */
    private void link() throws Exception {
        FlutterChannelSupport.call(FlutterChannelSupport.dart(host, "ez_link_channel"), "startEzLink", null);
        EzLinkNetworkStandIn.link(SERIAL, IP, "ABC123");
    }

    private Map<?, ?> startPreview(String serial) throws Exception {
        return (Map<?, ?>) FlutterChannelSupport.call(dart, "startPreview", Collections.singletonMap("deviceSerial", serial));
    }

    /** The first message of this name that Dart heard on the notify channel (none: null). */
    private Map<?, ?> message(String name) {
        synchronized (heard) {
            for (Object event : heard) {
                if (name.equals(((Map<?, ?>) event).get("messageName"))) {
                    return (Map<?, ?>) event;
                }
            }
        }
        return null;
    }

    /** The preview captures of this camera. */
    private File[] captures(String serial) {
        File[] files = new File(app.getExternalCacheDir(), "CameraPreview").listFiles((dir, name) -> name.startsWith(serial + "_"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void aLinkedCamerasPreviewPlaysOnATextureIsCapturedAndStops() throws Exception {
        link();
        Map<?, ?> started = startPreview(SERIAL);
        assertEquals(0, started.get("code"));
        List<?> textures = (List<?>) started.get("textures");
        assertTrue(((Number) textures.get(0)).intValue() >= 0);
        assertEquals(-1, textures.get(1));

        SignedInProgram.await(() -> message("AKTCameraPreviewFirstFrameMessage") != null);
        assertEquals(SERIAL, message("AKTCameraPreviewFirstFrameMessage").get("serial"));
        File[] captured = captures(SERIAL);
        assertEquals(1, captured.length);
        byte[] bytes = Files.readAllBytes(captured[0].toPath());
        assertArrayEquals(EzLinkNetworkStandIn.HEADER, Arrays.copyOf(bytes, EzLinkNetworkStandIn.HEADER.length));

        FlutterChannelSupport.call(dart, "stopPreview", null);
        assertEquals("", EzLinkNetworkStandIn.streaming);
    }

    @Test
    public void aCameraNotLinkedGivesNoPreviewAndNoCapture() throws Exception {
        Map<?, ?> started = startPreview(SERIAL);
        assertNotEquals(0, started.get("code"));
        assertEquals(Arrays.asList(-1, -1), started.get("textures"));
        assertEquals(0, captures(SERIAL).length);
    }

    @Test
    public void aCameraSwitchedOffMidPreviewIsReportedStopped() throws Exception {
        link();
        assertEquals(0, startPreview(SERIAL).get("code"));
        SignedInProgram.await(() -> message("AKTCameraPreviewFirstFrameMessage") != null);

        EzLinkNetworkStandIn.switchOff(SERIAL);
        SignedInProgram.await(() -> message("EZLinkPreviewStreamStoppedMessage") != null);
        assertEquals(SERIAL, message("EZLinkPreviewStreamStoppedMessage").get("serial"));
    }

    @Test
    public void aRecordingPlaysBackIntoThePlayerUntilStopped() throws Exception {
        link();
        Player player = Player.getInstance();
        int port = player.getPort(); // the plug-in takes the first free port
        player.freePort(port);
        Map<String, Object> span = new HashMap<>();
        span.put("deviceSerial", SERIAL);
        span.put("beginTime", "20260101T100000Z");
        span.put("endTime", "20260101T100500Z");

        assertTrue(((Number) FlutterChannelSupport.call(dart, "startPlayback", span)).intValue() >= 0);
        SignedInProgram.await(() -> player.getBufferValue(port, 3) == EzLinkNetworkStandIn.RECORDED * EzLinkNetworkStandIn.FRAME);

        assertNull(FlutterChannelSupport.call(dart, "seekPlayback", span));
        assertEquals(Collections.singletonList(7), EzLinkNetworkStandIn.controls);
        assertNull(FlutterChannelSupport.call(dart, "stopPlayback", span));
        assertEquals(-1, player.getBufferValue(port, 3));
        assertEquals("", EzLinkNetworkStandIn.streaming);
    }

    /** A recording already on the phone plays from its file with no camera; one not there gives no texture. */
    @Test
    public void aRecordingOnThePhonePlaysFromItsFileUntilStopped() throws Exception {
        Map<String, Object> local = new HashMap<>();
        local.put("deviceSerial", SERIAL);
        local.put("fileName", "rec_0001.mp4");
        local.put("isLocal", true);
        assertEquals(-1L, ((Number) FlutterChannelSupport.call(dart, "startPlayback", local)).longValue());

        // where the album's file download puts a recording
        File recording = new File(app.getExternalFilesDir(null), "record/rec_0001.mp4");
        recording.getParentFile().mkdirs();
        byte[] bytes = new byte[3 * EzLinkNetworkStandIn.FRAME];
        Arrays.fill(bytes, (byte) 7);
        Files.write(recording.toPath(), bytes);
        Player player = Player.getInstance();
        int port = player.getPort(); // the plug-in takes the first free port
        player.freePort(port);

        assertTrue(((Number) FlutterChannelSupport.call(dart, "startPlayback", local)).intValue() >= 0);
        assertEquals(bytes.length, player.getBufferValue(port, 3));
        assertEquals("", EzLinkNetworkStandIn.streaming);
        FlutterChannelSupport.send(dart, "stopPlayback", local);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, player.getBufferValue(port, 3));
    }
}
