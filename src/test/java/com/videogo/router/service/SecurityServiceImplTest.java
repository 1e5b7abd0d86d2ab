package com.videogo.router.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.dranevo.db.DbManager;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.service.SecurityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account's security state that React Native reads through the router's "/terminalMag/rnbridge". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityServiceImplTest {
    private SecurityService service;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DbManager.init(app);
        UserVariable.init(app);
        XRouter.init(app);
        service = XRouter.getRouter().create(TerminalMagNavigator.class).getSecurityService();
    }

    @Test
    public void theCachedUsersMailAndTerminalBindingAreReported() throws Exception {
        LocalInfo.getInstance().setUserID("u1");
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setEmail("user@mail.example");
        UserRepository.saveUserInfo(user).local();
        TerminalStatus status = new TerminalStatus();
        status.setTerminalOpened(1);
        UserVariable.TERMINAL_STATUS.set(status);

        SecurityService.SecurityInfo info = service.getSecurityInfo();

        assertTrue(info.isMailBind());
        assertTrue(info.isPhoneDeviceBind());
        assertTrue(info.isAllVideoEncrypted());
    }

    @Test
    public void withoutACachedUserNothingIsBound() {
        SecurityService.SecurityInfo info = service.getSecurityInfo();

        assertFalse(info.isMailBind());
        assertFalse(info.isPhoneDeviceBind());
        assertFalse(info.isAllVideoEncrypted());
    }
}
