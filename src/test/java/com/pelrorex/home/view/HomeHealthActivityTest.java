package com.pelrorex.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.view.bloodpress.HomeBloodPressCardView;
import com.pelrorex.home.view.multiuser.UserFamilyHealthInfoFragment;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.health.BloodPressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The health dashboard (HomeHealthActivity): a tab for each family member that the cloud lists, each member's page with its health cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeHealthActivityTest {

    @Test
    public void eachFamilyMemberOfTheCloudHasATabAndTheMembersPageShowsItsLatestReading() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        // the images' library, as the program's start (ApplicationInitializer) sets it up; no native code here
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        String member = program.memberId();
        JsonObject grandma = new JsonObject();
        grandma.addProperty("id", "m-grandma");
        grandma.addProperty("memberId", "m-grandma");
        grandma.addProperty("userId", program.account.userId);
        grandma.addProperty("role", 0);
        grandma.addProperty("nickname", "Nana");
        program.cloud.store().members.get(program.account.userId).add(grandma);
        BloodPressInfo reading = new BloodPressInfo();
        reading.setPid("bp-home-1");
        reading.setMemberId(member);
        reading.serial = "WBP1000002";
        reading.time = System.currentTimeMillis() - 60_000L;
        reading.systolic = 128;
        reading.diastolic = 84;
        reading.pulse = 70;
        reading.sync = 1;
        BloodPressRepository.saveInfoList(List.of(reading)).local();

        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_health);
        SignedInProgram.await(() -> {
            HomeBloodPressCardView card = bloodPressCard(home, member);
            return tabs.getTabCount() == 2 && card != null && "128".contentEquals(card.getMViewBinding().systolicValue.getText());
        });
        assertEquals("84", bloodPressCard(home, member).getMViewBinding().diastolicValue.getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvName)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Nana"));
    }

    /** The blood pressure card on the member's page, once the page is shown. */
    private static HomeBloodPressCardView bloodPressCard(HomeHealthActivity home, String member) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof UserFamilyHealthInfoFragment && page.getView() != null
                    && member.equals(page.requireArguments().getString("intent_member_id"))) {
                return find(page.getView());
            }
        }
        return null;
    }

    private static HomeBloodPressCardView find(View view) {
        if (view instanceof HomeBloodPressCardView) {
            return (HomeBloodPressCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeBloodPressCardView card = find(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }
}
