package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.videogo.data.DataTestSupport;
import com.videogo.login.LoadingActivity;
import com.videogo.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * One-tap sign-in from the program's start (StartupLoginRedirect): a start without a signed-in user marks it at
 * the launch screen, and once the main tab's page shows, the carrier's page opens with the SIM's masked number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartupOneClickTest {

    @Test
    public void aGuestStartOpensTheCarriersPageForTheSimOnTheMainTab() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000183");

        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent mainTab = next(MainTabActivity.class);
        Robolectric.buildActivity(MainTabActivity.class, mainTab).setup();
        Intent carrier = next(LoginAuthActivity.class);

        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, carrier).setup().get();
        assertEquals("139****0183", ((TextView) page.findViewById(LoginAuthActivity.ID_NUMBER)).getText().toString());
    }

    /** The next screen of this class that the program starts (at most 30 s of real time). */
    private static Intent next(Class<?> screen) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(screen.getSimpleName() + " started", null);
        return null;
    }
}
