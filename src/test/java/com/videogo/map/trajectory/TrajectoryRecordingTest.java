package com.videogo.map.trajectory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.pelrorex.flutter.FlutterChannelSupport;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private final long walkStart = System.currentTimeMillis();
    private int step;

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
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(new TrajectoryFlutterPlugin(false)),
                TrajectoryFlutterPlugin.METHOD_CHANNEL);
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(dart, method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        // the SDK hands a command to the recording service, which Android starts
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && recorder == null) {
            recorder = Robolectric.buildService(TrajectoryLocationService.class, service).create();
        }
        if (service != null) {
            recorder.withIntent(service).startCommand(0, 1);
        }
        return reply.await();
    }

    /** Walks north from where the last walk ended, a fix each 10 m and 5 s (the fixes' own clock). */
    private void walk(int steps) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < steps; i++, step++) {
            android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.25 + step * 10 / 111_195.0);
            fix.setLongitude(120.15);
            fix.setAccuracy(5f);
            fix.setTime(walkStart + step * 5000L);
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        }
    }

    private String start(String name) throws InterruptedException {
        Map<String, Object> start = new HashMap<>();
        start.put("name", name);
        return (String) ((Map<?, ?>) call("startRecording", start)).get("id");
    }

    private Map<?, ?> stop(String id) throws InterruptedException {
        return (Map<?, ?>) call("stopRecording", Collections.singletonMap("trajectoryId", id));
    }

    private List<?> list() throws InterruptedException {
        return (List<?>) call("listTrajectories", new HashMap<>());
    }

    @Test
    public void aWalkIsRecorded() throws Exception {
        String id = start("Morning walk");
        walk(20);
        assertEquals(true, stop(id).get("saved"));

        List<?> saved = list();
        assertEquals(1, saved.size());
        assertEquals("Morning walk", ((Map<?, ?>) saved.get(0)).get("name"));
    }

    @Test
    public void aPauseAndAMarkPointStayWithTheWalkUntilItIsDeleted() throws Exception {
        String id = start("Evening walk");
        Map<String, Object> trajectory = Collections.singletonMap("trajectoryId", id);
        assertEquals(true, ((Map<?, ?>) call("pauseRecording", trajectory)).get("isPaused"));
        assertEquals(false, ((Map<?, ?>) call("resumeRecording", trajectory)).get("isPaused"));
        walk(20);
        Map<String, Object> mark = new HashMap<>(trajectory);
        mark.put("type", 0);
        mark.put("textContent", "bridge");
        Map<?, ?> marked = (Map<?, ?>) call("createMarkPointAtCurrentLocation", mark);
        assertEquals(true, stop(id).get("saved"));

        List<?> pauses = (List<?>) call("getTrajectoryPauses", trajectory);
        assertEquals(1, pauses.size());
        List<?> marks = (List<?>) call("getTrajectoryMarkPoints", trajectory);
        assertEquals(1, marks.size());
        assertEquals("bridge", ((Map<?, ?>) marks.get(0)).get("textContent"));

        Map<String, Object> delete = new HashMap<>(trajectory);
        delete.put("userId", "u-1001");
        call("deleteTrajectory", delete);
        assertEquals(0, list().size());
    }

    @Test
    public void aWalkBelowTheThresholdsIsNotSaved() throws Exception {
        String id = start("Too short");
        walk(2);
        Map<?, ?> check = (Map<?, ?>) call("checkRecordingSaveEligibility", Collections.singletonMap("trajectoryId", id));
        assertEquals(false, check.get("canSave"));

        Map<?, ?> stopped = stop(id);
        assertEquals(false, stopped.get("saved"));
        assertEquals("TOO_SHORT", stopped.get("errorCode"));
        assertEquals(0, list().size());
    }

    @Test
    public void aWalkGoesOnAfterTheRecorderWasKilled() throws Exception {
        String id = start("Long walk");
        walk(10);
        recorder.destroy();
        // what it held is stored before its thread ends
        recorder.get().workerThread.join(30_000);
        recorder = null;

        // the app's next start finds the walk and takes it up again
        assertEquals(id, ((Map<?, ?>) call("getCurrentRecording", null)).get("id"));
        Map<?, ?> recovered = (Map<?, ?>) call("recoverActiveRecording", Collections.singletonMap("trajectoryId", id));
        assertEquals("recording", recovered.get("nativeRecordStatus"));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (long end = System.nanoTime() + 30_000_000_000L; shadowOf(manager).getLocationUpdateListeners().isEmpty() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        walk(10);
        assertEquals(true, stop(id).get("saved"));
        assertEquals("Long walk", ((Map<?, ?>) list().get(0)).get("name"));
    }

    @Test
    public void aStartIsRefusedWhileAWalkRunsOrWithoutPreciseLocation() throws Exception {
        String id = start("First");
        Map<String, Object> second = Collections.singletonMap("name", "Second");
        assertEquals("ALREADY_RECORDING: An active trajectory already exists: " + id, call("startRecording", second));
        assertEquals(true, stop(id).containsKey("saved"));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("LOCATION_APPROXIMATE_ONLY: Precise location permission is required", call("startRecording", second));
        assertEquals(0, list().size());
    }

    @Test
    public void theMarkPointsOfAnUploadedWalkCanNoLongerBeDeleted() throws Exception {
        String id = start("Uploaded walk");
        walk(20);
        Map<String, Object> mark = new HashMap<>();
        mark.put("trajectoryId", id);
        mark.put("type", 0);
        mark.put("textContent", "summit");
        String markId = (String) ((Map<?, ?>) call("createMarkPointAtCurrentLocation", mark)).get("id");
        stop(id);

        // the background upload reports its success
        Map<String, Object> uploaded = new HashMap<>();
        uploaded.put("trajectoryId", id);
        uploaded.put("userId", "u-1001");
        uploaded.put("serverId", "srv-1");
        uploaded.put("attemptCount", 1);
        assertEquals(4, ((Map<?, ?>) call("markTrajectoryUploadSucceeded", uploaded)).get("uploadStatus"));
        assertEquals(true, String.valueOf(call("deleteMarkPoint", Collections.singletonMap("markId", markId)))
                .startsWith("TRAJECTORY_IMMUTABLE"));
        assertEquals(1, ((List<?>) call("getTrajectoryMarkPoints", Collections.singletonMap("trajectoryId", id))).size());
    }
}
