package com.pelrorex.device.view.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatix.design.wheel.EDSelectSingleListDialog;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.view.settings.WatchMainSettingsActivity;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The watch's reminders, opened from its settings: a reminder turned on goes to the watch, and so does its interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManagerActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void theSedentaryReminderTurnedOnGoesToTheWatchAndThenItsInterval() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:41", "WA1000941");
        watch.answers.put(0x1102, data -> WatchStandIn.payload(0x1102));
        watch.answers.put(0x1103, data -> WatchStandIn.payload(0x1103));
        watch.answers.put(0x1100, data -> WatchStandIn.payload(0x1100, data[0], 0));
        watch.answers.put(0x1101, data -> WatchStandIn.payload(0x1101, data[0], 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.MainSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        WatchMainSettingsActivity settings = Robolectric.buildActivity(WatchMainSettingsActivity.class, started).setup().get();
        settings.findViewById(R.id.group_notification_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerActivity reminders = Robolectric.buildActivity(NotificationManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOut(reminders.findViewById(R.id.rlv_notification_settings));

        // the main reminder (switch 10) is off: its interval row is hidden until the watch takes it on
        list.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        SignedInProgram.await(() -> HealthVariable.getSwitch(watch.serial, 10, 0) == 1);
        assertArrayEquals(new byte[] {10, 1}, Arrays.copyOfRange(watch.receivedWith(0x1100).get(0), 2, 4));
        laidOut(list).getChildAt(1).performClick();
        EDSelectSingleListDialog dialog = (EDSelectSingleListDialog) ShadowDialog.getLatestDialog();
        dialog.setSelected("1.5" + reminders.getString(R.string.device_setting_interval_unit_hour));
        dialog.findViewById(com.oblatix.design.R.id.btn_confirm).performClick();

        // config 21 in minutes: the watch's acceptance stores it
        SignedInProgram.await(() -> HealthVariable.getConfig(watch.serial, 21, 0) == 90);
        byte[] sent = watch.receivedWith(0x1101).get(0);
        assertEquals(21, sent[2]);
    }
}
