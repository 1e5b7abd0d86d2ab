package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.oblatix.talvitro.cloudapi.CloudApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The carrier one-tap sign-in as OneClickLoginFlow drives it: prefetch, auth page, token, its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneClickLoginManagerTest {
    private Application app;
    private Activity host;

    /** What the auth page's callback heard, in order. */
    private static final class Recorder implements OneClickLoginManager.AuthPageCallback {
        final List<String> heard = new ArrayList<>();
        String token;
        OneClickLoginManager.AuthSdkError error;

        @Override public void onAuthPageShown() { heard.add("shown"); }
        @Override public void onTokenReady(String token) { heard.add("token"); this.token = token; }
        @Override public void onFallback(OneClickLoginManager.AuthSdkError error) { heard.add("fallback"); this.error = error; }
        @Override public void onSwitchToOtherAccount() { heard.add("switch"); }
        @Override public void onUserCancel() { heard.add("cancel"); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        OneClickLoginManager.INSTANCE.quit();
        OneClickLoginManager.INSTANCE.invalidatePrefetch();
    }

    private void simNumber(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    private LoginAuthActivity openedAuthPage() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), started.getComponent().getClassName());
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theAuthPageHandsOutATokenThatTheCloudMapsToTheSimsNumber() throws Exception {
        simNumber("13912340001");
        OneClickLoginManager.INSTANCE.prefetch(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OneClickLoginManager.INSTANCE.isPrefetchValid());

        Recorder callback = new Recorder();
        OneClickLoginManager.INSTANCE.startAuthPage(host, callback, false);
        LoginAuthActivity page = openedAuthPage();
        assertTrue(page == OneClickLoginManager.INSTANCE.findAuthActivity());
        ((CheckBox) page.findViewById(LoginAuthActivity.ID_PRIVACY)).setChecked(true);
        page.findViewById(LoginAuthActivity.ID_LOGIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "token"), callback.heard);
        assertEquals("13912340001", CloudApiServer.shared().store().carrierTokens.get(callback.token));
        // a failed sign-in gives the button back
        assertTrue(OneClickLoginManager.INSTANCE.reenableLoginButton());
        assertTrue(page.findViewById(LoginAuthActivity.ID_LOGIN).isEnabled());
    }

    @Test
    public void resultsOfAnEarlierAuthPageAreDropped() {
        simNumber("13912340002");
        Recorder first = new Recorder();
        OneClickLoginManager.INSTANCE.startAuthPage(host, first, true);
        Recorder second = new Recorder();
        OneClickLoginManager.INSTANCE.startAuthPage(host, second, true);

        new AuthTokenListener(first).onTokenSuccess("{\"code\":\"600000\",\"token\":\"t1\"}");
        new AuthTokenListener(second).onTokenSuccess("{\"code\":\"600000\",\"token\":\"t2\"}");

        assertTrue(first.heard.isEmpty());
        assertEquals("t2", second.token);
    }

    @Test
    public void withoutASimNumberThePageFallsBackAndBackCancels() {
        simNumber("");
        OneClickLoginManager.INSTANCE.prefetch(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(OneClickLoginManager.INSTANCE.isPrefetchValid());
        assertEquals(OneClickLoginManager.AuthSdkErrorKind.UNAVAILABLE,
                OneClickLoginManager.INSTANCE.getLastPrefetchError().getKind());

        Recorder callback = new Recorder();
        OneClickLoginManager.INSTANCE.startAuthPage(host, callback, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fallback"), callback.heard);
        assertEquals(OneClickLoginManager.AuthSdkErrorKind.UNAVAILABLE, callback.error.getKind());

        simNumber("13912340003");
        Recorder again = new Recorder();
        OneClickLoginManager.INSTANCE.startAuthPage(host, again, true);
        LoginAuthActivity page = openedAuthPage();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "cancel"), again.heard);
        assertNotNull(page);
        assertTrue(page.isFinishing());
    }
}
