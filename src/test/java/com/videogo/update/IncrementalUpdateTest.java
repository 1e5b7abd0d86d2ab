package com.videogo.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.constant.Config;
import com.videogo.data.DataTestSupport;
import com.videogo.util.LocalInfo;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

/** The update screen's incremental update (PatchService's patch list, ClientVersionInfoProxy, UpdateUtils.mergeUpdatePatch). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class IncrementalUpdateTest {
    private CloudApiServer cloud;
    private final String customServer = LocalInfo.customServerUrl;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b));
        }
        return md5.toString();
    }

    /** The update screen as the update route opens it, once it has asked the cloud. */
    private static UpdateActivity openUpdateScreen() throws InterruptedException {
        Robolectric.buildActivity(Activity.class).setup();
        XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        View checking = screen.findViewById(R.id.is_checking_view);
        SignedInProgram.await(() -> checking.getVisibility() != View.VISIBLE);
        return screen;
    }

    /** Process-wide state goes back to a fresh install's for the tests that follow. */
    @After
    public void restore() {
        Config.LOGGING = false;
        LocalInfo.customServerUrl = customServer;
        cloud.store().patchLists.clear();
        for (String key : new String[]{"latestVersion", "updatePackageUrl", "updatePackageSize", "updatePackageMd5"}) {
            cloud.store().clientVersion.remove(key);
        }
        cloud.store().clientVersion.addProperty("updateType", 0);
    }

    /**
     * An incremental update: the app's download server lists a patch from the installed package to the new
     * version; the screen downloads the patch, merges it with the installed package and installs the result.
     */
    @Test
    public void anIncrementalUpdateIsMergedWithTheInstalledPackageAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] oldApk = new byte[60_000];
        for (int i = 0; i < oldApk.length; i++) {
            oldApk[i] = (byte) (i * 7 % 251);
        }
        byte[] newApk = Arrays.copyOf(oldApk, 64_000);
        Arrays.fill(newApk, 20_000, 21_000, (byte) 0x5a);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        io.sigpipe.jbsdiff.Diff.diff(oldApk, newApk, patch);
        // the package installed now
        File installed = new File(app.getFilesDir(), "base.apk");
        Files.write(installed.toPath(), oldApk);
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        self.applicationInfo.sourceDir = installed.getPath();
        shadowOf(app.getPackageManager()).installPackage(self);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        cloud.store().clientVersion.addProperty("latestVersion", "9.9.9");
        cloud.store().clientVersion.addProperty("updateType", 1);
        // the full package is not on the server: only the patch gives it
        cloud.store().clientVersion.addProperty("updatePackageUrl", cloud.address() + "files/app-9.9.9.apk");
        cloud.store().clientVersion.addProperty("updatePackageSize", newApk.length);
        cloud.store().clientVersion.addProperty("updatePackageMd5", md5(newApk));
        JsonObject spec = new JsonObject();
        spec.addProperty("patchType", 1);
        spec.addProperty("patchName", "9.9.9");
        spec.addProperty("patchVersion", "9.9.9-p1");
        spec.addProperty("patchUrl", cloud.address() + cloud.store().saveFile("9.9.9.patch", patch.toByteArray()));
        spec.addProperty("patchSize", patch.size());
        spec.addProperty("patchMd5", md5(patch.toByteArray()));
        spec.addProperty("oldApkMd5", md5(oldApk));
        spec.addProperty("newApkMd5", md5(newApk));
        cloud.store().patchLists.put(LocalInfo.getInstance().getVersionName(), spec);
        // the developer setting that points the app's servers at this machine
        Config.LOGGING = true;
        LocalInfo.customServerUrl = cloud.address().replaceAll("/$", "");
        UpdateActivity screen = openUpdateScreen();

        screen.findViewById(R.id.download_button).performClick();
        Intent install = null;
        for (long end = System.nanoTime() + 30_000_000_000L; install == null && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(newApk, Files.readAllBytes(new File(UpdateUtils.getApkFilePath(app)).toPath()));
    }

    /** A channel patch for the installed package, while the cloud offers no package: the screen offers its version. */
    @Test
    public void aChannelPatchForTheInstalledPackageIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File installed = new File(app.getFilesDir(), "base.apk");
        Files.write(installed.toPath(), "installed package".getBytes());
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.applicationInfo.sourceDir = installed.getPath();
        shadowOf(app.getPackageManager()).installPackage(self);
        JsonObject spec = new JsonObject();
        spec.addProperty("patchType", 3);
        spec.addProperty("updateType", 2);
        spec.addProperty("patchName", "9.9.9");
        spec.addProperty("patchUrl", cloud.address() + "files/9.9.9.patch");
        spec.addProperty("oldApkMd5", md5("installed package".getBytes()));
        cloud.store().patchLists.put(LocalInfo.getInstance().getVersionName(), spec);
        Config.LOGGING = true;
        LocalInfo.customServerUrl = cloud.address().replaceAll("/$", "");
        UpdateActivity screen = openUpdateScreen();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.has_new_version_view).getVisibility());
        assertEquals("9.9.9", ((android.widget.TextView) screen.findViewById(R.id.tv_version)).getText().toString());
    }
}
