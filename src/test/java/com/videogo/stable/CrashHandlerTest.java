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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Crash protection as the program installs it once the user consents (ApplicationInitializer's report
 * library): a crash on a thread is caught and logged, the app goes on, and a crash soon after the start is
 * counted. HealthApplication is created lazily after the device set-up (as in LoadingActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
// a sandbox of its own (com.videogo.stable instrumented too): the crash protection is installed once per class
// loader, and other tests' programs install it with their own start
@Config(instrumentedPackages = {"com.videogo.ezlink", "com.umeng", "com.videogo.stable"})
public class CrashHandlerTest {
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void device() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    @Test
    public void aCrashSoonAfterTheStartIsCaughtAndCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        ApplicationInitializer.getInstance().initWithPrivacyPolicy();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        String key = "CR-" + app.getPackageName();
        int before = GlobalVariable.getSharedPreferences(app).getInt(key, 0);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();

        assertEquals(before + 1, GlobalVariable.getSharedPreferences(app).getInt(key, 0));
    }
}
