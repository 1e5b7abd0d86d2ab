package com.videogo.map.trailnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.tencent.mmkv.MMKV;
import com.videogo.map.trailnavi.adapter.TrailNavigationAndroidAdapterPlugin;
import com.videogo.map.trajectory.bridge.TrajectoryFlutterPlugin;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Trail navigation along an existing route on the "nav" channel, as the main tab registers it
 * (TrajectoryFlutterPlugin with navigation): the Dart page's commands go to the Dart navigation host,
 * and the phone's fixes go to that host as navigation frames while the navigation runs; the host's spoken
 * instructions go to the phone's speech engine or, for Chinese once that engine fails, to the offline voice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrailNavigationChannelTest {
    private Application app;
    private FlutterEngine engine;
    private BinaryMessenger dart;
    private LocationManager gps;
    private final List<String> hostCommands = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<?, ?>> frames = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        engine = new FlutterEngine(app);
        engine.getPlugins().add(new TrajectoryFlutterPlugin());
        dart = engine.getDartExecutor().getDartMessenger();

        // the Dart navigation host: it takes the commands and hears the frames
        new MethodChannel(dart, TrailNavigationAndroidAdapterPlugin.HOST_COMMAND_CHANNEL).setMethodCallHandler((call, result) -> {
            hostCommands.add(call.method);
            Map<String, Object> reply = new HashMap<>();
            reply.put("success", true);
            reply.put("watermark", watermark(-1));
            result.success(reply);
        });
        dart.setMessageHandler(TrailNavigationAndroidAdapterPlugin.HOST_EVENT_CHANNEL, (message, reply) -> {
            Object event = ((MethodChannel.Envelope) message).result;
            if ("location.fix".equals(((Map<?, ?>) event).get("event"))) {
                frames.add((Map<?, ?>) ((Map<?, ?>) event).get("payload"));
            }
        });
        new MethodChannel(dart, TrailNavigationAndroidAdapterPlugin.HOST_EVENT_CHANNEL).invokeMethod("listen", null);
        new MethodChannel(dart, TrailNavigationAndroidAdapterPlugin.EXTERNAL_EVENT_CHANNEL).invokeMethod("listen", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen closes: its engine lets the navigation channels go. */
    @After
    public void tearDown() {
        engine.destroy();
    }

    private static Map<String, Object> watermark(long lastAckFrameSeq) {
        Map<String, Object> watermark = new HashMap<>();
        watermark.put("sessionId", "navi-1");
        watermark.put("engineGeneration", 0);
        watermark.put("generation", 0);
        watermark.put("eventSequence", 0);
        watermark.put("snapshotEventSequence", 0);
        watermark.put("lastAckFrameSeq", lastAckFrameSeq);
        return watermark;
    }

    private Object call(String channel, String method, Object arguments) throws InterruptedException {
        return call(dart, channel, method, arguments);
    }

    private static Object call(BinaryMessenger dart, String channel, String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(new MethodChannel(dart, channel), method, arguments);
    }

    /** A fix a second after the last, as the GPS gives them. */
    private void fix(double latitude) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(120.15);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        int before = frames.size();
        shadowOf(gps).simulateLocation(fix);
        SignedInProgram.await(() -> frames.size() > before);
    }

    private static Map<String, Object> existingRoute() {
        List<Object> coordinates = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("lat", 30.25 + i * 0.0001);
            point.put("lng", 120.15);
            coordinates.add(point);
        }
        Map<String, Object> pathInfo = new HashMap<>();
        pathInfo.put("pointCount", 10);
        pathInfo.put("totalDistance", 100.0);
        Map<String, Object> start = new HashMap<>();
        start.put("coordinates", coordinates);
        start.put("pathInfo", pathInfo);
        start.put("markPoints", Collections.emptyList());
        return start;
    }

    @Test
    public void theHostFollowsTheFixesOfANavigationUntilItStops() throws Exception {
        Map<?, ?> started = (Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.EXTERNAL_METHOD_CHANNEL,
                "startNaviByExistingRoute", existingRoute());
        assertEquals(true, started.get("success"));
        fix(30.2501);
        assertEquals(30.2501, (Double) frames.get(0).get("lat"), 1e-6);
        assertEquals("navi-1", frames.get(0).get("sessionId"));

        // the host takes the frame; the next fix follows it
        Map<String, Object> ack = new HashMap<>();
        ack.put("schemaVersion", 1);
        ack.put("sessionId", "navi-1");
        ack.put("engineGeneration", 0);
        ack.put("frameSeq", 1);
        ack.put("watermark", watermark(1));
        assertEquals(true, ((Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.HOST_SERVICE_CHANNEL, "location.frameAck", ack)).get("accepted"));
        fix(30.2502);
        assertEquals(30.2502, (Double) frames.get(frames.size() - 1).get("lat"), 1e-6);

        assertEquals(true, ((Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.EXTERNAL_METHOD_CHANNEL, "stopNavi", null)).get("success"));
        assertEquals(Arrays.asList("compat.start", "compat.stop"), hostCommands);
        // the phone's GPS is let go
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aStartIsRefusedBeforeThePageListensAndOnASecondEngine() throws Exception {
        new MethodChannel(dart, TrailNavigationAndroidAdapterPlugin.EXTERNAL_EVENT_CHANNEL).invokeMethod("cancel", null);
        Map<?, ?> refused = (Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.EXTERNAL_METHOD_CHANNEL,
                "startNaviByExistingRoute", existingRoute());
        assertEquals(true, refused.get("error"));
        assertEquals("EVENT_STREAM_NOT_READY", ((Map<?, ?>) refused.get("details")).get("reasonCode"));
        assertTrue(hostCommands.isEmpty());

        // another Flutter screen's engine: the navigation stays with the first
        FlutterEngine other = new FlutterEngine(app);
        other.getPlugins().add(new TrajectoryFlutterPlugin());
        assertEquals("CHANNEL_OWNER_CONFLICT: Navigation channels are owned by another Flutter engine.", call(other.getDartExecutor().getDartMessenger(),
                TrailNavigationAndroidAdapterPlugin.EXTERNAL_METHOD_CHANNEL, "startNaviByExistingRoute", existingRoute()));
        assertTrue(hostCommands.isEmpty());
    }

    /** A spoken instruction of the running navigation, as the Dart host sends it; the answer's status. */
    private Object speak(String commandId) throws InterruptedException {
        long now = System.currentTimeMillis();
        Map<String, Object> command = new HashMap<>();
        command.put("sessionId", "navi-1");
        command.put("commandId", commandId);
        command.put("text", "前方200米右转");
        command.put("priority", "normal");
        command.put("interruptionPolicy", "never");
        command.put("releasePolicy", "retain");
        command.put("createdAtMs", now);
        command.put("expiresAtMs", now + 5000);
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("schemaVersion", 1);
        envelope.put("command", command);
        return ((Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.HOST_SERVICE_CHANNEL, "tts.execute", envelope)).get("status");
    }

    @Test
    public void anInstructionMeantForTheOfflineVoiceFailsWithoutItsPackAndThePhonesChineseVoiceSpeaksIt() throws Exception {
        List<Map<?, ?>> spoken = Collections.synchronizedList(new ArrayList<>());
        dart.setMessageHandler(TrailNavigationAndroidAdapterPlugin.HOST_EVENT_CHANNEL, (message, reply) -> {
            Map<?, ?> event = (Map<?, ?>) ((MethodChannel.Envelope) message).result;
            if ("tts.result".equals(event.get("event"))) {
                spoken.add((Map<?, ?>) event.get("payload"));
            }
        });
        assertEquals(true, ((Map<?, ?>) call(TrailNavigationAndroidAdapterPlugin.EXTERNAL_METHOD_CHANNEL,
                "startNaviByExistingRoute", existingRoute())).get("success"));

        // the phone has no speech engine for the announcements: Chinese goes to the offline voice, whose pack no one fetched
        assertEquals("accepted", speak("turn-1"));
        SignedInProgram.await(() -> spoken.size() == 1);
        assertEquals("failed", spoken.get(0).get("status"));
        assertEquals("TTS_SUBMISSION_FAILED", spoken.get(0).get("errorCode"));

        // navigation's own engine answers with a Chinese voice: the phone speaks again
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("accepted", speak("turn-2"));
        SignedInProgram.await(() -> spoken.size() == 2);
        assertEquals("completed", spoken.get(1).get("status"));
        assertEquals(List.of("前方200米右转"), shadowOf(speech).getSpokenTextList());
    }
}
