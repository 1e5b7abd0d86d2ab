package com.videogo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.videogo.R;
import com.videogo.eventbus.AppMoveToBackEvent;
import com.videogo.eventbus.PageCanPopEvent;
import com.videogo.main.HealthApplication;
import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The program's start: HealthApplication from the manifest, the launcher LoadingActivity, its consent
 * dialog, and a first run without a saved user landing on the main tab as a guest; the main tab's back key.
 * The application is created lazily, after the device set-up below (as in StartProgram).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoadingActivityTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    /**
     * A device has a primary external storage, which Robolectric's environment lacks; the JVM has no
     * native libraries, so SoLoader loads through System.loadLibrary (its test mode).
     */
    @Before
    public void device() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Stands for the Flutter page: it can't pop, so the app is to move back. */
    @Subscribe
    public void onPageCanPop(PageCanPopEvent event) {
        EventBus.getDefault().post(new AppMoveToBackEvent(event.getEvent(), true));
    }

    @Test
    public void theMainTabsBackKeyAsksThePageAndMovesTheAppBack() {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().register(this);

        long now = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        tab.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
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
