package com.videogo.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.user.forgotpassword.VerifyAccountContract;
import com.videogo.user.forgotpassword.VerifyAccountPresenter;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Registration (UserRegisterPresenter, as UserRegisterTwo/ThreeActivity drive it) and resetting a
 * forgotten password (VerifyAccountPresenter, as VerifyAccountActivity and SetNewPasswordActivity
 * drive it) against the cloud stand-in, with the SMS codes that it sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterAndResetPasswordTest {
    private CloudApiServer cloud;
    private Application app;
    /** What the screens heard: callback name to its first argument. */
    private final Map<String, Object> heard = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudApiServer.shared();
        app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
    }

    /** A screen that records its callbacks. */
    @SuppressWarnings("unchecked")
    private <T> T screen(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.put(method.getName(), args == null ? null : args[0]);
            return null;
        });
    }

    private Object await(String callback) throws InterruptedException {
        for (int i = 0; i < 200 && !heard.containsKey(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(callback, callback, heard.containsKey(callback) ? callback : heard.keySet().toString());
        return heard.remove(callback);
    }

    @Test
    public void aPhoneRegistersWithTheCodeSentToIt() throws Exception {
        UserRegisterPresenter presenter = new UserRegisterPresenter(app, screen(UserRegisterContract.View.class));
        presenter.sendCheckcode("13900000031", 1, "USER_REGISTRATION");
        await("sendCheckcodeSuccess");

        presenter.registerUser("", "secret31", "13900000031", "", "000000", 86, 1, null);
        assertEquals(101011, await("handleRegisterFail"));

        presenter.registerUser("", "secret31", "13900000031", "", cloud.store().lastCode("13900000031").code, 86, 1, null);
        await("handleRegisterSuccess");
        CloudStore.Account account = cloud.store().findAccount("13900000031");
        assertNotNull(account);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        cloud.store().createAccount("runner32", "13900000032", null, CloudStore.md5("old32"));
        VerifyAccountPresenter presenter = new VerifyAccountPresenter(app, screen(VerifyAccountContract.View.class),
                screen(VerifyAccountContract.CheckVerifyCodeView.class), screen(VerifyAccountContract.SendCheckcodeView.class),
                screen(VerifyAccountContract.ResetPswView.class), screen(VerifyAccountContract.AuthInfoView.class));
        presenter.sendCheckcode("13900000032", 1, "RETRIEVE_PASSWORD");
        await("sendCheckcodeSuccess");

        // SetNewPasswordActivity: the account, the new password and the code from the SMS
        presenter.resetPsw(1, "13900000032", "new32", cloud.store().lastCode("13900000032").code);
        assertEquals("new32", await("resetPswSuccess"));
        // the sign-in screen (UserLoginFragment) keeps the account for a password sign-in
        LocalInfo.getInstance().setAccountInfo("13900000032", "", "");
        LoginService login = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
        login.login("13900000032", "new32", "86");
        assertEquals(cloud.store().findAccount("13900000032").userId, LocalInfo.getInstance().getUserID());
    }
}
