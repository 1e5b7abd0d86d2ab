package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.R;
import com.videogo.data.DataTestSupport;
import com.videogo.login.PrivacyUpdatePolicyDialog;
import com.videogo.update.UpdateActivity;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main tab's own work on opening: the update check against the cloud (a dialog, whose button
 * hands the package to the phone's downloader, or the update screen for a forced update) and, for a signed-in user, the privacy-policy update that the cloud
 * asks the user to accept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainTabActivityTest {
    private CloudApiServer cloud;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    /** The cloud offers no update again for the tests that follow. */
    @After
    public void restore() {
        for (String key : new String[]{"latestVersion", "slienceUpdate", "updatePackageUrl", "updatePackageMd5", "changeLog"}) {
            cloud.store().clientVersion.remove(key);
        }
        cloud.store().clientVersion.addProperty("updateType", 0);
    }

    private MainTabActivity openMainTab() {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return tab;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (at most 30 s of real time; the cloud answers
     * on another thread). The condition is asked once a round: it may take what it looks at.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (long end = System.nanoTime() + 30_000_000_000L; !held && System.nanoTime() < end; held = done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", held);
    }

    private void offerVersion(int updateType) {
        cloud.store().clientVersion.addProperty("latestVersion", "9.9.9");
        cloud.store().clientVersion.addProperty("updateType", updateType);
        cloud.store().clientVersion.addProperty("slienceUpdate", 0);
        cloud.store().clientVersion.addProperty("updatePackageUrl", cloud.address() + "files/app-9.9.9.apk");
        cloud.store().clientVersion.addProperty("updatePackageMd5", "0123456789abcdef0123456789abcdef");
        cloud.store().clientVersion.addProperty("changeLog", "Faster sync");
    }

    @Test
    public void aNewVersionOfferedByTheCloudIsShownInTheUpdateDialog() throws Exception {
        offerVersion(2);
        MainTabActivity tab = openMainTab();

        waitFor(() -> tab.mainTabHelper.getUpdateDialog() != null);
        assertTrue(tab.mainTabHelper.getUpdateDialog().isShowing());
        assertEquals("V 9.9", ((TextView) tab.mainTabHelper.getUpdateDialog().findViewById(com.videogo.update.R.id.titleIv)).getText().toString());
    }

    @Test
    public void theUpdateDialogsButtonHandsTheNewPackageToTheSystemDownloader() throws Exception {
        offerVersion(2);
        // a full package that the cloud lets the phone's own downloader fetch
        cloud.store().clientVersion.addProperty("slienceUpdate", 2);
        LocalInfo.getInstance().setmCheckVersionLastTime(0);
        com.videogo.util.GlobalVariable.UPDATE_DOWNLOAD_ID.set(-1L);
        android.content.pm.PackageInfo downloader = new android.content.pm.PackageInfo();
        downloader.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloader);
        MainTabActivity tab = openMainTab();
        waitFor(() -> tab.mainTabHelper.getUpdateDialog() != null);

        com.videogo.update.UpdateDialog dialog = tab.mainTabHelper.getUpdateDialog();
        dialog.findViewById(com.videogo.update.R.id.updateBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        long downloadId = com.videogo.util.GlobalVariable.UPDATE_DOWNLOAD_ID.get();
        android.app.DownloadManager downloads = (android.app.DownloadManager) tab.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(cloud.address() + "files/app-9.9.9.apk", shadowOf(shadowOf(downloads).getRequest(downloadId)).getUri().toString());
    }

    @Test
    public void theUpdateDialogIsNotShownAgainWithinTwelveHours() throws Exception {
        offerVersion(2);
        LocalInfo.getInstance().setmCheckVersionLastTime(System.currentTimeMillis() - 3_600_000L);
        MainTabActivity tab = openMainTab();

        // the check is done: a new version that asks for the user is recorded as the main page's tip
        waitFor(() -> LocalInfo.getInstance().getMainPageTipDialog() == 1);
        assertNull(tab.mainTabHelper.getUpdateDialog());
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenAndNoDialog() throws Exception {
        offerVersion(1);
        MainTabActivity tab = openMainTab();

        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && UpdateActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertNull(tab.mainTabHelper.getUpdateDialog());
    }

    /** A channel patch from the app's download server, for the installed package, while the cloud offers no package. */
    @Test
    public void aChannelPatchForTheInstalledPackageIsShownInTheUpdateDialog() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.io.File installed = new java.io.File(app.getFilesDir(), "base.apk");
        java.nio.file.Files.write(installed.toPath(), "installed package".getBytes());
        android.content.pm.PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.applicationInfo.sourceDir = installed.getPath();
        shadowOf(app.getPackageManager()).installPackage(self);
        com.google.gson.JsonObject spec = new com.google.gson.JsonObject();
        spec.addProperty("patchType", 3);
        spec.addProperty("updateType", 2);
        spec.addProperty("patchName", "9.9.9");
        spec.addProperty("patchUrl", cloud.address() + "files/9.9.9.patch");
        spec.addProperty("oldApkMd5", com.videogo.util.MD5Util.getMD5String("installed package"));
        spec.addProperty("changeLog", "Faster sync");
        cloud.store().patchLists.put(LocalInfo.getInstance().getVersionName(), spec);
        LocalInfo.getInstance().setmCheckVersionLastTime(0);
        // the developer setting that points the app's servers at this machine
        String customServer = LocalInfo.customServerUrl;
        com.videogo.constant.Config.LOGGING = true;
        LocalInfo.customServerUrl = cloud.address().replaceAll("/$", "");
        try {
            MainTabActivity tab = openMainTab();

            waitFor(() -> tab.mainTabHelper.getUpdateDialog() != null);
            assertEquals("V 9.9", ((TextView) tab.mainTabHelper.getUpdateDialog().findViewById(com.videogo.update.R.id.titleIv)).getText().toString());
        } finally {
            com.videogo.constant.Config.LOGGING = false;
            LocalInfo.customServerUrl = customServer;
            cloud.store().patchLists.clear();
        }
    }

    @Test
    public void aSignedInUserAcceptsTheUpdatedPrivacyPolicyAndTheCloudKeepsIt() throws Exception {
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        cloud.store().clientConfig.put("privacyPolicy.summaryTitle", "Our terms changed");
        MainTabActivity tab = openMainTab();

        waitFor(() -> MainTabActivity.getPrivacyUpdateDialog(tab) != null);
        PrivacyUpdatePolicyDialog dialog = MainTabActivity.getPrivacyUpdateDialog(tab);
        assertTrue(dialog.isShowing());
        assertEquals("Our terms changed", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.privacy_update_receive).performClick();

        waitFor(() -> !dialog.isShowing());
        assertEquals(Integer.valueOf(1), account.privacyLabels.get("privacyPolicy"));
        assertTrue(LocalInfo.getInstance().getIsLogin());
    }

    @Test
    public void rejectingThePolicyTwiceIsStoredAndSignsTheUserOut() throws Exception {
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        MainTabActivity tab = openMainTab();
        waitFor(() -> MainTabActivity.getPrivacyUpdateDialog(tab) != null);
        MainTabActivity.getPrivacyUpdateDialog(tab).findViewById(R.id.privacy_update_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MainTabActivity.getSecondPrivacyDialog(tab).isShowing());
        MainTabActivity.getSecondPrivacyDialog(tab).negativeButton.performClick();

        // the sign-out waits for the Dart page to prepare (at most 3 s)
        waitFor(() -> !LocalInfo.getInstance().getIsLogin());
        assertEquals(Integer.valueOf(2), account.privacyLabels.get("privacyPolicy"));
        assertFalse(MainTabActivity.getSecondPrivacyDialog(tab).isShowing());
    }
}
