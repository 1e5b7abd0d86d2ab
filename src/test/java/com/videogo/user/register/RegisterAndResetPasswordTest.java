package com.videogo.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.user.forgotpassword.VerifyAccountContract;
import com.videogo.user.forgotpassword.VerifyAccountPresenter;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Registration (UserRegisterPresenter, as UserRegisterTwo/ThreeActivity drive it) and resetting a
 * forgotten password (VerifyAccountPresenter, as VerifyAccountActivity and SetNewPasswordActivity
 * drive it) against the cloud stand-in, with the SMS codes that it sends; a registration from a
 * third-party sign-in links that account to the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterAndResetPasswordTest {
    private CloudApiServer cloud;
    private Application app;
    private final DataTestSupport.Screens screens = new DataTestSupport.Screens();

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startWithRoutes();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPhoneRegistersWithTheCodeSentToIt() throws Exception {
        UserRegisterPresenter presenter = new UserRegisterPresenter(app, screens.of(UserRegisterContract.View.class));
        presenter.sendCheckcode("13900000031", 1, "USER_REGISTRATION");
        screens.await("sendCheckcodeSuccess");

        presenter.registerUser("", "secret31", "13900000031", "", "000000", 86, 1, null);
        assertEquals(101011, screens.await("handleRegisterFail"));

        presenter.registerUser("", "secret31", "13900000031", "", cloud.store().lastCode("13900000031").code, 86, 1, null);
        screens.await("handleRegisterSuccess");
        CloudStore.Account account = cloud.store().findAccount("13900000031");
        assertNotNull(account);
    }

    @Test
    public void aPhoneRegisteredFromAQqSignInIsLinkedToTheQqAccount() throws Exception {
        UserRegisterPresenter presenter = new UserRegisterPresenter(app, screens.of(UserRegisterContract.View.class));
        presenter.sendCheckcode("13900000033", 1, "USER_REGISTRATION");
        screens.await("sendCheckcodeSuccess");

        // UserRegisterThreeActivity with the QQ sign-in that OpenAccessInfoKeeper holds
        presenter.registerUserForAuth(null, "secret33", "13900000033", "", cloud.store().lastCode("13900000033").code,
                86, 1, null, "qq", "qq-open-33", "qq-token-33");
        screens.await("handleRegisterSuccess");

        LocalInfo.getInstance().setAccountInfo("qq-open-33", "qq-token-33", "qq");
        DataTestSupport.loginService().login("qq-open-33", "qq-token-33", null);
        assertEquals(cloud.store().findAccount("13900000033").userId, LocalInfo.getInstance().getUserID());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        cloud.store().createAccount("runner32", "13900000032", null, CloudStore.md5("old32"));
        VerifyAccountPresenter presenter = new VerifyAccountPresenter(app, screens.of(VerifyAccountContract.View.class),
                screens.of(VerifyAccountContract.CheckVerifyCodeView.class), screens.of(VerifyAccountContract.SendCheckcodeView.class),
                screens.of(VerifyAccountContract.ResetPswView.class), screens.of(VerifyAccountContract.AuthInfoView.class));
        presenter.sendCheckcode("13900000032", 1, "RETRIEVE_PASSWORD");
        screens.await("sendCheckcodeSuccess");

        // SetNewPasswordActivity: the account, the new password and the code from the SMS
        presenter.resetPsw(1, "13900000032", "new32", cloud.store().lastCode("13900000032").code);
        assertEquals("new32", screens.await("resetPswSuccess"));
        DataTestSupport.signIn("13900000032", "new32");
        assertEquals(cloud.store().findAccount("13900000032").userId, LocalInfo.getInstance().getUserID());
    }
}
