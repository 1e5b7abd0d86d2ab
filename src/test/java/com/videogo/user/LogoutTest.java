// Waits for LocalInfo.isLogin (part base) to answer true while performLogout marks the logout (setLogout(true)): logoutAccount returns early and nothing is cleared.
package com.videogo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Signing out through the login service at "/login/LoginService" (LogoutActivity, the settings): through the login service at "/login/LoginService",
 * the session is dropped here and at the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {
    private CloudApiServer cloud;
    private LoginService loginService;

    @Before
    public void setUp() throws Exception {
        cloud = CloudApiServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        loginService = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
        cloud.store().createAccount("runner01", "13900000021", null, CloudStore.md5("secret1"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        LocalInfo.getInstance().setAccountInfo("13900000021", "", "");
        loginService.login("13900000021", "secret1", "86");

        loginService.logout(RuntimeEnvironment.getApplication(), true);

        assertFalse(LocalInfo.getInstance().getIsLogin());
        assertEquals("", LocalInfo.getInstance().getRfSessionID());
    }
}
