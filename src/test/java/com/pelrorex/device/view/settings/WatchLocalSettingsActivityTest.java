package com.pelrorex.device.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The watch's settings page, opened from the Flutter device page: removing the watch unbinds it in the cloud and tells the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchLocalSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void removingTheWatchUnbindsItAndTellsTheWatch() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:51", "WA1000951");
        program.linkWatch(watch);
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.AuthSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(WatchLocalSettingsActivity.class.getName(), started.getComponent().getClassName());
        WatchLocalSettingsActivity settings = Robolectric.buildActivity(WatchLocalSettingsActivity.class, started).setup().get();
        settings.findViewById(R.id.btn_device_unbind).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();

        SignedInProgram.await(() -> device.ownerUserId == null);
        SignedInProgram.await(() -> !watch.receivedWith(0x000C).isEmpty());
        assertNull(device.memberId);
        // the watch is given 2 s to take the notice before the link is closed and the page leaves (the 2 s count
        // from the write's confirmation, which comes on another thread after the watch has the notice)
        SignedInProgram.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return settings.isFinishing();
        });
    }
}
