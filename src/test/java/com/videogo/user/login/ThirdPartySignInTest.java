package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.service.LoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A QQ sign-in that no account is bound to yet (the cloud answers 101013): AccountConfirmActivity's
 * "bind" leads through BindAccountOneStep/TwoStepActivity, which bind the QQ account to an
 * existing one with the code sent to its phone; the next QQ sign-in opens that account's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartySignInTest {

    @Test
    public void aQqAccountIsBoundWithThePhonesCodeAndThenSignsIn() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner91", "13900000091", null, CloudStore.md5("pw91"));
        // the platform's answer, as UserLoginFragment keeps it before signing in with it
        OpenAccessInfo qq = new OpenAccessInfo("qq");
        qq.setUserId("qq-open-91");
        qq.setAccessToken("qq-token-91");
        OpenAccessInfoKeeper.write(app, qq);
        LoginService login = DataTestSupport.loginService();
        // UserLoginPresenter.login: the third-party account is kept, then signed in with
        LocalInfo.getInstance().setAccountInfo("qq-open-91", "qq-token-91", "qq");
        try {
            login.login("qq-open-91", "qq-token-91", null);
            fail("an unbound QQ account signed in");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101013, e.getErrorCode());
        }

        // UserLoginFragment.openAccountConfirm, then "bind an existing account"
        AccountConfirmActivity confirm = Robolectric.buildActivity(AccountConfirmActivity.class,
                new Intent(app, AccountConfirmActivity.class).putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", "qq"))
                .setup().get();
        confirm.bindBtn.performClick();
        BindAccountOneStepActivity oneStep = Robolectric.buildActivity(BindAccountOneStepActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        oneStep.mAccountEt.setText("13900000091");
        oneStep.onNext();
        SignedInProgram.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BindAccountTwoStepActivity twoStep = Robolectric.buildActivity(BindAccountTwoStepActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        twoStep.onNextStep(cloud.store().lastCode("13900000091").code);
        SignedInProgram.await(() -> "qq-open-91".equals(account.oauth.get("qq")));

        login.login(LocalInfo.getInstance().getGlobalUserName(), LocalInfo.getInstance().getPassword(), null);
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }
}
