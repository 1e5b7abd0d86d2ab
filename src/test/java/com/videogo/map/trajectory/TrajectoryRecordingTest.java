package com.videogo.map.trajectory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.videogo.data.DataTestSupport;
import com.videogo.map.trajectory.bridge.TrajectoryFlutterPlugin;
import com.videogo.map.trajectory.service.TrajectoryLocationService;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * An outdoor trajectory recorded from Dart on "ez_talvitro/trajectory", as the Flutter tabs register it,
 * stored in the user's trajectory database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrajectoryRecordingTest {
    private Application app;
    private MethodChannel dart;
    private ServiceController<TrajectoryLocationService> recorder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataTestSupport.start();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        LocalInfo.getInstance().setUserID("u-1001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FlutterEngine engine = new FlutterEngine(app);
        engine.getPlugins().add(new TrajectoryFlutterPlugin(false));
        dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), TrajectoryFlutterPlugin.METHOD_CHANNEL);
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result == null ? "null" : result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.set(code + ": " + message);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        for (int i = 0; i < 150 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // the SDK hands commands to the recording service, which Android starts
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && recorder == null) {
                recorder = Robolectric.buildService(TrajectoryLocationService.class, service).create();
            }
            if (service != null) {
                recorder.withIntent(service).startCommand(0, 1);
            }
            Thread.sleep(20);
        }
        return reply.get();
    }

    @Test
    public void aWalkIsRecorded() throws Exception {
        Map<String, Object> start = new HashMap<>();
        start.put("name", "Morning walk");
        Map<?, ?> started = (Map<?, ?>) call("startRecording", start);
        String id = (String) started.get("id");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) {
            android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.25 + i * 10 / 111_195.0);
            fix.setLongitude(120.15);
            fix.setAccuracy(5f);
            fix.setTime(now + i * 5000L);
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        }
        Map<String, Object> stop = new HashMap<>();
        stop.put("trajectoryId", id);
        assertEquals(true, ((Map<?, ?>) call("stopRecording", stop)).get("saved"));

        java.util.List<?> saved = (java.util.List<?>) call("listTrajectories", new HashMap<>());
        assertEquals(1, saved.size());
        assertEquals("Morning walk", ((Map<?, ?>) saved.get(0)).get("name"));
    }
}
