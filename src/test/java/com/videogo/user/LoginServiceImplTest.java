package com.videogo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in with account and password (the password RSA-encrypted) and sign-out, at "/login/LoginService". */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceImplTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    @Test
    public void aPasswordSignsInAndSignOutEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = "pw" + System.nanoTime();
        CloudStore.Account account = CloudApiServer.shared().store()
                .createAccount(name, null, name + "@example.com", CloudStore.md5("Abcd1234"));
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        LoginService service = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();

        try {
            service.login(name, "Abcd12345", "86");
            fail("a wrong password signed in");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101014, e.getErrorCode());
        }
        assertFalse(LocalInfo.getInstance().getIsLogin());

        service.login(name, "Abcd1234", "86");
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
        assertTrue(LocalInfo.getInstance().getIsLogin());

        service.logout(app, false);
        assertEquals("", LocalInfo.getInstance().getUserID());
        assertFalse(LocalInfo.getInstance().getIsLogin());
    }
}
