package com.videogo.personalinfo;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.main.HealthApplication;
import com.videogo.personalinfo.privacy.PrivacySecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The privacy centre marks a privacy policy that the account has not read, until it is read; each of its policy
 * entries opens its own page.
 */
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

    /** The policy ids are those of the login consent's links (PrivacyPolicyContentHelper). */
    @Test
    @Config(application = HealthApplication.class)
    @LazyApplication(LazyLoad.ON)
    public void theUserTermsAndThirdPartyEntriesOpenTheirOwnPolicies() throws Exception {
        DataTestSupport.startProgram();
        Intent intent = XRouter.getRouter().build("/personalInfo/PrivacySecurityActivity").navigator().intent();
        PrivacySecurityActivity centre = Robolectric.buildActivity(PrivacySecurityActivity.class, intent).setup().get();

        assertEquals("https://service.example/policy?id=1046&f=app&policy=1", openedUrl(centre, R.id.user_terms_layout));
        assertEquals("https://service.example/policy?id=958&f=app&policy=1", openedUrl(centre, R.id.third_party_layout));
    }

    private static String openedUrl(PrivacySecurityActivity centre, int entry) {
        centre.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(centre).getNextStartedActivity().getStringExtra(".EXTRA_URL");
    }
}
