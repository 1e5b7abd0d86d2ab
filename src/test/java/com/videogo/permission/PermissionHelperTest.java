package com.videogo.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.videogo.R;
import com.videogo.main.RootActivity;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen asks for a run-time permission through PermissionHelper, with the shared dialog where the app explains
 * first; the user's answer reaches its listener. Once refused, PermissionWrapper's dialog leads to the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {

    @Test
    public void withoutStorageAccessTheSharedDialogAsksAndARefusalCancels() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        RootActivity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        List<String> heard = new ArrayList<>();

        PermissionHelper.showExternalStorageDialog(screen, null, new PermissionHelper.PermissionGetListener() {
            @Override public void onPermissionGet() { heard.add("get"); }
            @Override public void onPermissionCancel() { heard.add("cancel"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.permission_wirteexternalstorage_message)));
        find(dialog.getWindow().getDecorView(), app.getString(R.string.permission_refuse)).performClick();

        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShowing());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCameraIsAskedForAndTheGrantAndDenialAreHeard() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RootActivity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PermissionHelper.PermissionListener listener = heardBy(heard);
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

    private static PermissionHelper.PermissionListener heardBy(List<String> heard) {
        return new PermissionHelper.PermissionListener() {
            @Override public void permissionGranted(int requestCode) { heard.add("granted " + requestCode); }
            @Override public void permissionDenied(int requestCode) { heard.add("denied " + requestCode); }
            @Override public void permissionRationale(int requestCode) { heard.add("rationale " + requestCode); }
            @Override public void permissionCancel(int requestCode) { heard.add("cancel " + requestCode); }
            @Override public void permissionSetting(int requestCode) { heard.add("setting " + requestCode); }
        };
    }

    @Test
    public void aCameraRefusedBeforeIsOfferedInTheSettingsThroughTheWrappersDialog() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RootActivity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        int code = PermissionsRequest.CAMERA.getRequestCode();

        PermissionWrapper.INSTANCE.requestCameraPermission(screen, "To scan the watch's code", heardBy(heard));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // asked again: the system would not prompt any more, so the wrapper's dialog leads to the settings
        PermissionWrapper.INSTANCE.requestCameraPermission(screen, "To scan the watch's code", heardBy(heard));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(
                app.getString(R.string.camera_permission) + app.getString(R.string.permission_off)));
        find(dialog.getWindow().getDecorView(), app.getString(R.string.go_setting)).performClick();

        assertEquals(List.of("denied " + code, "setting " + code), heard);
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);
    }

    @Test
    public void theSettingsDialogAsksToGoOnWhenTheReasonEndsWithAFullStop() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RootActivity screen = Robolectric.buildActivity(RootActivity.class).setup().get();
        String reason = "扫描手表的二维码。";
        // the camera was refused before: the wrapper's record of it
        PermissionWrapper.INSTANCE.setPermissionFirstUser(Manifest.permission.CAMERA, false);

        PermissionWrapper.INSTANCE.requestCameraPermission(screen, reason, heardBy(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                reason + app.getString(R.string.permission_goon)));
    }
}
