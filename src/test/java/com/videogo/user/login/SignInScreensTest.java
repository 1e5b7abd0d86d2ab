package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.user.R;
import com.videogo.user.dialog.LoginPrivacyPolicyDialog;
import com.videogo.user.forgotpassword.SendVerifySmsActivity;
import com.videogo.user.forgotpassword.SetNewPasswordActivity;
import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.user.forgotpassword.VerifyCodeActivity;
import com.videogo.user.register.UserRegisterOneActivity;
import com.videogo.user.register.UserRegisterThreeActivity;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.UserNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The program's sign-in screens (HealthApplication from the manifest) as a new user meets them, against the cloud
 * stand-in: a phone registered by "/user/UserRegisterOneActivity" is signed in by the login screen that the
 * registration opens, which later holds the account and signs in through the privacy dialog that Login with the
 * agreement unticked shows; a forgotten password is reset from the password page ("/user/OtherAccountPasswordActivity")
 * with the code mailed, or by the SMS that the phone sends the cloud; a phone-less account binds a phone at
 * "/user/SetPhoneOneActivity".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SignInScreensTest {
    private CloudApiServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startProgram();
        // the screen on top, from which the routes start theirs
        Robolectric.buildActivity(Activity.class).setup();
    }

    /** Registers the phone with the code that the cloud sent; the login screen that the registration opens signs it in. */
    private void register(String phone, String password) throws Exception {
        XRouter.getRouter().create(UserNavigator.class).toUserRegisterOneActivity(1);
        UserRegisterOneActivity one = next(UserRegisterOneActivity.class);
        ((EditText) one.findViewById(R.id.register_account)).setText(phone);
        ((CheckBox) one.findViewById(R.id.checkbox_agree)).setChecked(true);
        one.findViewById(R.id.register_btn).performClick();
        UserRegisterThreeActivity three = next(UserRegisterThreeActivity.class);
        ((EditText) three.findViewById(R.id.verifycode_et)).setText(cloud.store().lastCode(phone).code);
        ((EditText) three.findViewById(R.id.password_et)).setText(password);
        three.findViewById(R.id.complete).performClick();
        next(UserLoginActivity.class);
        CloudStore.Account account = cloud.store().findAccount(phone);
        SignedInProgram.await(() -> account.userId.equals(LocalInfo.getInstance().getUserID()));
    }

    @Test
    public void aRegisteredPhoneSignsInThroughThePrivacyDialog() throws Exception {
        register("13900000331", "Runner331pw");
        String session = LocalInfo.getInstance().getSessionID();
        // signed out for a password changed elsewhere (RootActivityLifecycle), the login screen holds the account
        XRouter.getRouter().create(UserNavigator.class).toUserLoginActivity("updatePwd");
        UserLoginActivity login = next(UserLoginActivity.class);
        assertEquals("13900000331", ((EditText) login.findViewById(R.id.username_et)).getText().toString());
        ((CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(false);
        login.findViewById(R.id.login_btn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LoginPrivacyPolicyDialog.class, dialog.getClass());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        assertEquals(3, message.getSpans(0, message.length(), ClickableSpan.class).length);
        dialog.findViewById(R.id.login_privary_agree).performClick();
        SignedInProgram.await(() -> !session.equals(LocalInfo.getInstance().getSessionID()));
    }

    @Test
    public void aForgottenPasswordIsResetFromThePasswordPage() throws Exception {
        CloudStore.Account account = cloud.store().createAccount("runner333", "13900000333", "runner333@example.com",
                CloudStore.md5("pw333"));
        XRouter.getRouter().create(UserNavigator.class).toOtherAccountPasswordActivity("runner333@example.com");
        next(OtherAccountPasswordActivity.class).findViewById(R.id.tv_forgot_password).performClick();
        next(VerifyAccountActivity.class).findViewById(R.id.next).performClick();
        VerifyCodeActivity code = next(VerifyCodeActivity.class);
        ((EditText) code.findViewById(R.id.verifycode_et)).setText(cloud.store().lastCode("runner333@example.com").code);
        code.findViewById(R.id.next_btn).performClick();
        SetNewPasswordActivity password = next(SetNewPasswordActivity.class);
        ((EditText) password.findViewById(R.id.password_et)).setText("Runner333new");
        password.findViewById(R.id.complete).performClick();

        // the new password signs in at once
        SignedInProgram.await(() -> account.userId.equals(LocalInfo.getInstance().getUserID()));
    }

    @Test
    public void aUserNameWithOnlyAnEmailIsToldItHasNoPhoneToResetBy() throws Exception {
        cloud.store().createAccount("runner337", null, "runner337@example.com", CloudStore.md5("pw337"));
        XRouter.getRouter().create(UserNavigator.class).toOtherAccountPasswordActivity("runner337");
        next(OtherAccountPasswordActivity.class).findViewById(R.id.tv_forgot_password).performClick();
        VerifyAccountActivity verify = next(VerifyAccountActivity.class);
        verify.findViewById(R.id.next).performClick();

        SignedInProgram.await(() -> verify.getString(R.string.retrieve_account_not_bind_phone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, verify.isDialogShowing());
    }

    @Test
    public void aPhoneAccountResetsItsPasswordByTheSmsItSends() throws Exception {
        CloudStore.Account account = cloud.store().createAccount("runner335", "13900000335", null, CloudStore.md5("pw335"));
        XRouter.getRouter().create(UserNavigator.class).toOtherAccountPasswordActivity("13900000335");
        next(OtherAccountPasswordActivity.class).findViewById(R.id.tv_forgot_password).performClick();
        next(VerifyAccountActivity.class).findViewById(R.id.next).performClick();
        SendVerifySmsActivity sms = next(SendVerifySmsActivity.class);
        sms.findViewById(R.id.send).performClick();
        // the phone's SMS app sends the text shown to the number shown, from the account's phone
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        cloud.store().deliverSms("13900000335", sent.getData().getSchemeSpecificPart(), sent.getStringExtra("sms_body"));
        shadowOf(sms).receiveResult(sent, Activity.RESULT_OK, null);
        SetNewPasswordActivity password = next(SetNewPasswordActivity.class);
        ((EditText) password.findViewById(R.id.password_et)).setText("Runner335new");
        password.findViewById(R.id.complete).performClick();

        SignedInProgram.await(() -> account.userId.equals(LocalInfo.getInstance().getUserID()));
    }

    @Test
    public void theSmsPageCopiesTheTextPressedAfterAnEarlierPopupWasTouchedAway() throws Exception {
        cloud.store().createAccount("runner338", "13900000338", null, CloudStore.md5("pw338"));
        XRouter.getRouter().create(UserNavigator.class).toOtherAccountPasswordActivity("13900000338");
        next(OtherAccountPasswordActivity.class).findViewById(R.id.tv_forgot_password).performClick();
        next(VerifyAccountActivity.class).findViewById(R.id.next).performClick();
        SendVerifySmsActivity sms = next(SendVerifySmsActivity.class);
        sms.smsContentText.performLongClick();
        // a touch outside closes the popup
        sms.copyPopupWindow.dismiss();
        sms.sendPhoneNumberText.performLongClick();
        sms.copyPopupWindow.getContentView().findViewById(R.id.copy).performClick();

        ClipboardManager clip = (ClipboardManager) sms.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sms.sendPhoneNumberText.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPhoneLessAccountBindsAPhoneWithTheCodeSentToIt() throws Exception {
        CloudStore.Account account = cloud.store().createAccount("runner334", null, null, CloudStore.md5("pw334"));
        DataTestSupport.signIn("runner334", "pw334");
        // the account's details, which the sign-in fetches, are kept before its page offers the binding
        SignedInProgram.await(() -> UserRepository.getUserInfo().local() != null);
        XRouter.getRouter().create(UserNavigator.class).toSetPhoneOneActivity();
        SetPhoneOneActivity one = next(SetPhoneOneActivity.class);
        one.phoneEditText.setText("13900000334");
        one.findViewById(R.id.verify_btn).performClick();
        SetPhoneTwoActivity two = next(SetPhoneTwoActivity.class);

        // a wrong code: the cloud's refusal is shown
        two.verifyCodeEdit.setText("000000");
        two.findViewById(R.id.next_btn).performClick();
        SignedInProgram.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(account.phone);
        two.verifyCodeEdit.setText(cloud.store().lastCode("13900000334").code);
        two.findViewById(R.id.next_btn).performClick();
        SignedInProgram.await(two::isFinishing);
        assertEquals("13900000334", account.phone);
    }

    /** The next screen of this class that the program starts (at most 30 s of real time), started. */
    public static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(started.getComponent().getClassName())) {
                    return Robolectric.buildActivity(screen, started).setup().get();
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(screen.getSimpleName() + " started", null);
        return null;
    }
}
