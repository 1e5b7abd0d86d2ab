package com.pelrorex.device.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.util.FindPhoneHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background watch link: the service connects the user's watch and answers its requests by opcode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceMainServiceTest {
    private SignedInProgram program;
    private WatchStandIn watch;

    @Before
    public void connectTheWatch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        program = SignedInProgram.start();
        watch = program.boundWatch("00:11:22:33:55:01", "WA1000777");
        program.linkWatch(watch);
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void findPhoneIsAcknowledgedAndRingsUntilTheWatchSaysStop() throws Exception {
        FindPhoneHelper.instance = null;
        watch.request(WatchStandIn.payload(0x1400, 1));
        SignedInProgram.await(() -> !watch.receivedWith(0x1400).isEmpty());

        assertArrayEquals(new byte[]{0x00, 0x14, 0x00}, watch.receivedWith(0x1400).get(0));
        Vibrator vibrator = (Vibrator) program.app.getSystemService(Application.VIBRATOR_SERVICE);
        SignedInProgram.await(() -> shadowOf(vibrator).isVibrating());

        watch.request(WatchStandIn.payload(0x1400, 0));
        SignedInProgram.await(() -> watch.receivedWith(0x1400).size() == 2);
        SignedInProgram.await(() -> !shadowOf(vibrator).isVibrating());
    }
}
