package com.videogo.user.verifyemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.UserNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Signing in on a terminal that the account has not verified (the cloud answers 106002): the sign-in
 * screen's "verify by e-mail" opens VerifyEmailActivity, which mails a code; with it the terminal
 * signs in and the cloud trusts it from then on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyEmailActivityTest {

    @Test
    public void aNewTerminalSignsInWithTheCodeMailedToTheAccount() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner81", "13900000081", "runner81@example.com",
                CloudStore.md5("pw81"));
        account.terminalCheck = true;
        try {
            DataTestSupport.signIn("13900000081", "pw81");
            fail("signed in on an unverified terminal");
        } catch (VideoGoNetSDKException e) {
            assertEquals(106002, e.getErrorCode());
        }

        // UserLoginFragment.showHardwareVerifyDialog: "verify by e-mail"
        XRouter.getRouter().create(UserNavigator.class).toVerifyEmailActivity("runner81@example.com", "13900000081",
                "pw81", 2, "");
        VerifyEmailActivity screen = Robolectric.buildActivity(VerifyEmailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SignedInProgram.await(() -> cloud.store().lastCode("runner81@example.com") != null);
        screen.verifyCodeEdit.setText(cloud.store().lastCode("runner81@example.com").code);
        screen.nextButton.performClick();

        SignedInProgram.await(() -> !LocalInfo.getInstance().getSessionID().isEmpty());
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
        assertTrue(account.terminals.get(LocalInfo.getInstance().getHardwareCode()).trusted);
    }
}
