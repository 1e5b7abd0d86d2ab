package com.videogo.user.register;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.user.R;
import com.videogo.user.login.OneClickSignInTest;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One-key registration: the SIM's number, unknown to the cloud, is taken from the carrier's sign-in
 * page (OneClickLoginFlow), the set-password page registers it with the carrier's token instead of an
 * SMS code, and the new account is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneClickRegisterTest {

    @Test
    public void anUnregisteredSimNumberRegistersWithAPassword() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        LoginAuthActivity page = OneClickSignInTest.signInWithTheSim("13900000095");

        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OneClickSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        OneClickSetPasswordActivity setPassword = Robolectric.buildActivity(OneClickSetPasswordActivity.class, next)
                .setup().get();
        setPassword.passwordEdit.setText("Secret95x");
        setPassword.findViewById(R.id.complete).performClick();

        await(() -> cloud.store().findAccount("13900000095") != null
                && String.valueOf(LocalInfo.getInstance().getUserID()).equals(cloud.store().findAccount("13900000095").userId));
        CloudStore.Account account = cloud.store().findAccount("13900000095");
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }
}
