package com.pelrorex.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.pelrorex.device.SignedInProgram;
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
