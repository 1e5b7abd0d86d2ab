package com.videogo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.service.LoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signing in with an account and its password, and silently again with the refresh session, through the login service at "/login/LoginService",
 * against the cloud stand-in: a wrong password or an unknown account is refused with the cloud's
 * code (the app's 100000 + the cloud's), the right one gives the account's session; a password that is the
 * account's own phone is refused (101068) and the weak-account dialog leads to its reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    private CloudApiServer cloud;
    private LoginService loginService;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startWithRoutes();
        loginService = DataTestSupport.loginService();
        cloud.store().createAccount("runner01", "13900000021", null, CloudStore.md5("secret1"));
    }

    @Test
    public void anAccountSignsInWithItsPasswordOnlyAndKeepsItsSession() throws Exception {
        // the sign-in screen (UserLoginFragment) keeps the account for a password sign-in
        LocalInfo.getInstance().setAccountInfo("13900000021", "", "");
        assertEquals(101014, loginFails("13900000021", "secret2"));
        assertEquals(101013, loginFails("13900000029", "secret1"));

        loginService.login("13900000021", "secret1", "86");

        assertFalse(LocalInfo.getInstance().getSessionID().isEmpty());
        assertEquals(cloud.store().findAccount("13900000021").userId, LocalInfo.getInstance().getUserID());
        // a plain account stores no third-party type, so the next sign-in takes the password path again
        assertEquals("", LocalInfo.getInstance().getOAuth());
    }

    @Test
    public void aDayLaterTheSilentSignInRefreshesTheSession() throws Exception {
        DataTestSupport.signIn("13900000021", "secret1");
        String first = LocalInfo.getInstance().getSessionID();

        // the last refresh was a day ago: the app's start signs in silently with the refresh session
        GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis() - 25 * 3600 * 1000L);
        assertTrue(loginService.login(false));
        String refreshed = LocalInfo.getInstance().getSessionID();
        assertFalse(refreshed.isEmpty());
        assertNotEquals(first, refreshed);
    }

    @Test
    public void aPasswordThatIsTheAccountsOwnPhoneIsToBeResetFirst() throws Exception {
        cloud.store().createAccount("runner02", "13900000022", null, CloudStore.md5("13900000022"));
        LocalInfo.getInstance().setAccountInfo("13900000022", "", "");
        assertEquals(101068, loginFails("13900000022", "13900000022"));

        // UserLoginFragment.handleLoginFail: the weak-account dialog, confirmed, opens the password reset for the account
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        WeekUserDialog dialog = new WeekUserDialog(login, "13900000022");
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyAccountActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13900000022", reset.getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT"));
    }

    private int loginFails(String account, String password) {
        try {
            loginService.login(account, password, "86");
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
        fail("signed in");
        return 0;
    }
}
