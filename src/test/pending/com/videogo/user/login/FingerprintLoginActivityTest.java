package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.videogo.data.DataTestSupport;
import com.videogo.login.LoadingActivity;
import com.videogo.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Waits for com.videogo.common.FingerprintHelper (part start): isSupport, hasEnrolledFingerprints and
 * callFingerprint are left empty, so no fingerprint is ever asked for; and LoadingActivity never
 * dispatches GOTO_FINGERPRINTLOGIN.
 * Fingerprint sign-in: a signed-in user with the fingerprint lock passes FingerprintLoginActivity
 * with a known finger and the app goes on to its loading screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintLoginActivityTest {

    @Test
    public void aKnownFingerOpensTheApp() throws Exception {
        DataTestSupport.signIn(DataTestSupport.startWithRoutes());
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingers = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);

        // LoadingActivity.gotoFingerprintLogin
        ActivityUtil.goToFingerprintLogin(null, false);
        Robolectric.buildActivity(FingerprintLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        fingers.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
