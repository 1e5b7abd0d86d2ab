package com.pelrorex.device.view.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.home.view.sports.ExerciseDailySettingActivity;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's settings, opened from the Flutter device page: they take the watch's switches and lead to its goals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchMainSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theSettingsTakeTheWatchsSwitchesAndOpenItsGoals() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:07", "WA1000783");
        // notifications on (1), checking the wrist off (13)
        watch.answers.put(0x1102, data -> WatchStandIn.payload(0x1102, 1, 1, 13, 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.MainSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(WatchMainSettingsActivity.class.getName(), started.getComponent().getClassName());
        WatchMainSettingsActivity settings = Robolectric.buildActivity(WatchMainSettingsActivity.class, started).setup().get();
        SignedInProgram.await(() -> HealthVariable.getSwitch(watch.serial, 1, 0) == 1);
        assertEquals(0, HealthVariable.getSwitch(watch.serial, 13, 1));

        settings.findViewById(R.id.group_exercise_target_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent goals = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExerciseDailySettingActivity.class.getName(), goals.getComponent().getClassName());
        assertEquals(watch.serial, goals.getStringExtra("intent_member_id"));
    }
}
