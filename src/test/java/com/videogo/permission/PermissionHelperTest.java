package com.videogo.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.videogo.main.RootActivity;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A screen asks for a run-time permission through PermissionHelper; the user's answer reaches its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    @Test
    public void theCameraIsAskedForAndTheGrantAndDenialAreHeard() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RootActivity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
            @Override public void permissionGranted(int requestCode) { heard.add("granted " + requestCode); }
            @Override public void permissionDenied(int requestCode) { heard.add("denied " + requestCode); }
            @Override public void permissionRationale(int requestCode) { heard.add("rationale " + requestCode); }
            @Override public void permissionCancel(int requestCode) { heard.add("cancel " + requestCode); }
            @Override public void permissionSetting(int requestCode) { heard.add("setting " + requestCode); }
        };
        int code = PermissionsRequest.CAMERA.getRequestCode();

        PermissionHelper.requestCamera(screen, listener);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // another screen asks again (an activity takes one request at a time), and the user grants it
        screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        PermissionHelper.requestCamera(screen, listener);
        shadowOf(Looper.getMainLooper()).idle();
        asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("denied " + code, "granted " + code), heard);
    }
}
