package com.pelrorex.device.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The wake-up scan: when the system's scan for the watch finds it, the app links it again and keeps its link service running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleReconnectReceiverTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theWatchFoundByTheWakeUpScanIsLinkedAgain() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:81", "WA1000981");
        program.linkWatch(watch);
        IEZBluetoothDevice linked = EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial);
        // the link ended on the phone's side (no presence scan follows), longer ago than the 5 s between automatic connects
        EZBluetoothDeviceManager.INSTANCE().disconnectAllDevice();
        SignedInProgram.await(() -> !linked.isConnected());
        Thread.sleep(5_100);
        shadowOf(program.app).clearStartedServices();
        assertFalse(linked.isConnected());

        // as the system delivers the scan's PendingIntent (CompanionDeviceHelper) with what it found
        program.app.sendBroadcast(new Intent(program.app, BleReconnectReceiver.class).setAction("com.pelrorex.device.BLE_RECONNECT_SCAN")
                .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT,
                        new ArrayList<>(Collections.singletonList(new ScanResult(watch.device, null, -60, 0L)))));

        SignedInProgram.await(linked::isConnected);
        assertEquals(DeviceMainService.class.getName(), shadowOf(program.app).getNextStartedService().getComponent().getClassName());
    }
}
