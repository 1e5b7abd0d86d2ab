package com.oblanor.add.device.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.xrouter.navigator.AddDeviceNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The switches offered once a watch is bound: turning one on sets it on the watch, and the row shows what the watch took. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        program.stop();
    }

    @Test
    public void theContactsSwitchIsSetOnTheWatch() throws Exception {
        program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:41", "WA1000941");
        // the watch has every switch off; it takes a switch it is sent (id, result 0)
        watch.answers.put(0x1102, in -> WatchStandIn.payload(0x1102, 1, 0, 2, 0, 17, 0));
        watch.answers.put(0x1100, in -> WatchStandIn.payload(0x1100, in[0], 0));
        program.linkWatch(watch);
        // the watch the add session has just bound
        BtPeripheralInfo bound = new BtPeripheralInfo();
        bound.setAddress(watch.device.getAddress());
        bound.setDeviceSerial(watch.serial);
        WatchBindManager.INSTANCE.setNowDevice(bound);

        Activity targets = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(AddDeviceNavigator.class).toWatchSettingsActivity("");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(targets).getNextStartedActivity();
        WatchSettingsActivity settings = Robolectric.buildActivity(WatchSettingsActivity.class, started).setup().get();
        SignedInProgram.await(() -> !watch.receivedWith(0x1102).isEmpty());
        RecyclerView rows = settings.findViewById(R.id.rlv_settings);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View contacts = rows.getChildAt(1).findViewById(R.id.iv_switch);
        contacts.performClick();

        SignedInProgram.await(() -> !watch.receivedWith(0x1100).isEmpty());
        assertArrayEquals(WatchStandIn.payload(0x1100, 2, 1), watch.receivedWith(0x1100).get(0));
        SignedInProgram.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return rows.getChildAt(1).findViewById(R.id.iv_switch).isSelected();
        });
    }
}
