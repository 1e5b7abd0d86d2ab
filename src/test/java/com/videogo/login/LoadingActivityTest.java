package com.videogo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;
import com.videogo.R;
import com.videogo.applink.AppLink;
import com.videogo.main.HealthApplication;
import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The program's start: HealthApplication from the manifest, the launcher LoadingActivity, its consent
 * dialog, and a first run without a saved user landing on the main tab as a guest; a shared link kept for the
 * main tab; the main tab's back key.
 * The application is created lazily, after the device set-up below (as in StartProgram).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
// a sandbox of its own (com.videogo.login instrumented too): a first run starts without the state that other
// tests' programs leave in their shared class loader (consent, sign-in)
@Config(instrumentedPackages = {"com.videogo.ezlink", "com.umeng", "com.videogo.login"})
public class LoadingActivityTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    /** The JVM has no native library folder: SoLoader loads through System.loadLibrary (its test mode). */
    @Before
    public void device() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    private Thread.UncaughtExceptionHandler previousHandler;

    @After
    public void tearDown() {
        // the consent installs the app's crash handler for the whole JVM
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
        AppLink.sPageUri = null;
        AppLink.sShareDeeplinkBackupUri = null;
    }

    @Test
    public void theMainTabsBackKeyAsksThePageAndMovesTheAppBack() {
        // the program's start (its MMKV) before the stored consent; an earlier test's start had done it
        RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Dart's page can't go back, so the app is to move back
        FlutterChannelSupport.dart(tab.getFlutterEngine(), CommonBusinessPlugin.CHANNEL_NAME)
                .setMethodCallHandler((call, result) -> result.success("Common.route.canPop".equals(call.method) ? false : null));

        long now = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        tab.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
        controller.destroy();
    }

    @Test
    public void aSharedRouteLinkIsKeptForTheMainTab() {
        RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("myapp://share?type=route&routeNumber=R1");
        Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(link, AppLink.sPageUri);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFirstRunPassesTheConsentDialogAndOpensTheMainTab() {
        assertEquals(HealthApplication.class, RuntimeEnvironment.getApplication().getClass());
        Robolectric.buildActivity(LoadingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialog);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.agreeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(GlobalVariable.PRIVACY_POLICY_AGREE.get());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
