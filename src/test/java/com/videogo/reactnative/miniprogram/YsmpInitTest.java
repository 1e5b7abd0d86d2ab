package com.videogo.reactnative.miniprogram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;
import com.videogo.ysmp.api.YsmpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

/**
 * The mini-program SDK hears the user sign in and out (YsmpInit's subscriber to the login and
 * logout events), so the mini-programs' "User" calls answer with the account of the moment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsmpInitTest {

    private static String awaitAccount(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return YsmpConfig.getInstance().getAccount();
    }

    @Test
    public void theMiniProgramSdkHearsTheUserSignInAndOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer): the React Native
        // host starts the mini-program SDK
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        RNActivityUtils.initReactContextManagerParams(app);
        RNActivityUtils.initReactContextManager(app);
        String userId = CloudApiServer.shared().store()
                .createAccount("13900000056", "13900000056", null, CloudStore.md5("pw")).userId;
        LoginService loginService = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();

        // the sign-in screen (UserLoginFragment) keeps the account for a password sign-in
        LocalInfo.getInstance().setAccountInfo("13900000056", "", "");
        loginService.login("13900000056", "pw", "86");
        assertEquals(userId, awaitAccount(() -> userId.equals(YsmpConfig.getInstance().getAccount())));

        loginService.logout(app, true);
        assertEquals("", awaitAccount(() -> "".equals(YsmpConfig.getInstance().getAccount())));
    }
}
