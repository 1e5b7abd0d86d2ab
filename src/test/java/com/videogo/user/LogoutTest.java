package com.videogo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Signing out (LogoutActivity, the settings) through the login service at "/login/LoginService":
 * the session is dropped here and at the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {

    @Test
    public void logoutEndsTheSession() throws Exception {
        DataTestSupport.startWithRoutes().store().createAccount("runner01", "13900000021", null, CloudStore.md5("secret1"));
        DataTestSupport.signIn("13900000021", "secret1");

        DataTestSupport.loginService().logout(RuntimeEnvironment.getApplication(), true);

        assertFalse(LocalInfo.getInstance().getIsLogin());
        assertEquals("", LocalInfo.getInstance().getRfSessionID());
    }
}
