package com.pelrorex.flutter.plugins.ezlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.activity.TalvitroDeviceFlutterActivity;
import com.videogo.activity.TalvitroHomeFlutterActivity;
import com.videogo.ezlink.EzLinkNetworkStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The sport camera's store session for Dart: on "ez_link_channel" Dart opens a session with the linked
 * camera, writes a file into it and releases it (no session with a camera not linked, no write after the
 * release); a file the camera sends over its store session reaches Dart on the notify channel, and a
 * recording that Dart's album asks of the camera is saved in the record folder and reported to Dart, also
 * to the home page's Dart once the device page opened over it is closed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EzLinkStoreSessionTest {
    private static final String SERIAL = "BC7730001";
    private static final String IP = "192.168.8.1";

    @After
    public void resetCamera() {
        EzLinkNetworkStandIn.reset();
    }

    /** Dart's writeStoreData arguments. */
    private static Map<String, Object> write(int dataType, byte[] bytes) {
        Map<String, Object> write = new HashMap<>();
        write.put("deviceSerial", SERIAL);
        write.put("dataType", dataType);
        write.put("dataBytes", bytes);
        return write;
    }

    /** The store messages and data Dart heard on the notify channel, in order. */
    private static List<Map<?, ?>> storeEvents(List<Object> heard) {
        List<Map<?, ?>> events = new ArrayList<>();
        synchronized (heard) {
            for (Object event : heard) {
                Object name = ((Map<?, ?>) event).get("messageName");
                if ("StoreData".equals(name) || "StoreMessage".equals(name)) {
                    events.add((Map<?, ?>) event);
                }
            }
        }
        return events;
    }

    @Test
    public void dartsFileGoesToTheLinkedCameraAndTheCamerasFileComesBack() throws Exception {
        FlutterChannelSupport.startProgram();
        EzLinkNetworkStandIn.network.put(EzLinkNetworkStandIn.device(SERIAL, IP, "CS-X1"), "ABC123");
        FlutterEngine host = FlutterChannelSupport.openHost("/sport");
        List<Object> heard = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), EzLinkNotifyPlugin.CHANNEL_NAME);
        MethodChannel dart = FlutterChannelSupport.dart(host, "ez_link_channel");
        Map<String, Object> session = new HashMap<>();
        session.put("deviceSerial", SERIAL);
        session.put("encryptType", 1);

        assertEquals(1, FlutterChannelSupport.call(dart, "createStoreSession", session));
        assertEquals(0, FlutterChannelSupport.call(dart, "startEzLink", null));
        EzLinkNetworkStandIn.link(SERIAL, IP, "ABC123");
        assertEquals(1, FlutterChannelSupport.call(dart, "initStoreModule", null));
        assertEquals(0, FlutterChannelSupport.call(dart, "createStoreSession", session));
        byte[] name = "IMG_0001.jpg".getBytes(StandardCharsets.UTF_8);
        byte[] photo = {1, 2, 3, 4};
        assertEquals(0, FlutterChannelSupport.call(dart, "writeStoreData", write(6, name)));
        assertEquals(0, FlutterChannelSupport.call(dart, "writeStoreData", write(7, photo)));
        assertEquals(0, FlutterChannelSupport.call(dart, "releaseStoreSession", session));
        assertEquals(1, FlutterChannelSupport.call(dart, "writeStoreData", write(7, photo)));

        assertEquals(2, EzLinkNetworkStandIn.stored.size());
        assertEquals(6, (int) EzLinkNetworkStandIn.stored.get(0).getKey());
        assertArrayEquals(name, EzLinkNetworkStandIn.stored.get(0).getValue());
        assertEquals(7, (int) EzLinkNetworkStandIn.stored.get(1).getKey());
        assertArrayEquals(photo, EzLinkNetworkStandIn.stored.get(1).getValue());

        byte[] thumbnail = {9, 8, 7};
        EzLinkNetworkStandIn.sendFile(SERIAL, 3, "REC_0002.jpg", thumbnail);
        SignedInProgram.await(() -> storeEvents(heard).size() == 3);
        List<Map<?, ?>> events = storeEvents(heard);
        assertEquals(SERIAL, events.get(0).get("deviceSerial"));
        assertEquals(3, events.get(0).get("sessionId"));
        assertEquals(5, events.get(0).get("type"));
        assertArrayEquals("REC_0002.jpg".getBytes(StandardCharsets.UTF_8), (byte[]) events.get(0).get("data"));
        assertEquals(4, events.get(1).get("type"));
        assertArrayEquals(thumbnail, (byte[]) events.get(1).get("data"));
        assertEquals("StoreMessage", events.get(2).get("messageName"));
        assertEquals(2, events.get(2).get("type"));
    }

    @Test
    public void aRecordingTheAlbumAsksOfTheCameraIsSavedAndDartIsTold() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        EzLinkNetworkStandIn.network.put(EzLinkNetworkStandIn.device(SERIAL, IP, "CS-X1"), "ABC123");
        byte[] recording = {5, 6, 7, 8, 9};
        EzLinkNetworkStandIn.replies.put("SearchRecord/DownloadFile", body -> {
            EzLinkNetworkStandIn.sendFile(SERIAL, 4, "REC_0003.mp4", recording);
            return "{\"code\":0}";
        });
        // nothing in the tree starts the device page: its manifest entry
        FlutterEngine host = Robolectric.buildActivity(TalvitroDeviceFlutterActivity.class).setup().get().flutterEngine;
        List<MethodCall> told = downloadOverTheLink(host, "REC_0003.mp4");
        SignedInProgram.await(() -> told.stream().anyMatch(call -> "downloadFileSuccess".equals(call.method)));

        MethodCall finished = told.get(told.size() - 1);
        assertEquals("downloadFileSuccess", finished.method);
        assertEquals("REC_0003.mp4", finished.argument("fileName"));
        assertEquals(false, finished.argument("isThumbnail"));
        assertEquals(5L, ((Number) finished.argument("downloadSize")).longValue());
        assertArrayEquals(recording, Files.readAllBytes(new File(app.getExternalFilesDir(null), "record/REC_0003.mp4").toPath()));
    }

    @Test
    public void afterTheDevicePageClosesTheHomePageUnderItIsToldOfItsDownload() throws Exception {
        FlutterChannelSupport.startProgram();
        EzLinkNetworkStandIn.network.put(EzLinkNetworkStandIn.device(SERIAL, IP, "CS-X1"), "ABC123");
        EzLinkNetworkStandIn.replies.put("SearchRecord/DownloadFile", body -> {
            EzLinkNetworkStandIn.sendFile(SERIAL, 5, "REC_0004.mp4", new byte[]{1, 2});
            return "{\"code\":0}";
        });
        ActivityController<TalvitroHomeFlutterActivity> home = Robolectric.buildActivity(TalvitroHomeFlutterActivity.class).setup();
        home.pause();
        ActivityController<TalvitroDeviceFlutterActivity> device = Robolectric.buildActivity(TalvitroDeviceFlutterActivity.class).setup();
        home.stop();
        device.pause();
        home.restart().start().resume();
        device.stop().destroy();
        FlutterEngine host = home.get().flutterEngine;
        List<MethodCall> told = downloadOverTheLink(host, "REC_0004.mp4");

        SignedInProgram.await(() -> told.stream().anyMatch(call -> "downloadFileSuccess".equals(call.method)
                && "REC_0004.mp4".equals(call.argument("fileName"))));
    }

    /** Dart on the page of this engine links the camera and asks its album to download the file; what Dart is told comes back. */
    private static List<MethodCall> downloadOverTheLink(FlutterEngine host, String fileName) throws Exception {
        List<MethodCall> told = new CopyOnWriteArrayList<>();
        FlutterChannelSupport.dart(host, "album_channel").setMethodCallHandler((call, result) -> told.add(call));
        assertEquals(0, FlutterChannelSupport.call(FlutterChannelSupport.dart(host, "ez_link_channel"), "startEzLink", null));
        EzLinkNetworkStandIn.link(SERIAL, IP, "ABC123");

        Map<String, Object> message = new HashMap<>();
        message.put("deviceSerial", SERIAL);
        message.put("resourceType", "global");
        message.put("resourceId", "0");
        message.put("domain", "SearchRecord");
        message.put("identifier", "DownloadFile");
        Map<String, Object> download = new HashMap<>();
        download.put("fileName", fileName);
        download.put("fileType", 1);
        download.put("message", message);
        FlutterChannelSupport.call(FlutterChannelSupport.dart(host, "album_channel"), "downloadFile", download);
        return told;
    }
}
