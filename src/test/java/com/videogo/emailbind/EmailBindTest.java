package com.videogo.emailbind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;

/**
 * Binding an e-mail from the account security page: the code sent to the phone opens
 * EmailBindActivity, the address typed there gets a link by mail, and once the link is opened the
 * polling EmailBindAuthenticationActivity binds it and shows the success page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailBindTest {

    @Test
    public void anEmailIsBoundOnceTheMailedLinkIsOpened() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        UserRepository.getUserInfo().remote();
        Application app = RuntimeEnvironment.getApplication();

        // AccountSecurityCommonMethod.navigateToEmailBindSmsVerifyPage; the code to the phone is resent there
        EmailBindSmsVerifyActivity verify = Robolectric.buildActivity(EmailBindSmsVerifyActivity.class,
                new Intent(app, EmailBindSmsVerifyActivity.class)).setup().get();
        verify.getPresenter().sendCheckcode(1, "UPDATE_EMAIL_VALIDATE_OLD_PHONE");
        SignedInProgram.await(() -> cloud.store().lastCode(account.phone) != null);
        verify.onNextStep(cloud.store().lastCode(account.phone).code);
        SignedInProgram.await(verify::isFinishing);

        EmailBindActivity bind = Robolectric.buildActivity(EmailBindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the address typed into the page's verify form (CommonVerifyFragmentNew), then its button
        ((android.widget.EditText) bind.findViewById(com.videogo.terminalmanage.R.id.verifycode_et)).setText("runner@example.com");
        android.view.View next = bind.findViewById(com.videogo.terminalmanage.R.id.next_btn);
        org.junit.Assert.assertTrue(next.isEnabled());
        next.performClick();
        SignedInProgram.await(bind::isFinishing);
        // the user opens the link in the mail
        CloudStore.SentCode mail = cloud.store().lastCode("runner@example.com");
        new URL(cloud.address() + "mail/confirm?to=runner%40example.com&code=" + mail.code).openStream().close();

        EmailBindAuthenticationActivity authentication = Robolectric.buildActivity(EmailBindAuthenticationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SignedInProgram.await(authentication::isFinishing);
        assertEquals(EmailAuthenticationSuccessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("runner@example.com", account.email);
        assertEquals("runner@example.com", UserRepository.getUserInfo().local().getEmail());
    }
}
