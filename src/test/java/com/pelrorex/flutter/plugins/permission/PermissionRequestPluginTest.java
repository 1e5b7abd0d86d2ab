package com.pelrorex.flutter.plugins.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.videogo.util.GlobalVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Dart asks for and reads the phone's permissions through the host's permission channel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PermissionRequestPluginTest {
    private Application app;
    private OblatixFlutterWithEngineGroupActivity host;
    private MethodChannel dart;

    @Before
    public void openHost() {
        app = FlutterChannelSupport.startProgram();
        host = FlutterChannelSupport.openHostActivity("/sport");
        dart = FlutterChannelSupport.dart(host.getFlutterEngine(), "ez_talvitro/permission_business");
        // the user agreed at the launcher's consent dialog and has answered no permission dialog yet
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        GlobalVariable.PERMISSION_FIRST_USER.set(new HashMap<>());
    }

    /** Dart asks for the microphone; the system's dialog comes up and the user answers. */
    private Map<?, ?> askMicrophone(boolean grant) throws Exception {
        FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(dart, "requestMicrophonePermission", null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return (Map<?, ?>) reply.await();
    }

    @Test
    public void theMicrophoneIsAskedForAndDartGetsTheGrant() throws Exception {
        assertEquals("notDetermined", ((Map<?, ?>) FlutterChannelSupport.call(dart, "getMicrophonePermissionStatus", null)).get("state"));
        Map<?, ?> status = askMicrophone(true);
        assertEquals("granted", status.get("state"));
        assertEquals(false, status.get("canRequest"));
    }

    @Test
    public void aRefusalIsRememberedAndTheNextAskShowsNoDialog() throws Exception {
        Map<?, ?> status = askMicrophone(false);
        assertEquals("denied", status.get("state"));
        assertEquals(false, status.get("canRequest"));

        ShadowActivity.PermissionsRequest before = shadowOf(host).getLastRequestedPermission();
        Map<?, ?> again = (Map<?, ?>) FlutterChannelSupport.call(dart, "requestMicrophonePermission", null);
        assertEquals("denied", again.get("state"));
        assertEquals(before, shadowOf(host).getLastRequestedPermission());
    }

    @Test
    public void locationReadinessListsWhatBlocksARecording() throws Exception {
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Map<?, ?> readiness = (Map<?, ?>) FlutterChannelSupport.call(dart, "getLocationReadiness",
                Collections.singletonMap("scenario", "recordBackground"));
        assertEquals(false, readiness.get("ready"));
        assertEquals(List.of("SERVICE_OFF", "FOREGROUND_DENIED", "PRECISE_DENIED", "BACKGROUND_DENIED"), reasons(readiness));

        // coarse location only: precise is asked for in the app; a foreground walk needs no more
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        readiness = (Map<?, ?>) FlutterChannelSupport.call(dart, "getLocationReadiness",
                Collections.singletonMap("scenario", "recordForeground"));
        assertEquals(List.of("PRECISE_DENIED"), reasons(readiness));
        assertEquals(true, ((Map<?, ?>) ((List<?>) readiness.get("blockers")).get(0)).get("canRequest"));
        assertEquals(true, ((Map<?, ?>) FlutterChannelSupport.call(dart, "getLocationReadiness",
                Collections.singletonMap("scenario", "view"))).get("ready"));

        // background recording with everything granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        assertEquals(true, ((Map<?, ?>) FlutterChannelSupport.call(dart, "getLocationReadiness",
                Collections.singletonMap("scenario", "recordBackground"))).get("ready"));
    }

    private static List<Object> reasons(Map<?, ?> readiness) {
        List<Object> reasons = new java.util.ArrayList<>();
        for (Object blocker : (List<?>) readiness.get("blockers")) {
            reasons.add(((Map<?, ?>) blocker).get("reason"));
        }
        return reasons;
    }
}
