package com.videogo.personalinfo;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.privacy.PrivacySecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The privacy centre marks a privacy policy that the account has not read, until it is read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacySecurityActivityTest {

    @Test
    public void anUnreadPolicyIsMarkedUntilRead() throws Exception {
        CloudStore.Account account = DataTestSupport.startWithRoutes().store()
                .createAccount("runner61", "13900000061", null, CloudStore.md5("pw61"));
        Application app = RuntimeEnvironment.getApplication();
        DataTestSupport.signIn("13900000061", "pw61");

        ActivityController<PrivacySecurityActivity> centre = Robolectric.buildActivity(PrivacySecurityActivity.class,
                new Intent(app, PrivacySecurityActivity.class)).setup();
        View dot = centre.get().findViewById(R.id.privacy_dot);
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // the policy is read (PrivacyExplainActivity) and the user comes back
        account.privacyRead = true;
        centre.pause().resume();
        await(() -> dot.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }
}
