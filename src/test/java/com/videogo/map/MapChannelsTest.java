package com.videogo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.tencent.mmkv.MMKV;
import com.videogo.map.trajectory.bridge.TrajectoryFlutterPlugin;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The map's channels as the Flutter hosts register them (one TrajectoryFlutterPlugin on the engine,
 * without trail navigation as the home and device tabs add it), driven from the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapChannelsTest {
    private Application app;
    private BinaryMessenger dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        // the phone's speech engine
        ResolveInfo speechEngine = new ResolveInfo();
        speechEngine.serviceInfo = new ServiceInfo();
        speechEngine.serviceInfo.packageName = "com.example.tts";
        speechEngine.serviceInfo.name = "com.example.tts.Service";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), speechEngine);
        // a debuggable build, which also registers the trajectory replay channel
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        dart = FlutterChannelSupport.engineWith(new TrajectoryFlutterPlugin(false)).getDartExecutor().getDartMessenger();
    }

    private Object call(String channel, String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(new MethodChannel(dart, channel), method, arguments);
    }

    private List<Object> listen(String channel) {
        return FlutterChannelSupport.listen(dart, channel);
    }

    private LocationManager gps() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The recording's consumer of the shared GPS stream, as the recording service starts it. */
    private List<double[]> startRecordingLocation() {
        List<double[]> recorded = Collections.synchronizedList(new ArrayList<>());
        assertTrue(LocationHelper.getInstance().startTrajectoryLocation(app, 1000, new OnTrajectoryLocationListener() {
            @Override
            public void onReceiveLocation(TrajectoryLocation location) {
                recorded.add(new double[] {location.getLatitude(), location.getLongitude()});
            }

            @Override
            public void onError(int errorCode) {
                recorded.add(new double[] {errorCode});
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        return recorded;
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        SignedInProgram.await(() -> list.size() >= size);
    }

    @Test
    public void oneGpsStreamFeedsTheRecordingAndDartsLiveLocation() throws Exception {
        LocationManager manager = gps();
        List<Object> live = listen(TrajectoryFlutterPlugin.LOCATION_EVENT_CHANNEL);

        List<double[]> recorded = startRecordingLocation();
        shadowOf(manager).simulateLocation(fix(30.2741, 120.1551));
        await(recorded, 1);

        assertEquals(1, recorded.size());
        assertEquals(30.2741, recorded.get(0)[0], 1e-6);
        Map<?, ?> lastFix = null;
        for (Object event : live) {
            Map<?, ?> payload = (Map<?, ?>) ((Map<?, ?>) event).get("payload");
            if (payload != null && payload.get("lat") != null) {
                lastFix = payload;
            }
        }
        assertEquals(30.2741, (Double) lastFix.get("lat"), 1e-6);
        assertEquals(120.1551, (Double) lastFix.get("lng"), 1e-6);
        // Dart's stream and the recording share the one GPS request
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        LocationHelper.getInstance().stopTrajectoryLocation();
    }

    @Test
    public void theFixesOfARecordingAreKeptAsATraceThatDartListsAndReplays() throws Exception {
        LocationManager manager = gps();
        assertEquals(Boolean.TRUE, ((Map<?, ?>) call("ez_talvitro/location/debug", "setRecordingEnabled",
                Collections.singletonMap("enabled", true))).get("enabled"));
        List<double[]> recorded = startRecordingLocation();
        shadowOf(manager).simulateLocation(fix(30.2741, 120.1551));
        await(recorded, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(manager).simulateLocation(fix(30.2742, 120.1551));
        await(recorded, 2);
        LocationHelper.getInstance().stopTrajectoryLocation();
        shadowOf(Looper.getMainLooper()).idle();

        // the recorder writes the fixes on a thread of its own: the list is asked until it holds both
        List<?> traces;
        long end = System.nanoTime() + 30_000_000_000L;
        do {
            traces = (List<?>) ((Map<?, ?>) call("ez_talvitro/location/debug", "listTraces", null)).get("traces");
        } while ((traces.isEmpty() || ((Number) ((Map<?, ?>) traces.get(0)).get("fixCount")).intValue() < 2)
                && System.nanoTime() < end);
        // newest first
        Map<?, ?> trace = (Map<?, ?>) traces.get(0);
        assertEquals(2, ((Number) trace.get("fixCount")).intValue());
        assertEquals(Collections.singletonList("trajectory"), trace.get("initialOwners"));

        // replayed: the next recording hears the trace's fixes instead of the GPS
        Map<String, Object> replay = new HashMap<>();
        replay.put("traceId", trace.get("traceId"));
        replay.put("speed", 10.0);
        call("ez_talvitro/location/debug", "armReplay", replay);
        List<double[]> replayed = startRecordingLocation();
        for (end = System.nanoTime() + 30_000_000_000L; replayed.size() < 2 && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
        LocationHelper.getInstance().stopTrajectoryLocation();
        assertEquals(2, replayed.size());
        assertEquals(30.2741, replayed.get(0)[0], 1e-6);
        assertEquals(30.2742, replayed.get(1)[0], 1e-6);
    }

    @Test
    public void aTrajectorysLogPastedFromDartReplaysItsFixesIntoTheNextRecording() throws Exception {
        gps();
        Map<String, Object> log = new HashMap<>();
        log.put("source", "raw");
        log.put("text", "[9:05:03.5] didUpdate lat=30.2741 lng=120.1551 acc=5\n"
                + "[9:05:04] didUpdate lat=91.0 lng=120.1551\n"
                + "[9:05:04] heading lat=1.0 lng=1.0\n"
                + "[9:05:04.5] didUpdate lat=30.2742 lng=120.1551 acc=5\n");
        Map<?, ?> armed = (Map<?, ?>) call("ez_talvitro/trajectory/replay", "enableReplay", log);
        // the line off the globe is skipped, the one that is no fix is not counted
        assertEquals(2, ((Number) armed.get("loadedCount")).intValue());
        assertEquals(1, ((Number) armed.get("skippedCount")).intValue());

        List<double[]> replayed = startRecordingLocation();
        for (long end = System.nanoTime() + 30_000_000_000L; replayed.size() < 2 && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
        LocationHelper.getInstance().stopTrajectoryLocation();
        assertEquals(2, replayed.size());
        assertEquals(30.2741, replayed.get(0)[0], 1e-6);
        assertEquals(30.2742, replayed.get(1)[0], 1e-6);
    }

    @Test
    public void dartHearsTheMediaVolume() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        double expected = (double) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        assertEquals(expected, (Double) call("ez_talvitro/media_volume", "getOutputVolumeRatio", null), 1e-6);
    }

    @Test
    public void aVoicePromptIsSpokenByThePhonesSpeechEngine() throws Exception {
        Map<String, Object> prompt = Collections.singletonMap("text", "前方200米右转");
        call("ez_talvitro/voice_announcement", "speak", prompt);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the engine answers that it is ready
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        SignedInProgram.await(() -> shadowOf(speech).getLastSpokenText() != null);
        assertEquals("前方200米右转", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void aPhoneLyingFlatFacingEastGivesHeading90() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        List<Object> headings = listen("ez_talvitro/device_heading/events");

        // turned 90 degrees clockwise about the vertical axis
        float half = (float) Math.sin(Math.toRadians(-45));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[] {0f, 0f, half, (float) Math.cos(Math.toRadians(-45))}).build());
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> last = null;
        for (Object event : headings) {
            if (event instanceof Map && ((Map<?, ?>) event).get("headingDegrees") != null) {
                last = (Map<?, ?>) event;
            }
        }
        assertEquals(90.0, ((Number) last.get("headingDegrees")).doubleValue(), 1.0);
        assertEquals("flat", last.get("posture"));
    }

    @Test
    public void theMapSdkStartsWhenDartAsks() throws Exception {
        assertEquals(Boolean.TRUE, call("ez_talvitro/baidu_sdk", "ensureInitialized", null));
        assertEquals(Boolean.TRUE, call("ez_talvitro/baidu_sdk", "isInitialized", null));
    }
}
