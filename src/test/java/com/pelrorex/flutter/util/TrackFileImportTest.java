package com.pelrorex.flutter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.videogo.common.ActivityStack;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A track file opened with the app from another app is copied into the app and opens the Dart
 * route preview with it, for a signed-in user; files of other kinds are not taken.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TrackFileImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void anOpenedTrackFileIsCopiedAndPreviewedInDart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalInfo.getInstance().setSessionID("session-1");
        LocalInfo.getInstance().setLogout(false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().addActivity(home);
        byte[] gpx = "<gpx><trk><trkseg><trkpt lat=\"30.1\" lon=\"120.2\"/></trkseg></trk></gpx>".getBytes("UTF-8");
        File shared = folder.newFile("morning-run.gpx");
        Files.write(shared.toPath(), gpx);

        Uri uri = TrackFileImportHelper.parseTrackFileUri(new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared)));
        String local = TrackFileImportHelper.copyUriToSandbox(app, uri);
        assertArrayEquals(gpx, Files.readAllBytes(new File(local).toPath()));

        RouteManagementJumper.jumpRouteUploadPage(local);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OblatixFlutterWithEngineGroupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/talvitro_route_management/EXTERNAL_ROUTE_PREVIEW_PAGE", started.getStringExtra("initialRoute"));
        assertEquals(local, started.getStringExtra("filePath"));
    }

    @Test
    public void aFileOfAnotherKindOrASendWithoutAFileIsNotTaken() throws Exception {
        File notes = folder.newFile("notes.txt");
        assertNull(TrackFileImportHelper.parseTrackFileUri(new Intent(Intent.ACTION_VIEW, Uri.fromFile(notes))));
        assertNull(TrackFileImportHelper.parseTrackFileUri(new Intent(Intent.ACTION_SEND)));
        assertNull(TrackFileImportHelper.parseTrackFileUri(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/run.gpx"))));
    }
}
