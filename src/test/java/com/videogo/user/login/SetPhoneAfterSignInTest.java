package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.terminalmanage.AccountCheckTerminalBindActivity;
import com.videogo.user.R;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tasks after a sign-in (the main tab asks the login service at "/login/LoginService", which runs LoginTask):
 * an account without a phone is asked for one, and SetPhoneOne/TwoActivity bind it with the code sent to it; an
 * account on a terminal that the cloud does not trust yet is asked to bind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetPhoneAfterSignInTest {

    @Test
    public void anAccountWithoutAPhoneBindsOneAfterSigningIn() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner181", null, null, CloudStore.md5("pw181"));
        LocalInfo.getInstance().setUserPhone("");
        DataTestSupport.signIn("runner181", "pw181");

        Activity mainTab = Robolectric.buildActivity(Activity.class).setup().get();
        DataTestSupport.loginService().startInvatePhoneTask(mainTab);
        SignedInProgram.await(() -> shadowOf(mainTab).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = shadowOf(mainTab).getNextStartedActivityForResult();
        assertEquals(SetPhoneOneActivity.class.getName(), ask.intent.getComponent().getClassName());

        SetPhoneOneActivity one = Robolectric.buildActivity(SetPhoneOneActivity.class, ask.intent).setup().get();
        one.phoneEditText.setText("13900000181");
        one.findViewById(R.id.verify_btn).performClick();
        SignedInProgram.await(() -> shadowOf(one).peekNextStartedActivityForResult() != null);
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;
        SetPhoneTwoActivity two = Robolectric.buildActivity(SetPhoneTwoActivity.class, toTwo).setup().get();
        two.verifyCodeEdit.setText(cloud.store().lastCode("13900000181").code);
        two.onNextClick();

        SignedInProgram.await(two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertEquals("13900000181", account.phone);
        assertEquals("13900000181", LocalInfo.getInstance().getUserPhone());
    }

    @Test
    public void anAccountOnAnUnboundTerminalIsAskedToBindIt() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        cloud.store().createAccount("runner187", "13900000187", null, CloudStore.md5("pw187"));
        LocalInfo.getInstance().setTerminalShow(false);
        LocalInfo.getInstance().setMainPageTipDialog(0);
        // a new phone, which the cloud does not trust yet (the sign-in's terminal status)
        DataTestSupport.signIn("13900000187", "pw187");

        Activity mainTab = Robolectric.buildActivity(Activity.class).setup().get();
        DataTestSupport.loginService().startInvatePhoneTask(mainTab);
        SignedInProgram.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.personal_terminal_tip), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInProgram.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AccountCheckTerminalBindActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
