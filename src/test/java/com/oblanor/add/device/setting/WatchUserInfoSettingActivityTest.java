package com.oblanor.add.device.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.home.view.sports.ExerciseDailySettingsColorfulActivity;
import com.videogo.data.user.UserRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The wearer's profile after binding: confirming it stores it in the cloud, sends it to the watch and goes on to the daily targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchUserInfoSettingActivityTest {
    private SignedInProgram program;

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        program.stop();
    }

    @Test
    public void theConfirmedProfileGoesToTheCloudAndTheWatch() throws Exception {
        program = SignedInProgram.start();
        JsonObject profile = new JsonObject();
        profile.addProperty("gender", 2);
        profile.addProperty("birth", "1990-05-01");
        profile.addProperty("height", 165);
        profile.addProperty("weight", 0);
        program.account.info.add("profile", profile);
        // the user's info, as the sign-in fetched and kept it
        UserRepository.getUserInfo().remote();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:91", "WA1000991");
        program.linkWatch(watch);
        // the watch the add session has just bound
        BtPeripheralInfo bound = new BtPeripheralInfo();
        bound.setAddress(watch.device.getAddress());
        bound.setDeviceSerial(watch.serial);
        WatchBindManager.INSTANCE.setNowDevice(bound);

        // as the binding screen opens it once the watch is bound
        WatchUserInfoSettingActivity screen = Robolectric.buildActivity(WatchUserInfoSettingActivity.class,
                new Intent(program.app, WatchUserInfoSettingActivity.class)).setup().get();
        SignedInProgram.await(() -> !screen.isDialogShowing());
        screen.findViewById(R.id.btn_confirm).performClick();

        SignedInProgram.await(() -> !watch.receivedWith(0x0010).isEmpty());
        // gender 2, height 165 cm, the missing weight as its default 60 kg (in half kilograms)
        byte[] sent = watch.receivedWith(0x0010).get(0);
        assertArrayEquals(new byte[]{1, 1, 2}, Arrays.copyOfRange(sent, 2, 5));
        assertArrayEquals(new byte[]{3, 1, (byte) 165, 4, 2, 120, 0}, Arrays.copyOfRange(sent, 8, 15));
        assertEquals(60.0, profile.get("weight").getAsDouble(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExerciseDailySettingsColorfulActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A stored weight with a half kilogram is offered as it is, so confirming the weight dialog keeps it. */
    @Test
    public void theWeightDialogKeepsAHalfKilogram() throws Exception {
        program = SignedInProgram.start();
        JsonObject profile = new JsonObject();
        profile.addProperty("weight", 55.5);
        program.account.info.add("profile", profile);
        UserRepository.getUserInfo().remote();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:92", "WA1000992");
        BtPeripheralInfo bound = new BtPeripheralInfo();
        bound.setAddress(watch.device.getAddress());
        bound.setDeviceSerial(watch.serial);
        WatchBindManager.INSTANCE.setNowDevice(bound);
        WatchUserInfoSettingActivity screen = Robolectric.buildActivity(WatchUserInfoSettingActivity.class,
                new Intent(program.app, WatchUserInfoSettingActivity.class)).setup().get();
        SignedInProgram.await(() -> !screen.isDialogShowing());

        screen.findViewById(R.id.group_weight).performClick();
        screen.weightInputDialog.findViewById(com.oblatix.design.R.id.confirm_bt).performClick();
        assertEquals("55.5kg", ((TextView) screen.findViewById(R.id.tv_weight)).getText().toString());
    }
}
