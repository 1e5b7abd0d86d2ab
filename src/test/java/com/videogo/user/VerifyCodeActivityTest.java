package com.videogo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After three wrong passwords the cloud wants the characters of a captcha picture (101015): the sign-in
 * screen opens VerifyCodeActivity, which shows the cloud's picture and signs in with what the user reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCodeActivityTest {

    @Test
    public void afterThreeWrongPasswordsTheCaptchaLetsTheAccountIn() throws Exception {
        CloudStore.Account account = DataTestSupport.startWithRoutes().store()
                .createAccount("runner95", "13900000095", null, CloudStore.md5("pw95"));
        assertEquals(101014, signInFails("wrong"));
        assertEquals(101014, signInFails("wrong"));
        assertEquals(101014, signInFails("wrong"));
        assertEquals(101015, signInFails("pw95"));

        // UserLoginFragment.openVerifyCode
        Application app = RuntimeEnvironment.getApplication();
        VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class, new Intent(app, VerifyCodeActivity.class)
                .putExtra("userName", "13900000095").putExtra("password", "pw95")).setup().get();
        SignedInProgram.await(() -> account.captcha != null);
        ((EditText) screen.findViewById(R.id.verify_code_et)).setText(account.captcha);
        screen.findViewById(R.id.certain_btn).performClick();

        SignedInProgram.await(screen::isFinishing);
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }

    private static int signInFails(String password) throws Exception {
        try {
            DataTestSupport.signIn("13900000095", password);
        } catch (VideoGoNetSDKException e) {
            return e.getErrorCode();
        }
        fail("signed in");
        return 0;
    }
}
