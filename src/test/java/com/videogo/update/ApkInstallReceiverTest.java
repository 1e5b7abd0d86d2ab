package com.videogo.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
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

/** A silent update: the update screen hands the package to the phone's downloader, and its completion starts the install. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ApkInstallReceiverTest {
    private CloudApiServer cloud;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    /** Process-wide state goes back to a fresh install's for the tests that follow. */
    @After
    public void restore() {
        for (String key : new String[]{"latestVersion", "updatePackageUrl", "updatePackageSize", "updatePackageMd5", "slienceUpdate"}) {
            cloud.store().clientVersion.remove(key);
        }
        cloud.store().clientVersion.addProperty("updateType", 0);
    }

    @Test
    public void aSilentUpdateGoesToTheSystemDownloaderAndIsInstalledWhenItCompletes() throws Exception {
        String url = cloud.address() + "files/app-9.9.9.apk";
        cloud.store().clientVersion.addProperty("latestVersion", "9.9.9");
        cloud.store().clientVersion.addProperty("updateType", 1);
        cloud.store().clientVersion.addProperty("slienceUpdate", 2);
        cloud.store().clientVersion.addProperty("updatePackageUrl", url);
        cloud.store().clientVersion.addProperty("updatePackageSize", 2048);
        cloud.store().clientVersion.addProperty("updatePackageMd5", "0123456789abcdef0123456789abcdef");
        Application app = RuntimeEnvironment.getApplication();
        // the phone's own downloader
        android.content.pm.PackageInfo downloader = new android.content.pm.PackageInfo();
        downloader.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloader);
        // the main tab's update route
        XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View download = screen.findViewById(R.id.download_button);
        for (long end = System.nanoTime() + 30_000_000_000L; !download.isShown() && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long downloadId = com.videogo.util.GlobalVariable.UPDATE_DOWNLOAD_ID.get();
        android.app.DownloadManager downloads = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(downloadId)).getUri().toString());
        shadowOf(app).clearNextStartedActivities();
        // the system's downloader is done with it
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(-1L, (long) com.videogo.util.GlobalVariable.UPDATE_DOWNLOAD_ID.get());
    }
}
