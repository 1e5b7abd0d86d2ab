package com.videogo.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.geetest.sdk.GT3ConfigBean;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.user.R;
import com.videogo.user.forgotpassword.SendVerifySmsAuthDialogActivity;
import com.videogo.util.LocalInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The registration screen's phone step: activating an intermediate-state ("weakest") account, whose
 * sign-in answers 101071, with a phone and a password; and a code asked for again within the minute,
 * which the cloud sends once the captcha (Geetest) is passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRegisterOneActivityTest {
    private CloudApiServer cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startWithRoutes();
        app = RuntimeEnvironment.getApplication();
    }

    /** The phone step as the sign-in screen opens it, the phone typed and "register" pressed; gives the screen it starts. */
    private Intent askCode(UserRegisterOneActivity screen, String phone) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.register_account)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.checkbox_agree)).setChecked(true);
        screen.findViewById(R.id.register_btn).performClick();
        SignedInProgram.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void anIntermediateAccountIsActivatedWithAPhoneAndAPassword() throws Exception {
        CloudStore.Account account = cloud.store().createAccount("runner71", null, null, CloudStore.md5("pw71"));
        account.weakest = true;
        try {
            DataTestSupport.signIn("runner71", "pw71");
            fail("signed in");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101071, e.getErrorCode());
        }

        // UserLoginFragment.openRegisterWithOauth: registration as an activation (EXTRA_OPER 2)
        UserRegisterOneActivity one = Robolectric.buildActivity(UserRegisterOneActivity.class,
                new Intent(app, UserRegisterOneActivity.class).putExtra("com.oblatix.talvitro.EXTRA_OPER", 2)).setup().get();
        Intent next = askCode(one, "13900000071");
        UserRegisterThreeActivity three = Robolectric.buildActivity(UserRegisterThreeActivity.class, next).setup().get();
        ((EditText) three.findViewById(R.id.verifycode_et)).setText(cloud.store().lastCode("13900000071").code);
        ((EditText) three.findViewById(R.id.password_et)).setText("Runner71pw");
        three.findViewById(R.id.complete).performClick();
        SignedInProgram.await(() -> !account.weakest);

        DataTestSupport.signIn("13900000071", "Runner71pw");
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }

    @Test
    public void aCodeAskedForAgainWithinTheMinuteIsSentOnceTheCaptchaIsPassed() throws Exception {
        UserRegisterOneActivity one = Robolectric.buildActivity(UserRegisterOneActivity.class).setup().get();
        askCode(one, "13900000072");
        String first = cloud.store().lastCode("13900000072").code;

        // back on the phone step at once: the cloud wants the captcha (1041), the screen opens it
        Intent captcha = askCode(one, "13900000072");
        assertEquals(SendVerifySmsAuthDialogActivity.class.getName(), captcha.getComponent().getClassName());
        SendVerifySmsAuthDialogActivity dialog = Robolectric.buildActivity(SendVerifySmsAuthDialogActivity.class, captcha).setup().get();
        Field configField = SendVerifySmsAuthDialogActivity.class.getDeclaredField("geetestConfig");
        configField.setAccessible(true);
        GT3ConfigBean config = (GT3ConfigBean) configField.get(dialog);
        // the captcha button is pressed: the cloud's first step hands the captcha its challenge
        config.getListener().onButtonClick();
        SignedInProgram.await(() -> config.getApi1Json() != null);
        // Geetest's page can't load here: it reports the user's answer to the challenge as it does
        String challenge = config.getApi1Json().getString("challenge");
        config.getListener().onDialogResult(new JSONObject().put("geetest_challenge", challenge)
                .put("geetest_validate", "v-" + challenge).put("geetest_seccode", "v-" + challenge + "|jordan").toString());

        SignedInProgram.await(() -> !first.equals(cloud.store().lastCode("13900000072").code));
        assertEquals("USER_REGISTRATION", cloud.store().lastCode("13900000072").bizType);
    }
}
