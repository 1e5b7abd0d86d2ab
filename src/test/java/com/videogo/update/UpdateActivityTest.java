package com.videogo.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.UpdateNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The main tab's update route opens the update screen, which asks the cloud and shows the new version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateActivityTest {
    private CloudApiServer cloud;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    private UpdateActivity openUpdateScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        View checking = screen.findViewById(R.id.is_checking_view);
        SignedInProgram.await(() -> checking.getVisibility() != View.VISIBLE);
        return screen;
    }

    /** Process-wide state goes back to a fresh install's for the tests that follow. */
    @After
    public void restore() {
        for (String key : new String[]{"latestVersion", "updatePackageUrl", "updatePackageSize", "updatePackageMd5", "changeLog"}) {
            cloud.store().clientVersion.remove(key);
        }
        cloud.store().clientVersion.addProperty("updateType", 0);
    }

    @Test
    public void aNewerVersionOfferedByTheCloudIsShownWithItsChanges() throws Exception {
        cloud.store().clientVersion.addProperty("latestVersion", "9.9.9");
        cloud.store().clientVersion.addProperty("updateType", 1);
        cloud.store().clientVersion.addProperty("updatePackageUrl", cloud.address() + "files/app-9.9.9.apk");
        cloud.store().clientVersion.addProperty("updatePackageSize", 2048);
        cloud.store().clientVersion.addProperty("updatePackageMd5", "0123456789abcdef0123456789abcdef");
        cloud.store().clientVersion.addProperty("changeLog", "Faster sync\nNew watch faces");

        UpdateActivity screen = openUpdateScreen();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.has_new_version_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.is_latest_view).getVisibility());
        assertEquals("9.9.9", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = new byte[50_000];
        java.util.Arrays.fill(apk, (byte) 0x33);
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        cloud.store().clientVersion.addProperty("latestVersion", "9.9.9");
        cloud.store().clientVersion.addProperty("updateType", 1);
        cloud.store().clientVersion.addProperty("updatePackageUrl", cloud.address() + cloud.store().saveFile("app-9.9.9.apk", apk));
        cloud.store().clientVersion.addProperty("updatePackageSize", apk.length);
        cloud.store().clientVersion.addProperty("updatePackageMd5", md5.toString());
        cloud.store().clientVersion.addProperty("changeLog", "Faster sync");
        Application app = RuntimeEnvironment.getApplication();
        // the user allowed this app to install packages
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateActivity screen = openUpdateScreen();

        screen.findViewById(R.id.download_button).performClick();
        Intent install = null;
        for (long end = System.nanoTime() + 30_000_000_000L; install == null && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File saved = new java.io.File(UpdateUtils.getApkFilePath(app));
        org.junit.Assert.assertArrayEquals(apk, java.nio.file.Files.readAllBytes(saved.toPath()));
    }
}
