package com.oblanor.add.device.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.device.binding.SportWatchBindingActivity;
import com.oblanor.add.device.guide.WatchFactoryResetGuideActivity;
import com.oblanor.add.scan.BleDeviceScanActivity;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.util.ActivityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Pairing a scanned sport watch: the bond request (0x0001), the classic bond and the SPP link over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportWatchConnectActivityTest {
    private SignedInProgram program;
    private WatchStandIn watch;
    private BluetoothDevice classic;

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        if (program != null) {
            program.stop();
        }
    }

    /** The connect screen of the watch picked from the scan (the add-device page of the home screen); the watch accepts the bond request. */
    private SportWatchConnectActivity connectScreen(String address, String classicAddress, String serial) throws Exception {
        return connectScreen(address, classicAddress, serial, WatchStandIn.payload(0x0001, 1));
    }

    private SportWatchConnectActivity connectScreen(String address, String classicAddress, String serial, byte[] bondAnswer) throws Exception {
        program = SignedInProgram.start();
        shadowOf((LocationManager) program.app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        watch = new WatchStandIn(address, "Talvitro Squad WA3", serial);
        program.cloud.store().addFactoryDevice(watch.serial, watch.model, "1.0.0");
        watch.answers.put(0x0001, in -> bondAnswer);
        classic = watch.classicSide(classicAddress);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goToDeviceAddPage(home, null);
        shadowOf(Looper.getMainLooper()).idle();
        BleDeviceScanActivity scan = Robolectric.buildActivity(BleDeviceScanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scan.findViewById(R.id.recycler_device);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SportWatchConnectActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theWatchAcceptsTheBondRequestAndThePhoneBondsWithItsClassicSide() throws Exception {
        connectScreen("00:11:22:33:44:C1", "00:11:22:33:44:C2", "WA3000201");

        SignedInProgram.await(() -> classic.getBondState() == BluetoothDevice.BOND_BONDED);
        // the phone asked the watch for its classic address after the accepted bond request
        assertEquals(1, watch.receivedWith(0x0001).size());
        assertEquals(1, watch.receivedWith(0x0002).size());
    }

    @Test
    public void theBondedWatchLinksOverSppAndPairingGoesOnToBinding() throws Exception {
        SportWatchConnectActivity connect = connectScreen("00:11:22:33:44:D1", "00:11:22:33:44:D2", "WA3000202");
        SignedInProgram.await(() -> classic.getBondState() == BluetoothDevice.BOND_BONDED);

        // the bond is polled every 200 ms and must stand 1 s before SPP starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SignedInProgram.await(() -> connect.btDevice.isSppConnected());
        SignedInProgram.await(() -> connect.getString(R.string.title_pair_success).equals(connect.binding.tvPairStatus.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(SportWatchBindingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(connect.isFinishing());
    }

    /**
     * The user refuses on the watch: no bond is made and the screen offers to try again; the watch then asks
     * to be reset first (reason 1): the reset guide opens, and leads back to pairing once the watch is reset.
     */
    @Test
    public void aRefusedBondRequestEndsInTheFailureScreenAndAResetRequestInTheGuide() throws Exception {
        SportWatchConnectActivity connect = connectScreen("00:11:22:33:44:E1", "00:11:22:33:44:E2", "WA3000203",
                WatchStandIn.payload(0x0001, 0));

        SignedInProgram.await(() -> connect.getString(R.string.title_pair_failed).equals(connect.binding.tvPairStatus.getText().toString()));
        assertEquals(View.VISIBLE, connect.binding.btnRetry.getVisibility());
        assertEquals(BluetoothDevice.BOND_NONE, classic.getBondState());
        assertTrue(watch.receivedWith(0x0002).isEmpty());

        watch.answers.put(0x0001, in -> WatchStandIn.payload(0x0001, 0, 1, 1, 1));
        connect.binding.btnRetry.performClick();
        SignedInProgram.await(connect::isFinishing);
        Intent guide = shadowOf(connect).getNextStartedActivity();
        assertEquals(WatchFactoryResetGuideActivity.class.getName(), guide.getComponent().getClassName());
        // once the watch is reset, the guide's "done" pairs it again
        WatchFactoryResetGuideActivity reset = Robolectric.buildActivity(WatchFactoryResetGuideActivity.class, guide).setup().get();
        reset.findViewById(R.id.btn_done).performClick();
        Intent again = shadowOf(reset).getNextStartedActivity();
        assertEquals(SportWatchConnectActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("ble_scan", again.getStringExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY"));
    }
}
