package com.videogo.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.videogo.main.ApplicationInitializer;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Crash protection as the program installs it once the user consents (ApplicationInitializer's report
 * library): a crash on a thread is caught and logged, the app goes on, and a crash soon after the start is
 * counted. HealthApplication is created lazily after the device set-up (as in LoadingActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CrashHandlerTest {
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void device() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void aCrashSoonAfterTheStartIsCaughtAndCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        ApplicationInitializer.getInstance().initWithPrivacyPolicy();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();

        assertEquals(1, GlobalVariable.getSharedPreferences(app).getInt("CR-" + app.getPackageName(), 0));
    }
}
