package com.videogo.verifypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.videogo.terminalmanage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS verify-code page as the e-mail binding builds it: the number is shown masked, the next
 * step opens once a whole code is typed and hands the code on; resending waits for the countdown.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommonVerifyFragmentTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void aTypedCodeGoesOnAndTheNumberIsMasked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> codes = new ArrayList<>();
        CommonVerifyFragment page = new CommonVerifyFragment.Builder()
                .setPhoneNo("13812345678")
                .setVerifyCodeDesc("Code sent to your phone")
                .build();
        page.setListener(new OnCommonVerifyPageListener() {
            @Override
            public void onNextStep(String verifyCode) {
                codes.add(verifyCode);
            }

            @Override
            public void onResendCode() {
                codes.add("resend");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, CommonVerifyFragment.TAG).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("138****5678", ((TextView) page.getView().findViewById(R.id.account)).getText().toString());
        TextView next = page.getView().findViewById(R.id.next_btn);
        EditText code = page.getView().findViewById(R.id.verifycode_et);
        code.setText("123");
        assertFalse(next.isEnabled());
        code.setText("1234");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("1234", codes.get(0));

        TextView resend = page.getView().findViewById(R.id.resend_verifycode);
        assertFalse(resend.isClickable());
    }
}
