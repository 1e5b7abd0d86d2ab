package com.pelrorex.device.view.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.CalendarContract;

import com.oblanor.add.device.setting.WatchCalendarSyncTest;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The watch's base settings: the schedule switch turned on is set on the watch, kept, and the phone's calendar goes to the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchBaseSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theScheduleSwitchIsSetOnTheWatchAndTheCalendarSent() throws Exception {
        program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(WatchCalendarSyncTest.CalendarStandIn.class, CalendarContract.AUTHORITY);
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:38", "WA1000938");
        watch.answers.put(0x1102, in -> WatchStandIn.payload(0x1102, 1, 0, 17, 0));
        watch.answers.put(0x1100, in -> WatchStandIn.payload(0x1100, in[0], 0));
        program.linkWatch(watch);
        // as the watch's home opens it
        HealthDeviceInfo info = new HealthDeviceInfo();
        info.setDeviceSerial(watch.serial);
        info.setBleAddress(watch.device.getAddress());
        WatchBaseSettingsActivity settings = Robolectric.buildActivity(WatchBaseSettingsActivity.class,
                new Intent(program.app, WatchBaseSettingsActivity.class).putExtra("intent_device", info)).setup().get();
        SignedInProgram.await(() -> !watch.receivedWith(0x1102).isEmpty());

        settings.findViewById(R.id.iv_schedule_switch).performClick();
        SignedInProgram.await(() -> settings.findViewById(R.id.iv_schedule_switch).isSelected());
        assertArrayEquals(WatchStandIn.payload(0x1100, 17, 1), watch.receivedWith(0x1100).get(0));
        assertEquals(1, HealthVariable.getSwitch(watch.serial, 17, 0));
        SignedInProgram.await(() -> !watch.receivedWith(0x4161).isEmpty());
        String offer = new String(watch.receivedWith(0x4161).get(0), StandardCharsets.ISO_8859_1);
        assertTrue(offer, offer.contains("calendarSchedule_0.txt"));
    }
}
