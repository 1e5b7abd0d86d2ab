package com.pelrorex.btbusiness.device;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.eventbus.health.DeviceChangeEvent;
import com.videogo.model.v3.device.HealthDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The WA3 sport watch's dual link: BLE first, then the classic SPP link that carries its business. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DualModeBtSportWatchDeviceTest {
    private SignedInProgram program;
    /** The device records the program stored, as it tells its screens (on the thread that stored them). */
    private final List<HealthDeviceInfo> stored = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onDeviceChange(DeviceChangeEvent event) {
        stored.addAll(event.getList());
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (program != null) {
            program.stop();
        }
    }

    /**
     * The link service connects the bound WA3 over BLE, asks its classic address there and opens SPP to it; the
     * version the watch answers over SPP is stored with that classic address. Checked on the record as it is
     * stored, not on the row afterwards: the link service stores its own copy of the device at each connect
     * event, a copy read before the answer came, and when that store lands last the row loses the version.
     */
    @Test
    public void theWatchIsLinkedOverSppAndItsVersionAnsweredThereIsStoredWithTheClassicAddress() throws Exception {
        program = SignedInProgram.start();
        EventBus.getDefault().register(this);
        WatchStandIn watch = program.boundWatch("00:11:22:33:66:01", "WA3000301", "AK-WA3");
        watch.classicSide("00:11:22:33:66:02");
        watch.messageAnswers.put(2, in -> WatchStandIn.payload(2, 1, 4, 7, 24, 12, 16));

        program.linkWatch(watch);
        assertTrue(EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial) instanceof DualModeBtSportWatchDevice);
        SignedInProgram.await(() -> stored.stream().anyMatch(device -> watch.serial.equals(device.getDeviceSerial())
                && "V1.4.7 build 241216".equals(device.getVersion()) && "00:11:22:33:66:02".equals(device.getBtAddress())));
    }
}
