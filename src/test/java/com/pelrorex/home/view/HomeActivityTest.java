package com.pelrorex.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.view.bloodpress.HomeBloodPressCardView;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.health.BloodPressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The single-member dashboard (HomeActivity): the cards of the account's member show its latest readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {

    @Test
    public void theMembersCardsShowItsLatestReading() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        BloodPressInfo reading = new BloodPressInfo();
        reading.setPid("bp-home-activity");
        reading.setMemberId(program.memberId());
        reading.serial = "WBP1000003";
        reading.time = System.currentTimeMillis() - 60_000L;
        reading.systolic = 131;
        reading.diastolic = 86;
        reading.pulse = 72;
        reading.sync = 1;
        BloodPressRepository.saveInfoList(List.of(reading)).local();

        // nothing in the program starts this screen: an explicit intent
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(program.app, HomeActivity.class)).setup().get();
        SignedInProgram.await(() -> bloodPressCard(home) != null
                && "131".contentEquals(bloodPressCard(home).getMViewBinding().systolicValue.getText()));
        assertEquals("86", bloodPressCard(home).getMViewBinding().diastolicValue.getText().toString());
    }

    @Test
    public void theMemberPickedInTheSwitchHasItsLatestReadingShown() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        JsonObject nana = new JsonObject();
        nana.addProperty("id", "m-nana");
        nana.addProperty("memberId", "m-nana");
        nana.addProperty("userId", program.account.userId);
        nana.addProperty("role", 0);
        nana.addProperty("nickname", "Nana");
        program.cloud.store().members.get(program.account.userId).add(nana);
        BloodPressRepository.saveInfoList(List.of(reading(program.memberId(), 131), reading("m-nana", 117))).local();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(program.app, HomeActivity.class)).setup().get();
        SignedInProgram.await(() -> home.getMemberList().size() == 2 && bloodPressCard(home) != null
                && bloodPressCard(home).getMViewBinding().systolicValue.getText().length() > 0);
        // the user picks the member that is not shown from the member switch
        String other = "131".contentEquals(bloodPressCard(home).getMViewBinding().systolicValue.getText()) ? "117" : "131";
        String otherId = other.equals("117") ? "m-nana" : program.memberId();
        int position = 0;
        while (!otherId.equals(home.getMemberList().get(position).getMemberId())) {
            position++;
        }
        home.getViewBinding().healthMultiUserIcon.performClick();
        ListView members = shadowOf(program.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_member);
        members.performItemClick(members.getChildAt(position), position, position);
        SignedInProgram.await(() -> other.contentEquals(bloodPressCard(home).getMViewBinding().systolicValue.getText()));
    }

    private static BloodPressInfo reading(String member, int systolic) {
        BloodPressInfo reading = new BloodPressInfo();
        reading.setPid("bp-switch-" + member);
        reading.setMemberId(member);
        reading.serial = "WBP1000004";
        reading.time = System.currentTimeMillis() - 60_000L;
        reading.systolic = systolic;
        reading.diastolic = 80;
        reading.pulse = 70;
        reading.sync = 1;
        return reading;
    }

    private static HomeBloodPressCardView bloodPressCard(HomeActivity home) {
        for (int i = 0; i < home.getViewBinding().homeContent.getChildCount(); i++) {
            View card = home.getViewBinding().homeContent.getChildAt(i);
            if (card instanceof HomeBloodPressCardView) {
                return (HomeBloodPressCardView) card;
            }
        }
        return null;
    }
}
