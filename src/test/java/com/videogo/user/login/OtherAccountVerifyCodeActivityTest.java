package com.videogo.user.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.user.R;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Signing in with the SMS code: the screen asks the cloud for a code to the phone and signs in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherAccountVerifyCodeActivityTest {

    @Test
    public void thePhonesCodeSignsTheAccountIn() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        CloudStore.Account account = cloud.store().createAccount("runner73", "13900000073", null, CloudStore.md5("pw73"));

        // OtherAccountLoginActivity, "sign in with a code" for the typed phone
        Application app = RuntimeEnvironment.getApplication();
        OtherAccountVerifyCodeActivity screen = Robolectric.buildActivity(OtherAccountVerifyCodeActivity.class,
                new Intent(app, OtherAccountVerifyCodeActivity.class).putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", "13900000073"))
                .setup().get();
        SignedInProgram.await(() -> cloud.store().lastCode("13900000073") != null);
        ((EditText) screen.findViewById(R.id.verify_code_et)).setText(cloud.store().lastCode("13900000073").code);
        screen.findViewById(R.id.next_btn).performClick();

        SignedInProgram.await(() -> account.userId.equals(LocalInfo.getInstance().getUserID()));
    }
}
