package com.pelrorex.device.view.oblanor;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's sport and health settings (the watch home's entry): they show the watch's switches and set one on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OblaNorSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theWatchsSwitchesAreShownAndAutoStopIsSetOnTheWatch() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:51", "WA1000951");
        // the watch detects the heart rate by itself and does not end workouts by itself; it takes a switch it is sent
        watch.answers.put(0x1102, in -> WatchStandIn.payload(0x1102, 3, 1, 11, 0));
        watch.answers.put(0x1100, in -> WatchStandIn.payload(0x1100, in[0], 0));
        program.linkWatch(watch);
        HealthDeviceInfo device = (HealthDeviceInfo) HealthDeviceRepository.getDeviceInfo(watch.serial).local();
        // as the watch home's entry starts it
        OblaNorSettingsActivity settings = Robolectric.buildActivity(OblaNorSettingsActivity.class,
                new Intent(program.app, OblaNorSettingsActivity.class).putExtra("intent_data", device)).setup().get();
        String detecting = settings.getString(R.string.heart_rate_auto_detect_enable);
        SignedInProgram.await(() -> detecting.equals(((TextView) settings.findViewById(R.id.tv_heart_rate_auto_detect)).getText().toString()));

        settings.findViewById(R.id.iv_auto_stop_switch).performClick();
        SignedInProgram.await(() -> settings.findViewById(R.id.iv_auto_stop_switch).isSelected());
        assertArrayEquals(WatchStandIn.payload(0x1100, 11, 1), watch.receivedWith(0x1100).get(0));
    }
}
