package com.pelrorex.home.view.heart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.home.R;
import com.videogo.util.HealthVariable;
import com.videogo.xrouter.navigator.HealthSettingNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member's monitoring settings go to the watch: "/healthSetting/HeartSettingActivity" turns auto measuring on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartSettingActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void autoMeasuringIsWrittenToTheWatchAndKept() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:04", "WA1000780");
        // the watch's switches: auto measuring (3), the quiet-rate notices (6, 9) and power saving (24) off
        watch.answers.put(0x1102, data -> WatchStandIn.payload(0x1102, 3, 0, 6, 0, 9, 0, 24, 0));
        watch.answers.put(0x1100, data -> WatchStandIn.payload(0x1100, data[0], 0));
        program.linkWatch(watch);

        // as the watch's health settings open it
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HealthSettingNavigator.class).toHeartSettingActivity(watch.serial);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(HeartSettingActivity.class.getName(), started.getComponent().getClassName());
        HeartSettingActivity screen = Robolectric.buildActivity(HeartSettingActivity.class, started).setup().get();

        screen.findViewById(R.id.auto_bt).performClick();
        SignedInProgram.await(() -> !watch.receivedWith(0x1100).isEmpty());
        SignedInProgram.await(() -> HealthVariable.getSwitch(watch.serial, 3, 0) == 1);
        assertEquals(3, watch.receivedWith(0x1100).get(0)[2]);
        assertEquals(1, watch.receivedWith(0x1100).get(0)[3]);
        SignedInProgram.await(() -> screen.findViewById(R.id.auto_bt).isSelected());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.auto_measure_layout).getVisibility());
    }
}
