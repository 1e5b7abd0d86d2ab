package com.videogo.personalinfo.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Profile editing: the profile page's gender row opens TalvitroSexModifyActivity, whose choices are kept at the
 * cloud stand-in; back on the page (request 1004) the gender is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalvitroSexModifyActivityTest {

    @Test
    public void theGenderChosenIsKeptAtTheCloudAndShownOnTheProfile() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        TalvitroPersonalInfoActivity page = Robolectric.buildActivity(TalvitroPersonalInfoActivity.class).setup().get();

        page.viewBinding.sexLayout.performClick();
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1004, open.requestCode);
        TalvitroSexModifyActivity sexPage = Robolectric.buildActivity(TalvitroSexModifyActivity.class, open.intent).setup().get();
        sexPage.findViewById(R.id.female_layout).performClick();
        SignedInProgram.await(((CheckBox) sexPage.findViewById(R.id.female_cb))::isChecked);
        sexPage.findViewById(R.id.public_bt).performClick();
        SignedInProgram.await(sexPage.findViewById(R.id.public_bt)::isSelected);
        sexPage.finish();

        JsonObject profile = account.info.getAsJsonObject("profile");
        assertEquals(2, profile.get("gender").getAsInt());
        assertEquals(1, profile.get("publicInfo").getAsInt());
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(sexPage).getResultIntent());
        assertEquals(page.getString(R.string.account_user_female), page.viewBinding.sexText.getText().toString());
    }
}
