package com.videogo.personalinfo.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.R;
import com.videogo.util.HealthVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The privacy centre's list of collected personal information shows the account's masked phone as collected once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalInfoCollectActivityTest {

    /** Clicks the row and starts the screen it opens. */
    private static Activity open(Activity from, int row) throws ClassNotFoundException {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void theIdentityListShowsTheCollectedPhone() throws Exception {
        DataTestSupport.startWithRoutes().store().createAccount("runner81", "13900000081", null, CloudStore.md5("pw81"));
        DataTestSupport.signIn("13900000081", "pw81");
        HealthVariable.init(RuntimeEnvironment.getApplication()); // as SportsHomeApplication does at the start
        SignedInProgram.await(() -> {
            UserInfo user = UserRepository.getUserInfo().local();
            return user != null && "13900000081".equals(user.getPhone());
        });

        Intent intent = XRouter.getRouter().build("/personalInfo/PrivacySecurityActivity").navigator().intent();
        Activity centre = Robolectric.buildActivity(com.videogo.personalinfo.privacy.PrivacySecurityActivity.class, intent)
                .setup().get();
        Activity lists = open(centre, R.id.personal_collection_list_layout);
        Activity identity = open(lists, R.id.layout_user_identity_info);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("139****0081", ((TextView) identity.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals(identity.getString(R.string.title_collect_situation) + identity.getString(R.string.content_collect_situation, 1),
                ((TextView) identity.findViewById(R.id.tv_phone_number_collection)).getText().toString());
    }
}
