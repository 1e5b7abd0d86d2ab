package com.videogo.terminalmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Hardware-signature verification: a sign-in from an unknown phone of an account with the terminal
 * check on is refused; VerifyHardwareSignatresActivity (as the account checks start it, with the
 * sign-in's account and password) has the cloud send a TERMINAL_BIND code, and the code typed in
 * signs in again, which makes this phone a trusted terminal and answers OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyHardwareSignatresActivityTest {

    @Test
    public void codeMakesThisPhoneTrusted() throws Exception {
        CloudApiServer cloud = RouteIntents.startProgram();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        CloudStore.Account account = cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        account.terminalCheck = true;
        try {
            UserOperationRepository.login(phone, MD5Util.md5Crypto("pw"), null, null).get();
            fail("an unknown phone must be verified");
        } catch (VideoGoNetSDKException e) {
            assertEquals(106002, e.getErrorCode());
        }

        Intent intent = new Intent().putExtra("account", phone).putExtra("password", "pw");
        VerifyHardwareSignatresActivity screen = Robolectric.buildActivity(VerifyHardwareSignatresActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), VerifyHardwareSignatresActivity.class))
                .setup().get();
        SignedInProgram.await(() -> cloud.store().lastCode(phone) != null);
        ((EditText) screen.findViewById(R.id.terminal_verifycode_et)).setText(cloud.store().lastCode(phone).code);
        screen.findViewById(R.id.terminal_next_btn).performClick();

        SignedInProgram.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(account.terminals.get(LocalInfo.getInstance().getHardwareCode()).trusted);
    }
}
